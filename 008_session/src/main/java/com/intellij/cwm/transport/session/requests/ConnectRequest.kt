/*
 * A POST to session/connect with the ConnectData as MessagePack body.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.ConnectData
import java.net.URI

class ConnectRequest(uri: URI, data: ConnectData) : SessionRequest(uri, "session/connect", data)
