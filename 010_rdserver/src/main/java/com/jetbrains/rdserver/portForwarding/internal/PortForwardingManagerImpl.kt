/*
 * Keeps the list of forwarded ports for this service and lets subclasses add direct ports, or
 * reverse ports that users must first confirm. Creation runs on the event dispatch thread,
 * requires the portForwardingEnabled property to be true, and checks the new port against a
 * snapshot of the existing list through ForwardedPortValidator. Only ports that pass are appended
 * to the observable list and returned as Success. Removal marks a port invalid before taking it
 * out of the list. Log and error texts come from a companion-level string table that is decoded
 * and cached on first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Subclasses create ports through the protected createDirectPort and createReversePort methods,
 * while removal and lookup are public overrides of PortForwardingManager.
 */
internal abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    // Per-position masks applied to every packed string chunk
    private val CHUNK_MASKS = intArrayOf(91, 121, 106, 38, 65, 71, 119)

    // Substitution table that derives the per-string shift from its first character
    private val SUBSTITUTION = intArrayOf(
      27, 129, 155, 24, 79, 130, 2, 199, 190, 84,
      65, 249, 243, 197, 21, 10, 236, 248, 182, 51,
      133, 195, 234, 126, 251, 232, 56, 254, 223, 6,
      150, 147, 107, 225, 238, 43, 154, 38, 220, 161,
      89, 9, 105, 252, 93, 29, 175, 163, 123, 230,
      108, 185, 136, 201, 209, 153, 7, 73, 174, 122,
      28, 159, 215, 205, 226, 253, 57, 71, 132, 114,
      240, 13, 53, 135, 151, 188, 208, 80, 247, 221,
      211, 172, 82, 92, 207, 193, 4, 87, 191, 78,
      146, 23, 128, 242, 244, 179, 170, 173, 212, 121,
      216, 17, 90, 148, 109, 171, 67, 198, 144, 140,
      217, 180, 102, 142, 36, 60, 59, 124, 228, 231,
      46, 229, 112, 239, 94, 58, 203, 101, 44, 143,
      160, 68, 227, 222, 152, 119, 103, 110, 194, 91,
      76, 48, 55, 118, 169, 3, 1, 18, 156, 47,
      187, 62, 104, 77, 49, 75, 25, 162, 120, 96,
      117, 137, 164, 30, 52, 63, 206, 35, 40, 95,
      177, 45, 33, 34, 106, 183, 83, 237, 184, 245,
      186, 20, 50, 214, 157, 235, 125, 61, 41, 98,
      246, 81, 219, 11, 134, 100, 72, 12, 224, 145,
      139, 250, 64, 202, 176, 116, 16, 19, 5, 178,
      192, 85, 166, 111, 42, 241, 255, 149, 158, 8,
      70, 204, 99, 14, 138, 32, 210, 115, 200, 113,
      86, 165, 196, 37, 0, 26, 141, 88, 15, 189,
      97, 213, 31, 127, 181, 218, 22, 69, 74, 167,
      39, 233, 54, 168, 66, 131,
    )

    /**
     * Built once, when the companion initializes. Entries are read by slot in decryptString, and
     * its 36 entries line up one-to-one with decryptedStrings.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Starts with every entry null. A slot is filled the first time decryptString asks for it, and
     * later calls return that same cached instance.
     */
    private val decryptedStrings = arrayOfNulls<String>(36)
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Splits each packed blob into length-prefixed chunks and unmasks every chunk
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(36)
      var count = 0
      // Each triple holds a packed blob, the length of its first chunk, and the mask for all of
      // that blob's chunks. The count keeps running across both blobs, so their strings fill one
      // array in order.
      for ((packed, firstLength, mask) in listOf(Triple("", 6, 66), Triple("", 47, 26))) {
        var chunkLength = firstLength
        var offset = 0
        while (true) {
          strings[count++] = unmask(packed.substring(offset, offset + chunkLength), mask)
          offset += chunkLength
          if (offset >= packed.length) break
          // After each chunk, the character at the current offset gives the next chunk's length
          // and is then skipped. For example, with a first length of 6, the first chunk is 0 until
          // 6, the character at 6 gives length n, and the next chunk is 7 until 7 + n.
          chunkLength = packed[offset].code
          offset++
        }
      }
      return strings
    }

    /**
     * Each character is XORed with mask XOR CHUNK_MASKS[i % 7], so the per-position mask repeats
     * every seven characters. Because XOR undoes itself, applying the same masks again gives back
     * the input.
     */
    private fun unmask(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (mask xor CHUNK_MASKS[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    // Decodes a stored string lazily and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is index XOR key XOR 0x729a, cut to 16 bits. It must fall inside the 36-entry
      // arrays, or the array access throws.
      val slot = (index xor key xor 0x729a) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first stored character's low byte chooses the shift, and that same shift is
        // subtracted from both starting keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        // The low byte of seed XOR key starts the even-position key and the next byte starts the
        // odd one. Each difference lies between -255 and 255, so adding 256 once brings it into 0
        // to 255. For example, a low byte of 10 with a shift of 27 gives -17, which becomes 239.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys. After a character is decoded, its key
        // is rotated right by 3 within 8 bits and XORed with the decoded character. Each output
        // therefore depends on the previous character of the same parity, so decoding must go
        // strictly left to right.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Changed only by the add and remove calls in this class. Outside code sees it read-only through
   * forwardedPorts, and its observers are told about each change.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
  /**
   * Starts false. Both create methods refuse to run until it is set to true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    // The Long literal is cut to its low 32 bits. Every decryptString call in this method uses the
    // result as its key.
    val stringKey = 60468547919526L.toInt()
    // The thread check runs first, then the enabled check, then validation. A failure at any step
    // means nothing is added.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val newForwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator sees a copy of the current list. A non-null result is an error that is
    // returned as it is, and the new port is dropped.
    val validationResult = ForwardedPortValidator.validatePort(
      forwardedPorts.toList(),
      newForwardedPort
    )
    if (validationResult != null) {
      return validationResult
    }
    // The class name and moniker are used only in the log message below.
    val simpleName = newForwardedPort.configuration::class.java.simpleName
    val moniker = getMoniker(configuration)
    logger.info(decryptString(-296611410 - 9587, -296611410 + -(-30718).toChar().code, stringKey) + portNumber +
                decryptString(-296611410 - 9594, -296611410 + -(-28973).toChar().code, stringKey) + simpleName +
                decryptString(-296611410 - 9593, 296611410 + 23753, stringKey) + moniker +
                decryptString(-296611410 - 9592, -296611410 - 12929, stringKey) + labels)
    // The port is appended only after validation passes, so list observers see only accepted
    // ports.
    mutableForwardedPortsList.add(newForwardedPort)
    logger.info("${decryptString(-296611410 - 9591, 296611410 + 29185, stringKey)}${portNumber}")
    return PortForwardingResult.Success(newForwardedPort)
  }

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Turns the result-based API into exceptions for callers of the older signature.
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port
      else -> {
        // Every result that is not Success is treated as an Error here. If some other subtype
        // turned up, this cast would throw.
        result as PortForwardingResult.Error
        if (result is PortForwardingResult.PortAlreadyForwarded) {
          // For a per-client reversed configuration the conflict is searched among frontend ports,
          // otherwise among backend ports. Calling single() throws unless exactly one port
          // matches.
          val alreadyForwardedPorts = if (isPerClientReversedForwardedPort(configuration)) {
            ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
          }
          else {
            ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
          }
          throw PortAlreadyForwardedException(result.message, alreadyForwardedPorts.single())
        }
        else {
          // Any other error becomes an IllegalStateException that carries the result's message.
          error(result.message)
        }
      }
    }
  }

  /**
   * Follows createDirectPort but suspends to ask users for confirmation. A declined port is never
   * added, and nothing is logged before the add.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    val stringKey = 28112639520624L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val newForwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    val validationResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), newForwardedPort)
    if (validationResult != null) {
      return validationResult
    }
    // Asked only after validation passes, so users are never prompted for a port that would be
    // rejected anyway.
    if (!isForwardingConfirmed(portNumber)) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(newForwardedPort)
    logger.info("${decryptString(2078508060 + (-26165).toChar().code, 2078508060 + (-9376).toChar().code, stringKey)}${portNumber}")

    return PortForwardingResult.Success(newForwardedPort)
  }

  override fun isPortForwardingEnabled() = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 29111818609424L.toInt()
    val contains = mutableForwardedPortsList.contains(port)
    if (contains) {
      logger.info("${decryptString(530309220 - (-12599).toChar().code, 530309220 - (-27298).toChar().code, stringKey)}${port.targetPortNumber}")
      (port as ForwardedPortImpl).setValid(false)
      return mutableForwardedPortsList.remove(port)
    }
    else {
      // A port that is not in the list gets the same info log line plus a debug line, and the list
      // stays unchanged.
      logger.info("${decryptString(530309220 - (-12599).toChar().code, 530309220 - (-27298).toChar().code, stringKey)}${port.targetPortNumber}")
      logger.debug {
        decryptString(530309220 - (-12596).toChar().code, 530309220 - (-29617).toChar().code, stringKey) + port.targetPortNumber +
        decryptString(530309220 - (-12597).toChar().code, -530309220 - -(-26327).toChar().code, stringKey)
      }
      return false
    }
  }

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Returns only DIRECT ports whose target number equals the given host port.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Returns a new list, so later changes to the forwarded ports do not show up in it.
    return forwardedPorts.filter { port -> port.labels.contains(label) }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // A snapshot copy that callers may keep after the list changes.
    return forwardedPorts.toList()
  }

  private fun assertPortForwardingEnabled() {
    val stringKey = 93390776717804L.toInt()
    // require throws IllegalArgumentException when forwarding is disabled.
    require(isPortForwardingEnabled()) { decryptString(1007797230 + 24437, 1007797230 + (-19273).toChar().code, stringKey) }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    val stringKey = 113647369001972L.toInt()
    // The value is used only for logging. Configurations other than UrlExposure and TcpForwarding
    // end in IllegalStateException.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> {
        configuration.exposedUrl
      }
      is PortConfiguration.TcpForwarding -> {
        configuration.type.toString()
      }
      else -> error(decryptString(-1760532240 + -(-136).toChar().code, -1760663310 - -(-7856).toChar().code, stringKey) + configuration::class.java)
    }
  }

  /**
   * First checks that the target number lies in PortForwardingConfiguration.validPortsRange, then
   * applies per-configuration rules. A global port checked with isPerClient true matches no branch
   * and errors. The same happens to a per-client TCP configuration checked with isPerClient false,
   * unless it counts as exposed.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 5743921106163L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val firstPort = validPortsRange.first
    val lastPort = validPortsRange.last
    check(port.targetPortNumber in firstPort..lastPort) {
      decryptString(1549902750 - (-23264).toChar().code, 1549771680 + (-3530).toChar().code, stringKey) + port.targetPortNumber +
      decryptString(1549902750 - (-23251).toChar().code, -1549902750 - -(-9403).toChar().code, stringKey)
    }

    val portConfiguration = port.configuration
    when {
      isGlobalForwardedPort(portConfiguration) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      // Per-client configurations must also have a preferred port number inside the valid range.
      portConfiguration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(portConfiguration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      portConfiguration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(portConfiguration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      // Exposed ports skip the already-forwarded check.
      isExposedPort(portConfiguration) -> {}
      else -> {
        error(decryptString(1549902750 - (-23250).toChar().code, -1549902750 - -(-16705).toChar().code, stringKey) + portConfiguration::class.java.name)
      }
    }
  }

  private fun assertPortNumber(portNumber: Int) {
    val stringKey = 69371757491973L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val startPort = validPortsRange.first
    val lastPort = validPortsRange.last
    // check throws IllegalStateException, and its message includes the rejected number.
    check(portNumber in startPort..lastPort) { "${decryptString(-554295030 - 7045, -554295030 - -22730, stringKey)}$portNumber" }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val stringKey = 15880482364964L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val startPort = validPortsRange.first
    val lastPort = validPortsRange.last
    // Same range test as assertPortNumber, except the message includes both the valid range and
    // the rejected number.
    check(portNumber in startPort..lastPort) {
      "${decryptString(1988331900 - (-25385).toChar().code, 1988331900 - (-7235).toChar().code, stringKey)}${PortForwardingConfiguration.validPortsRange}" +
      "${decryptString(1988331900 - (-25382).toChar().code, -1988331900 - -(-26699).toChar().code, stringKey)}${portNumber}"
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 5410002249169L.toInt()
    // Only backend ports count as conflicts here. When there are several, the exception reports
    // the first of them.
    val sameBackendPorts =
      ForwardedPortsFilter.filterBackendForwardedPorts(
        forwardedPorts,
        portNumber
      )
    if (sameBackendPorts.isNotEmpty()) {
      throw PortAlreadyForwardedException(
        decryptString(-1656593730 - -(-2920).toChar().code, 1656462660 + (-5607).toChar().code, stringKey) + portNumber +
        decryptString(-1656593730 - -(-2921).toChar().code, 1656462660 + (-3761).toChar().code, stringKey),
        sameBackendPorts.first()
      )
    }
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 44522455820710L.toInt()
    // Confirmation needs a controller session, so without one this throws IllegalStateException
    // instead of returning false.
    val sessionOrNull = application.getControllerSessionOrNull()
    if (sessionOrNull == null) {
      error("${decryptString(824823510 - 13235, 824823510 + 2749, stringKey)}${portNumber}")
    }
    val portForwardingModel = sessionOrNull.protocol.portForwardingModel
    // Suspends until the session's protocol model answers for this port number. The answer is
    // logged and then returned unchanged.
    val isConfirmed = portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decryptString(824823510 - 13242, 824823510 - 15035, stringKey) + portNumber +
                decryptString(824823510 - 13241, 824823510 + 7578, stringKey) + isConfirmed)
    return isConfirmed
  }
}
