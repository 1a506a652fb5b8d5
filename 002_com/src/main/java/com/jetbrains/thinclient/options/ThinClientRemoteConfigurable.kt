/*
 * Shows a settings page whose content and top bar are built on a remote side and sent to this
 * client as reactive models. createComponent returns a loading panel and registers a
 * ConfigurableModel in the RemoteSettingsSession under the configurable id. When the panel is
 * shown, requestContent and requestTopComponent put empty request objects into that model, and the
 * remote replies are turned into Swing views. isModified, apply and reset are forwarded as signals
 * on the same model. Views are registered in a shared direct-transfer cache and are released again
 * only when they are out of that cache and not shown. Every subscription is bound to one nested
 * lifetime, which disposeUIResources ends, and createComponent must run before either request
 * method, because both throw without a model.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import org.jetbrains.annotations.Contract
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * The page's identity comes from configurableInfo: display name, weight, project and class name,
 * plus id and parent id, which overrideId and overrideParentId can replace.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo)
  : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider, Configurable.VariableProjectAppLevel, ConfigurableProjectProvider, ConfigurableMarkerProvider,
    Configurable.NoScroll, Configurable.NoMargin, Configurable.ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {
  companion object {
    // Per-string key offsets, selected by the first character of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      192, 204, 66, 171, 140, 145, 3, 147, 118, 229,
      127, 79, 33, 45, 89, 234, 137, 148, 202, 167,
      95, 82, 0, 183, 84, 100, 49, 30, 138, 149,
      221, 109, 15, 10, 233, 80, 29, 242, 107, 208,
      182, 248, 11, 60, 157, 226, 102, 184, 244, 238,
      250, 125, 131, 72, 224, 105, 214, 64, 150, 97,
      46, 249, 32, 108, 56, 99, 220, 141, 111, 74,
      98, 110, 53, 57, 50, 215, 161, 228, 246, 61,
      77, 87, 19, 1, 113, 67, 160, 240, 48, 78,
      44, 36, 123, 151, 232, 164, 177, 59, 28, 117,
      207, 106, 173, 144, 236, 195, 216, 104, 90, 201,
      180, 156, 155, 13, 223, 86, 200, 124, 41, 20,
      9, 69, 158, 146, 7, 222, 35, 47, 5, 218,
      120, 24, 142, 153, 112, 227, 170, 25, 22, 191,
      16, 198, 76, 62, 163, 199, 6, 121, 130, 247,
      210, 14, 54, 122, 206, 18, 39, 187, 186, 23,
      211, 40, 188, 93, 251, 58, 254, 21, 88, 65,
      235, 119, 168, 75, 103, 175, 136, 179, 91, 152,
      205, 129, 169, 189, 194, 68, 116, 176, 52, 243,
      185, 128, 230, 81, 139, 217, 143, 162, 154, 237,
      255, 245, 4, 241, 193, 55, 31, 196, 43, 166,
      83, 172, 42, 51, 253, 115, 17, 63, 132, 27,
      134, 8, 190, 212, 26, 203, 209, 94, 37, 34,
      70, 85, 12, 159, 197, 225, 135, 174, 114, 219,
      2, 178, 181, 92, 213, 231, 71, 165, 133, 252,
      38, 96, 73, 126, 101, 239)

    /**
     * Filled once when the companion is initialised. decodedStrings caches each decoded entry
     * under the same slot index, and both arrays have 27 slots.
     */
    private val encodedStrings: Array<String?> = loadStringTable()
    private val decodedStrings = arrayOfNulls<String>(27)

    private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // Reads two blocks of chunks; every chunk after the first one of a block is preceded by its length
    private fun loadStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 15
      var key = 127
      // Index starts at -1 because the loop increments it before reading. The first chunk of a
      // block has a fixed length (15, then 8), and each later chunk begins one character after the
      // length character that the previous pass read.
      var index = -1
      var secondBlock = false
      while (true) {
        index++
        table[count++] = decodeChunk(data.substring(index, index + chunkLength), key)
        index += chunkLength
        if (index < length) {
          chunkLength = data[index].code
          continue
        }
        // The first time the data runs out, the loop switches to the second block with key 81. The
        // second time, it stops.
        if (secondBlock) break
        data = ""
        length = data.length
        chunkLength = 8
        key = 81
        index = -1
        secondBlock = true
      }
      return table
    }

    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // The mask repeats every 7 characters, so the xor value at each position is key xor mask;
        // with key 127, position 0 uses 127 xor 62 = 65, and position 7 uses the same value again.
        val mask = when (i % 7) {
          0 -> 62
          1 -> 52
          2 -> 6
          3 -> 86
          4 -> 104
          5 -> 123
          else -> 37
        }
        chars[i] = (chars[i].code xor (key xor mask)).toChar()
      }
      // Interning makes equal decoded strings share one instance.
      return String(chars).intern()
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The slot is the low 16 bits of selector xor salt xor a fixed constant. Call sites build
      // the arguments with Char wrapping: (-5806).toChar().code is 65536 - 5806 = 59730, and the
      // Long arguments keep only their low 32 bits.
      val slot = (selector xor salt xor 0xffffc983.toInt()) and 0xffff
      // A slot that has already been decoded is returned without work.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // SHIFT_TABLE has 256 entries, so masking the first encoded character to one byte always
      // gives a valid index. That character is read before the loop changes it.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Two starting keys come from the low byte and the second byte of seed xor salt, minus the
      // shift, wrapped into 0..255; a low byte of 10 with shift 30 gives -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and xored with the decoded character, so each output depends on the
      // earlier characters of the same parity.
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
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Nested under the settings manager for this session. Every advise, the loading panel's
   * disposable and the model registration end when disposeUIResources terminates it.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime

  public fun overrideId(newId: String) {
    overriddenId = newId
  }
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null
  public fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  private var isLoadingPanelVisible: Boolean = false
  private var myTopComponent: JComponent? = null
  /**
   * The top panel exists only when configurableInfo marks this configurable as a top component
   * provider; otherwise the lazy value is null.
   */
  private val myTopComponentPanel = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible: Boolean = false

  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Set once the remote controller model has been wired to the local controller, so the wiring is
   * not subscribed twice.
   */
  private var isRemoteTopComponentControllerLinked: Boolean = false

  internal val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  init {
    // On termination both views are removed from the shared cache, so the cache stops holding
    // views of this page.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decodeString(425846430 - (-5806).toChar().code, 425846430 - (-6180).toChar().code, 3457022899392L.toInt()) + getId())

      myLoadingPanelContent?.let {
        directTransferComponentsCache.remove(it)
      }
      myTopComponent?.let {
        directTransferComponentsCache.remove(it)
      }

      isRemoteTopComponentControllerLinked = false
    }
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages be pumped under the current modality, so remote replies can arrive
    // while the settings UI is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    val jblPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    jblPanel.name = decodeString(354151140 - (-25333).toChar().code, 354151140 - 28747, 129999715992671L.toInt())
    myLoadingPanel = jblPanel
    // The spinner stays until setLoadedContent stops it, which happens after the remote content
    // has arrived.
    jblPanel.startLoading()
    // Each time the panel is added to a visible hierarchy, content is requested again.
    // requestContent does nothing while a request is still in place, so repeated shows are cheap,
    // and a show after disposeContentComponentIfPossible triggers a new request.
    jblPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        requestContent()
        if (isAvailable()) requestTopComponent()
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }
    })

    // The visibility flag set here lets disposeTopComponentIfPossible avoid removing a view that
    // is on screen.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    val configurableModel = ConfigurableModel(configurableInfo.id)
    // When the remote modified flag changes, an external update request is published, so the
    // settings editor asks isModified again.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = configurableModel

    // The model is put into the session map under the configurable id for the span of this
    // lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return jblPanel
  }

  internal fun requestContent() {
    // Precondition: createComponent must have created the model.
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) return

    // Setting a new ConfigurableComponent is the request. Only the first content value is handled,
    // and it becomes either a remote control view or the local default page; any other type fails.
    configurableModel.contentComponent.set(ConfigurableComponent().also {
      it.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
        val content = when (contentModel) {
          is BeControlConfigurableComponentContent ->
            contentModel.beControl.getView(mySwingComponentLifetime)
          is EmptyConfigurableComponentContent ->
            createDefaultContent()
          else ->
            error(decodeString(292023960 - 10191, 292023960 - 26059, 23987100323672L.toInt()) + contentModel.javaClass)
        }

        LOG.trace(decodeString(292023960 - 10192, 292023960 - 21429, 23987100323672L.toInt()) + getId())

        // The view is registered in the shared cache together with the callback that may release
        // it later.
        directTransferComponentsCache.putAsFirst(content, ::disposeContentComponentIfPossible)

        val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
        setLoadedContent(loadingPanel, content)
      }
    })
  }

  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    // As in requestContent, an existing request is not replaced.
    if (configurableModel.topComponentModel.value != null) return

    configurableModel.topComponentModel.set(TopComponentModel().also {
      it.topComponent.adviseOnce(mySwingComponentLifetime) { beControl ->
        val content = beControl.getView(mySwingComponentLifetime)
        myTopComponent = content
        LOG.trace(decodeString(-1493018370 - 10731, 1493018370 - 5309, 9824083240581L.toInt()) + getId())

        directTransferComponentsCache.putAsFirst(content, ::disposeTopComponentIfPossible)

        // Fails when no top panel exists, that is, when isAvailable is false.
        myTopComponentPanel.value
          ?.apply { add(content, decodeString(-1493018370 - 10735, 1493018370 + 20816, 9824083240581L.toInt())) }
          ?.apply { revalidate() } ?: error(decodeString(-1493018370 - 10734, 1493018370 + 12475, 9824083240581L.toInt()))
      }
      // Whichever arrives second, this remote model or the local controller from
      // getCenterComponent, completes the link.
      it.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
        remoteTopComponentControllerModel = it
        tryToLinkRemoteTopComponentController()
      }
    })
  }

  private fun setLoadedContent(loadingPanel: JBLoadingPanel, content: JComponent) {
    loadingPanel.stopLoading()
    myLoadingPanelContent = content
    loadingPanel.add(content, decodeString(-950257500 - 21945, 950257500 + 27142, 125452650031982L.toInt()))
    content.revalidate()
  }

  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    // The view is removed from the loading panel's content panel and the spinner restarts, so the
    // next show displays loading until new content arrives.
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * With no children, the page is a centred message at 800x600. Otherwise it has a header with the
   * description (or the display name if there is none) and one link per ConfigurableChild; other
   * child types are skipped.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)
    val components = configurableInfo.children
    if (components.isNullOrEmpty()) {
      panel.add(decodeString(-1112522160 - -(-15427).toChar().code, 1112522160 - (-5024).toChar().code, 77821624897415L.toInt()),
                JLabel(IdeBundle.message(decodeString(-1112522160 - -(-15437).toChar().code, -1112522160 - -(-10289).toChar().code, 77821624897415L.toInt())),
                       SwingConstants.CENTER))
      return panel.apply {
        preferredSize = JBUI.size(800, 600)
      }
    }

    panel.addToTop(JLabel(configurableInfo.description ?: configurableInfo.displayName))

    JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      add(Box.createVerticalStrut(10))
      panel.add(this, decodeString(-1112522160 - -(-15427).toChar().code, 1112522160 - (-5024).toChar().code, 77821624897415L.toInt()))
      for (child in components) {
        val component = child as? ConfigurableChild ?: continue
        add(ActionLink(component.displayName) {
          // A child id that resolves to no configurable is logged as a warning, and the link does
          // nothing.
          val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(getProject(), component.id)
          if (configurable == null) {
            LOG.warn(decodeString(1995147540 - 10160, 1995147540 - 32446, 11091905390847L.toInt()) + component.id +
                     decodeString(1995147540 - 10159, 1995147540 - (-31427).toChar().code, 11091905390847L.toInt()))
            return@ActionLink
          }
          // Navigation happens only when the panel sits inside a SettingsEditor.
          ComponentUtil.getParentOfType(SettingsEditor::class.java, panel)?.select(configurable) ?: return@ActionLink
        }.apply {
          border = JBUI.Borders.empty(1, 17, 3, 1)
        })
      }
    }
    // The scroll pane has no border and never scrolls horizontally.
    return ScrollPaneFactory.createScrollPane(panel, true).apply {
      horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    }
  }

  override fun isModified(): Boolean {
    // Firing checkIsModified asks the remote side to re-check. The value returned is whatever
    // isModified holds now, and any later change arrives through the ExternalUpdateRequest
    // publisher set up in createComponent. It is false before createComponent.
    myConfigurableModel?.checkIsModified?.let {
      it.fire()
    }
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    // Does nothing before createComponent has created the model.
    myConfigurableModel?.apply?.let {
      it.fire(Unit)
    }
  }

  override fun reset() {
    val configurableModel = myConfigurableModel ?: return

    val configurableComponent = configurableModel.contentComponent.value
    // Reset is skipped until remote content has arrived, so an unloaded page sends no reset.
    if (configurableComponent == null || configurableComponent.content.valueOrNull == null) {
      return
    }

    configurableModel.reset?.let {
      it.fire(Unit)
    }
  }

  override fun disposeUIResources() {
    // Ending the lifetime runs the cleanup from init and drops every subscription and the session
    // registration.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return configurable?.let {
      // This inner return leaves addChild with the wrapper; a null configurable gives back this
      // instance unchanged.
      return ThinClientCompositeConfigurableWrapper(this, it)
    } ?: this
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * A configurable is project-level exactly when configurableInfo carries a project id; getProject
   * resolves that id and is null otherwise.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getMarkerText() = markerText

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Called by the settings editor with its controller. Throws when this configurable provides no
   * top panel.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    // Both halves are needed: the local controller from getCenterComponent and the remote
    // controller model from requestTopComponent.
    if (localTopComponentController == null || remoteTopComponentControllerModel == null || isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    val localController = localTopComponentController ?: return
    val controllerModel = remoteTopComponentControllerModel ?: return

    controllerModel.topLeftComponent.advise(mySwingComponentLifetime) {
      localController.setLeftComponent(it?.getView(mySwingComponentLifetime))
    }
    controllerModel.showProgress.advise(mySwingComponentLifetime) {
      localController.showProgress(it)
    }
    controllerModel.showProject.advise(mySwingComponentLifetime) {
      localController.showProject(it)
    }
  }

  private var markerText: String? = null

  /**
   * The content view is released only when it is neither in the direct-transfer cache nor shown.
   */
  internal fun disposeContentComponentIfPossible() {
    (myLoadingPanelContent ?: return).also {
      if (directTransferComponentsCache.contains(it)) return
      if (isLoadingPanelVisible) return
    }
    LOG.trace(decodeString(1477552110 + (-7426).toChar().code, -1477683180 - -(-4595).toChar().code, 140319398904675L.toInt()) + getId())

    myLoadingPanel?.let { removeLoadedContent(it) }

    myLoadingPanelContent = null

    // Clearing contentComponent lets the next requestContent pass its guard and ask the remote
    // side again.
    myConfigurableModel?.contentComponent?.set(null)
  }

  internal fun disposeTopComponentIfPossible() {
    (myTopComponent ?: return).also {
      if (directTransferComponentsCache.contains(it)) return
      if (isTopComponentPanelVisible) return
    }
    LOG.trace(decodeString(-559013550 + -(-4376).toChar().code, -559144620 - -(-6862).toChar().code, 27930731412452L.toInt()) + getId())

    myTopComponent?.let { myTopComponentPanel.value?.remove(it) }

    myTopComponent = null

    myConfigurableModel?.topComponentModel?.set(null)

    // Cleared so that the controller model from the next top-component request is linked again.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  /**
   * The match compares only the class name reported by the remote side with the requested type's
   * name, so no real instance of that class exists here.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}
