package com.intellij.ide.session

/** A plugin of the host as the client's product session knows it; made by the hidden call table only. */
open class t
