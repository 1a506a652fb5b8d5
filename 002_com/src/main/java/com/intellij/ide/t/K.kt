package com.intellij.ide.t

/** The callback of a product-info request (reached through resolved calls only). */
open class K
