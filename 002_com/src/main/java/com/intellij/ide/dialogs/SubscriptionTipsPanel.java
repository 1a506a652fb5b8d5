/*
 * Builds a Swing panel with a subscription checkbox, a tips checkbox, an expandable description
 * and a hidden link pane, laid out in rows of a GridBagLayout. The constructor gets message text,
 * application info and context checks through reflective calls whose ids are derived from a long
 * key, and may return before adding any component. Boolean fields set during construction gate
 * what isTipsEnabled, isTipsOptedIn and collectTipIds report, and those methods then defer to
 * checkbox selection. Toggling the expand label flips an AtomicBoolean shared with the description
 * pane's hyperlink listener, shows or hides the link pane and runs the registered change
 * listeners. Text comes from a static table that decryptString decodes lazily, caching each slot.
 */
package com.intellij.ide.dialogs;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.intellij.ide.subscription.ActionContext2;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields here are also read and written through ReflectionHelper.field lookups keyed by a long id,
 * so direct use in this file is not the only way they are reached.
 */
class SubscriptionTipsPanel extends JPanel {
  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscriptionCheckBox;

  private boolean subscriptionChecked;
  private boolean tipsEnabled;
  private boolean panelInitialized;
  /**
   * Runnables added through addChangeListener land in a List field. The constructor's toggle
   * callback runs each Runnable of a List field read by reflection. This is the only List field
   * the class declares.
   */
  private final List<Runnable> actionListeners;

  /**
   * Filled once by the static initializer with 11 chunks; decryptString reads a chunk by slot
   * number.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings; a slot stays null until decryptString first decodes it, then
   * holds the interned result.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; each chunk is XOR-decoded with a fixed key.
  static {
    // Holds at most 11 chunks, so the two blobs together must yield no more than 11 or the store
    // below throws ArrayIndexOutOfBoundsException.
    String[] s = new String[11];
    int chunkIdx = 0;

    String salt = "";
    int saltOffset = "".length();
    int saltLen = 21;
    int saltIndex = -1;
    // Combined with the per-position value chosen in the switch to form the XOR mask for each
    // character of the current chunk.
    int keyByte = 125;
    boolean lastBlob = false;

    while (true) {
      saltIndex++;
      // Takes saltLen characters starting at saltIndex; the pre-increment above steps past the
      // length character that ends the previous chunk.
      String enc = salt.substring(saltIndex, saltIndex + saltLen);
      char[] charArray = enc.toCharArray();
      int keyIndex = 0;
      do {
        int rand;
        // The mask repeats every seven positions: for example, position 9 gives 9 % 7 = 2 and uses
        // 15, the same value as position 2.
        switch (keyIndex % 7) {
          case 0:
            rand = 102;
            break;
          case 1:
            rand = 27;
            break;
          case 2:
            rand = 15;
            break;
          case 3:
            rand = 65;
            break;
          case 4:
            rand = 27;
            break;
          case 5:
            rand = 20;
            break;
          default:
            rand = 122;
            break;
        }
        charArray[keyIndex] = (char)(charArray[keyIndex] ^ (keyByte ^ rand));
        keyIndex++;
      }
      while (keyIndex < charArray.length);

      // Interned so that equal decoded strings share one instance.
      s[chunkIdx++] = new String(charArray).intern();
      // When data remains, the character right after the chunk gives the next chunk's length, and
      // the next pass begins one character later.
      if ((saltIndex += saltLen) < saltOffset) {
        saltLen = salt.charAt(saltIndex);
        continue;
      }
      // Stops only after the second blob, so each blob is processed exactly once.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob, which has its own key byte and first chunk length; lastBlob
      // makes the loop stop after it.
      salt = "";
      saltOffset = "".length();
      saltLen = 22;
      saltIndex = -1;
      keyByte = 50;
      lastBlob = true;
    }

    encodedStrings = s;
    decodedStrings = new String[11];
  }

  @NotNull
  private static JBColor getNamedColor(long key) {
    try {
      JBColor color = JBColor.namedColor(decryptString(680908650 - 14676, -680908650 - -10083, (int)key),
                                         new JBColor(new Color(2388147), DarculaColors.BLUE));
      // The extra reflective call runs only when key is non-negative and the lookup gave null; the
      // color is returned in either case.
      if (key >= 0L && color == null) {
        invoke(ReflectionHelper.method(-2967839117208375476L, key), null, ReflectionHelper.args(0));
      }
      return color;
    }
    catch (Throwable thrown) {
      // Any Throwable, checked ones from reflection included, is rethrown unwrapped through
      // sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Everything after super() runs inside one try block, so any failure, including one from a
   * reflective call, leaves the constructor as the original Throwable.
   */
  SubscriptionTipsPanel(ContextHolder contextHolder, long key, ActionContext2 context) {
    super(new GridBagLayout());
    // Each derived key is the caller's key XORed with its own constant, so each reflective call
    // site gets a distinct id argument from one input key.
    long messageKey = key ^ 0x657b5eea2094L;
    long contextKey = key ^ 0x25e6c5ee940fL;
    long appInfoKey = key ^ 0x143ab7df6b3dL;
    long checkKey = key ^ 0x5db5d1a661f2L;
    long paneKey = key ^ 0x67c5a9b7f87cL;
    long labelKey = key ^ 0x857b08d2939L;
    // labelKey is split into 32-bit halves for the ExpandLabel factory. For example,
    // 0x0000000100000002 gives high 1 and low 2. isTipsOptedIn rebuilds such halves the same way.
    int labelKeyHigh = (int)(labelKey >>> 32);
    int labelKeyLow = (int)(labelKey << 32 >>> 32);
    try {
      // Three boolean fields chosen by id are cleared before any early return below, so they stay
      // false if construction stops.
      ReflectionHelper.field(3552775421004716330L, key).setBoolean(this, false);
      ReflectionHelper.field(3552640778892643066L, key).setBoolean(this, false);
      // Several branches below turn on whether this is null.
      String[] flags = ControlFlags.current();
      ReflectionHelper.field(3552542720979260203L, key).setBoolean(this, false);
      // Both final checkboxes and this list are assigned before the first return statement, as
      // Java requires for final fields on every path that completes normally.
      actionListeners = new ArrayList<>();

      String subscriptionTextId = decryptString(-193197180 - -28164, -193197180 - -20736, (int)key);
      // The string from the context holder becomes the single format argument of the subscription
      // checkbox text.
      String mailTo = (String)invoke(ReflectionHelper.method(3512360838552525228L, key), contextHolder,
                                     ReflectionHelper.args(context));
      // The method with this id is the message lookup used for every text in the panel; it takes
      // messageKey, a text id from the table and an argument array.
      subscriptionCheckBox = new JCheckBox((String)invoke(ReflectionHelper.method(3740378161611996021L, key), null,
                                                          ReflectionHelper.args(messageKey, subscriptionTextId,
                                                                                new Object[]{mailTo})));
      tipsCheckBox = new JCheckBox((String)invoke(ReflectionHelper.method(3740378161611996021L, key), null,
                                                  ReflectionHelper.args(messageKey,
                                                                        decryptString(-193197180 - -28167, 193197180 - 27619,
                                                                                      (int)key),
                                                                        new Object[0])));

      boolean tipsAvailable = true;
      // The context passed in is compared with the one the holder returns; the result decides
      // whether the panel is filled or left empty.
      ActionContext2 currentContext = (ActionContext2)invoke(ReflectionHelper.method(3500626070328452928L, key),
                                                             contextHolder, ReflectionHelper.args(contextKey));
      boolean matches = context.equals(currentContext);
      boolean markInitialized;
      // With null flags and equal contexts, app info decides. For a non-negative key, a null
      // subscription form id ends construction with no components, and tips availability comes
      // from app info. Only a positive key marks the panel initialized on this path.
      if (flags == null && matches) {
        ApplicationInfoEx appInfo = (ApplicationInfoEx)invoke(ReflectionHelper.method(3552899809549226139L, key), null,
                                                              ReflectionHelper.args(appInfoKey));
        if (key >= 0L) {
          if (appInfo.getSubscriptionFormId() == null) return;
          tipsAvailable = appInfo.areSubscriptionTipsAvailable();
        }
        markInitialized = key > 0L;
      }
      else {
        // Otherwise, with null flags, the holder's reflective check replaces the equality result.
        // With non-null flags, the equality result stands. Either way, false ends construction
        // here.
        if (flags == null) {
          matches = (Boolean)invoke(ReflectionHelper.method(3482456392475068028L, key), contextHolder,
                                    ReflectionHelper.args(checkKey, context));
        }
        if (!matches) return;
        markInitialized = true;
      }
      // Sets the third cleared boolean field once the checks above pass.
      if (markInitialized) {
        ReflectionHelper.field(3552542720979260203L, key).setBoolean(this, true);
      }

      // Every row is anchored top-left and stretches horizontally with weight 1.
      GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);

      // For a non-positive key, the flags value is handed to the pane factory as is; a positive
      // key replaces it with message text.
      Object linkText = flags;
      if (key > 0L) {
        if (flags == null) {
          // The tips row, with a 15-pixel bottom gap, and its flag are added only when tips are
          // available. The subscription row and its flag are added whenever flags is null.
          if (tipsAvailable) {
            add((JCheckBox)ReflectionHelper.field(3552826069990177741L, key).get(this), gb.nextLine().insetBottom(15));
            ReflectionHelper.field(3552775421004716330L, key).setBoolean(this, true);
          }
          add((JCheckBox)ReflectionHelper.field(3553055819829229849L, key).get(this), gb.nextLine());
          ReflectionHelper.field(3552640778892643066L, key).setBoolean(this, true);
        }
        linkText = invoke(ReflectionHelper.method(3740378161611996021L, key), null,
                          ReflectionHelper.args(messageKey, decryptString(-193197180 - -28166, -193197180 - -2530, (int)key),
                                                new Object[0]));
      }

      // Built by the same factory as the description pane and hidden until the expand label is
      // toggled.
      JEditorPane linkPane = (JEditorPane)invoke(ReflectionHelper.method(3552946176739577802L, key), null,
                                                 ReflectionHelper.args(linkText, paneKey));
      linkPane.addHyperlinkListener(new BrowserHyperlinkListener());
      linkPane.setVisible(false);

      // Shared by the toggle callback and DetailsToggleListener, so both act on the same expanded
      // state.
      AtomicBoolean dropBoxShown = new AtomicBoolean(false);

      Object descriptionText = invoke(ReflectionHelper.method(3740378161611996021L, key), null,
                                      ReflectionHelper.args(messageKey,
                                                            decryptString(-193197180 - -28169, 193197180 + 364, (int)key),
                                                            new Object[0]));
      JEditorPane descriptionPane = (JEditorPane)invoke(ReflectionHelper.method(3552946176739577802L, key), null,
                                                        ReflectionHelper.args(descriptionText, paneKey));
      // Hyperlink clicks in the description go to DetailsToggleListener, which gets this panel,
      // the shared flag and the link pane.
      descriptionPane.addHyperlinkListener(new DetailsToggleListener(this, dropBoxShown, linkPane));
      descriptionPane.setFont(JBUI.Fonts.smallFont());

      // The factory receives the two key halves around the arrow icon and the toggle callback; the
      // callback runs on each toggle.
      ExpandLabel expandLabel = (ExpandLabel)invoke(
        ReflectionHelper.method(3588570261738313029L, key), null,
        ReflectionHelper.args(null, labelKeyHigh, AllIcons.General.ArrowDown, (Runnable)() -> {
          try {
            // The callback uses its own fixed key for its reflective calls, not the constructor's
            // key.
            long toggleKey = 69371989714056L;
            String[] toggleFlags = ControlFlags.current();
            // Reads the current state, inverts it only when flags is null, writes it back and
            // reads it again. For example, hidden (false) becomes true and the link pane is shown.
            boolean shown = (Boolean)invoke(ReflectionHelper.method(-1877963345756975163L, toggleKey), dropBoxShown,
                                            ReflectionHelper.noArgs());
            if (toggleFlags == null) {
              shown = !shown;
            }
            invoke(ReflectionHelper.method(-1942613056308591179L, toggleKey), dropBoxShown, ReflectionHelper.args(shown));
            boolean nowShown = (Boolean)invoke(ReflectionHelper.method(-1877963345756975163L, toggleKey), dropBoxShown,
                                               ReflectionHelper.noArgs());
            // Visibility follows the stored value, then every listener in the List field runs in
            // list order.
            linkPane.setVisible(nowShown);
            ((List)ReflectionHelper.field(-1780862846087703442L, toggleKey).get(this))
              .forEach((Consumer<Runnable>)Runnable::run);
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, labelKeyLow));

      // The horizontal box puts the arrow label to the left of the description text.
      Box hBox = JBBox.createHorizontalBox();
      hBox.add(expandLabel);
      hBox.add(descriptionPane);

      // The description row gets a 15-pixel top gap, and the link row below it a 10-pixel gap.
      add(hBox, gb.nextLine().insetTop(15));
      add(linkPane, gb.nextLine().insetTop(10));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a boolean field chosen by id. For a positive key with null flags, false is returned at
   * once, and true defers to the selection of a checkbox field. In every other case, the raw field
   * value is returned.
   */
  boolean isTipsEnabled(long key) {
    try {
      String[] flags = ControlFlags.current();
      boolean enabled = ReflectionHelper.field(-4062011332009365561L, key).getBoolean(this);
      if (key > 0L && flags == null) {
        if (!enabled) {
          return false;
        }
        enabled = ((JCheckBox)ReflectionHelper.field(-4061397870643573472L, key).get(this)).isSelected();
      }
      return enabled;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  boolean isTipsOptedIn(int keyHigh, int keyLow) {
    try {
      // Puts keyHigh in the upper 32 bits. keyLow is shifted up and then back down without sign,
      // which drops sign extension. For example, keyHigh 1 and keyLow -1 give 0x00000001FFFFFFFF
      // instead of -1.
      long key = (long)keyHigh << 32 | (long)keyLow << 32 >>> 32;
      String[] flags = ControlFlags.current();
      boolean optedIn = ReflectionHelper.field(-3932822738830265636L, key).getBoolean(this);
      // With null flags, a false field answers false, and a true one defers to the checkbox
      // selection. Otherwise, the field value is returned unchanged.
      if (flags == null) {
        if (!optedIn) {
          return false;
        }
        optedIn = ((JCheckBox)ReflectionHelper.field(-3933700725715386049L, key).get(this)).isSelected();
      }
      return optedIn;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  void addChangeListener(long key, Runnable listener) {
    try {
      // Gets a field object by id and passes the listener to a reflective method on it; nothing is
      // returned.
      Object listeners = ReflectionHelper.field(-7687917459419486616L, key).get(this);
      invoke(ReflectionHelper.method(-7556662771567148112L, key), listeners, ReflectionHelper.args(listener));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  List<String> collectTipIds(long key) {
    try {
      // The opt-in key is split into halves because the method it is passed to takes two ints, as
      // isTipsOptedIn does.
      long tipsCheckKey = key ^ 0x61ad5018fcfeL;
      long optInCheckKey = key ^ 0x48f315ef235L;
      int optInCheckKeyHigh = (int)(optInCheckKey >>> 32);
      int optInCheckKeyLow = (int)(optInCheckKey << 32 >>> 32);
      String[] flags = ControlFlags.current();
      // A false gating field yields null rather than an empty list, so callers can tell the two
      // cases apart.
      if (!ReflectionHelper.field(4277965814172703032L, key).getBoolean(this)) {
        return null;
      }

      List<String> confirmedTipIds = new ArrayList<>();

      // The first selection comes from a reflective method on this panel called with tipsCheckKey.
      boolean selected = (Boolean)invoke(ReflectionHelper.method(4236541816026598923L, key), this,
                                         ReflectionHelper.args(tipsCheckKey));
      // With a non-negative key and null flags, the first tip id is added when selected, and the
      // selection is then replaced by the opt-in result.
      if (key >= 0L && flags == null) {
        if (selected) {
          invoke(ReflectionHelper.method(4120867586608852385L, key), confirmedTipIds,
                 ReflectionHelper.args(decryptString(-1440328230 + -(char)-7621, 1440459300 - (char)-11155, (int)key)));
        }
        selected = (Boolean)invoke(ReflectionHelper.method(4236600553816228141L, key), this,
                                   ReflectionHelper.args(optInCheckKeyHigh, optInCheckKeyLow));
      }
      // Non-null flags or an unselected opt-in return the list as built. With both checks true,
      // the result holds two ids; with only the first true, one id; with neither, an empty
      // non-null list.
      if (flags != null || !selected) {
        return confirmedTipIds;
      }
      invoke(ReflectionHelper.method(4120867586608852385L, key), confirmedTipIds,
             ReflectionHelper.args(decryptString(-1440328230 + -(char)-7618, 1440328230 + (char)-849, (int)key)));
      return confirmedTipIds;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns an HTML viewer whose text is a head-style tag carrying CSS for the small font,
   * disabled-label text color and a link color from a reflective call, followed by the given text
   * in a body.
   */
  private static JEditorPane createDescriptionPane(@NlsContexts.DetailedDescription String text, long key) {
    try {
      long colorKey = key ^ 0x2d32755e1fe3L;
      JEditorPane descriptionPane = new SwingHelper.HtmlViewerBuilder().create();

      HtmlBuilder descriptionText = new HtmlBuilder();
      HtmlChunk.Element descriptionRef = HtmlChunk.tag(decryptString(1573626420 - 8258, -1573626420 - 14591, (int)key));
      JBFont font = JBUI.Fonts.smallFont();

      Color disabledColor = UIUtil.getLabelDisabledForeground();
      JBColor linkColor = (JBColor)invoke(ReflectionHelper.method(-3948678117685083948L, key), null,
                                          ReflectionHelper.args(colorKey));
      descriptionText.append(
        descriptionRef.addRaw(UIUtil.getCssFontDeclaration(font, disabledColor, linkColor, null)));

      // HtmlChunk.raw inserts the text without escaping, so callers pass ready HTML markup.
      descriptionText.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
      String htmlText = descriptionText.wrapWith(HtmlChunk.html()).toString();

      descriptionPane.setText(htmlText);

      return descriptionPane;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static ApplicationInfoEx getAppInfo(long key) {
    // The running application's info is used when an application exists. Only with null flags and
    // no application does it fall back to the shadow instance; otherwise the result can be null.
    String[] flags = ControlFlags.current();
    ApplicationInfo appInfo = null;
    if (ApplicationManager.getApplication() != null) {
      appInfo = ApplicationInfo.getInstance();
    }
    if (flags == null && appInfo == null) {
      appInfo = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx)appInfo;
  }

  /**
   * Always throws IllegalStateException. The message is String.format applied to a format string
   * and two arguments from the table, all read with a fixed key.
   */
  private static void throwFormattedError(int code) {
    long key = 5227249975917L;
    String message = String.format(decryptString(274722720 + (char)-26176, 274853790 - (char)-2046, (int)key),
                                   decryptString(274722720 + (char)-26175, -274853790 - -(char)-1855, (int)key),
                                   decryptString(274722720 + (char)-26174, -274722720 + -(char)-23466, (int)key));
    throw new IllegalStateException(message);
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int index, int seed, int key) {
    // The slot is the low 16 bits of index XOR key XOR a constant, and it must fall within the 11
    // table entries or the array access throws.
    int slot = (index ^ key ^ 0x4b05) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the chunk's first character selects an offset from a fixed 256-entry
      // table. Case 255 is covered by the default.
      switch (chars[0] & 0xff) {
        case 0: offset = 46; break;
        case 1: offset = 254; break;
        case 2: offset = 90; break;
        case 3: offset = 131; break;
        case 4: offset = 13; break;
        case 5: offset = 100; break;
        case 6: offset = 148; break;
        case 7: offset = 220; break;
        case 8: offset = 53; break;
        case 9: offset = 59; break;
        case 10: offset = 165; break;
        case 11: offset = 111; break;
        case 12: offset = 89; break;
        case 13: offset = 236; break;
        case 14: offset = 1; break;
        case 15: offset = 173; break;
        case 16: offset = 97; break;
        case 17: offset = 206; break;
        case 18: offset = 67; break;
        case 19: offset = 38; break;
        case 20: offset = 49; break;
        case 21: offset = 64; break;
        case 22: offset = 226; break;
        case 23: offset = 249; break;
        case 24: offset = 11; break;
        case 25: offset = 186; break;
        case 26: offset = 112; break;
        case 27: offset = 253; break;
        case 28: offset = 18; break;
        case 29: offset = 223; break;
        case 30: offset = 144; break;
        case 31: offset = 255; break;
        case 32: offset = 182; break;
        case 33: offset = 192; break;
        case 34: offset = 27; break;
        case 35: offset = 189; break;
        case 36: offset = 197; break;
        case 37: offset = 135; break;
        case 38: offset = 217; break;
        case 39: offset = 96; break;
        case 40: offset = 230; break;
        case 41: offset = 177; break;
        case 42: offset = 122; break;
        case 43: offset = 160; break;
        case 44: offset = 91; break;
        case 45: offset = 50; break;
        case 46: offset = 224; break;
        case 47: offset = 215; break;
        case 48: offset = 5; break;
        case 49: offset = 138; break;
        case 50: offset = 22; break;
        case 51: offset = 145; break;
        case 52: offset = 8; break;
        case 53: offset = 231; break;
        case 54: offset = 87; break;
        case 55: offset = 54; break;
        case 56: offset = 228; break;
        case 57: offset = 229; break;
        case 58: offset = 169; break;
        case 59: offset = 152; break;
        case 60: offset = 205; break;
        case 61: offset = 44; break;
        case 62: offset = 143; break;
        case 63: offset = 222; break;
        case 64: offset = 124; break;
        case 65: offset = 140; break;
        case 66: offset = 156; break;
        case 67: offset = 190; break;
        case 68: offset = 167; break;
        case 69: offset = 123; break;
        case 70: offset = 86; break;
        case 71: offset = 32; break;
        case 72: offset = 107; break;
        case 73: offset = 28; break;
        case 74: offset = 216; break;
        case 75: offset = 7; break;
        case 76: offset = 0; break;
        case 77: offset = 202; break;
        case 78: offset = 128; break;
        case 79: offset = 221; break;
        case 80: offset = 110; break;
        case 81: offset = 214; break;
        case 82: offset = 47; break;
        case 83: offset = 41; break;
        case 84: offset = 17; break;
        case 85: offset = 168; break;
        case 86: offset = 252; break;
        case 87: offset = 207; break;
        case 88: offset = 55; break;
        case 89: offset = 146; break;
        case 90: offset = 132; break;
        case 91: offset = 23; break;
        case 92: offset = 51; break;
        case 93: offset = 203; break;
        case 94: offset = 219; break;
        case 95: offset = 101; break;
        case 96: offset = 99; break;
        case 97: offset = 129; break;
        case 98: offset = 116; break;
        case 99: offset = 248; break;
        case 100: offset = 62; break;
        case 101: offset = 232; break;
        case 102: offset = 73; break;
        case 103: offset = 74; break;
        case 104: offset = 139; break;
        case 105: offset = 157; break;
        case 106: offset = 15; break;
        case 107: offset = 204; break;
        case 108: offset = 178; break;
        case 109: offset = 176; break;
        case 110: offset = 209; break;
        case 111: offset = 119; break;
        case 112: offset = 94; break;
        case 113: offset = 60; break;
        case 114: offset = 234; break;
        case 115: offset = 153; break;
        case 116: offset = 142; break;
        case 117: offset = 188; break;
        case 118: offset = 45; break;
        case 119: offset = 199; break;
        case 120: offset = 30; break;
        case 121: offset = 102; break;
        case 122: offset = 211; break;
        case 123: offset = 10; break;
        case 124: offset = 121; break;
        case 125: offset = 151; break;
        case 126: offset = 247; break;
        case 127: offset = 4; break;
        case 128: offset = 114; break;
        case 129: offset = 108; break;
        case 130: offset = 104; break;
        case 131: offset = 134; break;
        case 132: offset = 21; break;
        case 133: offset = 57; break;
        case 134: offset = 36; break;
        case 135: offset = 56; break;
        case 136: offset = 127; break;
        case 137: offset = 72; break;
        case 138: offset = 227; break;
        case 139: offset = 75; break;
        case 140: offset = 184; break;
        case 141: offset = 194; break;
        case 142: offset = 191; break;
        case 143: offset = 141; break;
        case 144: offset = 29; break;
        case 145: offset = 82; break;
        case 146: offset = 93; break;
        case 147: offset = 24; break;
        case 148: offset = 250; break;
        case 149: offset = 6; break;
        case 150: offset = 113; break;
        case 151: offset = 109; break;
        case 152: offset = 201; break;
        case 153: offset = 81; break;
        case 154: offset = 130; break;
        case 155: offset = 246; break;
        case 156: offset = 70; break;
        case 157: offset = 242; break;
        case 158: offset = 37; break;
        case 159: offset = 136; break;
        case 160: offset = 185; break;
        case 161: offset = 193; break;
        case 162: offset = 84; break;
        case 163: offset = 61; break;
        case 164: offset = 183; break;
        case 165: offset = 25; break;
        case 166: offset = 154; break;
        case 167: offset = 79; break;
        case 168: offset = 179; break;
        case 169: offset = 245; break;
        case 170: offset = 19; break;
        case 171: offset = 213; break;
        case 172: offset = 225; break;
        case 173: offset = 12; break;
        case 174: offset = 88; break;
        case 175: offset = 235; break;
        case 176: offset = 3; break;
        case 177: offset = 117; break;
        case 178: offset = 240; break;
        case 179: offset = 58; break;
        case 180: offset = 163; break;
        case 181: offset = 251; break;
        case 182: offset = 196; break;
        case 183: offset = 159; break;
        case 184: offset = 150; break;
        case 185: offset = 9; break;
        case 186: offset = 16; break;
        case 187: offset = 172; break;
        case 188: offset = 174; break;
        case 189: offset = 175; break;
        case 190: offset = 71; break;
        case 191: offset = 52; break;
        case 192: offset = 78; break;
        case 193: offset = 187; break;
        case 194: offset = 239; break;
        case 195: offset = 63; break;
        case 196: offset = 103; break;
        case 197: offset = 238; break;
        case 198: offset = 80; break;
        case 199: offset = 106; break;
        case 200: offset = 243; break;
        case 201: offset = 195; break;
        case 202: offset = 147; break;
        case 203: offset = 218; break;
        case 204: offset = 69; break;
        case 205: offset = 92; break;
        case 206: offset = 115; break;
        case 207: offset = 237; break;
        case 208: offset = 77; break;
        case 209: offset = 198; break;
        case 210: offset = 2; break;
        case 211: offset = 155; break;
        case 212: offset = 171; break;
        case 213: offset = 208; break;
        case 214: offset = 244; break;
        case 215: offset = 26; break;
        case 216: offset = 68; break;
        case 217: offset = 164; break;
        case 218: offset = 166; break;
        case 219: offset = 180; break;
        case 220: offset = 161; break;
        case 221: offset = 34; break;
        case 222: offset = 43; break;
        case 223: offset = 210; break;
        case 224: offset = 137; break;
        case 225: offset = 118; break;
        case 226: offset = 98; break;
        case 227: offset = 14; break;
        case 228: offset = 65; break;
        case 229: offset = 20; break;
        case 230: offset = 31; break;
        case 231: offset = 158; break;
        case 232: offset = 83; break;
        case 233: offset = 200; break;
        case 234: offset = 76; break;
        case 235: offset = 120; break;
        case 236: offset = 42; break;
        case 237: offset = 133; break;
        case 238: offset = 105; break;
        case 239: offset = 162; break;
        case 240: offset = 33; break;
        case 241: offset = 39; break;
        case 242: offset = 95; break;
        case 243: offset = 170; break;
        case 244: offset = 241; break;
        case 245: offset = 233; break;
        case 246: offset = 126; break;
        case 247: offset = 85; break;
        case 248: offset = 48; break;
        case 249: offset = 181; break;
        case 250: offset = 66; break;
        case 251: offset = 149; break;
        case 252: offset = 35; break;
        case 253: offset = 40; break;
        case 254: offset = 125; break;
        default: offset = 212; break;
      }
      // The low byte of seed XOR key, minus the offset and wrapped into 0..255, seeds the
      // even-position key. For example, low byte 10 with offset 46 gives -36, which becomes 220.
      // The second byte seeds the odd-position key in the same way.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so each result depends on every
      // earlier character of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Later calls for the same slot return this cached instance without decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Invokes the method and rethrows the exception thrown by its body.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      // Static methods are called with a null target.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Only InvocationTargetException is unwrapped, so callers see what the method body threw.
      // Other reflection exceptions pass through unchanged.
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
