/*
 * Returns plain-text status messages by id from a table decrypted in two stages. The static block
 * keys DES from a 64-bit seed and unpacks two sources into nine second-stage ciphertexts.
 * getMessage builds a 64-bit seed from two ints and XORs it with the class seed and a constant
 * chosen by id. decryptString uses that value to pick the slot and to key the second decryption.
 * Results are memoized per slot in cachedStrings, while cipher objects are cached per thread in
 * threadCiphers.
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

public class StatusMessages {
  private static final long cipherSeed = ChordNode.createLink(-6074005291000458799L, -4890988302937453481L, null).step(107812191262886L);

  /**
   * Nine second-stage ciphertexts filled by the static block, first source first.
   */
  private static final String[] encodedStrings;

  /**
   * Decrypted text per slot, which stays null until first requested.
   */
  private static final String[] cachedStrings;

  /**
   * Maps a thread id to its own Cipher, SecretKeyFactory and zero IV, so threads never share one
   * stateful Cipher.
   */
  private static final Map<Long, Object[]> threadCiphers = new HashMap<Long, Object[]>(13);

  // decrypt the packed string table
  static {
    try {
      long keySeed = cipherSeed ^ 0x181099ed3a0fL;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final byte[] desKey = new byte[8];
      desKey[0] = (byte)(keySeed >>> 56);
      for (int i = 1; i < 8; ++i) {
        desKey[i] = (byte)(keySeed << (i * 8) >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(desKey)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[9];
      int count = 0;
      String packed = "";
      int length = ""
          .length();
      // The first entry here is 24 chars long. Each later entry is preceded by a one-char length,
      // which offset++ skips before the substring is read.
      char chunkLength = '\u0018';
      int offset = -1;
      while (true) {
        offset++;
        String entry = decodeChars(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes(Charset.forName("ISO-8859-1")))).intern();
        decoded[count++] = entry;
        // Stop once the offset reaches or passes the end, so no length char is read past the last
        // entry.
        if ((offset += chunkLength) >= length) {
          break;
        }
        chunkLength = packed.charAt(offset);
      }
      String packedSecond = "";
      int lengthSecond = ""
          .length();
      char chunkLengthSecond = '\u0018';
      int offsetSecond = -1;
      while (true) {
        offsetSecond++;
        // The same chunk reading for the second source, appending at the running count.
        String entry = decodeChars(cipher.doFinal(packedSecond.substring(offsetSecond, offsetSecond + chunkLengthSecond).getBytes(Charset.forName("ISO-8859-1")))).intern();
        decoded[count++] = entry;
        if ((offsetSecond += chunkLengthSecond) >= lengthSecond) {
          break;
        }
        chunkLengthSecond = packedSecond.charAt(offsetSecond);
      }
      encodedStrings = decoded;
      cachedStrings = new String[9];
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static String getMessage(int messageId, int extra0, int extra1) {
    // extra0 fills the high 32 bits and extra1 the low 32. Shifting extra1 left 32 and then
    // unsigned right 32 zero-extends it: with extra0 = 1 and extra1 = -1 the seed is
    // 0x00000001FFFFFFFF, whereas a plain cast would sign-extend -1 and overwrite extra0's bits.
    long seed = ((long)extra0 << 32) | ((long)extra1 << 32 >>> 32);
    seed ^= cipherSeed;

    switch (messageId) {
      case 0: return decryptString(29865, seed ^ 0x43c75279ce55e2d0L);
      case 1: return decryptString(8323, seed ^ 0x3ceeb69c1d7bb6f9L);
      case 2: return decryptString(30302, seed ^ 0x44b6514d92466023L);
      case 3: return decryptString(697, seed ^ 0x22c9f13d6f9514c1L);
      case 4: return decryptString(17831, seed ^ 0x43441787c952d3dbL);
      case 5: return decryptString(31299, seed ^ 0x7f013b8aa62aec38L);
      case 6: return decryptString(18243, seed ^ 0x26a2666f2159d13cL);
      case 7: return decryptString(2383, seed ^ 0x0390571571151f31L);
    }
    // Ids other than 0 to 7 throw, and the exception text is another decrypted entry followed by
    // the id.
    throw new IllegalArgumentException(decryptString(10763, seed ^ 0x6510e78bb8ab3c7aL) + messageId);
  }

  // decodes bytes in a UTF-8 like form, one to three bytes per char
  private static String decodeChars(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int i = 0; i < length; i++) {
      int value;
      // Bytes below 192 become chars directly. Two-byte and three-byte forms combine 5+6 or 4+6+6
      // payload bits, and a three-byte lead near the end is skipped.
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
      seed ^= (int) (salt & 0x7fff);

      // The slot index is the constant XORed with the low 15 bits of salt and a fixed mask. An
      // index outside 0 to 8 throws out of the array access.
      seed ^= 0x1413;
      String result = cachedStrings[seed];

      if (result == null) {
        // cache one per thread
        final Object[] ciphers;
        try {
          Long key = Long.valueOf(Thread.currentThread().getId());
          Object[] value = threadCiphers.get(key);

          if (value == null) {
            value = new Object[3];

            // These are built once per thread, on that thread's first cache miss.
            value[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            value[1] = SecretKeyFactory.getInstance("DES");
            value[2] = new IvParameterSpec(new byte[8]);

            threadCiphers.put(key, value);
          }

          ciphers = value;
        }
        catch (Exception e) {
          throw new RuntimeException("", e);
        }
        final byte[] desKey = new byte[8];
        // The salt is split into eight key bytes, high byte first, so the key depends on the same
        // bits that chose the slot.
        desKey[0] = (byte)(salt >>> 56);
        for (int i = 1; i < 8; ++i) {
          desKey[i] = (byte)(salt << (i * 8) >>> 56);
        }
        DESKeySpec desKeySpec = new DESKeySpec(desKey);
        SecretKey key = ((SecretKeyFactory)ciphers[1]).generateSecret(desKeySpec);

        ((Cipher)ciphers[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec)ciphers[2]);
        byte[] toDecrypt = encodedStrings[seed].getBytes(Charset.forName("ISO-8859-1"));
        // Caching the plaintext means each slot is decrypted once, and later hits skip the cipher
        // lookup and key setup.
        cachedStrings[seed] = decodeChars(((Cipher)ciphers[0]).doFinal(toDecrypt));
        result = cachedStrings[seed];
      }

      return result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Throws any Throwable unchanged past the compiler's checked-exception rules. The declared
   * return type only serves the throw rethrow(t) form.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
