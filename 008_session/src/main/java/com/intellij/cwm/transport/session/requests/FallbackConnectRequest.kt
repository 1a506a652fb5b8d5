/*
 * A POST to the top-level connect path, outside session/, with FallbackConnectData.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.FallbackConnectData
import java.net.URI

class FallbackConnectRequest(uri: URI, data: FallbackConnectData) : SessionRequest(uri, "connect", data)
