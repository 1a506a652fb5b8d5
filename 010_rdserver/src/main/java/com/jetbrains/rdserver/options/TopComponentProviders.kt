package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable

/** The configurable's provider of a component shown above the settings pages, if it has one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
