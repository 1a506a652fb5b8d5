// Stand-in for the protocol's generated remote settings models: the settings sessions a client opens on the backend,
// the configurables they show and their components.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.WeakHashMap

data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val groupId: String?,
  val parentId: String? = null,
  val description: String? = null,
  val children: List<ConfigurableChild>? = null,
  val weight: Int = 0,
  val isTopComponentProvider: Boolean = false,
  val projectId: RdProjectId? = null,
  val className: String = "",
)

/** A child page of a configurable, shown as a link on its default content. */
data class ConfigurableChild(val id: String, val displayName: String)

data class ConfigurableGroupInfo(val id: String, val displayName: String)

class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  val canBeDisposed: Property<Boolean> = Property(false)
  val plannedToDispose: Property<Boolean> = Property(false)
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}

class ConfigurableModel(val id: String = "") {
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val checkIsModified: Signal<Unit> = Signal()
  val isModified: Property<Boolean> = Property(false)
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

sealed class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent() {
  val beControl: BeControl get() = control
}
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

class TopComponentModel {
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
  val topComponent: OptProperty<BeControl> = OptProperty()
}

class TopComponentControllerModel {
  val leftComponent: Property<BeControl?> = Property(null)
  val topLeftComponent: Property<BeControl?> get() = leftComponent
  val showProject: Property<Boolean> = Property(false)
  val showProgress: Property<Boolean> = Property(false)
}

class RemoteSettingsModel {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

private val remoteSettingsModels = WeakHashMap<IProtocol, RemoteSettingsModel>()

/** The protocol's remote settings model (one per protocol). */
val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = synchronized(remoteSettingsModels) { remoteSettingsModels.getOrPut(this) { RemoteSettingsModel() } }
