// Stand-in for the host platform's telemetry manager: hands out OpenTelemetry tracers by scope (no exporter: the API's no-op).
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

open class Scope(val name: String, val parent: Scope? = null)

object TelemetryManager {
  @JvmStatic fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.name)
}
