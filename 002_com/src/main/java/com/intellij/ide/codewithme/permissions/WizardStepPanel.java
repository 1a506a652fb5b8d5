/*
 * Builds a centered wizard-step panel with an information block above a column of action buttons,
 * and fills both sections from callbacks registered on a ModelHandle. Each step passes a long key
 * that is split into int halves, XORed with constants, and given to methods, fields and argument
 * arrays resolved through ReflectionCache by numeric identifiers. createPanel sets up the outer
 * GroupLayout and gets the two child components. The callbacks in createInfoPanel and
 * createButtonsPanel clear their panel and rebuild its layout every time they run. Every
 * reflective failure is unwrapped to its real cause and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.codewithme.permissions;

import com.intellij.ide.remote.session.ItemInfo;
import com.intellij.ide.remote.session.ModelHandle;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Panel that represents wizard step.
 */
class WizardStepPanel extends BasePanel<ModelHandle> {
  /**
   * Passes the model to BasePanel together with the two int halves of mixKey(keyHigh, keyLow),
   * taking the high 32 bits and then the low 32 bits.
   */
  WizardStepPanel(@NotNull int keyHigh,
                  int keyLow,
                  @NotNull ModelHandle model) {
    // mixKey is computed twice. The shift pair << 32 >>> 32 clears the upper word, so the second
    // argument is the zero-extended low half. For example, a mixed key of 0x00000001_FFFFFFFF
    // gives 1 and -1.
    super(model, (int) (mixKey(keyHigh, keyLow) >>> 32), (int) (mixKey(keyHigh, keyLow) << 32 >>> 32));
  }

  // Joins both halves into one key and scrambles it for the base panel
  private static long mixKey(int keyHigh, int keyLow) {
    // Shifting keyLow left 32 and then unsigned right 32 zero-extends it, so a negative low half
    // cannot spread sign bits into the high word. For example, keyHigh 1 and keyLow -1 join to
    // 0x00000001_FFFFFFFF before the XOR.
    return ((long) keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x444e1add1305L;
  }

  @Override
  protected boolean isAvailable() {
    // Always reports the step as available, with no check on the model.
    return true;
  }

  @Override
  @NotNull
  JPanel createPanel(long key) {
    try {
      // Each child call gets its own key, derived by XORing a distinct constant into the incoming
      // key. panelKey and infoKey are split into int halves because their calls take two ints,
      // while buttonsKey is passed whole as a long.
      long panelKey = key ^ 0x4cadae0f4ddfL;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long infoKey = key ^ 0x187ab29b4954L;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyLow = (int) (infoKey << 32 >>> 32);
      long buttonsKey = key ^ 0x6e3117336c79L;
      Object[] panelArgs = ReflectionCache.args(panelKeyHigh, panelKeyLow);
      // The panel factory is resolved by identifier and invoked with a null receiver, so it is a
      // static method taking the two panelKey halves.
      Method createPanelMethod = ReflectionCache.method(4664913786216252419L, key);
      JBPanel panel;
      try {
        // InvocationTargetException only wraps the target's own exception. Rethrowing
        // getTargetException lets the outer catch see the real failure rather than the reflection
        // wrapper.
        panel = (JBPanel) createPanelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The GroupLayout must be installed on the same panel it was built for. The empty sequential
      // groups are attached first and filled after the children exist.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      SequentialGroup horizontalGroup = layout.createSequentialGroup();
      SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object[] infoArgs = ReflectionCache.args(infoKeyHigh, infoKeyLow);
      Method createInfoPanelMethod = ReflectionCache.method(4713001363543527673L, key);
      JComponent infoPanel;
      try {
        // Invoked on this with the two infoKey int halves. The returned component is filled later
        // by the model callback.
        infoPanel = (JComponent) createInfoPanelMethod.invoke(this, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsArgs = ReflectionCache.args(buttonsKey);
      Method createButtonsPanelMethod = ReflectionCache.method(4712485272587534872L, key);
      JComponent buttonsPanel;
      try {
        // Invoked on this with buttonsKey as a single long argument.
        buttonsPanel = (JComponent) createButtonsPanelMethod.invoke(this, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Zero-minimum gaps that can stretch to Short.MAX_VALUE on both sides take up the spare
      // width, so the CENTER-aligned column of info and buttons stays in the middle however wide
      // the panel grows.
      horizontalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(infoPanel)
                    .addComponent(buttonsPanel))
        .addGap(0, 0, Short.MAX_VALUE);

      // From top to bottom: a stretchable gap, the info block, a fixed 40 scaled pixels, the
      // buttons, 14 scaled pixels, and a stretchable gap. The two elastic gaps center the content
      // vertically.
      verticalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(infoPanel)
        .addGap(JBUI.scale(40))
        .addComponent(buttonsPanel)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      return panel;
    } catch (Throwable e) {
      // sneakyThrow never returns. The throw keyword here only satisfies the compiler's flow check
      // while checked exceptions pass through without being declared.
      throw sneakyThrow(e);
    }
  }

  @Override
  int getMode(long key) {
    // Always returns 0, whatever key is passed.
    return 0;
  }

  @NotNull
  private JComponent createInfoPanel(int keyHigh, int keyLow) {
    try {
      // Rebuilds the long key from its halves. The low half is zero-extended the same way as in
      // mixKey, so for example high 0 and low -1 give 0xFFFFFFFF rather than -1.
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long panelKey = key ^ 0x54d71c94048bL;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long requestKey = key ^ 0x309a33de80edL;
      int requestKeyHigh = (int) (requestKey >>> 32);
      int requestKeyLow = (int) (requestKey << 32 >>> 32);
      Object[] panelArgs = ReflectionCache.args(panelKeyHigh, panelKeyLow);
      Method createPanelMethod = ReflectionCache.method(714104377570577751L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads an instance field of this reflectively to get the model the request is sent to, and
      // reads a static field (null receiver) as the request's second argument.
      ModelHandle model = (ModelHandle) ReflectionCache.field(714793990438753874L, key).get(this);
      // Argument order matters for the reflective call: the requestKey high half, the static field
      // value, the callback, and then the low half.
      Object[] requestArgs = ReflectionCache.args(requestKeyHigh,
        ReflectionCache.field(714552028087388619L, key).get(null),
        (Consumer<String>) permissionsInfo -> {
          try {
            long lambdaKey = 139366018114568L;
            long messageKey = lambdaKey ^ 0x64390496f610L;
            // Removing the old children and installing a fresh GroupLayout stops the groups from
            // the previous delivery from pointing at components that are gone, so repeated
            // deliveries replace content rather than adding to it.
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            ParallelGroup horizontalGroup = layout.createParallelGroup(Alignment.CENTER);
            // When the flag is 0 the callback returns after installing the empty layout, before
            // any content is added and without revalidate or repaint.
            int flag = ControlFlags.value();
            SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            if (flag == 0) {
              return;
            }
            // A null info string leaves the panel empty, but still revalidated and repainted
            // below.
            if (permissionsInfo != null) {
              // The application icon is loaded at 48 units, with the panel's ScaleContext applied
              // so it matches the display scale the panel is on.
              JLabel logoLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));

              JLabel titleLabel = new JLabel(permissionsInfo);
              // The message call gets messageKey, a string chosen by decode from computed
              // arguments, and an empty varargs array. It returns the text for the line under the
              // title.
              Object[] messageArgs = ReflectionCache.args(messageKey,
                decode(1375710720 - (char) -26667, -1375710720 - -15073, (int) lambdaKey), new Object[0]);
              Method messageMethod = ReflectionCache.method(-1915015705288364559L, lambdaKey);
              String shortInfoText;
              try {
                shortInfoText = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              JLabel infoTextLabel = new JLabel(shortInfoText);

              // Only the title is enlarged and bold. The icon and info text keep their defaults.
              titleLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());

              horizontalGroup
                .addComponent(logoLabel)
                .addComponent(titleLabel)
                .addComponent(infoTextLabel);

              // The three components are stacked with 8, 14 and 6 scaled-pixel gaps above each,
              // and the horizontal parallel group centers each one.
              verticalGroup
                .addGap(JBUI.scale(8))
                .addComponent(logoLabel)
                .addGap(JBUI.scale(14))
                .addComponent(titleLabel)
                .addGap(JBUI.scale(6))
                .addComponent(infoTextLabel);
            }

            // Needed after the layout changes at runtime so Swing recomputes sizes and redraws the
            // new children.
            panel.revalidate();
            panel.repaint();
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        }, requestKeyLow);
      Method requestMethod = ReflectionCache.method(654176660836247115L, key);
      try {
        requestMethod.invoke(model, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Returned right after the request is sent, so callers get a component whose contents may
      // appear later, once the callback fires.
      return panel;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NotNull
  private JComponent createButtonsPanel(long key) {
    try {
      long panelKey = key ^ 0x229cb93c21a6L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long requestKey = key ^ 0x46d19676a5c0L;
      int requestKeyHigh = (int) (requestKey >>> 32);
      int requestKeyLow = (int) (requestKey << 32 >>> 32);
      Object[] panelArgs = ReflectionCache.args(panelKeyHigh, panelKeyLow);
      Method createPanelMethod = ReflectionCache.method(3225831250913486970L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Same shape as in createInfoPanel: a model read from an instance field, a static field
      // value as an argument, and a callback. Here the callback receives a raw List of ItemInfo
      // entries.
      ModelHandle model = (ModelHandle) ReflectionCache.field(3226269565244126079L, key).get(this);
      Object[] requestArgs = ReflectionCache.args(requestKeyHigh,
        ReflectionCache.field(3228682299354766326L, key).get(null),
        (Consumer<List>) items -> {
          try {
            long lambdaKey = 117960200331647L;
            long captionKey = lambdaKey ^ 0x7c3222a1db0eL;
            long descriptionKey = lambdaKey ^ 0x54b0eb705288L;
            int descriptionKeyHigh = (int) (descriptionKey >>> 32);
            int descriptionKeyLow = (int) (descriptionKey << 32 >>> 32);
            long buttonKey = lambdaKey ^ 0x76e8f1967068L;
            long firstButtonKey = lambdaKey ^ 0xbf806a89d2eL;
            long focusKey = lambdaKey ^ 0x201375490254L;
            int focusKeyHigh = (int) (focusKey >>> 32);
            int focusKeyLow = (int) (focusKey << 32 >>> 32);
            long joinKey = lambdaKey ^ 0x6b06af927ba7L;
            // As in the info callback, each delivery clears the panel and starts a new layout, so
            // the buttons always reflect only the latest list.
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            int flag = ControlFlags.value();
            ParallelGroup horizontalGroup = layout.createParallelGroup(Alignment.CENTER);
            SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // Collects only the per-item action buttons. The join button added after the loop is
            // not in it, so it is left out of the width linking at the end.
            ArrayList actionButtons = new ArrayList<>();
            // A zero flag returns before any buttons are built or linked and before revalidation.
            if (flag == 0) {
              return;
            }
            // A null list skips both the item buttons and the join button. An empty list still
            // gets the 24-pixel gap and the join button.
            if (items != null) {
              int i = 0;
              while (true) {
                Object[] sizeArgs = ReflectionCache.noArgs();
                Method sizeMethod = ReflectionCache.method(-6676190157034107128L, lambdaKey);
                int size;
                try {
                  // The list size is re-read reflectively on every pass instead of being cached,
                  // so the loop bound follows the list as it is at that moment.
                  size = (Integer) sizeMethod.invoke(items, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The loop ends here, and the 24 scaled-pixel gap always separates the last item
                // button from the join button that follows.
                if (i >= size) {
                  verticalGroup.addGap(JBUI.scale(24));
                  break;
                }

                Object[] itemArgs = ReflectionCache.args(i);
                Method getMethod = ReflectionCache.method(-6675823273987486035L, lambdaKey);
                Object element;
                try {
                  element = getMethod.invoke(items, itemArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Each element is cast to ItemInfo, so a list holding anything else fails here
                // with a ClassCastException, which is rethrown unchecked.
                ItemInfo item = (ItemInfo) element;
                Object[] captionArgs = ReflectionCache.args(captionKey);
                Method captionMethod = ReflectionCache.method(-6755558051409726341L, lambdaKey);
                String actionCaption;
                try {
                  actionCaption = (String) captionMethod.invoke(item, captionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] descriptionArgs = ReflectionCache.args(descriptionKeyHigh, descriptionKeyLow);
                Method descriptionMethod = ReflectionCache.method(-6755628420284522889L, lambdaKey);
                String actionDescription;
                try {
                  actionDescription = (String) descriptionMethod.invoke(item, descriptionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] prepareArgs = ReflectionCache.args(item);
                Method prepareMethod = ReflectionCache.method(-6629332564301195656L, lambdaKey);
                try {
                  // A static call that receives the item before its button is built.
                  prepareMethod.invoke(null, prepareArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The button's action is a Supplier that calls item.execute() only when invoked,
                // so building the button runs nothing. Caption and description come from the two
                // reflective reads above.
                Object[] buttonArgs = ReflectionCache.args(actionCaption, actionDescription,
                  (Supplier<CompletionStage>) () -> item.execute(), buttonKey);
                Method createActionButtonMethod = ReflectionCache.method(-6754866879262133305L, lambdaKey);
                JButton actionButton;
                try {
                  actionButton = (JButton) createActionButtonMethod.invoke(this, buttonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                // the first button gets extra setup
                if (i == 0) {
                  // Only the button at index 0 goes through these two extra calls on this: one
                  // given the button and firstButtonKey, and one given the button between the two
                  // focusKey halves.
                  Object[] firstButtonArgs = ReflectionCache.args(actionButton, firstButtonKey);
                  Method firstButtonMethod = ReflectionCache.method(-6640537872811417283L, lambdaKey);
                  try {
                    firstButtonMethod.invoke(this, firstButtonArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] focusArgs = ReflectionCache.args(focusKeyHigh, actionButton, focusKeyLow);
                  Method focusMethod = ReflectionCache.method(-6665077983341411271L, lambdaKey);
                  try {
                    focusMethod.invoke(this, focusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object[] addArgs = ReflectionCache.args(actionButton);
                Method addMethod = ReflectionCache.method(-6674616564517838792L, lambdaKey);
                try {
                  // The add call on the list runs reflectively like the other list operations, in
                  // the same order as the buttons are placed.
                  addMethod.invoke(actionButtons, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Preferred and maximum size are both fixed at 286 by 46 scaled pixels, so a
                // button does not grow past that. Its minimum stays the component's default.
                int buttonWidth = JBUI.scale(286);
                int buttonHeight = JBUI.scale(46);

                horizontalGroup.addComponent(actionButton, GroupLayout.DEFAULT_SIZE, buttonWidth, buttonWidth);
                verticalGroup.addComponent(actionButton, GroupLayout.DEFAULT_SIZE, buttonHeight, buttonHeight);
                Object[] sizeArgs1 = ReflectionCache.noArgs();
                Method sizeMethod1 = ReflectionCache.method(-6676190157034107128L, lambdaKey);
                int currentSize;
                try {
                  currentSize = (Integer) sizeMethod1.invoke(items, sizeArgs1);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Adds the 6-pixel spacer between neighbouring buttons only. For 3 items, gaps
                // follow indices 0 and 1 but not 2, where the 24-pixel gap at loop exit takes
                // over.
                if (i < currentSize - 1) {
                  verticalGroup.addGap(JBUI.scale(6));
                }
                i++;
              }
              Object[] joinArgs = ReflectionCache.args(joinKey);
              Method createJoinButtonMethod = ReflectionCache.method(-6754343016427799543L, lambdaKey);
              JButton joinActionButton;
              try {
                // The join button comes from a static call and is placed below the item buttons
                // without their fixed-size constraints.
                joinActionButton = (JButton) createJoinButtonMethod.invoke(null, joinArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              horizontalGroup
                .addComponent(joinActionButton);

              // The final 8 scaled pixels pad the bottom under the join button.
              verticalGroup
                .addComponent(joinActionButton)
                .addGap(JBUI.scale(8));
            }
            Object[] toArrayArgs = ReflectionCache.args(new JButton[0]);
            Method toArrayMethod = ReflectionCache.method(-6754374288691871915L, lambdaKey);
            Object buttonsArray;
            try {
              // toArray with a typed empty JButton array yields a JButton[]. That array can be
              // cast to Component[] for linkSize.
              buttonsArray = toArrayMethod.invoke(actionButtons, toArrayArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Linking horizontally makes every item button report the same width, the largest
            // among them.
            layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) buttonsArray);

            panel.revalidate();
            panel.repaint();
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        }, requestKeyLow);
      Method requestMethod = ReflectionCache.method(3186697502528553830L, key);
      try {
        requestMethod.invoke(model, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Ten entries produced once in the static initializer and read only by decode.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache matching encodedStrings index for index. A null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // The loop runs over two source strings in turn, each one cut into chunks, and stores one
    // result per chunk.
    String[] result = new String[10];
    int resultIndex = 0;
    String source = "";
    int sourceLength = "".length();
    // Each source is a run of chunks. After every chunk comes one character whose value is the
    // length of the next chunk. The first length is given here, 21 for the first source and 18 for
    // the second.
    char chunkLength = 21;
    int pos = -1;
    int seed = 101;
    boolean secondSource = false;

    while (true) {
      // pos starts at -1 and later rests on a length character, so this increment steps onto the
      // first character of the next chunk.
      pos++;
      String chunk = source.substring(pos, pos + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      // every character is XORed with the seed and a key cycling over seven values
      do {
        int cycleKey = switch (index % 7) {
          case 0 -> 96;
          case 1 -> 90;
          case 2 -> 70;
          case 3 -> 71;
          case 4 -> 78;
          case 5 -> 84;
          default -> 118;
        };
        // Each character is XORed with seed ^ cycleKey. cycleKey repeats every seven positions.
        // For index 9, for example, 9 % 7 is 2 and the table gives 70.
        chars[index] = (char) (chars[index] ^ (seed ^ cycleKey));
        index++;
      }
      while (index < chars.length);

      // Interning makes equal decoded results share one String instance.
      result[resultIndex++] = new String(chars).intern();
      // pos jumps past the chunk. If it is still inside the source, it points at the next length
      // character, which becomes chunkLength.
      if ((pos += chunkLength) < sourceLength) {
        chunkLength = source.charAt(pos);
        continue;
      }
      // secondSource is set only after the first source is used up, so the loop stops after
      // exactly two sources.
      if (secondSource) {
        break;
      }
      // Switches to the second source, with its own starting chunk length and seed 64, and resets
      // pos to -1 for the same step-over logic.
      source = "";
      sourceLength = "".length();
      chunkLength = 18;
      pos = -1;
      seed = 64;
      secondSource = true;
    }

    encodedStrings = result;
    decodedStrings = new String[10];
  }

  // Decodes the encoded string selected by start and opaqueId once and caches the result
  private static String decode(int start, int key, int opaqueId) {
    // Only the low 16 bits of start ^ opaqueId ^ 0xfffff223 become the array index, so the caller
    // must pass values that land inside the ten slots.
    int index = (start ^ opaqueId ^ 0xfffff223) & 0xffff;
    // Decoding runs once per slot. Later calls with the same index return the cached string.
    if (decodedStrings[index] == null) {
      char[] stringChars = encodedStrings[index].toCharArray();

      // The low byte of the first stored character selects a start value from a fixed 256-entry
      // lookup that both rolling keys begin from.
      int initVal = switch (stringChars[0] & 0xff) {
        case 0 -> 83;
        case 1 -> 240;
        case 2 -> 63;
        case 3 -> 144;
        case 4 -> 103;
        case 5 -> 215;
        case 6 -> 53;
        case 7 -> 94;
        case 8 -> 65;
        case 9 -> 105;
        case 10 -> 23;
        case 11 -> 37;
        case 12 -> 87;
        case 13 -> 84;
        case 14 -> 100;
        case 15 -> 57;
        case 16 -> 183;
        case 17 -> 230;
        case 18 -> 136;
        case 19 -> 179;
        case 20 -> 245;
        case 21 -> 3;
        case 22 -> 1;
        case 23 -> 225;
        case 24 -> 224;
        case 25 -> 101;
        case 26 -> 142;
        case 27 -> 72;
        case 28 -> 40;
        case 29 -> 80;
        case 30 -> 89;
        case 31 -> 133;
        case 32 -> 132;
        case 33 -> 98;
        case 34 -> 172;
        case 35 -> 149;
        case 36 -> 52;
        case 37 -> 22;
        case 38 -> 248;
        case 39 -> 107;
        case 40 -> 147;
        case 41 -> 102;
        case 42 -> 79;
        case 43 -> 48;
        case 44 -> 220;
        case 45 -> 25;
        case 46 -> 41;
        case 47 -> 167;
        case 48 -> 208;
        case 49 -> 2;
        case 50 -> 191;
        case 51 -> 205;
        case 52 -> 154;
        case 53 -> 125;
        case 54 -> 201;
        case 55 -> 44;
        case 56 -> 61;
        case 57 -> 112;
        case 58 -> 99;
        case 59 -> 118;
        case 60 -> 197;
        case 61 -> 121;
        case 62 -> 137;
        case 63 -> 6;
        case 64 -> 39;
        case 65 -> 164;
        case 66 -> 11;
        case 67 -> 60;
        case 68 -> 56;
        case 69 -> 28;
        case 70 -> 218;
        case 71 -> 242;
        case 72 -> 51;
        case 73 -> 27;
        case 74 -> 69;
        case 75 -> 143;
        case 76 -> 231;
        case 77 -> 180;
        case 78 -> 75;
        case 79 -> 239;
        case 80 -> 95;
        case 81 -> 178;
        case 82 -> 14;
        case 83 -> 199;
        case 84 -> 169;
        case 85 -> 163;
        case 86 -> 196;
        case 87 -> 241;
        case 88 -> 82;
        case 89 -> 76;
        case 90 -> 139;
        case 91 -> 251;
        case 92 -> 110;
        case 93 -> 216;
        case 94 -> 253;
        case 95 -> 5;
        case 96 -> 66;
        case 97 -> 43;
        case 98 -> 113;
        case 99 -> 158;
        case 100 -> 8;
        case 101 -> 209;
        case 102 -> 206;
        case 103 -> 96;
        case 104 -> 109;
        case 105 -> 7;
        case 106 -> 4;
        case 107 -> 46;
        case 108 -> 17;
        case 109 -> 106;
        case 110 -> 176;
        case 111 -> 111;
        case 112 -> 12;
        case 113 -> 187;
        case 114 -> 192;
        case 115 -> 166;
        case 116 -> 129;
        case 117 -> 189;
        case 118 -> 145;
        case 119 -> 162;
        case 120 -> 202;
        case 121 -> 19;
        case 122 -> 210;
        case 123 -> 31;
        case 124 -> 71;
        case 125 -> 138;
        case 126 -> 16;
        case 127 -> 49;
        case 128 -> 254;
        case 129 -> 243;
        case 130 -> 234;
        case 131 -> 117;
        case 132 -> 151;
        case 133 -> 175;
        case 134 -> 237;
        case 135 -> 186;
        case 136 -> 68;
        case 137 -> 161;
        case 138 -> 92;
        case 139 -> 233;
        case 140 -> 246;
        case 141 -> 168;
        case 142 -> 124;
        case 143 -> 140;
        case 144 -> 134;
        case 145 -> 141;
        case 146 -> 97;
        case 147 -> 214;
        case 148 -> 200;
        case 149 -> 55;
        case 150 -> 247;
        case 151 -> 13;
        case 152 -> 21;
        case 153 -> 229;
        case 154 -> 171;
        case 155 -> 62;
        case 156 -> 58;
        case 157 -> 0;
        case 158 -> 34;
        case 159 -> 217;
        case 160 -> 123;
        case 161 -> 35;
        case 162 -> 30;
        case 163 -> 10;
        case 164 -> 104;
        case 165 -> 90;
        case 166 -> 26;
        case 167 -> 185;
        case 168 -> 42;
        case 169 -> 70;
        case 170 -> 108;
        case 171 -> 235;
        case 172 -> 228;
        case 173 -> 211;
        case 174 -> 86;
        case 175 -> 32;
        case 176 -> 73;
        case 177 -> 252;
        case 178 -> 173;
        case 179 -> 54;
        case 180 -> 47;
        case 181 -> 250;
        case 182 -> 182;
        case 183 -> 184;
        case 184 -> 67;
        case 185 -> 45;
        case 186 -> 18;
        case 187 -> 160;
        case 188 -> 128;
        case 189 -> 50;
        case 190 -> 203;
        case 191 -> 116;
        case 192 -> 238;
        case 193 -> 213;
        case 194 -> 122;
        case 195 -> 36;
        case 196 -> 24;
        case 197 -> 190;
        case 198 -> 33;
        case 199 -> 181;
        case 200 -> 119;
        case 201 -> 221;
        case 202 -> 165;
        case 203 -> 150;
        case 204 -> 88;
        case 205 -> 59;
        case 206 -> 38;
        case 207 -> 9;
        case 208 -> 29;
        case 209 -> 153;
        case 210 -> 195;
        case 211 -> 159;
        case 212 -> 170;
        case 213 -> 148;
        case 214 -> 64;
        case 215 -> 212;
        case 216 -> 249;
        case 217 -> 93;
        case 218 -> 78;
        case 219 -> 81;
        case 220 -> 15;
        case 221 -> 127;
        case 222 -> 135;
        case 223 -> 77;
        case 224 -> 244;
        case 225 -> 207;
        case 226 -> 188;
        case 227 -> 223;
        case 228 -> 177;
        case 229 -> 194;
        case 230 -> 157;
        case 231 -> 198;
        case 232 -> 20;
        case 233 -> 91;
        case 234 -> 130;
        case 235 -> 156;
        case 236 -> 232;
        case 237 -> 174;
        case 238 -> 126;
        case 239 -> 193;
        case 240 -> 131;
        case 241 -> 226;
        case 242 -> 146;
        case 243 -> 255;
        case 244 -> 114;
        case 245 -> 120;
        case 246 -> 152;
        case 247 -> 115;
        case 248 -> 236;
        case 249 -> 204;
        case 250 -> 222;
        case 251 -> 219;
        case 252 -> 155;
        case 253 -> 85;
        case 254 -> 74;
        default -> 227;
      };
      // The two rolling keys come from the low byte and the second byte of key ^ opaqueId, each
      // less initVal and taken mod 256.
      int mixed = key ^ opaqueId;
      int seed = (mixed & 0xff) - initVal;
      // Adding 256 wraps a negative difference back into 0..255. A low byte of 10 with initVal 30,
      // for example, gives -20, which becomes 236.
      if (seed < 0) {
        seed += 256;
      }

      // Masking to 16 bits and then shifting right 8 isolates the second byte, in the same way the
      // line above isolates the first.
      int seed2 = ((mixed & 0xffff) >>> 8) - initVal;
      if (seed2 < 0) {
        seed2 += 256;
      }

      // even and odd positions use separate rolling keys
      for (int i = 0; i < stringChars.length; i++) {
        if (i % 2 == 0) {
          // Even and odd positions each keep their own key, so the two interleaved streams are
          // undone separately.
          stringChars[i] = (char) (stringChars[i] ^ seed);
          // The key is rotated right by 3 within 8 bits and XORed with the character just
          // produced, so each output feeds the next key on its side. With key 16 and output 0x41,
          // for example, the rotation gives 2 and the new key is 0x43.
          seed = ((seed >>> 3 | seed << 5) ^ stringChars[i]) & 0xff;
        } else {
          stringChars[i] = (char) (stringChars[i] ^ seed2);
          seed2 = ((seed2 >>> 3 | seed2 << 5) ^ stringChars[i]) & 0xff;
        }
      }

      // The cache slot is written after the whole array has been processed, so a partly decoded
      // string is never stored.
      decodedStrings[index] = new String(stringChars).intern();
    }

    return decodedStrings[index];
  }

  /**
   * T is inferred as RuntimeException at the call sites. This lets a checked Throwable be thrown
   * without a throws clause, and the declared return type lets callers write throw in front of the
   * call.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased at runtime, so the original exception object is thrown
    // unchanged with its own type and stack trace.
    throw (T) thrown;
  }
}
