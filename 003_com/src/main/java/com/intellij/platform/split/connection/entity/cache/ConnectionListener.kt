package com.intellij.platform.split.connection.entity.cache

/** Marks the keys (tags) under which a connection's parts are listened to. */
interface ConnectionListener
