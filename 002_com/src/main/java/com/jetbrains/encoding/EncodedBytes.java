/*
 * Holds a bit string as a byte array whose first byte counts the unused low bits of the last byte,
 * and gives it a '#'-prefixed text form, a hash and an equality test that mask those padding bits
 * off. Most members reach the array, helper methods and a static char table through
 * ReflectionHelper lookups keyed by long constants together with a caller's key, and that key is
 * often xored with a constant or split into high and low int halves before it is passed on.
 * Behaviour branches on the sign of the key and on FeatureFlags.enabled(), which switches the
 * input checks on. Exception messages come from decryptString, which decodes entries of a table
 * built in the static initializer and caches them. Methods that call through reflection unwrap
 * InvocationTargetException and let every throwable leave unchecked through rethrow.
 */
package com.jetbrains.encoding;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Immutable bit string backed by a byte array.
 *
 * <p>The first byte holds the number of unused bits (0 to 7) in the last byte.</p>
 */
public abstract class EncodedBytes extends ByteSequence implements HexEncodable, ByteSource {
    /**
     * Resolver created once at class initialization from a fixed key, this class and the count 3;
     * nothing shown here reads it.
     */
    static final KeyResolver accessor;
    /**
     * Empty array set at class initialization.
     */
    private static final char[] EMPTY_CHARS;
    /**
     * Content, with the unused-bit count at index 0; the first constructor may leave it null, so
     * readers here reach it through reflection.
     */
    final byte[] data;
    /**
     * Eight encoded message chunks built by the static initializer; decryptString reads a slot
     * only when its cache entry is still empty.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings: a null slot means that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    /**
     * Validates a caller-built array and keeps it as the content; which checks run depends on the
     * sign of key, on withCompression and on the feature flag.
     */
    EncodedBytes(final byte[] data, final boolean withCompression, final long key) {
        super();
        // Read once, so one flag value governs both the early exit and the checks.
        final boolean checked = FeatureFlags.enabled();
        // Without the flag a positive key leaves the content unset.
        if (key > 0L && !checked) {
            this.data = null;
            return;
        }
        // With a positive key the checks run only when withCompression is true; with a zero or
        // negative key they run only when the flag is on. A positive key that gets this far
        // already implies the flag is on.
        if (key > 0L ? withCompression : checked) {
            if (data == null)
                throw new NullPointerException(decryptString(730584180 - (char) -17596, 730584180 - (char) -12352, (int) key));
            // First byte is the number of unused bits in the last byte.
            final int enc;
            // A negative key takes the whole array length as the count, so the first byte is not
            // read and the 0 to 7 range below is not tested.
            if (key < 0L) {
                enc = data.length;
            } else {
                if (data.length < 1)
                    throw new IllegalArgumentException(decryptString(730584180 - (char) -17603, 730584180 - 23246, (int) key));
                enc = data[0] & 0xFF;
            }
            // With a positive key a zero count skips the remaining checks, so the single byte {0}
            // is accepted as an empty bit string; zero and negative keys always enter.
            if ((key > 0L ? enc : 1) > 0) {
                if (key < 0L) {
                    // Negative keys accept at most two bytes.
                    if (data.length > 2)
                        throw new IllegalArgumentException(decryptString(730584180 - (char) -17601, -730584180 - -21766, (int) key));
                } else {
                    // A non-zero count needs at least one content byte to pad: {3, (byte) 0xF8}
                    // passes, while {3} is rejected here.
                    if (data.length < 2)
                        throw new IllegalArgumentException(decryptString(730584180 - (char) -17602, -730584180 - -(char) -14061, (int) key));
                    // A count above 7 would cover more than a whole byte, so {8, 0} is rejected.
                    if (enc > 7)
                        throw new IllegalArgumentException(decryptString(730584180 - (char) -17601, -730584180 - -21766, (int) key));
                }
            }
        }
        // Keeps the caller's array reference itself, so later writes to that array change this
        // value.
        this.data = data;
    }

    /**
     * Builds the content from raw bytes plus an unused-bit count by handing both to a static
     * method found through ReflectionHelper and keeping the array it returns.
     */
    EncodedBytes(final long key, final byte[] data, final int encoding) {
        super();
        try {
            // The raw key selects the method, while this derived value travels as the first
            // argument.
            final long argKey = key ^ 0x27302f94ccdfL;
            final boolean checked = FeatureFlags.enabled();
            // A null array gets its own message only when the flag is on.
            if (checked && data == null)
                throw new NullPointerException(decryptString(207877020 + 3151, 207877020 - 3395, (int) key));
            final int length = data.length;
            // All range checks on the count are skipped when the flag is off.
            if (checked) {
                // With a positive key an empty array must carry a count of 0, since there is no
                // last byte to hold padding.
                if (key > 0L && length == 0 && encoding != 0)
                    throw new IllegalArgumentException(decryptString(207877020 + 3150, 207877020 + 1228, (int) key));
                // Counts above 7 are refused for positive keys, and for empty input under any key.
                if ((key > 0L || length == 0) && encoding > 7)
                    throw new IllegalArgumentException(decryptString(207877020 + 3149, 207877020 - 20964, (int) key));
                // Negative counts are refused for every key.
                if (encoding < 0)
                    throw new IllegalArgumentException(decryptString(207877020 + 3149, 207877020 - 20964, (int) key));
            }
            // The count is narrowed to a byte for the call.
            final Object[] args = ReflectionHelper.packArgs(argKey, data, (byte) encoding);
            final Method method = ReflectionHelper.findMethod(-2267197216587120294L, key);
            try {
                // A null receiver means the target is static; its returned array becomes the
                // content.
                this.data = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                // Unwrapping lets callers see the helper's own exception instead of the reflection
                // wrapper.
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            // Checked throwables leave undeclared through rethrow, so the constructor needs no
            // throws clause beyond its signature.
            throw rethrow(thrown);
        }
    }

    /**
     * Hex form of the content, prefixed with '#'.
     */
    @Override
    public String toHex(final long key) throws IllegalAccessException {
        // Fetches the bytes to print from an instance method found by reflection, then builds '#'
        // followed by characters taken from a static char table by nibble index.
        try {
            // argKey feeds the reflective call and errorKey the exception; each is later split
            // into high and low int halves.
            final long argKey = key ^ 0x6b6e35f0d1ebL;
            final long errorKey = key ^ 0x5337cd1e81eL;
            // Read once before the loop, so a change of the flag during printing has no effect.
            final boolean halted = FeatureFlags.halted();
            final byte[] da;
            try {
                // (int) (argKey >>> 32) is the high half and (int) (argKey << 32 >>> 32) the low
                // half: for 0x0000000500000007 they are 5 and 7.
                final Object[] args = ReflectionHelper.packArgs((int) (argKey >>> 32), (int) (argKey << 32 >>> 32));
                final Method method = ReflectionHelper.findMethod(2986808984943376312L, key);
                try {
                    da = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } catch (IOException ex) {
                throw new EncodingException(decryptString(631626330 + 23484, -631626330 - 21017, (int) key) + ex.getMessage(),
                        (int) (errorKey >>> 32), ex, (int) (errorKey << 32 >>> 32));
            }
            // Capacity is one character for '#' plus two per byte.
            final StringBuffer r = new StringBuffer(1 + 2 * da.length);
            r.append('#');
            int index = 0;
            // Empty input skips the loop and returns just "#".
            while (index != da.length) {
                final byte b = da[index];
                // b is sign-extended to int, so b >>> 4 keeps high ones for negative bytes and &
                // 15 leaves only the high nibble: (byte) 0xA5 gives index 10, and b & 15 below
                // gives 5.
                r.append(((char[]) ReflectionHelper.findField(2986881495709966783L, key).get(null))[b >>> 4 & 15]);
                // Only a positive key appends the low nibble and advances to the next byte, giving
                // two characters per byte in high-then-low order.
                if (key > 0L) {
                    r.append(((char[]) ReflectionHelper.findField(2986881495709966783L, key).get(null))[b & 15]);
                    // When halted, output stops after the first byte, so the result is '#' plus
                    // two characters.
                    if (halted) {
                        break;
                    }
                    index++;
                    continue;
                }
                if (halted) {
                    // A negative key never finishes here.
                    while (key < 0L) {
                    }
                    break;
                }
            }
            return r.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates wholly to an instance method looked up with a fixed key, passing that key xored
     * with a constant, and returns its string.
     */
    @Override
    public String toString() {
        try {
            final long key = 1012659359629L;
            final Object[] args = ReflectionHelper.packArgs(key ^ 0x3a86e295a384L);
            final Method method = ReflectionHelper.findMethod(-8433053931331877129L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Combines a hash of all but the last byte with the used bits of the last byte.
     */
    @Override
    public int hashCode() {
        // Hashes all bytes before the last through a static helper, then mixes in the last byte
        // with its padding bits masked off.
        try {
            final long key = 119120189532583L;
            final long argKey = key ^ 0x1e4f37ffcd3bL;
            final boolean checked = FeatureFlags.enabled();
            final int unusedBits;
            // With the flag on, arrays shorter than two bytes hash to 1, so every empty bit string
            // hashes alike.
            if (checked) {
                if (((byte[]) ReflectionHelper.findField(3232536280392898841L, key).get(this)).length < 2)
                    return 1;
                // The first byte supplies the unused-bit count.
                unusedBits = ((byte[]) ReflectionHelper.findField(3232536280392898841L, key).get(this))[0] & 255;
            } else {
                // Without the flag the count is length & 2, which is 0 or 2.
                unusedBits = ((byte[]) ReflectionHelper.findField(3232536280392898841L, key).get(this)).length & 2;
            }
            // Index of the final byte, also passed to the helper with 0 as the range bounds.
            final int last = ((byte[]) ReflectionHelper.findField(3232536280392898841L, key).get(this)).length - 1;
            // Shift binds tighter than &, so the mask is 255 << unusedBits: with 3 unused bits it
            // is 0xF8, and a last byte 0xFF becomes (byte) 0xF8, so pad bits leave the hash
            // unchanged.
            final byte lastBits = (byte) (((byte[]) ReflectionHelper.findField(3232536280392898841L, key).get(this))[last]
                    & 255 << unusedBits);
            // The helper is static and receives the derived key, the array and the bounds 0 and
            // last.
            final Object[] args = ReflectionHelper.packArgs(argKey,
                    (byte[]) ReflectionHelper.findField(3232536280392898841L, key).get(this), 0, last);
            final Method method = ReflectionHelper.findMethod(3232526307749388522L, key);
            int hc;
            try {
                hc = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // lastBits is sign-extended before the xor: hc 2 with lastBits (byte) 0xF8 gives 514 ^
            // -8 = -518.
            return hc * 257 ^ lastBits;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * ByteSequence intern implementation of content equality.
     */
    @Override
    boolean contentEquals(final long key, final ByteSequence bs) {
        // Compares two bit strings byte by byte up to the last byte, then compares the last bytes
        // with the padding bits masked off; the outcome also depends on the key sign and the flag.
        try {
            final boolean checked = FeatureFlags.enabled();
            // With the flag on, anything that is not an EncodedBytes is unequal; null fails
            // instanceof and lands here too.
            if (checked && !(bs instanceof EncodedBytes))
                return false;
            final EncodedBytes ob = (EncodedBytes) bs;
            // Both arrays come from the same reflective field lookup, one on each instance.
            final byte[] ba = (byte[]) ReflectionHelper.findField(-8377730336656900487L, key).get(this);
            final byte[] oa = (byte[]) ReflectionHelper.findField(-8377730336656900487L, key).get(ob);
            final int e;
            // Without the flag the loop bound is the difference of the two lengths.
            if (!checked) {
                e = oa.length - ba.length;
            } else {
                // Equal lengths return true at once for a negative key, or when the array holds
                // only the count byte and so no bits.
                if (oa.length == ba.length) {
                    if (key < 0L || ba.length == 1)
                        return true;
                } else if (key >= 0L) {
                    return false;
                }
                // e indexes the last byte; the loop compares every byte before it, including the
                // count at index 0.
                e = ba.length - 1;
            }
            // Returns at the first mismatch, so equal prefixes are a precondition for reaching the
            // last-byte test.
            for (int i = 0; i < e; i++) {
                final byte value = ba[i];
                if (key >= 0L) {
                    if (!checked)
                        return (value & 1) != 0;
                    // Bytes before the last must match exactly, with no masking.
                    if (value != oa[i])
                        return false;
                } else {
                    // A negative key compares against the flag value instead of the other content.
                    if (!checked)
                        return true;
                    if (value != 1)
                        return false;
                }
            }
            // On the flag-on, positive-key path the array has at least two bytes, so the loop has
            // already matched index 0 and both sides share this count.
            final int lba = 0xff & ba[0];
            final byte lastByte = ba[e];
            // A byte never equals 0xFF as an int, so any unused bits fail here.
            if (key <= 0L && lba != 0)
                return false;
            // 0xFF << lba is computed as an int and then cast: lba 3 gives 0xF8, so last bytes
            // 0xF9 and 0xF8 both become 0xF8.
            final byte lb = (byte) (lastByte & (key > 0L ? 0xFF << lba : 0xFF));
            // The other side uses the same count, taken from this array's first byte.
            final byte lb2 = (byte) (oa[e] & 0xFF << lba);
            if (key <= 0L)
                return lb == (checked ? 1 : 0);
            if (!checked)
                return (lb & 1) != 0;
            // Positive key with the flag on: equal once the used bits of the last bytes match.
            return lb == lb2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a ByteSlice over this array, passing a key formed from start and length.
     */
    @Override
    ByteSequence slice(final int start, final int length) {
        try {
            // start fills the high 32 bits and length the low 32; << 32 >>> 32 drops the sign
            // extension of length, so start 2 and length 5 give 0x0000000200000005.
            final long key = (long) start << 32 | (long) length << 32 >>> 32;
            // The array is passed as it is, so the slice shares storage with this value; the
            // packed key also selects the field and is xored with a constant for the slice.
            return new ByteSlice((byte[]) ReflectionHelper.findField(6951998582040090047L, key).get(this), false,
                    key ^ 0x1569bea35a57L);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps this array in an OffsetBytes that shares the same storage.
     */
    @Override
    ByteSequence withOffset(final long offset) {
        try {
            // The offset xored with a constant supplies both int arguments, high half first and
            // low half last, with the array between them.
            final long argKey = offset ^ 0x26908432ce21L;
            return new OffsetBytes((int) (argKey >>> 32),
                    (byte[]) ReflectionHelper.findField(7219965102908822007L, offset).get(this),
                    (int) (argKey << 32 >>> 32), false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the text for a table slot, decoding it on first use and serving the cached copy
     * afterwards.
     */
    private static String decryptString(int id, int magic, int row) {
        // The slot is id ^ row ^ 6680 cut to 16 bits, so callers must pick id and row that land
        // within the eight-entry tables.
        int key = ((id ^ row ^ 6680));
        // Only an empty cache entry triggers decoding; the toCharArray copy keeps the encoded
        // table itself unchanged.
        if (decodedStrings[key = 65535 & key] == null) {
            final char[] b = encodedStrings[key].toCharArray();
            int d = 0;
            // The low byte of the first char selects a start value; cases cover 0 to 254 and the
            // default arm handles 255.
            switch ((int) b[d++] & 0xFF) {
                case 0:
                    d = 53;
                    break;
                case 1:
                    d = 193;
                    break;
                case 2:
                    d = 33;
                    break;
                case 3:
                    d = 73;
                    break;
                case 4:
                    d = 69;
                    break;
                case 5:
                    d = 225;
                    break;
                case 6:
                    d = 127;
                    break;
                case 7:
                    d = 165;
                    break;
                case 8:
                    d = 254;
                    break;
                case 9:
                    d = 231;
                    break;
                case 10:
                    d = 123;
                    break;
                case 11:
                    d = 68;
                    break;
                case 12:
                    d = 234;
                    break;
                case 13:
                    d = 153;
                    break;
                case 14:
                    d = 61;
                    break;
                case 15:
                    d = 222;
                    break;
                case 16:
                    d = 148;
                    break;
                case 17:
                    d = 181;
                    break;
                case 18:
                    d = 176;
                    break;
                case 19:
                    d = 152;
                    break;
                case 20:
                    d = 162;
                    break;
                case 21:
                    d = 182;
                    break;
                case 22:
                    d = 108;
                    break;
                case 23:
                    d = 224;
                    break;
                case 24:
                    d = 156;
                    break;
                case 25:
                    d = 239;
                    break;
                case 26:
                    d = 188;
                    break;
                case 27:
                    d = 209;
                    break;
                case 28:
                    d = 102;
                    break;
                case 29:
                    d = 250;
                    break;
                case 30:
                    d = 169;
                    break;
                case 31:
                    d = 187;
                    break;
                case 32:
                    d = 106;
                    break;
                case 33:
                    d = 141;
                    break;
                case 34:
                    d = 84;
                    break;
                case 35:
                    d = 233;
                    break;
                case 36:
                    d = 226;
                    break;
                case 37:
                    d = 135;
                    break;
                case 38:
                    d = 164;
                    break;
                case 39:
                    d = 166;
                    break;
                case 40:
                    d = 236;
                    break;
                case 41:
                    d = 191;
                    break;
                case 42:
                    d = 21;
                    break;
                case 43:
                    d = 201;
                    break;
                case 44:
                    d = 216;
                    break;
                case 45:
                    d = 128;
                    break;
                case 46:
                    d = 133;
                    break;
                case 47:
                    d = 197;
                    break;
                case 48:
                    d = 237;
                    break;
                case 49:
                    d = 242;
                    break;
                case 50:
                    d = 138;
                    break;
                case 51:
                    d = 154;
                    break;
                case 52:
                    d = 94;
                    break;
                case 53:
                    d = 22;
                    break;
                case 54:
                    d = 203;
                    break;
                case 55:
                    d = 7;
                    break;
                case 56:
                    d = 120;
                    break;
                case 57:
                    d = 184;
                    break;
                case 58:
                    d = 132;
                    break;
                case 59:
                    d = 180;
                    break;
                case 60:
                    d = 58;
                    break;
                case 61:
                    d = 0;
                    break;
                case 62:
                    d = 175;
                    break;
                case 63:
                    d = 48;
                    break;
                case 64:
                    d = 31;
                    break;
                case 65:
                    d = 32;
                    break;
                case 66:
                    d = 5;
                    break;
                case 67:
                    d = 119;
                    break;
                case 68:
                    d = 80;
                    break;
                case 69:
                    d = 160;
                    break;
                case 70:
                    d = 117;
                    break;
                case 71:
                    d = 136;
                    break;
                case 72:
                    d = 78;
                    break;
                case 73:
                    d = 71;
                    break;
                case 74:
                    d = 230;
                    break;
                case 75:
                    d = 147;
                    break;
                case 76:
                    d = 97;
                    break;
                case 77:
                    d = 19;
                    break;
                case 78:
                    d = 16;
                    break;
                case 79:
                    d = 77;
                    break;
                case 80:
                    d = 129;
                    break;
                case 81:
                    d = 172;
                    break;
                case 82:
                    d = 90;
                    break;
                case 83:
                    d = 252;
                    break;
                case 84:
                    d = 245;
                    break;
                case 85:
                    d = 2;
                    break;
                case 86:
                    d = 174;
                    break;
                case 87:
                    d = 1;
                    break;
                case 88:
                    d = 232;
                    break;
                case 89:
                    d = 74;
                    break;
                case 90:
                    d = 99;
                    break;
                case 91:
                    d = 212;
                    break;
                case 92:
                    d = 107;
                    break;
                case 93:
                    d = 214;
                    break;
                case 94:
                    d = 140;
                    break;
                case 95:
                    d = 43;
                    break;
                case 96:
                    d = 255;
                    break;
                case 97:
                    d = 189;
                    break;
                case 98:
                    d = 44;
                    break;
                case 99:
                    d = 45;
                    break;
                case 100:
                    d = 23;
                    break;
                case 101:
                    d = 11;
                    break;
                case 102:
                    d = 229;
                    break;
                case 103:
                    d = 89;
                    break;
                case 104:
                    d = 142;
                    break;
                case 105:
                    d = 161;
                    break;
                case 106:
                    d = 47;
                    break;
                case 107:
                    d = 196;
                    break;
                case 108:
                    d = 57;
                    break;
                case 109:
                    d = 100;
                    break;
                case 110:
                    d = 145;
                    break;
                case 111:
                    d = 91;
                    break;
                case 112:
                    d = 211;
                    break;
                case 113:
                    d = 167;
                    break;
                case 114:
                    d = 96;
                    break;
                case 115:
                    d = 157;
                    break;
                case 116:
                    d = 95;
                    break;
                case 117:
                    d = 98;
                    break;
                case 118:
                    d = 115;
                    break;
                case 119:
                    d = 76;
                    break;
                case 120:
                    d = 139;
                    break;
                case 121:
                    d = 81;
                    break;
                case 122:
                    d = 42;
                    break;
                case 123:
                    d = 151;
                    break;
                case 124:
                    d = 131;
                    break;
                case 125:
                    d = 158;
                    break;
                case 126:
                    d = 177;
                    break;
                case 127:
                    d = 126;
                    break;
                case 128:
                    d = 112;
                    break;
                case 129:
                    d = 67;
                    break;
                case 130:
                    d = 251;
                    break;
                case 131:
                    d = 59;
                    break;
                case 132:
                    d = 149;
                    break;
                case 133:
                    d = 88;
                    break;
                case 134:
                    d = 218;
                    break;
                case 135:
                    d = 247;
                    break;
                case 136:
                    d = 66;
                    break;
                case 137:
                    d = 179;
                    break;
                case 138:
                    d = 118;
                    break;
                case 139:
                    d = 86;
                    break;
                case 140:
                    d = 27;
                    break;
                case 141:
                    d = 92;
                    break;
                case 142:
                    d = 6;
                    break;
                case 143:
                    d = 64;
                    break;
                case 144:
                    d = 13;
                    break;
                case 145:
                    d = 60;
                    break;
                case 146:
                    d = 54;
                    break;
                case 147:
                    d = 28;
                    break;
                case 148:
                    d = 39;
                    break;
                case 149:
                    d = 109;
                    break;
                case 150:
                    d = 4;
                    break;
                case 151:
                    d = 46;
                    break;
                case 152:
                    d = 38;
                    break;
                case 153:
                    d = 207;
                    break;
                case 154:
                    d = 150;
                    break;
                case 155:
                    d = 37;
                    break;
                case 156:
                    d = 56;
                    break;
                case 157:
                    d = 51;
                    break;
                case 158:
                    d = 14;
                    break;
                case 159:
                    d = 12;
                    break;
                case 160:
                    d = 240;
                    break;
                case 161:
                    d = 36;
                    break;
                case 162:
                    d = 93;
                    break;
                case 163:
                    d = 30;
                    break;
                case 164:
                    d = 62;
                    break;
                case 165:
                    d = 40;
                    break;
                case 166:
                    d = 130;
                    break;
                case 167:
                    d = 155;
                    break;
                case 168:
                    d = 208;
                    break;
                case 169:
                    d = 125;
                    break;
                case 170:
                    d = 116;
                    break;
                case 171:
                    d = 63;
                    break;
                case 172:
                    d = 111;
                    break;
                case 173:
                    d = 52;
                    break;
                case 174:
                    d = 65;
                    break;
                case 175:
                    d = 121;
                    break;
                case 176:
                    d = 24;
                    break;
                case 177:
                    d = 85;
                    break;
                case 178:
                    d = 248;
                    break;
                case 179:
                    d = 168;
                    break;
                case 180:
                    d = 75;
                    break;
                case 181:
                    d = 9;
                    break;
                case 182:
                    d = 202;
                    break;
                case 183:
                    d = 137;
                    break;
                case 184:
                    d = 18;
                    break;
                case 185:
                    d = 171;
                    break;
                case 186:
                    d = 221;
                    break;
                case 187:
                    d = 244;
                    break;
                case 188:
                    d = 159;
                    break;
                case 189:
                    d = 3;
                    break;
                case 190:
                    d = 146;
                    break;
                case 191:
                    d = 200;
                    break;
                case 192:
                    d = 26;
                    break;
                case 193:
                    d = 72;
                    break;
                case 194:
                    d = 246;
                    break;
                case 195:
                    d = 227;
                    break;
                case 196:
                    d = 25;
                    break;
                case 197:
                    d = 253;
                    break;
                case 198:
                    d = 41;
                    break;
                case 199:
                    d = 70;
                    break;
                case 200:
                    d = 194;
                    break;
                case 201:
                    d = 249;
                    break;
                case 202:
                    d = 241;
                    break;
                case 203:
                    d = 35;
                    break;
                case 204:
                    d = 235;
                    break;
                case 205:
                    d = 185;
                    break;
                case 206:
                    d = 122;
                    break;
                case 207:
                    d = 219;
                    break;
                case 208:
                    d = 110;
                    break;
                case 209:
                    d = 82;
                    break;
                case 210:
                    d = 105;
                    break;
                case 211:
                    d = 186;
                    break;
                case 212:
                    d = 134;
                    break;
                case 213:
                    d = 124;
                    break;
                case 214:
                    d = 34;
                    break;
                case 215:
                    d = 195;
                    break;
                case 216:
                    d = 243;
                    break;
                case 217:
                    d = 206;
                    break;
                case 218:
                    d = 20;
                    break;
                case 219:
                    d = 192;
                    break;
                case 220:
                    d = 217;
                    break;
                case 221:
                    d = 215;
                    break;
                case 222:
                    d = 238;
                    break;
                case 223:
                    d = 210;
                    break;
                case 224:
                    d = 50;
                    break;
                case 225:
                    d = 104;
                    break;
                case 226:
                    d = 113;
                    break;
                case 227:
                    d = 178;
                    break;
                case 228:
                    d = 205;
                    break;
                case 229:
                    d = 79;
                    break;
                case 230:
                    d = 8;
                    break;
                case 231:
                    d = 213;
                    break;
                case 232:
                    d = 87;
                    break;
                case 233:
                    d = 29;
                    break;
                case 234:
                    d = 101;
                    break;
                case 235:
                    d = 10;
                    break;
                case 236:
                    d = 223;
                    break;
                case 237:
                    d = 55;
                    break;
                case 238:
                    d = 204;
                    break;
                case 239:
                    d = 163;
                    break;
                case 240:
                    d = 49;
                    break;
                case 241:
                    d = 114;
                    break;
                case 242:
                    d = 83;
                    break;
                case 243:
                    d = 15;
                    break;
                case 244:
                    d = 190;
                    break;
                case 245:
                    d = 173;
                    break;
                case 246:
                    d = 17;
                    break;
                case 247:
                    d = 143;
                    break;
                case 248:
                    d = 170;
                    break;
                case 249:
                    d = 220;
                    break;
                case 250:
                    d = 103;
                    break;
                case 251:
                    d = 228;
                    break;
                case 252:
                    d = 183;
                    break;
                case 253:
                    d = 198;
                    break;
                case 254:
                    d = 144;
                    break;
                default:
                    d = 199;
                    break;
            }
            int p1 = d;
            // magic and row together give two seed bytes: the low byte for even positions and the
            // next byte for odd ones.
            int p2 = (magic ^ row);
            // Subtracting the start value can go negative, and adding 256 wraps it into 0 to 255:
            // a low byte of 16 with a start value of 53 gives -37 + 256 = 219.
            int seed1 = (p2 & 0xFF) - p1;
            while (seed1 < 0) {
                seed1 = seed1 + 256;
            }
            // Shifting the low 16 bits right by 8 isolates the second byte before the same wrap.
            int seed2 = ((p2 & 0xFFFF) >>> 8) - p1;
            while (seed2 < 0) {
                seed2 = seed2 + 256;
            }
            // Every char, the selector char included, is xored with the seed for its parity, so
            // even and odd positions form two independent streams.
            for (int index = 0; index < b.length; index++) {
                if (index % 2 == 0) {
                    b[index] = (char) ((int) b[index] ^ seed1);
                    // The seed becomes the decoded char xored with the old seed rotated right by
                    // three within eight bits; (s >>> 3 | s << 5) & 0xFF turns 1 into 32.
                    seed1 = ((b[index] ^ (seed1 >>> 3 | seed1 << 5)) & 0xFF);
                } else {
                    b[index] = (char) ((int) b[index] ^ seed2);
                    seed2 = ((b[index] ^ (seed2 >>> 3 | seed2 << 5)) & 0xFF);
                }
            }
            // Interning lets every caller share one instance per message.
            decodedStrings[key] = new String(b).intern();
        }
        return decodedStrings[key];
    }

    /**
     * Throws t unchanged whether checked or not: the cast to T is unchecked under erasure, so no
     * ClassCastException arises, and the RuntimeException return type lets callers write throw
     * rethrow(t) to end a branch.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        // Builds the encoded string table first, then the empty cache, the key resolver and the
        // empty char array; the resolver key is the xor of two constants.
        final long key = 0x7ff6cbaee5fcL ^ 0x2a58a72e4d35L;
        // Room for eight chunks, the same size as the cache created below.
        final String[] iis = new String[8];
        int iic = 0;
        String str = "";
        int strl = "".length();
        char m = '\u0015';
        // Each pass first advances i past the length char just read; the first chunk's length is
        // preset in m, so i starts at -1 and lands on 0.
        int i = -1;
        int seed = 13;
        boolean lastGroup = false;
        // Each chunk is preceded by its length; two packed groups with different seeds.
        while (true) {
            i++;
            // Takes the next m chars after the length char as one chunk.
            final char[] together = str.substring(i, i + m).toCharArray();
            int next = 0;
            do {
                int mask;
                // The mask cycles through seven values by position, so char k is xored with seed ^
                // mask[k % 7].
                switch (next % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 5;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 93;
                        break;
                }
                together[next] = (char) (together[next] ^ (seed ^ mask));
                next++;
            } while (next < together.length);
            // Chunks fill iis in the order they are read; iic counts them.
            iis[iic++] = new String(together).intern();
            // If input remains, the char at i gives the next chunk's length and the loop reads
            // again.
            if ((i += m) < strl) {
                m = str.charAt(i);
                continue;
            }
            // The end of the second group ends the loop.
            if (lastGroup) {
                break;
            }
            // Moving to the second group resets the input, its length, the position and the seed,
            // and presets the first chunk's length.
            str = "";
            strl = "".length();
            m = '0';
            i = -1;
            seed = 82;
            lastGroup = true;
        }
        // The finished chunks become the table that decryptString reads.
        encodedStrings = iis;
        // Same size as encodedStrings, so any slot index valid in one is valid in the other.
        decodedStrings = new String[8];
        // The resolver is created after both string tables exist.
        accessor = new ReflectiveKey(key, EncodedBytes.class, 3);
        EMPTY_CHARS = new char[]{};
    }
}
