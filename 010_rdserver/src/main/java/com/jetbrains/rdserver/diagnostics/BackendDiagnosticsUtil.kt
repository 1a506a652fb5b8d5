/*
 * Collects diagnostic logs on the backend and can include logs from connected remote clients,
 * zipping everything into one temporary archive. getLogsFromBackend asks for consent unless the
 * session is the owner, then calls collectLogsBackend and hands the archive to the session's file
 * transmission service. collectLogsBackend first gathers client logs under a cancellable progress,
 * then runs zipLogs on the IO dispatcher under a non-cancellable one. Message text and bundle keys
 * sit in masked tables, read through decryptString or LogCollectionDialogStrings.decrypt, and each
 * table keeps a parallel cache so an entry is decoded only once.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Shift table of the string cipher, indexed by the first character of an entry.
private val stringKeyShifts = intArrayOf(
  53, 251, 90, 164, 189, 127, 159, 162, 79, 202, 173, 157, 126, 247, 249, 10,
  236, 165, 252, 229, 148, 136, 128, 187, 195, 48, 33, 24, 208, 190, 167, 227,
  84, 205, 18, 217, 201, 175, 23, 1, 161, 5, 250, 119, 60, 71, 129, 34,
  121, 12, 163, 150, 214, 206, 66, 243, 70, 37, 75, 149, 35, 244, 186, 46,
  184, 142, 65, 104, 118, 63, 130, 57, 230, 211, 3, 41, 108, 188, 58, 78,
  94, 197, 172, 221, 55, 92, 228, 100, 158, 179, 194, 62, 178, 97, 43, 20,
  145, 54, 83, 140, 106, 51, 87, 19, 22, 248, 26, 204, 40, 155, 81, 147,
  98, 32, 42, 67, 11, 225, 86, 17, 112, 226, 103, 198, 210, 203, 59, 215,
  242, 169, 212, 143, 213, 50, 16, 218, 68, 80, 182, 107, 89, 151, 239, 192,
  25, 28, 238, 124, 241, 64, 116, 132, 109, 8, 61, 146, 110, 224, 38, 2,
  138, 14, 73, 253, 117, 160, 13, 114, 95, 141, 15, 154, 123, 113, 231, 193,
  36, 122, 135, 180, 30, 6, 21, 153, 120, 245, 237, 233, 254, 29, 144, 156,
  31, 77, 74, 134, 246, 181, 170, 166, 223, 27, 131, 4, 234, 222, 56, 9,
  152, 235, 52, 185, 209, 216, 93, 139, 82, 220, 101, 200, 72, 168, 7, 49,
  45, 199, 191, 171, 88, 69, 240, 44, 39, 125, 91, 232, 196, 183, 133, 207,
  85, 137, 174, 111, 115, 76, 177, 102, 105, 255, 96, 0, 176, 219, 99, 47
)

// Masked string table of this file, unpacked when the file is loaded and decoded on demand.
private val encryptedStrings: Array<String?> =
  unpackStrings(24, listOf(Triple("", 34, 29), Triple("", 32, 8)), intArrayOf(48, 82, 59, 3, 65, 12, 10))
/**
 * Cache parallel to encryptedStrings with the same 24 slots; decodeString fills a slot on its
 * first read and returns it afterwards.
 */
private val decryptedStrings = arrayOfNulls<String>(24)

/**
 * Internal and keyed to BackendDiagnosticsHost, so other code in this module logs under the same
 * category.
 */
internal val logger: Logger = logger<BackendDiagnosticsHost>()

// Each blob is a run of chunks, every chunk preceded by its length (the first length is given),
// and every character masked with the blob key and a seven-step mask.
private fun unpackStrings(size: Int, blobs: List<Triple<String, Int, Int>>, mask: IntArray): Array<String?> {
  // Entries from every blob go into one array in order, so the blobs together must yield at most
  // size chunks.
  val strings = arrayOfNulls<String>(size)
  // The counter is not reset between blobs, so the second blob's chunks follow the first blob's.
  var count = 0
  for ((blob, firstLength, key) in blobs) {
    var length = firstLength
    // Starting at -1 makes the first increment land on 0; later the increment steps past the
    // length character that precedes each chunk.
    var index = -1
    while (true) {
      index++
      val chars = blob.substring(index, index + length).toCharArray()
      var pos = 0
      do {
        // The seven-step mask is indexed by position within the chunk, so it restarts at every
        // chunk; the do-while body always runs once, so each chunk must be at least one character
        // long.
        chars[pos] = (chars[pos].code xor (key xor mask[pos % 7])).toChar()
        pos++
      }
      while (pos < chars.size)
      strings[count++] = String(chars).intern()
      index += length
      // No length character follows the last chunk, so reaching the blob's end stops this blob.
      if (index >= blob.length) break
      length = blob[index].code
    }
  }
  return strings
}

// Decodes a table entry on first use with two rolling keys (even and odd positions) and caches the result.
private fun decodeString(
  table: Array<String?>,
  cache: Array<String?>,
  shifts: IntArray,
  mask: Int,
  id: Int,
  key: Int,
  seed: Int
): String {
  // The slot is derived from id, seed and the table mask, and only its low 16 bits are used, so
  // the result must fall inside the table.
  val slot = (id xor seed xor mask) and 0xffff
  // A cached slot returns at once, so the rolling keys below run only on the first request.
  cache[slot]?.let { return it }
  val chars = table[slot]!!.toCharArray()
  // The masked entry's first character, not the id, picks which shift is subtracted from both
  // keys.
  val shift = shifts[chars[0].code and 0xff]
  val mixed = key xor seed
  // Even positions start from the low byte of key xor seed and odd positions from its second byte.
  // Subtracting the shift and adding 256 on underflow keeps each key in 0 to 255; for example, a
  // low byte of 16 with a shift of 40 gives 232.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (pos in chars.indices) {
    if (pos % 2 == 0) {
      chars[pos] = (chars[pos].code xor evenKey).toChar()
      // The key is rotated right by three bits within a byte and mixed with the character just
      // decoded. Each even character therefore depends on every earlier even one, so a table entry
      // cannot be decoded from the middle.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[pos].code) and 0xff
    }
    else {
      chars[pos] = (chars[pos].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[pos].code) and 0xff
    }
  }
  val text = String(chars).intern()
  cache[slot] = text
  return text
}

/**
 * Binds this file's table, cache, shift table and mask, so callers pass only the id, key and seed
 * triple.
 */
private fun decryptString(id: Int, key: Int, seed: Int): String =
  decodeString(encryptedStrings, decryptedStrings, stringKeyShifts, 0xffffb10e.toInt(), id, key, seed)

suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Only the low 32 bits of the literal survive the conversion, and the same seed is passed to
  // each decode in this function.
  val seed = 134774821456902L.toInt()
  // Client logs are gathered only on request; otherwise an empty list goes to zipLogs.
  val userLogs =
    if (collectClientLogs) withProgress(project, IdeBundle.message(decryptString(1252277512, 1252285558, seed)), cancellable = true) { collectClientLogs() }
    else emptyList()
  val baseFileName =
    if (AppMode.isRemoteDevHost()) decryptString(1252277514, 1252262421, seed) else decryptString(1252277515, -1252281962, seed)
  val timeStamp: String = SimpleDateFormat(decryptString(1252277516, -1252279377, seed)).format(Date())
  // The name joins a prefix chosen by whether this process is a remote development host with the
  // current time in the formatted pattern, and the file is marked for deletion on exit.
  val zippedLogsFile = FileUtil.createTempFile(baseFileName + decryptString(1252277517, -1252277493, seed) + timeStamp,
                                               decryptString(1252277518, 1252271569, seed), true)
  // The zip step cannot be cancelled, so once gathering finishes the archive is always written;
  // blocking file work runs on Dispatchers.IO.
  withProgress(project, IdeBundle.message(decryptString(1252277504, -1252282025, seed)), cancellable = false) {
    withContext(Dispatchers.IO) { zipLogs(project, zippedLogsFile, userLogs) }
  }
  return zippedLogsFile
}

/**
 * Without a project there is no background progress indicator: the block just runs in a child
 * scope, and title and cancellable are ignored.
 */
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  if (project == null) return coroutineScope(block = action)
  else return withBackgroundProgress(project, title, cancellable, action = action)
}

/**
 * Each triple holds an optional zip of one client's logs, its session name and an optional failure
 * message.
 */
internal fun archiveUserLogs(
  userLogs: List<Triple<File?, String, String?>>,
  prefixGenerator: UniqueNameGenerator,
  compressor: Compressor.Zip
) {
  val seed = 97782988793864L.toInt()
  for ((logs, sessionName, message) in userLogs) {
    // The prefix is generated even when there are no logs, so two sessions whose sanitized names
    // clash still get distinct folders in the archive.
    val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(sessionName))
    logs?.let {
      compressor.addAllFromZip(it.toPath(), prefix)
      // The client's zip is deleted only after its entries have been copied into the compressor.
      it.toPath().deleteTempDirectory()
    }
    message?.let {
      // A client's failure message is logged as an error tagged with its session name and does not
      // stop the remaining entries.
      logger.error(decryptString(531650824, 531647158, seed) + sessionName + decryptString(531650825, 531636202, seed) + it)
    }
  }
}

fun getFingerprints(): FingerprintsData {
  val fingerprintJsonManager = FingerprintJsonManager()
  val fingerprintsJsonPath = fingerprintJsonManager.projectFingerprintFilePath
  // Reads the fingerprints from the project fingerprint file path and keeps only each entry's
  // fingerprint value.
  val fingerprints = fingerprintJsonManager.getFingerprints(fingerprintsJsonPath, true)
  return FingerprintsData(fingerprints.map { it.fingerprint })
}

/**
 * Returns null when the user declines or collection fails; otherwise it returns the request name
 * and UUID without waiting for the transfer to finish.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val seed = 116214230537184L.toInt()
  logger.info(decryptString(-1005427970, 1005444501, seed))
  val clientDescription = session.name
  if (!askForLogCollection(projectId, session, clientDescription)) {
    return null
  }

  return try {
    val project = projectId?.toProject()
    val logsToTransmit = collectLogsBackend(project, true)
    // The transmission host is read on the EDT.
    val fileTransmissionService: FileTransmissionService = withContext(Dispatchers.EDT) { session.transmissionHost }
    val fileTransmissionRequest = FileTransmissionRequest(decryptString(-1005427969, 1005420973, seed), UUID.randomUUID())
    // handleAsync runs whether sending succeeds or fails, so the temporary archive is removed in
    // both cases.
    fileTransmissionService.sendFileAsync(logsToTransmit, fileTransmissionRequest).handleAsync { _, _ ->
      logsToTransmit.toPath().deleteTempDirectory()
    }
    LogFileData(fileTransmissionRequest.name, fileTransmissionRequest.uuid)
  }
  catch (e: CancellationException) {
    // Cancellation is rethrown so the Throwable handler below cannot swallow it and break
    // coroutine cancellation.
    throw e
  }
  catch (t: Throwable) {
    // Any other failure is logged as a warning and reported to the caller as null.
    logger.warn(decryptString(-1005427971, -1005444777, seed), t)
    null
  }
}

// String table of the log collection dialog, unpacked on first use.
private object LogCollectionDialogStrings {
  /**
   * This shift table belongs to the dialog strings alone and is separate from the file-level one.
   */
  private val keyShifts = intArrayOf(
    76, 78, 161, 244, 182, 238, 59, 216, 0, 232, 146, 110, 75, 51, 92, 172,
    52, 164, 176, 147, 140, 197, 212, 138, 178, 38, 186, 21, 56, 65, 3, 99,
    39, 12, 162, 145, 251, 86, 233, 217, 230, 234, 132, 211, 248, 111, 34, 119,
    83, 157, 100, 106, 129, 19, 85, 220, 124, 118, 18, 102, 135, 24, 44, 237,
    205, 68, 112, 1, 215, 160, 236, 117, 7, 96, 241, 130, 131, 35, 73, 48,
    224, 169, 193, 213, 228, 95, 108, 209, 33, 5, 97, 137, 202, 13, 184, 101,
    77, 192, 84, 187, 226, 168, 222, 188, 29, 229, 2, 58, 82, 171, 26, 155,
    199, 25, 87, 156, 207, 148, 123, 49, 54, 167, 10, 163, 219, 23, 43, 81,
    61, 41, 93, 47, 114, 28, 122, 116, 11, 125, 17, 252, 142, 113, 149, 91,
    66, 253, 245, 223, 203, 69, 32, 231, 126, 88, 183, 152, 115, 16, 165, 53,
    90, 55, 206, 218, 104, 154, 120, 133, 170, 22, 36, 194, 239, 94, 204, 227,
    158, 180, 249, 103, 225, 20, 159, 9, 240, 63, 67, 72, 71, 150, 30, 31,
    235, 46, 143, 40, 136, 141, 153, 181, 50, 250, 105, 195, 15, 255, 144, 79,
    64, 243, 60, 62, 98, 214, 14, 191, 185, 151, 45, 8, 57, 208, 127, 70,
    201, 177, 221, 174, 175, 189, 254, 80, 128, 4, 210, 179, 74, 246, 109, 107,
    42, 27, 139, 6, 200, 134, 190, 247, 242, 196, 89, 198, 121, 173, 37, 166
  )
  private val encrypted: Array<String?> =
    unpackStrings(5, listOf(Triple("", 47, 10), Triple("", 24, 88)), intArrayOf(2, 74, 80, 108, 42, 26, 18))
  private val decrypted = arrayOfNulls<String>(5)

  /**
   * Uses the same decoding as decryptString, but with this object's five-entry table, its cache
   * and its own mask.
   */
  fun decrypt(id: Int, key: Int, seed: Int): String =
    decodeString(encrypted, decrypted, keyShifts, 0xffffaeeb.toInt(), id, key, seed)
}

// The session owner is never asked; other clients must confirm in a dialog.
private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String) =
  session.isOwner || withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    // The modal dialog runs on the EDT under the local client id and inside a write-intent read
    // action.
    writeIntentReadAction {
      val seed = 105585416285260L.toInt()
      val project = projectId?.toProject()
      // Only the confirm button counts as consent, because Messages.YES equals the OK return code;
      // Cancel or closing the dialog returns false.
      Messages.YES == Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(
          LogCollectionDialogStrings.decrypt(2059698854, 2059699515, seed),
          clientDescription,
          PathManager.getLogPath()
        ),
        PlatformSplitBundle.message(LogCollectionDialogStrings.decrypt(2059698852, -2059728814, seed)),
        SplitBackendBundle.message(LogCollectionDialogStrings.decrypt(2059698851, 2059704589, seed)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      )
    }
  }

private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = ClientSessionsUtil.getCurrentSession(application)
  // When the current session is itself remote, its own client is left out so it does not collect
  // its own logs twice.
  val id = if (currentSession.isRemote) currentSession.clientId else null
  // Remote sessions are gathered from every project the current session has open.
  return currentSession.projectSessions.flatMap {
      ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE)
    }
    .filter { it.clientId != id }
    .map(ClientProjectSession::appSession)
    .distinct()
    .let {
      // Sessions are collected concurrently with one progress unit per distinct client, since the
      // same app session can appear in several projects.
      reportProgress(it.size) { reporter ->
        it.mapConcurrent { clientSession -> collectSessionLogs(reporter, clientSession) }
      }
    }.toList()
}

internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val seed = 418002258161L.toInt()
  val hostService = BackendDiagnosticsHost.getInstance(session)
  val clientSessionName = session.name
  // A null log from the host service becomes a LogTransmissionException, so callers only ever get
  // a file.
  val logs = hostService.getLog() ?: throw LogTransmissionException(decryptString(-1390413334, -1390421646, seed))

  // The transfer runs as an indeterminate progress step because its size is not known in advance.
  return indeterminateStep(IdeBundle.message(decryptString(-1390413335, -1390429739, seed))) {
    transmitClientLog(logs, clientSessionName, session)
  }
}
