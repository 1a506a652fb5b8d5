/*
 * A POST to session/disconnect with the DisconnectData as MessagePack body.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.DisconnectData
import java.net.URI

class DisconnectRequest(uri: URI, data: DisconnectData) : SessionRequest(uri, "session/disconnect", data)
