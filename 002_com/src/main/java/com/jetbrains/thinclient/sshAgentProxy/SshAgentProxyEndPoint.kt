/*
 * Answers SSH agent requests that arrive from the other end of the client session, and decides for
 * each request whether a local key source may be used and which one. appSessionInitialized
 * installs the model's requestIdentities and signRequest handlers on a background scheduler and
 * copies the forwarding setting into the model's enabled property. Each handler calls
 * configureConnectionWithUserNotification, which either reuses stored connection parameters or
 * asks the user in a dialog on the UI thread. createConnectionFromParams then builds a connection
 * from the platform agent connector factory or from an isolated connector holding one key file.
 * Log and notification texts are decoded on demand from a cached string table in the companion
 * object.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.t.X
import com.intellij.ssh.SshConnectionService
import com.intellij.util.getApplication
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope

/**
 * Registered as a ClientSessionListener; the coroutine scope is only passed on to each
 * SshAuthRequestDialog it creates.
 */
class SshAgentProxyEndPoint(
  private val coroutineScope: CoroutineScope
) : ClientSessionListener {

  /**
   * Created on first use, so the ask-pass support and connector exist only once a SpecifiedKey
   * request or the stop call at session termination reads this property. The directory is passed
   * as a lambda, so the connector resolves it only when it needs it.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val isolatedAgentAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(isolatedAgentAskPassSupport) {
      MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile()
    }
  }

  /**
   * Runs once per app session: request handlers run on a background scheduler tied to the session
   * lifetime, the isolated connector is stopped when that lifetime ends, and the model's enabled
   * flag is first copied from settings and then kept in step with later setting changes.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val bgScheduler =
      createBackgroundScheduler(lifetime, javaClass.name)

    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, bgScheduler)
    lifetime.onTermination { isolatedAgentConnector.stop() }

    val enabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    sshAgentProxyModel.enabled.set(enabled)
    // The nested disposable ends this subscription together with the session lifetime, so the
    // listener stops writing to a model that belongs to a finished session.
    getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC,
                 object : SshAgentForwardingSettingsListener {
                   override fun forwardingEnabledChanged(enabled: Boolean) {
                     sshAgentProxyModel.enabled.set(enabled)
                   }
                 })
  }

  private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
    // With a zero feature flag the handler answers an empty list without asking the user.
    // Otherwise a null connection (disabled, rejected or failed) also gives an empty list. Only
    // exceptions from requestIdentities are caught here; they become a warning notification, a log
    // entry and an empty list.
    model.requestIdentities.set(null, scheduler) { _, req ->
      val seed = 61693374811951L.toInt()
      val flag = IsolatedSshAgentConnector.featureFlag()
      if (flag != 0 && logger.isTraceEnabled) {
        logger.trace(decrypt(464643150 - 61955, -464512080 - 60709, seed))
      }
      val connection = if (flag == 0) {
        null
      }
      else {
        configureConnectionWithUserNotification(
          decrypt(464643150 - 61958, -464512080 - 46815, seed),
          req.requesterProcess
        )
      }
      if (connection == null) {
        RdTask.fromResult(emptyList())
      }
      else {
        try {
          RdTask.fromResult(
            connection.requestIdentities(req)
          )
        }
        catch (t: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(decrypt(464643150 - 61957, -464643150 + 59654, seed),
                                                t.message ?: decrypt(464643150 - 61962, 464512080 + 62550, seed)),
            NotificationType.WARNING
          )
          logger.warn(decrypt(464643150 - 61912, -464643150 + 62910, seed), t)
          RdTask.fromResult(emptyList())
        }
      }
    }

    // Same flow as the identities handler, but every refusal or failure answers with a
    // FailureSignRequestResult instead of an empty list, and the request argument is appended to
    // the trace message.
    model.signRequest.set(null, scheduler) { _, arg ->
      val seed = 57394736215849L.toInt()
      val flag = IsolatedSshAgentConnector.featureFlag()
      if (flag != 0 && logger.isTraceEnabled) {
        logger.trace(decrypt(1088274210 - 46255, 1088274210 - 29026, seed) + arg)
      }
      val connection = if (flag == 0) {
        null
      }
      else {
        configureConnectionWithUserNotification(
          decrypt(1088274210 - 46254, 1088274210 - 40778, seed),
          arg.requesterProcess
        )
      }
      if (connection == null) {
        RdTask.fromResult(FailureSignRequestResult())
      }
      else {
        try {
          val result = connection.sign(arg)
          if (logger.isTraceEnabled) {
            logger.trace(decrypt(1088274210 - 46253, 1088274210 - 28896, seed))
          }
          RdTask.fromResult(result)
        }
        catch (t: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(decrypt(1088274210 - 46252, -1088274210 + 25534, seed),
                                                t.message ?: decrypt(1088274210 - 46304, 1088274210 - 40578, seed)),
            NotificationType.WARNING
          )
          logger.warn(decrypt(1088274210 - 46251, 1088274210 - 17603, seed), t)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * When SshConnectionService offers a connector factory, its first element is wrapped in
   * AgentProxy and SshAgentConnectionOverProxy, and its second element appears only in the trace
   * text. Without a factory, a nonzero proxyFeatureFlag returns null quietly; otherwise a debug
   * entry and an information notification come before the null.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val seed = 97676585097617L.toInt()
    // This method reads proxyFeatureFlag, unlike the other methods, which read featureFlag.
    val flag = IsolatedSshAgentConnector.proxyFeatureFlag()
    val connectorFactory = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (connectorFactory != null) {
      if (flag == 0 && logger.isTraceEnabled) {
        logger.trace(decrypt(438822360 + 32529, 438822360 + 29340, seed) + connectorFactory.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(connectorFactory.first))
    }
    if (flag != 0) {
      return null
    }
    if (logger.isDebugEnabled) { // message is shown only in logs for debugging
      logger.debug(decrypt(438822360 + 32530, 438822360 + 7489, seed), null)
    }
    notify(
      PlatformFrontendSplitBundle.message(decrypt(438822360 + 32531, -438822360 - 7577, seed)),
      NotificationType.INFORMATION
    )
    return null
  }

  /**
   * Decides in order: forwarding disabled gives null; stored parameters that pass
   * isConnectionParametersValid are used without a dialog; otherwise the user is asked. A rejected
   * dialog gives null and saves nothing. An approved dialog saves the dialog state and builds the
   * connection from the state's parameters.
   */
  private fun configureConnectionWithUserNotification(operation: String,
                                                      requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val seed = 51405936508980L.toInt()
    val flag = IsolatedSshAgentConnector.featureFlag()
    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      if (flag != 0 && logger.isTraceEnabled) {
        logger.trace(decrypt(-527032470 - 8736, 527032470 + 11986, seed))
      }
      return null
    }

    // This check only affects whether a trace entry is written; it does not change the result.
    if (X.b.t().t() == null && (flag == 0 || logger.isTraceEnabled)) {
      logger.trace(decrypt(-527032470 - 8741, 527032470 + 24611, seed))
    }

    // When no state is stored, a fresh AuthDialogState is used. The same object goes to the dialog
    // and, after approval, is saved as the last dialog state.
    val currentState = settings.lastDialogAuthState ?: AuthDialogState()
    val parameters = settings.connectionParams
    if (parameters != null && isConnectionParametersValid(parameters)) {
      if (flag != 0 && logger.isTraceEnabled) {
        logger.trace(decrypt(-527032470 - 8742, 527032470 + 33190, seed) + parameters)
      }
      return createConnectionFromParams(parameters)
    }

    val isLoggingOn = logger.isTraceEnabled
    // With a zero flag no dialog is shown and the call ends with an exception
    if (flag == 0) {
      if (isLoggingOn) {
        settings.setCurrentSessionParams(currentState.connectionParams)
      }
      throw NoWhenBranchMatchedException()
    }
    if (isLoggingOn) {
      logger.trace(decrypt(-527032470 - 8739, -527032470 - 28525, seed))
    }

    // A captured var carries the answer out, because invokeAndWait runs the block on the UI thread
    // and blocks this background thread until the dialog closes.
    var isApproved = false
    getApplication().invokeAndWait {
      val dialogFlag = IsolatedSshAgentConnector.featureFlag()
      val dialog = SshAuthRequestDialog(coroutineScope, currentState, requesterProcess)
      val exitCode = dialog.show()
      // Approval rule: with a nonzero dialogFlag only exit code 0 counts; otherwise any odd exit
      // code counts. Example: exit code 1 is rejected in the first case and approved in the
      // second, since 1 and 1 is 1.
      isApproved = if (dialogFlag != 0) exitCode == 0 else (exitCode and 1) != 0
      if (isApproved) {
        dialog.applyChangesToState()
      }
    }

    // The debug text starts with the operation name that the calling handler passed in, so the log
    // shows which request type was refused.
    if (!isApproved) {
      if (logger.isDebugEnabled) {
        logger.debug(operation + decrypt(-527032470 - 8740, 527032470 + 15771, seed), null)
      }
      return null
    }
    settings.setLastDialogAuthState(currentState)
    // Only AllowForSession writes the parameters as current session parameters;
    // AllowForThisRequest writes nothing beyond the last dialog state.
    when (currentState.accessType) {
      ProvideAccessType.AllowForSession -> {
        settings.setCurrentSessionParams(currentState.connectionParams)
      }
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decrypt(-527032470 - 8745, 527032470 + 8976, seed))
        }
      }
    }
    return createConnectionFromParams(currentState.connectionParams)
  }

  /**
   * A zero feature flag gives null before the forwarding type is checked. For either type, any
   * exception while building the connection is logged, shown as an information notification and
   * turned into null, so callers only need to handle null.
   */
  private fun createConnectionFromParams(parameters: ConnectionParams): SshAgentConnection? {
    val seed = 99159033438500L.toInt()
    val flag = IsolatedSshAgentConnector.featureFlag()
    if (flag == 0) {
      return null
    }
    return when (parameters.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (t: Throwable) {
          logger.warn(decrypt(1123532040 - 57528, 1123532040 - 52171, seed), t)
          notify(
            PlatformFrontendSplitBundle.message(decrypt(1123532040 - 57525, -1123400970 - 64275, seed),
                                                t.message ?: decrypt(1123532040 - 57526, -1123532040 + 56113, seed)),
            NotificationType.INFORMATION
          )
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          val connector = isolatedAgentConnector
          // The isolated connector is shared across requests, so old keys are removed first; a key
          // added for an earlier path would otherwise still be offered.
          connector.clearKeys()
          connector.addSshKey(File(parameters.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(connector))
        }
        catch (t: Throwable) {
          logger.warn(decrypt(1123532040 - 57531, -1123532040 + 63477, seed), t)
          notify(
            PlatformFrontendSplitBundle.message(decrypt(1123532040 - 57532, -1123400970 - 59991, seed),
                                                t.message ?: decrypt(1123532040 - 57529, 1123532040 - 50779, seed)),
            NotificationType.INFORMATION
          )
          null
        }
      }
    }
  }

  /**
   * Builds the notification from a group id and a title taken from the table, plus the given
   * content and type. notify(null) posts it without a project.
   */
  private fun notify(
    @NlsContexts.NotificationContent message: String,
    notificationType: NotificationType
  ) {
    val seed = 62779786954896L.toInt()
    val notification = Notification(
      decrypt(249950490 + 50400, 249950490 + 58934, seed),
      PlatformFrontendSplitBundle.message(decrypt(249950490 + 50403, -249950490 - 46048, seed)),
      message,
      notificationType
    )
    // Passing null posts the notification at application level rather than to a project window.
    notification.notify(null)
  }

  /**
   * A zero flag skips all checks and returns whether trace logging is on. For SpecifiedKey a blank
   * filePath falls back to autodetectedKeyPath; example: filePath "  " with an autodetected path
   * uses the autodetected one. A blank result or a path that does not exist gives false.
   * LocalAgent parameters pass without checks.
   */
  private fun isConnectionParametersValid(params: ConnectionParams): Boolean {
    val seed = 42968230003480L.toInt()
    val flag = IsolatedSshAgentConnector.featureFlag()
    if (flag != 0 && logger.isTraceEnabled) {
      logger.trace(decrypt(1377152490 + 37002, -1377152490 - 41039, seed) + params)
    }
    if (flag == 0) {
      return logger.isTraceEnabled
    }

    if (params.forwardingType == ForwardingType.SpecifiedKey) {
      val filePath = params.filePath.nullize(true)
                     ?: params.autodetectedKeyPath

      if (filePath.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decrypt(1377152490 + 37005, 1377152490 + 41216, seed) + params)
        }
        return false
      }

      val path = Path.of(filePath)
      if (path.notExists()) {
        if (logger.isTraceEnabled) {
          logger.trace(decrypt(1377152490 + 37007, 1377152490 + 29379, seed) + filePath)
        }
        return false
      }
    }
    if (logger.isTraceEnabled) {
      logger.trace(decrypt(1377152490 + 37006, -1377152490 - 53698, seed))
    }
    return true
  }

  /**
   * Holds the string table and its decode cache, plus a logger shared by every instance; init
   * fills them in.
   */
  companion object {
    // Per-position mask used when unpacking the encrypted string table
    private val tableMask = intArrayOf(62, 51, 47, 42, 116, 68, 103)

    // Substitution table of the string cipher, indexed by the first character of an entry
    private val substitutionTable = intArrayOf(
      5, 122, 188, 47, 140, 184, 59, 33, 138, 23,
      78, 121, 164, 145, 148, 46, 43, 95, 166, 182,
      76, 86, 72, 177, 149, 207, 134, 141, 28, 220,
      1, 172, 19, 94, 110, 238, 99, 84, 208, 230,
      118, 64, 217, 185, 199, 169, 252, 42, 144, 251,
      154, 9, 58, 70, 167, 158, 119, 249, 77, 128,
      125, 17, 49, 0, 117, 168, 75, 183, 244, 52,
      44, 224, 126, 189, 136, 45, 36, 227, 73, 254,
      133, 219, 35, 22, 25, 210, 87, 247, 255, 106,
      162, 213, 198, 135, 142, 2, 82, 26, 215, 90,
      171, 123, 71, 200, 51, 108, 37, 18, 212, 211,
      131, 38, 4, 226, 201, 101, 150, 104, 13, 203,
      115, 194, 246, 173, 130, 8, 120, 147, 180, 91,
      109, 187, 132, 159, 53, 124, 234, 165, 88, 112,
      143, 139, 253, 40, 20, 181, 107, 116, 111, 175,
      55, 14, 11, 54, 155, 56, 31, 231, 61, 204,
      48, 178, 15, 163, 232, 225, 223, 27, 105, 62,
      170, 103, 218, 176, 100, 153, 237, 96, 216, 228,
      209, 245, 127, 63, 68, 32, 243, 65, 102, 39,
      67, 239, 10, 248, 146, 202, 192, 89, 179, 250,
      80, 21, 222, 6, 66, 97, 206, 83, 29, 7,
      205, 60, 24, 197, 92, 69, 98, 152, 85, 57,
      240, 190, 41, 114, 221, 242, 156, 241, 174, 34,
      16, 137, 236, 214, 160, 93, 186, 30, 229, 196,
      50, 129, 235, 157, 191, 233, 81, 3, 195, 193,
      113, 79, 151, 74, 161, 12
    )

    /**
     * Both arrays have 43 entries and share slot numbers: decryptedStrings caches the decoded text
     * of the same slot in encryptedStrings.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    private val notificationGroupId: String

    private val unknownError: String

    /**
     * Static, so every endpoint instance and every handler thread writes to the same logger.
     */
    private val logger: Logger

    /**
     * Splits each blob into segments. The first segment of a blob is 14 characters long, and the
     * character after each segment gives the length of the next one. Each character is XORed with
     * the blob key combined with tableMask at its position mod 7; for example, character 9 uses
     * tableMask[2].
     */
    init {
      val seed = 45076876034961L.toInt()
      // Unpacks two length-prefixed blobs into the encrypted string table
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var segmentLength = 14
      var position = -1
      var key = 76
      var isSecondBlob = false
      // position starts at -1 and is incremented at the top of the loop, so the first pass reads
      // from 0 and later passes step past the length character that follows the previous segment.
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor tableMask[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        // After the first blob ends, the loop starts over on the second blob with key 125; the end
        // of the second blob ends the loop.
        if (isSecondBlob) {
          break
        }
        isSecondBlob = true
        blob = ""
        blobLength = blob.length
        segmentLength = 14
        position = -1
        key = 125
      }
      // Both arrays must be assigned before the decrypt calls below, because decrypt reads them.
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(43)
      notificationGroupId = decrypt(1194278593, 1194262834, seed)
      unknownError = decrypt(1194278594, 1194283987, seed)
      logger = logger<SshAgentProxyEndPoint>()
    }

    // Decodes an entry of the encrypted string table once and caches the result
    private fun decrypt(index: Int, mask: Int, seed: Int): String {
      // Only the low 16 bits are kept; the slot must be in 0..42, or the array access throws
      // ArrayIndexOutOfBoundsException.
      val slot = (index xor seed xor 0x3d79) and 0xffff
      // A slot is decoded once; later calls with the same slot return the cached interned string,
      // so their mask and seed no longer matter.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // substitutionTable has 256 entries, so the low byte of any first character indexes it.
        val shift = substitutionTable[chars[0].code and 0xff]
        val combined = mask xor seed
        // Two 8-bit keys come from the low byte and the second byte of mask xor seed, each reduced
        // by shift and wrapped into 0..255. Example: a low byte of 10 with shift 40 gives -30,
        // then 226.
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within 8 bits and XORed with the decoded
            // character, so each even-position character depends on the one two places before it.
            // Example: key 1 becomes 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
