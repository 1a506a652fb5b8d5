package com.intellij.platform.split.connection.n.q.q

/** The permissions an incoming connection is accepted with. */
class l
