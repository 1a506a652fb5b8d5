package com.intellij.ide.dialogs;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.Choice;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.remote.proxy.ArrayNode;
import com.intellij.ide.remote.proxy.DateCheck;
import com.intellij.ide.remote.proxy.DateLookup;
import com.intellij.ide.remote.proxy.Evaluator;
import com.intellij.ide.remote.proxy.ExceptionInfo;
import com.intellij.ide.remote.proxy.LicenseView;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.transport.channel.Channel;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements ConnectionInfo; the only instance state is the handler field, while the string tables
 * below are static and shared by every instance.
 */
public class ErrorDialogs
		implements ConnectionInfo {
	
	/**
	 * Populated by the constructor through a reflective field lookup rather than a plain
	 * assignment; the dialog and link methods read an instance field the same reflective way and
	 * call link-building methods on the value.
	 */
	protected LinkItem handler;
	
	/**
	 * The key k1 and the fixed id together select the field that ReflectionHelper returns; any
	 * failure, including a lookup or access error, is rethrown unchecked, so the constructor
	 * declares no exceptions.
	 */
	public ErrorDialogs(long k1, LinkItem handler) {
		try {
			ReflectionHelper.field(2124289770436463572L, k1).set(this, handler);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Builds the message and the title from the same static method with two different decoded keys
	 * and no format arguments, then shows an error-icon dialog parented to JOptionPane's shared
	 * root frame. Any throwable raised while doing so is discarded by the outer empty catch, so
	 * callers never see a failure.
	 */
	@Override
	public void showError(ActionContext2 context, long k1) {
		try {
			EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
				try {
					// The key here is a fixed constant, not the k1 parameter; k3 is derived from
					// it by XOR and goes into the argument array, while k2 goes to the method
					// lookup and, truncated to int, to decode.
					long k2 = 52152525410959L;
					long k3 = k2 ^ 0x35971e564097L;

					Frame parent = JOptionPane.getRootFrame();

					String dialogMessage;
					{
						// The argument array packs the derived key, the decoded message key and an
						// empty format array; the resolved method is static, hence the invoke with
						// a null receiver.
						Object[] args = ReflectionHelper.args(k3, decode(1262466240 + 7687, -1262466240 - 18641, (int) k2), new Object[0]);
						Method call = ReflectionHelper.method(6046978544280443766L, k2);
						try {
							dialogMessage = (String) call.invoke(null, args);
						} catch (InvocationTargetException e) {
							// Unwraps reflection's wrapper so the exception raised inside the
							// target method, not InvocationTargetException, reaches the catch
							// below and is rethrown through sneakyThrow.
							throw e.getTargetException();
						}
					}

					String dialogTitle;
					{
						Object[] args = ReflectionHelper.args(k3, decode(1262466240 + 7686, 1262466240 + 18981, (int) k2), new Object[0]);
						Method call = ReflectionHelper.method(6046978544280443766L, k2);
						try {
							dialogTitle = (String) call.invoke(null, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}

					// Blocks until the user closes the modal dialog; because this runs inside
					// invokeAndWaitIfNeeded, the calling thread waits too.
					Messages.showMessageDialog(parent, dialogMessage, dialogTitle, Messages.getErrorIcon());
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			});
		} catch (Throwable throwable) {
		}
	}
	
	/**
	 * Unlike showError there is no outer catch around invokeAndWaitIfNeeded, so whatever it raises
	 * for the rethrown exception reaches the caller of showException.
	 */
	@Override
	public void showException(int contextId,
	              ActionContext2 context,
	              int eventId,
	              ExceptionInfo exceptionInfo) {
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			try {
				long k1 = 50563206153740L;
				long k2 = k1 ^ 0x370503671414L;

				String[] table = StringTable2.getTable();
				
				Throwable cause = exceptionInfo.getCause();
				
				String message;
				{
					// With a table present or a non-null cause the cause's message is used,
					// otherwise the ExceptionInfo's own message; for example, table null and cause
					// null picks exceptionInfo.getMessage().
					message = (table != null || cause != null)
							? cause.getMessage()
							: exceptionInfo.getMessage();
				}
				
				Frame parent = JOptionPane.getRootFrame();

				String dialogMessage;
				{
					// The chosen message is the single format argument, so the decoded key's text
					// can embed it; the title lookup that follows passes no arguments.
					Object[] args = ReflectionHelper.args(k2, decode(1443736050 + (char) -9132, 1443867120 - (char) -16299, (int) k1), new Object[]{message});
					Method call = ReflectionHelper.method(533725349843816437L, k1);
					try {
						dialogMessage = (String) call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				String dialogTitle;
				{
					Object[] args = ReflectionHelper.args(k2, decode(1443736050 + (char) -9131, 1443867120 - (char) -11761, (int) k1), new Object[0]);
					Method call = ReflectionHelper.method(533725349843816437L, k1);
					try {
						dialogTitle = (String) call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				Messages.showMessageDialog(parent, dialogMessage, dialogTitle, Messages.getErrorIcon());
			} catch (Throwable e) {
				throw sneakyThrow(e);
			}
		});
	}
	
	/**
	 * Produces status text in one of two ways. Without a table and with a channel that is not a
	 * LicenseView, it concatenates date and note pieces into one StringBuilder and converts that
	 * string through a static method. Otherwise it treats the channel as a LicenseView, asks its
	 * Evaluator a DateCheck and a DateLookup, and collects separate entries in a list that is
	 * passed through another static method. The sign of k1 decides which optional pieces are added
	 * and where the method returns early.
	 */
	@Override
	public List getStatusLines(long k1, ActionContext2 context, Channel channel) {
		try {
			// Each kN is k1 XOR a fixed constant, so one caller-supplied key yields a distinct key
			// for each reflective call below; changing k1 changes all of them together.
			long k2 = k1 ^ 0x1268d2312696L;
			long k3 = k1 ^ 0x68b66c8129f3L;
			// Splits a long into two ints: the high word by an unsigned shift, the low word by
			// shifting left then unsigned-right by 32; for example 0x0000000A0000000B gives high
			// 10 and low 11. The halves go where the target takes an int pair.
			int k3High = (int) (k3 >>> 32);
			int k3Low = (int) (k3 << 32 >>> 32);
			long k4 = k1 ^ 0x30de746f7b7L;
			long k5 = k1 ^ 0x372b841b7c6eL;
			long k6 = k1 ^ 0x5fab38a231fdL;
			long k7 = k1 ^ 0x582695b13c53L;
			long k8 = k1 ^ 0x243e99d58cc7L;
			long k9 = k1 ^ 0x527720fa9081L;
			long k10 = k1 ^ 0x513a72a8969dL;
			long k11 = k1 ^ 0x77e9a23aebacL;
			int k11High = (int) (k11 >>> 32);
			int k11Low = (int) (k11 << 32 >>> 32);
			long k12 = k1 ^ 0x1a7f97d59a27L;
			int k12High = (int) (k12 >>> 32);
			int k12Low = (int) (k12 << 32 >>> 32);
			long k13 = k1 ^ 0x33bcbeb78678L;

			// Read once per call; only whether it is null matters in this method, its contents are
			// never used.
			String[] table = StringTable2.getTable();

			List<String> lines = new ArrayList<>();
			
			if (table == null && !(channel instanceof LicenseView)) {
				StringBuilder to = new StringBuilder();
				Date start;
				{
					// start is read from the channel and may be null, which routes straight to the
					// note step below without any date text.
					Object[] args = ReflectionHelper.args(k8);
					Method call = ReflectionHelper.method(3190660794728253433L, k1);
					try {
						start = (Date) call.invoke(channel, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				// the closing note is only checked when no date line was built for a positive key
				boolean reachesFallback;
				// A negative key or a missing start date skips all date text and leaves
				// reachesFallback true; for negative keys this also makes lastArgs null below.
				if (k1 < 0L || start == null) {
					reachesFallback = true;
				} else {
					// includeDate is false for ArrayNode channels, which then get the date-free
					// key variants and never the bare dateText.
					boolean includeDate = !(channel instanceof ArrayNode);
					String dateKey = decode(-1059569880 - -28422, 1059569880 - (char) -28970, (int) k1);
					Object[] dateValues = new Object[1];
					{
						// The start date is first turned into a string by a static helper; that
						// string is then the one format argument for dateKey, giving dateText.
						Object[] args = ReflectionHelper.args(start);
						Method call = ReflectionHelper.method(3298554862692055547L, k1);
						try {
							dateValues[0] = (String) call.invoke(null, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					String dateText;
					{
						Object[] args = ReflectionHelper.args(k7, dateKey, dateValues);
						Method call = ReflectionHelper.method(3400010199465584562L, k1);
						try {
							dateText = (String) call.invoke(null, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					// primary is queried on the channel with the k11 halves; with a positive key
					// and primary true, one of the first two keys is formatted and appended.
					boolean primary;
					{
						Object[] args = ReflectionHelper.args(k11High, k11Low);
						Method call = ReflectionHelper.method(3195852792473369450L, k1);
						try {
							primary = (Boolean) call.invoke(channel, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}

					if (k1 > 0L && primary) {
						String line;
						if (includeDate) {
							Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28417, -1059569880 - -(char) -31255, (int) k1), new Object[]{dateText});
							Method call = ReflectionHelper.method(3400010199465584562L, k1);
							try {
								line = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} else {
							Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28416, 1059569880 - (char) -24449, (int) k1), new Object[0]);
							Method call = ReflectionHelper.method(3400010199465584562L, k1);
							try {
								line = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						to.append(line);
					} else {
						// For a positive key, chosen comes from a second channel query using the
						// k12 halves; only k1 equal to zero takes the other branch, since this
						// block requires a non-negative key, and then primary is reused.
						boolean chosen;
						if (k1 > 0L) {
							Object[] args = ReflectionHelper.args(k12High, k12Low);
							Method call = ReflectionHelper.method(3195729968295182463L, k1);
							try {
								chosen = (Boolean) call.invoke(channel, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} else {
							chosen = primary;
						}
						if (chosen) {
							String line;
							if (includeDate) {
								Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28419, 1059569880 - 32619, (int) k1), new Object[]{dateText});
								Method call = ReflectionHelper.method(3400010199465584562L, k1);
								try {
									line = (String) call.invoke(null, args);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} else {
								Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28418, 1059569880 - 30666, (int) k1), new Object[0]);
								Method call = ReflectionHelper.method(3400010199465584562L, k1);
								try {
									line = (String) call.invoke(null, args);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							to.append(line);
						} else if (includeDate) {
							to.append(dateText);
						}
					}
					// Inside this block k1 is never negative, so reachesFallback becomes true only
					// for k1 equal to zero; positive keys skip the closing-note check.
					reachesFallback = k1 <= 0L;
				}

				Object[] lastArgs;
				// Cases: a fallback with k1 zero or negative leaves lastArgs null; a positive key
				// without a start date first checks hasNote and may append a decoded line; a
				// positive key with date text goes straight to the k10 arguments.
				if (reachesFallback && k1 <= 0L) {
					lastArgs = null;
				} else {
					if (reachesFallback) {
						boolean hasNote;
						{
							Object[] args = ReflectionHelper.args(k13);
							Method call = ReflectionHelper.method(3196350261337007901L, k1);
							try {
								hasNote = (Boolean) call.invoke(channel, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						if (hasNote) {
							Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28413, -1059569880 - -23994, (int) k1), new Object[0]);
							Method call = ReflectionHelper.method(3400010199465584562L, k1);
							String line;
							try {
								line = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							to.append(line);
						}
					}
					lastArgs = ReflectionHelper.args(k10);
				}

				String note;
				{
					// The note method is invoked on the channel with either null or the k10
					// arguments; Method.invoke accepts a null argument array only for a target
					// that takes no parameters.
					Method call = ReflectionHelper.method(3204626545591348025L, k1);
					try {
						note = (String) call.invoke(channel, lastArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				// Null or empty notes add nothing. For a non-negative key the note is appended,
				// preceded by a decoded separator only when earlier text exists; with date text
				// already present the result is date, separator, note.
				if (note != null && !note.isEmpty()) {
					boolean notEmpty = !to.isEmpty();
					if (k1 >= 0L) {
						if (notEmpty) {
							to.append(decode(-1059569880 - -28412, -1059569880 - -(char) -16248, (int) k1));
						}
						to.append(note);
					}
					if (notEmpty && k1 <= 0L) {
						Object value = note;
						return (List) value;
					}
					if (notEmpty && !note.endsWith("")) {
						to.append("");
					}
				}

				// The assembled string goes through a static converter whose result is returned,
				// so that converter decides how the text becomes the returned List.
				Object result = to.toString();
				{
					Object[] args = ReflectionHelper.args(result);
					Method call = ReflectionHelper.method(3174750724790357394L, k1);
					try {
						result = call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return (List) result;
			}

			// Reached when a table is loaded or the channel is a LicenseView; the view supplies
			// the Evaluator that answers both queries below.
			LicenseView view = (LicenseView) channel;
			Evaluator evaluator;
			{
				Object[] args = ReflectionHelper.args(k2);
				Method call = ReflectionHelper.method(3400572634878188838L, k1);
				try {
					evaluator = (Evaluator) call.invoke(view, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// Compared through equals on Boolean.TRUE, so a null or non-Boolean checkResult counts
			// as no match rather than throwing.
			Boolean expected = Boolean.TRUE;
			// checkId is read from context with the k3 halves; the same call is repeated later to
			// get lookupId.
			String checkId;
			{
				Object[] args = ReflectionHelper.args(k3High, k3Low);
				Method call = ReflectionHelper.method(3404446095275653854L, k1);
				try {
					checkId = (String) call.invoke(context, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Date issued;
			{
				Object[] args = ReflectionHelper.args(k4);
				Method call = ReflectionHelper.method(3401379279392959356L, k1);
				try {
					issued = (Date) call.invoke(view, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object checkResult;
			{
				// DateCheck bundles the id, the issued date and a derived key; the evaluator's
				// method with one id answers it here, and the same method answers the DateLookup
				// later with a Date.
				Object[] args = ReflectionHelper.args(k6, new DateCheck(checkId, issued, k5));
				Method call = ReflectionHelper.method(3400548601590143835L, k1);
				try {
					checkResult = call.invoke(evaluator, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			boolean matches = expected.equals(checkResult);
			// Only without a table and with a matching check is a fixed decoded line handed to the
			// list first, so it precedes any date or note entry.
			if (table == null && matches) {
				Object line;
				{
					Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28421, 1059569880 - 26712, (int) k1), new Object[0]);
					Method call = ReflectionHelper.method(3400010199465584562L, k1);
					try {
						line = call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				// The line is passed to a method resolved with the same id used for the later date
				// and note entries, invoked on the lines list; the Boolean it returns is unboxed
				// and dropped.
				Object[] args = ReflectionHelper.args(line);
				Method call = ReflectionHelper.method(3450944336408083317L, k1);
				try {
					((Boolean) call.invoke(lines, args)).booleanValue();
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// start is read again because this path did not run the earlier branch; it may be
			// null.
			Date start;
			{
				Object[] args = ReflectionHelper.args(k8);
				Method call = ReflectionHelper.method(3190660794728253433L, k1);
				try {
					start = (Date) call.invoke(channel, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			String lookupId;
			{
				Object[] args = ReflectionHelper.args(k3High, k3Low);
				Method call = ReflectionHelper.method(3404446095275653854L, k1);
				try {
					lookupId = (String) call.invoke(context, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Date end;
			{
				Object[] args = ReflectionHelper.args(k6, new DateLookup(k9, lookupId));
				Method call = ReflectionHelper.method(3400548601590143835L, k1);
				try {
					end = (Date) call.invoke(evaluator, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// value starts as the lookup's end date. With a non-negative key and no table, a null
			// end marks missing, and a non-null end is replaced by start; for example k1 = 5,
			// table null, end null gives missing true and value null.
			Object value = end;
			boolean missing = false;
			if (k1 >= 0L && table == null) {
				if (value == null) {
					missing = true;
				} else {
					value = start;
				}
			}
			// Entered when missing is set or the key is positive. The date entry is built only for
			// a non-null value, so a missing end date skips it but still fetches the note.
			if (missing || k1 > 0L) {
				if (value != null) {
					Date now = new Date();
					boolean passed;
					{
						// The comparison is invoked on a fresh current Date with end as its
						// argument; when it returns true the entry shows start in long date form,
						// otherwise it shows end.
						Object[] args = ReflectionHelper.args(end);
						Method call = ReflectionHelper.method(3205025188646927843L, k1);
						try {
							passed = (Boolean) call.invoke(now, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					String dateLine;
					if (passed) {
						Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28420, 1059569880 - 23122, (int) k1),
								new Object[]{NlsMessages.formatDateLong(start)});
						Method call = ReflectionHelper.method(3400010199465584562L, k1);
						try {
							dateLine = (String) call.invoke(null, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					} else {
						Object[] args = ReflectionHelper.args(k7, decode(-1059569880 - -28423, -1059569880 - -25422, (int) k1),
								new Object[]{NlsMessages.formatDateLong(end)});
						Method call = ReflectionHelper.method(3400010199465584562L, k1);
						try {
							dateLine = (String) call.invoke(null, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					Object[] args = ReflectionHelper.args(dateLine);
					Method call = ReflectionHelper.method(3450944336408083317L, k1);
					try {
						call.invoke(lines, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				// value is replaced by the note from the channel, through the same k10 call used
				// in the first branch.
				Object[] args = ReflectionHelper.args(k10);
				Method call = ReflectionHelper.method(3204626545591348025L, k1);
				try {
					value = call.invoke(channel, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			String note = (String) value;
			Object result = note;
			// Non-positive keys return at this point, before any note entry is added or the list
			// is converted.
			if (k1 <= 0L) {
				return (List) result;
			}
			// StringUtil.isEmpty treats null and the empty string alike, so either leaves the list
			// unchanged.
			if (!StringUtil.isEmpty(note)) {
				String line;
				if (table == null && note.endsWith("")) {
					line = note;
				} else {
					line = note + "";
				}
				Object[] args = ReflectionHelper.args(line);
				Method call = ReflectionHelper.method(3450944336408083317L, k1);
				try {
					call.invoke(lines, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			{
				// The list is passed to a static method and that result returned, even when no
				// entry was added.
				Object[] args = ReflectionHelper.args(lines);
				Method call = ReflectionHelper.method(3238390007635440348L, k1);
				try {
					result = call.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			return (List) result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Resolves a link string before touching the UI, shows a two-option ChoiceDialog, then opens
	 * the link when option index 1 was picked and the key is non-negative. The returned Choice is
	 * read from a static field and does not depend on what the user picked.
	 */
	@Override
	public Choice showChoiceDialog(ActionContext2 context, boolean hasMore, boolean showRestart, long k1) {
		try {
			long k2 = k1 ^ 0x479f13ff17cfL;
			int k2High = (int) (k2 >>> 32);
			int k2Low = (int) (k2 << 32 >>> 32);
			long k3 = k1 ^ 0x22bd0d94a441L;
			long k4 = k1 ^ 0x11f5c69a5fecL;

			// Single-element array so the lambda can write the exit code back; -1 stays if the
			// dialog never ran or failed, and since it never equals 1 nothing is opened.
			int[] baseChoice = new int[]{-1};

			String string;
			// With hasMore the link comes from a handler method given an id read from context;
			// without it a different handler method taking only a derived key is used.
			if (hasMore) {
				Object target = ReflectionHelper.field(1439621274295240020L, k1).get(this);
				Object linkId;
				{
					Object[] args = ReflectionHelper.args(k2High, k2Low);
					Method call = ReflectionHelper.method(1225870282256860386L, k1);
					try {
						linkId = call.invoke(context, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] args = ReflectionHelper.args(k3, linkId);
				Method call = ReflectionHelper.method(1439257207621598764L, k1);
				try {
					string = (String) call.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				Object target = ReflectionHelper.field(1439621274295240020L, k1).get(this);
				Object[] args = ReflectionHelper.args(k4);
				Method call = ReflectionHelper.method(1439222869967861254L, k1);
				try {
					string = (String) call.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			try {
				// Failures inside this block are swallowed by the empty catch below, so a failed
				// dialog only leaves baseChoice at -1.
				EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
					try {
						// A fixed key for the lambda body; k6, k7 and k8 derive from it rather
						// than from the k1 parameter.
						long k5 = 51921447611060L;

						long k6 = k5 ^ 0x19bbf4ca936cL;
						long k7 = k5 ^ 0x35c14de6f8acL;
						long k8 = k5 ^ 0x27161d656ce6L;

						String[] table = StringTable2.getTable();
						
						String title;
						{
							// title comes from a static helper given context and hasMore and
							// serves as the format argument for both the message and the dialog
							// title.
							Object[] args = ReflectionHelper.args(k6, context, hasMore);
							Method call = ReflectionHelper.method(-1640851052952458454L, k5);
							try {
								title = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						String messageKey;
						// Four possible keys: with no table and hasMore, showRestart picks between
						// the first pair; otherwise flag is hasMore when a table exists and
						// showRestart when not. For example, table present and hasMore false picks
						// the last key.
						if (table == null && hasMore) {
							messageKey = showRestart
									? decode(412084080 - 31908, 412084080 - (char) -19358, (int) k5)
									: decode(412084080 - 31907, 412084080 - 29879, (int) k5);
						} else {
							boolean flag = table != null ? hasMore : showRestart;
							messageKey = flag
									? decode(412084080 - 31870, 412084080 - (char) -18532, (int) k5)
									: decode(412084080 - 31869, -412084080 - -(char) -18990, (int) k5);
						}

						String message;
						{
							Object[] args = ReflectionHelper.args(k7, messageKey, new Object[]{title});
							Method call = ReflectionHelper.method(-1454611393644977331L, k5);
							try {
								message = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						String dialogTitle = null;
						// Title cases: showRestart without a table keeps this key's text; with a
						// table the next assignment overwrites it; without showRestart only the
						// next key is used.
						if (showRestart) {
							Object[] args = ReflectionHelper.args(k7, decode(412084080 - 31861, -412084080 - -(char) -12312, (int) k5), new Object[]{title});
							Method call = ReflectionHelper.method(-1454611393644977331L, k5);
							try {
								dialogTitle = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						if (!showRestart || table != null) {
							Object[] args = ReflectionHelper.args(k7, decode(412084080 - 31864, -412084080 - -(char) -19096, (int) k5), new Object[]{title});
							Method call = ReflectionHelper.method(-1454611393644977331L, k5);
							try {
								dialogTitle = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						// Index 0 and index 1 labels; the exit code is compared with 1 after the
						// dialog closes, so swapping these changes which button opens the link.
						String[] options = new String[2];
						{
							Object[] args = ReflectionHelper.args(k7, decode(412084080 - 31863, -412084080 - -28891, (int) k5), new Object[0]);
							Method call = ReflectionHelper.method(-1454611393644977331L, k5);
							try {
								options[0] = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						{
							Object[] args = ReflectionHelper.args(k7, decode(412084080 - 31865, 412084080 - (char) -11630, (int) k5), new Object[0]);
							Method call = ReflectionHelper.method(-1454611393644977331L, k5);
							try {
								options[1] = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						// The dialog is created before the flags are logged and shown afterwards
						// through a resolved call, so the log entry is written even if showing
						// then fails.
						ChoiceDialog chooseDialog = new ChoiceDialog(JOptionPane.getRootFrame(),
								dialogTitle,
								message,
								options,
								k8,
								0,
								Messages.getErrorIcon());

						((EventId2) ReflectionHelper.field(-1640710972874757911L, k5).get(null)).log(hasMore, showRestart);

						{
							// Shows the dialog through a resolved no-argument method; getExitCode
							// is read only after this call returns, so the order of these two
							// steps must stay.
							Object[] args = ReflectionHelper.noArgs();
							Method call = ReflectionHelper.method(-1640635098095108670L, k5);
							try {
								call.invoke(chooseDialog, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						
						baseChoice[0] = chooseDialog.getExitCode();
					} catch (Throwable e) {
						throw sneakyThrow(e);
					}
				});
			} catch (Throwable e) {
			}
			
			try {
				// A negative key suppresses browsing even when option 1 was picked.
				if (k1 >= 0L && baseChoice[0] == 1) {
					BrowserUtil.browse(string);
				}
			} catch (Throwable e) {
				// wrap returns its argument, so a browser failure is rethrown unchanged and then
				// passes through sneakyThrow.
				throw wrap(e);
			}

			return (Choice) ReflectionHelper.field(1439123502031223213L, k1).get(null);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Shows up to two dialogs and reports whether the final choice maps to true. Without a table
	 * and with hasError, a three-option dialog is the only one and index 1 opens a link. Without a
	 * table and without hasError, only the two-option dialog is shown. With a table, hasError
	 * leads to the link and then the two-option dialog, while no error ends with nothing shown.
	 */
	@Override
	public boolean showOptionsDialog(ActionContext2 context, int strId, boolean hasError, boolean hasWarning, int strId2) {
		try {
			String[] table = StringTable2.getTable();

			// Ref carries a dialog index out of the lambda; whichever dialog runs last sets it.
			Ref dialogChoice = new Ref();

			try {
				EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
					try {
						long k1 = 92177694568353L;
						long k2 = k1 ^ 0x6556d907d679L;
						long k3 = k1 ^ 0x492c602bbdb9L;
						long k4 = k1 ^ 0x79bc991ba819L;
						int k4High = (int) (k4 >>> 32);
						int k4Low = (int) (k4 << 32 >>> 32);
						long k5 = k1 ^ 0x465b1717a567L;

						String[] table_inner = StringTable2.getTable();
						
						String title;
						{
							Object[] args = ReflectionHelper.args(k2, context, hasError);
							Method call = ReflectionHelper.method(-6039333404800176577L, k1);
							try {
								title = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						String dialogTitleKey;
						// Same key scheme as the choice dialog: with no table and hasError,
						// hasWarning picks the first pair; otherwise flag is hasError with a table
						// and hasWarning without one.
						if (table_inner == null && hasError) {
							dialogTitleKey = hasWarning
									? decode(893504190 + 25883, 893504190 + (char) -21667, (int) k1)
									: decode(893504190 + 25882, 893504190 + 27886, (int) k1);
						} else {
							boolean flag = table_inner != null ? hasError : hasWarning;
							dialogTitleKey = flag
									? decode(893504190 + 25897, 893504190 + (char) -24573, (int) k1)
									: decode(893504190 + 25896, -893504190 + -(char) -22069, (int) k1);
						}

						String dialogTitle;
						{
							Object[] args = ReflectionHelper.args(k3, dialogTitleKey, new Object[]{title});
							Method call = ReflectionHelper.method(-5853181663483042216L, k1);
							try {
								dialogTitle = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						// The message key depends only on hasWarning, unlike the title key.
						String dialogMessageKey = hasWarning
								? decode(893504190 + 25895, 893504190 + (char) -27464, (int) k1)
								: decode(893504190 + 25894, -893504190 - 26670, (int) k1);

						String dialogMessage;
						{
							Object[] args = ReflectionHelper.args(k3, dialogMessageKey, new Object[]{title});
							Method call = ReflectionHelper.method(-5853181663483042216L, k1);
							try {
								dialogMessage = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}

						if (table_inner != null || hasError) {
							int selection;
							// Without a table the user picks; with one the selection is fixed,
							// hasError giving 1 and otherwise 0.
							if (table_inner == null) {
								Frame parent = JOptionPane.getRootFrame();
								String[] options = new String[3];
								{
									Object[] args = ReflectionHelper.args(k3, decode(893504190 + 25893, 893504190 + (char) -31502, (int) k1), new Object[0]);
									Method call = ReflectionHelper.method(-5853181663483042216L, k1);
									try {
										options[0] = (String) call.invoke(null, args);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								}
								{
									Object[] args = ReflectionHelper.args(k3, decode(893504190 + 25892, 893504190 + (char) -30963, (int) k1), new Object[0]);
									Method call = ReflectionHelper.method(-5853181663483042216L, k1);
									try {
										options[1] = (String) call.invoke(null, args);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								}
								{
									Object[] args = ReflectionHelper.args(k3, decode(893504190 + 25891, 893504190 + (char) -22753, (int) k1), new Object[0]);
									Method call = ReflectionHelper.method(-5853181663483042216L, k1);
									try {
										options[2] = (String) call.invoke(null, args);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								}
								// Stored in the Ref before the selection is checked, so the final
								// mapping sees the three-option result even when the lambda
								// returns right after.
								dialogChoice.set(Messages.showDialog(parent, dialogMessage, dialogTitle, options, 0, Messages.getErrorIcon()));
								selection = (Integer) dialogChoice.get();
							} else {
								selection = hasError ? 1 : 0;
							}

							// Only index 1 goes on to open the link; index 0, index 2 or closing
							// the dialog end the lambda with the stored index kept.
							if (selection != 1) {
								return;
							}

							// Inside a lambda this still refers to the enclosing ErrorDialogs, so
							// the field is read from the dialog object itself.
							Object target = ReflectionHelper.field(-6040257525988574590L, k1).get(this);
							Object linkId;
							{
								Object[] args = ReflectionHelper.args(k4High, k4Low);
								Method call = ReflectionHelper.method(-5848745840821896396L, k1);
								try {
									linkId = call.invoke(context, args);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							String link;
							{
								Object[] args = ReflectionHelper.args(linkId, k5);
								Method call = ReflectionHelper.method(-6039424938421128018L, k1);
								try {
									link = (String) call.invoke(target, args);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							BrowserUtil.browse(link);

							// Without a table the three-option dialog is final; with a table the
							// two-option dialog follows the browse.
							if (table_inner == null) {
								return;
							}
						}

						Frame parent = JOptionPane.getRootFrame();
						String[] options = new String[2];
						{
							Object[] args = ReflectionHelper.args(k3, decode(893504190 + 25890, -893504190 - 16062, (int) k1), new Object[0]);
							Method call = ReflectionHelper.method(-5853181663483042216L, k1);
							try {
								options[0] = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						{
							Object[] args = ReflectionHelper.args(k3, decode(893504190 + 25905, -893504190 + -(char) -31188, (int) k1), new Object[0]);
							Method call = ReflectionHelper.method(-5853181663483042216L, k1);
							try {
								options[1] = (String) call.invoke(null, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						dialogChoice.set(Messages.showDialog(parent, dialogMessage, dialogTitle, options, 0, Messages.getErrorIcon()));
					} catch (Throwable e) {
						throw sneakyThrow(e);
					}
				});
			} catch (Throwable e) {
			}

			try {
				int choice = (Integer) dialogChoice.get();

				// Without a table the index is remapped, 0 becoming 1 and any other value 0, so
				// only the first option yields true. With a table the raw index is kept and its
				// low bit decides; index 1 gives true, index 0 false.
				if (table == null) {
					choice = choice == 0 ? 1 : 0;
				}

				return (choice & 1) != 0;
			} catch (Throwable e) {
				throw wrap(e);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Builds a key from both int parameters, picks title and message keys from the flags, shows a
	 * two-option dialog without an EDT wrapper, then opens one of two handler links unless the
	 * early return below applies.
	 */
	@Override
	public void showBrowseDialog(int contextId,
	              ActionContext2 context,
	              boolean hasError,
	              boolean hasWarning,
	              int strId) {
		try {
			// contextId fills the high 32 bits and strId the zero-extended low 32; for example
			// contextId 1 and strId -1 give 0x1FFFFFFFF, so a negative strId does not spill into
			// the high word.
			long k1 = (long) contextId << 32 | (long) strId << 32 >>> 32;
			long k2 = k1 ^ 0x7e30c1b1520bL;
			long k3 = k1 ^ 0x524a789d39cbL;
			long k4 = k1 ^ 0x62da81ad2c6bL;
			int k4High = (int) (k4 >>> 32);
			int k4Low = (int) (k4 << 32 >>> 32);
			long k5 = k1 ^ 0x7f89fc69fe5L;
			long k6 = k1 ^ 0x34b054c86448L;

			String[] table = StringTable2.getTable();

			String title;
			{
				Object[] args = ReflectionHelper.args(k2, context, hasError);
				Method call = ReflectionHelper.method(2908728470597708365L, k1);
				try {
					title = (String) call.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			String dialogTitleKey;
			// With a negative strId, no table and hasError, hasWarning picks between two keys.
			// Otherwise selector is a 0/1 flag: a positive contextId with the flag set picks a
			// fixed key, and a positive contextId with it clear replaces the flag by a fixed first
			// argument for decode.
			if (strId < 0 && table == null && hasError) {
				dialogTitleKey = hasWarning
						? decode(770953740 + (char) -9805, -771084810 - -(char) -4799, (int) k1)
						: decode(770953740 + (char) -9806, 770953740 + (char) -13987, (int) k1);
			} else {
				// The strId and table test here matches the one above, so when it holds hasError
				// is known false and hasWarning decides; otherwise hasError does.
				int selector = (strId < 0 && table == null) ? (hasWarning ? 1 : 0) : (hasError ? 1 : 0);
				if (contextId > 0 && selector != 0) {
					dialogTitleKey = decode(770953740 + (char) -9811, -770953740 + -(char) -1251, (int) k1);
				} else {
					if (contextId > 0) {
						selector = 770953740 + (char) -9812;
					}
					// For a contextId of zero or below, the raw 0 or 1 is decode's first argument,
					// so the entry read depends on that flag combined with k1.
					dialogTitleKey = decode(selector, 770953740 + (char) -10490, (int) k1);
				}
			}

			String dialogTitle;
			{
				Object[] args = ReflectionHelper.args(k3, dialogTitleKey, new Object[]{title});
				Method call = ReflectionHelper.method(3078009339881316906L, k1);
				try {
					dialogTitle = (String) call.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			String dialogMessageKey;
			// Same scheme as the title, but the outer test uses strId at or below zero, and the
			// inner choice tests contextId in this half and strId in the other.
			if (strId <= 0 && table == null && hasError) {
				if (contextId > 0 && hasWarning) {
					dialogMessageKey = decode(770953740 + (char) -9809, -771084810 - -(char) -2493, (int) k1);
				} else {
					int selector = hasWarning ? 1 : 0;
					if (contextId > 0) {
						selector = 770953740 + (char) -9810;
					}
					dialogMessageKey = decode(selector, 771084810 - (char) -9624, (int) k1);
				}
			} else {
				int selector = (strId <= 0 && table == null) ? (hasWarning ? 1 : 0) : (hasError ? 1 : 0);
				if (strId < 0 && selector != 0) {
					dialogMessageKey = decode(770953740 + (char) -9831, 770953740 + (char) -11409, (int) k1);
				} else {
					if (strId < 0) {
						selector = 770953740 + (char) -9832;
					}
					dialogMessageKey = decode(selector, 770953740 + (char) -7766, (int) k1);
				}
			}

			String dialogMessage;
			{
				Object[] args = ReflectionHelper.args(k3, dialogMessageKey, new Object[]{title});
				Method call = ReflectionHelper.method(3078009339881316906L, k1);
				try {
					dialogMessage = (String) call.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// Defaults to 1 so that, if building or showing the dialog throws and the empty catch
			// ignores it, the flow continues as if index 1 had been picked.
			int choice = 1;
			try {
				Frame parent = JOptionPane.getRootFrame();
				String[] options = new String[2];
				{
					Object[] args = ReflectionHelper.args(k3, decode(770953740 + (char) -9829, 771084810 - (char) -2044, (int) k1), new Object[0]);
					Method call = ReflectionHelper.method(3078009339881316906L, k1);
					try {
						options[0] = (String) call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				{
					Object[] args = ReflectionHelper.args(k3, decode(770953740 + (char) -9830, -770953740 + -(char) -3188, (int) k1), new Object[0]);
					Method call = ReflectionHelper.method(3078009339881316906L, k1);
					try {
						options[1] = (String) call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				choice = Messages.showDialog(parent, dialogMessage, dialogTitle, options, 0, Messages.getErrorIcon());
			} catch (Throwable e) {
			}
			
			int selection = choice;
			// With a negative strId and no table, any result other than index 0 returns without
			// browsing; index 0 is replaced by the hasError flag. For example strId -1, index 0
			// and hasError true give selection 1 and the context-based link.
			if (strId < 0 && table == null) {
				if (selection != 0) {
					return;
				}
				selection = hasError ? 1 : 0;
			}

			String link;
			// A non-zero selection uses a link built from an id read from context; zero uses a
			// handler link that needs only a derived key.
			if (selection != 0) {
				Object target = ReflectionHelper.field(2908950075694956272L, k1).get(this);
				Object linkId;
				{
					Object[] args = ReflectionHelper.args(k4High, k4Low);
					Method call = ReflectionHelper.method(3073442602120576838L, k1);
					try {
						linkId = call.invoke(context, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] args = ReflectionHelper.args(k5, linkId);
				Method call = ReflectionHelper.method(2908588186578355592L, k1);
				try {
					link = (String) call.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				Object target = ReflectionHelper.field(2908950075694956272L, k1).get(this);
				Object[] args = ReflectionHelper.args(k6);
				Method call = ReflectionHelper.method(2908481856684903842L, k1);
				try {
					link = (String) call.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			
			// Opens whichever link was built; every path that gets past the early return reaches
			// this call.
			BrowserUtil.browse(link);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * With hasBuild one format argument is added, a string from a static helper called with
	 * context and false; without it a different key is formatted with no arguments. Both go
	 * through the same static formatter with the k3 key.
	 */
	@Override
	public String getTitle(long k1, ActionContext2 context, boolean hasBuild) {
		try {
			long k2 = k1 ^ 0x302e03ba1592L;
			long k3 = k1 ^ 0x1c54ba967e52L;

			if (hasBuild) {
				String key = decode(-268431360 - 9160, -268431360 - 21694, (int) k1);
				Object[] values = new Object[1];
				{
					Object[] args = ReflectionHelper.args(k2, context, false);
					Method call = ReflectionHelper.method(8053754709166648788L, k1);
					try {
						values[0] = (String) call.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] args = ReflectionHelper.args(k3, key, values);
				Method call = ReflectionHelper.method(7867233506181424563L, k1);
				try {
					return (String) call.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			Object[] args = ReflectionHelper.args(k3, decode(-268431360 - 9159, 268431360 + 22962, (int) k1), new Object[0]);
			Method call = ReflectionHelper.method(7867233506181424563L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Uses the long date style in English whatever the default locale, so the output does not
	 * follow user locale settings.
	 */
	private static String formatDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
	}
	
	/**
	 * Same two link sources as the choice and browse dialogs: arch selects the link built from a
	 * context id, otherwise the key-only link.
	 */
	@Override
	public String getLink(ActionContext2 context, boolean arch, long k1) {
		try {
			long k2 = k1 ^ 0x38e7598ce71cL;
			int k2High = (int) (k2 >>> 32);
			int k2Low = (int) (k2 << 32 >>> 32);
			long k3 = k1 ^ 0x5dc547e75492L;
			long k4 = k1 ^ 0x6e8d8ce9af3fL;

			if (arch) {
				Object target = ReflectionHelper.field(-2077865236168870521L, k1).get(this);
				Object linkId;
				{
					Object[] args = ReflectionHelper.args(k2High, k2Low);
					Method call = ReflectionHelper.method(-2175144068180134863L, k1);
					try {
						linkId = call.invoke(context, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] args = ReflectionHelper.args(k3, linkId);
				Method call = ReflectionHelper.method(-2077782624087617793L, k1);
				try {
					return (String) call.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		
			Object target = ReflectionHelper.field(-2077865236168870521L, k1).get(this);
			Object[] args = ReflectionHelper.args(k4);
			Method call = ReflectionHelper.method(-2077748310977902891L, k1);
			try {
				return (String) call.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * A true show flag returns null before any lookup. Otherwise a text comes from an instance
	 * method invoked on this, so a subclass override takes effect, and is passed with the k3
	 * halves to a handler method.
	 */
	@Override
	public String getHelpLink(ActionContext2 context, boolean show, long k1) {
		try {
			long k2 = k1 ^ 0x1e69d2501380L;
			long k3 = k1 ^ 0x526cc45dbde5L;
			int k3High = (int) (k3 >>> 32);
			int k3Low = (int) (k3 << 32 >>> 32);

			if (show) {
				return null;
			}

			Object target = ReflectionHelper.field(4042789098563022516L, k1).get(this);
			Object helpText;
			{
				Object[] args = ReflectionHelper.args(k2);
				Method call = ReflectionHelper.method(4042201024137734391L, k1);
				try {
					helpText = call.invoke(this, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] args = ReflectionHelper.args(k3High, k3Low, helpText);
			Method call = ReflectionHelper.method(4037240935625742615L, k1);
			try {
				return (String) call.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Protected and non-final, so subclasses may supply other text; this version returns one
	 * decoded entry selected through k1.
	 */
	protected String getHelpText(long k1) {
		return decode(2100003540 + 9619, 2100003540 + 2673, (int) k1);
	}
	
	/**
	 * Formats one decoded key with no arguments through a static method; a different k1 changes
	 * both the derived key and the entry that decode selects.
	 */
	@Override
	public String getHeaderText(ActionContext2 context, long k1, boolean hasMore) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x3ab6c6bd2f92L,
					decode(-1814795220 - -20943, -1814795220 - -11207, (int) k1), new Object[0]);
			Method call = ReflectionHelper.method(4390483878881916019L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Same pattern as the header text, with its own constant, method id and decoded key.
	 */
	@Override
	public String getDetailsText(long k1, ActionContext2 context, boolean hasMore) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x4f78b9ce726cL,
					decode(-324529320 - 13134, -324529320 - 19212, (int) k1), new Object[0]);
			Method call = ReflectionHelper.method(6994182704965527949L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Reads a LinkItem field of this instance reflectively, with k1 steering the lookup; failures
	 * are rethrown unchecked.
	 */
	@Override
	public LinkItem getPresenter(long k1) {
		try {
			return (LinkItem) ReflectionHelper.field(4561284105351703010L, k1).get(this);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * fromContext asks context; otherwise the application's full product name is used. With no
	 * table and a null result, context is asked as a fallback; for example fromContext false,
	 * table null and a null product name lead to the context call.
	 */
	private static String getProductName(long k1, ActionContext2 context, boolean fromContext) {
		try {
			long k2 = k1 ^ 0x3a43e7cde61dL;

			String[] table = StringTable2.getTable();

			String string;
			if (fromContext) {
				Object[] args = ReflectionHelper.args(k2);
				Method call = ReflectionHelper.method(8672789271919305987L, k1);
				try {
					string = (String) call.invoke(context, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				string = ApplicationNamesInfo.getInstance().getFullProductName();
			}

			if (table != null || string != null) {
				return string;
			}

			Object[] args = ReflectionHelper.args(k2);
			Method call = ReflectionHelper.method(8672789271919305987L, k1);
			try {
				return (String) call.invoke(context, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Formats a fixed decoded key with no arguments through a static method resolved with k1.
	 */
	@Override
	public String getOkLabel(ActionContext2 context, long k1) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x5b4f1514032cL,
					decode(1081982850 - 11831, -1081982850 - -1402, (int) k1), new Object[0]);
			Method call = ReflectionHelper.method(1175510054753589453L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Same pattern as the OK label, with its own derived key, decoded key and method id.
	 */
	@Override
	public String getNoteText(ActionContext2 context, long k1) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x44de15fdc0fL,
					decode(-1271510070 - -673, 1271510070 + 12454, (int) k1), new Object[0]);
			Method call = ReflectionHelper.method(-3498418227280148498L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Same pattern again; the text varies only with k1 through the derived key and decoded entry.
	 */
	@Override
	public String getHintText(ActionContext2 context, long k1) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x750d46f3dd5dL,
					decode(328854630 + 25298, 328854630 + 12491, (int) k1), new Object[0]);
			Method call = ReflectionHelper.method(-3593469630538381636L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * version is passed twice, so the formatted text can reference it at two argument positions.
	 */
	@Override
	public String formatVersionText(ActionContext2 context, long k1, String version) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x53380648951bL,
					decode(1394715870 - (char) -23195, 1394715870 - (char) -25625, (int) k1), new Object[]{version, version});
			Method call = ReflectionHelper.method(-8761954982667727110L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * version is the sole format argument of the decoded key.
	 */
	@Override
	public String formatVersion(String version, long k1) {
		try {
			Object[] args = ReflectionHelper.args(k1 ^ 0x5e35ae51ea90L,
					decode(-80214840 - -29739, 80214840 - 15873, (int) k1), new Object[]{version});
			Method call = ReflectionHelper.method(-437898853589896847L, k1);
			try {
				return (String) call.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns its argument; callers throw the result, so the original throwable and its stack
	 * trace are kept.
	 */
	private static Throwable wrap(Throwable e) {
		return e;
	}
	
	/**
	 * Raw entries filled once by the static initializer; decode indexes it with a 16-bit id.
	 */
	private static final String[] encodedStrings;
	
	/**
	 * Filled lazily by decode; unsynchronized, so two threads may decode one entry at the same
	 * time, each storing an equal interned string.
	 */
	private static final String[] decodedCache;
	static {
		// 48 slots, filled in order by the loop across two blocks.
		String[] strings = new String[48];
		int strings_id = 0;
		String encoded = "";
		int encoded_length = ""
				.length();
		// The first part length is given as a char; each later length is the char that follows the
		// previous part.
		char part_length = '<';
		int position = -1;
		int mask_key = 44;
		boolean second_block = false;

		// each block holds length-prefixed parts, every part is xor-masked
		while (true) {
			// position starts at -1 and is moved past the length char before each part is cut.
			position++;
			char[] chars = encoded.substring(position, position + part_length).toCharArray();

			int index = 0;
			do {
				int mask;
				// The mask cycles with period seven over a part's characters and is XORed with the
				// block's mask_key, which differs between the two blocks.
				switch (index % 7) {
					case 0: mask = 63; break;
					case 1: mask = 58; break;
					case 2: mask = 25; break;
					case 3: mask = 70; break;
					case 4: mask = 32; break;
					case 5: mask = 102; break;
					default: mask = 101; break;
				}
				chars[index] = (char) (chars[index] ^ (mask_key ^ mask));
				index++;
			} while (index < chars.length);

			// Interning lets equal entries share one String instance.
			strings[strings_id++] = new String(chars).intern();

			position += part_length;
			// While input remains, the next char is the next part's length; once the first block
			// ends the loop switches to the second, and the end of the second stops it.
			if (position < encoded_length) {
				part_length = encoded.charAt(position);
				continue;
			}

			if (second_block) {
				break;
			}

			// Reset for the second block with its own first length and mask_key.
			encoded = "";
			encoded_length = ""
					.length();
			part_length = '\u001c';
			position = -1;
			mask_key = 104;
			second_block = true;
		}

		encodedStrings = strings;

		// Sized to match the raw table, all null until decode fills an entry.
		decodedCache = new String[strings.length];
	}
	
	/**
	 * Maps first and key to an index, decodes that entry once and caches it; second and key seed
	 * the per-character state, and later calls for the same index return the cached text from the
	 * first call.
	 */
	private static String decode(int first, int second, int key) {
		// Only the low 16 bits are kept; the result must be below 48 or the array access throws.
		int id = (first ^ key ^ 0xffff8066) & 0xFFFF;

		String[] decoded_cache = decodedCache;

		if (decoded_cache[id] == null) {
			char[] chars = encodedStrings[id].toCharArray();

			int alg;
			// The low byte of the entry's first character selects a start value from a fixed
			// 256-entry permutation; that character is then decoded like the rest.
			switch (chars[0] & 0xFF) {
				case 0: alg = 189; break;
				case 1: alg = 136; break;
				case 2: alg = 165; break;
				case 3: alg = 235; break;
				case 4: alg = 181; break;
				case 5: alg = 61; break;
				case 6: alg = 6; break;
				case 7: alg = 202; break;
				case 8: alg = 42; break;
				case 9: alg = 143; break;
				case 10: alg = 96; break;
				case 11: alg = 110; break;
				case 12: alg = 183; break;
				case 13: alg = 126; break;
				case 14: alg = 150; break;
				case 15: alg = 123; break;
				case 16: alg = 122; break;
				case 17: alg = 15; break;
				case 18: alg = 246; break;
				case 19: alg = 49; break;
				case 20: alg = 203; break;
				case 21: alg = 231; break;
				case 22: alg = 182; break;
				case 23: alg = 2; break;
				case 24: alg = 81; break;
				case 25: alg = 234; break;
				case 26: alg = 236; break;
				case 27: alg = 138; break;
				case 28: alg = 197; break;
				case 29: alg = 4; break;
				case 30: alg = 171; break;
				case 31: alg = 130; break;
				case 32: alg = 176; break;
				case 33: alg = 47; break;
				case 34: alg = 82; break;
				case 35: alg = 249; break;
				case 36: alg = 177; break;
				case 37: alg = 198; break;
				case 38: alg = 56; break;
				case 39: alg = 117; break;
				case 40: alg = 212; break;
				case 41: alg = 168; break;
				case 42: alg = 158; break;
				case 43: alg = 31; break;
				case 44: alg = 46; break;
				case 45: alg = 129; break;
				case 46: alg = 185; break;
				case 47: alg = 148; break;
				case 48: alg = 154; break;
				case 49: alg = 161; break;
				case 50: alg = 175; break;
				case 51: alg = 227; break;
				case 52: alg = 60; break;
				case 53: alg = 1; break;
				case 54: alg = 211; break;
				case 55: alg = 232; break;
				case 56: alg = 52; break;
				case 57: alg = 35; break;
				case 58: alg = 70; break;
				case 59: alg = 142; break;
				case 60: alg = 244; break;
				case 61: alg = 92; break;
				case 62: alg = 178; break;
				case 63: alg = 53; break;
				case 64: alg = 159; break;
				case 65: alg = 237; break;
				case 66: alg = 180; break;
				case 67: alg = 241; break;
				case 68: alg = 50; break;
				case 69: alg = 207; break;
				case 70: alg = 85; break;
				case 71: alg = 146; break;
				case 72: alg = 68; break;
				case 73: alg = 33; break;
				case 74: alg = 242; break;
				case 75: alg = 134; break;
				case 76: alg = 215; break;
				case 77: alg = 58; break;
				case 78: alg = 191; break;
				case 79: alg = 24; break;
				case 80: alg = 131; break;
				case 81: alg = 83; break;
				case 82: alg = 10; break;
				case 83: alg = 163; break;
				case 84: alg = 209; break;
				case 85: alg = 65; break;
				case 86: alg = 26; break;
				case 87: alg = 3; break;
				case 88: alg = 25; break;
				case 89: alg = 116; break;
				case 90: alg = 147; break;
				case 91: alg = 167; break;
				case 92: alg = 196; break;
				case 93: alg = 76; break;
				case 94: alg = 54; break;
				case 95: alg = 149; break;
				case 96: alg = 245; break;
				case 97: alg = 152; break;
				case 98: alg = 34; break;
				case 99: alg = 174; break;
				case 100: alg = 37; break;
				case 101: alg = 199; break;
				case 102: alg = 77; break;
				case 103: alg = 99; break;
				case 104: alg = 205; break;
				case 105: alg = 218; break;
				case 106: alg = 186; break;
				case 107: alg = 214; break;
				case 108: alg = 86; break;
				case 109: alg = 225; break;
				case 110: alg = 157; break;
				case 111: alg = 41; break;
				case 112: alg = 79; break;
				case 113: alg = 106; break;
				case 114: alg = 7; break;
				case 115: alg = 87; break;
				case 116: alg = 193; break;
				case 117: alg = 226; break;
				case 118: alg = 17; break;
				case 119: alg = 217; break;
				case 120: alg = 84; break;
				case 121: alg = 204; break;
				case 122: alg = 93; break;
				case 123: alg = 91; break;
				case 124: alg = 88; break;
				case 125: alg = 40; break;
				case 126: alg = 57; break;
				case 127: alg = 255; break;
				case 128: alg = 188; break;
				case 129: alg = 119; break;
				case 130: alg = 105; break;
				case 131: alg = 121; break;
				case 132: alg = 252; break;
				case 133: alg = 164; break;
				case 134: alg = 21; break;
				case 135: alg = 97; break;
				case 136: alg = 95; break;
				case 137: alg = 213; break;
				case 138: alg = 107; break;
				case 139: alg = 230; break;
				case 140: alg = 137; break;
				case 141: alg = 210; break;
				case 142: alg = 67; break;
				case 143: alg = 238; break;
				case 144: alg = 141; break;
				case 145: alg = 219; break;
				case 146: alg = 62; break;
				case 147: alg = 44; break;
				case 148: alg = 223; break;
				case 149: alg = 248; break;
				case 150: alg = 5; break;
				case 151: alg = 132; break;
				case 152: alg = 112; break;
				case 153: alg = 192; break;
				case 154: alg = 98; break;
				case 155: alg = 27; break;
				case 156: alg = 100; break;
				case 157: alg = 145; break;
				case 158: alg = 206; break;
				case 159: alg = 0; break;
				case 160: alg = 208; break;
				case 161: alg = 30; break;
				case 162: alg = 14; break;
				case 163: alg = 64; break;
				case 164: alg = 69; break;
				case 165: alg = 38; break;
				case 166: alg = 127; break;
				case 167: alg = 229; break;
				case 168: alg = 8; break;
				case 169: alg = 28; break;
				case 170: alg = 173; break;
				case 171: alg = 72; break;
				case 172: alg = 170; break;
				case 173: alg = 22; break;
				case 174: alg = 153; break;
				case 175: alg = 250; break;
				case 176: alg = 48; break;
				case 177: alg = 66; break;
				case 178: alg = 102; break;
				case 179: alg = 32; break;
				case 180: alg = 124; break;
				case 181: alg = 39; break;
				case 182: alg = 160; break;
				case 183: alg = 78; break;
				case 184: alg = 101; break;
				case 185: alg = 9; break;
				case 186: alg = 144; break;
				case 187: alg = 104; break;
				case 188: alg = 166; break;
				case 189: alg = 151; break;
				case 190: alg = 80; break;
				case 191: alg = 240; break;
				case 192: alg = 11; break;
				case 193: alg = 195; break;
				case 194: alg = 187; break;
				case 195: alg = 108; break;
				case 196: alg = 19; break;
				case 197: alg = 239; break;
				case 198: alg = 103; break;
				case 199: alg = 75; break;
				case 200: alg = 220; break;
				case 201: alg = 139; break;
				case 202: alg = 23; break;
				case 203: alg = 156; break;
				case 204: alg = 253; break;
				case 205: alg = 63; break;
				case 206: alg = 109; break;
				case 207: alg = 20; break;
				case 208: alg = 16; break;
				case 209: alg = 118; break;
				case 210: alg = 140; break;
				case 211: alg = 247; break;
				case 212: alg = 133; break;
				case 213: alg = 73; break;
				case 214: alg = 71; break;
				case 215: alg = 45; break;
				case 216: alg = 113; break;
				case 217: alg = 169; break;
				case 218: alg = 194; break;
				case 219: alg = 162; break;
				case 220: alg = 228; break;
				case 221: alg = 200; break;
				case 222: alg = 36; break;
				case 223: alg = 74; break;
				case 224: alg = 179; break;
				case 225: alg = 125; break;
				case 226: alg = 29; break;
				case 227: alg = 12; break;
				case 228: alg = 18; break;
				case 229: alg = 90; break;
				case 230: alg = 243; break;
				case 231: alg = 184; break;
				case 232: alg = 155; break;
				case 233: alg = 120; break;
				case 234: alg = 51; break;
				case 235: alg = 172; break;
				case 236: alg = 135; break;
				case 237: alg = 216; break;
				case 238: alg = 190; break;
				case 239: alg = 233; break;
				case 240: alg = 94; break;
				case 241: alg = 111; break;
				case 242: alg = 115; break;
				case 243: alg = 224; break;
				case 244: alg = 221; break;
				case 245: alg = 59; break;
				case 246: alg = 254; break;
				case 247: alg = 55; break;
				case 248: alg = 89; break;
				case 249: alg = 43; break;
				case 250: alg = 201; break;
				case 251: alg = 114; break;
				case 252: alg = 13; break;
				case 253: alg = 222; break;
				case 254: alg = 251; break;
				default: alg = 128; break;
			}

			// Low byte of second XOR key minus the start value, wrapped into 0 to 255; for example
			// 10 minus 20 gives -10, corrected to 246.
			int alg_left = ((second ^ key) & 0xFF) - alg;

			if (alg_left < 0) {
				alg_left += 0x100;
			}

			// The same for bits 8 to 15 of second XOR key, giving the starting state for odd
			// positions.
			int alg_right = (((second ^ key) & 0xFFFF) >>> 8) - alg;

			if (alg_right < 0) {
				alg_right += 0x100;
			}

			// Even indices use the left state and odd ones the right; after each char its state
			// becomes the output char XOR the previous state rotated right by three within eight
			// bits, so each output depends on all earlier ones of the same parity.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2!= 0) {
					chars[i] = (char) (chars[i] ^ alg_right);

					alg_right = (chars[i] ^ (alg_right >>> 3 | alg_right << 5)) & 0xFF;
				} else {
					chars[i] = (char) (chars[i] ^ alg_left);

					alg_left = (chars[i] ^ (alg_left >>> 3 | alg_left << 5)) & 0xFF;
				}
			}

			// Interned and cached so later calls with the same index return this instance without
			// decoding again.
			decodedCache[id] = new String(chars).intern();
		}

		return decodedCache[id];
	}

	/**
	 * The cast to T is erased, so any Throwable, checked or not, is thrown without a throws clause
	 * at the call sites; it never returns, and the RuntimeException return type lets callers write
	 * throw sneakyThrow(e).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
