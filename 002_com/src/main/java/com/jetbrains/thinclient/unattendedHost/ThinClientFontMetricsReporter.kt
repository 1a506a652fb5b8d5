/*
 * Measures per-character advances of the UI, editor and monospaced fonts with JetBrains Runtime
 * font metrics and publishes them on a remote control session. initialize fills the monitor scale
 * list first. It then recomputes the full set whenever displays, look and feel, editor colors or
 * two registry values change, and stores that set in textRenderingProperties.
 * onMisSizedTextRendering collects keys for text drawn with unmeasured parameters and batches them
 * into one later Swing event. In that event sendMetricsIfNotYet captures and fires only the keys
 * not already in sentMetricsKeys. Literal texts come from a table in the companion object that is
 * decoded on first use.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // java.desktop's graphics environment
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

/**
 * Holds two key sets shared by the full path and the on-demand path, plus a scale list that drives
 * full recomputation.
 */
internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Obtained once; captureMetrics uses it both for the metrics object and for each code point
  // width.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  // The cast requires the local environment to be the JDK's Sun implementation; its screen devices
  // feed the scale list.
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment

  // Starts empty, and the nested captureMetrics loops over this list, so a capture made before the
  // first updateMonitorScales yields no entries.
  private val monitorScales = Property<List<Double>>(emptyList())

  // Keys the remote side already has. It is replaced on every full update and extended by each
  // on-demand capture, which is how repeated keys are skipped.
  private val sentMetricsKeys = LinkedHashSet<FontMetricsKey>()
  // Keys waiting for the queued invokeLater batch; an empty set means no batch is queued.
  private val scheduledMetricsKeys = LinkedHashSet<FontMetricsKey>()

  private fun updateMonitorScales() {
    // Takes the horizontal scale of each screen's default transform, drops duplicates and sorts,
    // e.g. screens at 2.0, 1.0 and 1.0 give [1.0, 2.0]; assigning the value notifies the
    // property's subscribers.
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  // Scales by 1.1 and rounds to a whole size, e.g. 13 gives 14.3 and then 14, and 12 gives 13.2
  // and then 13.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float = (1.1f * baseUiFontSize).roundToInt().toFloat()

  // Pairs of size and AWT style; for a base size of 13 this yields (14, plain), (13, bold), (13,
  // plain), (12, plain), (11, plain) and (9, plain).
  private fun typicallyUsedFontVariants(baseUiFontSize: Float) = listOf<Pair<Float, Int>>(
    // ai panel default message text font
    aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
    // bold text at the base size
    baseUiFontSize to Font.BOLD,
    // plain text at the base size
    baseUiFontSize to Font.PLAIN,
    // plain text at smaller sizes
    baseUiFontSize - 1 to Font.PLAIN,
    baseUiFontSize - 2 to Font.PLAIN,
    baseUiFontSize - 4 to Font.PLAIN,
  )

  // Builds one entry. The key records type, style, size, horizontal scale and both hints in the
  // session's representation. The value holds widths for code points 0 to 127 plus one CJK width
  // and one Hangul width.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    // Transform and hints together define the render context, so the same font at another scale or
    // hint gives different widths.
    val fontRenderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val javaFontMetrics = fontMetricsAccessor.getMetrics(font, fontRenderContext)
    // 128 advances, one per ASCII code point, in code point order.
    val asciiAdvances = (0..127).map { fontMetricsAccessor.codePointWidth(javaFontMetrics, it) }.toFloatArray()

    // One CJK ideograph and one Hangul syllable are measured with the fallback-aware font for the editor
    val fontWithFallback = if (fontType == FontType.Editor) {
      // The fallback-aware font lets editor measurements cover characters the editor font may
      // lack; UI and monospaced fonts are measured as they are.
      UIUtil.getFontWithFallback(font)
    }
    else {
      font
    }
    val javaFallbackFontMetrics = fontMetricsAccessor.getMetrics(fontWithFallback, fontRenderContext)
    // U+4E00 is the first CJK unified ideograph and U+AC00 the first Hangul syllable; one sample
    // width each is all the entry carries for these scripts.
    val oneCjkCharAdvance = fontMetricsAccessor.codePointWidth(javaFallbackFontMetrics, 0x4E00)
    val oneHangulCharAdvance = fontMetricsAccessor.codePointWidth(javaFallbackFontMetrics, 0xAC00)

    return FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetricsHint.fractionalMetricsEnabled(),
      ), CharacterAdvances(
        asciiAdvances, oneCjkCharAdvance, oneHangulCharAdvance
      )
    )
  }

  // Reads the current UI and editor hints and the scales once and logs them, then measures the
  // three font kinds. Each kind contributes entries only when its font matches an expected decoded
  // name; otherwise it adds only a log line.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // toInt() keeps only the low 32 bits of the literal; the same key is passed to every
    // decryptString call in this method.
    val stringKey = 75014019049499L.toInt()
    val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFMHint = UISettings.editorFractionalMetricsHint

    // Snapshot taken once so that every capture in this call uses the same scales.
    val monitorScalesNow = monitorScales.value

    logger.info(
      decryptString(-1879749238, 1879748881, stringKey) + uiAAHint.textAntiAliasingHintToLx() +
      decryptString(-1879749235, -1879739594, stringKey) + uiFMHint.fractionalMetricsEnabled() +
      decryptString(-1879749236, -1879756487, stringKey) + editorAAHint.textAntiAliasingHintToLx() +
      decryptString(-1879749233, -1879769067, stringKey) + editorFMHint.fractionalMetricsEnabled() +
      decryptString(-1879749234, -1879764726, stringKey) + monitorScalesNow
    )

    // Local overload that captures one font at every monitor scale, with the hint combinations its
    // type needs, and returns all the entries.
    fun captureMetrics(
      fontType: FontType,
      font: Font,
      fontStyle: Int,
      fontSize: Float,
    ): List<FontMetrics> = ArrayList<FontMetrics>().apply {
      for (monitorScale in monitorScalesNow) {
        val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)

        val antialiasingHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
        val fractionalMetricsHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint

        add(captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasingHint, fractionalMetricsHint))

        // extra combinations of UI and editor hints, captured only when those hints differ
        if (fontType != FontType.Monospaced && editorFMHint != uiFMHint || fontType == FontType.Editor && editorAAHint != uiAAHint) {
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint,
                             if (fontType == FontType.Editor) uiFMHint else editorFMHint))
        }

        // An editor font whose two hints both differ gets a third entry, UI antialiasing with
        // editor fractional metrics; at scales [1.0, 2.0] that makes six entries per editor font
        // and style.
        if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint, editorFMHint))
        }
      }
    }

    // The UI font from UIManager under a decoded key; its size is the base for the variants and is
    // also added to the editor sizes.
    val uiFallbackFont = UIManager.getFont(decryptString(-1879749247, -1879749291, stringKey))
    val uiFallbackFontSize = uiFallbackFont.size2D
    val uiFontMetrics = if (uiFallbackFont.name == decryptString(-1879749248, 1879744290, stringKey)) {
      typicallyUsedFontVariants(uiFallbackFontSize).flatMap { (fontSize, fontStyle) ->
        val font = uiFallbackFont.deriveFont(fontStyle, fontSize)
        captureMetrics(FontType.UI, font, fontStyle, fontSize)
      }.also {
        logger.info(decryptString(-1879749245, 1879757467, stringKey) + uiFallbackFont.name +
                    decryptString(-1879749246, 1879742683, stringKey) + it.map { entry -> entry.key.fontSize }.distinct())
      }
    }
    else {
      logger.info(decryptString(-1879749243, -1879741577, stringKey))
      emptyList()
    }

    // Editor font settings come from the global color scheme's font preferences.
    val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontFamily = editorFontPreferences.fontFamily
    val editorFontMetrics = if (editorFontFamily == decryptString(-1879749242, 1879737895, stringKey)) {
      // A set drops equal sizes, e.g. editor size 13 and UI size 13 give {13.0, 14.0}.
      val editorFontSizes = setOf(
        editorFontPreferences.getSize2D(editorFontFamily),
        uiFallbackFontSize,
        aiPanelDefaultFontSize(uiFallbackFontSize) // to have the font metrics of message contents in the AI panel
      )
      val regularSubFamily = editorFontPreferences.regularSubFamily
      val boldSubFamily = editorFontPreferences.boldSubFamily

      // Styles 0..3 cover plain, bold, italic and bold italic, so each size yields four fonts
      // built from the family and its regular and bold subfamilies.
      editorFontSizes.flatMap { fontSize ->
        (Font.PLAIN..(Font.BOLD or Font.ITALIC)).flatMap { fontStyle ->
          val font = FontFamilyService.getFont(editorFontFamily, regularSubFamily, boldSubFamily, fontStyle, fontSize)
          captureMetrics(FontType.Editor, font, fontStyle, fontSize)
        }
      }.also {
        logger.info(decryptString(-1879749224, 1879762680, stringKey) + editorFontFamily +
                    decryptString(-1879749221, 1879754865, stringKey) + editorFontSizes)
      }
    }
    else {
      logger.info(decryptString(-1879749222, -1879767824, stringKey))
      emptyList()
    }

    val monoFont = UIManager.getFont(decryptString(-1879749219, -1879746273, stringKey))
    val monoFontSize = monoFont.size2D
    // The monospaced font is measured only in its own plain style and size.
    val monoFontMetrics = if (monoFont.name == decryptString(-1879749220, 1879765151, stringKey)) {
      captureMetrics(FontType.Monospaced, monoFont, Font.PLAIN, monoFontSize).also {
        logger.info(decryptString(-1879749217, -1879758177, stringKey) + monoFontSize)
      }
    }
    else {
      logger.info(decryptString(-1879749218, 1879748967, stringKey))
      emptyList()
    }

    // The entry list is ordered UI, then editor, then monospaced.
    return RemoteTextRenderingProperties(
      uiAAHint.textAntiAliasingHintToLx(),
      uiFMHint.fractionalMetricsEnabled(),
      editorAAHint.textAntiAliasingHintToLx(),
      editorFMHint.fractionalMetricsEnabled(),
      uiFontMetrics + editorFontMetrics + monoFontMetrics
    )
  }

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 45355732392078L.toInt()
    // Ends with the lifetime, which removes the bus connection and both registry listeners with
    // it.
    val disposable = lifetime.createNestedDisposable()

    lifetime.addDisplayChangeListener {
      // Display changes are moved onto the UI thread before the screens are rescanned.
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }
    // Scales are filled before the subscription below, so computations triggered from it see the
    // real screens instead of the empty initial list.
    updateMonitorScales()

    // Runs only when a registry flag that defaults to false is on. It publishes a fresh full set
    // and makes sentMetricsKeys exactly that set's keys, so keys sent earlier on demand can be
    // captured again.
    fun updateFontMetrics() {
      if (Registry.`is`(decryptString(-1851371080, 1851381636, 98537583309824L.toInt()), false)) {
        val properties = getTextRenderingProperties()
        session.textRenderingProperties.set(properties)
        sentMetricsKeys.clear()
        for (metrics in properties.fontMetrics) {
          sentMetricsKeys += metrics.key
        }
      }
    }

    // Every change of the scale list reruns the full capture.
    monitorScales.advise(lifetime) { updateFontMetrics() }

    ApplicationManager.getApplication().messageBus.connect(disposable).apply {
      subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })
    }

    // Both registry listeners push the recomputation onto the UI thread.
    Registry.get(decryptString(877755648, 877739609, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, disposable)
    Registry.get(decryptString(877755649, -877727852, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, disposable)
  }

  // Builds a key from the graphics' font, device scale and current hints, i.e. the exact
  // parameters used to draw. It does nothing unless a registry flag is on or when the family is
  // none of the three expected names.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 11899481406259L.toInt()
    if (!Registry.`is`(decryptString(-1872978242, -1872972104, stringKey), false)) {
      return
    }
    val font = g.font
    val fontType = when (font.family) {
      decryptString(-1872978303, -1872968519, stringKey) -> FontType.UI
      decryptString(-1872978301, -1872973142, stringKey) -> FontType.Editor
      decryptString(-1872978304, 1872977286, stringKey) -> FontType.Monospaced
      else -> return
    }
    val fontMetricsKey = FontMetricsKey(
      fontType,
      font.style,
      font.size2D,
      g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled(),
    )
    // Only the first key of a batch queues the Swing event; later keys join the same set.
    if (scheduledMetricsKeys.isEmpty()) {
      // no generation waiting, scheduling a new one
      if (scheduledMetricsKeys.add(fontMetricsKey)) {
        // The runnable reads the same live set, so keys added before it runs are included, and
        // clearing it afterwards lets the next key queue a new event.
        SwingUtilities.invokeLater {
          sendMetricsIfNotYet(session, scheduledMetricsKeys)
          scheduledMetricsKeys.clear()
        }
      }
    } else {
      // there are already other keys scheduled, just adding to the set
      scheduledMetricsKeys.add(fontMetricsKey)
    }
  }

  // Captures metrics only for keys not already sent and fires them as one list.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 73481756926752L.toInt()
    val newFontMetrics = ArrayList<FontMetrics>().apply {
      for (key in keys) {
        // add returns false for a key already sent, and that key is then only logged at debug
        // level.
        if (sentMetricsKeys.add(key)) {
          val font = when (key.fontType) {
            FontType.UI -> UIManager.getFont(decryptString(-838547817, 838551458, stringKey)).deriveFont(key.style, key.fontSize)
            FontType.Editor -> {
              val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
              // The family is a fixed decoded value, not the family from the preferences; only the
              // subfamilies come from the scheme.
              FontFamilyService.getFont(decryptString(-838547824, -838538567, stringKey), fontPreferences.regularSubFamily,
                                        fontPreferences.boldSubFamily, key.style, key.fontSize)
            }
            FontType.Monospaced -> UIManager.getFont(decryptString(-838547820, -838549856, stringKey)).deriveFont(key.style, key.fontSize)
          }
          // The key stores one scale, used for both axes.
          val transform = key.monitorScale.toDouble().let { AffineTransform.getScaleInstance(it, it) }
          // Hints are converted back from the key's form to AWT values so the render context
          // matches the one that drew the text.
          add(captureMetrics(key.fontType, font, key.style, key.fontSize, transform, key.antiAliasing.toAwtHint(), key.fractionalMetrics.fractionalMetricsAwtHint()))
          logger.info(decryptString(-838547819, -838546738, stringKey) + key)
        }
        else {
          logger.debug { decryptString(-838547814, -838558446, stringKey) + key + decryptString(-838547813, 838544298, stringKey) }
        }
      }
    }
    // Nothing is fired when every key was already sent.
    if (newFontMetrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(newFontMetrics)
    }
  }

  companion object {
    /**
     * Seven masks applied by character position modulo 7, each combined with the mask given to the
     * call.
     */
    private val CHUNK_MASKS = intArrayOf(29, 68, 80, 66, 109, 65, 72)

    /**
     * 256 entries, so any low byte of a string's first character indexes it.
     */
    private val KEY_OFFSETS = intArrayOf(
      62, 1, 217, 110, 174, 35, 58, 176, 7, 250,
      103, 179, 146, 75, 152, 87, 14, 39, 19, 100,
      200, 43, 171, 136, 229, 196, 184, 78, 0, 149,
      169, 185, 89, 236, 206, 68, 213, 125, 107, 173,
      94, 42, 181, 193, 252, 119, 234, 74, 47, 16,
      191, 246, 209, 255, 37, 224, 15, 137, 76, 115,
      4, 128, 175, 221, 168, 140, 55, 159, 241, 113,
      225, 6, 70, 208, 133, 164, 142, 197, 82, 195,
      96, 219, 57, 151, 183, 26, 212, 210, 156, 106,
      36, 18, 108, 118, 88, 45, 127, 180, 215, 231,
      144, 190, 162, 49, 13, 25, 218, 91, 61, 73,
      34, 80, 123, 170, 60, 69, 240, 163, 199, 223,
      65, 207, 83, 90, 9, 131, 244, 81, 23, 192,
      99, 211, 48, 92, 10, 194, 59, 214, 109, 98,
      251, 44, 93, 189, 177, 101, 135, 230, 56, 201,
      122, 165, 226, 253, 228, 124, 202, 154, 167, 172,
      17, 198, 53, 161, 227, 105, 120, 41, 22, 46,
      130, 50, 85, 95, 153, 24, 31, 157, 204, 30,
      155, 64, 139, 72, 232, 166, 141, 12, 114, 20,
      158, 220, 11, 28, 104, 249, 121, 247, 29, 248,
      8, 145, 245, 178, 116, 239, 67, 40, 51, 117,
      134, 52, 33, 66, 160, 186, 238, 38, 126, 242,
      143, 2, 222, 233, 138, 203, 54, 27, 187, 77,
      205, 132, 84, 147, 254, 237, 243, 150, 148, 112,
      111, 188, 63, 21, 3, 129, 86, 235, 102, 79,
      97, 32, 5, 71, 216, 182,
    )

    /**
     * 45 slots each; decodedStrings caches the decoded value for the same slot.
     */
    private val encodedStrings = arrayOfNulls<String>(45)
    private val decodedStrings = arrayOfNulls<String>(45)

    /**
     * The second pass continues filling from the slot the first pass returned, with its own
     * first-chunk length and mask.
     */
    init {
      val count = unpackStrings("", 'F'.code, 17, 0)
      unpackStrings("", 2, 63, count)
    }

    // Splits length-prefixed chunks of the data into encodedStrings starting at the given slot; returns the next free slot
    private fun unpackStrings(data: String, firstLength: Int, mask: Int, start: Int): Int {
      var slot = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // E.g. with mask 17, position 0 uses 17 xor 29 = 12.
          chars[j] = (chars[j].code xor (mask xor CHUNK_MASKS[j % 7])).toChar()
        }
        encodedStrings[slot++] = String(chars).intern()
        offset += length
        // Stops once the chunks reach the end of the data.
        if (offset >= data.length) {
          return slot
        }
        // The character right after a chunk gives the next chunk's length by its code.
        length = data[offset].code
        offset++
      }
    }

    // Decodes the string selected by index and key on first use and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index, key and a fixed constant, limited to 16 bits; it must land
      // within the 45 entries.
      val slot = (index xor key xor 0x2592) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The offset is chosen by the low byte of the first encoded character, read before that
        // character is decoded.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even key is the low byte of seed xor key minus the offset, wrapped into 0..255, e.g.
        // 10 - 62 = -52 becomes 204. The odd key uses the second byte the same way.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 bits within one byte and mixed
            // with the decoded character, so each value depends on all earlier characters of the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
