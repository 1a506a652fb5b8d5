package com.intellij.cwm.transport.session

import java.io.IOException

/** The server does not know the endpoint or the thing asked for (HTTP 404). */
class NotFoundHttpException(message: String, cause: Throwable? = null) : IOException(message, cause)
