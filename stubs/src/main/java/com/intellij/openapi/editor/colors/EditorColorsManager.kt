// Stand-in for the host platform's colour schemes manager: keeps the global scheme (an application service).
package com.intellij.openapi.editor.colors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.markup.TextAttributes

open class EditorColorsManager {
  /** The global scheme: attributes by key, as set. */
  open val globalScheme: EditorColorsScheme = MapColorsScheme("Default")

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> =
      com.intellij.util.messages.Topic("global colour scheme changes", EditorColorsListener::class.java)

    @JvmStatic fun getInstance(): EditorColorsManager = ApplicationManager.getApplication().getService(EditorColorsManager::class.java)
  }
}

class MapColorsScheme(private val name: String) : EditorColorsScheme {
  override val fontPreferences: FontPreferences = FontPreferences()
  private val attributes = LinkedHashMap<TextAttributesKey, TextAttributes>()
  override fun getName(): String = name
  /**
   * Gives null for a key this scheme holds no attributes for, consulting no parent scheme or
   * fallback key, unlike the platform's schemes, which resolve a key's fallback attributes.
   */
  override fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]
  override fun getAttributesKeys(): Collection<TextAttributesKey> = attributes.keys.toList()
  fun setAttributes(key: TextAttributesKey, value: TextAttributes) { attributes[key] = value }
}

/** Keys of the code insight styles. */
object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("HYPERLINK_ATTRIBUTES")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
  @JvmField val ERRORS_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("ERRORS_ATTRIBUTES")
  @JvmField val WARNINGS_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("WARNING_ATTRIBUTES")
}
