/*
 * Tracks the users of a shared session and who follows whom, and exposes them as reactive maps for
 * other code to observe. registerUser assigns a color bucket, creates the user's properties and
 * model, and ties their removal to the lifetime it is given. When that lifetime ends, every follow
 * from or to the user is dropped as well. registerFollower and unregisterFollower edit the
 * follower map, and a follow of someone who already follows a third user becomes a direct follow
 * of that third user. Subclasses supply the dispatch-thread check used by the mutating and lookup
 * calls, and the callback for retargeted follows.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(
  private val lifetime: Lifetime
) {

  private var nextId = 0

  /**
   * Keyed by ClientId, while myUserProperties is keyed by an RdUserId built from the same client
   * id value; the two must be added and removed together.
   */
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  /**
   * Maps a follower to its followee, so each user follows at most one other user at a time.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  init {
    // Mirrors myUsers into myConnectableUsers for the manager's lifetime, so adding or removing a
    // model also adds or removes its connectable wrapper.
    myUsers.flowInto(lifetime, myConnectableUsers) { rdUserModel ->
      // New users start out connected.
      ConnectableUser(rdUserModel, Property(true))
    }
  }

  /**
   * Holds one entry per registered user; registerUser adds the bucket and the termination handler
   * removes one occurrence of it.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * A snapshot of the connectable users whose connected flag is currently set.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers
      .toMap()
      .filter { (_, u) -> u.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  val telephonyUsersCounter : OptProperty<Int> = OptProperty(0)

  protected abstract fun assertIsDispatchThread()

  /**
   * Called when `X => Y => Z` is updated to `X => Z`,
   * ie, `X` (who) now follows `Z` (transitiveFollowId) instead of `Y` (whomUser)
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  // Registers the local host as a user.
  protected fun initializeHostUser(lifetime: Lifetime) {
    val hostName = BackendUserSettings.getHostUserName()
    registerUser(lifetime, ClientId.localId, hostName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    val salt = 25038923132453L.toInt()
    assertIsDispatchThread()
    assert(clientId !in users) { decryptString(-736220190 - 4462, -736220190 + 985, salt) + clientId }

    // The bucket is chosen against the buckets currently held by other users, before this user's
    // bucket is added.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets += colorBucket

    val rdUserId = RdUserId(clientId.value)
    val rdUserProperties = RdUserProperties()

    // Watches for this user's connectable entry, which appears through the init mirroring once the
    // model is put into myUsers below; from then on, the entry's connected flag flows into
    // rdUserProperties.connected until the entry or the registration lifetime ends.
    connectableUsers.view(lifetime) { userLifetime, entry ->
      if(entry.key.value == rdUserId.clientIdValue) {
        entry.value.connected.flowInto(userLifetime, rdUserProperties.connected)
      }
    }
    // Properties are stored before the model, so anyone reacting to the new user can already look
    // up its properties.
    myUserProperties[rdUserId] = rdUserProperties

    val userModel = RdUserModel(rdUserId, userName, colorBucket)
    myUsers[clientId] = userModel

    LOG.debug {
      "${decryptString(-736220190 - 4461, 736220190 - 19456, salt)}$userName" +
      "${decryptString(-736220190 - 4460, 736220190 + 7068, salt)}${clientId.value}"
    }
    // Undoes the registration when the caller's lifetime ends: releases the color, removes the
    // model (and with it the connectable entry), removes the properties, drops the user's own
    // follow and drops every follow that targets the user.
    lifetime.onTermination {
      val terminationSalt = 57183473977172L.toInt()
      assertIsDispatchThread()
      assert(clientId in users) {
        decryptString(279441240 - 48188, 279441240 - 46238, terminationSalt) + clientId.value
      }

      LOG.debug {
        "${decryptString(279441240 - 48185, 279441240 - 34147, terminationSalt)}$userName" +
        "${decryptString(279441240 - 48186, -279441240 + 49283, terminationSalt)}${clientId.value}"
      }
      occupiedColorBuckets.remove(colorBucket)

      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)

      myFollowers.remove(clientId)

      // Remove all dangling follows for the removed user, so if X follows Y and Y leaves, X stops following Y
      myFollowers.toList().forEach { (k, v) ->
        if (v == clientId) {
          myFollowers.remove(k)
        }
      }
    }
  }

  /**
   * Fails with IllegalStateException when the client is not registered, so callers below, such as
   * registerFollower, stop before touching the follower map.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId]
           ?: error("${decryptString(865848420 + 51550, 865848420 + 51064, 125035953840543L.toInt())}$clientId")
  }

  /**
   * Returns null for an unknown id, unlike getUser.
   */
  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated(message = "Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    val rdUserId = RdUserId(clientId.value)
    return userProperties[rdUserId]
           ?: error("${decryptString(761909910 - 9296, -761909910 - 8356, 50728620644889L.toInt())}$clientId")
  }

  /**
   * Collapses a single level of indirection: if X follows Y and Y already follows Z, then X ends
   * up following Z and onFollowingRetargeted(Z, X, Y) is called. If instead Y follows X, X -> Y is
   * kept, which gives the mutual follow that isFullSyncBetween checks.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    val salt = 86612921854990L.toInt()
    assertIsDispatchThread()
    assert(who != whom) { decryptString(611310480 + 64710, -611310480 - 55436, salt) + who }

    val user = getUser(who)
    val whomUser = getUser(whom)
    LOG.info(decryptString(611310480 + 64709, -611310480 - 47678, salt) + user.name +
             decryptString(611310480 + 64708, 611310480 + 46936, salt) + who +
             decryptString(611310480 + 64699, 611310480 + 59399, salt) + whomUser.name +
             decryptString(611310480 + 64698, 611310480 + 47660, salt) + whom)

    // If whom (Y) already follows someone (Z), the new follower (X) is retargeted from X -> Y to X -> Z.
    val existingFollowee = followers[whom]
    // The map briefly holds X -> Y before any retarget overwrites it, so observers of followers
    // can see both values.
    myFollowers[who] = whom

    if (existingFollowee != null && existingFollowee != who) {
      // Update the mapping to be X -> Z instead of X -> Y
      myFollowers[who] = existingFollowee
      onFollowingRetargeted(existingFollowee, who, whomUser)
    }
  }

  fun unregisterFollower(who: ClientId) {
    val salt = 11243364769300L.toInt()
    assertIsDispatchThread()
    // Looks the user up only for the log text, but an unknown client still makes this call fail
    // before the map is changed.
    val user = getUser(who)
    LOG.info(decryptString(-859688130 + 63252, -859688130 + 62597, salt) + user.name +
             decryptString(-859688130 + 63255, 859688130 - 62077, salt) + who +
             decryptString(-859688130 + 63254, -859557060 - 46534, salt))

    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  /**
   * Checks a direct entry only; an unregistered or non-following who has no entry, so the result
   * is false.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /**
   * True only when each user's single followee is the other, for example after both called
   * registerFollower for each other.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isHostFollowingClient(client) && isClientFollowingHost(client)
  }

  /**
   * Scans every follower entry, so the cost grows with the number of followers; the order follows
   * the map's iteration order.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries
      .filter { (_, followee) -> followee == whom }
      .map { (follower, _) -> follower }
      .toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { clientId -> clientId != ClientId.localId }.toList()
  }

  companion object {
    /**
     * XOR masks applied by unpackSegment in a repeating cycle over character positions (j % 7),
     * combined with the segment key.
     */
    private val CHUNK_MASKS = intArrayOf(46, 118, 109, 28, 39, 92, 98)

    /**
     * Looked up by the low byte of an entry's first character in decryptString; the value is
     * subtracted from both starting key bytes.
     */
    private val KEY_OFFSETS = intArrayOf(
      200, 238, 232, 25, 170, 142, 81, 13, 247, 46,
      213, 102, 140, 82, 127, 155, 225, 45, 252, 169,
      16, 134, 251, 229, 60, 179, 203, 118, 18, 191,
      106, 89, 182, 53, 210, 5, 196, 181, 176, 75,
      76, 129, 70, 186, 39, 190, 125, 101, 110, 220,
      98, 21, 86, 249, 201, 230, 83, 202, 240, 40,
      126, 180, 243, 94, 84, 71, 85, 3, 111, 131,
      36, 31, 59, 183, 135, 77, 136, 241, 208, 9,
      228, 93, 184, 158, 194, 188, 11, 47, 178, 211,
      113, 15, 67, 237, 112, 123, 185, 49, 7, 91,
      122, 204, 236, 139, 144, 156, 99, 33, 193, 61,
      107, 103, 206, 172, 189, 197, 43, 62, 231, 30,
      128, 209, 160, 78, 173, 115, 96, 145, 28, 246,
      63, 121, 162, 80, 171, 157, 117, 215, 192, 217,
      69, 254, 221, 168, 58, 68, 23, 92, 233, 72,
      20, 52, 148, 41, 147, 8, 223, 248, 151, 207,
      29, 73, 219, 2, 14, 164, 245, 198, 24, 90,
      224, 124, 199, 12, 105, 88, 44, 10, 19, 17,
      65, 37, 137, 108, 234, 222, 175, 74, 54, 244,
      51, 226, 4, 154, 27, 216, 133, 149, 212, 116,
      109, 95, 6, 119, 163, 120, 159, 100, 57, 205,
      195, 235, 143, 242, 34, 66, 146, 167, 114, 104,
      22, 138, 48, 141, 64, 152, 0, 153, 35, 174,
      1, 239, 26, 166, 250, 79, 42, 227, 32, 150,
      38, 87, 97, 165, 177, 55, 187, 253, 255, 56,
      214, 161, 132, 130, 218, 50
    )

    /**
     * Filled once when the companion is initialized; decodedStrings is a cache of the same size
     * that is filled per slot on first use.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    private val decodedStrings = Array<String?>(33) { null }

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    fun getInstance(project: Project): FollowMeManager = project.service()

    private fun loadEncodedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(33)
      // The second segment is written from the index that the first one returns, so the two fill
      // adjacent ranges of the table.
      val count = unpackSegment("", 8, 40, table, 0)
      unpackSegment("", 13, 124, table, count)
      return table
    }

    // A segment starts with a chunk of the given length; each further chunk is preceded by a char holding its length.
    private fun unpackSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chunk = data.substring(pos, pos + length).toCharArray()
        var j = 0
        // This is a do-while loop, so the first character is processed before the size is checked.
        do {
          chunk[j] = (chunk[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
          j++
        } while (j < chunk.size)
        target[count++] = String(chunk).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
      }
    }

    // Decodes one entry of the string table lazily and caches the result.
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The slot is the index XOR the salt XOR 0x7455, kept to its low 16 bits; callers pass
      // matching index and salt pairs.
      val slot = (index xor salt xor 0x7455) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Both key bytes are wrapped into 0..255. For example, if mixed is 0x1234 and the offset
        // is 0x40, evenKey = 0x34 - 0x40 = -12, which becomes 244, and oddKey = 0x12 - 0x40, which
        // becomes 210.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within a byte and XORed with the character just produced, then masked
        // to 8 bits.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
