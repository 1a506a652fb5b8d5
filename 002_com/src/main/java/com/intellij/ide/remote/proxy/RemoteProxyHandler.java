/*
 * Keeps a set of RemoteTarget entries and an Object slot array, and answers JsonVisitor callbacks
 * by reading and writing its own fields through ReflectionHelper, which maps a numeric key plus
 * the caller's seed to a field or method. callMethod compares a method name with a string decoded
 * from the static table. It then invokes a looked-up boolean method on each target and stores the
 * parameter in an array field at the index of each target that returns true. The counter methods
 * adjust integer fields when a decoded string equals the given code, and resetSlots may null out
 * an array field's entries while always lowering a counter. The constructor and the instance
 * methods pass any Throwable through rethrow, so checked reflection exceptions reach the caller
 * unchanged and undeclared.
 */
package com.intellij.ide.remote.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.intellij.account.core.errors.LookupFailure;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.Nullable;

/**
 * Methods reach instance state mostly through ReflectionHelper.findField rather than direct field
 * access, so which field a step touches is fixed by the key constant together with the seed
 * argument, not by a field name in the source.
 */
class RemoteProxyHandler implements JsonVisitor {

  /**
   * Stored exactly as passed to the constructor; no copy is taken here, so later changes the
   * caller makes to the array are visible through this field.
   */
  final RemoteTarget[] properties;
  private int pendingCount;
  private int activeCount;
  private boolean initialized;
  /**
   * The reference is final and assigned only in the constructor, so its length is fixed at
   * construction and only its elements can change afterwards.
   */
  private final Object[] slots;
  final RemoteTarget productCode;

  /**
   * The seed is used only to select the field whose array length sizes slots; the other two
   * arguments are stored directly.
   */
  RemoteProxyHandler(long productSeed, RemoteTarget[] properties, RemoteTarget productCode) {
    try {
      this.properties = properties;
      this.productCode = productCode;
      // The two direct assignments come first because the reflective read below runs on the partly
      // built instance, and a field still holding its default null would make the length access
      // throw.
      this.slots = new Object[((RemoteTarget[]) ReflectionHelper.findField(7244251638287891628L, productSeed)
          .get(this)).length];
    }
    catch ( Throwable $ex ) {
      // rethrow never returns normally; writing throw in front of the call only satisfies the
      // compiler that the constructor cannot fall through without assigning the final fields.
      throw rethrow($ex);
    }
  }

  /**
   * Returns null, a single element, or an entire array, depending on the seed's sign, the feature
   * flag, a boolean field and an array's length, and reads that array again on every access
   * instead of holding a local copy.
   */
  Object getSlots(long productSeed) {
    try {
      boolean isFeatureDisabled = FeatureFlags.isFeatureDisabled();
      // The boolean is turned into 0 or 1 so that it can be compared against the same expected
      // value as an array length later on.
      int value = ReflectionHelper.findField(-8362005750223761541L, productSeed).getBoolean(this) ? 1 : 0;
      int expected;
      // A seed of zero or less skips both the null return and the length lookup, so value stays
      // the 0 or 1 taken from the boolean.
      if (productSeed <= 0L) {
        expected = isFeatureDisabled ? 1 : 0;
      }
      else {
        if (!isFeatureDisabled) {
          if (value == 0) {
            // With the feature enabled and the boolean false, no array is read and the caller
            // receives null.
            return null;
          }
          // From here value becomes the array's length, so the comparison below with expected 1 is
          // true only for a one-element array; a length of 3 returns the whole array, and a length
          // of 0 also returns the array rather than indexing it.
          value = ((Object[]) ReflectionHelper.findField(-8361982186458054917L, productSeed).get(this)).length;
        }
        expected = 1;
      }

      // a single slot is returned by itself, otherwise the whole array
      if (value == expected) {
        return ((Object[]) ReflectionHelper.findField(-8361982186458054917L, productSeed).get(this))[0];
      }
      return (Object[]) ReflectionHelper.findField(-8361982186458054917L, productSeed).get(this);
    } catch ( Throwable $ex ) {
      throw rethrow($ex);
    }
  }

  /**
   * Answers true for most early exits and returns a flag bit only when the feature check reports
   * disabled; when the name matches a decoded string it may also set a boolean field, and it
   * stores param into an array field at each index whose target accepts methodName.
   */
  @Override
  public boolean callMethod(String methodName, long productSeed, String param) {
    try {
      boolean isFeatureDisabled = FeatureFlags.isFeatureDisabled();
      // This integer acts as a gate: only when it equals expected and a name is given does the
      // method go on past the next check.
      int flags = ReflectionHelper.findField(5062221435418121435L, productSeed).getInt(this);
      int expected = isFeatureDisabled ? 1 : 0;
      // A non-negative seed with the feature disabled returns bit 0 of the first integer, for
      // example 3 gives true and 2 gives false, and never reaches the second integer or the loop.
      if (productSeed >= 0L) {
        if (isFeatureDisabled) {
          return (flags & 1) != 0;
        }
        expected = 1;
      }
      // A null name returns true before any equals call is made on it, so the later
      // methodName.equals and toArguments(methodName) calls never see null.
      if (flags != expected || methodName == null) {
        return true;
      }

      // The second integer must equal exactly 2 to reach the name test and the loop; a disabled
      // feature at this point, reachable only with a negative seed, instead returns its low bit.
      flags = ReflectionHelper.findField(5062267771415533165L, productSeed).getInt(this);
      if (isFeatureDisabled) {
        return (flags & 1) != 0;
      }
      if (flags != 2) {
        return true;
      }

      // The decoded string depends on the seed as well as the constants, because the low 32 bits
      // of the seed are passed as the decode key.
      if (methodName.equals(decodeString(-235926000 - 594, 235926000 - 19358, (int) productSeed))) {
        // The receiver object and the parameter-derived arguments are fetched just before the
        // invoke, so the call sees the current field value.
        Object tempReference = ReflectionHelper.findField(5062376563328956177L, productSeed).get(this);
        Object[] methodArguments = ReflectionHelper.toArguments(param);
        Method method = ReflectionHelper.findMethod(4726286512580988880L, productSeed);
        boolean matched;
        try {
          matched = ((Boolean) method.invoke(tempReference, methodArguments)).booleanValue();
        }
        catch (InvocationTargetException ite) {
          // Unwrapping hands the caller the exception the invoked method threw itself, not the
          // reflection wrapper around it.
          throw ite.getTargetException();
        }
        // Only a true result changes state; a false result leaves the boolean field untouched
        // rather than clearing it.
        if (matched) {
          ReflectionHelper.findField(5062092762518340303L, productSeed).setBoolean(this, true);
        }
      }

      int i = 0;
      // The array field is read again for every length check and element access, so a replacement
      // of that field during the loop is picked up on the next pass.
      while (i < ((RemoteTarget[]) ReflectionHelper.findField(5064268792935013987L, productSeed).get(this)).length) {
        RemoteTarget[] targets = (RemoteTarget[]) ReflectionHelper.findField(5064268792935013987L, productSeed).get(this);
        Object result = targets;
        // A non-negative seed invokes the looked-up method on the current target with methodName
        // as its argument; for other seeds result keeps the array itself.
        if (productSeed >= 0L) {
          RemoteTarget target = targets[i];
          Object[] arguments = ReflectionHelper.toArguments(methodName);
          Method method = ReflectionHelper.findMethod(4726286512580988880L, productSeed);
          try {
            result = method.invoke(target, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // The invoked method's result must be a Boolean for this cast to succeed.
        boolean matched = ((Boolean) result).booleanValue();
        if (productSeed <= 0L) {
          // the same entry is checked again until it matches
          if (matched) {
            break;
          }
          continue;
        }

        // Slot positions follow target positions, so a match at target i writes param at index i
        // of the array field; a target that does not match leaves its slot as it was.
        if (matched) {
          ((Object[]) ReflectionHelper.findField(5062150570595136335L, productSeed).get(this))[i] = param;
        }
        i++;
      }

      // Reaching the end of the loop always yields true, whatever the targets returned.
      return true;
    } catch ( Throwable $ex ) {
      throw rethrow($ex);
    }
  }

  /**
   * Packs the two ints into one long seed, decodes a string with its low half, and only when the
   * check is enabled and the string equals productCode raises an integer field by one.
   */
  @Override
  public boolean incrementCounter(int productSeed, int lowSeed, String productCode) {
    try {
      // The high int becomes the upper 32 bits, and the shift pair clears the sign extension of
      // the low int; for example 1 and -1 give 0x00000001FFFFFFFF instead of -1.
      long productSeed2 = (long) productSeed << 32 | (long) lowSeed << 32 >>> 32;
      boolean isCheckEnabled = FeatureFlags.isCheckEnabled();
      // Because equals is called on the decoded string, a null productCode simply gives false.
      boolean equals = decodeString(-2012973060 + -(char) -8880, 2012973060 + (char) -7528, (int) productSeed2)
          .equals(productCode);
      // With the check disabled, the result is only the comparison and no counter changes.
      if (!isCheckEnabled) {
        return equals;
      }
      if (!equals) {
        return false;
      }
      // The read and the write are two separate reflective calls, so the increment is not atomic
      // across threads.
      int count = ReflectionHelper.findField(-2930726793268394552L, productSeed2).getInt(this) + 1;
      ReflectionHelper.findField(-2930726793268394552L, productSeed2).setInt(this, count);
      return true;
    } catch ( Throwable $ex ) {
      throw rethrow($ex);
    }
  }

  /**
   * Mirrors incrementCounter with another key and a decrement, but a mismatching code returns true
   * instead of false.
   */
  @Override
  public boolean decrementCounter(String productCode, int productSeed, int lowSeed) {
    try {
      long productSeed2 = (long) productSeed << 32 | (long) lowSeed << 32 >>> 32;
      boolean isCheckEnabled = FeatureFlags.isCheckEnabled();
      boolean equals = decodeString(-278785890 - 16503, 278785890 + 26235, (int) productSeed2).equals(productCode);
      if (!isCheckEnabled) {
        return equals;
      }
      // A mismatch leaves the counter unchanged yet still reports true, unlike incrementCounter.
      if (!equals) {
        return true;
      }
      int count = ReflectionHelper.findField(-7071900635219177664L, productSeed2).getInt(this) - 1;
      ReflectionHelper.findField(-7071900635219177664L, productSeed2).setInt(this, count);
      return true;
    } catch ( Throwable $ex ) {
      throw rethrow($ex);
    }
  }

  /**
   * May raise one counter first, then decides from a second integer field and that counter, giving
   * true only while both stay within small limits.
   */
  @Override
  public boolean checkCounter(long productSeed, String productCode) {
    try {
      boolean isCheckEnabled = FeatureFlags.isCheckEnabled();
      // Only a non-negative seed with the check enabled raises the counter; a non-null code then
      // returns false right after the increment, so the counter still grows on that call.
      if (productSeed >= 0L && isCheckEnabled) {
        int count = ReflectionHelper.findField(-280915772196312012L, productSeed).getInt(this) + 1;
        ReflectionHelper.findField(-280915772196312012L, productSeed).setInt(this, count);
        if (productCode != null) {
          return false;
        }
      }

      // With the check disabled, the answer depends only on this field being at most 1, and the
      // counter is neither raised nor read.
      int flags = ReflectionHelper.findField(-281005814830223742L, productSeed).getInt(this);
      if (!isCheckEnabled) {
        return flags <= 1;
      }
      if (flags > 1) {
        return false;
      }
      // For example, with a non-negative seed, a null code and a counter at 2, the increment makes
      // it 3 and the call returns false; starting from 1 it becomes 2 and returns true.
      return ReflectionHelper.findField(-280915772196312012L, productSeed).getInt(this) <= 2;
    } catch ( Throwable $ex ) {
      throw rethrow($ex);
    }
  }

  /**
   * Returns bit 0 of result, which starts at 1, so a non-null productCode skips all checks and
   * returns true after lowering the counter.
   */
  @Override
  public boolean resetSlots(@Nullable long productSeed, @Nullable String productCode) {
    try {
      boolean flags = FeatureFlags.isFeatureDisabled();
      // With the feature disabled, result takes the state field itself, so a state of 3 returns
      // true and 2 returns false.
      int result = 1;
      try {
        if (productCode == null) {
          int state = ReflectionHelper.findField(-5663302996951178244L, productSeed).getInt(this);
          if (flags) {
            result = state;
          }
          else if (state == 1
              && ReflectionHelper.findField(-5663362522266771126L, productSeed).getInt(this) == 2) {
            // A true boolean field sets result to 0, so the call returns false and the array field
            // is left untouched.
            if (ReflectionHelper.findField(-5663466811306428952L, productSeed).getBoolean(this)) {
              result = 0;
            }
            else {
              int j = 0;
              // Each entry of the array field is set to null in order, and the field is read again
              // on every pass.
              while (j < ((Object[]) ReflectionHelper.findField(-5663514701364214680L, productSeed).get(this)).length) {
                ((Object[]) ReflectionHelper.findField(-5663514701364214680L, productSeed).get(this))[j] = null;
                j++;
                // leaves without releasing the counter
                if (productSeed < 0L) {
                  return false;
                }
              }
            }
          }
        }
      }
      catch (Throwable e) {
        // The counter is lowered before the exception goes on, so a failure inside the checks
        // releases it once, as the normal path below does.
        int count = ReflectionHelper.findField(-5663362522266771126L, productSeed).getInt(this) - 1;
        ReflectionHelper.findField(-5663362522266771126L, productSeed).setInt(this, count);
        throw e;
      }
      int count = ReflectionHelper.findField(-5663362522266771126L, productSeed).getInt(this) - 1;
      ReflectionHelper.findField(-5663362522266771126L, productSeed).setInt(this, count);
      // Only the lowest bit counts, so any even state copied into result reads as false.
      return (result & 1) != 0;
    } catch ( Throwable $ex ) {
      throw rethrow($ex);
    }
  }

  /**
   * Returns its argument unchanged and performs no unwrapping.
   */
  private static LookupFailure unwrapException(LookupFailure exception) {
    return exception;
  }

  // Decodes the table entry selected by the keys and caches the interned result.
  private static String decodeString(int productCode, int productSeed, int key) {
    // The first and third arguments, XORed with a fixed constant and cut to 16 bits, select the
    // table index, so the same index is hit again only for the same combination of values.
    int nameProductSeed = (productCode ^ key ^ 0x4972) & '\uffff';
    // Decoding happens once per index; later calls return the cached string, and two threads
    // racing here would both compute and store the same value.
    if(internedNames[nameProductSeed] == null) {
      char[] temp = decodedNames[nameProductSeed].toCharArray();

      int productStatus;
      // The low byte of the still-encoded first character selects a starting offset from a fixed
      // 256-entry lookup, with the default covering the value 255.
      switch(temp[0] & 255) {
        case 0:
          productStatus = 142;
          break;
        case 1:
          productStatus = 215;
          break;
        case 2:
          productStatus = 187;
          break;
        case 3:
          productStatus = 251;
          break;
        case 4:
          productStatus = 102;
          break;
        case 5:
          productStatus = 89;
          break;
        case 6:
          productStatus = 239;
          break;
        case 7:
          productStatus = 56;
          break;
        case 8:
          productStatus = 88;
          break;
        case 9:
          productStatus = 38;
          break;
        case 10:
          productStatus = 45;
          break;
        case 11:
          productStatus = 117;
          break;
        case 12:
          productStatus = 243;
          break;
        case 13:
          productStatus = 49;
          break;
        case 14:
          productStatus = 253;
          break;
        case 15:
          productStatus = 105;
          break;
        case 16:
          productStatus = 196;
          break;
        case 17:
          productStatus = 103;
          break;
        case 18:
          productStatus = 174;
          break;
        case 19:
          productStatus = 169;
          break;
        case 20:
          productStatus = 71;
          break;
        case 21:
          productStatus = 42;
          break;
        case 22:
          productStatus = 94;
          break;
        case 23:
          productStatus = 245;
          break;
        case 24:
          productStatus = 219;
          break;
        case 25:
          productStatus = 135;
          break;
        case 26:
          productStatus = 37;
          break;
        case 27:
          productStatus = 223;
          break;
        case 28:
          productStatus = 193;
          break;
        case 29:
          productStatus = 84;
          break;
        case 30:
          productStatus = 233;
          break;
        case 31:
          productStatus = 111;
          break;
        case 32:
          productStatus = 216;
          break;
        case 33:
          productStatus = 140;
          break;
        case 34:
          productStatus = 85;
          break;
        case 35:
          productStatus = 22;
          break;
        case 36:
          productStatus = 106;
          break;
        case 37:
          productStatus = 124;
          break;
        case 38:
          productStatus = 133;
          break;
        case 39:
          productStatus = 57;
          break;
        case 40:
          productStatus = 178;
          break;
        case 41:
          productStatus = 27;
          break;
        case 42:
          productStatus = 48;
          break;
        case 43:
          productStatus = 226;
          break;
        case 44:
          productStatus = 177;
          break;
        case 45:
          productStatus = 242;
          break;
        case 46:
          productStatus = 163;
          break;
        case 47:
          productStatus = 63;
          break;
        case 48:
          productStatus = 255;
          break;
        case 49:
          productStatus = 129;
          break;
        case 50:
          productStatus = 149;
          break;
        case 51:
          productStatus = 231;
          break;
        case 52:
          productStatus = 191;
          break;
        case 53:
          productStatus = 211;
          break;
        case 54:
          productStatus = 252;
          break;
        case 55:
          productStatus = 91;
          break;
        case 56:
          productStatus = 152;
          break;
        case 57:
          productStatus = 235;
          break;
        case 58:
          productStatus = 227;
          break;
        case 59:
          productStatus = 198;
          break;
        case 60:
          productStatus = 151;
          break;
        case 61:
          productStatus = 143;
          break;
        case 62:
          productStatus = 10;
          break;
        case 63:
          productStatus = 120;
          break;
        case 64:
          productStatus = 50;
          break;
        case 65:
          productStatus = 77;
          break;
        case 66:
          productStatus = 109;
          break;
        case 67:
          productStatus = 218;
          break;
        case 68:
          productStatus = 144;
          break;
        case 69:
          productStatus = 194;
          break;
        case 70:
          productStatus = 78;
          break;
        case 71:
          productStatus = 156;
          break;
        case 72:
          productStatus = 146;
          break;
        case 73:
          productStatus = 186;
          break;
        case 74:
          productStatus = 92;
          break;
        case 75:
          productStatus = 12;
          break;
        case 76:
          productStatus = 160;
          break;
        case 77:
          productStatus = 168;
          break;
        case 78:
          productStatus = 188;
          break;
        case 79:
          productStatus = 100;
          break;
        case 80:
          productStatus = 81;
          break;
        case 81:
          productStatus = 131;
          break;
        case 82:
          productStatus = 202;
          break;
        case 83:
          productStatus = 83;
          break;
        case 84:
          productStatus = 221;
          break;
        case 85:
          productStatus = 234;
          break;
        case 86:
          productStatus = 141;
          break;
        case 87:
          productStatus = 64;
          break;
        case 88:
          productStatus = 204;
          break;
        case 89:
          productStatus = 138;
          break;
        case 90:
          productStatus = 104;
          break;
        case 91:
          productStatus = 53;
          break;
        case 92:
          productStatus = 158;
          break;
        case 93:
          productStatus = 166;
          break;
        case 94:
          productStatus = 86;
          break;
        case 95:
          productStatus = 207;
          break;
        case 96:
          productStatus = 17;
          break;
        case 97:
          productStatus = 153;
          break;
        case 98:
          productStatus = 112;
          break;
        case 99:
          productStatus = 179;
          break;
        case 100:
          productStatus = 224;
          break;
        case 101:
          productStatus = 119;
          break;
        case 102:
          productStatus = 98;
          break;
        case 103:
          productStatus = 11;
          break;
        case 104:
          productStatus = 113;
          break;
        case 105:
          productStatus = 238;
          break;
        case 106:
          productStatus = 75;
          break;
        case 107:
          productStatus = 54;
          break;
        case 108:
          productStatus = 118;
          break;
        case 109:
          productStatus = 3;
          break;
        case 110:
          productStatus = 96;
          break;
        case 111:
          productStatus = 13;
          break;
        case 112:
          productStatus = 23;
          break;
        case 113:
          productStatus = 195;
          break;
        case 114:
          productStatus = 7;
          break;
        case 115:
          productStatus = 66;
          break;
        case 116:
          productStatus = 228;
          break;
        case 117:
          productStatus = 65;
          break;
        case 118:
          productStatus = 161;
          break;
        case 119:
          productStatus = 230;
          break;
        case 120:
          productStatus = 16;
          break;
        case 121:
          productStatus = 222;
          break;
        case 122:
          productStatus = 87;
          break;
        case 123:
          productStatus = 55;
          break;
        case 124:
          productStatus = 34;
          break;
        case 125:
          productStatus = 167;
          break;
        case 126:
          productStatus = 175;
          break;
        case 127:
          productStatus = 125;
          break;
        case 128:
          productStatus = 33;
          break;
        case 129:
          productStatus = 70;
          break;
        case 130:
          productStatus = 79;
          break;
        case 131:
          productStatus = 80;
          break;
        case 132:
          productStatus = 217;
          break;
        case 133:
          productStatus = 225;
          break;
        case 134:
          productStatus = 171;
          break;
        case 135:
          productStatus = 9;
          break;
        case 136:
          productStatus = 184;
          break;
        case 137:
          productStatus = 93;
          break;
        case 138:
          productStatus = 72;
          break;
        case 139:
          productStatus = 154;
          break;
        case 140:
          productStatus = 101;
          break;
        case 141:
          productStatus = 240;
          break;
        case 142:
          productStatus = 76;
          break;
        case 143:
          productStatus = 208;
          break;
        case 144:
          productStatus = 30;
          break;
        case 145:
          productStatus = 206;
          break;
        case 146:
          productStatus = 39;
          break;
        case 147:
          productStatus = 46;
          break;
        case 148:
          productStatus = 148;
          break;
        case 149:
          productStatus = 99;
          break;
        case 150:
          productStatus = 35;
          break;
        case 151:
          productStatus = 108;
          break;
        case 152:
          productStatus = 18;
          break;
        case 153:
          productStatus = 246;
          break;
        case 154:
          productStatus = 172;
          break;
        case 155:
          productStatus = 32;
          break;
        case 156:
          productStatus = 2;
          break;
        case 157:
          productStatus = 189;
          break;
        case 158:
          productStatus = 130;
          break;
        case 159:
          productStatus = 192;
          break;
        case 160:
          productStatus = 58;
          break;
        case 161:
          productStatus = 123;
          break;
        case 162:
          productStatus = 60;
          break;
        case 163:
          productStatus = 24;
          break;
        case 164:
          productStatus = 150;
          break;
        case 165:
          productStatus = 210;
          break;
        case 166:
          productStatus = 0;
          break;
        case 167:
          productStatus = 190;
          break;
        case 168:
          productStatus = 197;
          break;
        case 169:
          productStatus = 6;
          break;
        case 170:
          productStatus = 127;
          break;
        case 171:
          productStatus = 247;
          break;
        case 172:
          productStatus = 201;
          break;
        case 173:
          productStatus = 44;
          break;
        case 174:
          productStatus = 162;
          break;
        case 175:
          productStatus = 15;
          break;
        case 176:
          productStatus = 20;
          break;
        case 177:
          productStatus = 236;
          break;
        case 178:
          productStatus = 5;
          break;
        case 179:
          productStatus = 74;
          break;
        case 180:
          productStatus = 147;
          break;
        case 181:
          productStatus = 69;
          break;
        case 182:
          productStatus = 8;
          break;
        case 183:
          productStatus = 4;
          break;
        case 184:
          productStatus = 1;
          break;
        case 185:
          productStatus = 67;
          break;
        case 186:
          productStatus = 182;
          break;
        case 187:
          productStatus = 185;
          break;
        case 188:
          productStatus = 121;
          break;
        case 189:
          productStatus = 25;
          break;
        case 190:
          productStatus = 73;
          break;
        case 191:
          productStatus = 213;
          break;
        case 192:
          productStatus = 209;
          break;
        case 193:
          productStatus = 68;
          break;
        case 194:
          productStatus = 164;
          break;
        case 195:
          productStatus = 95;
          break;
        case 196:
          productStatus = 170;
          break;
        case 197:
          productStatus = 122;
          break;
        case 198:
          productStatus = 51;
          break;
        case 199:
          productStatus = 214;
          break;
        case 200:
          productStatus = 28;
          break;
        case 201:
          productStatus = 126;
          break;
        case 202:
          productStatus = 114;
          break;
        case 203:
          productStatus = 31;
          break;
        case 204:
          productStatus = 14;
          break;
        case 205:
          productStatus = 90;
          break;
        case 206:
          productStatus = 212;
          break;
        case 207:
          productStatus = 29;
          break;
        case 208:
          productStatus = 180;
          break;
        case 209:
          productStatus = 176;
          break;
        case 210:
          productStatus = 205;
          break;
        case 211:
          productStatus = 249;
          break;
        case 212:
          productStatus = 116;
          break;
        case 213:
          productStatus = 137;
          break;
        case 214:
          productStatus = 159;
          break;
        case 215:
          productStatus = 128;
          break;
        case 216:
          productStatus = 237;
          break;
        case 217:
          productStatus = 139;
          break;
        case 218:
          productStatus = 19;
          break;
        case 219:
          productStatus = 220;
          break;
        case 220:
          productStatus = 165;
          break;
        case 221:
          productStatus = 136;
          break;
        case 222:
          productStatus = 229;
          break;
        case 223:
          productStatus = 200;
          break;
        case 224:
          productStatus = 115;
          break;
        case 225:
          productStatus = 61;
          break;
        case 226:
          productStatus = 203;
          break;
        case 227:
          productStatus = 41;
          break;
        case 228:
          productStatus = 232;
          break;
        case 229:
          productStatus = 132;
          break;
        case 230:
          productStatus = 173;
          break;
        case 231:
          productStatus = 40;
          break;
        case 232:
          productStatus = 47;
          break;
        case 233:
          productStatus = 183;
          break;
        case 234:
          productStatus = 181;
          break;
        case 235:
          productStatus = 248;
          break;
        case 236:
          productStatus = 199;
          break;
        case 237:
          productStatus = 254;
          break;
        case 238:
          productStatus = 82;
          break;
        case 239:
          productStatus = 52;
          break;
        case 240:
          productStatus = 21;
          break;
        case 241:
          productStatus = 134;
          break;
        case 242:
          productStatus = 97;
          break;
        case 243:
          productStatus = 250;
          break;
        case 244:
          productStatus = 244;
          break;
        case 245:
          productStatus = 43;
          break;
        case 246:
          productStatus = 26;
          break;
        case 247:
          productStatus = 155;
          break;
        case 248:
          productStatus = 107;
          break;
        case 249:
          productStatus = 59;
          break;
        case 250:
          productStatus = 145;
          break;
        case 251:
          productStatus = 157;
          break;
        case 252:
          productStatus = 36;
          break;
        case 253:
          productStatus = 241;
          break;
        case 254:
          productStatus = 110;
          break;
        default:
          productStatus = 62;
      }

      int offset = productStatus;
      // The second argument XORed with the key supplies two separate key bytes, one for even and
      // one for odd character positions.
      int mixed = productSeed ^ key;
      // Subtracting the offset may go below zero, and adding 256 brings it back into 0 to 255; for
      // example 10 minus 20 gives 246.
      int evenKey = (mixed & 255) - offset;
      if(evenKey < 0) {
        evenKey += 256;
      }

      // The high byte of the low 16 bits is used here, so bits above 16 in mixed have no effect on
      // either key.
      int integerProductSeed = ((mixed & '\uffff') >>> 8) - offset;
      if(integerProductSeed < 0) {
        integerProductSeed += 256;
      }

      // Each key is updated from the character it just produced, so characters must be processed
      // front to back and each depends on all earlier ones of the same parity.
      for(int index = 0; index < temp.length; ++index) {
        if(index % 2 == 0) {
          temp[index] = (char)(temp[index] ^ evenKey);
          // The key is rotated right by 3 within 8 bits before mixing; for example 1 becomes 32,
          // which is then XORed with the decoded character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ temp[index]) & 255;
        } else {
          temp[index] = (char)(temp[index] ^ integerProductSeed);
          integerProductSeed = ((integerProductSeed >>> 3 | integerProductSeed << 5) ^ temp[index]) & 255;
        }
      }

      // Interning makes equal decoded strings share a single instance, so the equals checks in the
      // callers compare against one cached string.
      internedNames[nameProductSeed] = (new String(temp)).intern();
    }

    return internedNames[nameProductSeed];
  }

  /**
   * Because T is inferred as an unchecked type at the call site, a checked Throwable passes
   * through without being declared or wrapped.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds the still-masked entries produced by the static block, which decodeString reads by
   * index.
   */
  private static final String[] decodedNames;
  /**
   * Lazily filled cache parallel to decodedNames, sized to the same entry count by the static
   * block.
   */
  private static final String[] internedNames;

  // Splits the packed table into length-prefixed chunks and unmasks each chunk.
  static {
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 4;
    // Starting at -1 lets the increment at the top of the loop begin the first chunk at index 0;
    // after each chunk the increment also steps over the length character.
    int offset = -1;
    while (true) {
      offset++;
      // For example, the first chunk covers indexes 0 to 3, index 4 holds the next length L, and
      // the next chunk then spans indexes 5 to 4 plus L.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask depends on position within the current chunk, and since pos restarts at 0 for
        // every chunk, the seven-step cycle restarts too.
        switch (pos % 7) {
          case 0:
            mask = 15;
            break;
          case 1:
            mask = 31;
            break;
          case 2:
            mask = 25;
            break;
          case 3:
            mask = 4;
            break;
          case 4:
            mask = 63;
            break;
          case 5:
            mask = 80;
            break;
          default:
            mask = 88;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (83 ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      // Advancing by the chunk length lands on the next length character; when that position is at
      // or beyond the end, the loop stops.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    decodedNames = decoded;
    internedNames = new String[3];
  }
}
