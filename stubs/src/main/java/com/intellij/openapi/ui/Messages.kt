// Stand-in for the host platform's message dialogs: Swing option panes; with no screen (headless) the message goes to
// stderr and no one can say yes, so the answer is CANCEL.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import javax.swing.Icon
import javax.swing.JOptionPane
import javax.swing.UIManager

object Messages {
  const val YES = 0
  const val OK = 0
  const val NO = 1
  const val CANCEL = 2

  /**
   * These icons come from the Swing look and feel and can be null, whereas the platform's Messages
   * returns its own dialog icons.
   */
  @JvmStatic fun getErrorIcon(): Icon? = UIManager.getIcon("OptionPane.errorIcon")
  @JvmStatic fun getWarningIcon(): Icon? = UIManager.getIcon("OptionPane.warningIcon")
  @JvmStatic fun getInformationIcon(): Icon? = UIManager.getIcon("OptionPane.informationIcon")
  @JvmStatic fun getQuestionIcon(): Icon? = UIManager.getIcon("OptionPane.questionIcon")

  private fun headless(title: String?, message: String?): Boolean {
    if (!GraphicsEnvironment.isHeadless()) return false
    System.err.println("[dialog] ${title ?: ""}: ${message ?: ""}")
    return true
  }

  @JvmStatic fun showErrorDialog(message: String?, title: String?) = showMessageDialog(null as Project?, message, title, getErrorIcon())
  @JvmStatic fun showErrorDialog(project: Project?, message: String?, title: String?) = showMessageDialog(project, message, title, getErrorIcon())

  /**
   * The project is ignored and the pane has no parent, whereas the platform centres the dialog
   * over that project's frame.
   */
  @JvmStatic fun showMessageDialog(project: Project?, message: String?, title: String?, icon: Icon?) {
    if (headless(title, message)) return
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.PLAIN_MESSAGE, icon)
  }

  @JvmStatic fun showMessageDialog(parent: java.awt.Component?, message: String?, title: String?, icon: Icon?) {
    if (headless(title, message)) return
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.PLAIN_MESSAGE, icon)
  }

  /** Shows a message with the given buttons; the index of the chosen one, or -1 when closed (headless: -1). */
  @JvmStatic fun showDialog(parent: java.awt.Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int, icon: Icon?): Int {
    if (headless(title, message)) return -1
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, icon,
                                        options, options.getOrNull(defaultOptionIndex))
  }

  @JvmStatic fun showOkCancelDialog(project: Project?, message: String?, title: String?, okText: String, cancelText: String, icon: Icon?): Int {
    if (headless(title, message)) return CANCEL
    val answer = JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, icon,
                                              arrayOf(okText, cancelText), okText)
    return if (answer == 0) OK else CANCEL
  }
}
