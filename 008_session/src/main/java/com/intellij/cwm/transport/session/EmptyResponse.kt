package com.intellij.cwm.transport.session

/** An answer that carries nothing. */
class EmptyResponse
