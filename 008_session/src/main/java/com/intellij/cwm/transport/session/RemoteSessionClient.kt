/*
 * Sends session lifecycle, messaging, call lookup and token exchange calls to a remote server over
 * MsgPack-encoded HTTP. Each public method builds a SessionRequest subclass from uri and its
 * arguments, then passes that request's endpoint URL, path, method, body, headers and options to
 * the inherited performRequest, along with MsgPack decoding and the expected response class. HTTP
 * 404 errors are rethrown as NotFoundHttpException. connect and disconnect read the session id and
 * token from SessionClientSettings, log failures instead of rethrowing them, and on IOException
 * send a reduced fallback request. A companion object keeps a small string table that decode reads
 * lazily and caches, and the log and require messages come from it.
 */
package com.intellij.cwm.transport.session

import com.intellij.cwm.transport.session.requests.AttachSessionRequest
import com.intellij.cwm.transport.session.requests.CallRequest
import com.intellij.cwm.transport.session.requests.ConnectRequest
import com.intellij.cwm.transport.session.requests.DisconnectRequest
import com.intellij.cwm.transport.session.requests.ExchangeTokenRequest
import com.intellij.cwm.transport.session.requests.FallbackConnectRequest
import com.intellij.cwm.transport.session.requests.FallbackDisconnectRequest
import com.intellij.cwm.transport.session.requests.MessageRequest
import com.intellij.cwm.transport.session.requests.SessionRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.AttachSessionData
import com.jetbrains.codeWithMe.model.CallInfo
import com.jetbrains.codeWithMe.model.CallQuery
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.ConnectData
import com.jetbrains.codeWithMe.model.DisconnectData
import com.jetbrains.codeWithMe.model.FallbackConnectData
import com.jetbrains.codeWithMe.model.FallbackDisconnectData
import com.jetbrains.codeWithMe.model.Identifier
import com.jetbrains.codeWithMe.model.MsgPackCodec
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.Transport

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI

/**
 * settings stays a private property so that methods can check its concrete type at call time; the
 * base class receives the same object.
 */
class RemoteSessionClient(private val settings: XMsgPackClientSettings) : MsgPackHttpClient(settings), XRemoteClient {
  /**
   * Computed on every access, so each request uses settings.url as it is at that moment; a
   * malformed url makes the URI constructor throw before any request is built.
   */
  override val uri: URI get() = URI(settings.url)

  /**
   * Reports a new connection for the session. The full ConnectRequest carries the session id and
   * token and the optional moniker and subject; failures on that path are logged and connect
   * returns normally.
   */
  override fun connect(
    transport: Transport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // require is outside the try, so a wrong settings type throws IllegalArgumentException to the
    // caller; past it, the smart cast makes sessionId and sessionToken readable.
    require(settings is SessionClientSettings) { decode(462562155, 462564033, 43791949117303L.toInt()) }
    try {
      // A null moniker or subject stays null instead of being wrapped, so ConnectData receives no
      // Identifier for it.
      val clientMoniker = if (connectedClientMoniker == null) null else Identifier(connectedClientMoniker)
      val userSubject = if (connectedUserSubject == null) null else Identifier(connectedUserSubject)
      val sessionRequest: SessionRequest = ConnectRequest(uri, ConnectData(settings.sessionId, settings.sessionToken, transport, connectionClientId, clientMoniker, userSubject))
      try {
        // .first picks the decoded body out of the pair that performRequest returns; the
        // EmptyResponse is discarded, so only the call's side effects and errors matter.
        performRequest(sessionRequest.endpoint.url, sessionRequest.path,
            sessionRequest.method, sessionRequest.body, sessionRequest.headers,
            MsgPackCodec.instance::decode, EmptyResponse::class, sessionRequest.options).first
      }
      catch (e: ErrorHttpResponseException) {
        // Only 404 becomes NotFoundHttpException, with the original kept as the cause; any other
        // HTTP error is rethrown as it is.
        if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
          throw NotFoundHttpException(e.presentableMessage, e)
        }
        throw e
      }
    }
    catch (e: IOException) {
      // Logged at info level only; the fallback request below omits the session id, token, moniker
      // and subject.
      MsgPackHttpClient.logger.info(decode(462562156, -462566780, 43791949117303L.toInt()), e)
      // swallow exception, don't propagate it further
      val sessionRequest: SessionRequest = FallbackConnectRequest(uri, FallbackConnectData(transport, connectionClientId))
      performRequest(sessionRequest.endpoint.url, sessionRequest.path,
          sessionRequest.method, sessionRequest.body, sessionRequest.headers,
          MsgPackCodec.instance::decode, EmptyResponse::class, sessionRequest.options)
    }
    catch (t : Throwable) {
      // Failures from the primary path that are not IOException end here as a warning, and connect
      // returns without an error.
      MsgPackHttpClient.logger.warn(decode(462562157, 462573727, 43791949117303L.toInt()), t)
    }
  }

  /**
   * Mirrors connect for the end of a connection, also sending how long it lasted and why it ended;
   * the same logging and fallback rules apply.
   */
  override fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  ) {
    // Same type check as in connect; it runs before the try, so a mismatch reaches the caller.
    require(settings is SessionClientSettings) { decode(1177831263, -1177817349, 79539677188937L.toInt()) }
    try {
      val clientMoniker = if (disconnectedClientMoniker == null) null else Identifier(disconnectedClientMoniker)
      val userSubject = if (disconnectedUserSubject == null) null else Identifier(disconnectedUserSubject)
      // The argument order here must match the DisconnectData constructor: session id, token,
      // transport, duration, reason, client id, moniker, subject.
      val sessionRequest: SessionRequest = DisconnectRequest(uri, DisconnectData(settings.sessionId, settings.sessionToken, transport, connectionTimeMs, disconnectReason, connectionClientId, clientMoniker, userSubject))
      try {
        performRequest(sessionRequest.endpoint.url, sessionRequest.path,
            sessionRequest.method, sessionRequest.body, sessionRequest.headers,
            MsgPackCodec.instance::decode, EmptyResponse::class, sessionRequest.options).first
      }
      catch (e: ErrorHttpResponseException) {
        if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
          throw NotFoundHttpException(e.presentableMessage, e)
        }
        throw e
      }
    }
    catch (e: IOException) {
      // After an IOException, the fallback keeps the transport, duration, reason and client id but
      // drops the session credentials and identifiers.
      MsgPackHttpClient.logger.info(decode(1177831260, 1177842672, 79539677188937L.toInt()), e)
      // swallow exception, don't propagate it further
      val sessionRequest: SessionRequest = FallbackDisconnectRequest(uri,
                                                 FallbackDisconnectData(transport, connectionTimeMs, disconnectReason, connectionClientId))
      performRequest(sessionRequest.endpoint.url, sessionRequest.path,
          sessionRequest.method, sessionRequest.body, sessionRequest.headers,
          MsgPackCodec.instance::decode, EmptyResponse::class, sessionRequest.options)
    }
    catch (t : Throwable) {
      // Non-IO failures are only logged, so callers cannot tell that the disconnect report failed.
      MsgPackHttpClient.logger.warn(decode(1177831261, 1177836973, 79539677188937L.toInt()), t)
    }
  }

  /**
   * Wraps the caller's ClientRequest in a MessageRequest and returns the decoded ClientResponse.
   * No settings check is made, and every error reaches the caller, with 404 as
   * NotFoundHttpException.
   */
  override fun sendRequest(request: ClientRequest): ClientResponse {
    val sessionRequest: SessionRequest = MessageRequest(uri, request)
    try {
      return performRequest(sessionRequest.endpoint.url, sessionRequest.path,
                  sessionRequest.method, sessionRequest.body, sessionRequest.headers,
                  MsgPackCodec.instance::decode, ClientResponse::class, sessionRequest.options).first
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
        throw NotFoundHttpException(e.presentableMessage, e)
      }
      else {
        throw e
      }
    }
  }

  /**
   * Same pattern as sendRequest, but the CallQuery is wrapped in a CallRequest and the body is
   * decoded as CallInfo.
   */
  override fun fetchCall(request: CallQuery): CallInfo {
    val sessionRequest: SessionRequest = CallRequest(uri, request)
    try {
      return performRequest(sessionRequest.endpoint.url, sessionRequest.path,
                  sessionRequest.method, sessionRequest.body, sessionRequest.headers,
                  MsgPackCodec.instance::decode, CallInfo::class, sessionRequest.options).first
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
        throw NotFoundHttpException(e.presentableMessage, e)
      }
      else {
        throw e
      }
    }
  }

  /**
   * Attaches to the session using the id and token from SessionClientSettings. Unlike connect
   * there is no fallback or logging, so every failure reaches the caller.
   */
  override fun attachSession() {
    require(settings is SessionClientSettings) { decode(-598018747, 598039777, 12566476284243L.toInt()) }
    val sessionRequest: SessionRequest = AttachSessionRequest(uri, AttachSessionData(settings.sessionId, settings.sessionToken))

    try {
      performRequest(sessionRequest.endpoint.url, sessionRequest.path,
          sessionRequest.method, sessionRequest.body, sessionRequest.headers,
          MsgPackCodec.instance::decode, EmptyResponse::class, sessionRequest.options).first
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
        throw NotFoundHttpException(e.presentableMessage, e)
      }
      throw e
    }
  }

  /**
   * Only valid with PairingClientSettings. It trades a one-time token for a TokenExchangeResult;
   * HTTP errors are not mapped here, so a 404 arrives as ErrorHttpResponseException.
   */
  override fun exchangeToken(oneTimeToken: String): TokenExchangeResult {
    require(settings is PairingClientSettings) { decode(-454517566, -454501287, 20843021764818L.toInt()) }
    val sessionRequest = ExchangeTokenRequest(uri, oneTimeToken)
    return performRequest(sessionRequest.endpoint.url, sessionRequest.path,
             sessionRequest.method, sessionRequest.body, sessionRequest.headers,
             MsgPackCodec.instance::decode, TokenExchangeResult::class, sessionRequest.options).first
  }

  /**
   * reified lets TResp::class be passed to performRequest as the decode target; the 404 mapping is
   * the same as in the public methods.
   */
  private inline fun <reified TResp : Any> invokeRequest(request: SessionRequest): TResp {
    try {
      return performRequest(request.endpoint.url, request.path,
                  request.method, request.body, request.headers,
                  MsgPackCodec.instance::decode, TResp::class, request.options).first
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
        throw NotFoundHttpException(e.presentableMessage, e)
      }
      else {
        throw e
      }
    }
  }

  /**
   * decodedStrings is a cache parallel to encodedStrings; both hold 17 slots, and every index that
   * decode computes must fall inside that range.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // The two unpack calls together fill this array; the second starts at the count the first
      // one returns, so the blocks land back to back.
      val strings = arrayOfNulls<String>(17)
      // the packed table comes in two blocks, each with its own first chunk length and key
      val count = unpack("", 13, 107, strings, 0)
      unpack("", 54, 87, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    // every chunk after the first one of a block is prefixed by its length
    private fun unpack(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // count is the next free slot in into; the return value is one past the last slot written.
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // position starts at -1 and is advanced before each read. For the first chunk this gives
        // 0; for later chunks it steps over the length character read at the end of the previous
        // pass.
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles through chunkMask slots 0 to 6 and restarts at 0 for each chunk,
          // because j counts from zero within the chunk.
          chars[j] = (chars[j].code xor (key xor chunkMask(j % 7))).toChar()
        }
        into[count++] = String(chars).intern()
        position += length
        // Stops once the position after a chunk reaches the end of packed, so no length character
        // is read past the end.
        if (position >= packed.length) return count
        // The code of the character after a chunk is the length of the next chunk.
        length = packed[position].code
      }
    }

    /**
     * unpack only ever passes j % 7, so slots 0 to 5 take the listed values and slot 6 takes the
     * else branch.
     */
    private fun chunkMask(slot: Int): Int = when (slot) {
      0 -> 15
      1 -> 60
      2 -> 90
      3 -> 12
      4 -> 45
      5 -> 66
      else -> 68
    }

    /**
     * Returns the string for a slot derived from id and salt, decoding it on first use; later
     * calls with the same slot return the cached instance.
     */
    private fun decode(id: Int, keySeed: Int, salt: Int): String {
      // Only the low 16 bits of the XOR are kept: for example, 0x10003 becomes index 3. A result
      // of 17 or more would throw ArrayIndexOutOfBoundsException.
      val index = (id xor salt xor 0x141f) and 0xffff
      if (decodedStrings[index] == null) {
        // !! assumes init filled this slot; an empty slot throws NullPointerException here.
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first character, passed through substitution, gives the offset that
        // is subtracted from both starting keys.
        val offset = substitution(chars[0].code and 0xff)
        val combined = keySeed xor salt
        // Subtraction can go negative, so 256 is added to stay in 0..255: with a low byte of 10
        // and an offset of 20, the result -10 becomes 246.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from bits 8 to 15 of combined, with the same wraparound.
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters alternate between the two keys. After each character its key is rotated right
        // by 3 within 8 bits (0x01 becomes 0x20) and XORed with the decoded character, so every
        // step depends on the one before and the order cannot change.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean this decoding runs at most once per slot.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps each byte value from 0 to 254 to the value listed; 255 and any larger input fall to the
     * else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 144; 1 -> 66; 2 -> 112; 3 -> 127; 4 -> 8; 5 -> 158; 6 -> 39; 7 -> 18
      8 -> 85; 9 -> 104; 10 -> 100; 11 -> 196; 12 -> 5; 13 -> 70; 14 -> 21; 15 -> 27
      16 -> 71; 17 -> 86; 18 -> 20; 19 -> 107; 20 -> 38; 21 -> 129; 22 -> 185; 23 -> 239
      24 -> 31; 25 -> 60; 26 -> 84; 27 -> 80; 28 -> 136; 29 -> 161; 30 -> 7; 31 -> 105
      32 -> 82; 33 -> 255; 34 -> 124; 35 -> 246; 36 -> 157; 37 -> 187; 38 -> 178; 39 -> 77
      40 -> 252; 41 -> 64; 42 -> 152; 43 -> 210; 44 -> 207; 45 -> 173; 46 -> 233; 47 -> 76
      48 -> 116; 49 -> 65; 50 -> 122; 51 -> 174; 52 -> 169; 53 -> 24; 54 -> 250; 55 -> 247
      56 -> 50; 57 -> 2; 58 -> 167; 59 -> 63; 60 -> 212; 61 -> 159; 62 -> 175; 63 -> 243
      64 -> 156; 65 -> 43; 66 -> 114; 67 -> 234; 68 -> 192; 69 -> 242; 70 -> 202; 71 -> 3
      72 -> 117; 73 -> 45; 74 -> 160; 75 -> 48; 76 -> 110; 77 -> 236; 78 -> 183; 79 -> 26
      80 -> 30; 81 -> 89; 82 -> 14; 83 -> 95; 84 -> 46; 85 -> 245; 86 -> 253; 87 -> 215
      88 -> 229; 89 -> 189; 90 -> 98; 91 -> 94; 92 -> 120; 93 -> 186; 94 -> 25; 95 -> 176
      96 -> 128; 97 -> 140; 98 -> 17; 99 -> 68; 100 -> 165; 101 -> 23; 102 -> 204; 103 -> 51
      104 -> 227; 105 -> 198; 106 -> 1; 107 -> 134; 108 -> 92; 109 -> 213; 110 -> 15; 111 -> 16
      112 -> 56; 113 -> 33; 114 -> 147; 115 -> 32; 116 -> 238; 117 -> 54; 118 -> 19; 119 -> 231
      120 -> 172; 121 -> 155; 122 -> 232; 123 -> 113; 124 -> 230; 125 -> 154; 126 -> 106; 127 -> 72
      128 -> 4; 129 -> 83; 130 -> 209; 131 -> 53; 132 -> 97; 133 -> 184; 134 -> 121; 135 -> 218
      136 -> 235; 137 -> 195; 138 -> 109; 139 -> 145; 140 -> 0; 141 -> 199; 142 -> 73; 143 -> 211
      144 -> 29; 145 -> 162; 146 -> 22; 147 -> 254; 148 -> 149; 149 -> 9; 150 -> 12; 151 -> 163
      152 -> 59; 153 -> 91; 154 -> 171; 155 -> 93; 156 -> 47; 157 -> 81; 158 -> 75; 159 -> 88
      160 -> 251; 161 -> 90; 162 -> 52; 163 -> 137; 164 -> 181; 165 -> 193; 166 -> 214; 167 -> 222
      168 -> 221; 169 -> 153; 170 -> 237; 171 -> 164; 172 -> 118; 173 -> 111; 174 -> 96; 175 -> 142
      176 -> 170; 177 -> 67; 178 -> 223; 179 -> 179; 180 -> 182; 181 -> 200; 182 -> 177; 183 -> 197
      184 -> 248; 185 -> 146; 186 -> 34; 187 -> 61; 188 -> 203; 189 -> 42; 190 -> 74; 191 -> 119
      192 -> 150; 193 -> 102; 194 -> 220; 195 -> 226; 196 -> 194; 197 -> 138; 198 -> 132; 199 -> 37
      200 -> 168; 201 -> 151; 202 -> 190; 203 -> 130; 204 -> 228; 205 -> 225; 206 -> 166; 207 -> 126
      208 -> 62; 209 -> 191; 210 -> 58; 211 -> 249; 212 -> 217; 213 -> 135; 214 -> 216; 215 -> 141
      216 -> 28; 217 -> 208; 218 -> 55; 219 -> 201; 220 -> 57; 221 -> 219; 222 -> 224; 223 -> 139
      224 -> 36; 225 -> 11; 226 -> 115; 227 -> 69; 228 -> 13; 229 -> 123; 230 -> 103; 231 -> 244
      232 -> 49; 233 -> 131; 234 -> 148; 235 -> 241; 236 -> 35; 237 -> 205; 238 -> 143; 239 -> 40
      240 -> 188; 241 -> 78; 242 -> 240; 243 -> 44; 244 -> 6; 245 -> 99; 246 -> 180; 247 -> 79
      248 -> 133; 249 -> 125; 250 -> 206; 251 -> 108; 252 -> 87; 253 -> 41; 254 -> 101
      else -> 10
    }
  }
}
