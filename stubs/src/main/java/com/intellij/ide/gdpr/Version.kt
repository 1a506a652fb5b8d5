// Stand-in for the host platform's agreement document version (com.intellij.ide.gdpr.Version).
package com.intellij.ide.gdpr

class Version(val major: Int, val minor: Int, val locale: String = "") : Comparable<Version> {
  /** Whether this is the placeholder for a version not known (0.0). */
  val isUnknown: Boolean get() = major == 0 && minor == 0

  override fun compareTo(other: Version): Int = compareValuesBy(this, other, { it.major }, { it.minor })
  override fun equals(other: Any?): Boolean = other is Version && other.major == major && other.minor == minor && other.locale == locale
  override fun hashCode(): Int = (major * 31 + minor) * 31 + locale.hashCode()
  override fun toString(): String = if (locale.isEmpty()) "$major.$minor" else "$major.$minor-$locale"

  companion object {
    @JvmStatic fun fromString(text: String): Version {
      val numbers = text.substringBefore('-').split('.')
      return Version(numbers[0].toInt(), numbers.getOrNull(1)?.toInt() ?: 0, text.substringAfter('-', ""))
    }
  }
}
