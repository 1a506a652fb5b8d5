package com.intellij.platform.split.connection.n.n

import com.intellij.platform.split.connection.n.k

/** A connection accepted from a known peer: its session connection describes that peer ([com.intellij.platform.split.connection.n.q.q.k.n]). */
interface x : k
