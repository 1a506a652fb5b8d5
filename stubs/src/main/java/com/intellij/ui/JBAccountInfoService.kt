// Stand-in for the host platform's account information service API (com.intellij.ui.JBAccountInfoService):
// the data types that pass through it.
package com.intellij.ui

import com.intellij.util.messages.Topic
import java.time.Instant

/**
 * Declares only the types, unlike the platform's service, whose methods also give the signed-in
 * user's data and start a login.
 */
interface JBAccountInfoService {
  data class JBAData(val loginName: String?, val id: String?, val email: String?, val idToken: String?)

  data class JbaOAuthProvider(val authUrl: String?, val id: String?, val name: String?, val licenseServerUrl: String?)

  data class JbaServiceConfiguration(
    val initialLoginUrl: String?,
    val jbeJavaUpdateProtocol: String?,
    val deviceVerificationUrl: String?,
    val oauthProviders: List<JbaOAuthProvider>,
  )

  enum class LoginMode { AUTO, BROWSER, DEVICE_CODE }

  sealed class LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    data class LoginFailed(val errorMessage: String) : LoginResult()
  }

  enum class LicenseKind { STANDARD, TRIAL, FREE }
  enum class LicenseeType { INDIVIDUAL, COMPANY, STUDENT, CLASSROOM, UNKNOWN }
  enum class LicensePack { NONE, ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT }

  data class JbaLicense(
    val licenseId: String?,
    val description: String?,
    val licenseKind: LicenseKind,
    val licenseeType: LicenseeType,
    val licensePack: LicensePack,
    val licensePackName: String?,
    val expiresOn: Instant?,
  )

  sealed class LicenseListResult {
    data class LicenseList(val licenses: List<JbaLicense>) : LicenseListResult()
    data class LoginRequired(val message: String?) : LicenseListResult()
    data class RequestFailed(val errorMessage: String) : LicenseListResult()
    data class RequestDeclined(val errorMessage: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult()
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }

  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField val TOPIC: Topic<AuthStateListener> = Topic(AuthStateListener::class.java)
    }
  }
}
