/*
 * Requests, prolongs, releases and pings tickets on a remote server, and passes the resulting
 * ticket objects on to listeners and peers. Almost every step is a reflective call. A method or
 * field is resolved from a numeric id plus a long key, and that key arrives either whole or as two
 * int halves. Each method rebuilds the key and XORs it with constants to make keys for its
 * callees. The server-facing methods turn responses into tickets, TicketResult values, booleans or
 * typed exceptions. Message text comes from decryptString, and FeatureFlags mode checks choose
 * which branches run.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.agreement.SettingsHolder;
import com.intellij.ide.remote.BuildInfoSource;
import com.intellij.ide.remote.ConfigException;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.remote.LocalSession;
import com.intellij.ide.remote.PeerHandler;
import com.intellij.account.messaging.Channel;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.ConfigParseException;
import com.jetbrains.config.xml.ConnectionFailureException;
import com.jetbrains.config.xml.CryptoProvider;
import com.jetbrains.config.xml.ObtainResult;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Session that also acts as a PeerHandler. It fixes a session id and a TicketStore during
 * construction, and every other piece of state it touches is an instance or static field read
 * through ReflectionHelper.field with the caller's key. Each public or overridden method receives
 * its key from the caller. Because field and method lookups depend on that key, the same id
 * resolves only under the key the caller supplied.
 */
public final class TicketClient extends AbstractSession implements PeerHandler {
  /**
   * Computed once in the constructor by a static call on a name the source returns. Being final,
   * it cannot change later, so every later use sees the construction-time value.
   */
  private final int sessionId;
  /**
   * Store returned by the BuildInfoSource during construction. It is assigned exactly once, after
   * sessionId, and before the final static call in the constructor runs.
   */
  private final TicketStore ticketStore;
  /**
   * Encoded entries produced by the static initializer. decryptString indexes into this array with
   * a slot it derives, so every slot it computes must be below the array's length of 24.
   */
  private static final String[] stringTable;
  /**
   * Cache parallel to stringTable, with the same length of 24. A null entry means that slot has
   * not been decoded yet. A non-null entry is returned as is on every later lookup without
   * decoding again.
   */
  private static final String[] internedStrings;

  // Decodes the packed string table; the lookups themselves are resolved lazily by decryptString.
  static {
    // One entry is written per chunk across both passes. The packed input must therefore hold no
    // more than 24 chunks in total, or the store into decoded overruns the array.
    String[] decoded = new String[24];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the very first chunk. Each later chunk length is read from the packed text at the
    // position just after the chunk that precedes it.
    char chunkLength = '\u0018';
    // Starts at -1 because the loop pre-increments it. On later chunks the same increment steps
    // over the length char that sits in front of each chunk.
    int offset = -1;
    int key = 23;
    // The loop runs in two passes. The first pass uses the first text and key. When that text is
    // used up, the loop loads the second text, chunk length and key, and sets this flag so that
    // the second exhaustion ends the loop.
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles with period 7 over positions inside a chunk. Positions 0, 7 and 14 share
        // one mask, positions 1, 8 and 15 the next, and so on. The position resets to 0 at the
        // start of every chunk.
        switch (position % 7) {
          case 0:
            mask = 69;
            break;
          case 1:
            mask = 64;
            break;
          case 2:
            mask = 40;
            break;
          case 3:
            mask = 24;
            break;
          case 4:
            mask = 14;
            break;
          case 5:
            mask = 47;
            break;
          default:
            mask = 114;
            break;
        }
        // Each char is XORed with the pass key combined with the mask for its position. XOR is its
        // own inverse, so this one step serves for both encoding and decoding.
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);
      // intern() makes equal decoded entries share one String instance. The entry count advances
      // only here, once per chunk.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk. If the offset is still inside the text, the char at that offset is
      // the next chunk's length, and continue re-enters the loop, where the pre-increment skips
      // over that length char.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Ends the loop only once the second text has also been consumed. On the first exhaustion
      // the code below switches the loop to the second text.
      if (lastPart) {
        break;
      }
      // Sets up the second pass with its own text, starting chunk length and key. The offset goes
      // back to -1 so the same pre-increment logic applies.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0016';
      offset = -1;
      key = 63;
      lastPart = true;
    }
    // Assigned only after both passes finish, so decryptString never sees a half-filled table.
    stringTable = decoded;
    // The cache starts empty. Entries are decoded only on first use by decryptString.
    internedStrings = new String[24];
  }

  /**
   * Gives the superclass a key derived from the caller's key and a config that the source returns
   * for a second derived key. It then runs four reflective steps in a fixed order: it gets a name
   * from the source, turns that name into sessionId with a static call, gets the TicketStore from
   * the source, and makes a final static call with the value SettingsHolder holds. Both final
   * fields are assigned only inside the try, and any failure leaves through rethrow, so no
   * instance is ever returned half built.
   */
  public TicketClient(@NotNull long key, @NotNull BuildInfoSource source, FeatureFlags flags) {
    super(key ^ 0x7c6614076218L, source, source.getConfig(key ^ 0x66577b451633L), flags);
    long nameKey = key ^ 0x77a89862383aL;
    // Splits a derived key into halves. For example, 0x12_8000_0001 gives a high half of 0x12 and
    // a low half of (int) 0x80000001, which is -2147483647. The low half keeps only the bottom 32
    // bits.
    int nameKeyHigh = (int) (nameKey >>> 32);
    int nameKeyLow = (int) (nameKey << 32 >>> 32);
    long idKey = key ^ 0x6370f51b635fL;
    int idKeyHigh = (int) (idKey >>> 32);
    int idKeyLow = (int) (idKey << 32 >>> 32);
    long storeKey = key ^ 0x1546fe4d9ef5L;
    long initKey = key ^ 0x5fb08acc549cL;
    int initKeyHigh = (int) (initKey >>> 32);
    int initKeyLow = (int) (initKey << 32 >>> 32);
    // Catching every Throwable lets checked exceptions from reflective targets leave a constructor
    // that declares none, through rethrow below.
    try {
      Object[] nameArgs = ReflectionHelper.args(nameKeyHigh, nameKeyLow);
      Method nameMethod = ReflectionHelper.method(-1448908398236047910L, key);
      Object name;
      try {
        // InvocationTargetException wraps whatever the target threw. Unwrapping it here, and at
        // every reflective call in this file, lets callers and the catch clauses see the original
        // exception type instead of the reflection wrapper.
        name = nameMethod.invoke(source, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The name sits between the two key halves in this argument array. The resolved static
      // method has to take its arguments in exactly this order.
      Object[] idArgs = ReflectionHelper.args(idKeyHigh, name, idKeyLow);
      Method idMethod = ReflectionHelper.method(-1474307440863609429L, key);
      int id;
      try {
        // A static call with a null receiver. Its Integer result is unboxed, so a null return
        // would throw NullPointerException before sessionId is assigned.
        id = (Integer) idMethod.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.sessionId = id;
      Object[] storeArgs = ReflectionHelper.args(storeKey);
      Method storeMethod = ReflectionHelper.method(-1689562798525593295L, key);
      TicketStore store;
      try {
        // This method runs on the source, like the name lookup above. Its result is cast to
        // TicketStore, so any other type fails with ClassCastException.
        store = (TicketStore) storeMethod.invoke(source, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.ticketStore = store;
      // The SettingsHolder value is cast to String while the arguments are built. A non-String
      // value fails with ClassCastException before the static call is made.
      Object[] initArgs = ReflectionHelper.args(initKeyHigh, initKeyLow, (String) SettingsHolder.getInstance().getValue());
      Method initMethod = ReflectionHelper.method(-1292098807563663799L, key);
      try {
        initMethod.invoke(null, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      // rethrow always throws. Writing throw in front of it only tells the compiler that this path
      // ends here.
      throw rethrow(undeclared);
    }
  }

  /**
   * Rebuilds the 64-bit key from its two halves and returns the String from a static call. For
   * keyHigh 1 and keyLow -1, the << 32 >>> 32 zero-extends the low half to 0xFFFFFFFF, giving
   * 0x1_FFFF_FFFF. A plain sign-extended OR would give -1 and lose keyHigh.
   */
  @Override
  protected String resolveName(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      Object[] nameArgs = ReflectionHelper.args(key ^ 0x574bc62931ddL);
      Method nameMethod = ReflectionHelper.method(780632890221187656L, key);
      try {
        return (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Makes up to three attempts to get a host string, stopping at the first non-null result. The
   * first and third attempts use the same static resolver with the same key halves but different
   * sources. The second attempt is a separate static fallback that runs only when flag is set and
   * keyLow is not negative.
   */
  public String getHostName(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long hostKey = key ^ 0x6feacf6d92f7L;
      int hostKeyHigh = (int) (hostKey >>> 32);
      int hostKeyLow = (int) (hostKey << 32 >>> 32);
      long fallbackKey = key ^ 0x2e3106cb6b60L;
      long settingsKey = key ^ 0x4fcc321780a1L;
      // The flag is read once per call, and every branch below uses this snapshot.
      boolean flag = FeatureFlags.isPrimaryMode();
      Object[] sourceArgs = ReflectionHelper.noArgs();
      Method sourceMethod = ReflectionHelper.method(-6418443983933712942L, key);
      Object source;
      try {
        // The first resolver input comes from a no-argument method invoked on this instance.
        source = sourceMethod.invoke(this, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostArgs = ReflectionHelper.args(hostKeyHigh, source, hostKeyLow);
      Method hostMethod = ReflectionHelper.method(-6687747821117868817L, key);
      String host;
      try {
        host = (String) hostMethod.invoke(null, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a non-negative keyLow and the flag set, a non-null host is returned at once, and a
      // null host triggers the static fallback lookup.
      if (keyLow >= 0 && flag) {
        if (host != null) {
          return host;
        }
        Object[] fallbackArgs = ReflectionHelper.args(fallbackKey);
        Method fallbackMethod = ReflectionHelper.method(-6497443040267391106L, key);
        try {
          host = (String) fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With the flag off, the first resolution's result is returned even if it is null. With the
      // flag on, only a host that is still null goes on to the third attempt. For example, flag
      // on, keyLow 5, host null and fallback null reaches the third attempt. Flag on with keyLow
      // -5 and host null reaches it directly, skipping the fallback.
      if (!flag || host != null) {
        return host;
      }
      // Reads an instance field and asks it, through a keyed method, for the second source handed
      // to the resolver.
      Object settings = ReflectionHelper.field(-6684327566888374337L, key).get(this);
      Object[] settingsArgs = ReflectionHelper.args(settingsKey);
      Method settingsMethod = ReflectionHelper.method(-6684307077729321735L, key);
      Object settingsSource;
      try {
        settingsSource = settingsMethod.invoke(settings, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resolveArgs = ReflectionHelper.args(hostKeyHigh, settingsSource, hostKeyLow);
      // Uses the same method id as hostMethod, so this is the same resolver run on a different
      // source. Its result is returned even when it is null.
      Method resolveMethod = ReflectionHelper.method(-6687747821117868817L, key);
      try {
        return (String) resolveMethod.invoke(null, resolveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Looks up the current ticket, optionally rebuilds it, and passes it to a reflective send on
   * this instance with the send key halves. It returns without sending when no ticket can be
   * found. The flag comes from isPrimaryMode.
   */
  @Override
  public void renewTicket(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long lookupKey = key ^ 0x3ff5e435ed7cL;
      long ticketKey = key ^ 0x59456ca32f1L;
      int ticketKeyHigh = (int) (ticketKey >>> 32);
      int ticketKeyLow = (int) (ticketKey << 32 >>> 32);
      long refreshKey = key ^ 0x5e08d0e906bdL;
      long enabledKey = key ^ 0x78f3ac85f440L;
      long stateKey = key ^ 0x38a0ca2e5607L;
      long dataKey = key ^ 0x547b39676fb6L;
      long rebuildKey = key ^ 0x2e77fd93321cL;
      int rebuildKeyHigh = (int) (rebuildKey >>> 32);
      int rebuildKeyLow = (int) (rebuildKey << 32 >>> 32);
      long sendKey = key ^ 0x3543bf48223dL;
      int sendKeyHigh = (int) (sendKey >>> 32);
      int sendKeyLow = (int) (sendKey << 32 >>> 32);
      boolean flag = FeatureFlags.isPrimaryMode();
      Object[] lookupArgs = ReflectionHelper.args(lookupKey);
      Method lookupMethod = ReflectionHelper.method(2578416606987790690L, key);
      Object lookup;
      try {
        // A static lookup with a derived key. Its result is then passed, with the ticket key
        // halves, to a second static call that yields the ticket.
        lookup = lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ticketArgs = ReflectionHelper.args(lookup, ticketKeyHigh, ticketKeyLow);
      Method ticketMethod = ReflectionHelper.method(2465489447601007636L, key);
      ArrayNode ticket;
      try {
        ticket = (ArrayNode) ticketMethod.invoke(null, ticketArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the flag on, a missing ticket gets one more chance from the store object held in an
      // instance field.
      if (flag && ticket == null) {
        Object store = ReflectionHelper.field(2675259927420397987L, key).get(this);
        Object[] refreshArgs = ReflectionHelper.args(refreshKey);
        Method refreshMethod = ReflectionHelper.method(2675283195354610405L, key);
        try {
          ticket = (ArrayNode) refreshMethod.invoke(store, refreshArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // If there is still no ticket after both attempts, there is nothing to send.
      if (ticket == null) {
        return;
      }
      Object[] enabledArgs = ReflectionHelper.args(enabledKey);
      Method enabledMethod = ReflectionHelper.method(2350542599116014210L, key);
      boolean enabled;
      try {
        enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the static check returns false, the rebuild block is skipped and the ticket found
      // above is sent unchanged by the last send in this method.
      if (enabled) {
        try {
          boolean reuseTicket = false;
          if (keyLow >= 0 || flag) {
            Object state = this;
            // A negative keyLow takes the reuse decision from a keyed method on the holder field.
            // That method's result must be a Boolean for the cast below to work.
            if (keyLow < 0) {
              Object holder = ReflectionHelper.field(2373235339573542586L, key).get(this);
              Object[] stateArgs = ReflectionHelper.args(stateKey);
              Method stateMethod = ReflectionHelper.method(2345664859862515192L, key);
              try {
                state = stateMethod.invoke(holder, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            reuseTicket = (Boolean) state;
          }
          ArrayNode renewed;
          // Reuse sends the ticket that was found. Otherwise, data taken from the ticket is
          // rebuilt into a new ArrayNode by a method on this, with null as its second argument.
          if (reuseTicket) {
            renewed = ticket;
          } else {
            Object[] dataArgs = ReflectionHelper.args(dataKey);
            Method dataMethod = ReflectionHelper.method(2375470236679607053L, key);
            Object data;
            try {
              data = dataMethod.invoke(ticket, dataArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] rebuildArgs = ReflectionHelper.args(data, null, rebuildKeyHigh, rebuildKeyLow);
            Method rebuildMethod = ReflectionHelper.method(2374137069881732124L, key);
            try {
              renewed = (ArrayNode) rebuildMethod.invoke(this, rebuildArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] sendArgs = ReflectionHelper.args(sendKeyHigh, sendKeyLow, renewed);
          Method sendMethod = ReflectionHelper.method(2350990172126496299L, key);
          try {
            sendMethod.invoke(this, sendArgs);
            // Returning here keeps the final send at the bottom of the method from running a
            // second time for the same ticket.
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ConfigException configError) {
          // fall back to the ticket as it was
          Object[] sendArgs = ReflectionHelper.args(sendKeyHigh, sendKeyLow, ticket);
          // If rebuilding fails with ConfigException, the unchanged ticket is sent through the
          // same send method and key halves as the normal path.
          Method sendMethod = ReflectionHelper.method(2350990172126496299L, key);
          try {
            sendMethod.invoke(this, sendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (keyHigh < 0 || flag) {
            return;
          }
        }
      }
      // Last send, reached for tickets that did not go through the rebuild block, such as when the
      // enabled check was false. The ticket is sent as it was found.
      Object[] sendArgs = ReflectionHelper.args(sendKeyHigh, sendKeyLow, ticket);
      Method sendMethod = ReflectionHelper.method(2350990172126496299L, key);
      try {
        sendMethod.invoke(this, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Reads the current ticket, releases it, runs a cleanup step and a reset step on this instance,
   * then tells a listener the ticket id. The steps run strictly in that order. The flag here comes
   * from isSecondaryMode, unlike most methods in this class, which use isPrimaryMode.
   */
  @Override
  public void closeTicket(long key) {
    try {
      long idKey = key ^ 0x55f3fcab5aafL;
      long infoKey = key ^ 0x5c38d2bf0d3cL;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyLow = (int) (infoKey << 32 >>> 32);
      long releaseKey = key ^ 0x710bf39258f3L;
      int releaseKeyHigh = (int) (releaseKey >>> 32);
      int releaseKeyLow = (int) (releaseKey << 32 >>> 32);
      long cleanupKey = key ^ 0x33faff2e20d5L;
      long resetKey = key ^ 0x34cb7a841724L;
      int resetKeyHigh = (int) (resetKey >>> 32);
      int resetKeyLow = (int) (resetKey << 32 >>> 32);
      long notifyKey = key ^ 0x457486e646aL;
      long listenerKey = key ^ 0x74c6cd298096L;
      int listenerKeyHigh = (int) (listenerKey >>> 32);
      int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
      long closedKey = key ^ 0x6a855e91e102L;
      boolean flag = FeatureFlags.isSecondaryMode();
      Object[] ticketArgs = ReflectionHelper.noArgs();
      Method ticketMethod = ReflectionHelper.method(1578524313002305239L, key);
      ArrayNode ticket;
      try {
        // The current ticket comes from a no-argument method on this and may be null.
        ticket = (ArrayNode) ticketMethod.invoke(this, ticketArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String ticketId = null;
      String ticketInfo = null;
      Object value = ticket;
      // With the flag off and a non-negative key, a null ticket skips this block, so both the id
      // and the info stay null.
      if (key < 0L || flag || value != null) {
        // Only a non-negative key reads the id through the ticket's keyed method. The info is then
        // read from the same ticket with the info key halves.
        if (key >= 0L) {
          Object[] idArgs = ReflectionHelper.args(idKey);
          Method idMethod = ReflectionHelper.method(1580301746968798740L, key);
          try {
            value = idMethod.invoke(ticket, idArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ticketId = (String) value;
        Object[] infoArgs = ReflectionHelper.args(infoKeyHigh, infoKeyLow);
        Method infoMethod = ReflectionHelper.method(1580402074241269909L, key);
        try {
          ticketInfo = (String) infoMethod.invoke(ticket, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The argument layout (String, int, String, int) matches releaseTicket's parameters. The
      // call runs even when the id and info are null, and its boolean result is not used.
      Object[] releaseArgs = ReflectionHelper.args(ticketId, releaseKeyHigh, ticketInfo, releaseKeyLow);
      Method releaseMethod = ReflectionHelper.method(1169476971685767811L, key);
      try {
        releaseMethod.invoke(this, releaseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cleanupArgs = ReflectionHelper.args(cleanupKey);
      Method cleanupMethod = ReflectionHelper.method(1580944281902044672L, key);
      try {
        cleanupMethod.invoke(this, cleanupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reset step gets null as its third argument after its key halves.
      Object[] resetArgs = ReflectionHelper.args(resetKeyHigh, resetKeyLow, null);
      Method resetMethod = ReflectionHelper.method(1565392931328946994L, key);
      try {
        resetMethod.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the flag off, a null id ends the method here, so the notifier and the listener run
      // only when an id was read. With the flag on, the notifier is skipped and the listener is
      // told even with a null id.
      if (!flag) {
        if (ticketId == null) {
          return;
        }
        Object notifier = ReflectionHelper.field(1169087839128181946L, key).get(this);
        Object[] notifyArgs = ReflectionHelper.args(notifyKey);
        Method notifyMethod = ReflectionHelper.method(1631082344049709241L, key);
        try {
          notifyMethod.invoke(notifier, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A listener object is fetched from an instance field through a keyed method and is then
      // given the ticket id and a derived key.
      Object listeners = ReflectionHelper.field(1582572712946240419L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.args(listenerKeyHigh, listenerKeyLow);
      Method listenerMethod = ReflectionHelper.method(1563242548675527935L, key);
      Object listener;
      try {
        listener = listenerMethod.invoke(listeners, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] closedArgs = ReflectionHelper.args(ticketId, closedKey);
      Method closedMethod = ReflectionHelper.method(1167853096706142384L, key);
      try {
        closedMethod.invoke(listener, closedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Forwards the channel, with a derived key, to a sender object held in an instance field. The
   * recombined key is used only to derive that send key and to resolve the field and method.
   * Checked failures from the target leave through rethrow.
   */
  @Override
  public void sendMessage(int keyHigh, int keyLow, Channel channel) throws RemoteException {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long sendKey = key ^ 0x3826a95dd1b8L;
      Object sender = ReflectionHelper.field(3001482181940995364L, key).get(this);
      Object[] sendArgs = ReflectionHelper.args(channel, sendKey);
      Method sendMethod = ReflectionHelper.method(3405599259358869622L, key);
      try {
        sendMethod.invoke(sender, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Asks the server to prolong a ticket and maps the outcome to one of several static TicketResult
   * values. An inactive ticket and an unexpected response code share one result. Success has its
   * own result, and so do ConfigParseException and SettingsException. A checker-approved retry, a
   * match on the alternate code, and any other failure all return the same result.
   */
  @Override
  @NotNull
  protected TicketResult prolongTicket(long key, ArrayNode ticket) {
    try {
      long idKey = key ^ 0x77bc8791631aL;
      long checkKey = key ^ 0x379c58fb49c3L;
      long activeKey = key ^ 0x4950628783fL;
      long requestKey = key ^ 0x55f787e0e141L;
      long serverKey = key ^ 0x5689b613b923L;
      int serverKeyHigh = (int) (serverKey >>> 32);
      int serverKeyLow = (int) (serverKey << 32 >>> 32);
      long prolongKey = key ^ 0x1fe37b38c84L;
      long detailsKey = key ^ 0x3e2cd2d649d7L;
      long logKey = key ^ 0xac32ba402b3L;
      long updateKey = key ^ 0x46e654db2276L;
      long descriptionKey = key ^ 0x7e77a9853489L;
      int descriptionKeyHigh = (int) (descriptionKey >>> 32);
      int descriptionKeyLow = (int) (descriptionKey << 32 >>> 32);
      boolean flag = FeatureFlags.isPrimaryMode();
      Object[] idArgs = ReflectionHelper.args(idKey);
      Method idMethod = ReflectionHelper.method(3196287309473062817L, key);
      String ticketId;
      try {
        // The ticket id is read before the inner try starts. A failure here skips the logging
        // catch and leaves through rethrow instead of becoming a TicketResult.
        ticketId = (String) idMethod.invoke(ticket, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] checkArgs = ReflectionHelper.args(checkKey, ticketId);
        Method checkMethod = ReflectionHelper.method(3190221968032343540L, key);
        try {
          // A static check on the ticket id runs before any server contact. Whatever it throws is
          // handled by the catch clauses at the end of the inner try.
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] activeArgs = ReflectionHelper.args(activeKey);
        Method activeMethod = ReflectionHelper.method(3187376860919929005L, key);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(ticket, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // An inactive ticket is never sent to the server. It gets the same result value as a
        // response with an unexpected code.
        if (!active) {
          return (TicketResult) ReflectionHelper.field(3415018801165051659L, key).get(null);
        }
        Object[] checkerArgs = ReflectionHelper.noArgs();
        Method checkerMethod = ReflectionHelper.method(2993532398510770408L, key);
        ResponseChecker checker;
        try {
          checker = (ResponseChecker) checkerMethod.invoke(null, checkerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The request wraps this instance, the ticket id, a derived key and the ticket. After the
        // server call, a boolean field of this request decides whether the checker is consulted
        // about a retry.
        ProlongRequest request = new ProlongRequest(this, ticketId, requestKey, ticket);
        Object servers = ReflectionHelper.field(3189480029110743574L, key).get(this);
        Object[] serverArgs = ReflectionHelper.args(serverKeyHigh, serverKeyLow);
        Method serverMethod = ReflectionHelper.method(3171909213067607370L, key);
        Object server;
        try {
          server = serverMethod.invoke(servers, serverArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] prolongArgs = ReflectionHelper.args(prolongKey, ticketId, request, checker);
        Method prolongMethod = ReflectionHelper.method(2993581230623780474L, key);
        Object prolonged;
        try {
          // The prolong call on the server gets the derived key, the ticket id, the request and
          // the checker. Its result must be a ProlongTicketResponse for the cast below.
          prolonged = prolongMethod.invoke(server, prolongArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ProlongTicketResponse response = (ProlongTicketResponse) prolonged;
        Object state = response;
        // With a non-negative key and the flag on, a code that differs from the expected static
        // code ends the method with a result value. An equal code, or the flag off, carries on to
        // read the response message.
        if (key >= 0L) {
          if (flag && response.getResponseCode()
              != (ResponseCode) ReflectionHelper.field(3238644769842278440L, key).get(null)) {
            boolean retry = ReflectionHelper.field(2993681195131401976L, key).getBoolean(request);
            // A retry result needs both the request's field and the checker's verdict on
            // (response, null) to be true. Otherwise the code is compared with a second static
            // code.
            if (retry) {
              Object[] retryArgs = ReflectionHelper.args(response, null);
              Method retryMethod = ReflectionHelper.method(3226573423514476891L, key);
              try {
                retry = (Boolean) retryMethod.invoke(checker, retryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (retry) {
                return (TicketResult) ReflectionHelper.field(3415099780265988069L, key).get(null);
              }
            }
            ResponseCode responseCode = response.getResponseCode();
            // A code equal to the second static code gives the same result as an approved retry.
            // Any other code gives the rejection result.
            if (responseCode == (ResponseCode) ReflectionHelper.field(3416298216797812146L, key).get(null)) {
              return (TicketResult) ReflectionHelper.field(3415099780265988069L, key).get(null);
            }
            return (TicketResult) ReflectionHelper.field(3415018801165051659L, key).get(null);
          }
          Object[] messageArgs = ReflectionHelper.noArgs();
          Method messageMethod = ReflectionHelper.method(3176209646523034298L, key);
          try {
            state = messageMethod.invoke(state, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String message = (String) state;
        Object[] detailsArgs = ReflectionHelper.args(response, detailsKey);
        Method detailsMethod = ReflectionHelper.method(3176250347106460970L, key);
        String details;
        try {
          details = (String) detailsMethod.invoke(null, detailsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String shown = message;
        // In primary mode, a null message is replaced with an empty string before it is logged.
        if (flag) {
          shown = shown == null ? "" : message;
        }
        // The static log call gets details, the message, a derived key and a one-element
        // CryptoProvider array taken from a static field.
        Object[] logArgs = ReflectionHelper.args(details, shown, logKey,
            new CryptoProvider[]{(CryptoProvider) ReflectionHelper.field(3407348255307983115L, key).get(null)});
        Method logMethod = ReflectionHelper.method(3176157932391414479L, key);
        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] dataArgs = ReflectionHelper.noArgs();
        Method dataMethod = ReflectionHelper.method(2993742502535251323L, key);
        Object data;
        try {
          data = dataMethod.invoke(response, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Data from the response is applied to the ticket before listeners are told. Listeners are
        // handed the same ticket object, so they see it after the update.
        Object[] updateArgs = ReflectionHelper.args(data, updateKey);
        Method updateMethod = ReflectionHelper.method(2993819460756599914L, key);
        try {
          updateMethod.invoke(ticket, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object owner = ReflectionHelper.field(3189406905252114486L, key).get(this);
        Object[] listenersArgs = ReflectionHelper.noArgs();
        Method listenersMethod = ReflectionHelper.method(3190024229589043977L, key);
        Object listeners;
        try {
          listeners = listenersMethod.invoke(owner, listenersArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] notifyArgs = ReflectionHelper.args(ticket);
        Method notifyMethod = ReflectionHelper.method(3190069760278674659L, key);
        try {
          notifyMethod.invoke(listeners, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The success result, reached only after the update and the listener notification have
        // both finished.
        return (TicketResult) ReflectionHelper.field(3415151922688500101L, key).get(null);
      } catch (ConfigParseException | SettingsException rejected) {
        // Parse and settings failures get their own result and are not logged.
        return (TicketResult) ReflectionHelper.field(3415256353519324950L, key).get(null);
      } catch (Throwable failure) {
        // Any other failure becomes the same result as an approved retry. When the key is
        // non-negative and the flag is set, it is also logged at info level. The log line holds
        // the ticket description, the id, the failure's class name and, for positive keys only,
        // the failure's non-null message.
        StringBuilder builder = new StringBuilder();
        StringBuilder prefix = builder.append(decryptString(-941737950 - -(char) -29831, -941737950 - -30562,
            (int) key));
        Object[] descriptionArgs = ReflectionHelper.args(descriptionKeyHigh, descriptionKeyLow);
        Method descriptionMethod = ReflectionHelper.method(3196312322373794080L, key);
        String ticketDescription;
        try {
          // This reflective call runs inside the catch. If it throws, that exception skips the
          // sibling catches and leaves through the outer rethrow instead of producing a result.
          ticketDescription = (String) descriptionMethod.invoke(ticket, descriptionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        prefix.append(ticketDescription).append(decryptString(-941737950 - -(char) -29832, 941737950 - 25794, (int) key))
            .append(ticketId)
            .append(decryptString(-941737950 - -(char) -29833, -941737950 - -(char) -21020, (int) key));
        builder.append(failure.getClass().getName());
        String message = failure.getMessage();
        if (key >= 0L && flag) {
          Object target = message;
          if (key > 0L) {
            if (target != null) {
              builder.append(decryptString(-941737950 - -(char) -29834, -941737950 - -26117, (int) key))
                  .append(message);
            }
            // For positive keys, the logger is read from a static field before info is called.
            target = ReflectionHelper.field(3195635552830871347L, key).get(null);
          }
          ((Logger) target).info(builder.toString());
        }
        return (TicketResult) ReflectionHelper.field(3415099780265988069L, key).get(null);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Sends a release request for the ticket id and info. It returns true only when the response
   * code equals an expected static code. In this method any failure during the server exchange is
   * logged and becomes false rather than an exception.
   */
  @Override
  protected boolean releaseTicket(String ticketId, int keyHigh, String ticketInfo, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long serverKey = key ^ 0x5cd3ebbd865L;
      int serverKeyHigh = (int) (serverKey >>> 32);
      int serverKeyLow = (int) (serverKey << 32 >>> 32);
      long releaseKey = key ^ 0x52babf1bedc2L;
      boolean flag = FeatureFlags.isPrimaryMode();
      Object value = ticketId;
      // Guards that run before any network call, in primary mode. A null id returns false. With a
      // negative keyLow, a null info also returns false. An empty info string returns false as
      // well.
      if (flag) {
        if (value == null) {
          return false;
        }
        value = ticketInfo;
      }
      if (keyLow < 0 && flag) {
        if (value == null) {
          return false;
        }
        value = ticketInfo;
      }
      if (flag && ((String) value).isEmpty()) {
        return false;
      }
      try {
        if (flag) {
          // The server object comes from a keyed method on an instance field, looked up fresh on
          // each call.
          Object servers = ReflectionHelper.field(5549873402794300240L, key).get(this);
          Object[] serverArgs = ReflectionHelper.args(serverKeyHigh, serverKeyLow);
          Method serverMethod = ReflectionHelper.method(5567207644479265804L, key);
          Object server;
          try {
            server = serverMethod.invoke(servers, serverArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The factory the server calls to build the request. It receives a map and a retry flag
          // and does not read the flag. It passes the id, the info, a name from this instance and
          // the map to a static request builder. The lambda uses its own fixed key constant, so
          // its lookups do not depend on the caller's key.
          ResponseFactory factory = (map, retry) -> {
            long lambdaKey = 13091508647472L;
            long nameKey = lambdaKey ^ 0x10e3865e984eL;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyLow = (int) (nameKey << 32 >>> 32);
            long requestKey = lambdaKey ^ 0xddc30b545abL;
            Object[] nameArgs = ReflectionHelper.args(nameKeyHigh, nameKeyLow);
            Method nameMethod = ReflectionHelper.method(-591873102767681081L, lambdaKey);
            Object name;
            try {
              name = nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = ReflectionHelper.args(ticketId, requestKey, ticketInfo, name, map);
            Method requestMethod = ReflectionHelper.method(-1001577066911824646L, lambdaKey);
            try {
              return (ReleaseTicketResponse) requestMethod.invoke(null, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          };
          // The timeout object comes from a static call given 1000L, and it is passed with the
          // factory to the release call.
          Object[] timeoutArgs = ReflectionHelper.args(1000L);
          Method timeoutMethod = ReflectionHelper.method(5245001978133339695L, key);
          Object timeout;
          try {
            timeout = timeoutMethod.invoke(null, timeoutArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] releaseArgs = ReflectionHelper.args(releaseKey, ticketId, factory, timeout);
          Method releaseMethod = ReflectionHelper.method(5245854639742717756L, key);
          try {
            value = releaseMethod.invoke(server, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ReleaseTicketResponse response = (ReleaseTicketResponse) value;
        // The comparison uses reference equality against a static ResponseCode field, which holds
        // for enum-like singletons.
        return response.getResponseCode()
            == (ResponseCode) ReflectionHelper.field(5600130508593320302L, key).get(null);
      } catch (Throwable failure) {
        // The log line is built by string concatenation, so a null info, id or message appears as
        // the text null rather than causing an exception. The method then returns false.
        Logger logger = (Logger) ReflectionHelper.field(5557299957930636917L, key).get(null);
        String message = failure.getMessage();
        logger.info(decryptString(1333112970 + (char) -3505, 1333112970 + (char) -3603, (int) key) + ticketInfo
            + decryptString(1333112970 + (char) -3506, 1333244040 - (char) -160, (int) key) + ticketId
            + decryptString(1333112970 + (char) -3500, 1333244040 - (char) -20185, (int) key) + message);
        return false;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns true only when the server answers a ping for serverUrl with the expected response
   * code. Any exception, checked or unchecked, from any step ends in false.
   */
  public boolean pingServer(long key, String serverUrl) {
    long checkKey = key ^ 0x5d365bed6137L;
    long serverKey = key ^ 0x3c23b50591d7L;
    int serverKeyHigh = (int) (serverKey >>> 32);
    int serverKeyLow = (int) (serverKey << 32 >>> 32);
    long pingKey = key ^ 0x6b5434a5a470L;
    // The inner catch passes the failure on unchanged through passThrough, and the outer catch
    // turns it into false, so no exception reaches the caller.
    try {
      try {
        Object[] checkArgs = ReflectionHelper.args(checkKey, serverUrl);
        Method checkMethod = ReflectionHelper.method(338222215803768064L, key);
        try {
          // A static check with serverUrl runs first. If it throws, no server lookup or request
          // happens.
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object servers = ReflectionHelper.field(339781640686344930L, key).get(this);
        Object[] serverArgs = ReflectionHelper.args(serverKeyHigh, serverKeyLow);
        Method serverMethod = ReflectionHelper.method(355934134792148414L, key);
        Object server;
        try {
          server = serverMethod.invoke(servers, serverArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Request factory built like the one in releaseTicket, with serverUrl and the request key
        // halves in place of the ticket id and info. The retry argument is not read.
        ResponseFactory factory = (map, retry) -> {
          long lambdaKey = 128371498812654L;
          long nameKey = lambdaKey ^ 0x6fcb4d706a90L;
          int nameKeyHigh = (int) (nameKey >>> 32);
          int nameKeyLow = (int) (nameKey << 32 >>> 32);
          long requestKey = lambdaKey ^ 0x28acc29d4da6L;
          int requestKeyHigh = (int) (requestKey >>> 32);
          int requestKeyLow = (int) (requestKey << 32 >>> 32);
          Object[] nameArgs = ReflectionHelper.args(nameKeyHigh, nameKeyLow);
          Method nameMethod = ReflectionHelper.method(366834068597400345L, lambdaKey);
          Object name;
          try {
            name = nameMethod.invoke(this, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] requestArgs = ReflectionHelper.args(requestKeyHigh, serverUrl, requestKeyLow, name, map);
          Method requestMethod = ReflectionHelper.method(56047885813124882L, lambdaKey);
          try {
            return (PingResponse) requestMethod.invoke(null, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        };
        // Builds the timeout from 1000L in the same way as releaseTicket, through a different
        // static method id.
        Object[] timeoutArgs = ReflectionHelper.args(1000L);
        Method timeoutMethod = ReflectionHelper.method(106894984365840285L, key);
        Object timeout;
        try {
          timeout = timeoutMethod.invoke(null, timeoutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] pingArgs = ReflectionHelper.args(pingKey, serverUrl, factory, timeout);
        Method pingMethod = ReflectionHelper.method(107871912244102798L, key);
        Object pinged;
        try {
          pinged = pingMethod.invoke(server, pingArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A response of any other type fails the cast with ClassCastException, and the outer catch
        // also turns that into false.
        return ((PingResponse) pinged).getResponseCode()
            == (ResponseCode) ReflectionHelper.field(289797078605240540L, key).get(null);
      } catch (Throwable failure) {
        throw passThrough(failure);
      }
    } catch (Throwable failure) {
      return false;
    }
  }

  /**
   * Requests a new ticket from serverUrl. The server call gets a request factory and a response
   * checker, and its ObtainResult is unpacked into a response and a map flag. An accepted response
   * becomes a new ArrayNode that listeners see before it is returned. Other responses become
   * ConnectionException or ServerStatusException, and the catch clauses map these and lower-level
   * failures to the declared exceptions. Anything thrown inside a catch clause skips the sibling
   * clauses and leaves unchanged through the outer rethrow.
   */
  @Override
  @NotNull
  protected ArrayNode obtainTicket(String serverUrl, long key, Consumer consumer) throws ConnectionException, ServerStatusException, TicketServerException, TicketResponseException {
    try {
      long validateKey = key ^ 0x255563adb682L;
      long serverKey = key ^ 0x44408d454662L;
      int serverKeyHigh = (int) (serverKey >>> 32);
      int serverKeyLow = (int) (serverKey << 32 >>> 32);
      long obtainKey = key ^ 0x13370ce573c5L;
      long detailsKey = key ^ 0x2ce5e980b696L;
      long logKey = key ^ 0x180a10f2fdf2L;
      long ticketKey = key ^ 0x24a2aedd7f51L;
      long statusCodeKey = key ^ 0x4af3456afd4bL;
      long statusDetailKey = key ^ 0x285de62cbae1L;
      long statusHintKey = key ^ 0x1200ad6caedfL;
      long reportKey = key ^ 0x3966619996aaL;
      int reportKeyHigh = (int) (reportKey >>> 32);
      int reportKeyLow = (int) (reportKey << 32 >>> 32);
      long reportDetailsKey = key ^ 0x2dd9f7b7b502L;
      long reportCodeKey = key ^ 0x6e4e104a519dL;
      long statusFlagKey = key ^ 0x6277f92cfee3L;
      long connectionKey = key ^ 0x4a83fae0b850L;
      long ownerKey = key ^ 0x37204347cb58L;
      int ownerKeyHigh = (int) (ownerKey >>> 32);
      int ownerKeyLow = (int) (ownerKey << 32 >>> 32);
      long describeKey = key ^ 0x23a9095d324dL;
      long formatKey = key ^ 0x274553b35e64L;
      // Uses isSecondaryMode, the same mode check as closeTicket.
      boolean flag = FeatureFlags.isSecondaryMode();
      try {
        Object[] validateArgs = ReflectionHelper.args(validateKey, serverUrl);
        Method validateMethod = ReflectionHelper.method(-3241216023409337675L, key);
        try {
          // A static check on serverUrl runs before the server lookup. What it throws is sorted by
          // the catch clauses below.
          validateMethod.invoke(null, validateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object servers = ReflectionHelper.field(-3241925457153634985L, key).get(this);
        Object[] serverArgs = ReflectionHelper.args(serverKeyHigh, serverKeyLow);
        Method serverMethod = ReflectionHelper.method(-3222905703807581685L, key);
        Object server;
        try {
          server = serverMethod.invoke(servers, serverArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The factory builds the request from serverUrl, a name and an int from methods on this,
        // an int field of this, false and the map. It also records whether the server passed a
        // map, which later travels into ServerStatusException.
        Object[] obtainArgs = ReflectionHelper.args(obtainKey, serverUrl, (ResponseFactory<ObtainResult>) (map, retry) -> {
          long lambdaKey = 8398484686459L;
          long nameKey = lambdaKey ^ 0x1ca8f0542805L;
          int nameKeyHigh = (int) (nameKey >>> 32);
          int nameKeyLow = (int) (nameKey << 32 >>> 32);
          long limitKey = lambdaKey ^ 0x197764b3fe25L;
          long requestKey = lambdaKey ^ 0x4c47fc8c08d9L;
          int requestKeyHigh = (int) (requestKey >>> 32);
          int requestKeyLow = (int) (requestKey << 32 >>> 32);
          ObtainTicketResponse ticketResponse;
          boolean withMap;
          try {
            Object[] nameArgs = ReflectionHelper.args(nameKeyHigh, nameKeyLow);
            Method nameMethod = ReflectionHelper.method(5152736758028706188L, lambdaKey);
            Object name;
            try {
              name = nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] limitArgs = ReflectionHelper.args(limitKey);
            Method limitMethod = ReflectionHelper.method(4779356671425467365L, lambdaKey);
            int limit;
            try {
              limit = (Integer) limitMethod.invoke(this, limitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = ReflectionHelper.args(requestKeyHigh, requestKeyLow, serverUrl, name, limit,
                ReflectionHelper.field(4779441561720712059L, lambdaKey).getInt(this), false, map);
            Method requestMethod = ReflectionHelper.method(4778885410798992233L, lambdaKey);
            try {
              ticketResponse = (ObtainTicketResponse) requestMethod.invoke(null, requestArgs);
              // Set only after the request call returns, so a failed call never builds an
              // ObtainResult.
              withMap = map != null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            // The failure is rethrown unchanged, so the server call sees the original exception.
            throw passThrough(failure);
          }
          return new ObtainResult<>(ticketResponse, withMap);
        }, (ResponseChecker<ObtainResult>) (result, error) -> {
          // The checker delegates to a static no-argument checker. In primary mode a null result
          // is checked as a null response. Otherwise the response field is taken out of the
          // ObtainResult first, and the delegate gets it together with the error.
          try {
            long lambdaKey = 15828822742913L;
            boolean checkerFlag = FeatureFlags.isPrimaryMode();
            Object[] delegateArgs = ReflectionHelper.noArgs();
            Method delegateMethod = ReflectionHelper.method(6026383994959033025L, lambdaKey);
            ResponseChecker delegate;
            try {
              delegate = (ResponseChecker) delegateMethod.invoke(null, delegateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object candidate = result;
            AbstractFloatingResponse floating;
            if (checkerFlag && candidate == null) {
              floating = null;
            } else {
              if (checkerFlag) {
                candidate = ReflectionHelper.field(6264653333581523103L, lambdaKey).get(result);
              }
              floating = (AbstractFloatingResponse) candidate;
            }
            Object[] checkArgs = ReflectionHelper.args(floating, error);
            Method checkMethod = ReflectionHelper.method(6264008889779460978L, lambdaKey);
            try {
              return (Boolean) checkMethod.invoke(delegate, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        // The arguments above already hold both lambdas. This obtain call on the server may invoke
        // them, and its result must be an ObtainResult.
        Method obtainMethod = ReflectionHelper.method(-2969485627708567237L, key);
        Object obtained;
        try {
          obtained = obtainMethod.invoke(server, obtainArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ObtainResult obtainResult = (ObtainResult) obtained;
        ObtainTicketResponse response = (ObtainTicketResponse) ReflectionHelper.field(-3199602744742941193L, key)
            .get(obtainResult);
        // Boolean.TRUE.equals treats a null field as false instead of throwing on unboxing.
        boolean hasMap = Boolean.TRUE.equals(ReflectionHelper.field(-3199244386351481187L, key).get(obtainResult));
        // Leaving this block with break rejected, or by reaching its end, leads to the
        // ConnectionException thrown just after it.
        rejected: {
          ResponseCode responseCode = response.getResponseCode();
          ResponseCode code = (ResponseCode) ReflectionHelper.field(-3192796450237526167L, key).get(null);
          boolean compareCode = true;
          // The accepted path runs only with the flag off and a code equal to the first static
          // code. It logs the response, builds the ticket, notifies listeners and returns.
          if (!flag) {
            if (responseCode == code) {
              Object[] messageArgs = ReflectionHelper.noArgs();
              Method messageMethod = ReflectionHelper.method(-3218601412967901701L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(response, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] detailsArgs = ReflectionHelper.args(response, detailsKey);
              Method detailsMethod = ReflectionHelper.method(-3218565111213254037L, key);
              String details;
              try {
                details = (String) detailsMethod.invoke(null, detailsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              String shown = message;
              if (!flag) {
                // A null message is replaced with an empty string before the log call, as in
                // prolongTicket.
                shown = shown == null ? "" : message;
              }
              Object[] logArgs = ReflectionHelper.args(details, shown, logKey,
                  new CryptoProvider[]{(CryptoProvider) ReflectionHelper.field(-3456433659413064118L, key).get(null)});
              Method logMethod = ReflectionHelper.method(-3219255668902181490L, key);
              try {
                logMethod.invoke(null, logArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] ticketIdArgs = ReflectionHelper.noArgs();
              Method ticketIdMethod = ReflectionHelper.method(-2968936720859084540L, key);
              Object ticketId;
              try {
                ticketId = ticketIdMethod.invoke(response, ticketIdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] durationArgs = ReflectionHelper.noArgs();
              Method durationMethod = ReflectionHelper.method(-2968921638688505531L, key);
              long duration;
              try {
                // A null duration would throw NullPointerException on unboxing here.
                duration = (Long) durationMethod.invoke(response, durationArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] metadataArgs = ReflectionHelper.noArgs();
              Method metadataMethod = ReflectionHelper.method(-2969285881714918854L, key);
              Object metadata;
              try {
                metadata = metadataMethod.invoke(response, metadataArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] signatureArgs = ReflectionHelper.noArgs();
              Method signatureMethod = ReflectionHelper.method(-2968811722194881107L, key);
              Object signature;
              try {
                signature = signatureMethod.invoke(response, signatureArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] createArgs = ReflectionHelper.args(serverUrl, ticketId, duration, metadata, signature, ticketKey);
              Method createMethod = ReflectionHelper.method(-3240554853458054355L, key);
              ArrayNode ticket;
              try {
                // The ticket is built by a method on this from serverUrl, the ticket id, duration,
                // metadata, signature and a derived key, in that order.
                ticket = (ArrayNode) createMethod.invoke(this, createArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Listeners get the new ticket through the owner field before the method returns it.
              Object owner = ReflectionHelper.field(-3241995351255937161L, key).get(this);
              Object[] listenersArgs = ReflectionHelper.noArgs();
              Method listenersMethod = ReflectionHelper.method(-3241416441305648056L, key);
              Object listeners;
              try {
                listeners = listenersMethod.invoke(owner, listenersArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] notifyArgs = ReflectionHelper.args(ticket);
              Method notifyMethod = ReflectionHelper.method(-3241336902561381470L, key);
              try {
                notifyMethod.invoke(listeners, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return ticket;
            }
            // With the flag off, a key of 0 or below skips the code comparison. A positive key
            // switches the comparison to a second static code.
            if (key <= 0L) {
              compareCode = false;
            } else {
              responseCode = response.getResponseCode();
              code = (ResponseCode) ReflectionHelper.field(-3219485101557487367L, key).get(null);
            }
          }
          Object state = response;
          // When the code is compared, a mismatch ends the block with break rejected, and a match
          // reads the error code from the response.
          if (compareCode) {
            if (responseCode != code) {
              break rejected;
            }
            Object[] errorArgs = ReflectionHelper.noArgs();
            Method errorMethod = ReflectionHelper.method(-2968725845289493786L, key);
            try {
              state = errorMethod.invoke(state, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          String errorCode = (String) state;
          Object[] statusDetailArgs = ReflectionHelper.noArgs();
          Method statusDetailMethod = ReflectionHelper.method(-2968133074637234198L, key);
          String statusDetail;
          try {
            statusDetail = (String) statusDetailMethod.invoke(response, statusDetailArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] statusHintArgs = ReflectionHelper.noArgs();
          Method statusHintMethod = ReflectionHelper.method(-2968075129421563543L, key);
          String statusHint;
          try {
            statusHint = (String) statusHintMethod.invoke(response, statusHintArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With the flag off and a positive key, the error code, the status detail and the hint
          // must all be non-null to reach the ServerStatusException. A null at any step breaks out
          // to ConnectionException. For example, a non-null error code with a null detail ends as
          // ConnectionException.
          String check = errorCode;
          boolean checkHint = true;
          if (key >= 0L) {
            if (!flag) {
              if (check == null) {
                break rejected;
              }
              check = statusDetail;
            }
            if (key <= 0L) {
              checkHint = false;
            }
          }
          if (checkHint && !flag) {
            if (check == null) {
              break rejected;
            }
            check = statusHint;
          }
          if (check != null) {
            // The ServerStatusException built here is caught by the matching clause below, which
            // turns it into a report rather than letting it escape as is.
            throw new ServerStatusException(response.getMessage(), errorCode, statusHint, statusDetail, hasMap);
          }
        }
        throw new ConnectionException(response.getMessage());
      } catch (ConnectionException connectionError) {
        // Rewrapping keeps only the message. The caught exception's cause and stack trace are not
        // carried over.
        throw new ConnectionException(connectionError.getMessage());
      } catch (ServerStatusException serverStatus) {
        // Looks up the server again and asks it for a report. The report uses the exception's
        // code, detail and hint, the key halves, the caller's consumer, a static defaults field
        // and a static context.
        Object servers = ReflectionHelper.field(-3241925457153634985L, key).get(this);
        Object[] serverArgs = ReflectionHelper.args(serverKeyHigh, serverKeyLow);
        Method serverMethod = ReflectionHelper.method(-3222905703807581685L, key);
        Object server;
        try {
          server = serverMethod.invoke(servers, serverArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] codeArgs = ReflectionHelper.args(statusCodeKey);
        Method codeMethod = ReflectionHelper.method(-3235745324668509571L, key);
        Object statusCode;
        try {
          statusCode = codeMethod.invoke(serverStatus, codeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] detailArgs = ReflectionHelper.args(statusDetailKey);
        Method detailMethod = ReflectionHelper.method(-2967971578964013262L, key);
        Object statusDetail;
        try {
          statusDetail = detailMethod.invoke(serverStatus, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] hintArgs = ReflectionHelper.args(statusHintKey);
        Method hintMethod = ReflectionHelper.method(-2967920292823632678L, key);
        Object statusHint;
        try {
          statusHint = hintMethod.invoke(serverStatus, hintArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object defaults = ReflectionHelper.field(-3199537999683652835L, key).get(null);
        Object[] contextArgs = ReflectionHelper.noArgs();
        Method contextMethod = ReflectionHelper.method(-3322850810939888452L, key);
        Object context;
        try {
          context = contextMethod.invoke(null, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = ReflectionHelper.args(serverUrl, statusCode, statusDetail, statusHint, reportKeyHigh,
            reportKeyLow, true, null, null, consumer, defaults, context);
        Method reportMethod = ReflectionHelper.method(-3328222223978097912L, key);
        StatusReport report;
        try {
          report = (StatusReport) reportMethod.invoke(server, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object state = report;
        // With a positive key and the flag off, a resolved report whose details text is non-null
        // ends in TicketServerException carrying that text.
        if (key > 0L) {
          if (!flag) {
            Object[] resolvedArgs = ReflectionHelper.noArgs();
            Method resolvedMethod = ReflectionHelper.method(-3329966229039555517L, key);
            boolean resolved;
            try {
              resolved = (Boolean) resolvedMethod.invoke(report, resolvedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (resolved) {
              Object[] reportDetailsArgs = ReflectionHelper.args(reportDetailsKey);
              Method reportDetailsMethod = ReflectionHelper.method(-3329306809443996023L, key);
              Object reportDetails;
              try {
                reportDetails = reportDetailsMethod.invoke(report, reportDetailsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] textArgs = ReflectionHelper.noArgs();
              Method textMethod = ReflectionHelper.method(-3388148051561406616L, key);
              String text;
              try {
                text = (String) textMethod.invoke(reportDetails, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (text != null) {
                throw new TicketServerException(text);
              }
            }
          }
          Object[] reportCodeArgs = ReflectionHelper.args(reportCodeKey);
          Method reportCodeMethod = ReflectionHelper.method(-2968371981908845670L, key);
          try {
            // For positive keys, the report supplies the error code used below.
            state = reportCodeMethod.invoke(state, reportCodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String errorCode = (String) state;
        // A non-null error code produces a fresh ServerStatusException. Its hint, detail and flag
        // are read again from the caught exception, and its argument order matches the constructor
        // call above. Without a code, only the message is kept, in a TicketServerException.
        if (errorCode != null) {
          String message = serverStatus.getMessage();
          Object[] hintTextArgs = ReflectionHelper.args(statusHintKey);
          Method hintTextMethod = ReflectionHelper.method(-2967920292823632678L, key);
          String hintText;
          try {
            hintText = (String) hintTextMethod.invoke(serverStatus, hintTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] detailTextArgs = ReflectionHelper.args(statusDetailKey);
          Method detailTextMethod = ReflectionHelper.method(-2967971578964013262L, key);
          String detailText;
          try {
            detailText = (String) detailTextMethod.invoke(serverStatus, detailTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] statusFlagArgs = ReflectionHelper.args(statusFlagKey);
          Method statusFlagMethod = ReflectionHelper.method(-3235643940261780016L, key);
          boolean statusFlag;
          try {
            statusFlag = (Boolean) statusFlagMethod.invoke(serverStatus, statusFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new ServerStatusException(message, errorCode, hintText, detailText, statusFlag);
        }
        throw new TicketServerException(serverStatus.getMessage());
      } catch (TicketServiceException serviceError) {
        // The service error's message, read through a keyed method, becomes a
        // TicketServerException.
        Object[] messageArgs = ReflectionHelper.noArgs();
        Method messageMethod = ReflectionHelper.method(-2968297244188400831L, key);
        String message;
        try {
          message = (String) messageMethod.invoke(serviceError, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new TicketServerException(message);
      } catch (ConnectionFailureException connectionFailure) {
        int connectionStringKey = -58195080 - -14692;
        Object servers = ReflectionHelper.field(-3241925457153634985L, key).get(this);
        Object[] connectionArgs = ReflectionHelper.args(connectionKey);
        Method connectionMethod = ReflectionHelper.method(-3211867327327297474L, key);
        ConnectionInfo connection;
        try {
          connection = (ConnectionInfo) connectionMethod.invoke(servers, connectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        decryptString(connectionStringKey, 58195080 - 4325, (int) key);
        String description;
        // With the flag off and no connection info, the description is null. Otherwise it is built
        // from an owner value and from whether the owner field holds a LocalSession.
        if (!flag && connection == null) {
          description = null;
        } else {
          Object owner = ReflectionHelper.field(-3241995351255937161L, key).get(this);
          Object[] ownerArgs = ReflectionHelper.args(ownerKeyHigh, ownerKeyLow);
          Method ownerMethod = ReflectionHelper.method(-3198665957580840274L, key);
          Object ownerValue;
          try {
            ownerValue = ownerMethod.invoke(owner, ownerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] describeArgs = ReflectionHelper.args(ownerValue,
              ReflectionHelper.field(-3241995351255937161L, key).get(this) instanceof LocalSession, describeKey);
          Method describeMethod = ReflectionHelper.method(-3211120632768690837L, key);
          try {
            description = (String) describeMethod.invoke(connection, describeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String message;
        // Without a description, a fixed message is used. With one, the description plus suffix
        // text is formatted by a static call and then wrapped between two further pieces of text.
        if (description == null) {
          message = decryptString(-58195080 - -14693, -58195080 - -13027, (int) key);
        } else {
          Object[] formatArgs = ReflectionHelper.args(description
              + decryptString(-58195080 - -14682, -58195080 - -9960, (int) key), formatKey,
              decryptString(-58195080 - -14683, -58195080 - -22818, (int) key));
          Method formatMethod = ReflectionHelper.method(-2968456792431455598L, key);
          String formatted;
          try {
            formatted = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          message = decryptString(-58195080 - -14680, 58195080 - 10562, (int) key) + formatted
              + decryptString(-58195080 - -14681, -58195080 - -10631, (int) key);
        }
        throw new TicketServerException(message);
      } catch (ConfigParseException parseError) {
        String message = parseError.getMessage();
        TicketResponseException responseError;
        // A null parse message uses the no-argument constructor instead of passing null on.
        if (message != null) {
          responseError = new TicketResponseException(message);
        } else {
          responseError = new TicketResponseException();
        }
        throw responseError;
      } catch (IOException ioError) {
        // The network hint is computed for every IOException and attached as the second
        // constructor argument.
        String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(ioError, false);
        String reason;
        // An UnknownHostException contributes a prefix plus its message. Other IOExceptions use
        // toString, which includes the class name.
        if (ioError instanceof UnknownHostException) {
          String message = ioError.getMessage();
          reason = decryptString(-58195080 - -14686, -58195080 - -31710, (int) key) + message;
        } else {
          reason = ioError.toString();
        }
        // initCause returns Throwable, hence the cast. The IOException is kept as the cause.
        throw (TicketServerException) new TicketServerException(decryptString(-58195080 - -14687, 58195080 - 7858, (int) key)
            + serverUrl + decryptString(-58195080 - -14684, 58195080 - 22346, (int) key) + reason,
            networkErrorSolutionMessage).initCause(ioError);
      } catch (Throwable failure) {
        // Any other failure becomes a TicketServerException built from serverUrl and its message,
        // with the failure's class name as the second argument.
        String message = failure.getMessage();
        throw new TicketServerException(decryptString(-58195080 - -14685, 58195080 - 16799, (int) key) + serverUrl
            + decryptString(-58195080 - -14689, -58195080 - -24046, (int) key) + message,
            failure.getClass().getName());
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Builds a checker. With isSecondaryMode false, it reports true only when the response is
   * non-null, its code differs from a static code, and three string getters return non-null,
   * checked in that order. A null from any getter stops before the next one runs. With the mode
   * on, only the first getter decides. The error argument is never read.
   */
  private static <R extends AbstractFloatingResponse> ResponseChecker<R> responseSucceeded() {
    return (response, error) -> {
      try {
        long lambdaKey = 99197927134068L;
        boolean flag = FeatureFlags.isSecondaryMode();
        AbstractFloatingResponse candidate = response;
        if (!flag) {
          if (candidate == null) {
            return false;
          }
          candidate = response;
        }
        if (!flag) {
          // Reference comparison against a static ResponseCode field. A matching code reports
          // false before any getter runs.
          if (candidate.getResponseCode()
              == (ResponseCode) ReflectionHelper.field(-7913524297514840332L, lambdaKey).get(null)) {
            return false;
          }
          candidate = response;
        }
        Object[] firstValueArgs = ReflectionHelper.noArgs();
        Method firstValueMethod = ReflectionHelper.method(-7543075768079885445L, lambdaKey);
        String value;
        try {
          value = (String) firstValueMethod.invoke(candidate, firstValueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!flag) {
          if (value == null) {
            return false;
          }
          Object[] secondValueArgs = ReflectionHelper.noArgs();
          Method secondValueMethod = ReflectionHelper.method(-7542832635070210441L, lambdaKey);
          try {
            value = (String) secondValueMethod.invoke(response, secondValueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!flag) {
          if (value == null) {
            return false;
          }
          Object[] thirdValueArgs = ReflectionHelper.noArgs();
          Method thirdValueMethod = ReflectionHelper.method(-7542917521676584716L, lambdaKey);
          try {
            value = (String) thirdValueMethod.invoke(response, thirdValueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // In secondary mode this is the first getter's result. Otherwise it is the third getter's
        // result, since both earlier checks passed.
        return value != null;
      } catch (Throwable undeclared) {
        throw rethrow(undeclared);
      }
    };
  }

  /**
   * Returns its argument unchanged. Call sites write throw passThrough(x), so the original
   * exception object, type and stack trace are thrown again as they are.
   */
  private static Throwable passThrough(Throwable error) {
    return error;
  }

  // Lazily decodes and caches an entry of the string table.
  private static String decryptString(int index, int seed, int key) {
    // Derives the table slot from the index, the key and a constant, keeping 16 bits. The slot
    // must be below 24. For example, an index ^ key of 0xFFFFEE33 gives slot 0.
    int slot = (index ^ key ^ 0xffffee33) & 0xffff;
    // Decodes only on first use. Later calls with the same slot return the cached instance without
    // looking at seed, so the first call's seed fixes the cached text.
    if (internedStrings[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char picks a value from a fixed mapping. Cases cover 0
      // through 254, so the default branch is reached only for 255.
      switch (chars[0] & 255) {
        case 0:
          shift = 246;
          break;
        case 1:
          shift = 53;
          break;
        case 2:
          shift = 19;
          break;
        case 3:
          shift = 149;
          break;
        case 4:
          shift = 105;
          break;
        case 5:
          shift = 247;
          break;
        case 6:
          shift = 219;
          break;
        case 7:
          shift = 117;
          break;
        case 8:
          shift = 211;
          break;
        case 9:
          shift = 95;
          break;
        case 10:
          shift = 152;
          break;
        case 11:
          shift = 179;
          break;
        case 12:
          shift = 154;
          break;
        case 13:
          shift = 132;
          break;
        case 14:
          shift = 190;
          break;
        case 15:
          shift = 49;
          break;
        case 16:
          shift = 174;
          break;
        case 17:
          shift = 91;
          break;
        case 18:
          shift = 62;
          break;
        case 19:
          shift = 120;
          break;
        case 20:
          shift = 215;
          break;
        case 21:
          shift = 21;
          break;
        case 22:
          shift = 194;
          break;
        case 23:
          shift = 204;
          break;
        case 24:
          shift = 31;
          break;
        case 25:
          shift = 248;
          break;
        case 26:
          shift = 171;
          break;
        case 27:
          shift = 160;
          break;
        case 28:
          shift = 65;
          break;
        case 29:
          shift = 71;
          break;
        case 30:
          shift = 192;
          break;
        case 31:
          shift = 88;
          break;
        case 32:
          shift = 195;
          break;
        case 33:
          shift = 147;
          break;
        case 34:
          shift = 22;
          break;
        case 35:
          shift = 218;
          break;
        case 36:
          shift = 90;
          break;
        case 37:
          shift = 252;
          break;
        case 38:
          shift = 36;
          break;
        case 39:
          shift = 230;
          break;
        case 40:
          shift = 130;
          break;
        case 41:
          shift = 17;
          break;
        case 42:
          shift = 242;
          break;
        case 43:
          shift = 187;
          break;
        case 44:
          shift = 183;
          break;
        case 45:
          shift = 32;
          break;
        case 46:
          shift = 207;
          break;
        case 47:
          shift = 157;
          break;
        case 48:
          shift = 102;
          break;
        case 49:
          shift = 61;
          break;
        case 50:
          shift = 214;
          break;
        case 51:
          shift = 106;
          break;
        case 52:
          shift = 97;
          break;
        case 53:
          shift = 237;
          break;
        case 54:
          shift = 175;
          break;
        case 55:
          shift = 199;
          break;
        case 56:
          shift = 14;
          break;
        case 57:
          shift = 126;
          break;
        case 58:
          shift = 226;
          break;
        case 59:
          shift = 80;
          break;
        case 60:
          shift = 205;
          break;
        case 61:
          shift = 98;
          break;
        case 62:
          shift = 176;
          break;
        case 63:
          shift = 100;
          break;
        case 64:
          shift = 141;
          break;
        case 65:
          shift = 125;
          break;
        case 66:
          shift = 111;
          break;
        case 67:
          shift = 38;
          break;
        case 68:
          shift = 139;
          break;
        case 69:
          shift = 99;
          break;
        case 70:
          shift = 201;
          break;
        case 71:
          shift = 119;
          break;
        case 72:
          shift = 93;
          break;
        case 73:
          shift = 96;
          break;
        case 74:
          shift = 103;
          break;
        case 75:
          shift = 33;
          break;
        case 76:
          shift = 68;
          break;
        case 77:
          shift = 140;
          break;
        case 78:
          shift = 50;
          break;
        case 79:
          shift = 70;
          break;
        case 80:
          shift = 75;
          break;
        case 81:
          shift = 123;
          break;
        case 82:
          shift = 25;
          break;
        case 83:
          shift = 198;
          break;
        case 84:
          shift = 131;
          break;
        case 85:
          shift = 238;
          break;
        case 86:
          shift = 220;
          break;
        case 87:
          shift = 54;
          break;
        case 88:
          shift = 83;
          break;
        case 89:
          shift = 161;
          break;
        case 90:
          shift = 181;
          break;
        case 91:
          shift = 109;
          break;
        case 92:
          shift = 11;
          break;
        case 93:
          shift = 166;
          break;
        case 94:
          shift = 189;
          break;
        case 95:
          shift = 243;
          break;
        case 96:
          shift = 104;
          break;
        case 97:
          shift = 172;
          break;
        case 98:
          shift = 163;
          break;
        case 99:
          shift = 200;
          break;
        case 100:
          shift = 85;
          break;
        case 101:
          shift = 180;
          break;
        case 102:
          shift = 78;
          break;
        case 103:
          shift = 159;
          break;
        case 104:
          shift = 216;
          break;
        case 105:
          shift = 169;
          break;
        case 106:
          shift = 224;
          break;
        case 107:
          shift = 254;
          break;
        case 108:
          shift = 173;
          break;
        case 109:
          shift = 134;
          break;
        case 110:
          shift = 3;
          break;
        case 111:
          shift = 64;
          break;
        case 112:
          shift = 233;
          break;
        case 113:
          shift = 67;
          break;
        case 114:
          shift = 7;
          break;
        case 115:
          shift = 124;
          break;
        case 116:
          shift = 184;
          break;
        case 117:
          shift = 138;
          break;
        case 118:
          shift = 208;
          break;
        case 119:
          shift = 245;
          break;
        case 120:
          shift = 41;
          break;
        case 121:
          shift = 145;
          break;
        case 122:
          shift = 221;
          break;
        case 123:
          shift = 79;
          break;
        case 124:
          shift = 213;
          break;
        case 125:
          shift = 45;
          break;
        case 126:
          shift = 69;
          break;
        case 127:
          shift = 12;
          break;
        case 128:
          shift = 112;
          break;
        case 129:
          shift = 76;
          break;
        case 130:
          shift = 150;
          break;
        case 131:
          shift = 42;
          break;
        case 132:
          shift = 29;
          break;
        case 133:
          shift = 116;
          break;
        case 134:
          shift = 164;
          break;
        case 135:
          shift = 148;
          break;
        case 136:
          shift = 236;
          break;
        case 137:
          shift = 253;
          break;
        case 138:
          shift = 60;
          break;
        case 139:
          shift = 137;
          break;
        case 140:
          shift = 196;
          break;
        case 141:
          shift = 227;
          break;
        case 142:
          shift = 51;
          break;
        case 143:
          shift = 72;
          break;
        case 144:
          shift = 162;
          break;
        case 145:
          shift = 113;
          break;
        case 146:
          shift = 231;
          break;
        case 147:
          shift = 177;
          break;
        case 148:
          shift = 86;
          break;
        case 149:
          shift = 15;
          break;
        case 150:
          shift = 43;
          break;
        case 151:
          shift = 127;
          break;
        case 152:
          shift = 185;
          break;
        case 153:
          shift = 136;
          break;
        case 154:
          shift = 84;
          break;
        case 155:
          shift = 251;
          break;
        case 156:
          shift = 241;
          break;
        case 157:
          shift = 46;
          break;
        case 158:
          shift = 235;
          break;
        case 159:
          shift = 170;
          break;
        case 160:
          shift = 250;
          break;
        case 161:
          shift = 2;
          break;
        case 162:
          shift = 10;
          break;
        case 163:
          shift = 228;
          break;
        case 164:
          shift = 23;
          break;
        case 165:
          shift = 217;
          break;
        case 166:
          shift = 81;
          break;
        case 167:
          shift = 255;
          break;
        case 168:
          shift = 34;
          break;
        case 169:
          shift = 30;
          break;
        case 170:
          shift = 142;
          break;
        case 171:
          shift = 118;
          break;
        case 172:
          shift = 16;
          break;
        case 173:
          shift = 244;
          break;
        case 174:
          shift = 240;
          break;
        case 175:
          shift = 57;
          break;
        case 176:
          shift = 135;
          break;
        case 177:
          shift = 48;
          break;
        case 178:
          shift = 178;
          break;
        case 179:
          shift = 77;
          break;
        case 180:
          shift = 73;
          break;
        case 181:
          shift = 114;
          break;
        case 182:
          shift = 55;
          break;
        case 183:
          shift = 202;
          break;
        case 184:
          shift = 28;
          break;
        case 185:
          shift = 1;
          break;
        case 186:
          shift = 229;
          break;
        case 187:
          shift = 212;
          break;
        case 188:
          shift = 153;
          break;
        case 189:
          shift = 186;
          break;
        case 190:
          shift = 239;
          break;
        case 191:
          shift = 9;
          break;
        case 192:
          shift = 225;
          break;
        case 193:
          shift = 165;
          break;
        case 194:
          shift = 4;
          break;
        case 195:
          shift = 151;
          break;
        case 196:
          shift = 121;
          break;
        case 197:
          shift = 66;
          break;
        case 198:
          shift = 158;
          break;
        case 199:
          shift = 156;
          break;
        case 200:
          shift = 0;
          break;
        case 201:
          shift = 143;
          break;
        case 202:
          shift = 89;
          break;
        case 203:
          shift = 222;
          break;
        case 204:
          shift = 58;
          break;
        case 205:
          shift = 155;
          break;
        case 206:
          shift = 232;
          break;
        case 207:
          shift = 234;
          break;
        case 208:
          shift = 168;
          break;
        case 209:
          shift = 24;
          break;
        case 210:
          shift = 206;
          break;
        case 211:
          shift = 129;
          break;
        case 212:
          shift = 94;
          break;
        case 213:
          shift = 63;
          break;
        case 214:
          shift = 209;
          break;
        case 215:
          shift = 203;
          break;
        case 216:
          shift = 122;
          break;
        case 217:
          shift = 47;
          break;
        case 218:
          shift = 6;
          break;
        case 219:
          shift = 40;
          break;
        case 220:
          shift = 107;
          break;
        case 221:
          shift = 197;
          break;
        case 222:
          shift = 188;
          break;
        case 223:
          shift = 191;
          break;
        case 224:
          shift = 108;
          break;
        case 225:
          shift = 13;
          break;
        case 226:
          shift = 37;
          break;
        case 227:
          shift = 193;
          break;
        case 228:
          shift = 110;
          break;
        case 229:
          shift = 249;
          break;
        case 230:
          shift = 101;
          break;
        case 231:
          shift = 223;
          break;
        case 232:
          shift = 210;
          break;
        case 233:
          shift = 82;
          break;
        case 234:
          shift = 128;
          break;
        case 235:
          shift = 167;
          break;
        case 236:
          shift = 115;
          break;
        case 237:
          shift = 144;
          break;
        case 238:
          shift = 35;
          break;
        case 239:
          shift = 8;
          break;
        case 240:
          shift = 182;
          break;
        case 241:
          shift = 39;
          break;
        case 242:
          shift = 27;
          break;
        case 243:
          shift = 92;
          break;
        case 244:
          shift = 5;
          break;
        case 245:
          shift = 59;
          break;
        case 246:
          shift = 18;
          break;
        case 247:
          shift = 26;
          break;
        case 248:
          shift = 44;
          break;
        case 249:
          shift = 20;
          break;
        case 250:
          shift = 74;
          break;
        case 251:
          shift = 133;
          break;
        case 252:
          shift = 52;
          break;
        case 253:
          shift = 146;
          break;
        case 254:
          shift = 87;
          break;
        default:
          shift = 56;
          break;
      }

      // Two starting keys come from the low and second bytes of seed ^ key, each reduced by shift
      // modulo 256. For example, mixed 0x1234 with shift 0x10 gives an even key of 0x24 and an odd
      // key of 0x02. With shift 0x40, 0x34 - 0x40 is -12, which wraps to 244.
      int mixed = seed ^ key;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys. After each char, that key rotates right
      // by 3 within 8 bits and mixes in the char just produced, so each char depends on the
      // earlier chars of the same parity. For example, 0x24 rotates to 0x84 before the XOR.
      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      // Interning lets repeated message pieces share one instance across slots.
      internedStrings[slot] = new String(chars).intern();
    }

    return internedStrings[slot];
  }

  /**
   * Sneaky rethrow. The cast to T is unchecked and erased, so any Throwable, checked or not,
   * leaves unchanged without a throws clause. The RuntimeException return type lets callers write
   * throw rethrow(e) to end a path.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
