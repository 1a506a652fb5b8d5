/*
 * Checks that ConnectionInfo2 and SessionConfig come back equal after a JSON encode and decode,
 * and that decoding refuses text that lacks a required field.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConfigSerializationTest {
  @Test
  fun `connection and session configuration round trip through JSON`() {
    val connection = ConnectionInfo2("build-7.example", username = "ann", token = "t-42")
    assertEquals(connection, Json.decodeFromString<ConnectionInfo2>(Json.encodeToString(connection)))

    val session = SessionConfig(
      name = "s1", title = "Pairing", mode = ConnectionMode("relay"),
      source = Endpoint("https://a.example/src"), target = Endpoint("https://b.example/dst"),
      flags = setOf(Capability("follow")),
    )
    assertEquals(session, Json.decodeFromString<SessionConfig>(Json.encodeToString(session)))
  }

  @Test
  fun `connection text without a host is refused`() {
    // The text holds only a username. A property without a default must be present, so
    // kotlinx.serialization throws MissingFieldException.
    assertThrows<MissingFieldException> { Json.decodeFromString<ConnectionInfo2>("""{"username":"ann"}""") }
  }
}
