// Stand-in for the host platform's EDT dispatcher and modality states.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing

/** The event dispatch thread: Swing's. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher get() = Dispatchers.Swing

class ModalityState private constructor(private val name: String) {
  override fun toString() = name

  /** Whether code of the given modality may run now: any runs under ANY; otherwise only the same modality. */
  fun accepts(requestedModality: ModalityState): Boolean = this === ANY || requestedModality === ANY || this === requestedModality
  companion object {
    private val ANY = ModalityState("ANY")
    private val NON_MODAL = ModalityState("NON_MODAL")
    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    /** The modality of the code running now (the stand-in host opens no modal dialogs: non-modal). */
    @JvmStatic fun current(): ModalityState = NON_MODAL
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
    @JvmField val NON_MODAL_STATE: ModalityState = NON_MODAL
  }
}

class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)

fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  val app = ApplicationManager.getApplication()
  if (app.isDispatchThread) runnable() else app.invokeLater(runnable)
}
