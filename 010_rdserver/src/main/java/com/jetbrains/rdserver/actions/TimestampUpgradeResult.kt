package com.jetbrains.rdserver.actions

/** What a [BackendActionTimestampValidator] found: the set the request may be run against instead. */
class TimestampUpgradeResult(val upgradedSet: ActionTimestampSet)
