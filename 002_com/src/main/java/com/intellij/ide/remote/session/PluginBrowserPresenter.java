/*
 * Presents a plugin browser inside a client session: the class keeps the owning ClientSession, a
 * map from ActionContext2 to SessionNode, an ActionSource and ConsentSettings, and answers
 * callbacks such as applyState, handleAction and browseSelected. Nearly every field read and
 * method call goes through ReflectionHelper, which resolves a Field or Method from a long
 * identifier plus a seed, and each method derives more keys by XORing its seed with constants.
 * Reflective failures are unwrapped from InvocationTargetException and pushed out unchanged by
 * rethrowUnchecked, so callers see the invoked code's own exception. Argument-error messages come
 * from a string table that the static initializer unpacks and decodeString5 decodes and caches on
 * demand. browseSelected, and the Runnable that openBrowserUrl builds, pass a reflectively
 * produced string to BrowserUtil.browse.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.consent.ConsentSettings;
import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.ide.dialogs.ActionSink;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.ide.eventproxy.EventData;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.transport.network.Channel;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * The seed arguments that most methods take, either as one long or as two ints that are joined
 * back into one, feed the ReflectionHelper lookups and the derived keys. Their values therefore
 * decide which members are reached, and the class itself never checks them. Every reflective call
 * follows the same shape: build an argument array with ReflectionHelper.args, resolve the Method,
 * invoke it, and turn an InvocationTargetException back into its target exception.
 */
public class PluginBrowserPresenter extends ClientModelProxy implements Hook {
  /**
   * Assigned as the last step of the static initializer, after the string table has been unpacked,
   * so it is set before any instance exists.
   */
  private static final Logger LOG;
  @NotNull
  private final ClientSession owner;
  /**
   * Holds the caller's map reference exactly as passed, with no copy made here, so entries added
   * or removed through either reference are visible to both; a null map is rejected with index 3.
   */
  private final Map<ActionContext2, SessionNode> pluginCache;
  /**
   * Stored from the constructor's actionSource argument; a null value is rejected with index 2.
   * handleAction reads an ActionSource reflectively and calls methods on it.
   */
  private final ActionSource source;
  /**
   * Stored from the consentSettings argument; a null value is rejected with index 1.
   */
  private final ConsentSettings settings;
  /**
   * Taken from the application-wide executor service when the instance is created; field
   * initializers run right after the superclass constructor returns, so this is set before the
   * constructor's null checks.
   */
  private final Executor executor = AppExecutorUtil.getAppExecutorService();
  /**
   * Encoded entries as the static initializer produced them; decodeString5 reads an entry by index
   * the first time that index is requested.
   */
  private static final String[] encodedStrings5;
  /**
   * Per-index cache of decoded strings, the same length as the encoded table; a slot stays null
   * until decodeString5 fills it and is never cleared afterwards.
   */
  private static final String[] decodedStrings6;

  // Unpacks the encoded string table from two blocks; each part is prefixed by its length.
  static {
    // Twelve slots in total, so the two blocks together must yield at most twelve parts or class
    // initialization fails with an ArrayIndexOutOfBoundsException.
    String[] strings = new String[12];
    int count = 0;
    // The block being unpacked and its length; both are replaced when the loop switches to the
    // second block, so the length check at the end of each part always refers to the current
    // block.
    String block = "";
    int blockLength = "".length();
    // A char used as a count: '+' has the value 43, so the first part spans 43 characters. Each
    // later part's length is the character stored just before that part.
    char partLength = '+';
    // Starts at -1 so that the increment at the top of the loop lands on index 0 for the first
    // part; for later parts the same increment steps over the length character.
    int position = -1;
    // Mixed with the per-position mask for every character; the first block uses 67 and the second
    // block 85.
    int key = 67;
    boolean lastBlock = false;
    // Runs once per part; the loop leaves only through the break taken after the last part of the
    // second block.
    while(true) {
      position++;
      char[] cs = block.substring(position, position + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles with the character's position inside the part, modulo 7; positions 5 and
        // 6 share the value 34, so only six distinct masks occur.
        switch(j % 7) {
        case 0:
          mask = 120;
          break;
        case 1:
          mask = 57;
          break;
        case 2:
          mask = 43;
          break;
        case 3:
          mask = 17;
          break;
        case 4:
          mask = 117;
          break;
        case 5:
          mask = 34;
          break;
        default:
          mask = 34;
          break;
        }
        // Each character is XORed with key ^ mask. For example, in the first block at position 3
        // the key is 67 and the mask is 17, so the character is XORed with 67 ^ 17 = 82.
        cs[j] = (char)(cs[j] ^ (key ^ mask));
        j++;
      }
      while(j < cs.length);
      // Interning makes equal parts share one String instance; count advances once per part and
      // never resets between the two blocks.
      strings[count++] = new String(cs).intern();
      // Moves past the finished part; if characters remain, the character at the new position is
      // the next part's length, and the increment at the top of the loop then skips over it.
      if((position += partLength) < blockLength) {
        partLength = block.charAt(position);
        continue;
      }
      // Reached when the current block is exhausted; after the second block this ends the loop,
      // otherwise the state below is reset for the second block.
      if(lastBlock) {
        break;
      }
      block = "";
      blockLength = "".length();
      partLength = '\u0010';
      position = -1;
      key = 85;
      // Setting this flag ensures the loop handles exactly two blocks before it stops.
      lastBlock = true;
    }
    // The parts are published only after both blocks are done, and the decode cache is created
    // alongside them with the same twelve slots.
    encodedStrings5 = strings;
    decodedStrings6 = new String[12];
    LOG = Logger.getInstance(PluginBrowserPresenter.class);
  }

  /**
   * The superclass receives a seed-derived long and an ActionFeature read from a static field via
   * reflection. That read can throw IllegalAccessException, which the constructor declares, and it
   * happens before the argument checks, so the superclass constructor runs even when an argument
   * is null.
   */
  PluginBrowserPresenter(
  @NotNull ClientSession owner, @NotNull ConsentSettings consentSettings, @NotNull long seed, @NotNull ActionSource actionSource, @NotNull Map cache)
    throws IllegalAccessException {
    super((seed ^ 0x3df1f1ff5df5L), (ActionFeature)ReflectionHelper.field(-3865542118559127288L, seed).get(null));
    // Splits a derived key into two ints: the upper 32 bits go to i and the lower 32 to i1. For
    // example 0x0000123400000005 gives i = 0x1234 and i1 = 5. A low half with bit 31 set becomes a
    // negative int, and joining with a zero-extended low half restores it.
    long l3 = seed ^ 0x3fd0315fc287L;
    int i = (int)(l3 >>> 32);
    int i1 = (int)(l3 << 32 >>> 32);
    long l4 = seed ^ 0x6ead75b343a6L;
    // The null checks run in parameter order, owner, consentSettings, actionSource, cache, with
    // indices 0 to 3; failWithMessage throws an IllegalArgumentException, so the assignments below
    // run only when all four are non-null.
    if(owner == null) {
      failWithMessage(0);
    }
    if(consentSettings == null) {
      failWithMessage(1);
    }
    if(actionSource == null) {
      failWithMessage(2);
    }
    if(cache == null) {
      failWithMessage(3);
    }
    // The fields are assigned before the two reflective calls on this, so any method invoked there
    // sees owner, cache, source and settings already set.
    try {
      this.owner = owner;
      this.pluginCache = cache;
      this.source = actionSource;
      settings = consentSettings;
      // First reflective call on this, passing the two halves of l3; its InvocationTargetException
      // is unwrapped so that the invoked method's own exception propagates instead of the
      // reflection wrapper.
      Object[] os = ReflectionHelper.args(i, i1);
      Method method = ReflectionHelper.method(-3754301966602814683L, seed);
      try {
        method.invoke(this, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second reflective call on this, passing l4; it runs only if the first call returned
      // normally, so the two always run in this order.
      os = ReflectionHelper.args(l4);
      method = ReflectionHelper.method(-3754217741647179887L, seed);
      try {
        method.invoke(this, os);
        return;
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable failure) {
      // Every throwable, checked or not, is rethrown as it is; rethrowUnchecked never returns, and
      // the throw keyword here only satisfies the compiler.
      throw rethrowUnchecked(failure);
    }
  }

  @Override
  public void applyState(long seed) {
    try {
      long l2 = seed ^ 0x2a60da7af446L;
      Object o = ReflectionHelper.field(-1775874056205977739L, seed).get(this);
      Object[] os = ReflectionHelper.args(l2, (Object)null);
      Method method = ReflectionHelper.method(-1856038050918444364L, seed);
      try {
        method.invoke(o, os);
        return;
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  @Override
  public void notifyChanged(long seed) {
    try {
      Object[] os = ReflectionHelper.args(ReflectionHelper.field(-1853594175052335511L, seed).get(this), true, seed ^ 0x14cac8768292L, null);
      Method method = ReflectionHelper.method(-1791251462076637507L, seed);
      try {
        method.invoke(null, os);
        return;
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  @Override
  public void handleAction(int seedHigh, int seedLow) {
    try {
      // Joins the halves: seedHigh fills the upper 32 bits and seedLow is zero-extended into the
      // lower 32. For example seedHigh = 1 and seedLow = -1 give 0x00000001FFFFFFFF; without the
      // <<32>>>32 step, a negative seedLow would sign-extend and overwrite the upper half.
      long seed = (long)seedHigh << 32 | (long)seedLow << 32 >>> 32;
      long l2 = seed ^ 0x1d321e9285a7L;
      int i2 = (int)(l2 >>> 32);
      int i3 = (int)(l2 << 32 >>> 32);
      long l3 = seed ^ 0x6a9272584560L;
      long l4 = seed ^ 0x717bffac7ba0L;
      // The result of StringTable.entries() gates the branches below: when it is null, the boolean
      // check and the middle call are skipped and control goes straight to the final call on g1.
      String[] ss = StringTable.entries();
      ActionSource g1;
      l1:
      {
        IllegalStateException re;
        try {
          g1 = (ActionSource)ReflectionHelper.field(6755564837612608692L, seed).get(this);
          if(ss == null) {
            break l1;
          }
          Object[] os = ReflectionHelper.args(i2, i3);
          Method method = ReflectionHelper.method(6758997438592050313L, seed);
          boolean b;
          try {
            // A false result returns at once, so neither the middle call nor the final call
            // happens.
            b = (Boolean)method.invoke(g1, os);
          }
          catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
          if(!b) {
            return;
          }
        }
        catch(IllegalStateException e) {
          try {
            throw unwrap(e);
          }
          catch(IllegalStateException e2) {
            re = e2;
            throw unwrap(re);
          }
        }
        try {
          // When the check passes, a method on another field of this is called with l3 before the
          // final step.
          Object o = ReflectionHelper.field(6755645381617782255L, seed).get(this);
          Object[] os = ReflectionHelper.args(l3);
          Method method = ReflectionHelper.method(6675806930315507343L, seed);
          try {
            method.invoke(o, os);
          }
          catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The field is read again after that call, so the final call uses whatever ActionSource
          // the field holds at that moment rather than the earlier value.
          g1 = (ActionSource)ReflectionHelper.field(6755564837612608692L, seed).get(this);
          break l1;
        }
        catch(IllegalStateException e) {
          re = e;
        }
        throw unwrap(re);
      }
      // Final call on g1 with l4, reached both from the normal path and from the path that skips
      // the check.
      final Object[] os = ReflectionHelper.args(l4);
      Method method = ReflectionHelper.method(6758939639420119064L, seed);
      try {
        method.invoke(g1, os);
        return;
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  @Override
  public void openBrowserUrl(int seedHigh, int seedLow) {
    try {
      long seed = (long)seedHigh << 32 | (long)seedLow << 32 >>> 32;
      Object o = ReflectionHelper.field(-6756488921506308731L, seed).get(this);
      Object[] os = ReflectionHelper.args(
        (Runnable)(() -> {
          try {
            // The Runnable uses its own constant seed instead of the enclosing method's seed, so
            // its lookups do not depend on the arguments passed to openBrowserUrl.
            long l2 = 64892220428020L;
            long l3 = l2 ^ 0x50fede767226L;
            try {
              Object[] os1 = ReflectionHelper.args(l3);
              Method method1 = ReflectionHelper.method(5522213139345492098L, l2);
              String s1;
              try {
                // A reflected static method supplies the string that is then passed to
                // BrowserUtil.browse.
                s1 = (String)method1.invoke(null, os1);
              }
              catch(InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              // Any Exception from building or opening the string is caught below and logged at
              // error level through a Logger read from a static field; other throwables, such as
              // Errors, leave the Runnable through rethrowUnchecked.
              BrowserUtil.browse(s1);
            }
            catch(Exception e1) {
              ((Logger)ReflectionHelper.field(5606604256739747895L, l2).get(null)).error(e1);
            }
          }
          catch(Throwable failure) {
            throw rethrowUnchecked(failure);
          }
        }
        ));
      // The Runnable is only passed to the reflected method here; whether and on which thread it
      // runs depends on that method.
      Method method = ReflectionHelper.method(-6665738499573738360L, seed);
      try {
        method.invoke(o, os);
        return;
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  /**
   * Acts as a check that either returns quietly or throws: it fetches an ActionContext2 from a
   * field object and, when seedHigh is positive, asks another field object whether that context
   * passes.
   */
  private void resolveGroup(int seedHigh, int seedLow) {
    try {
      long seed = (long)seedHigh << 32 | (long)seedLow << 32 >>> 32;
      long l2 = seed ^ 0x5cbcf37eacd9L;
      Object o = ReflectionHelper.field(679434734608549913L, seed).get(this);
      Object[] os = ReflectionHelper.args(l2);
      Method method = ReflectionHelper.method(595250886665969558L, seed);
      ActionContext2 g1;
      try {
        g1 = (ActionContext2)method.invoke(o, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalStateException re;
      try {
        Object object = g1;
        InvocationTargetException ite;
        // The lookup against the second field object happens only when seedHigh is greater than
        // zero.
        if(seedHigh > 0) {
          // A null context counts as nothing to check and returns without throwing.
          if(object == null) {
            return;
          }
          Object object1 = ReflectionHelper.field(676151283030549571L, seed).get(this);
          Object[] args = ReflectionHelper.args(g1);
          Method method1 = ReflectionHelper.method(853882701845991629L, seed);
          try {
            object = method1.invoke(object1, args);
          }
          catch(InvocationTargetException ite1) {
            ite = ite1;
            throw ite.getTargetException();
          }
        }
        // A true result from the lookup returns normally; false falls through to the
        // IllegalStateException below.
        boolean invoke = (Boolean)object;
        if(invoke) {
          return;
        }
      }
      catch(IllegalStateException e) {
        try {
          throw unwrap(e);
        }
        catch(IllegalStateException e2) {
          re = e2;
          throw unwrap(re);
        }
      }
      try {
        // The message comes from the decoded string table; the exception is thrown, caught into re
        // and rethrown through unwrap, so the caller receives this same instance.
        throw new IllegalStateException(
          decodeString5(-1024705260 - -2214, 1024705260 - 11467,  (int)seed));
      }
      catch(IllegalStateException e) {
        re = e;
      }
      throw unwrap(re);
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  /**
   * Runs a long fixed sequence of reflective steps: two value conversions stored through one
   * reflected method on this, registration of a Function and of several consumers, selection of an
   * ActionContext2 from two candidates and a list, a ConfigPanel handed to a Token, and a final
   * static call that receives this.
   */
  private void populate(long seed) {
    try {
      // The derived keys are fixed XORs of seed; l13 uses the same constant as l3, and l14 the
      // same as l8, so i4 equals i2 and i5 equals i3.
      long l2 = seed ^ 0x4468c9faf9b8L;
      long l3 = seed ^ 0x385eb7ce244L;
      long l4 = seed ^ 0x5b8c0bb46250L;
      long l5 = seed ^ 0x7e7662c2312cL;
      long l6 = seed ^ 0xdc1b7922df8L;
      long l7 = seed ^ 0x27d6a2fd7afL;
      int i = (int)(l7 >>> 32);
      int i1 = (int)(l7 << 32 >>> 32);
      long l8 = seed ^ 0x4c9f194500e5L;
      int i2 = (int)(l8 >>> 32);
      int i3 = (int)(l8 << 32 >>> 32);
      long l9 = seed ^ 0x2ac4c34a02baL;
      long l10 = seed ^ 0xdfd3b31fcd6L;
      long l11 = seed ^ 0x7052cde27bb6L;
      long l12 = seed ^ 0x7a8d69efab5aL;
      long l13 = seed ^ 0x385eb7ce244L;
      long l14 = seed ^ 0x4c9f194500e5L;
      int i4 = (int)(l14 >>> 32);
      int i5 = (int)(l14 << 32 >>> 32);
      long l15 = seed ^ 0x6cbd308f0103L;
      // As in the other methods, a null result from StringTable.entries() makes several later
      // checks take their shortcut branches.
      String[] ss = StringTable.entries();
      // First step: a value from a field of this is fetched with l2, passed through a reflected
      // static method, and stored by calling a reflected method on this with a static field, the
      // converted value and l3.
      Object object = ReflectionHelper.field(-8572976091617705677L, seed).get(null);
      Object object1 = ReflectionHelper.field(-8625291635525560221L, seed).get(this);
      Object[] args = ReflectionHelper.args(l2);
      Method method1 = ReflectionHelper.method(-8559940121575317419L, seed);
      Object object2;
      try {
        object2 = method1.invoke(object1, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      args = ReflectionHelper.args(object2);
      method1 = ReflectionHelper.method(-8571587705145752669L, seed);
      Object object3;
      try {
        object3 = method1.invoke(null, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      args = ReflectionHelper.args(object, object3, l3);
      method1 = ReflectionHelper.method(-8553717395539220849L, seed);
      try {
        method1.invoke(this, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      String[] ss1 = ss;
      // Second step, with the same shape: the same field object and a different method with l4,
      // the same static conversion method, and the same three-argument method on this, this time
      // with another static field.
      object = ReflectionHelper.field(-8571683717650157656L, seed).get(null);
      object1 = ReflectionHelper.field(-8625291635525560221L, seed).get(this);
      args = ReflectionHelper.args(l4);
      method1 = ReflectionHelper.method(-8550948534708333417L, seed);
      Object object4;
      try {
        object4 = method1.invoke(object1, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      args = ReflectionHelper.args(object4);
      method1 = ReflectionHelper.method(-8571587705145752669L, seed);
      Object object5;
      try {
        object5 = method1.invoke(null, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      args = ReflectionHelper.args(object, object5, l3);
      method1 = ReflectionHelper.method(-8553717395539220849L, seed);
      try {
        method1.invoke(this, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // Registers, through a reflected method on this, a Function that maps an ActionContext2 to a
      // SessionNode, together with two static field values and l5.
      args = ReflectionHelper.args(ReflectionHelper.field(-8628039213778868940L, seed).get(null),
                                      ReflectionHelper.field(-8627838288684530320L, seed).get(null),
                                      (Function<ActionContext2, SessionNode>)((context) -> {
                                        try {
                                          // The Function's constant seed is independent of
                                          // populate's seed, so it behaves the same however
                                          // populate was called.
                                          long l16 = 69009616155142L;
                                          long l17 = l16 ^ 0x26021d775db8L;
                                          int i6 = (int)(l17 >>> 32);
                                          int i7 = (int)(l17 << 32 >>> 32);
                                          String[] ss3 = StringTable.entries();
                                          Object object14 = ReflectionHelper.field(3548295654561405983L, l16).get(this);
                                          Object[] args14 = ReflectionHelper.args(
                                            context);
                                          Method method14 = ReflectionHelper.method(3703369621321406876L, l16);
                                          Object object15;
                                          try {
                                            // The SessionNode is obtained by passing the context
                                            // to a method on an object held in a field of this.
                                            object15 = method14.invoke(object14, args14);
                                          }
                                          catch(InvocationTargetException ite9) {
                                            throw ite9.getTargetException();
                                          }
                                          SessionNode g5 = (SessionNode)object15;
                                          String[] ss4 = ss3;
                                          SessionNode handle;
                                          l20:
                                          {
                                            try {
                                              handle = g5;
                                              // With a null string table the node is returned
                                              // without the Token step.
                                              if(ss4 == null) {
                                                return handle;
                                              }
                                              // Only a node that is a Token gets the extra call
                                              // below; any other node is returned unchanged.
                                              if(!(handle instanceof Token)) {
                                                break l20;
                                              }
                                            }
                                            catch(IllegalStateException iae9) {
                                              throw unwrap(iae9);
                                            }
                                            Token t1 = (Token)g5;
                                            Object[] args15 = ReflectionHelper.args(i6, i7);
                                            Method method15 = ReflectionHelper.method(
                                              3548802340853756244L, l16);
                                            try {
                                              // Calls a method on the Token with the halves of a
                                              // derived key, then returns the same node that was
                                              // looked up.
                                              method15.invoke(t1, args15);
                                            }
                                            catch(InvocationTargetException ite9) {
                                              throw ite9.getTargetException();
                                            }
                                          }
                                          handle = g5;
                                          return handle;
                                        }
                                        catch(Throwable failure) {
                                          throw rethrowUnchecked(failure);
                                        }
                                      }) 

                                      , l5);
      method1 = ReflectionHelper.method(-8509303187714869755L, seed);
      try {
        method1.invoke(this, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // g1 comes from a field object called with l6 and may be null; later steps branch on that.
      object1 = ReflectionHelper.field(-8625370512529618632L, seed).get(this);
      args = ReflectionHelper.args(l6);
      method1 = ReflectionHelper.method(-8546828262941483337L, seed);
      ActionContext2 g1;
      try {
        g1 = (ActionContext2)method1.invoke(object1, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      Object object6;
      l1:
      {
        l2:
        {
          IllegalStateException re;
          l3:
          {
            Object object7;
            l4:
            {
              IllegalStateException re1;
              try {
                object7 = g1;
                if(ss1 == null) {
                  break l4;
                }
                // A null g1 skips the Token setup and goes to the step that passes true through
                // the three-argument method on this.
                if(object7 == null) {
                  break l3;
                }
              }
              catch(IllegalStateException iae) {
                try {
                  throw unwrap(iae);
                }
                catch(IllegalStateException iae1) {
                  re1 = iae1;
                  throw unwrap(re1);
                }
              }
              try {
                // For a non-null g1 the Token is the result of a method on another field of this
                // that receives g1.
                Object object8 = ReflectionHelper.field(-8627914475965946526L, seed).get(this);
                Object[] args8 = ReflectionHelper.args(g1);
                Method method8 = ReflectionHelper.method(
                  -8495923691027341087L, seed);
                try {
                  object7 = method8.invoke(object8, args8);
                  break l4;
                }
                catch(InvocationTargetException ite2) {
                  throw ite2.getTargetException();
                }
              }
              catch(IllegalStateException iae1) {
                re1 = iae1;
              }
              throw unwrap(re1);
              
            }
            Token t = (Token)object7;
            try {
              // First registration on the Token: two static field values, the halves of l7, and a
              // Consumer of Pair values.
              Object[] args8 = ReflectionHelper.args(i,
                ReflectionHelper.field(-8568992523427240979L, seed).get(null), i1,
                ReflectionHelper.field(-8574483819922342347L, seed).get(null),
                (Consumer<Pair>)((pair) -> {
                  try {
                    // The Pair consumer works from a constant seed and computes a boolean z from
                    // the pair, then passes z and a StringTable read from a static field to a
                    // reflected method on this.
                    long l16 = 76584394759091L;
                    long l17 = l16 ^ 0x52282f773fbfL;
                    int i6 = (int)(l17 >>> 32);
                    int i7 = (int)(l17 << 32 >>> 32);
                    long l18 = l16 ^ 0x7a3780d76001L;
                    long l19 = l16 ^ 0x11875cd9728cL;
                    String[] ss3 = StringTable.entries();
                    // The pair's first element is cast to SessionContext and its second to
                    // Channel; any other types fail with ClassCastException.
                    SessionContext first = (SessionContext)pair.first;
                    String[] ss4 = ss3;
                    Channel second = (Channel)pair.second;
                    StringTable l20;
                    boolean z;
                    l21:
                    {
                      IllegalStateException re8;
                      l22:
                      {
                        IllegalStateException re9;
                        l23:
                        {
                          l24:
                          {
                            Object o8;
                            l25:
                            {
                              IllegalStateException re10;
                              try {
                                l20 = (StringTable)ReflectionHelper.field(
                                  1861786592122192694L, l16).get(null);
                                o8 = first;
                                if(ss4 == null) {
                                  break l25;
                                }
                                // A boolean check on first decides which test applies: when it
                                // returns true, only the Channel is examined; when it returns
                                // false, a second method on first is called and a non-null result
                                // makes z true.
                                Object[] args9 = ReflectionHelper.args(i6, i7);
                                Method method9 = ReflectionHelper.method(
                                  1856262941668910050L, l16);
                                Object object9 = o8;
                                boolean b1;
                                try {
                                  b1 = (Boolean)method9.invoke(
                                    object9, args9);
                                }
                                catch(InvocationTargetException ite9) {
                                  throw ite9.getTargetException();
                                }
                                if(b1) {
                                  break l24;
                                }
                              }
                              catch(IllegalStateException iae9) {
                                try {
                                  throw unwrap(iae9);
                                }
                                catch(IllegalStateException iae10) {
                                  re10 = iae10;
                                  throw unwrap(re10);
                                }
                              }
                              try {
                                // This result replaces o8, and it alone is tested for null at the
                                // next step.
                                Object[] args9 = ReflectionHelper.args(l18);
                                Method method9 = ReflectionHelper.method(1863548274626818419L, l16);
                                try {
                                  o8 = method9.invoke(first, args9);
                                  break l25;
                                }
                                catch(InvocationTargetException ite10) {
                                  throw ite10.getTargetException();
                                }
                              }
                              catch(IllegalStateException iae10) {
                                re10 = iae10;
                              }
                              throw unwrap(re10);
                              
                            }
                            try {
                              // A non-null o8 sets z to true without looking at the Channel.
                              if(o8 != null) {
                                break l22;
                              }
                            }
                            catch(IllegalStateException iae10) {
                              re9 = iae10;
                              break l23;
                            }
                          }
                          try {
                            try {
                              // Otherwise z depends only on the Channel: true when it is non-null,
                              // false when it is null. For example, if the check on first returns
                              // true and second is null, z is false.
                              if(second != null) {
                                break l22;
                              }
                              z = false;
                              break l21;
                            }
                            catch(IllegalStateException iae9) {
                              re9 = iae9;
                            }
                          }
                          catch(IllegalStateException iae9) {
                            re8 = iae9;
                            throw unwrap(re8);
                          }
                        }
                        try {
                          throw unwrap(re9);
                        }
                        catch(IllegalStateException iae9) {
                          re8 = iae9;
                          throw unwrap(re8);
                        }
                      }
                      try {
                        z = true;
                        break l21;
                      }
                      catch(IllegalStateException iae8) {
                        re8 = iae8;
                      }
                      throw unwrap(re8);
                    }
                    // Passes the StringTable value, z boxed as a Boolean, and l19 to a reflected
                    // method on this.
                    Object[] args9 = ReflectionHelper.args(l20,
                      Boolean.valueOf(z), l19);
                    Method method9 = ReflectionHelper.method(1838318963955316295L,
                      l16);
                    try {
                      method9.invoke(this, args9);
                    }
                    catch(InvocationTargetException ite9) {
                      throw ite9.getTargetException();
                    }
                  }
                  catch(Throwable failure) {
                    throw rethrowUnchecked(failure);
                  }
                })
              );
              Method method8 = ReflectionHelper.method(-8511049887894678371L, seed);
              try {
                method8.invoke(t, args8);
              }
              catch(InvocationTargetException ite1) {
                throw ite1.getTargetException();
              }
              // Second registration on the Token, with the halves of l8 and a Consumer of
              // EventData that forwards each event, with a static field value and a derived key,
              // to a reflected method on this.
              args8 = ReflectionHelper.args(i2,
                ReflectionHelper.field(-8566374456493595748L, seed).get(null),
                (Consumer<EventData>)((event) -> {
                  try {
                    long l16 = 63368552739040L;
                    Object[] args14 = ReflectionHelper.args(
                      ReflectionHelper.field(8252127056728152071L, l16).get(null),
                      event, l16 ^ 0x6d82496f19dfL);
                    Method method14 = ReflectionHelper.method(8273245962460060948L, l16);
                    try {
                      method14.invoke(this, args14);
                    }
                    catch(InvocationTargetException ite9) {
                      throw ite9.getTargetException();
                    }
                  }
                  catch(Throwable failure) {
                    throw rethrowUnchecked(failure);
                  }
                }), i3);

              method8 = ReflectionHelper.method(-8566860034084608445L, seed);
              try {
                method8.invoke(t, args8);
              }
              catch(InvocationTargetException ite1) {
                throw ite1.getTargetException();
              }
              // With a negative seed the string table itself becomes object6 and the no-argument
              // lookup below is skipped; otherwise a non-null table goes directly to that lookup.
              object6 = ss1;
              if(seed < 0L) {
                break l1;
              }
              if(object6 != null) {
                break l2;
              }
            }
            catch(IllegalStateException iae1) {
              re = iae1;
              throw unwrap(re);
            }
          }
          try {
            // Reached when g1 was null or the table is null: stores true through the
            // three-argument method on this before the lookup below.
            final Object object7 = ReflectionHelper.field(-8566278564421118978L, seed).get(null);
            args = ReflectionHelper.args(object7,
              Boolean.valueOf(true), l3);
            method1 = ReflectionHelper.method(-8553717395539220849L, seed);
            try {
              method1.invoke(this, args);
            }
            catch(InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
          catch(IllegalStateException iae) {
            re = iae;
            throw unwrap(re);
          }
        }
        // object6 is produced by a no-argument method on the field object that also produced the
        // Token.
        Object object8 =  ReflectionHelper.field(-8627914475965946526L, seed).get(this);
        args = ReflectionHelper.noArgs();
        method1 = ReflectionHelper.method(-8442139128695372544L, seed);
        try {
          object6 = method1.invoke(object8, args);
        }
        catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      // A reflected static method turns object6 into a List; that list is stored through the
      // three-argument method and is searched when g2 is chosen.
      args = ReflectionHelper.args(object6);
      method1 = ReflectionHelper.method(-8627855284826336942L, seed);
      List list;
      try {
        list = (List)method1.invoke(null, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      List list1 = list;
      args = ReflectionHelper.args(ReflectionHelper.field(-8628250042223053461L, seed).get(null),
                                      list1, l3);
      method1 = ReflectionHelper.method(-8553717395539220849L, seed);
      try {
        method1.invoke(this, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // g2 is a second candidate context taken from the same field object as g1, by a different
      // method called with l9.
      Object object10 = ReflectionHelper.field(-8625370512529618632L, seed).get(this);
      args = ReflectionHelper.args(l9);
      method1 = ReflectionHelper.method(-8546203225574847458L, seed);
      ActionContext2 g2;
      try {
        g2 = (ActionContext2)method1.invoke(object10, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      l5:
      {
        l6:
        {
          IllegalStateException re;
          IllegalStateException re2;
          l7:
          {
            IllegalStateException re4;
            l8:
            {
              IllegalStateException re3;
              l9:
              {
                l10:
                {
                  ActionContext2 g3;
                  String[] ss2;
                  IllegalStateException re5;
                  l11:
                  {
                    // Choosing g2 for a positive seed and a non-null table: a non-null g2 goes to
                    // the list check below; a null g2 is replaced by g1; if g1 is null as well,
                    // the list is consulted.
                    try {
                      g3 = g2;
                      ss2 = ss1;
                      if(seed <= 0L) {
                        break l11;
                      }
                      if(ss2 != null) {
                        if(g3 != null) {
                          break l10;
                        }
                        g3 = g1;
                      }
                    }
                    catch(IllegalStateException iae5) {
                      throw unwrap(iae5);
                    }
                    try {
                      ss2 = ss1;
                    }
                    catch(IllegalStateException iae5) {
                      re5 = iae5;
                      throw unwrap(re5);
                    }
                  }
                  l12:
                  {
                    IllegalStateException re6;
                    l13:
                    {
                      l14:
                      {
                        try {
                          // When g2 was null this substitutes g1; a null g1 leads instead to the
                          // list fallback.
                          if(ss2 != null) {
                            if(g3 == null) {
                              break l14;
                            }
                            g3 = g1;
                          }
                        }
                        catch(IllegalStateException iae6) {
                          re5 = iae6;
                          throw unwrap(re5);
                        }
                        g2 = g3;
                        try {
                          if(seed < 0L) {
                            break l5;
                          }
                          if(ss1 != null) {
                            break l6;
                          }
                        }
                        catch(IllegalStateException iae6) {
                          re6 = iae6;
                          break l13;
                        }
                      }
                      l15:
                      {
                        Object object11;
                        l16:
                        {
                          try {
                            try {
                              if(seed < 0L) {
                                break l15;
                              }
                              // List fallback: a no-argument boolean method on list1 is checked
                              // first; when it returns true, g2 stays null, otherwise g2 becomes
                              // the element that a method on list1 returns for the argument 0.
                              object11 = list1;
                              if(ss1 == null) {
                                break l16;
                              }
                            }
                            catch(IllegalStateException iae7) {
                              re6 = iae7;
                              break l13;
                            }
                            args = ReflectionHelper.noArgs();
                            Method method11 = ReflectionHelper.method(-8437498276221269081L, seed);
                            Object object12 = object11;
                            boolean b2;
                            try {
                              b2 = (Boolean)method11.invoke(object12, args);
                            }
                            catch(InvocationTargetException ite7) {
                              throw ite7.getTargetException();
                            }
                            if(b2) {
                              break l6;
                            }
                          }
                          catch(IllegalStateException iae7) {
                            re2 = iae7;
                            break l12;
                          }
                          try {
                            args = ReflectionHelper.args(0);
                            Method method11 = ReflectionHelper.method(-8548242249049774935L, seed);
                            try {
                              object11 = method11.invoke(list1, args);
                            }
                            catch(InvocationTargetException ite8) {
                              throw ite8.getTargetException();
                            }
                          }
                          catch(IllegalStateException iae8) {
                            re = iae8;
                            throw unwrap(re);
                          }
                        }
                        g2 = (ActionContext2)object11;
                      }
                      try {
                        if(seed >= 0L) {
                          if(ss1 == null) {
                            break l10;
                          }
                          break l6;
                        }
                        break l5;
                      }
                      catch(IllegalStateException iae8) {
                        re3 = iae8;
                        break l9;
                      }
                    }
                    try {
                      throw unwrap(re6);
                    }
                    catch(IllegalStateException iae7) {
                      re2 = iae7;
                    }
                  }
                  try {
                    throw unwrap(re2);
                  }
                  catch(IllegalStateException iae7) {
                    re = iae7;
                  }
                  throw unwrap(re);
                }
                ActionContext2 g3;
                l17:
                {
                  boolean b3;
                  l18:
                  {
                    try {
                      try {
                        // For a non-null g2, a method on list1 called with g2 returning true keeps
                        // g2 as it is.
                        Object[] args11 = ReflectionHelper.args(g2);
                        Method method11 = ReflectionHelper.method(-8542787806502003814L, seed);
                        try {
                          b3 = (Boolean)method11.invoke(list1, args11);
                        }
                        catch(InvocationTargetException ite4) {
                          throw ite4.getTargetException();
                        }
                        if(ss1 == null) {
                          break l18;
                        }
                      }
                      catch(IllegalStateException iae4) {
                        re3 = iae4;
                        break l9;
                      }
                      if(b3) {
                        break l6;
                      }
                    }
                    catch(IllegalStateException iae4) {
                      re4 = iae4;
                      break l8;
                    }
                    try {
                      try {
                        g3 = g2;
                        if(ss1 == null) {
                          break l17;
                        }
                      }
                      catch(IllegalStateException iae4) {
                        re = iae4;
                        break l7;
                      }
                      // Otherwise a reflected static method gets g2 and l10; true replaces g2 with
                      // a context read from a static field, and false keeps g2.
                      Object[] args11 = ReflectionHelper.args(g3, l10);
                      Method method11 = ReflectionHelper.method(-8628291606659870970L, seed);
                      try {
                        b3 = (Boolean)method11.invoke(null, args11);
                      }
                      catch(InvocationTargetException ite4) {
                        throw ite4.getTargetException();
                      }
                    }
                    catch(IllegalStateException iae4) {
                      re2 = iae4;
                      throw unwrap(re2);
                    }
                  }
                  if(!b3) {
                    break l6;
                  }
                  g3 = (ActionContext2)ReflectionHelper.field(-8546012557213645918L, seed).get(null);
                }
                g2 = g3;
                break l6;
              }
              try {
                throw unwrap(re3);
              }
              catch(IllegalStateException iae4) {
                re4 = iae4;
              }
            }
            try {
              throw unwrap(re4);
            }
            catch(IllegalStateException iae3) {
              re = iae3;
            }
          }
          try {
            throw unwrap(re);
          }
          catch(IllegalStateException iae2) {
            re2 = iae2;
          }
          throw unwrap(re2);
        }
        // Whichever context was chosen, possibly null, is stored through the three-argument method
        // on this, together with a static field value and l3.
        args = ReflectionHelper.args(ReflectionHelper.field(-8627838288684530320L, seed).get(null), g2,
                                l3);
        method1 = ReflectionHelper.method(-8553717395539220849L, seed);
        try {
          method1.invoke(this, args);
        }
        catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      // A ConfigPanel is obtained from the field object that also supplied g1 and g2, using l11.
      Object object12 = ReflectionHelper.field(-8625370512529618632L, seed).get(this);
      args = ReflectionHelper.args(l11);
      method1 = ReflectionHelper.method(-8628063286229377469L, seed);
      ConfigPanel b4;
      try {
        b4 = (ConfigPanel)method1.invoke(object12, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      ConfigPanel b5 = b4;
      // A SessionNode is fetched through a method on this, using the same static field value that
      // was passed when the Function was registered.
      args = ReflectionHelper.args(l12, ReflectionHelper.field(
                                                                              -8628039213778868940L, seed).get(null));
      method1 = ReflectionHelper.method(-8560146540220088235L, seed);
      Object object13;
      try {
        object13 = method1.invoke(this, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      SessionNode g3 = (SessionNode)object13;
      l19:
      {
        l20:
        {
          IllegalStateException re11;
          try {
            // A null string table returns here, skipping the panel, the sink registration and the
            // final static call.
            if(ss1 == null) {
              return;
            }
            // A negative seed skips the panel and sink steps but still makes the final static
            // call.
            if(seed < 0L) {
              break l19;
            }
            if(!(g3 instanceof Token)) {
              break l20;
            }
          }
          catch(IllegalStateException iae) {
            re11 = iae;
            throw unwrap(re11);
          }
          Token t = (Token)g3;
          // A Token node receives the ConfigPanel together with a static field value and l13;
          // other node types skip this call.
          args = ReflectionHelper.args(ReflectionHelper.field(-8508072786207202735L, seed).get(null), b5, l13);
          method1 = ReflectionHelper.method(-8569224326759488244L, seed);
          try {
            method1.invoke(t, args);
          }
          catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        // Registers a Consumer of ActionSink through a reflected method on this, with the halves
        // of l14 and a static field value.
        args = ReflectionHelper.args(i4,
          ReflectionHelper.field(-8566257395588661327L, seed).get(null), (Consumer<ActionSink>)((sink) -> {
          try {
            long l16 = 100541811459075L;
            // The sink first receives a static field value, a Supplier and a derived key; the
            // Supplier reads its ActionFeature from a static field each time it is called, not
            // once at registration.
            Object[] args14 = ReflectionHelper.args(
              ReflectionHelper.field(469790552557323184L, l16).get(null),
              (Supplier<ActionFeature>)(() -> {
                try {
                  return (ActionFeature)ReflectionHelper.field(3071054377921939916L,
                    139960178518041L).get(null);
                }
                catch(Throwable failure) {
                  throw rethrowUnchecked(failure);
                }
              })
              

              , l16 ^ 0x1eb7bf4e6953L);
            Method method14 = ReflectionHelper.method(460777981060180271L, l16);
            try {
              method14.invoke(sink, args14);
            }
            catch(InvocationTargetException ite11) {
              throw ite11.getTargetException();
            }
            // Then a Collection is taken from a field object of this, and each SessionNode in it
            // is given the same sink; an exception from one node stops the remaining nodes.
            Object object11 = ReflectionHelper.field(521135163752376858L, l16).get(this);
            Object[] args15 = ReflectionHelper.noArgs();
            Method method15 = ReflectionHelper.method(386334738598145070L, l16);
            Collection collection;
            try {
              collection = (Collection)method15.invoke(object11, args15);
            }
            catch(InvocationTargetException ite12) {
              throw ite12.getTargetException();
            }
            
            collection.forEach((Consumer<SessionNode>)((node) -> {
              try {
                long l17 = 101547144755400L;
                Object[] args16 = ReflectionHelper.args(
                  ReflectionHelper.field(-4995193792225948670L, l17).get(null),
                  sink, l17 ^ 0x87b2401d1f7L);
                Method method16 = ReflectionHelper.method(-4998727173782088001L, l17);
                try {
                  method16.invoke(node, args16);
                }
                catch(InvocationTargetException ite13) {
                  throw ite13.getTargetException();
                }
              }
              catch(Throwable failure) {
                throw rethrowUnchecked(failure);
              }
            }));
          }
          catch(Throwable failure) {
            throw rethrowUnchecked(failure);
          }
        }), i5);
        method1 = ReflectionHelper.method(-8560225693091337492L, seed);
        try {
          method1.invoke(this, args);
        }
        catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      // Last step: a reflected static method receives l15, this, and the field object used in the
      // first two steps.
      args = ReflectionHelper.args(l15, this, ReflectionHelper.field(
                                                         -8625291635525560221L, seed).get(this));
      method1 = ReflectionHelper.method(-8625456266000752295L, seed);
      try {
        method1.invoke(null, args);
      }
      catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  /**
   * Returns whether any entry in a list from a reflected static call matches the context: each
   * entry's product code is compared with a value obtained from the context by another reflected
   * static method.
   */
  private static boolean containsPlugin(@NotNull ActionContext2 context, long seed) {
    try {
      long l2 = seed ^ 0x13699be820c4L;
      int i = (int)(l2 >>> 32);
      int i1 = (int)(l2 << 32 >>> 32);
      try {
        // A null context is reported by calling a reflected static method with the value 4 before
        // the search.
        if(context == null) {
          Object[] os = ReflectionHelper.args(4);
          Method method = ReflectionHelper.method(8401382547517981065L, seed);
          try {
            method.invoke(null, os);
          }
          catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch(IllegalStateException e) {
        throw unwrap(e);
      }
      // The list to search comes from a reflected static method called with the halves of l2; its
      // elements are cast to IdeaPluginDescriptor below.
      Object[] os = ReflectionHelper.args(i, i1);
      Method method = ReflectionHelper.method(8480722390220477203L, seed);
      List list;
      try {
        list = (List)method.invoke(null, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.exists stops at the first entry whose predicate returns true and returns
      // false for an empty list.
      return ContainerUtil.exists(list, (descriptor) -> {
        try {
          long lambdaSeed = 50541759499846L;
          long codeKey = lambdaSeed ^ 0x79ef83909feL;
          int keyHigh = (int)(codeKey >>> 32);
          int keyLow = (int)(codeKey << 32 >>> 32);
          String productCode = ((IdeaPluginDescriptor)descriptor).getProductCode();
          Object[] codeArgs = ReflectionHelper.args(keyHigh, keyLow);
          Method codeMethod = ReflectionHelper.method(1095054788286405331L, lambdaSeed);
          Object o;
          try {
            // The value from the context is fetched again for every descriptor, not once before
            // the search.
            o = codeMethod.invoke(context, codeArgs);
          }
          catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
          codeArgs = ReflectionHelper.args(productCode, o);
          codeMethod = ReflectionHelper.method(1149144902058722463L, lambdaSeed);
          try {
            // A reflected static method receives the product code and the context value, and its
            // boolean result decides the match.
            return (Boolean)codeMethod.invoke(null, codeArgs);
          }
          catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch(Throwable failure) {
          throw rethrowUnchecked(failure);
        }
      }
      );
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  @Override
  public void browseSelected(long seed) {
    try {
      long l2 = seed ^ 0x1b3bb3752f0eL;
      long l3 = seed ^ 0x4db7a50d6596L;
      long l4 = seed ^ 0x10d0ab873753L;
      long l5 = seed ^ 0x721140c8a513L;
      String[] ss = StringTable.entries();
      Object o = ReflectionHelper.field(5083810233426877826L, seed).get(this);
      Object[] os = ReflectionHelper.args(l2);
      Method method = ReflectionHelper.method(4914401457692522336L, seed);
      ConnectionInfo l6;
      try {
        // ConnectionInfo comes from a method on a field object called with l2; the string is built
        // from it further down.
        l6 = (ConnectionInfo)method.invoke(o, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConnectionInfo l7 = l6;
      os = ReflectionHelper.args(l3, ReflectionHelper.field(5084552929081494460L, seed).get(null));
      method = ReflectionHelper.method(5186025991176605337L, seed);
      Object o1;
      try {
        // The context is fetched through a reflected method on this, using l3 and a static field
        // value.
        o1 = method.invoke(this, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionContext2 g1 = (ActionContext2)o1;
      String[] ss1 = ss;
      boolean b;
      try {
        os = ReflectionHelper.args(l4, g1);
        method = ReflectionHelper.method(5083762746605454236L, seed);
        try {
          // A boolean is computed by a reflected method on this from l4 and the context; with a
          // non-null string table it is inverted before use.
          b = (Boolean)method.invoke(this, os);
        }
        catch(InvocationTargetException e) {
          throw e.getTargetException();
        }
        if(ss1 != null) {
          b = !b;
        }
      }
      catch(IllegalStateException e) {
        throw unwrap(e);
      }
      os = ReflectionHelper.args(g1, b, l5);
      method = ReflectionHelper.method(
        4913883990906147381L, seed);
      String s1;
      try {
        // The connection info turns the context, the flag and l5 into the string passed to
        // BrowserUtil.browse.
        s1 = (String)method.invoke(l7, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(s1);
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  /**
   * Returns whether the given context equals the one a field object currently returns for a
   * seed-derived key.
   */
  private boolean isSameItem(@NotNull long seed, @NotNull ActionContext2 context) {
    try {
      long l2 = seed ^ 0x2a2bd0f7d467L;
      String[] ss = StringTable.entries();
      ActionContext2 g2;
      l1:
      {
        IllegalStateException re;
        try {
          g2 = context;
          // A null string table or a non-null context skips the reporting call below.
          if(ss == null) {
            break l1;
          }
          if(g2 != null) {
            break l1;
          }
        }
        catch(IllegalStateException e1) {
          try {
            throw unwrap(e1);
          }
          catch(IllegalStateException iae1) {
            re = e1;
            throw unwrap(re);
          }
        }
        try {
          // A null context is reported by calling a reflected static method with the value 5.
          Object[] args = ReflectionHelper.args(5);
          Method method = ReflectionHelper.method(8205170381698221248L, seed);
          try {
            method.invoke(null, args);
          }
          catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        catch(IllegalStateException iae) {
          re = iae;
          throw unwrap(re);
        }
      }
      Object o = ReflectionHelper.field(8202076220505911463L, seed).get(this);
      Object[] os = ReflectionHelper.args(l2);
      Method method = ReflectionHelper.method(8141583506540029736L, seed);
      ActionContext2 g3;
      try {
        // The context to compare against is fetched from a field object with l2 at every call,
        // never cached.
        g3 = (ActionContext2)method.invoke(o, os);
      }
      catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Uses ActionContext2.equals, so the result follows that class's equality and not object
      // identity.
      return g2.equals(g3);
    }
    catch(Throwable failure) {
      throw rethrowUnchecked(failure);
    }
  }

  // Throws an IllegalArgumentException describing the null argument with the given index.
  private static void failWithMessage(int i) {
    // A fixed seed whose lower 32 bits, through (int) casts, key every decodeString5 call in this
    // method; the result does not depend on any caller's seed.
    long seed = 68859998977750L;
    String[] ss = StringTable.entries();
    String s1;
    Object[] os;
    l1:
    {
      IllegalStateException re;
      l2:
      {
        IllegalStateException re18;
        l3:
        {
          l4:
          {
            IllegalStateException re23;
            l5:
            {
              l6:
              {
                IllegalStateException re28;
                l7:
                {
                  l8:
                  {
                    IllegalStateException re33;
                    l9:
                    {
                      l10:
                      {
                        IllegalStateException re38;
                        l11:
                        {
                          try {
                            // s1 is the format string; os holds its three arguments. A null string
                            // table skips all of the os[0] assignments.
                            s1 = decodeString5(-1211611080 + -(char)-10495,
                              1211742150 - (char)-17090, (int)seed);
                            os = new Object[3];
                            if(ss == null) {
                              break l1;
                            }
                            // Chooses os[0] by index: 1 to 5 each jump to their own decode below,
                            // while 0 and any other value fall out of the switch to the default
                            // decode.
                            switch(i) {
                            case 1:
                              break l10;
                            case 2:
                              break l8;
                            case 3:
                              break l6;
                            case 4:
                              break l4;
                            case 5:
                              break l2;
                            }
                          }
                          catch(IllegalStateException iae6) {
                            try {
                              throw unwrap(iae6);
                            }
                            catch(IllegalStateException iae7) {
                              re38 = iae7;
                              break l11;
                            }
                          }
                          try {
                            try {
                              // Default entry for os[0], used for index 0 and any index outside 1
                              // to 5.
                              os[0] = decodeString5(-1211611080 + -(char)-10492,
                                -1211611080 + -(char)-8133, (int)seed);
                              if(ss == null) {
                                break l10;
                              }
                              break l1;
                            }
                            catch(IllegalStateException iae6) {
                              re38 = iae6;
                            }
                          }
                          catch(IllegalStateException iae6) {
                            re33 = iae6;
                            break l9;
                          }
                        }
                        try {
                          throw unwrap(re38);
                        }
                        catch(IllegalStateException iae6) {
                          re33 = iae6;
                          break l9;
                        }
                      }
                      try {
                        try {
                          // os[0] entry for index 1.
                          os[0] = decodeString5(-1211611080 + -(char)-10493,
                            1211742150 - (char)-11269, (int)seed);
                          if(ss == null) {
                            break l8;
                          }
                          break l1;
                        }
                        catch(IllegalStateException iae5) {
                          re33 = iae5;
                        }
                      }
                      catch(IllegalStateException iae5) {
                        re28 = iae5;
                        break l7;
                      }
                    }
                    try {
                      throw unwrap(re33);
                    }
                    catch(IllegalStateException iae5) {
                      re28 = iae5;
                      break l7;
                    }
                  }
                  try {
                    try {
                      // os[0] entry for index 2.
                      os[0] = decodeString5(-1211611080 + -(char)-10490,
                        1211611080 + (char)-13631, (int)seed);
                      if(ss == null) {
                        break l6;
                      }
                      break l1;
                    }
                    catch(IllegalStateException iae4) {
                      re28 = iae4;
                    }
                  }
                  catch(IllegalStateException iae4) {
                    re23 = iae4;
                    break l5;
                  }
                }
                try {
                  throw unwrap(re28);
                }
                catch(IllegalStateException iae4) {
                  re23 = iae4;
                  break l5;
                }
              }
              try {
                try {
                  // os[0] entry for index 3.
                  os[0] = decodeString5(-1211611080 + -(char)-10491,
                    -1211611080 + -(char)-8435, (int)seed);
                  if(ss == null) {
                    break l4;
                  }
                  break l1;
                }
                catch(IllegalStateException iae3) {
                  re23 = iae3;
                }
              }
              catch(IllegalStateException iae3) {
                re18 = iae3;
                break l3;
              }
            }
            try {
              throw unwrap(re23);
            }
            catch(IllegalStateException iae3) {
              re18 = iae3;
              break l3;
            }
          }
          try {
            try {
              // os[0] entry for index 4.
              os[0] = decodeString5(-1211611080 + -(char)-10488,
                1211611080 + (char)-3370, (int)seed);
              if(ss == null) {
                break l2;
              }
              break l1;
            }
            catch(IllegalStateException iae2) {
              re18 = iae2;
            }
          }
          catch(IllegalStateException iae2) {
            re = iae2;
            throw unwrap(re);
          }
        }
        try {
          throw unwrap(re18);
        }
        catch(IllegalStateException iae2) {
          re = iae2;
          throw unwrap(re);
        }
      }
      try {
        // os[0] entry for index 5.
        os[0] = decodeString5(-1211611080 + -(char)-10489,
          1211611080 + (char)-11775, (int)seed);
        break l1;
      }
      catch(IllegalStateException iae) {
        re = iae;
        throw unwrap(re);
      }
    }
    l13:
    {
      IllegalStateException re10;
      l14:
      {
        IllegalStateException re46;
        l15:
        {
          l16:
          {
            IllegalStateException re51;
            l17:
            {
              try {
                // os[1] is the same entry for every index.
                os[1] = decodeString5(-1211611080 + -(char)-10502,
                  1211742150 - (char)-2415, (int)seed);
                if(ss == null) {
                  break l13;
                }
                // os[2] has three variants: one for index 4, one for index 5, and a shared one for
                // every other index.
                switch(i) {
                case 4:
                  break l16;
                case 5:
                  break l14;
                }
              }
              catch(IllegalStateException iae8) {
                try {
                  throw unwrap(iae8);
                }
                catch(IllegalStateException iae9) {
                  re51 = iae9;
                  break l17;
                }
              }
              try {
                try {
                  os[2] = decodeString5(-1211611080 + -(char)-10503,
                    -1211742150 - -(char)-13802, (int)seed);
                  if(ss == null) {
                    break l16;
                  }
                  break l13;
                }
                catch(IllegalStateException iae8) {
                  re51 = iae8;
                }
              }
              catch(IllegalStateException iae8) {
                re46 = iae8;
                break l15;
              }
            }
            try {
              throw unwrap(re51);
            }
            catch(IllegalStateException iae8) {
              re46 = iae8;
              break l15;
            }
          }
          try {
            try {
              os[2] = decodeString5(-1211611080 + -(char)-10500,
                1211611080 + (char)-9674, (int)seed);
              if(ss == null) {
                break l14;
              }
              break l13;
            }
            catch(IllegalStateException iae7) {
              re46 = iae7;
            }
          }
          catch(IllegalStateException iae7) {
            re10 = iae7;
            throw unwrap(re10);
          }
        }
        try {
          throw unwrap(re46);
        }
        catch(IllegalStateException iae7) {
          re10 = iae7;
          throw unwrap(re10);
        }
      }
      try {
        os[2] = decodeString5(-1211611080 + -(char)-10501,
          -1211611080 + -(char)-10264, (int)seed);
        break l13;
      }
      catch(IllegalStateException iae) {
        re10 = iae;
        throw unwrap(re10);
      }
    }

    // String.format fills s1 with os; arguments beyond those the format uses are ignored, and the
    // resulting text becomes the message of the thrown exception.
    String s2 = String.format(s1, os);
    throw new IllegalArgumentException(s2);
  }

  /**
   * Returns its argument unchanged; each throw unwrap(e) in this class therefore rethrows the same
   * exception instance.
   */
  private static IllegalStateException unwrap(IllegalStateException ise) {
    return ise;
  }

  // Decodes the string table entry selected by the key values and caches the result.
  private static String decodeString5(int i, int i1, int i2) {
    // The index is i ^ i2 ^ 0x4fe0 cut to 16 bits; it must land in 0 to 11, the size of both
    // tables, or the array access throws.
    int i3 = i ^ i2 ^ 0x4fe0;
    // Decoding happens only when the slot is empty; afterwards the cached string is returned
    // whatever i1 and i2 are.
    if(decodedStrings6[i3 &= 0xFFFF] == null) {
      char[] cs = encodedStrings5[i3].toCharArray();
      int i4;
      // The low byte of the entry's first character selects the base value i4; cases 0 to 254 plus
      // the default cover every byte value. The first character is then decoded along with the
      // others.
      switch(cs[0] & 255) {
      case 0:
        i4 = 243;
        break;
      case 1:
        i4 = 207;
        break;
      case 2:
        i4 = 50;
        break;
      case 3:
        i4 = 124;
        break;
      case 4:
        i4 = 115;
        break;
      case 5:
        i4 = 214;
        break;
      case 6:
        i4 = 229;
        break;
      case 7:
        i4 = 101;
        break;
      case 8:
        i4 = 47;
        break;
      case 9:
        i4 = 98;
        break;
      case 10:
        i4 = 120;
        break;
      case 11:
        i4 = 4;
        break;
      case 12:
        i4 = 133;
        break;
      case 13:
        i4 = 15;
        break;
      case 14:
        i4 = 188;
        break;
      case 15:
        i4 = 203;
        break;
      case 16:
        i4 = 216;
        break;
      case 17:
        i4 = 3;
        break;
      case 18:
        i4 = 106;
        break;
      case 19:
        i4 = 212;
        break;
      case 20:
        i4 = 158;
        break;
      case 21:
        i4 = 180;
        break;
      case 22:
        i4 = 51;
        break;
      case 23:
        i4 = 228;
        break;
      case 24:
        i4 = 252;
        break;
      case 25:
        i4 = 137;
        break;
      case 26:
        i4 = 6;
        break;
      case 27:
        i4 = 151;
        break;
      case 28:
        i4 = 247;
        break;
      case 29:
        i4 = 35;
        break;
      case 30:
        i4 = 27;
        break;
      case 31:
        i4 = 89;
        break;
      case 32:
        i4 = 79;
        break;
      case 33:
        i4 = 250;
        break;
      case 34:
        i4 = 17;
        break;
      case 35:
        i4 = 149;
        break;
      case 36:
        i4 = 220;
        break;
      case 37:
        i4 = 30;
        break;
      case 38:
        i4 = 29;
        break;
      case 39:
        i4 = 7;
        break;
      case 40:
        i4 = 187;
        break;
      case 41:
        i4 = 186;
        break;
      case 42:
        i4 = 78;
        break;
      case 43:
        i4 = 25;
        break;
      case 44:
        i4 = 103;
        break;
      case 45:
        i4 = 94;
        break;
      case 46:
        i4 = 126;
        break;
      case 47:
        i4 = 81;
        break;
      case 48:
        i4 = 240;
        break;
      case 49:
        i4 = 69;
        break;
      case 50:
        i4 = 99;
        break;
      case 51:
        i4 = 92;
        break;
      case 52:
        i4 = 49;
        break;
      case 53:
        i4 = 111;
        break;
      case 54:
        i4 = 86;
        break;
      case 55:
        i4 = 241;
        break;
      case 56:
        i4 = 88;
        break;
      case 57:
        i4 = 248;
        break;
      case 58:
        i4 = 80;
        break;
      case 59:
        i4 = 9;
        break;
      case 60:
        i4 = 162;
        break;
      case 61:
        i4 = 118;
        break;
      case 62:
        i4 = 192;
        break;
      case 63:
        i4 = 251;
        break;
      case 64:
        i4 = 60;
        break;
      case 65:
        i4 = 146;
        break;
      case 66:
        i4 = 116;
        break;
      case 67:
        i4 = 58;
        break;
      case 68:
        i4 = 93;
        break;
      case 69:
        i4 = 85;
        break;
      case 70:
        i4 = 11;
        break;
      case 71:
        i4 = 150;
        break;
      case 72:
        i4 = 217;
        break;
      case 73:
        i4 = 183;
        break;
      case 74:
        i4 = 233;
        break;
      case 75:
        i4 = 179;
        break;
      case 76:
        i4 = 52;
        break;
      case 77:
        i4 = 219;
        break;
      case 78:
        i4 = 90;
        break;
      case 79:
        i4 = 253;
        break;
      case 80:
        i4 = 190;
        break;
      case 81:
        i4 = 53;
        break;
      case 82:
        i4 = 97;
        break;
      case 83:
        i4 = 141;
        break;
      case 84:
        i4 = 155;
        break;
      case 85:
        i4 = 40;
        break;
      case 86:
        i4 = 129;
        break;
      case 87:
        i4 = 185;
        break;
      case 88:
        i4 = 70;
        break;
      case 89:
        i4 = 112;
        break;
      case 90:
        i4 = 159;
        break;
      case 91:
        i4 = 122;
        break;
      case 92:
        i4 = 174;
        break;
      case 93:
        i4 = 82;
        break;
      case 94:
        i4 = 249;
        break;
      case 95:
        i4 = 178;
        break;
      case 96:
        i4 = 238;
        break;
      case 97:
        i4 = 63;
        break;
      case 98:
        i4 = 246;
        break;
      case 99:
        i4 = 56;
        break;
      case 100:
        i4 = 182;
        break;
      case 101:
        i4 = 8;
        break;
      case 102:
        i4 = 18;
        break;
      case 103:
        i4 = 16;
        break;
      case 104:
        i4 = 215;
        break;
      case 105:
        i4 = 191;
        break;
      case 106:
        i4 = 23;
        break;
      case 107:
        i4 = 26;
        break;
      case 108:
        i4 = 107;
        break;
      case 109:
        i4 = 67;
        break;
      case 110:
        i4 = 28;
        break;
      case 111:
        i4 = 33;
        break;
      case 112:
        i4 = 208;
        break;
      case 113:
        i4 = 119;
        break;
      case 114:
        i4 = 95;
        break;
      case 115:
        i4 = 104;
        break;
      case 116:
        i4 = 62;
        break;
      case 117:
        i4 = 76;
        break;
      case 118:
        i4 = 201;
        break;
      case 119:
        i4 = 21;
        break;
      case 120:
        i4 = 44;
        break;
      case 121:
        i4 = 197;
        break;
      case 122:
        i4 = 24;
        break;
      case 123:
        i4 = 167;
        break;
      case 124:
        i4 = 19;
        break;
      case 125:
        i4 = 14;
        break;
      case 126:
        i4 = 148;
        break;
      case 127:
        i4 = 199;
        break;
      case 128:
        i4 = 239;
        break;
      case 129:
        i4 = 48;
        break;
      case 130:
        i4 = 218;
        break;
      case 131:
        i4 = 156;
        break;
      case 132:
        i4 = 128;
        break;
      case 133:
        i4 = 198;
        break;
      case 134:
        i4 = 255;
        break;
      case 135:
        i4 = 147;
        break;
      case 136:
        i4 = 157;
        break;
      case 137:
        i4 = 55;
        break;
      case 138:
        i4 = 226;
        break;
      case 139:
        i4 = 54;
        break;
      case 140:
        i4 = 20;
        break;
      case 141:
        i4 = 121;
        break;
      case 142:
        i4 = 39;
        break;
      case 143:
        i4 = 108;
        break;
      case 144:
        i4 = 175;
        break;
      case 145:
        i4 = 10;
        break;
      case 146:
        i4 = 138;
        break;
      case 147:
        i4 = 71;
        break;
      case 148:
        i4 = 77;
        break;
      case 149:
        i4 = 96;
        break;
      case 150:
        i4 = 57;
        break;
      case 151:
        i4 = 224;
        break;
      case 152:
        i4 = 132;
        break;
      case 153:
        i4 = 41;
        break;
      case 154:
        i4 = 105;
        break;
      case 155:
        i4 = 232;
        break;
      case 156:
        i4 = 65;
        break;
      case 157:
        i4 = 113;
        break;
      case 158:
        i4 = 163;
        break;
      case 159:
        i4 = 194;
        break;
      case 160:
        i4 = 166;
        break;
      case 161:
        i4 = 209;
        break;
      case 162:
        i4 = 74;
        break;
      case 163:
        i4 = 145;
        break;
      case 164:
        i4 = 136;
        break;
      case 165:
        i4 = 196;
        break;
      case 166:
        i4 = 68;
        break;
      case 167:
        i4 = 83;
        break;
      case 168:
        i4 = 230;
        break;
      case 169:
        i4 = 46;
        break;
      case 170:
        i4 = 206;
        break;
      case 171:
        i4 = 177;
        break;
      case 172:
        i4 = 211;
        break;
      case 173:
        i4 = 142;
        break;
      case 174:
        i4 = 125;
        break;
      case 175:
        i4 = 31;
        break;
      case 176:
        i4 = 12;
        break;
      case 177:
        i4 = 227;
        break;
      case 178:
        i4 = 134;
        break;
      case 179:
        i4 = 202;
        break;
      case 180:
        i4 = 195;
        break;
      case 181:
        i4 = 100;
        break;
      case 182:
        i4 = 254;
        break;
      case 183:
        i4 = 176;
        break;
      case 184:
        i4 = 87;
        break;
      case 185:
        i4 = 110;
        break;
      case 186:
        i4 = 237;
        break;
      case 187:
        i4 = 210;
        break;
      case 188:
        i4 = 245;
        break;
      case 189:
        i4 = 102;
        break;
      case 190:
        i4 = 193;
        break;
      case 191:
        i4 = 171;
        break;
      case 192:
        i4 = 160;
        break;
      case 193:
        i4 = 244;
        break;
      case 194:
        i4 = 144;
        break;
      case 195:
        i4 = 64;
        break;
      case 196:
        i4 = 213;
        break;
      case 197:
        i4 = 139;
        break;
      case 198:
        i4 = 32;
        break;
      case 199:
        i4 = 127;
        break;
      case 200:
        i4 = 153;
        break;
      case 201:
        i4 = 152;
        break;
      case 202:
        i4 = 164;
        break;
      case 203:
        i4 = 123;
        break;
      case 204:
        i4 = 234;
        break;
      case 205:
        i4 = 223;
        break;
      case 206:
        i4 = 221;
        break;
      case 207:
        i4 = 181;
        break;
      case 208:
        i4 = 38;
        break;
      case 209:
        i4 = 75;
        break;
      case 210:
        i4 = 66;
        break;
      case 211:
        i4 = 173;
        break;
      case 212:
        i4 = 184;
        break;
      case 213:
        i4 = 73;
        break;
      case 214:
        i4 = 2;
        break;
      case 215:
        i4 = 1;
        break;
      case 216:
        i4 = 161;
        break;
      case 217:
        i4 = 205;
        break;
      case 218:
        i4 = 225;
        break;
      case 219:
        i4 = 13;
        break;
      case 220:
        i4 = 114;
        break;
      case 221:
        i4 = 169;
        break;
      case 222:
        i4 = 154;
        break;
      case 223:
        i4 = 0;
        break;
      case 224:
        i4 = 37;
        break;
      case 225:
        i4 = 168;
        break;
      case 226:
        i4 = 43;
        break;
      case 227:
        i4 = 143;
        break;
      case 228:
        i4 = 170;
        break;
      case 229:
        i4 = 231;
        break;
      case 230:
        i4 = 204;
        break;
      case 231:
        i4 = 72;
        break;
      case 232:
        i4 = 34;
        break;
      case 233:
        i4 = 140;
        break;
      case 234:
        i4 = 200;
        break;
      case 235:
        i4 = 5;
        break;
      case 236:
        i4 = 22;
        break;
      case 237:
        i4 = 42;
        break;
      case 238:
        i4 = 91;
        break;
      case 239:
        i4 = 172;
        break;
      case 240:
        i4 = 130;
        break;
      case 241:
        i4 = 235;
        break;
      case 242:
        i4 = 84;
        break;
      case 243:
        i4 = 135;
        break;
      case 244:
        i4 = 59;
        break;
      case 245:
        i4 = 61;
        break;
      case 246:
        i4 = 222;
        break;
      case 247:
        i4 = 189;
        break;
      case 248:
        i4 = 117;
        break;
      case 249:
        i4 = 165;
        break;
      case 250:
        i4 = 242;
        break;
      case 251:
        i4 = 109;
        break;
      case 252:
        i4 = 36;
        break;
      case 253:
        i4 = 131;
        break;
      case 254:
        i4 = 45;
        break;
      default:
        i4 = 236;
        break;
      }
      int i5 = i4;
      int mixedKey;
      // evenKey is the low byte of i1 ^ i2 minus i4, wrapped into 0 to 255. For example, mixedKey
      // 0x1234 and i5 64 give 0x34 - 64 = -12, which wraps to 244.
      int evenKey = ((mixedKey = i1 ^ i2) & 255) - i5;
      if(evenKey < 0) {
        evenKey += 256;
      }

      // oddKey uses bits 8 to 15 of the same value; with mixedKey 0x1234 and i5 64 it is 0x12 - 64
      // = -46, which wraps to 210.
      int oddKey = ((mixedKey &= '\uffff') >>> 8) - i5;
      if(oddKey < 0) {
        oddKey += 256;
      }

      // Even positions use evenKey and odd positions oddKey; each key is then rebuilt from the
      // character just decoded and an 8-bit right rotation of itself by 3. For example, 244
      // rotates to 158, so the next key is (decoded char ^ 158) & 255, which chains every position
      // to all earlier ones of the same parity.
      for(int index = 0; index < cs.length; ++index) {
        if(index % 2 == 0) {
          cs[index] = (char)(cs[index] ^ evenKey);
          evenKey = (cs[index] ^ (evenKey >>> 3 | evenKey << 5)) & 255;
        } else {
          cs[index] = (char)(cs[index] ^ oddKey);
          oddKey = (cs[index] ^ (oddKey >>> 3 | oddKey << 5)) & 255;
        }
      }

      // The result is interned and cached, so every later request for this index returns the same
      // instance.
      decodedStrings6[i3] = (new String(cs)).intern();
    }

    return decodedStrings6[i3];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased at run time, so any throwable, checked ones included, leaves here
    // unchanged; the RuntimeException return type only lets callers write throw
    // rethrowUnchecked(...), and the method never returns normally.
    throw (T)thrown;
  }
}
