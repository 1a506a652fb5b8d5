package com.jetbrains.codeWithMe.licensing

/** A licence token's text; its checks are called by id. */
class LicenseTokenParser(val token: String)
