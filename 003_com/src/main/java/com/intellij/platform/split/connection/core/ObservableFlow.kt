package com.intellij.platform.split.connection.core

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The current state of [property] and then each change of it, as a flow. */
internal class ObservableFlow(property: ObservableProperty) : Flow<ConnectionState> by callbackFlow({
  val subscription = LifetimeDefinition()
  property.advise(subscription) { trySend(it) }
  awaitClose { subscription.terminate() }
})
