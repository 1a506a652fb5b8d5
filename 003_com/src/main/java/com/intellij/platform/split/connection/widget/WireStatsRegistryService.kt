package com.intellij.platform.split.connection.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.stats.TrafficCounter
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** A wire whose traffic the connection widgets show. */
class RegisteredWire(val name: String, val traffic: TrafficCounter)

/** Keeps the wires registered for the traffic display while their lifetimes last. */
@Service
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<RegisteredWire>()

  val registeredWires: List<RegisteredWire>
    get() = wires.toList()

  fun register(lifetime: Lifetime, wire: RegisteredWire) {
    lifetime.bracketIfAlive({ wires.add(wire) }, { wires.remove(wire) })
  }

  companion object {
    @JvmStatic
    fun getInstance(): WireStatsRegistryService = service()
  }
}
