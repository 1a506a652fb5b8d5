/*
 * Builds dialog texts such as titles, hints, labels, descriptions and menu texts from a Channel,
 * an ActionContext2 and a held ActionSource. It reaches its collaborators through ReflectionHelper
 * lookups, each keyed by a long id plus the caller's key. Keys arrive as a long or are packed from
 * an int pair, then XORed with constants so that every reflected call gets its own derived key.
 * Public methods report null inputs by invoking a reflected static method with a small index, and
 * throwError uses the same index numbers to pick its message and exception type. Most methods also
 * read NotificationUtil.getTable() on every call to steer their branches. Fixed texts come from
 * decodeString, which lazily fills a cache from the table built by the static initializer.
 */
package com.intellij.ide.dialogs;

import com.intellij.BundleBase;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.proxy.AnyChecker;
import com.intellij.ide.remote.proxy.HashedEntry;
import com.intellij.ide.remote.proxy.LicenseState;
import com.intellij.ide.remote.proxy.LicenseView;
import com.intellij.ide.remote.proxy.ObjectCollector;
import com.intellij.ide.remote.proxy.PrimaryTextExtractor;
import com.intellij.ide.remote.proxy.SecondaryTextExtractor;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.channel.Channel;
import com.intellij.util.text.DateFormatUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The delegate is the only instance state; the two static string arrays are shared by all
 * instances and filled once when the class loads.
 */
public class RemoteTextFormatter implements LicenseContext {

    /**
     * Assigned once in the constructor after a null check and never reassigned; describe and
     * getTitle read instance state through ReflectionHelper.findField rather than through this
     * field directly.
     */
    @NotNull
    private final ActionSource delegate;

    /**
     * Rejects a null delegate through throwError(0); when NotificationUtil has no table, index 0
     * falls into every default case, giving the three-argument pattern and an
     * IllegalArgumentException.
     */
    public RemoteTextFormatter(@NotNull int flags, @NotNull ActionSource delegate, int token) {
        long key = (long) flags << 32 | (long) token << 32 >>> 32;
        if (delegate == null) {
            throwError(0);
        }
        this.delegate = delegate;
    }

    /**
     * Produces a description by passing the context to a method on an object read from this
     * instance, with friendId selecting the method and field; a null context is reported with
     * index 1 and, for a positive id, a null result with index 2.
     */
    @Override
    @NlsSafe
    @NotNull
    public String describe(@NotNull long friendId, @NotNull ActionContext2 context) {
        // Every path runs inside this try so that checked exceptions from reflection or from
        // unwrapped targets leave through rethrow without a throws clause; the same wrapping
        // repeats in each method below.
        try {
            Object value = context;
            // A negative friendId skips every reflective call, so value stays the context object
            // that was passed in.
            if (friendId >= 0L) {
                // The null context is reported before any field is read, using index 1 from the
                // numbering that throwError also uses.
                if (value == null) {
                    Object[] arguments = ReflectionHelper.packArgs(1);
                    Method method = ReflectionHelper.findMethod(-4809960620583515982L, friendId);
                    try {
                        // Invoked with a null receiver, so the resolved method has to be static.
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so that the caller sees the exception the
                        // target threw, not InvocationTargetException.
                        throw e.getTargetException();
                    }
                }
                // Reads an instance field of this object by id; its value becomes the receiver of
                // the call that takes the context.
                Object target = ReflectionHelper.findField(-4811812940617752632L, friendId).get(this);
                Object[] arguments = ReflectionHelper.packArgs(context);
                Method method = ReflectionHelper.findMethod(-4862189053968116332L, friendId);
                try {
                    value = method.invoke(target, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String result = (String) value;
            // Only a positive friendId checks the result, so an id of 0 can return null here while
            // a positive id reports index 2 first.
            if (friendId > 0L && result == null) {
                Object[] arguments = ReflectionHelper.packArgs(2);
                Method method = ReflectionHelper.findMethod(-4809960620583515982L, friendId);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable e) {
            // rethrow never returns normally; the throw keyword is there only so the compiler sees
            // that this path ends.
            throw rethrow(e);
        }
    }

    /**
     * Builds a title by calling a method on a reflected field of this object, passing a key
     * derived from flags and token together with the context.
     */
    @Override
    @Nullable
    public String getTitle(@NotNull ActionContext2 context, int flags, int token) {
        try {
            // Puts flags in the high 32 bits and token in the low 32 bits. The << 32 >>> 32 pair
            // zero-extends token, so a negative token cannot fill the upper half with ones.
            // Example: flags 1 and token -1 give 0x00000001FFFFFFFF, while a plain (long) token
            // would turn the whole key into -1.
            long key = (long) flags << 32 | (long) token << 32 >>> 32;
            // The target receives key XORed with a constant, while findMethod and findField
            // receive the unmodified key.
            long titleKey = key ^ 0x64a305a72f30L;
            // A null context is reported with index 3; if that call returns, the lookup below
            // still runs.
            if (context == null) {
                Object[] arguments = ReflectionHelper.packArgs(3);
                Method method = ReflectionHelper.findMethod(4730692496041735211L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object target = ReflectionHelper.findField(4728880840823874385L, key).get(this);
            Object[] arguments = ReflectionHelper.packArgs(titleKey, context);
            Method method = ReflectionHelper.findMethod(4728809072216338951L, key);
            try {
                return (String) method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Chooses one of two fixed messages, or none, from up to three Boolean checks made on this
     * object with the channel and keys derived from flags.
     */
    @Override
    @Nullable
    public String getHint(@NotNull Channel channel, long flags) {
        try {
            // Each reflected call that takes a key gets its own XOR of flags with a distinct
            // constant; the method lookups themselves use flags unchanged.
            long enabledKey = flags ^ 0x3dd9d26b6d4cL;
            long secondKey = flags ^ 0x7fddb71522d6L;
            long messageKey = flags ^ 0x60fba2bf3ed8L;
            long thirdKey = flags ^ 0x1fc1bd7b2a8aL;
            // A non-null table turns off the second and third checks, so the first check alone
            // decides between the second message and null.
            String[] tokenTable = NotificationUtil.getTable();
            // A null channel is reported with index 4 before any check runs.
            if (channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(4);
                Method method = ReflectionHelper.findMethod(3408084234891369158L, flags);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean middle;
            // The argument pair (Channel, long) matches the parameter lists of isEnabled,
            // isSupported and isSelectedFor, each of which returns a boolean.
            Object[] arguments = ReflectionHelper.packArgs(channel, enabledKey);
            Method method = ReflectionHelper.findMethod(3408127410472172532L, flags);
            try {
                middle = (Boolean) method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean firstMessage = false;
            // The second check runs only for positive flags with no table and only after the first
            // check failed; a passing first check marks the first message at once.
            if (flags > 0L && tokenTable == null) {
                if (middle) {
                    firstMessage = true;
                } else {
                    Object[] secondArguments = ReflectionHelper.packArgs(channel, secondKey);
                    Method secondMethod = ReflectionHelper.findMethod(3408331678730152074L, flags);
                    try {
                        middle = (Boolean) secondMethod.invoke(this, secondArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Trace with no table and positive flags: if the first check fails and the second
            // passes, the first message is marked here. If both fail, the third check runs; true
            // leads to the second message and false to null. With flags 0 or below, the second
            // check is skipped and the first check's result is tested here directly.
            if (!firstMessage && tokenTable == null) {
                if (middle) {
                    firstMessage = true;
                } else {
                    Object[] thirdArguments = ReflectionHelper.packArgs(channel, thirdKey);
                    Method thirdMethod = ReflectionHelper.findMethod(3408295522428918414L, flags);
                    try {
                        middle = (Boolean) thirdMethod.invoke(this, thirdArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // The first message comes from a static call given messageKey, a fixed pattern from
            // decodeString and an empty argument array, so nothing is substituted into the
            // pattern.
            if (firstMessage) {
                Object[] messageArguments = ReflectionHelper.packArgs(messageKey,
                        decodeString(-136968150 - -(char) -15275, -136968150 - -(char) -6381, (int) flags), new Object[0]);
                Method messageMethod = ReflectionHelper.findMethod(3288889546906264889L, flags);
                try {
                    return (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached only when the first message was not marked; both messages share the same
            // static method id and messageKey, and only the decoded pattern differs.
            if (middle) {
                Object[] messageArguments = ReflectionHelper.packArgs(messageKey,
                        decodeString(-136968150 - -(char) -15276, -136968150 - -(char) -4773, (int) flags), new Object[0]);
                Method messageMethod = ReflectionHelper.findMethod(3288889546906264889L, flags);
                try {
                    return (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Every check failed, so there is no hint.
            return null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns the channel's own Boolean, fetched through a method that flag resolves, passing a
     * key derived from flag; the null channel check runs only while no table is present and
     * reports index 5.
     */
    protected boolean isEnabled(@NotNull Channel channel, long flag) {
        try {
            long enabledKey = flag ^ 0x28d43a6a086bL;
            String[] tokenTable = NotificationUtil.getTable();
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(5);
                Method method = ReflectionHelper.findMethod(4757999507585922954L, flag);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The key handed to the channel differs from the lookup key by a fixed XOR constant.
            Object[] arguments = ReflectionHelper.packArgs(enabledKey);
            Method method = ReflectionHelper.findMethod(4872751660834199834L, flag);
            try {
                return (Boolean) method.invoke(channel, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same shape as isEnabled, with its own constant, method id and index 6; the channel is again
     * the receiver and its Boolean is returned unchanged.
     */
    protected boolean isSupported(@NotNull Channel channel, long flag) {
        try {
            long supportedKey = flag ^ 0x445130ad0910L;
            String[] tokenTable = NotificationUtil.getTable();
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(6);
                Method method = ReflectionHelper.findMethod(981095684652021776L, flag);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] arguments = ReflectionHelper.packArgs(supportedKey);
            Method method = ReflectionHelper.findMethod(866212108944609209L, flag);
            try {
                return (Boolean) method.invoke(channel, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reports whether the channel's state accepts an AnyChecker visitor; without a table, a
     * channel that is not a LicenseView yields false without any reflective call.
     */
    protected boolean isSelectedFor(@NotNull Channel channel, long flag) {
        try {
            long stateKey = flag ^ 0x357458440e97L;
            long visitKey = flag ^ 0x78b7b2d719fcL;
            String[] tokenTable = NotificationUtil.getTable();
            // Index 7 is reported for a null channel, but only while no table is present.
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(7);
                Method method = ReflectionHelper.findMethod(414873567276314700L, flag);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Both sides of this guard lead to treating the channel as a LicenseView; without a
            // table, the instanceof test alone decides.
            if (tokenTable != null || channel instanceof LicenseView) {
                LicenseView view = (LicenseView) channel;
                Object[] arguments = ReflectionHelper.packArgs(stateKey);
                Method method = ReflectionHelper.findMethod(518025934807315751L, flag);
                Object state;
                try {
                    // The state object fetched from the view is the receiver of the visit below.
                    state = method.invoke(view, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A fresh AnyChecker is created for each call, so no visitor state carries over
                // between calls.
                Object[] visitArguments = ReflectionHelper.packArgs(visitKey, new AnyChecker());
                Method visitMethod = ReflectionHelper.findMethod(517927096078463834L, flag);
                Object visited;
                try {
                    visited = visitMethod.invoke(state, visitArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Boolean.TRUE.equals gives false for a null or non-Boolean result instead of
                // failing, so only an actual true selects.
                return Boolean.TRUE.equals(visited);
            }
            return false;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a description from either the LicenseView state's texts or the channel's own text,
     * then inserts it into a fixed pattern; non-positive flags return that pattern untouched.
     */
    @Override
    @NlsSafe
    @NotNull
    public String getDescription(@NotNull int flags, @NotNull Channel channel, int token) {
        try {
            // Same packing as in getTitle; the four derived keys below all come from this combined
            // value.
            long key = (long) flags << 32 | (long) token << 32 >>> 32;
            long stateKey = key ^ 0x37e99fc2cf92L;
            long visitKey = key ^ 0x7a2a7551d8f9L;
            long textKey = key ^ 0x14c054bcd373L;
            long formatKey = key ^ 0x7da7d842d557L;
            String[] tokenTable = NotificationUtil.getTable();
            // Index 8 is reported for a null channel only while no table is present; the same
            // method id later receives the reason index.
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(8);
                Method method = ReflectionHelper.findMethod(-4268022859677109943L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String base;
            // The state branch needs non-negative flags, no table and a LicenseView channel; any
            // other combination reads the channel's own text instead.
            if (flags >= 0 && tokenTable == null && channel instanceof LicenseView) {
                LicenseView view = (LicenseView) channel;
                Object[] stateArguments = ReflectionHelper.packArgs(stateKey);
                Method stateMethod = ReflectionHelper.findMethod(-4164308712587529182L, key);
                LicenseState state;
                try {
                    state = (LicenseState) stateMethod.invoke(view, stateArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The same visit method id is used twice, once with a SecondaryTextExtractor and
                // once with a PrimaryTextExtractor, so the visitor alone decides which part comes
                // back.
                Object[] secondaryArguments = ReflectionHelper.packArgs(visitKey, new SecondaryTextExtractor());
                Method secondaryMethod = ReflectionHelper.findMethod(-4164411908578299297L, key);
                Object secondaryPart;
                try {
                    secondaryPart = secondaryMethod.invoke(state, secondaryArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // String.valueOf turns a null part into the text null rather than an empty string,
                // so the emptiness test below skips the suffix only for a part that is actually
                // empty.
                String num = String.valueOf(secondaryPart);
                Object[] primaryArguments = ReflectionHelper.packArgs(visitKey, new PrimaryTextExtractor());
                Method primaryMethod = ReflectionHelper.findMethod(-4164411908578299297L, key);
                Object primaryPart;
                try {
                    primaryPart = primaryMethod.invoke(state, primaryArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                String primary = String.valueOf(primaryPart);
                String suffix;
                if (StringUtil.isEmpty(num)) {
                    suffix = "";
                } else {
                    // A non-empty secondary part goes after a fixed separator; for parts "A" and
                    // "7", base becomes "A" followed by the separator text and then "7".
                    suffix = decodeString(-1926597930 - -(char) -19172, 1926597930 - (char) -5288, (int) key) + num;
                }
                base = primary + suffix;
            } else {
                // A negative flag passes the flow table itself as the argument array.
                Object[] textArguments = tokenTable;
                // For non-negative flags the channel receives the single derived textKey instead
                // of the table.
                if (flags >= 0) {
                    textArguments = ReflectionHelper.packArgs(textKey);
                }
                // The channel is the receiver here, and the method id differs from the ones used
                // on the state.
                Method method = ReflectionHelper.findMethod(-4120776485147642570L, key);
                try {
                    base = (String) method.invoke(channel, textArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The fixed pattern is fetched before the flags test; for flags of 0 or below it is
            // returned as is, with nothing inserted.
            String text = decodeString(-1926597930 - -(char) -19171, -1926597930 - -(char) -26017, (int) key);
            if (flags <= 0) {
                return text;
            }
            // reason holds the index that is reported when no formatted text is produced: 1 when a
            // table is present, 9 when the format call returned null.
            int reason = 1;
            if (tokenTable == null) {
                // Formats the pattern with base as its only argument through a static call; a
                // non-null result ends the method.
                Object[] formatArguments = ReflectionHelper.packArgs(formatKey, text, new Object[]{base});
                Method formatMethod = ReflectionHelper.findMethod(-4167124045077541194L, key);
                try {
                    text = (String) formatMethod.invoke(null, formatArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (text != null) {
                    return text;
                }
                reason = 9;
            }
            // Reached only when formatting was skipped or returned null. The reflected static call
            // receives the reason index, and in throwError's numbering 9 maps to
            // IllegalStateException and 1 to IllegalArgumentException. If the call returns, text
            // goes back to the caller.
            Object[] arguments = ReflectionHelper.packArgs(reason);
            Method method = ReflectionHelper.findMethod(-4268022859677109943L, key);
            try {
                method.invoke(null, arguments);
                return text;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Chooses between two date messages by comparing dates taken from this object: one fetched
     * with an int pair and one with a derived key.
     */
    @Override
    @NlsSafe
    @Nullable
    public String getLabel(@NotNull Channel channel, long flags) {
        try {
            // The derived key is split back into its high and low 32 bits, the inverse of the
            // packing in getTimestamp, so the call below gets arguments shaped like getTimestamp's
            // (int, Channel, int). Example: 0x0000000280000000 gives flags 2 and token
            // Integer.MIN_VALUE.
            long timestampKey = flags ^ 0x8712ad7c84bL;
            int timestampFlags = (int) (timestampKey >>> 32);
            int timestampToken = (int) (timestampKey << 32 >>> 32);
            long dateKey = flags ^ 0x3d3849225decL;
            long messageKey = flags ^ 0x2d0efdc1b56dL;
            String[] tokenTable = NotificationUtil.getTable();
            // A null channel is reported with index 10 whether or not a table is present.
            if (channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(10);
                Method method = ReflectionHelper.findMethod(-6557593470956891789L, flags);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] arguments = ReflectionHelper.packArgs(timestampFlags, channel, timestampToken);
            Method method = ReflectionHelper.findMethod(-6557574803316054188L, flags);
            Date expDate;
            try {
                expDate = (Date) method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The pair (Channel, long) with a Date result matches getDateValue's parameters and
            // return type.
            Object[] dateArguments = ReflectionHelper.packArgs(channel, dateKey);
            Method dateMethod = ReflectionHelper.findMethod(-6559155225852790991L, flags);
            Date expDate2;
            try {
                expDate2 = (Date) dateMethod.invoke(this, dateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // checked is the receiver of the comparison and compareArguments is its argument
            // array; the flags tests below rewrite both.
            Date checked = expDate;
            Object[] compareArguments = tokenTable;
            // For non-negative flags with no table, a null first date returns null at once, and
            // the second date becomes the receiver.
            if (flags >= 0L) {
                if (compareArguments == null) {
                    if (checked == null) {
                        return null;
                    }
                    checked = expDate2;
                }
                compareArguments = tokenTable;
            }
            // For positive flags with no table, a null second date returns null; otherwise the
            // current time is compared with the second date. Example: flags 5 with no table
            // compares new Date() against expDate2.
            if (flags > 0L) {
                if (compareArguments == null) {
                    if (checked == null) {
                        return null;
                    }
                    checked = new Date();
                }
                // For any positive flags the second date becomes the only argument, even when a
                // table is present.
                compareArguments = ReflectionHelper.packArgs(expDate2);
            }
            Method compareMethod = ReflectionHelper.findMethod(-6537823381708196643L, flags);
            boolean passed;
            try {
                passed = (Boolean) compareMethod.invoke(checked, compareArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A true comparison puts the formatted first date into one fixed pattern; otherwise
            // the formatted second date goes into the other. Both texts come from the same static
            // method with messageKey.
            if (passed) {
                Object[] messageArguments = ReflectionHelper.packArgs(messageKey,
                        decodeString(-1465362600 - 3978, 1465362600 + 21426, (int) flags),
                        new Object[]{DateFormatUtil.formatDate(expDate)});
                Method messageMethod = ReflectionHelper.findMethod(-6480338554484855156L, flags);
                try {
                    return (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] messageArguments = ReflectionHelper.packArgs(messageKey,
                    decodeString(-1465362600 - 3977, 1465362600 + 20149, (int) flags),
                    new Object[]{DateFormatUtil.formatDate(expDate2)});
            Method messageMethod = ReflectionHelper.findMethod(-6480338554484855156L, flags);
            try {
                return (String) messageMethod.invoke(null, messageArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reads a Date from the channel with a key derived from the packed flags and token; a null
     * channel is reported with index 11 only while no table is present.
     */
    @Nullable
    protected Date getTimestamp(@NotNull int flags, @NotNull Channel channel, int token) {
        try {
            long key = (long) flags << 32 | (long) token << 32 >>> 32;
            long timestampKey = key ^ 0x5967db72cdb2L;
            String[] tokenTable = NotificationUtil.getTable();
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(11);
                Method method = ReflectionHelper.findMethod(7833368382553872696L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] arguments = ReflectionHelper.packArgs(timestampKey);
            Method method = ReflectionHelper.findMethod(7868628918527084172L, key);
            try {
                return (Date) method.invoke(channel, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Looks up a Date in the LicenseView state by visiting it with a HashedEntry built from the
     * view's name; without a table, a channel that is not a LicenseView yields null.
     */
    @Nullable
    protected Date getDateValue(@NotNull Channel channel, long flag) {
        try {
            long stateKey = flag ^ 0x5a78f363f244L;
            long nameKey = flag ^ 0x3e8185cce12eL;
            long entryKey = flag ^ 0x1a6701a84453L;
            long visitKey = flag ^ 0x17bb19f0e52fL;
            String[] tokenTable = NotificationUtil.getTable();
            // A null channel is reported with index 12 regardless of the table.
            if (channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(12);
                Method method = ReflectionHelper.findMethod(-499193383888892769L, flag);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Date result = null;
            if (tokenTable == null && !(channel instanceof LicenseView)) {
                return result;
            }
            LicenseView view = (LicenseView) channel;
            Object[] stateArguments = ReflectionHelper.packArgs(stateKey);
            Method stateMethod = ReflectionHelper.findMethod(-296381212622665228L, flag);
            LicenseState state;
            try {
                state = (LicenseState) stateMethod.invoke(view, stateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The name comes from the view, not from the state, and is paired with entryKey inside
            // the HashedEntry visitor.
            Object[] nameArguments = ReflectionHelper.packArgs(nameKey);
            Method nameMethod = ReflectionHelper.findMethod(-295505136726804667L, flag);
            String name;
            try {
                name = (String) nameMethod.invoke(view, nameArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] visitArguments = ReflectionHelper.packArgs(visitKey, new HashedEntry(entryKey, name));
            Method visitMethod = ReflectionHelper.findMethod(-296282101707599991L, flag);
            Object visited;
            try {
                visited = visitMethod.invoke(state, visitArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The visit result is cast to Date, and null passes through unchanged.
            result = (Date) visited;
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns the channel's own text, read through a method that flags resolves with a derived
     * key; a null channel is reported with index 13 only while no table is present.
     */
    @Override
    @NlsSafe
    @Nullable
    public String getText(@NotNull long flags, @NotNull Channel channel) {
        try {
            long textKey = flags ^ 0x3004a6d58fe4L;
            String[] tokenTable = NotificationUtil.getTable();
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(13);
                Method method = ReflectionHelper.findMethod(3799256249233310004L, flags);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] arguments = ReflectionHelper.packArgs(textKey);
            Method method = ReflectionHelper.findMethod(3819193099423281728L, flags);
            try {
                return (String) method.invoke(channel, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Formats a menu text around a value that an ObjectCollector visitor gathers from the
     * LicenseView state; index 14 covers a null channel when no table is present.
     */
    @Override
    @NlsSafe
    @Nullable
    public String getMenuText(@NotNull Channel channel, long flags) {
        try {
            long stateKey = flags ^ 0x24908e4c4075L;
            long visitKey = flags ^ 0x695364df571eL;
            long formatKey = flags ^ 0x6edec9cc5ab0L;
            String[] tokenTable = NotificationUtil.getTable();
            if (tokenTable == null && channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(14);
                Method method = ReflectionHelper.findMethod(5414448990047207086L, flags);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String str;
            if (tokenTable != null || channel instanceof LicenseView) {
                LicenseView view = (LicenseView) channel;
                Object[] stateArguments = ReflectionHelper.packArgs(stateKey);
                Method stateMethod = ReflectionHelper.findMethod(5319441872314792901L, flags);
                LicenseState state;
                try {
                    state = (LicenseState) stateMethod.invoke(view, stateArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A fresh ObjectCollector is used for each call, and whatever it returns is turned
                // into text below.
                Object[] visitArguments = ReflectionHelper.packArgs(visitKey, new ObjectCollector());
                Method visitMethod = ReflectionHelper.findMethod(5319342800046013880L, flags);
                Object pr;
                try {
                    pr = visitMethod.invoke(state, visitArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // toString is taken whenever the collector returned something or a table is
                // present.
                if (tokenTable == null && pr == null) {
                    str = null;
                } else {
                    str = pr.toString();
                }
                // With a table present, non-negative flags discard the collected text.
                if (flags >= 0L && tokenTable != null) {
                    str = null;
                }
            } else {
                str = null;
            }
            // Example with no table and flags 3: a collected value "X" replaces the pattern with a
            // fixed one from decodeString and becomes its single argument {"X"}, while a null
            // value returns null before any formatting. For negative flags the collected text
            // itself is the pattern and the table is the argument array.
            String pattern = str;
            Object[] patternArguments = tokenTable;
            if (flags >= 0L) {
                if (patternArguments == null) {
                    if (pattern == null) {
                        return null;
                    }
                    pattern = decodeString(-1666817190 + -(char) -17591, -1666817190 + -(char) -22482, (int) flags);
                }
                patternArguments = new Object[]{str};
            }
            // The static formatting call receives formatKey, the pattern and the argument array,
            // in that order.
            Object[] arguments = ReflectionHelper.packArgs(formatKey, pattern, patternArguments);
            Method method = ReflectionHelper.findMethod(5317754708044317009L, flags);
            try {
                return (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a menu text from a holder object reached through a static service lookup, guarded by
     * a Boolean check on this object; a failed check returns null.
     */
    @Override
    @Nullable
    public String getMenuText(@NotNull long flags, @NotNull Channel channel, @NotNull ActionContext2 context) {
        try {
            long enabledKey = flags ^ 0x30175071b05cL;
            long serviceKey = flags ^ 0x54605328870eL;
            long holderKey = flags ^ 0x4e6c16dad4f3L;
            long textKey = flags ^ 0x2746e5675eeeL;
            long messageKey = flags ^ 0x2f3145dbac52L;
            // A null channel is reported with index 15, and a null context with index 16 once
            // flags are positive.
            if (channel == null) {
                Object[] arguments = ReflectionHelper.packArgs(15);
                Method method = ReflectionHelper.findMethod(-4773326026284758964L, flags);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object value = context;
            if (flags > 0L) {
                if (value == null) {
                    Object[] arguments = ReflectionHelper.packArgs(16);
                    Method method = ReflectionHelper.findMethod(-4773326026284758964L, flags);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Uses the same (Channel, long) shape as isEnabled, and its Boolean decides
                // whether any text is produced.
                Object[] arguments = ReflectionHelper.packArgs(channel, enabledKey);
                Method method = ReflectionHelper.findMethod(-4771954885928191488L, flags);
                try {
                    value = method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean cond = (Boolean) value;
            if (cond) {
                // Chain of three calls: a static call gives the service, the service gives the
                // holder, and the holder gives the text for the context with false and textKey.
                Object[] serviceArguments = ReflectionHelper.packArgs(serviceKey);
                Method serviceMethod = ReflectionHelper.findMethod(-4666062828416331817L, flags);
                Object service;
                try {
                    service = serviceMethod.invoke(null, serviceArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] holderArguments = ReflectionHelper.packArgs(holderKey);
                Method holderMethod = ReflectionHelper.findMethod(-4625721004297859939L, flags);
                Object holder;
                try {
                    holder = holderMethod.invoke(service, holderArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArguments = ReflectionHelper.packArgs(context, false, textKey);
                Method textMethod = ReflectionHelper.findMethod(-4626100461972264504L, flags);
                String text;
                try {
                    text = (String) textMethod.invoke(holder, textArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The text goes through BundleBase.replaceMnemonicAmpersand before it becomes the
                // single argument of the fixed pattern.
                Object[] messageArguments = ReflectionHelper.packArgs(messageKey,
                        decodeString(280096590 + 28580, -280096590 - 29006, (int) flags),
                        new Object[]{BundleBase.replaceMnemonicAmpersand(text)});
                Method messageMethod = ReflectionHelper.findMethod(-4670738223931885645L, flags);
                try {
                    return (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The check failed, so no menu text is offered.
            return null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the message for the violated contract with the given index and throws it.
     */
    private static void throwError(int options) {
        // Every decodeString call in this method gets this same key, so a given index always
        // yields the same text.
        long key = 119567603181666L;
        // A non-null table changes the array size and lets the switches below fall through from
        // case to case.
        String[] tokenTable = NotificationUtil.getTable();
        String message;
        // Options 2 and 9 use one pattern; every other index, including 0, uses the other.
        switch (options) {
            case 2:
            case 9:
                message = decodeString(-8650620 - -18512, -8650620 - -18695, (int) key);
                break;
            default:
                message = decodeString(-8650620 - -18513, 8650620 - 28990, (int) key);
                break;
        }
        int size;
        // Without a table, 2 and 9 need two arguments and every other index needs three; for
        // example, options 5 gives a three-slot array.
        if (tokenTable != null) {
            size = options;
        } else {
            switch (options) {
                case 2:
                case 9:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] params = new Object[size];
        // params[0] is filled only when there is no table, by index group: 1 and 3; 2 and 9; 4 to
        // 7 and 15; 8 and 10 to 14; 16; and the remaining indices.
        if (tokenTable == null) {
            switch (options) {
                case 1:
                case 3:
                    params[0] = decodeString(-8650620 - -18514, 8650620 - 30084, (int) key);
                    break;
                case 2:
                case 9:
                    params[0] = decodeString(-8650620 - -18509, -8650620 - -18330, (int) key);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 15:
                    params[0] = decodeString(-8650620 - -18508, -8650620 - -28685, (int) key);
                    break;
                case 8:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    params[0] = decodeString(-8650620 - -18511, -8650620 - -29383, (int) key);
                    break;
                case 16:
                    params[0] = decodeString(-8650620 - -18510, -8650620 - -12889, (int) key);
                    break;
                default:
                    params[0] = decodeString(-8650620 - -18515, 8650620 - 6421, (int) key);
                    break;
            }
        }
        // With the flow table present, each branch falls through to the next one.
        switch (options) {
            // Without a table, 2 and 9 each get their own second argument and all other indices
            // share the default one.
            default:
                params[1] = decodeString(-8650620 - -18505, -8650620 - -20415, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 2:
                params[1] = decodeString(-8650620 - -18504, 8650620 - 4584, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 9:
                params[1] = decodeString(-8650620 - -18507, -8650620 - -26358, (int) key);
        }
        // Without a table, every index from 1 to 14 except 2 and 9 writes its own third argument,
        // 15 and 16 share one, and the remaining indices use the default.
        switch (options) {
            default:
                params[2] = decodeString(-8650620 - -18506, 8650620 - 1696, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 1:
                params[2] = decodeString(-8650620 - -18501, 8650620 - 24094, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 2:
            case 9:
                // These indices stop before touching params[2], which keeps them inside their
                // two-slot array.
                if (tokenTable == null) {
                    break;
                }
            case 3:
                params[2] = decodeString(-8650620 - -18500, -8650620 - -11039, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 4:
                params[2] = decodeString(-8650620 - -18503, -8650620 - -18695, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 5:
                params[2] = decodeString(-8650620 - -18502, -8650620 - -18589, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 6:
                params[2] = decodeString(-8650620 - -18497, 8650620 - 8150, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 7:
                params[2] = decodeString(-8650620 - -18496, 8650620 - 8181, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 8:
                params[2] = decodeString(-8650620 - -18499, 8650620 - 9160, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 10:
                params[2] = decodeString(-8650620 - -18498, 8650620 - 5871, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 11:
                params[2] = decodeString(-8650620 - -18493, 8650620 - 26009, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 12:
                params[2] = decodeString(-8650620 - -18492, -8650620 - -14065, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 13:
                params[2] = decodeString(-8650620 - -18495, 8650620 - 10591, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 14:
                params[2] = decodeString(-8650620 - -18494, 8650620 - 2801, (int) key);
                if (tokenTable == null) {
                    break;
                }
            case 15:
            case 16:
                params[2] = decodeString(-8650620 - -18553, -8650620 - -15707, (int) key);
        }
        // String.format fills the chosen pattern from params in order.
        message = String.format(message, params);
        RuntimeException exception;
        // 2 and 9 throw an IllegalStateException; every other index, including 0 from the
        // constructor, throws an IllegalArgumentException.
        switch (options) {
            case 2:
            case 9:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    /**
     * Raw entries filled by the static initializer and read by decodeString by slot; an entry
     * becomes text only when it is first requested.
     */
    private static final String[] stringTable;
    /**
     * Cache of texts, one slot per stringTable entry, filled by decodeString on first use and read
     * on every call after that.
     */
    private static final String[] internedStrings;

    // Decodes the packed string table; the cached decoded values are filled lazily.
    static {
        // Holds up to 33 segments; stringTable and the cache are both sized 33, so every slot
        // decodeString computes must be below 33.
        String[] byteTable = new String[33];
        int strCount = 0;
        String init = "";
        int globalStringLen = "".length();
        // strLen is the length of the segment about to be read; each later length is the character
        // that follows the current segment.
        char strLen = '\u0018';
        int pos = -1;
        outer:
        while (true) {
            // Segments read in this part of the loop use key 14; the second source switches to 6
            // further down.
            int xorKey = 14;
            pos++;
            String str = init.substring(pos, pos + strLen);
            int mode = -1;
            while (true) {
                char[] chars = str.toCharArray();
                int index = 0;
                do {
                    // Seven masks cycle by position, and each character is XORed with xorKey ^
                    // mask. Example: index 8 gives 8 % 7 = 1, so with key 14 the character is
                    // XORed with 0x0e ^ 0x44 = 0x4a.
                    int mask = index % 7 == 0 ? 0x4d
                            : index % 7 == 1 ? 0x44
                            : index % 7 == 2 ? 0xe
                            : index % 7 == 3 ? 0x26
                            : index % 7 == 4 ? 0x58
                            : index % 7 == 5 ? 0x1d
                            : 0x64;
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                // Interning lets equal texts share one instance.
                String decoded = new String(chars).intern();
                // mode -1 marks the first source and mode 0 the second; running out of the second
                // source publishes the tables.
                switch (mode) {
                    case 0:
                        byteTable[strCount++] = decoded;
                        // If characters remain, the next one is the length of the following
                        // segment, and the code after the switch reads it starting at pos + 1 with
                        // key 6.
                        if ((pos += strLen) < globalStringLen) {
                            strLen = init.charAt(pos);
                            break;
                        }
                        // Both static finals are assigned once, here, after the last segment of
                        // the second source.
                        stringTable = byteTable;
                        internedStrings = new String[33];
                        break outer;
                    default:
                        byteTable[strCount++] = decoded;
                        // More segments in the first source restart the outer loop with key 14;
                        // when it runs out, the second source is loaded with a first length of 12
                        // and pos set to -1, so the increment below starts it at 0.
                        if ((pos += strLen) < globalStringLen) {
                            strLen = init.charAt(pos);
                            continue outer;
                        }
                        init = "";
                        globalStringLen = "".length();
                        strLen = '\f';
                        pos = -1;
                        break;
                }
                // Segments read after the switch to mode 0 use key 6.
                xorKey = 6;
                pos++;
                str = init.substring(pos, pos + strLen);
                mode = 0;
            }
        }
    }

    /**
     * Returns the decoded table entry selected by the given values, decoding and caching it on first use.
     */
    private static String decodeString(int c, int stuff, int purpose) {
        // The low 16 bits of c ^ purpose ^ 0xffffe0bf pick the slot, which has to fall within the
        // 33 entries of both tables. Example: if c ^ purpose has low bits 0xe0be, the slot is
        // 0xe0be ^ 0xe0bf = 1.
        int methodId = (c ^ purpose ^ 0xffffe0bf) & 0xffff;
        // Each slot is decoded only on its first request; later calls return the cached interned
        // text directly.
        if (internedStrings[methodId] == null) {
            char[] ch = stringTable[methodId].toCharArray();
            // The low byte of the first stored character selects one of 256 start values from the
            // table below.
            int initVector = ch[0] & 0xff;
            int initKey = initVector == 0 ? 0xe6
                    : initVector == 1 ? 0x67
                    : initVector == 2 ? 0x4c
                    : initVector == 3 ? 0xa2
                    : initVector == 4 ? 0xaf
                    : initVector == 5 ? 0x86
                    : initVector == 6 ? 0x58
                    : initVector == 7 ? 0x19
                    : initVector == 8 ? 0xea
                    : initVector == 9 ? 0xc6
                    : initVector == 10 ? 0x38
                    : initVector == 11 ? 0xde
                    : initVector == 12 ? 0xa0
                    : initVector == 13 ? 0x74
                    : initVector == 14 ? 0x32
                    : initVector == 15 ? 0xa5
                    : initVector == 16 ? 0xef
                    : initVector == 17 ? 0xf6
                    : initVector == 18 ? 0x6b
                    : initVector == 19 ? 0xa4
                    : initVector == 20 ? 0x55
                    : initVector == 21 ? 0x62
                    : initVector == 22 ? 0x83
                    : initVector == 23 ? 0x12
                    : initVector == 24 ? 0x11
                    : initVector == 25 ? 0x91
                    : initVector == 26 ? 0x6f
                    : initVector == 27 ? 0x40
                    : initVector == 28 ? 0x7b
                    : initVector == 29 ? 0x30
                    : initVector == 30 ? 0x8d
                    : initVector == 31 ? 0xf8
                    : initVector == 32 ? 0xdc
                    : initVector == 33 ? 0x26
                    : initVector == 34 ? 0x5c
                    : initVector == 35 ? 0xab
                    : initVector == 36 ? 0x16
                    : initVector == 37 ? 0x9b
                    : initVector == 38 ? 0xb2
                    : initVector == 39 ? 0xc7
                    : initVector == 40 ? 0x98
                    : initVector == 41 ? 0x9
                    : initVector == 42 ? 0x29
                    : initVector == 43 ? 0x13
                    : initVector == 44 ? 0xd6
                    : initVector == 45 ? 0x2f
                    : initVector == 46 ? 0x1b
                    : initVector == 47 ? 0x66
                    : initVector == 48 ? 0x5e
                    : initVector == 49 ? 0x4
                    : initVector == 50 ? 0x54
                    : initVector == 51 ? 0x88
                    : initVector == 52 ? 0x78
                    : initVector == 53 ? 0xf7
                    : initVector == 54 ? 0xa8
                    : initVector == 55 ? 0x1c
                    : initVector == 56 ? 0xfb
                    : initVector == 57 ? 0x69
                    : initVector == 58 ? 0x3f
                    : initVector == 59 ? 0xa1
                    : initVector == 60 ? 0x9a
                    : initVector == 61 ? 0x27
                    : initVector == 62 ? 0x60
                    : initVector == 63 ? 0xd
                    : initVector == 64 ? 0x6c
                    : initVector == 65 ? 0x37
                    : initVector == 66 ? 0x68
                    : initVector == 67 ? 0x43
                    : initVector == 68 ? 0x5a
                    : initVector == 69 ? 0x7e
                    : initVector == 70 ? 0xc9
                    : initVector == 71 ? 0xa
                    : initVector == 72 ? 0x2b
                    : initVector == 73 ? 0x70
                    : initVector == 74 ? 0xa6
                    : initVector == 75 ? 0xeb
                    : initVector == 76 ? 0xf2
                    : initVector == 77 ? 0x39
                    : initVector == 78 ? 0x7
                    : initVector == 79 ? 0x1a
                    : initVector == 80 ? 0x87
                    : initVector == 81 ? 0xec
                    : initVector == 82 ? 0xe9
                    : initVector == 83 ? 0xc2
                    : initVector == 84 ? 0xc4
                    : initVector == 85 ? 0x7f
                    : initVector == 86 ? 0x21
                    : initVector == 87 ? 0x5
                    : initVector == 88 ? 0x2c
                    : initVector == 89 ? 0xdd
                    : initVector == 90 ? 0xb
                    : initVector == 91 ? 0xb3
                    : initVector == 92 ? 0x1e
                    : initVector == 93 ? 0xfd
                    : initVector == 94 ? 0x5b
                    : initVector == 95 ? 0xf
                    : initVector == 96 ? 0xbb
                    : initVector == 97 ? 0xba
                    : initVector == 98 ? 0xda
                    : initVector == 99 ? 0x8f
                    : initVector == 100 ? 0x79
                    : initVector == 101 ? 0x7d
                    : initVector == 102 ? 0x4d
                    : initVector == 103 ? 0x90
                    : initVector == 104 ? 0xe5
                    : initVector == 105 ? 0x10
                    : initVector == 106 ? 0x31
                    : initVector == 107 ? 0xf9
                    : initVector == 108 ? 0xff
                    : initVector == 109 ? 0xf0
                    : initVector == 110 ? 0x61
                    : initVector == 111 ? 0x77
                    : initVector == 112 ? 0x28
                    : initVector == 113 ? 0xdf
                    : initVector == 114 ? 0xd8
                    : initVector == 115 ? 0x47
                    : initVector == 116 ? 0x50
                    : initVector == 117 ? 0xe3
                    : initVector == 118 ? 0x15
                    : initVector == 119 ? 0x82
                    : initVector == 120 ? 0x49
                    : initVector == 121 ? 0xb1
                    : initVector == 122 ? 0x41
                    : initVector == 123 ? 0xb6
                    : initVector == 124 ? 0xa9
                    : initVector == 125 ? 0xb5
                    : initVector == 126 ? 0xbc
                    : initVector == 127 ? 0xa3
                    : initVector == 128 ? 0x6
                    : initVector == 129 ? 0xed
                    : initVector == 130 ? 0xdb
                    : initVector == 131 ? 0xcf
                    : initVector == 132 ? 0xfa
                    : initVector == 133 ? 0x5f
                    : initVector == 134 ? 0x71
                    : initVector == 135 ? 0xee
                    : initVector == 136 ? 0x36
                    : initVector == 137 ? 0x20
                    : initVector == 138 ? 0xf4
                    : initVector == 139 ? 0x63
                    : initVector == 140 ? 0x4b
                    : initVector == 141 ? 0xd4
                    : initVector == 142 ? 0x0
                    : initVector == 143 ? 0x8b
                    : initVector == 144 ? 0x8
                    : initVector == 145 ? 0xd5
                    : initVector == 146 ? 0x2e
                    : initVector == 147 ? 0x23
                    : initVector == 148 ? 0x64
                    : initVector == 149 ? 0x51
                    : initVector == 150 ? 0xc5
                    : initVector == 151 ? 0x57
                    : initVector == 152 ? 0xbd
                    : initVector == 153 ? 0xe7
                    : initVector == 154 ? 0xc0
                    : initVector == 155 ? 0x94
                    : initVector == 156 ? 0x85
                    : initVector == 157 ? 0xe
                    : initVector == 158 ? 0x3d
                    : initVector == 159 ? 0x9e
                    : initVector == 160 ? 0x4e
                    : initVector == 161 ? 0x53
                    : initVector == 162 ? 0x3e
                    : initVector == 163 ? 0x6e
                    : initVector == 164 ? 0xbe
                    : initVector == 165 ? 0xd9
                    : initVector == 166 ? 0x52
                    : initVector == 167 ? 0x17
                    : initVector == 168 ? 0x93
                    : initVector == 169 ? 0x6a
                    : initVector == 170 ? 0xae
                    : initVector == 171 ? 0x22
                    : initVector == 172 ? 0x72
                    : initVector == 173 ? 0x44
                    : initVector == 174 ? 0xb8
                    : initVector == 175 ? 0x8a
                    : initVector == 176 ? 0xb9
                    : initVector == 177 ? 0x9d
                    : initVector == 178 ? 0xd1
                    : initVector == 179 ? 0xf5
                    : initVector == 180 ? 0x1f
                    : initVector == 181 ? 0x2d
                    : initVector == 182 ? 0xf3
                    : initVector == 183 ? 0x1
                    : initVector == 184 ? 0xb0
                    : initVector == 185 ? 0x8e
                    : initVector == 186 ? 0xfc
                    : initVector == 187 ? 0xe0
                    : initVector == 188 ? 0x3
                    : initVector == 189 ? 0x4a
                    : initVector == 190 ? 0xc8
                    : initVector == 191 ? 0xe4
                    : initVector == 192 ? 0x3b
                    : initVector == 193 ? 0x7c
                    : initVector == 194 ? 0xe2
                    : initVector == 195 ? 0x80
                    : initVector == 196 ? 0x46
                    : initVector == 197 ? 0x42
                    : initVector == 198 ? 0xad
                    : initVector == 199 ? 0xe8
                    : initVector == 200 ? 0x8c
                    : initVector == 201 ? 0x24
                    : initVector == 202 ? 0x14
                    : initVector == 203 ? 0x99
                    : initVector == 204 ? 0xac
                    : initVector == 205 ? 0x2a
                    : initVector == 206 ? 0x25
                    : initVector == 207 ? 0x18
                    : initVector == 208 ? 0x5d
                    : initVector == 209 ? 0x2
                    : initVector == 210 ? 0xd0
                    : initVector == 211 ? 0xa7
                    : initVector == 212 ? 0xd7
                    : initVector == 213 ? 0xca
                    : initVector == 214 ? 0x75
                    : initVector == 215 ? 0xaa
                    : initVector == 216 ? 0xc1
                    : initVector == 217 ? 0x7a
                    : initVector == 218 ? 0x59
                    : initVector == 219 ? 0xb4
                    : initVector == 220 ? 0x76
                    : initVector == 221 ? 0xce
                    : initVector == 222 ? 0x65
                    : initVector == 223 ? 0x92
                    : initVector == 224 ? 0x33
                    : initVector == 225 ? 0x4f
                    : initVector == 226 ? 0x81
                    : initVector == 227 ? 0xfe
                    : initVector == 228 ? 0xf1
                    : initVector == 229 ? 0xb7
                    : initVector == 230 ? 0x56
                    : initVector == 231 ? 0x97
                    : initVector == 232 ? 0x89
                    : initVector == 233 ? 0xe1
                    : initVector == 234 ? 0x45
                    : initVector == 235 ? 0xd3
                    : initVector == 236 ? 0x48
                    : initVector == 237 ? 0xbf
                    : initVector == 238 ? 0x1d
                    : initVector == 239 ? 0xd2
                    : initVector == 240 ? 0x84
                    : initVector == 241 ? 0xcd
                    : initVector == 242 ? 0xc3
                    : initVector == 243 ? 0x96
                    : initVector == 244 ? 0xc
                    : initVector == 245 ? 0x35
                    : initVector == 246 ? 0x34
                    : initVector == 247 ? 0x9c
                    : initVector == 248 ? 0x95
                    : initVector == 249 ? 0x73
                    : initVector == 250 ? 0x3a
                    : initVector == 251 ? 0x9f
                    : initVector == 252 ? 0xcc
                    : initVector == 253 ? 0x3c
                    : initVector == 254 ? 0xcb
                    : 0x6d;
            // Two rolling keys come from stuff ^ purpose: its low byte and its second byte, each
            // reduced by initKey modulo 256. Example: a low byte of 0x10 with initKey 0x20 gives
            // 16 - 32 = -16, which is corrected to 240.
            int mixed = stuff ^ purpose;
            int low = (mixed & 0xff) - initKey;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - initKey;
            if (high < 0) {
                high += 256;
            }
            // Even positions use the low key and odd positions the high key. After each character,
            // its key is rotated right by 3 within 8 bits and XORed with the character just
            // produced, so each output depends on every earlier one of the same parity. Example:
            // key 0x81 rotates to 0x30 before that XOR.
            for (int pos = 0; pos < ch.length; pos++) {
                if (pos % 2 == 0) {
                    ch[pos] ^= low;
                    low = ((low >>> 3 | low << 5) ^ ch[pos]) & 0xff;
                } else {
                    ch[pos] ^= high;
                    high = ((high >>> 3 | high << 5) ^ ch[pos]) & 0xff;
                }
            }
            // Stores the interned result so later calls with the same slot skip all of the work
            // above.
            internedStrings[methodId] = new String(ch).intern();
        }
        return internedStrings[methodId];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown leaves unchanged, and no throws clause
        // is needed because callers infer T as RuntimeException. The declared RuntimeException
        // return lets callers write throw rethrow(e), which satisfies the compiler's reachability
        // rules.
        throw (T) thrown;
    }
}
