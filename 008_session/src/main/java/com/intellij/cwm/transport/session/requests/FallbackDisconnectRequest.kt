/*
 * A POST to the top-level disconnect path, outside session/, with FallbackDisconnectData.
 */
package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.FallbackDisconnectData
import java.net.URI

class FallbackDisconnectRequest(uri: URI, data: FallbackDisconnectData) : SessionRequest(uri, "disconnect", data)
