/*
 * Builds Date values for a calendar day in one fixed time zone, whose id is decrypted once when
 * the class loads. The static block turns a 64-bit seed into a DES key and decrypts the zone id
 * with DES/CBC and a zero IV. It then maps the plaintext bytes to chars and interns the string.
 * createDate with a salt makes a US-locale Calendar in that zone and passes it to the overload
 * that sets the date. Any failure while loading is rethrown unchecked, so the class fails to
 * initialize.
 */
package com.intellij.crypto;

import com.intellij.ide.strings.ChordNode;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Utility functions to generate dates.
 */

public class CalendarDates {
  private static final long cipherSeed = ChordNode.createLink(-3741827061110429295L, 2798569752096793546L, null).step(129103984010192L);
  private static final String timeZoneId;

  // decrypt the time zone id
  static {
    try {
      long keySeed = cipherSeed ^ 0x7f9617508c93L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final byte[] desKey = new byte[8];
      // Key bytes are taken most significant first, so a seed of 0x0102030405060708 gives 01, 02
      // and so on up to 08. Shifting left by i*8 and then unsigned right by 56 isolates byte i.
      desKey[0] = (byte) (keySeed >>> 56);
      for (int i = 1; i < 8; ++i) {
        desKey[i] = (byte) (keySeed << (i * 8) >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(desKey)), new IvParameterSpec(new byte[8]));
      timeZoneId = decodeChars(cipher.doFinal(""
          .getBytes(Charset.forName("ISO-8859-1")))).intern();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static Date createDate(final int year, final int month, final long salt, final int dayOfMonth){
    long key = cipherSeed ^ salt;
    return createDate(year, month, dayOfMonth, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
  }

  public static Date createDate(final int year, final int month, final int dayOfMonth, final Calendar calendar)
  {
    // clear() resets every field, time included, so the result is midnight of that day in the
    // calendar's zone. The month is zero-based as in Calendar.set, so month 0 is January.
    calendar.clear();
    calendar.set(year, month, dayOfMonth);
    return calendar.getTime();
  }

  // decodes bytes in a UTF-8 like form, one to three bytes per char
  private static String decodeChars(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int i = 0; i < length; i++) {
      int value;
      // A byte below 192 maps straight to a char. A lead byte from 192 to 223 keeps its low five
      // bits and takes six bits from the next byte, so 0xC3 0xA9 gives 0xE9. A lead byte of 224 or
      // more with fewer than two bytes after it is dropped.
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

  /**
   * The cast is erased, so any Throwable, checked or not, leaves unwrapped. The RuntimeException
   * return type only lets callers write throw rethrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
