/*
 * Starts a client session on a connection and keeps it running until the calling coroutine is
 * cancelled. runWithConnection checks the session, and when that check passes it goes through
 * runProtocolSession. That path resolves a descriptor and a controller by reflective calls, builds
 * backend plugin descriptors from the product info, and registers a product session in a lifetime
 * bracket whose teardown calls cleanupSession. The controller gets a factory that builds the
 * product object through startProductSession and createProduct, which choose between two
 * implementations. Debug log text comes from a table filled at object initialisation and decoded
 * lazily into a cache by decryptString.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.t.G
import com.intellij.ide.session.t
import com.intellij.ide.remote.proxy.F
import com.intellij.ide.remote.proxy.M
import com.intellij.ide.remote.proxy.Q
import com.intellij.ide.remote.proxy.c
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.t.B
import com.intellij.platform.split.connection.t.J
import com.intellij.platform.split.connection.t.K
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.s
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.errors.ProductNotFound
import com.jetbrains.thinclient.session.licensing.FlsUrls
import com.jetbrains.thinclient.ui.DisconnectHelper
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object ClientSessionStarter {
  // Encrypted string table, unpacked from two segments of length-prefixed chunks
  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(12).also { table ->
    val next = unpackSegment("", '/'.code, 73, table, 0)
    // unpackSegment returns the next free slot, so the second segment continues right after the
    // first and both fill the same 12-slot table in order.
    unpackSegment("", 11, 123, table, next)
  }

  // Lazily filled cache of decrypted strings
  private val decryptedStrings: Array<String?> = arrayOfNulls(12)

  private val LOG = Logger.getInstance(ClientSessionStarter::class.java)

  /**
   * The Nothing return type means this never returns normally and ends only by throwing, usually
   * on cancellation; because runProtocolSession also never returns, the plain scope below runs
   * only when the session check is false.
   */
  suspend fun runWithConnection(
    connection: ClientConnection,
    action: suspend CoroutineScope.() -> Unit,
  ): Nothing {
    if (connection.getSession().t()) {
      runProtocolSession(connection, action)
    }

    coroutineScope {
      action()
      // Keeps the scope open after action finishes, so children launched by action stay alive
      // until the caller is cancelled.
      awaitCancellation()
    }
  }

  private suspend fun runProtocolSession(
    connection: ClientConnection,
    action: suspend CoroutineScope.() -> Unit,
  ): Nothing {
    val key = 79090181725357L
    val suggested = connection.getSession()
    val productInfo = connection.getProductInfo()
    // Members below are resolved through the reflective call table
    val descriptorArgs = s.a(key xor 0x67215aeaf93eL, productInfo.m())
    val descriptorMethod = s.d(-2815232074277320583L, key)
    val targetPlugin1 = try {
      descriptorMethod.invoke(null, *descriptorArgs) as G?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // A null result means the product is not known, and the session aborts before any plugin or
    // controller work.
    if (targetPlugin1 == null) throw ProductNotFound(productInfo)
    val protocol = connection.getProtocol()
    // Plugin descriptors are built here, but each one's enabled state is only asked for later,
    // when its Producer is called.
    val plugins = loadBackendPlugins(protocol, productInfo)
    val controllerArgs = s.a(key xor 0x614239e9adf7L)
    val controllerMethod = s.d(-2841436148757544886L, key)
    val serverController = try {
      controllerMethod.invoke(null, *controllerArgs) as c
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val sessionName = connection.getSession().n()
    @Suppress("UNCHECKED_CAST")
    val scopeKey = s.c(-2841372277269403189L, key).get(null) as Key<String>
    // Owns the bracket below: terminating it runs cleanupSession for the registered session.
    val lifetimeDef = LifetimeDefinition()

    try {
      val lifetime = lifetimeDef.lifetime
      // The first lambda runs now and its result is kept; the second is registered to run when the
      // lifetime terminates.
      val productSession = lifetime.bracketOrThrow(
        {
          createProductSession(
            scopeKey,
            connection,
            serverController,
            suggested,
            protocol,
            productInfo,
            targetPlugin1,
            plugins
          )
        },
        {
          cleanupSession(serverController, sessionName, scopeKey)
        }
      )
      // Captured so that action ends up running in the caller's own context, dispatcher included,
      // even though it is entered from the IO hop.
      val callerContext = coroutineContext

      withContext(Dispatchers.IO) {
        withContext(callerContext) {
          action()
        }
      }

      awaitCancellation()
    }
    catch (e: Throwable) {
      // The try block never finishes normally, so this handler, reached on cancellation or any
      // other failure, is the path that terminates the lifetime and runs cleanupSession before
      // rethrowing.
      lifetimeDef.terminate()
      throw e
    }
  }

  private fun loadBackendPlugins(protocol: IProtocol, productInfo: J): List<t> {
    val key = 87556645248575L
    // One descriptor per entry of productInfo.t(), in the same order; an empty list yields an
    // empty result.
    return productInfo.t().map {
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(-558057313, 558041970, key.toInt()) + it.p(), null)
      }
      val pluginId = PluginId.getId(it.m())
      val args = s.a(
        it.p(),
        pluginId,
        it.n(),
        it.t(),
        it.t(),
        it.n(),
        Producer { runBlockingCancellable { isPluginEnabled(protocol, pluginId) } },
      )
      val method = s.d(-2703229242799948038L, key)
      try {
        method.invoke(null, *args) as t
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }.also {
      if (LOG.isDebugEnabled) {
        // Logs how many descriptors were built.
        LOG.debug(decryptString(-558057314, -558065998, key.toInt()) + it.size, null)
      }
    }
  }

  private suspend fun isPluginEnabled(p: IProtocol, pluginId: PluginId): Boolean {
    // Sends the plugin id over the protocol and suspends until the remote side replies.
    return p.pluginManagerModel.isPluginEnabled.startSuspending(pluginId)
  }

  private fun createProductSession(
    scopeKey: Key<String>,
    connection: ClientConnection,
    controller: c,
    protocolSession: B,
    protocol: IProtocol,
    info: J,
    plugin: G,
    backendPlugins: List<t>,
  ): Q {
    val key = 113873589763064L
    if (LOG.isDebugEnabled) LOG.debug(decryptString(1121819998, 1121843137, key.toInt()), null)
    // Stored before the controller call so it is present while the factory runs; cleanupSession
    // removes it under the same key.
    application.putUserData(scopeKey, connection.getSession().n())
    val protocolSessionName = protocolSession.n()
    val args = s.a(
      protocolSessionName,
      key xor 0x77942d48ac6dL,
      Function<Any?, Q> { sessionName ->
        startProductSession(
          protocol,
          info,
          plugin,
          backendPlugins,
          connection,
          sessionName as String
        )
      }
    )
    val method = s.d(-19140952710916420L, key)
    return try {
      // Unlike the earlier lookups, this one is invoked on the controller instance rather than
      // statically.
      method.invoke(controller, *args) as Q
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private fun startProductSession(
    protocol: IProtocol,
    productInfo: J,
    plugin: G,
    backendPlugins: List<t>,
    connection: ClientConnection,
    sessionName: String,
  ): Q {
    val key = 83792623436046L
    val certificate = connection.getCertificate()
    // The identifier's string form is read by a reflective call and joined with the connection
    // certificate to form the URL passed to createProduct.
    val identifier = K.n.n()
    val args = s.d()
    val method = s.d(382134503791611479L, key)
    val identifierString = try {
      method.invoke(identifier, *args) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    return ClientSessionStarter.createProduct(
      protocol,
      productInfo,
      plugin,
      backendPlugins,
      FlsUrls.fromCertificate(certificate, identifierString)
    )
  }

  private fun createProduct(
    protocol: IProtocol,
    productInfo: J,
    plugin: G,
    backendPlugins: List<t>,
    flsUrl: String,
  ): Q {
    val key = 94533200174841L
    val prefixKey = key xor 0x7f936a76d941L
    val prefixKeyHigh = (prefixKey ushr 32).toInt()
    // Splits the 64-bit value into halves: shl 32 then ushr 32 clears the upper half, so
    // 0x0000000100000002 gives high 1 and low 2.
    val prefixKeyLow = (prefixKey shl 32 ushr 32).toInt()
    val sharedSessionKey = key xor 0x1cda18f8baa0L
    val ownSessionKey = key xor 0x13b864a4319bL
    // Both handlers capture the protocol so the product object can report access changes and
    // licensing state back over the same connection.
    val hostAccessHandler: (Project, Boolean) -> Unit = { project, enabled -> protocol.applyHostAccess(project, enabled) }
    val licensingHandler: (Project, LicensingFacade) -> Unit = { project, facade -> protocol.setLicensingFacade(project, facade) }
    // Same file is passed to both implementations; the default project is wrapped in an already
    // completed future.
    val tag = PathManager.getOriginalConfigDir().toFile()
    val future = CompletableFuture.completedFuture(
      ProjectManager.getInstance().defaultProject,
    )
    // any stops at the first entry whose name equals the looked-up string, and the lookup is
    // repeated for each entry checked; an empty list gives false and selects M.
    val multipleProjectSupport =
      productInfo.t()
        .any {
          val productName = it.n()
          val prefixHolder = s.c(-2685380048219423459L, key).get(null)
          val prefixArgs = s.a(prefixKeyHigh, prefixKeyLow)
          val prefixMethod = s.d(-2338192244883256724L, key)
          val expected = try {
            prefixMethod.invoke(prefixHolder, *prefixArgs) as String?
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          productName == expected
        }

    // F receives the shared-session key and no t() or q() values; M receives its own key plus
    // productInfo.t() and productInfo.q().
    return if (multipleProjectSupport) {
      F(
        plugin,
        productInfo.n(),
        productInfo.b(),
        backendPlugins,
        flsUrl,
        future,
        sharedSessionKey,
        hostAccessHandler,
        licensingHandler,
        tag,
      )
    } else {
      M(
        plugin,
        productInfo.t(),
        productInfo.n(),
        productInfo.b(),
        productInfo.q(),
        backendPlugins,
        flsUrl,
        future,
        ownSessionKey,
        hostAccessHandler,
        licensingHandler,
        tag,
      )
    }
  }

  private fun IProtocol.setLicensingFacade(
    project: Project, facade: LicensingFacade,
  ) {
    val key = 94744649029435L
    // The facade's string form is pushed into this model property; the project argument is not
    // used.
    val licensingFacadeJson = codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val args = s.d()
    val method = s.d(6016559973163598306L, key)
    val json = try {
      method.invoke(facade, *args) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    licensingFacadeJson.set(json)
  }

  // Disconnects when access is revoked or the host no longer confirms it
  private fun IProtocol.applyHostAccess(
    project: Project, enabled: Boolean,
  ) {
    // The || short-circuits, so the blocking lifetime check runs only when access is still
    // enabled; either a disable or a dead protocol lifetime forces a disconnect.
    if (!enabled || !runBlockingCancellable { this@applyHostAccess.lifetime.isAlive }) {
      DisconnectHelper.forceDisconnect()
    }
  }

  private fun cleanupSession(
    serverController: c,
    sessionName: String,
    scopeKey: Key<String>,
  ) {
    val key = 18191575554565L
    val args = s.a(sessionName, key xor 0x34c02ea7fbaeL)
    // Invoked on the controller with the session name captured when the session started, not the
    // name the factory later received.
    val method = s.d(2180072046998065957L, key)
    try {
      method.invoke(serverController, *args)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Reached only if the call above returns normally.
    application.removeUserData(scopeKey)
  }

  // Each chunk is preceded by its length; the first chunk's length is given
  private fun unpackSegment(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    var index = start
    var chunkLength = firstLength
    var position = 0
    while (true) {
      // Reads the current chunk; each chunk becomes exactly one table entry.
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var i = 0
      do {
        // The per-character mask cycles every 7 positions, so index 8 uses slot 1 and mask 48,
        // combined with the segment key.
        chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
        i++
      } while (i < chars.size)
      table[index++] = String(chars).intern()
      position += chunkLength
      // Returns the slot after the last one filled, which the initialiser uses as the start of the
      // next segment.
      if (position >= data.length) return index
      // The next chunk's length is stored as a single char, so it can range up to 65535.
      chunkLength = data[position].code
      position++
    }
  }

  private fun chunkMask(slot: Int): Int = when (slot) {
    0 -> 46
    1 -> 48
    2 -> 80
    3 -> 64
    4 -> 2
    5 -> 26
    else -> 76
  }

  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the 12 table slots; low bits
    // of 0x0003 would select slot 3.
    val index = (id xor key xor 0x66a2) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first stored character selects the starting shift used for both
      // rolling keys.
      val shift = when (chars[0].code and 0xff) {
        0 -> 232; 1 -> 47; 2 -> 72; 3 -> 210; 4 -> 251; 5 -> 175; 6 -> 119; 7 -> 34
        8 -> 53; 9 -> 244; 10 -> 215; 11 -> 176; 12 -> 209; 13 -> 163; 14 -> 198; 15 -> 174
        16 -> 235; 17 -> 165; 18 -> 2; 19 -> 252; 20 -> 28; 21 -> 96; 22 -> 118; 23 -> 108
        24 -> 141; 25 -> 74; 26 -> 63; 27 -> 154; 28 -> 226; 29 -> 3; 30 -> 103; 31 -> 129
        32 -> 249; 33 -> 120; 34 -> 48; 35 -> 85; 36 -> 99; 37 -> 212; 38 -> 217; 39 -> 222
        40 -> 91; 41 -> 148; 42 -> 255; 43 -> 200; 44 -> 186; 45 -> 94; 46 -> 188; 47 -> 221
        48 -> 162; 49 -> 44; 50 -> 150; 51 -> 137; 52 -> 41; 53 -> 161; 54 -> 158; 55 -> 199
        56 -> 0; 57 -> 153; 58 -> 50; 59 -> 51; 60 -> 52; 61 -> 247; 62 -> 127; 63 -> 170
        64 -> 14; 65 -> 138; 66 -> 10; 67 -> 211; 68 -> 231; 69 -> 39; 70 -> 139; 71 -> 87
        72 -> 184; 73 -> 178; 74 -> 169; 75 -> 248; 76 -> 115; 77 -> 57; 78 -> 168; 79 -> 192
        80 -> 23; 81 -> 205; 82 -> 58; 83 -> 145; 84 -> 100; 85 -> 6; 86 -> 182; 87 -> 77
        88 -> 1; 89 -> 107; 90 -> 59; 91 -> 234; 92 -> 122; 93 -> 128; 94 -> 123; 95 -> 110
        96 -> 207; 97 -> 239; 98 -> 114; 99 -> 62; 100 -> 46; 101 -> 16; 102 -> 187; 103 -> 54
        104 -> 195; 105 -> 241; 106 -> 147; 107 -> 189; 108 -> 17; 109 -> 197; 110 -> 45; 111 -> 156
        112 -> 201; 113 -> 214; 114 -> 88; 115 -> 152; 116 -> 111; 117 -> 185; 118 -> 136; 119 -> 219
        120 -> 65; 121 -> 32; 122 -> 33; 123 -> 101; 124 -> 29; 125 -> 76; 126 -> 130; 127 -> 218
        128 -> 160; 129 -> 223; 130 -> 243; 131 -> 27; 132 -> 24; 133 -> 193; 134 -> 64; 135 -> 36
        136 -> 22; 137 -> 78; 138 -> 196; 139 -> 254; 140 -> 213; 141 -> 19; 142 -> 166; 143 -> 125
        144 -> 167; 145 -> 71; 146 -> 112; 147 -> 61; 148 -> 208; 149 -> 66; 150 -> 117; 151 -> 105
        152 -> 238; 153 -> 5; 154 -> 134; 155 -> 202; 156 -> 60; 157 -> 133; 158 -> 95; 159 -> 242
        160 -> 84; 161 -> 116; 162 -> 30; 163 -> 56; 164 -> 26; 165 -> 49; 166 -> 124; 167 -> 25
        168 -> 93; 169 -> 151; 170 -> 81; 171 -> 177; 172 -> 131; 173 -> 83; 174 -> 73; 175 -> 4
        176 -> 194; 177 -> 245; 178 -> 90; 179 -> 75; 180 -> 43; 181 -> 236; 182 -> 106; 183 -> 55
        184 -> 179; 185 -> 140; 186 -> 12; 187 -> 20; 188 -> 225; 189 -> 146; 190 -> 38; 191 -> 98
        192 -> 135; 193 -> 67; 194 -> 180; 195 -> 70; 196 -> 181; 197 -> 233; 198 -> 250; 199 -> 7
        200 -> 227; 201 -> 190; 202 -> 9; 203 -> 89; 204 -> 8; 205 -> 113; 206 -> 173; 207 -> 237
        208 -> 79; 209 -> 229; 210 -> 191; 211 -> 97; 212 -> 31; 213 -> 121; 214 -> 240; 215 -> 216
        216 -> 13; 217 -> 159; 218 -> 86; 219 -> 183; 220 -> 37; 221 -> 246; 222 -> 35; 223 -> 204
        224 -> 172; 225 -> 149; 226 -> 11; 227 -> 92; 228 -> 253; 229 -> 132; 230 -> 206; 231 -> 228
        232 -> 157; 233 -> 82; 234 -> 126; 235 -> 142; 236 -> 155; 237 -> 171; 238 -> 15; 239 -> 80
        240 -> 164; 241 -> 109; 242 -> 102; 243 -> 68; 244 -> 203; 245 -> 69; 246 -> 144; 247 -> 143
        248 -> 230; 249 -> 220; 250 -> 104; 251 -> 18; 252 -> 40; 253 -> 21; 254 -> 224
        else -> 42
      }
      val mixed = seed xor key
      // Low byte of seed XOR key, minus the shift, wrapped into 0..255: a low byte of 10 with
      // shift 47 gives 10 - 47 + 256 = 219.
      var even = (mixed and 0xff) - shift
      if (even < 0) even += 256
      // Same as the even key, but it uses the second byte of the mixed value.
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      // Even and odd positions use separate rolling keys fed by the decoded chars
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // Rotates the 8-bit key right by 3 and XORs in the decoded character, so 0x01 becomes
          // 0x20 before the XOR; each character depends on all earlier ones at the same parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Cached after the first decode, so later calls with the same index return the stored string
      // without recomputing.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
