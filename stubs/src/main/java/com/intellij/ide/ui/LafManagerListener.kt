// Stand-in for the host platform's look-and-feel change listener.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any?)

  companion object {
    @JvmField val TOPIC: Topic<LafManagerListener> = Topic("look and feel changes", LafManagerListener::class.java)
  }
}
