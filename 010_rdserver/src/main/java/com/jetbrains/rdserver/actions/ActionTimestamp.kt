package com.jetbrains.rdserver.actions

/** The timestamp of one piece of backend state an action was performed against. */
class ActionTimestamp
