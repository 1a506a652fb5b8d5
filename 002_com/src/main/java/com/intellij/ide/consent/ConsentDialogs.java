/*
 * Opens consent dialogs and sends or loads consent requests, with nearly every step done by
 * invoking a handle that ReflectionHelper returns for a fixed constant and a caller-supplied long.
 * Public methods first reject a null required string through an error handle. They then build
 * argument arrays, invoke handles in a set order and, for dialogs, show the resulting
 * DialogWrapper. Each invocation unwraps InvocationTargetException and lets every Throwable out
 * unchecked through rethrow. The only shared state is the static string table, filled at class
 * load and decoded lazily into a cache by decodeString.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.dialogs.AuthSession;
import com.intellij.ide.remote.proxy.ConsentContext;
import com.intellij.ide.remote.proxy.ConsentProvider;
import com.intellij.ide.remote.proxy.ConsentRequest;
import com.intellij.ide.remote.proxy.ConsentResult;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Consent dialogs. Most calls are dispatched through reflective handles that
 * {@link ReflectionHelper} resolves from numeric keys.
 */
public final class ConsentDialogs {
  /**
   * Raw table entries in the order the static block produced them; decodeString reads one by the
   * slot it derives and never writes here.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, with the same length of 15; a slot stays null until
   * decodeString first decodes it and is then returned unchanged on every later call for that
   * slot.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table that decodeString works on.
  static {
    // Sized for 15 entries; count is the next free slot and advances once per decoded part.
    String[] strings = new String[15];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    // The first part's length is given here, and after each part the next char gives the length of
    // the following part; position starts at -1 so the increment below lands on index 0.
    char partLength = '\u0012';
    int position = -1;
    outer:
    while (true) {
      int key = 122;
      // Steps past the length char read in the previous round, so the substring starts at the
      // part's first char.
      position++;
      String part = encoded.substring(position, position + partLength);
      // Stage -1 marks the first source and stage 0, set once that source is used up, marks the
      // second; the switch below uses it to decide whether to continue or stop.
      int stage = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
          int mask;
          // The mask cycles with period 7 over the char index, and each char is XORed with key ^
          // mask; for example index 8 gives 8 % 7 = 1, so mask 126, and with key 122 the char is
          // XORed with 122 ^ 126 = 4.
          switch (index % 7) {
            case 0:
              mask = 80;
              break;
            case 1:
              mask = 126;
              break;
            case 2:
              mask = 106;
              break;
            case 3:
              mask = 32;
              break;
            case 4:
              mask = 2;
              break;
            case 5:
              mask = 95;
              break;
            default:
              mask = 87;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        // Interning makes equal entries share one String instance.
        String decoded = new String(chars).intern();
        // Both stages store the decoded part; they differ only in what happens when their source
        // still has parts left and when it runs out.
        switch (stage) {
          case 0:
            strings[count++] = decoded;
            // More parts remain in the second source: read the next length and break only the
            // switch, so the inner loop decodes the next part with key 83.
            if ((position += partLength) < encodedLength) {
              partLength = encoded.charAt(position);
              break;
            }
            // Second source used up, which ends table building.
            break outer;
          default:
            // First-source parts fill the table in order from slot 0, so slot numbers follow
            // source order.
            strings[count++] = decoded;
            // More parts remain in the first source: read the next length and restart the outer
            // loop, which resets key to 122 and stage to -1.
            if ((position += partLength) < encodedLength) {
              partLength = encoded.charAt(position);
              continue outer;
            }
            // First source used up: switch to the second source with an initial part length of 20
            // and fall through to the code that reads its first part.
            encoded = "";
            encodedLength = "".length();
            partLength = '\u0014';
            position = -1;
            break;
        }
        // Parts of the second source use key 83 instead of 122, with the same seven-step mask
        // cycle.
        key = 83;
        position++;
        part = encoded.substring(position, position + partLength);
        stage = 0;
      }
    }
    // The finished table and an empty cache of equal size are assigned only after both sources are
    // read.
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  /**
   * Passes otherParamRemote as the second argument of every handle lookup and, XORed with a
   * constant, as the key given first to the prompt handle. The prompt handle also receives
   * contextId, the current value of a static field read through a field handle, and appName. A
   * null appName invokes the error handle with index 0 before the prompt handle is looked up.
   */
  public static void showConsentDialogForContext(ConsentContext contextId, @NotNull @NlsSafe String appName, long otherParamRemote) {
    try {
      long key = otherParamRemote ^ 0xb3eedbd9b2cL;
      try {
        // @NotNull is not checked at run time, so this test is what actually guards appName.
        if (appName == null) {
          Object[] errorArgs = ReflectionHelper.args(0);
          Method errorMethod = ReflectionHelper.method(-5461285333008547172L, otherParamRemote);
          try {
            // Method.invoke wraps any exception thrown by the target in InvocationTargetException;
            // unwrapping makes the caller see the target's own exception instead.
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // passThrough returns its argument unchanged, so an IllegalArgumentException from the null
        // check, including one raised by Method.invoke itself, leaves as is through the outer
        // catch and rethrow.
        throw passThrough(e);
      }
      Object[] promptArgs = ReflectionHelper.args(key, contextId,
          ReflectionHelper.field(-5461535358122924289L, otherParamRemote).get(null), appName);
      Method promptMethod = ReflectionHelper.method(-5460793460820340221L, otherParamRemote);
      try {
        promptMethod.invoke(null, promptArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Every Throwable, checked or not, leaves through rethrow without being wrapped, which is
      // why the method needs no throws clause.
      throw rethrow(thrown);
    }
  }

  public static void showConsentDialogById(@NotNull @NlsSafe int consentIdRemote, @NotNull @NlsSafe String appName, int transactionId) {
    try {
      // Packs consentIdRemote into the high 32 bits and transactionId into the low 32; the << 32
      // >>> 32 pair zero-extends the low half so a negative transactionId cannot fill the high
      // half with sign bits. For example 1 and -1 give 0x00000001FFFFFFFF, whereas a plain (long)
      // -1 would turn the whole result into -1.
      long otherParamRemote = (long) consentIdRemote << 32 | (long) transactionId << 32 >>> 32;
      // Two keys come from the same packed value: consentKey goes to the handle that yields the
      // Consent, dialogKey to the handle that builds the dialog.
      long consentKey = otherParamRemote ^ 0x7e6103cf51f6L;
      long dialogKey = otherParamRemote ^ 0x30d494bbc819L;
      try {
        if (appName == null) {
          Object[] errorArgs = ReflectionHelper.args(1);
          Method errorMethod = ReflectionHelper.method(-8756255942035853102L, otherParamRemote);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] consentArgs = ReflectionHelper.args(consentKey);
      Method consentMethod = ReflectionHelper.method(-8756778281103203396L, otherParamRemote);
      Consent consent;
      try {
        consent = (Consent) consentMethod.invoke(null, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = consent;
      // Only a non-negative transactionId leads to the null check and the dialog handle; on that
      // path a null Consent returns quietly, with no dialog and the splash untouched.
      if (transactionId >= 0) {
        if (result == null) {
          return;
        }
        // Argument order is key, app name, consent, the same shape as createConsentWrapper's
        // parameter list.
        Object[] dialogArgs = ReflectionHelper.args(dialogKey, appName, consent);
        Method dialogMethod = ReflectionHelper.method(-8757144387198255044L, otherParamRemote);
        try {
          result = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) result;
      // The splash is hidden only after the dialog object exists, so a failure while building it
      // leaves the splash as it was.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Packs otherParamRemote into the high half and defaultTid into the low half, as
   * showConsentDialogById does, and uses the result for both handle lookups and, XORed with a
   * constant, as the key given to the send handle.
   */
  public static void sendConsentRequest(int otherParamRemote, ConsentContext requestUuid, ConsentRequestInfo tid, int defaultTid) {
    try {
      long contextAndConsentSid = (long) otherParamRemote << 32 | (long) defaultTid << 32 >>> 32;
      long key = contextAndConsentSid ^ 0x71c273808330L;
      // The no-argument state handle runs first and its result becomes the last argument of the
      // send handle, so the state is read once per request, just before sending.
      Object[] stateArgs = ReflectionHelper.noArgs();
      Method stateMethod = ReflectionHelper.method(-6042332729352106631L, contextAndConsentSid);
      Object consentState;
      try {
        consentState = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.args(key, requestUuid, tid, consentState);
      Method sendMethod = ReflectionHelper.method(-6040690790165247457L, contextAndConsentSid);
      try {
        sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Unlike the other entry points, the long key is the first parameter and the required string the
   * last. A null consentId invokes the error handle with index 2; otherwise the dialog handle
   * receives context, request info, the XORed key and consentId, in the shape of
   * createConsentDialog's parameters, and the returned DialogWrapper is shown after the splash is
   * hidden.
   */
  public static void showConsentPrompt(long nameRemote, ConsentContext context, @NotNull @NlsSafe ConsentRequestInfo otherParamRemote, @NotNull @NlsSafe String consentId) {
    try {
      long key = nameRemote ^ 0x27638c9a8689L;
      try {
        if (consentId == null) {
          Object[] errorArgs = ReflectionHelper.args(2);
          Method errorMethod = ReflectionHelper.method(3393909624251095472L, nameRemote);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] dialogArgs = ReflectionHelper.args(context, otherParamRemote, key, consentId);
      Method dialogMethod = ReflectionHelper.method(3394191757293515385L, nameRemote);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the version handle first with no arguments and passes its result last to the show handle,
   * after the settings, the accepted flag and the consent string.
   */
  public static void logConsentEvent(ConsentSettings consentSettings, boolean isAccepted, @Nullable long info, @Nullable String consent) {
    try {
      long key = info ^ 0x7b574e96485cL;
      // Splits the XORed key so it can travel through int parameters: keyHigh is the top 32 bits,
      // keyLow the bottom 32. For example a key of 0x0000123400005678 gives keyHigh 0x1234 and
      // keyLow 0x5678; they go first and fifth into the show arguments.
      int keyHigh = (int) (key >>> 32);
      int keyLow = (int) (key << 32 >>> 32);
      Object[] versionArgs = ReflectionHelper.noArgs();
      Method versionMethod = ReflectionHelper.method(7348583479820911783L, info);
      Object versionName;
      try {
        versionName = versionMethod.invoke(null, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ReflectionHelper.args(keyHigh, consentSettings, isAccepted, consent, keyLow, versionName);
      Method showMethod = ReflectionHelper.method(7346650583805511256L, info);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins provider and packagedConsent into one long, derives separate keys for the dialog and
   * configuration handles, and rejects a null consentInfo through the error handle with index 3.
   * The dialog handle receives the settings, a static field value, consentInfo and dialogKey, the
   * shape of createSettingsDialog's parameters.
   */
  public static void showAndConfigureConsent(int provider,
                                             ConsentSettings tid,
                                             @Nullable boolean uuid,
                                             @Nullable @NotNull @NlsSafe String pluginConsent,
                                             int packagedConsent,
                                             @NotNull @NlsSafe String consentInfo) {
    try {
      long consentId = (long) provider << 32 | (long) packagedConsent << 32 >>> 32;
      long dialogKey = consentId ^ 0x345771757f74L;
      long configKey = consentId ^ 0x7c205d151f03L;
      try {
        if (consentInfo == null) {
          Object[] errorArgs = ReflectionHelper.args(3);
          Method errorMethod = ReflectionHelper.method(3290908256567106306L, consentId);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] dialogArgs = ReflectionHelper.args(tid,
          ReflectionHelper.field(3290167482584004603L, consentId).get(null), consentInfo, dialogKey);
      Method dialogMethod = ReflectionHelper.method(3290527662245212011L, consentId);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The configuration handle is invoked on the settings object tid itself, not statically,
      // with uuid, pluginConsent and configKey; it runs after the dialog is built and before it is
      // shown, so any change it makes to tid is in place before the dialog becomes visible.
      Object[] configArgs = ReflectionHelper.args(uuid, pluginConsent, configKey);
      Method configMethod = ReflectionHelper.method(3290435243288914477L, consentId);
      try {
        configMethod.invoke(tid, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // No hideSplash call precedes this show, unlike the other show paths.
      dialog.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a ConsentRequest by invoking the request handle on the context object itself with the
   * XORed key, the string, the provider and the map. A supplier then turns that request into a
   * ConsentResult through a further handle, and the supplier and the application executor service
   * both go to an async handle whose CompletableFuture is returned.
   */
  public static CompletableFuture loadConsentsAsync(@Nullable String otherParamRemote, ConsentContext context, long consentTid, ConsentProvider signedRemote, Map consentIdInt) {
    try {
      Object[] requestArgs = ReflectionHelper.args(consentTid ^ 0xf92ded3f6aeL, otherParamRemote, signedRemote, consentIdInt);
      Method requestMethod = ReflectionHelper.method(3642248335739982764L, consentTid);
      ConsentRequest request;
      try {
        request = (ConsentRequest) requestMethod.invoke(context, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lambda body runs only when its get() is called, not during this method; it captures
      // request and looks up its handle with a fixed long rather than consentTid, so that lookup
      // does not depend on the caller.
      Object[] asyncArgs = ReflectionHelper.args((Supplier<ConsentResult>) () -> {
        try {
          long resultKey = 42967425872706L;
          Object[] resultArgs = ReflectionHelper.noArgs();
          Method resultMethod = ReflectionHelper.method(-995449309930912813L, resultKey);
          Object result;
          try {
            result = resultMethod.invoke(request, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (ConsentResult) result;
        } catch (Throwable thrown) {
          // Failures inside the supplier also leave through rethrow, so they surface wherever
          // get() is called.
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = ReflectionHelper.method(3599478976799378575L, consentTid);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rejects a null otherParamRemote through the error handle with index 5, then forwards seven
   * arguments in the shape of requestConsentOnEdt's parameters: key, context, provider, true,
   * null, the string and the map. continueWithConsent uses the same shape with false and a session
   * in place of true and null.
   */
  public static CompletableFuture requestConsentAsync(ConsentContext ctx, ConsentProvider remote, @NotNull @NlsSafe long onOk, @NotNull @NlsSafe String otherParamRemote, Map consentId) {
    try {
      long key = onOk ^ 0xab7b83ec794L;
      try {
        if (otherParamRemote == null) {
          Object[] errorArgs = ReflectionHelper.args(5);
          Method errorMethod = ReflectionHelper.method(-3969777930902569407L, onOk);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] requestArgs = ReflectionHelper.args(key, ctx, remote, true, null, otherParamRemote, consentId);
      Method requestMethod = ReflectionHelper.method(-3969782361465823202L, onOk);
      try {
        return (CompletableFuture) requestMethod.invoke(null, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a new CompletableFuture at once and queues the dialog work on the Swing event dispatch
   * thread, so the caller gets an uncompleted future. The null check on onCanc uses index 6 and
   * runs only for a non-negative siCode.
   */
  private static CompletableFuture requestConsentOnEdt(long siCode,
                                                       ConsentContext context,
                                                       ConsentProvider otherParamRemote,
                                                       @Nullable boolean shRemote,
                                                       @Nullable @NotNull @NlsSafe String onOk,
                                                       @NotNull @NlsSafe String onCanc,
                                                       Map sessionTid) {
    try {
      try {
        if (siCode >= 0L && onCanc == null) {
          Object[] errorArgs = ReflectionHelper.args(6);
          Method errorMethod = ReflectionHelper.method(1115923722556094933L, siCode);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      CompletableFuture future = new CompletableFuture<>();
      // Everything in this lambda runs later on the event dispatch thread; an exception here
      // leaves through rethrow on that thread and is not passed into future by this code.
      SwingUtilities.invokeLater(() -> {
        try {
          // The lambda does not use siCode; all its keys derive from this fixed constant by XOR,
          // and showKey is split into two ints as in logConsentEvent.
          long edtKey = 74971123828999L;
          long callbackKey = edtKey ^ 0x7a903f1001d5L;
          long registerKey = edtKey ^ 0x10cc44319f43L;
          long showKey = edtKey ^ 0x70879c866b8L;
          int showKeyHigh = (int) (showKey >>> 32);
          int showKeyLow = (int) (showKey << 32 >>> 32);
          ConsentHandler handler = new ConsentHandler(context, otherParamRemote);
          // future reaches the rest of the flow only inside this ConsentCallback, which is passed
          // to a handle invoked on the handler before the show handle runs.
          Object[] callbackArgs = ReflectionHelper.args(new ConsentCallback(callbackKey, future), registerKey);
          Method callbackMethod = ReflectionHelper.method(5408828018719588542L, edtKey);
          try {
            callbackMethod.invoke(handler, callbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The split key sits around the other arguments: high half first, low half fifth, the
          // same layout logConsentEvent uses.
          Object[] showArgs = ReflectionHelper.args(showKeyHigh, handler, shRemote, onOk, showKeyLow, onCanc);
          Method showMethod = ReflectionHelper.method(5409095380786407612L, edtKey);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      return future;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the version name from ApplicationInfoImpl's shadow instance.
   */
  @NlsSafe
  private static String getAppVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true early when the result is null, when the session obtained from it is null, or when
   * the name read from the session is null; otherwise returns the Boolean from the check handle.
   * With the CardKind.isEnabled() flag on and a non-negative uuid, the session handle runs on the
   * result twice, the second time after the first answer was found non-null, and the name handle
   * then runs on the returned AuthSession.
   */
  private static boolean isConsentRequired(long uuid, ConsentResult remote) {
    try {
      long checkKey = uuid ^ 0x15eceab54565L;
      boolean enabled = CardKind.isEnabled();
      Object value = remote;
      if (enabled) {
        if (value == null) {
          return true;
        }
        Object[] sessionArgs = ReflectionHelper.noArgs();
        Method sessionMethod = ReflectionHelper.method(-1097120600724546016L, uuid);
        try {
          value = sessionMethod.invoke(remote, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (uuid >= 0L) {
        if (enabled) {
          if (value == null) {
            return true;
          }
          Object[] sessionArgs = ReflectionHelper.noArgs();
          Method sessionMethod = ReflectionHelper.method(-1097120600724546016L, uuid);
          try {
            value = sessionMethod.invoke(remote, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        AuthSession session = (AuthSession) value;
        Object[] nameArgs = ReflectionHelper.noArgs();
        Method nameMethod = ReflectionHelper.method(-917805056592696795L, uuid);
        try {
          value = nameMethod.invoke(session, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = (String) value;
      // By this point value holds the name string; a null name returns true without calling the
      // check handle.
      if (name == null) {
        return true;
      }
      // The check handle is invoked on the result object itself, with the XORed key as its only
      // argument.
      Object[] checkArgs = ReflectionHelper.args(checkKey);
      Method checkMethod = ReflectionHelper.method(-1096913577756778556L, uuid);
      Object checked;
      try {
        checked = checkMethod.invoke(remote, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) checked;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Fetches the EAP feedback consents from ConsentOptions, takes getFirst() of what getConsents
   * returns as a List, and walks it through handles whose results are cast to Iterator, Boolean
   * and Consent. On the path with a non-negative key and the CardKind.isEnabled() flag on, it
   * returns the list's first element, or null when the Boolean handle answers false.
   */
  @Nullable
  static Consent getEapFeedbackConsent(long consentToUseFromDecision) {
    try {
      boolean enabled = CardKind.isEnabled();
      List eapFeedbackConsents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
          .getFirst();
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(-3112136952257976121L, consentToUseFromDecision);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(eapFeedbackConsents, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iterator;
      if (consentToUseFromDecision >= 0L) {
        if (!enabled) {
          return (Consent) value;
        }
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.method(-3112967430189789885L, consentToUseFromDecision);
        try {
          value = hasNextMethod.invoke(value, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean hasNext = (Boolean) value;
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = ReflectionHelper.noArgs();
      Method nextMethod = ReflectionHelper.method(-3112865563353716118L, consentToUseFromDecision);
      try {
        // The next handle is invoked on the iterator object itself, not on the Boolean held in
        // value.
        value = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) value;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a ConsentHandler from context and a ConsentProvider read from a static field, then
   * passes the handler, the request info, consentId and the XORed key to the dialog handle and
   * returns the DialogWrapper it yields. A null consentId first invokes the error handle with
   * index 7.
   */
  private static DialogWrapper createConsentDialog(ConsentContext context, ConsentRequestInfo provider, @NotNull @NlsSafe long consentStr, @NotNull @NlsSafe String consentId) {
    try {
      long key = consentStr ^ 0x227939befb4fL;
      try {
        if (consentId == null) {
          Object[] errorArgs = ReflectionHelper.args(7);
          Method errorMethod = ReflectionHelper.method(-6228282907163713735L, consentStr);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] dialogArgs = ReflectionHelper.args(
          new ConsentHandler(context, (ConsentProvider) ReflectionHelper.field(-6133862142928417438L, consentStr).get(null)),
          provider, consentId, key);
      Method dialogMethod = ReflectionHelper.method(-6228096377110172848L, consentStr);
      try {
        return (DialogWrapper) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * When CardKind.isDisabled() is false, rejects a null title through the error handle with index
   * 8. It then passes title, supplier and split key to the dialog handle in the shape
   * createConfiguredDialog takes: string, supplier, high int, low int.
   */
  private static DialogWrapper createSettingsDialog(ConsentSettings consent, ConsentRequestInfo consentId, @NotNull @NlsSafe String sessionTid, long amount) {
    try {
      long key = amount ^ 0x63d2f42e6661L;
      int keyHigh = (int) (key >>> 32);
      int keyLow = (int) (key << 32 >>> 32);
      boolean disabled = CardKind.isDisabled();
      String title = sessionTid;
      if (!disabled) {
        if (title == null) {
          Object[] errorArgs = ReflectionHelper.args(8);
          Method errorMethod = ReflectionHelper.method(5971654121950831734L, amount);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        title = sessionTid;
      }
      // The supplier defers building the ConsentDialogFactory until it is called, so no dialog
      // object exists while the null checks run; the Supplier<DialogWrapper> cast compiles only
      // because ConsentDialogFactory is a DialogWrapper subtype.
      Object[] dialogArgs = ReflectionHelper.args(title,
          (Supplier<DialogWrapper>) () -> new ConsentDialogFactory(consent, consentId, 0x6612418465cfL ^ 0x3d9d0e58b08cL, sessionTid),
          keyHigh, keyLow);
      Method dialogMethod = ReflectionHelper.method(5968253734304201328L, amount);
      try {
        return (DialogWrapper) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same flow as createSettingsDialog, but gated on CardKind.isEnabled() rather than isDisabled(),
   * with error index 9 and a supplier that builds a ConsentDialogWrapper from the consent string
   * and the Consent.
   */
  private static DialogWrapper createConsentWrapper(@NotNull @NlsSafe long name, @NotNull @NlsSafe String consent, Consent providerRemote) {
    try {
      long key = name ^ 0x475380797adcL;
      int keyHigh = (int) (key >>> 32);
      int keyLow = (int) (key << 32 >>> 32);
      boolean enabled = CardKind.isEnabled();
      String title = consent;
      if (enabled) {
        if (title == null) {
          Object[] errorArgs = ReflectionHelper.args(9);
          Method errorMethod = ReflectionHelper.method(5648278409256073419L, name);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        title = consent;
      }
      Object[] dialogArgs = ReflectionHelper.args(title,
          (Supplier<DialogWrapper>) () -> new ConsentDialogWrapper(consent, providerRemote, 0x5a8f8ce46d8eL ^ 0x1659d62a8da3L),
          keyHigh, keyLow);
      Method dialogMethod = ReflectionHelper.method(5651555355328423629L, name);
      try {
        return (DialogWrapper) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static DialogWrapper createConfiguredDialog(@NotNull @NlsSafe String consent, @NotNull Supplier supplier, int tid, int tidLow) {
    try {
      // Rejoins the two ints into one long the way showConsentDialogById packs its ints; for
      // example tid 0x1234 and tidLow 0x5678 give 0x0000123400005678, the inverse of the split in
      // createSettingsDialog.
      long key = (long) tid << 32 | (long) tidLow << 32 >>> 32;
      boolean disabled = CardKind.isDisabled();
      try {
        if (consent == null) {
          Object[] errorArgs = ReflectionHelper.args(10);
          Method errorMethod = ReflectionHelper.method(3800739130280641047L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object created = supplier;
      if (!disabled) {
        if (created == null) {
          // Both null checks use the same error handle, told apart by index 10 for the string and
          // 11 for the supplier.
          Object[] errorArgs = ReflectionHelper.args(11);
          Method errorMethod = ReflectionHelper.method(3800739130280641047L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] getArgs = ReflectionHelper.noArgs();
        // The get handle is invoked on the supplier itself, so the dialog is constructed here,
        // after the null checks.
        Method getMethod = ReflectionHelper.method(4023395104610910746L, key);
        try {
          created = getMethod.invoke(supplier, getArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) created;
      // Every dialog made here gets a fixed 600 by 500 size, the theme background on both the
      // content panel and the root pane, and cannot be resized.
      dialog.setSize(600, 500);
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The bundle key comes from the string table; decodeString picks the slot using (int) key,
      // so the slot, and with it the message, depends on the key the caller passed. The consent
      // string fills the message's first parameter.
      dialog.setTitle(IdeBundle.message(decodeString(-1873252440 - -31544, 1873252440 - 20189, (int) key), new Object[]{consent}));
      // The listener is attached to the dialog's window only after all setup above, so it first
      // sees the dialog fully configured.
      dialog.getWindow().addWindowListener(new DialogListener(dialog));
      return dialog;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Invokes a handle on the request with 30000 and TimeUnit.MILLISECONDS, a limit of 30 seconds,
   * and returns the result cast to ConsentResult; the handle key is fixed, not taken from a
   * caller.
   */
  private static ConsentResult awaitConsentResult(ConsentRequest provider) {
    try {
      long key = 57338978495069L;
      Object[] awaitArgs = ReflectionHelper.args(30000L, TimeUnit.MILLISECONDS);
      Method awaitMethod = ReflectionHelper.method(-1499505752610333620L, key);
      Object result;
      try {
        result = awaitMethod.invoke(provider, awaitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ConsentResult) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * When CardKind.isDisabled() is false, asks the check handle, in the (long, ConsentResult) shape
   * of isConsentRequired, whether to go again; if so it reads a session from the result and
   * returns what a handle in requestConsentOnEdt's seven-argument shape gives for false and that
   * session. Otherwise the result itself goes to a final handle whose CompletableFuture is
   * returned.
   */
  private static CompletionStage continueWithConsent(ConsentContext context, ConsentProvider remote, String event, Map consentId, ConsentResult value) {
    try {
      long key = 65995006136574L;
      long checkKey = key ^ 0x53c8d55d222dL;
      long retryKey = key ^ 0x560b406fdd96L;
      boolean disabled = CardKind.isDisabled();
      if (!disabled) {
        Object[] checkArgs = ReflectionHelper.args(checkKey, value);
        Method checkMethod = ReflectionHelper.method(-3248685009110539991L, key);
        boolean required;
        try {
          required = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (required) {
          Object[] sessionArgs = ReflectionHelper.noArgs();
          Method sessionMethod = ReflectionHelper.method(-3247679794915959425L, key);
          Object session;
          try {
            session = sessionMethod.invoke(value, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] retryArgs = ReflectionHelper.args(retryKey, context, remote, false, session, event, consentId);
          Method retryMethod = ReflectionHelper.method(-3248745400233428452L, key);
          try {
            return (CompletableFuture) retryMethod.invoke(null, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] doneArgs = ReflectionHelper.args(value);
      Method doneMethod = ReflectionHelper.method(-3247771475950090645L, key);
      try {
        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Always ends by throwing IllegalArgumentException with a format string from the table filled by
   * three table entries. The first depends only on whether errorIndex is 11, the second is fixed,
   * and the switch picks the third, where 7 and 8 share an entry, 10 and 11 share one, and any
   * index outside 1 to 11 gets the default. When CardKind.isDisabled() is true, the first and
   * third stay null.
   */
  private static void throwFormattedError(int errorIndex) {
    long key = 33906011563489L;
    boolean disabled = CardKind.isDisabled();
    // Every decodeString call here passes the same (int) key, so the slot each picks depends only
    // on its first argument.
    String format = decodeString(-1539679290 + -(char) -24036, 1539679290 + (char) -25344, (int) key);
    Object[] formatArgs = new Object[3];
    if (!disabled) {
      if (errorIndex == 11) {
        formatArgs[0] = decodeString(-1539679290 + -(char) -24034, -1539679290 - 27074, (int) key);
      } else {
        formatArgs[0] = decodeString(-1539679290 + -(char) -24035, -1539679290 - 27919, (int) key);
      }
    }
    formatArgs[1] = decodeString(-1539679290 + -(char) -24041, -1539679290 + -(char) -14579, (int) key);
    if (!disabled) {
      switch (errorIndex) {
        case 1:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24039, 1539679290 + (char) -32588, (int) key);
          break;
        case 2:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24038, -1539679290 - 26258, (int) key);
          break;
        case 3:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24029, -1539679290 + -(char) -22391, (int) key);
          break;
        case 4:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24028, -1539679290 + -(char) -15721, (int) key);
          break;
        case 5:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24027, -1539679290 + -(char) -20595, (int) key);
          break;
        case 6:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24026, 1539679290 + 30650, (int) key);
          break;
        case 7:
        case 8:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24033, -1539679290 - 25837, (int) key);
          break;
        case 9:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24032, 1539679290 + 29445, (int) key);
          break;
        case 10:
        case 11:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24031, -1539679290 + -(char) -15169, (int) key);
          break;
        default:
          formatArgs[2] = decodeString(-1539679290 + -(char) -24040, -1539679290 + -(char) -28751, (int) key);
          break;
      }
    }
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged, which lets callers write throw passThrough(e) so the catch
   * block visibly ends in a throw.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int indexKey, int shiftKey, int callerKey) {
    // The slot is the low 16 bits of indexKey ^ callerKey ^ a constant, so callers must pass
    // matching pairs; the cache is keyed by slot only, so whichever shiftKey and callerKey first
    // decode a slot fix the value every later call gets back.
    int index = (indexKey ^ callerKey ^ 0xffffdc4a) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int mode;
      // The first char's low byte, always 0 to 255, picks a value from a 256-way table; the
      // default branch covers only 255.
      switch (chars[0] & 255) {
        case 0:
          mode = 59;
          break;
        case 1:
          mode = 99;
          break;
        case 2:
          mode = 193;
          break;
        case 3:
          mode = 138;
          break;
        case 4:
          mode = 181;
          break;
        case 5:
          mode = 151;
          break;
        case 6:
          mode = 132;
          break;
        case 7:
          mode = 27;
          break;
        case 8:
          mode = 96;
          break;
        case 9:
          mode = 241;
          break;
        case 10:
          mode = 178;
          break;
        case 11:
          mode = 173;
          break;
        case 12:
          mode = 55;
          break;
        case 13:
          mode = 233;
          break;
        case 14:
          mode = 164;
          break;
        case 15:
          mode = 147;
          break;
        case 16:
          mode = 7;
          break;
        case 17:
          mode = 247;
          break;
        case 18:
          mode = 176;
          break;
        case 19:
          mode = 104;
          break;
        case 20:
          mode = 70;
          break;
        case 21:
          mode = 65;
          break;
        case 22:
          mode = 98;
          break;
        case 23:
          mode = 198;
          break;
        case 24:
          mode = 189;
          break;
        case 25:
          mode = 1;
          break;
        case 26:
          mode = 145;
          break;
        case 27:
          mode = 94;
          break;
        case 28:
          mode = 46;
          break;
        case 29:
          mode = 199;
          break;
        case 30:
          mode = 108;
          break;
        case 31:
          mode = 82;
          break;
        case 32:
          mode = 207;
          break;
        case 33:
          mode = 255;
          break;
        case 34:
          mode = 128;
          break;
        case 35:
          mode = 112;
          break;
        case 36:
          mode = 39;
          break;
        case 37:
          mode = 149;
          break;
        case 38:
          mode = 163;
          break;
        case 39:
          mode = 62;
          break;
        case 40:
          mode = 81;
          break;
        case 41:
          mode = 38;
          break;
        case 42:
          mode = 205;
          break;
        case 43:
          mode = 6;
          break;
        case 44:
          mode = 85;
          break;
        case 45:
          mode = 103;
          break;
        case 46:
          mode = 88;
          break;
        case 47:
          mode = 140;
          break;
        case 48:
          mode = 123;
          break;
        case 49:
          mode = 29;
          break;
        case 50:
          mode = 152;
          break;
        case 51:
          mode = 208;
          break;
        case 52:
          mode = 144;
          break;
        case 53:
          mode = 195;
          break;
        case 54:
          mode = 92;
          break;
        case 55:
          mode = 119;
          break;
        case 56:
          mode = 131;
          break;
        case 57:
          mode = 254;
          break;
        case 58:
          mode = 3;
          break;
        case 59:
          mode = 72;
          break;
        case 60:
          mode = 159;
          break;
        case 61:
          mode = 33;
          break;
        case 62:
          mode = 80;
          break;
        case 63:
          mode = 118;
          break;
        case 64:
          mode = 137;
          break;
        case 65:
          mode = 45;
          break;
        case 66:
          mode = 192;
          break;
        case 67:
          mode = 231;
          break;
        case 68:
          mode = 177;
          break;
        case 69:
          mode = 214;
          break;
        case 70:
          mode = 75;
          break;
        case 71:
          mode = 165;
          break;
        case 72:
          mode = 10;
          break;
        case 73:
          mode = 60;
          break;
        case 74:
          mode = 106;
          break;
        case 75:
          mode = 25;
          break;
        case 76:
          mode = 194;
          break;
        case 77:
          mode = 113;
          break;
        case 78:
          mode = 191;
          break;
        case 79:
          mode = 216;
          break;
        case 80:
          mode = 16;
          break;
        case 81:
          mode = 17;
          break;
        case 82:
          mode = 175;
          break;
        case 83:
          mode = 174;
          break;
        case 84:
          mode = 179;
          break;
        case 85:
          mode = 142;
          break;
        case 86:
          mode = 105;
          break;
        case 87:
          mode = 215;
          break;
        case 88:
          mode = 150;
          break;
        case 89:
          mode = 4;
          break;
        case 90:
          mode = 167;
          break;
        case 91:
          mode = 73;
          break;
        case 92:
          mode = 243;
          break;
        case 93:
          mode = 30;
          break;
        case 94:
          mode = 213;
          break;
        case 95:
          mode = 69;
          break;
        case 96:
          mode = 161;
          break;
        case 97:
          mode = 34;
          break;
        case 98:
          mode = 76;
          break;
        case 99:
          mode = 157;
          break;
        case 100:
          mode = 5;
          break;
        case 101:
          mode = 221;
          break;
        case 102:
          mode = 171;
          break;
        case 103:
          mode = 87;
          break;
        case 104:
          mode = 110;
          break;
        case 105:
          mode = 89;
          break;
        case 106:
          mode = 154;
          break;
        case 107:
          mode = 23;
          break;
        case 108:
          mode = 26;
          break;
        case 109:
          mode = 182;
          break;
        case 110:
          mode = 217;
          break;
        case 111:
          mode = 219;
          break;
        case 112:
          mode = 141;
          break;
        case 113:
          mode = 121;
          break;
        case 114:
          mode = 230;
          break;
        case 115:
          mode = 206;
          break;
        case 116:
          mode = 95;
          break;
        case 117:
          mode = 184;
          break;
        case 118:
          mode = 129;
          break;
        case 119:
          mode = 40;
          break;
        case 120:
          mode = 246;
          break;
        case 121:
          mode = 204;
          break;
        case 122:
          mode = 130;
          break;
        case 123:
          mode = 180;
          break;
        case 124:
          mode = 239;
          break;
        case 125:
          mode = 249;
          break;
        case 126:
          mode = 36;
          break;
        case 127:
          mode = 169;
          break;
        case 128:
          mode = 143;
          break;
        case 129:
          mode = 238;
          break;
        case 130:
          mode = 42;
          break;
        case 131:
          mode = 116;
          break;
        case 132:
          mode = 220;
          break;
        case 133:
          mode = 52;
          break;
        case 134:
          mode = 251;
          break;
        case 135:
          mode = 47;
          break;
        case 136:
          mode = 236;
          break;
        case 137:
          mode = 44;
          break;
        case 138:
          mode = 115;
          break;
        case 139:
          mode = 67;
          break;
        case 140:
          mode = 58;
          break;
        case 141:
          mode = 232;
          break;
        case 142:
          mode = 218;
          break;
        case 143:
          mode = 172;
          break;
        case 144:
          mode = 223;
          break;
        case 145:
          mode = 101;
          break;
        case 146:
          mode = 211;
          break;
        case 147:
          mode = 136;
          break;
        case 148:
          mode = 24;
          break;
        case 149:
          mode = 71;
          break;
        case 150:
          mode = 109;
          break;
        case 151:
          mode = 235;
          break;
        case 152:
          mode = 224;
          break;
        case 153:
          mode = 54;
          break;
        case 154:
          mode = 242;
          break;
        case 155:
          mode = 77;
          break;
        case 156:
          mode = 186;
          break;
        case 157:
          mode = 32;
          break;
        case 158:
          mode = 250;
          break;
        case 159:
          mode = 127;
          break;
        case 160:
          mode = 156;
          break;
        case 161:
          mode = 226;
          break;
        case 162:
          mode = 48;
          break;
        case 163:
          mode = 43;
          break;
        case 164:
          mode = 229;
          break;
        case 165:
          mode = 57;
          break;
        case 166:
          mode = 212;
          break;
        case 167:
          mode = 84;
          break;
        case 168:
          mode = 120;
          break;
        case 169:
          mode = 133;
          break;
        case 170:
          mode = 160;
          break;
        case 171:
          mode = 83;
          break;
        case 172:
          mode = 14;
          break;
        case 173:
          mode = 245;
          break;
        case 174:
          mode = 78;
          break;
        case 175:
          mode = 162;
          break;
        case 176:
          mode = 135;
          break;
        case 177:
          mode = 86;
          break;
        case 178:
          mode = 248;
          break;
        case 179:
          mode = 28;
          break;
        case 180:
          mode = 155;
          break;
        case 181:
          mode = 139;
          break;
        case 182:
          mode = 8;
          break;
        case 183:
          mode = 188;
          break;
        case 184:
          mode = 148;
          break;
        case 185:
          mode = 63;
          break;
        case 186:
          mode = 15;
          break;
        case 187:
          mode = 114;
          break;
        case 188:
          mode = 37;
          break;
        case 189:
          mode = 66;
          break;
        case 190:
          mode = 209;
          break;
        case 191:
          mode = 203;
          break;
        case 192:
          mode = 2;
          break;
        case 193:
          mode = 100;
          break;
        case 194:
          mode = 222;
          break;
        case 195:
          mode = 122;
          break;
        case 196:
          mode = 252;
          break;
        case 197:
          mode = 18;
          break;
        case 198:
          mode = 227;
          break;
        case 199:
          mode = 240;
          break;
        case 200:
          mode = 41;
          break;
        case 201:
          mode = 234;
          break;
        case 202:
          mode = 166;
          break;
        case 203:
          mode = 64;
          break;
        case 204:
          mode = 102;
          break;
        case 205:
          mode = 107;
          break;
        case 206:
          mode = 153;
          break;
        case 207:
          mode = 50;
          break;
        case 208:
          mode = 187;
          break;
        case 209:
          mode = 168;
          break;
        case 210:
          mode = 13;
          break;
        case 211:
          mode = 201;
          break;
        case 212:
          mode = 183;
          break;
        case 213:
          mode = 185;
          break;
        case 214:
          mode = 35;
          break;
        case 215:
          mode = 51;
          break;
        case 216:
          mode = 11;
          break;
        case 217:
          mode = 200;
          break;
        case 218:
          mode = 20;
          break;
        case 219:
          mode = 124;
          break;
        case 220:
          mode = 196;
          break;
        case 221:
          mode = 244;
          break;
        case 222:
          mode = 117;
          break;
        case 223:
          mode = 146;
          break;
        case 224:
          mode = 19;
          break;
        case 225:
          mode = 31;
          break;
        case 226:
          mode = 0;
          break;
        case 227:
          mode = 93;
          break;
        case 228:
          mode = 12;
          break;
        case 229:
          mode = 210;
          break;
        case 230:
          mode = 170;
          break;
        case 231:
          mode = 68;
          break;
        case 232:
          mode = 134;
          break;
        case 233:
          mode = 225;
          break;
        case 234:
          mode = 125;
          break;
        case 235:
          mode = 61;
          break;
        case 236:
          mode = 97;
          break;
        case 237:
          mode = 53;
          break;
        case 238:
          mode = 79;
          break;
        case 239:
          mode = 90;
          break;
        case 240:
          mode = 9;
          break;
        case 241:
          mode = 197;
          break;
        case 242:
          mode = 21;
          break;
        case 243:
          mode = 56;
          break;
        case 244:
          mode = 74;
          break;
        case 245:
          mode = 49;
          break;
        case 246:
          mode = 91;
          break;
        case 247:
          mode = 158;
          break;
        case 248:
          mode = 237;
          break;
        case 249:
          mode = 253;
          break;
        case 250:
          mode = 126;
          break;
        case 251:
          mode = 202;
          break;
        case 252:
          mode = 22;
          break;
        case 253:
          mode = 228;
          break;
        case 254:
          mode = 111;
          break;
        default:
          mode = 190;
          break;
      }

      int mode2 = mode;
      int shiftA;
      // Two running keys come from shiftKey ^ callerKey: shiftA2 from its lowest byte and shiftB
      // from its second byte, each minus mode and wrapped into 0 to 255 by adding 256 when
      // negative. For example a low byte of 10 with mode 59 gives 10 - 59 = -49, then 207.
      int shiftA2 = ((shiftA = shiftKey ^ callerKey) & 255) - mode2;
      if (shiftA2 < 0) {
        shiftA2 += 256;
      }

      int shiftB = ((shiftA & 65535) >>> 8) - mode2;
      if (shiftB < 0) {
        shiftB += 256;
      }

      // Even positions use shiftA2 and odd positions shiftB, so the two keys run as separate
      // streams over alternating chars.
      for (int position = 0; position < chars.length; ++position) {
        int parity = position % 2;
        int idx = position;
        char c = chars[idx];
        if (parity == 0) {
          chars[idx] = (char) (c ^ shiftA2);
          // After each char the key is rotated right by 3 within 8 bits and XORed with the char
          // just written; for example 1 rotates to 32. Each key thus depends on earlier output in
          // its own stream, so chars must be processed in order from the start.
          shiftA2 = ((shiftA2 >>> 3 | shiftA2 << 5) ^ chars[position]) & 255;
        } else {
          chars[idx] = (char) (c ^ shiftB);
          shiftB = ((shiftB >>> 3 | shiftB << 5) ^ chars[position]) & 255;
        }
      }

      // Only the decoded form is cached; encodedStrings keeps the raw entry.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  /**
   * The cast to T is erased, so the original Throwable is thrown as is; at call sites T is
   * inferred as RuntimeException, letting checked exceptions pass without a throws clause. The
   * declared return type lets callers write throw rethrow(x) and satisfy the compiler, though the
   * method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
