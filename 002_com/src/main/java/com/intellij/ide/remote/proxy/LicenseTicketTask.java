/*
 * Settles the outcome of one license ticket request for a session once it is activated on an
 * Application. It reads an earlier failure status from errorRef, may fetch a ticket again into
 * newLicenseRef, and builds an error text that fits the failure kind. It then either applies and
 * stores the ticket with a notification, or hands the error to a reporter, and finally updates id
 * and edition on the session. Calls into other classes go through members that ReflectionHelper
 * looks up by numeric id, each given keys derived from one long by XOR. Bundle strings come from
 * decodeString over a table that the static block fills once.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.intellij.ide.remote.CachedPluginsStateService;
import com.intellij.ide.remote.LocalSession;
import com.intellij.ide.dialogs.FutureCallback;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.ValuePair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Holds what one ticket request needs: the session it reports to, the Ref with the earlier
 * failure, whether a ticket may be fetched again, the server address, and the Ref that receives
 * the fetched ticket.
 */
class LicenseTicketTask implements FutureCallback {
    /**
     * Read in activate as a LicenseStatus; null means no failure was recorded, and in that case
     * notifications with a matching type and title are expired.
     */
    final Ref errorRef;
    /**
     * Starting value of the fetch decision in activate; when primaryFlag is false, a true value
     * leads to a fetch only for ConnectionException or ServerError statuses.
     */
    final boolean allowOldTicketReuse;
    final String serverUrl;
    /**
     * Written in activate with the fetch result, null included, so a failed fetch clears any
     * earlier value; updateLicense reads it back through a reflective field lookup on this.
     */
    final Ref newLicenseRef;
    /**
     * Receiver of most reflective calls in activate, and the holder of the progress, reporter and
     * session fields it reads.
     */
    final AbstractSession outer;
    /**
     * Filled once by the static block with three entries; decodeString reads only from here.
     */
    private static final String[] strings;
    /**
     * Cache parallel to strings: an entry stays null until the first decodeString call for its
     * index, then holds the interned result.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table used by decodeString.
    static {
        // Sized for three entries and the loop stores one per chunk, so packed may hold at most
        // three chunks or the store below throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Only the first chunk length is fixed here ('P' is 80 chars); each later length is read
        // from packed itself.
        char chunkLength = 'P';
        // Starts at -1 because the loop increments before each read, so the first chunk begins at
        // 0 and each later chunk begins one past its length char.
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the position inside the chunk and restarts at
                // each chunk; positions 4 and 6 share the value 30.
                switch (index % 7) {
                    case 0:
                        mask = 28;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 34;
                        break;
                    default:
                        mask = 30;
                        break;
                }
                // Each char is XORed with 122 combined with the position's mask; for position 0
                // that is 122 ^ 28 = 102.
                chars[index] = (char) (chars[index] ^ (122 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // After a chunk, offset points at the char just past it; if that is still inside
            // packed, it holds the next chunk length and the next pass skips it with offset++.
            // With a first chunk at 0..79, the length char sits at 80 and the next chunk starts at
            // 81.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // Published only after every chunk is decoded; decodedStrings is sized to match so
            // decodeString can index both arrays alike.
            strings = decoded;
            decodedStrings = new String[3];
            break;
        }
    }

    /**
     * Only stores references; nothing is fetched or checked until activate or updateLicense runs.
     */
    LicenseTicketTask(AbstractSession session, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
        this.outer = session;
        this.errorRef = errorRef;
        this.allowOldTicketReuse = allowOldTicketReuse;
        this.serverUrl = serverUrl;
        this.newLicenseRef = newLicenseRef;
    }

    // Members of other classes are resolved by numeric id through ReflectionHelper.
    @Override
    public void activate(Application application) {
        // Every exception, checked ones included, leaves through sneakyThrow with its original
        // type; the only ones caught inside are those from the ticket fetch.
        try {
            // Each per-call key below is this base XORed with a fixed constant, so changing the
            // base changes every derived key passed to the reflective calls.
            long key = 58510129918834L;
            long fetchKey = key ^ 0x4fe602baa735L;
            long errorTextKey = key ^ 0x2a0a92df7cdaL;
            long bundleKey = key ^ 0x2fcf5914616aL;
            long detailsKey = key ^ 0x4ee2b59f5cd0L;
            long composeKey = key ^ 0x79db3838a542L;
            long checkKey = key ^ 0x63a19a54b449L;
            // The high half is the top 32 bits and the low half keeps the bottom 32 bits by
            // shifting left and back; 0x0000000500000007 gives 5 and 7.
            int checkKeyHigh = (int) (checkKey >>> 32);
            int checkKeyLow = (int) (checkKey << 32 >>> 32);
            long applyKey = key ^ 0x5cca1d704bL;
            int applyKeyHigh = (int) (applyKey >>> 32);
            int applyKeyLow = (int) (applyKey << 32 >>> 32);
            long resetKey = key ^ 0x494741785706L;
            long storeKey = key ^ 0x21163f5bcc1dL;
            long notifyKey = key ^ 0x2fc3b697ecc7L;
            long expireKey = key ^ 0x186b861ce94aL;
            int expireKeyHigh = (int) (expireKey >>> 32);
            int expireKeyLow = (int) (expireKey << 32 >>> 32);
            long sessionKey = key ^ 0x657df7877346L;
            long stateKey = key ^ 0x3331b3b26ac3L;
            int stateKeyHigh = (int) (stateKey >>> 32);
            int stateKeyLow = (int) (stateKey << 32 >>> 32);
            long reportKey = key ^ 0x422f4f9c950cL;
            long idKey = key ^ 0x61644c323dc0L;
            long editionKey = key ^ 0x68af62266a53L;
            int editionKeyHigh = (int) (editionKey >>> 32);
            int editionKeyLow = (int) (editionKey << 32 >>> 32);
            long updateKey = key ^ 0x459c430b3f9cL;
            int updateKeyHigh = (int) (updateKey >>> 32);
            int updateKeyLow = (int) (updateKey << 32 >>> 32);

            // The flag picks between two paths: when false, each branch of the checked block ends
            // with a return unless the readiness check fails; when true, most session steps are
            // skipped and control runs on past the block.
            boolean flag = FeatureFlags.primaryFlag();
            // Runs before the status is read, so it happens on every path, including the ones that
            // return early.
            Object progress = ReflectionHelper.field(8259275792805312737L, key).get(outer);
            invoke(ReflectionHelper.method(8282253402671370831L, key), progress, ReflectionHelper.args(false));

            LicenseStatus status = (LicenseStatus) errorRef.get();
            String errorText = null;

            // With the flag true the fetch happens exactly when allowOldTicketReuse is true; with
            // it false the status must also be a ConnectionException or ServerError.
            boolean fetchTicket = allowOldTicketReuse;
            if (!flag && fetchTicket) {
                fetchTicket = status instanceof ConnectionException || status instanceof ServerError;
            }
            if (fetchTicket) {
                ArrayNode fetched = null;
                String fetchError = null;
                try {
                    // Because invoke unwraps InvocationTargetException, these catch clauses see
                    // the ProxyException or SessionContext thrown by the reflected method;
                    // anything else reaches the outer catch.
                    fetched = (ArrayNode) invoke(ReflectionHelper.method(8250674525771425227L, key), outer,
                            ReflectionHelper.args(fetchKey, serverUrl));
                } catch (ProxyException e) {
                    fetchError = (String) invoke(ReflectionHelper.method(8118751167443429076L, key), e,
                            ReflectionHelper.noArgs());
                } catch (SessionContext e) {
                    fetchError = e.getMessage();
                }
                // Stored even when null, so later readers of newLicenseRef see the failed fetch
                // rather than an older ticket.
                newLicenseRef.set(fetched);
                // Text from the fetch failure is built only when nothing came back; with the flag
                // false only a ConnectionException qualifies, so a ServerError whose fetch failed
                // gets its text from the branch below.
                if (fetched == null && (flag || status instanceof ConnectionException)) {
                    errorText = (String) invoke(ReflectionHelper.method(8250768697213289607L, key), null,
                            ReflectionHelper.args(status, errorTextKey, fetchError));
                }
            }

            // current starts as errorText; with the flag false it is replaced by the content of
            // newLicenseRef before the cast to ArrayNode.
            Object current = errorText;
            if (!flag) {
                // errorText is still null here when no fetch ran, when it succeeded, or when it
                // failed for a ServerError; a status of none of the four types below leaves it
                // null.
                if (errorText == null) {
                    if (status instanceof ConnectionException) {
                        errorText = (String) invoke(ReflectionHelper.method(8250768697213289607L, key), null,
                                ReflectionHelper.args(status, errorTextKey, null));
                    } else if (status instanceof ServerStatusException) {
                        // The bundle message takes an empty argument array and is passed as the
                        // details to the same builder used for connection failures.
                        Object details = invoke(ReflectionHelper.method(8220816078444214923L, key), null,
                                ReflectionHelper.args(bundleKey, decodeString(209580930 - 12968, 209580930 - 10480, (int) key), new Object[0]));
                        errorText = (String) invoke(ReflectionHelper.method(8250768697213289607L, key), null,
                                ReflectionHelper.args(status, errorTextKey, details));
                    } else if (status instanceof TicketException) {
                        Object details = invoke(ReflectionHelper.method(8220816078444214923L, key), null,
                                ReflectionHelper.args(bundleKey, decodeString(209580930 - 12967, 209580930 - 5104, (int) key), new Object[0]));
                        errorText = (String) invoke(ReflectionHelper.method(8250768697213289607L, key), null,
                                ReflectionHelper.args(status, errorTextKey, details));
                    } else if (status instanceof ServerError) {
                        // A ServerError combines its own message with details read from it,
                        // through a different builder than the other three kinds.
                        ServerError serverError = (ServerError) status;
                        String message = serverError.getMessage();
                        Object details = invoke(ReflectionHelper.method(8251534413682508774L, key), serverError,
                                ReflectionHelper.args(detailsKey));
                        errorText = (String) invoke(ReflectionHelper.method(8117759636653511649L, key), null,
                                ReflectionHelper.args(message, details, composeKey));
                    }
                }
                // With the flag false, license is whatever the fetch stored, or the earlier
                // content of newLicenseRef when no fetch happened.
                current = newLicenseRef.get();
            }
            ArrayNode license = (ArrayNode) current;

            // break checked jumps past notifications and reporting straight to the id and edition
            // update after the block.
            checked:
            {
                if (!flag) {
                    // When the check is false, the ticket is neither applied nor reported, and the
                    // update below runs only if license is non-null.
                    boolean ready = (Boolean) invoke(ReflectionHelper.method(8117874600016776070L, key), outer,
                            ReflectionHelper.args(checkKeyHigh, checkKeyLow));
                    if (!ready) {
                        break checked;
                    }
                    // The ticket is applied before the reporter is reset and before any
                    // notification or store.
                    invoke(ReflectionHelper.method(8274889345419023453L, key), outer,
                            ReflectionHelper.args(applyKeyHigh, applyKeyLow, license));
                }
                // Reset runs on every path that passes the readiness check, before the title is
                // fetched.
                Object reporterHolder = ReflectionHelper.field(8257730248267427020L, key).get(outer);
                invoke(ReflectionHelper.method(8276130657036040181L, key), reporterHolder, ReflectionHelper.args(resetKey));
                String title = (String) invoke(ReflectionHelper.method(8220816078444214923L, key), null,
                        ReflectionHelper.args(bundleKey, decodeString(209580930 - 12970, 209580930 + 3095, (int) key), new Object[0]));

                // With the flag false, a non-null license means it is stored and the method
                // returns after the notification step, so the reporting below runs only when no
                // ticket is present.
                if (flag || license != null) {
                    if (!flag) {
                        invoke(ReflectionHelper.method(8251815179457897993L, key), outer,
                                ReflectionHelper.args(storeKey, license));
                    }
                    NotificationType type = NotificationType.ERROR;
                    // An error notification appears only for a non-ServerError failure with text;
                    // otherwise, when no status was recorded, matching notifications are expired
                    // instead, and a ServerError with a ticket shows nothing.
                    if (!flag && errorText != null && !(status instanceof ServerError)) {
                        invoke(ReflectionHelper.method(8192191085622738413L, key), null,
                                ReflectionHelper.args(title, errorText, notifyKey, type));
                    } else if (status == null) {
                        // The predicate compares type first and then title through
                        // isSameNotification, so only notifications with this exact type and title
                        // match.
                        invoke(ReflectionHelper.method(8166925341644411810L, key), null,
                                ReflectionHelper.args(expireKeyHigh, expireKeyLow,
                                        (Predicate<Notification>) notification -> isSameNotification(type, title, notification)));
                    }
                    if (!flag) {
                        return;
                    }
                }

                // The session field is read twice, once for the type test and once for the cast; a
                // true result from the LocalSession call ends the method without reporting.
                if (!flag && ReflectionHelper.field(8257660487279947500L, key).get(outer) instanceof LocalSession) {
                    LocalSession localSession = (LocalSession) ReflectionHelper.field(8257660487279947500L, key).get(outer);
                    boolean handled = (Boolean) invoke(ReflectionHelper.method(8117899362358363667L, key), localSession,
                            ReflectionHelper.args(sessionKey));
                    if (handled) {
                        return;
                    }
                }

                FeatureFlags reporter = (FeatureFlags) ReflectionHelper.field(8257730248267427020L, key).get(outer);
                Object sessionHolder = ReflectionHelper.field(8257660487279947500L, key).get(outer);
                CachedPluginsStateService state = (CachedPluginsStateService) invoke(
                        ReflectionHelper.method(8216547399774487349L, key), sessionHolder,
                        ReflectionHelper.args(stateKeyHigh, stateKeyLow));
                // pair is null when there is no error text, so the reporter gets null instead of a
                // title and text pair.
                ValuePair pair = errorText != null ? new ValuePair<>(title, errorText) : null;
                invoke(ReflectionHelper.method(8260510874048341890L, key), reporter,
                        ReflectionHelper.args(application, state, pair, reportKey));
                if (!flag) {
                    return;
                }
            }

            // Reached with the flag true after reporting, or with the flag false only when the
            // readiness check failed.
            if (license == null) {
                return;
            }
            Object id = invoke(ReflectionHelper.method(8250990922869260667L, key), license, ReflectionHelper.args(idKey));
            Object edition = invoke(ReflectionHelper.method(8251020885690443770L, key), license,
                    ReflectionHelper.args(editionKeyHigh, editionKeyLow));
            // The two halves of updateKey are interleaved with id and edition, so the argument
            // order must match the reflected method.
            invoke(ReflectionHelper.method(8253672337686180056L, key), outer,
                    ReflectionHelper.args(id, updateKeyHigh, edition, updateKeyLow));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void updateLicense(long key) {
        // Repeats the first steps of activate, but reads the session and the ticket Ref through
        // reflective fields of this, with all keys derived from the caller's key.
        try {
            long idKey = key ^ 0x121e348dbb56L;
            long editionKey = key ^ 0x1bd51a99ecc5L;
            int editionKeyHigh = (int) (editionKey >>> 32);
            int editionKeyLow = (int) (editionKey << 32 >>> 32);
            long updateKey = key ^ 0x36e63bb4b90aL;
            int updateKeyHigh = (int) (updateKey >>> 32);
            int updateKeyLow = (int) (updateKey << 32 >>> 32);

            Object session = ReflectionHelper.field(-703465625478354908L, key).get(this);
            Object progress = ReflectionHelper.field(-862258009943097737L, key).get(session);
            invoke(ReflectionHelper.method(-835968668390075175L, key), progress, ReflectionHelper.args(false));

            ArrayNode license = (ArrayNode) ((Ref) ReflectionHelper.field(-703227106346077039L, key).get(this)).get();
            Object target = license;
            // The key's sign picks the target: a positive key requires a non-null ticket and
            // updates the session, while zero or a negative key leaves the ticket itself as the
            // target and does not stop when it is null.
            if (key > 0L) {
                if (target == null) {
                    return;
                }
                target = ReflectionHelper.field(-703465625478354908L, key).get(this);
            }
            Object id = invoke(ReflectionHelper.method(-858186429977081875L, key), license, ReflectionHelper.args(idKey));
            Object edition = invoke(ReflectionHelper.method(-857952505603563156L, key), license,
                    ReflectionHelper.args(editionKeyHigh, editionKeyLow));
            invoke(ReflectionHelper.method(-856638062141163954L, key), target,
                    ReflectionHelper.args(id, updateKeyHigh, edition, updateKeyLow));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used as the predicate for expiring notifications: a type mismatch returns false at once, and
     * titles are compared reflectively with the expected title first and the notification's title
     * second.
     */
    private static boolean isSameNotification(NotificationType type, String title, Notification notification) {
        try {
            long key = 33343683854732L;
            FeatureFlags.secondaryFlag();
            if (type != notification.getType()) {
                return false;
            }
            Object[] arguments = ReflectionHelper.args(title, notification.getTitle());
            return (Boolean) invoke(ReflectionHelper.method(-9207426266538914987L, key), null, arguments);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Calls the method and rethrows the exception raised inside it.
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // getTargetException yields what the reflected method threw; other reflective failures
            // such as IllegalAccessException pass out unchanged.
            throw e.getTargetException();
        }
    }

    /**
     * Returns the table entry selected by id and key, decoding it on first use with masks derived
     * from seed and key; at the call sites key is the low 32 bits of activate's base key.
     */
    private static String decodeString(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ constant count, and the result must fall in 0..2 to
        // index the three-entry tables.
        int index = (id ^ key ^ 0xffffb3a8) & 0xffff;
        // Once an entry is cached, later calls for the same index return it whatever seed and key
        // they pass; only the first call's seed and key shape the result.
        if (decodedStrings[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            // The shift comes from the low byte of the first char through a fixed table of 256
            // values; default covers byte 255.
            switch (chars[0] & 0xff) {
                case 0: shift = 84; break;
                case 1: shift = 238; break;
                case 2: shift = 230; break;
                case 3: shift = 117; break;
                case 4: shift = 45; break;
                case 5: shift = 188; break;
                case 6: shift = 56; break;
                case 7: shift = 11; break;
                case 8: shift = 141; break;
                case 9: shift = 113; break;
                case 10: shift = 110; break;
                case 11: shift = 251; break;
                case 12: shift = 31; break;
                case 13: shift = 96; break;
                case 14: shift = 154; break;
                case 15: shift = 26; break;
                case 16: shift = 206; break;
                case 17: shift = 181; break;
                case 18: shift = 54; break;
                case 19: shift = 30; break;
                case 20: shift = 125; break;
                case 21: shift = 99; break;
                case 22: shift = 87; break;
                case 23: shift = 199; break;
                case 24: shift = 220; break;
                case 25: shift = 253; break;
                case 26: shift = 39; break;
                case 27: shift = 142; break;
                case 28: shift = 144; break;
                case 29: shift = 82; break;
                case 30: shift = 204; break;
                case 31: shift = 79; break;
                case 32: shift = 21; break;
                case 33: shift = 193; break;
                case 34: shift = 17; break;
                case 35: shift = 174; break;
                case 36: shift = 81; break;
                case 37: shift = 223; break;
                case 38: shift = 213; break;
                case 39: shift = 4; break;
                case 40: shift = 120; break;
                case 41: shift = 41; break;
                case 42: shift = 224; break;
                case 43: shift = 24; break;
                case 44: shift = 139; break;
                case 45: shift = 27; break;
                case 46: shift = 78; break;
                case 47: shift = 71; break;
                case 48: shift = 106; break;
                case 49: shift = 250; break;
                case 50: shift = 132; break;
                case 51: shift = 73; break;
                case 52: shift = 140; break;
                case 53: shift = 80; break;
                case 54: shift = 16; break;
                case 55: shift = 190; break;
                case 56: shift = 146; break;
                case 57: shift = 245; break;
                case 58: shift = 127; break;
                case 59: shift = 217; break;
                case 60: shift = 249; break;
                case 61: shift = 162; break;
                case 62: shift = 129; break;
                case 63: shift = 171; break;
                case 64: shift = 37; break;
                case 65: shift = 134; break;
                case 66: shift = 42; break;
                case 67: shift = 226; break;
                case 68: shift = 164; break;
                case 69: shift = 5; break;
                case 70: shift = 105; break;
                case 71: shift = 15; break;
                case 72: shift = 210; break;
                case 73: shift = 112; break;
                case 74: shift = 233; break;
                case 75: shift = 9; break;
                case 76: shift = 157; break;
                case 77: shift = 216; break;
                case 78: shift = 160; break;
                case 79: shift = 104; break;
                case 80: shift = 158; break;
                case 81: shift = 189; break;
                case 82: shift = 143; break;
                case 83: shift = 38; break;
                case 84: shift = 57; break;
                case 85: shift = 244; break;
                case 86: shift = 173; break;
                case 87: shift = 29; break;
                case 88: shift = 121; break;
                case 89: shift = 48; break;
                case 90: shift = 118; break;
                case 91: shift = 247; break;
                case 92: shift = 176; break;
                case 93: shift = 151; break;
                case 94: shift = 49; break;
                case 95: shift = 175; break;
                case 96: shift = 218; break;
                case 97: shift = 36; break;
                case 98: shift = 51; break;
                case 99: shift = 43; break;
                case 100: shift = 252; break;
                case 101: shift = 156; break;
                case 102: shift = 211; break;
                case 103: shift = 14; break;
                case 104: shift = 214; break;
                case 105: shift = 194; break;
                case 106: shift = 23; break;
                case 107: shift = 52; break;
                case 108: shift = 40; break;
                case 109: shift = 72; break;
                case 110: shift = 136; break;
                case 111: shift = 108; break;
                case 112: shift = 85; break;
                case 113: shift = 44; break;
                case 114: shift = 168; break;
                case 115: shift = 68; break;
                case 116: shift = 150; break;
                case 117: shift = 155; break;
                case 118: shift = 124; break;
                case 119: shift = 107; break;
                case 120: shift = 101; break;
                case 121: shift = 148; break;
                case 122: shift = 70; break;
                case 123: shift = 163; break;
                case 124: shift = 8; break;
                case 125: shift = 215; break;
                case 126: shift = 241; break;
                case 127: shift = 67; break;
                case 128: shift = 145; break;
                case 129: shift = 114; break;
                case 130: shift = 221; break;
                case 131: shift = 95; break;
                case 132: shift = 92; break;
                case 133: shift = 152; break;
                case 134: shift = 243; break;
                case 135: shift = 172; break;
                case 136: shift = 25; break;
                case 137: shift = 122; break;
                case 138: shift = 98; break;
                case 139: shift = 89; break;
                case 140: shift = 93; break;
                case 141: shift = 202; break;
                case 142: shift = 55; break;
                case 143: shift = 58; break;
                case 144: shift = 170; break;
                case 145: shift = 191; break;
                case 146: shift = 209; break;
                case 147: shift = 90; break;
                case 148: shift = 237; break;
                case 149: shift = 75; break;
                case 150: shift = 208; break;
                case 151: shift = 32; break;
                case 152: shift = 149; break;
                case 153: shift = 182; break;
                case 154: shift = 197; break;
                case 155: shift = 165; break;
                case 156: shift = 28; break;
                case 157: shift = 126; break;
                case 158: shift = 239; break;
                case 159: shift = 225; break;
                case 160: shift = 234; break;
                case 161: shift = 138; break;
                case 162: shift = 59; break;
                case 163: shift = 83; break;
                case 164: shift = 116; break;
                case 165: shift = 207; break;
                case 166: shift = 187; break;
                case 167: shift = 34; break;
                case 168: shift = 103; break;
                case 169: shift = 60; break;
                case 170: shift = 18; break;
                case 171: shift = 69; break;
                case 172: shift = 255; break;
                case 173: shift = 61; break;
                case 174: shift = 186; break;
                case 175: shift = 7; break;
                case 176: shift = 153; break;
                case 177: shift = 166; break;
                case 178: shift = 236; break;
                case 179: shift = 235; break;
                case 180: shift = 3; break;
                case 181: shift = 128; break;
                case 182: shift = 133; break;
                case 183: shift = 47; break;
                case 184: shift = 76; break;
                case 185: shift = 19; break;
                case 186: shift = 228; break;
                case 187: shift = 33; break;
                case 188: shift = 183; break;
                case 189: shift = 240; break;
                case 190: shift = 130; break;
                case 191: shift = 0; break;
                case 192: shift = 231; break;
                case 193: shift = 161; break;
                case 194: shift = 169; break;
                case 195: shift = 212; break;
                case 196: shift = 2; break;
                case 197: shift = 10; break;
                case 198: shift = 177; break;
                case 199: shift = 242; break;
                case 200: shift = 229; break;
                case 201: shift = 167; break;
                case 202: shift = 227; break;
                case 203: shift = 222; break;
                case 204: shift = 180; break;
                case 205: shift = 179; break;
                case 206: shift = 246; break;
                case 207: shift = 64; break;
                case 208: shift = 109; break;
                case 209: shift = 100; break;
                case 210: shift = 200; break;
                case 211: shift = 119; break;
                case 212: shift = 178; break;
                case 213: shift = 97; break;
                case 214: shift = 198; break;
                case 215: shift = 13; break;
                case 216: shift = 53; break;
                case 217: shift = 22; break;
                case 218: shift = 159; break;
                case 219: shift = 50; break;
                case 220: shift = 192; break;
                case 221: shift = 74; break;
                case 222: shift = 94; break;
                case 223: shift = 91; break;
                case 224: shift = 205; break;
                case 225: shift = 6; break;
                case 226: shift = 77; break;
                case 227: shift = 12; break;
                case 228: shift = 232; break;
                case 229: shift = 135; break;
                case 230: shift = 184; break;
                case 231: shift = 201; break;
                case 232: shift = 35; break;
                case 233: shift = 219; break;
                case 234: shift = 203; break;
                case 235: shift = 66; break;
                case 236: shift = 102; break;
                case 237: shift = 115; break;
                case 238: shift = 254; break;
                case 239: shift = 65; break;
                case 240: shift = 111; break;
                case 241: shift = 20; break;
                case 242: shift = 88; break;
                case 243: shift = 86; break;
                case 244: shift = 46; break;
                case 245: shift = 1; break;
                case 246: shift = 123; break;
                case 247: shift = 62; break;
                case 248: shift = 248; break;
                case 249: shift = 137; break;
                case 250: shift = 185; break;
                case 251: shift = 63; break;
                case 252: shift = 196; break;
                case 253: shift = 147; break;
                case 254: shift = 131; break;
                default: shift = 195; break;
            }
            int mixed = seed ^ key;
            // Wraps into 0..255: a low byte of 10 with shift 84 gives -74, then 182.
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            // The odd-position mask uses the second byte of mixed, with the same shift and wrap.
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions each keep their own mask, which after each char is rotated
            // right by 3 within a byte and XORed with the char just decoded, so each char depends
            // on all earlier ones of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // For mask 1 the rotation gives 0 | 32 = 32; & 0xff drops bits shifted above
                    // the byte and any high bits of the char.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned so that repeated lookups of the same index return one shared String.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
