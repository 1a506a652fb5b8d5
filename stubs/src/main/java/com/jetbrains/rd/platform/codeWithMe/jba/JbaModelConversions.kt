// Stand-in for the host platform's conversions between the account-information API and its protocol model.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultKind
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import java.time.Instant

fun JbaUserModel.fromModel(idToken: String? = null): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(loginName, id, email, idToken)

fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.JbaServiceConfiguration =
  JBAccountInfoService.JbaServiceConfiguration(initialLoginUrl, jbeJavaUpdateProtocol, deviceVerificationUrl,
    oauthProviders.map { JBAccountInfoService.JbaOAuthProvider(it.authUrl, it.id, it.name, it.licenseServerUrl) })

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = when (this) {
  JBAccountInfoService.LoginMode.AUTO -> LoginModeModel.Auto
  JBAccountInfoService.LoginMode.BROWSER -> LoginModeModel.Browser
  JBAccountInfoService.LoginMode.DEVICE_CODE -> LoginModeModel.DeviceCode
}

fun LoginResultModel?.fromModel(): JBAccountInfoService.LoginResult? = when {
  this == null -> null
  jbaUser != null -> JBAccountInfoService.LoginResult.LoginSuccessful(jbaUser.fromModel())
  else -> JBAccountInfoService.LoginResult.LoginFailed(errorMessage.orEmpty())
}

fun LicenseListResultModel?.fromModel(): JBAccountInfoService.LicenseListResult? = when (this?.kind) {
  null -> null
  LicenseListResultKind.LicenseList -> JBAccountInfoService.LicenseListResult.LicenseList(licenses.map {
    JBAccountInfoService.JbaLicense(it.licenseId, it.description,
      JBAccountInfoService.LicenseKind.valueOf(it.licenseKind), JBAccountInfoService.LicenseeType.valueOf(it.licenseeType),
      JBAccountInfoService.LicensePack.valueOf(it.licensePack), it.licensePackName, it.expiresOnEpochMillis?.let(Instant::ofEpochMilli))
  })
  LicenseListResultKind.LoginRequired -> JBAccountInfoService.LicenseListResult.LoginRequired(message)
  LicenseListResultKind.RequestFailed -> JBAccountInfoService.LicenseListResult.RequestFailed(message.orEmpty())
  LicenseListResultKind.RequestDeclined -> JBAccountInfoService.LicenseListResult.RequestDeclined(message.orEmpty())
}

fun AgreementAcceptanceResultModel?.fromModel(): JBAccountInfoService.AgreementAcceptanceResult? = when {
  this == null -> null
  errorMessage == null -> JBAccountInfoService.AgreementAcceptanceResult.Success
  else -> JBAccountInfoService.AgreementAcceptanceResult.Failure(errorMessage)
}
