/*
 * Supplies static startup checks and helpers. They choose plugins and handlers, test window,
 * session and instance state, resolve a ModelStatus and build a window title. Most public methods
 * take a key, either as one long or as two int halves that are joined again. They read
 * NotificationUtil.getTable() and branch on whether it is null. Most reach other code only through
 * ReflectionHelper, which resolves methods and static fields from numeric ids plus the key. Null
 * inputs or missing results lead to a reflected report call carrying a small integer index. Text
 * comes from a string table built in the static initializer and deciphered lazily by decodeString.
 * Checked throwables are passed on unchanged through rethrow.
 */
package com.intellij.ide.dialogs;

import com.intellij.account.channel.Channel;
import com.intellij.ide.core.ActionContext2;
import com.intellij.ide.core.ClientSession;
import com.intellij.ide.core.ContextEntry;
import com.intellij.ide.core.model.ModelStatus;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Holds no instance state: the three static fields are written in the static initializer, and
 * decodedStrings is filled on demand afterwards. Every other method reads that state, so nothing
 * here works until class initialization has finished.
 */
public final class StartupHelper {

  /**
   * Set exactly once, in the static initializer, to the ActionContext2 returned by a reflected
   * static call. If that call throws, class initialization fails and the field is never readable.
   */
  @NotNull
  public static final ActionContext2 delegate;

  /**
   * Holds the 26 enciphered entries produced by the static initializer's two passes. decodeString
   * reads an entry here only the first time its slot is requested.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings, with the same 26 slots. A null slot means not yet
   * deciphered, and a filled slot is returned directly on every later call.
   */
  private static final String[] decodedStrings;

  static {
    // Any throwable raised while building the tables or resolving delegate goes to rethrow. From a
    // static initializer, a non-Error throwable surfaces as ExceptionInInitializerError, and every
    // later use of the class then fails.
    try {
      long key = 136563903771517L;
      // Derives a second key from the fixed key. Its halves are passed to the reflected factory
      // instead of the whole long.
      long delegateKey = key ^ 0x3ddc3b1bfb4cL;
      // Unsigned shift keeps the upper 32 bits. For 0x0000000500000007 this gives 5.
      int delegateKeyHigh = (int) (delegateKey >>> 32);
      // Shifting left then logically right by 32 clears the upper half, so 0x0000000500000007
      // gives 7. The cast to int can make the low half negative when its top bit is set.
      int delegateKeyLow = (int) (delegateKey << 32 >>> 32);
      // Fixed at 26 slots, matching decodedStrings. count is the next free slot and grows by one
      // per chunk across both passes.
      String[] array = new String[26];
      int count = 0;
      String data = "";
      int length = data.length();
      // Length of the first chunk of the first pass. Every later chunk's length is read from the
      // character just before it.
      int chunkLength = 4;
      // Starts at -1 because the loop increments before reading, so the first chunk begins at 0.
      // Later increments step over each length character.
      int offset = -1;
      // Seed XORed with the position mask for every character of the first pass. The second pass
      // uses its own seed.
      int seed = 78;
      // False during the first pass. It becomes true when the second pass begins, so the end of
      // the second pass's data stops the loop.
      boolean lastPass = false;
      // Decodes the string table in two passes, each chunk prefixed by its length.
      while (true) {
        // Moves past the position of the previous length character, or from -1 to 0 on the first
        // chunk.
        offset++;
        char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask;
          // Picks one of seven masks by position within the chunk, so the pattern repeats every
          // seven characters. For example, positions 0 and 7 both use 65.
          switch (index % 7) {
            case 0:
              mask = 65;
              break;
            case 1:
              mask = 40;
              break;
            case 2:
              mask = 100;
              break;
            case 3:
              mask = 41;
              break;
            case 4:
              mask = 74;
              break;
            case 5:
              mask = 15;
              break;
            default:
              mask = 18;
              break;
          }
          // Combines the per-position mask with the pass seed. With seed 78 and mask 65, the
          // character is XORed with 78 ^ 65 = 15.
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);
        // Interning makes equal strings share one instance. count advances so the next chunk fills
        // the next slot.
        array[count++] = new String(chars).intern();
        // Advances to the character that follows this chunk. If it is still inside the data, that
        // character is the next chunk's length, and the loop increment then skips it.
        if ((offset += chunkLength) < length) {
          chunkLength = data.charAt(offset);
          continue;
        }
        // Data for this pass is exhausted. After the second pass this ends the loop; after the
        // first it switches to the second data block.
        if (lastPass) {
          break;
        }
        // Resets the reading state for the second pass. It uses a new data block, a first chunk of
        // 24 characters, offset -1 and seed 26, and count keeps its value so entries continue to
        // fill the array.
        data = "";
        length = data.length();
        chunkLength = 24;
        offset = -1;
        seed = 26;
        lastPass = true;
      }
      // Publishes the filled table. Only after this line and the next can decodeString be called,
      // which is why it runs before the reflected lookup below.
      encodedStrings = array;
      // The cache starts with all 26 slots null. decodeString fills each slot the first time it is
      // asked for.
      decodedStrings = new String[26];
      // Builds the factory's arguments from two decoded strings and the two halves of delegateKey.
      // decodeString masks its first argument to 16 bits to choose the table slot.
      Object[] args = ReflectionHelper.populateArgv(decodeString(-1123663110 - -30395, 1123663110 - 20639, (int) key),
              decodeString(-1123663110 - -30400, -1123663110 - -24846, (int) key), delegateKeyHigh, delegateKeyLow);
      // Resolves a method from a numeric id and the key. The static invoke below passes null as
      // the receiver.
      Method method = ReflectionHelper.method(3578856677309943488L, key);
      ActionContext2 context;
      try {
        // The reflected call wraps anything its target throws in InvocationTargetException.
        // Unwrapping it here lets the target's own throwable reach rethrow.
        context = (ActionContext2) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stored only after a successful invoke. Any failure leaves the class uninitialized rather
      // than leaving delegate null.
      delegate = context;
    } catch (Throwable throwable) {
      // rethrow never returns. The throw keyword only satisfies definite-assignment rules for the
      // final fields.
      throw rethrow(throwable);
    }
  }

  /**
   * Runs a handler between two reflected calls. The first takes a guard, and the second releases
   * it in finally, so the release happens even when the handler throws. The handler class depends
   * on a case-insensitive string comparison.
   */
  public static void dispatchTask(long key, ActionSource actionSource) {
    try {
      // Three derived keys: one for fetching the guard, one passed to the handler, and one for the
      // release call.
      long guardKey = key ^ 0x7189e424997bL;
      long handlerKey = key ^ 0x735a7001422eL;
      long releaseKey = key ^ 0x62a39070c8a5L;
      Object[] guardArgs = ReflectionHelper.populateArgv(guardKey);
      Method getGuard = ReflectionHelper.method(-6033269279597348200L, key);
      try {
        // The result is discarded here, and the same object is fetched again in finally. That
        // keeps the release path independent of any local from the try block.
        getGuard.invoke(null, guardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Reference value for the comparison, read from the string table.
        String expected = decodeString(-1517397390 - 13126, 1517397390 + 12959, (int) key);
        Object[] valueArgs = ReflectionHelper.populateArgv(decodeString(-1517397390 - 13125, 1517397390 - 9235, (int) key));
        Method getValue = ReflectionHelper.method(-6040978376750603838L, key);
        String actual;
        try {
          // Fetches the current value from a reflected static call whose argument is another table
          // string.
          actual = (String) getValue.invoke(null, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // equalsIgnoreCase returns false for a null argument, so a null value from the reflected
        // call selects FallbackConsentHandler. Only a case-insensitive match selects
        // DefaultConsentHandler.
        Object handler = expected.equalsIgnoreCase(actual) ? new DefaultConsentHandler() : new FallbackConsentHandler();
        Object[] handlerArgs = ReflectionHelper.populateArgv(handlerKey, actionSource);
        Method proceed = ReflectionHelper.method(-5820914489944359337L, key);
        try {
          // Invokes a reflected instance method on the chosen handler, passing handlerKey and
          // actionSource.
          proceed.invoke(handler, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        // Looks the guard up again with the same id and key as the first call.
        Object[] releaseGuardArgs = ReflectionHelper.populateArgv(guardKey);
        Method releaseGetGuard = ReflectionHelper.method(-6033269279597348200L, key);
        Object guard;
        try {
          guard = releaseGetGuard.invoke(null, releaseGuardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] releaseArgs = ReflectionHelper.populateArgv(releaseKey);
        Method release = ReflectionHelper.method(-6033572717841071460L, key);
        try {
          // The release call is made on the guard object just fetched. An exception here replaces
          // any exception already in flight from the try block.
          release.invoke(guard, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable throwable) {
      // Unwraps nothing further; any throwable leaves unchanged through rethrow.
      throw rethrow(throwable);
    }
  }

  /**
   * Scans the open AWT windows and reports whether any is a visible Frame. An empty window array
   * gives false, and a non-null table stops the scan at once with false.
   */
  public static boolean hasVisibleFrame(int keyHigh, int keyLow) {
    // Joins the halves with the low half zero-extended. For keyHigh 1 and keyLow -1, the low part
    // becomes 0xFFFFFFFF, so the key is 0x00000001FFFFFFFF rather than a sign-extended -1.
    long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    // Window.getWindows returns a snapshot array, so windows opened during the scan are not seen.
    Window[] windows = Window.getWindows();
    int count = windows.length;
    String[] table = NotificationUtil.getTable();
    int index = 0;
    while (index < count) {
      Window window = windows[index];
      if (table != null) {
        break;
      }
      // A negative keyLow runs the per-window test; only this branch advances index.
      if (keyLow < 0) {
        // Both conditions are needed: an owned dialog is a Window but not a Frame, and a hidden
        // Frame is skipped.
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        index++;
      }
    }
    return false;
  }

  /**
   * Reports the completion state of StartupUtil.isInitialStart. A non-null table returns
   * isCompleted() as is; otherwise the result is negated. A null table with a null deferred
   * returns false.
   */
  public static boolean isInitialStartCompleted(int keyHigh, int keyLow) {
    long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    String[] table = NotificationUtil.getTable();
    // Read once into a local, so the null test and the isCompleted call see the same reference.
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    try {
      if (table == null && isInitialStart == null) {
        return false;
      }
      boolean completed = isInitialStart.isCompleted();
      if (table != null) {
        return completed;
      }
      return !completed;
    } catch (IllegalArgumentException e) {
      // unwrap hands back the same IllegalArgumentException, so the caller receives the original
      // exception.
      throw unwrap(e);
    }
  }

  /**
   * Compares context by reference, not equals, with a value read from a reflected static field.
   * With a positive key and a null table, a null context first triggers report index 0.
   */
  public static boolean isActiveInstance(@NotNull ActionContext2 context, long key) {
    try {
      String[] table = NotificationUtil.getTable();
      Object active = table;
      // Only a positive key reads the field. For zero or a negative key the compared value is the
      // getTable result itself.
      if (key > 0L) {
        if (table == null && context == null) {
          Object[] reportArgs = ReflectionHelper.populateArgv(0);
          Method report = ReflectionHelper.method(6085311380707473207L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Reads the static field resolved from the id and key; get(null) is used because the field
        // is static.
        active = ReflectionHelper.field(6088573883895812713L, key).get(null);
      }
      return context == (ActionContext2) active;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns true when a table string matches the reflected value case-insensitively. Otherwise a
   * reflected static test on context and actionSource decides. With a non-null table, the match
   * result is returned directly.
   */
  public static boolean shouldApply(
          @NotNull long key,
          @NotNull ActionContext2 context,
          @NotNull ActionSource actionSource
  ) {
    try {
      // Key passed to the fallback test, separate from the key used to resolve the methods.
      long applyKey = key ^ 0x5e9f333865d4L;
      String[] table = NotificationUtil.getTable();
      // A null context leads to report index 1, and a null actionSource with a non-negative key to
      // index 2. If the report call returns, execution continues with the null.
      if (context == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(1);
        Method report = ReflectionHelper.method(7735609375940724766L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key >= 0L && actionSource == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(2);
        Method report = ReflectionHelper.method(7735609375940724766L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Same comparison pattern as dispatchTask: an expected string from the table against a value
      // from a reflected static call.
      String expected = decodeString(-1242805740 - 26322, 1242805740 + (char) -17682, (int) key);
      Object[] valueArgs = ReflectionHelper.populateArgv(decodeString(-1242805740 - 26321, 1242805740 + (char) -15189,
              (int) key));
      Method getValue = ReflectionHelper.method(7513794506271172014L, key);
      String actual;
      try {
        actual = (String) getValue.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A null actual value never matches, so it leads to the reflected test rather than to true.
      boolean matches = expected.equalsIgnoreCase(actual);
      if (table != null) {
        return matches;
      }
      // A match short-circuits, so the reflected test runs only when the strings differ.
      if (matches) {
        return true;
      }
      Object[] applyArgs = ReflectionHelper.populateArgv(context, applyKey, actionSource);
      Method apply = ReflectionHelper.method(7772699286194625223L, key);
      boolean applies;
      try {
        // The reflected result is cast to Boolean and unboxed into the primitive.
        applies = (Boolean) apply.invoke(null, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return applies;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Compares context with the context that actionSource reports. With a null table, the result is
   * negated at the end. With a non-negative key and a null table, equal contexts give false, and
   * different ones return the negation of a second reflected check.
   */
  public static boolean isSameAs(
          @NotNull ActionContext2 context,
          @NotNull long key,
          @NotNull ActionSource actionSource
  ) {
    try {
      // contextKey is passed when asking actionSource for its context, and sameKey is passed to
      // the second check.
      long contextKey = key ^ 0x755b48beaad8L;
      long sameKey = key ^ 0xd085cf65f25L;
      String[] table = NotificationUtil.getTable();
      // Report indices 3 and 4 cover a null context and, for a positive key, a null actionSource.
      if (context == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(3);
        Method report = ReflectionHelper.method(1048838578145635786L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && actionSource == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(4);
        Method report = ReflectionHelper.method(1048838578145635786L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contextArgs = ReflectionHelper.populateArgv(contextKey);
      Method getContext = ReflectionHelper.method(1027920641807227287L, key);
      ActionContext2 other;
      try {
        other = (ActionContext2) getContext.invoke(actionSource, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Uses context.equals, so this line needs a non-null context even if the report call above
      // returns.
      boolean equals = context.equals(other);
      // Example with a null table and key >= 0: equal contexts return false at once. If they
      // differ and the check returns true, the final negation gives false; if it returns false,
      // the result is true.
      if (key >= 0L && table == null) {
        if (equals) {
          return false;
        }
        Object[] sameArgs = ReflectionHelper.populateArgv(sameKey, context);
        Method isSame = ReflectionHelper.method(1045814910850955435L, key);
        try {
          equals = (Boolean) isSame.invoke(actionSource, sameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a non-null table, equals is returned as computed from context.equals, because the
      // block above was skipped.
      if (table != null) {
        return equals;
      }
      return !equals;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Asks actionSource for the ContextEntry of context, then asks that entry a reflected boolean
   * question and returns the answer. A null entry gives false when the key is non-negative and the
   * table is null.
   */
  public static boolean canShowWindow(
          @NotNull ActionContext2 context,
          @NotNull ActionSource actionSource,
          long key
  ) {
    try {
      // entryKey is passed to the entry lookup and showKey to the final check on the entry.
      long entryKey = key ^ 0x38cfda1e8e00L;
      long showKey = key ^ 0x3b8580bdf42fL;
      String[] table = NotificationUtil.getTable();
      // Report index 5 covers a null context. Index 6 covers a null actionSource, only for a
      // non-negative key and a null table.
      if (context == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(5);
        Method report = ReflectionHelper.method(1046348914294107585L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Starts as the table reference; it is replaced by a real argument array only for a
      // non-negative key.
      Object[] entryArgs = table;
      if (key >= 0L) {
        if (table == null && actionSource == null) {
          Object[] reportArgs = ReflectionHelper.populateArgv(6);
          Method report = ReflectionHelper.method(1046348914294107585L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        entryArgs = ReflectionHelper.populateArgv(entryKey, context);
      }
      Method getEntry = ReflectionHelper.method(1029707850605464177L, key);
      ContextEntry entry;
      try {
        // An instance call on actionSource; its result is cast to ContextEntry.
        entry = (ContextEntry) getEntry.invoke(actionSource, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = table;
      if (key >= 0L) {
        // Returns false before the instance call, which would otherwise target a null entry.
        if (table == null && entry == null) {
          return false;
        }
        showArgs = ReflectionHelper.populateArgv(showKey);
      }
      Method canShow = ReflectionHelper.method(995753769446802211L, key);
      boolean allowed;
      try {
        // The final answer comes from the entry; the Boolean is unboxed, so the reflected method
        // has to return non-null.
        allowed = (Boolean) canShow.invoke(entry, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return allowed;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Walks actionSource, then its context, its ContextEntry and that entry's Channel, returning the
   * first ModelStatus that applies. Missing links return one shared static status. The entry check
   * and five ordered channel checks each map a true result to their own static status, and if none
   * holds a final static status is returned. Each status is read from a reflected static field.
   */
  @NotNull
  static ModelStatus resolveModel(@NotNull long key, @NotNull ActionSource actionSource) {
    try {
      // Each stage gets its own derived key. The split ones are passed as high and low int halves,
      // the others as a whole long.
      long contextKey = key ^ 0xa0cddfbc7e2L;
      long entryKey = key ^ 0x1e7241dee331L;
      long entryCheckKey = key ^ 0x7cf0ffd58892L;
      int entryCheckHigh = (int) (entryCheckKey >>> 32);
      int entryCheckLow = (int) (entryCheckKey << 32 >>> 32);
      long channelKey = key ^ 0x6c33714f7505L;
      long firstCheckKey = key ^ 0x3f670c412886L;
      long secondCheckKey = key ^ 0x655e7174a486L;
      int secondCheckHigh = (int) (secondCheckKey >>> 32);
      int secondCheckLow = (int) (secondCheckKey << 32 >>> 32);
      long thirdCheckKey = key ^ 0x8c8449bd50dL;
      int thirdCheckHigh = (int) (thirdCheckKey >>> 32);
      int thirdCheckLow = (int) (thirdCheckKey << 32 >>> 32);
      long fourthCheckKey = key ^ 0x210b6df9c952L;
      long fifthCheckKey = key ^ 0x11e663f86667L;
      String[] table = NotificationUtil.getTable();
      // A null actionSource with a null table leads to report index 7 before the context lookup.
      if (table == null && actionSource == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(7);
        Method report = ReflectionHelper.method(7184444781007585520L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contextArgs = ReflectionHelper.populateArgv(contextKey);
      Method getContext = ReflectionHelper.method(7167926545446827181L, key);
      ActionContext2 context;
      try {
        context = (ActionContext2) getContext.invoke(actionSource, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object entryValue = context;
      // The null test and entry lookup run only for a non-negative key. Otherwise entryValue stays
      // as context and is cast to ContextEntry below.
      if (key >= 0L) {
        if (context == null) {
          // Missing context returns the same static field that is read for a missing entry and a
          // missing channel. Only when that field is null does report index 8 follow.
          ModelStatus status = (ModelStatus) ReflectionHelper.field(7184627802255928361L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(8);
          Method report = ReflectionHelper.method(7184444781007585520L, key);
          try {
            report.invoke(null, reportArgs);
            // If the report call returns normally, the status returned here is the null just read.
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The entry is looked up on actionSource, with the context as argument.
        Object[] entryArgs = ReflectionHelper.populateArgv(entryKey, context);
        Method getEntry = ReflectionHelper.method(7168436929237968704L, key);
        try {
          entryValue = getEntry.invoke(actionSource, entryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ContextEntry entry = (ContextEntry) entryValue;
      Object[] channelArgs = table;
      if (key >= 0L) {
        if (table == null) {
          // A null entry follows the same pattern as a missing context, with report index 9.
          if (entry == null) {
            ModelStatus status = (ModelStatus) ReflectionHelper.field(7184627802255928361L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = ReflectionHelper.populateArgv(9);
            Method report = ReflectionHelper.method(7184444781007585520L, key);
            try {
              report.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] checkArgs = ReflectionHelper.populateArgv(entryCheckHigh, entryCheckLow);
          Method check = ReflectionHelper.method(6982145310180292218L, key);
          boolean checked;
          try {
            // A true entry check returns a separate static status, with report index 10 if that
            // field is null. A false result goes on to the channel lookup.
            checked = (Boolean) check.invoke(entry, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (checked) {
            ModelStatus status = (ModelStatus) ReflectionHelper.field(7184554529106612296L, key).get(null);
            if (status != null) {
              return status;
            }
            Object[] reportArgs = ReflectionHelper.populateArgv(10);
            Method report = ReflectionHelper.method(7184444781007585520L, key);
            try {
              report.invoke(null, reportArgs);
              return status;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        channelArgs = ReflectionHelper.populateArgv(channelKey);
      }
      Method getChannel = ReflectionHelper.method(6924467455253519185L, key);
      Channel channel;
      try {
        // The channel is fetched from the entry. With a negative key, channelArgs is the table
        // reference rather than a built array.
        channel = (Channel) getChannel.invoke(entry, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = table;
      if (key >= 0L) {
        // A null channel returns the shared missing-piece status, with report index 11.
        if (table == null && channel == null) {
          ModelStatus status = (ModelStatus) ReflectionHelper.field(7184627802255928361L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(11);
          Method report = ReflectionHelper.method(7184444781007585520L, key);
          try {
            report.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        firstArgs = ReflectionHelper.populateArgv(firstCheckKey);
      }
      Method firstCheck = ReflectionHelper.method(7165906929336498679L, key);
      boolean flag;
      try {
        // First of the ordered channel checks. Each following block tests the flag left by the one
        // before it, so the first true result decides the status.
        flag = (Boolean) firstCheck.invoke(channel, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && table == null) {
        if (flag) {
          // A true first check returns its own static status, with report index 12 if the field is
          // null. Otherwise the second check runs with the split key.
          ModelStatus status = (ModelStatus) ReflectionHelper.field(7185341087904384287L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(12);
          Method report = ReflectionHelper.method(7184444781007585520L, key);
          try {
            report.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] secondArgs = ReflectionHelper.populateArgv(secondCheckHigh, secondCheckLow);
        Method secondCheck = ReflectionHelper.method(7166319480977421376L, key);
        try {
          flag = (Boolean) secondCheck.invoke(channel, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This stage is guarded by key > 0, unlike the >= 0 guards around it. With key 0, a true
      // flag from the second check is not handled here and is tested again by the next block.
      if (key > 0L && table == null) {
        if (flag) {
          // A true second check returns its status, with report index 13 if the field is null.
          // Otherwise the third check runs.
          ModelStatus status = (ModelStatus) ReflectionHelper.field(7185363496643459216L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(13);
          Method report = ReflectionHelper.method(7184444781007585520L, key);
          try {
            report.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] thirdArgs = ReflectionHelper.populateArgv(thirdCheckHigh, thirdCheckLow);
        Method thirdCheck = ReflectionHelper.method(7166231748794142549L, key);
        try {
          flag = (Boolean) thirdCheck.invoke(channel, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key >= 0L && table == null) {
        if (flag) {
          // A true third check returns its status, with report index 14 if the field is null.
          // Otherwise the fourth check runs with a whole-long key.
          ModelStatus status = (ModelStatus) ReflectionHelper.field(7185438748917840475L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(14);
          Method report = ReflectionHelper.method(7184444781007585520L, key);
          try {
            report.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] fourthArgs = ReflectionHelper.populateArgv(fourthCheckKey);
        Method fourthCheck = ReflectionHelper.method(7165690002003093559L, key);
        try {
          flag = (Boolean) fourthCheck.invoke(channel, fourthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Guarded by key != 0, so negative keys also reach this stage when the table is null.
      if (key != 0L && table == null) {
        if (flag) {
          // A true fourth check returns its status, with report index 15 if the field is null.
          // Otherwise the fifth check runs.
          ModelStatus status = (ModelStatus) ReflectionHelper.field(7185066911442168101L, key).get(null);
          if (status != null) {
            return status;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(15);
          Method report = ReflectionHelper.method(7184444781007585520L, key);
          try {
            report.invoke(null, reportArgs);
            return status;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] fifthArgs = ReflectionHelper.populateArgv(fifthCheckKey);
        Method fifthCheck = ReflectionHelper.method(7165845918621393102L, key);
        try {
          flag = (Boolean) fifthCheck.invoke(channel, fifthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The last flag is tested with no key or table guard. A true result returns its status, with
      // report index 16 if the field is null.
      if (flag) {
        ModelStatus status = (ModelStatus) ReflectionHelper.field(7184947550216664579L, key).get(null);
        if (status != null) {
          return status;
        }
        Object[] reportArgs = ReflectionHelper.populateArgv(16);
        Method report = ReflectionHelper.method(7184444781007585520L, key);
        try {
          report.invoke(null, reportArgs);
          return status;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // All checks false: this static status is the default result. Report index 17 fires only
      // when it is null and the key is positive.
      ModelStatus status = (ModelStatus) ReflectionHelper.field(7185230498543920459L, key).get(null);
      if (key > 0L && status == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(17);
        Method report = ReflectionHelper.method(7184444781007585520L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return status;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Asks the Application a reflected no-arg question. A false answer means ready. A true answer
   * defers to a reflected count, which makes the result true only when the count is non-zero. A
   * non-null table returns the raw answer.
   */
  public static boolean isApplicationReady(int keyHigh, int keyLow) {
    try {
      // Same zero-extending join as the other int-pair methods; countKey is derived from the
      // joined key.
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long countKey = key ^ 0x262ce04e516L;
      String[] table = NotificationUtil.getTable();
      Application application = ApplicationManager.getApplication();
      Object[] noArgs = ReflectionHelper.noArgv();
      Method check = ReflectionHelper.method(6009686949199447147L, key);
      boolean checked;
      try {
        // Instance call on the object from ApplicationManager.getApplication(), with an empty
        // argument array.
        checked = (Boolean) check.invoke(application, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (table != null) {
        return checked;
      }
      if (!checked) {
        // Example: an answer of false returns true without reading the count.
        return true;
      }
      Object[] countArgs = ReflectionHelper.populateArgv(countKey);
      Method count = ReflectionHelper.method(5777535090657195969L, key);
      int value;
      try {
        value = (Integer) count.invoke(null, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Example: an answer of true with a count of 3 gives true; with a count of 0 it gives false.
      return value != 0;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Fetches a holder object from a reflected static call. It then passes that holder, the two
   * halves of removeKey and context to a second static call, whose Boolean result is returned.
   */
  public static boolean removeInstance(
          @NotNull long key,
          @NotNull ActionContext2 context
  ) {
    try {
      long holderKey = key ^ 0x3dbc8bbeba30L;
      long removeKey = key ^ 0x1e27b7b02556L;
      int removeHigh = (int) (removeKey >>> 32);
      int removeLow = (int) (removeKey << 32 >>> 32);
      // A null context leads to report index 18. If that call returns, the null context is still
      // passed to the removal call.
      if (context == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(18);
        Method report = ReflectionHelper.method(-9105915562811251995L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] holderArgs = ReflectionHelper.populateArgv(holderKey);
      Method getHolder = ReflectionHelper.method(-9079053127541247255L, key);
      Object holder;
      try {
        holder = getHolder.invoke(null, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The holder is passed as the first argument rather than used as the receiver, since the
      // removal method is invoked statically.
      Object[] removeArgs = ReflectionHelper.populateArgv(holder, removeHigh, removeLow, context);
      Method remove = ReflectionHelper.method(-9081252663000105458L, key);
      try {
        return (Boolean) remove.invoke(null, removeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Allows a session only when a reflected check on context passes and a reflected check on
   * session returns false. A non-null table returns the context check directly, and a null session
   * with a non-negative key gives false.
   */
  public static boolean canStartSession(
          @Nullable ClientSession session,
          @NotNull int keyHigh,
          int keyLow,
          @NotNull ActionContext2 context
  ) {
    try {
      // Because keyHigh carries the sign bit of the joined key, the keyHigh >= 0 test below holds
      // exactly when the joined key is non-negative.
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long checkKey = key ^ 0x6db8405eda34L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkLow = (int) (checkKey << 32 >>> 32);
      long sessionKey = key ^ 0x7abacc92d121L;
      String[] table = NotificationUtil.getTable();
      // Report index 19 fires for a null context, but only while the table is null.
      if (table == null && context == null) {
        Object[] reportArgs = ReflectionHelper.populateArgv(19);
        Method report = ReflectionHelper.method(-6559681776697014349L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] checkArgs = ReflectionHelper.populateArgv(checkHigh, checkLow);
      Method check = ReflectionHelper.method(-6558817950164248540L, key);
      boolean allowed;
      try {
        // Instance call on context, using the split halves of checkKey.
        allowed = (Boolean) check.invoke(context, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (table != null) {
        return allowed;
      }
      if (!allowed) {
        return false;
      }
      Object[] sessionArgs = table;
      if (keyHigh >= 0) {
        // Returns false before the instance call, which would otherwise target a null session.
        if (session == null) {
          return false;
        }
        sessionArgs = ReflectionHelper.populateArgv(sessionKey);
      }
      Method sessionCheck = ReflectionHelper.method(-6364927844752803106L, key);
      boolean blocked;
      try {
        blocked = (Boolean) sessionCheck.invoke(session, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The session check is negated: a true answer from it blocks the session.
      return !blocked;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds a window title. The name comes from actionSource, with the product version name as
   * fallback; a blank title gives a table string instead. A long name is cut to 24 characters plus
   * a suffix, and the result is formatted through a reflected static message call. A negative key
   * returns raw strings without the message call.
   */
  @Nls
  @NotNull
  static String getVersionedTitle(@NotNull ActionSource actionSource, long key) {
    try {
      // sourceKey is passed when reading the source from actionSource, and messageKey to both
      // message calls.
      long sourceKey = key ^ 0x5972eca5cb1aL;
      long messageKey = key ^ 0x19ef77a17f81L;
      String[] table = NotificationUtil.getTable();
      Object value = actionSource;
      if (table == null) {
        // A null actionSource leads to report index 20 before the source is read.
        if (actionSource == null) {
          Object[] reportArgs = ReflectionHelper.populateArgv(20);
          Method report = ReflectionHelper.method(8019808163111095304L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] sourceArgs = ReflectionHelper.populateArgv(sourceKey);
        Method getSource = ReflectionHelper.method(8034919028221638741L, key);
        Object source;
        try {
          source = getSource.invoke(actionSource, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The source goes through three reflected steps: a static call on the source, a call on
        // its result with the Function below, and a call on that result with the Supplier below.
        Object[] wrapArgs = ReflectionHelper.populateArgv(source);
        Method wrap = ReflectionHelper.method(8056439551081297399L, key);
        Object wrapped;
        try {
          wrapped = wrap.invoke(null, wrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs for an item from the preceding step. It asks actionSource for a String for that
        // ActionContext2, using its own fixed key for the method lookup.
        Object[] mapperArgs = ReflectionHelper.populateArgv((Function<ActionContext2, String>) item -> {
          try {
            long lambdaKey = 134187961892737L;
            Object[] nameArgs = ReflectionHelper.populateArgv(item);
            Method getName = ReflectionHelper.method(4446016121125704865L, lambdaKey);
            try {
              return (String) getName.invoke(actionSource, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable throwable) {
            // Inside the lambda, checked throwables also leave through rethrow, because
            // Function.apply declares none.
            throw rethrow(throwable);
          }
        });
        Method map = ReflectionHelper.method(8056487531685885541L, key);
        Object mapped;
        try {
          mapped = map.invoke(wrapped, mapperArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The Supplier gives the version name from ApplicationInfoImpl.getShadowInstance() and is
        // handed to the last call of the chain.
        Object[] fallbackArgs = ReflectionHelper.populateArgv((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
                .getVersionName());
        Method orElse = ReflectionHelper.method(8019916213749945131L, key);
        try {
          value = orElse.invoke(mapped, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a non-null table the chain is skipped, and value still holds actionSource, which is
      // cast to String here.
      String title = (String) value;
      // A flag reusing the length variable: 1 when the title is null, empty or only whitespace,
      // else 0. The real length is stored later only for non-blank titles.
      int length = StringUtil.isEmptyOrSpaces(title) ? 1 : 0;
      if (table == null) {
        if (length != 0) {
          // For a blank title, a table string is used instead. A negative key returns it
          // unformatted; otherwise it goes through the message call with an empty argument array.
          String fallback = decodeString(583654710 - (char) -2588, -583654710 - -(char) -3978, (int) key);
          if (key < 0L) {
            return fallback;
          }
          Object[] messageArgs = ReflectionHelper.populateArgv(messageKey, fallback, new Object[0]);
          Method message = ReflectionHelper.method(7853436120318190688L, key);
          try {
            fallback = (String) message.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null result from the message call leads to report index 21, and that null is
          // returned if the report call returns.
          if (fallback != null) {
            return fallback;
          }
          Object[] reportArgs = ReflectionHelper.populateArgv(21);
          Method report = ReflectionHelper.method(8019808163111095304L, key);
          try {
            report.invoke(null, reportArgs);
            return fallback;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A negative key returns a non-blank title as is, skipping truncation and formatting.
        if (key < 0L) {
          return title;
        }
        length = title.length();
      }
      // Titles longer than 25 characters are cut. Example: a 25-character title is kept, while a
      // 26-character one becomes its first 24 characters plus the suffix.
      int limit = 25;
      if (key > 0L) {
        // Long titles are cut to 24 characters plus a suffix.
        if (length > limit) {
          title = title.substring(0, 24) + decodeString(583654710 - (char) -2589, 583654710 - (char) -6742, (int) key);
        }
        // After the length test, length and limit are reused as the two selectors passed to
        // decodeString for the format string.
        length = 583654710 - (char) -2586;
        limit = -583654710 - -(char) -8440;
      }
      String result = decodeString(length, limit, (int) key);
      // A zero or negative key returns the decoded format string without formatting the title into
      // it.
      if (key <= 0L) {
        return result;
      }
      int reportIndex = 1;
      if (table == null) {
        // The possibly truncated title is the single format argument of the message call.
        Object[] formatArgs = new Object[] {title};
        Object[] messageArgs = ReflectionHelper.populateArgv(messageKey, result, formatArgs);
        Method message = ReflectionHelper.method(7853436120318190688L, key);
        try {
          result = (String) message.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (result != null) {
          return result;
        }
        // A null result from formatting leads to report index 22. With a non-null table the index
        // stays 1.
        reportIndex = 22;
      }
      Object[] reportArgs = ReflectionHelper.populateArgv(reportIndex);
      Method report = ReflectionHelper.method(8019808163111095304L, key);
      try {
        report.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns the plugins from PluginManager.getPlugins() that pass isDisabledProductPlugin. A null
   * list from ContainerUtil.filter leads to report index 23.
   */
  @NotNull
  public static @Unmodifiable List<IdeaPluginDescriptor> getDisabledProductPlugins(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      try {
        // The filter predicate reads the table again for each descriptor, so the selection follows
        // the current table state.
        List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(PluginManager.getPlugins(),
                StartupHelper::isDisabledProductPlugin);
        if (plugins == null) {
          Object[] reportArgs = ReflectionHelper.populateArgv(23);
          Method report = ReflectionHelper.method(6177917445973341944L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return plugins;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Turns on the non-commercial trace data permission in LocalConsentOptions when
   * TraceConsentManager allows consent collection. It only ever sets the permission to true and
   * never clears it.
   */
  public static void enableTraceDataCollection(int keyHigh, int keyLow) {
    long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    String[] table = NotificationUtil.getTable();
    TraceConsentManager manager = TraceConsentManager.getInstance();
    try {
      // Returns quietly when the table is null and no manager instance is available.
      if (table == null && manager == null) {
        return;
      }
      if (manager.canCollectTraceConsent()) {
        LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
  }

  /**
   * Chooses plugins for getDisabledProductPlugins. With a null table, an enabled plugin is
   * rejected at once; otherwise the plugin is kept only if it has a product code. Example: a
   * disabled plugin with a product code is kept, and a disabled one without a code is dropped.
   */
  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    long key = 22013159573890L;
    String[] table = NotificationUtil.getTable();
    try {
      if (table == null && descriptor.isEnabled()) {
        return false;
      }
      return descriptor.getProductCode() != null;
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
  }

  /**
   * Builds a message from the index and throws it. Indices 8 to 17 and 21 to 23 give
   * IllegalStateException with a two-argument format. All other indices give
   * IllegalArgumentException with three arguments.
   */
  private static void reportFailure(int index) {
    long key = 29791796137212L;
    String[] table = NotificationUtil.getTable();
    String format;
    // Picks one of two format strings; the two groups match the two exception types chosen at the
    // end.
    switch (index) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        format = decodeString(-1903005330 - -5323, -1903005330 - -19151, (int) key);
        break;
      default:
        format = decodeString(-1903005330 - -5324, -1903005330 - -3946, (int) key);
        break;
    }
    // With a non-null table, the array is sized by the index itself instead of 2 or 3.
    int size = index;
    if (table == null) {
      switch (index) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    // Example with a null table: index 9 gives a 2-slot array and index 3 a 3-slot array.
    Object[] args = new Object[size];
    if (table == null) {
      // args[0] depends on the index group: 2, 4, 6, 7 and 20; then 8 to 17 and 21 to 23; then 18
      // and 19; all other indices use the default.
      switch (index) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20:
          args[0] = decodeString(-1903005330 - -5329, 1903005330 - 15240, (int) key);
          break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          args[0] = decodeString(-1903005330 - -5328, -1903005330 - -14125, (int) key);
          break;
        case 18:
        case 19:
          args[0] = decodeString(-1903005330 - -5327, 1903005330 - 6066, (int) key);
          break;
        default:
          args[0] = decodeString(-1903005330 - -5322, -1903005330 - -19405, (int) key);
          break;
      }
    }
    // With a null table, each branch sets args[1] once and breaks. With a non-null table the cases
    // fall through, so later assignments overwrite earlier ones and the last one executed wins.
    switch (index) {
      default:
        args[1] = decodeString(-1903005330 - -5326, -1903005330 - -(char) -29583, (int) key);
        if (table == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        args[1] = decodeString(-1903005330 - -5301, -1903005330 - -20313, (int) key);
        if (table == null) {
          break;
        }
      case 21:
      case 22:
        args[1] = decodeString(-1903005330 - -5300, 1903005330 - 25168, (int) key);
        if (table == null) {
          break;
        }
      case 23:
        args[1] = decodeString(-1903005330 - -5299, -1903005330 - -14422, (int) key);
        break;
    }
    // Same layout for args[2]. With a null table, indices 8 to 17 and 21 to 23 break without
    // writing, which matches their 2-slot array. Example: index 3 takes the 3-and-4 branch.
    switch (index) {
      default:
        args[2] = decodeString(-1903005330 - -5298, -1903005330 - -21261, (int) key);
        if (table == null) {
          break;
        }
      case 1:
      case 2:
        args[2] = decodeString(-1903005330 - -5305, 1903005330 - 4492, (int) key);
        if (table == null) {
          break;
        }
      case 3:
      case 4:
        args[2] = decodeString(-1903005330 - -5304, 1903005330 - 10791, (int) key);
        if (table == null) {
          break;
        }
      case 5:
      case 6:
        args[2] = decodeString(-1903005330 - -5303, -1903005330 - -29373, (int) key);
        if (table == null) {
          break;
        }
      case 7:
        args[2] = decodeString(-1903005330 - -5302, 1903005330 - 7720, (int) key);
        if (table == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        if (table == null) {
          break;
        }
      case 18:
      case 19:
        args[2] = decodeString(-1903005330 - -5309, 1903005330 - 16423, (int) key);
        if (table == null) {
          break;
        }
      case 20:
        args[2] = decodeString(-1903005330 - -5308, -1903005330 - -10122, (int) key);
        break;
    }
    // String.format fills the chosen pattern with args. Example: index 9 uses the two-argument
    // pattern and throws IllegalStateException; index 3 uses the three-argument one and throws
    // IllegalArgumentException.
    String message = String.format(format, args);
    RuntimeException failure;
    switch (index) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        failure = new IllegalStateException(message);
        break;
      default:
        failure = new IllegalArgumentException(message);
        break;
    }
    // Always ends by throwing, so callers cannot get past a report call that reaches this method.
    throw failure;
  }

  /**
   * Returns its argument unchanged; each caller throws the result itself.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  /**
   * Returns the table string at a slot, deciphering it on first use and caching it. The slot is
   * the low 16 bits of indexKey ^ key ^ 0xffff8acf. The second argument, XORed with key, seeds the
   * masks. A cached slot is returned even if later calls pass different maskKey values.
   */
  private static String decodeString(int indexKey, int maskKey, int key) {
    int index = (indexKey ^ key ^ 0xffff8acf) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int mask;
      // The low byte of the first enciphered character picks the base mask from this table. Any
      // value with no case of its own falls to the default.
      switch (chars[0] & 0xff) {
        case 0:
          mask = 173;
          break;
        case 1:
          mask = 113;
          break;
        case 2:
          mask = 131;
          break;
        case 3:
          mask = 234;
          break;
        case 4:
          mask = 26;
          break;
        case 5:
          mask = 78;
          break;
        case 6:
          mask = 92;
          break;
        case 7:
          mask = 72;
          break;
        case 8:
          mask = 87;
          break;
        case 9:
          mask = 39;
          break;
        case 10:
          mask = 229;
          break;
        case 11:
          mask = 133;
          break;
        case 12:
          mask = 220;
          break;
        case 13:
          mask = 40;
          break;
        case 14:
          mask = 104;
          break;
        case 15:
          mask = 95;
          break;
        case 16:
          mask = 21;
          break;
        case 17:
          mask = 225;
          break;
        case 18:
          mask = 169;
          break;
        case 19:
          mask = 47;
          break;
        case 20:
          mask = 219;
          break;
        case 21:
          mask = 48;
          break;
        case 22:
          mask = 115;
          break;
        case 23:
          mask = 124;
          break;
        case 24:
          mask = 157;
          break;
        case 25:
          mask = 175;
          break;
        case 26:
          mask = 245;
          break;
        case 27:
          mask = 202;
          break;
        case 28:
          mask = 208;
          break;
        case 29:
          mask = 189;
          break;
        case 30:
          mask = 129;
          break;
        case 31:
          mask = 1;
          break;
        case 32:
          mask = 172;
          break;
        case 33:
          mask = 36;
          break;
        case 34:
          mask = 228;
          break;
        case 35:
          mask = 150;
          break;
        case 36:
          mask = 239;
          break;
        case 37:
          mask = 22;
          break;
        case 38:
          mask = 153;
          break;
        case 39:
          mask = 9;
          break;
        case 40:
          mask = 248;
          break;
        case 41:
          mask = 191;
          break;
        case 42:
          mask = 184;
          break;
        case 43:
          mask = 13;
          break;
        case 44:
          mask = 25;
          break;
        case 45:
          mask = 24;
          break;
        case 46:
          mask = 10;
          break;
        case 47:
          mask = 17;
          break;
        case 48:
          mask = 66;
          break;
        case 49:
          mask = 114;
          break;
        case 50:
          mask = 241;
          break;
        case 51:
          mask = 187;
          break;
        case 52:
          mask = 122;
          break;
        case 53:
          mask = 59;
          break;
        case 54:
          mask = 84;
          break;
        case 55:
          mask = 174;
          break;
        case 56:
          mask = 128;
          break;
        case 57:
          mask = 201;
          break;
        case 58:
          mask = 88;
          break;
        case 59:
          mask = 20;
          break;
        case 60:
          mask = 82;
          break;
        case 61:
          mask = 23;
          break;
        case 62:
          mask = 30;
          break;
        case 63:
          mask = 54;
          break;
        case 64:
          mask = 96;
          break;
        case 65:
          mask = 18;
          break;
        case 66:
          mask = 179;
          break;
        case 67:
          mask = 223;
          break;
        case 68:
          mask = 43;
          break;
        case 69:
          mask = 123;
          break;
        case 70:
          mask = 226;
          break;
        case 71:
          mask = 3;
          break;
        case 72:
          mask = 176;
          break;
        case 73:
          mask = 74;
          break;
        case 74:
          mask = 242;
          break;
        case 75:
          mask = 45;
          break;
        case 76:
          mask = 177;
          break;
        case 77:
          mask = 130;
          break;
        case 78:
          mask = 64;
          break;
        case 79:
          mask = 163;
          break;
        case 80:
          mask = 0;
          break;
        case 81:
          mask = 247;
          break;
        case 82:
          mask = 31;
          break;
        case 83:
          mask = 15;
          break;
        case 84:
          mask = 80;
          break;
        case 85:
          mask = 49;
          break;
        case 86:
          mask = 236;
          break;
        case 87:
          mask = 198;
          break;
        case 88:
          mask = 67;
          break;
        case 89:
          mask = 65;
          break;
        case 90:
          mask = 108;
          break;
        case 91:
          mask = 204;
          break;
        case 92:
          mask = 73;
          break;
        case 93:
          mask = 121;
          break;
        case 94:
          mask = 76;
          break;
        case 95:
          mask = 14;
          break;
        case 96:
          mask = 154;
          break;
        case 97:
          mask = 42;
          break;
        case 98:
          mask = 195;
          break;
        case 99:
          mask = 12;
          break;
        case 100:
          mask = 93;
          break;
        case 101:
          mask = 63;
          break;
        case 102:
          mask = 83;
          break;
        case 103:
          mask = 91;
          break;
        case 104:
          mask = 28;
          break;
        case 105:
          mask = 252;
          break;
        case 106:
          mask = 209;
          break;
        case 107:
          mask = 111;
          break;
        case 108:
          mask = 210;
          break;
        case 109:
          mask = 233;
          break;
        case 110:
          mask = 240;
          break;
        case 111:
          mask = 58;
          break;
        case 112:
          mask = 199;
          break;
        case 113:
          mask = 70;
          break;
        case 114:
          mask = 71;
          break;
        case 115:
          mask = 214;
          break;
        case 116:
          mask = 145;
          break;
        case 117:
          mask = 142;
          break;
        case 118:
          mask = 243;
          break;
        case 119:
          mask = 37;
          break;
        case 120:
          mask = 101;
          break;
        case 121:
          mask = 79;
          break;
        case 122:
          mask = 6;
          break;
        case 123:
          mask = 56;
          break;
        case 124:
          mask = 237;
          break;
        case 125:
          mask = 230;
          break;
        case 126:
          mask = 251;
          break;
        case 127:
          mask = 35;
          break;
        case 128:
          mask = 156;
          break;
        case 129:
          mask = 103;
          break;
        case 130:
          mask = 152;
          break;
        case 131:
          mask = 231;
          break;
        case 132:
          mask = 102;
          break;
        case 133:
          mask = 51;
          break;
        case 134:
          mask = 132;
          break;
        case 135:
          mask = 255;
          break;
        case 136:
          mask = 167;
          break;
        case 137:
          mask = 222;
          break;
        case 138:
          mask = 134;
          break;
        case 139:
          mask = 206;
          break;
        case 140:
          mask = 110;
          break;
        case 141:
          mask = 213;
          break;
        case 142:
          mask = 136;
          break;
        case 143:
          mask = 164;
          break;
        case 144:
          mask = 29;
          break;
        case 145:
          mask = 135;
          break;
        case 146:
          mask = 182;
          break;
        case 147:
          mask = 105;
          break;
        case 148:
          mask = 181;
          break;
        case 149:
          mask = 57;
          break;
        case 150:
          mask = 139;
          break;
        case 151:
          mask = 183;
          break;
        case 152:
          mask = 244;
          break;
        case 153:
          mask = 216;
          break;
        case 154:
          mask = 112;
          break;
        case 155:
          mask = 171;
          break;
        case 156:
          mask = 162;
          break;
        case 157:
          mask = 218;
          break;
        case 158:
          mask = 106;
          break;
        case 159:
          mask = 165;
          break;
        case 160:
          mask = 254;
          break;
        case 161:
          mask = 77;
          break;
        case 162:
          mask = 8;
          break;
        case 163:
          mask = 203;
          break;
        case 164:
          mask = 196;
          break;
        case 165:
          mask = 161;
          break;
        case 166:
          mask = 118;
          break;
        case 167:
          mask = 127;
          break;
        case 168:
          mask = 62;
          break;
        case 169:
          mask = 109;
          break;
        case 170:
          mask = 200;
          break;
        case 171:
          mask = 147;
          break;
        case 172:
          mask = 235;
          break;
        case 173:
          mask = 44;
          break;
        case 174:
          mask = 205;
          break;
        case 175:
          mask = 151;
          break;
        case 176:
          mask = 119;
          break;
        case 177:
          mask = 212;
          break;
        case 178:
          mask = 232;
          break;
        case 179:
          mask = 249;
          break;
        case 180:
          mask = 149;
          break;
        case 181:
          mask = 33;
          break;
        case 182:
          mask = 190;
          break;
        case 183:
          mask = 193;
          break;
        case 184:
          mask = 158;
          break;
        case 185:
          mask = 141;
          break;
        case 186:
          mask = 69;
          break;
        case 187:
          mask = 4;
          break;
        case 188:
          mask = 227;
          break;
        case 189:
          mask = 238;
          break;
        case 190:
          mask = 89;
          break;
        case 191:
          mask = 253;
          break;
        case 192:
          mask = 125;
          break;
        case 193:
          mask = 34;
          break;
        case 194:
          mask = 75;
          break;
        case 195:
          mask = 97;
          break;
        case 196:
          mask = 52;
          break;
        case 197:
          mask = 180;
          break;
        case 198:
          mask = 81;
          break;
        case 199:
          mask = 138;
          break;
        case 200:
          mask = 85;
          break;
        case 201:
          mask = 207;
          break;
        case 202:
          mask = 100;
          break;
        case 203:
          mask = 159;
          break;
        case 204:
          mask = 120;
          break;
        case 205:
          mask = 50;
          break;
        case 206:
          mask = 90;
          break;
        case 207:
          mask = 160;
          break;
        case 208:
          mask = 194;
          break;
        case 209:
          mask = 168;
          break;
        case 210:
          mask = 38;
          break;
        case 211:
          mask = 46;
          break;
        case 212:
          mask = 55;
          break;
        case 213:
          mask = 192;
          break;
        case 214:
          mask = 5;
          break;
        case 215:
          mask = 60;
          break;
        case 216:
          mask = 107;
          break;
        case 217:
          mask = 140;
          break;
        case 218:
          mask = 11;
          break;
        case 219:
          mask = 211;
          break;
        case 220:
          mask = 178;
          break;
        case 221:
          mask = 146;
          break;
        case 222:
          mask = 217;
          break;
        case 223:
          mask = 224;
          break;
        case 224:
          mask = 170;
          break;
        case 225:
          mask = 2;
          break;
        case 226:
          mask = 53;
          break;
        case 227:
          mask = 27;
          break;
        case 228:
          mask = 19;
          break;
        case 229:
          mask = 144;
          break;
        case 230:
          mask = 98;
          break;
        case 231:
          mask = 188;
          break;
        case 232:
          mask = 16;
          break;
        case 233:
          mask = 137;
          break;
        case 234:
          mask = 155;
          break;
        case 235:
          mask = 68;
          break;
        case 236:
          mask = 197;
          break;
        case 237:
          mask = 41;
          break;
        case 238:
          mask = 126;
          break;
        case 239:
          mask = 186;
          break;
        case 240:
          mask = 143;
          break;
        case 241:
          mask = 99;
          break;
        case 242:
          mask = 94;
          break;
        case 243:
          mask = 116;
          break;
        case 244:
          mask = 246;
          break;
        case 245:
          mask = 61;
          break;
        case 246:
          mask = 221;
          break;
        case 247:
          mask = 185;
          break;
        case 248:
          mask = 148;
          break;
        case 249:
          mask = 32;
          break;
        case 250:
          mask = 117;
          break;
        case 251:
          mask = 215;
          break;
        case 252:
          mask = 7;
          break;
        case 253:
          mask = 166;
          break;
        case 254:
          mask = 250;
          break;
        default:
          mask = 86;
          break;
      }
      // The low byte of combined seeds the mask for even positions and the next byte the mask for
      // odd positions, each reduced by the base mask.
      int combined = maskKey ^ key;
      int evenMask = (combined & 0xff) - mask;
      // Wraps a negative difference back into 0 to 255. Example: a low byte of 10 with a base mask
      // of 30 gives -20, which becomes 236.
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((combined & 0xffff) >>> 8) - mask;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Characters alternate between the two masks, so positions 0, 2, 4 share one running mask
      // and 1, 3, 5 the other.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          // After each character the mask is rotated right by 3 within 8 bits and XORed with the
          // deciphered character. Example: 9 (00001001) rotates to 33 (00100001) before the XOR,
          // so each output depends on the earlier ones at the same parity.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned, like the entries built in the static initializer. The cache write has no
      // synchronization, so two threads may both decipher a slot and store equal strings.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown without
   * being declared. The RuntimeException return type lets callers write throw rethrow(t), but the
   * method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
