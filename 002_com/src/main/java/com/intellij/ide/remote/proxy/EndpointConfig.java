/*
 * Holds the settings of a remote endpoint (start time, header map, host, user, path, scheme and
 * TTL) in final fields and builds new instances from provider codes, host strings or overrides.
 * Nearly every field read and call goes through ReflectionHelper, looked up by a constant id plus
 * a salt, and then through invoke, which unwraps reflective failures. String constants come from
 * des, which decodes entries of a table filled once in the static initialiser. Most public methods
 * pack a scope and sType pair into one long salt first. Failures leave through sneakyThrow
 * unchanged, except in parse, which turns any failure into null.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.dialogs.AuthSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EndpointConfig {
  /**
   * The nine property keys are created once in the static initialiser and never reassigned; each
   * pairs a name from des with the value class, String for all but ttlKey, which takes Number.
   */
  private static final Property2<String> hostKey;
  private static final Property2<String> portKey;
  private static final Property2<String> userKey;
  private static final Property2<Number> ttlKey;
  private static final Property2<String> pathKey;
  private static final Property2<String> schemeKey;
  private static final Property2<String> queryKey;
  private static final Property2<String> passwordKey;
  private static final Property2<String> tokenKey;

  /**
   * Start time as given by the caller, clamped to zero or more by the private constructor;
   * getElapsedNanos and withOverrides read it back.
   */
  private final long startTime;
  /**
   * Always an immutable map: Collections.emptyMap, a one-entry Map.of or a Map.copyOf, depending
   * on the constructor, so it can be shared without copying.
   */
  private final @NotNull Map<String, String> headers;
  private final String host;
  private final String user;
  private final String path;
  private final String scheme;
  /**
   * Lifetime in seconds; the map-based constructor and create default it to 3600 when nothing else
   * is given.
   */
  private final long ttlSeconds;

  // Encrypted string table and the cache of its decrypted entries.
  private static final String[] encrypted;
  /**
   * Same length as the table (19), so any index des computes must fall in 0..18 or the lookup
   * throws ArrayIndexOutOfBoundsException.
   */
  private static final String[] cache;

  static {
    try {
      // Shared salt for every des call and ReflectionHelper.method lookup in this block; only its
      // low 32 bits reach des.
      long key = 77203031259089L;
      // Decodes the string table chunk by chunk: every chunk is prefixed by its length.
      String[] table = new String[19];
      int count = 0;
      String blob = "";
      int blobLength = blob.length();
      // Length of the first chunk; each later chunk length is read from the char that follows the
      // chunk before it.
      int chunkLength = 13;
      int position = -1;
      int xorKey = 36;
      boolean lastBlob = false;
      while (true) {
        position++;
        // position is advanced past the length char before the slice, hence the start at -1 and
        // the ++ at the top of the loop.
        char[] chars = blob.substring(position, position + chunkLength).toCharArray();
        int j = 0;
        do {
          // The mask cycles through seven values by position within the chunk and is combined with
          // the pass-wide xorKey, so equal chars at different offsets come out differently.
          int mask = switch (j % 7) {
            case 0 -> 1;
            case 1 -> 94;
            case 2 -> 16;
            case 3 -> 78;
            case 4 -> 4;
            case 5 -> 106;
            default -> 15;
          };
          chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
          j++;
        } while (j < chars.length);
        // Interning lets equal entries share one String instance.
        table[count++] = new String(chars).intern();
        // After this addition position points at the next length char, or past the end when the
        // blob is used up.
        if ((position += chunkLength) < blobLength) {
          chunkLength = blob.charAt(position);
          continue;
        }
        // Two passes are made: the first switches to the second blob with its own start length and
        // key, and the second ends the loop.
        if (lastBlob) {
          break;
        }
        blob = "";
        blobLength = blob.length();
        chunkLength = 14;
        position = -1;
        xorKey = 63;
        lastBlob = true;
      }
      encrypted = table;
      cache = new String[19];

      // Each key comes from the same reflectively resolved static method, called with a name from
      // des and the value class; args packs those two values for invoke.
      Object[] args = ReflectionHelper.args(des(994034880 + (char) -16415, -994034880 + -(char) -9556, (int) key), String.class);
      hostKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16410, -994165950 - -(char) -1736, (int) key), String.class);
      portKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16409, 994165950 - (char) -12643, (int) key), String.class);
      userKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16412, -994034880 + -(char) -14013, (int) key), Number.class);
      ttlKey = (Property2<Number>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16411, 994034880 + (char) -2940, (int) key), String.class);
      pathKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16406, 994034880 + (char) -12333, (int) key), String.class);
      schemeKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16405, 994034880 + (char) -7438, (int) key), String.class);
      queryKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16408, 994034880 + (char) -9279, (int) key), String.class);
      passwordKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
      args = ReflectionHelper.args(des(994034880 + (char) -16407, -994165950 - -(char) -1072, (int) key), String.class);
      tokenKey = (Property2<String>) invoke(ReflectionHelper.method(-673177975450696662L, key), null, args);
    }
    catch (Throwable e) {
      // Errors pass through as they are, and the JVM wraps any other throwable in
      // ExceptionInInitializerError, so a failure here leaves the class unusable.
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds the header map from token: no token gives an empty map, otherwise a single entry whose
   * key comes from des. Map.of would reject a null token, hence the explicit check.
   */
  EndpointConfig(long nanoNow, String token, @Nullable String host, String user, long salt, String path, String scheme, long ttlSeconds) {
    this(nanoNow, token == null ? Collections.<String, String>emptyMap()
                                : Map.of(des(1187232060 - (char) -5368, 1187232060 - (char) -13451, (int) salt), token),
         host, user, path, salt ^ 0x5286a8909aedL, scheme, ttlSeconds);
  }

  /**
   * Defensive copy of ctx; start time 0, no host, user, path or scheme, and a TTL of 3600 seconds.
   */
  EndpointConfig(@NotNull Map<String, String> ctx, long salt) {
    this(0L, copyChecked(ctx), null, null, null, salt ^ 0x6f60fb48e88L, null, 3600L);
  }

  private EndpointConfig(long nanoNow, @NotNull Map<String, String> ctx, @Nullable String host, String user, String path, long salt, String scheme, long ttlSeconds) {
    // The public constructors never pass null here, but fail(1) throws IllegalArgumentException if
    // one ever does.
    if (ctx == null) fail(1);
    // Negative inputs become 0, so getElapsedNanos never measures from a point before zero.
    this.startTime = Math.max(nanoNow, 0L);
    this.headers = ctx;
    this.host = host;
    this.user = user;
    this.path = path;
    this.scheme = scheme;
    this.ttlSeconds = ttlSeconds;
  }

  private static Map<String, String> copyChecked(Map<String, String> ctx) {
    if (ctx == null) fail(0);
    // Map.copyOf returns an immutable snapshot and throws NullPointerException on null keys or
    // values, so later changes to the caller's map do not show here.
    return Map.copyOf(ctx);
  }

  /**
   * Returns false as soon as any checked value is present and true only when every string field it
   * reads is null. Each extra check runs only while RuntimeMode.isTrusted() returns true, and
   * which checks run depends on the sign of salt.
   */
  public boolean isEmpty(long salt) {
    try {
      boolean trusted = RuntimeMode.isTrusted();
      Object value = this;
      if (salt >= 0L) {
        if (trusted) {
          // A reflectively read field value is asked a no-argument boolean question; true ends the
          // check early with false.
          Object target = ReflectionHelper.field(234892327871153200L, salt).get(this);
          Object[] args = ReflectionHelper.noArgs();
          if ((Boolean) invoke(ReflectionHelper.method(101419753135792249L, salt), target, args)) {
            return false;
          }
        }
        value = ReflectionHelper.field(235111787712170881L, salt).get(this);
      }
      String current = (String) value;
      // For positive salt all three further fields are checked in turn; zero salt skips the first
      // and the last.
      if (salt > 0L && trusted) {
        if (current != null) return false;
        current = (String) ReflectionHelper.field(235090376789799954L, salt).get(this);
      }
      if (salt >= 0L && trusted) {
        if (current != null) return false;
        current = (String) ReflectionHelper.field(235269482433760613L, salt).get(this);
      }
      if (salt != 0L && trusted) {
        if (current != null) return false;
        current = (String) ReflectionHelper.field(235215316793150182L, salt).get(this);
      }
      // All reads above were null, or were skipped when RuntimeMode.isTrusted() returned false.
      return current == null;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  public @NotNull Map<String, String> getHeaders(int scope, int sType) {
    try {
      // Packs scope into the high 32 bits and sType, zero-extended, into the low 32 bits; for
      // scope 1 and sType -1 the salt is 0x1_FFFFFFFF. Without the double shift a negative sType
      // would set all high bits.
      long k = (long) scope << 32 | (long) sType << 32 >>> 32;
      Map<String, String> hdrs = (Map<String, String>) ReflectionHelper.field(-6088961272856761331L, k).get(this);
      if (hdrs == null) {
        // reports the null result
        Object[] args = ReflectionHelper.args(2);
        // Static call with the single argument 2, made before the value is returned.
        invoke(ReflectionHelper.method(-6090927415597634458L, k), null, args);
      }
      return hdrs;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getUser(int scope, int sType) {
    try {
      long k = (long) scope << 32 | (long) sType << 32 >>> 32;
      Object target = ReflectionHelper.field(4922955192398168867L, k).get(this);
      // The target is a field value of this instance; the call passes it one string from des and
      // returns its String result.
      Object[] args = ReflectionHelper.args(des(455599320 - (char) -20369, -455599320 - -(char) -12300, (int) k));
      return (String) invoke(ReflectionHelper.method(5077877174923078785L, k), target, args);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public @Nullable String getScheme(long salt) {
    try {
      return (String) ReflectionHelper.field(6250160799652978303L, salt).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Reads one reflectively resolved String field and returns it, which may be null; the salt is
   * packed as in getHeaders.
   */
  public String getToken(int scope, int sType) {
    try {
      return (String) ReflectionHelper.field(7316185251954840281L, (long) scope << 32 | (long) sType << 32 >>> 32).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getHost(long salt) {
    try {
      return (String) ReflectionHelper.field(2038102557868905070L, salt).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getQuery(int scope, int sType) {
    try {
      return (String) ReflectionHelper.field(-2472863655006628853L, (long) scope << 32 | (long) sType << 32 >>> 32).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * getLong requires the resolved field to be a long (or a type that widens to long), otherwise
   * the reflective read throws IllegalArgumentException.
   */
  public long getTtlSeconds(long salt) {
    try {
      return ReflectionHelper.field(7969761135179853945L, salt).getLong(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public long getElapsedNanos(long salt) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      Object[] args = ReflectionHelper.noArgs();
      // Current time from a static no-arg method, compared with a stored long field to get the
      // elapsed amount.
      long now = (Long) invoke(ReflectionHelper.method(-1150763465358664554L, salt), null, args);
      Object[] convertArgs = ReflectionHelper.args(now - ReflectionHelper.field(-1002613566922281554L, salt).getLong(this));
      // The difference is handed to a one-argument method on TimeUnit.NANOSECONDS, and its Long
      // result is returned.
      return (Long) invoke(ReflectionHelper.method(-1151651762206021896L, salt), unit, convertArgs);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public @Nullable AuthSession resolveProvider(int scope, int sType) {
    try {
      long k = (long) scope << 32 | (long) sType << 32 >>> 32;
      // The nonce is split back into high and low ints, the same packing that the public methods
      // use for scope and sType.
      long nonce = k ^ 0x6581e5667e4eL;
      Object[] args = ReflectionHelper.args((int) (nonce >>> 32), (int) (nonce << 32 >>> 32),
                                            ReflectionHelper.field(8520570011949154045L, k).get(this));
      return (AuthSession) invoke(ReflectionHelper.method(8529760560166623737L, k), null, args);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns null rather than throwing: for a null code, for any part count other than three, and
   * for any exception on the way.
   */
  public static @Nullable AuthSession parse(int scope, int sType, String providerCode) {
    long k = (long) scope << 32 | (long) sType << 32 >>> 32;
    long k1 = k ^ 0x550fba1e4461L;
    long k2 = k ^ 0x1100a8a6e14eL;
    int k2Hi = (int) (k2 >>> 32);
    int k2Lo = (int) (k2 << 32 >>> 32);
    try {
      if (providerCode == null) {
        return null;
      }
      // The separator comes from des; split drops trailing empty strings, so a code ending in
      // separators can yield fewer than three parts.
      String[] parts = providerCode.split(des(-831377010 - -18109, 831377010 + 7609, (int) k));
      if (parts.length != 3) {
        return null;
      }
      Object[] args = ReflectionHelper.noArgs();
      // A decoder object comes from a static no-arg method; only the middle part is decoded, as
      // UTF-8 bytes, and the first and third parts are not read here.
      Object decoder = invoke(ReflectionHelper.method(744709865605505623L, k), null, args);
      args = ReflectionHelper.args(parts[1].getBytes(StandardCharsets.UTF_8));
      byte[] decoded = (byte[]) invoke(ReflectionHelper.method(744760924052450767L, k), decoder, args);
      args = ReflectionHelper.args(k1, new String(decoded, StandardCharsets.UTF_8));
      // The Codec is built from k1 and the decoded text; each later value is read through it with
      // k2's halves and a static field as the selector.
      Codec codec = (Codec) invoke(ReflectionHelper.method(741522638395708858L, k), null, args);

      args = ReflectionHelper.args(k2Hi, k2Lo, ReflectionHelper.field(609102135501406303L, k).get(null));
      String result = (String) invoke(ReflectionHelper.method(741679245648748445L, k), codec, args);
      Object second = result;
      // With a negative sType a null first value stops parsing; otherwise the first value is
      // reused as the secondary one.
      if (sType < 0) {
        if (second == null) {
          return null;
        }
        args = ReflectionHelper.args(k2Hi, k2Lo, ReflectionHelper.field(609026745374620441L, k).get(null));
        second = invoke(ReflectionHelper.method(741679245648748445L, k), codec, args);
      }
      String secondary = (String) second;
      args = ReflectionHelper.args(k2Hi, k2Lo, ReflectionHelper.field(608106478161213756L, k).get(null));
      String slot3 = (String) invoke(ReflectionHelper.method(741679245648748445L, k), codec, args);
      args = ReflectionHelper.args(k2Hi, k2Lo, ReflectionHelper.field(608050392023560093L, k).get(null));
      String slot4 = (String) invoke(ReflectionHelper.method(741679245648748445L, k), codec, args);
      args = ReflectionHelper.args(k2Hi, k2Lo, ReflectionHelper.field(608223307295832714L, k).get(null));
      String slot5 = (String) invoke(ReflectionHelper.method(741679245648748445L, k), codec, args);

      // The untouched providerCode is kept alongside the five values read through the codec.
      return new RawConfig(result, providerCode, slot3, slot4, secondary, slot5);
    }
    catch (Throwable e) {
      // Any failure, including a malformed middle part or a cast error, leads to null.
      return null;
    }
  }

  /**
   * Returns a new config with runtime overrides applied.
   *
   * @param newToken token override (null keeps the current start time and token)
   * @param newUser  user override (null = keep current)
   * @param newTtl   TTL override in seconds (null = keep current)
   */
  public EndpointConfig withOverrides(String newToken, String newUser, Number newTtl, long salt) {
    try {
      // start and hn are salts for the calls below; hn becomes the salt of the new instance.
      long start = salt ^ 0x3f8ed204cd6cL;
      int sHi = (int) (start >>> 32), sLo = (int) (start << 32 >>> 32);
      long hn = salt ^ 0x4b998fe13730L;
      long startTime;
      if (newToken != null) {
        Object[] args = ReflectionHelper.noArgs();
        // A new token restarts the clock with a fresh time from a static call.
        startTime = (Long) invoke(ReflectionHelper.method(-8418662939122866245L, salt), null, args);
      }
      else {
        startTime = ReflectionHelper.field(-8558162737194772861L, salt).getLong(this);
      }
      String token;
      if (newToken != null) {
        token = newToken;
      }
      else {
        Object[] args = ReflectionHelper.args(sHi, sLo);
        // Without an override the token is read back through an instance method of this object,
        // given start's two halves.
        token = (String) invoke(ReflectionHelper.method(-8430661518559317804L, salt), this, args);
      }
      // Host, path and scheme always carry over; user and TTL carry over only when their overrides
      // are null. A Number TTL is truncated by longValue, so 2.9 becomes 2 seconds.
      return new EndpointConfig(
        startTime,
        token,
        (String) ReflectionHelper.field(-8557912845719387650L, salt).get(this),
        newUser != null ? newUser : (String) ReflectionHelper.field(-8557875011831415187L, salt).get(this),
        hn,
        (String) ReflectionHelper.field(-8557754987222415590L, salt).get(this),
        (String) ReflectionHelper.field(-8557753662454349671L, salt).get(this),
        newTtl != null ? newTtl.longValue() : ReflectionHelper.field(-8558203367195469864L, salt).getLong(this)
      );
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Reads two strings and a TTL from host through a Codec, then hands them with salt ps to a
   * four-argument instance method on ctx and returns its result.
   */
  public static EndpointConfig withHost(EndpointConfig ctx, String host, long salt) {
    try {
      long hs = salt ^ 0x56869e6beaa9L;
      long hostNonce = salt ^ 0x12898cd34f86L;
      int hns = (int) (hostNonce >>> 32), hnl = (int) (hostNonce << 32 >>> 32);
      long ps = salt ^ 0x6cdb23242f85L;
      Object[] args = ReflectionHelper.args(hs, host);
      Codec codec = (Codec) invoke(ReflectionHelper.method(-6592591043310830734L, salt), null, args);
      args = ReflectionHelper.args(hns, hnl, ReflectionHelper.field(-6431481991711424284L, salt).get(null));
      String first = (String) invoke(ReflectionHelper.method(-6592431128922427051L, salt), codec, args);
      args = ReflectionHelper.args(hns, hnl, ReflectionHelper.field(-6431507023066902680L, salt).get(null));
      String second = (String) invoke(ReflectionHelper.method(-6592431128922427051L, salt), codec, args);
      args = ReflectionHelper.args(hns, hnl, ReflectionHelper.field(-6431321592460071027L, salt).get(null));
      // The third value is cast to Number below; any other type makes that cast throw
      // ClassCastException, which is rethrown.
      Object ttl = invoke(ReflectionHelper.method(-6592431128922427051L, salt), codec, args);
      args = ReflectionHelper.args(first, second, (Number) ttl, ps);
      return (EndpointConfig) invoke(ReflectionHelper.method(-6431390331054818003L, salt), ctx, args);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds a config from a provider code: a Codec over the code yields token, user, TTL and host,
   * while path and scheme come straight from the caller.
   */
  public static EndpointConfig create(String providerCode, long salt, String path,
                                      String scheme) {
    try {
      long hs = salt ^ 0x64b047405b7aL;
      long tps = salt ^ 0x20bf55f8fe55L;
      int tpsh = (int) (tps >>> 32), tpsl = (int) (tps << 32 >>> 32);
      long ps = salt ^ 0x157475eea966L;
      Object[] args = ReflectionHelper.noArgs();
      // The start time is taken before the code is parsed, so parsing time counts towards elapsed
      // time.
      long now = (Long) invoke(ReflectionHelper.method(1548314977727314413L, salt), null, args);
      boolean trusted = RuntimeMode.isTrusted();
      args = ReflectionHelper.args(hs, providerCode);
      Codec codec = (Codec) invoke(ReflectionHelper.method(1536109376377621153L, salt), null, args);
      args = ReflectionHelper.args(tpsh, tpsl, ReflectionHelper.field(1688281425126863159L, salt).get(null));
      String token = (String) invoke(ReflectionHelper.method(1536229846054748294L, salt), codec, args);
      String user = token;
      // When RuntimeMode.isTrusted() returns true, a missing token makes create return null
      // instead of an instance.
      if (trusted) {
        if (user == null) {
          return null;
        }
        args = ReflectionHelper.args(tpsh, tpsl, ReflectionHelper.field(1688146477739769531L, salt).get(null));
        user = (String) invoke(ReflectionHelper.method(1536229846054748294L, salt), codec, args);
      }
      Object ttlValue = user;
      // The same rule applies to a missing user.
      if (trusted) {
        if (ttlValue == null) {
          return null;
        }
        args = ReflectionHelper.args(tpsh, tpsl, ReflectionHelper.field(1687839549943029342L, salt).get(null));
        ttlValue = invoke(ReflectionHelper.method(1536229846054748294L, salt), codec, args);
      }
      Number ttl = (Number) ttlValue;
      args = ReflectionHelper.args(tpsh, tpsl, ReflectionHelper.field(1687969405293484485L, salt).get(null));
      String host = (String) invoke(ReflectionHelper.method(1536229846054748294L, salt), codec, args);
      // A null TTL falls back to one hour; an Integer 90 becomes 90L.
      long ttlSeconds = ttl != null ? ttl.longValue() : 3600L;
      return new EndpointConfig(now, token, host, user, ps, path, scheme, ttlSeconds);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Never returns normally: every path ends in a throw, IllegalStateException for reason 2 and
   * IllegalArgumentException for any other reason.
   */
  private static void fail(int reason) {
    long key = 70619926719843L;
    boolean dbg = RuntimeMode.isDebug();
    // The format string and its arguments come from des; reason 2 picks its own format and values.
    String tid = reason == 2
                 ? des(2074444890 - 26173, -2074444890 - -2160, (int) key)
                 : des(2074444890 - 26174, -2074444890 - -27614, (int) key);
    int n = dbg ? reason : (reason == 2 ? 2 : 3);
    Object[] a = new Object[n];
    if (!dbg) {
      a[0] = reason == 2
             ? des(2074444890 - 26171, 2074444890 - 16744, (int) key)
             : des(2074444890 - 26172, 2074444890 - 21726, (int) key);
    }
    if (reason == 2) {
      a[1] = des(2074444890 - 26201, 2074444890 - 23935, (int) key);
    }
    else {
      a[1] = des(2074444890 - 26202, 2074444890 - 4032, (int) key);
      if (dbg) {
        a[1] = des(2074444890 - 26201, 2074444890 - 23935, (int) key);
      }
    }
    if (reason != 2) {
      a[2] = des(2074444890 - 26200, -2074444890 - -7921, (int) key);
    }
    // String.format fills the placeholders of tid from a in order.
    String msg = String.format(tid, a);
    throw reason == 2 ? new IllegalStateException(msg) : new IllegalArgumentException(msg);
  }

  @Override
  public String toString() {
    try {
      long k = 20778099863807L;
      long prefixKey = k ^ 0x1149dc65b7e4L;
      Object[] args = ReflectionHelper.args((int) (prefixKey >>> 32), (int) (prefixKey << 32 >>> 32));
      // The prefix comes from an instance method of this object, given prefixKey's two halves.
      String prefix = (String) invoke(ReflectionHelper.method(-1042468126021252516L, k), this, args);
      // Four string fields and one long are appended with nothing between them; null fields print
      // as "null".
      return prefix + "" + (String) ReflectionHelper.field(-886081728777176202L, k).get(this) + ""
             + (String) ReflectionHelper.field(-885946047007177499L, k).get(this) + ""
             + (String) ReflectionHelper.field(-885922796341379694L, k).get(this) + ""
             + (String) ReflectionHelper.field(-885820832025331183L, k).get(this) + ""
             + ReflectionHelper.field(-886354091202941616L, k).getLong(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long k = 108043121922932L;
      boolean trusted = RuntimeMode.isTrusted();
      Object candidate = this;
      // The identity shortcut and the argument-based checks below run only when
      // RuntimeMode.isTrusted() returns true.
      if (trusted) {
        if (this == o) return true;
        candidate = o;
      }
      if (candidate == null) return false;
      Object typed = getClass();
      if (trusted) {
        // Compares exact classes rather than using instanceof.
        if (typed != o.getClass()) return false;
        typed = o;
      }
      EndpointConfig do1 = (EndpointConfig) typed;
      long mine = ReflectionHelper.field(1168817144344317659L, k).getLong(this);
      long theirs = ReflectionHelper.field(1168817144344317659L, k).getLong(do1);
      // Three-way compare of one long field; any difference means the objects are not equal.
      int result = mine < theirs ? -1 : mine == theirs ? 0 : 1;
      if (!trusted) {
        return (result & 1) != 0;
      }
      if (result != 0) return false;
      // Header maps are compared by content through Map.equals.
      result = ((Map<?, ?>) ReflectionHelper.field(1170575561883293516L, k).get(this))
                 .equals((Map<?, ?>) ReflectionHelper.field(1170575561883293516L, k).get(do1)) ? 1 : 0;
      if (result == 0) return false;
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(1170779749830646013L, k).get(this),
                                            ReflectionHelper.field(1170779749830646013L, k).get(do1));
      // The same static two-argument boolean method compares each of the four remaining field
      // pairs; the first false result ends the check.
      result = (Boolean) invoke(ReflectionHelper.method(1351320162217843117L, k), null, args) ? 1 : 0;
      if (result == 0) return false;
      args = ReflectionHelper.args(ReflectionHelper.field(1170668059717543790L, k).get(this),
                                   ReflectionHelper.field(1170668059717543790L, k).get(do1));
      result = (Boolean) invoke(ReflectionHelper.method(1351320162217843117L, k), null, args) ? 1 : 0;
      if (result == 0) return false;
      args = ReflectionHelper.args(ReflectionHelper.field(1170902159185894937L, k).get(this),
                                   ReflectionHelper.field(1170902159185894937L, k).get(do1));
      result = (Boolean) invoke(ReflectionHelper.method(1351320162217843117L, k), null, args) ? 1 : 0;
      if (result == 0) return false;
      args = ReflectionHelper.args(ReflectionHelper.field(1170828168103778714L, k).get(this),
                                   ReflectionHelper.field(1170828168103778714L, k).get(do1));
      result = (Boolean) invoke(ReflectionHelper.method(1351320162217843117L, k), null, args) ? 1 : 0;
      return result != 0;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public int hashCode() {
    try {
      long k = 60899109281743L;
      // Hashes the header map, four string fields and the boxed long in one static call, and its
      // Integer result is unboxed.
      Object[] args = ReflectionHelper.args(new Object[]{
        (Map<?, ?>) ReflectionHelper.field(-7168062213458027529L, k).get(this),
        (String) ReflectionHelper.field(-7168564187461725114L, k).get(this),
        (String) ReflectionHelper.field(-7168506552712844331L, k).get(this),
        (String) ReflectionHelper.field(-7168406313953471838L, k).get(this),
        (String) ReflectionHelper.field(-7168381353820859103L, k).get(this),
        Long.valueOf(ReflectionHelper.field(-7168837663306939808L, k).getLong(this))});
      return (Integer) invoke(ReflectionHelper.method(-7169397794755020105L, k), null, args);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Invokes the method and rethrows what the invoked code threw.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Callers see the exception the invoked code threw, not the reflective wrapper, so their
      // sneakyThrow rethrows the real cause.
      throw e.getTargetException();
    }
  }

  // Decrypts an entry of the string table once and caches it.
  private static String des(int id, int mask, int salt) {
    // The id, the salt and a constant are combined and only the low 16 bits are kept as the table
    // index; the same id and salt always select the same entry.
    int index = (id ^ salt ^ 0x7373) & 0xffff;
    if (cache[index] == null) {
      char[] chars = encrypted[index].toCharArray();
      // The seed depends only on the low byte of the first char of the entry.
      int seed = switch (chars[0] & 0xff) {
        case 0 -> 70; case 1 -> 158; case 2 -> 236; case 3 -> 4; case 4 -> 165; case 5 -> 51; case 6 -> 130; case 7 -> 192;
        case 8 -> 116; case 9 -> 193; case 10 -> 175; case 11 -> 164; case 12 -> 34; case 13 -> 184; case 14 -> 185; case 15 -> 252;
        case 16 -> 237; case 17 -> 243; case 18 -> 198; case 19 -> 151; case 20 -> 49; case 21 -> 221; case 22 -> 31; case 23 -> 203;
        case 24 -> 251; case 25 -> 195; case 26 -> 56; case 27 -> 162; case 28 -> 22; case 29 -> 121; case 30 -> 207; case 31 -> 137;
        case 32 -> 84; case 33 -> 196; case 34 -> 242; case 35 -> 173; case 36 -> 180; case 37 -> 11; case 38 -> 67; case 39 -> 52;
        case 40 -> 32; case 41 -> 224; case 42 -> 163; case 43 -> 170; case 44 -> 109; case 45 -> 19; case 46 -> 239; case 47 -> 113;
        case 48 -> 15; case 49 -> 248; case 50 -> 188; case 51 -> 211; case 52 -> 78; case 53 -> 18; case 54 -> 75; case 55 -> 20;
        case 56 -> 3; case 57 -> 201; case 58 -> 125; case 59 -> 83; case 60 -> 27; case 61 -> 217; case 62 -> 227; case 63 -> 39;
        case 64 -> 135; case 65 -> 197; case 66 -> 152; case 67 -> 114; case 68 -> 247; case 69 -> 190; case 70 -> 55; case 71 -> 93;
        case 72 -> 90; case 73 -> 204; case 74 -> 145; case 75 -> 8; case 76 -> 132; case 77 -> 106; case 78 -> 57; case 79 -> 102;
        case 80 -> 35; case 81 -> 189; case 82 -> 79; case 83 -> 232; case 84 -> 16; case 85 -> 43; case 86 -> 25; case 87 -> 23;
        case 88 -> 104; case 89 -> 2; case 90 -> 74; case 91 -> 238; case 92 -> 212; case 93 -> 85; case 94 -> 110; case 95 -> 245;
        case 96 -> 136; case 97 -> 205; case 98 -> 191; case 99 -> 208; case 100 -> 73; case 101 -> 111; case 102 -> 103; case 103 -> 202;
        case 104 -> 117; case 105 -> 12; case 106 -> 230; case 107 -> 123; case 108 -> 66; case 109 -> 122; case 110 -> 235; case 111 -> 134;
        case 112 -> 13; case 113 -> 26; case 114 -> 223; case 115 -> 86; case 116 -> 29; case 117 -> 157; case 118 -> 14; case 119 -> 69;
        case 120 -> 71; case 121 -> 108; case 122 -> 141; case 123 -> 146; case 124 -> 72; case 125 -> 209; case 126 -> 17; case 127 -> 226;
        case 128 -> 68; case 129 -> 40; case 130 -> 183; case 131 -> 154; case 132 -> 142; case 133 -> 181; case 134 -> 99; case 135 -> 210;
        case 136 -> 246; case 137 -> 179; case 138 -> 119; case 139 -> 63; case 140 -> 150; case 141 -> 80; case 142 -> 148; case 143 -> 60;
        case 144 -> 54; case 145 -> 241; case 146 -> 53; case 147 -> 100; case 148 -> 233; case 149 -> 98; case 150 -> 46; case 151 -> 105;
        case 152 -> 10; case 153 -> 92; case 154 -> 115; case 155 -> 182; case 156 -> 167; case 157 -> 225; case 158 -> 215; case 159 -> 58;
        case 160 -> 50; case 161 -> 214; case 162 -> 30; case 163 -> 76; case 164 -> 156; case 165 -> 186; case 166 -> 65; case 167 -> 161;
        case 168 -> 95; case 169 -> 187; case 170 -> 229; case 171 -> 174; case 172 -> 101; case 173 -> 87; case 174 -> 112; case 175 -> 250;
        case 176 -> 44; case 177 -> 133; case 178 -> 249; case 179 -> 222; case 180 -> 9; case 181 -> 36; case 182 -> 231; case 183 -> 0;
        case 184 -> 153; case 185 -> 21; case 186 -> 48; case 187 -> 178; case 188 -> 234; case 189 -> 82; case 190 -> 7; case 191 -> 244;
        case 192 -> 129; case 193 -> 220; case 194 -> 172; case 195 -> 89; case 196 -> 128; case 197 -> 91; case 198 -> 47; case 199 -> 59;
        case 200 -> 140; case 201 -> 149; case 202 -> 38; case 203 -> 64; case 204 -> 213; case 205 -> 168; case 206 -> 127; case 207 -> 240;
        case 208 -> 206; case 209 -> 199; case 210 -> 33; case 211 -> 218; case 212 -> 61; case 213 -> 1; case 214 -> 107; case 215 -> 6;
        case 216 -> 200; case 217 -> 228; case 218 -> 81; case 219 -> 139; case 220 -> 124; case 221 -> 138; case 222 -> 144; case 223 -> 62;
        case 224 -> 155; case 225 -> 166; case 226 -> 254; case 227 -> 41; case 228 -> 219; case 229 -> 94; case 230 -> 126; case 231 -> 97;
        case 232 -> 96; case 233 -> 45; case 234 -> 120; case 235 -> 118; case 236 -> 24; case 237 -> 169; case 238 -> 147; case 239 -> 5;
        case 240 -> 160; case 241 -> 143; case 242 -> 171; case 243 -> 131; case 244 -> 159; case 245 -> 255; case 246 -> 37; case 247 -> 88;
        case 248 -> 28; case 249 -> 176; case 250 -> 194; case 251 -> 253; case 252 -> 42; case 253 -> 177; case 254 -> 77;
        default -> 216;
      };
      int mixed = mask ^ salt;
      // Each key is one byte of mask ^ salt minus the seed, taken modulo 256: a low byte of 0x10
      // and a seed of 0x30 give 0xE0.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys; after each char its key is rotated right
      // by three bits within one byte and XORed with the decoded char, so each output depends on
      // every earlier char at the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Filled once per index; later calls with the same id and salt return the cached string
      // without decoding again.
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast unchecked, so a checked throwable leaves without a throws clause; the
    // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler sees
    // the method end there.
    throw (T) thrown;
  }
}
