package com.jetbrains.thinclient.session.licensing

import java.net.URI
import java.security.cert.X509Certificate
import javax.naming.ldap.LdapName

/** The floating licence server a client uses: named by the host's certificate. */
object FlsUrls {
  /** The address of the server the certificate's subject names, for the client [identifier]. */
  fun fromCertificate(certificate: X509Certificate?, identifier: String): String {
    val subject = checkNotNull(certificate) { "The host has no certificate" }.subjectX500Principal.name
    val host = LdapName(subject).rdns.lastOrNull { it.type.equals("CN", ignoreCase = true) }?.value?.toString()
      ?: throw IllegalStateException("The host's certificate names no server: $subject")
    return URI("https", host, "/$identifier", null).toString()
  }
}
