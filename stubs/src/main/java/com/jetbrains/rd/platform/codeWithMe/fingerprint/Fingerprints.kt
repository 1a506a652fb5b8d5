// Stand-in for the host platform's session fingerprints: a fingerprint names one client-host session; they are
// kept as a JSON array of {"fingerprint", "timestamp"} objects in a sessions file.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

open class Fingerprint(val fingerprint: String, val timestamp: Long)

class ClientFingerprint(fingerprint: String, timestamp: Long) : Fingerprint(fingerprint, timestamp) {
  companion object {
    /** The fingerprint of a session with the host at [uri], made by a client of [clientVersion]. */
    @JvmStatic fun from(uri: URI, clientVersion: String): ClientFingerprint {
      val digest = MessageDigest.getInstance("SHA-256").digest("$uri|$clientVersion".toByteArray())
      return ClientFingerprint(digest.joinToString("") { "%02x".format(it) }, System.currentTimeMillis())
    }
  }
}

class FingerprintJsonManager {
  /** The host's sessions file. */
  val projectFingerprintFilePath: Path get() = PathManager.getSystemDir().resolve(SESSIONS_JSON)

  /** The sessions file of this process's log folder. */
  val sessionFingerprintFilePath: Path get() = PathManager.getLogDir().resolve(SESSIONS_JSON)

  /** The fingerprints kept in [path]; with [createIfMissing] an empty file is made when there is none. */
  fun getFingerprints(path: Path, createIfMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(path)) {
      if (createIfMissing) write(path, emptyList())
      return emptyList()
    }
    return (Json.parseToJsonElement(Files.readString(path)) as JsonArray).map {
      val o = it.jsonObject
      Fingerprint(o.getValue("fingerprint").jsonPrimitive.content, o.getValue("timestamp").jsonPrimitive.long)
    }
  }

  fun writeSessionFingerprint(fingerprint: Fingerprint) {
    val path = sessionFingerprintFilePath
    write(path, getFingerprints(path, false) + fingerprint)
  }

  private fun write(path: Path, fingerprints: List<Fingerprint>) {
    Files.createDirectories(path.parent)
    val json = JsonArray(fingerprints.map {
      JsonObject(mapOf("fingerprint" to JsonPrimitive(it.fingerprint), "timestamp" to JsonPrimitive(it.timestamp)))
    })
    Files.writeString(path, json.toString())
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
