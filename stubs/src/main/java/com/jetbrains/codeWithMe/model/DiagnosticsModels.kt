// Stand-in for the protocol's generated diagnostics model: one per protocol; the host answers its calls.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.WeakHashMap

data class FingerprintsData(val fingerprints: List<String>)

class CodeWithMeDiagnosticsModel {
  /** Asks the host for the fingerprints of its sessions. */
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

private val diagnosticsModels = WeakHashMap<IProtocol, CodeWithMeDiagnosticsModel>()

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = synchronized(diagnosticsModels) { diagnosticsModels.getOrPut(this) { CodeWithMeDiagnosticsModel() } }
