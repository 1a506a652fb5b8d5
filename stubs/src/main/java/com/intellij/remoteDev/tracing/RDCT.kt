// Stand-in for the host platform's telemetry scope of remote development.
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

@JvmField val RDCT = Scope("rdct")
