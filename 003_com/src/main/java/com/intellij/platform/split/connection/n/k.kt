package com.intellij.platform.split.connection.n

/** A client's connection; [t] gives the session connection it carries. */
interface k {
  fun t(): com.intellij.platform.split.connection.n.q.q.k
}
