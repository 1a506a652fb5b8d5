/*
 * Runs a remote session handle: the constructor takes host details, plugin descriptors, a project
 * future, two listeners and a session directory, and builds the connection; the other methods
 * handle attaching, session lookup, scheduled follow-up work, project-ready and licensing notices,
 * and disposal. Nearly every step reaches a field or method through ReflectionHelper, using a
 * numeric key plus the long argument the caller passed. Each overridden method therefore needs
 * that long and derives its own per-call keys from it by XOR. attach is the main path: it builds a
 * host and a proxy, starts the context, subscribes components built from the plugin descriptors,
 * and then either schedules a callback or arms a timer and schedules an opening callback. Branches
 * switch on FeatureFlags.isFallback() or FeatureFlags.isEnabled(), which are read afresh on each
 * call, and failures leave through rethrow, so checked exceptions escape unwrapped.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.BuildInfoSource;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.ide.dialogs.ConnectionState;
import com.intellij.ide.dialogs.FutureCallback;
import com.intellij.ide.dialogs.LinkItem;
import com.intellij.ide.session.PluginDescriptor;
import com.intellij.ide.session.PluginInfo;
import com.intellij.ide.session.SessionInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.remote.session.SessionState;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.remote.session.ResultPair;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each int pair passed next to a key holds the upper and lower 32 bits of one derived long, split
 * with >>> 32 and << 32 >>> 32; for example 0x0000001200000034L gives 0x12 and 0x34.
 */
public class ModelHandle extends AbstractSession {
    /**
     * Built once in the static initializer from a decoded table entry followed by a suffix that a
     * reflective lookup returns.
     */
    private static final String label;
    /**
     * Assigned in the constructor from the ConnectionInfo that a reflective call on this object
     * returns, given a session key and a PluginInfo.
     */
    private final ConnectionInfo connection;
    /**
     * Receives the constructor's consumer argument, typed to accept a project and a Boolean.
     */
    private final BiConsumer<? super Project, Boolean> onConnected;
    /**
     * Receives onLicenseCheck, typed to accept a project and a LicensingFacade, the same pair that
     * getDeferred's mapping function hands to a listener.
     */
    private final BiConsumer<? super Project, ? super LicensingFacade> onLicensing;
    /**
     * Receives projectRef; the shown code resolves a future field with a 10 millisecond bound in
     * notifyProjectReady and with no bound in getDeferred's mapping function.
     */
    private final Future<? extends Project> projectFuture;
    private final ActionContext2 hostInfo;
    /**
     * Set from the date argument, or to the construction time when that argument is null and the
     * fallback flag is off; with the flag on, a null date is stored as null.
     */
    private final Date startDate;
    private final int port;
    private final String host;
    /**
     * Holds whatever collection a static reflective call returns for the raw pluginDescriptors,
     * not the argument itself.
     */
    private final Collection<PluginDescriptor> sessions;
    private final String sessionName;
    private final String token;
    private volatile boolean disposed;
    @NotNull
    private File sessionFile;
    /**
     * Filled by the static initializer with the fourteen raw entries that unpackString indexes.
     */
    private static final String[] encodedStrings;
    /**
     * Per-index cache for unpackString: a null entry means that slot has not been decoded yet; its
     * size of 14 matches encodedStrings.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table and resolves the label.
    static {
        try {
            // The seed is used three ways below: XORed with a constant to form the lookup int
            // pair, as the long key for the reflective field and method lookups, and, cut to int,
            // as unpackString's mask.
            long seed = 134404901124393L;
            long mixed = seed ^ 0x5054c7c53e91L;
            // Upper and lower 32 bits of the mixed value, passed as two ints to the suffix lookup
            // method.
            int lookupHigh = (int) (mixed >>> 32);
            int lookupLow = (int) (mixed << 32 >>> 32);
            String[] table = new String[14];
            int count = 0;
            String blob = "";
            int length = ""
                    .length();
            // The first entry's length is a fixed character; each later length is read from the
            // blob itself. Each entry is therefore stored as a length character followed by that
            // many characters.
            char chunk = '\u001a';
            // Starts at -1 because each pass increments position before taking the substring, so
            // the first entry begins at index 0.
            int position = -1;
            // Each outer pass decodes one entry of the first blob under key 121. Once the first
            // blob runs out, the inner loop carries on through the second blob under key 107.
            outer:
            while (true) {
                int xorKey = 121;
                position++;
                String part = blob.substring(position, position + chunk);
                int stage = -1;
                while (true) {
                    char[] chars = part.toCharArray();
                    int index = 0;
                    // Every character is XORed with the running key combined with one of seven
                    // masks chosen by index modulo 7, so indexes 0, 7 and 14 share a mask.
                    do {
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 11;
                                break;
                            case 1:
                                mask = 36;
                                break;
                            case 2:
                                mask = 79;
                                break;
                            case 3:
                                mask = 76;
                                break;
                            case 4:
                                mask = 3;
                                break;
                            case 5:
                                mask = 126;
                                break;
                            default:
                                mask = 119;
                                break;
                        }
                        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                        index++;
                    } while (index < chars.length);
                    // Interned so that equal decoded entries share one String instance.
                    String decoded = new String(chars).intern();
                    // stage is -1 while the first blob is read and 0 while the second is read. It
                    // decides whether running out of input switches to the second blob or ends
                    // decoding.
                    switch (stage) {
                        case 0:
                            table[count++] = decoded;
                            // Moves past the entry just read; if input remains, the next character
                            // is the length of the following entry.
                            if ((position += chunk) < length) {
                                chunk = blob.charAt(position);
                                break;
                            }
                            // End of the second blob: both loops end and the table is complete.
                            break outer;
                        default:
                            table[count++] = decoded;
                            if ((position += chunk) < length) {
                                chunk = blob.charAt(position);
                                // More entries remain in the first blob: restart the outer loop,
                                // which resets the key to 121.
                                continue outer;
                            }
                            // First blob exhausted: load the second blob with its own first length
                            // and reset position, then fall through to the key-107 setup below.
                            blob = "";
                            length = ""
                                    .length();
                            chunk = '\u0019';
                            position = -1;
                            break;
                    }
                    xorKey = 107;
                    position++;
                    part = blob.substring(position, position + chunk);
                    stage = 0;
                }
            }
            // Both tables must be assigned before the label is built below, because unpackString
            // indexes them directly.
            encodedStrings = table;
            decodedStrings = new String[14];
            // Reads a static field (null receiver) and calls a reflectively resolved method on it
            // with the lookup int pair to get the label's suffix.
            Object owner = ReflectionHelper.field(4093637782489473692L, seed).get(null);
            Object[] lookupArgs = ReflectionHelper.args(lookupHigh, lookupLow);
            Method lookupMethod = ReflectionHelper.method(4061469840124865980L, seed);
            String suffix;
            try {
                suffix = (String) lookupMethod.invoke(owner, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The additions and the seed cut to int select the table index, through the arithmetic
            // at the top of unpackString.
            label = unpackString(1805489250 - (char) -17361, -1805358180 + -(char) -1641, (int) seed) + suffix + "";
        } catch (Throwable thrown) {
            // Any failure here ends static initialization; a non-Error throwable reaches callers
            // as ExceptionInInitializerError, and the class then stays unusable.
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the host context, start date, port, username, session string, raw plugin descriptors,
     * session name, project future, key, connection listener, licensing listener and session
     * directory. Every other key in the body is derived from l.
     */
    public ModelHandle(ActionContext2 host, Date date, int port, String username, String session,
                       Collection pluginDescriptors, String sessionName, Future projectRef,
                       long l, BiConsumer consumer, @NotNull BiConsumer onLicenseCheck,
                       @NotNull File sessionDir) {
        // Each derived key is l XOR a fixed constant, so the same l always yields the same keys;
        // infoKey is further split into the two ints that PluginInfo receives.
        long superKey = l ^ 0x3370c56df3e5L;
        long pluginKey = l ^ 0x4a82a90370a7L;
        long infoKey = l ^ 0x7bc25aa540afL;
        int infoHigh = (int) (infoKey >>> 32);
        int infoLow = (int) (infoKey << 32 >>> 32);
        long sessionKey = l ^ 0x180557f8d9d8L;
        // Read once, so every branch in the constructor sees the same value.
        boolean flag = FeatureFlags.isFallback();
        // A null sessionDir is rejected before super runs. touch(0) always throws, here an
        // IllegalArgumentException built from its default-case messages.
        if (sessionDir == null) {
            touch(0);
        }
        // The superclass receives its own derived key and settings built from the username and
        // host arguments.
        super(superKey, new SessionSettings(username, host));
        try {
            // Sets a boolean field of this object to true through ReflectionHelper before the rest
            // of the state is filled in.
            ReflectionHelper.field(-1259669436541155239L, l).setBoolean(this, true);
            hostInfo = host;
            Date date2 = date;
            // With the fallback flag off, a null date is replaced by the current time. Example:
            // date null, flag off, so startDate becomes new Date(); date null, flag on, so
            // startDate stays null.
            if (!flag) {
                date2 = date2 != null ? date : new Date();
            }
            this.startDate = date2;
            this.port = port;
            this.host = username;
            this.token = session;
            this.sessionName = sessionName;
            // The stored sessions collection is whatever this static call returns for the
            // descriptors, so it may differ from the argument in content or type.
            Object[] filterArgs = ReflectionHelper.args(pluginDescriptors);
            Method filterMethod = ReflectionHelper.method(-1239021258738211034L, l);
            Collection filtered;
            try {
                filtered = (Collection) filterMethod.invoke(null, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.sessions = filtered;
            this.projectFuture = projectRef;
            // Asks the host context for a plugin string using pluginKey; that string goes into the
            // PluginInfo used to create the connection.
            Object[] pluginArgs = ReflectionHelper.args(pluginKey);
            Method pluginMethod = ReflectionHelper.method(-1233529840680881223L, l);
            String plugin;
            try {
                plugin = (String) pluginMethod.invoke(host, pluginArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This call runs only after hostInfo, startDate, port, host, token, sessionName,
            // sessions and projectFuture are assigned; moving it earlier changes which state
            // exists when the reflective method runs on this object.
            Object[] sessionArgs = ReflectionHelper.args(sessionKey, new PluginInfo(plugin, infoHigh, infoLow));
            Method sessionMethod = ReflectionHelper.method(-1259476694706880309L, l);
            ConnectionInfo created;
            try {
                created = (ConnectionInfo) sessionMethod.invoke(this, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.connection = created;
            this.onConnected = consumer;
            this.onLicensing = onLicenseCheck;
            // Stores sessionDir into a field through ReflectionHelper as the last step of
            // construction.
            ReflectionHelper.field(-1259579807558480609L, l).set(this, sessionDir);
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective calls leave the constructor unwrapped through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a boolean field of this object, looked up through ReflectionHelper with id as the
     * key.
     */
    @Override
    protected boolean isActive(final long id) {
        try {
            return ReflectionHelper.field(-6574417369031966177L, id).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a field of this object cast to ConnectionInfo, looked up with id as the key.
     */
    @Override
    public ConnectionInfo getSession(final long id) {
        try {
            return (ConnectionInfo) ReflectionHelper.field(7733557808315702180L, id).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates a LinkedSession for the given LinkItem, with id XOR a constant as its key and this
     * handle as owner; nothing is stored.
     */
    private ConnectionInfo createSession(final long id, final LinkItem item) {
        return new LinkedSession(0x5757ece7d617L ^ id, this, item);
    }

    /**
     * Builds a BuildInfoImpl from this handle's fields: a host context, a string, a File, and an
     * int field passed both as a number and as its decimal text, for example 42 and "42". The two
     * halves of a key derived from id go in as well, at the fifth and eighth positions.
     */
    @NotNull
    @Override
    protected BuildInfoSource createHost(final long id) {
        try {
            long key = id ^ 0x5815dcb18a5fL;
            return new BuildInfoImpl(this,
                    (ActionContext2) ReflectionHelper.field(-8082662605460597604L, id).get(this),
                    ReflectionHelper.field(-8082562368738934067L, id).getInt(this),
                    String.valueOf(ReflectionHelper.field(-8082562368738934067L, id).getInt(this)),
                    (int) (key >>> 32), (String) ReflectionHelper.field(-8081928520015437732L, id).get(this),
                    this, (int) (key << 32 >>> 32),
                    (File) ReflectionHelper.field(-8081074495728014272L, id).get(this));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    protected ActionSource createTransport(final ActionContext2 host, @NotNull final ConfigPanel panel, @NotNull final ConnectionState component, final ActionContext context, @Nullable final String version, final long id) {
        try {
            long key = id ^ 0x1245304db2c8L;
            int high = (int) (key >>> 32);
            int low = (int) (key << 32 >>> 32);
            // A null panel leads to a reflective static call with code 1, one of the codes that
            // touch handles.
            if (panel == null) {
                Object[] nullArgs = ReflectionHelper.args(1);
                Method nullMethod = ReflectionHelper.method(5208511589560067338L, id);
                try {
                    nullMethod.invoke(null, nullArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // component is checked only when id is positive; for a zero or negative id a null
            // component passes straight to the proxy.
            if (id > 0L && component == null) {
                Object[] nullArgs = ReflectionHelper.args(2);
                Method nullMethod = ReflectionHelper.method(5208511589560067338L, id);
                try {
                    nullMethod.invoke(null, nullArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The string field is read at call time, so the proxy gets its current value.
            return new RemoteAppStateProxy(this, (String) ReflectionHelper.field(5208723968465770523L, id).get(this),
                    high, host, low, panel, component, context, version);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts the context and subscribes components. Depending on readiness, the looked-up
     * collection and the fallback flag, it then either schedules one follow-up callback or arms a
     * timer and schedules an opening callback.
     */
    @Override
    public void attach(@NotNull final ActionContext context, final long l) {
        try {
            // All eleven per-call keys derive from l; scheduleKey and delayKey are also split into
            // int halves.
            long hostKey = l ^ 0x7351fff60bdbL;
            long proxyKey = l ^ 0x12c0399bb60cL;
            long subscriptionKey = l ^ 0x3ea173796f2fL;
            long lookupKey = l ^ 0x1c50ae5de34bL;
            long stateKey = l ^ 0x537a54179da1L;
            long recordKey = l ^ 0x61fb6553c251L;
            long readyKey = l ^ 0x339224a88a92L;
            long statusKey = l ^ 0x4c7281e1c755L;
            long scheduleKey = l ^ 0x1a01f8a86219L;
            int scheduleHigh = (int) (scheduleKey >>> 32);
            int scheduleLow = (int) (scheduleKey << 32 >>> 32);
            long delayKey = l ^ 0x4f96bbb9caf7L;
            int delayHigh = (int) (delayKey >>> 32);
            int delayLow = (int) (delayKey << 32 >>> 32);
            long timerKey = l ^ 0xfe72fce0be5L;
            // Read once for the body of attach; the lambdas below read the flags again when they
            // run.
            boolean flag = FeatureFlags.isFallback();
            // With the flag on, the null check, host creation and proxy installation are all
            // skipped, so the proxy field keeps whatever value it held before this call.
            if (!flag) {
                if (context == null) {
                    Object[] nullArgs = ReflectionHelper.args(3);
                    Method nullMethod = ReflectionHelper.method(-377909405976160381L, l);
                    try {
                        nullMethod.invoke(null, nullArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Creates the BuildInfoSource through a reflective call on this object, then wraps
                // it in a SessionProxy stored in a field; that field is read back below for the
                // session state and the record id.
                Object[] hostArgs = ReflectionHelper.args(hostKey);
                Method hostMethod = ReflectionHelper.method(-384643154188832132L, l);
                BuildInfoSource buildInfo;
                try {
                    buildInfo = (BuildInfoSource) hostMethod.invoke(this, hostArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                SessionProxy proxy = new SessionProxy(proxyKey, this, buildInfo);
                ReflectionHelper.field(-383431888474162124L, l).set(this, proxy);
            }
            // The context is started inside try so that the subscription and scheduling in finally
            // run even when starting throws. If it throws and finally completes, the original
            // exception still propagates afterwards.
            try {
                Object[] startArgs = ReflectionHelper.noArgs();
                Method startMethod = ReflectionHelper.method(-378923814166820910L, l);
                try {
                    startMethod.invoke(context, startArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } finally {
                // The Iterable is lazy: each iterator() call reads the descriptor field again,
                // turns it into a source and maps every descriptor to a new ComponentSubscription,
                // so each iteration sees freshly built objects.
                Object[] subscriptionArgs = ReflectionHelper.args(subscriptionKey, (Iterable<Object>) () -> {
                    try {
                        // Lambdas use fixed keys of their own instead of l, so they do not depend
                        // on the key attach received.
                        long iterableKey = 100347874197040L;
                        Object[] descriptorArgs = ReflectionHelper.args(ReflectionHelper.field(4600812820058707806L,
                                iterableKey).get(this), iterableKey ^ 0x19d22c3298f2L);
                        Method descriptorMethod = ReflectionHelper.method(4600594432646593420L, iterableKey);
                        Object descriptorSource;
                        try {
                            descriptorSource = descriptorMethod.invoke(null, descriptorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Mapping function: each descriptor becomes a ComponentSubscription whose
                        // SessionInfo holds the descriptor, a string field, a File field and the
                        // two halves of a derived key.
                        Object[] mapArgs = ReflectionHelper.args(descriptorSource,
                                (Function<PluginDescriptor, ComponentSubscription>) descriptor -> {
                            try {
                                long itemKey = 85492506522606L;
                                long infoKey = itemKey ^ 0x4ac918632168L;
                                int infoHigh = (int) (infoKey >>> 32);
                                int infoLow = (int) (infoKey << 32 >>> 32);
                                long ownerKey = itemKey ^ 0xbe92eccf5c7L;
                                return new ComponentSubscription(this, (int) (ownerKey >>> 32), (int) (ownerKey << 32 >>> 32), descriptor,
                                        new SessionInfo(descriptor, infoHigh,
                                        (String) ReflectionHelper.field(8215797236462738831L, itemKey).get(this),
                                        infoLow,
                                        (File) ReflectionHelper.field(8217126851050951059L, itemKey).get(this)));
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                        Method mapMethod = ReflectionHelper.method(4581185985614107325L, iterableKey);
                        try {
                            return (Iterator) mapMethod.invoke(null, mapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method subscribeMethod = ReflectionHelper.method(-378413169557797616L, l);
                ComponentHandle subscribed;
                try {
                    // Subscribes with the lazy Iterable. The returned handle is later compared by
                    // identity with static handle values to choose branches, including inside the
                    // scheduled callbacks.
                    subscribed = (ComponentHandle) subscribeMethod.invoke(this, subscriptionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ComponentHandle handle = subscribed;
                // Looks up a collection with the arguments lookupKey, true and null. It serves as
                // subscriptions for the check on the ready path and for the search in the opening
                // callback.
                Object[] lookupArgs = ReflectionHelper.args(lookupKey, true, null);
                Method lookupMethod = ReflectionHelper.method(-378943950870323197L, l);
                Collection lookedUp;
                try {
                    lookedUp = (Collection) lookupMethod.invoke(this, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Collection subscriptions = lookedUp;
                // Sets a boolean field to true after subscribing and before the state is read from
                // the proxy.
                ReflectionHelper.field(-379130965678608712L, l).setBoolean(this, true);
                // Reads the session state from the proxy field; with the fallback flag on, that
                // field was not set during this call.
                Object proxyObject = ReflectionHelper.field(-383431888474162124L, l).get(this);
                Object[] stateArgs = ReflectionHelper.args(stateKey);
                Method stateMethod = ReflectionHelper.method(-383442736941415762L, l);
                SessionState sessionState;
                try {
                    sessionState = (SessionState) stateMethod.invoke(proxyObject, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object value = handle;
                // For a non-negative key, the handle is asked for a Boolean through readyMethod,
                // and that result replaces value before it is unboxed as ready.
                if (l >= 0L) {
                    if (!flag) {
                        // When the subscription returned one particular static handle and a state
                        // exists, the state is recorded together with the proxy's id, recordKey
                        // and the current time.
                        if (value == (ComponentHandle) ReflectionHelper.field(-380452137950373764L, l).get(null)
                                && sessionState != null) {
                            Object recorder = ReflectionHelper.field(-378788536898606017L, l).get(this);
                            Object currentProxy = ReflectionHelper.field(-383431888474162124L, l).get(this);
                            Object[] idArgs = ReflectionHelper.noArgs();
                            Method idMethod = ReflectionHelper.method(-383251103552757321L, l);
                            Object recordId;
                            try {
                                recordId = idMethod.invoke(currentProxy, idArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] recordArgs = ReflectionHelper.args(recordId, recordKey, sessionState, new Date());
                            Method recordMethod = ReflectionHelper.method(-406807143697742910L, l);
                            try {
                                recordMethod.invoke(recorder, recordArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        value = handle;
                    }
                    Object[] readyArgs = ReflectionHelper.args(readyKey);
                    Method readyMethod = ReflectionHelper.method(-383366730430720831L, l);
                    Object target = value;
                    try {
                        value = readyMethod.invoke(target, readyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean ready = (Boolean) value;
                // The labeled blocks encode the outcomes. With the flag off: not ready goes to the
                // timer path; ready with a true collection check schedules the first callback and
                // skips the timer; ready with a false check goes to the timer path. With the flag
                // on: ready schedules the first callback and then still falls into the timer path.
                scheduled:
                {
                    delayed:
                    {
                        if (!flag) {
                            if (!ready) {
                                break delayed;
                            }
                            // Replaces ready with a no-argument Boolean call on the looked-up
                            // collection. Example: handle ready but the call returns false, so the
                            // timer path runs instead of the first callback.
                            Object[] emptyArgs = ReflectionHelper.noArgs();
                            Method emptyMethod = ReflectionHelper.method(-383561131792401245L, l);
                            try {
                                ready = (Boolean) emptyMethod.invoke(subscriptions, emptyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (ready) {
                            // Passes a static field value and statusKey to a method of this object
                            // before the first callback is scheduled.
                            Object[] statusArgs = ReflectionHelper.args(ReflectionHelper.field(-382701841707592241L,
                                    l).get(null), statusKey);
                            Method statusMethod = ReflectionHelper.method(-382564968929854095L, l);
                            try {
                                statusMethod.invoke(this, statusArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Schedules a FutureCallback through a static method, given a field of
                            // this object and the schedule key halves; the callback receives the
                            // application object.
                            Object[] callbackArgs = ReflectionHelper.args(ReflectionHelper.field(-378008264601233236L,
                                    l).get(this), scheduleHigh, scheduleLow, (FutureCallback) application -> {
                                try {
                                    long callbackKey = 94951795896563L;
                                    long enabledKey = callbackKey ^ 0x6ed2fce9c7f0L;
                                    long sourceKey = callbackKey ^ 0x3a97438a6352L;
                                    long checkKey = callbackKey ^ 0x61fab4434cd4L;
                                    long doneKey = callbackKey ^ 0x2a2a02ea9487L;
                                    // When the callback runs, with the fallback flag off, it
                                    // checks three things: an enabled check on this object, an
                                    // accept check on a source object, and the second value of the
                                    // EAP feedback consent. Only when all pass does it queue a
                                    // notify call with true through application.
                                    boolean fallback = FeatureFlags.isFallback();
                                    try {
                                        if (!fallback) {
                                            Object[] enabledArgs = ReflectionHelper.args(enabledKey);
                                            Method enabledMethod = ReflectionHelper.method(-5658157543894078449L, callbackKey);
                                            boolean enabled;
                                            try {
                                                enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (enabled) {
                                                Object[] sourceArgs = ReflectionHelper.args(sourceKey);
                                                Method sourceMethod = ReflectionHelper.method(-5658225684328506138L, callbackKey);
                                                Object source;
                                                try {
                                                    source = sourceMethod.invoke(this, sourceArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                Object[] checkArgs = ReflectionHelper.args(checkKey);
                                                Method checkMethod = ReflectionHelper.method(-5658308865603084262L, callbackKey);
                                                boolean accepted;
                                                try {
                                                    accepted = (Boolean) checkMethod.invoke(source, checkArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                // getConsents returns a pair, and only its second
                                                // element is tested here.
                                                if (accepted
                                                        && ConsentOptions.getInstance()
                                                        .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                        .getSecond()) {
                                                    Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                                                        try {
                                                            long laterKey = 133228930937758L;
                                                            long flagKey = laterKey ^ 0x10e5ce0b2ee4L;
                                                            Object[] notifyArgs = ReflectionHelper.args(true,
                                                                    (int) (flagKey >>> 32),
                                                                    (int) (flagKey << 32 >>> 32));
                                                            Method notifyMethod = ReflectionHelper.method(3608817793363934098L,
                                                                    laterKey);
                                                            try {
                                                                notifyMethod.invoke(this, notifyArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (Throwable thrown) {
                                                            throw rethrow(thrown);
                                                        }
                                                    }, ModalityState.nonModal());
                                                    Method laterMethod = ReflectionHelper.method(-5661285353258636994L,
                                                            callbackKey);
                                                    try {
                                                        laterMethod.invoke(application, laterArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                }
                                            }
                                        }
                                    } finally {
                                        // The done call runs on every path, whether the checks
                                        // above passed, failed or threw.
                                        Object[] doneArgs = ReflectionHelper.args(doneKey);
                                        Method doneMethod = ReflectionHelper.method(-5686558220462765410L, callbackKey);
                                        try {
                                            doneMethod.invoke(this, doneArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            });
                            Method callbackMethod = ReflectionHelper.method(-378150921276449255L, l);
                            try {
                                callbackMethod.invoke(null, callbackArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!flag) {
                                break scheduled;
                            }
                        }
                    }
                    // Timer path: the object read here is the same field used as the recorder
                    // above.
                    Object timer = ReflectionHelper.field(-378788536898606017L, l).get(this);
                    Object[] delayArgs = ReflectionHelper.args(delayHigh, delayLow);
                    Method delayMethod = ReflectionHelper.method(-378795182627790890L, l);
                    long delay;
                    try {
                        delay = (Long) delayMethod.invoke(null, delayArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The delay from the static call is clamped to at least 5000 and at most
                    // 900000. Examples: 1000 becomes 5000, 60000 stays 60000, 2000000 becomes
                    // 900000.
                    Object[] timerArgs = ReflectionHelper.args(Math.min(Math.max(5000L, delay),
                            900000L), this, timerKey);
                    Method timerMethod = ReflectionHelper.method(-386140854562970210L, l);
                    try {
                        timerMethod.invoke(timer, timerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Schedules the second callback with the same field and schedule key halves as
                    // the first. It ends by calling an open method with the chosen target, panel,
                    // connection state and optional text.
                    Object[] callbackArgs = ReflectionHelper.args(ReflectionHelper.field(-378008264601233236L,
                            l).get(this), scheduleHigh, scheduleLow, (FutureCallback) application -> {
                        try {
                            long callbackKey = 111951046102065L;
                            long activeKey = callbackKey ^ 0x5d58eeacbb32L;
                            long applyKey = callbackKey ^ 0x72a287c1fb6eL;
                            long filterKey = callbackKey ^ 0x381eb8f60acL;
                            int filterHigh = (int) (filterKey >>> 32);
                            int filterLow = (int) (filterKey << 32 >>> 32);
                            long markKey = callbackKey ^ 0x526fbbedf040L;
                            long matchKey = callbackKey ^ 0x2d8f1ea4bd87L;
                            long nodeKey = callbackKey ^ 0x42aa9c5c99a6L;
                            long entryKey = callbackKey ^ 0x4d676e1baab4L;
                            long targetKey = callbackKey ^ 0x3f15d27656a7L;
                            int targetHigh = (int) (targetKey >>> 32);
                            int targetLow = (int) (targetKey << 32 >>> 32);
                            long formatKey = callbackKey ^ 0x7f2808c3de29L;
                            long openKey = callbackKey ^ 0x31cff87a2c09L;
                            // primary is read when the callback runs, not when attach ran, so it
                            // can differ from the flag that attach saw.
                            boolean primary = FeatureFlags.isEnabled();
                            // If handle equals a static handle: with primary on, an inactive
                            // result returns early, and otherwise application is applied and the
                            // callback returns. With primary off, application is applied and
                            // execution continues.
                            if (handle == (ComponentHandle) ReflectionHelper.field(-3629203195379525018L,
                                    callbackKey).get(null)) {
                                if (primary) {
                                    Object[] activeArgs = ReflectionHelper.args(activeKey);
                                    Method activeMethod = ReflectionHelper.method(-3623114859505626931L, callbackKey);
                                    boolean active;
                                    try {
                                        active = (Boolean) activeMethod.invoke(this, activeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!active) {
                                        return;
                                    }
                                }
                                Object[] applyArgs = ReflectionHelper.args(application, applyKey);
                                Method applyMethod = ReflectionHelper.method(-3628510717994526748L, callbackKey);
                                try {
                                    applyMethod.invoke(this, applyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (primary) {
                                    return;
                                }
                            }
                            // With primary on, marking happens only when the filter over handle
                            // and subscriptions returns true, and the callback then returns; a
                            // false filter skips marking and goes on to the search. With primary
                            // off, marking always happens and execution continues.
                            unchanged:
                            {
                                if (primary) {
                                    Object[] filterArgs = ReflectionHelper.args(filterHigh, handle,
                                            subscriptions, filterLow);
                                    Method filterMethod = ReflectionHelper.method(-3628570389174017413L, callbackKey);
                                    boolean filtered;
                                    try {
                                        filtered = (Boolean) filterMethod.invoke(this, filterArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!filtered) {
                                        break unchanged;
                                    }
                                }
                                Object[] markArgs = ReflectionHelper.args(ReflectionHelper.field(-3628422804880383270L,
                                        callbackKey).get(null), markKey);
                                Method markMethod = ReflectionHelper.method(-3628277126884406684L, callbackKey);
                                try {
                                    markMethod.invoke(this, markArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (primary) {
                                    return;
                                }
                            }
                            // chosen stays null unless the search below finds a subscription.
                            ActionContext2 chosen = null;
                            search:
                            {
                                // The search requires the handle's match check to pass. With
                                // primary on and a HostSessionState, that state's node check must
                                // pass as well. The loop then takes the target of the first
                                // subscription whose entry state is null.
                                Object[] matchArgs = ReflectionHelper.args(matchKey);
                                Method matchMethod = ReflectionHelper.method(-3622266426746379308L, callbackKey);
                                boolean matches;
                                try {
                                    matches = (Boolean) matchMethod.invoke(handle, matchArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (primary) {
                                    if (!matches) {
                                        break search;
                                    }
                                    matches = sessionState instanceof HostSessionState;
                                    if (matches) {
                                        HostSessionState hostState = (HostSessionState) sessionState;
                                        Object[] nodeArgs = ReflectionHelper.args(nodeKey);
                                        Method nodeMethod = ReflectionHelper.method(-3629179601238197964L, callbackKey);
                                        try {
                                            matches = (Boolean) nodeMethod.invoke(hostState, nodeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (!matches) {
                                            break search;
                                        }
                                    }
                                } else if (!matches) {
                                    break search;
                                }
                                Object[] iteratorArgs = ReflectionHelper.noArgs();
                                Method iteratorMethod = ReflectionHelper.method(-3643939022525970772L, callbackKey);
                                Iterator iterator;
                                try {
                                    iterator = (Iterator) iteratorMethod.invoke(subscriptions, iteratorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                while (true) {
                                    Object[] hasNextArgs = ReflectionHelper.noArgs();
                                    Method hasNextMethod = ReflectionHelper.method(-3646512685550250773L, callbackKey);
                                    boolean hasNext;
                                    try {
                                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!hasNext) {
                                        break;
                                    }
                                    Object[] nextArgs = ReflectionHelper.noArgs();
                                    Method nextMethod = ReflectionHelper.method(-3646620651239869502L, callbackKey);
                                    Object next;
                                    try {
                                        next = nextMethod.invoke(iterator, nextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    ComponentSubscription subscription = (ComponentSubscription) next;
                                    // With primary off, the callback returns as soon as
                                    // subscriptions yields its first element, before open is
                                    // reached.
                                    if (!primary) {
                                        return;
                                    }
                                    Object[] entryArgs = ReflectionHelper.args(entryKey);
                                    Method entryMethod = ReflectionHelper.method(-3622966946197441093L, callbackKey);
                                    SessionState entryState;
                                    try {
                                        entryState = (SessionState) entryMethod.invoke(subscription, entryArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Subscriptions that already have a state are skipped, so only
                                    // one with a null state can supply the target.
                                    if (entryState != null) {
                                        continue;
                                    }
                                    Object[] targetArgs = ReflectionHelper.args(targetHigh, targetLow);
                                    Method targetMethod = ReflectionHelper.method(-3628465758173627361L, callbackKey);
                                    try {
                                        chosen = (ActionContext2) targetMethod.invoke(subscription, targetArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    break;
                                }
                            }
                            ConnectionState connectionState;
                            // Picks the connection state from static fields. With primary on, a
                            // handle equal to the first static handle gives one value; otherwise a
                            // comparison with a second static handle chooses between two more.
                            // With primary off, only the first handle is compared, choosing
                            // between the latter two.
                            pick:
                            {
                                ComponentHandle current = handle;
                                ComponentHandle expected = (ComponentHandle) ReflectionHelper.field(-3628961655546505820L,
                                        callbackKey).get(null);
                                if (primary) {
                                    if (current == expected) {
                                        connectionState = (ConnectionState) ReflectionHelper.field(-3627812666610015122L,
                                                callbackKey).get(null);
                                        break pick;
                                    }
                                    current = handle;
                                    expected = (ComponentHandle) ReflectionHelper.field(-3628690836894763189L,
                                            callbackKey).get(null);
                                }
                                if (current == expected) {
                                    connectionState = (ConnectionState) ReflectionHelper.field(-3623999630492009220L,
                                            callbackKey).get(null);
                                    break pick;
                                }
                                connectionState = (ConnectionState) ReflectionHelper.field(-3624121939562789893L,
                                        callbackKey).get(null);
                            }
                            ActionContext2 selected = chosen;
                            // The panel always comes from a static field, whatever branch was
                            // taken.
                            ConfigPanel panel = (ConfigPanel) ReflectionHelper.field(-3623329645651982802L,
                                    callbackKey).get(null);
                            ResultPair pair;
                            // pair carries optional text for open. With primary on, text is made
                            // only when the match check fails and the active check passes; with
                            // primary off, only when the match check passes. In every other case
                            // pair is null.
                            described:
                            {
                                check:
                                {
                                    Object[] namedArgs = ReflectionHelper.args(matchKey);
                                    Method namedMethod = ReflectionHelper.method(-3622266426746379308L, callbackKey);
                                    boolean named;
                                    try {
                                        named = (Boolean) namedMethod.invoke(handle, namedArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (primary) {
                                        if (named) {
                                            break check;
                                        }
                                        Object[] activeArgs = ReflectionHelper.args(activeKey);
                                        Method activeMethod = ReflectionHelper.method(-3623114859505626931L, callbackKey);
                                        try {
                                            named = (Boolean) activeMethod.invoke(this, activeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    if (named) {
                                        // Formats a decoded pattern with one string field as its
                                        // only argument, then wraps the text in a ResultPair whose
                                        // first element is null.
                                        Object[] formatArgs = ReflectionHelper.args(formatKey,
                                                unpackString(1571398230 + (char) -29996,
                                                1571398230 + (char) -31393, (int) callbackKey),
                                                new Object[]{(String) ReflectionHelper.field(-3614921470955512441L,
                                                callbackKey).get(this)});
                                        Method formatMethod = ReflectionHelper.method(-3650901637973998136L, callbackKey);
                                        String text;
                                        try {
                                            text = (String) formatMethod.invoke(null, formatArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        pair = new ResultPair<>(null, text);
                                        break described;
                                    }
                                }
                                pair = null;
                            }
                            // open receives the application, the chosen target (possibly null),
                            // the panel, the connection state and the pair (possibly null).
                            Object[] openArgs = ReflectionHelper.args(application, selected, openKey,
                                    panel, connectionState, pair);
                            Method openMethod = ReflectionHelper.method(-3627670836510314518L, callbackKey);
                            try {
                                openMethod.invoke(this, openArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                    Method callbackMethod = ReflectionHelper.method(-378150921276449255L, l);
                    try {
                        callbackMethod.invoke(null, callbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Either hands the lookup to the superclass or defers it. When the host's source is not ready,
     * or, with the fallback flag off, when this handle's active check fails, it schedules later
     * work and at once returns a static handle.
     */
    @Nullable
    @Override
    protected ComponentHandle findSession(final BuildInfoSource host, final long id, final boolean force) {
        try {
            long sourceKey = id ^ 0x71e1832c8111L;
            int sourceHigh = (int) (sourceKey >>> 32);
            int sourceLow = (int) (sourceKey << 32 >>> 32);
            long readyKey = id ^ 0x62d7fa5ffe38L;
            int readyHigh = (int) (readyKey >>> 32);
            int readyLow = (int) (readyKey << 32 >>> 32);
            long activeKey = id ^ 0x4f6f8fe5efa3L;
            long scheduleKey = id ^ 0x162ba3ed019dL;
            int scheduleHigh = (int) (scheduleKey >>> 32);
            int scheduleLow = (int) (scheduleKey << 32 >>> 32);
            // id XOR 0 is id itself, so the superclass receives the caller's key unchanged.
            long superKey = id ^ 0L;
            boolean option = FeatureFlags.isFallback();
            Object[] sourceArgs = ReflectionHelper.args(sourceHigh, sourceLow);
            Method sourceMethod = ReflectionHelper.method(-7361898286188779289L, id);
            ActionContext2 source;
            try {
                source = (ActionContext2) sourceMethod.invoke(host, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] readyArgs = ReflectionHelper.args(readyHigh, readyLow);
            Method readyMethod = ReflectionHelper.method(-7401692694988494079L, id);
            boolean ready;
            try {
                ready = (Boolean) readyMethod.invoke(source, readyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Flag off: an unready source goes straight to the superclass, and a ready one is
            // replaced by this handle's active check, for example ready source and inactive
            // handle, so the work is deferred. Flag on: only the source's readiness counts.
            if (!option) {
                if (!ready) {
                    return super.findSession(host, superKey, force);
                }
                Object[] activeArgs = ReflectionHelper.args(activeKey);
                Method activeMethod = ReflectionHelper.method(-7410376265616391076L, id);
                try {
                    ready = (Boolean) activeMethod.invoke(this, activeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!ready) {
                Object[] scheduleArgs = ReflectionHelper.args(ReflectionHelper.field(-7402502345876210904L,
                        id).get(this), scheduleHigh, scheduleLow, (FutureCallback) application -> {
                    try {
                        long callbackKey = 116659231183947L;
                        // The callback only queues a Runnable through application. The Runnable
                        // obtains an owner object from this handle and calls a method on it with
                        // the source, false and the caller's force flag.
                        Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                            try {
                                long laterKey = 48474766221537L;
                                long ownerKey = laterKey ^ 0x57b290afca58L;
                                long attachKey = laterKey ^ 0x64a5bb338b32L;
                                int attachHigh = (int) (attachKey >>> 32);
                                int attachLow = (int) (attachKey << 32 >>> 32);
                                Object[] ownerArgs = ReflectionHelper.args(ownerKey);
                                Method ownerMethod = ReflectionHelper.method(-6843080038827092160L, laterKey);
                                Object owner;
                                try {
                                    owner = ownerMethod.invoke(this, ownerArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] attachArgs = ReflectionHelper.args(attachHigh, source, false, force, attachLow);
                                Method attachMethod = ReflectionHelper.method(-6816621209908818803L, laterKey);
                                try {
                                    attachMethod.invoke(owner, attachArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                        Method laterMethod = ReflectionHelper.method(-3048997603546968238L, callbackKey);
                        try {
                            laterMethod.invoke(application, laterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method scheduleMethod = ReflectionHelper.method(-7402645000639349347L, id);
                try {
                    scheduleMethod.invoke(null, scheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Returns a static handle at once, before the scheduled work has run.
                return (ComponentHandle) ReflectionHelper.field(-7407461670391804169L, id).get(null);
            }
            return super.findSession(host, superKey, force);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Packs width into the upper 32 bits and height into the lower 32 bits of one long. That long
     * is the lookup key and, XORed with a constant, the argument passed along with false. Example:
     * width 3 and height 5 give 0x0000000300000005L.
     */
    @Override
    protected final void onResize(final int width, final int height) {
        try {
            // The << 32 >>> 32 keeps a negative height from overwriting width: height -1
            // contributes only 0x00000000FFFFFFFFL.
            long l = (long) width << 32 | (long) height << 32 >>> 32;
            Object[] resizeArgs = ReflectionHelper.args(false, l ^ 0x3478ceedb099L);
            Method resizeMethod = ReflectionHelper.method(-4755525622792718456L, l);
            try {
                resizeMethod.invoke(this, resizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards to a method of this object with true and a key derived from id.
     */
    @Override
    protected final void onClose(final long id) {
        try {
            Object[] closeArgs = ReflectionHelper.args(true, id ^ 0x1ab1b6ce3bc3L);
            Method closeMethod = ReflectionHelper.method(3844618797286194386L, id);
            try {
                closeMethod.invoke(this, closeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Hands the project and success flag to a listener through the application queue, provided the
     * stored future yields a live project within 10 milliseconds. Every Throwable in the body,
     * including one from resolving the future, is caught and ignored.
     */
    private void notifyProjectReady(final boolean success, final long id) {
        final boolean option = FeatureFlags.isEnabled();
        try {
            Object future = ReflectionHelper.field(1051029818767568123L, id).get(this);
            Object[] getArgs = ReflectionHelper.args(10L, TimeUnit.MILLISECONDS);
            Method getMethod = ReflectionHelper.method(1051275230947198095L, id);
            Object resolved;
            try {
                resolved = getMethod.invoke(future, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Project project = (Project) resolved;
            // With option on, a null project ends the call quietly; with option off, a null
            // project reaches isDisposed, and the exception that follows is absorbed by the catch
            // below.
            if (option && project == null) {
                return;
            }
            if (!project.isDisposed()) {
                final Application app = ApplicationManager.getApplication();
                // A zero or negative key ends the call before anything is queued.
                if (id <= 0L) {
                    return;
                }
                if (option && app == null) {
                    return;
                }
                // The Runnable is queued with non-modal modality, so it waits while a modal dialog
                // is open.
                Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                    try {
                        long listenerKey = 94913332098201L;
                        // Disposal is checked again inside the Runnable because the project can be
                        // disposed between queuing and running.
                        if (!project.isDisposed()) {
                            Object listener = ReflectionHelper.field(-5372395117368823856L, listenerKey).get(this);
                            Object[] acceptArgs = ReflectionHelper.args(project, Boolean.valueOf(success));
                            Method acceptMethod = ReflectionHelper.method(-5332452861993428088L, listenerKey);
                            try {
                                acceptMethod.invoke(listener, acceptArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, ModalityState.nonModal());
                Method laterMethod = ReflectionHelper.method(1076138283196421822L, id);
                try {
                    laterMethod.invoke(app, laterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns either the superclass deferred or a mapped one. The mapped one passes each value
     * through unchanged, and when a value is a LicensingFacade it also tells a licensing listener.
     */
    @Override
    @NotNull
    public Deferred getDeferred(final long id) {
        try {
            final long customKey = id ^ 0L;
            final long mapKey = id ^ 0x9bca3e8a873L;
            final boolean option = FeatureFlags.isFallback();
            // customKey equals id, so the superclass gets the caller's key.
            Deferred deferred = super.getDeferred(customKey);
            plain:
            {
                Object licensing = ReflectionHelper.field(2706958875586447356L, id).get(this);
                Object[] firstArgs = ReflectionHelper.noArgs();
                Method firstMethod = ReflectionHelper.method(2673019694208675856L, id);
                boolean condition;
                try {
                    condition = (Boolean) firstMethod.invoke(licensing, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Plain or mapped: with the flag off, mapping happens only when the first check is
                // true and the second false; with the flag on, only when the first check is false.
                if (!option) {
                    if (!condition) {
                        break plain;
                    }
                    Object licensingAgain = ReflectionHelper.field(2706958875586447356L, id).get(this);
                    Object[] secondArgs = ReflectionHelper.noArgs();
                    Method secondMethod = ReflectionHelper.method(2710057846867371480L, id);
                    try {
                        condition = (Boolean) secondMethod.invoke(licensingAgain, secondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (condition) {
                    break plain;
                }
                // The static mapping call receives GlobalScope.INSTANCE, the superclass deferred,
                // the function below and mapKey.
                Object[] mapArgs = ReflectionHelper.args(GlobalScope.INSTANCE, deferred,
                        (Function<Object, Object>) value -> {
                    try {
                        long licenseKey = 4266912949391L;
                        boolean skip = FeatureFlags.isFallback();
                        // The fallback flag is read each time a value arrives; when it is set, the
                        // value passes through with no notice.
                        if (skip) {
                            return value;
                        }
                        if (value instanceof LicensingFacade) {
                            try {
                                // Resolves a future with no time bound, then queues delivery of
                                // the project and facade with ModalityState.any(), so delivery can
                                // run even while a modal dialog is open. Failures here are
                                // swallowed, and the value is still returned.
                                Object future = ReflectionHelper.field(-6527277915543615737L, licenseKey).get(this);
                                Object[] getArgs = ReflectionHelper.noArgs();
                                Method getMethod = ReflectionHelper.method(-6527139681836804649L, licenseKey);
                                Object resolved;
                                try {
                                    resolved = getMethod.invoke(future, getArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                final Project project = (Project) resolved;
                                Application app = ApplicationManager.getApplication();
                                Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                                    try {
                                        long listenerKey = 67110466719651L;
                                        Object listener = ReflectionHelper.field(-8195188325533990311L,
                                                listenerKey).get(this);
                                        Object[] acceptArgs = ReflectionHelper.args(project,
                                                (LicensingFacade) value);
                                        Method acceptMethod = ReflectionHelper.method(-8159052460440428366L,
                                                listenerKey);
                                        try {
                                            acceptMethod.invoke(listener, acceptArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow(thrown);
                                    }
                                }, ModalityState.any());
                                Method laterMethod = ReflectionHelper.method(-6551814634488087230L, licenseKey);
                                try {
                                    laterMethod.invoke(app, laterArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        return value;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, mapKey);
                Method mapMethod = ReflectionHelper.method(2710312338505495134L, id);
                Deferred mapped;
                try {
                    mapped = (Deferred) mapMethod.invoke(null, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A null mapped result is reported with code 5 when id is non-negative; with a
                // negative id, null is returned.
                if (id >= 0L && mapped == null) {
                    Object[] nullArgs = ReflectionHelper.args(5);
                    Method nullMethod = ReflectionHelper.method(2707053534790076627L, id);
                    try {
                        nullMethod.invoke(null, nullArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return mapped;
            }
            // Plain path: a non-null deferred is returned directly, while a null one leads to a
            // call with code 4 and, if that call returns, null is returned.
            if (deferred != null) {
                return deferred;
            }
            Object[] nullArgs = ReflectionHelper.args(4);
            Method nullMethod = ReflectionHelper.method(2707053534790076627L, id);
            try {
                nullMethod.invoke(null, nullArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return deferred;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Clears a boolean field, resets a switcher with null, gathers the proxy and one more field
     * into a SmartList, disposes them through a static call, and runs super.dispose.
     */
    @Override
    protected void dispose(final long id) {
        try {
            final long oldImpl = id ^ 0xbf44ce8e608L;
            final long util = id ^ 0x7df945ba354cL;
            final long option = id ^ 0L;
            final boolean b = FeatureFlags.isFallback();
            try {
                // The boolean field is cleared first, so it already reads false while the rest of
                // disposal runs.
                ReflectionHelper.field(5816022395188803179L, id).setBoolean(this, false);
                Object switcher = ReflectionHelper.field(5820609155904292697L, id).get(this);
                Object[] resetArgs = ReflectionHelper.args(oldImpl, null);
                Method resetMethod = ReflectionHelper.method(5823150015466531791L, id);
                try {
                    resetMethod.invoke(switcher, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                SmartList targetDisposables = new SmartList();
                SessionProxy handle = (SessionProxy) ReflectionHelper.field(5825850234074306112L, id).get(this);
                // With the fallback flag on, returning here inside try skips the gathering, the
                // static dispose and both super.dispose calls.
                if (b) {
                    return;
                }
                // For a negative id the SmartList stays empty, so the static dispose receives no
                // targets; a null proxy is always left out.
                if (id >= 0L) {
                    if (handle != null) {
                        Object[] addArgs = ReflectionHelper.args(handle);
                        Method addMethod = ReflectionHelper.method(5836484616358298734L, id);
                        try {
                            addMethod.invoke(targetDisposables, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] addArgs = ReflectionHelper.args(ReflectionHelper.field(5821175490371385334L,
                            id).get(this));
                    Method addMethod = ReflectionHelper.method(5815930549069199739L, id);
                    try {
                        addMethod.invoke(targetDisposables, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] disposeArgs = ReflectionHelper.args(util, targetDisposables);
                Method disposeMethod = ReflectionHelper.method(5806050401787688155L, id);
                try {
                    disposeMethod.invoke(null, disposeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                // super.dispose runs on failure too, before the original throwable is rethrown; on
                // success it runs once after the try.
                super.dispose(option);
                throw e;
            }
            super.dispose(option);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Always throws: codes 4 and 5 give an IllegalStateException and every other code an
     * IllegalArgumentException, each with a message formatted from decoded text. With the fallback
     * flag off, codes 4 and 5 fill two format arguments and all other codes fill three.
     */
    private static void touch(final int code) {
        long j1 = 30820855373301L;
        boolean option = FeatureFlags.isFallback();
        String reason;
        switch (code) {
            case 4:
            case 5:
                reason = unpackString(-169997790 + -(char) -13003, -169997790 + -(char) -7272, (int) j1);
                break;
            default:
                reason = unpackString(-169997790 + -(char) -13002, 169997790 + (char) -17374, (int) j1);
                break;
        }
        int size;
        // With the fallback flag on, the array length is the code itself instead of 2 or 3, and
        // the first argument is not set.
        if (option) {
            size = code;
        } else {
            switch (code) {
                case 4:
                case 5:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] message = new Object[size];
        if (!option) {
            switch (code) {
                case 1:
                    message[0] = unpackString(-169997790 + -(char) -13001, 169997790 + (char) -28708, (int) j1);
                    break;
                case 2:
                    message[0] = unpackString(-169997790 + -(char) -12998, 169997790 + (char) -26474, (int) j1);
                    break;
                case 3:
                    message[0] = unpackString(-169997790 + -(char) -12999, -170128860 - -(char) -1097, (int) j1);
                    break;
                case 4:
                case 5:
                    message[0] = unpackString(-169997790 + -(char) -12996, 170128860 - (char) -1963, (int) j1);
                    break;
                default:
                    message[0] = unpackString(-169997790 + -(char) -13000, -169997790 + -(char) -22020, (int) j1);
                    break;
            }
        }
        // Second argument: codes 4 and 5 take one decoded entry; every other code takes a
        // different entry when the flag is off.
        second:
        {
            switch (code) {
                case 4:
                case 5:
                    break;
                default:
                    message[1] = unpackString(-169997790 + -(char) -12997, 169997790 + (char) -4990, (int) j1);
                    if (!option) {
                        break second;
                    }
                    break;
            }
            message[1] = unpackString(-169997790 + -(char) -12994, -169997790 + -(char) -5991, (int) j1);
        }
        // Third argument with the flag off: codes 1 and 2 take one entry, code 3 another, and the
        // remaining codes a third. Codes 4 and 5 leave this block at once, having no third
        // argument.
        third:
        {
            fallback:
            {
                switch (code) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        break fallback;
                    case 4:
                    case 5:
                        break third;
                    default:
                        message[2] = unpackString(-169997790 + -(char) -12995, 169997790 + (char) -15843, (int) j1);
                        if (!option) {
                            break third;
                        }
                        break;
                }
                message[2] = unpackString(-169997790 + -(char) -12992, 169997790 + (char) -19679, (int) j1);
                if (!option) {
                    break third;
                }
            }
            message[2] = unpackString(-169997790 + -(char) -12993, -169997790 + -(char) -11138, (int) j1);
        }
        // String.format ignores extra arguments, so the array only needs to cover the placeholders
        // in the chosen pattern.
        String failMessage = String.format(reason, message);
        RuntimeException error;
        switch (code) {
            case 4:
            case 5:
                error = new IllegalStateException(failMessage);
                break;
            default:
                error = new IllegalArgumentException(failMessage);
                break;
        }
        throw error;
    }

    // Decodes an entry of the string table once and caches it.
    private static String unpackString(int slot, int seed, int mask) {
        // The index into both tables is the low 16 bits of slot XOR mask XOR a constant. It has to
        // fall in 0..13, because both tables hold fourteen entries.
        final int key = (slot ^ mask ^ 0xffffe11b) & 0xffff;
        // Decoding happens once per index; later calls return the cached string.
        if (decodedStrings[key] == null) {
            final char[] array = encodedStrings[key].toCharArray();
            int high;
            // The low byte of the first encoded character selects a value from a 256-case table;
            // that value adjusts both running keys.
            switch (array[0] & 0xFF) {
                case 0:
                    high = 253;
                    break;
                case 1:
                    high = 11;
                    break;
                case 2:
                    high = 173;
                    break;
                case 3:
                    high = 130;
                    break;
                case 4:
                    high = 137;
                    break;
                case 5:
                    high = 178;
                    break;
                case 6:
                    high = 128;
                    break;
                case 7:
                    high = 206;
                    break;
                case 8:
                    high = 115;
                    break;
                case 9:
                    high = 17;
                    break;
                case 10:
                    high = 151;
                    break;
                case 11:
                    high = 153;
                    break;
                case 12:
                    high = 157;
                    break;
                case 13:
                    high = 150;
                    break;
                case 14:
                    high = 219;
                    break;
                case 15:
                    high = 166;
                    break;
                case 16:
                    high = 61;
                    break;
                case 17:
                    high = 224;
                    break;
                case 18:
                    high = 53;
                    break;
                case 19:
                    high = 73;
                    break;
                case 20:
                    high = 233;
                    break;
                case 21:
                    high = 85;
                    break;
                case 22:
                    high = 95;
                    break;
                case 23:
                    high = 31;
                    break;
                case 24:
                    high = 170;
                    break;
                case 25:
                    high = 18;
                    break;
                case 26:
                    high = 52;
                    break;
                case 27:
                    high = 134;
                    break;
                case 28:
                    high = 71;
                    break;
                case 29:
                    high = 140;
                    break;
                case 30:
                    high = 136;
                    break;
                case 31:
                    high = 183;
                    break;
                case 32:
                    high = 234;
                    break;
                case 33:
                    high = 133;
                    break;
                case 34:
                    high = 125;
                    break;
                case 35:
                    high = 179;
                    break;
                case 36:
                    high = 231;
                    break;
                case 37:
                    high = 193;
                    break;
                case 38:
                    high = 139;
                    break;
                case 39:
                    high = 114;
                    break;
                case 40:
                    high = 83;
                    break;
                case 41:
                    high = 4;
                    break;
                case 42:
                    high = 127;
                    break;
                case 43:
                    high = 56;
                    break;
                case 44:
                    high = 108;
                    break;
                case 45:
                    high = 13;
                    break;
                case 46:
                    high = 189;
                    break;
                case 47:
                    high = 74;
                    break;
                case 48:
                    high = 93;
                    break;
                case 49:
                    high = 124;
                    break;
                case 50:
                    high = 16;
                    break;
                case 51:
                    high = 59;
                    break;
                case 52:
                    high = 213;
                    break;
                case 53:
                    high = 48;
                    break;
                case 54:
                    high = 250;
                    break;
                case 55:
                    high = 171;
                    break;
                case 56:
                    high = 159;
                    break;
                case 57:
                    high = 45;
                    break;
                case 58:
                    high = 27;
                    break;
                case 59:
                    high = 118;
                    break;
                case 60:
                    high = 201;
                    break;
                case 61:
                    high = 243;
                    break;
                case 62:
                    high = 146;
                    break;
                case 63:
                    high = 69;
                    break;
                case 64:
                    high = 50;
                    break;
                case 65:
                    high = 84;
                    break;
                case 66:
                    high = 54;
                    break;
                case 67:
                    high = 240;
                    break;
                case 68:
                    high = 2;
                    break;
                case 69:
                    high = 104;
                    break;
                case 70:
                    high = 122;
                    break;
                case 71:
                    high = 149;
                    break;
                case 72:
                    high = 60;
                    break;
                case 73:
                    high = 158;
                    break;
                case 74:
                    high = 217;
                    break;
                case 75:
                    high = 185;
                    break;
                case 76:
                    high = 112;
                    break;
                case 77:
                    high = 63;
                    break;
                case 78:
                    high = 249;
                    break;
                case 79:
                    high = 35;
                    break;
                case 80:
                    high = 119;
                    break;
                case 81:
                    high = 164;
                    break;
                case 82:
                    high = 57;
                    break;
                case 83:
                    high = 25;
                    break;
                case 84:
                    high = 32;
                    break;
                case 85:
                    high = 160;
                    break;
                case 86:
                    high = 68;
                    break;
                case 87:
                    high = 182;
                    break;
                case 88:
                    high = 117;
                    break;
                case 89:
                    high = 147;
                    break;
                case 90:
                    high = 214;
                    break;
                case 91:
                    high = 111;
                    break;
                case 92:
                    high = 86;
                    break;
                case 93:
                    high = 46;
                    break;
                case 94:
                    high = 252;
                    break;
                case 95:
                    high = 9;
                    break;
                case 96:
                    high = 3;
                    break;
                case 97:
                    high = 33;
                    break;
                case 98:
                    high = 12;
                    break;
                case 99:
                    high = 20;
                    break;
                case 100:
                    high = 42;
                    break;
                case 101:
                    high = 40;
                    break;
                case 102:
                    high = 91;
                    break;
                case 103:
                    high = 255;
                    break;
                case 104:
                    high = 6;
                    break;
                case 105:
                    high = 55;
                    break;
                case 106:
                    high = 80;
                    break;
                case 107:
                    high = 135;
                    break;
                case 108:
                    high = 203;
                    break;
                case 109:
                    high = 92;
                    break;
                case 110:
                    high = 142;
                    break;
                case 111:
                    high = 221;
                    break;
                case 112:
                    high = 176;
                    break;
                case 113:
                    high = 244;
                    break;
                case 114:
                    high = 43;
                    break;
                case 115:
                    high = 7;
                    break;
                case 116:
                    high = 15;
                    break;
                case 117:
                    high = 232;
                    break;
                case 118:
                    high = 209;
                    break;
                case 119:
                    high = 242;
                    break;
                case 120:
                    high = 37;
                    break;
                case 121:
                    high = 207;
                    break;
                case 122:
                    high = 238;
                    break;
                case 123:
                    high = 225;
                    break;
                case 124:
                    high = 49;
                    break;
                case 125:
                    high = 169;
                    break;
                case 126:
                    high = 23;
                    break;
                case 127:
                    high = 87;
                    break;
                case 128:
                    high = 51;
                    break;
                case 129:
                    high = 215;
                    break;
                case 130:
                    high = 230;
                    break;
                case 131:
                    high = 1;
                    break;
                case 132:
                    high = 39;
                    break;
                case 133:
                    high = 66;
                    break;
                case 134:
                    high = 106;
                    break;
                case 135:
                    high = 226;
                    break;
                case 136:
                    high = 205;
                    break;
                case 137:
                    high = 198;
                    break;
                case 138:
                    high = 28;
                    break;
                case 139:
                    high = 102;
                    break;
                case 140:
                    high = 172;
                    break;
                case 141:
                    high = 145;
                    break;
                case 142:
                    high = 218;
                    break;
                case 143:
                    high = 77;
                    break;
                case 144:
                    high = 76;
                    break;
                case 145:
                    high = 120;
                    break;
                case 146:
                    high = 165;
                    break;
                case 147:
                    high = 131;
                    break;
                case 148:
                    high = 216;
                    break;
                case 149:
                    high = 196;
                    break;
                case 150:
                    high = 0;
                    break;
                case 151:
                    high = 126;
                    break;
                case 152:
                    high = 67;
                    break;
                case 153:
                    high = 97;
                    break;
                case 154:
                    high = 8;
                    break;
                case 155:
                    high = 194;
                    break;
                case 156:
                    high = 58;
                    break;
                case 157:
                    high = 208;
                    break;
                case 158:
                    high = 155;
                    break;
                case 159:
                    high = 247;
                    break;
                case 160:
                    high = 89;
                    break;
                case 161:
                    high = 101;
                    break;
                case 162:
                    high = 191;
                    break;
                case 163:
                    high = 132;
                    break;
                case 164:
                    high = 26;
                    break;
                case 165:
                    high = 62;
                    break;
                case 166:
                    high = 14;
                    break;
                case 167:
                    high = 29;
                    break;
                case 168:
                    high = 202;
                    break;
                case 169:
                    high = 70;
                    break;
                case 170:
                    high = 121;
                    break;
                case 171:
                    high = 110;
                    break;
                case 172:
                    high = 78;
                    break;
                case 173:
                    high = 109;
                    break;
                case 174:
                    high = 154;
                    break;
                case 175:
                    high = 144;
                    break;
                case 176:
                    high = 181;
                    break;
                case 177:
                    high = 90;
                    break;
                case 178:
                    high = 88;
                    break;
                case 179:
                    high = 186;
                    break;
                case 180:
                    high = 141;
                    break;
                case 181:
                    high = 188;
                    break;
                case 182:
                    high = 22;
                    break;
                case 183:
                    high = 34;
                    break;
                case 184:
                    high = 103;
                    break;
                case 185:
                    high = 180;
                    break;
                case 186:
                    high = 229;
                    break;
                case 187:
                    high = 235;
                    break;
                case 188:
                    high = 174;
                    break;
                case 189:
                    high = 81;
                    break;
                case 190:
                    high = 75;
                    break;
                case 191:
                    high = 236;
                    break;
                case 192:
                    high = 195;
                    break;
                case 193:
                    high = 248;
                    break;
                case 194:
                    high = 212;
                    break;
                case 195:
                    high = 192;
                    break;
                case 196:
                    high = 64;
                    break;
                case 197:
                    high = 199;
                    break;
                case 198:
                    high = 222;
                    break;
                case 199:
                    high = 19;
                    break;
                case 200:
                    high = 197;
                    break;
                case 201:
                    high = 5;
                    break;
                case 202:
                    high = 152;
                    break;
                case 203:
                    high = 105;
                    break;
                case 204:
                    high = 228;
                    break;
                case 205:
                    high = 187;
                    break;
                case 206:
                    high = 177;
                    break;
                case 207:
                    high = 38;
                    break;
                case 208:
                    high = 21;
                    break;
                case 209:
                    high = 79;
                    break;
                case 210:
                    high = 239;
                    break;
                case 211:
                    high = 138;
                    break;
                case 212:
                    high = 167;
                    break;
                case 213:
                    high = 96;
                    break;
                case 214:
                    high = 168;
                    break;
                case 215:
                    high = 184;
                    break;
                case 216:
                    high = 116;
                    break;
                case 217:
                    high = 210;
                    break;
                case 218:
                    high = 156;
                    break;
                case 219:
                    high = 220;
                    break;
                case 220:
                    high = 107;
                    break;
                case 221:
                    high = 98;
                    break;
                case 222:
                    high = 245;
                    break;
                case 223:
                    high = 41;
                    break;
                case 224:
                    high = 162;
                    break;
                case 225:
                    high = 99;
                    break;
                case 226:
                    high = 251;
                    break;
                case 227:
                    high = 161;
                    break;
                case 228:
                    high = 36;
                    break;
                case 229:
                    high = 254;
                    break;
                case 230:
                    high = 190;
                    break;
                case 231:
                    high = 237;
                    break;
                case 232:
                    high = 65;
                    break;
                case 233:
                    high = 123;
                    break;
                case 234:
                    high = 163;
                    break;
                case 235:
                    high = 113;
                    break;
                case 236:
                    high = 200;
                    break;
                case 237:
                    high = 82;
                    break;
                case 238:
                    high = 10;
                    break;
                case 239:
                    high = 204;
                    break;
                case 240:
                    high = 94;
                    break;
                case 241:
                    high = 100;
                    break;
                case 242:
                    high = 223;
                    break;
                case 243:
                    high = 24;
                    break;
                case 244:
                    high = 227;
                    break;
                case 245:
                    high = 143;
                    break;
                case 246:
                    high = 72;
                    break;
                case 247:
                    high = 30;
                    break;
                case 248:
                    high = 44;
                    break;
                case 249:
                    high = 129;
                    break;
                case 250:
                    high = 175;
                    break;
                case 251:
                    high = 148;
                    break;
                case 252:
                    high = 211;
                    break;
                case 253:
                    high = 246;
                    break;
                case 254:
                    high = 47;
                    break;
                default:
                    high = 241;
                    break;
            }
            // Two starting keys come from seed XOR mask: its low byte and its second byte, each
            // reduced by the table value and wrapped into 0..255. Example: a byte of 10 with a
            // table value of 30 gives 10 - 30 + 256 = 236.
            final int init = seed ^ mask;
            int n2 = (init & 0xFF) - high;
            if (n2 < 0) {
                n2 += 256;
            }
            int n4 = ((init & 0xFFFF) >>> 8) - high;
            if (n4 < 0) {
                n4 += 256;
            }
            // Even positions use one running key and odd positions the other. After each character
            // is decoded, its key is rotated right by three bits within eight bits and mixed with
            // the decoded character; a key of 1, for instance, rotates to 32 before mixing. Each
            // output therefore depends on every earlier character of the same parity.
            for (int i = 0; i < array.length; ++i) {
                if (i % 2 == 0) {
                    array[i] = (char) (array[i] ^ n2);
                    n2 = ((n2 >>> 3 | n2 << 5) ^ array[i]) & 0xFF;
                } else {
                    array[i] = (char) (array[i] ^ n4);
                    n4 = ((n4 >>> 3 | n4 << 5) ^ array[i]) & 0xFF;
                }
            }
            // Interned before caching, so each decoded text is stored as one shared instance.
            decodedStrings[key] = new String(array).intern();
        }
        return decodedStrings[key];
    }

    /**
     * Throws the given throwable unchanged while the compiler treats the throw as unchecked: T is
     * inferred as RuntimeException at call sites, and the cast is erased at run time. It never
     * returns; the return type lets callers write throw rethrow(e) so the compiler sees the path
     * end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
