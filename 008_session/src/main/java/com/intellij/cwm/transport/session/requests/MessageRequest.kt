/*
 * A POST to session/message carrying the ClientRequest encoded as MessagePack.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.ClientRequest
import java.net.URI

class MessageRequest(uri: URI, data: ClientRequest) : SessionRequest(uri, "session/message", data)
