/*
 * Checks that the application's LicenseChecker rejects a made-up entry, then empties the shared
 * LicenseEntries list so later code starts with no entries.
 */
package com.intellij.cwm.licensing

import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class LicenseCheckerTest {
  @Test
  fun `a forged licence entry is refused`() {
    LicenseEntries.setEntries(listOf("forged-entry"))
    try {
      val checker = ApplicationManager.getApplication().getService(LicenseChecker::class.java)
      assertFalse(checker.verifySignature())
    }
    finally {
      LicenseEntries.setEntries(emptyList())
    }
  }
}
