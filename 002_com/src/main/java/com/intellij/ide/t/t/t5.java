/*
 * Wraps a set of optional services behind methods that each return a CompletableFuture. At
 * construction it queries the context for a collection and keeps the first element of each of four
 * types, any of which may be missing. Most public methods first check that the service they need
 * was found; if it was not, they log an IllegalStateException and return a future built from a new
 * tO. Otherwise they pack the work into a ThrowableComputable and hand it, with a derived key, to
 * a method invoked on this object; that call has the same (long, ThrowableComputable) shape as the
 * private helper that runs work on the stored executor. Calls to most other members go through
 * reflective Method objects: InvocationTargetException is unwrapped and each Throwable passes
 * through rethrow. Literal texts come from a table that the static initializer unpacks and that
 * a(int, int, int) decodes lazily, one entry at a time.
 */
package com.intellij.ide.t.t;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.proxy.n5;
import com.intellij.ide.remote.proxy.nJ;
import com.intellij.ide.remote.proxy.nV;
import com.intellij.ide.remote.proxy.qU;
import com.intellij.ide.remote.proxy.qW;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.t.n.n;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.s;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no mutable state of its own: every instance field is final and set once in the
 * constructor. The asynchronous methods can therefore run their computables on pool threads
 * without extra locking inside this class.
 */
public class t5 {
    /**
     * Logger for this class, created in the last pass of the static initializer once both string
     * tables have been assigned.
     */
    private static final Logger K;
    @NotNull
    private final ExecutorService X;
    @NotNull
    private final com.intellij.ide.t.b.g m;
    @NotNull
    private final tG b;
    @NotNull
    private final com.intellij.ide.t.G k;
    @Nullable
    private final com.intellij.ide.remote.proxy.H q;
    @Nullable
    private final com.intellij.ide.t.p.k t;
    @Nullable
    private final com.intellij.ide.t.p.o p;
    @Nullable
    private final com.intellij.ide.remote.proxy.X n;
    /**
     * Encoded entries, one per slot, filled by the static initializer in the order the packed
     * parts are read.
     */
    private static final String[] a;
    /**
     * Cache of decoded entries with the same 18 slots as the encoded table; a slot stays null
     * until a(int, int, int) decodes it the first time.
     */
    private static final String[] c;

    // Unpacks the encoded string table read by a(int, int, int).
    static {
        // Output slots for the parts; the loop writes them in order through count, so the packed
        // input must hold at most 18 parts or the store overflows the array.
        String[] decoded = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first part, stored as a char; for the second block the first length is set
        // explicitly to 16.
        char partLength = '0';
        int position = -1;
        // Block-wide mask, combined with a salt that cycles with each character's position.
        int mask = 48;
        boolean lastBlock = false;
        while (true) {
            // Moves past the length character before reading the part; on the first pass this
            // takes position from -1 to 0.
            position++;
            // Copies exactly partLength characters starting at position, so the packed text is a
            // chain of length character followed by part.
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int salt;
                // The salt depends only on the character's index modulo 7; for example, index 9
                // gives 9 % 7 = 2 and so salt 108.
                switch (index % 7) {
                    case 0:
                        salt = 77;
                        break;
                    case 1:
                        salt = 102;
                        break;
                    case 2:
                        salt = 108;
                        break;
                    case 3:
                        salt = 50;
                        break;
                    case 4:
                        salt = 92;
                        break;
                    case 5:
                        salt = 21;
                        break;
                    default:
                        salt = 74;
                        break;
                }
                // XOR with mask ^ salt; with mask 48 and salt 108 the key is 48 ^ 108 = 92.
                // Because XOR is its own inverse, this one step both encodes and decodes.
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            // Interning lets equal decoded texts share one instance in the string pool.
            decoded[count++] = new String(chars).intern();
            // Jumps to the next length character; while it lies inside the packed text, its char
            // value becomes the next part's length.
            position += partLength;
            if (position < packedLength) {
                // The next iteration increments position first, so this length character is
                // skipped and not copied into the part.
                partLength = packed.charAt(position);
                continue;
            }
            // Once the second block has run out, the tables and the logger are assigned together
            // and the loop ends; these final static fields are assigned only here.
            if (lastBlock) {
                a = decoded;
                c = new String[18];
                K = Logger.getInstance(t5.class);
                break;
            }
            // Switches to the second block: resets the cursor to -1 so the next increment lands on
            // 0, and changes the mask from 48 to 98.
            packed = "";
            packedLength = packed.length();
            // Unlike the first block, the second block's first part length is given here and is
            // not read from its text.
            partLength = '\u0010';
            position = -1;
            mask = 98;
            lastBlock = true;
        }
    }

    /**
     * The constructor checks its reference arguments and captures the executor. It then asks the
     * context reflectively for a collection and keeps one service of each of four types. Failures
     * of any step, including the reflective call, leave the try through rethrow, so the object is
     * never built partly.
     */
    public t5(@NotNull long key, @NotNull com.intellij.ide.t.b.g session, @NotNull tG context,
              @NotNull com.intellij.ide.t.G stateHolder) {
        try {
            // The key is first mixed with a constant and then split into two ints that are passed
            // around the state holder in the argument array.
            long derivedKey = key ^ 0x53fc8da23407L;
            // The unsigned shift keeps the upper 32 bits; for example, for a derived key of
            // 0x0000000500000007 this gives 5.
            int keyHigh = (int) (derivedKey >>> 32);
            // Shifting left and then unsigned right by 32 clears the upper half, so the same
            // example gives 7 in the low int.
            int keyLow = (int) (derivedKey << 32 >>> 32);
            // Each null reference is reported through t(int) with its position code: 0, 1 or 2.
            // That method always throws, so a null never reaches the assignments below.
            if (session == null) {
                t(0);
            }
            if (context == null) {
                t(1);
            }
            if (stateHolder == null) {
                t(2);
            }
            // The executor is read from the shared application pool and not created here, so this
            // object never owns its lifecycle.
            X = AppExecutorUtil.getAppExecutorService();
            this.m = session;
            this.b = context;
            k = stateHolder;
            // The state holder sits between the two key halves; the callee receives the argument
            // array exactly as built.
            Object[] args = s.a(keyHigh, stateHolder, keyLow);
            Method method = s.d(4376962392091056789L, key);
            Collection services;
            try {
                // Unwrapping InvocationTargetException makes callers see the callee's own
                // exception rather than the reflection wrapper.
                services = (Collection) method.invoke(context, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each of the four lookups scans the same collection independently by type. An element
            // that implements several of these types can fill more than one field, and a type with
            // no element leaves its field null.
            t = (com.intellij.ide.t.p.k) ContainerUtil.find(services, svc -> svc instanceof com.intellij.ide.t.p.k);
            q = (com.intellij.ide.remote.proxy.H) ContainerUtil.find(services, svc -> svc instanceof com.intellij.ide.remote.proxy.H);
            p = (com.intellij.ide.t.p.o) ContainerUtil.find(services, svc -> svc instanceof com.intellij.ide.t.p.o);
            n = (com.intellij.ide.remote.proxy.X) ContainerUtil.find(services, svc -> svc instanceof com.intellij.ide.remote.proxy.X);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fails unless the list passes a check and the state read from a holder equals one expected
     * value. It then builds a tH from a source, a static nV, a key and the list, and runs apply
     * and resolve steps asynchronously. Each refusal returns a future made from an
     * IllegalStateException whose message is formatted from a table entry.
     */
    public CompletableFuture n(List list, long uuid) {
        try {
            // Each step gets its own key, derived by XOR with a fixed constant, so one uuid feeds
            // every reflective call below.
            long messageKey = uuid ^ 0x1cfdddc5bd92L;
            long stateKey = uuid ^ 0x15c938a9dd49L;
            long sourceKey = uuid ^ 0xa2dfae746a1L;
            long entryKey = uuid ^ 0x62f67f6a6144L;
            long asyncKey = uuid ^ 0x77afc8753d1aL;
            // Every branch below tests whether this result is null. When it is not null, all
            // checks are bypassed and execution drops to the tO failure at the end.
            String[] flags = o.t();
            if (flags == null) {
                // The field read is cast to H; when it is null and uuid is positive, the logged
                // error replaces the whole check sequence and execution falls through to the tO
                // failure below.
                Object status = (com.intellij.ide.remote.proxy.H) s.c(-5964572660613292856L, uuid).get(this);
                // Logging and the failed future are separate: the error goes to the log with its
                // stack trace, and the caller still receives a future.
                if (uuid > 0L && status == null) {
                    ((Logger) s.c(-5964481411488837051L, uuid).get(null))
                            .error(new IllegalStateException(a(-2001963180 - 18964, 2001963180 + 24512, (int) uuid)));
                } else {
                    if (uuid > 0L) {
                        // The list receives one decoded table entry as its single argument, and
                        // the Boolean the call returns becomes status.
                        Object[] checkArgs = s.a(a(-2001963180 - 18963, -2001963180 - 22860, (int) uuid));
                        Method check = s.d(-5944546579792003221L, uuid);
                        try {
                            status = check.invoke(list, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Unboxing assumes the check returned a non-null Boolean; a null would raise
                    // NullPointerException here, and rethrow would pass it on to the caller.
                    boolean accepted = (Boolean) status;
                    if (!accepted) {
                        // The message comes from a static method that takes the key, a decoded
                        // table entry and an empty Object[] as arguments.
                        Object[] messageArgs = s.a(messageKey,
                                a(-2001963180 - 18962, 2001963180 + 11987, (int) uuid), new Object[0]);
                        Method format = s.d(-5841723315564222861L, uuid);
                        String message;
                        try {
                            message = (String) format.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The refusal is returned as a future, not thrown, so the caller handles
                        // both outcomes through the same future.
                        Object[] failArgs = s.a(new IllegalStateException(message));
                        Method fail = s.d(-5973794742979003352L, uuid);
                        try {
                            return (CompletableFuture) fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // The state is compared by identity (!=) with a value read from a static
                    // field, so only that exact instance passes, not one that is merely equal.
                    Object holder = s.c(-5964958349510514883L, uuid).get(this);
                    Object[] stateArgs = s.a(stateKey);
                    Method readState = s.d(-5925142344579906396L, uuid);
                    com.intellij.ide.consent.B state;
                    try {
                        state = (com.intellij.ide.consent.B) readState.invoke(holder, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A state other than the expected instance fails just as a rejected list does,
                    // using a different table entry for its message.
                    if (state != (com.intellij.ide.consent.B) s.c(-5922526426651252677L, uuid).get(null)) {
                        Object[] messageArgs = s.a(messageKey,
                                a(-2001963180 - 18961, 2001963180 + 9429, (int) uuid), new Object[0]);
                        Method format = s.d(-5841723315564222861L, uuid);
                        String message;
                        try {
                            message = (String) format.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] failArgs = s.a(new IllegalStateException(message));
                        Method fail = s.d(-5973794742979003352L, uuid);
                        try {
                            return (CompletableFuture) fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // The holder is read again, not reused from the state step; both reads use the
                    // same field key, so they address the same field.
                    Object sourceHolder = s.c(-5964958349510514883L, uuid).get(this);
                    Object[] sourceArgs = s.a(sourceKey);
                    Method readSource = s.d(-5934129963253682074L, uuid);
                    t4 source;
                    try {
                        source = (t4) readSource.invoke(sourceHolder, sourceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The list handed to this method is the last constructor argument of tH, so
                    // the asynchronous step below uses the caller's list directly.
                    com.intellij.ide.t.p.tH entry = new com.intellij.ide.t.p.tH(source,
                            (nV) s.c(-5925388653907967492L, uuid).get(null), entryKey, list);
                    // The computable captures entry and this. It runs later on whatever thread the
                    // asynchronous method uses, so entry must stay valid until then.
                    Object[] asyncArgs = s.a(asyncKey, (ThrowableComputable) () -> {
                        long innerKey = 26372178585135L;
                        long applyKey = innerKey ^ 0x4894ea4d4d77L;
                        int applyHigh = (int) (applyKey >>> 32);
                        int applyLow = (int) (applyKey << 32 >>> 32);
                        long resultKey = innerKey ^ 0x185ff11210d9L;
                        // Apply passes the entry between two int halves split from a fixed key,
                        // the same split as in the constructor.
                        Object target = s.c(2638129976492610925L, innerKey).get(this);
                        Object[] applyArgs = s.a(applyHigh, entry, applyLow);
                        Method apply = s.d(2863749579043655044L, innerKey);
                        try {
                            apply.invoke(target, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The resolve call passes a field value and a long to a method on this
                        // that returns n, the same shape as the private t(X, long). Its result
                        // becomes the future's value.
                        Object[] resultArgs = s.a(s.c(2638129976492610925L, innerKey).get(this), resultKey);
                        Method resolve = s.d(2638005613500832292L, innerKey);
                        try {
                            return (n) resolve.invoke(this, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    });
                    // The (key, computable) arguments have the shape of the private t(long,
                    // ThrowableComputable), which returns its future at once, before the work
                    // finishes.
                    Method async = s.d(-5964810003057690145L, uuid);
                    try {
                        return (CompletableFuture) async.invoke(this, asyncArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // This is reached when the flags are non-null, or after the missing-service error was
            // logged; both cases fail with a tO and not an IllegalStateException.
            Object[] failArgs = s.a(new tO());
            Method fail = s.d(-5973794742979003352L, uuid);
            try {
                return (CompletableFuture) fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a read, apply, resolve and finish sequence on a single field of this object,
     * asynchronously. It refuses the work when the k field is null.
     */
    public CompletableFuture t(int keyHigh, int keyLow) {
        try {
            // Rebuilds the 64-bit key from two ints; the low half is zero-extended by the shift
            // pair. For example, keyHigh 1 and keyLow -1 give 0x1FFFFFFFF. Without clearing, the
            // sign bits of -1 would overwrite the high half.
            long uuid = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long asyncKey = uuid ^ 0x2ec5c71705b0L;
            String[] flags = o.t();
            // The guard reads the field reflectively at call time, so it sees the value the
            // constructor stored.
            if (flags == null && (com.intellij.ide.t.p.k) s.c(-7668903449044474239L, uuid).get(this) == null) {
                ((Logger) s.c(-7668576094912795921L, uuid).get(null))
                        .error(new IllegalStateException(a(-2016511950 - 25156, 2016511950 + 1241, (int) uuid)));
                Object[] failArgs = s.a(new tO());
                Method fail = s.d(-7659910212563647358L, uuid);
                try {
                    return (CompletableFuture) fail.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The order inside matters: the result is resolved before finish runs, and that saved
            // result is returned even though finish may change the state afterwards.
            Object[] args = s.a(asyncKey, (ThrowableComputable) () -> {
                long innerKey = 34596307555104L;
                long readKey = innerKey ^ 0x58f2f63fd5b2L;
                long applyKey = innerKey ^ 0x53d0fea10decL;
                long resultKey = innerKey ^ 0x10d4a5db65d6L;
                long finishKey = innerKey ^ 0x591a8933ba13L;
                // Target and source read the same field with the same key, so the value read from
                // the object is written back into that same object.
                Object target = s.c(5877994559694267009L, innerKey).get(this);
                Object source = s.c(5877994559694267009L, innerKey).get(this);
                Object[] readArgs = s.a(readKey);
                Method read = s.d(5957326801492614799L, innerKey);
                Object current;
                try {
                    current = read.invoke(source, readArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The value just read is the only payload of apply, with the key after it.
                Object[] applyArgs = s.a(current, applyKey);
                Method apply = s.d(5957374656580041534L, innerKey);
                try {
                    apply.invoke(target, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The field is read a third time for resolve, not taken from target, so it always
                // reflects the current field value.
                Object[] resultArgs = s.a(s.c(5877994559694267009L, innerKey).get(this), resultKey);
                Method resolve = s.d(5878073462114578219L, innerKey);
                n result;
                try {
                    result = (n) resolve.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Finish gets the same field and its own key; an exception here discards the
                // already resolved result and fails the future instead.
                Object[] finishArgs = s.a(s.c(5877994559694267009L, innerKey).get(this), finishKey);
                Method finish = s.d(5878520232733316278L, innerKey);
                try {
                    finish.invoke(this, finishArgs);
                    return result;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            });
            Method method = s.d(-7668814818611134091L, uuid);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starting from the session, it gets candidates from a static method. The candidates are
     * mapped to n values by a no-argument getter, filtered to L instances whose state check
     * passes, and each survivor opens a browser page. The page address is built from the session's
     * id number and a name read from this object. The three callbacks are passed as a Function, a
     * Predicate and a Consumer through successive reflective calls, each on the previous call's
     * result.
     */
    private void t(com.intellij.ide.t.p.k session, long logo) {
        try {
            // The session is the only argument of the static call that produces the candidate
            // source.
            Object[] args = s.a(session);
            Method method = s.d(-1484925167451754147L, logo);
            Object candidates;
            try {
                candidates = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The mapping function calls one getter with no arguments on each k and casts the
            // result to n.
            Object[] mapArgs = s.a((Function<com.intellij.ide.t.p.k, n>) source -> {
                try {
                    long sourceKey = 10457852379577L;
                    Object[] noArgs = s.d();
                    Method getter = s.d(-9208360190503655291L, sourceKey);
                    try {
                        return (n) getter.invoke(source, noArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = s.d(-1485024856409132337L, logo);
            Object mapped;
            try {
                mapped = mapMethod.invoke(candidates, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The filter needs both an L instance and a verdict of exactly Boolean.TRUE; anything
            // else, including a null verdict, drops the candidate.
            Object[] filterArgs = s.a((Predicate<n>) candidate -> {
                try {
                    long innerKey = 111003102960144L;
                    long stateKey = innerKey ^ 0x3443019352cdL;
                    long checkKey = innerKey ^ 0x7980eb0045a6L;
                    String[] innerFlags = o.t();
                    // The instanceof guard only applies while the flags are null; otherwise the
                    // cast below runs on every candidate and throws for a non-L value.
                    if (innerFlags == null && !(candidate instanceof com.intellij.ide.remote.proxy.L)) {
                        return false;
                    }
                    com.intellij.ide.remote.proxy.L licensed = (com.intellij.ide.remote.proxy.L) candidate;
                    Object[] stateArgs = s.a(stateKey);
                    Method readState = s.d(6587188320591571325L, innerKey);
                    Object state;
                    try {
                        state = readState.invoke(licensed, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] checkArgs = s.a(checkKey, new com.intellij.ide.t.p.ta());
                    Method check = s.d(6587089244003053312L, innerKey);
                    Object verdict;
                    try {
                        verdict = check.invoke(state, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Boolean.TRUE.equals is null-safe: a null or non-Boolean verdict yields false
                    // instead of throwing.
                    return Boolean.TRUE.equals(verdict);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method filterMethod = s.d(-1484852337674533160L, logo);
            Object filtered;
            try {
                filtered = filterMethod.invoke(mapped, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The action builds the address from the captured session, not from its own value
            // parameter; it reads the same id and name for every item that passes.
            Object[] actionArgs = s.a((Consumer<n>) value -> {
                try {
                    long innerKey = 98645737008940L;
                    long idKey = innerKey ^ 0x27118b2059f4L;
                    long numberKey = innerKey ^ 0x1f753034132cL;
                    long nameKey = innerKey ^ 0x73de93bae894L;
                    int nameHigh = (int) (nameKey >>> 32);
                    int nameLow = (int) (nameKey << 32 >>> 32);
                    long factoryKey = innerKey ^ 0x381f7c79d668L;
                    long builderKey = innerKey ^ 0x2213398b8595L;
                    long formatKey = innerKey ^ 0x54104a2cd3edL;
                    long urlKey = innerKey ^ 0x2d0ca398b37eL;
                    int urlHigh = (int) (urlKey >>> 32);
                    int urlLow = (int) (urlKey << 32 >>> 32);
                    String[] innerFlags = o.t();
                    // Two steps lead to the number: the id object is read from the session first,
                    // and then the int is read from that id.
                    Object[] idArgs = s.a(idKey);
                    Method readId = s.d(-1334149016126283614L, innerKey);
                    Object id;
                    try {
                        id = readId.invoke(session, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] numberArgs = s.a(numberKey);
                    Method readNumber = s.d(-1258509239707783505L, innerKey);
                    int number;
                    try {
                        // Unboxing assumes an Integer result; a null would throw
                        // NullPointerException, and rethrow would send it out of the lambda.
                        number = (Integer) readNumber.invoke(id, numberArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The number is passed on as decimal text; for example, 42 becomes "42".
                    String numberText = Integer.toString(number);
                    // The name comes from a field of this object, read with the two int halves
                    // split from nameKey.
                    Object owner = s.c(-1326249353622763946L, innerKey).get(this);
                    Object[] nameArgs = s.a(nameHigh, nameLow);
                    Method readName = s.d(-1272233053159867463L, innerKey);
                    String name;
                    try {
                        name = (String) readName.invoke(owner, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The formatter is reached in three reflective steps: a static call gives the
                    // factory, the factory gives a builder, and the builder gives the formatter.
                    Object[] factoryArgs = s.a(factoryKey);
                    Method readFactory = s.d(-1272059175152230735L, innerKey);
                    Object factory;
                    try {
                        factory = readFactory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] builderArgs = s.a(builderKey);
                    Method readBuilder = s.d(-1249661768426185221L, innerKey);
                    Object builder;
                    try {
                        builder = readBuilder.invoke(factory, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] formatArgs = s.a(formatKey);
                    Method readFormatter = s.d(-1362839719781535214L, innerKey);
                    Object formatter;
                    try {
                        formatter = readFormatter.invoke(builder, formatArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The address is built from the name, the number text and a null third value,
                    // with the two halves of urlKey placed between them.
                    Object[] urlArgs = s.a(name, urlHigh, numberText, null, urlLow);
                    Method buildUrl = s.d(-1333929080789948600L, innerKey);
                    String url;
                    try {
                        url = (String) buildUrl.invoke(formatter, urlArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A null address ends the action without opening anything; this guard applies
                    // only while the flags are null.
                    if (innerFlags == null && url == null) {
                        return;
                    }
                    // BrowserUtil.browse opens the address in the user's browser.
                    BrowserUtil.browse(url);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method actionMethod = s.d(-1484812589105470552L, logo);
            try {
                actionMethod.invoke(filtered, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a tH from a source, a static nV and the given list, applies it and resolves the
     * result asynchronously. The work needs the H field; without it an error is logged.
     */
    public CompletableFuture t(long logo, List list) {
        try {
            long sourceKey = logo ^ 0x4c6019e802ecL;
            long entryKey = logo ^ 0x24bb9c652509L;
            long asyncKey = logo ^ 0x31e22b7a7957L;
            String[] flags = o.t();
            // With non-null flags, the guard, the work and the log are all skipped, and the method
            // goes straight to the tO failure.
            if (flags == null) {
                // The H guard and the holder read use different field keys, so the service is only
                // checked here, while the source is read from another field.
                if ((com.intellij.ide.remote.proxy.H) s.c(-1624442076832982907L, logo).get(this) != null) {
                    Object holder = s.c(-1624264882282847376L, logo).get(this);
                    Object[] sourceArgs = s.a(sourceKey);
                    Method readSource = s.d(-1591747106072398805L, logo);
                    t4 source;
                    try {
                        source = (t4) readSource.invoke(holder, sourceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Same construction as in n(List, long), but with no list or state checks
                    // before it.
                    com.intellij.ide.t.p.tH entry = new com.intellij.ide.t.p.tH(source,
                            (nV) s.c(-1560511239162394919L, logo).get(null), entryKey, list);
                    // The computable runs apply and resolve in that order, and the resolved n
                    // becomes the future's value.
                    Object[] asyncArgs = s.a(asyncKey, (ThrowableComputable) () -> {
                        long innerKey = 85378912083014L;
                        long applyKey = innerKey ^ 0x12ce79a2b71eL;
                        int applyHigh = (int) (applyKey >>> 32);
                        int applyLow = (int) (applyKey << 32 >>> 32);
                        long resultKey = innerKey ^ 0x420562fdeab0L;
                        Object target = s.c(-2380751194859950332L, innerKey).get(this);
                        Object[] applyArgs = s.a(applyHigh, entry, applyLow);
                        Method apply = s.d(-2461411486392797203L, innerKey);
                        try {
                            apply.invoke(target, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] resultArgs = s.a(s.c(-2380751194859950332L, innerKey).get(this), resultKey);
                        Method resolve = s.d(-2380910540359999411L, innerKey);
                        try {
                            return (n) resolve.invoke(this, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    });
                    Method async = s.d(-1624116481136263790L, logo);
                    try {
                        return (CompletableFuture) async.invoke(this, asyncArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ((Logger) s.c(-1624495942809496056L, logo).get(null))
                        .error(new IllegalStateException(a(1805882460 - 11091, -1805882460 - -(char) -31588,
                                (int) logo)));
            }
            // This point is reached after the missing-service error was logged or when the flags
            // are non-null; in both cases the caller gets a failed future carrying a tO.
            Object[] failArgs = s.a(new tO());
            Method fail = s.d(-1633233156009314203L, logo);
            try {
                return (CompletableFuture) fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applies the given credentials to a holder and resolves the result as a qU, asynchronously. A
     * null credentials argument is reported with position code 3 before any other work.
     */
    public CompletableFuture t(@NotNull int logo, @NotNull qU credentials, int chatID) {
        try {
            // The int parameters are joined into one 64-bit key, high from logo and low from
            // chatID, zero-extending the low half.
            long uuid = (long) logo << 32 | (long) chatID << 32 >>> 32;
            long asyncKey = uuid ^ 0x2127d8d15667L;
            String[] flags = o.t();
            // The reporting call takes only the code 3; that matches the switch in t(int), which
            // always throws, so execution does not continue past it.
            if (credentials == null) {
                Object[] reportArgs = s.a(3);
                Method report = s.d(-4160691131846751731L, uuid);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The argument array starts as the flags and is replaced by the real arguments only
            // when logo is not negative.
            Object[] args = flags;
            if (logo >= 0) {
                // The H field is checked only when logo is not negative; when the check fails, the
                // error is logged and the caller gets a future made from a tO.
                if (flags == null && (com.intellij.ide.remote.proxy.H) s.c(-4159986522507495499L, uuid).get(this) == null) {
                    ((Logger) s.c(-4160005224558364360L, uuid).get(null))
                            .error(new IllegalStateException(a(-1744279560 - 8639, 1744279560 + 18280, (int) uuid)));
                    Object[] failArgs = s.a(new tO());
                    Method fail = s.d(-4150762098310801579L, uuid);
                    try {
                        return (CompletableFuture) fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The computable is built only on this branch, so it captures the credentials
                // after the null check has passed.
                args = s.a(asyncKey, (ThrowableComputable) () -> {
                    long innerKey = 3540465906788L;
                    long applyKey = innerKey ^ 0x36526da9775dL;
                    int applyHigh = (int) (applyKey >>> 32);
                    int applyLow = (int) (applyKey << 32 >>> 32);
                    long resultKey = innerKey ^ 0xc9be5724292L;
                    Object holder = s.c(8563473712622765862L, innerKey).get(this);
                    // Unlike the tH cases, the credentials follow both key halves instead of
                    // sitting between them.
                    Object[] applyArgs = s.a(applyHigh, applyLow, credentials);
                    Method apply = s.d(8478938847501325522L, innerKey);
                    try {
                        apply.invoke(holder, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] resultArgs = s.a(s.c(8563473712622765862L, innerKey).get(this), resultKey);
                    Method resolve = s.d(8563314199484450927L, innerKey);
                    Object result;
                    try {
                        result = resolve.invoke(this, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The cast checks that the resolved value is a qU; any other type fails the
                    // future with ClassCastException.
                    return (qU) result;
                });
            }
            Method method = s.d(-4159660915531656542L, uuid);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applies the trimmed text to a holder, then checks the current n. If it is not an L whose
     * state passes, a refresh runs asynchronously and this method waits up to 5000 ms for it to
     * finish. A refresh error of type e fails the future; otherwise the holder is resolved as the
     * result. A null text is reported with position code 4.
     */
    public CompletableFuture t(@NotNull long logo, @NotNull String text) {
        try {
            long asyncKey = logo ^ 0x3aeade5a41c7L;
            String[] flags = o.t();
            // The text is checked on the calling thread, before any asynchronous work, so the
            // computable below never sees a null text.
            if (text == null) {
                Object[] reportArgs = s.a(4);
                Method report = s.d(-3322993825560715859L, logo);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = flags;
            // The k guard and the computable apply only when logo is positive.
            if (logo > 0L) {
                if (flags == null && (com.intellij.ide.t.p.k) s.c(-3322107455661219082L, logo).get(this) == null) {
                    ((Logger) s.c(-3322343137138512232L, logo).get(null))
                            .error(new IllegalStateException(a(-1635622530 - -(char) -4069,
                                    1635622530 - (char) -10830, (int) logo)));
                    Object[] failArgs = s.a(new tO());
                    Method fail = s.d(-3331084748355501835L, logo);
                    try {
                        return (CompletableFuture) fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The computable runs on a pool thread and may block there for up to five seconds
                // waiting for the refresh.
                args = s.a(asyncKey, (ThrowableComputable) () -> {
                    long innerKey = 139795865280892L;
                    long textKey = innerKey ^ 0x338328da7fb0L;
                    long stateKey = innerKey ^ 0x2f932ff229a1L;
                    long checkKey = innerKey ^ 0x6250c5613ecaL;
                    long waitKey = innerKey ^ 0xe8f7dc2b3ecL;
                    long resultKey = innerKey ^ 0x708773a0178aL;
                    String[] innerFlags = o.t();
                    Object holder = s.c(2580198353597501661L, innerKey).get(this);
                    // The text is trimmed before it is applied; for example, "  abc " becomes
                    // "abc".
                    Object[] textArgs = s.a(text.trim(), textKey);
                    Method apply = s.d(2373600396383177058L, innerKey);
                    try {
                        apply.invoke(holder, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Stays null unless the refresh yields an e; it decides whether the computable
                    // throws or resolves.
                    com.intellij.ide.t.e failure = null;
                    try {
                        Object source = s.c(2580198353597501661L, innerKey).get(this);
                        Object[] noArgs = s.d();
                        Method readCurrent = s.d(2373436139154032704L, innerKey);
                        n current;
                        try {
                            current = (n) readCurrent.invoke(source, noArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object outcome = current;
                        boolean confirmed = false;
                        // The license check and the refresh run only while the flags are null;
                        // otherwise current stays the outcome.
                        if (innerFlags == null) {
                            // A current value that is not an L leaves confirmed false, so the
                            // refresh runs.
                            if (current instanceof com.intellij.ide.remote.proxy.L) {
                                com.intellij.ide.remote.proxy.L licensed = (com.intellij.ide.remote.proxy.L) current;
                                Object[] stateArgs = s.a(stateKey);
                                Method readState = s.d(2307671705945313809L, innerKey);
                                Object state;
                                try {
                                    state = readState.invoke(licensed, stateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] checkArgs = s.a(checkKey, new com.intellij.ide.t.p.ta());
                                Method check = s.d(2307550638062982252L, innerKey);
                                Object verdict;
                                try {
                                    verdict = check.invoke(state, checkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Only a verdict of exactly Boolean.TRUE confirms; null or FALSE
                                // leads to the refresh.
                                confirmed = Boolean.TRUE.equals(verdict);
                            }
                            if (!confirmed) {
                                // Runs the refresh asynchronously and waits up to five seconds for its failure, if any.
                                Object[] waitArgs = s.a(waitKey, (ThrowableComputable) () -> {
                                    long refreshSeed = 5484792833498L;
                                    long refreshKey = refreshSeed ^ 0x79f43d834827L;
                                    try {
                                        Object target = s.c(-1771938430704495493L, refreshSeed).get(this);
                                        Object[] refreshArgs = s.a(refreshKey);
                                        Method refresh = s.d(-1770019447430512332L, refreshSeed);
                                        try {
                                            refresh.invoke(target, refreshArgs);
                                            return null;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (com.intellij.ide.t.e error) {
                                        return error;
                                    }
                                });
                                Method schedule = s.d(2580217095064860457L, innerKey);
                                Object pending;
                                try {
                                    pending = schedule.invoke(this, waitArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The limit is five seconds in milliseconds. A timeout or other
                                // wait failure is thrown out of this block, caught by the catch
                                // below, and leaves failure null.
                                Object[] timeoutArgs = s.a(5000L, TimeUnit.MILLISECONDS);
                                Method await = s.d(2580006421073180945L, innerKey);
                                try {
                                    outcome = await.invoke(pending, timeoutArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        // When not confirmed, the outcome is cast to e: null means the refresh
                        // succeeded, and a returned error becomes the failure.
                        if (!confirmed) {
                            failure = (com.intellij.ide.t.e) outcome;
                        }
                    } catch (Throwable ignored) {
                        // errors of the check itself are ignored
                    }
                    // A recorded failure is thrown, so the future fails with the refresh error and
                    // not with the resolved result.
                    if (innerFlags != null || failure != null) {
                        throw failure;
                    }
                    // This point is reached when confirmed, when the refresh returned null, or
                    // when the check or the wait itself failed.
                    Object[] resultArgs = s.a(s.c(2580198353597501661L, innerKey).get(this), resultKey);
                    Method resolve = s.d(2580418518088818039L, innerKey);
                    try {
                        return (n) resolve.invoke(this, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                });
            }
            Method method = s.d(-3321983469325400830L, logo);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Saves a qU from the holder, applies a tH built from a source, and returns the holder's list.
     * The saved value is always restored afterwards, even when an A or any other exception occurs.
     * An A is turned into the list from a static no-argument call. The work needs the H field.
     */
    public CompletableFuture n(long logo) {
        try {
            long asyncKey = logo ^ 0x238f7d59d2edL;
            String[] flags = o.t();
            // The check happens on the caller's thread, so a missing service fails the future
            // without scheduling any work.
            if (flags == null && (com.intellij.ide.remote.proxy.H) s.c(4813997141386048319L, logo).get(this) == null) {
                ((Logger) s.c(4813982832062201266L, logo).get(null))
                        .error(new IllegalStateException(a(1031914110 - (char) -53, -1031783040 + -(char) -7802,
                                (int) logo)));
                Object[] failArgs = s.a(new tO());
                Method fail = s.d(4823220460719117279L, logo);
                try {
                    return (CompletableFuture) fail.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The computable runs on a pool thread; the backup, the apply and the restore are not
            // atomic with respect to other callers.
            Object[] args = s.a(asyncKey, (ThrowableComputable) () -> {
                long innerKey = 1468391997592L;
                long backupKey = innerKey ^ 0x7e1f1a6eaa27L;
                long sourceKey = innerKey ^ 0xd7c6f4f29b3L;
                long entryKey = innerKey ^ 0x145926a91a42L;
                long applyKey = innerKey ^ 0x5e3d48e0abc0L;
                int applyHigh = (int) (applyKey >>> 32);
                int applyLow = (int) (applyKey << 32 >>> 32);
                long listKey = innerKey ^ 0x7f8fca18e54aL;
                long restoreKey = innerKey ^ 0x343fdb64c3a1L;
                int restoreHigh = (int) (restoreKey >>> 32);
                int restoreLow = (int) (restoreKey << 32 >>> 32);
                // The backup is read before the try, so if the read itself fails there is nothing
                // to restore and the finally is not entered.
                Object holder = s.c(-4455305134527007782L, innerKey).get(this);
                Object[] backupArgs = s.a(backupKey);
                Method backup = s.d(-4536980264857132400L, innerKey);
                qU saved;
                try {
                    saved = (qU) backup.invoke(holder, backupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The outer try exists only for the finally; the inner try maps A to the static
                // call's list, and other exceptions propagate after the restore.
                try {
                    try {
                        Object target = s.c(-4455305134527007782L, innerKey).get(this);
                        Object provider = s.c(-4455693160424372177L, innerKey).get(this);
                        Object[] sourceArgs = s.a(sourceKey);
                        Method readSource = s.d(-4415854834047295628L, innerKey);
                        t4 source;
                        try {
                            source = (t4) readSource.invoke(provider, sourceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The tH here takes only a source and a key, with no list, unlike the
                        // other two constructions in this class.
                        Object[] applyArgs = s.a(applyHigh, new com.intellij.ide.t.p.tH(source, entryKey), applyLow);
                        Method apply = s.d(-4537091059141858509L, innerKey);
                        try {
                            apply.invoke(target, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object owner = s.c(-4455305134527007782L, innerKey).get(this);
                        Object[] listArgs = s.a(listKey);
                        Method readList = s.d(-4417379958852052576L, innerKey);
                        try {
                            // The list is read from the target after apply, so it reflects the
                            // state that apply produced.
                            return (List) readList.invoke(owner, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (com.intellij.ide.t.A missing) {
                        Object[] noArgs = s.d();
                        Method emptyList = s.d(-4522903904912798911L, innerKey);
                        try {
                            return (List) emptyList.invoke(null, noArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } finally {
                    // The saved value is written back on every exit from the try. A failure inside
                    // the restore itself replaces any result or exception from the try.
                    Object target = s.c(-4455305134527007782L, innerKey).get(this);
                    Object[] restoreArgs = s.a(restoreHigh, restoreLow, saved);
                    Method restore = s.d(-4515070175399239634L, innerKey);
                    try {
                        restore.invoke(target, restoreArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            });
            Method method = s.d(4814322468114159144L, logo);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Begins an operation on the o field's object and shows an nJ prompt whose callback runs the
     * given Runnable once a choice is made. It then resolves the result as a qW. On failure the
     * operation is ended, except for a u whose handled flag is false and whose message is
     * non-null. A null text is reported with position code 5.
     */
    public CompletableFuture t(@NotNull int keyHigh, @Nullable int keyLow, @NotNull String text, @Nullable Runnable nodal) {
        try {
            long uuid = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long asyncKey = uuid ^ 0x7acbcf8f0257L;
            String[] flags = o.t();
            // The null check runs on the calling thread, before the prompt exists, so the nJ never
            // gets a null text.
            if (text == null) {
                Object[] reportArgs = s.a(5);
                Method report = s.d(-7894217949484523971L, uuid);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = flags;
            // The guard and the work apply only when the low int is positive; the high int only
            // contributes to the key.
            if (keyLow > 0) {
                if (flags == null && (com.intellij.ide.t.p.o) s.c(-7893746036743309598L, uuid).get(this) == null) {
                    ((Logger) s.c(-7893426248704873208L, uuid).get(null))
                            .error(new IllegalStateException(a(-1890160470 - 24225, 1890160470 - 1046, (int) uuid)));
                    Object[] failArgs = s.a(new tO());
                    Method fail = s.d(-7902167868536929435L, uuid);
                    try {
                        return (CompletableFuture) fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The computable begins, shows the prompt and resolves. On success it does not
                // call the end method itself; only the failure paths call it.
                args = s.a(asyncKey, (ThrowableComputable) () -> {
                    long innerKey = 120302615932754L;
                    long beginKey = innerKey ^ 0x66100bfc5af1L;
                    int beginHigh = (int) (beginKey >>> 32);
                    int beginLow = (int) (beginKey << 32 >>> 32);
                    long promptKey = innerKey ^ 0x3f5d8cd0c419L;
                    int promptHigh = (int) (promptKey >>> 32);
                    int promptLow = (int) (promptKey << 32 >>> 32);
                    long showKey = innerKey ^ 0x1dd80eaed2a1L;
                    long resultKey = innerKey ^ 0x62c993f419a4L;
                    long handledKey = innerKey ^ 0x611556dfcaf8L;
                    int handledHigh = (int) (handledKey >>> 32);
                    int handledLow = (int) (handledKey << 32 >>> 32);
                    long messageKey = innerKey ^ 0x7f10cae2366L;
                    long endKey = innerKey ^ 0x6d43a4670e56L;
                    int endHigh = (int) (endKey >>> 32);
                    int endLow = (int) (endKey << 32 >>> 32);
                    String[] innerFlags = o.t();
                    try {
                        // Begin receives only the two halves of beginKey and must run before the
                        // prompt is shown.
                        Object holder = s.c(3307508853475494263L, innerKey).get(this);
                        Object[] beginArgs = s.a(beginHigh, beginLow);
                        Method begin = s.d(3353643352971040128L, innerKey);
                        try {
                            begin.invoke(holder, beginArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object target = s.c(3307508853475494263L, innerKey).get(this);
                        // The prompt receives the text, two int halves of promptKey and the choice
                        // callback.
                        Object[] showArgs = s.a(new nJ(text, promptHigh, (Consumer<n5>) choice -> {
                            try {
                                long callbackKey = 87123660787647L;
                                String[] choiceFlags = o.t();
                                // A null choice ends the callback without running anything.
                                if (choice == null) {
                                    return;
                                }
                                // While the flags are null, a null Runnable is skipped. With
                                // non-null flags this guard is bypassed, and a null Runnable would
                                // throw NullPointerException at the run call.
                                if (choiceFlags == null && nodal == null) {
                                    return;
                                }
                                // The Runnable runs on whatever thread calls the callback; this
                                // class adds no thread switch.
                                nodal.run();
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        }, promptLow), showKey);
                        Method show = s.d(3362156519854369743L, innerKey);
                        try {
                            show.invoke(target, showArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The resolved value is cast to qW; a value of another type fails the
                        // future with ClassCastException.
                        Object[] resultArgs = s.a(s.c(3307508853475494263L, innerKey).get(this), resultKey);
                        Method resolve = s.d(3306045331960107865L, innerKey);
                        Object result;
                        try {
                            result = resolve.invoke(this, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return (qW) result;
                    } catch (com.intellij.ide.t.u conflict) {
                        if (innerFlags == null) {
                            Object[] handledArgs = s.a(handledHigh, handledLow);
                            Method readHandled = s.d(3251266807950678715L, innerKey);
                            boolean handled;
                            try {
                                handled = (Boolean) readHandled.invoke(conflict, handledArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The operation is ended when the exception is handled, or when it is
                            // not handled and has no message. For example, handled false with the
                            // message "x" keeps it open.
                            boolean release = handled;
                            if (!handled) {
                                Object[] messageArgs = s.a(messageKey);
                                Method readMessage = s.d(3251182054545479936L, innerKey);
                                String message;
                                try {
                                    message = (String) readMessage.invoke(conflict, messageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // A null message counts as releasable, so an unhandled u without a
                                // message still ends the operation.
                                release = message == null;
                            }
                            // When the end call itself throws, that exception replaces the u
                            // before the throw below.
                            if (release) {
                                Object owner = s.c(3307508853475494263L, innerKey).get(this);
                                Object[] endArgs = s.a(endHigh, endLow);
                                Method end = s.d(3251400665471492444L, innerKey);
                                try {
                                    end.invoke(owner, endArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        throw conflict;
                    } catch (Throwable failure) {
                        Object owner = s.c(3307508853475494263L, innerKey).get(this);
                        Object[] endArgs = s.a(endHigh, endLow);
                        Method end = s.d(3251400665471492444L, innerKey);
                        try {
                            end.invoke(owner, endArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw failure;
                    }
                });
            }
            Method method = s.d(-7893207592729147758L, uuid);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves the X field's current value asynchronously, with no preparation step. When that
     * field is null, the error is logged and the caller gets a failed future.
     */
    public CompletableFuture q(long logo) {
        try {
            long asyncKey = logo ^ 0x1e4e662fb701L;
            String[] flags = o.t();
            // The check reads the field reflectively and casts it to X; a missing value leads to
            // the tO failure.
            if (flags == null && (com.intellij.ide.remote.proxy.X) s.c(2820411926093702399L, logo).get(this) == null) {
                ((Logger) s.c(2819972585995049054L, logo).get(null))
                        .error(new IllegalStateException(a(653646090 + (char) -12716, 653777160 - (char) -2812,
                                (int) logo)));
                Object[] failArgs = s.a(new tO());
                Method fail = s.d(2811293681044780595L, logo);
                try {
                    return (CompletableFuture) fail.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = s.a(asyncKey, (ThrowableComputable) () -> {
                long innerKey = 72697996832320L;
                // The computable is a single resolve call; the field value and the derived key are
                // its only arguments.
                Object[] resultArgs = s.a(s.c(-1372137393115042002L, innerKey).get(this), innerKey ^ 0x4dbde302d8b6L);
                Method resolve = s.d(-1372681156077235637L, innerKey);
                try {
                    return (n) resolve.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            });
            Method method = s.d(2820332013835662276L, logo);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Binds a node under a field value in a holder, then looks that value up again and reads an n
     * from the found entry. The result is null when no entry is found, the flags are null and
     * conductor is positive. The asynchronous methods call resolve with the same (field value,
     * long) shape.
     */
    @Nullable
    private n t(com.intellij.ide.t.X node, long conductor) throws Exception {
        try {
            long bindKey = conductor ^ 0x2eb473e8fa72L;
            int bindHigh = (int) (bindKey >>> 32);
            int bindLow = (int) (bindKey << 32 >>> 32);
            long lookupKey = conductor ^ 0x41b91cf3b4a6L;
            long resultKey = conductor ^ 0x33f82c622292L;
            String[] flags = o.t();
            // The holder and the binding value come from two different fields; the value read is
            // also used as the lookup key.
            Object holder = s.c(3765600192502608052L, conductor).get(this);
            Object[] bindArgs = s.a(bindHigh, s.c(3765679067842584460L, conductor).get(this), node, bindLow);
            Method bind = s.d(3978986604953283148L, conductor);
            try {
                bind.invoke(holder, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Lookup happens right after bind on the same holder, so it finds the entry just bound
            // unless something else replaced it in between.
            Object owner = s.c(3765600192502608052L, conductor).get(this);
            Object[] lookupArgs = s.a(lookupKey, s.c(3765679067842584460L, conductor).get(this));
            Method lookup = s.d(3813485258937479383L, conductor);
            com.intellij.ide.t.W found;
            try {
                found = (com.intellij.ide.t.W) lookup.invoke(owner, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = flags;
            // With conductor not positive, the argument array stays the flags and the null guard
            // is skipped.
            if (conductor > 0L) {
                if (flags == null && found == null) {
                    return null;
                }
                resultArgs = s.a(resultKey);
            }
            // The final call is made on the found entry; if found is null here, Method.invoke on
            // null for an instance method throws NullPointerException.
            Method method = s.d(4003693187323317446L, conductor);
            try {
                return (n) method.invoke(found, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Runs the computation on the executor and completes the returned future with its result or failure.
    private CompletableFuture t(long logo, ThrowableComputable computable) {
        // The future is returned as soon as the Runnable has been submitted, before the
        // computation runs. Callers must not expect the work to be done when this method returns.
        try {
            // A plain future created here and completed only by the Runnable below; no other code
            // gets a reference to it before it is returned.
            CompletableFuture future = new CompletableFuture<>();
            Object executor = s.c(-8060554402027167891L, logo).get(this);
            // Every outcome of the computation reaches the future: a value through one method, and
            // any Throwable through another.
            Object[] args = s.a((Runnable) () -> {
                try {
                    long innerKey = 130687790868862L;
                    long reportKey = innerKey ^ 0x5ab1588ef2e9L;
                    try {
                        // The computation runs on the executor's thread; its value is wrapped as
                        // the only argument of the completion call.
                        Object[] valueArgs = s.a(computable.compute());
                        Method complete = s.d(-1717987743049721657L, innerKey);
                        try {
                            complete.invoke(future, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (com.intellij.ide.t.J cancelled) {
                        Object target = s.c(-1455712556656713271L, innerKey).get(this);
                        Object[] reportArgs = s.a(reportKey);
                        Method report = s.d(-1500812295094320890L, innerKey);
                        try {
                            report.invoke(target, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] errorArgs = s.a(cancelled);
                        Method fail = s.d(-1454872017595695484L, innerKey);
                        try {
                            fail.invoke(future, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable failure) {
                        Object[] errorArgs = s.a(failure);
                        Method fail = s.d(-1454872017595695484L, innerKey);
                        try {
                            fail.invoke(future, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Submission passes the Runnable to a method on the executor object read from a field;
            // if submission throws, the future is never returned.
            Method method = s.d(-7830250073973541024L, logo);
            try {
                method.invoke(executor, args);
                // Returning the future here, after submission, means it may already be complete if
                // the executor ran the work quickly.
                return future;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a null argument of the given position.
    private static void t(int code) {
        // Always ends in an exception: String.format fills a three-slot message, and an
        // IllegalArgumentException carrying that message is thrown.
        try {
            long seed = 133885138703291L;
            String[] flags = o.t();
            // The format entry and the three values are decoded by a(int, int, int) with a fixed
            // seed, so the same code always gives the same message.
            String format = a(1876791330 + 341, 1876791330 + 6781, (int) seed);
            // The slots start as null. With non-null flags, the first and third slots stay null,
            // and String.format prints them as "null".
            Object[] values = new Object[3];
            if (flags == null) {
                // The first slot depends on the code: codes 1 to 5 have their own entries, and 0
                // falls to the default. So constructor position 0 uses the default text.
                switch (code) {
                    case 1:
                        values[0] = a(1876791330 + 343, 1876791330 + 14270, (int) seed);
                        break;
                    case 2:
                        values[0] = a(1876791330 + 342, 1876791330 + 25379, (int) seed);
                        break;
                    case 3:
                        values[0] = a(1876791330 + 345, -1876791330 - 4605, (int) seed);
                        break;
                    case 4:
                        values[0] = a(1876791330 + 344, 1876791330 - 3667, (int) seed);
                        break;
                    case 5:
                        values[0] = a(1876791330 + 347, 1876791330 + 28056, (int) seed);
                        break;
                    default:
                        values[0] = a(1876791330 + 340, 1876791330 + 20027, (int) seed);
                        break;
                }
            }
            // The middle slot is the same for every code.
            values[1] = a(1876791330 + 346, 1876791330 + 6753, (int) seed);
            if (flags == null) {
                // The third slot is specific only for codes 3, 4 and 5; codes 0, 1 and 2 from the
                // constructor share the default entry.
                switch (code) {
                    case 3:
                        values[2] = a(1876791330 + 348, -1876791330 - 3622, (int) seed);
                        break;
                    case 4:
                        values[2] = a(1876791330 + 319, 1876791330 - 2834, (int) seed);
                        break;
                    case 5:
                        values[2] = a(1876791330 + 318, 1876791330 + 8031, (int) seed);
                        break;
                    default:
                        values[2] = a(1876791330 + 349, -1876791330 - 4100, (int) seed);
                        break;
                }
            }
            // Although the message is built as an IllegalArgumentException, the catch below passes
            // it through rethrow unchanged, so that exception type reaches the caller.
            throw new IllegalArgumentException(String.format(format, values));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Throwable a(Throwable serverInterface) {
        return serverInterface;
    }

    // Decodes and caches one entry of the string table.
    private static String a(int start, int end, int acceptorId) {
        // The slot index is the low 16 bits of start ^ acceptorId ^ 0xffff82ca. Only results from
        // 0 to 17 fit the 18-slot tables; anything else throws ArrayIndexOutOfBoundsException.
        int index = (start ^ acceptorId ^ 0xffff82ca) & 0xffff;
        // Each slot is decoded once and then served from the cache. Two threads may both decode an
        // empty slot; each computes from the same inputs and stores its own interned result.
        if (t5.c[index] == null) {
            char[] chars = a[index].toCharArray();
            int value;
            // The low byte of the first encoded character selects a substitution value from a
            // fixed 256-entry table; every byte value has exactly one entry.
            switch (chars[0] & 0xff) {
                case 0:
                    value = 59;
                    break;
                case 1:
                    value = 188;
                    break;
                case 2:
                    value = 138;
                    break;
                case 3:
                    value = 74;
                    break;
                case 4:
                    value = 187;
                    break;
                case 5:
                    value = 157;
                    break;
                case 6:
                    value = 43;
                    break;
                case 7:
                    value = 163;
                    break;
                case 8:
                    value = 246;
                    break;
                case 9:
                    value = 6;
                    break;
                case 10:
                    value = 214;
                    break;
                case 11:
                    value = 170;
                    break;
                case 12:
                    value = 3;
                    break;
                case 13:
                    value = 201;
                    break;
                case 14:
                    value = 161;
                    break;
                case 15:
                    value = 112;
                    break;
                case 16:
                    value = 179;
                    break;
                case 17:
                    value = 164;
                    break;
                case 18:
                    value = 202;
                    break;
                case 19:
                    value = 111;
                    break;
                case 20:
                    value = 130;
                    break;
                case 21:
                    value = 167;
                    break;
                case 22:
                    value = 24;
                    break;
                case 23:
                    value = 196;
                    break;
                case 24:
                    value = 116;
                    break;
                case 25:
                    value = 238;
                    break;
                case 26:
                    value = 7;
                    break;
                case 27:
                    value = 101;
                    break;
                case 28:
                    value = 83;
                    break;
                case 29:
                    value = 36;
                    break;
                case 30:
                    value = 144;
                    break;
                case 31:
                    value = 241;
                    break;
                case 32:
                    value = 51;
                    break;
                case 33:
                    value = 68;
                    break;
                case 34:
                    value = 198;
                    break;
                case 35:
                    value = 231;
                    break;
                case 36:
                    value = 203;
                    break;
                case 37:
                    value = 52;
                    break;
                case 38:
                    value = 191;
                    break;
                case 39:
                    value = 143;
                    break;
                case 40:
                    value = 88;
                    break;
                case 41:
                    value = 38;
                    break;
                case 42:
                    value = 206;
                    break;
                case 43:
                    value = 212;
                    break;
                case 44:
                    value = 99;
                    break;
                case 45:
                    value = 229;
                    break;
                case 46:
                    value = 194;
                    break;
                case 47:
                    value = 189;
                    break;
                case 48:
                    value = 210;
                    break;
                case 49:
                    value = 245;
                    break;
                case 50:
                    value = 215;
                    break;
                case 51:
                    value = 232;
                    break;
                case 52:
                    value = 173;
                    break;
                case 53:
                    value = 1;
                    break;
                case 54:
                    value = 63;
                    break;
                case 55:
                    value = 140;
                    break;
                case 56:
                    value = 193;
                    break;
                case 57:
                    value = 33;
                    break;
                case 58:
                    value = 30;
                    break;
                case 59:
                    value = 100;
                    break;
                case 60:
                    value = 47;
                    break;
                case 61:
                    value = 154;
                    break;
                case 62:
                    value = 165;
                    break;
                case 63:
                    value = 168;
                    break;
                case 64:
                    value = 148;
                    break;
                case 65:
                    value = 64;
                    break;
                case 66:
                    value = 105;
                    break;
                case 67:
                    value = 228;
                    break;
                case 68:
                    value = 23;
                    break;
                case 69:
                    value = 69;
                    break;
                case 70:
                    value = 96;
                    break;
                case 71:
                    value = 227;
                    break;
                case 72:
                    value = 226;
                    break;
                case 73:
                    value = 26;
                    break;
                case 74:
                    value = 145;
                    break;
                case 75:
                    value = 221;
                    break;
                case 76:
                    value = 98;
                    break;
                case 77:
                    value = 5;
                    break;
                case 78:
                    value = 195;
                    break;
                case 79:
                    value = 207;
                    break;
                case 80:
                    value = 53;
                    break;
                case 81:
                    value = 142;
                    break;
                case 82:
                    value = 109;
                    break;
                case 83:
                    value = 75;
                    break;
                case 84:
                    value = 97;
                    break;
                case 85:
                    value = 106;
                    break;
                case 86:
                    value = 110;
                    break;
                case 87:
                    value = 134;
                    break;
                case 88:
                    value = 11;
                    break;
                case 89:
                    value = 27;
                    break;
                case 90:
                    value = 177;
                    break;
                case 91:
                    value = 252;
                    break;
                case 92:
                    value = 172;
                    break;
                case 93:
                    value = 8;
                    break;
                case 94:
                    value = 147;
                    break;
                case 95:
                    value = 208;
                    break;
                case 96:
                    value = 204;
                    break;
                case 97:
                    value = 77;
                    break;
                case 98:
                    value = 82;
                    break;
                case 99:
                    value = 67;
                    break;
                case 100:
                    value = 127;
                    break;
                case 101:
                    value = 224;
                    break;
                case 102:
                    value = 178;
                    break;
                case 103:
                    value = 244;
                    break;
                case 104:
                    value = 217;
                    break;
                case 105:
                    value = 122;
                    break;
                case 106:
                    value = 34;
                    break;
                case 107:
                    value = 79;
                    break;
                case 108:
                    value = 119;
                    break;
                case 109:
                    value = 190;
                    break;
                case 110:
                    value = 158;
                    break;
                case 111:
                    value = 103;
                    break;
                case 112:
                    value = 62;
                    break;
                case 113:
                    value = 72;
                    break;
                case 114:
                    value = 85;
                    break;
                case 115:
                    value = 117;
                    break;
                case 116:
                    value = 2;
                    break;
                case 117:
                    value = 205;
                    break;
                case 118:
                    value = 243;
                    break;
                case 119:
                    value = 169;
                    break;
                case 120:
                    value = 12;
                    break;
                case 121:
                    value = 209;
                    break;
                case 122:
                    value = 57;
                    break;
                case 123:
                    value = 29;
                    break;
                case 124:
                    value = 45;
                    break;
                case 125:
                    value = 86;
                    break;
                case 126:
                    value = 13;
                    break;
                case 127:
                    value = 248;
                    break;
                case 128:
                    value = 73;
                    break;
                case 129:
                    value = 223;
                    break;
                case 130:
                    value = 0;
                    break;
                case 131:
                    value = 20;
                    break;
                case 132:
                    value = 48;
                    break;
                case 133:
                    value = 185;
                    break;
                case 134:
                    value = 181;
                    break;
                case 135:
                    value = 139;
                    break;
                case 136:
                    value = 197;
                    break;
                case 137:
                    value = 137;
                    break;
                case 138:
                    value = 183;
                    break;
                case 139:
                    value = 230;
                    break;
                case 140:
                    value = 247;
                    break;
                case 141:
                    value = 150;
                    break;
                case 142:
                    value = 78;
                    break;
                case 143:
                    value = 133;
                    break;
                case 144:
                    value = 237;
                    break;
                case 145:
                    value = 174;
                    break;
                case 146:
                    value = 160;
                    break;
                case 147:
                    value = 60;
                    break;
                case 148:
                    value = 180;
                    break;
                case 149:
                    value = 120;
                    break;
                case 150:
                    value = 94;
                    break;
                case 151:
                    value = 240;
                    break;
                case 152:
                    value = 49;
                    break;
                case 153:
                    value = 131;
                    break;
                case 154:
                    value = 22;
                    break;
                case 155:
                    value = 113;
                    break;
                case 156:
                    value = 166;
                    break;
                case 157:
                    value = 125;
                    break;
                case 158:
                    value = 80;
                    break;
                case 159:
                    value = 118;
                    break;
                case 160:
                    value = 108;
                    break;
                case 161:
                    value = 186;
                    break;
                case 162:
                    value = 18;
                    break;
                case 163:
                    value = 54;
                    break;
                case 164:
                    value = 159;
                    break;
                case 165:
                    value = 211;
                    break;
                case 166:
                    value = 135;
                    break;
                case 167:
                    value = 152;
                    break;
                case 168:
                    value = 220;
                    break;
                case 169:
                    value = 225;
                    break;
                case 170:
                    value = 90;
                    break;
                case 171:
                    value = 31;
                    break;
                case 172:
                    value = 28;
                    break;
                case 173:
                    value = 255;
                    break;
                case 174:
                    value = 16;
                    break;
                case 175:
                    value = 107;
                    break;
                case 176:
                    value = 4;
                    break;
                case 177:
                    value = 114;
                    break;
                case 178:
                    value = 123;
                    break;
                case 179:
                    value = 115;
                    break;
                case 180:
                    value = 17;
                    break;
                case 181:
                    value = 151;
                    break;
                case 182:
                    value = 251;
                    break;
                case 183:
                    value = 15;
                    break;
                case 184:
                    value = 87;
                    break;
                case 185:
                    value = 9;
                    break;
                case 186:
                    value = 39;
                    break;
                case 187:
                    value = 253;
                    break;
                case 188:
                    value = 141;
                    break;
                case 189:
                    value = 40;
                    break;
                case 190:
                    value = 250;
                    break;
                case 191:
                    value = 14;
                    break;
                case 192:
                    value = 149;
                    break;
                case 193:
                    value = 41;
                    break;
                case 194:
                    value = 242;
                    break;
                case 195:
                    value = 56;
                    break;
                case 196:
                    value = 234;
                    break;
                case 197:
                    value = 192;
                    break;
                case 198:
                    value = 222;
                    break;
                case 199:
                    value = 124;
                    break;
                case 200:
                    value = 184;
                    break;
                case 201:
                    value = 216;
                    break;
                case 202:
                    value = 66;
                    break;
                case 203:
                    value = 46;
                    break;
                case 204:
                    value = 42;
                    break;
                case 205:
                    value = 92;
                    break;
                case 206:
                    value = 233;
                    break;
                case 207:
                    value = 71;
                    break;
                case 208:
                    value = 155;
                    break;
                case 209:
                    value = 235;
                    break;
                case 210:
                    value = 84;
                    break;
                case 211:
                    value = 136;
                    break;
                case 212:
                    value = 55;
                    break;
                case 213:
                    value = 70;
                    break;
                case 214:
                    value = 25;
                    break;
                case 215:
                    value = 176;
                    break;
                case 216:
                    value = 254;
                    break;
                case 217:
                    value = 102;
                    break;
                case 218:
                    value = 218;
                    break;
                case 219:
                    value = 95;
                    break;
                case 220:
                    value = 182;
                    break;
                case 221:
                    value = 249;
                    break;
                case 222:
                    value = 146;
                    break;
                case 223:
                    value = 65;
                    break;
                case 224:
                    value = 61;
                    break;
                case 225:
                    value = 162;
                    break;
                case 226:
                    value = 104;
                    break;
                case 227:
                    value = 35;
                    break;
                case 228:
                    value = 175;
                    break;
                case 229:
                    value = 32;
                    break;
                case 230:
                    value = 200;
                    break;
                case 231:
                    value = 37;
                    break;
                case 232:
                    value = 93;
                    break;
                case 233:
                    value = 171;
                    break;
                case 234:
                    value = 156;
                    break;
                case 235:
                    value = 121;
                    break;
                case 236:
                    value = 58;
                    break;
                case 237:
                    value = 44;
                    break;
                case 238:
                    value = 89;
                    break;
                case 239:
                    value = 132;
                    break;
                case 240:
                    value = 126;
                    break;
                case 241:
                    value = 81;
                    break;
                case 242:
                    value = 239;
                    break;
                case 243:
                    value = 236;
                    break;
                case 244:
                    value = 76;
                    break;
                case 245:
                    value = 50;
                    break;
                case 246:
                    value = 199;
                    break;
                case 247:
                    value = 21;
                    break;
                case 248:
                    value = 219;
                    break;
                case 249:
                    value = 10;
                    break;
                case 250:
                    value = 153;
                    break;
                case 251:
                    value = 129;
                    break;
                case 252:
                    value = 213;
                    break;
                case 253:
                    value = 128;
                    break;
                case 254:
                    value = 19;
                    break;
                default:
                    value = 91;
                    break;
            }
            // The per-string keys come from end ^ acceptorId; the low byte seeds the even
            // positions and the next byte seeds the odd positions.
            int mixed = end ^ acceptorId;
            // Subtraction modulo 256: for example, a low byte of 16 and a table value of 59 give
            // 16 - 59 = -43, which the wrap turns into 213.
            int evenKey = (mixed & 0xff) - value;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The same wrap applies to the second byte, so both keys always lie in 0 to 255.
            int oddKey = ((mixed & 0xffff) >>> 8) - value;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate key chains, so a change in one chain does not
            // affect the other.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each character the key is rotated right by 3 within 8 bits and mixed
                    // with the decoded character. For example, 213 (11010101) rotates to 186
                    // (10111010) before the XOR, so every later character depends on every earlier
                    // one in the same chain.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded text is interned and cached, so later calls with the same index return
            // the same instance without decoding again.
            t5.c[index] = new String(chars).intern();
        }
        return t5.c[index];
    }

    /**
     * Throws any Throwable without declaring it: the unchecked cast to T lets checked exceptions
     * pass the compiler. The RuntimeException return type lets callers write throw rethrow(x),
     * which marks the path as ending for flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // The cast is erased at runtime, so the original exception object is thrown unchanged,
        // with its type and stack trace intact.
        throw (T) t;
    }
}
