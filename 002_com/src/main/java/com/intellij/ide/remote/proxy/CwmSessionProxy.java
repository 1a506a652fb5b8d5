/*
 * Holds the state of one session behind ActionSource: a display name, a root and a primary entity,
 * session and connection state, a launch mode and a map of subscriptions keyed by entity, with
 * BaseCache and a ProxyOwner as collaborators. Field reads and calls on collaborators mostly go
 * through ReflectionHelper, which is given a numeric id plus a per-call key and returns a Field or
 * Method that is then read or invoked. Public methods get that key as one long or as two ints they
 * rebuild, derive more keys from it by XOR, and branch on FeatureFlags and on the key's sign. The
 * constructor assigns the final fields and then walks an iterator reached from the owner;
 * startSession passes a Runnable wrapping initSession to the application executor service.
 * Exceptions from reflective calls are unwrapped to their target, and any throwable leaves
 * unchecked through sneaky.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.account.channel.Channel;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.remote.ConfigItem;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.ide.dialogs.ConnectionState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * Session proxy whose members reach their own fields through ReflectionHelper lookups, so renaming
 * or reordering a field can break a lookup without the Java compiler noticing; the final fields
 * are written once, in the constructor.
 */
public class CwmSessionProxy extends BaseCache implements ActionSource {

  @NlsSafe
  private final String displayName;
  private final ActionContext2 rootEntity;

  /**
   * Checked by the constructor, which calls raiseError(0) before any assignment when the argument
   * is null, so a null value never reaches this field through that path.
   */
  @NotNull
  private final ConfigPanel sessionState;
  /**
   * Checked by the constructor, which calls raiseError(1) when the argument is null; both codes
   * fall into raiseError's default branch and so produce an IllegalArgumentException.
   */
  @NotNull
  private final ConnectionState connectionState;

  /**
   * Stored as given with no null check.
   */
  private final ActionContext launchMode;
  /**
   * Not a constructor argument: it is the result of two chained reflective calls, first on the
   * owner with keyCopy and then on that result with the split form of keyCopy2.
   */
  private final ActionContext2 primaryEntity;
  /**
   * Keyed by ActionContext2, so lookups in this HashMap depend on that type's equals and hashCode;
   * the map itself is created empty here and holds no entries until something puts them in.
   */
  private final Map<ActionContext2, ComponentSubscription> proxyCache = new HashMap<>();
  /**
   * Package-private, and assigned before the try block so that it is set before the reflective
   * steps that take the owner as receiver.
   */
  final ProxyOwner owner;

  /**
   * key is the per-call value handed to every ReflectionHelper lookup in the body, and also the
   * source of the derived keys; name goes straight to BaseCache together with owner.
   */
  CwmSessionProxy(
    ProxyOwner owner, String displayName,
    @NotNull ActionContext2 rootEntity,
    @NotNull ConfigPanel sessionState,
    ConnectionState connectionState,
    @NlsContexts.DetailedDescription ActionContext launchMode,
    long key,
    String name) {
    // BaseCache receives the same owner that is stored below, so both levels refer to one owner
    // object.
    super(owner, name);
    // Each derived key is key XOR a fixed constant, so one incoming key yields several distinct
    // values; XOR with the same constant undoes it, which means the derivation is reversible but
    // carries no new information.
    long keyCopy = key ^ 0x313c75e3edd1L;
    long keyCopy2 = key ^ 0x770b1ea68838L;
    // Splits keyCopy2 into its high and low 32 bits for methods that take two ints; for example
    // 0x12_3456789A gives intKey5 = 0x12 and intKey6 = 0x3456789A, and the shift pair keeps the
    // low half without sign bits from the high half.
    int intKey5 = (int) (keyCopy2 >>> 32);
    int intKey6 = (int) ((keyCopy2 << 32) >>> 32);
    long keyCopy3 = key ^ 0x3e32a93cad00L;
    int intKey7 = (int) (keyCopy3 >>> 32);
    int intKey8 = (int) ((keyCopy3 << 32) >>> 32);
    // Read once per construction; it decides whether the do-while below repeats, so its value at
    // this moment fixes how many iterator elements are processed.
    boolean disabled = FeatureFlags.primary();
    // Done before the try block and before any field is assigned, so a null argument raises
    // through raiseError without the reflective steps running at all.
    if (sessionState == null) {
      CwmSessionProxy.raiseError(0);
    }
    if (connectionState == null) {
      CwmSessionProxy.raiseError(1);
    }
    this.owner = owner;
    // Everything inside, including field reads and casts, is caught as Throwable and rethrown
    // through sneaky, so a checked exception can leave the constructor without a throws clause.
    try {
      this.displayName = displayName;
      this.rootEntity = rootEntity;
      this.sessionState = sessionState;
      this.connectionState = connectionState;
      this.launchMode = launchMode;

      // Calls a method of the owner with keyCopy as its single argument; the returned object is
      // only used as the receiver of the next call.
      Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy);
      Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3906792319752149198L, key);
      Object obj2;
      try {
        // Method.invoke wraps whatever the invoked method throws in InvocationTargetException;
        // taking getTargetException makes callers see the method's own exception, and the same
        // unwrap follows every invoke in this class.
        obj2 = m1.invoke(owner, obj1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] obj3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey5, intKey6);
      Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3957788697160337128L, key);
      ActionContext2 primary;
      try {
        // The cast fixes the contract of that call: any result that is not an ActionContext2 (null
        // is allowed) raises ClassCastException, which leaves through sneaky.
        primary = (ActionContext2) m2.invoke(obj2, obj3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.primaryEntity = primary;
      // A field read from the owner object, not from this; its value is the receiver of the call
      // that returns the iterator below.
      var fieldPtr0 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(3895246643475091760L, key);
      Object fieldObj4 = fieldPtr0.get(owner);
      Object[] obj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
      Method m3 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3945169065734965960L, key);
      Iterator iterator;
      try {
        // A raw Iterator is cast from the invoke result, so any element type can come back; the
        // elements are cast to ComponentSubscription one at a time further down.
        iterator = (Iterator) m3.invoke(fieldObj4, obj5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Registers every subscription of the owner in this proxy's cache.
      do {
        Object[] obj7 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
        Method m4 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3946276077610512204L, key);
        boolean hasNext;
        try {
          // The Boolean is unboxed, so a null from the invoked method would raise
          // NullPointerException instead of ending the loop.
          hasNext = (Boolean) m4.invoke(iterator, obj7);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Returning here ends the constructor normally; this is allowed because all final fields
        // were assigned before the loop, and an empty iterator leaves the cache step unrun.
        if (!hasNext) {
          return;
        }
        Object[] obj9 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
        Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3946165863244400741L, key);
        Object obj10;
        try {
          obj10 = m5.invoke(iterator, obj9);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each element must be a ComponentSubscription or null; any other type fails the cast and
        // aborts construction through sneaky.
        ComponentSubscription subscription = (ComponentSubscription) obj10;
        // Read from this again for each element instead of being held across iterations; it is the
        // receiver of the two-argument call below.
        Object cacheAnchor = com.jetbrains.codeWithMe.model.ReflectionHelper.field(3908583638412800441L, key).get(this);
        Object[] obj13 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey7, intKey8);
        Method m6 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3891700212849084344L, key);
        Object obj14;
        try {
          // Derives a value from the subscription using the split halves of keyCopy3; that value
          // is the first argument of the next call.
          obj14 = m6.invoke(subscription, obj13);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] obj15 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj14, subscription);
        Method m7 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(3945407793611980340L, key);
        try {
          // Passes the derived value first and the subscription second; keeping that order matters
          // because both go to a single reflected method.
          m7.invoke(cacheAnchor, obj15);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (disabled);
    } catch (Throwable t1) {
      // sneaky throws t itself; the throw keyword here only satisfies Java's flow rules, since
      // sneaky never returns.
      throw CwmSessionProxy.sneaky(t1);
    }
  }

  @Override
  public ActionContext2 getRootEntity(long key) {
    try {
      long keyCopy = key ^ 0x270574d82f42L;
      boolean disabled = FeatureFlags.secondary();
      ActionContext2 localEntity = (ActionContext2) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-8615570350587140645L, key).get(this);
      ActionContext2 result;
      try {
        result = localEntity;
        // With the flag set, a null field value is returned directly and the fallback is skipped.
        if (disabled) return result;
        if (result != null) return localEntity;
      } catch (IllegalArgumentException e) {
        // unwrapError returns its argument unchanged, so this rethrows the same
        // IllegalArgumentException, which the outer Throwable catch then hands to sneaky.
        throw CwmSessionProxy.unwrapError(e);
      }
      // Only reached when the flag is false and the field read gave null.
      Object[] obj0 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy);
      Method m0 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8616697799828943511L, key);
      try {
        result = (ActionContext2) m0.invoke(this, obj0);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  @Override
  @NotNull
  public ConfigPanel getSessionState(long key) {
    try {
      ConfigPanel field;
      try {
        field = (ConfigPanel) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-1052888559311508085L, key).get(this);
        // A non-positive key skips the follow-up call even for a null field, so the sign of key
        // decides whether the null case is reported.
        if (key <= 0L || field != null) return field;
        Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(2);
        Method checkPtrMethod = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-1051602605893462627L, key);
        try {
          // A null receiver is accepted by Method.invoke only for static methods, so the looked-up
          // method must be static.
          checkPtrMethod.invoke(null, obj1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      return field;
    } catch (Throwable t1) {
      throw CwmSessionProxy.sneaky(t1);
    }
  }

  @Override
  @NotNull
  public ConnectionState getConnectionState(long key) {
    try {
      ConnectionState field;
      try {
        field = (ConnectionState) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3820312208037151361L, key).get(this);
        if (key <= 0L || field != null) return field;
        Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(3);
        Method checkPtrMethod = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3819101551773192699L, key);
        try {
          checkPtrMethod.invoke(null, obj1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      return field;
    } catch (Throwable t1) {
      throw CwmSessionProxy.sneaky(t1);
    }
  }

  @Override
  public ActionContext2 getPrimaryEntity(long key) {
    try {
      return (ActionContext2) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6400307717292603076L, key).get(this);
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  @Override
  public Collection getAllEntities(long key) {
    try {
      Object fieldObj0 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-8014981871533549758L, key).get(this);
      Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
      Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8016046644514267370L, key);
      Object obj2;
      try {
        obj2 = m1.invoke(fieldObj0, obj1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] obj3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj2);
      Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8016061669633943255L, key);
      try {
        return (Collection) m2.invoke(null, obj3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t1) {
      throw CwmSessionProxy.sneaky(t1);
    }
  }

  @Override
  public ComponentModel findEntityState(long key, ActionContext2 entity) {
    try {
      long keyCopy0 = key ^ 0x147e9c2524d3L;
      long keyCopy1 = key ^ 0x1bd0014b5817L;
      long keyCopy2 = key ^ 0x67548bf5fee1L;
      long keyCopy3 = key ^ 0x2381c8ef09e9L;
      long keyCopy4 = key ^ 0x2ec46b6e4d07L;
      long keyCopy5 = key ^ 0x95b226927aaL;
      // Decides whether entity is looked up at all; with the flag false, entity itself is taken as
      // the subscription by the cast further down.
      boolean disabled = FeatureFlags.primary();
      Object obj0;
      try {
        obj0 = entity;
        if (disabled) {
          Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy0);
          Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8936720031376259336L, key);
          ActionContext2 current;
          try {
            current = (ActionContext2) m1.invoke(this, obj1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // equals is called on entity, so a null entity raises NullPointerException here when the
          // flag is true.
          if (obj0.equals(current)) {
            Object fp = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-8937240044723982542L, key).get(this);
            Object[] obj3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy1);
            Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8939192235322921720L, key);
            try {
              // Early return for the matching entity; the ComponentModel comes straight from the
              // reflected call and is not built by the code below.
              return (ComponentModel) m2.invoke(fp, obj3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object fieldObj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-8937324259016506241L, key).get(this);
          Object[] obj6 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(entity);
          Method m3 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8992716669062583862L, key);
          try {
            // Replaces obj0 with the lookup result, so from here on obj0 is the found object, not
            // the entity.
            obj0 = m3.invoke(fieldObj5, obj6);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      // Succeeds for null or a ComponentSubscription; for example, with the flag false and an
      // entity that is not a ComponentSubscription, this cast raises ClassCastException.
      ComponentSubscription subscription = (ComponentSubscription) obj0;
      try {
        if (subscription != null) {
          Object[] obj7 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy2);
          Method m4 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8939076375926019970L, key);
          ConfigItem configItem;
          try {
            // Three calls follow in order: the ConfigItem from the subscription, a second object
            // from the subscription, and a Boolean from that second object; the last is only
            // reachable after the second call.
            configItem = (ConfigItem) m4.invoke(subscription, obj7);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] obj9 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy3);
          Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8936806300049687841L, key);
          Object member;
          try {
            member = m5.invoke(subscription, obj9);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] obj11 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy4);
          Method m6 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-8936947208208463458L, key);
          boolean hasMember;
          try {
            hasMember = (Boolean) m6.invoke(member, obj11);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The fourth argument is the constant true; keyCopy5 is passed through as the first
          // argument.
          return new ComponentModel(keyCopy5, entity, configItem, true, hasMember);
        }
        // A missing subscription gives null, not an exception, so callers must handle a null
        // ComponentModel.
        return null;
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  @Override
  public boolean isEntityActive(long key, ActionContext2 entity) {
    try {
      long keyCopy = key ^ 0x731434236310L;
      boolean disabled = FeatureFlags.primary();
      Object fp = com.jetbrains.codeWithMe.model.ReflectionHelper.field(5969049468266009937L, key).get(this);
      Object[] obj2 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(entity);
      Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(5916920636364011748L, key);
      Object obj3;
      try {
        obj3 = m1.invoke(fp, obj2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ComponentSubscription subscription = (ComponentSubscription) obj3;
      Object obj4;
      try {
        obj4 = subscription;
        // For a negative key the looked-up object itself is cast to Boolean and unboxed, so that
        // path returns a value only if the lookup produced a Boolean; null raises
        // NullPointerException on unboxing.
        if (key < 0L) return (Boolean) obj4;
        if (disabled) {
          // Only with the flag true does a missing subscription turn into false; with it false, a
          // null receiver reaches the invoke below, and Method.invoke on an instance method with a
          // null receiver raises NullPointerException.
          if (obj4 == null) return false;
          obj4 = subscription;
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      try {
        Object[] obj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy);
        Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(5968556656968598245L, key);
        try {
          // keyCopy is the single argument, and the result must be a Boolean since it is unboxed
          // on return.
          obj4 = m2.invoke(obj4, obj5);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      return (Boolean) obj4;
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  @Override
  @NotNull
  public Collection getEntityList(int keyHigh, ActionContext2 entity, int keyLow) {
    try {
      // Shifts bind tighter than |, so this is (keyHigh << 32) | (low 32 bits of keyLow); for
      // keyHigh = 1 and keyLow = -1 the result is 0x1_FFFFFFFF, whereas plain sign extension of
      // keyLow would have set all high bits.
      long key = ((long) keyHigh << 32) | ((long) keyLow << 32) >>> 32;
      long keyCopy0 = key ^ 0x4e1bd7fcac13L;
      long keyCopy1 = key ^ 0x205bcfd8b92dL;
      boolean disabled = FeatureFlags.secondary();
      SessionProxy cntrller;
      try {
        Object obj0 = entity;
        // With FeatureFlags.secondary() true, both lookups are skipped and entity itself is cast
        // to SessionProxy below.
        if (!disabled) {
          Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy0);
          Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(809027389075672632L, key);
          ActionContext2 current;
          try {
            current = (ActionContext2) m1.invoke(this, obj1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (obj0.equals(current)) {
            Object fieldObj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(808626904625915890L, key).get(this);
            // A field of a field: the first read gives an object of this class, the second a value
            // stored on that object.
            obj0 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(799856268809817472L, key).get(fieldObj5);
          } else {
            Object fieldObj3 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(808506726122687679L, key).get(this);
            Object[] obj3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(entity);
            Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(861077793760600330L, key);
            try {
              obj0 = m2.invoke(fieldObj3, obj3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        cntrller = (SessionProxy) obj0;
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      Collection contributions;
      try {
        Object obj7 = cntrller;
        // With a negative keyLow, the flag false and nothing found, a static no-argument method
        // supplies the List that is returned.
        if (keyLow < 0 && !disabled && obj7 == null) {
          Object[] obj8 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
          Method m3 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(807129455568339273L, key);
          try {
            contributions = (List) m3.invoke(null, obj8);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // A negative keyLow turns the found object into the collection by one more call; for
          // zero or positive keyLow the object itself is cast to Collection.
          if (keyLow < 0) {
            Object[] obj11 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy1);
            Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(801237481408092553L, key);
            try {
              obj7 = m5.invoke(obj7, obj11);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          contributions = (Collection) obj7;
        }
        // For a non-negative keyHigh, a null result leads to a static call with the constant 4; if
        // that call returns normally, null is still returned.
        if (keyHigh >= 0 && contributions == null) {
          Object[] obj10 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(4);
          Method m4 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(809177373895602112L, key);
          try {
            m4.invoke(null, obj10);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return contributions;
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
    } catch (Throwable t1) {
      throw CwmSessionProxy.sneaky(t1);
    }
  }

  @Override
  public ComponentModel updateEntityState(int keyHigh, ActionContext2 entity, ConfigItem configItem, int keyLow) {
    try {
      // Same rebuild as in getEntityList: the high half is shifted up and the low half
      // zero-extended, so keyLow's sign does not leak into the upper bits.
      long key = ((long) keyHigh << 32) | ((long) keyLow << 32) >>> 32;
      long keyCopy0 = key ^ 0x7b73f33e6a07L;
      long keyCopy1 = key ^ 0x199e8e55bb87L;
      long keyCopy2 = key ^ 0xb7e910acb3cL;
      int intKey5 = (int) (keyCopy2 >>> 32);
      int intKey6 = (int) ((keyCopy2 << 32) >>> 32);
      long keyCopy3 = key ^ 0x299ef0706e4bL;
      long keyCopy4 = key ^ 0x5d667056e8f0L;
      long keyCopy5 = key ^ 0x54d74e7bb3c3L;
      int intKey8 = (int) (keyCopy5 >>> 32);
      int intKey9 = (int) ((keyCopy5 << 32) >>> 32);
      long keyCopy6 = key ^ 0x61c6ff55f737L;
      int intKey11 = (int) (keyCopy6 >>> 32);
      int intKey12 = (int) ((keyCopy6 << 32) >>> 32);
      long keyCopy7 = key ^ 0x6aef0bead564L;
      long keyCopy8 = key ^ 0x69497e5dbd32L;
      long keyCopy9 = key ^ 0x3b203fa6f5f1L;
      long keyCopy10 = key ^ 0x442d639954d7L;
      long keyCopy11 = key ^ 0x468bf4a8d4ebL;
      long keyCopy12 = key ^ 0x6f0d6f1b4ed4L;
      boolean disabled = FeatureFlags.primary();
      Object[] obj0 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy0);
      Method m0 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3661976838598031316L, key);
      ActionContext2 current;
      try {
        current = (ActionContext2) m0.invoke(this, obj0);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // rel records whether entity equals the current one and is reused twice below: to choose how
      // cntrlr is found and to decide the registration path; a null entity raises
      // NullPointerException here.
      boolean rel = entity.equals(current);
      SessionProxy cntrlr;
      try {
        if (rel) {
          // The field with this id is read many times in the method, fresh on each use, so the
          // value seen can change between steps if something else reassigns it.
          Object fp = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
          cntrlr = (SessionProxy) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3671106177572959340L, key).get(fp);
        } else {
          Object fp = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662462248451028309L, key).get(this);
          Object[] obj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(entity);
          Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3609884858755504354L, key);
          try {
            cntrlr = (SessionProxy) m1.invoke(fp, obj5);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      try {
        update:
        {
          // With a non-positive keyLow and no controller, all updates are skipped and only the
          // final call producing the return value runs.
          if (keyLow <= 0 && cntrlr == null) {
            break update;
          }
          boolean isLocalItem = configItem instanceof ProxyConfigItem;
          // Special path for positive keyHigh, flag true and non-positive keyLow; for a
          // ProxyConfigItem it runs up to three checks and, if they pass, one call with keyCopy4,
          // then leaves the update block without creating an item.
          if (keyHigh > 0 && disabled && keyLow <= 0) {
            if (isLocalItem) {
              Object fp = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
              Object[] obj9 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy1);
              Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3671180276072755080L, key);
              boolean booleanCheck;
              try {
                booleanCheck = (Boolean) m2.invoke(fp, obj9);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!booleanCheck) {
                // A false check ends the update block at once; the later checks and the keyCopy4
                // call do not run.
                break update;
              }
              // The membership check only applies when entity differs from the current one; for
              // the matching entity this step is skipped.
              if (!rel) {
                Object fp_1 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
                Object[] obj8 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey5, intKey6);
                Method m3 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3607270707474130927L, key);
                Object obj9_2;
                try {
                  obj9_2 = m3.invoke(entity, obj8);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] obj9_3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj9_2);
                Method m4 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3670690841979453653L, key);
                boolean hasMember;
                try {
                  hasMember = (Boolean) m4.invoke(fp_1, obj9_3);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasMember) {
                  break update;
                }
              }
              Object fp_2 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
              // The Date is built from the application's build time as reported by
              // ApplicationInfoImpl, converted to epoch milliseconds, not from the current clock.
              Object[] obj8 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(cntrlr, keyCopy3, new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()));
              Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3668340727328829073L, key);
              boolean isCurrent;
              try {
                isCurrent = (Boolean) m5.invoke(fp_2, obj8);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!isCurrent) {
                break update;
              }
              Object cntH5 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
              Object[] obj10 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy4);
              Method m6 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3662362340789794813L, key);
              try {
                m6.invoke(cntH5, obj10);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              break update;
            }
            // For a non-ProxyConfigItem on the special path, the choice below is made by cntrlr's
            // own type instead.
            isLocalItem = cntrlr instanceof ComponentSubscription;
          }
          ProxyModel item;
          Object fp_3 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
          if (isLocalItem) {
            // Requires cntrlr to be a ComponentSubscription for the cast; the fourth argument is a
            // literal null, between the two halves of keyCopy5.
            Object[] obj12 = com.jetbrains.codeWithMe.model.ReflectionHelper.args((ComponentSubscription) cntrlr, configItem, intKey8, null, intKey9);
            Method m7 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3661685117874290032L, key);
            try {
              item = (ProxyModel) m7.invoke(fp_3, obj12);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            Object[] obj12 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey11, intKey12);
            Method m7 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3665463479048684378L, key);
            Object obj13;
            try {
              // The non-local path first derives an object from cntrlr with the split keyCopy6,
              // then builds the item from that object, keyCopy7 and configItem.
              obj13 = m7.invoke(cntrlr, obj12);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] obj14 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj13, keyCopy7, configItem);
            Method m8 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3671813986887432382L, key);
            try {
              item = (ProxyModel) m8.invoke(fp_3, obj14);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] isDummyObj = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy8);
          Method m9 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3670896426435714207L, key);
          boolean isDummy;
          try {
            // The Boolean from the new item decides whether the channel and sync steps run; when
            // it is false, the method goes straight to the final call.
            isDummy = (Boolean) m9.invoke(item, isDummyObj);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (isDummy) {
            Object[] channelObj = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
            Method m10 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3672628881489550165L, key);
            Channel channel;
            try {
              // Taken from configItem, not from the item; it may be null, which the registration
              // step checks before using it.
              channel = (Channel) m10.invoke(configItem, channelObj);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            sync:
            {
              reset:
              {
                register:
                {
                  // Exits of the nested blocks: leaving sync skips both the cntrlr call and the
                  // keyCopy11 call; leaving reset skips only the cntrlr call; leaving register
                  // skips only the registration; the keyCopy4 call after sync runs in every case.
                  // Example: keyHigh = 1 with the flag false leaves sync, so only the keyCopy4
                  // call runs.
                  boolean sameEntity = disabled;
                  if (keyHigh > 0) {
                    if (!sameEntity) {
                      break sync;
                    }
                    sameEntity = rel;
                  }
                  if (!sameEntity) {
                    break register;
                  }
                  if (keyLow >= 0) {
                    break reset;
                  }
                  // Compares by reference against a static field (read with a null target), not
                  // with equals.
                  if (item != (ProxyModel) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3668175228328267812L, key).get(null)) {
                    break register;
                  }
                  if (keyHigh <= 0) {
                    break reset;
                  }
                  if (channel == null) {
                    break register;
                  }
                  Object fp_4 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
                  Object regSubs = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3666458899497739361L, key).get(fp_4);
                  Object[] obj17 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey5, intKey6);
                  Method m11 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3607270707474130927L, key);
                  Object obj15;
                  try {
                    obj15 = m11.invoke(entity, obj17);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Registration passes the value derived from entity, keyCopy9, the channel and a
                  // Date for the current time, in that order.
                  Object[] obj18 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj15, keyCopy9, channel, new Date());
                  Method m12 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3604320243704712094L, key);
                  try {
                    m12.invoke(regSubs, obj18);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object[] obj19 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy10, configItem, true);
                Method m13 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3671757286355201088L, key);
                try {
                  // Called on cntrlr with keyCopy10, configItem and the constant true; it runs
                  // both after registration and when registration is skipped.
                  m13.invoke(cntrlr, obj19);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object fp_5 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
              Object[] obj20 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy11, true, null);
              Method m14 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3666525313239459933L, key);
              try {
                // Runs whenever sync is not left early, with keyCopy11, true and a literal null as
                // arguments.
                m14.invoke(fp_5, obj20);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object fp_6 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-3662301113273556506L, key).get(this);
            Object[] obj21 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy4);
            Method m15 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3662362340789794813L, key);
            try {
              m15.invoke(fp_6, obj21);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        Object[] obj1b_2 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy12, entity);
        Method m1b_2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-3661591808383233314L, key);
        try {
          // The returned model comes from a fresh reflective call with entity, so it reflects
          // whatever the steps above changed.
          return (ComponentModel) m1b_2.invoke(this, obj1b_2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  @Override
  public String getEntityName(ActionContext2 entity) {
    try {
      // The key is a fixed constant here instead of a parameter, so lookups in this method do not
      // vary with the caller.
      long key = 48620805451226L;
      long keyCopy0 = key ^ 0x765c5844cb59L;
      long keyCopy1 = key ^ 0x41a30c8ee663L;
      long keyCopy2 = key ^ 0x35a923e97270L;
      long keyCopy3 = key ^ 0x20f89da1f21fL;
      boolean disabled = FeatureFlags.primary();
      String result = null;
      try {
        resolve:
        {
          Object obj0 = entity;
          if (disabled) {
            Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy0);
            Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(7813752329400920434L, key);
            ActionContext2 current;
            try {
              current = (ActionContext2) m1.invoke(this, obj1);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (obj0.equals(current)) {
              // The matching entity gets the string field of this directly; if that field is null
              // and the flag is set, the fallback below still runs.
              result = (String) com.jetbrains.codeWithMe.model.ReflectionHelper.field(7814260209602732536L, key).get(this);
              break resolve;
            }
            Object fp = com.jetbrains.codeWithMe.model.ReflectionHelper.field(7814410364727520245L, key).get(this);
            Object[] obj2_3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(entity);
            Method m2_3 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(7834312781400344128L, key);
            try {
              obj0 = m2_3.invoke(fp, obj2_3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // With the flag false, obj0 is still the entity, so the cast requires entity to be a
          // ComponentSubscription or null.
          ComponentSubscription fullCntr = (ComponentSubscription) obj0;
          // With the flag false a null subscription is not caught here, and the next invoke on a
          // null receiver raises NullPointerException.
          if (disabled && fullCntr == null) {
            break resolve;
          }
          Object[] obj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy1);
          Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(7813873060975564117L, key);
          Object obj4;
          try {
            obj4 = m5.invoke(fullCntr, obj5);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] obj6 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy2);
          Method m6 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(7814224246138113591L, key);
          try {
            // A two-step read: an intermediate object from the subscription, then the string from
            // it, each call taking its own derived key.
            result = (String) m6.invoke(obj4, obj6);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Fallback only with the flag set; the result of that call on entity is returned even if
        // it is also null.
        if (disabled && result == null) {
          Object objPassed = entity;
          Object[] obj7 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy3);
          Method m7 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(7807541217645670657L, key);
          try {
            result = (String) m7.invoke(objPassed, obj7);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  @Override
  public void syncEntity(int keyHigh, int keyLow, ActionContext2 entity) {
    try {
      long key = ((long) keyHigh << 32) | ((long) keyLow << 32) >>> 32;
      long keyCopy0 = key ^ 0x2d12390e0926L;
      int intKey3 = (int) (keyCopy0 >>> 32);
      int intKey4 = (int) ((keyCopy0 << 32) >>> 32);
      long keyCopy1 = key ^ 0x38cc9c7b17abL;
      long keyCopy2 = key ^ 0x394459b722b2L;
      int intKey7 = (int) (keyCopy2 >>> 32);
      int intKey8 = (int) ((keyCopy2 << 32) >>> 32);
      long keyCopy3 = key ^ 0x3d7a1aeb9758L;
      long keyCopy4 = key ^ 0x187a1dcccf32L;
      int intKey11 = (int) (keyCopy4 >>> 32);
      int intKey12 = (int) ((keyCopy4 << 32) >>> 32);
      long keyCopy5 = key ^ 0x451c6d9a27c2L;
      boolean disabled = FeatureFlags.secondary();
      try {
        // The split halves of keyCopy0 go on either side of entity, matching the int, entity, int
        // parameter order of that call.
        Object[] obj0 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey3, entity, intKey4);
        Method m0 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(152868651538685812L, key);
        Collection collection;
        try {
          collection = (Collection) m0.invoke(this, obj0);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Collection subscr = collection;
        Object[] obj2 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
        Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(209835744935676203L, key);
        Object iterator;
        try {
          // A first iterator over the collection; a second one is requested from the same
          // collection when the first is exhausted.
          iterator = (Iterator) m2.invoke(subscr, obj2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // First pass resets every item, second pass checks their channels.
        scanAll:
        while (true) {
          Object[] obj4 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
          Method m3 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(208186703446776684L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) m3.invoke(iterator, obj4);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object current = null;
          boolean restart;
          // restart marks that the current iterator ran out, which sends the inner loop to the
          // branch that asks the collection for a new iterator.
          if (hasNext) {
            Object[] obj6 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
            Method m4 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(208227070622022725L, key);
            try {
              current = m4.invoke(iterator, obj6);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            restart = false;
          } else {
            restart = true;
          }
          while (true) {
            boolean chkMembr = false;
            boolean checked;
            prepare:
            {
              if (!restart) {
                ConfigItem item = (ConfigItem) current;
                cleanup:
                {
                  // Failures of the per-item call are caught as Throwable and dropped, so one
                  // failing item does not stop the walk.
                  try {
                    Object[] obj7 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy1);
                    Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(152929160826053263L, key);
                    try {
                      m5.invoke(item, obj7);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable e) {
                    break cleanup;
                  }
                  chkMembr = disabled;
                  // A negative keyHigh jumps straight to the checking stage with checked true;
                  // chkMembr then holds the flag value and decides whether an element is taken.
                  if (keyHigh < 0) {
                    checked = true;
                    break prepare;
                  }
                  if (chkMembr) {
                    checked = false;
                    break prepare;
                  }
                }
                // With the flag set the first pass ends after this item; with it clear the walk
                // continues with the next element.
                if (disabled) {
                  restart = true;
                  continue;
                }
                continue scanAll;
              }
              Object[] obj8 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
              Method m6 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(209835744935676203L, key);
              try {
                current = (Iterator) m6.invoke(subscr, obj8);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // For a positive keyLow the new iterator is left in current and the loop goes round
              // with restart false, which hands that iterator to the per-item branch as current.
              if (keyLow > 0) {
                restart = false;
                continue;
              }
              // From here the second pass reads elements from the fresh iterator.
              iterator = current;
              checked = false;
            }
            scan:
            while (true) {
              // checked means chkMembr holds the last hasNext result; when it is false the walk is
              // over and the method proceeds to the closing call.
              if (checked) {
                if (chkMembr) {
                  Object[] obj11 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
                  Method m9 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(208227070622022725L, key);
                  Object next;
                  try {
                    next = m9.invoke(iterator, obj11);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  ConfigItem entryItem = (ConfigItem) next;
                  Object[] obj12 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey7, intKey8);
                  Method m10 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(160104607481955718L, key);
                  try {
                    // Each element of the second pass first receives a call with the split halves
                    // of keyCopy2 before its channel is read.
                    m10.invoke(entryItem, obj12);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] obj13 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
                  Method m11 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(160488047991155609L, key);
                  Channel foundChannel;
                  try {
                    foundChannel = (Channel) m11.invoke(entryItem, obj13);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (disabled) {
                    // With the flag set, the method returns right after reading the first channel,
                    // which also skips the closing call after the try.
                    return;
                  }
                  Object chan2 = foundChannel;
                  handled:
                  {
                    // For non-positive keyLow, a null channel is skipped and a non-null one is
                    // asked for a Boolean with keyCopy3; for positive keyLow the channel itself is
                    // unboxed as Boolean.
                    if (keyLow <= 0) {
                      if (chan2 == null) {
                        break handled;
                      }
                      Object[] obj14 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy3);
                      Method m12 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(201808564926254917L, key);
                      try {
                        chan2 = m12.invoke(chan2, obj14);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    if (!(Boolean) chan2) {
                      Object[] obj15 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey11, entity, entryItem, intKey12);
                      Method m13 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(153011036026450352L, key);
                      try {
                        // A false result leads to one call on this with the entity and the
                        // element, and then the whole walk stops at that element.
                        m13.invoke(this, obj15);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      break scan;
                    }
                  }
                  checked = false;
                  continue;
                }
                break;
              }
              Object[] obj9 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
              Method m7 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(208186703446776684L, key);
              try {
                chkMembr = (Boolean) m7.invoke(iterator, obj9);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              checked = true;
            }
            break scanAll;
          }
        }
      } catch (Throwable t5) {
        // Mirrors the closing call after the try, so it also runs when the walk throws; the
        // original throwable is rethrown afterwards unless this call itself throws.
        Object objRef = com.jetbrains.codeWithMe.model.ReflectionHelper.field(152837547633094356L, key).get(this);
        Object[] obj10 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy5);
        Method m8 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(152758040888084273L, key);
        try {
          m8.invoke(objRef, obj10);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw t5;
      }
      // Closing call for normal completion; it uses the same field, method id and keyCopy5 as the
      // exceptional path.
      Object objRef = com.jetbrains.codeWithMe.model.ReflectionHelper.field(152837547633094356L, key).get(this);
      Object[] obj10 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy5);
      Method m8 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(152758040888084273L, key);
      try {
        m8.invoke(objRef, obj10);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t6) {
      throw CwmSessionProxy.sneaky(t6);
    }
  }

  @Override
  public void startSession(long key, boolean param0) {
    try {
      boolean disabled = FeatureFlags.secondary();
      CompletableDeferred idleContext = StartupUtil.isInitialStart;
      try {
        boolean mustForce = disabled;
        // With a positive key the flag ends the call at once, and no Runnable is passed on;
        // otherwise param0 decides whether the deferred is touched.
        if (key > 0L) {
          if (mustForce) {
            return;
          }
          mustForce = param0;
        }
        if (mustForce) {
          CompletableDeferred deferred = idleContext;
          // The deferred is only completed when the flag is false and it is not yet completed; for
          // example key = 5, flag false and param0 true completes it with false, while a
          // non-positive key never completes it.
          if (key <= 0L || disabled || deferred != null) {
            // On a path where this condition passes with a null deferred, isCompleted raises
            // NullPointerException.
            boolean completed = deferred.isCompleted();
            if (!disabled && !completed) {
              idleContext.complete(false);
            }
          }
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The lambda captures param0 and this, so initSession later runs against this instance with
      // the caller's flag.
      Object[] obj0 = com.jetbrains.codeWithMe.model.ReflectionHelper.args((Runnable) () -> initSession(param0));
      Method m0 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6947862208301238767L, key);
      try {
        m0.invoke(appExecutorService, obj0);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  /**
   * Runs a startup sequence against the owner field (cast to ProxyOwner later): prepares a
   * descriptor, may stop early based on param0 or on a channel check, then asks the owner to start
   * and finishes with one closing call on the owner.
   */
  private void initSession(boolean param0) {
    try {
      // Fixed key again, so this method's lookups do not depend on the key given to startSession.
      long key = 72742292595839L;
      long keyCopy0 = key ^ 0x374f2cb030f4L;
      int intKey1 = (int) (keyCopy0 >>> 32);
      int intKey2 = (int) ((keyCopy0 << 32) >>> 32);
      long keyCopy1 = key ^ 0x44da7b14d286L;
      int intKey4 = (int) (keyCopy1 >>> 32);
      int intKey5 = (int) ((keyCopy1 << 32) >>> 32);
      long keyCopy2 = key ^ 0x4edb5851b95L;
      int intKey7 = (int) (keyCopy2 >>> 32);
      int intKey8 = (int) ((keyCopy2 << 32) >>> 32);
      long keyCopy3 = key ^ 0x17e20e7e7e38L;
      long keyCopy4 = key ^ 0x7e733fa4b01bL;
      long keyCopy5 = key ^ 0x463f67093091L;
      long keyCopy6 = key ^ 0x51d5653b1bd1L;
      int intKey11 = (int) (keyCopy6 >>> 32);
      int intKey12 = (int) ((keyCopy6 << 32) >>> 32);
      long keyCopy7 = key ^ 0x6841f124a3c7L;
      int intKey14 = (int) (keyCopy7 >>> 32);
      int intKey15 = (int) ((keyCopy7 << 32) >>> 32);
      long keyCopy8 = key ^ 0x7e2c5028fb79L;
      long keyCopy9 = key ^ 0x25b49486bc10L;
      long keyCopy10 = key ^ 0x42c8b28d524cL;
      long keyCopy11 = key ^ 0x767702160fafL;
      long keyCopy12 = key ^ 0x7596bb3a980eL;
      boolean disabled = FeatureFlags.secondary();
      Object fp0 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
      Object[] obj1 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey1, intKey2);
      Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6497705418384640867L, key);
      Object descriptor;
      try {
        descriptor = m1.invoke(fp0, obj1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] obj2 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey4, intKey5);
      Method m2 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6498005167042545204L, key);
      boolean cdt_1;
      try {
        m2.invoke(descriptor, obj2);
        // cdt_1 copies the flag only after the descriptor call succeeds, and it stays the same for
        // the rest of the method.
        cdt_1 = disabled;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // With the flag false and param0 true, one call with the split keyCopy1 halves ends the
        // method; the closing call at the end does not run on this path.
        if (!cdt_1 && param0) {
          Object fp2 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
          Object[] obj3b = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey7, intKey8);
          Method m3b = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6556694156336732504L, key);
          try {
            m3b.invoke(fp2, obj3b);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      // The predicate is isSessionEntity, passed both to the channel check below and to the start
      // call further down.
      Predicate predicate = (Predicate<Channel>) CwmSessionProxy::isSessionEntity;
      Object fp3 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
      Object[] obj4 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy3);
      Method m4 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6494595059247183065L, key);
      ComponentModel model;
      try {
        model = (ComponentModel) m4.invoke(fp3, obj4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ComponentModel currentModel = model;
      Object[] obj5 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy4);
      Method m5 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6555354059815494065L, key);
      Channel channel;
      try {
        channel = (Channel) m5.invoke(currentModel, obj5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        if (!cdt_1) {
          boolean accepted = false;
          // accepted stays false for a null channel or one the predicate rejects, and that leads
          // to the stop call below.
          if (channel != null) {
            Object[] obj6 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(channel);
            Method m6 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6497599043650100757L, key);
            boolean matches;
            try {
              matches = (Boolean) m6.invoke(predicate, obj6);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (matches) {
              Object[] obj7 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy5);
              Method m7 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6555679100572456820L, key);
              boolean flagged;
              try {
                flagged = (Boolean) m7.invoke(channel, obj7);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A flagged channel is accepted only if the registry call returns true; an unflagged
              // one that matches the predicate is accepted without it.
              if (flagged) {
                Object fp4 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
                Object registry = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6492646737353608348L, key).get(fp4);
                Object[] obj8 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey11, intKey12);
                Method m8 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6555617045662018303L, key);
                Object obj9;
                try {
                  obj9 = m8.invoke(currentModel, obj8);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] obj10 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey14, intKey15);
                Method m9 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6554138956244750102L, key);
                Object obj11;
                try {
                  obj11 = m9.invoke(obj9, obj10);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] obj12 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj11, keyCopy8, channel);
                Method m10 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6498115223618774346L, key);
                try {
                  accepted = (Boolean) m10.invoke(registry, obj12);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } else {
                accepted = true;
              }
            }
          }
          // A rejected channel triggers the same call used for the param0 shortcut and ends the
          // method, again without the closing call.
          if (!accepted) {
            Object fp5 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
            Object[] obj13 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(intKey7, intKey8);
            Method m11 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6556694156336732504L, key);
            try {
              m11.invoke(fp5, obj13);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      ProxyOwner sessionOwner;
      try {
        // The cast shows that the field read throughout this method holds a ProxyOwner.
        sessionOwner = (ProxyOwner) com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
        if (!cdt_1) {
          Object fp6 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
          // The literal false and the predicate are passed with keyCopy9; the result goes to the
          // owner together with keyCopy10.
          Object[] obj14 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy9, false, predicate);
          Method m12 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6492359322028458152L, key);
          Object obj15;
          try {
            obj15 = m12.invoke(fp6, obj14);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] obj16 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(obj15, keyCopy10);
          Method m13 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6494285116460824860L, key);
          Object obj17;
          try {
            obj17 = m13.invoke(sessionOwner, obj16);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] obj18 = com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
          Method m14 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6556877807041198983L, key);
          boolean started;
          try {
            started = (Boolean) m14.invoke(obj17, obj18);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A false result from the started check triggers one more call on the owner with
          // keyCopy11; no exception is raised here.
          if (!started) {
            Object fp7 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
            Object[] obj19 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy11);
            Method m15 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6497871075343216619L, key);
            try {
              m15.invoke(fp7, obj19);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        Object fp8 = com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6496574722059171555L, key).get(this);
        Object[] obj20 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6497960564053093522L, key).get(this), keyCopy12);
        Method m16 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6490845036929474006L, key);
        try {
          m16.invoke(fp8, obj20);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        throw e;
      }
      Object[] obj21 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(com.jetbrains.codeWithMe.model.ReflectionHelper.field(-6497960564053093522L, key).get(this), keyCopy12);
      Method m17 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(-6490845036929474006L, key);
      try {
        // Normal-path closing call, identical in field, method id and arguments to the one in the
        // catch block.
        m17.invoke(sessionOwner, obj21);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  /**
   * Predicate for channels: with FeatureFlags.secondary() true it accepts only ArrayNode
   * instances; with it false a non-ArrayNode (null included, since instanceof is false for null)
   * is accepted, and an ArrayNode is accepted only if a reflected call on it returns true.
   */
  private static boolean isSessionEntity(Channel n0) {
    try {
      long keyCopy0 = 64306427415942L;
      long keyCopy1 = keyCopy0 ^ 0x1d07bfca1811L;
      boolean disabled = FeatureFlags.secondary();
      try {
        boolean isNode = n0 instanceof ArrayNode;
        if (disabled) {
          return isNode;
        }
        if (!isNode) {
          return true;
        }
        ArrayNode cs = (ArrayNode) n0;
        Object[] obj3 = com.jetbrains.codeWithMe.model.ReflectionHelper.args(keyCopy1);
        Method m1 = com.jetbrains.codeWithMe.model.ReflectionHelper.method(5482516599184095363L, keyCopy0);
        boolean isReg;
        try {
          isReg = (Boolean) m1.invoke(cs, obj3);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return isReg;
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  // Throws for a null @NotNull parameter (IllegalArgumentException) or return value (IllegalStateException).
  private static void raiseError(int param0) {
    // Builds the message from a template chosen by the code, fills an argument array from
    // decodeString, and formats it; 2, 3 and 4 share one template and the other codes another.
    try {
      long keyCopy0 = 63231279634161L;
      boolean disabled = FeatureFlags.primary();
      String msgTmpl;
      try {
        switch (param0) {
          case 2:
          case 3:
          case 4:
            msgTmpl = CwmSessionProxy.decodeString(771084810 + (char) -24213, 771084810 + 22485, (int) keyCopy0);
            break;
          default:
            msgTmpl = CwmSessionProxy.decodeString(771084810 + (char) -24214, 771084810 + 18960, (int) keyCopy0);
            break;
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      // With the flag clear the array length is the code itself; with it set the length is 2 for
      // codes 2 to 4 and 3 otherwise, which leaves room for the index-2 entry written below.
      int paramCount = param0;
      if (disabled) {
        switch (param0) {
          case 2:
          case 3:
          case 4:
            paramCount = 2;
            break;
          default:
            paramCount = 3;
            break;
        }
      }
      Object[] arrOfArgs = new Object[paramCount];
      try {
        // Slot 0 is filled only with the flag set, with one value for code 1, one for codes 2 to 4
        // and one for the rest.
        if (disabled) {
          switch (param0) {
            case 1:
              arrOfArgs[0] = CwmSessionProxy.decodeString(771084810 + (char) -24211, 771084810 + 12474, (int) keyCopy0);
              break;
            case 2:
            case 3:
            case 4:
              arrOfArgs[0] = CwmSessionProxy.decodeString(771084810 + (char) -24218, 771084810 + (char) -32215, (int) keyCopy0);
              break;
            default:
              arrOfArgs[0] = CwmSessionProxy.decodeString(771084810 + (char) -24212, 771084810 + 20649, (int) keyCopy0);
              break;
          }
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      try {
        // The cases have no breaks when the flag is clear, so slot 1 is overwritten by each later
        // case and ends with the case 4 value; with the flag set the first matching case stops the
        // chain.
        switch (param0) {
          default:
            arrOfArgs[1] = CwmSessionProxy.decodeString(771084810 + (char) -24217, 771084810 + 31885, (int) keyCopy0);
            if (disabled) {
              break;
            }
          case 2:
            arrOfArgs[1] = CwmSessionProxy.decodeString(771084810 + (char) -24216, -771084810 - 18842, (int) keyCopy0);
            if (disabled) {
              break;
            }
          case 3:
            arrOfArgs[1] = CwmSessionProxy.decodeString(771084810 + (char) -24215, 771084810 + 20813, (int) keyCopy0);
            if (disabled) {
              break;
            }
          case 4:
            arrOfArgs[1] = CwmSessionProxy.decodeString(771084810 + (char) -24206, 771084810 + 24112, (int) keyCopy0);
            break;
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      try {
        switch (param0) {
          case 2:
          case 3:
          case 4:
            break;
          default:
            // Slot 2 is only written for codes other than 2 to 4, which is why those codes get a
            // shorter array when the flag is set.
            arrOfArgs[2] = CwmSessionProxy.decodeString(771084810 + (char) -24205, 771084810 + 32680, (int) keyCopy0);
            break;
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      RuntimeException tToThrow;
      try {
        // The array is passed as the varargs of String.format; a template that does not fit the
        // arguments raises an IllegalFormatException, a subclass of IllegalArgumentException,
        // which the catch below rethrows unchanged.
        String str7 = String.format(msgTmpl, arrOfArgs);
        switch (param0) {
          case 2:
          case 3:
          case 4:
            tToThrow = new IllegalStateException(str7);
            break;
          default:
            tToThrow = new IllegalArgumentException(str7);
            break;
        }
      } catch (IllegalArgumentException e) {
        throw CwmSessionProxy.unwrapError(e);
      }
      // Thrown inside the outer try, caught as Throwable and rethrown by sneaky as the same
      // object, so callers see the IllegalArgumentException or IllegalStateException built above.
      throw tToThrow;
    } catch (Throwable t0) {
      throw CwmSessionProxy.sneaky(t0);
    }
  }

  /**
   * Identity function: catch blocks that call it rethrow exactly the exception they caught.
   */
  private static Throwable unwrapError(Throwable t) {
    return t;
  }

  /**
   * Entries unpacked by the static initializer, indexed by the slot that decodeString computes.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as the table above and filled lazily: a slot stays null until decodeString decodes
   * it the first time.
   */
  private static final String[] decodedStrings;

  // Unpacks the packed string table that decodeString reads from.
  static {
    // The packed source is read as length-prefixed chunks, one length char followed by that many
    // chars; each chunk is XORed char by char, interned and stored in the next free slot of
    // mainArr; after the first source is exhausted, the loop switches to a second source with its
    // own first length and a different rc.
    String[] mainArr = new String[10];
    int count = 0;
    String mainStr = "";
    int mainLen = "".length();
    char chunkLen = '>';
    int chunkIdx = -1;
    label0:
    while (true) {
      int rc = 116;
      chunkIdx++;
      // chunkIdx points at the length char, so the increment moves it to the first content char
      // before the substring is taken.
      String curChunk = mainStr.substring(chunkIdx, chunkIdx + chunkLen);
      int stage = -1;
      while (true) {
        char[] chunkChars = curChunk.toCharArray();
        int chunkSize = chunkChars.length;
        int ks = 0;
        boolean decodedOne = chunkSize > 1;
        while (true) {
          if (decodedOne) {
            if (chunkSize <= ks) {
              String value = new String(chunkChars).intern();
              if (stage == 0) {
                mainArr[count++] = value;
                // Moves past the chunk just stored; if the source has more, the char found there
                // is the next chunk's length.
                if ((chunkIdx += chunkLen) >= mainLen) {
                  break label0;
                }
                chunkLen = mainStr.charAt(chunkIdx);
              } else {
                mainArr[count++] = value;
                if ((chunkIdx += chunkLen) < mainLen) {
                  chunkLen = mainStr.charAt(chunkIdx);
                  continue label0;
                }
                mainStr = "";
                mainLen = "".length();
                chunkLen = '\u001a';
                chunkIdx = -1;
              }
              // rc takes a different value for the second source, changing the XOR applied to its
              // chars, and stage 0 marks that the next exhaustion ends the whole unpacking.
              rc = 99;
              chunkIdx++;
              curChunk = mainStr.substring(chunkIdx, chunkIdx + chunkLen);
              stage = 0;
              break;
            }
            decodedOne = false;
            continue;
          }
          int target = ks;
          int xorKey = rc;
          while (true) {
            int rand;
            // The XOR value cycles through seven entries by position; for example position 8 uses
            // the case 1 entry because 8 % 7 is 1.
            switch (ks % 7) {
              case 0:
                rand = 33;
                break;
              case 1:
                rand = 70;
                break;
              case 2:
                rand = 77;
                break;
              case 3:
                rand = 106;
                break;
              case 4:
                rand = 66;
                break;
              case 5:
                rand = 68;
                break;
              default:
                rand = 107;
                break;
            }
            chunkChars[target] = (char) (chunkChars[target] ^ (xorKey ^ rand));
            ks++;
            // rc is set to nonzero values here, so this break runs after one char, and the outer
            // loop moves to the next position.
            if (rc != 0) {
              decodedOne = true;
              break;
            }
            xorKey = rc;
            target = rc;
          }
        }
      }
    }
    encodedStrings = mainArr;
    // Created empty so decodeString can cache results per slot on first use.
    decodedStrings = new String[10];
  }

  // Lazily decrypts and caches the table entry selected by the given keys.
  private static String decodeString(int param0, int param1, int param2) {
    // The slot comes from param0 and param2 only and must be below 10, the table size, or the
    // array access raises ArrayIndexOutOfBoundsException; once a slot is cached, later calls
    // return it whatever param1 is.
    int resultId = (param0 ^ param2 ^ 0x6585) & 0xFFFF;
    if (decodedStrings[resultId] == null) {
      char[] chunkChars = encodedStrings[resultId].toCharArray();
      int rnd = 0;
      // The low byte of the first stored char picks a seed from a 256-entry table, so the table
      // covers every possible byte value.
      switch (chunkChars[0] & 0xFF) {
        case 0:
          rnd = 0x39;
          break;
        case 1:
          rnd = 0x45;
          break;
        case 2:
          rnd = 0x4D;
          break;
        case 3:
          rnd = 0xBA;
          break;
        case 4:
          rnd = 0x90;
          break;
        case 5:
          rnd = 0x17;
          break;
        case 6:
          rnd = 0x51;
          break;
        case 7:
          rnd = 0x8B;
          break;
        case 8:
          rnd = 0xEF;
          break;
        case 9:
          rnd = 0x1D;
          break;
        case 10:
          rnd = 0xBC;
          break;
        case 11:
          rnd = 0x01;
          break;
        case 12:
          rnd = 0x76;
          break;
        case 13:
          rnd = 0x54;
          break;
        case 14:
          rnd = 0x3C;
          break;
        case 15:
          rnd = 0x8E;
          break;
        case 16:
          rnd = 0x5D;
          break;
        case 17:
          rnd = 0xDD;
          break;
        case 18:
          rnd = 0xF2;
          break;
        case 19:
          rnd = 0x18;
          break;
        case 20:
          rnd = 0xDE;
          break;
        case 21:
          rnd = 0x68;
          break;
        case 22:
          rnd = 0x4E;
          break;
        case 23:
          rnd = 0x59;
          break;
        case 24:
          rnd = 0xB5;
          break;
        case 25:
          rnd = 0x3A;
          break;
        case 26:
          rnd = 0x73;
          break;
        case 27:
          rnd = 0x8F;
          break;
        case 28:
          rnd = 0x10;
          break;
        case 29:
          rnd = 0xF8;
          break;
        case 30:
          rnd = 0x9A;
          break;
        case 31:
          rnd = 0x9E;
          break;
        case 32:
          rnd = 0x2B;
          break;
        case 33:
          rnd = 0x70;
          break;
        case 34:
          rnd = 0x07;
          break;
        case 35:
          rnd = 0xF5;
          break;
        case 36:
          rnd = 0xFC;
          break;
        case 37:
          rnd = 0xE6;
          break;
        case 38:
          rnd = 0x43;
          break;
        case 39:
          rnd = 0x52;
          break;
        case 40:
          rnd = 0x64;
          break;
        case 41:
          rnd = 0x2E;
          break;
        case 42:
          rnd = 0x6E;
          break;
        case 43:
          rnd = 0x14;
          break;
        case 44:
          rnd = 0xA5;
          break;
        case 45:
          rnd = 0xB9;
          break;
        case 46:
          rnd = 0x57;
          break;
        case 47:
          rnd = 0x71;
          break;
        case 48:
          rnd = 0x25;
          break;
        case 49:
          rnd = 0xA7;
          break;
        case 50:
          rnd = 0xFA;
          break;
        case 51:
          rnd = 0xA6;
          break;
        case 52:
          rnd = 0xFF;
          break;
        case 53:
          rnd = 0x87;
          break;
        case 54:
          rnd = 0xAF;
          break;
        case 55:
          rnd = 0x1C;
          break;
        case 56:
          rnd = 0xC8;
          break;
        case 57:
          rnd = 0xA0;
          break;
        case 58:
          rnd = 0x95;
          break;
        case 59:
          rnd = 0x5F;
          break;
        case 60:
          rnd = 0xB3;
          break;
        case 61:
          rnd = 0xB7;
          break;
        case 62:
          rnd = 0x6C;
          break;
        case 63:
          rnd = 0x89;
          break;
        case 64:
          rnd = 0x37;
          break;
        case 65:
          rnd = 0x2F;
          break;
        case 66:
          rnd = 0xAC;
          break;
        case 67:
          rnd = 0xC3;
          break;
        case 68:
          rnd = 0x23;
          break;
        case 69:
          rnd = 0x48;
          break;
        case 70:
          rnd = 0xE1;
          break;
        case 71:
          rnd = 0x88;
          break;
        case 72:
          rnd = 0xEE;
          break;
        case 73:
          rnd = 0xE0;
          break;
        case 74:
          rnd = 0x6D;
          break;
        case 75:
          rnd = 0xDB;
          break;
        case 76:
          rnd = 0xC4;
          break;
        case 77:
          rnd = 0x06;
          break;
        case 78:
          rnd = 0xD5;
          break;
        case 79:
          rnd = 0xFD;
          break;
        case 80:
          rnd = 0x94;
          break;
        case 81:
          rnd = 0x99;
          break;
        case 82:
          rnd = 0x7E;
          break;
        case 83:
          rnd = 0xE8;
          break;
        case 84:
          rnd = 0xAA;
          break;
        case 85:
          rnd = 0xD6;
          break;
        case 86:
          rnd = 0x66;
          break;
        case 87:
          rnd = 0x0C;
          break;
        case 88:
          rnd = 0x31;
          break;
        case 89:
          rnd = 0x8D;
          break;
        case 90:
          rnd = 0x26;
          break;
        case 91:
          rnd = 0x0F;
          break;
        case 92:
          rnd = 0xA4;
          break;
        case 93:
          rnd = 0xC2;
          break;
        case 94:
          rnd = 0x03;
          break;
        case 95:
          rnd = 0x2A;
          break;
        case 96:
          rnd = 0x63;
          break;
        case 97:
          rnd = 0x1F;
          break;
        case 98:
          rnd = 0xE5;
          break;
        case 99:
          rnd = 0x85;
          break;
        case 100:
          rnd = 0x46;
          break;
        case 101:
          rnd = 0x7B;
          break;
        case 102:
          rnd = 0xCF;
          break;
        case 103:
          rnd = 0x1A;
          break;
        case 104:
          rnd = 0x75;
          break;
        case 105:
          rnd = 0x4F;
          break;
        case 106:
          rnd = 0xC5;
          break;
        case 107:
          rnd = 0x30;
          break;
        case 108:
          rnd = 0xD0;
          break;
        case 109:
          rnd = 0xF1;
          break;
        case 110:
          rnd = 0xB8;
          break;
        case 111:
          rnd = 0x7D;
          break;
        case 112:
          rnd = 0x3D;
          break;
        case 113:
          rnd = 0xF0;
          break;
        case 114:
          rnd = 0xA8;
          break;
        case 115:
          rnd = 0x83;
          break;
        case 116:
          rnd = 0xBD;
          break;
        case 117:
          rnd = 0xE2;
          break;
        case 118:
          rnd = 0x0A;
          break;
        case 119:
          rnd = 0x3F;
          break;
        case 120:
          rnd = 0x91;
          break;
        case 121:
          rnd = 0xD8;
          break;
        case 122:
          rnd = 0xF6;
          break;
        case 123:
          rnd = 0x44;
          break;
        case 124:
          rnd = 0x16;
          break;
        case 125:
          rnd = 0x74;
          break;
        case 126:
          rnd = 0x7A;
          break;
        case 127:
          rnd = 0x9C;
          break;
        case 128:
          rnd = 0x92;
          break;
        case 129:
          rnd = 0x61;
          break;
        case 130:
          rnd = 0xBF;
          break;
        case 131:
          rnd = 0xC7;
          break;
        case 132:
          rnd = 0x35;
          break;
        case 133:
          rnd = 0x77;
          break;
        case 134:
          rnd = 0xBB;
          break;
        case 135:
          rnd = 0x5B;
          break;
        case 136:
          rnd = 0x4A;
          break;
        case 137:
          rnd = 0x49;
          break;
        case 138:
          rnd = 0xF3;
          break;
        case 139:
          rnd = 0x98;
          break;
        case 140:
          rnd = 0x9F;
          break;
        case 141:
          rnd = 0xC1;
          break;
        case 142:
          rnd = 0x05;
          break;
        case 143:
          rnd = 0x0B;
          break;
        case 144:
          rnd = 0x7C;
          break;
        case 145:
          rnd = 0x9B;
          break;
        case 146:
          rnd = 0x33;
          break;
        case 147:
          rnd = 0x32;
          break;
        case 148:
          rnd = 0xEA;
          break;
        case 149:
          rnd = 0xE7;
          break;
        case 150:
          rnd = 0x5E;
          break;
        case 151:
          rnd = 0x12;
          break;
        case 152:
          rnd = 0x78;
          break;
        case 153:
          rnd = 0x96;
          break;
        case 154:
          rnd = 0xA1;
          break;
        case 155:
          rnd = 0xBE;
          break;
        case 156:
          rnd = 0x69;
          break;
        case 157:
          rnd = 0xCD;
          break;
        case 158:
          rnd = 0x0E;
          break;
        case 159:
          rnd = 0xD2;
          break;
        case 160:
          rnd = 0x28;
          break;
        case 161:
          rnd = 0x29;
          break;
        case 162:
          rnd = 0x97;
          break;
        case 163:
          rnd = 0x41;
          break;
        case 164:
          rnd = 0x21;
          break;
        case 165:
          rnd = 0x0D;
          break;
        case 166:
          rnd = 0xDF;
          break;
        case 167:
          rnd = 0x42;
          break;
        case 168:
          rnd = 0x2D;
          break;
        case 169:
          rnd = 0xE4;
          break;
        case 170:
          rnd = 0x65;
          break;
        case 171:
          rnd = 0xA3;
          break;
        case 172:
          rnd = 0x53;
          break;
        case 173:
          rnd = 0x82;
          break;
        case 174:
          rnd = 0xC6;
          break;
        case 175:
          rnd = 0x38;
          break;
        case 176:
          rnd = 0x3B;
          break;
        case 177:
          rnd = 0xD4;
          break;
        case 178:
          rnd = 0xAD;
          break;
        case 179:
          rnd = 0x13;
          break;
        case 180:
          rnd = 0x09;
          break;
        case 181:
          rnd = 0x6A;
          break;
        case 182:
          rnd = 0x60;
          break;
        case 183:
          rnd = 0x40;
          break;
        case 184:
          rnd = 0xAE;
          break;
        case 185:
          rnd = 0x93;
          break;
        case 186:
          rnd = 0x55;
          break;
        case 187:
          rnd = 0xB1;
          break;
        case 188:
          rnd = 0x11;
          break;
        case 189:
          rnd = 0xD3;
          break;
        case 190:
          rnd = 0x3E;
          break;
        case 191:
          rnd = 0xB0;
          break;
        case 192:
          rnd = 0xD9;
          break;
        case 193:
          rnd = 0x20;
          break;
        case 194:
          rnd = 0x15;
          break;
        case 195:
          rnd = 0x00;
          break;
        case 196:
          rnd = 0x56;
          break;
        case 197:
          rnd = 0xDA;
          break;
        case 198:
          rnd = 0x84;
          break;
        case 199:
          rnd = 0x72;
          break;
        case 200:
          rnd = 0xB2;
          break;
        case 201:
          rnd = 0xDC;
          break;
        case 202:
          rnd = 0x62;
          break;
        case 203:
          rnd = 0xF4;
          break;
        case 204:
          rnd = 0x7F;
          break;
        case 205:
          rnd = 0xC9;
          break;
        case 206:
          rnd = 0xF7;
          break;
        case 207:
          rnd = 0xCA;
          break;
        case 208:
          rnd = 0xF9;
          break;
        case 209:
          rnd = 0x34;
          break;
        case 210:
          rnd = 0x1E;
          break;
        case 211:
          rnd = 0x47;
          break;
        case 212:
          rnd = 0xEB;
          break;
        case 213:
          rnd = 0xA2;
          break;
        case 214:
          rnd = 0xE3;
          break;
        case 215:
          rnd = 0x9D;
          break;
        case 216:
          rnd = 0x1B;
          break;
        case 217:
          rnd = 0xE9;
          break;
        case 218:
          rnd = 0x6B;
          break;
        case 219:
          rnd = 0x79;
          break;
        case 220:
          rnd = 0xCB;
          break;
        case 221:
          rnd = 0x4B;
          break;
        case 222:
          rnd = 0xED;
          break;
        case 223:
          rnd = 0x2C;
          break;
        case 224:
          rnd = 0x6F;
          break;
        case 225:
          rnd = 0x5A;
          break;
        case 226:
          rnd = 0x86;
          break;
        case 227:
          rnd = 0xAB;
          break;
        case 228:
          rnd = 0xCC;
          break;
        case 229:
          rnd = 0xB4;
          break;
        case 230:
          rnd = 0x02;
          break;
        case 231:
          rnd = 0x67;
          break;
        case 232:
          rnd = 0x50;
          break;
        case 233:
          rnd = 0xEC;
          break;
        case 234:
          rnd = 0x04;
          break;
        case 235:
          rnd = 0x8A;
          break;
        case 236:
          rnd = 0xCE;
          break;
        case 237:
          rnd = 0xC0;
          break;
        case 238:
          rnd = 0x58;
          break;
        case 239:
          rnd = 0x5C;
          break;
        case 240:
          rnd = 0x27;
          break;
        case 241:
          rnd = 0x22;
          break;
        case 242:
          rnd = 0x8C;
          break;
        case 243:
          rnd = 0x24;
          break;
        case 244:
          rnd = 0xA9;
          break;
        case 245:
          rnd = 0x08;
          break;
        case 246:
          rnd = 0x36;
          break;
        case 247:
          rnd = 0xB6;
          break;
        case 248:
          rnd = 0x81;
          break;
        case 249:
          rnd = 0x4C;
          break;
        case 250:
          rnd = 0xFB;
          break;
        case 251:
          rnd = 0xFE;
          break;
        case 252:
          rnd = 0x19;
          break;
        case 253:
          rnd = 0xD7;
          break;
        case 254:
          rnd = 0xD1;
          break;
        case 255:
          rnd = 0x80;
          break;
      }
      int seed = rnd;
      // key1 is the low byte of param1 ^ param2 minus the seed, wrapped into 0 to 255; for example
      // 16 - 32 = -16 becomes 240.
      int key1 = (0xFF & (param1 ^ param2)) - seed;
      if (key1 < 0) {
        key1 += 256;
      }
      // key2 does the same with the second byte of param1 ^ param2, so the two keys start from
      // different bytes of the same value.
      int key2 = ((0xFFFF & (param1 ^ param2)) >>> 8) - seed;
      if (key2 < 0) {
        key2 += 256;
      }
      for (int i = 0; i < chunkChars.length; i++) {
        // Even positions use key1 and odd positions key2; after each char its key is rotated right
        // by 3 within 8 bits and mixed with the decoded char, so for example a key of 0x01 rotates
        // to 0x20 before the XOR, and each char depends on those decoded before it.
        if (i % 2 == 0) {
          chunkChars[i] = (char) (chunkChars[i] ^ key1);
          key1 = (key1 >>> 3 | key1 << 5) & 0xFF;
          key1 = (key1 ^ chunkChars[i]) & 0xFF;
        } else {
          chunkChars[i] = (char) (chunkChars[i] ^ key2);
          key2 = (key2 >>> 3 | key2 << 5) & 0xFF;
          key2 = (key2 ^ chunkChars[i]) & 0xFF;
        }
      }
      // Interning makes repeated calls for the same slot return the same String instance, even if
      // two threads decode the slot at once.
      decodedStrings[resultId] = new String(chunkChars).intern();
    }
    return decodedStrings[resultId];
  }

  /**
   * The unchecked cast lets T be inferred as RuntimeException at call sites, so checked throwables
   * pass through without a throws clause; the RuntimeException return type lets callers write
   * throw sneaky(t), though the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
    throw (T) t;
  }
}
