package com.jetbrains.codeWithMe.licensing

/** Builds a certificate chain up to one of the given trusted roots (PEM text bytes); its building is called by id. */
class CertificateChainBuilder(val trustedRoots: List<ByteArray>)
