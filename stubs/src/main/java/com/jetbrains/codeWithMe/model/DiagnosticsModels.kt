// Stand-in for the protocol's generated diagnostics model: one per protocol; the host answers its calls.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.WeakHashMap

data class FingerprintsData(val fingerprints: List<String>)

/** A log archive offered for transmission under [name] and [uuid]. */
data class LogFileData(val name: String, val uuid: java.util.UUID)

class CodeWithMeDiagnosticsModel {
  /** Asks the host for the fingerprints of its sessions. */
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
  /** Asks the client to offer its logs for transmission (null when it declines). */
  val getLogs: RdCall<Unit, LogFileData?> = RdCall()
}

private val diagnosticsModels = WeakHashMap<IProtocol, CodeWithMeDiagnosticsModel>()

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = synchronized(diagnosticsModels) { diagnosticsModels.getOrPut(this) { CodeWithMeDiagnosticsModel() } }
