/*
 * Keeps a table of encrypted messages and returns them in plain text by id. At class load, a DES
 * cipher keyed from a 64-bit seed decrypts two packed sources into encodedStrings, and those
 * entries are themselves ciphertext. getMessage mixes the caller's seed with that same seed and a
 * constant chosen by id. decryptString then uses the result both to pick a table slot and as the
 * second DES key. Each decrypted message is memoized in cachedStrings, and each thread reuses its
 * own Cipher, key factory and zero IV from threadCiphers.
 */
package com.intellij.crypto;

import com.intellij.ide.strings.ChordNode;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ErrorMessages {
  private static final long cipherSeed = ChordNode.createLink(-2365788309616742694L, -6564853678333791077L, null).step(24720692329290L);

  /**
   * Second-stage ciphertext, one entry per slot, assigned only by the static block.
   */
  private static final String[] encodedStrings;

  /**
   * Plaintext per slot, which stays null until decryptString first decodes that slot.
   */
  private static final String [] cachedStrings;

  /**
   * Keyed by thread id, and each value holds a Cipher, a SecretKeyFactory and an IvParameterSpec
   * in that order. A Cipher carries state between init and doFinal, so each thread gets its own.
   */
  private static final Map<Long, Object[]> threadCiphers = new HashMap<Long, Object[]>(13);

  // decrypt the packed string table
  static {
    try {
      long keySeed = cipherSeed ^ 0x7a73079936aL;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final byte[] desKey = new byte[8];
      desKey[0] = (byte) (keySeed >>> 56);
      for (int i = 1; i < 8; ++i) {
        desKey[i] = (byte) (keySeed << (i * 8) >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(desKey)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[10];
      int count = 0;
      String packed = "";
      int length = ""
          .length();
      // In the packed layout, the first entry's length is this initial value, and every later
      // entry is preceded by one char giving its length, which offset++ steps over. With a first
      // length of 16, chars 0 to 15 are entry one, char 16 holds the next length, and that entry
      // starts at 17.
      char chunkLength = '\u0010';
      int offset = -1;
      while (true) {
        offset++;
        // ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so the substring yields the raw
        // ciphertext bytes.
        String entry = decodeChars(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes(Charset.forName("ISO-8859-1")))).intern();
        decoded[count++] = entry;
        if ((offset += chunkLength) >= length) {
          break;
        }
        chunkLength = packed.charAt(offset);
      }
      // The second source keeps filling decoded from the current count, so its entries follow
      // those of the first.
      String packedSecond = "";
      int lengthSecond = ""
          .length();
      char chunkLengthSecond = '\u0010';
      int offsetSecond = -1;
      while (true) {
        offsetSecond++;
        String entry = decodeChars(cipher.doFinal(packedSecond.substring(offsetSecond, offsetSecond + chunkLengthSecond).getBytes(Charset.forName("ISO-8859-1")))).intern();
        decoded[count++] = entry;
        if ((offsetSecond += chunkLengthSecond) >= lengthSecond) {
          break;
        }
        chunkLengthSecond = packedSecond.charAt(offsetSecond);
      }
      encodedStrings = decoded;
      cachedStrings = new String[10];
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static String getMessage(long seed, int messageId){
    // The salts each case needs come only from the caller's seed XORed with cipherSeed. A
    // different seed gives a different slot index and DES key.
    seed ^= cipherSeed;

    switch (messageId){
      case 1: return decryptString(13821, seed ^ 0x79572e2499748842L);
      case 4: return decryptString(25692, seed ^ 0x5a6b3ee10677d9e2L);
      case 5: return decryptString(32162, seed ^ 0x0008e3fe7feb401fL);
      case 6: return decryptString(15410, seed ^ 0x638a33521591018eL);
      case 7: return decryptString(8848, seed ^ 0x549ff962f2b19f2bL);
      case 8: return decryptString(23247, seed ^ 0x4643fe3feb116775L);
      case 9: return decryptString(14578, seed ^ 0x2f70f2bd4cf0054bL);
      case 10: return decryptString(1482, seed ^ 0x4e1dbe955f063872L);
      case 11: return decryptString(6647, seed ^ 0x66d0a785aac62440L);
    }
    // Any id other than the nine cases above ends here, and the exception text is a further table
    // entry with the id appended.
    throw new IllegalArgumentException(decryptString(3583, seed ^ 0x6b68cc579786b049L) + messageId);
  }

  // decodes bytes in a UTF-8 like form, one to three bytes per char
  private static String decodeChars(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int i = 0; i < length; i++) {
      int value;
      if ((value = 0xff & bytes[i]) < 192) {
        chars[count++] = (char) value;
      } else if (value < 224) {
        char high = (char) ((char) (value & 0x1f) << 6);
        i++;
        char combined = (char) (high | (char) (bytes[i] & 0x3f));
        chars[count++] = combined;
      } else if (i < length - 2) {
        char high = (char) ((char) (value & 0xf) << 12);
        i++;
        char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
        i++;
        char combined = (char) (middle | (char) (bytes[i] & 0x3f));
        chars[count++] = combined;
      }
    }
    return new String(chars, 0, count);
  }

  private static String decryptString(int seed, long salt) {
    try {
      // The slot index is the constant XORed with the low 15 bits of salt and then with a fixed
      // mask. A result outside the table throws ArrayIndexOutOfBoundsException, which leaves
      // through rethrow.
      seed ^= (int) (salt & 0x7fff);

      seed ^= 0x3f34;
      String result = cachedStrings[seed];

      if (result == null) {
        // cache one per thread
        final Object[] ciphers;
        try {
          Long key = Long.valueOf(Thread.currentThread().getId());
          Object[] value = threadCiphers.get(key);

          if (value == null) {
            value = new Object[3];

            value[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            value[1] = SecretKeyFactory.getInstance("DES");
            value[2] = new IvParameterSpec(new byte[8]);

            threadCiphers.put(key, value);
          }

          ciphers = value;
        }
        catch (Exception e) {
          // Provider lookup failures are wrapped unchecked, and this can happen only when a thread
          // has no cipher set yet.
          throw new RuntimeException("", e);
        }
        final byte[] desKey = new byte[8];
        // The whole 64-bit salt becomes the key, high byte first, so the bits that chose the slot
        // also feed the key.
        desKey[0] = (byte) (salt >>> 56);
        for (int i = 1; i < 8; ++i) {
          desKey[i] = (byte) (salt << (i * 8) >>> 56);
        }
        DESKeySpec desKeySpec = new DESKeySpec(desKey);
        SecretKey key = ((SecretKeyFactory) ciphers[1]).generateSecret(desKeySpec);

        ((Cipher) ciphers[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) ciphers[2]);
        byte[] toDecrypt = encodedStrings[seed].getBytes(Charset.forName("ISO-8859-1"));
        // Once stored, later calls for this slot return the cached text without touching the
        // cipher.
        cachedStrings[seed] = decodeChars(((Cipher) ciphers[0]).doFinal(toDecrypt));
        result = cachedStrings[seed];
      }

      return result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
