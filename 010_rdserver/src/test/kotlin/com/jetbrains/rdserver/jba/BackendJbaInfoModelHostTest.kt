/*
 * Checks that the host's login result, user data and id token all come from the client side of the
 * session's protocol. The test binds a protocol to a remote session, answers performLogin on the
 * model as a client would, and sets jbaAuthData. It then reads what the host exposes.
 */
package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.bindProtocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `login and account data come from the client over the session's protocol`() = runBlocking {
    val protocol = Protocol("jba")
    val session = RemoteAppSessionImpl(ClientId("client"))
    session.bindProtocol(protocol)
    val model = protocol.jbaInfoModel
    // Plays the client: asserts that the host's BROWSER mode arrives as Browser, then answers at
    // once with a successful login.
    model.performLogin.set { _, params ->
      assertEquals(LoginModeModel.Browser, params.loginMode)
      RdTask.fromResult(LoginResultModel(JbaUserModel("ann", "42", "ann@example.org"), null))
    }
    val host = BackendJbaInfoModelHost.getInstance(session)

    val result = host.performLogin(JBAccountInfoService.LoginMode.BROWSER, null)
    // Set after the login call returns, so the host must pick it up from the model's property to
    // report the id and token.
    model.jbaAuthData.value = JbaAuthData(JbaUserModel("ann", "42", "ann@example.org"), "token")

    assertEquals("ann", (result as JBAccountInfoService.LoginResult.LoginSuccessful).jbaUser.loginName)
    assertEquals("42", host.userData.value?.id)
    assertEquals("token", host.idToken.value)
  }
}
