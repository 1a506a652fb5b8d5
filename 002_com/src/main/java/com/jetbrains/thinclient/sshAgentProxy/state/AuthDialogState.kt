package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

/** What the user chose in the SSH agent request dialog. */
class AuthDialogState(
  val connectionParams: ConnectionParams = ConnectionParams(),
  var accessTypeProperty: ProvideAccessType = ProvideAccessType.AllowForSession,
) {
  val accessType: ProvideAccessType get() = accessTypeProperty

  /** Looks for the user's default key file; when found, keeps it and shows it on the key field. */
  fun detectKeyPath(keyTextField: Cell<TextFieldWithBrowseButton>) {
    val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
    val found = DEFAULT_KEY_FILES.map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) } ?: return
    connectionParams.autodetectedKeyPath = found.toString()
    SwingUtilities.invokeLater { keyTextField.component.textField.toolTipText = found.toString() }
  }

  private companion object {
    val DEFAULT_KEY_FILES = listOf("id_ed25519", "id_ecdsa", "id_rsa")
  }
}
