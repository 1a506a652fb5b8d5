// Stand-in for the host platform's frontend switch that lets protocol messages be handled under modal dialogs:
// it keeps the modality states under which that is allowed.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState
import java.util.concurrent.CopyOnWriteArraySet

class IPermittedModalities {
  private val permitted = CopyOnWriteArraySet<ModalityState>()

  fun allowPumpProtocolUnderCurrentModality() { permitted += ModalityState.current() }

  fun isPermitted(state: ModalityState): Boolean = state in permitted

  companion object {
    private val instance = IPermittedModalities()

    @JvmStatic fun getInstance(): IPermittedModalities = instance
  }
}
