/*
 * Builds a machine identifier string with one of two prefixes, and tests a vendor and product pair
 * read from the host system against fixed values. buildMachineId anonymizes the user name, encodes
 * its UTF-8 bytes and formats the result through methods resolved by key. It then puts a prefix
 * chosen by a boolean check in front. isVirtualMachine matches the vendor and product pair against
 * decoded lists and prefixes, while getPlatformIds picks one of three lookups by the current OS;
 * queryWindowsIds, queryMacIds and readLinuxIds read such a pair through WMI, IOKit or files. Text
 * used for messages, service names, paths and comparisons is decoded on demand by getString from a
 * table built once in the static initializer.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * All members are static, so the class only groups these routines and is never instantiated by the
 * shown code.
 */
final class ItemEvent {
  private static final Logger LOG = Logger.getInstance(ItemEvent.class);

  /**
   * Returns a prefix followed by an identifier derived from userName. The same sessionId drives
   * every reflective method lookup and every string decode in the call. Any exception, checked or
   * not, leaves through sneakyThrow without wrapping.
   */
  static String buildMachineId(long sessionId, String userName) {
    try {
      // The seed is sessionId XORed with a fixed constant and is used only as the argument of the
      // reflective check further down.
      long seed = sessionId ^ 0x49B08412DECAL;
      // Read once so both guarded blocks below see the same setting; when it is true, userName is
      // used as it stands, with no empty check, anonymization or encoding.
      boolean skipChecks = FeatureFlags.skipChecks();
      String rawId = userName;
      if (!skipChecks) {
        // An empty user name is rejected before anonymization with an IllegalArgumentException
        // whose message is a decoded table entry.
        if (rawId.isEmpty()) {
          throw new IllegalArgumentException(getString(1143585750 + 24495, -1143585750 - 26543, (int) sessionId));
        }
        // The anonymized identifier may come back null; the else branch below replaces it with a
        // decoded fallback instead of failing.
        rawId = MachineIdManager.INSTANCE.getAnonymizedMachineId(userName);
      }
      String machineId = rawId;
      if (!skipChecks) {
        if (rawId != null) {
          // The anonymized identifier's UTF-8 bytes are the single argument of a static method
          // resolved by key, and its return value becomes the receiver of the formatting call that
          // follows.
          Object[] encodeArgs = ReflectionHelper.packArgs(rawId.getBytes(StandardCharsets.UTF_8));
          Method encodeMethod = ReflectionHelper.findMethod(3587764808840246600L, sessionId);
          Object encoded;
          try {
            encoded = encodeMethod.invoke(null, encodeArgs);
          } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the outer catch rethrows the exception the invoked
            // method itself raised rather than an InvocationTargetException; every reflective call
            // in the class follows this pattern.
            throw e.getTargetException();
          }
          // The formatting method takes no arguments and is invoked on the encoded object; its
          // result, cast to String, becomes machineId.
          Object[] formatArgs = ReflectionHelper.noArgs();
          Method formatMethod = ReflectionHelper.findMethod(3715777423082918804L, sessionId);
          try {
            machineId = (String) formatMethod.invoke(encoded, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // With a null anonymized identifier the call still returns a prefixed result, using this
          // decoded constant as its body.
          machineId = getString(1143585750 + 24494, 1143585750 + (char) -23546, (int) sessionId);
        }
      }
      // The prefix is picked by a static method that returns Boolean and is invoked with the seed;
      // unboxing throws NullPointerException if it returns null.
      Object[] checkArgs = ReflectionHelper.packArgs(seed);
      Method checkMethod = ReflectionHelper.findMethod(3587690998905786376L, sessionId);
      boolean virtual;
      try {
        virtual = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // True selects one decoded prefix and false the other, and the prefix is joined directly to
      // machineId with no separator.
      return (virtual ? getString(1143585750 + 24497, -1143585750 + -(char) -20618, (int) sessionId)
          : getString(1143585750 + 24496, 1143585750 + (char) -32213, (int) sessionId)) + machineId;
    } catch (Throwable t) {
      // sneakyThrow never returns; the throw in front of it lets the compiler treat this path as
      // ending the method.
      throw sneakyThrow(t);
    }
  }

  /**
   * Tests a vendor and product pair in a fixed order: vendor list membership, product list
   * membership, then several prefix and substring tests. It returns true at the first match, and a
   * null pair gives false when checks run.
   */
  private static boolean isVirtualMachine(long sessionId) {
    try {
      // The seed is sessionId XORed with a constant of its own and is passed only to the pair
      // lookup below.
      long seed = sessionId ^ 0x7E40D4629EB3L;
      // When this flag is false the method returns right after the vendor list test, so the
      // product list and prefix tests run only with checks enabled.
      boolean checksEnabled = FeatureFlags.runChecks();
      Object[] idArgs = ReflectionHelper.packArgs(seed);
      // The pair comes from a static method resolved by key and invoked with the seed; its first
      // element is treated as the vendor and its second as the product.
      Method idLookup = ReflectionHelper.findMethod(-1224603280316911733L, sessionId);
      Pair<String, String> ids;
      try {
        ids = (Pair<String, String>) idLookup.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object first = ids;
      if (checksEnabled) {
        if (ids == null) {
          return false;
        }
        first = ids.first;
      }
      String vendorId = (String) first;
      String productId = ids.second;

      // Six decoded strings are passed to a static factory, and the returned object is the
      // receiver of the membership test that follows.
      Object[] vendorListArgs = ReflectionHelper.packArgs(
          getString(-1070055480 - -(char) -31357, 1070055480 - (char) -26483, (int) sessionId),
          getString(-1070055480 - -(char) -31358, -1070055480 - -(char) -21850, (int) sessionId),
          getString(-1070055480 - -(char) -31359, 1070055480 - 32508, (int) sessionId),
          getString(-1070055480 - -(char) -31360, 1070055480 - (char) -21138, (int) sessionId),
          getString(-1070055480 - -(char) -31361, 1070055480 - (char) -18679, (int) sessionId),
          getString(-1070055480 - -(char) -31362, -1070055480 - -(char) -21861, (int) sessionId));
      Method vendorListFactory = ReflectionHelper.findMethod(-1224542751255087848L, sessionId);
      Object knownVendors;
      try {
        knownVendors = vendorListFactory.invoke(null, vendorListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] vendorCheckArgs = ReflectionHelper.packArgs(vendorId);
      // The same method key is used again for the product test, so both lists answer membership
      // through one method.
      Method vendorContains = ReflectionHelper.findMethod(-1251537534923522998L, sessionId);
      boolean matches;
      try {
        matches = (Boolean) vendorContains.invoke(knownVendors, vendorCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!checksEnabled) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Reached only with checks on and a vendor outside the first list; four decoded strings form
      // the product list the same way.
      Object[] productListArgs = ReflectionHelper.packArgs(
          getString(-1070055480 - -(char) -31363, -1070055480 - -27156, (int) sessionId),
          getString(-1070055480 - -(char) -31364, -1070055480 - -(char) -23570, (int) sessionId),
          getString(-1070055480 - -(char) -31365, -1070055480 - -19092, (int) sessionId),
          getString(-1070055480 - -(char) -31366, 1070055480 - 28560, (int) sessionId));
      Method productListFactory = ReflectionHelper.findMethod(-1224433312320149670L, sessionId);
      Object knownProducts;
      try {
        knownProducts = productListFactory.invoke(null, productListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productCheckArgs = ReflectionHelper.packArgs(productId);
      Method productContains = ReflectionHelper.findMethod(-1251537534923522998L, sessionId);
      try {
        matches = (Boolean) productContains.invoke(knownProducts, productCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches) {
        return true;
      }

      // From here exact membership has failed and matching falls back to prefixes; startsWith or
      // contains on a null vendorId or productId throws NullPointerException.
      matches = vendorId.startsWith(getString(-1070055480 - -(char) -31367, 1070055480 - 31580, (int) sessionId));
      // A negative sessionId returns just this vendor prefix test and skips the combined tests
      // below.
      if (sessionId < 0L) {
        return matches;
      }
      // A vendor with this prefix counts only when the product also starts with the next decoded
      // prefix.
      if (matches && productId.startsWith(getString(-1070055480 - -(char) -31368, 1070055480 - (char) -22149, (int) sessionId))) {
        return true;
      }
      // A second vendor prefix counts when the product either starts with one decoded string or
      // contains another anywhere.
      if (vendorId.startsWith(getString(-1070055480 - -(char) -31337, 1070055480 - (char) -30359, (int) sessionId))
          && (productId.startsWith(getString(-1070055480 - -(char) -31338, 1070055480 - 17642, (int) sessionId))
          || productId.contains(getString(-1070055480 - -(char) -31339, -1070055480 - -17794, (int) sessionId)))) {
        return true;
      }
      // As a last resort, the product alone is tested against one more prefix, whatever the
      // vendor.
      return productId.startsWith(getString(-1070055480 - -(char) -31340, 1070055480 - (char) -24830, (int) sessionId));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the pair from one of three lookup methods, chosen by the case number that a static int
   * array holds for the running OS. Any other case number yields null, and so does any failure
   * inside the lookup, which is logged at debug level instead of thrown.
   */
  private static Pair<String, String> getPlatformIds(long flags) {
    try {
      // Each case gets flags XORed with its own constant, so the three lookups receive different
      // arguments from the same input.
      long linuxFlag = flags ^ 0x530F4231224BL;
      long macFlag = flags ^ 0x4F2FF7F2F8D8L;
      long winFlag = flags ^ 0x7A18B0513B1EL;
      try {
        Object[] lookupArgs;
        Method lookup;
        // The array is read through a reflectively found static field and indexed by
        // OS.CURRENT.ordinal(); a slot holding any value outside 1 to 3, including an unset slot
        // that Java leaves at 0, reaches default.
        switch (((int[]) ReflectionHelper.findField(8193108171848107395L, flags).get(null))[OS.CURRENT.ordinal()]) {
          case 1:
            lookupArgs = ReflectionHelper.packArgs(linuxFlag);
            lookup = ReflectionHelper.findMethod(8193066708614834009L, flags);
            break;
          case 2:
            lookupArgs = ReflectionHelper.packArgs(macFlag);
            lookup = ReflectionHelper.findMethod(8193255230013781675L, flags);
            break;
          case 3:
            lookupArgs = ReflectionHelper.packArgs(winFlag);
            lookup = ReflectionHelper.findMethod(8193175514868692175L, flags);
            break;
          default:
            return null;
        }
        try {
          return (Pair<String, String>) lookup.invoke(null, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable t) {
        ((Logger) ReflectionHelper.findField(8193454488787442023L, flags).get(null)).debug(t);
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a vendor and product pair from the first row of a WMI query. It returns null when the
   * query yields no row or either value is not a String.
   */
  private static Pair<String, String> queryWindowsIds(long flags) throws Exception {
    boolean skipChecks = FeatureFlags.skipChecks();
    // COM has to be initialized on the calling thread before WbemcliUtil can run a WMI query, so
    // this comes first.
    Ole32.INSTANCE.CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);
    WbemcliUtil.WmiQuery<WmiRecord> query =
        new WbemcliUtil.WmiQuery<>(getString(1449896340 - 12273, -1449896340 - -10916, (int) flags), WmiRecord.class);
    // The query waits at most 2000 milliseconds for its results before WbemcliUtil gives up with
    // an exception.
    WbemcliUtil.WmiResult<WmiRecord> results = query.execute(2000);
    Object vendorValue = results;
    if (!skipChecks) {
      if (results.getResultCount() <= 0) {
        return null;
      }
      // Column selectors are WmiRecord enum constants fetched reflectively, and only row 0 is
      // read, so any further rows are ignored.
      vendorValue = results.getValue((WmiRecord) ReflectionHelper.findField(6052831661128382920L, flags).get(null), 0);
    }
    Object productValue = results.getValue((WmiRecord) ReflectionHelper.findField(6052275801127589761L, flags).get(null), 0);
    // instanceof is false for null as well as for a non-String value, so a missing property on
    // either side makes the method return null.
    if (skipChecks || vendorValue instanceof String) {
      String vendor = (String) vendorValue;
      if (skipChecks || productValue instanceof String) {
        String product = (String) productValue;
        return new Pair<>(vendor, product);
      }
    }
    return null;
  }

  /**
   * Reads two byte-array properties from a matching IOKit service and converts each to a String
   * ending at its first NUL byte. It then releases the service and returns the pair when both
   * values are present.
   */
  private static Pair<String, String> queryMacIds(long flags) {
    int skipChecks = FeatureFlags.skipChecks() ? 1 : 0;
    // The service name is a decoded string; getMatchingService yields null when nothing matches,
    // which the positive-flags branch turns into a null result.
    var svc = IOKitUtil.getMatchingService(getString(-475521960 - -(char) -31015, -475521960 - -(char) -7567, (int) flags));
    int vendorIndex = skipChecks;
    if (flags > 0L) {
      if (skipChecks == 0 && svc == null) {
        return null;
      }
      vendorIndex = -475521960 - -(char) -31014;
    }
    // A property absent from the service comes back null, and the guards below leave such a value
    // null instead of converting it.
    var vendorBytes = svc.getByteArrayProperty(getString(vendorIndex, 475521960 - 29187, (int) flags));
    String vendor = null;
    if (skipChecks != 0 || vendorBytes != null) {
      vendor = Native.toString(vendorBytes, StandardCharsets.UTF_8);
    }
    var productBytes = svc.getByteArrayProperty(getString(-475521960 - -(char) -31013, -475521960 - -(char) -16455, (int) flags));
    String product = null;
    if (skipChecks != 0 || productBytes != null) {
      product = Native.toString(productBytes, StandardCharsets.UTF_8);
    }
    // The service is released after both reads and before every return below, so no later path
    // still holds it.
    svc.release();
    // Both values are required unless the checks are skipped
    String required = vendor;
    // For example, with positive flags, checks on, a non-null vendor and a null product, required
    // becomes null and the method returns null.
    if (flags > 0L && skipChecks == 0) {
      if (vendor == null) {
        return null;
      }
      required = product;
    }
    if (required != null) {
      return new Pair<>(vendor, product);
    }
    return null;
  }

  /**
   * Reads two files under a decoded directory and returns their trimmed contents as vendor and
   * product. trim drops surrounding whitespace such as a trailing newline, and a missing or
   * unreadable file throws to the caller instead of giving null.
   */
  private static Pair<String, String> readLinuxIds(long flags) throws Exception {
    var svcDir = Path.of(getString(-1542693900 + -(char) -1286, 1542824970 - (char) -7030, (int) flags));
    // Files.readString decodes as UTF-8 and throws on malformed bytes as well as on a missing
    // file.
    var vendor = Files.readString(svcDir.resolve(getString(-1542693900 + -(char) -1287, -1542693900 + -(char) -7230, (int) flags))).trim();
    var product = Files.readString(svcDir.resolve(getString(-1542693900 + -(char) -1284, -1542693900 + -(char) -5198, (int) flags))).trim();
    return new Pair<>(vendor, product);
  }

  /**
   * Encoded entries filled by the static initializer; getString only reads them, by index.
   */
  private static final String[] strings;
  /**
   * Decoded values filled lazily, one slot per table entry, where null means not yet decoded.
   * Access is unsynchronized, so two threads may decode the same slot at once, and both then store
   * the same interned value.
   */
  private static final String[] decodedCache;

  // Decodes an entry of the string table and caches the result
  private static String getString(int ofs1, int ofs2, int seed) {
    // The index mixes ofs1 with the caller's seed, so a call must pass the same seed as its
    // neighbours; for example ofs1 = 0x29E4 with seed 0 gives index 0.
    int idx = (ofs1 ^ seed ^ 0x29E4) & 0xFFFF;
    if (decodedCache[idx] == null) {
      char[] chars = strings[idx].toCharArray();
      int keyA = 156;
      int keyB = 156;
      // The low byte of the first encoded char picks the key; a byte of 255 has no case and keeps
      // the default of 156, and keyA always equals keyB.
      switch (chars[0] & 0xFF) {
        case 0: keyA = 163; keyB = 163; break;
        case 1: keyA = 154; keyB = 154; break;
        case 2: keyA = 23; keyB = 23; break;
        case 3: keyA = 228; keyB = 228; break;
        case 4: keyA = 105; keyB = 105; break;
        case 5: keyA = 34; keyB = 34; break;
        case 6: keyA = 110; keyB = 110; break;
        case 7: keyA = 202; keyB = 202; break;
        case 8: keyA = 3; keyB = 3; break;
        case 9: keyA = 109; keyB = 109; break;
        case 10: keyA = 187; keyB = 187; break;
        case 11: keyA = 209; keyB = 209; break;
        case 12: keyA = 129; keyB = 129; break;
        case 13: keyA = 31; keyB = 31; break;
        case 14: keyA = 197; keyB = 197; break;
        case 15: keyA = 95; keyB = 95; break;
        case 16: keyA = 237; keyB = 237; break;
        case 17: keyA = 121; keyB = 121; break;
        case 18: keyA = 157; keyB = 157; break;
        case 19: keyA = 64; keyB = 64; break;
        case 20: keyA = 14; keyB = 14; break;
        case 21: keyA = 149; keyB = 149; break;
        case 22: keyA = 178; keyB = 178; break;
        case 23: keyA = 245; keyB = 245; break;
        case 24: keyA = 25; keyB = 25; break;
        case 25: keyA = 54; keyB = 54; break;
        case 26: keyA = 92; keyB = 92; break;
        case 27: keyA = 120; keyB = 120; break;
        case 28: keyA = 170; keyB = 170; break;
        case 29: keyA = 107; keyB = 107; break;
        case 30: keyA = 180; keyB = 180; break;
        case 31: keyA = 142; keyB = 142; break;
        case 32: keyA = 101; keyB = 101; break;
        case 33: keyA = 61; keyB = 61; break;
        case 34: keyA = 153; keyB = 153; break;
        case 35: keyA = 79; keyB = 79; break;
        case 36: keyA = 151; keyB = 151; break;
        case 37: keyA = 249; keyB = 249; break;
        case 38: keyA = 13; keyB = 13; break;
        case 39: keyA = 126; keyB = 126; break;
        case 40: keyA = 104; keyB = 104; break;
        case 41: keyA = 235; keyB = 235; break;
        case 42: keyA = 38; keyB = 38; break;
        case 43: keyA = 214; keyB = 214; break;
        case 44: keyA = 150; keyB = 150; break;
        case 45: keyA = 75; keyB = 75; break;
        case 46: keyA = 210; keyB = 210; break;
        case 47: keyA = 137; keyB = 137; break;
        case 48: keyA = 212; keyB = 212; break;
        case 49: keyA = 7; keyB = 7; break;
        case 50: keyA = 177; keyB = 177; break;
        case 51: keyA = 203; keyB = 203; break;
        case 52: keyA = 201; keyB = 201; break;
        case 53: keyA = 59; keyB = 59; break;
        case 54: keyA = 56; keyB = 56; break;
        case 55: keyA = 42; keyB = 42; break;
        case 56: keyA = 158; keyB = 158; break;
        case 57: keyA = 159; keyB = 159; break;
        case 58: keyA = 43; keyB = 43; break;
        case 59: keyA = 91; keyB = 91; break;
        case 60: keyA = 73; keyB = 73; break;
        case 61: keyA = 162; keyB = 162; break;
        case 62: keyA = 132; keyB = 132; break;
        case 63: keyA = 127; keyB = 127; break;
        case 64: keyA = 28; keyB = 28; break;
        case 65: keyA = 47; keyB = 47; break;
        case 66: keyA = 145; keyB = 145; break;
        case 67: keyA = 219; keyB = 219; break;
        case 68: keyA = 77; keyB = 77; break;
        case 69: keyA = 96; keyB = 96; break;
        case 70: keyA = 131; keyB = 131; break;
        case 71: keyA = 168; keyB = 168; break;
        case 72: keyA = 231; keyB = 231; break;
        case 73: keyA = 122; keyB = 122; break;
        case 74: keyA = 241; keyB = 241; break;
        case 75: keyA = 247; keyB = 247; break;
        case 76: keyA = 83; keyB = 83; break;
        case 77: keyA = 161; keyB = 161; break;
        case 78: keyA = 85; keyB = 85; break;
        case 79: keyA = 147; keyB = 147; break;
        case 80: keyA = 106; keyB = 106; break;
        case 81: keyA = 19; keyB = 19; break;
        case 82: keyA = 32; keyB = 32; break;
        case 83: keyA = 4; keyB = 4; break;
        case 84: keyA = 198; keyB = 198; break;
        case 85: keyA = 184; keyB = 184; break;
        case 86: keyA = 10; keyB = 10; break;
        case 87: keyA = 116; keyB = 116; break;
        case 88: keyA = 252; keyB = 252; break;
        case 89: keyA = 69; keyB = 69; break;
        case 90: keyA = 213; keyB = 213; break;
        case 91: keyA = 88; keyB = 88; break;
        case 92: keyA = 167; keyB = 167; break;
        case 93: keyA = 172; keyB = 172; break;
        case 94: keyA = 84; keyB = 84; break;
        case 95: keyA = 41; keyB = 41; break;
        case 96: keyA = 185; keyB = 185; break;
        case 97: keyA = 0; keyB = 0; break;
        case 98: keyA = 200; keyB = 200; break;
        case 99: keyA = 173; keyB = 173; break;
        case 100: keyA = 144; keyB = 144; break;
        case 101: keyA = 124; keyB = 124; break;
        case 102: keyA = 2; keyB = 2; break;
        case 103: keyA = 9; keyB = 9; break;
        case 104: keyA = 253; keyB = 253; break;
        case 105: keyA = 211; keyB = 211; break;
        case 106: keyA = 65; keyB = 65; break;
        case 107: keyA = 171; keyB = 171; break;
        case 108: keyA = 78; keyB = 78; break;
        case 109: keyA = 45; keyB = 45; break;
        case 110: keyA = 250; keyB = 250; break;
        case 111: keyA = 225; keyB = 225; break;
        case 112: keyA = 155; keyB = 155; break;
        case 113: keyA = 111; keyB = 111; break;
        case 114: keyA = 243; keyB = 243; break;
        case 115: keyA = 18; keyB = 18; break;
        case 116: keyA = 191; keyB = 191; break;
        case 117: keyA = 196; keyB = 196; break;
        case 118: keyA = 100; keyB = 100; break;
        case 119: keyA = 82; keyB = 82; break;
        case 120: keyA = 242; keyB = 242; break;
        case 121: keyA = 108; keyB = 108; break;
        case 122: keyA = 22; keyB = 22; break;
        case 123: keyA = 90; keyB = 90; break;
        case 124: keyA = 60; keyB = 60; break;
        case 125: keyA = 175; keyB = 175; break;
        case 126: keyA = 193; keyB = 193; break;
        case 127: keyA = 50; keyB = 50; break;
        case 128: keyA = 125; keyB = 125; break;
        case 129: keyA = 238; keyB = 238; break;
        case 130: keyA = 194; keyB = 194; break;
        case 131: keyA = 188; keyB = 188; break;
        case 132: keyA = 118; keyB = 118; break;
        case 133: keyA = 160; keyB = 160; break;
        case 134: keyA = 148; keyB = 148; break;
        case 135: keyA = 234; keyB = 234; break;
        case 136: keyA = 76; keyB = 76; break;
        case 137: keyA = 29; keyB = 29; break;
        case 138: keyA = 248; keyB = 248; break;
        case 139: keyA = 112; keyB = 112; break;
        case 140: keyA = 81; keyB = 81; break;
        case 141: keyA = 227; keyB = 227; break;
        case 142: keyA = 68; keyB = 68; break;
        case 143: keyA = 12; keyB = 12; break;
        case 144: keyA = 48; keyB = 48; break;
        case 145: keyA = 63; keyB = 63; break;
        case 146: keyA = 21; keyB = 21; break;
        case 147: keyA = 165; keyB = 165; break;
        case 148: keyA = 181; keyB = 181; break;
          case 149: keyA = 136; keyB = 136; break;
          case 150: keyA = 223; keyB = 223; break;
          case 151: keyA = 20; keyB = 20; break;
          case 152: keyA = 51; keyB = 51; break;
          case 153: keyA = 66; keyB = 66; break;
          case 154: keyA = 62; keyB = 62; break;
          case 155: keyA = 97; keyB = 97; break;
          case 156: keyA = 46; keyB = 46; break;
          case 157: keyA = 205; keyB = 205; break;
          case 158: keyA = 190; keyB = 190; break;
          case 159: keyA = 11; keyB = 11; break;
          case 160: keyA = 139; keyB = 139; break;
          case 161: keyA = 179; keyB = 179; break;
          case 162: keyA = 89; keyB = 89; break;
          case 163: keyA = 133; keyB = 133; break;
          case 164: keyA = 55; keyB = 55; break;
          case 165: keyA = 93; keyB = 93; break;
          case 166: keyA = 98; keyB = 98; break;
          case 167: keyA = 244; keyB = 244; break;
          case 168: keyA = 204; keyB = 204; break;
          case 169: keyA = 183; keyB = 183; break;
          case 170: keyA = 166; keyB = 166; break;
          case 171: keyA = 240; keyB = 240; break;
          case 172: keyA = 192; keyB = 192; break;
          case 173: keyA = 114; keyB = 114; break;
          case 174: keyA = 239; keyB = 239; break;
          case 175: keyA = 222; keyB = 222; break;
          case 176: keyA = 99; keyB = 99; break;
          case 177: keyA = 37; keyB = 37; break;
          case 178: keyA = 67; keyB = 67; break;
          case 179: keyA = 143; keyB = 143; break;
          case 180: keyA = 8; keyB = 8; break;
          case 181: keyA = 236; keyB = 236; break;
          case 182: keyA = 218; keyB = 218; break;
          case 183: keyA = 226; keyB = 226; break;
          case 184: keyA = 72; keyB = 72; break;
          case 185: keyA = 117; keyB = 117; break;
          case 186: keyA = 230; keyB = 230; break;
          case 187: keyA = 33; keyB = 33; break;
          case 188: keyA = 44; keyB = 44; break;
          case 189: keyA = 135; keyB = 135; break;
          case 190: keyA = 146; keyB = 146; break;
          case 191: keyA = 26; keyB = 26; break;
          case 192: keyA = 128; keyB = 128; break;
          case 193: keyA = 6; keyB = 6; break;
          case 194: keyA = 199; keyB = 199; break;
          case 195: keyA = 49; keyB = 49; break;
          case 196: keyA = 208; keyB = 208; break;
          case 197: keyA = 221; keyB = 221; break;
          case 198: keyA = 174; keyB = 174; break;
          case 199: keyA = 80; keyB = 80; break;
          case 200: keyA = 195; keyB = 195; break;
          case 201: keyA = 138; keyB = 138; break;
          case 202: keyA = 134; keyB = 134; break;
          case 203: keyA = 103; keyB = 103; break;
          case 204: keyA = 15; keyB = 15; break;
          case 205: keyA = 35; keyB = 35; break;
          case 206: keyA = 119; keyB = 119; break;
          case 207: keyA = 52; keyB = 52; break;
          case 208: keyA = 186; keyB = 186; break;
          case 209: keyA = 176; keyB = 176; break;
          case 210: keyA = 53; keyB = 53; break;
          case 211: keyA = 70; keyB = 70; break;
          case 212: keyA = 27; keyB = 27; break;
          case 213: keyA = 207; keyB = 207; break;
          case 214: keyA = 246; keyB = 246; break;
          case 215: keyA = 164; keyB = 164; break;
          case 216: keyA = 71; keyB = 71; break;
          case 217: keyA = 39; keyB = 39; break;
          case 218: keyA = 16; keyB = 16; break;
          case 219: keyA = 169; keyB = 169; break;
          case 220: keyA = 251; keyB = 251; break;
          case 221: keyA = 255; keyB = 255; break;
          case 222: keyA = 36; keyB = 36; break;
          case 223: keyA = 152; keyB = 152; break;
          case 224: keyA = 5; keyB = 5; break;
          case 225: keyA = 254; keyB = 254; break;
          case 226: keyA = 87; keyB = 87; break;
          case 227: keyA = 182; keyB = 182; break;
          case 228: keyA = 140; keyB = 140; break;
          case 229: keyA = 189; keyB = 189; break;
          case 230: keyA = 58; keyB = 58; break;
          case 231: keyA = 24; keyB = 24; break;
          case 232: keyA = 232; keyB = 232; break;
          case 233: keyA = 30; keyB = 30; break;
          case 234: keyA = 17; keyB = 17; break;
          case 235: keyA = 130; keyB = 130; break;
          case 236: keyA = 40; keyB = 40; break;
          case 237: keyA = 224; keyB = 224; break;
          case 238: keyA = 86; keyB = 86; break;
          case 239: keyA = 217; keyB = 217; break;
          case 240: keyA = 94; keyB = 94; break;
          case 241: keyA = 102; keyB = 102; break;
          case 242: keyA = 57; keyB = 57; break;
          case 243: keyA = 215; keyB = 215; break;
          case 244: keyA = 74; keyB = 74; break;
          case 245: keyA = 206; keyB = 206; break;
          case 246: keyA = 229; keyB = 229; break;
          case 247: keyA = 233; keyB = 233; break;
          case 248: keyA = 220; keyB = 220; break;
          case 249: keyA = 115; keyB = 115; break;
          case 250: keyA = 113; keyB = 113; break;
          case 251: keyA = 123; keyB = 123; break;
          case 252: keyA = 216; keyB = 216; break;
          case 253: keyA = 1; keyB = 1; break;
          case 254: keyA = 141; keyB = 141; break;
      }
      int cA = keyA;
      int cB = keyB;
      // Each keystream starts as one byte of (ofs2 ^ seed) minus the key, wrapped into 0 to 255.
      // For example, with low 16 bits 0x1234 and key 156, keyStreamLo = 52 - 156 + 256 = 152 and
      // keyStreamHi = 18 - 156 + 256 = 118.
      int keyStreamLo = ((ofs2 ^ seed) & 0xFF) - cA;
      if (keyStreamLo < 0) keyStreamLo += 256;
      int keyStreamHi = (((ofs2 ^ seed) & 0xFFFF) >>> 8) - cB;
      if (keyStreamHi < 0) keyStreamHi += 256;

      int i = 0;
      while (i < chars.length) {
        // Even positions use the low stream and odd ones the high stream. After each XOR the
        // stream is rotated right 3 bits within a byte and XORed with the decoded char, so each
        // char depends on all earlier ones of its parity; for example 152 rotates to 19 before
        // that XOR.
        if (i % 2 == 0) {
          chars[i] ^= keyStreamLo;
          keyStreamLo = ((keyStreamLo >>> 3) | (keyStreamLo << 5)) ^ chars[i];
          keyStreamLo &= 0xFF;
        } else {
          chars[i] ^= keyStreamHi;
          keyStreamHi = ((keyStreamHi >>> 3) | (keyStreamHi << 5)) ^ chars[i];
          keyStreamHi &= 0xFF;
        }
        ++i;
      }
      // Interning means every later call for this slot returns the very same String object.
      decodedCache[idx] = new String(chars).intern();
    }
    return decodedCache[idx];
  }

  /**
   * The cast to the type parameter is unchecked under erasure, so a checked exception leaves
   * without being declared or wrapped. The method always throws, and the RuntimeException return
   * type only lets callers write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Unpacks the two length-prefixed blocks of the encoded string table
  static {
    // Each chunk becomes one table entry, and the array holds 27, so more chunks than that would
    // make the store throw ArrayIndexOutOfBoundsException.
    String[] parts = new String[27];
    int idx = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = 25;
    int pos = -1;
    // First-block chunks start with length 25 and XOR key 103; the second block, set up further
    // down, starts with length 10 and key 72.
    int xorKey = 103;
    boolean lastBlock = false;
    while (true) {
      pos++;
      // pos is pre-incremented, so after a chunk the char at pos is a length prefix and the next
      // chunk begins just past it.
      char[] chars = data.substring(pos, pos + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles through seven fixed values by position, and each char is XORed with
        // xorKey ^ mask; for example j = 0 under key 103 XORs by 103 ^ 52 = 83.
        switch (j % 7) {
          case 0: mask = 52; break;
          case 1: mask = 32; break;
          case 2: mask = 65; break;
          case 3: mask = 9; break;
          case 4: mask = 14; break;
          case 5: mask = 127; break;
          default: mask = 74; break;
        }
        chars[j] ^= xorKey ^ mask;
        j++;
      } while (j < chars.length);
      parts[idx++] = new String(chars).intern();
      // If pos still lies inside the data, the char there gives the next chunk's length; otherwise
      // the current block is finished.
      if ((pos += partLength) < dataLength) {
        partLength = data.charAt(pos);
        continue;
      }
      // The second pass ends the loop, while the first pass loads the second block and resets pos
      // to -1 so that block's first chunk starts at index 0.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      partLength = '\n';
      pos = -1;
      xorKey = 72;
      lastBlock = true;
    }
    // The cache gets the same length as the table, so each entry index has exactly one cache slot.
    strings = parts;
    decodedCache = new String[27];
  }
}
