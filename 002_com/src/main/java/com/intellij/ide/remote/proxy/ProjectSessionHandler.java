/*
 * Runs one remote session tied to a project. The constructor stores the host, session id, data
 * file, a filtered copy of the plugin descriptors, a project future and two callbacks. It also
 * builds a registry, a component model and a store, each from its own key derived from a session
 * reference. attachSession starts the given context, registers one subscription per descriptor and
 * collects components, then either reports that none were found or schedules a clamped delay and
 * runs an open step on the first component's host. notifyProjectClosed and loadLicenseAsync pass
 * results to the project callback and the license callback on the application's event queue. A
 * static table and decodeString supply cached strings for getSessionKey, and sneakyThrow rethrows
 * failures without declaring them.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.BuildInfoSource;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.remote.execution.ApplicationCallback;
import com.intellij.ide.remote.execution.ProgressRunner;
import com.intellij.ide.session.PluginDescriptor;
import com.intellij.ide.session.PluginInfo;
import com.intellij.ide.session.SessionInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

// Fields and collaborators are reached through ReflectionHelper lookups keyed by numeric ids.
public class ProjectSessionHandler extends FeatureFlags {
  /**
   * Built in the constructor from the host and a key derived from the session reference; it is not
   * passed in by the caller.
   */
  private final ComponentModel context;
  /**
   * A BuildInfoSourceLog built from the host, the session id, the protocol version and a derived
   * key.
   */
  private final BuildInfoSource registry;
  /**
   * A ProgressRunner built from a derived key and a PluginInfo whose id is read from the host at
   * construction.
   */
  private final ConnectionInfo store;
  /**
   * Assigned from the constructor's callback argument; takes a project and a boolean.
   */
  private final BiConsumer<? super Project, Boolean> projectCallback;
  /**
   * Assigned from the constructor's licenseCallback argument; takes a project and a
   * LicensingFacade.
   */
  private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
  /**
   * The project is not known at construction, so it is kept as a future and resolved later.
   */
  private final Future<? extends Project> projectFuture;
  private final ActionContext2 host;
  private final String sessionId;
  private final File dataFile;
  /**
   * Holds the collection returned by a static filter method applied to the constructor's
   * descriptors, not the argument itself.
   */
  private final Collection<PluginDescriptor> descriptors;
  private final String label;
  /**
   * Declared volatile so that a write on one thread is seen by reads on other threads.
   */
  private volatile boolean closing;

  public ProjectSessionHandler(ActionContext2 host,
                               int protocolVersion,
                               String sessionId,
                               Collection<PluginDescriptor> descriptors,
                               String label,
                               Future<? extends Project> projectFuture,
                               long sessionReference,
                               BiConsumer<? super Project, Boolean> callback,
                               @NotNull BiConsumer<? super Project, ? super LicensingFacade> licenseCallback,
                               @NotNull File dataFile) {
    // Passes the high and low 32-bit halves of the XORed reference to the superclass, with a
    // ValueProvider whose supplier returns null. For example, a value of 0x0000000100000002 splits
    // into high 1 and low 2.
    super((int) ((sessionReference ^ 0x199ea4b8c6a3L) >>> 32),
          new ValueProvider(() -> null),
          (int) ((sessionReference ^ 0x199ea4b8c6a3L) << 32 >>> 32));
    // XORing the one reference with a different constant for each collaborator gives every
    // collaborator its own key.
    long registryKey = sessionReference ^ 0x7a923f80b9f4L;
    long contextKey = sessionReference ^ 0x90e7e7d068cL;
    long serviceIdKey = sessionReference ^ 0x45e0d55ffb9cL;
    long pluginInfoKey = sessionReference ^ 0x74a026f9cb94L;
    int pluginInfoKeyHigh = (int) (pluginInfoKey >>> 32);
    // Shifting left then unsigned-right by 32 keeps only the low 32 bits, so the int cast does not
    // sign-extend from the high half.
    int pluginInfoKeyLow = (int) (pluginInfoKey << 32 >>> 32);
    long storeKey = sessionReference ^ 0x557706db7aaeL;
    try {
      // Sets a boolean field, looked up by id, to true before any final field is assigned.
      ReflectionHelper.field(7418289016136030626L, sessionReference).setBoolean(this, true);

      this.host = host;
      this.label = label;
      Object[] filterArgs = ReflectionHelper.args(descriptors);
      Method filterMethod = ReflectionHelper.method(7346800188504992797L, sessionReference);
      Collection filtered;
      try {
        // Invoked with a null receiver, so the filter is a static method.
        filtered = (Collection) filterMethod.invoke(null, filterArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping the reflection wrapper lets callers see the exception the filter itself
        // threw.
        throw e.getTargetException();
      }
      this.descriptors = filtered;
      this.projectFuture = projectFuture;
      this.sessionId = sessionId;
      this.dataFile = dataFile;

      // The session id and protocol version go only to this registry; the component model below
      // receives just its key and the host.
      this.registry = new BuildInfoSourceLog(host, registryKey, sessionId, protocolVersion);
      this.context = new ComponentModel(contextKey, host);
      Object[] serviceIdArgs = ReflectionHelper.args(serviceIdKey);
      Method serviceIdMethod = ReflectionHelper.method(7339337178545371266L, sessionReference);
      String pluginId;
      try {
        // Invoked on the host instance; its String result becomes the id in the PluginInfo.
        pluginId = (String) serviceIdMethod.invoke(host, serviceIdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      PluginInfo metadata = new PluginInfo(pluginId, pluginInfoKeyHigh, pluginInfoKeyLow);
      this.store = new ProgressRunner(storeKey, metadata);
      this.projectCallback = callback;
      this.licenseCallback = licenseCallback;
    }
    catch (Throwable thrown) {
      // Rethrows any failure, checked or not, without wrapping, so the constructor declares no
      // exceptions.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void attachSession(@NotNull ActionContext context, long sessionReference) {
    try {
      // Seven call keys are derived up front from the same reference, and three of them are split
      // into int halves for methods that take two ints.
      long registerKey = sessionReference ^ 0x3ea173796f2fL;
      long collectKey = sessionReference ^ 0x1c50ae5de34bL;
      long emptyKey = sessionReference ^ 0x4c7281e1c755L;
      long delayKey = sessionReference ^ 0x4f96bbb9caf7L;
      int delayKeyHigh = (int) (delayKey >>> 32);
      int delayKeyLow = (int) (delayKey << 32 >>> 32);
      long scheduleKey = sessionReference ^ 0xfe72fce0be5L;
      long hostKey = sessionReference ^ 0x2108e87a61b2L;
      int hostKeyHigh = (int) (hostKey >>> 32);
      int hostKeyLow = (int) (hostKey << 32 >>> 32);
      long runKey = sessionReference ^ 0x1a01f8a86219L;
      int runKeyHigh = (int) (runKey >>> 32);
      int runKeyLow = (int) (runKey << 32 >>> 32);
      // Read once on entry, so a change to the flag during the call does not affect this attach.
      boolean checking = FeatureFlags.isCheckingEnabled();
      // Registration sits in the finally block, so it still runs when the start call throws; that
      // exception propagates afterwards unless the finally block throws its own.
      try {
        Object[] startArgs = ReflectionHelper.noArgs();
        Method startMethod = ReflectionHelper.method(-378923814166820910L, sessionReference);
        try {
          startMethod.invoke(context, startArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      finally {
        // One subscription per plugin descriptor, created lazily on iteration.
        Object[] registerArgs = ReflectionHelper.args(registerKey, (Iterable<Object>) () -> {
          try {
            // The lambda uses a fixed key instead of the session reference, so each call to
            // iterator() reads the same field and methods.
            long iteratorKey = 19127227329679L;
            Object[] sourceArgs = ReflectionHelper.args(ReflectionHelper.field(3324519079226752412L, iteratorKey).get(this),
                                                        iteratorKey ^ 0x53f344c08a4dL);
            Method sourceMethod = ReflectionHelper.method(3271814979526338867L, iteratorKey);
            Object source;
            try {
              // A static call that turns the field read from this into the source that the mapper
              // walks.
              source = sourceMethod.invoke(null, sourceArgs);
            }
            catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            // Each descriptor gets a ComponentSubscription that holds this handler and a
            // SessionInfo built from the descriptor, a String field and a File field of this
            // handler.
            Object[] mapArgs = ReflectionHelper.args(source, (Function<PluginDescriptor, ComponentSubscription>) descriptor -> {
              try {
                long mapperKey = 10659191767133L;
                long sessionInfoKey = mapperKey ^ 0xeb9974e92dbL;
                int sessionInfoKeyHigh = (int) (sessionInfoKey >>> 32);
                int sessionInfoKeyLow = (int) (sessionInfoKey << 32 >>> 32);
                long subscriptionKey = mapperKey ^ 0x4f99a1e14674L;
                return new ComponentSubscription(this,
                                                 (int) (subscriptionKey >>> 32),
                                                 (int) (subscriptionKey << 32 >>> 32),
                                                 descriptor,
                                                 new SessionInfo(descriptor,
                                                                 sessionInfoKeyHigh,
                                                                 (String) ReflectionHelper.field(-4399627445099227099L, mapperKey).get(this),
                                                                 sessionInfoKeyLow,
                                                                 (File) ReflectionHelper.field(-4399549364428135430L, mapperKey).get(this)));
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            Method mapMethod = ReflectionHelper.method(3255238592858210306L, iteratorKey);
            try {
              // Each call to iterator() repeats the read and the mapping, so a second pass creates
              // new subscription objects.
              return (Iterator) mapMethod.invoke(null, mapArgs);
            }
            catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method registerMethod = ReflectionHelper.method(-365915192444299489L, sessionReference);
        try {
          // Registration happens on this handler itself, with the lazy iterable and the register
          // key.
          registerMethod.invoke(this, registerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = ReflectionHelper.args(collectKey, true, null);
        Method collectMethod = ReflectionHelper.method(-378943950870323197L, sessionReference);
        Collection components;
        try {
          // Collects components with the key, true and null; the result is treated as a Collection
          // from here on.
          components = (Collection) collectMethod.invoke(this, collectArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Sets a boolean field to true after collection, whether or not any components were found.
        ReflectionHelper.field(-379130965678608712L, sessionReference).setBoolean(this, true);

        // current starts as the collection and is narrowed step by step: first to its first
        // element, then to that element's host.
        Object current = components;
        boolean done = false;
        // A negative reference skips the emptiness check, the scheduling and the host lookup.
        if (sessionReference >= 0L) {
          if (checking) {
            Object[] emptyArgs = ReflectionHelper.noArgs();
            Method emptyMethod = ReflectionHelper.method(-383561131792401245L, sessionReference);
            boolean empty;
            try {
              // Called on the collection itself, so its result reflects what the collect call
              // returned.
              empty = (Boolean) emptyMethod.invoke(components, emptyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (empty) {
              // The empty case is reported through a method of this handler, with a static field
              // value and the empty key; done then blocks the host lookup and the run step.
              Object[] noComponentsArgs = ReflectionHelper.args(ReflectionHelper.field(-382701841707592241L, sessionReference).get(null),
                                                                emptyKey);
              Method noComponentsMethod = ReflectionHelper.method(-365656911703556206L, sessionReference);
              try {
                noComponentsMethod.invoke(this, noComponentsArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              done = true;
            }
            else {
              Object scheduler = ReflectionHelper.field(-378788536898606017L, sessionReference).get(this);
              Object[] delayArgs = ReflectionHelper.args(delayKeyHigh, delayKeyLow);
              Method delayMethod = ReflectionHelper.method(-378795182627790890L, sessionReference);
              long delay;
              try {
                // A static call builds the raw delay from the two halves of the delay key.
                delay = (Long) delayMethod.invoke(null, delayArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The delay is clamped to the range of 5 seconds to 15 minutes.
              Object[] scheduleArgs = ReflectionHelper.args(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
              Method scheduleMethod = ReflectionHelper.method(-386140854562970210L, sessionReference);
              try {
                // Schedules on the scheduler read from this handler and passes this handler as the
                // target.
                scheduleMethod.invoke(scheduler, scheduleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] iteratorArgs = ReflectionHelper.noArgs();
              Method iteratorMethod = ReflectionHelper.method(-397655015513394759L, sessionReference);
              Object iterator;
              try {
                // This branch runs only after the emptiness check returned false, so next() below
                // has an element to return.
                iterator = iteratorMethod.invoke(components, iteratorArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] nextArgs = ReflectionHelper.noArgs();
              Method nextMethod = ReflectionHelper.method(-400389583122840361L, sessionReference);
              try {
                current = nextMethod.invoke(iterator, nextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          if (!done) {
            // Only the first component is used; its host method, given the two key halves, yields
            // the host for the open step.
            ComponentSubscription first = (ComponentSubscription) current;
            Object[] hostArgs = ReflectionHelper.args(hostKeyHigh, hostKeyLow);
            Method hostMethod = ReflectionHelper.method(-382797708191577334L, sessionReference);
            try {
              current = hostMethod.invoke(first, hostArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (!done) {
          // Captured by the callback below, so the open step later uses the host found here.
          ActionContext2 selectedHost = (ActionContext2) current;
          // The run call receives a field value of this handler, the key halves and a callback; it
          // decides when the callback receives an Application.
          Object[] runArgs = ReflectionHelper.args(ReflectionHelper.field(-464527893555941636L, sessionReference).get(this),
                                                   runKeyHigh, runKeyLow, (ApplicationCallback) application -> {
              try {
                long callbackKey = 5185139089019L;
                // The open step receives the application, the selected host, null and a key
                // derived from the callback's fixed key.
                Object[] openArgs = ReflectionHelper.args(application, selectedHost, null, callbackKey ^ 0x73aefe417805L);
                Method openMethod = ReflectionHelper.method(-6941723377162073461L, callbackKey);
                try {
                  openMethod.invoke(this, openArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          Method runMethod = ReflectionHelper.method(-378150921276449255L, sessionReference);
          try {
            // Invoked with a null receiver, so the run method is static.
            runMethod.invoke(null, runArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    }
    catch (Throwable thrown) {
      // Any failure in the attach path, including one unwrapped from reflection, leaves the method
      // unchanged.
      throw sneakyThrow(thrown);
    }
  }

  private void notifyProjectClosed(long sessionReference, boolean result) {
    boolean skipChecks = FeatureFlags.isCheckingDisabled();
    try {
      // Reads a future field of this handler and waits at most 10 milliseconds for it; a future
      // that is not done in time throws, the outer catch swallows it, and no notification is sent.
      Object future = ReflectionHelper.field(-9110796617550850306L, sessionReference).get(this);
      Object[] getArgs = ReflectionHelper.args(10L, TimeUnit.MILLISECONDS);
      Method getMethod = ReflectionHelper.method(-9024174781356914470L, sessionReference);
      Object projectObject;
      try {
        projectObject = getMethod.invoke(future, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) projectObject;
      if (!skipChecks) {
        // With checks enabled, a project that resolved to null ends the call without notifying.
        if (project == null) return;
      }
      if (!project.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        // A reference of zero or less returns here, after the disposal check and before anything
        // is queued.
        if (sessionReference <= 0L) return;
        if (!skipChecks) {
          if (application == null) return;
        }
        // The project is checked for disposal again inside the runnable, because it can be
        // disposed between queuing and running.
        Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
          try {
            long callbackKey = 106875144974016L;
            if (!project.isDisposed()) {
              Object callback = ReflectionHelper.field(3200517379794742919L, callbackKey).get(this);
              // The boolean result is boxed so that it can be passed through the reflective accept
              // call.
              Object[] callbackArgs = ReflectionHelper.args(project, Boolean.valueOf(result));
              Method acceptMethod = ReflectionHelper.method(3433543085414498769L, callbackKey);
              try {
                acceptMethod.invoke(callback, callbackArgs);
              }
              catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ModalityState.nonModal());
        Method invokeLaterMethod = ReflectionHelper.method(-9026788666194289941L, sessionReference);
        try {
          // Queues the runnable on the application instead of calling the callback directly, so
          // the callback runs on the application's event thread.
          invokeLaterMethod.invoke(application, laterArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable ignored) {
      // failures while notifying are ignored
    }
  }

  @Override
  protected final boolean canHandle(int keyHigh, int keyLow) {
    // Returns false for every key pair.
    return false;
  }

  @Override
  protected final void setEnabled(int keyHigh, int keyLow) {
    try {
      // Rebuilds the reference from its halves; the low half is masked so its sign does not
      // spread. For example, keyHigh 1 and keyLow -1 give 0x1FFFFFFFF.
      long sessionReference = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      // Passes false with its derived key, where activate passes true to a method found by another
      // id.
      Object[] notifyArgs = ReflectionHelper.args(sessionReference ^ 0x65e155053cccL, false);
      Method notifyMethod = ReflectionHelper.method(-4809405593694712364L, sessionReference);
      try {
        notifyMethod.invoke(this, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final void activate(long sessionReference) {
    try {
      // The derived key and true match the long and boolean parameters of notifyProjectClosed.
      Object[] notifyArgs = ReflectionHelper.args(sessionReference ^ 0x4b282d26b796L, true);
      Method notifyMethod = ReflectionHelper.method(3898887823573337742L, sessionReference);
      try {
        notifyMethod.invoke(this, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public ConnectionInfo getStore(long sessionReference) {
    try {
      // Reads the value with a field lookup by id instead of a direct field access; a failed
      // lookup is rethrown unchanged.
      return (ConnectionInfo) ReflectionHelper.field(7499146962649301403L, sessionReference).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public ComponentModel getContext(long sessionReference) {
    try {
      // Declared @NotNull, but the value comes from a field lookup and is returned as read, with
      // no check.
      return (ComponentModel) ReflectionHelper.field(-2815806708835474399L, sessionReference).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getSessionKey(long sessionReference) {
    try {
      // Builds the arguments for a static message call: a derived key, a decoded string, and a
      // one-element array holding a String field of this handler joined to a second decoded
      // string.
      Object[] messageArgs = ReflectionHelper.args(sessionReference ^ 0x656f11b267faL,
                                                   decodeString(-1155250980 - 14640, 1155250980 - 14803, (int) sessionReference),
                                                   new Object[]{(String) ReflectionHelper.field(8595199543072532645L, sessionReference).get(this)
                                                                + decodeString(-1155250980 - 14639, 1155250980 + 9710, (int) sessionReference)});
      Method messageMethod = ReflectionHelper.method(8396537139643989019L, sessionReference);
      try {
        // The static call's String result is returned as the session key with no further change.
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public BuildInfoSource getRegistry(long sessionReference) {
    try {
      // Reads the value with a field lookup by id; it is declared @NotNull but is not checked.
      return (BuildInfoSource) ReflectionHelper.field(-985008956038718570L, sessionReference).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void unbind(long sessionReference) {
    try {
      // superKey is the reference XORed with zero, so it equals the reference.
      long releaseKey = sessionReference ^ 0x7df945ba354cL;
      long superKey = sessionReference ^ 0L;
      try {
        // Clears a boolean field first, so it reads false even if the release call below throws.
        ReflectionHelper.field(6051264719671094443L, sessionReference).setBoolean(this, false);
        Object[] releaseArgs = ReflectionHelper.args(releaseKey,
                                                     ReflectionHelper.field(5821175490371385334L, sessionReference).get(this));
        Method releaseMethod = ReflectionHelper.method(5806050401787688155L, sessionReference);
        try {
          // Releases statically, using the release key and a value read from a field of this
          // handler.
          releaseMethod.invoke(null, releaseArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      finally {
        // Inside finally, so the superclass unbind runs whether or not the release succeeds.
        super.unbind(superKey);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Deferred loadLicenseAsync(long sessionReference) {
    try {
      // XORing with zero leaves the reference unchanged, so the superclass gets the same key this
      // method received.
      long superKey = sessionReference ^ 0L;
      long redirectKey = sessionReference ^ 0x9bca3e8a873L;
      boolean skipChecks = FeatureFlags.isCheckingDisabled();
      // The superclass future is obtained first; every path below returns either this future or a
      // wrapped copy of it.
      Deferred future = super.loadLicenseAsync(superKey);
      Object checkTarget = ReflectionHelper.field(2800585766629388716L, sessionReference).get(this);
      Object[] firstCheckArgs = ReflectionHelper.noArgs();
      Method firstCheckMethod = ReflectionHelper.method(2673019694208675856L, sessionReference);
      boolean ready;
      try {
        // The first check runs on a target read from a field of this handler; the second check
        // reads the same field again.
        ready = (Boolean) firstCheckMethod.invoke(checkTarget, firstCheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!skipChecks) {
        // With checks enabled, a false first check returns the plain future, so no license
        // callback is attached.
        if (!ready) {
          return future;
        }
        Object secondCheckTarget = ReflectionHelper.field(2800585766629388716L, sessionReference).get(this);
        Object[] secondCheckArgs = ReflectionHelper.noArgs();
        Method secondCheckMethod = ReflectionHelper.method(2710057846867371480L, sessionReference);
        try {
          // The second check's result replaces the first, so only the second decides whether the
          // wrapper is built.
          ready = (Boolean) secondCheckMethod.invoke(secondCheckTarget, secondCheckArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (ready) {
        // When checks are skipped, only the first check is used, and a true result returns the
        // plain future.
        return future;
      }
      // Passes a loaded license on to the license callback on the EDT.
      Object[] redirectArgs = ReflectionHelper.args(GlobalScope.INSTANCE, future, (Function<Object, Object>) value -> {
        try {
          long notifyKey = 49704660802537L;
          boolean checking = FeatureFlags.isCheckingEnabled();
          // With checking off, every value passes through with no callback.
          if (!checking) {
            return value;
          }
          // Only LicensingFacade values cause a callback; any other value passes straight through.
          if (value instanceof LicensingFacade) {
            try {
              Object projectSource = ReflectionHelper.field(-7403639955346878927L, notifyKey).get(this);
              Object[] getArgs = ReflectionHelper.noArgs();
              Method getMethod = ReflectionHelper.method(-7346250742812841295L, notifyKey);
              Object projectObject;
              try {
                // Reads the project through a no-argument call on a field of this handler; the
                // runnable captures the result.
                projectObject = getMethod.invoke(projectSource, getArgs);
              }
              catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
              Project project = (Project) projectObject;
              Application application = ApplicationManager.getApplication();
              Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                  long callbackKey = 113394878561258L;
                  Object callback = ReflectionHelper.field(-5097855428157664213L, callbackKey).get(this);
                  // The value has already passed the instanceof test above, so this cast cannot
                  // fail.
                  Object[] callbackArgs = ReflectionHelper.args(project, (LicensingFacade) value);
                  Method acceptMethod = ReflectionHelper.method(-5004516042780125957L, callbackKey);
                  try {
                    acceptMethod.invoke(callback, callbackArgs);
                  }
                  catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                  }
                }
                catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, ModalityState.any());
              Method invokeLaterMethod = ReflectionHelper.method(-7316825916991897052L, notifyKey);
              try {
                // Queues the callback on the application found on entry; a null application fails
                // here and the catch below handles it.
                invokeLaterMethod.invoke(application, laterArgs);
              }
              catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            }
            catch (Throwable ignored) {
              // failures while notifying are ignored
            }
          }
          // The same value is returned whether or not the notification succeeded, so callers of
          // the wrapped future always get the original result.
          return value;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, redirectKey);
      Method redirectMethod = ReflectionHelper.method(2710312338505495134L, sessionReference);
      try {
        // The static call returns the wrapped Deferred, which this method returns in place of the
        // superclass future.
        return (Deferred) redirectMethod.invoke(null, redirectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected boolean isClosing(long sessionReference) {
    try {
      // Reads the flag with a boolean field lookup by id, not with a direct read of the field.
      return ReflectionHelper.field(-6373092092417566497L, sessionReference).getBoolean(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Holds the table built in the static block, read by index in decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Each decoded string is stored at the same index as its table entry, filled the first time that
   * index is asked for.
   */
  private static final String[] decodedCache;

  // Builds the encoded string table read by decodeString.
  static {
      // The table has room for 13 entries, and the loop adds one entry per segment read.
      String[] strings = new String[13];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int segmentLength = 21;
      // Starting at -1 lets the first increment land on index 0; later increments step past the
      // length character at position.
      int position = -1;
      int xorBase = 94;
      boolean lastBlock = false;
      while (true) {
          position++;
          // Reads the next segment; its length is the first value of 21, or afterwards the value
          // of the character that came before the segment.
          char[] chars = data.substring(position, position + segmentLength).toCharArray();
          int index = 0;
          do {
              int mask;
              // The mask repeats every 7 characters, so index 7 uses the same mask as index 0 and
              // index 8 the same as index 1.
              switch (index % 7) {
              case 0: mask = 74; break;
              case 1: mask = 92; break;
              case 2: mask = 7; break;
              case 3: mask = 104; break;
              case 4: mask = 82; break;
              case 5: mask = 18; break;
              default: mask = 104; break;
              }
              // Each character is XORed with the block's base combined with the position mask, so
              // the same character decodes differently at different positions and in different
              // blocks.
              chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
              index++;
          } while (index < chars.length);
          // Interning makes equal strings share a single instance.
          strings[count++] = new String(chars).intern();
          position += segmentLength;
          if (position < dataLength) {
              // After the segment, the character at position gives the length of the next segment.
              segmentLength = data.charAt(position);
          } else if (!lastBlock) {
              // When the first block runs out, the loop switches once to a second block with its
              // own base and starting length; lastBlock makes the next run-out end the loop.
              data = "";
              dataLength = data.length();
              segmentLength = 6;
              position = -1;
              xorBase = 100;
              lastBlock = true;
          } else {
              break;
          }
      }
      encodedStrings = strings;
      // Same size as the table and initially all null, so each entry is decoded only when it is
      // first asked for.
      decodedCache = new String[13];
  }

  final private static String decodeString(int key1, int key2, int numVals) {
      // Masking with 65535 gives a 16-bit index; only values from 0 to 12 address an entry of the
      // 13-slot tables.
      int idx = (key1 ^ numVals ^ 32334) & 65535;
      // Only the first call for an index decodes; later calls return the cached string, even if
      // they pass a different key2.
      if (decodedCache[idx] == null) {
          char[] encryptedChars = encodedStrings[idx].toCharArray();
          int decodedInt;

          // The low byte of the first stored character selects a seed value from the fixed
          // 256-case table.
          switch (encryptedChars[0] & 255) {
          case 0: decodedInt = 21; break;
          case 1: decodedInt = 251; break;
          case 2: decodedInt = 226; break;
          case 3: decodedInt = 149; break;
          case 4: decodedInt = 60; break;
          case 5: decodedInt = 101; break;
          case 6: decodedInt = 130; break;
          case 7: decodedInt = 96; break;
          case 8: decodedInt = 92; break;
          case 9: decodedInt = 199; break;
          case 10: decodedInt = 174; break;
          case 11: decodedInt = 33; break;
          case 12: decodedInt = 8; break;
          case 13: decodedInt = 26; break;
          case 14: decodedInt = 108; break;
          case 15: decodedInt = 25; break;
          case 16: decodedInt = 234; break;
          case 17: decodedInt = 36; break;
          case 18: decodedInt = 38; break;
          case 19: decodedInt = 243; break;
          case 20: decodedInt = 83; break;
          case 21: decodedInt = 153; break;
          case 22: decodedInt = 44; break;
          case 23: decodedInt = 97; break;
          case 24: decodedInt = 77; break;
          case 25: decodedInt = 167; break;
          case 26: decodedInt = 197; break;
          case 27: decodedInt = 55; break;
          case 28: decodedInt = 191; break;
          case 29: decodedInt = 137; break;
          case 30: decodedInt = 240; break;
          case 31: decodedInt = 179; break;
          case 32: decodedInt = 74; break;
          case 33: decodedInt = 204; break;
          case 34: decodedInt = 19; break;
          case 35: decodedInt = 115; break;
          case 36: decodedInt = 109; break;
          case 37: decodedInt = 67; break;
          case 38: decodedInt = 51; break;
          case 39: decodedInt = 166; break;
          case 40: decodedInt = 35; break;
          case 41: decodedInt = 182; break;
          case 42: decodedInt = 241; break;
          case 43: decodedInt = 193; break;
          case 44: decodedInt = 175; break;
          case 45: decodedInt = 209; break;
          case 46: decodedInt = 231; break;
          case 47: decodedInt = 216; break;
          case 48: decodedInt = 206; break;
          case 49: decodedInt = 79; break;
          case 50: decodedInt = 184; break;
          case 51: decodedInt = 3; break;
          case 52: decodedInt = 86; break;
          case 53: decodedInt = 70; break;
          case 54: decodedInt = 91; break;
          case 55: decodedInt = 145; break;
          case 56: decodedInt = 31; break;
          case 57: decodedInt = 125; break;
          case 58: decodedInt = 192; break;
          case 59: decodedInt = 194; break;
          case 60: decodedInt = 133; break;
          case 61: decodedInt = 239; break;
          case 62: decodedInt = 168; break;
          case 63: decodedInt = 157; break;
          case 64: decodedInt = 48; break;
          case 65: decodedInt = 215; break;
          case 66: decodedInt = 76; break;
          case 67: decodedInt = 132; break;
          case 68: decodedInt = 113; break;
          case 69: decodedInt = 89; break;
          case 70: decodedInt = 110; break;
          case 71: decodedInt = 233; break;
          case 72: decodedInt = 114; break;
          case 73: decodedInt = 104; break;
          case 74: decodedInt = 228; break;
          case 75: decodedInt = 54; break;
          case 76: decodedInt = 221; break;
          case 77: decodedInt = 80; break;
          case 78: decodedInt = 72; break;
          case 79: decodedInt = 200; break;
          case 80: decodedInt = 58; break;
          case 81: decodedInt = 146; break;
          case 82: decodedInt = 139; break;
          case 83: decodedInt = 227; break;
          case 84: decodedInt = 50; break;
          case 85: decodedInt = 162; break;
          case 86: decodedInt = 27; break;
          case 87: decodedInt = 90; break;
          case 88: decodedInt = 111; break;
          case 89: decodedInt = 236; break;
          case 90: decodedInt = 10; break;
          case 91: decodedInt = 142; break;
          case 92: decodedInt = 170; break;
          case 93: decodedInt = 255; break;
          case 94: decodedInt = 250; break;
          case 95: decodedInt = 59; break;
          case 96: decodedInt = 9; break;
          case 97: decodedInt = 118; break;
          case 98: decodedInt = 177; break;
          case 99: decodedInt = 112; break;
          case 100: decodedInt = 116; break;
          case 101: decodedInt = 103; break;
          case 102: decodedInt = 63; break;
          case 103: decodedInt = 237; break;
          case 104: decodedInt = 214; break;
          case 105: decodedInt = 207; break;
          case 106: decodedInt = 246; break;
          case 107: decodedInt = 247; break;
          case 108: decodedInt = 164; break;
          case 109: decodedInt = 105; break;
          case 110: decodedInt = 93; break;
          case 111: decodedInt = 140; break;
          case 112: decodedInt = 147; break;
          case 113: decodedInt = 23; break;
          case 114: decodedInt = 61; break;
          case 115: decodedInt = 32; break;
          case 116: decodedInt = 220; break;
          case 117: decodedInt = 43; break;
          case 118: decodedInt = 47; break;
          case 119: decodedInt = 15; break;
          case 120: decodedInt = 5; break;
          case 121: decodedInt = 172; break;
          case 122: decodedInt = 102; break;
          case 123: decodedInt = 57; break;
          case 124: decodedInt = 46; break;
          case 125: decodedInt = 99; break;
          case 126: decodedInt = 225; break;
          case 127: decodedInt = 217; break;
          case 128: decodedInt = 202; break;
          case 129: decodedInt = 73; break;
          case 130: decodedInt = 124; break;
          case 131: decodedInt = 129; break;
          case 132: decodedInt = 249; break;
          case 133: decodedInt = 205; break;
          case 134: decodedInt = 242; break;
          case 135: decodedInt = 229; break;
          case 136: decodedInt = 39; break;
          case 137: decodedInt = 4; break;
          case 138: decodedInt = 135; break;
          case 139: decodedInt = 11; break;
          case 140: decodedInt = 68; break;
          case 141: decodedInt = 208; break;
          case 142: decodedInt = 176; break;
          case 143: decodedInt = 122; break;
          case 144: decodedInt = 222; break;
          case 145: decodedInt = 88; break;
          case 146: decodedInt = 141; break;
          case 147: decodedInt = 65; break;
          case 148: decodedInt = 189; break;
          case 149: decodedInt = 195; break;
          case 150: decodedInt = 62; break;
          case 151: decodedInt = 156; break;
          case 152: decodedInt = 186; break;
          case 153: decodedInt = 100; break;
          case 154: decodedInt = 198; break;
          case 155: decodedInt = 136; break;
          case 156: decodedInt = 169; break;
          case 157: decodedInt = 196; break;
          case 158: decodedInt = 161; break;
          case 159: decodedInt = 22; break;
          case 160: decodedInt = 37; break;
          case 161: decodedInt = 18; break;
          case 162: decodedInt = 1; break;
          case 163: decodedInt = 106; break;
          case 164: decodedInt = 69; break;
          case 165: decodedInt = 13; break;
          case 166: decodedInt = 159; break;
          case 167: decodedInt = 16; break;
          case 168: decodedInt = 213; break;
          case 169: decodedInt = 158; break;
          case 170: decodedInt = 107; break;
          case 171: decodedInt = 126; break;
          case 172: decodedInt = 52; break;
          case 173: decodedInt = 78; break;
          case 174: decodedInt = 180; break;
          case 175: decodedInt = 12; break;
          case 176: decodedInt = 238; break;
          case 177: decodedInt = 98; break;
          case 178: decodedInt = 17; break;
          case 179: decodedInt = 144; break;
          case 180: decodedInt = 45; break;
          case 181: decodedInt = 66; break;
          case 182: decodedInt = 75; break;
          case 183: decodedInt = 56; break;
          case 184: decodedInt = 210; break;
          case 185: decodedInt = 212; break;
          case 186: decodedInt = 223; break;
          case 187: decodedInt = 24; break;
          case 188: decodedInt = 155; break;
          case 189: decodedInt = 151; break;
          case 190: decodedInt = 14; break;
          case 191: decodedInt = 148; break;
          case 192: decodedInt = 163; break;
          case 193: decodedInt = 117; break;
          case 194: decodedInt = 143; break;
          case 195: decodedInt = 123; break;
          case 196: decodedInt = 171; break;
          case 197: decodedInt = 6; break;
          case 198: decodedInt = 34; break;
          case 199: decodedInt = 185; break;
          case 200: decodedInt = 29; break;
          case 201: decodedInt = 138; break;
          case 202: decodedInt = 120; break;
          case 203: decodedInt = 253; break;
          case 204: decodedInt = 219; break;
          case 205: decodedInt = 245; break;
          case 206: decodedInt = 81; break;
          case 207: decodedInt = 181; break;
          case 208: decodedInt = 188; break;
          case 209: decodedInt = 160; break;
          case 210: decodedInt = 190; break;
          case 211: decodedInt = 95; break;
          case 212: decodedInt = 183; break;
          case 213: decodedInt = 41; break;
          case 214: decodedInt = 173; break;
          case 215: decodedInt = 84; break;
          case 216: decodedInt = 224; break;
          case 217: decodedInt = 154; break;
          case 218: decodedInt = 82; break;
          case 219: decodedInt = 119; break;
          case 220: decodedInt = 165; break;
          case 221: decodedInt = 85; break;
          case 222: decodedInt = 64; break;
          case 223: decodedInt = 150; break;
          case 224: decodedInt = 42; break;
          case 225: decodedInt = 53; break;
          case 226: decodedInt = 230; break;
          case 227: decodedInt = 218; break;
          case 228: decodedInt = 121; break;
          case 229: decodedInt = 71; break;
          case 230: decodedInt = 248; break;
          case 231: decodedInt = 232; break;
          case 232: decodedInt = 244; break;
          case 233: decodedInt = 152; break;
          case 234: decodedInt = 131; break;
          case 235: decodedInt = 2; break;
          case 236: decodedInt = 187; break;
          case 237: decodedInt = 127; break;
          case 238: decodedInt = 20; break;
          case 239: decodedInt = 49; break;
          case 240: decodedInt = 254; break;
          case 241: decodedInt = 30; break;
          case 242: decodedInt = 211; break;
          case 243: decodedInt = 40; break;
          case 244: decodedInt = 87; break;
          case 245: decodedInt = 201; break;
          case 246: decodedInt = 203; break;
          case 247: decodedInt = 252; break;
          case 248: decodedInt = 128; break;
          case 249: decodedInt = 235; break;
          case 250: decodedInt = 28; break;
          case 251: decodedInt = 7; break;
          case 252: decodedInt = 178; break;
          case 253: decodedInt = 0; break;
          case 254: decodedInt = 94; break;
          default: decodedInt = 134; break;
          }

          int keyVal = decodedInt;
          // Takes the low byte of numVals XOR key2 and subtracts the seed, wrapping into the range
          // 0 to 255. For example, a low byte of 10 with seed 21 gives -11, which becomes 245.
          int cyclicVal = ((numVals ^ key2) & 0x000000FF) - keyVal;
          if (cyclicVal < 0) cyclicVal += 256;
          // Builds the second stream value in the same way, from the second byte of numVals XOR
          // key2.
          int ringVal = ((((numVals ^ key2) & 0x0000FFFF) >>> 8) & 0x000000FF) - keyVal;
          if (ringVal < 0) ringVal += 256;

          for (int i = 0; i < encryptedChars.length; i++) {
              // Even positions are decoded with the first stream and odd positions with the
              // second, so the two halves of the string are decoded separately.
              if (i % 2 == 0)
                  encryptedChars[i] = (char) (encryptedChars[i] ^ cyclicVal);
              else
                  encryptedChars[i] = (char) (encryptedChars[i] ^ ringVal);

              if (i % 2 == 0)
                  cyclicVal = (cyclicVal << 5 | cyclicVal >>> 3) ^ encryptedChars[i];
              else
                  ringVal = (ringVal << 5 | ringVal >>> 3) ^ encryptedChars[i];

              if (i % 2 == 0)
                  cyclicVal = cyclicVal & 0x000000FF;
              else
                  ringVal = ringVal & 0x000000FF;
          }
          // The decoded text is interned and cached at the same index as its table entry.
          decodedCache[idx] = new String(encryptedChars).intern();
      }
      return decodedCache[idx];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
    // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
    // every path end.
    throw (T) thrown;
  }
}
