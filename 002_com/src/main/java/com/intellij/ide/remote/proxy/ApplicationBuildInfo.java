/*
 * Supplies build information for the running application and a predicate that accepts, rejects or
 * escalates items by their type and by reflective checks on their state. Most calls go through
 * ReflectionBridge, which returns a Method or Field for a numeric id and key, and each
 * InvocationTargetException is unwrapped so the invoked code's own exception propagates. Exception
 * messages come from a seven-entry table. The static initializer fills that table once at class
 * load, and decrypt() decodes each slot into stringCache the first time it is asked for. Checked
 * throwables leave the predicate and both date getters through sneakyThrow, so callers see them
 * without a throws clause.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.account.model.Channel;
import com.intellij.account.model.ValueMarker;
import com.intellij.ide.remote.BuildInfoSource;
import com.intellij.ide.remote.ItemPredicate;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

/**
 * Abstract, so any BuildInfoSource members not implemented here fall to subclasses; instances hold
 * no fields, and the only state is the two static tables.
 */
public abstract class ApplicationBuildInfo implements BuildInfoSource {
  /**
   * Seven encoded entries, stored in the order their chunks are read; decrypt() indexes this array
   * by slot and never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Runs parallel to encodedStrings: slot i holds the decoded, interned text of encodedStrings[i],
   * or null until decrypt() first asks for it.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table; entries are decoded lazily by decrypt().
  static {
    // Holds at most seven chunks, with count as the next free slot; an eighth chunk across both
    // passes would raise ArrayIndexOutOfBoundsException.
    String[] parts = new String[7];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    // The length of the first chunk is given here as a constant; each later chunk's length is read
    // from the char just before that chunk in the source.
    char chunkLength = '\u001f';
    // Starts at -1 because the loop pre-increments offset before cutting each chunk, so the first
    // chunk begins at index 0.
    int offset = -1;
    outer: while (true) {
      // First pass: each char of a chunk is XORed with this seed combined with a position mask;
      // the second pass uses seed 21 instead.
      int seed = 27;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      // A mode of -1 marks the first source; the switch below moves to the second source and sets
      // mode to 0 once the first is used up.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        int checkEnd;
        // Either way the first char is XORed before the end test finishes: with one char, index
        // reaches the limit right after that single XOR; with more, the end test fails first and
        // clears checkEnd.
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        // Alternates between the end test (checkEnd != 0) and one XOR step, so each char is
        // decoded exactly once before the chunk becomes a String.
        while (true) {
          if (checkEnd != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = currentSeed;
            limit = limitCopy;
            // All chars are decoded, so the buffer becomes an interned String and the mode decides
            // whether to read another chunk of the same source, switch sources or finish.
            if (limitCopy <= index) {
              String text = new String(buffer).intern();
              int textLimit = limit;
              switch (currentMode) {
                // Second source: store the chunk; if data remains, the char at the new offset
                // gives the next length, and the break leads to the reload below with seed 21.
                case 0:
                  parts[count++] = text;
                  // Offset now points at the length char of the next chunk, e.g. a chunk of length
                  // 5 starting at 32 moves offset to 37, and the pre-increment then starts the
                  // next chunk at 38.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // Second source used up: publish the filled table, allocate an empty cache of
                  // the same size and leave the whole loop.
                  encodedStrings = parts;
                  stringCache = new String[7];
                  break outer;
                // First source: store the chunk and, while data remains, restart the outer loop
                // with seed 27.
                default:
                  parts[count++] = text;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  // First source used up: switch to the second source, whose first chunk has the
                  // constant length 23 and starts at index 0 after the pre-increment below.
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = '\u0017';
                  offset = -1;
                  break;
              }
              // Reload for the second source: seed 21 and mode 0, then break back to the chunk
              // loop so the new chunk is decoded with these settings.
              seed = 21;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int xorSeed = currentSeed;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetRef = target;
            int slot = position;
            int seedValue = xorSeed;
            char original = target[position];
            int mask;
            // The mask repeats every 7 positions, e.g. position 9 gives 9 % 7 = 2 and mask 109, so
            // with seed 27 that char is XORed with 27 ^ 109 = 118.
            switch (index % 7) {
              case 0:
                mask = 57;
                break;
              case 1:
                mask = 21;
                break;
              case 2:
                mask = 109;
                break;
              case 3:
                mask = 2;
                break;
              case 4:
                mask = 23;
                break;
              case 5:
                mask = 82;
                break;
              default:
                mask = 32;
                break;
            }
            // XOR is its own inverse, so applying the same seed and mask a second time would
            // restore the stored char.
            targetRef[slot] = (char) (original ^ (seedValue ^ mask));
            index++;
            // Seeds 27 and 21 are both nonzero, so each pass through this loop decodes exactly one
            // char and hands control back to the end test.
            if (currentSeed != 0) {
              checkEnd = 1;
              break;
            }
            xorSeed = currentSeed;
            target = buffer;
            position = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Places builds 100 apart above a base of 2000000, e.g. channelIndex 3 gives 2000300 and 0 gives
   * the base itself; negative indexes fall below the base, and int arithmetic wraps for indexes
   * above about 21.4 million.
   */
  public static int baseBuildNumber(int channelIndex) {
    return 2000000 + channelIndex * 100;
  }

  @Override
  public ItemPredicate createPredicate() {
    // With checks on, a null v gives false, and a value that passes every check that applies to it
    // gives true when its final flag is false; every other outcome leaves as a thrown exception.
    // With checks off, the first guard of each block exits that block, so the lambda returns
    // whether v is a ValueMarker.
    return v -> {
      try {
        // Each key below is this base XORed with a constant; each High/Low pair splits a key into
        // its upper and lower 32 bits so ReflectionBridge.args receives two ints, e.g.
        // 0x0000000500000007 gives 5 and 7.
        long key = 119367359151856L;
        long messageKey = key ^ 0x7669cb9c2ce8L;
        long stateKey = key ^ 0x3c278c1c362dL;
        long dateKey = key ^ 0x6a97213a2741L;
        int dateHigh = (int) (dateKey >>> 32);
        int dateLow = (int) (dateKey << 32 >>> 32);
        long formatKey = key ^ 0x46f932ac3948L;
        int formatHigh = (int) (formatKey >>> 32);
        int formatLow = (int) (formatKey << 32 >>> 32);
        long visitKey = key ^ 0x71e4668f2146L;
        long chainKey = key ^ 0x115d81c32e6aL;
        long checkKey = key ^ 0x6887a481aa1eL;
        long statusKey = key ^ 0x4beb5f036b67L;
        long versionKey = key ^ 0x63a69491aa00L;
        long parseKey = key ^ 0x4d00db12c642L;
        int parseHigh = (int) (parseKey >>> 32);
        int parseLow = (int) (parseKey << 32 >>> 32);
        long canonicalKey = key ^ 0x1b76035ec1fL;
        long buildKey = key ^ 0xa71c7f89c7cL;
        long callbackKey = key ^ 0x7602ad009923L;
        int callbackHigh = (int) (callbackKey >>> 32);
        int callbackLow = (int) (callbackKey << 32 >>> 32);
        // Read once per call and tested by every block before it acts on result, so this one value
        // decides which path the whole predicate takes.
        boolean enabled = Checks.check();
        Channel current;
        // With checks on, a null v returns false here; otherwise current is simply v.
        nullCheck: {
          nonNull: {
            LicenseStatus failure;
            try {
              // The condition is the constant false, so this throw never runs and control goes
              // straight on to the assignments.
              if (false) {
                throw (LicenseStatus) null;
              }
              current = v;
              if (!enabled) {
                break nullCheck;
              }
              if (current != null) {
                break nonNull;
              }
            } catch (LicenseStatus e) {
              // The same exception object is rethrown through passThrough at each level, so the
              // exception that leaves is the one that was caught.
              try {
                throw passThrough(e);
              } catch (LicenseStatus inner) {
                failure = inner;
                throw passThrough(failure);
              }
            }
            try {
              if (false) {
                throw (LicenseStatus) null;
              }
              return false;
            } catch (LicenseStatus e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          current = v;
        }
        boolean result;
        // A ValueMarker is rejected at once with a LicenseStatus carrying a decoded message; any
        // other value is next tested as a LicenseView.
        markerCheck: {
          afterMarker: {
            LicenseStatus failure;
            try {
              if (false) {
                throw (LicenseStatus) null;
              }
              result = current instanceof ValueMarker;
              if (!enabled) {
                break markerCheck;
              }
              if (!result) {
                break afterMarker;
              }
            } catch (LicenseStatus e) {
              try {
                throw passThrough(e);
              } catch (LicenseStatus inner) {
                failure = inner;
                throw passThrough(failure);
              }
            }
            try {
              // The message text comes from decrypt() and is passed with an empty argument array
              // to a static method looked up by id, and that method's String result becomes the
              // exception message.
              Object[] messageArgs = ReflectionBridge.args(messageKey,
                decrypt(-1628020470 - 29150, 1628020470 + 28988, (int) key), new Object[0]);
              Method messageMethod = ReflectionBridge.method(4581406621228660489L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                // Unwraps reflection so callers see the invoked method's own exception rather than
                // InvocationTargetException; the same pattern follows every reflective call in
                // this file.
                throw e.getTargetException();
              }
              throw new LicenseStatus(message);
            } catch (LicenseStatus e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          // Reached only with checks on and a value that isn't a ValueMarker.
          result = v instanceof LicenseView;
        }
        viewCheck: {
          afterView: {
            try {
              if (false) {
                throw (LicenseStatus) null;
              }
              if (!enabled) {
                break viewCheck;
              }
              if (!result) {
                break afterView;
              }
            } catch (LicenseStatus e) {
              throw passThrough(e);
            }
            // LicenseView path: the view's state is fetched once, and every visit below runs
            // against this state or one derived from it.
            LicenseView view = (LicenseView) v;
            Object[] stateArgs = ReflectionBridge.args(stateKey);
            Method stateMethod = ReflectionBridge.method(4578591285383335325L, key);
            LicenseState state;
            try {
              state = (LicenseState) stateMethod.invoke(view, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // First visit: a date obtained from this object is formatted and given to a
            // NameVisitor; unless the visit yields Boolean.TRUE, the value fails with
            // RemoteFailure.
            visitCheck: {
              visitPassed: {
                LicenseStatus failure;
                try {
                  Boolean expected = Boolean.TRUE;
                  Object[] dateArgs = ReflectionBridge.args(dateHigh, dateLow);
                  Method dateMethod = ReflectionBridge.method(4577156908581883575L, key);
                  Object date;
                  try {
                    date = dateMethod.invoke(this, dateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] formatArgs = ReflectionBridge.args(formatHigh, formatLow);
                  Method formatMethod = ReflectionBridge.method(4576831366615001701L, key);
                  String formatted;
                  try {
                    formatted = (String) formatMethod.invoke(date, formatArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] visitArgs = ReflectionBridge.args(visitKey, new NameVisitor(formatted));
                  Method visitMethod = ReflectionBridge.method(4578474861438323680L, key);
                  Object visited;
                  try {
                    visited = visitMethod.invoke(state, visitArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Boolean.TRUE.equals treats null or any non-Boolean as false, so a visitor that
                  // returns null fails the check instead of raising NullPointerException.
                  result = expected.equals(visited);
                  if (!enabled) {
                    break visitCheck;
                  }
                  if (result) {
                    break visitPassed;
                  }
                } catch (LicenseStatus e) {
                  try {
                    throw passThrough(e);
                  } catch (LicenseStatus inner) {
                    failure = inner;
                    throw passThrough(failure);
                  }
                }
                try {
                  Object[] messageArgs = ReflectionBridge.args(messageKey,
                    decrypt(-1628020470 - 29149, 1628020470 + 27821, (int) key), new Object[0]);
                  Method messageMethod = ReflectionBridge.method(4581406621228660489L, key);
                  String message;
                  try {
                    message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  throw new RemoteFailure(message);
                } catch (LicenseStatus e) {
                  failure = e;
                }
                throw passThrough(failure);
              }
              // After the name check, a Function is built from a static field by a static method
              // taking a Function parameter. The state's value is extracted with ValueVisitor and
              // the function is applied to it. The output is wrapped in a new LicenseState keyed
              // by chainKey for CheckVisitor.
              Boolean expected = Boolean.TRUE;
              Object[] functionArgs = ReflectionBridge.args(null, new Class[]{Function.class},
                ReflectionBridge.field(4446563287511322217L, key).get(null));
              Method functionMethod = ReflectionBridge.method(4333464985391493961L, key);
              Object functionObject;
              try {
                functionObject = functionMethod.invoke(null, functionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Function function = (Function) functionObject;
              Object[] extractArgs = ReflectionBridge.args(visitKey, new ValueVisitor());
              Method extractMethod = ReflectionBridge.method(4578474861438323680L, key);
              Object extracted;
              try {
                extracted = extractMethod.invoke(state, extractArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = ReflectionBridge.args(extracted);
              Method applyMethod = ReflectionBridge.method(4558555916387439472L, key);
              Object applied;
              try {
                applied = applyMethod.invoke(function, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              LicenseState chained = new LicenseState(chainKey, applied);
              Object[] checkArgs = ReflectionBridge.args(visitKey, new CheckVisitor());
              Method checkMethod = ReflectionBridge.method(4578474861438323680L, key);
              Object checked;
              try {
                checked = checkMethod.invoke(chained, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Result is true here when CheckVisitor accepts the chained state, and the next
              // block treats true as a failure.
              result = expected.equals(checked);
            }
            // Inverted test: TRUE from CheckVisitor throws RemoteFailure, while FALSE goes on to
            // run StateVisitor on the original state.
            chainCheck: {
              chainClear: {
                LicenseStatus failure;
                try {
                  if (false) {
                    throw (LicenseStatus) null;
                  }
                  if (!enabled) {
                    break chainCheck;
                  }
                  if (!result) {
                    break chainClear;
                  }
                } catch (LicenseStatus e) {
                  try {
                    throw passThrough(e);
                  } catch (LicenseStatus inner) {
                    failure = inner;
                    throw passThrough(failure);
                  }
                }
                try {
                  Object[] messageArgs = ReflectionBridge.args(messageKey,
                    decrypt(-1628020470 - 29148, -1628020470 + -(char) -29884, (int) key),
                    new Object[0]);
                  Method messageMethod = ReflectionBridge.method(4581406621228660489L, key);
                  String message;
                  try {
                    message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  throw new RemoteFailure(message);
                } catch (LicenseStatus e) {
                  failure = e;
                }
                throw passThrough(failure);
              }
              Boolean expected = Boolean.TRUE;
              Object[] stateCheckArgs = ReflectionBridge.args(visitKey, new StateVisitor());
              Method stateCheckMethod = ReflectionBridge.method(4578474861438323680L, key);
              Object stateChecked;
              try {
                stateChecked = stateCheckMethod.invoke(state, stateCheckArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              result = expected.equals(stateChecked);
            }
            // Last LicenseView step: a failed StateVisitor check drops to the ArrayNode test;
            // otherwise the value's flag is read, and a true flag throws ExpirableNotification
            // while a false one also drops to the ArrayNode test.
            LicenseStatus failure;
            LicenseStatus rethrown;
            flagFailure: {
              LicenseStatus caught;
              flagCheck: {
                try {
                  if (false) {
                    throw (LicenseStatus) null;
                  }
                  if (!enabled) {
                    // Break viewCheck leaves the whole LicenseView block without setting result
                    // from the ArrayNode test, unlike break afterView.
                    break viewCheck;
                  }
                  if (!result) {
                    break afterView;
                  }
                } catch (LicenseStatus e) {
                  try {
                    throw passThrough(e);
                  } catch (LicenseStatus inner) {
                    caught = inner;
                    break flagCheck;
                  }
                }
                try {
                  try {
                    Object[] flagArgs = ReflectionBridge.args(checkKey);
                    Method flagMethod = ReflectionBridge.method(4578650296865370627L, key);
                    try {
                      // The cast unboxes the result, so a null from the flag method raises
                      // NullPointerException; on this path the flag is read again at the end of
                      // the predicate.
                      result = (Boolean) flagMethod.invoke(v, flagArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!enabled) {
                      break viewCheck;
                    }
                  } catch (LicenseStatus e) {
                    caught = e;
                    break flagCheck;
                  }
                  if (!result) {
                    break afterView;
                  }
                } catch (LicenseStatus e) {
                  failure = e;
                  break flagFailure;
                }
                try {
                  throw new ExpirableNotification();
                } catch (LicenseStatus e) {
                  rethrown = e;
                  throw passThrough(rethrown);
                }
              }
              try {
                // The caught exception is rethrown through passThrough and then recorded as
                // failure, so the throw after this block rethrows the same object.
                throw passThrough(caught);
              } catch (LicenseStatus e) {
                failure = e;
              }
            }
            try {
              throw passThrough(failure);
            } catch (LicenseStatus e) {
              rethrown = e;
            }
            throw passThrough(rethrown);
          }
          // Reached when v isn't a LicenseView or when a LicenseView check ended with result
          // false.
          result = v instanceof ArrayNode;
        }
        // ArrayNode path: a false status skips the version check, while a true status requires a
        // parsed version that is non-null and equal to a canonical form of the formatted date, or
        // else RemoteFailure is thrown.
        nodeCheck: {
          afterNode: {
            try {
              if (false) {
                throw (LicenseStatus) null;
              }
              if (!enabled) {
                break nodeCheck;
              }
              if (!result) {
                break afterNode;
              }
            } catch (LicenseStatus e) {
              throw passThrough(e);
            }
            ArrayNode node = (ArrayNode) v;
            try {
              Object[] statusArgs = ReflectionBridge.args(statusKey);
              Method statusMethod = ReflectionBridge.method(4567662810896894965L, key);
              try {
                result = (Boolean) statusMethod.invoke(node, statusArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!enabled) {
                break nodeCheck;
              }
              if (!result) {
                break afterNode;
              }
            } catch (LicenseStatus e) {
              throw passThrough(e);
            }
            Object[] versionArgs = ReflectionBridge.args(versionKey);
            Method versionMethod = ReflectionBridge.method(4540599828753081226L, key);
            String version;
            try {
              version = (String) versionMethod.invoke(node, versionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // VersionParser wraps the raw version string; the parse call receives a key split into
            // two ints, and its String result is the candidate for the comparison below.
            VersionParser parser = new VersionParser(version);
            Object[] parseArgs = ReflectionBridge.args(parseHigh, parseLow);
            Method parseMethod = ReflectionBridge.method(4405678135248384474L, key);
            String parsed;
            try {
              parsed = (String) parseMethod.invoke(parser, parseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            LicenseStatus failure;
            versionMissing: {
              String candidate;
              try {
                if (false) {
                  throw (LicenseStatus) null;
                }
                candidate = parsed;
                // With checks on, a null candidate goes straight to the shared RemoteFailure
                // below.
                if (enabled) {
                  if (candidate == null) {
                    break versionMissing;
                  }
                  candidate = parsed;
                }
              } catch (LicenseStatus e) {
                throw passThrough(e);
              }
              try {
                // The date and its formatted form are fetched by the same ids as on the
                // LicenseView path, so both paths compare against the same date source.
                Object[] dateArgs = ReflectionBridge.args(dateHigh, dateLow);
                Method dateMethod = ReflectionBridge.method(4577156908581883575L, key);
                Object date;
                try {
                  date = dateMethod.invoke(this, dateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] formatArgs = ReflectionBridge.args(formatHigh, formatLow);
                Method formatMethod = ReflectionBridge.method(4576831366615001701L, key);
                Object formatted;
                try {
                  formatted = formatMethod.invoke(date, formatArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] canonicalArgs = ReflectionBridge.args(canonicalKey, formatted);
                Method canonicalMethod = ReflectionBridge.method(4386803845227780348L, key);
                String canonical;
                try {
                  canonical = (String) canonicalMethod.invoke(null, canonicalArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // String.equals makes the comparison exact and case-sensitive; equal values skip
                // to the final flag read.
                result = candidate.equals(canonical);
                if (!enabled) {
                  break nodeCheck;
                }
                if (result) {
                  break afterNode;
                }
              } catch (LicenseStatus e) {
                try {
                  throw passThrough(e);
                } catch (LicenseStatus inner) {
                  failure = inner;
                  throw passThrough(failure);
                }
              }
            }
            // Shared failure for a null or mismatched version, with its own decoded message.
            try {
              Object[] messageArgs = ReflectionBridge.args(messageKey,
                decrypt(-1628020470 - 29147, 1628020470 + (char) -15085, (int) key), new Object[0]);
              Method messageMethod = ReflectionBridge.method(4581406621228660489L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new RemoteFailure(message);
            } catch (LicenseStatus e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          // With checks on, every path that hasn't yet returned or thrown ends here: the value's
          // flag, fetched by id, sets result for the last decision.
          Object[] flagArgs = ReflectionBridge.args(checkKey);
          Method flagMethod = ReflectionBridge.method(4578650296865370627L, key);
          try {
            result = (Boolean) flagMethod.invoke(v, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        LicenseStatus failure;
        LicenseStatus rethrown;
        // A false flag makes the predicate return true. A true flag throws ExpirableNotification
        // for a ContextMarker, and otherwise throws ApplicationCallback carrying the value's build
        // date between the two halves of callbackKey.
        contextCheck: {
          try {
            if (false) {
              throw (LicenseStatus) null;
            }
            if (!enabled) {
              // With checks off, the result left by the blocks above is returned unchanged.
              return result;
            }
            if (!result) {
              result = true;
              return result;
            }
          } catch (LicenseStatus e) {
            try {
              throw passThrough(e);
            } catch (LicenseStatus inner) {
              failure = inner;
              break contextCheck;
            }
          }
          notContext: {
            try {
              try {
                if (false) {
                  throw (LicenseStatus) null;
                }
                if (!(v instanceof ContextMarker)) {
                  break notContext;
                }
              } catch (LicenseStatus e) {
                failure = e;
                break contextCheck;
              }
              throw new ExpirableNotification();
            } catch (LicenseStatus e) {
              rethrown = e;
              throw passThrough(rethrown);
            }
          }
          // The build date comes from a method on v looked up by id, and the cast requires that
          // method to return a java.util.Date or null.
          Object[] buildArgs = ReflectionBridge.args(buildKey);
          Method buildMethod = ReflectionBridge.method(4394580136862029634L, key);
          Date buildDate;
          try {
            buildDate = (Date) buildMethod.invoke(v, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new ApplicationCallback(callbackHigh, buildDate, callbackLow);
        }
        try {
          throw passThrough(failure);
        } catch (LicenseStatus e) {
          rethrown = e;
        }
        throw passThrough(rethrown);
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    };
  }

  /**
   * Always throws IllegalStateException; its message is String.format of one decoded pattern with
   * two decoded arguments, so the pattern's placeholders decide where they appear.
   */
  private static void throwInitError(int code) {
    long key = 107249021890714L;
    String message = String.format(decrypt(606460890 + 1384, -606460890 - 7073, (int) key),
      decrypt(606460890 + 1385, -606460890 - 8856, (int) key), decrypt(606460890 + 1382, -606460890 - -11045, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Forwards every argument to the ArrayNode constructor unchanged except base, which is XORed
   * with a fixed constant; XOR is self-inverse, so applying the same constant again recovers the
   * caller's value.
   */
  @Override
  public ArrayNode createBuildInfo(
    String fuzzy, long portName, String sense, String manyLastPart, int dummyMod, long base, String checker, String statement, String field) {
    return new ArrayNode(fuzzy, portName, sense, manyLastPart, dummyMod, base ^ 0x7aa5a21b46dcL, checker, statement, field);
  }

  /**
   * Static and protected so subclasses can reach it; it returns whatever
   * ApplicationInfoImpl.getShadowInstance() returns.
   */
  protected static ApplicationInfoEx getApplicationInfo() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  /**
   * Reads the major release build date from application info fetched by reflection and converts
   * the Calendar to a Date through a reflected method. When discNumber is non-negative and that
   * Date is null, a reflected static method is called with 0 before returning.
   */
  @Override
  @NotNull
  public Date getMajorReleaseBuildDate(int discNumber, int trackNumber) {
    try {
      // Joins the two ints into one key, with discNumber in the upper 32 bits and trackNumber's
      // bits in the lower 32. The <<32>>>32 stops a negative trackNumber from sign-extending, e.g.
      // 1 and -1 give 0x00000001FFFFFFFF rather than -1.
      long key = (long) discNumber << 32 | (long) trackNumber << 32 >>> 32;
      try {
        Object[] infoArgs = ReflectionBridge.noArgs();
        Method infoMethod = ReflectionBridge.method(-3324287936331113426L, key);
        ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only the lookup of the info and the Calendar-to-Date step go through reflection; this
        // getter is called directly.
        Calendar majorReleaseBuildDate = info.getMajorReleaseBuildDate();
        Object[] timeArgs = ReflectionBridge.noArgs();
        Method timeMethod = ReflectionBridge.method(-3357071412428281492L, key);
        Date date;
        try {
          date = (Date) timeMethod.invoke(majorReleaseBuildDate, timeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (discNumber >= 0 && date == null) {
          Object[] errorArgs = ReflectionBridge.args(0);
          Method errorMethod = ReflectionBridge.method(-3324321944359442334L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Date getBuildTime(long full) {
    try {
      Object[] infoArgs = ReflectionBridge.noArgs();
      Method infoMethod = ReflectionBridge.method(-7913187153025540131L, full);
      ApplicationInfoEx info;
      try {
        info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] instantArgs = ReflectionBridge.args(info.getBuildTime().toInstant());
      Method dateMethod = ReflectionBridge.method(-7913055043644110489L, full);
      try {
        return (Date) dateMethod.invoke(null, instantArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns its argument typed as Exception, so throw passThrough(e) rethrows the same object
   * while the compiler sees a throw of Exception; an enclosing catch of Throwable then hands it to
   * sneakyThrow.
   */
  private static Exception passThrough(Exception e) {
    return e;
  }

  // Decodes the table entry selected by id and key once and caches the result.
  private static String decrypt(int id, int salt, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffffd1dc pick the slot, which must fall in 0..6, the
    // table size; any other value raises ArrayIndexOutOfBoundsException.
    int slot = (id ^ key ^ 0xffffd1dc) & 0xffff;
    if (ApplicationBuildInfo.stringCache[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first char picks one of 256 shift values; that char is then
      // decoded with the rest, so it serves both as the selector and as part of the text.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 50;
          break;
        case 1:
          shift = 26;
          break;
        case 2:
          shift = 80;
          break;
        case 3:
          shift = 94;
          break;
        case 4:
          shift = 5;
          break;
        case 5:
          shift = 29;
          break;
        case 6:
          shift = 81;
          break;
        case 7:
          shift = 102;
          break;
        case 8:
          shift = 147;
          break;
        case 9:
          shift = 170;
          break;
        case 10:
          shift = 65;
          break;
        case 11:
          shift = 12;
          break;
        case 12:
          shift = 117;
          break;
        case 13:
          shift = 251;
          break;
        case 14:
          shift = 85;
          break;
        case 15:
          shift = 22;
          break;
        case 16:
          shift = 42;
          break;
        case 17:
          shift = 206;
          break;
        case 18:
          shift = 104;
          break;
        case 19:
          shift = 192;
          break;
        case 20:
          shift = 139;
          break;
        case 21:
          shift = 156;
          break;
        case 22:
          shift = 124;
          break;
        case 23:
          shift = 185;
          break;
        case 24:
          shift = 96;
          break;
        case 25:
          shift = 68;
          break;
        case 26:
          shift = 236;
          break;
        case 27:
          shift = 188;
          break;
        case 28:
          shift = 176;
          break;
        case 29:
          shift = 35;
          break;
        case 30:
          shift = 223;
          break;
        case 31:
          shift = 115;
          break;
        case 32:
          shift = 76;
          break;
        case 33:
          shift = 31;
          break;
        case 34:
          shift = 193;
          break;
        case 35:
          shift = 175;
          break;
        case 36:
          shift = 105;
          break;
        case 37:
          shift = 99;
          break;
        case 38:
          shift = 254;
          break;
        case 39:
          shift = 83;
          break;
        case 40:
          shift = 130;
          break;
        case 41:
          shift = 160;
          break;
        case 42:
          shift = 92;
          break;
        case 43:
          shift = 72;
          break;
        case 44:
          shift = 237;
          break;
        case 45:
          shift = 154;
          break;
        case 46:
          shift = 239;
          break;
        case 47:
          shift = 21;
          break;
        case 48:
          shift = 69;
          break;
        case 49:
          shift = 123;
          break;
        case 50:
          shift = 112;
          break;
        case 51:
          shift = 63;
          break;
        case 52:
          shift = 250;
          break;
        case 53:
          shift = 40;
          break;
        case 54:
          shift = 179;
          break;
        case 55:
          shift = 49;
          break;
        case 56:
          shift = 232;
          break;
        case 57:
          shift = 172;
          break;
        case 58:
          shift = 150;
          break;
        case 59:
          shift = 127;
          break;
        case 60:
          shift = 247;
          break;
        case 61:
          shift = 203;
          break;
        case 62:
          shift = 132;
          break;
        case 63:
          shift = 144;
          break;
        case 64:
          shift = 60;
          break;
        case 65:
          shift = 241;
          break;
        case 66:
          shift = 70;
          break;
        case 67:
          shift = 28;
          break;
        case 68:
          shift = 182;
          break;
        case 69:
          shift = 166;
          break;
        case 70:
          shift = 173;
          break;
        case 71:
          shift = 30;
          break;
        case 72:
          shift = 190;
          break;
        case 73:
          shift = 242;
          break;
        case 74:
          shift = 23;
          break;
        case 75:
          shift = 198;
          break;
        case 76:
          shift = 164;
          break;
        case 77:
          shift = 95;
          break;
        case 78:
          shift = 121;
          break;
        case 79:
          shift = 149;
          break;
        case 80:
          shift = 243;
          break;
        case 81:
          shift = 186;
          break;
        case 82:
          shift = 32;
          break;
        case 83:
          shift = 234;
          break;
        case 84:
          shift = 219;
          break;
        case 85:
          shift = 47;
          break;
        case 86:
          shift = 88;
          break;
        case 87:
          shift = 66;
          break;
        case 88:
          shift = 235;
          break;
        case 89:
          shift = 246;
          break;
        case 90:
          shift = 36;
          break;
        case 91:
          shift = 82;
          break;
        case 92:
          shift = 59;
          break;
        case 93:
          shift = 37;
          break;
        case 94:
          shift = 114;
          break;
        case 95:
          shift = 122;
          break;
        case 96:
          shift = 221;
          break;
        case 97:
          shift = 106;
          break;
        case 98:
          shift = 38;
          break;
        case 99:
          shift = 194;
          break;
        case 100:
          shift = 214;
          break;
        case 101:
          shift = 2;
          break;
        case 102:
          shift = 226;
          break;
        case 103:
          shift = 174;
          break;
        case 104:
          shift = 56;
          break;
        case 105:
          shift = 244;
          break;
        case 106:
          shift = 201;
          break;
        case 107:
          shift = 231;
          break;
        case 108:
          shift = 224;
          break;
        case 109:
          shift = 207;
          break;
        case 110:
          shift = 14;
          break;
        case 111:
          shift = 209;
          break;
        case 112:
          shift = 33;
          break;
        case 113:
          shift = 169;
          break;
        case 114:
          shift = 222;
          break;
        case 115:
          shift = 13;
          break;
        case 116:
          shift = 46;
          break;
        case 117:
          shift = 195;
          break;
        case 118:
          shift = 135;
          break;
        case 119:
          shift = 118;
          break;
        case 120:
          shift = 167;
          break;
        case 121:
          shift = 145;
          break;
        case 122:
          shift = 67;
          break;
        case 123:
          shift = 107;
          break;
        case 124:
          shift = 238;
          break;
        case 125:
          shift = 53;
          break;
        case 126:
          shift = 87;
          break;
        case 127:
          shift = 1;
          break;
        case 128:
          shift = 52;
          break;
        case 129:
          shift = 216;
          break;
        case 130:
          shift = 43;
          break;
        case 131:
          shift = 74;
          break;
        case 132:
          shift = 177;
          break;
        case 133:
          shift = 161;
          break;
        case 134:
          shift = 212;
          break;
        case 135:
          shift = 240;
          break;
        case 136:
          shift = 9;
          break;
        case 137:
          shift = 55;
          break;
        case 138:
          shift = 97;
          break;
        case 139:
          shift = 119;
          break;
        case 140:
          shift = 157;
          break;
        case 141:
          shift = 227;
          break;
        case 142:
          shift = 71;
          break;
        case 143:
          shift = 16;
          break;
        case 144:
          shift = 171;
          break;
        case 145:
          shift = 162;
          break;
        case 146:
          shift = 93;
          break;
        case 147:
          shift = 7;
          break;
        case 148:
          shift = 225;
          break;
        case 149:
          shift = 210;
          break;
        case 150:
          shift = 252;
          break;
        case 151:
          shift = 163;
          break;
        case 152:
          shift = 15;
          break;
        case 153:
          shift = 148;
          break;
        case 154:
          shift = 4;
          break;
        case 155:
          shift = 217;
          break;
        case 156:
          shift = 89;
          break;
        case 157:
          shift = 208;
          break;
        case 158:
          shift = 20;
          break;
        case 159:
          shift = 142;
          break;
        case 160:
          shift = 187;
          break;
        case 161:
          shift = 211;
          break;
        case 162:
          shift = 228;
          break;
        case 163:
          shift = 230;
          break;
        case 164:
          shift = 39;
          break;
        case 165:
          shift = 138;
          break;
        case 166:
          shift = 0;
          break;
        case 167:
          shift = 64;
          break;
        case 168:
          shift = 137;
          break;
        case 169:
          shift = 165;
          break;
        case 170:
          shift = 24;
          break;
        case 171:
          shift = 48;
          break;
        case 172:
          shift = 199;
          break;
        case 173:
          shift = 3;
          break;
        case 174:
          shift = 126;
          break;
        case 175:
          shift = 84;
          break;
        case 176:
          shift = 51;
          break;
        case 177:
          shift = 205;
          break;
        case 178:
          shift = 58;
          break;
        case 179:
          shift = 146;
          break;
        case 180:
          shift = 180;
          break;
        case 181:
          shift = 41;
          break;
        case 182:
          shift = 143;
          break;
        case 183:
          shift = 103;
          break;
        case 184:
          shift = 109;
          break;
        case 185:
          shift = 253;
          break;
        case 186:
          shift = 101;
          break;
        case 187:
          shift = 11;
          break;
        case 188:
          shift = 229;
          break;
        case 189:
          shift = 73;
          break;
        case 190:
          shift = 255;
          break;
        case 191:
          shift = 91;
          break;
        case 192:
          shift = 181;
          break;
        case 193:
          shift = 129;
          break;
        case 194:
          shift = 168;
          break;
        case 195:
          shift = 155;
          break;
        case 196:
          shift = 183;
          break;
        case 197:
          shift = 120;
          break;
        case 198:
          shift = 131;
          break;
        case 199:
          shift = 233;
          break;
        case 200:
          shift = 184;
          break;
        case 201:
          shift = 152;
          break;
        case 202:
          shift = 62;
          break;
        case 203:
          shift = 19;
          break;
        case 204:
          shift = 215;
          break;
        case 205:
          shift = 10;
          break;
        case 206:
          shift = 27;
          break;
        case 207:
          shift = 61;
          break;
        case 208:
          shift = 140;
          break;
        case 209:
          shift = 100;
          break;
        case 210:
          shift = 158;
          break;
        case 211:
          shift = 248;
          break;
        case 212:
          shift = 86;
          break;
        case 213:
          shift = 110;
          break;
        case 214:
          shift = 204;
          break;
        case 215:
          shift = 108;
          break;
        case 216:
          shift = 141;
          break;
        case 217:
          shift = 128;
          break;
        case 218:
          shift = 134;
          break;
        case 219:
          shift = 54;
          break;
        case 220:
          shift = 153;
          break;
        case 221:
          shift = 75;
          break;
        case 222:
          shift = 78;
          break;
        case 223:
          shift = 178;
          break;
        case 224:
          shift = 79;
          break;
        case 225:
          shift = 159;
          break;
        case 226:
          shift = 18;
          break;
        case 227:
          shift = 125;
          break;
        case 228:
          shift = 57;
          break;
        case 229:
          shift = 133;
          break;
        case 230:
          shift = 189;
          break;
        case 231:
          shift = 45;
          break;
        case 232:
          shift = 44;
          break;
        case 233:
          shift = 200;
          break;
        case 234:
          shift = 116;
          break;
        case 235:
          shift = 77;
          break;
        case 236:
          shift = 111;
          break;
        case 237:
          shift = 25;
          break;
        case 238:
          shift = 98;
          break;
        case 239:
          shift = 197;
          break;
        case 240:
          shift = 151;
          break;
        case 241:
          shift = 191;
          break;
        case 242:
          shift = 249;
          break;
        case 243:
          shift = 17;
          break;
        case 244:
          shift = 220;
          break;
        case 245:
          shift = 218;
          break;
        case 246:
          shift = 90;
          break;
        case 247:
          shift = 196;
          break;
        case 248:
          shift = 6;
          break;
        case 249:
          shift = 34;
          break;
        case 250:
          shift = 113;
          break;
        case 251:
          shift = 213;
          break;
        case 252:
          shift = 136;
          break;
        case 253:
          shift = 8;
          break;
        case 254:
          shift = 245;
          break;
        default:
          shift = 202;
          break;
      }
      int shiftValue = shift;
      int mixed;
      // Both running keys start from salt ^ key minus the shift, taken mod 256: evenKey from bits
      // 0 to 7 and oddKey from bits 8 to 15, e.g. a low byte of 10 with shift 50 gives 10 - 50 +
      // 256 = 216.
      int evenKey = ((mixed = salt ^ key) & 0xff) - shiftValue;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shiftValue;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char is XORed, its key is
      // rotated right by 3 within 8 bits and mixed with the decoded char, so each char depends on
      // the ones decoded before it at the same parity.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // With evenKey 216 (0xD8) the rotation gives 27 (0x1B); a decoded 'a' (97) then makes
          // the next even key 27 ^ 97 = 122.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The interned result is cached by slot alone, so later calls for the same slot return it
      // without decoding and ignore their salt and key.
      ApplicationBuildInfo.stringCache[slot] = new String(chars).intern();
    }
    return ApplicationBuildInfo.stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes this cast unchecked, so the original throwable is thrown as is; the
    // RuntimeException return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
