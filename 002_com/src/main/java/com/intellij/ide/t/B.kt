package com.intellij.ide.t

/** The controller a session page is handed (reached through resolved calls only). */
open class B
