package com.jetbrains.rdserver.actions

/** The backend's timestamps an action request was made against (see [BackendActionTimestampProvider]). */
class ActionTimestampSet(val timestamps: List<ActionTimestamp>)
