/*
 * Forwards the g operations of a wrapped handle through members looked up by numeric key at run
 * time. Most methods pack or mix their key arguments into a long, read a receiver through one
 * lookup, build an argument array and invoke a looked-up Method, unwrapping
 * InvocationTargetException so callers see the thrown cause. A shared static mode, set through p
 * and read through n and t, switches several branches, including the type chain in the static t(g,
 * long) and how q fills its message. Strings come from a table filled once by the static
 * initializer and decoded lazily by c into a cache.
 */
package com.intellij.ide.t.t.t.t;

import com.intellij.ide.dialogs.V;
import com.intellij.ide.remote.session.T;
import com.intellij.ide.remote.session.g;
import com.intellij.ide.remote.session.i;
import com.intellij.ide.remote.session.t7;
import com.intellij.ide.remote.session.tD;
import com.intellij.ide.remote.session.t_;
import com.intellij.ide.remote.session.tg;
import com.intellij.ide.remote.session.tl;
import com.intellij.ide.remote.session.tn;
import com.intellij.ide.remote.session.w;
import com.intellij.ide.remote.session.z;
import com.jetbrains.codeWithMe.model.s;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class whose operations are forwarded through reflective field and
 * method lookups resolved by key.
 */
public abstract class q<ModelHandle extends g> implements g {
  /**
   * Handle supplied to the constructor and fixed for the life of the instance.
   */
  protected final ModelHandle t;

  /**
   * Shared static mode, set by p (the static initializer sets 0) and read through n; zero turns on
   * the type check in t_6, the type chain in the static t, and the key-based message choice in q.
   */
  private static int n;
  /**
   * Packed strings produced by the static initializer, one per slot, read by c.
   */
  private static final String[] e;
  /**
   * Cache of decoded strings with the same slot indexes as e; a null slot means that string has
   * not been decoded yet.
   */
  private static final String[] h;

  protected q(ModelHandle target) {
    this.t = target;
  }

  /**
   * Reads the value found by the lookup for this key from this instance and returns it as a g;
   * nothing is invoked.
   */
  public g t_5(long key) {
    try {
      return (g)s.c(4250199412731880754L, key).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns the event currently being dispatched as an {@link ActionEvent},
   * or {@code null} when it is not one.
   */
  @Nullable
  protected ActionEvent t_6(int observe, int subscribe) {
    // Packs observe into the high 32 bits and subscribe, zero-extended, into the low 32 bits; for
    // example observe 1 and subscribe -1 give 0x00000001FFFFFFFF.
    long key__observe_subscribe = (long)observe << 32 | ((long)subscribe << 32) >>> 32;
    int mode = n();
    AWTEvent e = EventQueue.getCurrentEvent();
    Object result;
    // With a nonzero mode the current event is passed on without the instanceof test; with mode 0
    // a null event or any other event type returns null.
    if (mode != 0) result = e;
    else if (e instanceof ActionEvent c) result = c;
    else return null;
    return (ActionEvent)result;
  }

  @NotNull
  @Override
  public V t(int observe,
             int subscribe) {
    try {
      long key__observe_subscribe = (long)observe << 32 | ((long)subscribe << 32) >>> 32;
      // XOR with zero leaves the key unchanged, so high equals observe and low equals subscribe
      // once they are split again.
      long mixedKey = key__observe_subscribe ^ 0L;
      int high = (int)(mixedKey >>> 32);
      int low = (int)(mixedKey << 32 >>> 32);
      V result;
      // The receiver is read from this instance, and the looked-up method is invoked on it with
      // the two halves as arguments.
      Object source = s.c(-4783762535130291627L, key__observe_subscribe).get(this);
      Object[] args = s.a(high, low);
      Method method = s.d(-4974381088917121510L, key__observe_subscribe);
      try {
        result = (V)method.invoke(source, args);
      }
      catch (InvocationTargetException ex) {
        // Unwraps the reflective wrapper so the exception the target threw reaches the outer catch
        // as itself.
        throw ex.getTargetException();
      }
      V feature = result;
      // A null result triggers the static report call only when observe is positive; with observe
      // zero or negative a null is returned as is.
      if (observe > 0) {
        if (feature == null) {
          Object[] reportArgs = s.a(0);
          Method report = s.d(-4757096392974271403L, key__observe_subscribe);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      return feature;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  protected com.intellij.ide.t.m.d t_7(int observe,
                                       int subscribe) {
    try {
      long key__observe_subscribe = (long)observe << 32 | ((long)subscribe << 32) >>> 32;
      // Unlike t, the mixing constant here is nonzero, so the halves passed on differ: high is
      // observe XOR 0x69ab and low is subscribe XOR 0xd1f2aba0.
      long mixedKey = key__observe_subscribe ^ 0x69abd1f2aba0L;
      int high = (int)(mixedKey >>> 32);
      int low = (int)(mixedKey << 32 >>> 32);
      com.intellij.ide.t.m.d result;
      // Read statically, this array maps a V constant's ordinal to the case number tested below.
      Object switchMap = s.c(1611139957109373131L, key__observe_subscribe).get(null);
      int[] ordinals = (int[])switchMap;
      Object[] args = s.a(high, low);
      Method method = s.d(1611031789421444103L, key__observe_subscribe);
      V feature;
      try {
        // The looked-up method is invoked on this instance itself rather than on a read receiver,
        // and must return a V because its ordinal is used next.
        feature = (V)method.invoke(this, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Example: if the array holds 2 at the feature's ordinal, the value read from the second
      // static lookup is returned; an entry other than 1 or 2 throws MatchException.
      switch (ordinals[feature.ordinal()]) {
        case 1 -> {
          Object value = s.c(1225459238802390425L, key__observe_subscribe).get(null);
          result = (com.intellij.ide.t.m.d)value;
        }
        case 2 -> {
          Object value = s.c(1221544807977297576L, key__observe_subscribe).get(null);
          result = (com.intellij.ide.t.m.d)value;
        }
        default -> throw new MatchException(null, null);
      }
      com.intellij.ide.t.m.d action = result;
      // The report runs only for a negative subscribe with a null action, passing 1 where t passes
      // 0.
      if (subscribe < 0) {
        if (action == null) {
          Object[] reportArgs = s.a(1);
          Method report = s.d(1610898485401049077L, key__observe_subscribe);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      return action;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.t.m.b t_8(int observe,
                                    int subscribe) {
    try {
      long key__observe_subscribe = (long)observe << 32 | ((long)subscribe << 32) >>> 32;
      // The value read from this instance becomes the first argument of a static call, with the
      // packed key XOR 0x6bb7f729a1f4 as the second; that call's result is returned unchanged,
      // possibly null.
      Object source = s.c(5754665685810892821L, key__observe_subscribe).get(this);
      Object[] args = s.a(source, key__observe_subscribe ^ 0x6bb7f729a1f4L);
      Method method = s.d(5756508914409592641L, key__observe_subscribe);
      com.intellij.ide.t.m.b result;
      try {
        result = (com.intellij.ide.t.m.b)method.invoke(null, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Picks the result by the type of {@code delegate}: most types map to a
   * static value, the rest are resolved through a reflective call on the
   * delegate.
   */
  @Nullable
  protected static com.intellij.ide.t.m.b t(@Nullable g delegate,
                                            long obtain) {
    try {
      // lookupKey goes to the lookup call on the delegate, resultKey (equal to obtain) to the
      // static conversion call.
      long lookupKey = obtain ^ 0x700b4990ca94L;
      long resultKey = obtain ^ 0L;
      // t() is nonzero only in mode 0, so the type chain below runs only then; otherwise only an i
      // delegate reaches the final lookup path and every other delegate gets null.
      boolean checked = t() != 0;
      boolean matched;
      if (checked) {
        if (delegate instanceof i) {
          return (com.intellij.ide.t.m.b)s.c(-1278907232907267374L, obtain).get(null);
        }
        // Each block below returns a value if the previous instanceof test matched, then tests the
        // next type; a block whose sign guard on obtain fails is skipped and the earlier test
        // result carries forward.
        matched = delegate instanceof tn;
      }
      else {
        matched = delegate instanceof i;
      }
      if (obtain > 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1688947480524637213L, obtain).get(null);
        }
        matched = delegate instanceof tl;
      }
      // Example with obtain 0 in mode 0: the obtain > 0 block above is skipped, so a tn delegate
      // still has matched true here and gets this block's value instead of that block's.
      if (obtain >= 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1689367355553642628L, obtain).get(null);
        }
        matched = delegate instanceof tD;
      }
      // This block and the one above read the same static value, so with positive obtain tl and tD
      // delegates get the same result.
      if (obtain >= 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1689367355553642628L, obtain).get(null);
        }
        matched = delegate instanceof com.intellij.ide.t.t.t.m;
      }
      if (obtain > 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1278588684540912574L, obtain).get(null);
        }
        matched = delegate instanceof t_;
      }
      if (obtain > 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1689331830384087932L, obtain).get(null);
        }
        matched = delegate instanceof w;
      }
      if (obtain >= 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1278977612873857134L, obtain).get(null);
        }
        matched = delegate instanceof z;
      }
      if (obtain > 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1651197438533850845L, obtain).get(null);
        }
        matched = delegate instanceof com.intellij.ide.remote.session.L;
      }
      if (obtain >= 0 && checked) {
        if (matched) {
          return (com.intellij.ide.t.m.b)s.c(-1651197438533850845L, obtain).get(null);
        }
        matched = delegate instanceof tg;
      }
      if (obtain >= 0 && checked) {
        // For a tg delegate the result takes two calls: a lookup on the delegate with lookupKey
        // and a static value, whose result is then passed with resultKey to a static conversion
        // call.
        if (matched) {
          Object[] lookupArgs = s.a(lookupKey, s.c(-1713772705382320350L, obtain).get(null));
          Method lookup = s.d(-1670306569800194509L, obtain);
          Object found;
          try {
            found = lookup.invoke(delegate, lookupArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] resultArgs = s.a((g)found, resultKey);
          Method convert = s.d(-1290472692907411787L, obtain);
          try {
            return (com.intellij.ide.t.m.b)convert.invoke(null, resultArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        matched = delegate instanceof com.intellij.ide.remote.session.H;
      }
      if (obtain != 0 && checked) {
        // With negative obtain every earlier block is skipped, so matched still holds the tn test
        // from the top: a tn delegate takes this lookup path, while i was already answered.
        if (matched) {
          Object[] lookupArgs = s.a(lookupKey, s.c(-1617629500257958662L, obtain).get(null));
          Method lookup = s.d(-1670306569800194509L, obtain);
          Object found;
          try {
            found = lookup.invoke(delegate, lookupArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] resultArgs = s.a((g)found, resultKey);
          Method convert = s.d(-1290472692907411787L, obtain);
          try {
            return (com.intellij.ide.t.m.b)convert.invoke(null, resultArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Reached only with negative obtain in mode 0 and no earlier match: the delegate itself is
        // returned, so a null delegate yields null.
        if (obtain < 0) {
          return (com.intellij.ide.t.m.b)(Object)delegate;
        }
        matched = delegate instanceof t7;
      }
      // With positive obtain in mode 0, matched holds the t7 test; with obtain 0 the block above
      // was skipped and it still holds the H test, so an H delegate reaches this path instead.
      if (!matched) {
        return null;
      }
      Object[] lookupArgs = s.a(lookupKey, s.c(-1720341187153559639L, obtain).get(null));
      Method lookup = s.d(-1670306569800194509L, obtain);
      g resolved;
      try {
        resolved = (g)lookup.invoke(delegate, lookupArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] resultArgs = s.a(resolved, resultKey);
      Method convert = s.d(-1290472692907411787L, obtain);
      try {
        return (com.intellij.ide.t.m.b)convert.invoke(null, resultArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public void t(com.intellij.ide.t.t.t.l name,
                Object value,
                long key) {
    try {
      long mixedKey = key ^ 0L;
      // Forwards name, value and the unchanged key to a method invoked on a receiver read from
      // this instance; the invoked method's result is discarded.
      Object receiver = s.c(7900104602891678315L, key).get(this);
      Object[] args = s.a(name, value, mixedKey);
      Method method = s.d(7734928398063077192L, key);
      try {
        method.invoke(receiver, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public Object t(long value,
                  com.intellij.ide.t.t.t.l name) {
    try {
      long mixedKey = value ^ 0L;
      // Same forwarding shape with the key placed first, and the invoked method's return value
      // passed back uncast.
      Object receiver = s.c(2647191131898133365L, value).get(this);
      Object[] args = s.a(mixedKey, name);
      Method method = s.d(2469539455847771303L, value);
      try {
        return method.invoke(receiver, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public T t(com.intellij.ide.t.t.t.l name,
             com.intellij.ide.t.t.t.l param,
             Function func,
             long key) {
    try {
      long mixedKey = key ^ 0L;
      // Same shape; the Function is passed through without being called here.
      Object receiver = s.c(-4698746774666895101L, key).get(this);
      Object[] args = s.a(name, param, func, mixedKey);
      Method method = s.d(-4707366062876544777L, key);
      try {
        return (T)method.invoke(receiver, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public T t(com.intellij.ide.t.t.t.l name,
             com.intellij.ide.t.t.t.l p1,
             com.intellij.ide.t.t.t.l p2,
             BiFunction method,
             long key) {
    try {
      long mixedKey = key ^ 0L;
      T result;
      // Same shape with two parameters and a BiFunction passed through unchanged.
      Object receiver = s.c(-3871992971551779446L, key).get(this);
      Object[] args = s.a(name, p1, p2, method, mixedKey);
      Method invoker = s.d(-3880681057278001327L, key);
      try {
        result = (T)invoker.invoke(receiver, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public T t(int method,
             com.intellij.ide.t.t.t.l p1,
             Consumer p2,
             int key) {
    try {
      // The two ints are packed and then split again; with the zero mask high equals method and
      // low equals key, placed first and last in the argument array.
      long combinedKey = (long)method << 32 | ((long)key << 32) >>> 32;
      long mixedKey = combinedKey ^ 0L;
      int high = (int)(mixedKey >>> 32);
      int low = (int)(mixedKey << 32 >>> 32);
      T result;
      Object receiver = s.c(-8141522562590928694L, combinedKey).get(this);
      Object[] args = s.a(high, p1, p2, low);
      Method invoker = s.d(-8504719489355454810L, combinedKey);
      try {
        result = (T)invoker.invoke(receiver, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public T t(int method,
             com.intellij.ide.t.t.t.l p1,
             int key,
             com.intellij.ide.t.t.t.l p2,
             Consumer p3) {
    try {
      // Same packing as above, but low sits third in the argument array, between p1 and p2,
      // matching this overload's parameter order.
      long combinedKey = (long)method << 32 | ((long)key << 32) >>> 32;
      long mixedKey = combinedKey ^ 0L;
      int high = (int)(mixedKey >>> 32);
      int low = (int)(mixedKey << 32 >>> 32);
      T result;
      Object receiver = s.c(6361843268885038976L, combinedKey).get(this);
      Object[] args = s.a(high, p1, low, p2, p3);
      Method invoker = s.d(6795280123731313458L, combinedKey);
      try {
        result = (T)invoker.invoke(receiver, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Formats a failure message from the decrypted strings and throws it.
   */
  private static void q(int key) {
    // Only the low 32 bits of salt reach c, through the int cast.
    long salt = 107990590794847L;
    int mode = n();
    String format = c(2066842830 + (char) -16791, -2066842830 - 32752, (int)salt);
    Object[] args = new Object[2];
    args[0] = c(2066842830 + (char) -16792, 2066842830 + (char) -28682, (int)salt);
    // With a nonzero mode args[1] stays null and the format receives null as its second argument.
    if (mode == 0) {
      switch (key) {
        case 1 -> args[1] = c(2066842830 + (char) -16794, -2066842830 + -(char) -17758, (int)salt);
        default -> args[1] = c(2066842830 + (char) -16793, 2066842830 + (char) -31934, (int)salt);
      }
    }
    String message = String.format(format, args);
    // The method ends by throwing; no caller gets a normal return from it.
    throw new IllegalStateException(message);
  }

  public static void p(int mode) {
    // Because the field is static, setting the mode affects every later read through n, including
    // the static t and t_6 on any instance.
    n = mode;
  }

  public static int n() {
    return n;
  }

  /**
   * Returns a nonzero value only in mode 0; the static t tests only whether it is nonzero.
   */
  public static int t() {
    int mode = n();
    if (mode == 0) {
      return 124;
    }
    return 0;
  }

  static {
    // Four slots, matching the cache h created at the end.
    String[] table = new String[4];
    int index = 0;
    String head = "";
    int breadth = "".length();
    // The mode is set to 0 before anything else reads it.
    p(0);
    char stride = '*';
    int position = -1;
    int salt = 110;
    // firstPart lets the loop run over a second packed source with its own salt and first chunk
    // length, then stop.
    boolean firstPart = true;
    // Decrypts the packed string chunks; after the first one, each chunk is preceded by its length.
    while (true) {
      position++;
      char[] chunk = head.substring(position, position + stride).toCharArray();
      int cursor = 0;
      do {
        // The per-character mask cycles with period 7 and is combined with the current salt before
        // the XOR.
        int mask = switch (cursor % 7) {
          case 0 -> 88;
          case 1 -> 122;
          case 2 -> 44;
          case 3 -> 5;
          case 4 -> 25;
          case 5 -> 112;
          default -> 1;
        };
        chunk[cursor] = (char)(chunk[cursor] ^ (salt ^ mask));
        cursor++;
      } while (cursor < chunk.length);
      // Each chunk fills the next slot; interning makes equal strings share one instance.
      table[index++] = new String(chunk).intern();
      // Advancing past the chunk lands on the next length character, if one remains.
      if ((position += stride) < breadth) {
        stride = head.charAt(position);
        continue;
      }
      if (!firstPart) {
        break;
      }
      head = "";
      breadth = "".length();
      stride = '\t';
      position = -1;
      salt = 13;
      firstPart = false;
    }
    e = table;
    h = new String[4];
  }

  /**
   * Decrypts and caches the string at the slot selected by {@code slot} and {@code salt}.
   */
  private static String c(int slot, int seed, int salt) {
    // Only the low 16 bits of the mixed value form the slot, so callers must pick slot and salt
    // that land inside the four-entry tables.
    int index = (slot ^ salt ^ 0xffffef68) & 0xffff;
    if (h[index] == null) {
      char[] chars = e[index].toCharArray();
      // The low byte of the first stored character selects a shift from a 256-entry table; that
      // character is itself decoded in the loop below.
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 166; case 1 -> 197; case 2 -> 86; case 3 -> 87; case 4 -> 64; case 5 -> 238; case 6 -> 81; case 7 -> 160;
        case 8 -> 21; case 9 -> 237; case 10 -> 101; case 11 -> 78; case 12 -> 9; case 13 -> 153; case 14 -> 195; case 15 -> 16;
        case 16 -> 130; case 17 -> 192; case 18 -> 157; case 19 -> 209; case 20 -> 193; case 21 -> 29; case 22 -> 220; case 23 -> 139;
        case 24 -> 83; case 25 -> 119; case 26 -> 115; case 27 -> 251; case 28 -> 218; case 29 -> 152; case 30 -> 138; case 31 -> 95;
        case 32 -> 50; case 33 -> 70; case 34 -> 241; case 35 -> 159; case 36 -> 185; case 37 -> 154; case 38 -> 37; case 39 -> 178;
        case 40 -> 162; case 41 -> 243; case 42 -> 106; case 43 -> 39; case 44 -> 206; case 45 -> 111; case 46 -> 219; case 47 -> 92;
        case 48 -> 60; case 49 -> 104; case 50 -> 190; case 51 -> 174; case 52 -> 24; case 53 -> 151; case 54 -> 149; case 55 -> 18;
        case 56 -> 148; case 57 -> 45; case 58 -> 232; case 59 -> 55; case 60 -> 204; case 61 -> 211; case 62 -> 198; case 63 -> 0;
        case 64 -> 7; case 65 -> 110; case 66 -> 146; case 67 -> 51; case 68 -> 128; case 69 -> 85; case 70 -> 6; case 71 -> 53;
        case 72 -> 93; case 73 -> 8; case 74 -> 167; case 75 -> 216; case 76 -> 108; case 77 -> 13; case 78 -> 173; case 79 -> 5;
        case 80 -> 161; case 81 -> 74; case 82 -> 36; case 83 -> 107; case 84 -> 103; case 85 -> 226; case 86 -> 113; case 87 -> 67;
        case 88 -> 176; case 89 -> 169; case 90 -> 3; case 91 -> 229; case 92 -> 77; case 93 -> 240; case 94 -> 94; case 95 -> 180;
        case 96 -> 35; case 97 -> 61; case 98 -> 65; case 99 -> 202; case 100 -> 242; case 101 -> 191; case 102 -> 1; case 103 -> 199;
        case 104 -> 25; case 105 -> 231; case 106 -> 250; case 107 -> 62; case 108 -> 203; case 109 -> 15; case 110 -> 112; case 111 -> 52;
        case 112 -> 120; case 113 -> 235; case 114 -> 28; case 115 -> 131; case 116 -> 142; case 117 -> 121; case 118 -> 156; case 119 -> 47;
        case 120 -> 73; case 121 -> 136; case 122 -> 239; case 123 -> 140; case 124 -> 33; case 125 -> 80; case 126 -> 134; case 127 -> 221;
        case 128 -> 168; case 129 -> 187; case 130 -> 69; case 131 -> 144; case 132 -> 34; case 133 -> 98; case 134 -> 244; case 135 -> 48;
        case 136 -> 165; case 137 -> 205; case 138 -> 213; case 139 -> 207; case 140 -> 19; case 141 -> 200; case 142 -> 181; case 143 -> 23;
        case 144 -> 194; case 145 -> 214; case 146 -> 222; case 147 -> 89; case 148 -> 254; case 149 -> 245; case 150 -> 26; case 151 -> 137;
        case 152 -> 49; case 153 -> 76; case 154 -> 109; case 155 -> 230; case 156 -> 22; case 157 -> 247; case 158 -> 172; case 159 -> 188;
        case 160 -> 228; case 161 -> 91; case 162 -> 224; case 163 -> 100; case 164 -> 59; case 165 -> 182; case 166 -> 212; case 167 -> 184;
        case 168 -> 114; case 169 -> 4; case 170 -> 236; case 171 -> 72; case 172 -> 31; case 173 -> 63; case 174 -> 233; case 175 -> 41;
        case 176 -> 210; case 177 -> 82; case 178 -> 20; case 179 -> 123; case 180 -> 217; case 181 -> 54; case 182 -> 253; case 183 -> 158;
        case 184 -> 177; case 185 -> 68; case 186 -> 255; case 187 -> 252; case 188 -> 175; case 189 -> 208; case 190 -> 99; case 191 -> 249;
        case 192 -> 129; case 193 -> 196; case 194 -> 27; case 195 -> 71; case 196 -> 163; case 197 -> 234; case 198 -> 12; case 199 -> 132;
        case 200 -> 127; case 201 -> 46; case 202 -> 66; case 203 -> 56; case 204 -> 102; case 205 -> 79; case 206 -> 38; case 207 -> 118;
        case 208 -> 141; case 209 -> 117; case 210 -> 125; case 211 -> 150; case 212 -> 96; case 213 -> 171; case 214 -> 186; case 215 -> 105;
        case 216 -> 90; case 217 -> 145; case 218 -> 42; case 219 -> 215; case 220 -> 43; case 221 -> 30; case 222 -> 246; case 223 -> 143;
        case 224 -> 32; case 225 -> 225; case 226 -> 97; case 227 -> 122; case 228 -> 84; case 229 -> 147; case 230 -> 116; case 231 -> 179;
        case 232 -> 75; case 233 -> 248; case 234 -> 223; case 235 -> 170; case 236 -> 201; case 237 -> 2; case 238 -> 10; case 239 -> 11;
        case 240 -> 14; case 241 -> 88; case 242 -> 189; case 243 -> 227; case 244 -> 58; case 245 -> 44; case 246 -> 183; case 247 -> 135;
        case 248 -> 164; case 249 -> 155; case 250 -> 124; case 251 -> 17; case 252 -> 126; case 253 -> 40; case 254 -> 133;
        default -> 57;
      };
      // evenKey comes from the low byte of seed XOR salt and oddKey from the next byte, each less
      // the shift and wrapped into 0..255; for example a byte of 5 with shift 10 gives 5 - 10 +
      // 256 = 251.
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char)(chars[pos] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so each result depends on all earlier characters of the same
          // parity; for example a key of 1 rotates to 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char)(chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded string is cached, so later calls for the same slot skip decoding and return
      // the same interned instance.
      h[index] = new String(chars).intern();
    }
    return h[index];
  }

  /**
   * Rethrows any throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The unchecked cast to T lets checked exceptions pass without a throws clause; the
    // RuntimeException return type lets callers write throw rethrow$(...) so the compiler sees the
    // branch end.
    throw (T)thrown;
  }
}
