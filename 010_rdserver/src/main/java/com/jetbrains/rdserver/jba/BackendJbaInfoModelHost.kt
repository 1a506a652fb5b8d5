/*
 * Bridges account-information requests to the session's rd protocol model. Two read-only reactive
 * views derive the user data and the id token from the model's shared jbaAuthData property, so
 * they follow its changes. Each suspend method packs its arguments into a params object, awaits
 * the matching remote call through startSuspending, and converts the reply back with fromModel.
 * Instances are per session and come from getInstance.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {

    /**
     * Yields null when the auth data is null or carries no user; otherwise the user is converted
     * with fromModel.
     */
    val userData: IPropertyView<JBAccountInfoService.JBAData?> =
        jbaInfoModel.jbaAuthData.map {
            it?.jbaUser?.fromModel()
        }

    val idToken: IPropertyView<String?> =
        jbaInfoModel.jbaAuthData.map {
            it?.idToken
        }

    /**
     * A getter with no backing field, so the property initializers above can call it during
     * construction; it reads session.protocol on every access.
     */
    private val jbaInfoModel: JbaInfoModel get() = session.protocol.jbaInfoModel
    suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration {
        return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
    }

    suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult? {
        val params = LoginParams(loginMode.toModel(), authProviderId)
        val authResult = jbaInfoModel.performLogin.startSuspending(params)
        return authResult.fromModel()
    }

    suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult? {
        val params = GetLicensesParams(productCode)
        val serviceLicensesModel = jbaInfoModel.getAvailableLicenses.startSuspending(params)
        return serviceLicensesModel.fromModel()
    }

    suspend fun issueTrialLicense(
        productCode: String,
        consentOptions: List<String>
    ): JBAccountInfoService.LicenseListResult? {
        // Arguments are positional, so consentOptions comes before productCode to match the params
        // constructor.
        val params = IssueTrialLicenseParams(consentOptions, productCode)
        val serviceLicensesModel = jbaInfoModel.issueTrialLicense.startSuspending(params)
        return serviceLicensesModel.fromModel()
    }

    suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult? {
        // The dry run reuses GetLicensesParams, so only the product code is sent and no consent
        // options.
        val params = GetLicensesParams(productCode)
        val serviceLicensesModel = jbaInfoModel.issueTrialLicenseDryRun.startSuspending(params)
        return serviceLicensesModel.fromModel()
    }

    suspend fun recordAgreementAcceptance(
        productCode: String,
        documentName: String,
        acceptedVersion: Version
    ): JBAccountInfoService.AgreementAcceptanceResult? {
        // The accepted version is sent in its toString form.
        val params = RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
        val agreementAcceptanceResultModel =
            jbaInfoModel.recordAgreementAcceptance.startSuspending(params)
        return agreementAcceptanceResultModel.fromModel()
    }

    companion object {
        /**
         * Looked up as a session-level service, so each ClientAppSession gets its own host.
         */
        fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
    }
}
