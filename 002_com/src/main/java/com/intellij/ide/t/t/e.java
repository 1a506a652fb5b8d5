package com.intellij.ide.t.t;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class e extends DialogWrapper {
  /**
   * The three final fields are assigned only in the four-argument constructor, after the title
   * lookup, and no method in the class names them directly; any later use goes through the
   * reflected reads.
   */
  private final com.intellij.ide.remote.session.H hostInfo;
  private final tG connectionState;
  private final C panelPresenter;
  /**
   * Filled once by the static initializer and indexed by decryptString with a 16-bit slot, so a
   * slot of 13 or more throws ArrayIndexOutOfBoundsException rather than returning anything.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings with the same 13 slots; a null entry means that slot
   * has not been decoded yet, and a filled entry is returned as is on every later call.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table used by decryptString
  static {
    // Thirteen entries, filled strictly in order through index across both sources; the size must
    // stay equal to the decryptedStrings cache allocated at the end.
    String[] decoded = new String[13];
    int index = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk length is given directly ('!' is 33); every later length is read from the
    // char that follows the previous chunk, so a chunk may be up to 65535 chars long.
    char chunkLength = '!';
    // Starts at -1 because each chunk start is found by stepping past its length char first; for
    // the very first chunk that step lands on 0.
    int offset = -1;
    nextChunk: while (true) {
      // Key for the first source; the outer loop resets it to 49 on every continue, while the
      // second source sets it to 12 further down.
      int seed = 49;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // A stage of -1 sends finished chunks to the default branch, which handles the first source;
      // stage 0 marks the second source, whose last chunk ends the whole initializer.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int checkDone;
        // Chunks longer than one char begin with the bound check; a one-char chunk has its char
        // transformed before the first check.
        if (charCount <= 1) {
          checkDone = 0;
        } else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            // Once position reaches limit the chunk is complete: it is interned and stored at the
            // next index before the switch decides where to go next.
            if (limit <= position) {
              String value = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  decoded[index++] = value;
                  // offset now sits on the char that holds the next chunk's length; while it is
                  // still inside the source, that length is read and the loop goes round again.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    // Leaving only the switch here reaches the setup below, which keeps the seed
                    // at 12 for every remaining chunk of the second source.
                    break;
                  }
                  // Publishing the table and allocating the empty cache happen only here, after
                  // the final chunk of the second source has been stored.
                  encryptedStrings = decoded;
                  decryptedStrings = new String[13];
                  break nextChunk;
                default:
                  decoded[index++] = value;
                  // First-source chunks loop through continue nextChunk, which resets the seed to
                  // 49 at the top of the outer loop.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  // First source exhausted: the loop switches to the second source, with a fixed
                  // first chunk length of 16 and offset restarted at -1.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              // Prepares the next second-source chunk with key 12; stage 0 routes its completion
              // to case 0 of the switch.
              seed = 12;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          // Each char is XORed with seed ^ salt, where salt depends on position % 7; for example
          // position 9 gives 9 % 7 = 2, so salt is 12, and with seed 49 the char is XORed with 49
          // ^ 12 = 61.
          int xorSeed = mask;
          char[] target = buffer;
          int at = position;
          while (true) {
            char original = target[at];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 66;
                break;
              case 1:
                salt = 65;
                break;
              case 2:
                salt = 12;
                break;
              case 3:
                salt = 117;
                break;
              case 4:
                salt = 61;
                break;
              case 5:
                salt = 50;
                break;
              default:
                salt = 22;
                break;
            }
            target[at] = (char) (original ^ (xorSeed ^ salt));
            position++;
            // mask holds the nonzero seed (49 or 12), so exactly one char is changed per pass and
            // control goes back to the bound check before the next one.
            if (mask != 0) {
              checkDone = 1;
              break;
            }
            xorSeed = mask;
            target = buffer;
            at = mask;
          }
        }
      }
    }
  }

  /**
   * The key is XORed with a constant; its upper 32 bits become v's first int and its lower 32 bits
   * (kept by << 32 >>> 32) its last int, so 0x0000000100000002 would split into 1 and 2. The
   * four-argument constructor then receives the key XORed with a second constant.
   */
  e(com.intellij.ide.remote.session.H hostInfo, tG connectionState, long key) {
    this(hostInfo, connectionState,
        new v((int) ((key ^ 0x57f7d0e5fb46L) >>> 32), connectionState, (int) ((key ^ 0x57f7d0e5fb46L) << 32 >>> 32)),
        key ^ 0xe462ce3fd68L);
  }

  /**
   * Chooses the title, stores the collaborators and finishes setup, with each step a reflected
   * call whose own exception is unwrapped and rethrown unchanged.
   */
  e(com.intellij.ide.remote.session.H hostInfo, tG connectionState, C panelPresenter, long key) {
    // DialogWrapper(boolean canBeParent) with true, so other dialogs may use this one as their
    // parent window.
    super(true);
    // The title key is shared by both title branches; the raw key itself goes to s.d alongside
    // each Method id.
    long sourceKey = key ^ 0x7a1f0266efbbL;
    long titleKey = key ^ 0x14e1495c4e7L;
    try {
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.s.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.s.d(-2914956048423360670L, key);
      Object source;
      try {
        // Static call (null receiver) that yields the object whose boolean answer below decides
        // between the two titles.
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException ex) {
        // Unwrapping InvocationTargetException lets the callee's own exception reach rethrow
        // instead of the reflection wrapper; every reflected call in the class repeats this
        // pattern.
        throw ex.getTargetException();
      }
      Object[] flagArgs = com.jetbrains.codeWithMe.model.s.d();
      Method flagMethod = com.jetbrains.codeWithMe.model.s.d(-3126339161006787234L, key);
      boolean flag;
      try {
        flag = (Boolean) flagMethod.invoke(source, flagArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String title;
      // The two decryptString ids differ by one and, since 1107017220 is even, only in their
      // lowest bit, so the two titles come from slots that differ only in bit 0.
      if (flag) {
        Object[] titleArgs = com.jetbrains.codeWithMe.model.s.a(titleKey,
            decryptString(1107017220 + (char) -20549, 1107017220 + (char) -19624, (int) key), new Object[0]);
        // Both branches use the same Method id and title key, so only the table entry passed in
        // differs between them.
        Method titleMethod = com.jetbrains.codeWithMe.model.s.d(-2910703959310262522L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } else {
        Object[] titleArgs = com.jetbrains.codeWithMe.model.s.a(titleKey,
            decryptString(1107017220 + (char) -20550, 1107017220 + (char) -19501, (int) key), new Object[0]);
        Method titleMethod = com.jetbrains.codeWithMe.model.s.d(-2910703959310262522L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      setTitle(title);
      // The final fields are assigned inside the try; the compiler accepts this because the catch
      // below ends in a throw, so the constructor cannot finish with them unset.
      this.hostInfo = hostInfo;
      this.connectionState = connectionState;
      this.panelPresenter = panelPresenter;
      // Cancel is disabled before init builds the buttons; init later hides its button as well,
      // leaving doCancelAction as the only Cancel route.
      getCancelAction().setEnabled(false);
      Object[] initArgs = com.jetbrains.codeWithMe.model.s.d();
      Method initMethod = com.jetbrains.codeWithMe.model.s.d(-3126226037005437891L, key);
      try {
        // A no-argument method is invoked on this as the last constructor step, once all three
        // fields hold their values, so anything it reads from them is ready.
        initMethod.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow lets checked exceptions from the reflected calls escape a constructor that
      // declares none.
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the standard dialog through super.init(), passes updateOkButtonText on as a
   * Consumer<Boolean>, and hides the Cancel button.
   */
  @Override
  protected void init() {
    try {
      long key = 92822179959747L;
      long listenerKey = key ^ 0x4f514655d85dL;
      // The listener key is split into its high and low 32-bit halves, which frame the other two
      // arguments in the s.a call.
      int listenerKeyHigh = (int) (listenerKey >>> 32);
      int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
      // super.init() must run first: it creates the panels and buttons, calling createCenterPanel
      // and createSouthPanel, and getButton below can only find a button after that.
      super.init();
      Object listenerOwner = com.jetbrains.codeWithMe.model.s.c(5882287063292543821L, key).get(this);
      // Arguments are the key's high half, a static value, this dialog's updateOkButtonText as a
      // Consumer<Boolean>, and the low half; the call is made on a value read from this.
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.s.a(listenerKeyHigh,
          com.jetbrains.codeWithMe.model.s.c(5883518359100853062L, key).get(null),
          (Consumer<Boolean>) this::updateOkButtonText, listenerKeyLow);
      Method listenerMethod = com.jetbrains.codeWithMe.model.s.d(5882939156811071227L, key);
      try {
        listenerMethod.invoke(listenerOwner, listenerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Hiding the button keeps the disabled Cancel action in place while the row shows only the
      // remaining buttons.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs one static reflected call with a value read from this and a derived key, then shows the
   * dialog; the call comes first because super.show() blocks while a modal dialog stays open.
   */
  @Override
  public void show() {
    try {
      long key = 104572966867650L;
      Object[] args = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1198332205605212709L, key)
          .get(this), key ^ 0x26f235fd71daL);
      Method method = com.jetbrains.codeWithMe.model.s.d(1200199914573071157L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      super.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Answers through a reflected instance call on a value read from this, with one static value as
   * argument; a null result fails with NullPointerException when the Boolean is unboxed, and that
   * exception reaches the caller through rethrow.
   */
  public boolean checkSharingAllowed(long key) {
    try {
      long lookupKey = key ^ 0x5c198e80dfbbL;
      Object owner = com.jetbrains.codeWithMe.model.s.c(-145467923961336044L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.s.a(lookupKey,
          com.jetbrains.codeWithMe.model.s.c(-144306929243674849L, key).get(null));
      Method method = com.jetbrains.codeWithMe.model.s.d(-144452649996061924L, key);
      Object result;
      try {
        result = method.invoke(owner, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returning null removes the content pane border; createSouthPanel puts createDefaultBorder on
   * the rebuilt button row instead.
   */
  @Override
  protected @Nullable Border createContentPaneBorder() {
    return null;
  }

  /**
   * Does not call super.doCancelAction(): it passes exit code 1, DialogWrapper's CANCEL_EXIT_CODE,
   * and a derived key to a reflected method on this, the same int-then-long shape as
   * processResult.
   */
  @Override
  public void doCancelAction() {
    try {
      long key = 129881803561684L;
      Object[] args = com.jetbrains.codeWithMe.model.s.a(1, key ^ 0x2cbdc6767dc7L);
      Method method = com.jetbrains.codeWithMe.model.s.d(-7443439883039753066L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Exit code 0 is DialogWrapper's OK_EXIT_CODE; super.doOKAction() is not called, so closing
   * depends on the reflected method, and processResult, which takes the same (int, long)
   * arguments, ends by calling close(exitCode).
   */
  @Override
  protected void doOKAction() {
    try {
      long key = 71853998657095L;
      Object[] args = com.jetbrains.codeWithMe.model.s.a(0, key ^ 0x1bc460a52954L);
      Method method = com.jetbrains.codeWithMe.model.s.d(-3737809962040825851L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Lets the superclass build its panel and then replaces its children with a B component and a
   * horizontal box holding the action component, a 20-pixel strut and the right-hand buttons.
   */
  @Override
  protected @NotNull JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons,
                                             @NotNull List<? extends JButton> rightButtons,
                                             boolean hasHelpAction) {
    try {
      long key = 61360221764284L;
      long componentKey = key ^ 0x7de9330e6b87L;
      long panelKey = key ^ 0xdda82dd2844L;
      // flags steers every labeled block below; the comments trace the path taken when it is null.
      String[] flags = o.t();
      List checkedList;
      checked: {
        leftChecked: {
          IllegalArgumentException failure;
          try {
            checkedList = leftButtons;
            if (flags != null) {
              break checked;
            }
            // With flags null a non-null leftButtons goes straight on to checking rightButtons.
            if (checkedList != null) {
              break leftChecked;
            }
          } catch (IllegalArgumentException ex) {
            try {
              // This catch rethrows the very same exception, as every passThrough catch in the
              // class does, so it leaves the outcome unchanged.
              throw passThrough(ex);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            // A null leftButtons leads to the reflected report call with index 0 and a null
            // rightButtons to index 1, the numbering reportNull uses for the first and second
            // parameters.
            Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(0);
            Method reportMethod = com.jetbrains.codeWithMe.model.s.d(-5125775830972006388L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break leftChecked;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw passThrough(failure);
        }
        checkedList = rightButtons;
      }
      try {
        if (checkedList == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(1);
          Method reportMethod = com.jetbrains.codeWithMe.model.s.d(-5125775830972006388L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      // The superclass panel stays as the container; only its children are replaced further down.
      JPanel panel = super.createSouthPanel(leftButtons, rightButtons, hasHelpAction);
      JBBox actionListBox = JBBox.createHorizontalBox();
      Object[] componentArgs = com.jetbrains.codeWithMe.model.s.a(componentKey);
      Method componentMethod = com.jetbrains.codeWithMe.model.s.d(-5125690809960356066L, key);
      JComponent component;
      try {
        // Reflected call on this with componentKey alone, the same long-only shape as
        // createActionComponent; its JComponent result leads the box.
        component = (JComponent) componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      actionListBox.add(component);
      // Fixed 20-pixel gap between the action component and the first button.
      actionListBox.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.s.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.s.d(-4906006156920911902L, key);
      Iterator iterator;
      try {
        // rightButtons is walked through reflected iterator, hasNext and next calls; a null list
        // was already reported above.
        iterator = (Iterator) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.s.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.s.d(-4906198903143062938L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = com.jetbrains.codeWithMe.model.s.d();
          Method nextMethod = com.jetbrains.codeWithMe.model.s.d(-4906166251869239985L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          JButton button = (JButton) next;
          try {
            // Adding a JButton to the box takes it out of the superclass panel, since a Swing
            // component has one parent at a time; leftButtons stay there until removeAll.
            actionListBox.add(button);
            // When flags is non-null the loop stops after the first button and the panel is
            // returned without the rebuild below.
            if (flags != null) {
              break;
            }
            if (flags == null) {
              continue;
            }
          } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
        }
        // Reached once the iterator is exhausted: the superclass children are dropped and the two
        // new parts are added under constraint strings from the table.
        panel.removeAll();
        // B receives a value read from this, cast to H, plus panelKey.
        panel.add(new B((com.intellij.ide.remote.session.H) com.jetbrains.codeWithMe.model.s.c(-5125809622757316046L, key)
            .get(this), panelKey), decryptString(1976011320 - (char) -30662, -1976011320 - -11491, (int) key));
        panel.add(actionListBox, decryptString(1976011320 - (char) -30663, -1976011320 - -25519, (int) key));
        // Restores a border around the row, since createContentPaneBorder removed the content
        // pane's own.
        panel.setBorder(createDefaultBorder());
        break;
      }
      try {
        // Index 2 is the number reportNull uses for a null result, which it reports with
        // IllegalStateException.
        if (panel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.s.d(-5125775830972006388L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The center panel comes from one static reflected call taking a derived key and three values
   * read from this; a result that is not a JPanel fails with ClassCastException.
   */
  @Override
  protected @Nullable JComponent createCenterPanel() {
    try {
      long key = 48630614380142L;
      Object[] args = com.jetbrains.codeWithMe.model.s.a(key ^ 0x596f9799cd05L,
          com.jetbrains.codeWithMe.model.s.c(-3742653217305846048L, key).get(this),
          com.jetbrains.codeWithMe.model.s.c(-3743291821666103671L, key).get(this),
          com.jetbrains.codeWithMe.model.s.c(-3744359867182584631L, key).get(this));
      Method method = com.jetbrains.codeWithMe.model.s.d(-3744289775462452586L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the component placed at the start of the button row: a tP presentation is fetched,
   * handed createCloseAction as a Supplier<Runnable>, turned into an E component by a static call,
   * and given configureLayout as a Runnable before being returned.
   */
  private JComponent createActionComponent(long key) {
    try {
      long requestKey = key ^ 0x670f56d9f11aL;
      long actionKey = key ^ 0xfe1308dbc6bL;
      long componentKey = key ^ 0x4151c91ffd42L;
      // The component key is split into high and low 32-bit halves that surround presentation in
      // the s.a call; the layout key is split the same way and follows the Runnable.
      int componentKeyHigh = (int) (componentKey >>> 32);
      int componentKeyLow = (int) (componentKey << 32 >>> 32);
      long layoutKey = key ^ 0x1be8ae325eedL;
      int layoutKeyHigh = (int) (layoutKey >>> 32);
      int layoutKeyLow = (int) (layoutKey << 32 >>> 32);
      Object owner = com.jetbrains.codeWithMe.model.s.c(-3217247269375245899L, key).get(this);
      Object[] requestArgs = com.jetbrains.codeWithMe.model.s.a(requestKey,
          com.jetbrains.codeWithMe.model.s.c(-3215966186325301775L, key).get(null));
      Method requestMethod = com.jetbrains.codeWithMe.model.s.d(-3215581118887109187L, key);
      Object request;
      try {
        request = requestMethod.invoke(owner, requestArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The cast fails with ClassCastException if the reflected call returns anything but a tP.
      tP presentation = (tP) request;
      Object[] actionArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(-3216335468854762650L,
          key).get(null), (Supplier<Runnable>) this::createCloseAction, actionKey);
      Method actionMethod = com.jetbrains.codeWithMe.model.s.d(-3216394254839825385L, key);
      try {
        actionMethod.invoke(presentation, actionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] componentArgs = com.jetbrains.codeWithMe.model.s.a(componentKeyHigh, presentation, componentKeyLow);
      Method componentMethod = com.jetbrains.codeWithMe.model.s.d(-3216170970224597711L, key);
      com.intellij.ide.codewithme.permissions.E component;
      try {
        component = (com.intellij.ide.codewithme.permissions.E) componentMethod.invoke(null, componentArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // configureLayout is passed as a Runnable bound to this dialog, so running it reads this
      // dialog's values.
      Object[] layoutArgs = com.jetbrains.codeWithMe.model.s.a((Runnable) this::configureLayout, layoutKeyHigh, layoutKeyLow);
      Method layoutMethod = com.jetbrains.codeWithMe.model.s.d(-3216245413722423846L, key);
      try {
        layoutMethod.invoke(component, layoutArgs);
        // The component is returned only after the layout hook has been attached without an
        // exception.
        return component;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Handles an exit code. With flags null and a non-negative key: a true first check leads
   * straight to notify, finish and close; otherwise a confirmation against the root pane must be
   * true, or the method returns with the dialog open, and then a check on the tG state chooses
   * notify or reset before finish and close(exitCode).
   */
  private void processResult(int exitCode, long key) {
    try {
      // Six keys, one per kind of reflected call, each derived from key by XOR with its own
      // constant.
      long requestKey = key ^ 0x77b55f5ac732L;
      long confirmKey = key ^ 0x169c796d07bfL;
      long stateKey = key ^ 0xda52cb61cb0L;
      long notifyKey = key ^ 0xb48fc7742c5L;
      long resetKey = key ^ 0x3010e70993a0L;
      long finishKey = key ^ 0x4467b982490cL;
      String[] flags = o.t();
      closing: {
        finishing: {
          e dialog;
          notifying: {
            IllegalArgumentException failure;
            accepted: {
              IllegalArgumentException checkFailure;
              IllegalArgumentException stateFailure;
              failed: {
                try {
                  // With flags non-null both checks are skipped and control goes straight to the
                  // notify step near the end.
                  dialog = this;
                  if (flags != null) {
                    break notifying;
                  }
                  Object owner = com.jetbrains.codeWithMe.model.s.c(-1913438177880164451L, key).get(dialog);
                  Object[] requestArgs = com.jetbrains.codeWithMe.model.s.a(requestKey,
                      com.jetbrains.codeWithMe.model.s.c(-1912206644824522858L, key).get(null));
                  Method requestMethod = com.jetbrains.codeWithMe.model.s.d(-1911805837374592107L, key);
                  Object request;
                  try {
                    request = requestMethod.invoke(owner, requestArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  // A true answer skips confirmation, the state check and reset altogether.
                  if ((Boolean) request) {
                    break accepted;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw passThrough(ex);
                  } catch (IllegalArgumentException rethrown) {
                    checkFailure = rethrown;
                    break failed;
                  }
                }
                resetting: {
                  tG state;
                  stateChecked: {
                    boolean confirmed;
                    stateRead: {
                      try {
                        try {
                          Object[] confirmArgs = com.jetbrains.codeWithMe.model.s.a(confirmKey,
                              com.jetbrains.codeWithMe.model.s.c(-1913940451480786956L, key)
                                  .get(this), getRootPane());
                          Method confirmMethod = com.jetbrains.codeWithMe.model.s.d(-1911871194235558580L,
                              key);
                          try {
                            confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
                          } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                          if (flags != null) {
                            break stateRead;
                          }
                        } catch (IllegalArgumentException ex) {
                          checkFailure = ex;
                          break failed;
                        }
                        if (!confirmed) {
                          // A declined confirmation leaves the dialog open: no notify, reset,
                          // finish or close takes place.
                          return;
                        }
                      } catch (IllegalArgumentException ex) {
                        stateFailure = ex;
                        throw passThrough(stateFailure);
                      }
                      try {
                        // The same value is read from this again here and at each later step, so
                        // every call sees its current value.
                        state = (tG) com.jetbrains.codeWithMe.model.s.c(-1913940451480786956L, key)
                            .get(this);
                        // A negative key skips the state check and reset and jumps to the key test
                        // below, which then closes without the finish call.
                        if (key < 0L) {
                          break resetting;
                        }
                        if (flags != null) {
                          break stateChecked;
                        }
                        Object[] stateArgs = com.jetbrains.codeWithMe.model.s.a(stateKey);
                        Method stateMethod = com.jetbrains.codeWithMe.model.s.d(-1913569892650452798L,
                            key);
                        try {
                          // The state check reuses confirmed: true leads to notify, false to
                          // reset.
                          confirmed = (Boolean) stateMethod.invoke(state, stateArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                      } catch (IllegalArgumentException ex) {
                        throw passThrough(ex);
                      }
                    }
                    IllegalArgumentException notifyFailure;
                    try {
                      // This notify sequence repeats at the end of the method for the accepted
                      // path; both copies pass a different static value to the request call than
                      // the first check does, so a change to one copy belongs in the other too.
                      if (confirmed) {
                        Object stateObject = com.jetbrains.codeWithMe.model.s.c(-1913940451480786956L, key)
                            .get(this);
                        Object event = com.jetbrains.codeWithMe.model.s.c(-1927033182931430630L, key)
                            .get(null);
                        Object owner = com.jetbrains.codeWithMe.model.s.c(-1913438177880164451L, key)
                            .get(this);
                        Object[] requestArgs = com.jetbrains.codeWithMe.model.s.a(requestKey,
                            com.jetbrains.codeWithMe.model.s.c(-1912320196797968396L, key)
                                .get(null));
                        Method requestMethod = com.jetbrains.codeWithMe.model.s.d(-1911805837374592107L,
                            key);
                        Object request;
                        try {
                          request = requestMethod.invoke(owner, requestArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        Object[] notifyArgs = com.jetbrains.codeWithMe.model.s.a(stateObject, event,
                            (com.intellij.ide.eventproxy.K) request, notifyKey);
                        Method notifyMethod = com.jetbrains.codeWithMe.model.s.d(-1911966813026769854L,
                            key);
                        try {
                          notifyMethod.invoke(null, notifyArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        // A negative key closes without the finish call; with flags null a
                        // non-negative key goes on to finish.
                        if (key < 0L) {
                          break closing;
                        }
                        if (flags == null) {
                          break finishing;
                        }
                      }
                    } catch (IllegalArgumentException ex) {
                      try {
                        throw passThrough(ex);
                      } catch (IllegalArgumentException rethrown) {
                        notifyFailure = rethrown;
                        throw passThrough(notifyFailure);
                      }
                    }
                    try {
                      // False state check: the state is read once more and passed to the reset
                      // call.
                      state = (tG) com.jetbrains.codeWithMe.model.s.c(-1913940451480786956L, key)
                          .get(this);
                      break stateChecked;
                    } catch (IllegalArgumentException ex) {
                      notifyFailure = ex;
                    }
                    throw passThrough(notifyFailure);
                  }
                  try {
                    // The reset call takes the state, resetKey and the same static event value the
                    // notify calls use.
                    Object[] resetArgs = com.jetbrains.codeWithMe.model.s.a(state, resetKey,
                        com.jetbrains.codeWithMe.model.s.c(-1927033182931430630L, key).get(null));
                    Method resetMethod = com.jetbrains.codeWithMe.model.s.d(-1912039470247505688L, key);
                    try {
                      resetMethod.invoke(null, resetArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  } catch (IllegalArgumentException ex) {
                    failure = ex;
                    throw passThrough(failure);
                  }
                }
                try {
                  // After a reset, a non-negative key leads to finish and a negative one straight
                  // to close.
                  if (key >= 0L) {
                    if (flags != null) {
                      break accepted;
                    }
                    break finishing;
                  }
                  break closing;
                } catch (IllegalArgumentException ex) {
                  failure = ex;
                  throw passThrough(failure);
                }
              }
              try {
                throw passThrough(checkFailure);
              } catch (IllegalArgumentException ex) {
                stateFailure = ex;
              }
              throw passThrough(stateFailure);
            }
            try {
              // Accepted path: this becomes the dialog whose value the notify step reads.
              dialog = this;
              break notifying;
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw passThrough(failure);
          }
          // Notify step for the accepted path and the flags path, with the same arguments as the
          // copy inside the confirmation branch.
          Object stateObject = com.jetbrains.codeWithMe.model.s.c(-1913940451480786956L, key).get(dialog);
          Object event = com.jetbrains.codeWithMe.model.s.c(-1927033182931430630L, key).get(null);
          Object owner = com.jetbrains.codeWithMe.model.s.c(-1913438177880164451L, key).get(this);
          Object[] requestArgs = com.jetbrains.codeWithMe.model.s.a(requestKey,
              com.jetbrains.codeWithMe.model.s.c(-1912320196797968396L, key).get(null));
          Method requestMethod = com.jetbrains.codeWithMe.model.s.d(-1911805837374592107L, key);
          Object request;
          try {
            request = requestMethod.invoke(owner, requestArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.s.a(stateObject, event,
              (com.intellij.ide.eventproxy.K) request, notifyKey);
          Method notifyMethod = com.jetbrains.codeWithMe.model.s.d(-1911966813026769854L, key);
          try {
            notifyMethod.invoke(null, notifyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // The negative-key exits above bypass this call, while the accepted path reaches it
        // whatever the key is; it always runs before close.
        Object[] finishArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(-1913940451480786956L,
            key).get(this), finishKey);
        Method finishMethod = com.jetbrains.codeWithMe.model.s.d(-1913881051006999598L, key);
        try {
          finishMethod.invoke(null, finishArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Every path that does not return early ends here with the caller's exit code.
      close(exitCode);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Three reflected calls: a static call yields a service object, a static call computes a size
   * from a value of this, and an instance call on the service passes the split update key, a
   * static setting value and that size.
   */
  private void configureLayout() {
    try {
      long key = 19513893372368L;
      long serviceKey = key ^ 0x6ff1d0fbf548L;
      long sizeKey = key ^ 0x334fa784314bL;
      long updateKey = key ^ 0x36a550703afL;
      // The update key is split into high and low 32-bit halves, which lead the s.a argument list.
      int updateKeyHigh = (int) (updateKey >>> 32);
      int updateKeyLow = (int) (updateKey << 32 >>> 32);
      Object[] serviceArgs = com.jetbrains.codeWithMe.model.s.a(serviceKey);
      Method serviceMethod = com.jetbrains.codeWithMe.model.s.d(-4578300488171268437L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object setting = com.jetbrains.codeWithMe.model.s.c(-4358773444186180135L, key).get(null);
      Object[] sizeArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(-4345602831494737570L,
          key).get(this), sizeKey);
      Method sizeMethod = com.jetbrains.codeWithMe.model.s.d(-4345007484624445461L, key);
      Object size;
      try {
        size = sizeMethod.invoke(null, sizeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] updateArgs = com.jetbrains.codeWithMe.model.s.a(updateKeyHigh, updateKeyLow, setting, size);
      Method updateMethod = com.jetbrains.codeWithMe.model.s.d(-4344926884154899500L, key);
      try {
        updateMethod.invoke(service, updateArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a Runnable bound to this dialog's closeDialog; createActionComponent supplies it on
   * demand through a Supplier.
   */
  private Runnable createCloseAction() {
    return this::closeDialog;
  }

  /**
   * Passes exit code 0, DialogWrapper's OK_EXIT_CODE, and a derived key to a reflected method on
   * this.
   */
  private void closeDialog() {
    try {
      long key = 45199271465760L;
      Object[] args = com.jetbrains.codeWithMe.model.s.a(0, key ^ 0x73867630f433L);
      Method method = com.jetbrains.codeWithMe.model.s.d(1245185814761452898L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets the OK text: with flags null, a true isInGuestMode or a true check on the tG state
   * selects a formatted table entry, and otherwise a static call computes the text from that
   * state. A null argument fails with NullPointerException when it is unboxed.
   */
  private void updateOkButtonText(Boolean isInGuestMode) {
    try {
      long key = 109481925161965L;
      long stateKey = key ^ 0x34aa2341c84eL;
      long messageKey = key ^ 0x796b15d421f5L;
      long textKey = key ^ 0x608462755e74L;
      String[] flags = o.t();
      String buttonText;
      textChosen: {
        tG state;
        stateText: {
          IllegalArgumentException failure;
          defaultText: {
            boolean enabled;
            checked: {
              IllegalArgumentException checkFailure;
              IllegalArgumentException stateFailure;
              failed: {
                try {
                  // Unboxing the parameter; a null Boolean throws here.
                  enabled = isInGuestMode;
                  if (flags != null) {
                    break checked;
                  }
                  if (enabled) {
                    break defaultText;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw passThrough(ex);
                  } catch (IllegalArgumentException rethrown) {
                    checkFailure = rethrown;
                    break failed;
                  }
                }
                try {
                  try {
                    // The state is read only when isInGuestMode is false.
                    state = (tG) com.jetbrains.codeWithMe.model.s.c(3570906194942587658L, key).get(this);
                    if (flags != null) {
                      break stateText;
                    }
                  } catch (IllegalArgumentException ex) {
                    checkFailure = ex;
                    break failed;
                  }
                  Object[] stateArgs = com.jetbrains.codeWithMe.model.s.a(stateKey);
                  Method stateMethod = com.jetbrains.codeWithMe.model.s.d(3571243854207659068L, key);
                  try {
                    // A true state check leads to the same fixed text as a true argument.
                    enabled = (Boolean) stateMethod.invoke(state, stateArgs);
                    break checked;
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } catch (IllegalArgumentException ex) {
                  stateFailure = ex;
                  throw passThrough(stateFailure);
                }
              }
              try {
                throw passThrough(checkFailure);
              } catch (IllegalArgumentException ex) {
                stateFailure = ex;
              }
              throw passThrough(stateFailure);
            }
            try {
              if (enabled) {
                break defaultText;
              }
            } catch (IllegalArgumentException ex) {
              failure = ex;
              throw passThrough(failure);
            }
            // Both checks false: the state itself decides the text through the call below.
            state = (tG) com.jetbrains.codeWithMe.model.s.c(3570906194942587658L, key).get(this);
            break stateText;
          }
          try {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.s.a(messageKey,
                decryptString(1086177090 - 13977, -1086177090 - 5999, (int) key), new Object[0]);
            Method messageMethod = com.jetbrains.codeWithMe.model.s.d(3641549588856109588L, key);
            try {
              buttonText = (String) messageMethod.invoke(null, messageArgs);
              break textChosen;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw passThrough(failure);
        }
        Object[] textArgs = com.jetbrains.codeWithMe.model.s.a(state, textKey);
        Method textMethod = com.jetbrains.codeWithMe.model.s.d(3571327806906165010L, key);
        try {
          buttonText = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // setOKButtonText renames the OK action, so the visible button picks up the new text.
      setOKButtonText(buttonText);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws for a null argument or a null result of a @NotNull method
  private static void reportNull(int index) {
    // With flags null, index 2 picks one template, two format arguments and IllegalStateException;
    // any other index picks the other template, three arguments and IllegalArgumentException.
    long key = 125460941225001L;
    String[] flags = o.t();
    String template;
    templateChosen: {
      try {
        // Index 2 falls out of the switch to the second template below; everything else takes the
        // default entry.
        switch (index) {
          case 2:
            break;
          default:
            template = decryptString(-651548970 - 8042, -651548970 - -6515, (int) key);
            break templateChosen;
        }
      } catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      template = decryptString(-651548970 - 8039, -651548970 - 7173, (int) key);
    }
    int argumentCount;
    countChosen: {
      IllegalArgumentException failure;
      try {
        // With flags null the count is 2 for index 2 and 3 for every other index, matching the
        // slots filled below.
        argumentCount = index;
        if (flags != null) {
          break countChosen;
        }
        switch (argumentCount) {
          case 2:
            argumentCount = 2;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw passThrough(ex);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw passThrough(failure);
        }
      }
      try {
        argumentCount = 3;
        break countChosen;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    Object[] arguments;
    firstArgumentSet: {
      IllegalArgumentException failure;
      resultArgument: {
        IllegalArgumentException wrappedFailure;
        wrapFailure: {
          secondParameterArgument: {
            IllegalArgumentException switchFailure;
            switchFailed: {
              try {
                arguments = new Object[argumentCount];
                if (flags != null) {
                  break firstArgumentSet;
                }
                // First argument: index 1 and index 2 each take their own table entry, while 0 and
                // any index above 2 take the entry below the switch.
                switch (index) {
                  case 1:
                    break secondParameterArgument;
                  case 2:
                    break resultArgument;
                  default:
                    break;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw passThrough(ex);
                } catch (IllegalArgumentException rethrown) {
                  switchFailure = rethrown;
                  break switchFailed;
                }
              }
              try {
                try {
                  arguments[0] = decryptString(-651548970 - 8040, 651548970 + 6741, (int) key);
                  if (flags != null) {
                    break secondParameterArgument;
                  }
                  break firstArgumentSet;
                } catch (IllegalArgumentException ex) {
                  switchFailure = ex;
                }
              } catch (IllegalArgumentException ex) {
                wrappedFailure = ex;
                break wrapFailure;
              }
            }
            try {
              throw passThrough(switchFailure);
            } catch (IllegalArgumentException ex) {
              wrappedFailure = ex;
              break wrapFailure;
            }
          }
          try {
            try {
              arguments[0] = decryptString(-651548970 - 8053, 651548970 - 20336, (int) key);
              if (flags != null) {
                break resultArgument;
              }
              break firstArgumentSet;
            } catch (IllegalArgumentException ex) {
              wrappedFailure = ex;
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw passThrough(failure);
          }
        }
        try {
          throw passThrough(wrappedFailure);
        } catch (IllegalArgumentException ex) {
          failure = ex;
          throw passThrough(failure);
        }
      }
      try {
        arguments[0] = decryptString(-651548970 - 8054, -651548970 - -7103, (int) key);
        break firstArgumentSet;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    secondArgumentSet: {
      IllegalArgumentException failure;
      try {
        // Second argument: one entry for index 2, another for every other index.
        switch (index) {
          case 2:
            break;
          default:
            arguments[1] = decryptString(-651548970 - 8051, 651548970 - 17275, (int) key);
            if (flags != null) {
              break;
            }
            break secondArgumentSet;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw passThrough(ex);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw passThrough(failure);
        }
      }
      try {
        arguments[1] = decryptString(-651548970 - 8052, 651548970 - 21786, (int) key);
        break secondArgumentSet;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    try {
      // A third argument exists only in the three-element array, so it is set only for indices
      // other than 2.
      switch (index) {
        case 2:
          break;
        default:
          arguments[2] = decryptString(-651548970 - 8049, 651548970 - 11333, (int) key);
          break;
      }
    } catch (IllegalArgumentException ex) {
      try {
        throw passThrough(ex);
      } catch (IllegalArgumentException rethrown) {
        throw passThrough(rethrown);
      }
    }
    RuntimeException exception;
    exceptionChosen: {
      String message;
      try {
        // String.format fills the template; a template needing more arguments than supplied throws
        // MissingFormatArgumentException, an IllegalArgumentException, which the catch passes on
        // unchanged.
        message = String.format(template, arguments);
        switch (index) {
          case 2:
            break;
          default:
            exception = new IllegalArgumentException(message);
            break exceptionChosen;
        }
      } catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      exception = new IllegalStateException(message);
    }
    // Every path through the method ends in a throw, so it never returns normally.
    throw exception;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) behaves like throw e; the many catch
   * blocks that use it leave exceptions as they were.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  // Decrypts and caches one entry of the string table
  private static String decryptString(int id, int mixKey, int callKey) {
    // The slot is the low 16 bits of id ^ callKey ^ 0xffffbb40; callers pass (int) key as callKey,
    // so the id alone does not fix the slot.
    int slot = (id ^ callKey ^ 0xffffbb40) & 0xffff;
    // The cache depends only on the slot, not on mixKey, so after the first call every later call
    // for that slot gets the same text.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first char selects shift, which both running keys then subtract.
      switch (chars[0] & 0xff) {
        case 0: shift = 83; break;
        case 1: shift = 39; break;
        case 2: shift = 91; break;
        case 3: shift = 66; break;
        case 4: shift = 85; break;
        case 5: shift = 159; break;
        case 6: shift = 15; break;
        case 7: shift = 100; break;
        case 8: shift = 152; break;
        case 9: shift = 166; break;
        case 10: shift = 31; break;
        case 11: shift = 201; break;
        case 12: shift = 95; break;
        case 13: shift = 55; break;
        case 14: shift = 165; break;
        case 15: shift = 136; break;
        case 16: shift = 184; break;
        case 17: shift = 74; break;
        case 18: shift = 131; break;
        case 19: shift = 86; break;
        case 20: shift = 22; break;
        case 21: shift = 240; break;
        case 22: shift = 70; break;
        case 23: shift = 246; break;
        case 24: shift = 3; break;
        case 25: shift = 18; break;
        case 26: shift = 92; break;
        case 27: shift = 158; break;
        case 28: shift = 162; break;
        case 29: shift = 247; break;
        case 30: shift = 124; break;
        case 31: shift = 242; break;
        case 32: shift = 229; break;
        case 33: shift = 189; break;
        case 34: shift = 243; break;
        case 35: shift = 80; break;
        case 36: shift = 200; break;
        case 37: shift = 62; break;
        case 38: shift = 150; break;
        case 39: shift = 216; break;
        case 40: shift = 111; break;
        case 41: shift = 47; break;
        case 42: shift = 72; break;
        case 43: shift = 27; break;
        case 44: shift = 213; break;
        case 45: shift = 214; break;
        case 46: shift = 48; break;
        case 47: shift = 63; break;
        case 48: shift = 118; break;
        case 49: shift = 40; break;
        case 50: shift = 94; break;
        case 51: shift = 175; break;
        case 52: shift = 109; break;
        case 53: shift = 232; break;
        case 54: shift = 208; break;
        case 55: shift = 143; break;
        case 56: shift = 227; break;
        case 57: shift = 211; break;
        case 58: shift = 114; break;
        case 59: shift = 9; break;
        case 60: shift = 181; break;
        case 61: shift = 179; break;
        case 62: shift = 45; break;
        case 63: shift = 237; break;
        case 64: shift = 77; break;
        case 65: shift = 26; break;
        case 66: shift = 82; break;
        case 67: shift = 8; break;
        case 68: shift = 6; break;
        case 69: shift = 93; break;
        case 70: shift = 209; break;
        case 71: shift = 202; break;
        case 72: shift = 206; break;
        case 73: shift = 24; break;
        case 74: shift = 253; break;
        case 75: shift = 112; break;
        case 76: shift = 43; break;
        case 77: shift = 88; break;
        case 78: shift = 96; break;
        case 79: shift = 58; break;
        case 80: shift = 25; break;
        case 81: shift = 235; break;
        case 82: shift = 218; break;
        case 83: shift = 23; break;
        case 84: shift = 186; break;
        case 85: shift = 98; break;
        case 86: shift = 113; break;
        case 87: shift = 177; break;
        case 88: shift = 29; break;
        case 89: shift = 151; break;
        case 90: shift = 99; break;
        case 91: shift = 46; break;
        case 92: shift = 156; break;
        case 93: shift = 61; break;
        case 94: shift = 102; break;
        case 95: shift = 231; break;
        case 96: shift = 182; break;
        case 97: shift = 16; break;
        case 98: shift = 107; break;
        case 99: shift = 250; break;
        case 100: shift = 154; break;
        case 101: shift = 199; break;
        case 102: shift = 125; break;
        case 103: shift = 161; break;
        case 104: shift = 79; break;
        case 105: shift = 171; break;
        case 106: shift = 106; break;
        case 107: shift = 69; break;
        case 108: shift = 139; break;
        case 109: shift = 101; break;
        case 110: shift = 226; break;
        case 111: shift = 221; break;
        case 112: shift = 203; break;
        case 113: shift = 97; break;
        case 114: shift = 194; break;
        case 115: shift = 81; break;
        case 116: shift = 123; break;
        case 117: shift = 44; break;
        case 118: shift = 4; break;
        case 119: shift = 0; break;
        case 120: shift = 183; break;
        case 121: shift = 135; break;
        case 122: shift = 76; break;
        case 123: shift = 137; break;
        case 124: shift = 217; break;
        case 125: shift = 75; break;
        case 126: shift = 155; break;
        case 127: shift = 239; break;
        case 128: shift = 164; break;
        case 129: shift = 160; break;
        case 130: shift = 146; break;
        case 131: shift = 236; break;
        case 132: shift = 168; break;
        case 133: shift = 35; break;
        case 134: shift = 157; break;
        case 135: shift = 167; break;
        case 136: shift = 20; break;
        case 137: shift = 215; break;
        case 138: shift = 73; break;
        case 139: shift = 7; break;
        case 140: shift = 163; break;
        case 141: shift = 220; break;
        case 142: shift = 32; break;
        case 143: shift = 254; break;
        case 144: shift = 60; break;
        case 145: shift = 56; break;
        case 146: shift = 241; break;
        case 147: shift = 120; break;
        case 148: shift = 187; break;
        case 149: shift = 41; break;
        case 150: shift = 54; break;
        case 151: shift = 89; break;
        case 152: shift = 105; break;
        case 153: shift = 225; break;
        case 154: shift = 115; break;
        case 155: shift = 196; break;
        case 156: shift = 245; break;
        case 157: shift = 126; break;
        case 158: shift = 142; break;
        case 159: shift = 234; break;
        case 160: shift = 64; break;
        case 161: shift = 138; break;
        case 162: shift = 117; break;
        case 163: shift = 197; break;
        case 164: shift = 224; break;
        case 165: shift = 230; break;
        case 166: shift = 5; break;
        case 167: shift = 13; break;
        case 168: shift = 103; break;
        case 169: shift = 174; break;
        case 170: shift = 172; break;
        case 171: shift = 223; break;
        case 172: shift = 173; break;
        case 173: shift = 222; break;
        case 174: shift = 108; break;
        case 175: shift = 49; break;
        case 176: shift = 147; break;
        case 177: shift = 30; break;
        case 178: shift = 140; break;
        case 179: shift = 144; break;
        case 180: shift = 78; break;
        case 181: shift = 59; break;
        case 182: shift = 21; break;
        case 183: shift = 19; break;
        case 184: shift = 68; break;
        case 185: shift = 204; break;
        case 186: shift = 104; break;
        case 187: shift = 145; break;
        case 188: shift = 122; break;
        case 189: shift = 12; break;
        case 190: shift = 251; break;
        case 191: shift = 130; break;
        case 192: shift = 128; break;
        case 193: shift = 149; break;
        case 194: shift = 84; break;
        case 195: shift = 205; break;
        case 196: shift = 252; break;
        case 197: shift = 11; break;
        case 198: shift = 116; break;
        case 199: shift = 133; break;
        case 200: shift = 28; break;
        case 201: shift = 2; break;
        case 202: shift = 192; break;
        case 203: shift = 195; break;
        case 204: shift = 50; break;
        case 205: shift = 110; break;
        case 206: shift = 180; break;
        case 207: shift = 238; break;
        case 208: shift = 148; break;
        case 209: shift = 191; break;
        case 210: shift = 134; break;
        case 211: shift = 36; break;
        case 212: shift = 178; break;
        case 213: shift = 119; break;
        case 214: shift = 188; break;
        case 215: shift = 52; break;
        case 216: shift = 71; break;
        case 217: shift = 153; break;
        case 218: shift = 129; break;
        case 219: shift = 1; break;
        case 220: shift = 127; break;
        case 221: shift = 244; break;
        case 222: shift = 42; break;
        case 223: shift = 210; break;
        case 224: shift = 87; break;
        case 225: shift = 90; break;
        case 226: shift = 121; break;
        case 227: shift = 51; break;
        case 228: shift = 219; break;
        case 229: shift = 37; break;
        case 230: shift = 248; break;
        case 231: shift = 193; break;
        case 232: shift = 33; break;
        case 233: shift = 212; break;
        case 234: shift = 67; break;
        case 235: shift = 185; break;
        case 236: shift = 169; break;
        case 237: shift = 141; break;
        case 238: shift = 207; break;
        case 239: shift = 228; break;
        case 240: shift = 17; break;
        case 241: shift = 132; break;
        case 242: shift = 34; break;
        case 243: shift = 255; break;
        case 244: shift = 170; break;
        case 245: shift = 65; break;
        case 246: shift = 53; break;
        case 247: shift = 190; break;
        case 248: shift = 38; break;
        case 249: shift = 14; break;
        case 250: shift = 176; break;
        case 251: shift = 233; break;
        case 252: shift = 198; break;
        case 253: shift = 10; break;
        case 254: shift = 249; break;
        default: shift = 57; break;
      }
      int combined;
      // evenKey is the low byte of mixKey ^ callKey minus shift, wrapped into 0..255; a low byte
      // of 16 with shift 83 gives 16 - 83 = -67, plus 256 = 189.
      int evenKey = ((combined = mixKey ^ callKey) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey does the same with bits 8 to 15 of the combined value, wrapped into 0..255 the same
      // way.
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey, and each key is updated from the char
      // just produced, so chars must be processed in order from the start.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          // 8-bit rotate right by 3 and then XOR with the output char; a key of 1 rotates to 32,
          // since 1 >>> 3 is 0 and 1 << 5 is 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned so equal texts share one String instance before being cached.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original throwable, checked or not, is thrown as
    // is; the RuntimeException return type only lets callers write throw rethrow(t), and nothing
    // is ever returned.
    throw (T) thrown;
  }
}
