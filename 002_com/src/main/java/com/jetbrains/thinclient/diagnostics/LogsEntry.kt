package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider

/** A titled group of log files, as the log providers of this package hand them out. */
typealias LogsEntry = LogProvider.LogsEntry
