package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.t.B
import com.intellij.platform.split.connection.t.J
import com.intellij.platform.split.connection.t.LinkSessionInfo
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import java.security.cert.X509Certificate

/**
 * A client's connection to a host that a session is started for: its protocol session and link, the product the host
 * runs, the protocol and the host's certificate.
 */
class ClientConnection(
  val lifetime: Lifetime,
  val pingTracker: PingTracker,
  @get:JvmName("session") val session: B,
  val sessionInfo: LinkSessionInfo,
  private val productInfo: J,
  private val protocol: IProtocol,
  private val certificate: X509Certificate?,
) {
  fun getSession(): B = session

  fun getProductInfo(): J = productInfo

  fun getProtocol(): IProtocol = protocol

  fun getCertificate(): X509Certificate? = certificate
}
