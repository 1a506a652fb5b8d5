/*
 * Sets up link and status properties on a tU subclass, then fills them from an asynchronous load.
 * The constructor gets a t5 from the supplied factory and then invokes a member on this. J(long)
 * stores three o link entries and their flags. A() picks a list, refreshes a view and a status
 * value, starts a load under a lock, and attaches a callback that writes either a converted result
 * or an error-derived message. Almost every step calls a Method or reads a value fetched from s by
 * a numeric id plus a key. Each InvocationTargetException is unwrapped to its cause, and every
 * throwable leaves through rethrow.
 */
package com.intellij.ide.t.t.t;

import com.intellij.icons.AllIcons;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Final and package-private; all three instance fields are assigned inside the constructor's try
 * block before the second reflective call runs, and A() overrides a member inherited from tU or m.
 */
final class tR extends tU implements m {
  /**
   * Executor received by the constructor, stored unchanged before either reflective call runs.
   */
  @NotNull
  private final Executor o;
  /**
   * Result of invoking the resolved method on sessionFactory with createKey, consentSettings,
   * actionSource and actionContext; the returned Object is cast to t5, so any other return type
   * raises ClassCastException, which then leaves through rethrow.
   */
  @NotNull
  private final com.intellij.ide.t.t.t5 L;
  /**
   * Consumer handed in as onResult, stored after L and before the member invoked on this.
   */
  @NotNull
  private final Consumer<Boolean> d;
  /**
   * Encoded entries filled by the static initializer, 16 slots; a(int, int, int) reads a slot only
   * while the matching slot of c is still null.
   */
  private static final String[] a;
  /**
   * Cache of decoded strings with the same 16 slots as a, created empty at the end of the static
   * initializer; a filled slot is returned directly on every later lookup.
   */
  private static final String[] c;

  // Unpacks the encoded string table; entries are decoded lazily by a(int, int, int).
  static {
    // Holds at most 16 entries; count advances once per chunk across both packed sources, so a
    // seventeenth chunk would overflow the array.
    String[] table = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The char is used as a number: '2' is 50, the length of the first chunk; every later length
    // is read from the packed text itself.
    char chunkLength = '2';
    // Starts at -1 because the offset++ at the top of each outer pass steps over the length
    // character that precedes each chunk.
    int offset = -1;
    outer: while (true) {
      // Seed for the first source, mixed with a per-position salt: position 9 gives 9 % 7 = 2,
      // salt 90, and mask 98 ^ 90 = 56.
      int seed = 98;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 marks the first source and sends a finished chunk to the default branch; 0 marks the
      // second source and sends it to case 0.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int pending;
        // A chunk of at most one char goes straight to decoding; a longer chunk first passes the
        // completion check with pending set.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int savedLimit = limit;
            char[] savedBuffer = buffer;
            int savedSeed = seedCopy;
            limit = savedLimit;
            // Completion: every char below limit has been XORed, so the buffer becomes an interned
            // string and is stored in the table.
            if (savedLimit <= position) {
              String decoded = new String(buffer).intern();
              int limitCopy = limit;
              switch (currentStage) {
                // Second source: store the entry, then read the next length char; when the text
                // runs out, publish the table as a, create the empty cache c and leave the
                // initializer.
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = table;
                  c = new String[16];
                  break outer;
                // First source: store the entry and continue with the next chunk under seed 98;
                // once it is exhausted, switch to the second packed text with chunk length 25 and
                // the offset reset to -1.
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0019';
                  offset = -1;
                  break;
              }
              // Reached from both branches when the second source is in use: seed 43 applies from
              // here on, e.g. position 0 gives salt 70 and mask 43 ^ 70 = 109.
              seed = 43;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              // Leaves the decode loop so the enclosing loop reloads chars, limit and position for
              // the new chunk and the new stage.
              break;
            }
            // Not finished yet: clearing pending makes the next pass decode the char at position.
            pending = 0;
            continue;
          }
          int mixSeedSource = seedCopy;
          char[] target = buffer;
          int cursor = position;
          while (true) {
            char[] current = target;
            int index = cursor;
            int mixSeed = mixSeedSource;
            char original = target[cursor];
            int salt;
            // The salt cycles through seven values by position, so chars 0 and 7 share salt 70,
            // chars 1 and 8 share 89, and so on.
            switch (position % 7) {
              case 0:
                salt = 70;
                break;
              case 1:
                salt = 89;
                break;
              case 2:
                salt = 90;
                break;
              case 3:
                salt = 113;
                break;
              case 4:
                salt = 68;
                break;
              case 5:
                salt = 71;
                break;
              default:
                salt = 105;
                break;
            }
            // Each char is XORed once with seed ^ salt; applying the same mask a second time would
            // restore the original char.
            current[index] = (char) (original ^ (mixSeed ^ salt));
            position++;
            // A nonzero seed, as both 98 and 43 are, returns control to the completion check after
            // every single char.
            if (seedCopy != 0) {
              pending = 1;
              break;
            }
            mixSeedSource = seedCopy;
            target = buffer;
            cursor = seedCopy;
          }
        }
      }
    }
  }

  /**
   * Takes the session, context, source, consent settings, key, executor, factory, result consumer
   * and feature; the key is XORed with fixed constants to give the value for tU and the keys
   * packed into the two reflective calls.
   */
  tR(@NotNull com.intellij.ide.t.H clientSession, @NotNull com.intellij.ide.t.G actionContext,
      @NotNull com.intellij.ide.t.t.tG actionSource, @NotNull com.intellij.ide.t.b.g consentSettings,
      @NotNull long key, @NotNull Executor executor, @NotNull com.intellij.ide.t.t.c sessionFactory,
      @NotNull Consumer<Boolean> onResult, @NotNull com.intellij.ide.dialogs.V actionFeature) {
    // tU receives key XOR a constant rather than key itself, so one key yields distinct values for
    // super, createKey and initKey.
    super(clientSession, actionContext, key ^ 0x14c7512803dbL, actionSource, consentSettings, actionFeature);
    long createKey = key ^ 0x9b37487d962L;
    long initKey = key ^ 0x1937efcc177bL;
    // Members are resolved reflectively through s.
    try {
      o = executor;
      // Arguments for the factory call are packed in this order; if the resolved Method does not
      // accept this arrangement, invoke throws IllegalArgumentException.
      Object[] createArgs = com.jetbrains.codeWithMe.model.s.a(createKey, consentSettings, actionSource, actionContext);
      Method createMethod = com.jetbrains.codeWithMe.model.s.d(3935746368551675642L, key);
      com.intellij.ide.t.t.t5 created;
      try {
        created = (com.intellij.ide.t.t.t5) createMethod.invoke(sessionFactory, createArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping lets callers see the factory's own exception instead of the reflection
        // wrapper.
        throw e.getTargetException();
      }
      L = created;
      this.d = onResult;
      // Runs only after o, L and d are assigned, so the member invoked on this finds all three
      // final fields set.
      Object[] initArgs = com.jetbrains.codeWithMe.model.s.a(initKey);
      Method initMethod = com.jetbrains.codeWithMe.model.s.d(3964879592993622962L, key);
      try {
        initMethod.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow never returns; the throw only satisfies the compiler, and checked exceptions from
      // either call leave the constructor undeclared.
      throw rethrow(thrown);
    }
  }

  /**
   * Stores three o link entries and their flags. When the check yields false, the method returns
   * before the third entry is written, so the third property keeps the null stored earlier.
   */
  private void J(long key) {
    try {
      long bundleKey = key ^ 0x382fc7b318fL;
      long linkKey = key ^ 0x478830ff681cL;
      // Splits linkKey into halves for o: a linkKey of 0x0000000100000002 gives linkHigh 1 and
      // linkLow 2, and the shift left then unsigned shift right keeps only the lower 32 bits.
      int linkHigh = (int) (linkKey >>> 32);
      int linkLow = (int) (linkKey << 32 >>> 32);
      long propertyKey = key ^ 0x4d5b3b914aa8L;
      long listKey = key ^ 0x7f102a07162cL;
      long checkKey = key ^ 0x1104b81be2b4L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkLow = (int) (checkKey << 32 >>> 32);
      // Static value read with get(null) and passed as the first argument to the storing call
      // below.
      Object firstProperty = com.jetbrains.codeWithMe.model.s.c(2337487509191409965L, key).get(null);
      // Title arguments: bundleKey, one decoded table entry and an empty varargs array, handed to
      // a static call whose result is cast to String.
      Object[] firstTitleArgs = com.jetbrains.codeWithMe.model.s.a(bundleKey,
          a(-1458415890 - -31762, -1458415890 - -19746, (int) key), new Object[0]);
      Method firstMessageMethod = com.jetbrains.codeWithMe.model.s.d(2518383998155352686L, key);
      String firstTitle;
      try {
        firstTitle = (String) firstMessageMethod.invoke(null, firstTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // First entry: an o built from the key halves, the fetched title, the external-link arrow
      // icon and a second decoded entry, stored through a member of this together with
      // propertyKey.
      Object[] firstLinkArgs = com.jetbrains.codeWithMe.model.s.a(firstProperty,
          new o(linkHigh, linkLow, firstTitle, AllIcons.Ide.External_link_arrow,
          a(-1458415890 - -31763, 1458415890 - 17488, (int) key)), propertyKey);
      Method firstLinkMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
      try {
        firstLinkMethod.invoke(this, firstLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flags is read once here; later, together with the sign of key, it decides whether the
      // check call runs.
      String[] flags = l.t();
      // Same member id as the link call, now storing false under a second static value.
      Object[] firstFlagArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(2337531551843974972L,
          key).get(null), Boolean.valueOf(false), propertyKey);
      Method firstFlagMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
      try {
        firstFlagMethod.invoke(this, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String[] flagsCopy = flags;
      // Instance value read with get(this). It feeds four chained reflective calls: one on it with
      // listKey, a static one on that result, one taking the k::t function, and one taking an
      // empty string. The last result becomes firstText.
      Object firstHolder = com.jetbrains.codeWithMe.model.s.c(2443108968141819684L, key).get(this);
      Object[] firstListArgs = com.jetbrains.codeWithMe.model.s.a(listKey);
      Method firstListMethod = com.jetbrains.codeWithMe.model.s.d(2337629859729056800L, key);
      Object firstItems;
      try {
        firstItems = firstListMethod.invoke(firstHolder, firstListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstWrapArgs = com.jetbrains.codeWithMe.model.s.a(firstItems);
      Method firstWrapMethod = com.jetbrains.codeWithMe.model.s.d(2431982813042572281L, key);
      Object firstWrapped;
      try {
        firstWrapped = firstWrapMethod.invoke(null, firstWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstMapArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.t.k, String>) com.intellij.ide.t.t.k::t);
      Method firstMapMethod = com.jetbrains.codeWithMe.model.s.d(2432083248253925483L, key);
      Object firstMapped;
      try {
        firstMapped = firstMapMethod.invoke(firstWrapped, firstMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstJoinArgs = com.jetbrains.codeWithMe.model.s.a("");
      Method firstJoinMethod = com.jetbrains.codeWithMe.model.s.d(2343227666597975433L, key);
      Object firstJoined;
      try {
        firstJoined = firstJoinMethod.invoke(firstMapped, firstJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String firstText = (String) firstJoined;
      // Left by break either to skip straight to the third entry or after the second flag is
      // raised; an IllegalArgumentException inside is rethrown unchanged through c.
      secondLink: {
        IllegalArgumentException failure;
        try {
          Object secondProperty = com.jetbrains.codeWithMe.model.s.c(2341595822400050752L, key).get(null);
          Object[] secondTitleArgs = com.jetbrains.codeWithMe.model.s.a(bundleKey,
              a(-1458415890 - -31764, 1458415890 - 25151, (int) key), new Object[0]);
          Method secondMessageMethod = com.jetbrains.codeWithMe.model.s.d(2518383998155352686L, key);
          String secondTitle;
          try {
            secondTitle = (String) secondMessageMethod.invoke(null, secondTitleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second entry carries firstText, built with k::t, where the first entry carried a
          // decoded constant.
          Object[] secondLinkArgs = com.jetbrains.codeWithMe.model.s.a(secondProperty,
              new o(linkHigh, linkLow, secondTitle, AllIcons.Ide.External_link_arrow, firstText), propertyKey);
          Method secondLinkMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
          try {
            secondLinkMethod.invoke(this, secondLinkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondFlagArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(2341700773022324406L,
              key).get(null), Boolean.valueOf(false), propertyKey);
          Method secondFlagMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
          try {
            secondFlagMethod.invoke(this, secondFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Clears the third property before the check, so an early return leaves it null.
          Object[] clearThirdArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(2341748714183237179L,
              key).get(null), null, propertyKey);
          Method clearThirdMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
          try {
            clearThirdMethod.invoke(this, clearThirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object check = flagsCopy;
          InvocationTargetException invocationFailure;
          // With a positive key, a null flags skips both the check and the flag update and goes on
          // to the third entry; otherwise a static call taking checkHigh and checkLow supplies the
          // value cast to Boolean below.
          if (key > 0L) {
            if (check == null) {
              break secondLink;
            }
            Object[] checkArgs = com.jetbrains.codeWithMe.model.s.a(checkHigh, checkLow);
            Method checkMethod = com.jetbrains.codeWithMe.model.s.d(2440506946117005277L, key);
            try {
              check = checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              invocationFailure = e;
              throw invocationFailure.getTargetException();
            }
          }
          boolean enabled;
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            enabled = (Boolean) check;
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
          // A false check ends J here, so the second flag stays false and the third entry is never
          // written.
          if (!enabled) {
            return;
          }
        } catch (IllegalArgumentException e) {
          try {
            // c returns its argument, so both throws propagate the same exception object.
            throw c(e);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw c(failure);
          }
        }
        try {
          // Check passed: store true under the second flag value, then break to continue with the
          // third entry.
          Object[] showSecondArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(2341700773022324406L,
              key).get(null), Boolean.valueOf(true), propertyKey);
          Method showSecondMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
          try {
            showSecondMethod.invoke(this, showSecondArgs);
            break secondLink;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw c(failure);
      }
      // The third entry repeats the first list chain with k::n in place of k::t; that result, the
      // third title and the arrow icon go into the o stored last.
      Object thirdProperty = com.jetbrains.codeWithMe.model.s.c(2341748714183237179L, key).get(null);
      Object[] thirdTitleArgs = com.jetbrains.codeWithMe.model.s.a(bundleKey,
          a(-1458415890 - -31765, -1458415890 - -23781, (int) key), new Object[0]);
      Method thirdMessageMethod = com.jetbrains.codeWithMe.model.s.d(2518383998155352686L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) thirdMessageMethod.invoke(null, thirdTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      Object thirdHolder = com.jetbrains.codeWithMe.model.s.c(2443108968141819684L, key).get(this);
      Object[] thirdListArgs = com.jetbrains.codeWithMe.model.s.a(listKey);
      Method thirdListMethod = com.jetbrains.codeWithMe.model.s.d(2337629859729056800L, key);
      Object thirdItems;
      try {
        thirdItems = thirdListMethod.invoke(thirdHolder, thirdListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdWrapArgs = com.jetbrains.codeWithMe.model.s.a(thirdItems);
      Method thirdWrapMethod = com.jetbrains.codeWithMe.model.s.d(2431982813042572281L, key);
      Object thirdWrapped;
      try {
        thirdWrapped = thirdWrapMethod.invoke(null, thirdWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdMapArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.t.k, String>) com.intellij.ide.t.t.k::n);
      Method thirdMapMethod = com.jetbrains.codeWithMe.model.s.d(2432083248253925483L, key);
      Object thirdMapped;
      try {
        thirdMapped = thirdMapMethod.invoke(thirdWrapped, thirdMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdJoinArgs = com.jetbrains.codeWithMe.model.s.a("");
      Method thirdJoinMethod = com.jetbrains.codeWithMe.model.s.d(2343227666597975433L, key);
      Object thirdJoined;
      try {
        thirdJoined = thirdJoinMethod.invoke(thirdMapped, thirdJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdLinkArgs = com.jetbrains.codeWithMe.model.s.a(thirdProperty,
          new o(linkHigh, linkLow, thirdTitle, icon, (String) thirdJoined), propertyKey);
      Method thirdLinkMethod = com.jetbrains.codeWithMe.model.s.d(2425005364897615459L, key);
      try {
        // Storing the third entry is the final step; returning here skips the catch that would
        // otherwise unwrap a failure.
        thirdLinkMethod.invoke(this, thirdLinkArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Picks a list, updates a view and a status value, then starts a load with that list while
   * holding a lock. It also registers a callback that writes the outcome into properties.
   */
  @Override
  public void A() {
    try {
      // Fixed key used for every id-based lookup in this method; the derived keys XOR it with
      // constants.
      long key = 17475145344971L;
      long flagKey = key ^ 0x22cc503b87eaL;
      long propertyKey = key ^ 0x5bc4d2a8cef4L;
      long loadKey = key ^ 0x9e0c8870841L;
      List list;
      resolved: {
        try {
          Object[] flagArgs = com.jetbrains.codeWithMe.model.s.a(flagKey,
              com.jetbrains.codeWithMe.model.s.c(-6616770746480526496L, key).get(null));
          Method flagMethod = com.jetbrains.codeWithMe.model.s.d(-6520059617958908699L, key);
          Object flag;
          try {
            flag = flagMethod.invoke(this, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true flag yields a list from a static call with one decoded entry; otherwise a
          // static call with the arguments from s.d() supplies the list.
          if ((Boolean) flag) {
            Object[] singleArgs = com.jetbrains.codeWithMe.model.s.a(a(1076608980 - 26748, 1076608980 - 23545,
                (int) key));
            Method singleMethod = com.jetbrains.codeWithMe.model.s.d(-6517069518832368622L, key);
            try {
              list = (List) singleMethod.invoke(null, singleArgs);
              break resolved;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          // c returns its argument, so an IllegalArgumentException from the flag query or list
          // call propagates unchanged.
          throw c(e);
        }
        Object[] emptyListArgs = com.jetbrains.codeWithMe.model.s.d();
        Method emptyListMethod = com.jetbrains.codeWithMe.model.s.d(-6455799642237080558L, key);
        try {
          list = (List) emptyListMethod.invoke(null, emptyListArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List items = list;
      // Instance value read from this; the resolved call on it receives the Boolean from a second
      // query of the same flag member.
      Object view = com.jetbrains.codeWithMe.model.s.c(-6619189734021238889L, key).get(this);
      Object[] secondFlagArgs = com.jetbrains.codeWithMe.model.s.a(flagKey,
          com.jetbrains.codeWithMe.model.s.c(-6619320661523737878L, key).get(null));
      Method secondFlagMethod = com.jetbrains.codeWithMe.model.s.d(-6520059617958908699L, key);
      Object secondFlag;
      try {
        secondFlag = secondFlagMethod.invoke(this, secondFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] visibleArgs = com.jetbrains.codeWithMe.model.s.a((Boolean) secondFlag);
      Method visibleMethod = com.jetbrains.codeWithMe.model.s.d(-6431415255900711548L, key);
      try {
        visibleMethod.invoke(view, visibleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Status step: a value produced by a static call with no packed arguments is stored under a
      // static property on this, keyed with propertyKey, before the load starts.
      Object statusProperty = com.jetbrains.codeWithMe.model.s.c(-6510926387271954595L, key).get(null);
      Object[] statusValueArgs = com.jetbrains.codeWithMe.model.s.d();
      Method statusValueMethod = com.jetbrains.codeWithMe.model.s.d(-6506721391561005539L, key);
      Object statusValue;
      try {
        statusValue = statusValueMethod.invoke(null, statusValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setStatusArgs = com.jetbrains.codeWithMe.model.s.a(statusProperty, statusValue, propertyKey);
      Method setStatusMethod = com.jetbrains.codeWithMe.model.s.d(-6486503873529116097L, key);
      try {
        setStatusMethod.invoke(this, setStatusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Locks on the tG read from this, so starting the load and attaching the callback happen
      // while that monitor is held.
      synchronized ((com.intellij.ide.t.t.tG) com.jetbrains.codeWithMe.model.s.c(-6504398294669358216L, key)
          .get(this)) {
        Object loader = com.jetbrains.codeWithMe.model.s.c(-6619661082213447029L, key).get(this);
        Object[] loadArgs = com.jetbrains.codeWithMe.model.s.a(items, loadKey);
        Method loadMethod = com.jetbrains.codeWithMe.model.s.d(-6619601666083407337L, key);
        Object pending;
        try {
          // Starts the load with the chosen items and loadKey; the returned pending object is the
          // one the callback is attached to.
          pending = loadMethod.invoke(loader, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Receives a result and an error. With a non-null flags and no error, it stores the
        // converted result. A null flags leads straight to the message step. An error first sets
        // the result property to the converted null and then reaches the message step.
        Object[] callbackArgs = com.jetbrains.codeWithMe.model.s.a((BiConsumer<com.intellij.t.n.n, Throwable>) (result, error) -> {
          try {
            long callbackKey = 133049247316880L;
            // Each derived key is split into high and low ints the same way as in J.
            long resetKey = callbackKey ^ 0x11dc86a86da1L;
            int resetHigh = (int) (resetKey >>> 32);
            int resetLow = (int) (resetKey << 32 >>> 32);
            long stateKey = callbackKey ^ 0x1a7ce0e25f73L;
            int stateHigh = (int) (stateKey >>> 32);
            int stateLow = (int) (stateKey << 32 >>> 32);
            long resultKey = callbackKey ^ 0x2d219c63d2afL;
            long clearKey = callbackKey ^ 0x56f46eab4a5bL;
            int clearHigh = (int) (clearKey >>> 32);
            int clearLow = (int) (clearKey << 32 >>> 32);
            long errorKey = callbackKey ^ 0x4edabc6b145L;
            String[] flags = l.t();
            withMessage: {
              IllegalArgumentException failure;
              withoutResult: {
                IllegalArgumentException pendingFailure;
                failed: {
                  try {
                    // break withMessage jumps past the whole block to the message step; break
                    // withoutResult jumps to the step that stores the converted null.
                    if (flags == null) {
                      break withMessage;
                    }
                    if (error != null) {
                      break withoutResult;
                    }
                  } catch (IllegalArgumentException e) {
                    try {
                      // c returns its argument; the inner catch parks it in pendingFailure and
                      // break failed leads to its rethrow.
                      throw c(e);
                    } catch (IllegalArgumentException inner) {
                      pendingFailure = inner;
                      break failed;
                    }
                  }
                  try {
                    try {
                      // Success path, in order: a static call with the reset halves, a call on
                      // this with the state halves, storing the conversion of result, a call
                      // passing null with another static value, and storing true under a third.
                      Object[] resetArgs = com.jetbrains.codeWithMe.model.s.a(resetHigh, resetLow);
                      Method resetMethod = com.jetbrains.codeWithMe.model.s.d(-5153919027111667210L,
                          callbackKey);
                      try {
                        resetMethod.invoke(null, resetArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] stateArgs = com.jetbrains.codeWithMe.model.s.a(stateHigh,
                          com.jetbrains.codeWithMe.model.s.c(-5049541538620343031L, callbackKey)
                          .get(null), stateLow);
                      Method stateMethod = com.jetbrains.codeWithMe.model.s.d(-5050213048587843816L,
                          callbackKey);
                      try {
                        stateMethod.invoke(this, stateArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object resultProperty = com.jetbrains.codeWithMe.model.s.c(-5044035880957046010L, callbackKey)
                          .get(null);
                      Object[] convertArgs = com.jetbrains.codeWithMe.model.s.a(result);
                      Method convertMethod = com.jetbrains.codeWithMe.model.s.d(-5052840040641481912L,
                          callbackKey);
                      Object converted;
                      try {
                        converted = convertMethod.invoke(null, convertArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] setResultArgs = com.jetbrains.codeWithMe.model.s.a(resultProperty, converted, resultKey);
                      Method setResultMethod = com.jetbrains.codeWithMe.model.s.d(-5070989420038908316L,
                          callbackKey);
                      try {
                        setResultMethod.invoke(this, setResultArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // Uses the same static value that the message step later reads as
                      // messageProperty, here passed together with null.
                      Object[] clearArgs = com.jetbrains.codeWithMe.model.s.a(clearHigh,
                          com.jetbrains.codeWithMe.model.s.c(-5051172563541812457L, callbackKey)
                          .get(null), null, clearLow);
                      Method clearMethod = com.jetbrains.codeWithMe.model.s.d(-5050045447720823691L,
                          callbackKey);
                      try {
                        clearMethod.invoke(this, clearArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] enableArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(-5048763926905032114L,
                          callbackKey).get(null), Boolean.valueOf(true), resultKey);
                      Method enableMethod = com.jetbrains.codeWithMe.model.s.d(-5070989420038908316L,
                          callbackKey);
                      try {
                        enableMethod.invoke(this, enableArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (flags == null) {
                        break withoutResult;
                      }
                      // Success ends here without running the message step.
                      return;
                    } catch (IllegalArgumentException e) {
                      // An IllegalArgumentException from the success path is kept and rethrown
                      // unchanged once control leaves the failed block.
                      pendingFailure = e;
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    throw c(failure);
                  }
                }
                try {
                  // Reached by break failed or after the catch above; c returns its argument, so
                  // the original exception propagates.
                  throw c(pendingFailure);
                } catch (IllegalArgumentException e) {
                  failure = e;
                  throw c(failure);
                }
              }
              try {
                // Error path: the result property is set to whatever the conversion call returns
                // for null, then control breaks to the message step.
                Object emptyProperty = com.jetbrains.codeWithMe.model.s.c(-5044035880957046010L, callbackKey).get(null);
                Object[] emptyArgs = com.jetbrains.codeWithMe.model.s.a(null);
                Method emptyConvertMethod = com.jetbrains.codeWithMe.model.s.d(-5052840040641481912L, callbackKey);
                Object emptyValue;
                try {
                  emptyValue = emptyConvertMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setEmptyArgs = com.jetbrains.codeWithMe.model.s.a(emptyProperty, emptyValue, resultKey);
                Method setEmptyMethod = com.jetbrains.codeWithMe.model.s.d(-5070989420038908316L, callbackKey);
                try {
                  setEmptyMethod.invoke(this, setEmptyArgs);
                  break withMessage;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw c(failure);
            }
            // Message step: a static call taking errorKey and error builds the value stored under
            // the message property; error may be null here when flags was null.
            Object messageProperty = com.jetbrains.codeWithMe.model.s.c(-5051172563541812457L, callbackKey).get(null);
            Object[] messageArgs = com.jetbrains.codeWithMe.model.s.a(errorKey, error);
            Method messageMethod = com.jetbrains.codeWithMe.model.s.d(-5050012577202901512L, callbackKey);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] setMessageArgs = com.jetbrains.codeWithMe.model.s.a(messageProperty, message, resultKey);
            Method setMessageMethod = com.jetbrains.codeWithMe.model.s.d(-5070989420038908316L, callbackKey);
            try {
              setMessageMethod.invoke(this, setMessageArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // Any throwable raised in the callback leaves through rethrow on whichever thread
            // invokes it.
            throw rethrow(thrown);
          }
        }, com.jetbrains.codeWithMe.model.s.c(-6619544359951185723L, key).get(this));
        Method callbackMethod = com.jetbrains.codeWithMe.model.s.d(-6506633911428658772L, key);
        try {
          // Attaches the callback to the pending object while the lock is still held.
          callbackMethod.invoke(pending, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged; every throw c(e) here rethrows the same
   * IllegalArgumentException object.
   */
  private static IllegalArgumentException c(IllegalArgumentException e) {
    return e;
  }

  // Decodes and caches the string table entry selected by id and key.
  private static String a(int id, int salt, int key) {
    // Derives the slot from id, key and a fixed mask, keeping the low 16 bits; only results from 0
    // to 15 reach an entry, since a and c hold 16 slots.
    int slot = (id ^ key ^ 0xfffff097) & 0xffff;
    // Decoding runs only while the slot is empty; afterwards the cached string is returned as is.
    if (c[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      // The first char's low byte picks a base value from a fixed 256-case table, and that base
      // offsets both running keys.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 127;
          break;
        case 1:
          shift = 146;
          break;
        case 2:
          shift = 95;
          break;
        case 3:
          shift = 228;
          break;
        case 4:
          shift = 190;
          break;
        case 5:
          shift = 35;
          break;
        case 6:
          shift = 186;
          break;
        case 7:
          shift = 120;
          break;
        case 8:
          shift = 84;
          break;
        case 9:
          shift = 10;
          break;
        case 10:
          shift = 205;
          break;
        case 11:
          shift = 75;
          break;
        case 12:
          shift = 177;
          break;
        case 13:
          shift = 215;
          break;
        case 14:
          shift = 132;
          break;
        case 15:
          shift = 20;
          break;
        case 16:
          shift = 245;
          break;
        case 17:
          shift = 70;
          break;
        case 18:
          shift = 223;
          break;
        case 19:
          shift = 197;
          break;
        case 20:
          shift = 195;
          break;
        case 21:
          shift = 48;
          break;
        case 22:
          shift = 170;
          break;
        case 23:
          shift = 36;
          break;
        case 24:
          shift = 167;
          break;
        case 25:
          shift = 5;
          break;
        case 26:
          shift = 193;
          break;
        case 27:
          shift = 29;
          break;
        case 28:
          shift = 61;
          break;
        case 29:
          shift = 80;
          break;
        case 30:
          shift = 207;
          break;
        case 31:
          shift = 44;
          break;
        case 32:
          shift = 233;
          break;
        case 33:
          shift = 242;
          break;
        case 34:
          shift = 25;
          break;
        case 35:
          shift = 52;
          break;
        case 36:
          shift = 161;
          break;
        case 37:
          shift = 66;
          break;
        case 38:
          shift = 135;
          break;
        case 39:
          shift = 67;
          break;
        case 40:
          shift = 174;
          break;
        case 41:
          shift = 40;
          break;
        case 42:
          shift = 212;
          break;
        case 43:
          shift = 4;
          break;
        case 44:
          shift = 175;
          break;
        case 45:
          shift = 106;
          break;
        case 46:
          shift = 210;
          break;
        case 47:
          shift = 234;
          break;
        case 48:
          shift = 191;
          break;
        case 49:
          shift = 162;
          break;
        case 50:
          shift = 236;
          break;
        case 51:
          shift = 216;
          break;
        case 52:
          shift = 139;
          break;
        case 53:
          shift = 46;
          break;
        case 54:
          shift = 27;
          break;
        case 55:
          shift = 112;
          break;
        case 56:
          shift = 145;
          break;
        case 57:
          shift = 15;
          break;
        case 58:
          shift = 87;
          break;
        case 59:
          shift = 21;
          break;
        case 60:
          shift = 176;
          break;
        case 61:
          shift = 28;
          break;
        case 62:
          shift = 63;
          break;
        case 63:
          shift = 89;
          break;
        case 64:
          shift = 160;
          break;
        case 65:
          shift = 200;
          break;
        case 66:
          shift = 116;
          break;
        case 67:
          shift = 104;
          break;
        case 68:
          shift = 69;
          break;
        case 69:
          shift = 8;
          break;
        case 70:
          shift = 56;
          break;
        case 71:
          shift = 173;
          break;
        case 72:
          shift = 102;
          break;
        case 73:
          shift = 184;
          break;
        case 74:
          shift = 131;
          break;
        case 75:
          shift = 78;
          break;
        case 76:
          shift = 165;
          break;
        case 77:
          shift = 93;
          break;
        case 78:
          shift = 108;
          break;
        case 79:
          shift = 53;
          break;
        case 80:
          shift = 115;
          break;
        case 81:
          shift = 16;
          break;
        case 82:
          shift = 178;
          break;
        case 83:
          shift = 134;
          break;
        case 84:
          shift = 90;
          break;
        case 85:
          shift = 180;
          break;
        case 86:
          shift = 225;
          break;
        case 87:
          shift = 118;
          break;
        case 88:
          shift = 31;
          break;
        case 89:
          shift = 32;
          break;
        case 90:
          shift = 24;
          break;
        case 91:
          shift = 98;
          break;
        case 92:
          shift = 9;
          break;
        case 93:
          shift = 107;
          break;
        case 94:
          shift = 232;
          break;
        case 95:
          shift = 119;
          break;
        case 96:
          shift = 64;
          break;
        case 97:
          shift = 126;
          break;
        case 98:
          shift = 144;
          break;
        case 99:
          shift = 179;
          break;
        case 100:
          shift = 111;
          break;
        case 101:
          shift = 55;
          break;
        case 102:
          shift = 206;
          break;
        case 103:
          shift = 43;
          break;
        case 104:
          shift = 230;
          break;
        case 105:
          shift = 182;
          break;
        case 106:
          shift = 101;
          break;
        case 107:
          shift = 41;
          break;
        case 108:
          shift = 192;
          break;
        case 109:
          shift = 185;
          break;
        case 110:
          shift = 47;
          break;
        case 111:
          shift = 68;
          break;
        case 112:
          shift = 81;
          break;
        case 113:
          shift = 72;
          break;
        case 114:
          shift = 250;
          break;
        case 115:
          shift = 79;
          break;
        case 116:
          shift = 208;
          break;
        case 117:
          shift = 149;
          break;
        case 118:
          shift = 122;
          break;
        case 119:
          shift = 54;
          break;
        case 120:
          shift = 156;
          break;
        case 121:
          shift = 62;
          break;
        case 122:
          shift = 154;
          break;
        case 123:
          shift = 239;
          break;
        case 124:
          shift = 254;
          break;
        case 125:
          shift = 183;
          break;
        case 126:
          shift = 150;
          break;
        case 127:
          shift = 49;
          break;
        case 128:
          shift = 13;
          break;
        case 129:
          shift = 136;
          break;
        case 130:
          shift = 243;
          break;
        case 131:
          shift = 188;
          break;
        case 132:
          shift = 19;
          break;
        case 133:
          shift = 58;
          break;
        case 134:
          shift = 60;
          break;
        case 135:
          shift = 198;
          break;
        case 136:
          shift = 141;
          break;
        case 137:
          shift = 229;
          break;
        case 138:
          shift = 130;
          break;
        case 139:
          shift = 123;
          break;
        case 140:
          shift = 97;
          break;
        case 141:
          shift = 143;
          break;
        case 142:
          shift = 218;
          break;
        case 143:
          shift = 129;
          break;
        case 144:
          shift = 2;
          break;
        case 145:
          shift = 248;
          break;
        case 146:
          shift = 157;
          break;
        case 147:
          shift = 209;
          break;
        case 148:
          shift = 42;
          break;
        case 149:
          shift = 114;
          break;
        case 150:
          shift = 105;
          break;
        case 151:
          shift = 252;
          break;
        case 152:
          shift = 246;
          break;
        case 153:
          shift = 158;
          break;
        case 154:
          shift = 204;
          break;
        case 155:
          shift = 65;
          break;
        case 156:
          shift = 255;
          break;
        case 157:
          shift = 1;
          break;
        case 158:
          shift = 0;
          break;
        case 159:
          shift = 74;
          break;
        case 160:
          shift = 171;
          break;
        case 161:
          shift = 247;
          break;
        case 162:
          shift = 59;
          break;
        case 163:
          shift = 128;
          break;
        case 164:
          shift = 71;
          break;
        case 165:
          shift = 110;
          break;
        case 166:
          shift = 109;
          break;
        case 167:
          shift = 226;
          break;
        case 168:
          shift = 121;
          break;
        case 169:
          shift = 23;
          break;
        case 170:
          shift = 237;
          break;
        case 171:
          shift = 221;
          break;
        case 172:
          shift = 6;
          break;
        case 173:
          shift = 140;
          break;
        case 174:
          shift = 187;
          break;
        case 175:
          shift = 151;
          break;
        case 176:
          shift = 37;
          break;
        case 177:
          shift = 137;
          break;
        case 178:
          shift = 244;
          break;
        case 179:
          shift = 249;
          break;
        case 180:
          shift = 51;
          break;
        case 181:
          shift = 196;
          break;
        case 182:
          shift = 86;
          break;
        case 183:
          shift = 253;
          break;
        case 184:
          shift = 96;
          break;
        case 185:
          shift = 125;
          break;
        case 186:
          shift = 88;
          break;
        case 187:
          shift = 34;
          break;
        case 188:
          shift = 39;
          break;
        case 189:
          shift = 73;
          break;
        case 190:
          shift = 142;
          break;
        case 191:
          shift = 117;
          break;
        case 192:
          shift = 201;
          break;
        case 193:
          shift = 113;
          break;
        case 194:
          shift = 22;
          break;
        case 195:
          shift = 30;
          break;
        case 196:
          shift = 251;
          break;
        case 197:
          shift = 238;
          break;
        case 198:
          shift = 164;
          break;
        case 199:
          shift = 240;
          break;
        case 200:
          shift = 224;
          break;
        case 201:
          shift = 241;
          break;
        case 202:
          shift = 14;
          break;
        case 203:
          shift = 33;
          break;
        case 204:
          shift = 155;
          break;
        case 205:
          shift = 99;
          break;
        case 206:
          shift = 82;
          break;
        case 207:
          shift = 50;
          break;
        case 208:
          shift = 77;
          break;
        case 209:
          shift = 153;
          break;
        case 210:
          shift = 231;
          break;
        case 211:
          shift = 3;
          break;
        case 212:
          shift = 214;
          break;
        case 213:
          shift = 83;
          break;
        case 214:
          shift = 147;
          break;
        case 215:
          shift = 133;
          break;
        case 216:
          shift = 94;
          break;
        case 217:
          shift = 57;
          break;
        case 218:
          shift = 92;
          break;
        case 219:
          shift = 217;
          break;
        case 220:
          shift = 220;
          break;
        case 221:
          shift = 76;
          break;
        case 222:
          shift = 26;
          break;
        case 223:
          shift = 219;
          break;
        case 224:
          shift = 18;
          break;
        case 225:
          shift = 222;
          break;
        case 226:
          shift = 152;
          break;
        case 227:
          shift = 148;
          break;
        case 228:
          shift = 211;
          break;
        case 229:
          shift = 172;
          break;
        case 230:
          shift = 202;
          break;
        case 231:
          shift = 181;
          break;
        case 232:
          shift = 159;
          break;
        case 233:
          shift = 12;
          break;
        case 234:
          shift = 38;
          break;
        case 235:
          shift = 45;
          break;
        case 236:
          shift = 199;
          break;
        case 237:
          shift = 235;
          break;
        case 238:
          shift = 203;
          break;
        case 239:
          shift = 189;
          break;
        case 240:
          shift = 213;
          break;
        case 241:
          shift = 138;
          break;
        case 242:
          shift = 194;
          break;
        case 243:
          shift = 103;
          break;
        case 244:
          shift = 11;
          break;
        case 245:
          shift = 124;
          break;
        case 246:
          shift = 166;
          break;
        case 247:
          shift = 169;
          break;
        case 248:
          shift = 85;
          break;
        case 249:
          shift = 227;
          break;
        case 250:
          shift = 168;
          break;
        case 251:
          shift = 17;
          break;
        case 252:
          shift = 91;
          break;
        case 253:
          shift = 100;
          break;
        case 254:
          shift = 163;
          break;
        default:
          shift = 7;
          break;
      }
      int base = shift;
      int mixed;
      // evenKey is the low byte of salt ^ key minus the base, wrapped into 0 to 255: a low byte of
      // 10 with base 20 gives -10, then 246.
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey applies the same rule to bits 8 to 15 of salt ^ key, isolated by masking with
      // 0xffff and shifting right by 8.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char current = chars[position];
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and XORed with the char just decoded, so 0x01 becomes 0x20 before the XOR.
        // Each output char therefore depends on every earlier char of the same parity.
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Stores the interned result so the slot is not decoded again.
      c[slot] = new String(chars).intern();
    }
    return c[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable, checked or not, is thrown
    // as is; the RuntimeException return type only lets callers write throw rethrow(t).
    throw (T) thrown;
  }
}
