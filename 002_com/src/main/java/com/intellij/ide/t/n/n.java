/*
 * Builds, from a source object, a fixed set of dates, flags, a count and a file path, and checks
 * items handed to it by their runtime type. The constructor reads each value from the source
 * through Method objects that s.d resolves from a numeric id and a key, packs call arguments with
 * s.a, and stores the results in fields. The accessor methods read state back through handles that
 * s.c resolves for a caller-supplied key. Every key is derived from one long: the constructor
 * builds it from two ints, and the other methods take it whole or as two 32-bit halves. Message
 * and format text comes from a packed table that the static initializer unpacks and a(int, int,
 * int) decodes on demand, and any Throwable leaves through rethrow$ as if unchecked.
 */
package com.intellij.ide.t.n;

import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.t.G;
import com.intellij.ide.t.H;
import com.intellij.ide.t.R;
import com.intellij.ide.remote.proxy.L;
import com.intellij.ide.remote.proxy.nZ;
import com.intellij.ide.remote.proxy.nj;
import com.intellij.ide.remote.proxy.qW;
import com.intellij.ide.remote.proxy.qp;
import com.intellij.ide.remote.proxy.tK;
import com.intellij.ide.remote.proxy.tS;
import com.intellij.ide.remote.proxy.t_;
import com.intellij.ide.remote.proxy.ta;
import com.intellij.ide.remote.proxy.tl;
import com.intellij.ide.remote.proxy.tr;
import com.intellij.ide.remote.proxy.tt;
import com.intellij.ide.t.x;
import com.jetbrains.codeWithMe.model.s;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance field is written only in the constructor, and all are final except m. On the path
 * where p.t_3() returns null, m is never written and keeps its default 0.
 */
public final class n implements x {
  /**
   * Context object returned by the static factory that the constructor invokes with the source's
   * first two values.
   */
  private final G n;
  /**
   * Date taken from the source. When the array from p.t_3() is non-null, a null source date is
   * replaced by the time of construction.
   */
  private final Date p_2;
  /**
   * Count from the source, or from a fallback static call when the source reports 0.
   */
  private int m;
  /**
   * Record of type tt built at the end of the constructor from the stored context, a derived key,
   * two reads of one Date handle, the session id and the computed path.
   */
  private final nZ t;
  /**
   * The source's raw date, formatted with a table pattern under Locale.US, or the empty string
   * when that date is null. Unlike p_2, it never falls back to the current time.
   */
  private final String q;
  /**
   * Boolean read directly from the source and unboxed into this field.
   */
  private final boolean K;
  /**
   * Result of PluginManagerCore.isDevelopedByJetBrains for the vendor string read from the source.
   * The vendor string itself is not kept.
   */
  private final boolean b;
  /**
   * Packed strings filled by the static initializer. Only a(int, int, int) reads them.
   */
  private static final String[] a;
  /**
   * Cache of decoded strings, parallel to a and sized 14 like it. A null slot means the entry has
   * not been decoded yet.
   */
  private static final String[] c;

  // Unpacks the encoded string table; entries are decoded lazily by a(int, int, int)
  static {
    // Fourteen slots, the same size later given to the cache c.
    String[] strings = new String[14];
    int index = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first part is 8 characters long. Every later part's length is read from the character
    // that follows the previous part.
    char partLength = '\b';
    int position = -1;
    outer: while (true) {
      // Parts of the first packed string use seed 55. The second string switches to seed 85
      // further down.
      int seed = 55;
      position++;
      String part = packed.substring(position, position + partLength);
      // pass -1 marks work on the first packed string and 0 marks the second. The switch below
      // uses it to decide what happens after the last part.
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = part.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int pending;
        // pending 1 sends control to the end-of-part check first. With one character or fewer,
        // control goes straight to the XOR step, which then sets pending itself.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int remaining = limit;
            char[] snapshot = buffer;
            int maskSnapshot = mask;
            limit = remaining;
            // A part is finished once charIndex reaches the part length. The XOR-ed buffer is then
            // interned as one table entry.
            if (remaining <= charIndex) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              // The default branch serves the first string: when it runs out, the second packed
              // string is loaded with a first part of 21 characters, and the shared tail sets seed
              // 85 and pass 0. Case 0 serves the second string: when it runs out, the initializer
              // ends.
              switch (currentPass) {
                case 0:
                  strings[index++] = decoded;
                  if ((position += partLength) < packedLength) {
                    partLength = packed.charAt(position);
                    break;
                  }
                  // Both packed strings are consumed at this point, so the table is published and
                  // the cache is allocated at the same size of 14.
                  a = strings;
                  c = new String[14];
                  break outer;
                default:
                  strings[index++] = decoded;
                  if ((position += partLength) < packedLength) {
                    partLength = packed.charAt(position);
                    // More parts remain in the first string, so the outer loop restarts. That
                    // restart resets seed to 55 and pass to -1.
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  partLength = '\u0015';
                  position = -1;
                  break;
              }
              // Shared tail for both branches that continue in the second string. It selects seed
              // 85 and cuts the next part at the updated position.
              seed = 85;
              position++;
              part = packed.substring(position, position + partLength);
              pass = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorBase = mask;
          char[] target = buffer;
          int slot = charIndex;
          while (true) {
            char[] out = target;
            int outIndex = slot;
            int xorValue = xorBase;
            char original = target[slot];
            int salt;
            // The salt cycles with the character index modulo 7. For example, index 0 with seed 55
            // uses salt 67, so the character is XOR-ed with 55 ^ 67 = 116, and index 7 uses that
            // same salt again.
            switch (charIndex % 7) {
              case 0:
                salt = 67;
                break;
              case 1:
                salt = 3;
                break;
              case 2:
                salt = 57;
                break;
              case 3:
                salt = 7;
                break;
              case 4:
                salt = 52;
                break;
              case 5:
                salt = 108;
                break;
              default:
                salt = 56;
                break;
            }
            out[outIndex] = (char) (original ^ (xorValue ^ salt));
            charIndex++;
            // mask holds the seed, 55 or 85, so this test always passes. Each character therefore
            // hands control back to the end-of-part check.
            if (mask != 0) {
              pending = 1;
              break;
            }
            xorBase = mask;
            target = buffer;
            slot = mask;
          }
        }
      }
    }
  }

  /**
   * Reads every value from source in a fixed order and stores the results. migrated and
   * versionCode only form the key. A null source or appHomePathFile is rejected through t(int)
   * before any reflective call.
   */
  public n(@NotNull t source, @Nullable int migrated, @Nullable @NotNull String sessionId, int versionCode, @NotNull File appHomePathFile) {
    try {
      // Joins migrated as the high half and versionCode as the low half. The shift pair drops the
      // sign extension of versionCode, so migrated 1 and versionCode -1 give 0x1FFFFFFFF rather
      // than -1.
      long key = (long) migrated << 32 | (long) versionCode << 32 >>> 32;
      // Each call gets its own key, made by XOR with a fixed constant. Some keys are passed whole;
      // others, like contextKey, are split into a high and a low int.
      long firstValueKey = key ^ 0x1e9914274d2cL;
      long secondValueKey = key ^ 0x556aa2239d90L;
      long contextKey = key ^ 0x46e027fa9ab7L;
      int contextKeyHigh = (int) (contextKey >>> 32);
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long dateKey = key ^ 0x1e721ad17777L;
      long enabledKey = key ^ 0x67d698c19dd1L;
      long vendorKey = key ^ 0x657dfb032a6aL;
      int vendorKeyHigh = (int) (vendorKey >>> 32);
      int vendorKeyLow = (int) (vendorKey << 32 >>> 32);
      long countKey = key ^ 0x41b206a2db8bL;
      int countKeyHigh = (int) (countKey >>> 32);
      int countKeyLow = (int) (countKey << 32 >>> 32);
      long defaultCountKey = key ^ 0x44ed206edbeaL;
      int defaultCountKeyHigh = (int) (defaultCountKey >>> 32);
      int defaultCountKeyLow = (int) (defaultCountKey << 32 >>> 32);
      long nameKey = key ^ 0x2d610dbe553eL;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long entryKey = key ^ 0x33edc32cb5c9L;
      // This array gates several branches below. When it is null, the null-date fallback and the
      // assignment to m are both skipped.
      H[] markers = p.t_3();
      // Code 0 throws IllegalArgumentException naming source, and code 1 does the same for
      // appHomePathFile.
      if (source == null) {
        t(0);
      }
      if (appHomePathFile == null) {
        t(1);
      }
      Object[] firstArgs = s.a(firstValueKey);
      // Every s.d lookup in this constructor takes the combined key, while the argument arrays
      // carry the per-call derived keys.
      Method firstGetter = s.d(5993614615903252843L, key);
      Object firstValue;
      try {
        // An InvocationTargetException is unwrapped so the callee's own exception propagates, and
        // the outer catch passes it on unchecked. The same pattern follows every reflective call
        // in this class.
        firstValue = firstGetter.invoke(source, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = s.a(secondValueKey);
      Method secondGetter = s.d(6247736063967303264L, key);
      Object secondValue;
      try {
        secondValue = secondGetter.invoke(source, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The factory is static and invoked with a null receiver. It takes the two values read above
      // plus both halves of contextKey.
      Object[] contextArgs = s.a(firstValue, secondValue, contextKeyHigh, contextKeyLow);
      Method contextFactory = s.d(5787648973094874939L, key);
      G context;
      try {
        // If the factory returns an object that is not a G, the cast throws ClassCastException,
        // which leaves through rethrow$ like any other failure.
        context = (G) contextFactory.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Set before the reads through s.c handles on this further down. Those reads would otherwise
      // see only default field values.
      n = context;
      Object[] dateArgs = s.a(dateKey);
      Method dateGetter = s.d(6247802871768547200L, key);
      Date date;
      try {
        date = (Date) dateGetter.invoke(source, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date effectiveDate;
      dateChosen: {
        try {
          effectiveDate = date;
          // When p.t_3() returns null, effectiveDate stays the raw source date, which may be null.
          if (markers == null) {
            break dateChosen;
          }
        } catch (Throwable e) {
          throw a(e);
        }
        // A null source date becomes the current time. For example, a source with no date yields
        // p_2 equal to the moment of construction while q stays empty.
        effectiveDate = effectiveDate != null ? date : new Date();
      }
      String dateText;
      try {
        p_2 = effectiveDate;
        // Formats the raw date rather than effectiveDate. Locale.US keeps month and day names the
        // same whatever the default locale is.
        dateText = date != null
            ? new SimpleDateFormat(a(-1578607080 - 32705, 1578607080 + (char) -10348, (int) key), Locale.US)
            .format(date) : "";
      } catch (Throwable e) {
        throw a(e);
      }
      q = dateText;
      Object[] enabledArgs = s.a(enabledKey);
      Method enabledGetter = s.d(5994252413991590216L, key);
      boolean enabled;
      try {
        // The getter's Boolean result is unboxed straight into the local before it is stored in K.
        enabled = (Boolean) enabledGetter.invoke(source, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      K = enabled;
      Object[] vendorArgs = s.a(vendorKeyHigh, vendorKeyLow);
      Method vendorGetter = s.d(6245435673723680246L, key);
      String vendor;
      try {
        vendor = (String) vendorGetter.invoke(source, vendorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only the boolean outcome of the vendor check is kept.
      b = PluginManagerCore.isDevelopedByJetBrains(vendor);
      Object[] countArgs = s.a(countKeyHigh, countKeyLow);
      Method countGetter = s.d(6247842556396326658L, key);
      int count;
      try {
        count = (Integer) countGetter.invoke(source, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      countChosen: {
        countKnown: {
          try {
            if (markers == null) {
              break countChosen;
            }
            // A non-zero count is kept as is. A count of 0 triggers the static fallback below,
            // which receives a value read from this between the two key halves.
            if (count != 0) {
              break countKnown;
            }
          } catch (Throwable e) {
            throw a(e);
          }
          try {
            Object[] defaultCountArgs = s.a(defaultCountKeyHigh, s.c(6247904609913345605L, key).get(this), defaultCountKeyLow);
            Method defaultCountGetter = s.d(5998533759915148574L, key);
            try {
              count = (Integer) defaultCountGetter.invoke(null, defaultCountArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {}
        }
        // Reached only when p.t_3() returned a non-null array, whether or not the fallback
        // succeeded.
        m = count;
      }
      // This handle is read again below and cast to G, so the name comes from that same stored
      // object.
      Object storedContext = s.c(6248711399115868174L, key).get(this);
      Object[] nameArgs = s.a(nameKeyHigh, nameKeyLow);
      Method nameGetter = s.d(6048968136955364883L, key);
      String name;
      try {
        // The name getter runs on the object read from this, not on source, so it depends on the
        // assignments made above.
        name = (String) nameGetter.invoke(storedContext, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The path joins a table prefix, the name and a table suffix under appHomePathFile. The same
      // absolute path fills both path arguments of tt.
      String absolutePath = new File(appHomePathFile,
          a(-1578607080 - 32706, -1578607080 + -(char) -18204, (int) key) + name
              + a(-1578607080 - 32707, -1578607080 - 24135, (int) key)).getAbsolutePath();
      // The Date handle read twice here is the same one passed to the count fallback, so both date
      // arguments of tt carry one value.
      t = new tt((G) s.c(6248711399115868174L, key).get(this), entryKey, (Date) s.c(6247904609913345605L, key).get(this),
          (Date) s.c(6247904609913345605L, key).get(this), sessionId, absolutePath, absolutePath);
    } catch (Throwable thrown) {
      // Checked exceptions unwrapped from the reflective calls leave the constructor unchecked
      // through rethrow$.
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns a boolean read from this through the handle that s.c resolves for key.
   */
  @Override
  public boolean t_5(long key) {
    try {
      return s.c(290413608208349939L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Reads a boolean the same way as t_5, through a handle with a different id.
   */
  @Override
  public boolean n(long key) {
    try {
      return s.c(1361924729907510309L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds an nj from id, a derived key, the name of the stored context and two reads of one Date
   * handle. Any failure along the way yields null instead of an exception.
   */
  @Override
  public com.intellij.t.n.n t(long msSinceEpoch, String id) {
    // The key halves are split as in the constructor: the high 32 bits form one int and the low 32
    // bits the other.
    long contextKey = msSinceEpoch ^ 0x72ddbedd9ceeL;
    int contextKeyHigh = (int) (contextKey >>> 32);
    int contextKeyLow = (int) (contextKey << 32 >>> 32);
    long entryKey = msSinceEpoch ^ 0x2e65c11a6028L;
    try {
      // The context is read through a handle resolved with msSinceEpoch, and its name method takes
      // the split contextKey halves.
      Object context = s.c(-6960385424055369250L, msSinceEpoch).get(this);
      Object[] args = s.a(contextKeyHigh, contextKeyLow);
      Method method = s.d(-7340269513981407293L, msSinceEpoch);
      String name;
      try {
        name = (String) method.invoke(context, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both Date arguments come from the same handle, so nj receives one date twice.
      return new nj(id, entryKey, name, (Date) s.c(-6961056908911648875L, msSinceEpoch).get(this),
          (Date) s.c(-6961056908911648875L, msSinceEpoch).get(this));
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Passes every argument to qW unchanged except maxAllowedUsers, which is XOR-ed with a constant.
   * Applying the same XOR twice restores the value: 0 becomes 0x7aa5a21b46dc and then 0 again.
   */
  @Override
  public qW t(String id, long productProviderId, String type, String paidUpTo, int expirationPolicy, long maxAllowedUsers, String licenseeName, String message, String
          productCode) {
    return new qW(id, productProviderId, type, paidUpTo, expirationPolicy, maxAllowedUsers ^ 0x7aa5a21b46dcL, licenseeName, message, productCode);
  }

  /**
   * Returns a predicate with a fixed key of its own. Depending on the item's runtime type (qp,
   * then L, then qW), the item is accepted, rejected, or causes an exception. Any other type
   * returns false.
   */
  @Override
  public R t() {
    return item -> {
      try {
        // The lambda uses no caller key. All derived keys below come from this constant.
        long key = 71415885447849L;
        long checkKey = key ^ 0x44e40bf05647L;
        long holderKey = key ^ 0x1044236dca74L;
        long contextKey = key ^ 0x6a9a9dddc511L;
        int contextKeyHigh = (int) (contextKey >>> 32);
        int contextKeyLow = (int) (contextKey << 32 >>> 32);
        long matchKey = key ^ 0x5d87c9fedd1fL;
        long dateKey = key ^ 0x261268896025L;
        long errorKey = key ^ 0x5a610271657aL;
        int errorKeyHigh = (int) (errorKey >>> 32);
        int errorKeyLow = (int) (errorKey << 32 >>> 32);
        long validKey = key ^ 0x6788f072973eL;
        long valueKey = key ^ 0x4fc53be05659L;
        long parseKey = key ^ 0x616374633a1bL;
        int parseKeyHigh = (int) (parseKey >>> 32);
        int parseKeyLow = (int) (parseKey << 32 >>> 32);
        long rootKey = key ^ 0x46f48e4bdb18L;
        int rootKeyHigh = (int) (rootKey >>> 32);
        int rootKeyLow = (int) (rootKey << 32 >>> 32);
        long hashKey = key ^ 0x2dd4cf441046L;
        // When this array is null, each stage returns or passes on its raw test result without the
        // follow-up checks.
        H[] markers = p.t_3();
        boolean matches;
        firstCheck: {
          notFirst: {
            tS pending;
            tS failure;
            firstRethrow: {
              tS caught;
              firstCatch: {
                try {
                  if (false) {
                    throw (tS) null;
                  }
                  // First stage handles qp items. Any other item falls through to the L test.
                  matches = item instanceof qp;
                  if (markers == null) {
                    break firstCheck;
                  }
                  if (!matches) {
                    break notFirst;
                  }
                } catch (tS error) {
                  try {
                    throw a(error);
                  } catch (tS cause) {
                    caught = cause;
                    break firstCatch;
                  }
                }
                try {
                  boolean flagged;
                  try {
                    // checkKey is the only argument to the item's check method. The L stage calls
                    // this same method again.
                    Object[] args = s.a(checkKey);
                    Method method = s.d(-4335965559157666214L, key);
                    try {
                      flagged = (Boolean) method.invoke(item, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (markers == null) {
                      return flagged;
                    }
                  } catch (tS error) {
                    caught = error;
                    break firstCatch;
                  }
                  // For a qp item, a false answer from the check method means acceptance and true
                  // is returned. A true answer reaches the throw of tl below.
                  if (!flagged) {
                    flagged = true;
                    return flagged;
                  }
                } catch (tS error) {
                  pending = error;
                  break firstRethrow;
                }
                try {
                  // The nested catch blocks around here only pass the same exception on, because
                  // a(Throwable) returns its argument.
                  throw new tl();
                } catch (tS error) {
                  failure = error;
                  throw a(failure);
                }
              }
              try {
                throw a(caught);
              } catch (tS error) {
                pending = error;
              }
            }
            try {
              throw a(pending);
            } catch (tS caught) {
              failure = caught;
            }
            throw a(failure);
          }
          // The item is not a qp, so the second stage tests for L.
          matches = item instanceof L;
        }
        secondCheck: {
          notSecond: {
            try {
              if (false) {
                throw (tS) null;
              }
              if (markers == null) {
                break secondCheck;
              }
              if (!matches) {
                break notSecond;
              }
            } catch (tS pending) {
              throw a(pending);
            }
            // Second stage: the holder's state object is matched against a com.intellij.ide.t.p.n
            // built from the stored context's name.
            L holder = (L) item;
            boolean equals;
            holderChecked: {
              holderMatched: {
                tS pending;
                try {
                  Boolean expected = Boolean.TRUE;
                  Object[] stateArgs = s.a(holderKey);
                  Method stateGetter = s.d(-4336050652401045052L, key);
                  Object state;
                  try {
                    state = stateGetter.invoke(holder, stateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The stored context is read through a handle on this, as in t(long, String),
                  // and its name takes the split contextKey halves.
                  Object context = s.c(-4136373659346413535L, key).get(this);
                  Object[] nameArgs = s.a(contextKeyHigh, contextKeyLow);
                  Method nameGetter = s.d(-4333299005820627396L, key);
                  String contextName;
                  try {
                    contextName = (String) nameGetter.invoke(context, nameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] matchArgs = s.a(matchKey, new com.intellij.ide.t.p.n(contextName));
                  Method matcher = s.d(-4336070599590299719L, key);
                  Object matchResult;
                  try {
                    matchResult = matcher.invoke(state, matchArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Boolean.TRUE.equals treats a null or non-Boolean match result as no match.
                  equals = expected.equals(matchResult);
                  if (markers == null) {
                    break holderChecked;
                  }
                  // On a match, the item's check method decides what happens next. With no match,
                  // tr is thrown with a table message.
                  if (equals) {
                    break holderMatched;
                  }
                } catch (tS failure) {
                  try {
                    throw a(failure);
                  } catch (tS caught) {
                    pending = caught;
                    throw a(pending);
                  }
                }
                try {
                  throw new tr(a(830721660 + 32767, -830721660 - 30806, (int) key));
                } catch (tS failure) {
                  pending = failure;
                }
                throw a(pending);
              }
              // Same check method and key as in the qp stage, now applied to an L item.
              Object[] args = s.a(checkKey);
              Method method = s.d(-4335965559157666214L, key);
              try {
                equals = (Boolean) method.invoke(item, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            tS pending;
            tS failure;
            expiredCatch: {
              try {
                if (false) {
                  throw (tS) null;
                }
                if (markers == null) {
                  return equals;
                }
                // A false check result accepts the L item at once. A true result goes on to a
                // second match of the state against a new ta.
                if (!equals) {
                  equals = true;
                  return equals;
                }
              } catch (tS caught) {
                try {
                  throw a(caught);
                } catch (tS error) {
                  pending = error;
                  break expiredCatch;
                }
              }
              notExpired: {
                try {
                  try {
                    Boolean expected = Boolean.TRUE;
                    Object[] stateArgs = s.a(holderKey);
                    Method stateGetter = s.d(-4336050652401045052L, key);
                    Object state;
                    try {
                      state = stateGetter.invoke(holder, stateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] matchArgs = s.a(matchKey, new ta());
                    Method matcher = s.d(-4336070599590299719L, key);
                    Object matchResult;
                    try {
                      matchResult = matcher.invoke(state, matchArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // If the ta match does not return TRUE, control leaves this block, reads the
                    // item's date and throws t_. A TRUE match throws tl instead.
                    if (!expected.equals(matchResult)) {
                      break notExpired;
                    }
                  } catch (tS caught) {
                    pending = caught;
                    break expiredCatch;
                  }
                  throw new tl();
                } catch (tS caught) {
                  failure = caught;
                  throw a(failure);
                }
              }
              // Reached only when the ta match failed. The item's own date goes into t_, placed
              // between the two halves of errorKey.
              Object[] dateArgs = s.a(dateKey);
              Method dateGetter = s.d(-4565098360161703141L, key);
              Date date;
              try {
                date = (Date) dateGetter.invoke(item, dateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new t_(errorKeyHigh, date, errorKeyLow);
            }
            try {
              throw a(pending);
            } catch (tS caught) {
              failure = caught;
            }
            throw a(failure);
          }
          // The item is neither a qp nor an L, so the final stage tests for qW.
          matches = item instanceof qW;
        }
        try {
          if (false) {
            throw (tS) null;
          }
          if (markers == null) {
            return matches;
          }
          // Items of none of the three types return false here.
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (tS pending) {
          throw a(pending);
        }
        qW record = (qW) item;
        try {
          Object[] validArgs = s.a(validKey);
          // A qW that fails its validity method returns false without its value being read.
          Method validator = s.d(-4378988384300533844L, key);
          try {
            matches = (Boolean) validator.invoke(record, validArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (markers == null) {
            return matches;
          }
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (tS pending) {
          throw a(pending);
        }
        // Only a qW that passed the validity check reaches the value getter.
        Object[] valueArgs = s.a(valueKey);
        Method valueGetter = s.d(-4370075901200228397L, key);
        String value;
        try {
          value = (String) valueGetter.invoke(record, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // tK parses the record's string value, and the parsed text is compared below with a value
        // computed from this object.
        tK parser = new tK(value);
        Object[] parseArgs = s.a(parseKeyHigh, parseKeyLow);
        Method parseMethod = s.d(-4504390690127573629L, key);
        String parsed;
        try {
          parsed = (String) parseMethod.invoke(parser, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        tS caught;
        invalid: {
          String actual;
          try {
            if (false) {
              throw (tS) null;
            }
            actual = parsed;
            if (markers != null) {
              // A null parse result skips the comparison and throws tr.
              if (actual == null) {
                break invalid;
              }
              actual = parsed;
            }
          } catch (tS cause) {
            throw a(cause);
          }
          try {
            Object[] rootArgs = s.a(rootKeyHigh, rootKeyLow);
            Method rootGetter = s.d(-4135628251068610001L, key);
            Object root;
            try {
              // The root object comes from a method invoked on this. Its name feeds a static
              // method whose string result is compared with the parsed text.
              root = rootGetter.invoke(this, rootArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] nameArgs = s.a(contextKeyHigh, contextKeyLow);
            Method nameGetter = s.d(-4333299005820627396L, key);
            Object rootName;
            try {
              rootName = nameGetter.invoke(root, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] hashArgs = s.a(hashKey, rootName);
            Method hasher = s.d(-4559856442845207387L, key);
            String computed;
            try {
              computed = (String) hasher.invoke(null, hashArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Equal strings make the predicate return false. Different strings leave the block and
            // end in tr with a table message.
            matches = actual.equals(computed);
            if (markers == null) {
              return matches;
            }
            if (matches) {
              matches = false;
              return matches;
            }
          } catch (tS cause) {
            try {
              throw a(cause);
            } catch (tS inner) {
              caught = inner;
              throw a(caught);
            }
          }
        }
        try {
          throw new tr(a(830721660 + (char) -32768, -830721660 + -(char) -22966, (int) key));
        } catch (tS error) {
          caught = error;
        }
        throw a(caught);
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    };
  }

  /**
   * Returns the nZ behind the handle resolved for key.
   */
  @Override
  public nZ t(long key) {
    try {
      return (nZ) s.c(8138576973419522652L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns an int read through the handle resolved for key.
   */
  @Override
  public int t_3(long key) {
    try {
      return s.c(-561820501349089609L, key).getInt(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Rebuilds the key from its halves as the constructor does and reads the context. On null, it
   * invokes a static method with 2, the code that t(int) maps to IllegalStateException. The value
   * read is returned if that call returns.
   */
  @Override
  @NotNull
  public G t(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      try {
        G context = (G) s.c(2125946302802166585L, key).get(this);
        if (context == null) {
          // s.a(2) packs the single int argument for the static call.
          Object[] args = s.a(2);
          Method method = s.d(2126371884730416722L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return context;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Same shape as t(int, int), but for a Date, passing 3 when the read value is null.
   */
  @Override
  @NotNull
  public Date n(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      try {
        Date date = (Date) s.c(-3010000944835422518L, key).get(this);
        if (date == null) {
          Object[] args = s.a(3);
          Method method = s.d(-3010037545925593622L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Throws IllegalArgumentException for a null parameter (codes 0 and 1), IllegalStateException for a null result (codes 2 and 3)
  private static void t(int code) {
    try {
      // Fixed key for every table lookup in this method.
      long key = 80518016353847L;
      H[] markers = p.t_3();
      String format;
      formatChosen: {
        try {
          // Codes 2 and 3 share one format string, and every other code uses the other.
          switch (code) {
            case 2:
            case 3:
              break;
            default:
              format = a(-264499260 - -(char) -17633, 264499260 - (char) -14077, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException error) {
          throw a(error);
        }
        format = a(-264499260 - -(char) -17636, 264499260 - (char) -23580, (int) key);
      }
      int argCount;
      sized: {
        IllegalArgumentException error;
        try {
          // With a non-null array from p.t_3(), the argument count is 2 for codes 2 and 3 and 3
          // otherwise. Without that array, the count is the code itself.
          argCount = code;
          if (markers == null) {
            break sized;
          }
          switch (argCount) {
            case 2:
            case 3:
              argCount = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException cause) {
          try {
            throw a(cause);
          } catch (IllegalArgumentException failure) {
            error = failure;
            throw a(error);
          }
        }
        try {
          argCount = 3;
          break sized;
        } catch (IllegalArgumentException cause) {
          error = cause;
        }
        throw a(error);
      }
      Object[] args;
      firstArg: {
        IllegalArgumentException error;
        resultArg: {
          IllegalArgumentException cause;
          firstFailed: {
            fileArg: {
              IllegalArgumentException failure;
              firstRethrow: {
                try {
                  args = new Object[argCount];
                  if (markers == null) {
                    break firstArg;
                  }
                  // First argument: codes 0 and 1 each get their own table string, and codes 2 and
                  // 3 share a third.
                  switch (code) {
                    case 1:
                      break fileArg;
                    case 2:
                    case 3:
                      break resultArg;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException problem) {
                  try {
                    throw a(problem);
                  } catch (IllegalArgumentException fault) {
                    failure = fault;
                    break firstRethrow;
                  }
                }
                try {
                  try {
                    args[0] = a(-264499260 - -(char) -17635, 264499260 - (char) -4939, (int) key);
                    if (markers == null) {
                      break fileArg;
                    }
                    break firstArg;
                  } catch (IllegalArgumentException problem) {
                    failure = problem;
                  }
                } catch (IllegalArgumentException problem) {
                  cause = problem;
                  break firstFailed;
                }
              }
              try {
                throw a(failure);
              } catch (IllegalArgumentException problem) {
                cause = problem;
                break firstFailed;
              }
            }
            try {
              try {
                args[0] = a(-264499260 - -(char) -17622, -264499260 - -(char) -23508, (int) key);
                if (markers == null) {
                  break resultArg;
                }
                break firstArg;
              } catch (IllegalArgumentException failure) {
                cause = failure;
              }
            } catch (IllegalArgumentException failure) {
              error = failure;
              throw a(error);
            }
          }
          try {
            throw a(cause);
          } catch (IllegalArgumentException failure) {
            error = failure;
            throw a(error);
          }
        }
        try {
          args[0] = a(-264499260 - -(char) -17621, 264499260 - (char) -30915, (int) key);
          break firstArg;
        } catch (IllegalArgumentException cause) {
          error = cause;
        }
        throw a(error);
      }
      secondArg: {
        IllegalArgumentException error;
        stateArg: {
          IllegalArgumentException cause;
          secondFailed: {
            try {
              // Second argument: codes 0 and 1 share one string, while codes 2 and 3 each get a
              // separate one.
              switch (code) {
                case 2:
                  break;
                case 3:
                  break stateArg;
                default:
                  args[1] = a(-264499260 - -(char) -17624, -264499260 - -(char) -28025, (int) key);
                  if (markers == null) {
                    break;
                  }
                  break secondArg;
              }
            } catch (IllegalArgumentException failure) {
              try {
                throw a(failure);
              } catch (IllegalArgumentException problem) {
                cause = problem;
                break secondFailed;
              }
            }
            try {
              try {
                args[1] = a(-264499260 - -(char) -17623, 264499260 - (char) -30455, (int) key);
                if (markers == null) {
                  break stateArg;
                }
                break secondArg;
              } catch (IllegalArgumentException failure) {
                cause = failure;
              }
            } catch (IllegalArgumentException failure) {
              error = failure;
              throw a(error);
            }
          }
          try {
            throw a(cause);
          } catch (IllegalArgumentException failure) {
            error = failure;
            throw a(error);
          }
        }
        try {
          args[1] = a(-264499260 - -(char) -17626, 264499260 - (char) -12220, (int) key);
          break secondArg;
        } catch (IllegalArgumentException cause) {
          error = cause;
        }
        throw a(error);
      }
      try {
        // Only codes 0 and 1 carry a third argument, which fits their three-slot array.
        switch (code) {
          case 2:
          case 3:
            break;
          default:
            args[2] = a(-264499260 - -(char) -17625, -264499260 - -(char) -10163, (int) key);
            break;
        }
      } catch (IllegalArgumentException error) {
        try {
          throw a(error);
        } catch (IllegalArgumentException cause) {
          throw a(cause);
        }
      }
      RuntimeException exception;
      created: {
        String message;
        try {
          // Fills the chosen format with the collected table strings before the exception type is
          // chosen.
          message = String.format(format, args);
          switch (code) {
            case 2:
            case 3:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break created;
          }
        } catch (IllegalArgumentException error) {
          throw a(error);
        }
        // Only codes 2 and 3 reach this point; other codes left the block with
        // IllegalArgumentException.
        exception = new IllegalStateException(message);
      }
      // Every path through this method ends in a throw, so it never returns normally.
      throw exception;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so each throw a(x) rethrows x itself.
   */
  private static Throwable a(Throwable e) {
    return e;
  }

  // Decodes the table entry selected by id and key once and caches it
  private static String a(int id, int mask, int key) {
    // Slot index: id and key are XOR-ed with a constant and only the low 16 bits are kept. The
    // result must fall within the 14 entries of a and c.
    int slot = (id ^ key ^ 0xffff8cd1) & 0xffff;
    // Each slot is decoded at most once. Later calls return the cached string whatever mask they
    // pass.
    if (c[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int seed;
      // The low byte of the entry's first character picks a seed from a fixed 256-way table. That
      // character is itself decoded in the loop below.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 58;
          break;
        case 1:
          seed = 18;
          break;
        case 2:
          seed = 43;
          break;
        case 3:
          seed = 201;
          break;
        case 4:
          seed = 226;
          break;
        case 5:
          seed = 0;
          break;
        case 6:
          seed = 120;
          break;
        case 7:
          seed = 85;
          break;
        case 8:
          seed = 172;
          break;
        case 9:
          seed = 228;
          break;
        case 10:
          seed = 107;
          break;
        case 11:
          seed = 95;
          break;
        case 12:
          seed = 31;
          break;
        case 13:
          seed = 183;
          break;
        case 14:
          seed = 128;
          break;
        case 15:
          seed = 11;
          break;
        case 16:
          seed = 114;
          break;
        case 17:
          seed = 244;
          break;
        case 18:
          seed = 148;
          break;
        case 19:
          seed = 182;
          break;
        case 20:
          seed = 73;
          break;
        case 21:
          seed = 82;
          break;
        case 22:
          seed = 63;
          break;
        case 23:
          seed = 137;
          break;
        case 24:
          seed = 12;
          break;
        case 25:
          seed = 173;
          break;
        case 26:
          seed = 111;
          break;
        case 27:
          seed = 76;
          break;
        case 28:
          seed = 174;
          break;
        case 29:
          seed = 155;
          break;
        case 30:
          seed = 80;
          break;
        case 31:
          seed = 212;
          break;
        case 32:
          seed = 42;
          break;
        case 33:
          seed = 141;
          break;
        case 34:
          seed = 32;
          break;
        case 35:
          seed = 87;
          break;
        case 36:
          seed = 81;
          break;
        case 37:
          seed = 123;
          break;
        case 38:
          seed = 47;
          break;
        case 39:
          seed = 15;
          break;
        case 40:
          seed = 186;
          break;
        case 41:
          seed = 108;
          break;
        case 42:
          seed = 16;
          break;
        case 43:
          seed = 66;
          break;
        case 44:
          seed = 147;
          break;
        case 45:
          seed = 51;
          break;
        case 46:
          seed = 225;
          break;
        case 47:
          seed = 160;
          break;
        case 48:
          seed = 100;
          break;
        case 49:
          seed = 140;
          break;
        case 50:
          seed = 175;
          break;
        case 51:
          seed = 204;
          break;
        case 52:
          seed = 79;
          break;
        case 53:
          seed = 52;
          break;
        case 54:
          seed = 221;
          break;
        case 55:
          seed = 248;
          break;
        case 56:
          seed = 237;
          break;
        case 57:
          seed = 29;
          break;
        case 58:
          seed = 56;
          break;
        case 59:
          seed = 70;
          break;
        case 60:
          seed = 105;
          break;
        case 61:
          seed = 98;
          break;
        case 62:
          seed = 92;
          break;
        case 63:
          seed = 99;
          break;
        case 64:
          seed = 116;
          break;
        case 65:
          seed = 21;
          break;
        case 66:
          seed = 8;
          break;
        case 67:
          seed = 162;
          break;
        case 68:
          seed = 24;
          break;
        case 69:
          seed = 69;
          break;
        case 70:
          seed = 106;
          break;
        case 71:
          seed = 153;
          break;
        case 72:
          seed = 190;
          break;
        case 73:
          seed = 64;
          break;
        case 74:
          seed = 211;
          break;
        case 75:
          seed = 188;
          break;
        case 76:
          seed = 213;
          break;
        case 77:
          seed = 250;
          break;
        case 78:
          seed = 210;
          break;
        case 79:
          seed = 91;
          break;
        case 80:
          seed = 9;
          break;
        case 81:
          seed = 131;
          break;
        case 82:
          seed = 180;
          break;
        case 83:
          seed = 163;
          break;
        case 84:
          seed = 215;
          break;
        case 85:
          seed = 177;
          break;
        case 86:
          seed = 104;
          break;
        case 87:
          seed = 89;
          break;
        case 88:
          seed = 2;
          break;
        case 89:
          seed = 169;
          break;
        case 90:
          seed = 27;
          break;
        case 91:
          seed = 33;
          break;
        case 92:
          seed = 236;
          break;
        case 93:
          seed = 254;
          break;
        case 94:
          seed = 67;
          break;
        case 95:
          seed = 150;
          break;
        case 96:
          seed = 129;
          break;
        case 97:
          seed = 233;
          break;
        case 98:
          seed = 202;
          break;
        case 99:
          seed = 218;
          break;
        case 100:
          seed = 117;
          break;
        case 101:
          seed = 20;
          break;
        case 102:
          seed = 197;
          break;
        case 103:
          seed = 54;
          break;
        case 104:
          seed = 176;
          break;
        case 105:
          seed = 247;
          break;
        case 106:
          seed = 255;
          break;
        case 107:
          seed = 124;
          break;
        case 108:
          seed = 36;
          break;
        case 109:
          seed = 90;
          break;
        case 110:
          seed = 102;
          break;
        case 111:
          seed = 7;
          break;
        case 112:
          seed = 115;
          break;
        case 113:
          seed = 110;
          break;
        case 114:
          seed = 178;
          break;
        case 115:
          seed = 152;
          break;
        case 116:
          seed = 253;
          break;
        case 117:
          seed = 166;
          break;
        case 118:
          seed = 6;
          break;
        case 119:
          seed = 222;
          break;
        case 120:
          seed = 208;
          break;
        case 121:
          seed = 45;
          break;
        case 122:
          seed = 135;
          break;
        case 123:
          seed = 168;
          break;
        case 124:
          seed = 55;
          break;
        case 125:
          seed = 154;
          break;
        case 126:
          seed = 74;
          break;
        case 127:
          seed = 214;
          break;
        case 128:
          seed = 37;
          break;
        case 129:
          seed = 44;
          break;
        case 130:
          seed = 242;
          break;
        case 131:
          seed = 191;
          break;
        case 132:
          seed = 138;
          break;
        case 133:
          seed = 25;
          break;
        case 134:
          seed = 192;
          break;
        case 135:
          seed = 229;
          break;
        case 136:
          seed = 60;
          break;
        case 137:
          seed = 30;
          break;
        case 138:
          seed = 234;
          break;
        case 139:
          seed = 133;
          break;
        case 140:
          seed = 230;
          break;
        case 141:
          seed = 40;
          break;
        case 142:
          seed = 142;
          break;
        case 143:
          seed = 65;
          break;
        case 144:
          seed = 119;
          break;
        case 145:
          seed = 249;
          break;
        case 146:
          seed = 223;
          break;
        case 147:
          seed = 239;
          break;
        case 148:
          seed = 134;
          break;
        case 149:
          seed = 127;
          break;
        case 150:
          seed = 125;
          break;
        case 151:
          seed = 181;
          break;
        case 152:
          seed = 217;
          break;
        case 153:
          seed = 231;
          break;
        case 154:
          seed = 34;
          break;
        case 155:
          seed = 53;
          break;
        case 156:
          seed = 17;
          break;
        case 157:
          seed = 232;
          break;
        case 158:
          seed = 23;
          break;
        case 159:
          seed = 170;
          break;
        case 160:
          seed = 101;
          break;
        case 161:
          seed = 19;
          break;
        case 162:
          seed = 144;
          break;
        case 163:
          seed = 251;
          break;
        case 164:
          seed = 28;
          break;
        case 165:
          seed = 4;
          break;
        case 166:
          seed = 200;
          break;
        case 167:
          seed = 207;
          break;
        case 168:
          seed = 78;
          break;
        case 169:
          seed = 205;
          break;
        case 170:
          seed = 238;
          break;
        case 171:
          seed = 143;
          break;
        case 172:
          seed = 157;
          break;
        case 173:
          seed = 136;
          break;
        case 174:
          seed = 159;
          break;
        case 175:
          seed = 75;
          break;
        case 176:
          seed = 109;
          break;
        case 177:
          seed = 216;
          break;
        case 178:
          seed = 39;
          break;
        case 179:
          seed = 161;
          break;
        case 180:
          seed = 93;
          break;
        case 181:
          seed = 187;
          break;
        case 182:
          seed = 22;
          break;
        case 183:
          seed = 156;
          break;
        case 184:
          seed = 112;
          break;
        case 185:
          seed = 77;
          break;
        case 186:
          seed = 185;
          break;
        case 187:
          seed = 198;
          break;
        case 188:
          seed = 130;
          break;
        case 189:
          seed = 158;
          break;
        case 190:
          seed = 149;
          break;
        case 191:
          seed = 41;
          break;
        case 192:
          seed = 245;
          break;
        case 193:
          seed = 103;
          break;
        case 194:
          seed = 122;
          break;
        case 195:
          seed = 243;
          break;
        case 196:
          seed = 224;
          break;
        case 197:
          seed = 179;
          break;
        case 198:
          seed = 88;
          break;
        case 199:
          seed = 94;
          break;
        case 200:
          seed = 194;
          break;
        case 201:
          seed = 246;
          break;
        case 202:
          seed = 62;
          break;
        case 203:
          seed = 252;
          break;
        case 204:
          seed = 49;
          break;
        case 205:
          seed = 13;
          break;
        case 206:
          seed = 206;
          break;
        case 207:
          seed = 35;
          break;
        case 208:
          seed = 50;
          break;
        case 209:
          seed = 118;
          break;
        case 210:
          seed = 184;
          break;
        case 211:
          seed = 219;
          break;
        case 212:
          seed = 72;
          break;
        case 213:
          seed = 14;
          break;
        case 214:
          seed = 151;
          break;
        case 215:
          seed = 193;
          break;
        case 216:
          seed = 209;
          break;
        case 217:
          seed = 167;
          break;
        case 218:
          seed = 165;
          break;
        case 219:
          seed = 61;
          break;
        case 220:
          seed = 220;
          break;
        case 221:
          seed = 240;
          break;
        case 222:
          seed = 38;
          break;
        case 223:
          seed = 203;
          break;
        case 224:
          seed = 5;
          break;
        case 225:
          seed = 235;
          break;
        case 226:
          seed = 84;
          break;
        case 227:
          seed = 126;
          break;
        case 228:
          seed = 1;
          break;
        case 229:
          seed = 57;
          break;
        case 230:
          seed = 10;
          break;
        case 231:
          seed = 241;
          break;
        case 232:
          seed = 86;
          break;
        case 233:
          seed = 71;
          break;
        case 234:
          seed = 26;
          break;
        case 235:
          seed = 139;
          break;
        case 236:
          seed = 146;
          break;
        case 237:
          seed = 3;
          break;
        case 238:
          seed = 121;
          break;
        case 239:
          seed = 83;
          break;
        case 240:
          seed = 48;
          break;
        case 241:
          seed = 199;
          break;
        case 242:
          seed = 145;
          break;
        case 243:
          seed = 68;
          break;
        case 244:
          seed = 46;
          break;
        case 245:
          seed = 132;
          break;
        case 246:
          seed = 164;
          break;
        case 247:
          seed = 97;
          break;
        case 248:
          seed = 189;
          break;
        case 249:
          seed = 96;
          break;
        case 250:
          seed = 227;
          break;
        case 251:
          seed = 171;
          break;
        case 252:
          seed = 195;
          break;
        case 253:
          seed = 113;
          break;
        case 254:
          seed = 59;
          break;
        default:
          seed = 196;
          break;
      }
      int base = seed;
      int mixed;
      // Even positions start from the low byte of mask ^ key minus the seed, wrapped into 0..255.
      // For example, a low byte of 5 with seed 10 gives 5 - 10 + 256 = 251.
      int evenKey = ((mixed = mask ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Odd positions use bits 8 to 15 of the same mixed value, wrapped the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Decodes in place, alternating between the two running keys by index parity.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char original = chars[position];
        if (parity == 0) {
          chars[position] = (char) (original ^ evenKey);
          // The key rotates right by 3 within 8 bits and mixes in the decoded character, so each
          // output depends on all earlier ones of the same parity. For example, key 0x10 rotates
          // to 0x02 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interning lets repeated lookups share one String instance.
      c[slot] = new String(chars).intern();
    }
    return c[slot];
  }

  /**
   * Throws any Throwable as if unchecked: T is inferred as RuntimeException at the call sites, so
   * checked exceptions need no throws clause. The RuntimeException return type lets callers write
   * throw rethrow$(e), so the compiler treats the path as ended, though the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
