// Stand-in for the rd protocol's registry of models that may be pumped (their messages handled) under a modality
// state while a modal dialog or popup is open: kept while the given lifetime lasts.
package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

class PermittedModalityProtocolEntities {
  private val permitted = ConcurrentHashMap<Any, ModalityState>()

  fun setModalityForPumping(lifetime: Lifetime, entity: Any, state: ModalityState) {
    lifetime.bracketIfAlive({ permitted[entity] = state }, { permitted.remove(entity, state) })
  }

  fun getModality(entity: Any): ModalityState? = permitted[entity]

  companion object {
    @JvmStatic fun getInstance(): PermittedModalityProtocolEntities =
      ApplicationManager.getApplication().getService(PermittedModalityProtocolEntities::class.java)
  }
}
