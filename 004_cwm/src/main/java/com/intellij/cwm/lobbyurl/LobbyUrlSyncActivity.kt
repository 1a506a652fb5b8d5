/*
 * Runs once per application, when a project opens, to point the lobby client at a configured
 * server and then write a lobby URL into a file. A method resolved through ReflectiveInvoker is
 * called three times with decoded keys to get a port, a host and a file path as strings, and a
 * port and a file path may not both be given. With a port, the project's LobbyClientProvider gets
 * the host (or a decoded fallback) and that port. With a file path, any existing file is moved
 * aside and deleted, the system settings are awaited until they leave Loading, and only a Public
 * configuration leads to requesting the lobby URI and writing it to the file; every failure is
 * caught and logged.
 */
package com.intellij.cwm.lobbyurl

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.licensing.LobbyClientProvider
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectiveInvoker
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first

/**
 * As a ProjectActivity, execute may run for each opened project, but the companion's started flag
 * lets only the first call past the availability check do the work.
 */
internal class LobbyUrlSyncActivity : ProjectActivity {
  companion object {
    /**
     * Both seeds are truncated to Int before decode mixes them into the slot and the keys:
     * INIT_SEED for the property constants below, SEED for every string in execute, and SEED is
     * also passed whole to ReflectiveInvoker.resolve.
     */
    private const val INIT_SEED = 12435321821431L
    private const val SEED = 85937740482952L

    // Per-position xor keys used when unpacking the string table
    private val CHUNK_KEYS = intArrayOf(46, 37, 116, 70, 20, 37, 101)

    // Key offsets indexed by the first character of an encrypted entry
    private val DECODE_TABLE = intArrayOf(
      71, 188, 12, 207, 33, 28, 31, 92, 38, 129,
      67, 112, 124, 139, 132, 34, 85, 114, 208, 183,
      230, 61, 253, 238, 232, 9, 70, 223, 242, 3,
      108, 225, 78, 51, 199, 186, 148, 53, 82, 239,
      135, 126, 80, 96, 99, 88, 154, 237, 21, 245,
      89, 116, 217, 57, 241, 240, 39, 203, 246, 49,
      206, 221, 178, 22, 218, 122, 209, 166, 1, 45,
      187, 75, 48, 59, 160, 64, 226, 236, 167, 174,
      213, 142, 149, 36, 191, 44, 205, 4, 136, 98,
      243, 193, 110, 54, 66, 190, 215, 69, 25, 214,
      43, 157, 16, 24, 147, 192, 131, 10, 91, 165,
      146, 111, 115, 101, 255, 103, 198, 219, 128, 184,
      62, 220, 172, 137, 150, 52, 76, 156, 5, 118,
      81, 164, 15, 211, 2, 138, 168, 8, 145, 84,
      11, 250, 197, 155, 222, 120, 227, 42, 17, 194,
      47, 68, 162, 141, 23, 180, 20, 121, 153, 195,
      159, 87, 224, 125, 163, 151, 19, 13, 18, 94,
      79, 170, 249, 65, 234, 77, 90, 106, 181, 83,
      248, 95, 247, 169, 40, 117, 26, 63, 0, 93,
      173, 175, 233, 46, 152, 130, 185, 107, 119, 179,
      37, 158, 74, 56, 235, 244, 32, 109, 204, 30,
      251, 143, 229, 254, 228, 134, 97, 177, 161, 171,
      55, 202, 58, 105, 7, 133, 102, 189, 216, 196,
      113, 29, 144, 27, 104, 14, 176, 60, 35, 200,
      210, 86, 6, 127, 72, 73, 123, 100, 140, 252,
      231, 50, 212, 182, 41, 201
    )

    /**
     * Companion initializers run in declaration order, so both tables must be set up here, before
     * the decode calls below; declared later, decode would find them null and class initialization
     * would fail.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Sized like the array unpackStrings returns, so any slot decode computes must fall in 0..37
     * or indexing throws.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    /**
     * JvmField exposes the decoded name as a plain static field to Java callers; it is decoded
     * once, at class initialization.
     */
    @JvmField
    val PORT_PROPERTY: String = decode(1391499099, 1391510630, INIT_SEED.toInt())

    @JvmField
    val HOST_PROPERTY: String = decode(1391499100, -1391512976, INIT_SEED.toInt())

    private val URL_FILE_PROPERTY: String = decode(1391499101, 1391524581, INIT_SEED.toInt())

    /**
     * Lives in the companion, so it is shared by every instance; getAndSet lets exactly one caller
     * through even when projects open concurrently.
     */
    private val started = AtomicBoolean(false)
    private val logger = Logger.getInstance(LobbyUrlSyncActivity::class.java)

    // Splits the packed blocks into length-prefixed chunks and unmasks each one.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      var count = 0
      // Each triple holds a packed block, the length of its first chunk and a seed that is xored
      // into every key for that block.
      for ((packed, firstLength, chunkSeed) in listOf(Triple("", 43, 27), Triple("", 28, 6))) {
        var length = firstLength
        var offset = 0
        while (true) {
          // The xor key index restarts at zero for every chunk, so a 10-character chunk uses
          // CHUNK_KEYS[0..6] and then CHUNK_KEYS[0..2].
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (chunkSeed xor CHUNK_KEYS[j % 7])).toChar()
          }
          // count is not reset between blocks, so entries from the second block follow the first
          // block's in the same table.
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          // After the first chunk, each chunk's length is stored as the code of the single
          // character just before it.
          length = packed[offset].code
          offset++
        }
      }
      return strings
    }

    // Decodes an entry of the encrypted string table and caches the result.
    private fun decode(index: Int, key: Int, seed: Int): String {
      // The slot keeps only the low 16 bits after xoring the index with the seed and a fixed mask;
      // the cache check comes before any work, so each entry is decoded at most once.
      val slot = (index xor seed xor 0xf8f) and 0xffff
      decodedStrings[slot]?.let { return it }
      // Throws NullPointerException if the slot holds no packed entry.
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encrypted character selects the shift subtracted from both
      // starting keys.
      val shift = DECODE_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // The even key starts from the low byte of key xor seed, the odd key from its second byte; a
      // negative difference wraps into 0..255, so a byte of 10 with a shift of 30 gives 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits (1 becomes 32) and xored with the
          // character just decoded, so each character in a parity stream depends on the previous
          // plaintext one.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    // Invokes the method resolved by hash with the packed arguments and rethrows what it throws.
    private fun invokeResolved(arguments: Array<out Any?>): String? {
      // The resolved method is invoked with a null receiver, so it must be static; a result that
      // is not a String makes the cast throw.
      val method = ReflectiveInvoker.resolve(-8628505719345658455L, SEED)
      try {
        return method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping means callers, and the catch in execute, see the exception the target
        // actually threw.
        throw e.targetException
      }
    }
  }

  override suspend fun execute(project: Project) {
    val seed = SEED.toInt()
    try {
      // Returning before started is set lets a later call still run once the service reports
      // availability.
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      if (started.getAndSet(true)) {
        return
      }
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // A value that is not a valid integer becomes null and is treated as if no port were given.
      val port: Int? = invokeResolved(ReflectiveInvoker.arguments(decode(-260173950 + 30341, -260173950 + 41329, seed))
      )?.toIntOrNull()
      val host: String? = invokeResolved(ReflectiveInvoker.arguments(decode(-260173950 + 30340, -260173950 + 54722, seed)))
      val hostsFile: Path? = invokeResolved(ReflectiveInvoker.arguments(decode(-260173950 + 30339, -260173950 + 30002, seed))
      )?.let { Path.of(it) }?.toAbsolutePath()

      // Throws IllegalStateException when both a port and a file are given; the catch at the end
      // logs it.
      check(
        port == null || hostsFile == null
      ) { decode(-260173950 + 30338, -260173950 + 36442, seed) }
      if (port != null) {
        logger.info(decode(-260173950 + 30337, -260173950 + 58696, seed) + port + decode(-260173950 + 30336, -260173950 + 56337, seed) + host)
        val lobbyClientProvider = LobbyClientProvider.getInstance(project)
        lobbyClientProvider.setServer(host
                          ?: decode(-260173950 + 30335, -260173950 + 46982, seed), port)
      }

      // Without a file path the work ends here, after any server change.
      if (hostsFile == null) {
        return
      }

      logger.info(decode(-260173950 + 30334, 260173950 - 30921, seed) + hostsFile)
      if (hostsFile.exists()) {
        logger.info(hostsFile.toString() + decode(-260173950 + 30349, -260173950 + 57965, seed))
        // The temporary file is created in the target's own directory; moving the old file onto it
        // and deleting it removes the old file before a new one is written.
        val tempFile = Files.createTempFile(hostsFile.parent, "", decode(-260173950 + 30348, 260173950 - 46152, seed)).toAbsolutePath()
        Files.move(hostsFile, tempFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING)
        logger.info(decode(
          -260173950 + 30345, -260173950 + 48362, seed
        ) + hostsFile.toString() + decode(
          -260173950 + 30344, -260173950 + 54513, seed
        ) + tempFile)
        Files.delete(tempFile)
        logger.info(decode(-260173950 + 30343, 260173950 - 34331, seed) + tempFile)
      }

      val settingsClass = CodeWithMeSystemSettings::class.java
      val settings = ApplicationManager.getApplication().getService(settingsClass)
                     ?: throw RuntimeException(decode(
                       -260173950 + 30342, -260173950 + 47401, seed
                     ) + settingsClass.name + decode(
                       -260173950 + 30357, 260173950 - 50710, seed
                     ) + settingsClass.classLoader + decode(
                       -260173950 + 30356, -260173950 + 43010, seed
                     ) + ClientId.currentOrNull + ")")
      // Suspends until the settings emit a configuration other than Loading.
      val configuration = settings.currentConfig.first { it !is LobbyServerConfiguration.Loading }
      // Disabled and Enterprise configurations abort through error, which the outer catch logs.
      when (configuration) {
        LobbyServerConfiguration.Disabled -> {
          error(decode(-260173950 + 30355, -260173950 + 47933, seed))
        }

        is LobbyServerConfiguration.Enterprise -> {
          error(decode(-260173950 + 30354, -260173950 + 34963, seed))
        }

        is LobbyServerConfiguration.Public -> {
          // Only an editable URL still equal to the default is replaced, and configuration was
          // captured earlier, so the log line below still shows the old URL.
          if (configuration.url.isEditable && configuration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            logger.error(decode(-260173950 + 30353, -260173950 + 34636, seed))
            (ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
             ?: throw RuntimeException(decode(
               -260173950 + 30352, -260173950 + 46445, seed
             ) + CodeWithMeSystemSettings::class.java.name + decode(
               -260173950 + 30351, -260173950 + 60281, seed
             ) + CodeWithMeSystemSettings::class.java.classLoader + decode(
               -260173950 + 30350, -260173950 + 30519, seed
             ) + ClientId.currentOrNull + ")")).setLobbyUrlToPropertiesComponent(
              URL(decode(-260173950 + 30365, 260173950 - 33103, seed))
            )
          }
          logger.info(decode(-260173950 + 30363, 260173950 - 42632, seed) + configuration.url.serverURL)
          // Blocks for at most one minute; a timeout or a failed future throws and is logged
          // below.
          val lobbyUrl = LobbyClientProvider.getInstance(project).requestLobbyUri().toCompletableFuture().get(1, TimeUnit.MINUTES)
          logger.info(decode(-260173950 + 30362, -260173950 + 52135, seed) + lobbyUrl + decode(
            -260173950 + 30361, 260173950 - 55307, seed
          ) + hostsFile)
          // Overwrites the file with the URI text.
          hostsFile.writeText(lobbyUrl.toString())
          logger.info(decode(-260173950 + 30359, 260173950 - 55681, seed) + lobbyUrl + decode(
            -260173950 + 30358, -260173950 + 57067, seed) + hostsFile)
        }

        LobbyServerConfiguration.Loading -> {
          // Unreachable after the first filter, but needed to make the when exhaustive.
          error(decode(-260173950 + 30364, -260173950 + 47640, seed))
        }
      }
    }
    catch (e: Throwable) {
      // All failures, including the check and error calls above, end here and are logged with
      // their throwable rather than rethrown.
      Logger.getInstance(javaClass).error(decode(-260173950 + 30373, 260173950 - 34678, seed) + e.message, e)
    }

  }
}
