/*
 * Prepares and launches the IDE's unattended remote-development host. premain runs first: it picks
 * the new-UI setting for this session, overrides it for the session when it differs from the
 * stored one and switches unattended mode on. start then applies initial configuration, persists
 * the new-UI choice that premain left pending, parses the port and listen-interface options,
 * records restart arguments and prints the direct link inside a telemetry span. Every literal text
 * is pulled from a packed table at runtime and cached by decrypt.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
  /**
   * Filled once, when the object is initialised, by unpackStrings; decrypt indexes it by slot and
   * never changes it.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Cache of decoded texts by slot, so each entry is decoded at most once.
   */
  private val decryptedStrings = arrayOfNulls<String>(32)
  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)
  /**
   * Set by premain and read by start, so premain must run first for the choice to be persisted.
   */
  private var needsToStoreNewUiInStart = false;

  /**
   * Holds 256 entries, one for each possible low byte of a table entry's first character; decrypt
   * uses it to derive a per-string offset.
   */
  private val substitutionTable = intArrayOf(
    230, 151, 138, 116, 94, 144, 164, 98, 124, 145,
    53, 174, 34, 250, 48, 35, 112, 182, 113, 149,
    22, 108, 222, 11, 19, 13, 109, 26, 120, 121,
    161, 141, 39, 43, 215, 196, 47, 147, 165, 134,
    240, 88, 139, 229, 114, 31, 223, 224, 251, 6,
    122, 5, 60, 187, 170, 67, 143, 89, 247, 46,
    212, 56, 235, 225, 169, 241, 1, 118, 106, 248,
    231, 239, 20, 245, 140, 68, 183, 132, 115, 137,
    133, 119, 198, 44, 184, 197, 171, 64, 155, 188,
    91, 33, 129, 12, 107, 128, 82, 69, 193, 203,
    175, 49, 52, 194, 221, 97, 209, 177, 4, 200,
    58, 181, 105, 150, 185, 0, 84, 10, 127, 72,
    99, 83, 156, 168, 15, 238, 211, 71, 135, 2,
    45, 208, 18, 244, 90, 178, 38, 205, 79, 65,
    162, 87, 126, 167, 111, 253, 214, 61, 24, 249,
    37, 103, 80, 104, 232, 23, 236, 14, 17, 213,
    81, 186, 27, 216, 163, 9, 199, 176, 100, 66,
    55, 93, 218, 201, 131, 173, 237, 7, 157, 179,
    153, 76, 158, 96, 62, 190, 180, 110, 136, 25,
    159, 204, 217, 86, 152, 32, 41, 252, 219, 75,
    210, 117, 54, 102, 233, 146, 29, 101, 207, 166,
    123, 227, 255, 228, 42, 160, 73, 206, 36, 125,
    59, 220, 246, 78, 8, 21, 142, 243, 51, 77,
    63, 3, 226, 28, 192, 202, 154, 189, 30, 92,
    191, 254, 195, 70, 242, 130, 95, 234, 85, 148,
    74, 172, 50, 16, 57, 40
  )

  /**
   * Must run before start, because the override it applies and the flag it sets are consumed
   * there.
   */
  internal fun premain() {
    val salt = 133914327778177L
    val frontendValue = try {
      ReflectiveCalls.resolveMethod(100303443039886141L, salt)
        .invoke(null, *ReflectiveCalls.packArguments(decrypt(1542431760 + 54288, -1542431760 - 24250, salt.toInt()))) as String?
    }
    catch (e: InvocationTargetException) {
      // Rethrows the real failure of the reflectively invoked method instead of the reflection
      // wrapper; the same pattern is used for every reflective call here.
      throw e.targetException
    }
    // Yields null when the value is absent or not recognised as a boolean, and then the
    // marker-file check below decides instead.
    var isNewUiInFrontendSession = UnattendedModeManagerImpl.toBooleanWithNumerics(frontendValue)

    if (isNewUiInFrontendSession != null) {
      logger.info(decrypt(1542431760 + 54289, -1542431760 - 55452, salt.toInt()) + isNewUiInFrontendSession +
                  decrypt(1542431760 + 54290, -1542431760 - 52006, salt.toInt()))
    }
    else {
      val configDir = PathManager.getConfigDir()
      val configuredMarkerFilePath = configDir.resolve(decrypt(1542431760 + 54291, 1542431760 + 48309, salt.toInt()))
      // With no value given and no marker file in the config directory, the session defaults to
      // the new UI.
      if (!configuredMarkerFilePath.exists()) {
        logger.info(decrypt(1542431760 + 54293, -1542431760 - 47488, salt.toInt()))
        isNewUiInFrontendSession = true
      }
    }

    // The override happens only when a value was chosen and it differs from the current setting,
    // so a matching setting leaves the flag false.
    if (isNewUiInFrontendSession != null && isNewUiInFrontendSession != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(isNewUiInFrontendSession)
      needsToStoreNewUiInStart = true
    }
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  private fun setupInitialConfiguration() {
    val salt = 3420017195614L
    logger.info(decrypt(1223145240 + 51937, -1223276310 + 60532, salt.toInt()))

    // Each of the three reflective calls passes a pair of decoded texts; the first pair is applied
    // only when all projects are to be trusted.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      try {
        ReflectiveCalls.resolveMethod(-64593841269290747L, salt)
          .invoke(null, *ReflectiveCalls.packArguments(decrypt(1223145240 + 51936, -1223276310 + 60741, salt.toInt()),
                                                      decrypt(1223145240 + 51935, -1223276310 + 64292, salt.toInt())))
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    try {
      ReflectiveCalls.resolveMethod(-64593841269290747L, salt)
        .invoke(null, *ReflectiveCalls.packArguments(decrypt(1223145240 + 51934, -1223276310 + 57348, salt.toInt()),
                                                    decrypt(1223145240 + 51933, -1223276310 + 47849, salt.toInt())))
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    try {
      ReflectiveCalls.resolveMethod(-64593841269290747L, salt)
        .invoke(null, *ReflectiveCalls.packArguments(decrypt(1223145240 + 51932, -1223145240 - 52983, salt.toInt()),
                                                    decrypt(1223145240 + 51931, -1223276310 + 50465, salt.toInt())))
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val commandLineParser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    // With stopAtNonOption true, parsing halts at the first token it does not recognise, and that
    // token and everything after it are returned as the leftover arguments.
    return commandLineParser.parse(options, args.toTypedArray(), true).args
  }

  internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
    val salt = 105477030627227L
    // Icons are activated explicitly in headless mode before any configuration runs.
    if (application.isHeadlessEnvironment) IconManager.activate(null)
    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // persist the new UI choice made in premain
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        // Writing back the current value stores the session override from premain, because after
        // the override isNewUI returns the session value.
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
    }

    val commandLineParser = DefaultParser()
    val options: Options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()

    // Leftover tokens are tolerated only with the default options; with a caller-supplied option
    // set, an unknown option makes parse throw.
    val parsedCliArguments = commandLineParser.parse(
      options,
      args.toTypedArray(),
      overrideOptionSet == null
    )

    val portValue = parsedCliArguments.getOptionValue('p')
    // A non-numeric port value throws NumberFormatException here; without the option, the caller's
    // default port is used.
    val portSpec = portValue?.let { FixedPort(it.toInt()) } ?: defaultPort
    val requestedInterfaceValue = parsedCliArguments.getOptionValue('l')
    // getByName may do a name lookup and throws UnknownHostException for an unresolvable value.
    val requestedInterface = requestedInterfaceValue?.let { InetAddress.getByName(it) }

    @Suppress("CanBeVal")
    var programArgs = mutableListOf(decrypt(1223800590 - 31460, -1223800590 + 27395, salt.toInt()))
    if (requestedInterfaceValue != null) {
      programArgs.addAll(
        listOf(
          decrypt(1223800590 - 31459, 1223800590 - 19287, salt.toInt()),
          requestedInterfaceValue
        )
      )
    }
    if (portValue != null) {
      programArgs.addAll(
        listOf(
          decrypt(1223800590 - 31462, 1223800590 - 23717, salt.toInt()),
          portValue
        )
      )
    }
    Restarter.setMainAppArgs(programArgs)
    val span: Span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decrypt(1223800590 - 31461, -1223800590 + 24007, salt.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(requestedInterface, portSpec)
        // Throws if no link is available after initialisation.
        val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        val message: String = decrypt(1223800590 - 31458, 1223800590 - 44063, salt.toInt()) + directLink

        println(message)
        logger.info(decrypt(1223800590 - 31457, 1223800590 - 34462, salt.toInt()) + directLink)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Both options take exactly one argument and are known only by their long names.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val salt = 20606410253718L
    val commandLineOptions = Options()

    commandLineOptions.addOption(
      Option.builder("")
        .longOpt(decrypt(-842911170 + 60400, -842911170 + 65113, salt.toInt()))
        .desc(decrypt(-842911170 + 60399, 842911170 - 57909, salt.toInt()))
        .hasArg().argName(decrypt(-842911170 + 60398, -842780100 - 48377, salt.toInt()))
        .build()
    )

    return commandLineOptions.addOption(
      Option.builder("")
        .longOpt(decrypt(-842911170 + 60397, 842780100 + 59661, salt.toInt()))
        .desc(decrypt(-842911170 + 60396, -842780100 - 61233, salt.toInt()))
        .hasArg().argName(decrypt(-842911170 + 60395, -842780100 - 55881, salt.toInt()))
        .build()
    )
  }

  // Splits the packed string blocks into the encrypted string table
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(32)
    var count = 0
    var packed = ""
    var segmentLength = 25
    var position = -1
    var key = 36
    var lastBlock = false
    // Each segment's length is given by the character that follows the previous segment; once a
    // block is used up, a second block is read with segment length 4 and key 121, and after that
    // block the loop stops.
    while (true) {
      position++
      strings[count++] = xorSegment(packed.substring(position, position + segmentLength), key)
      position += segmentLength
      if (position < packed.length) {
        segmentLength = packed[position].code
        continue
      }
      if (lastBlock) break
      packed = ""
      segmentLength = 4
      position = -1
      key = 121
      lastBlock = true
    }
    return strings
  }

  /**
   * The mask cycles with period 7 over the characters; for example, with key 36 the first
   * character is XORed with 36 xor 13 = 41, and the eighth character uses the same value.
   */
  private fun xorSegment(segment: String, key: Int): String {
    val chars = segment.toCharArray()
    var index = 0
    // The body runs before the size check, so the segment must hold at least one character.
    do {
      val mask = when (index % 7) {
        0 -> 13
        1 -> 52
        2 -> 73
        3 -> 115
        4 -> 102
        5 -> 63
        else -> 4
      }
      chars[index] = (chars[index].code xor (key xor mask)).toChar()
      index++
    }
    while (index < chars.size)
    return String(chars).intern()
  }

  // Decrypts an entry of the string table and caches the result
  private fun decrypt(index: Int, key: Int, salt: Int): String {
    // The slot depends only on index and salt, so the same pair always hits the same cached entry.
    val slot = (index xor salt xor 0x7ba1) and 0xffff
    decryptedStrings[slot]?.let { return it }
    // Fails with a NullPointerException when the slot holds no packed text.
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The offset is taken from the still-encoded first character, before the loop below changes
    // it.
    val offset = substitutionTable[chars[0].code and 0xff]
    val mixedKey = key xor salt
    // Even and odd positions get separate keys taken from the low and second bytes of key xor
    // salt. For example, a low byte of 10 with an offset of 30 gives -20, which wraps to 236.
    var evenKey = (mixedKey and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // Each key rotates right by 3 bits within a byte and is then mixed with the character just
        // decoded, so every position depends on those before it; rotating 1 gives 32.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    decryptedStrings[slot] = decrypted
    return decrypted
  }
}
