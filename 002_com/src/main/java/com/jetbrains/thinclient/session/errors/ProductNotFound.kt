package com.jetbrains.thinclient.session.errors

import com.intellij.platform.split.connection.t.J

/** The client has no product for the one the host runs. */
class ProductNotFound(val productInfo: J) : Exception("No product for $productInfo")
