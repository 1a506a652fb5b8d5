/*
 * Builds a chooser popup over a table, list or tree, and copies each configuration call into two
 * side objects: a BePopupSettings tied to the client session and a BeListPopupContentProvider
 * wrapping the chooser component. Each override that records a value writes it into one of these
 * objects first and then forwards the call to the base PopupChooserBuilder, so both see the same
 * values in the same order. The constructors let the content provider adjust the new settings
 * before any setter can run. In createPopup, the result from BackendFeelLuckyUiHelper decides
 * whether an existing BackendBeAbstractPopup is reused with the content provider or a new one is
 * built from the recorded state.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
    /**
     * Holds popup-level options such as title, footer, toolbars, cancel rules and listeners, and
     * keeps the session that createPopup uses to look up BackendFeelLuckyUiHelper.
     */
    private val settings: BePopupSettings
    /**
     * Holds options that concern the chooser component itself: choose and select callbacks,
     * filtering namer, font, Enter and mouse-move behaviour.
     */
    private val contentProvider: BeListPopupContentProvider<T>

    /**
     * Every constructor follows the same order: the base builder gets the component, the provider
     * wraps the same component, settings are created, and then the provider edits them;
     * modifySettings needs settings to be assigned already.
     */
    constructor(session: ClientAppSession, table: JTable): super(table) {
        contentProvider = BeListPopupContentProvider(table)
        settings = BePopupSettings(session)
        // Runs once per builder, before any setter can write to settings.
        contentProvider.modifySettings(settings)
    }

    constructor(session: ClientAppSession, list: JList<T>): super(list) {
        contentProvider = BeListPopupContentProvider(list)
        settings = BePopupSettings(session)
        contentProvider.modifySettings(settings)
    }

    constructor(session: ClientAppSession, tree: JTree): super(tree) {
        contentProvider = BeListPopupContentProvider(tree)
        settings = BePopupSettings(session)
        contentProvider.modifySettings(settings)
    }


    /**
     * Returns this directly rather than the result of super.setTitle; the chain type is
     * PopupChooserBuilder either way.
     */
    override fun setTitle(title: String): PopupChooserBuilder<T> {
        settings.setTitle(title)
        super.setTitle(title)
        return this
    }

    /**
     * The single-item callback goes to the provider as a Consumer, apart from the Runnable
     * overload further down, which the provider stores through setItemChosenRunnable.
     */
    @Suppress("DuplicatedCode")
    override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
        contentProvider.setItemChosenCallBack(callback)
        return super.setItemChosenCallback(callback)
    }

    /**
     * The multi-selection callback receives the chosen items as a Set and is stored separately
     * from the single-item callback.
     */
    @Suppress("DuplicatedCode")
    override fun setItemsChosenCallback(callback: Consumer<in Set<T>>): IPopupChooserBuilder<T> {
        contentProvider.setItemsChosenCallBack(callback)
        return super.setItemsChosenCallback(callback)
    }

    override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
        contentProvider.setItemChosenRunnable(runnable)
        return super.setItemChosenCallback(runnable)
    }

    override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
        // The south component is stored in settings as the footer.
        settings.setFooter(cmp)
        return super.setSouthComponent(cmp)
    }

    override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
        settings.setPinCallback(callback)
        return super.setCouldPin(callback)
    }

    override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
        settings.setRequestFocus(requestFocus)
        return super.setRequestFocus(requestFocus)
    }

    override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
        settings.setResizable(forceResizable)
        return super.setResizable(forceResizable)
    }

    override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
        settings.setMovable(forceMovable)
        return super.setMovable(forceMovable)
    }

    /**
     * A null key is passed to both settings and super unchanged.
     */
    override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
        settings.setDimensionServiceKey(key)
        return super.setDimensionServiceKey(key)
    }

    override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
        // The flag is stored in settings under setUseKeyForXYLocation.
        settings.setUseKeyForXYLocation(use)
        return super.setUseDimensionServiceForXYLocation(use)
    }

    override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
        // The command button becomes the right-hand toolbar component in settings;
        // setSettingButton below fills the left-hand one.
        settings.setRightToolbarComponent(commandButton)
        return super.setCommandButton(commandButton)
    }

    override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
        settings.setModal(modalContext)
        return super.setModalContext(modalContext)
    }

    override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
        settings.setMinimumSize(dimension)
        return super.setMinSize(dimension)
    }

    /**
     * Key bindings are not recorded in settings or contentProvider; only the base builder receives
     * them.
     */
    override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {
        return super.registerKeyboardAction(keyStroke, actionListener)
    }

    override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
        settings.setCancelKeyEnabled(enabled)
        return super.setCancelKeyEnabled(enabled)
    }

    override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
        settings.setCancelCallback(callback)
        return super.setCancelCallback(callback)
    }

    override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
        settings.setCancelOnClickOutside(cancelOnClickOutside)
        return super.setCancelOnClickOutside(cancelOnClickOutside)
    }

    override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
        settings.setLeftToolbarComponent(button)
        return super.setSettingButton(button)
    }

    override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
        // The listener is added to the settings list as well as registered with the base builder,
        // so it is held in both places.
        settings.popupListeners.add(listener)
        return super.addListener(listener)
    }

    override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
        // Wraps the untyped namer in a typed Function<T, String> that calls the same namer. For
        // example, a namer returning toString() gives the provider a T-typed function with the
        // same output, and a null namer stays null.
        contentProvider.setNamerForFiltering(if (namer != null) {
            Function<T, String> { e: T -> namer.`fun`(e) }
        } else null)
        return super.setFilteringEnabled(namer)
    }

    override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
        contentProvider.setNamerForFiltering(namer)
        return super.setNamerForFiltering(namer)
    }

    /**
     * Whether the filter field is always shown is recorded by the provider, next to the filtering
     * namer.
     */
    override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
        contentProvider.setFilterAlwaysVisible(state)
        return super.setFilterAlwaysVisible(state)
    }

    override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
        contentProvider.setAutoSelectIfEmpty(autoSelect)
        return super.setAutoSelectIfEmpty(autoSelect)
    }

    /**
     * The selection mode is not recorded here; only the base builder holds it.
     */
    override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {
        return super.setSelectionMode(selection)
    }


    override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
        // Only the scroll flag is recorded; the preselected value itself is passed only to super.
        contentProvider.setShouldScrollToPreselectedValue(shouldScroll)
        return super.setSelectedValue(preselection, shouldScroll)
    }

    override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
        contentProvider.setItemSelectedCallback(c)
        return super.setItemSelectedCallback(c)
    }

    override fun setFont(f: Font?): IPopupChooserBuilder<T> {
        contentProvider.setFont(f)
        return super.setFont(f)
    }

    /**
     * The renderer is not recorded; only the base builder holds it.
     */
    override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
        return super.setRenderer(renderer)
    }

    override fun createPopup(): JBPopup {
        // The helper gets a lambda that builds the base popup; what it returns decides the branch
        // below.
        val allowed = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup { super.createPopup() }
        val popup: BackendBeAbstractPopup
        // If the helper returned anything other than a BackendBeAbstractPopup, that result is
        // dropped and a new popup is built from the recorded settings and contentProvider.
        if (allowed !is BackendBeAbstractPopup) {
            popup = BackendBeAbstractPopup(settings, contentProvider)
        } else {
            // A BackendBeAbstractPopup from the helper is reused, but its content provider is
            // replaced with this builder's, so the chooser options recorded here reach it.
            allowed.popupContentProvider = contentProvider
            popup = allowed
        }
        return popup
    }

    override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
        return super.getBackgroundUpdater()
    }

    override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
        return super.withHintUpdateSupply()
    }

    override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
        return super.addAdditionalChooseKeystroke(keyStroke)
    }

    override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
        return super.setContentSplitter(splitter)
    }

    /**
     * This overload records nothing in settings; the two-argument setAdText below does.
     */
    override fun setAdText(ad: String?): PopupChooserBuilder<T> {
        return super.setAdText(ad)
    }

    override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> {
        return super.setAccessibleName(title)
    }

    override fun getVisibleRowCount(): Int {
        return super.getVisibleRowCount()
    }

    override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
        return super.setVisibleRowCount(visibleRowCount)
    }

    override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
        // Whether Enter closes the popup is recorded by the provider.
        contentProvider.setCloseOnEnter(closeOnEnter)
        return super.setCloseOnEnter(closeOnEnter)
    }

    override fun setFocusOwners(focusOwners: Array<Component>): PopupChooserBuilder<T> {
        return super.setFocusOwners(focusOwners)
    }

    override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
        // Only the text goes into settings; the alignment reaches only the base builder.
        settings.setAdText(ad)
        return super.setAdText(ad, alignment)
    }

    override fun getItemsNamer(): Function<in T, String>? {
        return super.getItemsNamer()
    }

    /**
     * Creates a new empty JBScrollPane on every call; it is not linked to the chooser component or
     * to settings.
     */
    fun getScrollPane(): JScrollPane {
        return JBScrollPane()
    }

    override fun getChooserComponent(): JComponent {
        return super.getChooserComponent()
    }

    override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
        return super.setEastComponent(cmp)
    }

    override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
        return super.setAlpha(alpha)
    }

    override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
        return super.setMayBeParent(mayBeParent)
    }

    override fun getPreferableFocusComponent(): JComponent {
        return super.getPreferableFocusComponent()
    }

    override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
        super.addCenterComponentToContentPane(contentPane, component)
    }

    override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
        // The auto-select flag is recorded by the provider, and the getter below reads the base
        // builder's copy.
        contentProvider.setAutoselectOnMove(doAutoSelect)
        return super.setAutoselectOnMouseMove(doAutoSelect)
    }

    override fun isAutoselectOnMouseMove(): Boolean {
        return super.isAutoselectOnMouseMove()
    }

    override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
        // Recorded in settings together with setCancelOnOtherWindowOpen below; both are passed on
        // to super as well.
        settings.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
        return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
    }

    @Suppress("DuplicatedCode")
    override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
        settings.setCancelOnOtherWindowOpen(cancelOnWindow)
        return super.setCancelOnOtherWindowOpen(cancelOnWindow)
    }

    /**
     * Auto-packing the height while filtering is not recorded; the getter below reads it back from
     * the base builder.
     */
    override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
        return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
    }

    override fun isAutoPackHeightOnFiltering(): Boolean {
        return super.isAutoPackHeightOnFiltering()
    }
}
