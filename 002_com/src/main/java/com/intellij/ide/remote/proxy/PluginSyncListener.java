/*
 * Reacts to dynamic plugin load and unload events by taking the affected plugin id through a chain
 * of reflective calls, each method or field found by a numeric key together with a long privKey.
 * Each event handler turns the id into a value through a keyed static call and passes it, with a
 * key derived by XOR, to a keyed instance method. The scheduling logic queues plugin sets in a
 * field-held object and, when a static flag and Boolean results allow, schedules
 * flushPendingPlugins with a delay. flushPendingPlugins snapshots and clears the pending set, then
 * passes the copy on for syncing, which is guarded by an atomic busy flag and can requeue the set.
 * Throwables from reflective targets are unwrapped and rethrown unchecked, so callers see the
 * original exception.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through keyed lookups in ReflectionHelper.
public class PluginSyncListener implements DynamicPluginListener {

  final FeatureFlags featureFlags;
  private final AtomicBoolean syncingPlugins;
  private final AtomicBoolean inSync;
  /**
   * Filled by the constructor with whatever a keyed static call returns for a fresh empty HashSet;
   * the cast is unchecked, so a wrong element type only fails when elements are read.
   */
  private final Set<PluginId> previouslyLoadedPluginIds;

  @SuppressWarnings("unchecked")
  protected PluginSyncListener(FeatureFlags featureFlags, int KEY_h, int KEY_l) {
    try {
      // Puts KEY_h in the upper 32 bits and KEY_l, as an unsigned value, in the lower 32; the
      // shift left then unsigned right clears KEY_l's sign extension. For example, KEY_h = 1 and
      // KEY_l = -1 give 0x00000001FFFFFFFF.
      long privKey = (((long) KEY_h) << 32L) | (((long) KEY_l << 32) >>> 32);
      this.featureFlags = featureFlags;
      syncingPlugins = new AtomicBoolean(false);
      inSync = new AtomicBoolean(false);
      Object[] setArgs = ReflectionHelper.args(new HashSet<>());
      Method wrapMethod = ReflectionHelper.method(-5641517866482882418L, privKey);
      Set<PluginId> pluginIds;
      try {
        pluginIds = (Set<PluginId>) wrapMethod.invoke(null, setArgs);
      } catch (InvocationTargetException e) {
        // Reflection wraps anything the target throws; unwrapping here lets the outer catch
        // rethrow the target's own exception rather than the wrapper.
        throw e.getTargetException();
      }
      previouslyLoadedPluginIds = pluginIds;
    } catch (Throwable e) {
      // The rethrow helper never returns; writing throw keeps the compiler satisfied that the
      // final fields are never left unassigned on this path.
      throw rethrow(e);
    }
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      final long privKey = 127768628265440L;
      // Each handler has its own fixed privKey, and the key passed onward is that value XORed with
      // a per-method constant.
      long reportKey = privKey ^ 0x332afdfa84ecL;
      // The check runs despite @NotNull; a null descriptor goes to a keyed static call with
      // argument 0, while pluginUnloaded passes 1 at the same point.
      if (pluginDescriptor == null) {
        Object[] failArgs = ReflectionHelper.args(0);
        Method failMethod = ReflectionHelper.method(-8995636654860981873L, privKey);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The plugin id goes through a keyed static call, and its result is kept as a plain Object
      // because it is only passed on.
      Object[] idArgs = ReflectionHelper.args(pluginDescriptor.getPluginId());
      Method toSetMethod = ReflectionHelper.method(-8943449681747061894L, privKey);
      Object pluginIds;
      try {
        pluginIds = toSetMethod.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionHelper.args(pluginIds, reportKey);
      Method reportMethod = ReflectionHelper.method(-8995968242813334499L, privKey);
      try {
        // Invoked on this, so the keyed target must be an instance method of this class that
        // accepts the converted value and the derived key.
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      final long privKey = 18889256138983L;
      long reportKey = privKey ^ 0x5633712ffdebL;
      // Follows the same steps as pluginLoaded, with its own privKey, keys and failure argument;
      // the isUpdate parameter is not consulted.
      if (pluginDescriptor == null) {
        Object[] failArgs = ReflectionHelper.args(1);
        Method failMethod = ReflectionHelper.method(-419273444206423928L, privKey);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] idArgs = ReflectionHelper.args(pluginDescriptor.getPluginId());
      Method toSetMethod = ReflectionHelper.method(-367853711575766403L, privKey);
      Object pluginIds;
      try {
        pluginIds = toSetMethod.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionHelper.args(pluginIds, reportKey);
      Method reportMethod = ReflectionHelper.method(-423193701066476262L, privKey);
      try {
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  void reportPluginSet(Set<PluginId> eventPluginIds, long privKey) {
    try {
      // The key for the next hop is derived from the incoming privKey, so the caller's key decides
      // which targets the lookups below resolve.
      long scheduleKey = privKey ^ 0x66a235856df9L;
      Object target = ReflectionHelper.field(561716230514835478L, privKey).get(this);
      Object[] addArgs = ReflectionHelper.args(eventPluginIds);
      Method addMethod = ReflectionHelper.method(560075721650281738L, privKey);
      long delay;
      try {
        // The keyed call on the field-held object must return a non-null Long, because the result
        // is unboxed into delay.
        delay = (Long) addMethod.invoke(target, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same plugin set and the obtained delay are passed to a keyed instance method, together
      // with the derived key.
      Object[] scheduleArgs = ReflectionHelper.args(scheduleKey, eventPluginIds, delay);
      Method scheduleMethod = ReflectionHelper.method(508399200927538039L, privKey);
      try {
        scheduleMethod.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  void scheduleSync(long privKey, Set<PluginId> ides, long delay) {
    try {
      long scheduleKey = privKey ^ 0x1b3ad46f1e37L;
      // The static flag switches between two paths. When it is clear, nothing is scheduled if the
      // first Boolean result is false. Otherwise a second field-held object is set to true, and
      // scheduling happens only if its previous value was false. When the flag is set, scheduling
      // happens whenever the first result is false.
      boolean b = FeatureFlags.isFlagSet();
      Object pending = ReflectionHelper.field(7652603205142591292L, privKey).get(this);
      Object[] addArgs = ReflectionHelper.args(ides);
      Method addMethod = ReflectionHelper.method(7652696897844045919L, privKey);
      boolean b1;
      try {
        b1 = (Boolean) addMethod.invoke(pending, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Example with the flag clear: the first call returns true and the previous value is false,
      // so the flush is scheduled; a second call before the flush sees the previous value true and
      // schedules nothing.
      if (!b) {
        if (!b1) {
          return;
        }
        Object scheduled = ReflectionHelper.field(7652189909769494387L, privKey).get(this);
        Object[] trueArgs = ReflectionHelper.args(true);
        Method getAndSetMethod = ReflectionHelper.method(7610959860767330002L, privKey);
        try {
          b1 = (Boolean) getAndSetMethod.invoke(scheduled, trueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!b1) {
        // The method reference is passed as a Runnable together with the delay, so
        // flushPendingPlugins runs through whatever the keyed static call does with it.
        Object[] scheduleArgs = ReflectionHelper.args(delay, (Runnable) this::flushPendingPlugins, scheduleKey);
        Method scheduleMethod = ReflectionHelper.method(7696675375298806552L, privKey);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private void syncPlugins(long privKey, Set<PluginId> pluginIdsSet) {
    try {
      long checkKey = privKey ^ 0x5254e0b3e619L;
      long syncKey = privKey ^ 0x4fdfad876347L;
      long requeueKey = privKey ^ 0x4fef19674696L;
      // The flag is read once at the start; every later branch uses this value, even if the flag
      // changes during the call.
      boolean b1 = FeatureFlags.isFlagSet();
      Object[] emptyArgs = ReflectionHelper.noArgs();
      Method isEmptyMethod = ReflectionHelper.method(4819978080578053020L, privKey);
      boolean isEmpty;
      try {
        isEmpty = (Boolean) isEmptyMethod.invoke(pluginIdsSet, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the flag clear, an empty set ends the call with no side effects; with the flag set,
      // an empty set still goes on to the busy check.
      if (!b1 && isEmpty) {
        return;
      }
      // Whether the plugin set has to be handed back for a later sync.
      boolean result = b1 && isEmpty;
      try {
        Object syncFlag = ReflectionHelper.field(4706884916928842943L, privKey).get(this);
        Object[] trueArgs = ReflectionHelper.args(true);
        Method getAndSetMethod = ReflectionHelper.method(4823538708091839933L, privKey);
        boolean wasSyncing;
        try {
          // The previous value of the shared flag tells whether another sync held it; only the
          // path that found it false reaches the finally that sets it back.
          wasSyncing = (Boolean) getAndSetMethod.invoke(syncFlag, trueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With the flag set, result is just the previous busy value, and the finally is not
        // reached, so nothing here releases a value this call stored.
        if (b1) {
          result = wasSyncing;
        } else if (wasSyncing) {
          result = true;
        } else {
          try {
            Object[] checkArgs = ReflectionHelper.args(checkKey);
            Method checkMethod = ReflectionHelper.method(4710052052370224787L, privKey);
            boolean canSync;
            try {
              canSync = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // When the keyed static check fails, result becomes true and the set is handed back by
            // the requeue call at the end.
            if (!canSync) {
              result = true;
            } else {
              FeatureFlags outer = (FeatureFlags) ReflectionHelper.field(4710151685309187712L, privKey).get(this);
              // For a negative privKey the state check and the sync are skipped and result stays
              // false, so no requeue follows.
              if (privKey < 0L) {
                result = false;
              } else {
                Object stateHolder = ReflectionHelper.field(4778762718615817631L, privKey).get(outer);
                Object[] stateArgs = ReflectionHelper.noArgs();
                Method stateMethod = ReflectionHelper.method(4823878264607796723L, privKey);
                Object state;
                try {
                  state = stateMethod.invoke(stateHolder, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // This compares references, not equality. Any state other than the object held in
                // the keyed static field counts as not ready and leads to a requeue; only that
                // exact object lets the sync call run on the FeatureFlags instance.
                if (state != (NullMarker) ReflectionHelper.field(4778729278448355444L, privKey).get(null)) {
                  result = true;
                } else {
                  outer = (FeatureFlags) ReflectionHelper.field(4710151685309187712L, privKey).get(this);
                  Object[] syncArgs = ReflectionHelper.args(syncKey, pluginIdsSet);
                  Method syncMethod = ReflectionHelper.method(4706907898786387479L, privKey);
                  try {
                    syncMethod.invoke(outer, syncArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
            }
          } finally {
            // The busy flag is reset even when the check or the sync throws, so a failure does not
            // block later syncs.
            Object syncFlagToReset = ReflectionHelper.field(4706884916928842943L, privKey).get(this);
            Object[] falseArgs = ReflectionHelper.args(false);
            Method setMethod = ReflectionHelper.method(4762631723870806695L, privKey);
            try {
              setMethod.invoke(syncFlagToReset, falseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        // On failure, the set is requeued only if result was already true when the exception
        // occurred and privKey is not negative, and the original throwable is then rethrown.
        if (privKey >= 0L && result) {
          Object[] requeueArgs = ReflectionHelper.args(pluginIdsSet, requeueKey);
          Method requeueMethod = ReflectionHelper.method(4710090446590135911L, privKey);
          try {
            requeueMethod.invoke(this, requeueArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        throw e;
      }
      // On normal completion a requeue needs privKey strictly positive; a privKey of zero requeues
      // on failure but not here.
      if (privKey > 0L && result) {
        Object[] requeueArgs = ReflectionHelper.args(pluginIdsSet, requeueKey);
        Method requeueMethod = ReflectionHelper.method(4710090446590135911L, privKey);
        try {
          requeueMethod.invoke(this, requeueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private void flushPendingPlugins() {
    try {
      long privKey = 38991278943758L;
      long privKey1 = privKey ^ 0x2b87ca7aed94L;
      // The flag object is set to false before the pending set is copied.
      Object scheduledFlag = ReflectionHelper.field(-5996251649575003768L, privKey).get(this);
      Object[] falseArgs = ReflectionHelper.args(false);
      Method setMethod = ReflectionHelper.method(-5797135655231713485L, privKey);
      try {
        setMethod.invoke(scheduledFlag, falseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final HashSet<PluginId> ides;
      // The copy and the clear happen while holding that set's monitor, so code that locks the
      // same set cannot add between them; the sync runs after the lock is released, on the private
      // copy.
      synchronized ((Set<?>) ReflectionHelper.field(-5996401225638940217L, privKey).get(this)) {
        ides = new HashSet<>((Set<PluginId>) ReflectionHelper.field(-5996401225638940217L, privKey).get(this));
        Object pending = ReflectionHelper.field(-5996401225638940217L, privKey).get(this);
        Object[] clearArgs = ReflectionHelper.noArgs();
        Method clearMethod = ReflectionHelper.method(-5996906892885090110L, privKey);
        try {
          clearMethod.invoke(pending, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // privKey1 comes from this method's fixed key by XOR and becomes the privKey of the
      // receiving method.
      Object[] syncArgs = ReflectionHelper.args(privKey1, ides);
      Method syncMethod = ReflectionHelper.method(-5996881323055040362L, privKey);
      try {
        syncMethod.invoke(this, syncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns its argument unchanged so the catch in failWithMessage can be written as a throw.
   */
  private static IllegalArgumentException rethrowIllegal(IllegalArgumentException ease) {
    return ease;
  }

  // Throws any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased at run time, so any Throwable, checked or not, leaves without a
    // wrapper; the RuntimeException return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    // Fills five slots from two blocks of data, each split into segments whose length is given by
    // a character.
    String[] strings = new String[5];
    int idx = 0;
    String s = "";
    int i = "".length();
    char skip = '>';
    int j = -1;
    int key = 48;
    int opMode = -1;
    while (true) {
      j++;
      // One segment runs from just after its length character for skip characters; the j++ above
      // steps over that length character.
      char[] chars = s.substring(j, j + skip).toCharArray();
      int k = 0;
      do {
        int xorMask;
        switch (k % 7) {
          case 0: xorMask = 114; break;
          case 1: xorMask = 38; break;
          case 2: xorMask = 51; break;
          case 3: xorMask = 125; break;
          case 4: xorMask = 35; break;
          case 5: xorMask = 22; break;
          default: xorMask = 91; break;
        }
        // Each character is XORed with key XOR a mask chosen by its position mod 7, so position 7
        // reuses position 0's mask; with key 48 at position 0 the effective value is 48 ^ 114 =
        // 66.
        chars[k] = (char) (chars[k] ^ (key ^ xorMask));
        k++;
      } while (k < chars.length);
      strings[idx++] = new String(chars).intern();
      // After a segment, if data remains, the character at the new position gives the next length
      // and the loop continues.
      if ((j += skip) < i) {
        skip = s.charAt(j);
        continue;
      }
      // opMode starts at -1 for the first block and is 0 for the second, so the loop ends once the
      // second block runs out.
      if (opMode == 0) {
        break;
      }
      // Second block of strings uses its own data and key.
      s = "";
      i = "".length();
      skip = '\f';
      j = -1;
      key = 43;
      opMode = 0;
    }
    encryptedStrings = strings;
    // Empty cache with the same five slots; decodeString fills each slot on first use.
    decryptedStrings = new String[5];
  }

  private static String decodeString(int hash, int KEY_l, int KEY_h) {
    // Only the low 16 bits form the index, and it must be below 5, or the array access throws.
    int i = (hash ^ KEY_h ^ 0xFFFFC181) & 0xffff;
    if (decryptedStrings[i] == null) {
      char[] cc = encryptedStrings[i].toCharArray();
      int magicNumber;
      // A 256-entry table maps the low byte of the stored string's first character to a value that
      // shifts both starting keys; that first character is itself decoded in the loop below.
      switch (cc[0] & 0xff) {
        case 0:  magicNumber = 31; break;
        case 1:  magicNumber = 98; break;
        case 2:  magicNumber = 129; break;
        case 3:  magicNumber = 91; break;
        case 4:  magicNumber = 158; break;
        case 5:  magicNumber = 20; break;
        case 6:  magicNumber = 210; break;
        case 7:  magicNumber = 47; break;
        case 8:  magicNumber = 33; break;
        case 9:  magicNumber = 205; break;
        case 10: magicNumber = 18; break;
        case 11: magicNumber = 74; break;
        case 12: magicNumber = 238; break;
        case 13: magicNumber = 108; break;
        case 14: magicNumber = 226; break;
        case 15: magicNumber = 243; break;
        case 16: magicNumber = 150; break;
        case 17: magicNumber = 181; break;
        case 18: magicNumber = 87; break;
        case 19: magicNumber = 42; break;
        case 20: magicNumber = 159; break;
        case 21: magicNumber = 53; break;
        case 22: magicNumber = 146; break;
        case 23: magicNumber = 59; break;
        case 24: magicNumber = 126; break;
        case 25: magicNumber = 208; break;
        case 26: magicNumber = 8; break;
        case 27: magicNumber = 235; break;
        case 28: magicNumber = 26; break;
        case 29: magicNumber = 88; break;
        case 30: magicNumber = 0; break;
        case 31: magicNumber = 5; break;
        case 32: magicNumber = 54; break;
        case 33: magicNumber = 144; break;
        case 34: magicNumber = 70; break;
        case 35: magicNumber = 201; break;
        case 36: magicNumber = 191; break;
        case 37: magicNumber = 30; break;
        case 38: magicNumber = 190; break;
        case 39: magicNumber = 119; break;
        case 40: magicNumber = 176; break;
        case 41: magicNumber = 189; break;
        case 42: magicNumber = 241; break;
        case 43: magicNumber = 86; break;
        case 44: magicNumber = 35; break;
        case 45: magicNumber = 76; break;
        case 46: magicNumber = 148; break;
        case 47: magicNumber = 142; break;
        case 48: magicNumber = 180; break;
        case 49: magicNumber = 120; break;
        case 50: magicNumber = 132; break;
        case 51: magicNumber = 79; break;
        case 52: magicNumber = 168; break;
        case 53: magicNumber = 113; break;
        case 54: magicNumber = 178; break;
        case 55: magicNumber = 99;  break;
        case 56: magicNumber = 92; break;
        case 57: magicNumber = 121; break;
        case 58: magicNumber = 185; break;
        case 59: magicNumber = 104; break;
        case 60: magicNumber = 14; break;
        case 61: magicNumber = 230; break;
        case 62: magicNumber = 106; break;
        case 63: magicNumber = 4; break;
        case 64: magicNumber = 217; break;
        case 65: magicNumber = 95; break;
        case 66: magicNumber = 122; break;
        case 67: magicNumber = 48; break;
        case 68: magicNumber = 152; break;
        case 69: magicNumber = 194; break;
        case 70: magicNumber = 232; break;
        case 71: magicNumber = 41; break;
        case 72: magicNumber = 139; break;
        case 73: magicNumber = 186; break;
        case 74: magicNumber = 9; break;
        case 75: magicNumber = 21; break;
        case 76: magicNumber = 187; break;
        case 77: magicNumber = 244; break;
        case 78: magicNumber = 93; break;
        case 79: magicNumber = 131; break;
        case 80: magicNumber = 253; break;
        case 81: magicNumber = 38; break;
        case 82: magicNumber = 239; break;
        case 83: magicNumber = 65; break;
        case 84: magicNumber = 135; break;
        case 85: magicNumber = 57; break;
        case 86: magicNumber = 82; break;
        case 87: magicNumber = 249; break;
        case 88: magicNumber = 22; break;
        case 89: magicNumber = 252; break;
        case 90: magicNumber = 46; break;
        case 91: magicNumber = 111; break;
        case 92: magicNumber = 50; break;
        case 93: magicNumber = 29; break;
        case 94: magicNumber = 116; break;
        case 95: magicNumber = 105; break;
        case 96: magicNumber = 172; break;
        case 97: magicNumber = 240; break;
        case 98: magicNumber = 37; break;
        case 99: magicNumber = 52; break;
        case 100: magicNumber = 223; break;
        case 101: magicNumber = 130; break;
        case 102: magicNumber = 6; break;
        case 103: magicNumber = 174; break;
        case 104: magicNumber = 221; break;
        case 105: magicNumber = 69; break;
        case 106: magicNumber = 157; break;
        case 107: magicNumber = 183; break;
        case 108: magicNumber = 39; break;
        case 109: magicNumber = 109; break;
        case 110: magicNumber = 75; break;
        case 111: magicNumber = 188; break;
        case 112: magicNumber = 66; break;
        case 113: magicNumber = 7; break;
        case 114: magicNumber = 90; break;
        case 115: magicNumber = 156; break;
        case 116: magicNumber = 154; break;
        case 117: magicNumber = 1; break;
        case 118: magicNumber = 123; break;
        case 119: magicNumber = 182; break;
        case 120: magicNumber = 28; break;
        case 121: magicNumber = 125; break;
        case 122: magicNumber = 206; break;
        case 123: magicNumber = 124; break;
        case 124: magicNumber = 166; break;
        case 125: magicNumber = 164; break;
        case 126: magicNumber = 61; break;
        case 127: magicNumber = 15; break;
        case 128: magicNumber = 40; break;
        case 129: magicNumber = 107; break;
        case 130: magicNumber = 55; break;
        case 131: magicNumber = 216; break;
        case 132: magicNumber = 85; break;
        case 133: magicNumber = 179; break;
        case 134: magicNumber = 212; break;
        case 135: magicNumber = 242; break;
        case 136: magicNumber = 36; break;
        case 137: magicNumber = 118; break;
        case 138: magicNumber = 167; break;
        case 139: magicNumber = 163; break;
        case 140: magicNumber = 171; break;
        case 141: magicNumber = 173; break;
        case 142: magicNumber = 200; break;
        case 143: magicNumber = 51; break;
        case 144: magicNumber = 23; break;
        case 145: magicNumber = 220; break;
        case 146: magicNumber = 10; break;
        case 147: magicNumber = 215; break;
        case 148: magicNumber = 192; break;
        case 149: magicNumber = 60; break;
        case 150: magicNumber = 155; break;
        case 151: magicNumber = 254; break;
        case 152: magicNumber = 102; break;
        case 153: magicNumber = 12; break;
        case 154: magicNumber = 80; break;
        case 155: magicNumber = 77; break;
        case 156: magicNumber = 32; break;
        case 157: magicNumber = 255; break;
        case 158: magicNumber = 231; break;
        case 159: magicNumber = 203; break;
        case 160: magicNumber = 233; break;
        case 161: magicNumber = 236; break;
        case 162: magicNumber = 245; break;
        case 163: magicNumber = 133; break;
        case 164: magicNumber = 147; break;
        case 165: magicNumber = 251; break;
        case 166: magicNumber = 199; break;
        case 167: magicNumber = 83; break;
        case 168: magicNumber = 141; break;
        case 169: magicNumber = 248; break;
        case 170: magicNumber = 234; break;
        case 171: magicNumber = 165; break;
        case 172: magicNumber = 17; break;
        case 173: magicNumber = 134; break;
        case 174: magicNumber = 153; break;
        case 175: magicNumber = 112; break;
        case 176: magicNumber = 145; break;
        case 177: magicNumber = 115; break;
        case 178: magicNumber = 24; break;
        case 179: magicNumber = 225; break;
        case 180: magicNumber = 34; break;
        case 181: magicNumber = 213; break;
        case 182: magicNumber = 246; break;
        case 183: magicNumber = 68; break;
        case 184: magicNumber = 62; break;
        case 185: magicNumber = 100; break;
        case 186: magicNumber = 103; break;
        case 187: magicNumber = 229; break;
        case 188: magicNumber = 16; break;
        case 189: magicNumber = 198; break;
        case 190: magicNumber = 193; break;
        case 191: magicNumber = 97; break;
        case 192: magicNumber = 161; break;
        case 193: magicNumber = 214; break;
        case 194: magicNumber = 45; break;
        case 195: magicNumber = 137; break;
        case 196: magicNumber = 117; break;
        case 197: magicNumber = 64; break;
        case 198: magicNumber = 237; break;
        case 199: magicNumber = 110; break;
        case 200: magicNumber = 67; break;
        case 201: magicNumber = 43; break;
        case 202: magicNumber = 84; break;
        case 203: magicNumber = 56; break;
        case 204: magicNumber = 72; break;
        case 205: magicNumber = 3; break;
        case 206: magicNumber = 44; break;
        case 207: magicNumber = 250; break;
        case 208: magicNumber = 209; break;
        case 209: magicNumber = 175; break;
        case 210: magicNumber = 136; break;
        case 211: magicNumber = 96; break;
        case 212: magicNumber = 207; break;
        case 213: magicNumber = 13; break;
        case 214: magicNumber = 128; break;
        case 215: magicNumber = 149; break;
        case 216: magicNumber = 204; break;
        case 217: magicNumber = 218; break;
        case 218: magicNumber = 169; break;
        case 219: magicNumber = 219; break;
        case 220: magicNumber = 19; break;
        case 221: magicNumber = 94; break;
        case 222: magicNumber = 228; break;
        case 223: magicNumber = 196; break;
        case 224: magicNumber = 224; break;
        case 225: magicNumber = 222; break;
        case 226: magicNumber = 227; break;
        case 227: magicNumber = 247; break;
        case 228: magicNumber = 63; break;
        case 229: magicNumber = 58; break;
        case 230: magicNumber = 140; break;
        case 231: magicNumber = 143; break;
        case 232: magicNumber = 195; break;
        case 233: magicNumber = 138; break;
        case 234: magicNumber = 151; break;
        case 235: magicNumber = 2; break;
        case 236: magicNumber = 27; break;
        case 237: magicNumber = 127; break;
        case 238: magicNumber = 78; break;
        case 239: magicNumber = 81; break;
        case 240: magicNumber = 170; break;
        case 241: magicNumber = 73; break;
        case 242: magicNumber = 89; break;
        case 243: magicNumber = 114; break;
        case 244: magicNumber = 197; break;
        case 245: magicNumber = 49; break;
        case 246: magicNumber = 184; break;
        case 247: magicNumber = 25; break;
        case 248: magicNumber = 177; break;
        case 249: magicNumber = 71; break;
        case 250: magicNumber = 211; break;
        case 251: magicNumber = 160; break;
        case 252: magicNumber = 202; break;
        case 253: magicNumber = 101; break;
        case 254: magicNumber = 11; break;
        default:  magicNumber = 162; break;
      }
      final int sv = magicNumber;
      int b = KEY_h ^ KEY_l;
      // The two starting keys are the low byte and the second byte of KEY_h ^ KEY_l, each minus
      // the table value and wrapped into 0 to 255; a low byte of 5 with a table value of 20 gives
      // m = -15 + 256 = 241.
      int m = (b & 0xff) - sv;
      if (m < 0) m += 256;
      int n = ((b & 0xffff) >>> 8) - sv;
      if (n < 0) n += 256;
      for (int p = 0; p < cc.length; ++p) {
        int o = p % 2;
        // Even positions use m and odd positions use n. After each XOR, the key becomes its 8-bit
        // right rotation by 3, XORed with the decoded character, so each result depends on every
        // earlier character of the same parity. For example, m = 10 with a decoded 0 becomes 65.
        if (o == 0) { cc[p] ^= m; m = (((m >>> 3) | (m << 5)) ^ cc[p]) & 0xff; }
        else        { cc[p] ^= n; n = (((n >>> 3) | (n << 5)) ^ cc[p]) & 0xff; }
      }
      // The decoded string is cached, so later calls with the same index skip the table and the
      // loop.
      decryptedStrings[i] = new String(cc).intern();
    }
    return decryptedStrings[i];
  }

  private static void failWithMessage(int ARGUMENT) {
    long KEY_h = 124069502592386L;
    // The flag decides whether the third format argument is filled. When it is clear, args[2]
    // stays null, and String.format renders a null argument as the text null for general
    // conversions.
    boolean flagCondition = FeatureFlags.isMessageFlagSet();
    String message = decodeString(
        -782356830 - -(char) -19103, 782356830 - 27428, (int) KEY_h
    );
    Object[] args = new Object[3];
    args[0] = decodeString(
        -782356830 - -(char) -19104, -782356830 - -(char) -15649, (int) KEY_h
    );
    args[1] = decodeString(
        -782356830 - -(char) -19105, -782356830 - -(char) -26093, (int) KEY_h
    );
    try {
      if (flagCondition) {
        // ARGUMENT 1 selects one string, and any other value, including 0, selects the other.
        switch (ARGUMENT) {
          case 1:
            args[2] = decodeString(
                -782356830 - -(char) -19099, 782356830 - 24736, (int) KEY_h
            );
            break;
          default:
            args[2] = decodeString(
                -782356830 - -(char) -19106, 782356830 - (char) -22949, (int) KEY_h
            );
            break;
        }
      }
    } catch (IllegalArgumentException ease) {
      throw rethrowIllegal(ease);
    }
    // String.format throws its own IllegalArgumentException subtype on a bad format, so the method
    // ends in an IllegalArgumentException on every path and never returns normally.
    String formattedMessage = String.format(message, args);
    throw new IllegalArgumentException(formattedMessage);
  }

}
