/*
 * Builds a text description of any object from its JavaBean properties, in the form of the class's
 * simple name followed by name and value pairs joined by separator strings. describe asks
 * getProperties for the property list of the runtime class, which introspects the class once
 * through collectProperties, drops names found in ignoredNames and caches the result in
 * propertyCache. For each property the getter is invoked and its value is formatted, either as a
 * fixed replacement for getters marked with ExcludeMarker or through an optional per-class
 * formatting method found by getMethodHandle. Every literal used here (the ignored names, the
 * separators, the replacement text and the formatter's method name) comes from decodeString, which
 * reads the tables that the static initializer unpacks when the class loads. Each method receives
 * a long key and derives the keys for its callees by XOR with fixed constants, so callers must
 * pass the expected key for these lookups to resolve.
 */
package com.jetbrains.config.xml;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * All state is static and filled either at class load or lazily on first use, so the class is used
 * only through its static methods.
 */
public class PropertyReflector {

  /**
   * Maps each introspected class to its filtered property list, so the BeanInfo walk in
   * collectProperties runs once per class rather than on each describe call.
   */
  private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache = new ConcurrentHashMap<>();
  /**
   * Maps a class to its resolved formatting handle; a failed lookup is never stored here, so the
   * lookup is tried again on later calls for that class.
   */
  private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();

  /**
   * Set once by the static initializer from six decoded names; collectProperties skips any bean
   * property whose name is in this set.
   */
  private static Set<String> ignoredNames;

  /**
   * Membership test against ignoredNames, which must already be filled, so this only works after
   * the static initializer has run.
   */
  public static boolean isIgnored(long key, String name) {;
    return ignoredNames.contains(name);
  }

  /**
   * Returns the cached list for the class, or collects and caches it on first request; the same
   * list instance is handed to every later caller.
   */
  public static List<PropertyInfo> getProperties(Class type, long key) {;
    // The key passed in is not used directly; collectProperties expects this XOR-derived form.
    long collectKey = key ^ 0x609b987e0504L;
    List<PropertyInfo> cached = propertyCache.get(type);
    
    // collectProperties either returns a list (possibly empty) or throws, so in practice every
    // successful collection is stored, including classes with no usable properties.
    if (cached == null && (cached = collectProperties(collectKey, type)) != null) {
      propertyCache.put(type, cached);
    }
    
    return cached;
  }

  /**
   * Walks the bean descriptors of the class in the order Introspector returns them and wraps each
   * one that is not ignored in a PropertyInfo carrying its name, type, getter and setter.
   */
  private static List<PropertyInfo> collectProperties(long key, Class type) {;
    long ignoredKey = key ^ 0x313dd773b0a0L;
    long infoKey = key ^ 0x7b4f3a93a241L;
    // The upper 32 bits of infoKey; for example infoKey 0x0000000100000002 gives 1 here.
    int infoKeyHigh = (int) (infoKey >>> 32);
    // Shifting left then unsigned right by 32 clears the upper half, so the same example infoKey
    // 0x0000000100000002 gives 2 here.
    int infoKeyLow = (int) (infoKey << 32 >>> 32);
    List<PropertyInfo> result = new ArrayList<>();
    try {
      // Introspector also reports properties inherited from superclasses, such as the one from
      // getClass on Object, which is why names must be filtered against ignoredNames.
      BeanInfo beanInfo = Introspector.getBeanInfo(type);
      PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

      for (PropertyDescriptor descriptor : descriptors) {
        String name = descriptor.getName();
        // The ignored check runs before PropertyInfo is built, so excluded names never reach the
        // cache or describe.
        if (PropertyReflector.isIgnored(ignoredKey, name)) {
          continue;
        }

        // getReadMethod or getWriteMethod may be null for write-only or read-only properties; both
        // are passed on unchanged along with the two halves of the derived key.
        result.add(new PropertyInfo(name, descriptor.getPropertyType(), descriptor.getReadMethod(), infoKeyHigh,
          descriptor.getWriteMethod(), infoKeyLow));
      }
    }
    catch (Exception e) {
      // Any introspection failure is rethrown unchecked, so getProperties never caches a partial
      // list.
      throw new RuntimeException(e);
    }
    return result;
  }

  /**
   * Looks up a public instance method on the class that takes a String and an Object and returns a
   * String, whose name comes from decodeString; returns null when the class has no such method or
   * it cannot be accessed.
   */
  @Nullable
  private static MethodHandle getMethodHandle(long key, Class declaringClass) throws NoSuchMethodException, IllegalAccessException {;
    MethodHandle handle = handleCache.get(declaringClass);
    // Checked with containsKey rather than the null result because only successful handles are
    // ever put, so a hit always means a usable handle.
    if (!handleCache.containsKey(declaringClass)) {
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        MethodType methodType = MethodType.methodType(String.class, String.class, Object.class);
        // findVirtual also finds the method when it is declared on a superclass, and the lookup
        // uses this class's access rights, so the method must be accessible from here.
        handle = lookup.findVirtual(declaringClass, decodeString(993772740 + 12957, -993772740 - -15549, (int) key), methodType);
        handleCache.put(declaringClass, handle);
      }
      catch (ReflectiveOperationException e) {
        // NoSuchMethodException and IllegalAccessException both land here, turning a missing
        // formatter into the String.valueOf fallback in describe.
        handle = null;
      }
    }
    return handle;
  }

  /**
   * Produces the class's simple name followed by each property as name, separator, value, with
   * another separator between properties; a null instance fails at getClass.
   */
  public static String describe(long key, Object instance) {;
    // Four sub-keys are derived up front, one per callee, because each callee expects its own
    // XOR-shifted form of the caller's key.
    long propertiesKey = key ^ 0x20f7901e9120L;
    long nameKey = key ^ 0x7e997a443001L;
    long getterKey = key ^ 0x5fb8eeccfbd0L;
    long handleKey = key ^ 0x4c52fe13cf68L;
    StringBuilder result = new StringBuilder();
    Class<?> clazz = instance.getClass();
    result.append(clazz.getSimpleName()).append("");
    boolean firstProperty = true;
    // The runtime class is used, so a subclass is described with its own properties and its own
    // formatter, each cached under that subclass.
    for (PropertyInfo prop : PropertyReflector.getProperties(clazz, propertiesKey)) {
      try {
        String fieldName = prop.getName(nameKey);
        Method getter = prop.getGetter(getterKey);
        // Getters take no arguments, hence the empty argument array; a getter that throws surfaces
        // as InvocationTargetException and is handled by the first catch below.
        Object value = getter.invoke(instance, new Object[0]);
        // The marker is read from the getter method only; an annotation placed on a field or
        // setter has no effect here.
        Annotation annotation = getter.getAnnotation(ExcludeMarker.class);
        String valueString;
        if (annotation != null) {
          // A null or empty value stays empty, so a marked property with nothing in it is shown as
          // blank rather than as the replacement text.
          valueString = value != null ? value.toString() : "";
          if (!valueString.isEmpty()) {
            // Any non-empty value of a marked property is replaced by a fixed decoded string, so
            // its real text never appears in the result.
            valueString = decodeString(-987219240 - 720, 987219240 - 17582, (int) key);
          }
        } else {
          // the class may supply its own formatter for a property name and value
          MethodHandle handle = getMethodHandle(handleKey, clazz);
          // The handle is bound to the instance and called with the property name and raw value;
          // with no handle, String.valueOf renders a null value as the text null.
          valueString = handle != null
            ? (String) handle.bindTo(instance).invokeWithArguments(Arrays.asList(fieldName, value))
            : String.valueOf(value);
        }
        // The separator goes before every property except the first written one, so the result
        // never ends with a trailing separator.
        if (!firstProperty) {
          result.append(decodeString(-987219240 - 717, -987219240 - -13236, (int) key));
        }
        // Cleared only after the value was formatted, so a property skipped by a reflective
        // failure does not count as the first and leaves separator placement intact.
        firstProperty = false;
        // The name and value are joined by a separate decoded string, distinct from the one placed
        // between properties.
        result.append(fieldName)
          .append(decodeString(-987219240 - 718, -987219240 - -15069, (int) key))
          .append(valueString)
          .append("");
      }
      catch (ReflectiveOperationException e) {
        // A reflective failure on one property only skips that property; the rest of the
        // description is still built.
        e.printStackTrace();
      }
      catch (Throwable e) {
        // Anything else, including exceptions thrown by the formatter invoked through the handle,
        // aborts the whole description as an unchecked exception.
        throw new RuntimeException(e);
      }
    }
    result.append("");
    return result.toString();
  }

  /**
   * Holds the ten entries unpacked by the static initializer, still in their second-stage form
   * that decodeString reverses.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings; each slot is decoded once and then reused by
   * every later decodeString call for that index.
   */
  private static final String[] decodedStrings;

  static {
    // Only the low 32 bits of this constant reach decodeString through the int cast in the
    // ignoredNames calls below.
    long key = 23603729344497L;
    String[] strings = new String[10];
    int count = 0;
    // two packed tables; after each entry comes the length of the next one
    String packed = "";
    int packedLength = packed.length();
    // Length of the first entry of the first table; each later length is read from the character
    // that follows the previous entry.
    int entryLength = 22;
    // Starts at minus one because the loop increments before reading, which also steps over each
    // length character between entries.
    int position = -1;
    int base = 37;
    boolean secondTable = false;
    while (true) {
      position++;
      // Copies one entry so the unmasking below works on a private array and leaves packed
      // unchanged.
      char[] chars = packed.substring(position, position + entryLength).toCharArray();
      int length = chars.length;
      int i = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the entry and is combined with
        // the table's base; for example, with base 37 at i 0 the XOR is 37 ^ 111 = 74, and at i 8
        // (8 % 7 = 1) it is 37 ^ 105 = 76.
        switch (i % 7) {
          case 0:
            mask = 111;
            break;
          case 1:
            mask = 105;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 75;
            break;
          case 4:
            mask = 19;
            break;
          case 5:
            mask = 3;
            break;
          default:
            mask = 6;
            break;
        }
        chars[i] = (char) (chars[i] ^ (base ^ mask));
        i++;
      } while (i < length);
      // Interned so that equal decoded strings share one instance; count keeps entries from both
      // tables in one running sequence.
      strings[count++] = new String(chars).intern();
      // Moves position onto the character holding the next entry's length, or past the end when
      // the table is exhausted.
      position += entryLength;
      // While characters remain, the one at position is the next length; the continue skips the
      // table switch below.
      if (position < packedLength) {
        entryLength = packed.charAt(position);
        continue;
      }
      // The second table is processed exactly once, then the loop ends.
      if (secondTable) {
        break;
      }
      // Switches to the second table with its own first length, base 41 and a fresh position, so
      // its entries are unmasked with different values than the first table's.
      packed = "";
      packedLength = packed.length();
      entryLength = 7;
      position = -1;
      base = 41;
      secondTable = true;
    }
    // Assigned only after both tables are read, so decodeString must not be called before this
    // point in the initializer.
    encodedStrings = strings;
    decodedStrings = new String[10];
    // Built last because decodeString needs both arrays set; the six names listed here are the
    // ones collectProperties leaves out.
    ignoredNames = new HashSet<>(Arrays.asList(
      decodeString(1410968550 - (char) -11452, 1410837480 + (char) -9101, (int) key),
      decodeString(1410968550 - (char) -11453, -1410837480 + -(char) -5093, (int) key),
      decodeString(1410968550 - (char) -11450, 1410968550 - (char) -9344, (int) key),
      decodeString(1410968550 - (char) -11451, 1410968550 - (char) -20267, (int) key),
      decodeString(1410968550 - (char) -11464, 1410968550 - (char) -8493, (int) key),
      decodeString(1410968550 - (char) -11465, -1410837480 + -(char) -4006, (int) key)
    ));
  }

  /**
   * Recovers one string from encodedStrings, with the index and both stream seeds all derived from
   * the caller's numbers and key, and caches the result in decodedStrings.
   */
  private static String decodeString(int encodedIndex, int keyHigh, int keyLow) {
    // Only the low 16 bits survive the mask, so the index is always between 0 and 65535 and must
    // fall inside the ten-entry tables for the call to succeed.
    int index = (encodedIndex ^ keyLow ^ 0xffffff57) & 0xFFFF;
    if (decodedStrings[index] == null) {
      int seed;
      char[] encodedChars = encodedStrings[index].toCharArray();

      // The seed comes from a fixed table keyed by the low eight bits of the first encoded
      // character; the value 255 is the only one that reaches the default.
      switch (encodedChars[0] & 0xFF) {
        case 0:
          seed = 54;
          break;
        case 1:
          seed = 151;
          break;
        case 2:
          seed = 11;
          break;
        case 3:
          seed = 92;
          break;
        case 4:
          seed = 150;
          break;
        case 5:
          seed = 70;
          break;
        case 6:
          seed = 168;
          break;
        case 7:
          seed = 211;
          break;
        case 8:
          seed = 161;
          break;
        case 9:
          seed = 129;
          break;
        case 10:
          seed = 214;
          break;
        case 11:
          seed = 230;
          break;
        case 12:
          seed = 235;
          break;
        case 13:
          seed = 85;
          break;
        case 14:
          seed = 160;
          break;
        case 15:
          seed = 185;
          break;
        case 16:
          seed = 154;
          break;
        case 17:
          seed = 182;
          break;
        case 18:
          seed = 52;
          break;
        case 19:
          seed = 172;
          break;
        case 20:
          seed = 31;
          break;
        case 21:
          seed = 55;
          break;
        case 22:
          seed = 215;
          break;
        case 23:
          seed = 98;
          break;
        case 24:
          seed = 170;
          break;
        case 25:
          seed = 186;
          break;
        case 26:
          seed = 4;
          break;
        case 27:
          seed = 197;
          break;
        case 28:
          seed = 118;
          break;
        case 29:
          seed = 100;
          break;
        case 30:
          seed = 80;
          break;
        case 31:
          seed = 250;
          break;
        case 32:
          seed = 249;
          break;
        case 33:
          seed = 61;
          break;
        case 34:
          seed = 153;
          break;
        case 35:
          seed = 146;
          break;
        case 36:
          seed = 72;
          break;
        case 37:
          seed = 83;
          break;
        case 38:
          seed = 126;
          break;
        case 39:
          seed = 115;
          break;
        case 40:
          seed = 111;
          break;
        case 41:
          seed = 15;
          break;
        case 42:
          seed = 206;
          break;
        case 43:
          seed = 12;
          break;
        case 44:
          seed = 125;
          break;
        case 45:
          seed = 110;
          break;
        case 46:
          seed = 93;
          break;
        case 47:
          seed = 8;
          break;
        case 48:
          seed = 190;
          break;
        case 49:
          seed = 120;
          break;
        case 50:
          seed = 148;
          break;
        case 51:
          seed = 130;
          break;
        case 52:
          seed = 132;
          break;
        case 53:
          seed = 162;
          break;
        case 54:
          seed = 224;
          break;
        case 55:
          seed = 41;
          break;
        case 56:
          seed = 112;
          break;
        case 57:
          seed = 76;
          break;
        case 58:
          seed = 30;
          break;
        case 59:
          seed = 1;
          break;
        case 60:
          seed = 123;
          break;
        case 61:
          seed = 116;
          break;
        case 62:
          seed = 247;
          break;
        case 63:
          seed = 220;
          break;
        case 64:
          seed = 121;
          break;
        case 65:
          seed = 62;
          break;
        case 66:
          seed = 139;
          break;
        case 67:
          seed = 234;
          break;
        case 68:
          seed = 38;
          break;
        case 69:
          seed = 10;
          break;
        case 70:
          seed = 27;
          break;
        case 71:
          seed = 212;
          break;
        case 72:
          seed = 47;
          break;
        case 73:
          seed = 135;
          break;
        case 74:
          seed = 75;
          break;
        case 75:
          seed = 87;
          break;
        case 76:
          seed = 145;
          break;
        case 77:
          seed = 255;
          break;
        case 78:
          seed = 35;
          break;
        case 79:
          seed = 193;
          break;
        case 80:
          seed = 179;
          break;
        case 81:
          seed = 94;
          break;
        case 82:
          seed = 102;
          break;
        case 83:
          seed = 68;
          break;
        case 84:
          seed = 53;
          break;
        case 85:
          seed = 243;
          break;
        case 86:
          seed = 23;
          break;
        case 87:
          seed = 143;
          break;
        case 88:
          seed = 147;
          break;
        case 89:
          seed = 117;
          break;
        case 90:
          seed = 74;
          break;
        case 91:
          seed = 204;
          break;
        case 92:
          seed = 113;
          break;
        case 93:
          seed = 18;
          break;
        case 94:
          seed = 198;
          break;
        case 95:
          seed = 229;
          break;
        case 96:
          seed = 58;
          break;
        case 97:
          seed = 16;
          break;
        case 98:
          seed = 49;
          break;
        case 99:
          seed = 246;
          break;
        case 100:
          seed = 77;
          break;
        case 101:
          seed = 180;
          break;
        case 102:
          seed = 202;
          break;
        case 103:
          seed = 236;
          break;
        case 104:
          seed = 134;
          break;
        case 105:
          seed = 242;
          break;
        case 106:
          seed = 34;
          break;
        case 107:
          seed = 226;
          break;
        case 108:
          seed = 96;
          break;
        case 109:
          seed = 42;
          break;
        case 110:
          seed = 189;
          break;
        case 111:
          seed = 105;
          break;
        case 112:
          seed = 128;
          break;
        case 113:
          seed = 181;
          break;
        case 114:
          seed = 158;
          break;
        case 115:
          seed = 254;
          break;
        case 116:
          seed = 199;
          break;
        case 117:
          seed = 109;
          break;
        case 118:
          seed = 99;
          break;
        case 119:
          seed = 238;
          break;
        case 120:
          seed = 14;
          break;
        case 121:
          seed = 119;
          break;
        case 122:
          seed = 66;
          break;
        case 123:
          seed = 73;
          break;
        case 124:
          seed = 239;
          break;
        case 125:
          seed = 26;
          break;
        case 126:
          seed = 81;
          break;
        case 127:
          seed = 127;
          break;
        case 128:
          seed = 3;
          break;
        case 129:
          seed = 165;
          break;
        case 130:
          seed = 174;
          break;
        case 131:
          seed = 232;
          break;
        case 132:
          seed = 103;
          break;
        case 133:
          seed = 67;
          break;
        case 134:
          seed = 131;
          break;
        case 135:
          seed = 36;
          break;
        case 136:
          seed = 138;
          break;
        case 137:
          seed = 17;
          break;
        case 138:
          seed = 136;
          break;
        case 139:
          seed = 29;
          break;
        case 140:
          seed = 192;
          break;
        case 141:
          seed = 65;
          break;
        case 142:
          seed = 0;
          break;
        case 143:
          seed = 171;
          break;
        case 144:
          seed = 24;
          break;
        case 145:
          seed = 240;
          break;
        case 146:
          seed = 217;
          break;
        case 147:
          seed = 5;
          break;
        case 148:
          seed = 108;
          break;
        case 149:
          seed = 114;
          break;
        case 150:
          seed = 28;
          break;
        case 151:
          seed = 216;
          break;
        case 152:
          seed = 248;
          break;
        case 153:
          seed = 89;
          break;
        case 154:
          seed = 19;
          break;
        case 155:
          seed = 155;
          break;
        case 156:
          seed = 122;
          break;
        case 157:
          seed = 64;
          break;
        case 158:
          seed = 107;
          break;
        case 159:
          seed = 194;
          break;
        case 160:
          seed = 188;
          break;
        case 161:
          seed = 251;
          break;
        case 162:
          seed = 157;
          break;
        case 163:
          seed = 175;
          break;
        case 164:
          seed = 195;
          break;
        case 165:
          seed = 51;
          break;
        case 166:
          seed = 205;
          break;
        case 167:
          seed = 9;
          break;
        case 168:
          seed = 167;
          break;
        case 169:
          seed = 39;
          break;
        case 170:
          seed = 176;
          break;
        case 171:
          seed = 133;
          break;
        case 172:
          seed = 177;
          break;
        case 173:
          seed = 222;
          break;
        case 174:
          seed = 48;
          break;
        case 175:
          seed = 173;
          break;
        case 176:
          seed = 82;
          break;
        case 177:
          seed = 50;
          break;
        case 178:
          seed = 164;
          break;
        case 179:
          seed = 184;
          break;
        case 180:
          seed = 95;
          break;
        case 181:
          seed = 57;
          break;
        case 182:
          seed = 20;
          break;
        case 183:
          seed = 237;
          break;
        case 184:
          seed = 244;
          break;
        case 185:
          seed = 169;
          break;
        case 186:
          seed = 2;
          break;
        case 187:
          seed = 32;
          break;
        case 188:
          seed = 241;
          break;
        case 189:
          seed = 124;
          break;
        case 190:
          seed = 227;
          break;
        case 191:
          seed = 79;
          break;
        case 192:
          seed = 137;
          break;
        case 193:
          seed = 46;
          break;
        case 194:
          seed = 78;
          break;
        case 195:
          seed = 213;
          break;
        case 196:
          seed = 149;
          break;
        case 197:
          seed = 233;
          break;
        case 198:
          seed = 225;
          break;
        case 199:
          seed = 88;
          break;
        case 200:
          seed = 40;
          break;
        case 201:
          seed = 7;
          break;
        case 202:
          seed = 152;
          break;
        case 203:
          seed = 142;
          break;
        case 204:
          seed = 208;
          break;
        case 205:
          seed = 60;
          break;
        case 206:
          seed = 37;
          break;
        case 207:
          seed = 159;
          break;
        case 208:
          seed = 252;
          break;
        case 209:
          seed = 104;
          break;
        case 210:
          seed = 166;
          break;
        case 211:
          seed = 44;
          break;
        case 212:
          seed = 97;
          break;
        case 213:
          seed = 203;
          break;
        case 214:
          seed = 6;
          break;
        case 215:
          seed = 45;
          break;
        case 216:
          seed = 187;
          break;
        case 217:
          seed = 25;
          break;
        case 218:
          seed = 218;
          break;
        case 219:
          seed = 223;
          break;
        case 220:
          seed = 228;
          break;
        case 221:
          seed = 196;
          break;
        case 222:
          seed = 219;
          break;
        case 223:
          seed = 200;
          break;
        case 224:
          seed = 86;
          break;
        case 225:
          seed = 183;
          break;
        case 226:
          seed = 191;
          break;
        case 227:
          seed = 207;
          break;
        case 228:
          seed = 59;
          break;
        case 229:
          seed = 63;
          break;
        case 230:
          seed = 144;
          break;
        case 231:
          seed = 141;
          break;
        case 232:
          seed = 21;
          break;
        case 233:
          seed = 221;
          break;
        case 234:
          seed = 231;
          break;
        case 235:
          seed = 13;
          break;
        case 236:
          seed = 101;
          break;
        case 237:
          seed = 178;
          break;
        case 238:
          seed = 140;
          break;
        case 239:
          seed = 22;
          break;
        case 240:
          seed = 56;
          break;
        case 241:
          seed = 106;
          break;
        case 242:
          seed = 210;
          break;
        case 243:
          seed = 163;
          break;
        case 244:
          seed = 90;
          break;
        case 245:
          seed = 91;
          break;
        case 246:
          seed = 253;
          break;
        case 247:
          seed = 43;
          break;
        case 248:
          seed = 209;
          break;
        case 249:
          seed = 33;
          break;
        case 250:
          seed = 69;
          break;
        case 251:
          seed = 156;
          break;
        case 252:
          seed = 71;
          break;
        case 253:
          seed = 201;
          break;
        case 254:
          seed = 84;
          break;
        default:
          seed = 245;
          break;
      }

      // Both stream starts depend on keyHigh XOR keyLow, so different argument pairs with the same
      // XOR decode the same way.
      int keyA = (keyHigh ^ keyLow);
      // Subtracting the seed modulo 256; for example, keyA 0x1234 and seed 0x40 give 0x34 - 0x40 =
      // -12, which wraps to 244.
      int byteA = (keyA & 0xFF) - seed;
      if (byteA < 0) byteA += 256;

      // Bits 8 to 15 of keyA minus the seed, wrapped the same way; for keyA 0x1234 and seed 0x40,
      // 0x12 - 0x40 = -46 wraps to 210.
      int keyB = (((keyA & 0xFFFF) >>> 8) - seed);
      if (keyB < 0) keyB += 256;

      // Characters at even positions use one running byte and characters at odd positions the
      // other, so the two streams advance independently.
      for (int i = 0; i < encodedChars.length; ++i) {
        if ((i % 2) == 0) {
          encodedChars[i] = (char) (encodedChars[i] ^ byteA);
          // Rotates the byte right by three within eight bits; for example, 0x01 becomes 0x20.
          byteA = (byteA >>> 3 | byteA << 5) & 0xFF;
          // Mixed with the character just decoded, so each later character depends on all earlier
          // ones in the same stream and decoding must run strictly from the front.
          byteA = (byteA ^ encodedChars[i]) & 0xFF;
        } else {
          // Same steps as the even branch, using the stream started from keyB.
          encodedChars[i] = (char) (encodedChars[i] ^ keyB);
          keyB = (keyB >>> 3 | keyB << 5) & 0xFF;
          keyB = (keyB ^ encodedChars[i]) & 0xFF;
        }
      }

      String className = new String(encodedChars);
      // Interned and stored so later calls with the same index return this instance without
      // decoding again.
      decodedStrings[index] = className.intern();
    }
    // Returns the cached slot, which was either set just above or already filled by an earlier
    // call.
    return decodedStrings[index];
  }
}
