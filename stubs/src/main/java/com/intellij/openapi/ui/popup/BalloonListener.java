// Stand-in for the host platform's listener of shown balloons (an application message bus topic).
package com.intellij.openapi.ui.popup;

import com.intellij.util.messages.Topic;

public interface BalloonListener {
  Topic<BalloonListener> TOPIC = new Topic<>("balloon shown", BalloonListener.class);

  void balloonShown(Balloon balloon);
}
