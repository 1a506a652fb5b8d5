package com.intellij.platform.split.connection.impl.channel.control

/** The control frame under the package name some callers import it from. */
typealias ControlFrame = com.intellij.platform.split.connection.core.channel.frames.ControlFrame
