// Stand-in for the host platform: the application lifecycle listener and its topic.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("application lifecycle", AppLifecycleListener.class);

  default void appFrameCreated(java.util.List<String> commandLineArgs) {}
  default void appStarted() {}
  default void appClosing() {}
  default void appWillBeClosed(boolean isRestart) {}
}
