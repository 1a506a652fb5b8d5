/*
 * Mirrors a shared rd UserModel into the thin client's UserManager state and turns local follow
 * actions into writes on that model. bindWithModel must run first: it stores the model, subscribes
 * to users, followers, connection flags, the followed id and incoming follow and stop requests,
 * and only then enables the session. Every later override reads or writes that same model. Log and
 * error texts come from a companion table that is unpacked in the initializer and decoded on first
 * use.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
    /**
     * lateinit, so any override that touches the model before bindWithModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: UserModel

    /**
     * User actions are offered only when this frontend process is not the controller.
     */
    override val cwmActionsAllowed: Boolean get() = !FrontendProcessInfo.isController()

    internal fun bindWithModel(userModel: UserModel) {
        model = userModel

        // For each connectable user, its connected flag follows the model's per-user property for
        // that entry's lifetime. Properties are looked up once, when the user appears, so a user
        // without properties at that moment is never bound.
        connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
            model.userProperties[connectableUser.user.userId]?.let { userProperties ->
                userProperties.connected.flowInto(connectableUserLt, connectableUser.connected)
            }
        }

        // Each model user is registered as a sanitized copy, and stays registered only while its
        // map entry lives.
        model.users.view(serviceLifetime) { lt, _, rdUserModel ->
            registerUser(lt, sanitizeUser(rdUserModel))
        }

        // Each follower id is resolved against the users map and added for the lifetime of its
        // followers entry. An id that is missing from users makes error() throw
        // IllegalStateException.
        model.followers.view(serviceLifetime) { lt, _, userId ->
            val seed = 43810582861321L.toInt()
            val user = model.users[userId]
                ?: error(decryptString(-1916505540 - -(-6545).toChar().code, -1916374470 + -(-96).toChar().code, seed)
                    + userId + decryptString(-1916505540 - -(-6536).toChar().code, 1916374470 + (-2175).toChar().code, seed))
            logger.debug {
                decryptString(-1916505540 - -(-6535).toChar().code, 1916505540 - (-23260).toChar().code, seed) +
                    user.userId.clientIdValue +
                    decryptString(-1916505540 - -(-6534).toChar().code, 1916505540 - (-8061).toChar().code, seed) +
                    user.name
            }

            followersList.addUnique(lt, user)
        }

        // A null id means this client follows nobody. An id that is absent from users also leaves
        // the lead null.
        model.follow.advise(serviceLifetime) { userId ->
            val seed = 32878221041156L.toInt()
            if (userId == null) {
                logger.debug { decryptString(-246411600 - -16906, -246411600 - -10414, seed) }
            } else {
                logger.debug { decryptString(-246411600 - -16909, 246411600 + 587, seed) + userId }
            }

            leadProperty.value = userId?.let { model.users[it] }
        }

        // Requests fired by requestFollowing run inside the cookie, so their echo is skipped here
        // and only requests from others reach the user.
        model.followingRequest.advise(serviceLifetime) { request ->
            if (UserRequestFollowingCookie.isLocalChange)
                return@advise

            val seed = 111078232244155L.toInt()
            val user = model.users[request.userId]
                ?: error(decryptString(-1788056940 - -(-31124).toChar().code, 1788056940 - 9016, seed)
                    + request.userId + decryptString(-1788056940 - -(-31123).toChar().code, -1788056940 - -(-29363).toChar().code, seed))
            logger.debug {
                decryptString(-1788056940 - -(-31110).toChar().code, 1788056940 - 17075, seed) +
                    user.userId.clientIdValue +
                    decryptString(-1788056940 - -(-31109).toChar().code, 1788056940 - 14964, seed) +
                    user.name
            }

            // The user is asked first, and only acceptance calls startFollowing.
            UserNotifications.askForFollowOtherUser(project, user, request.force) {
                startFollowing(user)
            }
        }

        model.stopFollowingRequest.advise(serviceLifetime) { userId ->
            if (UserRequestFollowingCookie.isLocalChange) return@advise

            val seed = 32173870168495L.toInt()
            // A stop request is valid only for this client's own id. If nobody is being followed,
            // it does nothing. Any other id throws through error().
            if (me.value?.userId == userId) {
                if (lead.value != null) {
                    logger.debug { decryptString(-270135270 - 6396, -270135270 + -(-32590).toChar().code, seed) }
                    stopFollowing()
                    GuestNotifications.showFollowingStoppedNotification(project)
                }
            } else {
                error(decryptString(-270135270 - 6401, 270135270 + 13578, seed))
            }
        }

        model.followingRetarget.advise(serviceLifetime) { retargetRequest ->
            UserNotifications.showFollowingRetargetNotification(project, retargetRequest.fromUser, retargetRequest.toUser)
        }

        // Deferred to the application's invokeLater queue, so the session is marked enabled only
        // after every handler above is subscribed.
        application.invokeLater {
            sessionEnabledProperty.set(true)
        }
    }

    /**
     * Removes every character that matches the disallowed-name regex and keeps the id and color
     * bucket unchanged.
     */
    private fun sanitizeUser(user: RdUserModel) =
        RdUserModel(
            user.userId,
            user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""),
            user.colorBucket
        )

    override fun jumpTo(user: RdUserModel) {
        logger.debug {
            decryptString(540532680 - (-20746).toChar().code, -540532680 - -28202, 27474365316730L.toInt()) + user.userId
        }

        model.jumpTo.fire(user.userId)
    }

    override fun startFollowing(user: RdUserModel) {
        // singleOrNull yields null when no entry or more than one entry equals the user, and that
        // clears follow exactly as stopFollowing does.
        model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key

        // recentLead gets a fresh Property holding whatever lead.value is after the write.
        recentLead = Property(lead.value)
    }

    override fun stopFollowing() {
        // The snapshot is taken before clearing, because the follow handler resets the lead to
        // null, and recentLead must keep the user who was just followed.
        val last = Property(lead.value)

        model.follow.value = null

        recentLead = last
    }

    /**
     * The cookie marks this fire as local, so the handler subscribed to followingRequest ignores
     * the echo.
     */
    override fun requestFollowing(user: RdUserModel, force: Boolean) =
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }

    /**
     * As with requestFollowing, the cookie keeps this client's own stopFollowingRequest handler
     * from reacting.
     */
    override fun requestStopFollowing(user: RdUserModel) =
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }

    override fun getUserById(id: RdUserId) =
        model.users[id]

    override fun getUserProperties(user: RdUserModel): RdUserProperties? =
        model.userProperties[user.userId]

    /**
     * A kick action is added, after a separator, only when a remote-control session exists and the
     * user is not the host.
     */
    override fun createUserActions(user: RdUserModel): List<AnAction> {
        val unattendedHostSession = ThinClientUnattendedHostControlHost.getInstance().session.value
        val remoteControlSession = unattendedHostSession?.model?.session?.value
        return if (remoteControlSession == null || user.isHost) {
            super.createUserActions(user)
        } else {
            super.createUserActions(user) + listOf(
                Separator(),
                createKickAction(remoteControlSession, user),
            )
        }
    }

    companion object {
        // Per-position keys used to unmask the packed string table.
        private val ENTRY_KEYS = intArrayOf(91, 53, 115, 85, 41, 31, 107)

        // Initial key offsets, selected by the first character of an entry.
        private val SHIFT_TABLE = intArrayOf(
            32, 232, 108, 99, 188, 158, 120, 216, 190, 214, 210, 241, 226, 13, 209, 57,
            137, 38, 154, 155, 3, 247, 6, 72, 135, 220, 174, 246, 26, 56, 237, 58,
            166, 8, 172, 1, 123, 113, 94, 101, 25, 34, 167, 127, 39, 86, 68, 35,
            141, 63, 199, 24, 124, 23, 11, 130, 43, 186, 208, 51, 194, 89, 78, 192,
            180, 87, 48, 103, 10, 189, 248, 205, 163, 18, 147, 207, 111, 90, 2, 128,
            60, 77, 131, 126, 219, 144, 17, 49, 161, 122, 170, 169, 193, 33, 93, 175,
            149, 100, 73, 106, 12, 152, 243, 203, 114, 88, 227, 217, 197, 37, 67, 252,
            142, 22, 53, 202, 76, 121, 96, 218, 65, 191, 29, 27, 74, 52, 117, 177,
            109, 221, 244, 7, 92, 4, 255, 224, 69, 104, 239, 75, 151, 238, 45, 165,
            200, 41, 249, 160, 20, 9, 157, 229, 70, 61, 253, 230, 116, 47, 245, 183,
            150, 156, 231, 19, 28, 211, 240, 181, 91, 85, 59, 30, 80, 187, 129, 31,
            173, 115, 133, 97, 204, 46, 0, 198, 136, 16, 139, 112, 206, 185, 235, 164,
            213, 145, 44, 42, 251, 159, 201, 148, 55, 250, 195, 146, 132, 184, 40, 140,
            179, 62, 233, 222, 15, 234, 50, 153, 119, 105, 5, 107, 118, 138, 79, 182,
            21, 196, 254, 82, 54, 215, 242, 84, 14, 71, 98, 36, 143, 134, 223, 66,
            64, 168, 162, 225, 102, 83, 95, 228, 110, 171, 125, 178, 212, 176, 236, 81
        )

        /**
         * Both arrays have 31 slots indexed the same way: encoded entries are filled by
         * unpackStrings, and their decoded forms are filled lazily by decryptString.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls(31)
        private val decodedStrings: Array<String?> = arrayOfNulls(31)

        /**
         * Two passes fill encodedStrings, and the second starts at the index the first one
         * returns.
         */
        init {
            val count = unpackStrings("", '\u0007'.code, 78, 0)
            unpackStrings("", '\b'.code, 56, count)
        }

        private val logger = Logger.getInstance(ThinClientUserManager::class.java)

        // Splits a blob of length-prefixed entries, unmasks each and stores it from the given position on.
        private fun unpackStrings(blob: String, firstLength: Int, mask: Int, start: Int): Int {
            // start is the first slot to fill. The return value is the next free slot.
            var count = start
            var length = firstLength
            // pos starts at -1, so the increment below points at the first entry. With firstLength
            // 7 the first entry is chars 0..6, pos becomes 7, blob[7] gives the next length, and
            // that entry starts at 8.
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (index in chars.indices) {
                    // Each char is XORed with mask combined with a key picked cyclically by
                    // position, so entry positions 0 and 7 share a key.
                    chars[index] = (chars[index].code xor (mask xor ENTRY_KEYS[index % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) return count
                length = blob[pos].code
            }
        }

        // Decodes a table entry on first use and caches the result.
        private fun decryptString(key: Int, mask: Int, seed: Int): String {
            // The slot is the low 16 bits of key, seed and a constant XORed together. It must land
            // in 0..30, or the array access throws.
            val index = (key xor seed xor 0xffffcead.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The entry's first encoded char, reduced to its low byte, selects the starting
                // shift.
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = mask xor seed
                // evenKey is the low byte of mixed minus the shift, wrapped into 0..255. For
                // example, 10 - 20 gives -10, which becomes 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // oddKey takes the second byte of mixed the same way, so even and odd positions
                // use separate key streams.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key rotates right by 3 within 8 bits and is then XORed with the char
                        // just decoded. For example, key 1 rotates to 32. Each char therefore
                        // depends on every earlier char in its stream.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The result is cached, so later calls for the same slot skip decoding and return
                // the same interned string.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
