// Stand-in for the host platform's icon set: each icon is an empty 16x16 icon under its name.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class NamedIcon(val name: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = name
}

/**
 * Holds only a few icons per group; the platform's AllIcons has many more in each.
 */
object AllIcons {
  object Actions {
    @JvmField val Back: Icon = NamedIcon("Actions.Back")
    @JvmField val Preview: Icon = NamedIcon("Actions.Preview")
  }
  object Debugger {
    @JvmField val Console: Icon = NamedIcon("Debugger.Console")
  }
  object General {
    @JvmField val ArrowDown: Icon = NamedIcon("General.ArrowDown")
    @JvmField val ContextHelp: Icon = NamedIcon("General.ContextHelp")
    @JvmField val NotificationWarning: Icon = NamedIcon("General.NotificationWarning")
    @JvmField val SuccessLogin: Icon = NamedIcon("General.SuccessLogin")
  }
  object Ide {
    @JvmField val External: Icon = NamedIcon("Ide.External")
    @JvmField val External_link_arrow: Icon = NamedIcon("Ide.External_link_arrow")
  }
  object Plugins {
    @JvmField val Disabled: Icon = NamedIcon("Plugins.Disabled")
    @JvmField val PluginLogo: Icon = NamedIcon("Plugins.PluginLogo")
  }
}
