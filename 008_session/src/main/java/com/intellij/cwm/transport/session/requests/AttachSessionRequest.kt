/*
 * A POST to session/attach carrying the AttachSessionData as MessagePack.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.AttachSessionData
import java.net.URI

class AttachSessionRequest(uri: URI, data: AttachSessionData) : SessionRequest(uri, "session/attach", data)
