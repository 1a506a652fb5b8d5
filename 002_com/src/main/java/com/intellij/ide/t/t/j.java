/*
 * Drives a modal, multi-step dialog flow for a tG source and provides helpers that build, size and
 * label the dialogs in that flow. The public entry t(long, tG) turns one token into per-call seeds
 * and 32-bit key halves. It then obtains a status object and a main l dialog. Depending on a
 * check, a t1 dialog's outcome and a result object, it closes early, applies the result to items
 * mapped from the source, or shows a tf message before closing the main dialog. Each reflective
 * step gets its Method from s.d with an id and the token, and rethrows the target exception of any
 * InvocationTargetException. Text constants come from a table built once in the static
 * initializer; a(int, int, int) decodes each slot on first use and caches it in b.
 */
package com.intellij.ide.t.t;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.t.n.n;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements tC through t(long, tG). The class has no instance fields; its only state is the two
 * static string arrays, so one instance can serve any number of calls.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class j implements tC {
    /**
     * Encoded text entries, nine slots filled by the static initializer in the order their chunks
     * appear. Only a(int, int, int) reads them.
     */
    private static final String[] a;
    /**
     * Lazy cache parallel to a. Slot i stays null until a(int, int, int) first decodes a[i]; after
     * that the interned result is returned directly. It has the same nine slots as a, so any slot
     * valid for one is valid for the other.
     */
    private static final String[] b;

    // Builds the encoded string table from two length-prefixed parts, each with its own key.
    static {
        // Holds at most nine results. count grows by one per chunk, so the two parts together must
        // yield no more than nine chunks, or the store throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk of the first part. Each later length is read from the data
        // itself, from the char just before each chunk.
        char chunkLength = '\u0015';
        // Starts at -1 because the loop increments before slicing. The first chunk therefore
        // begins at 0, and each later chunk begins one past its length char.
        int position = -1;
        // Per-part key. Each char of a chunk is XORed with key ^ mask; with key 53 and index 3
        // (mask 105), the char is XORed with 92.
        int key = 53;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles every seven chars by the index inside the chunk, not by position
                // in the whole data, so each new chunk restarts the cycle at mask 42.
                switch (index % 7) {
                    case 0:
                        mask = 42;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets each decoded entry share one instance with any equal string literal
            // elsewhere in the program.
            decoded[count++] = new String(chars).intern();
            // Steps past the chunk. If data remains, the char at the new position is the next
            // chunk's length, and the increment at the top of the loop then skips over that length
            // char.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // When the data of the second part runs out the table is complete; lastPart stops a
            // third pass.
            if (lastPart) {
                break;
            }
            // Switches to the second part, which has its own first chunk length of 19 and key 94.
            // position resets to -1 for the same reason as at the start.
            data = "";
            dataLength = "".length();
            chunkLength = '\u0013';
            position = -1;
            key = 94;
            lastPart = true;
        }
        // The table is assigned only after both parts are decoded, and the cache is given the same
        // nine slots.
        a = decoded;
        b = new String[9];
    }

    /**
     * Runs the whole flow for source. Each seed is the token XOR a fixed constant. Each key passed
     * as two ints is split into its high 32 bits and its low 32 bits, so the receiver can rebuild
     * the long exactly. There are four kinds of exit. With o.t() null, a passing status check
     * closes the main dialog early. The flow returns silently when the second decision is set or
     * the exit code is 3. When a result exists it is applied and the main dialog closed. Otherwise
     * the message path runs, followed by a final close.
     */
    @Override
    public void t(long token, tG source) {
        try {
            // acceptSeed and selectionSeed each feed two calls that share one Method id. The
            // remaining seeds each feed a single call below.
            long stateSeed = token ^ 0x1d359615d689L;
            long dialogSeed = token ^ 0x7e4f92dc640eL;
            long checkSeed = token ^ 0x4414668998ceL;
            long closeKey = token ^ 0x22775001621aL;
            // Worked split: if closeKey were 0x00000001FFFFFFFF, closeHigh is 1 and closeLow is
            // -1. Rebuilding with (long) closeLow << 32 >>> 32 gives 0xFFFFFFFF rather than -1, so
            // OR-ing it with 1L << 32 restores the original key.
            int closeHigh = (int) (closeKey >>> 32);
            int closeLow = (int) (closeKey << 32 >>> 32);
            long fallbackKey = token ^ 0x162792620fe4L;
            int fallbackHigh = (int) (fallbackKey >>> 32);
            int fallbackLow = (int) (fallbackKey << 32 >>> 32);
            long noticeKey = token ^ 0x6598cddf1e43L;
            int noticeHigh = (int) (noticeKey >>> 32);
            int noticeLow = (int) (noticeKey << 32 >>> 32);
            long showKey = token ^ 0x6c2c684acfa6L;
            int showHigh = (int) (showKey >>> 32);
            int showLow = (int) (showKey << 32 >>> 32);
            long acceptSeed = token ^ 0x165c2877b9f2L;
            long resultKey = token ^ 0x750f20076209L;
            int resultHigh = (int) (resultKey >>> 32);
            int resultLow = (int) (resultKey << 32 >>> 32);
            long selectionSeed = token ^ 0x26f91be2494eL;
            long confirmSeed = token ^ 0x7467793bfbe4L;
            long messageSeed = token ^ 0x7d19e8cd2e15L;
            // The status object comes from a static call and is the receiver of the check call
            // below.
            Object[] statusArgs = com.jetbrains.codeWithMe.model.s.a(stateSeed);
            Method statusMethod = com.jetbrains.codeWithMe.model.s.d(-1244794765339632048L, token);
            com.intellij.ide.t.H status;
            try {
                status = (com.intellij.ide.t.H) statusMethod.invoke(null, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // guard is read once per call and steers every branch below. The early close, the
            // fallback, the exit-code read, the result application and the confirm step run only
            // when it is null.
            String[] guard = o.t();
            // The main dialog is created before any decision. The three close calls in this method
            // target it, but the two returns that follow the t1 dialog do not call close on it
            // here.
            Object[] dialogArgs = com.jetbrains.codeWithMe.model.s.a(dialogSeed, source);
            Method dialogMethod = com.jetbrains.codeWithMe.model.s.d(-1434777626192008356L, token);
            l mainDialog;
            try {
                mainDialog = (l) dialogMethod.invoke(null, dialogArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean accepted;
            try {
                Object[] checkArgs = com.jetbrains.codeWithMe.model.s.a(checkSeed);
                Method checkMethod = com.jetbrains.codeWithMe.model.s.d(-1277890382610336975L, token);
                try {
                    // The check's answer decides the first branch. Unboxing the Boolean means a
                    // null return would throw NullPointerException.
                    accepted = (Boolean) checkMethod.invoke(status, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (guard == null) {
                    // A passing check ends the flow at once: the main dialog is closed with the
                    // close key halves, and nothing else is shown.
                    if (accepted) {
                        Object[] closeArgs = com.jetbrains.codeWithMe.model.s.a(closeHigh, closeLow);
                        Method closeMethod = com.jetbrains.codeWithMe.model.s.d(-1436261510746923180L, token);
                        try {
                            closeMethod.invoke(mainDialog, closeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }
                    // A failing check gets a second chance from a static fallback decision, whose
                    // answer replaces accepted. When guard is non-null, the check's answer stands
                    // unchanged.
                    Object[] fallbackArgs = com.jetbrains.codeWithMe.model.s.a(fallbackHigh, fallbackLow);
                    Method fallbackMethod = com.jetbrains.codeWithMe.model.s.d(-1409407569896667798L, token);
                    try {
                        accepted = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException rethrown) {
                throw a(rethrown);
            }
            // selection stays null unless it is taken from guard or loaded from the source.
            // loadSelection records whether the source still has to be asked.
            Object selection = null;
            boolean loadSelection = true;
            if (accepted) {
                // The t1 dialog comes from a static call whose arguments are the two key halves on
                // either side of source, the same shape as t(int, tG, int).
                Object[] noticeArgs = com.jetbrains.codeWithMe.model.s.a(noticeHigh, source, noticeLow);
                Method noticeMethod = com.jetbrains.codeWithMe.model.s.d(-1436319257383631464L, token);
                t1 noticeDialog;
                try {
                    noticeDialog = (t1) noticeMethod.invoke(null, noticeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int exitState;
                Object[] resultArgs = null;
                boolean buildResultArgs = true;
                try {
                    // The t1 dialog is shown first, so both the accept decision and the exit-code
                    // read come after it.
                    Object[] showArgs = com.jetbrains.codeWithMe.model.s.a(showHigh, showLow);
                    Method showMethod = com.jetbrains.codeWithMe.model.s.d(-1436148518004873612L, token);
                    try {
                        showMethod.invoke(noticeDialog, showArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.s.a(acceptSeed, source);
                    Method acceptMethod = com.jetbrains.codeWithMe.model.s.d(-1436217938352063824L, token);
                    try {
                        // The static accept decision is mapped to 1 or 0 so that it can share
                        // exitState with the exit code read below.
                        exitState = ((Boolean) acceptMethod.invoke(null, acceptArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (guard == null) {
                        // A true decision (1) ends the flow with no result read and no close of
                        // the main dialog here.
                        if (exitState != 0) {
                            return;
                        }
                        // For a negative token, the exit code is never read and resultArgs stays
                        // null. The exit-code-3 check is then skipped, and the result method is
                        // invoked with a null argument array, which reflection accepts only for a
                        // method taking no parameters.
                        if (token < 0L) {
                            buildResultArgs = false;
                        } else {
                            // getExitCode replaces the 0 from the decision. When guard is
                            // non-null, exitState instead keeps the decision's 0 or 1 and the flow
                            // goes on even for 1.
                            exitState = noticeDialog.getExitCode();
                        }
                    }
                } catch (IllegalStateException rethrown) {
                    throw a(rethrown);
                }
                if (buildResultArgs) {
                    // exit code 3 ends the flow without reading a result
                    if (exitState == 3) {
                        return;
                    }
                    // Any exit code other than exactly 3 gets here; for example 0 or 1 passes, and
                    // the result call then receives the result key halves.
                    resultArgs = com.jetbrains.codeWithMe.model.s.a(resultHigh, resultLow);
                }
                Method resultMethod = com.jetbrains.codeWithMe.model.s.d(-1436540869268980244L, token);
                b result;
                try {
                    // The result is read from the t1 dialog itself and may be null. A null result
                    // skips only the item update, not the close that follows.
                    result = (b) resultMethod.invoke(noticeDialog, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A token of zero or less takes the result out of play. selection is taken from
                // guard and the source is not asked; the flow then falls through to the message
                // path.
                if (token <= 0L) {
                    selection = guard;
                    loadSelection = false;
                } else if (guard == null) {
                    if (result != null) {
                        try {
                            // Items come from the source through the same Method id and seed used
                            // later for the selection. They then pass through a static wrap step,
                            // a map step and a consume step, each found by its own id.
                            Object[] itemsArgs = com.jetbrains.codeWithMe.model.s.a(selectionSeed);
                            Method itemsMethod = com.jetbrains.codeWithMe.model.s.d(-1308933670565119487L, token);
                            Object items;
                            try {
                                items = itemsMethod.invoke(source, itemsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] wrapArgs = com.jetbrains.codeWithMe.model.s.a(items);
                            Method wrapMethod = com.jetbrains.codeWithMe.model.s.d(-1325669496763172957L, token);
                            Object wrapped;
                            try {
                                wrapped = wrapMethod.invoke(null, wrapArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The mapping lambda carries its own fixed token and turns each G item
                            // into a tz through a call on mainDialog. It captures mainDialog,
                            // which is why that local is never reassigned.
                            Object[] mapArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.G, tz>) item -> {
                                try {
                                    long lambdaToken = 114057506182225L;
                                    Object[] itemArgs = com.jetbrains.codeWithMe.model.s.a(lambdaToken ^ 0x75332e34c46eL, item);
                                    Method itemMethod = com.jetbrains.codeWithMe.model.s.d(-2914705732828132793L,
                                            lambdaToken);
                                    try {
                                        return (tz) itemMethod.invoke(mainDialog, itemArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    // Lambdas cannot throw checked exceptions, so any Throwable
                                    // leaves through rethrow, which throws it unchecked and
                                    // unwrapped.
                                    throw rethrow(thrown);
                                }
                            });
                            Method mapMethod = com.jetbrains.codeWithMe.model.s.d(-1325717237121174479L, token);
                            Object mapped;
                            try {
                                mapped = mapMethod.invoke(wrapped, mapArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Each tz receives the same result object, captured from the enclosing
                            // scope. The lambda returns nothing once its single call succeeds.
                            Object[] consumeArgs = com.jetbrains.codeWithMe.model.s.a((Consumer<tz>) target -> {
                                try {
                                    long lambdaToken = 107645944975367L;
                                    Object[] targetArgs = com.jetbrains.codeWithMe.model.s.a(lambdaToken ^ 0x70458352c504L, result);
                                    Method targetMethod = com.jetbrains.codeWithMe.model.s.d(-3181200284389745761L,
                                            lambdaToken);
                                    try {
                                        targetMethod.invoke(target, targetArgs);
                                        return;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            });
                            Method consumeMethod = com.jetbrains.codeWithMe.model.s.d(-1325509501452081834L, token);
                            try {
                                consumeMethod.invoke(mapped, consumeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalStateException rethrown) {
                            throw a(rethrown);
                        }
                    }
                    // Closes the main dialog once every item has been handled, or right away when
                    // the result was null.
                    Object[] closeArgs = com.jetbrains.codeWithMe.model.s.a(closeHigh, closeLow);
                    Method closeMethod = com.jetbrains.codeWithMe.model.s.d(-1436261510746923180L, token);
                    try {
                        closeMethod.invoke(mainDialog, closeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            }
            // Reached when the flow was not accepted, or when guard was non-null with a positive
            // token. The source then supplies the selection through the same call used for the
            // item lookup above.
            if (loadSelection) {
                Object[] selectionArgs = com.jetbrains.codeWithMe.model.s.a(selectionSeed);
                Method selectionMethod = com.jetbrains.codeWithMe.model.s.d(-1308933670565119487L, token);
                try {
                    selection = selectionMethod.invoke(source, selectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A null selection passes this cast unchanged and reaches the confirm and message
            // calls as null.
            com.intellij.ide.t.G selected = (com.intellij.ide.t.G) selection;
            boolean showMessage;
            try {
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.s.a(acceptSeed, source);
                Method acceptMethod = com.jetbrains.codeWithMe.model.s.d(-1436217938352063824L, token);
                try {
                    // The accept decision from before is asked again. Under a null guard its
                    // meaning for the message is reversed below.
                    showMessage = (Boolean) acceptMethod.invoke(null, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (guard == null) {
                    // When guard is null, a true decision suppresses the message and a false one
                    // defers to a static confirm on the selection. For example, a false decision
                    // and a true confirm show the message. When guard is non-null, the decision
                    // alone decides.
                    if (showMessage) {
                        showMessage = false;
                    } else {
                        Object[] confirmArgs = com.jetbrains.codeWithMe.model.s.a(selected, confirmSeed);
                        Method confirmMethod = com.jetbrains.codeWithMe.model.s.d(-1409462488637167734L, token);
                        Boolean confirmation;
                        try {
                            // confirmation is unboxed into showMessage, so a null reply would
                            // throw NullPointerException.
                            confirmation = (Boolean) confirmMethod.invoke(null, confirmArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        showMessage = confirmation;
                    }
                }
            } catch (IllegalStateException rethrown) {
                throw a(rethrown);
            }
            if (showMessage) {
                // The message text is asked from the source for the selected item. It is shown in
                // a tf built with messageSeed before the main dialog closes.
                Object[] messageArgs = com.jetbrains.codeWithMe.model.s.a(selected);
                Method messageMethod = com.jetbrains.codeWithMe.model.s.d(-1297201013452290835L, token);
                String message;
                try {
                    message = (String) messageMethod.invoke(source, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                new tf(message, messageSeed).show();
            }
            // The final close on the message path runs whether or not a message was shown.
            Object[] closeArgs = com.jetbrains.codeWithMe.model.s.a(closeHigh, closeLow);
            Method closeMethod = com.jetbrains.codeWithMe.model.s.d(-1436261510746923180L, token);
            try {
                closeMethod.invoke(mainDialog, closeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Computes a boolean from the source's items. The items are fetched and passed through a
     * static step, then three steps share one Method id, each given a different function. The
     * first turns each G item into a W through a call on the source, the second turns each W into
     * an n, and the third tests each n. The last call receives false as its only argument, and its
     * value, cast to Boolean and unboxed, is the answer; a null value there would throw
     * NullPointerException.
     */
    private static boolean t_3(long token, tG source) {
        try {
            Object[] itemsArgs = com.jetbrains.codeWithMe.model.s.a(token ^ 0x30a53395f0bcL);
            Method itemsMethod = com.jetbrains.codeWithMe.model.s.d(6064006320936010739L, token);
            Object items;
            try {
                items = itemsMethod.invoke(source, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = com.jetbrains.codeWithMe.model.s.a(items);
            Method streamMethod = com.jetbrains.codeWithMe.model.s.d(6082200090442436177L, token);
            Object stream;
            try {
                stream = streamMethod.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This function and the next two each run under their own fixed lambda token instead
            // of the token passed to t_3.
            Object[] toViewArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.G, com.intellij.ide.t.W>) item -> {
                try {
                    long lambdaToken = 74544220130741L;
                    Object[] itemArgs = com.jetbrains.codeWithMe.model.s.a(lambdaToken ^ 0xdd680754fe5L, item);
                    Method itemMethod = com.jetbrains.codeWithMe.model.s.d(-3481435563189417068L, lambdaToken);
                    try {
                        return (com.intellij.ide.t.W) itemMethod.invoke(source, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method toViewMethod = com.jetbrains.codeWithMe.model.s.d(6082126064080915907L, token);
            Object views;
            try {
                views = toViewMethod.invoke(stream, toViewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] toEntryArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.W, n>) view -> {
                try {
                    long lambdaToken = 116675191928396L;
                    Object[] viewArgs = com.jetbrains.codeWithMe.model.s.a(lambdaToken ^ 0x564612786228L);
                    Method viewMethod = com.jetbrains.codeWithMe.model.s.d(8589943405039357052L, lambdaToken);
                    try {
                        return (n) viewMethod.invoke(view, viewArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method toEntryMethod = com.jetbrains.codeWithMe.model.s.d(6082126064080915907L, token);
            Object entries;
            try {
                entries = toEntryMethod.invoke(views, toEntryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Under a null guard the test negates the entry's own answer, so an entry reporting
            // true yields false. When guard is non-null the answer passes through unchanged.
            Object[] matchArgs = com.jetbrains.codeWithMe.model.s.a((Function<n, Boolean>) entry -> {
                try {
                    long lambdaToken = 25014654398942L;
                    long entrySeed = lambdaToken ^ 0x12d7e81d6530L;
                    // guard is read each time this lambda runs, not once per t_3 call.
                    String[] guard = o.t();
                    boolean matches;
                    try {
                        Object[] entryArgs = com.jetbrains.codeWithMe.model.s.a(entrySeed);
                        Method entryMethod = com.jetbrains.codeWithMe.model.s.d(-1106521564629074643L, lambdaToken);
                        try {
                            matches = (Boolean) entryMethod.invoke(entry, entryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == null) {
                            matches = !matches;
                        }
                    } catch (IllegalStateException rethrown) {
                        throw a(rethrown);
                    }
                    return matches;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method matchMethod = com.jetbrains.codeWithMe.model.s.d(6082126064080915907L, token);
            Object matched;
            try {
                matched = matchMethod.invoke(entries, matchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The last step receives false as its only argument, and whatever it returns becomes
            // the method's answer.
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.s.a(Boolean.valueOf(false));
            Method fallbackMethod = com.jetbrains.codeWithMe.model.s.d(6137459198190608417L, token);
            Object value;
            try {
                value = fallbackMethod.invoke(matched, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the t1 dialog. The two ints are joined into one long, XORed with a fixed constant and
     * split again, so the t1 constructor gets its own key halves in the same high, source, low
     * order. After pack, the width is raised to at least 670 and the packed height is kept: 500 by
     * 300 becomes 670 by 300, while 800 by 300 stays as it is. The dialog is modal and not
     * resizable, so that size stays fixed.
     */
    private static t1 t(int keyHigh, tG source, int keyLow) {
        // The low int is zero-extended by << 32 >>> 32 so that a negative keyLow does not fill the
        // high half with ones.
        long key = ((long) keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x3fe2ee2f7b8aL;
        t1 dialog = new t1((int) (key >>> 32), source, (int) (key << 32 >>> 32));
        dialog.pack();
        Dimension size = dialog.getSize();
        dialog.setSize(Math.max(size.width, 670), size.height);
        dialog.setModal(true);
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Builds the main l dialog: modal, titled with text from a static lookup of a decoded key with
     * no format arguments, then packed. The preferred size is raised to at least 800 by 540
     * through JBUI.scale, so at scale 1 a packed 600 by 700 becomes 800 by 700. A negative token
     * returns right then with no size applied. With a null guard the size is set and a minimum
     * window size is added; otherwise the width goes to a static call instead.
     */
    @NotNull
    private static l t_4(long token, tG source) {
        try {
            long dialogKey = token ^ 0xa75fd33c66L;
            int dialogHigh = (int) (dialogKey >>> 32);
            int dialogLow = (int) (dialogKey << 32 >>> 32);
            long titleSeed = token ^ 0x182b123a99dbL;
            String[] guard = o.t();
            l dialog = new l(dialogHigh, dialogLow, source);
            dialog.setModal(true);
            Object[] titleArgs = com.jetbrains.codeWithMe.model.s.a(titleSeed,
                    a(-1196669100 - -30026, -1196669100 - -22265, (int) token), new Object[0]);
            Method titleMethod = com.jetbrains.codeWithMe.model.s.d(-8455786138931412422L, token);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            dialog.setTitle(title);
            dialog.pack();
            Dimension preferredSize = dialog.getPreferredSize();
            int width;
            try {
                // The floors are applied to the local Dimension; only the setSize call below
                // passes them to the dialog.
                preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
                preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
                if (token < 0L) {
                    return dialog;
                }
                width = preferredSize.width;
                if (guard == null) {
                    // setSize uses the scaled floors, while the minimum size is given as a
                    // JBDimension of the same unscaled 800 by 540.
                    dialog.setSize(width, preferredSize.height);
                    dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
                    return dialog;
                }
            } catch (IllegalStateException rethrown) {
                throw a(rethrown);
            }
            // Reached only with a non-negative token and a non-null guard. The raised width is
            // handed on, and the dialog is returned without setSize or a minimum size.
            Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(width);
            Method reportMethod = com.jetbrains.codeWithMe.model.s.d(-8639984056373505510L, token);
            try {
                reportMethod.invoke(null, reportArgs);
                return dialog;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nls
    @NotNull
    static String t(tG source, long token) {
        try {
            long textSeed = token ^ 0x138fb255636eL;
            try {
                Object[] textArgs = com.jetbrains.codeWithMe.model.s.a(source, textSeed);
                Method textMethod = com.jetbrains.codeWithMe.model.s.d(906794435885259272L, token);
                String text;
                try {
                    text = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return text;
            } catch (IllegalStateException rethrown) {
                throw a(rethrown);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows a two-button message over component and reports whether the user chose the accept
     * button. All four texts come from one lookup id with the same bundle seed, each with a
     * different decoded key; only the title gets an argument. The buttons are ordered other, then
     * accept. The comparison calls equals on acceptButton, so a null from show yields false
     * instead of an exception.
     */
    private static boolean t(long token, Component component) {
        try {
            long bundleSeed = token ^ 0x47a7937fc1ceL;
            // The full product name is used only as the title's single format argument.
            String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
            Object[] messageArgs = com.jetbrains.codeWithMe.model.s.a(bundleSeed, a(971621910 + 7796, -971621910 - 11241, (int) token),
                    new Object[0]);
            Method messageMethod = com.jetbrains.codeWithMe.model.s.d(-3264444790840288721L, token);
            String messageText;
            try {
                messageText = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleArgs = com.jetbrains.codeWithMe.model.s.a(bundleSeed, a(971621910 + 7795, -971621910 - 6025, (int) token),
                    new Object[]{fullProductName});
            Method titleMethod = com.jetbrains.codeWithMe.model.s.d(-3264444790840288721L, token);
            String titleText;
            try {
                titleText = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] acceptArgs = com.jetbrains.codeWithMe.model.s.a(bundleSeed, a(971621910 + 7794, 971621910 + 1227, (int) token),
                    new Object[0]);
            Method acceptMethod = com.jetbrains.codeWithMe.model.s.d(-3264444790840288721L, token);
            String acceptButton;
            try {
                acceptButton = (String) acceptMethod.invoke(null, acceptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] otherArgs = com.jetbrains.codeWithMe.model.s.a(bundleSeed, a(971621910 + 7801, 971621910 - 2324, (int) token),
                    new Object[0]);
            Method otherMethod = com.jetbrains.codeWithMe.model.s.d(-3264444790840288721L, token);
            String otherButton;
            try {
                otherButton = (String) otherMethod.invoke(null, otherArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // show is given a null project and component as parent. The button text it returns
            // decides the answer by exact string equality.
            return acceptButton.equals(new MessageDialogBuilder.Message(titleText, messageText).buttons(new String[]{otherButton, acceptButton})
                    .show(null, component));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards one static call with a seed and the source, and returns its result as an eventproxy
     * H.
     */
    static com.intellij.ide.eventproxy.H t_5(long token, tG source) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.s.a(token ^ 0x220a2fb87070L, source);
            Method method = com.jetbrains.codeWithMe.model.s.d(1435356444127322980L, token);
            try {
                return (com.intellij.ide.eventproxy.H) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards one static call, taking the token as two halves that are rejoined as in t(int, tG,
     * int). For example, halves 1 and -1 give 0x00000001FFFFFFFF.
     */
    static void n(int tokenHigh, int tokenLow, tG source) {
        try {
            long token = (long) tokenHigh << 32 | (long) tokenLow << 32 >>> 32;
            Object[] args = com.jetbrains.codeWithMe.model.s.a(source, token ^ 0x5e898a581566L);
            Method method = com.jetbrains.codeWithMe.model.s.d(8366438019308218249L, token);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Works like n but takes the token whole and uses its own seed constant and Method id.
     * Arguments go in source-then-seed order.
     */
    static void q(long token, tG source) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.s.a(source, token ^ 0x462bd91c8ecdL);
            Method method = com.jetbrains.codeWithMe.model.s.d(2499925638052226067L, token);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds an error message with String.format from a decoded format string and two decoded
     * arguments, then throws it as an IllegalStateException; it never returns normally. The second
     * argument depends on index: 1 picks one entry and any other value picks another. When guard
     * is non-null, args[1] stays null.
     */
    private static void t(int index) {
        long token = 21788010527902L;
        String[] guard = o.t();
        String format;
        Object[] args;
        try {
            format = a(-358607520 - -30310, 358607520 - (char) -5740, (int) token);
            args = new Object[2];
            args[0] = a(-358607520 - -30309, 358607520 - (char) -5538, (int) token);
            if (guard == null) {
                switch (index) {
                    case 1:
                        args[1] = a(-358607520 - -30315, 358607520 - (char) -31246, (int) token);
                        break;
                    default:
                        args[1] = a(-358607520 - -30308, 358607520 - (char) -31664, (int) token);
                        break;
                }
            }
        } catch (IllegalStateException rethrown) {
            throw a(rethrown);
        }
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Returns its argument unchanged. Each catch of IllegalStateException routes through it, so
     * the rethrow keeps the original exception object and its stack trace.
     */
    private static IllegalStateException a(IllegalStateException e) {
        return e;
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String a(int index, int seedPart, int salt) {
        // The slot is the low 16 bits of index ^ salt ^ 0x375d and must land in 0 to 8, the size
        // of a and b, or the array access throws. Callers pass (int) token as salt, so the index
        // constants they use pick the right slot only together with that token.
        int slot = (index ^ salt ^ 0x375d) & 0xffff;
        // Each slot is decoded once; later calls skip straight to the cached string.
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int offset;
            // The first char's low byte picks an offset from a fixed table. That first char is
            // then decoded along with the rest.
            switch (chars[0] & 0xff) {
                case 0: offset = 210; break;
                case 1: offset = 192; break;
                case 2: offset = 111; break;
                case 3: offset = 148; break;
                case 4: offset = 188; break;
                case 5: offset = 206; break;
                case 6: offset = 170; break;
                case 7: offset = 113; break;
                case 8: offset = 121; break;
                case 9: offset = 0; break;
                case 10: offset = 189; break;
                case 11: offset = 235; break;
                case 12: offset = 165; break;
                case 13: offset = 152; break;
                case 14: offset = 176; break;
                case 15: offset = 147; break;
                case 16: offset = 231; break;
                case 17: offset = 253; break;
                case 18: offset = 88; break;
                case 19: offset = 184; break;
                case 20: offset = 122; break;
                case 21: offset = 199; break;
                case 22: offset = 191; break;
                case 23: offset = 62; break;
                case 24: offset = 187; break;
                case 25: offset = 27; break;
                case 26: offset = 96; break;
                case 27: offset = 182; break;
                case 28: offset = 20; break;
                case 29: offset = 18; break;
                case 30: offset = 240; break;
                case 31: offset = 36; break;
                case 32: offset = 178; break;
                case 33: offset = 82; break;
                case 34: offset = 204; break;
                case 35: offset = 21; break;
                case 36: offset = 26; break;
                case 37: offset = 151; break;
                case 38: offset = 185; break;
                case 39: offset = 86; break;
                case 40: offset = 215; break;
                case 41: offset = 29; break;
                case 42: offset = 118; break;
                case 43: offset = 216; break;
                case 44: offset = 142; break;
                case 45: offset = 73; break;
                case 46: offset = 47; break;
                case 47: offset = 203; break;
                case 48: offset = 87; break;
                case 49: offset = 161; break;
                case 50: offset = 134; break;
                case 51: offset = 213; break;
                case 52: offset = 25; break;
                case 53: offset = 11; break;
                case 54: offset = 127; break;
                case 55: offset = 72; break;
                case 56: offset = 174; break;
                case 57: offset = 136; break;
                case 58: offset = 196; break;
                case 59: offset = 128; break;
                case 60: offset = 220; break;
                case 61: offset = 224; break;
                case 62: offset = 61; break;
                case 63: offset = 254; break;
                case 64: offset = 245; break;
                case 65: offset = 232; break;
                case 66: offset = 217; break;
                case 67: offset = 103; break;
                case 68: offset = 155; break;
                case 69: offset = 247; break;
                case 70: offset = 35; break;
                case 71: offset = 40; break;
                case 72: offset = 14; break;
                case 73: offset = 1; break;
                case 74: offset = 207; break;
                case 75: offset = 194; break;
                case 76: offset = 124; break;
                case 77: offset = 252; break;
                case 78: offset = 131; break;
                case 79: offset = 7; break;
                case 80: offset = 10; break;
                case 81: offset = 219; break;
                case 82: offset = 32; break;
                case 83: offset = 114; break;
                case 84: offset = 107; break;
                case 85: offset = 89; break;
                case 86: offset = 102; break;
                case 87: offset = 221; break;
                case 88: offset = 19; break;
                case 89: offset = 17; break;
                case 90: offset = 41; break;
                case 91: offset = 110; break;
                case 92: offset = 6; break;
                case 93: offset = 234; break;
                case 94: offset = 132; break;
                case 95: offset = 71; break;
                case 96: offset = 255; break;
                case 97: offset = 60; break;
                case 98: offset = 56; break;
                case 99: offset = 242; break;
                case 100: offset = 218; break;
                case 101: offset = 39; break;
                case 102: offset = 223; break;
                case 103: offset = 168; break;
                case 104: offset = 126; break;
                case 105: offset = 225; break;
                case 106: offset = 163; break;
                case 107: offset = 100; break;
                case 108: offset = 175; break;
                case 109: offset = 233; break;
                case 110: offset = 8; break;
                case 111: offset = 99; break;
                case 112: offset = 236; break;
                case 113: offset = 104; break;
                case 114: offset = 205; break;
                case 115: offset = 153; break;
                case 116: offset = 140; break;
                case 117: offset = 125; break;
                case 118: offset = 77; break;
                case 119: offset = 202; break;
                case 120: offset = 84; break;
                case 121: offset = 144; break;
                case 122: offset = 52; break;
                case 123: offset = 2; break;
                case 124: offset = 226; break;
                case 125: offset = 3; break;
                case 126: offset = 138; break;
                case 127: offset = 243; break;
                case 128: offset = 112; break;
                case 129: offset = 94; break;
                case 130: offset = 208; break;
                case 131: offset = 177; break;
                case 132: offset = 211; break;
                case 133: offset = 164; break;
                case 134: offset = 130; break;
                case 135: offset = 5; break;
                case 136: offset = 135; break;
                case 137: offset = 238; break;
                case 138: offset = 116; break;
                case 139: offset = 78; break;
                case 140: offset = 50; break;
                case 141: offset = 117; break;
                case 142: offset = 16; break;
                case 143: offset = 158; break;
                case 144: offset = 167; break;
                case 145: offset = 214; break;
                case 146: offset = 139; break;
                case 147: offset = 250; break;
                case 148: offset = 65; break;
                case 149: offset = 157; break;
                case 150: offset = 75; break;
                case 151: offset = 228; break;
                case 152: offset = 67; break;
                case 153: offset = 105; break;
                case 154: offset = 63; break;
                case 155: offset = 115; break;
                case 156: offset = 251; break;
                case 157: offset = 172; break;
                case 158: offset = 222; break;
                case 159: offset = 53; break;
                case 160: offset = 198; break;
                case 161: offset = 58; break;
                case 162: offset = 22; break;
                case 163: offset = 145; break;
                case 164: offset = 146; break;
                case 165: offset = 193; break;
                case 166: offset = 4; break;
                case 167: offset = 12; break;
                case 168: offset = 190; break;
                case 169: offset = 197; break;
                case 170: offset = 55; break;
                case 171: offset = 33; break;
                case 172: offset = 239; break;
                case 173: offset = 76; break;
                case 174: offset = 74; break;
                case 175: offset = 109; break;
                case 176: offset = 57; break;
                case 177: offset = 101; break;
                case 178: offset = 212; break;
                case 179: offset = 93; break;
                case 180: offset = 59; break;
                case 181: offset = 108; break;
                case 182: offset = 249; break;
                case 183: offset = 31; break;
                case 184: offset = 173; break;
                case 185: offset = 51; break;
                case 186: offset = 66; break;
                case 187: offset = 227; break;
                case 188: offset = 46; break;
                case 189: offset = 129; break;
                case 190: offset = 169; break;
                case 191: offset = 48; break;
                case 192: offset = 133; break;
                case 193: offset = 143; break;
                case 194: offset = 123; break;
                case 195: offset = 179; break;
                case 196: offset = 45; break;
                case 197: offset = 237; break;
                case 198: offset = 180; break;
                case 199: offset = 92; break;
                case 200: offset = 230; break;
                case 201: offset = 150; break;
                case 202: offset = 42; break;
                case 203: offset = 79; break;
                case 204: offset = 137; break;
                case 205: offset = 37; break;
                case 206: offset = 248; break;
                case 207: offset = 83; break;
                case 208: offset = 244; break;
                case 209: offset = 171; break;
                case 210: offset = 229; break;
                case 211: offset = 98; break;
                case 212: offset = 160; break;
                case 213: offset = 85; break;
                case 214: offset = 34; break;
                case 215: offset = 30; break;
                case 216: offset = 54; break;
                case 217: offset = 80; break;
                case 218: offset = 24; break;
                case 219: offset = 43; break;
                case 220: offset = 68; break;
                case 221: offset = 141; break;
                case 222: offset = 162; break;
                case 223: offset = 201; break;
                case 224: offset = 149; break;
                case 225: offset = 246; break;
                case 226: offset = 159; break;
                case 227: offset = 166; break;
                case 228: offset = 183; break;
                case 229: offset = 13; break;
                case 230: offset = 241; break;
                case 231: offset = 209; break;
                case 232: offset = 195; break;
                case 233: offset = 44; break;
                case 234: offset = 91; break;
                case 235: offset = 49; break;
                case 236: offset = 154; break;
                case 237: offset = 106; break;
                case 238: offset = 9; break;
                case 239: offset = 181; break;
                case 240: offset = 64; break;
                case 241: offset = 90; break;
                case 242: offset = 81; break;
                case 243: offset = 70; break;
                case 244: offset = 69; break;
                case 245: offset = 28; break;
                case 246: offset = 38; break;
                case 247: offset = 15; break;
                case 248: offset = 97; break;
                case 249: offset = 95; break;
                case 250: offset = 120; break;
                case 251: offset = 186; break;
                case 252: offset = 119; break;
                case 253: offset = 200; break;
                case 254: offset = 23; break;
                default: offset = 156; break;
            }
            // seedPart ^ salt yields two 8-bit starting keys: the low byte for even positions and
            // the next byte for odd ones. Each is reduced by offset modulo 256; with a low byte of
            // 10 and offset 20, evenKey is 10 - 20 + 256 = 246.
            int seed = seedPart ^ salt;
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 within 8 bits and XORed with the decoded char, so each output char depends on
            // all earlier chars of the same parity. For example, evenKey 246 (11110110) rotates to
            // 11011110, which is 222, before that XOR.
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded string is interned and cached, so repeat calls for the slot return the
            // same instance.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    /**
     * The cast to the type variable T is erased, so any Throwable, checked or not, is thrown as is
     * and no throws clause is needed at call sites. The RuntimeException return type never
     * produces a value; it lets callers write throw rethrow(x) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable object) throws T {
        throw (T) object;
    }

}
