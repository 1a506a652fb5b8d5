// Stand-in for the host platform's logger factory for the rd framework (its loggers write through the IDE's log).
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory
