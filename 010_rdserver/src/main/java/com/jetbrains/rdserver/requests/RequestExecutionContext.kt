package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession

/** The client session a request runs for. */
class RequestExecutionContext(val session: ClientAppSession)
