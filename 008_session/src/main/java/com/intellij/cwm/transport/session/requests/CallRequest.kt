/*
 * A POST to session/call with the CallQuery as MessagePack body.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.CallQuery
import java.net.URI

class CallRequest(uri: URI, data: CallQuery) : SessionRequest(uri, "session/call", data)
