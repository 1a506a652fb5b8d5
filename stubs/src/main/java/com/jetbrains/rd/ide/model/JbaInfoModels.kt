// Stand-in for the protocol's generated account-information model (com.jetbrains.rd.ide.model): one per protocol,
// its calls are answered by whoever sets their handler (the client side).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property
import java.util.WeakHashMap

data class JbaUserModel(val loginName: String?, val id: String?, val email: String?)
data class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)
data class JbaOAuthProviderModel(val authUrl: String?, val id: String?, val name: String?, val licenseServerUrl: String?)
data class JbaServiceConfigurationModel(
  val initialLoginUrl: String?, val jbeJavaUpdateProtocol: String?, val deviceVerificationUrl: String?,
  val oauthProviders: List<JbaOAuthProviderModel>,
)
enum class LoginModeModel { Auto, Browser, DeviceCode }
data class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)
/** The login's outcome: the user on success, else the error message. */
data class LoginResultModel(val jbaUser: JbaUserModel?, val errorMessage: String?)
data class GetLicensesParams(val productCode: String)
data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
data class JbaLicenseModel(
  val licenseId: String?, val description: String?, val licenseKind: String, val licenseeType: String,
  val licensePack: String, val licensePackName: String?, val expiresOnEpochMillis: Long?,
)
enum class LicenseListResultKind { LicenseList, LoginRequired, RequestFailed, RequestDeclined }
data class LicenseListResultModel(val kind: LicenseListResultKind, val licenses: List<JbaLicenseModel>, val message: String?)
data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)
/** Null [errorMessage]: the acceptance was recorded. */
data class AgreementAcceptanceResultModel(val errorMessage: String?)

class JbaInfoModel {
  val jbaAuthData: Property<JbaAuthData?> = Property(null)
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> = RdCall()
  val performLogin: RdCall<LoginParams, LoginResultModel?> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel?> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel?> = RdCall()
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, LicenseListResultModel?> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel?> = RdCall()
}

private val jbaInfoModels = WeakHashMap<IProtocol, JbaInfoModel>()

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = synchronized(jbaInfoModels) { jbaInfoModels.getOrPut(this) { JbaInfoModel() } }
