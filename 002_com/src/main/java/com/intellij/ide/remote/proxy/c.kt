package com.intellij.ide.remote.proxy

/** The controller of the client's product sessions; its members are reached by the hidden call table only. */
open class c
