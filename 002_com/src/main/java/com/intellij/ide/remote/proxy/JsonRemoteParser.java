/*
 * Parses a JSON byte array with a Jackson JsonParser by walking its tokens and reporting object
 * starts and ends, scalar values and array starts and ends to a JsonVisitor, whose boolean answers
 * decide whether to descend, skip a subtree or stop the whole parse. Each step reaches the next
 * through a Method that ReflectionHelper resolves from a numeric id and a long key. It passes on
 * keys derived by XOR with constants, sometimes split into high and low int halves and rebuilt on
 * the other side. The public entry points wrap the target in a RemoteCallState or
 * RemoteProxyHandler, run the parse and then read the result out of that object. A visitor refusal
 * throws ParseStopException, which the top level swallows. An unexpected token goes to a handler
 * with a message whose prefix comes from decrypt, which fills the cache array lazily from the
 * decoded strings array.
 */
package com.intellij.ide.remote.proxy;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Streams JSON into a {@link JsonVisitor}. The steps call each other through {@link ReflectionHelper},
 * which looks up each target by an id and the caller's key.
 */
@ApiStatus.Internal
public final class JsonRemoteParser {
  /**
   * Holds the segments decoded by the static initializer. decrypt indexes it by slot, and it has
   * two entries.
   */
  private static final String[] strings;
  /**
   * Memo of decrypt's output per slot, the same length as strings. An entry stays null until that
   * slot is first requested.
   */
  private static final String[] cache;

  static {
    // The array has room for two segments, and each pass of the loop below stores one, so the
    // encoded data must hold at most two.
    String[] decoded = new String[2];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    // The first segment's length is fixed here. Each later length is read from the char that
    // follows the previous segment.
    char segmentLength = '\u0011';
    int position = -1;
    while (true) {
      // Starting at -1 makes the first segment begin at index 0. On later passes the increment
      // steps over the length char just read.
      position++;
      char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The XOR mask cycles through seven values by position within the segment, so index 7
        // reuses the mask of index 0.
        switch (index % 7) {
          case 0: mask = 17; break;
          case 1: mask = 43; break;
          case 2: mask = 111; break;
          case 3: mask = 104; break;
          case 4: mask = 76; break;
          case 5: mask = 70; break;
          default: mask = 127; break;
        }
        // Each char is XORed with 64 ^ mask. XOR is its own inverse, so the same step both encodes
        // and decodes.
        chars[index] = (char) (chars[index] ^ (64 ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // each following segment is prefixed by its length
      if ((position += segmentLength) < encodedLength) {
        segmentLength = encoded.charAt(position);
        continue;
      }
      break;
    }
    strings = decoded;
    cache = new String[2];
  }

  /**
   * Derives a key and splits it into its high and low 32 bits. It packs them around data, target
   * and a null name, in the same order as the five-argument readString's parameters.
   */
  public static Object readString(byte[] data, RemoteTarget target, long key) throws Throwable {
    long derived = key ^ 0x2616d5bcae8fL;
    // The shift pair (derived << 32 >>> 32) keeps only the low 32 bits. For example,
    // 0x000012340000ABCD yields a high half of 0x1234 and a low half of 0xABCD.
    Object[] args = ReflectionHelper.packArguments((int) (derived >>> 32), data, target, null, (int) (derived << 32 >>> 32));
    Method method = ReflectionHelper.resolveMethod(-8847585268884577608L, key);
    try {
      // A null receiver means the resolved method is static. InvocationTargetException is
      // unwrapped so callers see the original exception rather than the reflective wrapper.
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  public static Object readString(int keyHigh, byte[] data, RemoteTarget target, String name, int keyLow) throws Throwable {
    // Rebuilds the long from its halves. The unsigned shift keeps a negative keyLow from
    // sign-extending: keyLow -1 becomes 0x00000000FFFFFFFF, which is then ORed below keyHigh <<
    // 32.
    long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    // Wraps name, target and a derived key in a new RemoteCallState. The arguments are packed in
    // the same order as parseTokens's parameters: bytes, long key, then the state object.
    Object[] args = ReflectionHelper.packArguments(data, key ^ 0x411baaedd8f4L, new RemoteCallState(name, target, key ^ 0xf96c25888edL));
    Method method = ReflectionHelper.resolveMethod(3199774015269339529L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // Casting assumes the resolved method returns the state object it was given, as parseTokens
    // returns its visitor.
    RemoteCallState state = (RemoteCallState) result;
    // The string result is read from a field of the state that ReflectionHelper resolves by id and
    // key, not from a direct getter.
    return (String) ReflectionHelper.resolveField(3199814739360122650L, key).get(state);
  }

  /**
   * Same pattern as readString, but the state is a RemoteProxyHandler built from a handler key,
   * the varargs targets and the main target.
   */
  public static Object readObject(long key, byte[] data, RemoteTarget target, RemoteTarget... targets) throws Throwable {
    long handlerKey = key ^ 0x1850a7252c0L;
    long parseKey = key ^ 0x4f3f007ac2d7L;
    long resultKey = key ^ 0x3ec2d1e6bdbbL;
    Object[] args = ReflectionHelper.packArguments(data, parseKey, new RemoteProxyHandler(handlerKey, targets, target));
    Method method = ReflectionHelper.resolveMethod(3910513877794724778L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    RemoteProxyHandler handler = (RemoteProxyHandler) result;
    // The result is produced by a second reflective call, made this time on the handler instance,
    // with its own derived key.
    Object[] resultArgs = ReflectionHelper.packArguments(resultKey);
    Method resultMethod = ReflectionHelper.resolveMethod(3912313819711844248L, key);
    try {
      // The handler's return value is passed back unchanged as the parse result.
      return resultMethod.invoke(handler, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Creates a fresh JsonFactory and parser for each call. The visitor is returned so callers can
   * read whatever it gathered.
   */
  private static JsonVisitor parseTokens(byte[] data, long key, JsonVisitor visitor) throws Throwable {
    long valueKey = key ^ 0x73847d795220L;
    boolean bypassed = FeatureFlags.isBypassed();
    try {
      // The parser reads straight from the byte array, and the method closes it on both the
      // success and failure paths.
      JsonParser parser = new JsonFactory().createParser(data);
      try {
        // Input with no tokens, such as an empty array, dispatches nothing, and the visitor comes
        // back untouched. The first token is consumed here, so the dispatched step starts on it.
        if (!bypassed && parser.nextToken() != null) {
          // The name slot is null for the top-level value. The key goes last, matching the
          // parameter order of parseObject and parseArray.
          Object[] args = ReflectionHelper.packArguments(null, parser, visitor, valueKey);
          Method method = ReflectionHelper.resolveMethod(-820518444939206493L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable e) {
        // on failure the parser is only closed for a non-negative key
        if (key >= 0L && (bypassed || parser != null)) {
          try {
            parser.close();
          } catch (Throwable closeError) {
            // A failure while closing is attached as suppressed, so the parse error stays the
            // primary exception.
            e.addSuppressed(closeError);
          }
        }
        throw unwrap(e);
      }
      // Success path: the parser is closed once the dispatched step has returned.
      if (bypassed || parser != null) {
        parser.close();
      }
    } catch (ParseStopException ignored) {
      // the visitor stopped the parse early
    }
    // Reached after a normal parse or a visitor-requested stop. Because the stop exception passes
    // through the inner catch first, the parser may already be closed at this point.
    return visitor;
  }

  /**
   * Handles one JSON object whose current token should be START_OBJECT. On a clean exit it leaves
   * the parser on the token after the matching END_OBJECT.
   */
  private static void parseObject(String name, JsonParser parser, JsonVisitor visitor, long key) throws IOException {
    try {
      long startKey = key ^ 0x2dc71e735aa1L;
      long fieldsKey = key ^ 0x26c1508359f1L;
      int fieldsKeyHigh = (int) (fieldsKey >>> 32);
      int fieldsKeyLow = (int) (fieldsKey << 32 >>> 32);
      long endKey = key ^ 0x609a5e1b17dfL;
      long errorKey = key ^ 0x100a4b58e960L;
      int errorKeyHigh = (int) (errorKey >>> 32);
      int errorKeyLow = (int) (errorKey << 32 >>> 32);
      boolean active = FeatureFlags.isActive();
      JsonToken token = parser.currentToken();
      // Any other token, or an inactive flag, skips straight to the error handler below.
      if (active && token == JsonToken.START_OBJECT) {
        Object[] startArgs = ReflectionHelper.packArguments(startKey, name);
        Method startMethod = ReflectionHelper.resolveMethod(-6431781837489749807L, key);
        boolean accepted;
        try {
          // The visitor is asked whether it wants this object, given the field name, which is null
          // at top level or for array elements.
          accepted = (Boolean) startMethod.invoke(visitor, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          // Steps past START_OBJECT so the fields step begins on the first FIELD_NAME or on
          // END_OBJECT for an empty object.
          parser.nextToken();
          // The fields key travels as two int halves, in the same order as parseFields's
          // parameters: high half, parser, low half, visitor.
          Object[] fieldsArgs = ReflectionHelper.packArguments(fieldsKeyHigh, parser, fieldsKeyLow, visitor);
          Method fieldsMethod = ReflectionHelper.resolveMethod(-6431710153516199528L, key);
          try {
            fieldsMethod.invoke(null, fieldsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // skipChildren leaves the parser on the matching END_OBJECT, so the check below sees the
          // same token whether the object was walked or skipped.
          parser.skipChildren();
        }
        token = parser.currentToken();
        if (token == JsonToken.END_OBJECT) {
          Object[] endArgs = ReflectionHelper.packArguments(endKey, name);
          Method endMethod = ReflectionHelper.resolveMethod(-6431645908896461730L, key);
          boolean proceed;
          try {
            proceed = (Boolean) endMethod.invoke(visitor, endArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A false answer from the end callback aborts the whole parse. ParseStopException
          // unwinds through every level up to parseTokens.
          if (!proceed) {
            throw new ParseStopException();
          }
          // Moves past END_OBJECT so the caller's loop sees the next sibling or closing token.
          parser.nextToken();
          return;
        }
      }
      // Reached when the object did not start or end where expected. The offending token goes to
      // the handler resolved for this key.
      Object[] errorArgs = ReflectionHelper.packArguments(errorKeyHigh, errorKeyLow, token);
      Method errorMethod = ReflectionHelper.resolveMethod(-6431594144137985310L, key);
      try {
        errorMethod.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      // sneakyThrow rethrows any Throwable, including checked ones, through a signature that
      // declares only IOException. The throw keyword just satisfies the compiler, since the call
      // never returns.
      throw sneakyThrow(e);
    }
  }

  private static void parseFields(int keyHigh, JsonParser parser, int keyLow, JsonVisitor visitor) throws IOException {
    try {
      // Same unsigned rebuild as readString: the low half is masked to 32 bits before being ORed
      // under the high half.
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long valueKey = key ^ 0x272d409d4746L;
      long errorKey = key ^ 0x36cb1bdbb091L;
      int errorKeyHigh = (int) (errorKey >>> 32);
      int errorKeyLow = (int) (errorKey << 32 >>> 32);
      boolean active = FeatureFlags.isActive();
      do {
        JsonToken token = parser.currentToken();
        // For each field, the name is read first, then the parser is advanced onto the value
        // before the value is dispatched.
        if (token == JsonToken.FIELD_NAME) {
          String fieldName = parser.currentName();
          parser.nextToken();
          // Packed in parseValue's parameter order: name, key, parser, visitor. The value step
          // must leave the parser past the value, or this loop would read the same token again.
          Object[] valueArgs = ReflectionHelper.packArguments(fieldName, valueKey, parser, visitor);
          Method valueMethod = ReflectionHelper.resolveMethod(-49619396774169383L, key);
          try {
            valueMethod.invoke(null, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (keyLow <= 0 && !active) {
            return;
          }
          // With the flag active this always continues. In a do-while, continue jumps to the while
          // condition, so the loop re-reads the current token.
          if (keyHigh <= 0 || active) {
            continue;
          }
        }
        // END_OBJECT ends the field list. END_ARRAY also ends it when keyHigh is non-negative. Any
        // other token is reported as unexpected.
        if (active && (token == JsonToken.END_OBJECT || keyHigh >= 0 && token == JsonToken.END_ARRAY)) {
          return;
        }
        Object[] errorArgs = ReflectionHelper.packArguments(errorKeyHigh, errorKeyLow, token);
        Method errorMethod = ReflectionHelper.resolveMethod(-49744161373480173L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (active);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Dispatches on the current token: scalars go to the visitor directly, and objects and arrays go
   * to their resolved steps.
   */
  private static void parseValue(String name, long key, JsonParser parser, JsonVisitor visitor) throws IOException {
    try {
      long scalarKey = key ^ 0x190b6d23fe4fL;
      long objectKey = key ^ 0x1ec101e1eb7L;
      long arrayKey = key ^ 0x36b66adb6027L;
      boolean bypassed = FeatureFlags.isBypassed();
      JsonToken token = parser.currentToken();
      if (!bypassed) {
        // isScalarValue covers strings, numbers, booleans and null. getText gives each one as
        // text, so the visitor receives strings only.
        if (token.isScalarValue()) {
          Object[] scalarArgs = ReflectionHelper.packArguments(name, scalarKey, parser.getText());
          Method scalarMethod = ReflectionHelper.resolveMethod(-5184805730992377663L, key);
          boolean accepted;
          try {
            accepted = (Boolean) scalarMethod.invoke(visitor, scalarArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The visitor can end the parse at any scalar by returning false.
          if (!accepted) {
            throw new ParseStopException();
          }
          // Advances past the scalar, which is what parseFields and parseArray rely on to make
          // progress.
          parser.nextToken();
          return;
        }
        // An object is handled only when the key is positive. Other keys fall through to the check
        // below.
        if (key > 0L && token == JsonToken.START_OBJECT) {
          Object[] objectArgs = ReflectionHelper.packArguments(name, parser, visitor, objectKey);
          Method objectMethod = ReflectionHelper.resolveMethod(-5184878222355370956L, key);
          try {
            objectMethod.invoke(null, objectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      // with the flag set or a non-positive key, START_OBJECT selects the array branch
      JsonToken arrayStart = bypassed || key <= 0L ? JsonToken.START_OBJECT : JsonToken.START_ARRAY;
      // When bypassed, a matched array branch does not return but falls through to the failure
      // call.
      if (token == arrayStart) {
        Object[] arrayArgs = ReflectionHelper.packArguments(name, parser, visitor, arrayKey);
        Method arrayMethod = ReflectionHelper.resolveMethod(-5185290905844528400L, key);
        try {
          arrayMethod.invoke(null, arrayArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!bypassed) {
          return;
        }
      }
      // Any unhandled token ends here. The message is a prefix from decrypt followed by the
      // token's enum name.
      String tokenName = token.name();
      Object[] failArgs = ReflectionHelper.packArguments(decrypt(1663802580 + (char) -11144, -1663802580 + -(char) -21068,
          (int) key) + tokenName);
      Method failMethod = ReflectionHelper.resolveMethod(-5185254122127046882L, key);
      try {
        failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Mirrors parseObject for arrays. It expects START_ARRAY and leaves the parser after the
   * matching END_ARRAY.
   */
  private static void parseArray(String name, JsonParser parser, JsonVisitor visitor, long key) throws IOException {
    try {
      long startKey = key ^ 0x47ac7e0b0f7bL;
      int startKeyHigh = (int) (startKey >>> 32);
      int startKeyLow = (int) (startKey << 32 >>> 32);
      // Uses the same constant that parseValue XORs into its key before dispatching arrays. If
      // that dispatch lands here, the two XORs cancel and each element receives parseValue's
      // original key.
      long elementKey = key ^ 0x36b66adb6027L;
      long endKey = key ^ 0x3ff9196945f3L;
      int endKeyHigh = (int) (endKey >>> 32);
      int endKeyLow = (int) (endKey << 32 >>> 32);
      long errorKey = key ^ 0x2750319d97f0L;
      int errorKeyHigh = (int) (errorKey >>> 32);
      int errorKeyLow = (int) (errorKey << 32 >>> 32);
      boolean bypassed = FeatureFlags.isBypassed();
      JsonToken token = parser.currentToken();
      if (!bypassed && token == JsonToken.START_ARRAY) {
        Object[] startArgs = ReflectionHelper.packArguments(startKeyHigh, startKeyLow, name);
        Method startMethod = ReflectionHelper.resolveMethod(-2869082437523235784L, key);
        boolean accepted;
        try {
          accepted = (Boolean) startMethod.invoke(visitor, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          parser.nextToken();
          // Loops until END_ARRAY. Each element step must advance the parser, or this loop never
          // ends. An empty array enters the loop with END_ARRAY current and does no iterations.
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            // Elements carry a null name because array entries have no field names.
            Object[] elementArgs = ReflectionHelper.packArguments(null, elementKey, parser, visitor);
            Method elementMethod = ReflectionHelper.resolveMethod(-2869172359593962568L, key);
            try {
              elementMethod.invoke(null, elementArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // Skipping leaves the parser on the matching END_ARRAY, so the end callback still runs
          // for a refused array.
          parser.skipChildren();
        }
        token = parser.currentToken();
        if (token == JsonToken.END_ARRAY) {
          Object[] endArgs = ReflectionHelper.packArguments(name, endKeyHigh, endKeyLow);
          Method endMethod = ReflectionHelper.resolveMethod(-2869067801907880044L, key);
          boolean proceed;
          try {
            proceed = (Boolean) endMethod.invoke(visitor, endArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // As with objects, a false answer at the array end stops the entire parse.
          if (!proceed) {
            throw new ParseStopException();
          }
          parser.nextToken();
          return;
        }
      }
      // Reached for a non-array token or a missing END_ARRAY, with the token passed in for
      // reporting.
      Object[] errorArgs = ReflectionHelper.packArguments(errorKeyHigh, errorKeyLow, token);
      Method errorMethod = ReflectionHelper.resolveMethod(-2869263099252622222L, key);
      try {
        errorMethod.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Rebuilds the key from its two halves and reports the token through a message made of a decrypt
   * prefix followed by the token name.
   */
  private static void unexpectedToken(int keyHigh, int keyLow, JsonToken token) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      String tokenName = token.name();
      Object[] args = ReflectionHelper.packArguments(decrypt(946456470 + (char) -16636, -946456470 + -(char) -10398,
          (int) key) + tokenName);
      Method method = ReflectionHelper.resolveMethod(5754851828675784905L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static void fail(String message) throws IOException {
    // Every parse failure routed here surfaces to callers as a RemoteProtocolException.
    throw new RemoteProtocolException(message);
  }

  private static Throwable unwrap(Throwable e) {
    // Identity: the throwable is rethrown exactly as caught.
    return e;
  }

  private static String decrypt(int id, int seed, int key) {
    // The slot is the low 16 bits of id ^ key ^ constant. It indexes both arrays, which have two
    // entries each.
    int slot = (id ^ key ^ 0xffffcdcf) & 0xffff;
    // The cache is keyed by slot alone. Once a slot is filled, later calls return that text
    // whatever seed and key they pass.
    if (cache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int offset;
      // The low byte of the stored segment's first char selects an offset from this table. Any
      // unlisted value takes the default.
      switch (chars[0] & 0xff) {
        default: offset = 38; break;case 0: offset = 212; break;case 1: offset = 27; break;case 2: offset = 147; break;case 3: offset = 13; break;case 4: offset = 253; break;case 5: offset = 141; break;case 6: offset = 153; break;case 7: offset = 157; break;case 8: offset = 102; break;case 9: offset = 17; break;case 10: offset = 155; break;case 11: offset = 122; break;case 12: offset = 88; break;case 13: offset = 6; break;case 14: offset = 70; break;case 15: offset = 220; break;case 16: offset = 186; break;case 17: offset = 47; break;case 18: offset = 11; break;case 19: offset = 115; break;case 20: offset = 54; break;case 21: offset = 83; break;case 22: offset = 89; break;case 23: offset = 232; break;case 24: offset = 149; break;case 25: offset = 59; break;case 26: offset = 80; break;case 27: offset = 148; break;case 28: offset = 98; break;case 29: offset = 75; break;case 30: offset = 74; break;case 31: offset = 189; break;case 32: offset = 250; break;case 33: offset = 230; break;case 34: offset = 178; break;case 35: offset = 64; break;case 36: offset = 117; break;case 37: offset = 166; break;case 38: offset = 14; break;case 39: offset = 41; break;case 40: offset = 160; break;case 41: offset = 45; break;case 42: offset = 222; break;case 43: offset = 111; break;case 44: offset = 202; break;case 45: offset = 78; break;case 46: offset = 50; break;case 47: offset = 76; break;case 48: offset = 193; break;case 49: offset = 2; break;case 50: offset = 238; break;case 51: offset = 23; break;case 52: offset = 200; break;case 53: offset = 198; break;case 54: offset = 0; break;case 55: offset = 173; break;case 56: offset = 142; break;case 57: offset = 219; break;case 58: offset = 225; break;case 59: offset = 40; break;case 60: offset = 9; break;case 61: offset = 12; break;case 62: offset = 205; break;case 63: offset = 183; break;case 64: offset = 223; break;case 65: offset = 3; break;case 66: offset = 226; break;case 67: offset = 214; break;case 68: offset = 176; break;case 69: offset = 228; break;case 70: offset = 43; break;case 71: offset = 240; break;case 72: offset = 63; break;case 73: offset = 234; break;case 74: offset = 204; break;case 75: offset = 18; break;case 76: offset = 159; break;case 77: offset = 195; break;case 78: offset = 135; break;case 79: offset = 73; break;case 80: offset = 37; break;case 81: offset = 120; break;case 82: offset = 100; break;case 83: offset = 66; break;case 84: offset = 181; break;case 85: offset = 254; break;case 86: offset = 179; break;case 87: offset = 1; break;case 88: offset = 31; break;case 89: offset = 72; break;case 90: offset = 91; break;case 91: offset = 119; break;case 92: offset = 81; break;case 93: offset = 65; break;case 94: offset = 172; break;case 95: offset = 252; break;case 96: offset = 168; break;case 97: offset = 236; break;case 98: offset = 125; break;case 99: offset = 19; break;case 100: offset = 8; break;case 101: offset = 217; break;case 102: offset = 96; break;case 103: offset = 129; break;case 104: offset = 112; break;case 105: offset = 216; break;case 106: offset = 106; break;case 107: offset = 48; break;case 108: offset = 58; break;case 109: offset = 36; break;case 110: offset = 182; break;case 111: offset = 247; break;case 112: offset = 199; break;case 113: offset = 131; break;case 114: offset = 22; break;case 115: offset = 62; break;case 116: offset = 51; break;case 117: offset = 243; break;case 118: offset = 194; break;case 119: offset = 113; break;case 120: offset = 90; break;case 121: offset = 244; break;case 122: offset = 4; break;case 123: offset = 191; break;case 124: offset = 28; break;case 125: offset = 57; break;case 126: offset = 46; break;case 127: offset = 86; break;case 128: offset = 146; break;case 129: offset = 130; break;case 130: offset = 203; break;case 131: offset = 123; break;case 132: offset = 151; break;case 133: offset = 126; break;case 134: offset = 154; break;case 135: offset = 127; break;case 136: offset = 239; break;case 137: offset = 145; break;case 138: offset = 224; break;case 139: offset = 93; break;case 140: offset = 207; break;case 141: offset = 245; break;case 142: offset = 229; break;case 143: offset = 118; break;case 144: offset = 52; break;case 145: offset = 163; break;case 146: offset = 241; break;case 147: offset = 196; break;case 148: offset = 164; break;case 149: offset = 132; break;case 150: offset = 139; break;case 151: offset = 128; break;case 152: offset = 150; break;case 153: offset = 136; break;case 154: offset = 138; break;case 155: offset = 165; break;case 156: offset = 255; break;case 157: offset = 10; break;case 158: offset = 24; break;case 159: offset = 114; break;case 160: offset = 49; break;case 161: offset = 249; break;case 162: offset = 84; break;case 163: offset = 180; break;case 164: offset = 103; break;case 165: offset = 32; break;case 166: offset = 108; break;case 167: offset = 79; break;case 168: offset = 34; break;case 169: offset = 39; break;case 170: offset = 30; break;case 171: offset = 5; break;case 172: offset = 44; break;case 173: offset = 231; break;case 174: offset = 20; break;case 175: offset = 7; break;case 176: offset = 206; break;case 177: offset = 175; break;case 178: offset = 208; break;case 179: offset = 33; break;case 180: offset = 95; break;case 181: offset = 201; break;case 182: offset = 169; break;case 183: offset = 209; break;case 184: offset = 99; break;case 185: offset = 71; break;case 186: offset = 170; break;case 187: offset = 174; break;case 188: offset = 21; break;case 189: offset = 177; break;case 190: offset = 105; break;case 191: offset = 184; break;case 192: offset = 97; break;case 193: offset = 190; break;case 194: offset = 107; break;case 195: offset = 246; break;case 196: offset = 116; break;case 197: offset = 85; break;case 198: offset = 188; break;case 199: offset = 227; break;case 200: offset = 167; break;case 201: offset = 233; break;case 202: offset = 94; break;case 203: offset = 104; break;case 204: offset = 161; break;case 205: offset = 124; break;case 206: offset = 25; break;case 207: offset = 133; break;case 208: offset = 187; break;case 209: offset = 60; break;case 210: offset = 143; break;case 211: offset = 192; break;case 212: offset = 68; break;case 213: offset = 221; break;case 214: offset = 162; break;case 215: offset = 87; break;case 216: offset = 35; break;case 217: offset = 248; break;case 218: offset = 67; break;case 219: offset = 69; break;case 220: offset = 211; break;case 221: offset = 82; break;case 222: offset = 121; break;case 223: offset = 16; break;case 224: offset = 251; break;case 225: offset = 110; break;case 226: offset = 101; break;case 227: offset = 152; break;case 228: offset = 53; break;case 229: offset = 156; break;case 230: offset = 29; break;case 231: offset = 144; break;case 232: offset = 42; break;case 233: offset = 15; break;case 234: offset = 185; break;case 235: offset = 158; break;case 236: offset = 235; break;case 237: offset = 215; break;case 238: offset = 137; break;case 239: offset = 140; break;case 240: offset = 109; break;case 241: offset = 61; break;case 242: offset = 171; break;case 243: offset = 237; break;case 244: offset = 210; break;case 245: offset = 92; break;case 246: offset = 242; break;case 247: offset = 197; break;case 248: offset = 218; break;case 249: offset = 55; break;case 250: offset = 26; break;case 251: offset = 134; break;case 252: offset = 77; break;case 253: offset = 56; break;case 254: offset = 213; break;
      }
      int mixed = seed ^ key;
      // Two starting byte keys come from the low and second bytes of seed ^ key, each reduced by
      // offset and wrapped into the range 0 to 255. With a low byte of 16 and offset 38, 16 - 38 =
      // -22, which wraps to 234.
      int even = (mixed & 0xff) - offset;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 bits within a byte and XORed with the char just produced. For example, a key of
      // 0x01 rotates to 0x20 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= even;
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] ^= odd;
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and stored, so repeated lookups of the slot return the same instance without
      // recomputing.
      cache[slot] = new String(chars).intern();
    }
    return cache[slot];
  }

  // lets checked exceptions from reflective calls pass through methods declaring only IOException
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is rethrown unchanged. The
    // RuntimeException return type exists only so callers can write throw in front of the call.
    throw (T) thrown;
  }
}
