package com.intellij.platform.split.connection.t

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.n.O
import com.intellij.platform.split.connection.n.J as Connected
import com.intellij.platform.split.connection.n.e as NotConnected
import com.intellij.platform.split.connection.n.q.q.ProtocolWire
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/**
 * A client's protocol session named [name], for the client [clientName] with id [clientId]; [isProductSession]
 * tells whether it runs a product session on the host. Its wire state starts not connected and turns connected
 * when a wire is attached with [t] (wire).
 *
 * Its getters share the name `t` and differ by their result type only: [t] gives the member of the type asked for.
 */
class B(
  val name: String,
  private val clientName: String,
  private val clientId: ClientId,
  private val isProductSession: Boolean,
) {
  private val state = Property<O>(NotConnected)

  @Volatile private var wire: ProtocolWire? = null

  fun n(): String = name

  /** Attaches [wire] to the session: the session is connected over it. */
  fun t(wire: ProtocolWire) {
    this.wire = wire
    state.value = Connected
  }

  /** The member of type [type]: client name, client id, product session flag, wire state or its current value. */
  fun member(type: Class<*>): Any? = when (type) {
    String::class.java -> clientName
    ClientId::class.java -> clientId
    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> isProductSession
    IPropertyView::class.java, Property::class.java -> state
    O::class.java -> state.value
    ProtocolWire::class.java -> wire
    else -> throw IllegalArgumentException("B has no member of type ${type.name}")
  }

  @Suppress("UNCHECKED_CAST")
  inline fun <reified T> t(): T = member(T::class.java) as T
}
