/*
 * Takes id, parent id and display name from the remote page and fans every other call out to all
 * pages, so the settings dialog sees one page.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A remote settings page with local pages joined to it: one page showing them all, the remote one first. */
internal class ThinClientCompositeConfigurableWrapper(
  private val main: ThinClientRemoteConfigurable,
  child: Configurable,
) : HierarchicalConfigurable, RemoteConfigurableMarker {
  private val children = mutableListOf(child)

  /**
   * Rebuilt on every read, so pages added later take part in every later call.
   */
  private val all: List<Configurable> get() = listOf(main) + children

  override fun getId(): String = main.id

  override fun getParentId(): String? = main.parentId

  override fun getDisplayName(): String = main.displayName

  /**
   * A null page is ignored; the wrapper returns itself so calls can chain.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = also { if (configurable != null) children += configurable }

  override fun createComponent(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    // Pages whose component is null add nothing; the rest stack vertically in list order.
    all.forEach { configurable -> configurable.createComponent()?.let { add(it) } }
  }

  override fun isModified(): Boolean = all.any { it.isModified }

  /**
   * forEach stops at the first page whose apply throws, so the pages after it are not applied.
   */
  override fun apply() = all.forEach { it.apply() }

  override fun reset() = all.forEach { it.reset() }

  override fun disposeUIResources() = all.forEach { it.disposeUIResources() }
}
