package com.jetbrains.rdserver.toolWindow

import com.intellij.toolWindow.InternalDecoratorImpl

/** The decorator around a backend tool window's content. */
internal class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecoratorImpl()
