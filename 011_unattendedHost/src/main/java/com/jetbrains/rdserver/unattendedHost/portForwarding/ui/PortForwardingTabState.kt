/*
 * Holds the UI state of a port forwarding tab as reactive properties and three lists, one per port
 * kind: reverse, direct and exposed. Adding or removing a port goes to the list chosen by the
 * port's runtime type. Every change to one of those lists rebuilds allForwardedPorts, so the
 * merged list follows the same reverse, direct, exposed order. equals and hashCode compare the ten
 * constructor values.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
  var isSaving: Boolean = false,

  val hasPorts: Property<Boolean> = Property(false),

  val selectedPort: Property<ForwardedPortUiData?> = Property(null),

  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),

  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),

  val isRemote: Property<Boolean> = Property(false),

  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true), // Indicates if all inputs are correct
) {

  /**
   * The order here decides both the order of allForwardedPorts and how removeForwardedPortAt
   * splits an overall index, so the two stay aligned.
   */
  val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> =
    listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    // Subscriptions use an eternal lifetime, so they last as long as the state object.
    allListsForForwardedPorts.forEach { list ->
      list.advise(Lifetime.Eternal) { // never unsubscribe
        updateAllForwardedPortsList()
      }
    }
  }

  /**
   * @param index overall index across [reverseForwardPorts], [directForwardPorts], and [exposedPorts]
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    // Subtracts each list's size until the index falls inside one list. With 2 reverse and 3
    // direct ports, index 3 skips the reverse list (3 - 2 = 1) and removes the direct port at
    // position 1. An index at or past the total size returns null and removes nothing.
    var i = index
    for (list in allListsForForwardedPorts) {
      if (i < list.size) {
        return list.removeAt(i)
      }
      else {
        i -= list.size
      }
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    val targetList = findTargetForwardedPortsList(portData)
    targetList.add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    // Each single add fires a change event, so adding n ports rebuilds the merged list n times.
    portsData.forEach { addForwardedPort(it) }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    val targetList = findTargetForwardedPortsList(portData)
    // Removing a port that is not in its kind's list leaves the state unchanged.
    targetList.remove(portData)
  }

  /**
   * Any subtype other than the three listed throws IllegalStateException, so add and remove fail
   * for it too.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    return when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> error("supported port types are [${ForwardedReversePortUiData::class.simpleName}, ${ForwardedExposedPortUiData::class.simpleName}, ${ForwardedDirectPortUiData::class.simpleName}], but got $${portUiData.javaClass.simpleName}")
    }
  }

  private fun updateAllForwardedPortsList() {
    // The merged list is cleared and refilled in full rather than patched, so its subscribers see
    // removals followed by additions on every change.
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  /**
   * Folds the same ten values that equals compares, in declaration order, with the usual
   * multiplier of 31.
   */
  override fun hashCode(): Int =
    ((((((((isSaving.hashCode() * 31 +
    hasPorts.hashCode()) * 31 +
    selectedPort.hashCode()) * 31 +
    reverseForwardPorts.hashCode()) * 31 +
    directForwardPorts.hashCode()) * 31 +
    exposedPorts.hashCode()) * 31 +
    allForwardedPorts.hashCode()) * 31 +
    isRemote.hashCode()) * 31 +
    hasUnsavedChanges.hashCode()) * 31 +
    hasNoInputErrors.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PortForwardingTabState) return false

    return isSaving == other.isSaving &&
           hasPorts == other.hasPorts &&
           selectedPort == other.selectedPort &&
           reverseForwardPorts == other.reverseForwardPorts &&
           directForwardPorts == other.directForwardPorts &&
           exposedPorts == other.exposedPorts &&
           allForwardedPorts == other.allForwardedPorts &&
           isRemote == other.isRemote &&
           hasUnsavedChanges == other.hasUnsavedChanges &&
           hasNoInputErrors == other.hasNoInputErrors
  }

}
