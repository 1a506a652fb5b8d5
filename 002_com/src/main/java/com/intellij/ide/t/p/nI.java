/*
 * A package-private subclass of nH that chooses its behaviour at run time through reflection. The
 * constructor packs two ints into one long key. It passes derived keys and a featureFlags string,
 * or null in its place, to nH, and it fills interactive and readOnly from two reflective Boolean
 * calls. The override t either falls through to super.t or, when a reflectively computed check
 * comes back false, hands runPending to the Application through a reflective call and skips
 * super.t. Every Method.invoke unwraps InvocationTargetException and rethrows the cause through
 * sneakyThrow. decryptString turns entries of a seven-slot table, built by the static initializer,
 * into cached interned strings.
 */
package com.intellij.ide.t.p;

import com.intellij.ide.t.B;
import com.intellij.ide.t.G;
import com.intellij.ide.t.X;
import com.intellij.ide.dialogs.b;
import com.intellij.ide.dialogs.t8;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.t.n.n;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.s;
import org.jetbrains.annotations.NotNull;

final class nI extends nH {

  /**
   * Set once in the constructor from the Boolean returned by the first reflective call on
   * featureFlags. Unboxing means a null result there would end construction with a
   * NullPointerException.
   */
  private final boolean interactive;
  /**
   * Set once in the constructor from the second reflective Boolean call, with the same unboxing
   * rule as interactive.
   */
  private final boolean readOnly;

  /**
   * Seven raw entries filled by the static initializer in the order they are unpacked.
   * decryptString reads the entry at its computed index, so the slot order must match the indices
   * its callers produce.
   */
  private static final String[] encodedStrings2;

  /**
   * Cache parallel to encodedStrings2. A null slot means that entry has not been decoded yet.
   * decryptString fills a slot on first request and returns the cached string afterwards.
   */
  private static final String[] decodedStrings2;

  // Unpacks the string table that decryptString decodes on demand.
  static {
    // Seven slots, one per unpacked segment. count advances once per segment across both packed
    // strings.
    String[] strings = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first segment, taken from the numeric code of the char literal (41 for ')').
    // Each later segment length is read from the char that follows the previous segment.
    int partLength = ')';
    int offset = -1;
    // Per-string base key. Each char is XORed with key ^ mask, so the same mask cycle gives
    // different results for the first and second packed strings.
    int key = 79;
    boolean secondPart = false;
    while (true) {
      offset++;
      // offset starts at -1 and is pre-incremented, so each segment begins one char after its
      // length prefix. The first segment has no prefix and starts at 0.
      String part = packed.substring(offset, offset + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven chars by position within the segment. Char 0 and char 7,
        // for example, both use the case 0 value.
        switch (index % 7) {
          case 0:
            mask = 80;
            break;
          case 1:
            mask = 112;
            break;
          case 2:
            mask = 19;
            break;
          case 3:
            mask = 73;
            break;
          case 4:
            mask = 44;
            break;
          case 5:
            mask = 32;
            break;
          default:
            mask = 79;
            break;
        }
        // XOR is its own inverse, so applying key ^ mask restores each char in place inside the
        // copied array.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal strings share one instance. The post-increment places segments in
      // slots 0, 1, 2 and so on, in unpack order.
      strings[count++] = new String(chars).intern();
      // Moves offset past the segment just read. If chars remain, the char at the new offset
      // becomes the next segment length and the loop pre-increments past it.
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      // Exhausting the second string ends the loop. Exhausting the first string instead falls
      // through to the reset below.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      partLength = '\u0017';
      offset = -1;
      key = 11;
      secondPart = true;
    }
    encodedStrings2 = strings;
    // All slots start null, which decryptString reads as "not decoded yet".
    decodedStrings2 = new String[7];
  }

  /**
   * flags and host are never stored. They only form the 64-bit key that selects the reflective
   * calls and the keys passed to nH. featureFlags reaches both the reflective calls and nH, unless
   * checkFlag replaces it with null for nH.
   */
  nI(M sessionManager,
     String sessionId,
     int flags,
     G projectPath,
     int host,
     @NotNull @NlsContexts.DetailedDescription b agent,
     @NotNull t8 connectionState,
     @NlsContexts.DetailedDescription B controller,
     String featureFlags) {
    // Both super arguments derive from the same packed key XORed with different constants. If
    // checkFlag returns true, nH receives null instead of featureFlags. Java evaluates these
    // arguments before nH runs, so checkFlag sees only static state.
    super(sessionManager, sessionId, projectPath, agent, connectionState, controller,
        ((long) flags << 32 | (long) host << 32 >>> 32) ^ 0x31ab52b3ccf3L,
        checkFlag(featureFlags, ((long) flags << 32 | (long) host << 32 >>> 32) ^ 0x448e4e925bc3L) ? null : featureFlags);
    // The two ints carry the high and low halves of the call key.
    long key = (long) flags << 32 | (long) host << 32 >>> 32;
    try {
      // Each call pairs featureFlags with the key XORed by its own constant. Both calls are
      // static, since invoke receives null as the target.
      Object[] args = s.a(featureFlags, key ^ 0x47c9f8d824afL);
      Method method = s.d(-460408096041204973L, key);
      boolean value;
      try {
        // Unwrapping InvocationTargetException rethrows the callee's own exception instead of the
        // reflection wrapper.
        value = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both finals are assigned inside the try. Any failure goes to sneakyThrow, so construction
      // never completes with them unset.
      interactive = value;
      Object[] args1 = s.a(featureFlags, key ^ 0x4bbb893562cfL);
      Method method1 = s.d(-460453931554205647L, key);
      boolean value1;
      try {
        value1 = (Boolean) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      readOnly = value1;
    } catch (Throwable thrown) {
      // Passes checked and unchecked throwables through without wrapping, so callers see the
      // original exception type.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void t(long key, boolean flag) {
    try {
      long fetchKey = key ^ 0x3706e178e28aL;
      // packed is split into two ints because the resolve call later in this method takes it as
      // high and low halves. For example, 0x0000000A_0000000B gives packedHigh 10 and packedLow
      // 11.
      long packed = key ^ 0x5e99fac3a588L;
      int packedHigh = (int) (packed >>> 32);
      int packedLow = (int) (packed << 32 >>> 32);
      long lookupKey = key ^ 0x55b00e7c87dbL;
      long checkKey = key ^ 0x56167bcbef8dL;
      // Read once. It gates the whole method and also seeds the delegate default further down.
      boolean enabled = Q.L();
      if (!enabled) {
        return;
      }
      if (!flag) {
        // A negative key skips the reflective lookups and uses this object directly.
        Object target = this;
        if (key >= 0L) {
          // When both Booleans read through s.c on this are false, the method defers to super.t
          // without resolving any context.
          if (!s.c(-7150787631906205626L, key).getBoolean(this)
              && !s.c(-7150669852949035116L, key).getBoolean(this)) {
            super.t(key, flag);
            return;
          }
          // owner is read from this, and model is read from owner. The Method for this key is then
          // invoked on model to produce the target that replaces this.
          Object owner = s.c(-7150599007622619550L, key).get(this);
          Object model = s.c(-6939304585843189461L, key).get(owner);
          Object[] args = s.a(fetchKey);
          Method method = s.d(-6946427252001541099L, key);
          try {
            target = method.invoke(model, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Unchecked cast: target is either this or the result of the model call, and it must be an
        // X or null.
        X context = (X) target;
        Object source = context;
        // A null context skips the call, so source and session stay null and the state comes from
        // the static accessor instead.
        if (key >= 0L && context != null) {
          Object[] noArgs = s.d();
          Method method = s.d(-6938063358164732396L, key);
          try {
            source = method.invoke(context, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        n session = (n) source;
        W state;
        // With a session, state comes from a call on owner with three arguments: what model
        // resolves from the packed halves, lookupKey and the context. Only the null check on
        // session is used here; session itself is not passed along.
        if (session != null) {
          Object owner = s.c(-7150599007622619550L, key).get(this);
          Object ownerAgain = s.c(-7150599007622619550L, key).get(this);
          Object model = s.c(-6939304585843189461L, key).get(ownerAgain);
          Object[] resolveArgs = s.a(packedHigh, packedLow);
          Method resolveMethod = s.d(-6944947283222532583L, key);
          Object resolved;
          try {
            resolved = resolveMethod.invoke(model, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stateArgs = s.a(resolved, lookupKey, context);
          Method stateMethod = s.d(-6938877158092319235L, key);
          try {
            state = (W) stateMethod.invoke(owner, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // A null target passed to get means a static member read through the s.c accessor for
          // this key.
          state = (W) s.c(-6938615551101909915L, key).get(null);
        }
        // enabled is known to be true at this point, because the method returned earlier
        // otherwise. With key == 0, delegate therefore stays true and super.t runs.
        boolean delegate = enabled;
        if (key > 0L) {
          Object[] args = s.a(checkKey);
          Method method = s.d(-6939655078964219426L, key);
          try {
            // The Boolean returned by the state call decides the path. true falls through to
            // super.t, false schedules runPending.
            delegate = (Boolean) method.invoke(state, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!delegate) {
          Application application = ApplicationManager.getApplication();
          // The method reference captures this, so runPending later runs against this instance's
          // current fields. The Application method to run it is chosen reflectively by the key.
          Object[] args = s.a((Runnable) this::runPending);
          Method method = s.d(-6926610424995347166L, key);
          try {
            method.invoke(application, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Returning here means super.t is not called on this path.
          return;
        }
      }
      super.t(key, flag);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The result equals isPresent || (enabled && second). When Q.L() is false, only the first static
   * call decides. When it is true, a false first result falls back to a second call with a
   * different derived key. The first call always runs, and the second only when needed.
   */
  private static boolean checkFlag(String featureFlags, long nonce) {
    try {
      long firstKey = nonce ^ 0x347b64a7f6cL;
      long secondKey = nonce ^ 0xf35c7a7390cL;
      boolean enabled = Q.L();
      Object[] args = s.a(featureFlags, firstKey);
      Method method = s.d(-6746662958265116464L, nonce);
      boolean isPresent;
      try {
        isPresent = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!enabled || isPresent) {
        return isPresent;
      }
      Object[] args1 = s.a(featureFlags, secondKey);
      Method method1 = s.d(-6746560359960294414L, nonce);
      try {
        return (Boolean) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds its first argument with decryptString, passing the low 32 bits of nonce as
   * encryptedIndex. It then calls a static Method with that string and featureFlags and unboxes
   * the Boolean result.
   */
  private static boolean hasProperty(String featureFlags, long nonce) {
    try {
      Object[] args = s.a(decryptString(1937083530 - (char) -2270, 1937083530 - (char) -10957, (int) nonce),
          featureFlags);
      Method method = s.d(-2414305085719669485L, nonce);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as hasProperty, with a different index pair into the string table and a different
   * Method key.
   */
  private static boolean matchesName(String featureFlags, long nonce) {
    try {
      Object[] args = s.a(decryptString(43646310 - 10845, 43646310 - 5611, (int) nonce), featureFlags);
      Method method = s.d(-7485362863072095373L, nonce);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs later through the Runnable handed to the Application in t. The key is fixed here rather
   * than passed in, so every run derives the same call keys and packed halves.
   */
  private void runPending() {
    try {
      long key = 72271099112909L;
      long callKey = key ^ 0x3a1e14a7c774L;
      long packed = key ^ 0x1b7e9d13375bL;
      int packedHigh = (int) (packed >>> 32);
      int packedLow = (int) (packed << 32 >>> 32);
      long flagsPacked = key ^ 0x9093f3b861eL;
      int flagsHigh = (int) (flagsPacked >>> 32);
      int flagsLow = (int) (flagsPacked << 32 >>> 32);
      // owner is read twice from the same accessor. The first read is the target of the callKey
      // call, and the second yields model for the resolve step.
      Object owner = s.c(-5821562342903730796L, key).get(this);
      Object[] args = s.a(callKey);
      Method method = s.d(-6042683525035124116L, key);
      Object receiver;
      try {
        receiver = method.invoke(owner, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object ownerAgain = s.c(-5821562342903730796L, key).get(this);
      Object model = s.c(-6033419643663029539L, key).get(ownerAgain);
      Object[] args1 = s.a(packedHigh, packedLow);
      Method method1 = s.d(-6027718502658269725L, key);
      Object resolved;
      try {
        resolved = method1.invoke(model, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order matters for the reflective target: flagsHigh, the resolved object, a
      // constant false, a Boolean read from this, then flagsLow. The two flags halves are split
      // from flagsPacked the same way packed is split.
      Object[] args2 = s.a(flagsHigh, resolved, false,
          s.c(-5821491488333564830L, key).getBoolean(this), flagsLow);
      Method method2 = s.d(-6031988355670621791L, key);
      try {
        method2.invoke(receiver, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the cached string when a slot is already filled. Otherwise it decodes encodedStrings2
   * at the computed index once, stores the interned result and returns it. The check-then-fill has
   * no locking, so two threads racing on the same slot each decode it.
   */
  private static  String decryptString(int keyIndex,int noiseSeed,int encryptedIndex){
      // Only the low 16 bits of the XOR pick the slot, and it must land in 0..6 for the seven-slot
      // arrays. For example, keyIndex ^ encryptedIndex equal to 0x4aa3 yields index 1.
      int index=0xffff&(keyIndex^encryptedIndex^0x4aa2);
      if(decodedStrings2[index]==null){
        int key=-1;
        char[] data=encodedStrings2[index].toCharArray();
        // The low byte of the entry's first char picks a starting key from this 256-entry table.
        // The first char is itself decoded in the loop below along with the rest.
        switch(0xFF&data[0]){
          case 0:
            key=46;
            break;
          case 1:
            key=64;
            break;
          case 2:
            key=209;
            break;
          case 3:
            key=44;
            break;
          case 4:
            key=107;
            break;
          case 5:
            key=194;
            break;
          case 6:
            key=184;
            break;
          case 7:
            key=200;
            break;
          case 8:
            key=14;
            break;
          case 9:
            key=155;
            break;
          case 10:
            key=2;
            break;
          case 11:
            key=10;
            break;
          case 12:
            key=251;
            break;
          case 13:
            key=190;
            break;
          case 14:
            key=221;
            break;
          case 15:
            key=12;
            break;
          case 16:
            key=245;
            break;
          case 17:
            key=237;
            break;
          case 18:
            key=183;
            break;
          case 19:
            key=240;
            break;
          case 20:
            key=214;
            break;
          case 21:
            key=142;
            break;
          case 22:
            key=223;
            break;
          case 23:
            key=235;
            break;
          case 24:
            key=40;
            break;
          case 25:
            key=144;
            break;
          case 26:
            key=91;
            break;
          case 27:
            key=30;
            break;
          case 28:
            key=173;
            break;
          case 29:
            key=163;
            break;
          case 30:
            key=117;
            break;
          case 31:
            key=0;
            break;
          case 32:
            key=145;
            break;
          case 33:
            key=227;
            break;
          case 34:
            key=180;
            break;
          case 35:
            key=49;
            break;
          case 36:
            key=29;
            break;
          case 37:
            key=119;
            break;
          case 38:
            key=61;
            break;
          case 39:
            key=78;
            break;
          case 40:
            key=112;
            break;
          case 41:
            key=87;
            break;
          case 42:
            key=20;
            break;
          case 43:
            key=98;
            break;
          case 44:
            key=68;
            break;
          case 45:
            key=215;
            break;
          case 46:
            key=79;
            break;
          case 47:
            key=176;
            break;
          case 48:
            key=21;
            break;
          case 49:
            key=205;
            break;
          case 50:
            key=52;
            break;
          case 51:
            key=133;
            break;
          case 52:
            key=179;
            break;
          case 53:
            key=99;
            break;
          case 54:
            key=189;
            break;
          case 55:
            key=250;
            break;
          case 56:
            key=172;
            break;
          case 57:
            key=85;
            break;
          case 58:
            key=80;
            break;
          case 59:
            key=33;
            break;
          case 60:
            key=126;
            break;
          case 61:
            key=60;
            break;
          case 62:
            key=103;
            break;
          case 63:
            key=203;
            break;
          case 64:
            key=77;
            break;
          case 65:
            key=225;
            break;
          case 66:
            key=164;
            break;
          case 67:
            key=229;
            break;
          case 68:
            key=4;
            break;
          case 69:
            key=138;
            break;
          case 70:
            key=148;
            break;
          case 71:
            key=186;
            break;
          case 72:
            key=171;
            break;
          case 73:
            key=113;
            break;
          case 74:
            key=19;
            break;
          case 75:
            key=48;
            break;
          case 76:
            key=160;
            break;
          case 77:
            key=139;
            break;
          case 78:
            key=92;
            break;
          case 79:
            key=181;
            break;
          case 80:
            key=246;
            break;
          case 81:
            key=141;
            break;
          case 82:
            key=82;
            break;
          case 83:
            key=55;
            break;
          case 84:
            key=110;
            break;
          case 85:
            key=53;
            break;
          case 86:
            key=18;
            break;
          case 87:
            key=43;
            break;
          case 88:
            key=254;
            break;
          case 89:
            key=170;
            break;
          case 90:
            key=146;
            break;
          case 91:
            key=195;
            break;
          case 92:
            key=41;
            break;
          case 93:
            key=54;
            break;
          case 94:
            key=140;
            break;
          case 95:
            key=36;
            break;
          case 96:
            key=238;
            break;
          case 97:
            key=187;
            break;
          case 98:
            key=24;
            break;
          case 99:
            key=213;
            break;
          case 100:
            key=37;
            break;
          case 101:
            key=210;
            break;
          case 102:
            key=199;
            break;
          case 103:
            key=62;
            break;
          case 104:
            key=149;
            break;
          case 105:
            key=247;
            break;
          case 106:
            key=193;
            break;
          case 107:
            key=75;
            break;
          case 108:
            key=81;
            break;
          case 109:
            key=74;
            break;
          case 110:
            key=153;
            break;
          case 111:
            key=197;
            break;
          case 112:
            key=253;
            break;
          case 113:
            key=204;
            break;
          case 114:
            key=167;
            break;
          case 115:
            key=8;
            break;
          case 116:
            key=42;
            break;
          case 117:
            key=88;
            break;
          case 118:
            key=127;
            break;
          case 119:
            key=28;
            break;
          case 120:
            key=1;
            break;
          case 121:
            key=211;
            break;
          case 122:
            key=188;
            break;
          case 123:
            key=114;
            break;
          case 124:
            key=252;
            break;
          case 125:
            key=168;
            break;
          case 126:
            key=31;
            break;
          case 127:
            key=158;
            break;
          case 128:
            key=45;
            break;
          case 129:
            key=93;
            break;
          case 130:
            key=150;
            break;
          case 131:
            key=94;
            break;
          case 132:
            key=130;
            break;
          case 133:
            key=115;
            break;
          case 134:
            key=70;
            break;
          case 135:
            key=135;
            break;
          case 136:
            key=166;
            break;
          case 137:
            key=159;
            break;
          case 138:
            key=161;
            break;
          case 139:
            key=151;
            break;
          case 140:
            key=22;
            break;
          case 141:
            key=212;
            break;
          case 142:
            key=243;
            break;
          case 143:
            key=95;
            break;
          case 144:
            key=106;
            break;
          case 145:
            key=23;
            break;
          case 146:
            key=5;
            break;
          case 147:
            key=182;
            break;
          case 148:
            key=86;
            break;
          case 149:
            key=207;
            break;
          case 150:
            key=83;
            break;
          case 151:
            key=196;
            break;
          case 152:
            key=123;
            break;
          case 153:
            key=118;
            break;
          case 154:
            key=241;
            break;
          case 155:
            key=239;
            break;
          case 156:
            key=25;
            break;
          case 157:
            key=231;
            break;
          case 158:
            key=63;
            break;
          case 159:
            key=111;
            break;
          case 160:
            key=59;
            break;
          case 161:
            key=9;
            break;
          case 162:
            key=15;
            break;
          case 163:
            key=175;
            break;
          case 164:
            key=90;
            break;
          case 165:
            key=16;
            break;
          case 166:
            key=249;
            break;
          case 167:
            key=224;
            break;
          case 168:
            key=76;
            break;
          case 169:
            key=6;
            break;
          case 170:
            key=7;
            break;
          case 171:
            key=65;
            break;
          case 172:
            key=162;
            break;
          case 173:
            key=38;
            break;
          case 174:
            key=198;
            break;
          case 175:
            key=56;
            break;
          case 176:
            key=236;
            break;
          case 177:
            key=47;
            break;
          case 178:
            key=35;
            break;
          case 179:
            key=157;
            break;
          case 180:
            key=132;
            break;
          case 181:
            key=39;
            break;
          case 182:
            key=122;
            break;
          case 183:
            key=156;
            break;
          case 184:
            key=208;
            break;
          case 185:
            key=233;
            break;
          case 186:
            key=152;
            break;
          case 187:
            key=232;
            break;
          case 188:
            key=97;
            break;
          case 189:
            key=129;
            break;
          case 190:
            key=17;
            break;
          case 191:
            key=66;
            break;
          case 192:
            key=220;
            break;
          case 193:
            key=169;
            break;
          case 194:
            key=69;
            break;
          case 195:
            key=137;
            break;
          case 196:
            key=206;
            break;
          case 197:
            key=3;
            break;
          case 198:
            key=108;
            break;
          case 199:
            key=57;
            break;
          case 200:
            key=165;
            break;
          case 201:
            key=50;
            break;
          case 202:
            key=72;
            break;
          case 203:
            key=136;
            break;
          case 204:
            key=34;
            break;
          case 205:
            key=100;
            break;
          case 206:
            key=128;
            break;
          case 207:
            key=120;
            break;
          case 208:
            key=143;
            break;
          case 209:
            key=32;
            break;
          case 210:
            key=124;
            break;
          case 211:
            key=191;
            break;
          case 212:
            key=11;
            break;
          case 213:
            key=84;
            break;
          case 214:
            key=131;
            break;
          case 215:
            key=154;
            break;
          case 216:
            key=244;
            break;
          case 217:
            key=104;
            break;
          case 218:
            key=178;
            break;
          case 219:
            key=234;
            break;
          case 220:
            key=202;
            break;
          case 221:
            key=192;
            break;
          case 222:
            key=216;
            break;
          case 223:
            key=67;
            break;
          case 224:
            key=73;
            break;
          case 225:
            key=13;
            break;
          case 226:
            key=51;
            break;
          case 227:
            key=121;
            break;
          case 228:
            key=226;
            break;
          case 229:
            key=116;
            break;
          case 230:
            key=230;
            break;
          case 231:
            key=185;
            break;
          case 232:
            key=242;
            break;
          case 233:
            key=101;
            break;
          case 234:
            key=174;
            break;
          case 235:
            key=109;
            break;
          case 236:
            key=177;
            break;
          case 237:
            key=218;
            break;
          case 238:
            key=147;
            break;
          case 239:
            key=125;
            break;
          case 240:
            key=248;
            break;
          case 241:
            key=222;
            break;
          case 242:
            key=89;
            break;
          case 243:
            key=102;
            break;
          case 244:
            key=217;
            break;
          case 245:
            key=134;
            break;
          case 246:
            key=26;
            break;
          case 247:
            key=96;
            break;
          case 248:
            key=58;
            break;
          case 249:
            key=71;
            break;
          case 250:
            key=201;
            break;
          case 251:
            key=255;
            break;
          case 252:
            key=228;
            break;
          case 253:
            key=105;
            break;
          case 254:
            key=27;
            break;
          case 255:
            key=219;
            break;
        }
        // noiseSeed and encryptedIndex together seed two 8-bit streams. state2 comes from the low
        // byte and state3 from the next byte, each reduced by the table key.
        int state1=noiseSeed^encryptedIndex;
        int state2=(state1&0xff)-key;
        // Wraps the subtraction back into 0..255. For example, a low byte of 10 with key 46 gives
        // -36, then 220.
        if(state2<0){
          state2+=256;
        }
        int state3=((state1&0xffff)>>>8)-key;
        if(state3<0){
          state3+=256;
        }
        // Even positions use stream state2 and odd positions use state3, so the two streams
        // advance independently.
        for(int i=0;i < data.length;i++){
          switch(i % 2){
            case 0:
              data[i]=(char)(data[i] ^ state2);
              // After the mask, the shift pair is an 8-bit rotate right by 3, so 0x01 becomes
              // 0x20. Feeding back the decoded char means each output depends on all earlier chars
              // in the same stream.
              state2=(state2 >>> 3 | state2 << 5) ^ data[i];
              state2&=0xFF;
              break;
            default:
              data[i]=(char)(data[i] ^ state3);
              state3=(state3 >>> 3 | state3 << 5) ^ data[i];
              state3&=0xFF;
              break;
          }
        }
        // Interning makes the cached result share the JVM's single instance for equal strings.
        decodedStrings2[index]=new String(data).intern();
      }
      return decodedStrings2[index];
    }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Casting to the inferred T lets a checked throwable leave methods that do not declare it. The
    // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
    // treats that path as ending, although this method never returns normally.
    throw (T) thrown;
  }
}
