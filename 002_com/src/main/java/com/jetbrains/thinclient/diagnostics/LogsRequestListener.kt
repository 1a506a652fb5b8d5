package com.jetbrains.thinclient.diagnostics

/** Answers the host's requests for the client's logs. */
internal class GetLogsModelListener
