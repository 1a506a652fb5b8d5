/*
 * Hosts the backend side of a remote settings dialog for one client session, optionally tied to a
 * project. It publishes a RemoteSettingsSession into the shared protocol model and refreshes it on
 * start and whenever a plugin is loaded or unloaded. Live sessions are replaced only after the
 * client marks them disposable. Each session wires the remote apply, cancel, reset and
 * modified-check signals to real Configurable objects and streams their Swing UI back as
 * direct-transfer components. The class also caches the created configurable components and
 * disposes them when the dialog closes.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.MethodResolver
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  internal val session: ClientAppSession,
) {
  /**
   * The key is derived from the project's protocol id, or from null for an application-level host,
   * so every host for the same project reads and writes the same slot in remoteSettingsSessions.
   */
  internal val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.rdProjectId)
  internal val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel
  /**
   * Set while an EDT refresh is queued but not yet started; requestRefresh uses it to fold bursts
   * of requests into one launch.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Compares keys by identity, so two configurables that are equal but distinct get separate
   * components; disposeComponents empties it.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

  /**
   * Returns the cached component, or, when createIfNeeded is true, builds one through
   * ConfigurableCardPanel and caches it. A stored null value counts as absent, so a later call
   * with createIfNeeded true tries creation again.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) return component
    val newComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = newComponent
    return newComponent
  }

  private fun disposeComponents() {
    // Disposes the UI of every configurable that was given a component before the map is cleared,
    // so the next getComponent call rebuilds from scratch.
    for (configurable in initializedConfigurables.keys) {
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * Runs the first refresh on the EDT before subscribing, so the session exists before any plugin
   * event can trigger a refresh.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      refreshRemoteSettingsModel()
    }

    // The connection is bound to a disposable nested in the host lifetime, so the plugin listener
    // is removed when the lifetime ends.
    ApplicationManager.getApplication().messageBus
      .connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
        override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
          requestRefresh()
        }

        override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
          requestRefresh()
        }
      })
  }

  internal fun requestRefresh() {
    // compareAndSet succeeds only for the first caller while the flag is false. For example, three
    // requests arriving before the EDT runs launch a single refresh, and the other two return
    // here.
    val alreadyRefreshing = !isRefreshRequested.compareAndSet(false, true)
    if (alreadyRefreshing) return

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before refreshing, not after, so a request made during the refresh
      // schedules another run instead of being lost.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Chooses between four states of the existing session: absent, ready to dispose, still live but
   * not yet marked, or already marked and waiting. The seed is shared by the trace-message lookups
   * in this method.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val seed = 4515332661503L.toInt()
    val remoteSession = model.remoteSettingsSessions[key]

    // No session yet for this key, so one is created and stored.
    if (remoteSession == null) {
      LOG.trace(decryptString(-1322103090 - -(-2772).toChar().code, -1322103090 - -(-17515).toChar().code, seed))
      model.remoteSettingsSessions[key] = createNewSession()
    }
    else if (remoteSession.canBeDisposed.value) {
      LOG.trace(decryptString(-1322103090 - -(-2769).toChar().code, 1321972020 + (-3091).toChar().code, seed))
      model.remoteSettingsSessions[key] = createNewSession()
    }
    else if (!remoteSession.plannedToDispose.value) {
      LOG.trace(decryptString(-1322103090 - -(-2770).toChar().code, 1322103090 - (-13644).toChar().code, seed))
      remoteSession.plannedToDispose.set(true)
      // When canBeDisposed turns true, requestRefresh runs again, reaches the branch above and
      // replaces the session. The advice is tied to the host lifetime, not the session's.
      remoteSession.canBeDisposed.advise(lifetime) {
        val lambdaSeed = 45233454048376L.toInt()
        LOG.trace(decryptString(1141488630 + 19316, 1141488630 + 25525, lambdaSeed) + it)
        if (it) {
          LOG.trace(decryptString(1141488630 + 19317, 1141488630 + 22660, lambdaSeed))
          requestRefresh()
        }
      }
    }
    else {
      // Already marked and waiting for release, so only a trace is written.
      LOG.trace(decryptString(-1322103090 - -(-2767).toChar().code, 1322103090 - (-8180).toChar().code, seed))
    }
  }

  /**
   * Builds off the EDT on the default dispatcher. Only the controller client gets real
   * configurables; any other client gets a session with empty configurable and group lists and no
   * handlers.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(
        listOf(),
        listOf(),
      )
    }
    val storage = BackendConfigurablesStorage(project)
    val settingsSession = RemoteSettingsSession(storage.configurablesInfos, storage.groupInfos)
    // Collects every configurable that was opened, selected or shown during this dialog.
    // applyChangesIfNeed checks only these, and the set is cleared when the dialog closes.
    val probablyChangedConfigurables = mutableSetOf<UnnamedConfigurable>()
    // Wraps all stored configurables in one unnamed group so that a Settings instance and the
    // spotlights manager can search them.
    val group = object : ConfigurableGroup {
      override fun getDisplayName(): String = ""

      override fun getConfigurables(): Array<Configurable> = storage.configurables
    }
    val groups = listOf(group)
    val mySettings = object : Settings(groups) {
      // Navigation requests from configurable UIs do not change the view on the backend. They only
      // record the target as possibly changed and resolve at once.
      override fun selectImpl(configurable: Configurable?): Promise<in Any> {
        if (configurable != null) {
          probablyChangedConfigurables.add(configurable)
        }
        return resolvedPromise()
      }

      override fun setSearchText(search: String?) {
      }

      override fun revalidate() {
      }
    }

    // data context source for the configurables' UI
    val panel = JPanel()
    // The data provider is registered only if the lifetime is still alive and is removed when it
    // ends, so the panel returns this session's Settings instance to code that looks up
    // Settings.KEY.
    lifetime.bracketIfAlive(
      {
        DataManager.registerDataProvider(panel) {
          when {
            Settings.KEY.`is`(it) -> mySettings
            else -> null
          }
        }
      },
      {
        DataManager.removeDataProvider(panel)
      },
    )

    // Shared by apply and cancel: forgets tracked configurables and disposes the cached
    // components, so the next dialog starts clean.
    fun cleanupOnDialogClose() {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // On apply, modified configurables are applied first, then the components are disposed.
    // Reversing this would run isModified and apply on disposed UI.
    settingsSession.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose()
    }

    settingsSession.cancel.advise(lifetime) {
      cleanupOnDialogClose()
    }

    // Lazy, so the spotlights manager is built only when the first content component is requested
    // in initConfigurableModel.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), settingsSession, lifetime, lifetime.coroutineScope)
    }

    // Runs once for each configurable model the client adds, and each gets its own nested lifetime
    // that ends when the model is removed.
    settingsSession.configurablesModels.view(lifetime) { lif, id, model ->
      val configurable = storage.getConfigurable(id)
      // The client asked for an id the storage does not know; the content shows an error label
      // instead of a UI.
      if (configurable == null) {
        showConfigurableNotFoundError(id, model, lif)
      }
      else {
        // Tracked at open time, so a configurable that was only viewed is still checked for
        // changes on apply.
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(model, configurable, lif, spotlightsManager, panel)
      }
    }

    // Trace written once the session is fully wired, just before it is returned.
    LOG.trace(SessionStrings.decrypt(1319743830 + 31762, 1319743830 + (-31583).toChar().code, 35451979829929L.toInt()))

    settingsSession
  }

  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent,
  ) {
    // The component is created eagerly under the local client id, so the configurable builds its
    // UI as the backend's own client instead of the calling remote client.
    val component = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }

    // A ConfigurationException is logged and shown as an error dialog. Other exceptions from apply
    // are not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }
    // Answers the client's modified query by pushing the current isModified value into the model
    // property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }
    // A component is built each time a non-null content model appears. Reading
    // spotlightsManager.value here forces its lazy creation.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lif, componentModel ->
      createComponent(componentModel, configurable, component, lif, spotlightsManager.value, dataContextPanel)
    }

    // The top-component model is observed only for configurables that provide a top component;
    // otherwise it is left untouched.
    val topComponentProvider = configurable.asTopComponentProvider()
    if (topComponentProvider != null) {
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lif, componentModel ->
        createComponent(componentModel, topComponentProvider, lif)
      }
    }
  }

  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime
  ) {
    // The message, built from a bundle key and the missing id, is logged as an error and reused as
    // the label text.
    val message = SplitBackendBundle.message(decryptString(1041613290 + 27113, -1041613290 - 30403, 123827160467677L.toInt()), configurableId)
    LOG.error(message)
    // Every non-null content component the client requests for this id gets the same label.
    configurableModel.contentComponent.advise(lifetime) {
      if (it != null) {
        it.content.set(BeControlConfigurableComponentContent(label(message)))
      }
    }
  }

  private fun createComponent(
    componentModel: ConfigurableComponent,
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    // A configurable that produced no Swing component is sent as empty content instead of a
    // transfer component.
    if (configurableComponent == null) {
      componentModel.content.set(EmptyConfigurableComponentContent())
      return
    }

    // Installs the painter on the real component under the same lifetime, so search highlighting
    // is removed along with the transfer.
    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

    // Passing the data-context panel as root pane extension lets data lookups from the transferred
    // UI reach the panel's provider, and so the Settings instance.
    val directTransferComponent = createDirectTransferComponent(lifetime, session, configurableComponent, rootPaneExtension = dataContextPanel)

    // marks the root pane of the dialog hosting the settings component
    ((SwingUtilities.getWindowAncestor(configurableComponent) as? JDialog)?.rootPane)?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

    // The content is set last, after the painter and the window marker are in place.
    componentModel.content.set(
      BeControlConfigurableComponentContent(directTransferComponent)
    )
  }

  private fun createComponent(
    componentModel: TopComponentModel,
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime,
  ) {
    // The controller is published before getCenterComponent runs, so callbacks made during that
    // call already write into a model the client can see.
    val componentController = TopComponentControllerModel()
    componentModel.topComponentControllerModel.set(componentController)

    val component = topComponentProvider.getCenterComponent(object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // A null left component clears the property; otherwise the component is wrapped in its own
        // direct-transfer component under this lifetime.
        componentController.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProject(hasProject: Boolean) {
        componentController.showProject.set(hasProject)
      }

      // The project set here is ignored.
      override fun setProject(project: Project?) {
      }
    })

    val topComponent = createDirectTransferComponent(lifetime, session, component)
    componentModel.topComponent.set(topComponent)
  }

  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    // The seed is shared by all trace and warning lookups in this method.
    val seed = 1201886947532L.toInt()

    // timestamps are taken through a reflectively resolved call
    val startArguments = MethodResolver.callArguments()
    val startMethod = MethodResolver.resolveMethod(7586272544147500440L, 1201886947532L)
    // Only the target exception is rethrown, so the caller sees the original error and not the
    // reflection wrapper.
    val startTime = try {
      startMethod.invoke(null, *startArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    var isModifiedErrors = 0
    var applyErrors = 0
    // Configurables whose isModified throws are counted, logged and treated as not modified, so
    // one faulty configurable cannot block applying the rest.
    val modifiedConfigurables = probablyChangedConfigurables.filter {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          it.isModified
        }
      }
      catch (e: Throwable) {
        isModifiedErrors++
        LOG.error(e)
        false
      }
    }

    val isModifiedArguments = MethodResolver.callArguments()
    val isModifiedMethod = MethodResolver.resolveMethod(7586272544147500440L, 1201886947532L)
    val isModifiedTime = try {
      isModifiedMethod.invoke(null, *isModifiedArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The time spent on isModified checks is the difference between the first two timestamps.
    val isModifiedDuration = isModifiedTime - startTime

    // Apply runs in set order, and each one is isolated: a failure is reported and the loop goes
    // on.
    for (configurable in modifiedConfigurables) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        // Validation failures are shown to the user and are not counted in applyErrors; only
        // unexpected throwables are counted.
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (e: Throwable) {
        applyErrors++
        LOG.error(e)
      }
    }

    val applyArguments = MethodResolver.callArguments()
    val applyMethod = MethodResolver.resolveMethod(7586272544147500440L, 1201886947532L)
    val applyTime = try {
      applyMethod.invoke(null, *applyArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Equal to applyTime minus isModifiedTime. For example, start 10, after checks 60 and after
    // apply 400 give an isModified duration of 50 and an apply duration of 400 − 10 − 50 = 340.
    val applyDuration = applyTime - startTime - isModifiedDuration

    // The summary joins the two durations, the tracked and modified counts and both error counts,
    // with labels taken from the string table.
    val msg = decryptString(703845900 + (-19020).toChar().code, 703845900 + (-16196).toChar().code, seed) + isModifiedDuration +
              decryptString(703845900 + (-19019).toChar().code, -703976970 - -(-7396).toChar().code, seed) + applyDuration +
              decryptString(703845900 + (-19014).toChar().code, -703976970 - -(-2012).toChar().code, seed) + probablyChangedConfigurables.size +
              decryptString(703845900 + (-19013).toChar().code, -703845900 + -(-9611).toChar().code, seed) + modifiedConfigurables.size +
              decryptString(703845900 + (-19016).toChar().code, -703845900 + -(-11110).toChar().code, seed) + isModifiedErrors +
              decryptString(703845900 + (-19015).toChar().code, 703845900 + (-7963).toChar().code, seed) + applyErrors

    // A warning is written when either phase passes its limit: 100 for the checks or 1000 for
    // apply, in the units returned by the timestamp call. Otherwise the summary is only traced.
    if (isModifiedDuration > 100 || applyDuration > 1000) {
      LOG.warn(decryptString(703845900 + (-18994).toChar().code, 703976970 - (-4575).toChar().code, seed) + msg)
    }
    else {
      LOG.trace(msg)
    }
  }

  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val seed = 122832498684584L.toInt()
    val htmlBuilder = HtmlBuilder()
    // A named Configurable gets a header with its display name and a project taken from
    // SettingsTreeView. A plain UnnamedConfigurable gets a generic header and no project.
    val project = if (configurable is Configurable) {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-729011340 - -26187, 729011340 - (-25613).toChar().code, seed), configurable.displayName))
        .br()
      SettingsTreeView.prepareProject(null, configurable)
    } else {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-729011340 - -26185, -729011340 - -(-24225).toChar().code, seed)))
        .br()
      null
    }

    htmlBuilder.append(e.messageHtml)

    // Falls back to the first project session's project; the result may still be null when the
    // session has none.
    val projectToUse = project ?: session.projectSessions.firstOrNull()?.project

    // The header, a line break and the exception's HTML are wrapped in an html chunk, with the
    // exception's title as the dialog title.
    Messages.showMessageDialog(projectToUse, htmlBuilder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  // string table used by createNewSession, decoded on first use
  private object SessionStrings {
    /**
     * Two slots, filled by the init block and read only by decrypt below.
     */
    private val encryptedStrings = arrayOfNulls<String>(2)
    private val decryptedStrings = arrayOfNulls<String>(2)

    init {
      // The data is cut into segments. The first one is 29 chars long, and the char after each
      // segment gives the next segment's length.
      var count = 0
      val data = ""
      val length = data.length
      var partLength = 29
      var offset = -1
      while (true) {
        // Skips the length char. The first pass goes from −1 to 0, so the first segment starts at
        // index 0.
        offset++
        val chars = data.substring(offset, offset + partLength).toCharArray()
        var i = 0
        do {
          // The salt repeats every 7 positions. Each char is XORed with 70 XOR salt, so position 0
          // uses 70 XOR 75.
          val salt = when (i % 7) {
            0 -> 75
            1 -> 96
            2 -> 6
            3 -> 99
            4 -> 60
            5 -> 95
            else -> 39
          }
          chars[i] = (chars[i].code xor (70 xor salt)).toChar()
          i++
        } while (i < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        // Moves to the char just past the segment. If that is within the data, it becomes the next
        // length; otherwise the loop ends.
        offset += partLength
        if (offset >= length) break
        partLength = data[offset].code
      }
    }

    fun decrypt(slotKey: Int, cipherKey: Int, seed: Int): String {
      // The slot is the low 16 bits of slotKey XOR seed XOR 0x3fc1. Callers must supply keys that
      // land in one of the two slots.
      val slot = (slotKey xor seed xor 0x3fc1) and 0xffff
      if (decryptedStrings[slot] == null) {
        // Decoding runs only on a slot's first use; later calls return the cached string.
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is looked up from the low byte of the stored string's first char.
        val shift = when (chars[0].code and 0xff) {
          0 -> 3
          1 -> 226
          2 -> 28
          3 -> 233
          4 -> 218
          5 -> 145
          6 -> 220
          7 -> 149
          8 -> 99
          9 -> 58
          10 -> 236
          11 -> 191
          12 -> 37
          13 -> 100
          14 -> 175
          15 -> 10
          16 -> 195
          17 -> 185
          18 -> 238
          19 -> 91
          20 -> 110
          21 -> 153
          22 -> 8
          23 -> 241
          24 -> 56
          25 -> 122
          26 -> 61
          27 -> 23
          28 -> 251
          29 -> 250
          30 -> 138
          31 -> 199
          32 -> 98
          33 -> 93
          34 -> 146
          35 -> 112
          36 -> 107
          37 -> 176
          38 -> 14
          39 -> 9
          40 -> 50
          41 -> 197
          42 -> 249
          43 -> 72
          44 -> 187
          45 -> 39
          46 -> 13
          47 -> 68
          48 -> 30
          49 -> 118
          50 -> 85
          51 -> 121
          52 -> 196
          53 -> 35
          54 -> 106
          55 -> 184
          56 -> 164
          57 -> 49
          58 -> 252
          59 -> 33
          60 -> 65
          61 -> 134
          62 -> 79
          63 -> 229
          64 -> 167
          65 -> 243
          66 -> 148
          67 -> 156
          68 -> 54
          69 -> 104
          70 -> 40
          71 -> 88
          72 -> 140
          73 -> 113
          74 -> 186
          75 -> 207
          76 -> 73
          77 -> 253
          78 -> 181
          79 -> 5
          80 -> 161
          81 -> 125
          82 -> 210
          83 -> 255
          84 -> 227
          85 -> 215
          86 -> 131
          87 -> 151
          88 -> 245
          89 -> 47
          90 -> 219
          91 -> 4
          92 -> 159
          93 -> 114
          94 -> 190
          95 -> 225
          96 -> 126
          97 -> 132
          98 -> 51
          99 -> 141
          100 -> 213
          101 -> 211
          102 -> 2
          103 -> 87
          104 -> 158
          105 -> 38
          106 -> 109
          107 -> 223
          108 -> 180
          109 -> 206
          110 -> 82
          111 -> 247
          112 -> 130
          113 -> 178
          114 -> 43
          115 -> 166
          116 -> 133
          117 -> 152
          118 -> 116
          119 -> 92
          120 -> 244
          121 -> 163
          122 -> 177
          123 -> 155
          124 -> 45
          125 -> 142
          126 -> 83
          127 -> 154
          128 -> 204
          129 -> 216
          130 -> 205
          131 -> 52
          132 -> 75
          133 -> 120
          134 -> 129
          135 -> 246
          136 -> 17
          137 -> 53
          138 -> 128
          139 -> 240
          140 -> 174
          141 -> 242
          142 -> 103
          143 -> 232
          144 -> 123
          145 -> 170
          146 -> 86
          147 -> 81
          148 -> 21
          149 -> 76
          150 -> 212
          151 -> 27
          152 -> 22
          153 -> 34
          154 -> 89
          155 -> 119
          156 -> 237
          157 -> 42
          158 -> 137
          159 -> 173
          160 -> 188
          161 -> 70
          162 -> 55
          163 -> 84
          164 -> 74
          165 -> 69
          166 -> 96
          167 -> 193
          168 -> 139
          169 -> 147
          170 -> 179
          171 -> 162
          172 -> 46
          173 -> 80
          174 -> 248
          175 -> 203
          176 -> 165
          177 -> 115
          178 -> 48
          179 -> 254
          180 -> 41
          181 -> 160
          182 -> 67
          183 -> 182
          184 -> 194
          185 -> 71
          186 -> 127
          187 -> 7
          188 -> 143
          189 -> 144
          190 -> 59
          191 -> 217
          192 -> 20
          193 -> 202
          194 -> 66
          195 -> 231
          196 -> 169
          197 -> 64
          198 -> 183
          199 -> 62
          200 -> 6
          201 -> 101
          202 -> 90
          203 -> 124
          204 -> 198
          205 -> 15
          206 -> 222
          207 -> 12
          208 -> 221
          209 -> 150
          210 -> 105
          211 -> 224
          212 -> 157
          213 -> 26
          214 -> 136
          215 -> 63
          216 -> 200
          217 -> 32
          218 -> 0
          219 -> 95
          220 -> 31
          221 -> 135
          222 -> 168
          223 -> 239
          224 -> 172
          225 -> 78
          226 -> 60
          227 -> 208
          228 -> 201
          229 -> 189
          230 -> 25
          231 -> 24
          232 -> 16
          233 -> 234
          234 -> 18
          235 -> 29
          236 -> 192
          237 -> 111
          238 -> 1
          239 -> 171
          240 -> 235
          241 -> 117
          242 -> 11
          243 -> 102
          244 -> 214
          245 -> 230
          246 -> 94
          247 -> 108
          248 -> 77
          249 -> 57
          250 -> 209
          251 -> 228
          252 -> 97
          253 -> 19
          254 -> 44
          else -> 36
        }
        // The low byte of cipherKey XOR seed gives the key for even positions, and the next byte
        // gives the key for odd positions. Each has the shift subtracted and is wrapped into
        // 0..255.
        val combined = cipherKey xor seed
        var evenKey = (combined and 0xff) - shift
        // For example, a low byte of 20 with shift 50 gives −30, which becomes 226.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys. After each char, its key is rotated
        // right by 3 bits within 8 bits and XORed with the decoded char, so each output depends on
        // the earlier ones.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The rotation moves bit 0 to bit 5, so key 1 becomes 32 before the XOR with the
            // decoded char.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached so that repeated lookups return the same instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  companion object {
    /**
     * Thirty slots, filled by the init block below and read lazily by decryptString.
     */
    private val encryptedStrings = arrayOfNulls<String>(30)
    private val decryptedStrings = arrayOfNulls<String>(30)

    // decodes the string table: a first segment with key 36, then a second one with key 96
    init {
      // The data is cut into segments whose lengths come from the char after each segment. The
      // first segment of the first pass is 8 chars long.
      var count = 0
      var data = ""
      var length = data.length
      var partLength = 8
      var offset = -1
      // The per-segment XOR mask is this key XOR a position salt. The key changes for the second
      // pass.
      var xorKey = 36
      var secondSegment = false
      while (true) {
        // The offset starts at −1, so this increment skips the length char and the first segment
        // starts at index 0.
        offset++
        val chars = data.substring(offset, offset + partLength).toCharArray()
        var i = 0
        do {
          val salt = when (i % 7) {
            0 -> 85
            1 -> 67
            2 -> 72
            3 -> 117
            4 -> 82
            5 -> 67
            else -> 22
          }
          chars[i] = (chars[i].code xor (xorKey xor salt)).toChar()
          i++
        } while (i < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        offset += partLength
        // If a length char follows the segment, the next segment in the same pass is read.
        if (offset < length) {
          partLength = data[offset].code
          continue
        }
        // The loop ends when the second pass reaches the end of its data.
        if (secondSegment) break
        // Switches to the second pass with a new data string, a first segment length of 11 and key
        // 96. Entries keep filling the table after the first pass's last slot.
        data = ""
        length = data.length
        partLength = 11
        offset = -1
        xorKey = 96
        secondSegment = true
      }
    }

    /**
     * Public marker put on the root pane of a JDialog that hosts a settings component;
     * createComponent sets it to true.
     */
    val SETTINGS_HOST_WINDOW_KEY = Key.create<Boolean>(decryptString(-1241101830 - 25694, -1241101830 - 31617, 15334274369153L.toInt()))
    private val LOG: Logger = logger<BackendRemoteSettingsHost>()

    // lazily decodes an entry of the string table
    private fun decryptString(slotKey: Int, cipherKey: Int, seed: Int): String {
      // Selects the slot from the low 16 bits of slotKey XOR seed XOR 0xffffe306. Callers must
      // supply keys that land inside the 30-entry table.
      val slot = (slotKey xor seed xor 0xffffe306.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is chosen from the low byte of the stored string's first char through this
        // fixed table; any value not listed, which can only be 255, gives 75.
        val shift = when (chars[0].code and 0xff) {
          0 -> 17
          1 -> 25
          2 -> 162
          3 -> 251
          4 -> 165
          5 -> 199
          6 -> 245
          7 -> 27
          8 -> 28
          9 -> 98
          10 -> 198
          11 -> 166
          12 -> 111
          13 -> 189
          14 -> 56
          15 -> 217
          16 -> 54
          17 -> 86
          18 -> 116
          19 -> 220
          20 -> 247
          21 -> 146
          22 -> 201
          23 -> 99
          24 -> 234
          25 -> 8
          26 -> 50
          27 -> 157
          28 -> 29
          29 -> 132
          30 -> 141
          31 -> 61
          32 -> 104
          33 -> 110
          34 -> 222
          35 -> 213
          36 -> 184
          37 -> 136
          38 -> 176
          39 -> 129
          40 -> 224
          41 -> 202
          42 -> 91
          43 -> 144
          44 -> 238
          45 -> 3
          46 -> 225
          47 -> 200
          48 -> 215
          49 -> 241
          50 -> 107
          51 -> 242
          52 -> 126
          53 -> 20
          54 -> 85
          55 -> 12
          56 -> 55
          57 -> 221
          58 -> 31
          59 -> 37
          60 -> 211
          61 -> 161
          62 -> 214
          63 -> 148
          64 -> 191
          65 -> 149
          66 -> 177
          67 -> 22
          68 -> 59
          69 -> 190
          70 -> 169
          71 -> 180
          72 -> 185
          73 -> 235
          74 -> 1
          75 -> 167
          76 -> 41
          77 -> 105
          78 -> 0
          79 -> 181
          80 -> 4
          81 -> 67
          82 -> 173
          83 -> 175
          84 -> 66
          85 -> 80
          86 -> 226
          87 -> 156
          88 -> 58
          89 -> 52
          90 -> 206
          91 -> 171
          92 -> 253
          93 -> 205
          94 -> 9
          95 -> 46
          96 -> 24
          97 -> 123
          98 -> 203
          99 -> 83
          100 -> 135
          101 -> 81
          102 -> 18
          103 -> 172
          104 -> 63
          105 -> 244
          106 -> 125
          107 -> 78
          108 -> 89
          109 -> 122
          110 -> 69
          111 -> 88
          112 -> 15
          113 -> 216
          114 -> 82
          115 -> 120
          116 -> 130
          117 -> 164
          118 -> 108
          119 -> 236
          120 -> 223
          121 -> 133
          122 -> 112
          123 -> 233
          124 -> 84
          125 -> 229
          126 -> 218
          127 -> 124
          128 -> 42
          129 -> 40
          130 -> 79
          131 -> 90
          132 -> 102
          133 -> 170
          134 -> 246
          135 -> 255
          136 -> 252
          137 -> 228
          138 -> 44
          139 -> 101
          140 -> 243
          141 -> 23
          142 -> 7
          143 -> 13
          144 -> 95
          145 -> 174
          146 -> 118
          147 -> 140
          148 -> 160
          149 -> 45
          150 -> 182
          151 -> 153
          152 -> 137
          153 -> 142
          154 -> 2
          155 -> 96
          156 -> 249
          157 -> 196
          158 -> 16
          159 -> 127
          160 -> 154
          161 -> 192
          162 -> 209
          163 -> 134
          164 -> 145
          165 -> 49
          166 -> 76
          167 -> 114
          168 -> 115
          169 -> 94
          170 -> 64
          171 -> 106
          172 -> 158
          173 -> 109
          174 -> 103
          175 -> 47
          176 -> 138
          177 -> 72
          178 -> 231
          179 -> 150
          180 -> 195
          181 -> 240
          182 -> 77
          183 -> 131
          184 -> 179
          185 -> 70
          186 -> 11
          187 -> 30
          188 -> 34
          189 -> 128
          190 -> 19
          191 -> 33
          192 -> 6
          193 -> 187
          194 -> 68
          195 -> 207
          196 -> 239
          197 -> 178
          198 -> 87
          199 -> 51
          200 -> 212
          201 -> 168
          202 -> 237
          203 -> 188
          204 -> 100
          205 -> 93
          206 -> 21
          207 -> 121
          208 -> 193
          209 -> 143
          210 -> 208
          211 -> 48
          212 -> 36
          213 -> 65
          214 -> 227
          215 -> 159
          216 -> 92
          217 -> 74
          218 -> 204
          219 -> 43
          220 -> 210
          221 -> 152
          222 -> 139
          223 -> 57
          224 -> 5
          225 -> 60
          226 -> 250
          227 -> 14
          228 -> 186
          229 -> 197
          230 -> 35
          231 -> 26
          232 -> 163
          233 -> 38
          234 -> 39
          235 -> 147
          236 -> 117
          237 -> 119
          238 -> 230
          239 -> 71
          240 -> 194
          241 -> 32
          242 -> 248
          243 -> 183
          244 -> 113
          245 -> 97
          246 -> 73
          247 -> 151
          248 -> 53
          249 -> 219
          250 -> 10
          251 -> 254
          252 -> 232
          253 -> 62
          254 -> 155
          else -> 75
        }
        // This uses the same two-key scheme as SessionStrings.decrypt, with its own shift table:
        // the low and next bytes of cipherKey XOR seed, less the shift, wrapped into 0..255.
        val combined = cipherKey xor seed
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep a rolling key that is rotated right by 3 bits and mixed
        // with the decoded char after every step.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached so that each slot is decoded at most once.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
