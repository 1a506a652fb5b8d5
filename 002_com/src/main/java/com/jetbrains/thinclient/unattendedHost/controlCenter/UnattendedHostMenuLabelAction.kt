package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import javax.swing.Icon

/** The host label of the main toolbar: the place it is shown in and the status it carries in its presentation. */
class UnattendedHostMenuLabelAction {
  companion object {
    const val ACTION_PLACE: String = "UnattendedHostMenuLabel"
    @JvmField val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}

/** What the host label's status part shows. */
data class StatusLabelUpdate(val icon: Icon?, val text: String?)
