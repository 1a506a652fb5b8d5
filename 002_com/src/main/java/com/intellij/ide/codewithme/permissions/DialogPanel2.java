package com.intellij.ide.codewithme.permissions;

import com.intellij.ide.consent.CardKind;
import com.intellij.ide.remote.session.model.ItemFilter;
import com.intellij.ide.remote.session.model.SessionState;
import com.intellij.ide.remote.session.model.TermsAndConditions;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.NotNull;

class DialogPanel2 extends BasePanel<ItemFilter> {
  private JButton actionButton;

  DialogPanel2(@NotNull ItemFilter filter, long key) {
    super(checkNotNull(filter), (int) ((key ^ 0x76072960aa3aL) >>> 32), (int) ((key ^ 0x76072960aa3aL) << 32 >>> 32));
  }

  // Runs the null check before the superclass constructor is entered
  private static ItemFilter checkNotNull(ItemFilter filter) {
    if (filter == null) {
      failWithMessage(0);
    }
    return filter;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long layoutKey = key ^ 0x833f9d9a3c4L;
      int layoutHigh = (int) (layoutKey >>> 32);
      int layoutLow = (int) (layoutKey << 32 >>> 32);
      long panelKey = key ^ 0x470fa26ed233L;
      long textKey = key ^ 0x2923b496503fL;
      long buttonKey = key ^ 0x1c4685998859L;
      long permissionsKey = key ^ 0x76367c38e4baL;
      long bindKey = key ^ 0x397a7c484b46L;
      long listenerKey = key ^ 0x6602f22f1ef3L;
      int listenerHigh = (int) (listenerKey >>> 32);
      int listenerLow = (int) (listenerKey << 32 >>> 32);
      long extraButtonKey = key ^ 0x5cccafac2ef1L;
      long rowKey = key ^ 0x1c32791d0e7cL;
      long conditionKey = key ^ 0x58242934187eL;
      long checkBoxKey = key ^ 0x1840ff1d7151L;
      long cardKey = key ^ 0x5a7e5278c857L;
      long resultKey = key ^ 0x1d118c639f5eL;
      int resultHigh = (int) (resultKey >>> 32);
      int resultLow = (int) (resultKey << 32 >>> 32);
      int mainFlag = FlowFlags.primary();

      Object[] panelArgs = ReflectionHelper.args(new GridBagLayout(), layoutHigh, layoutLow);
      Method createPanel = ReflectionHelper.method(4665626900371916235L, key);
      JBPanel mainPanel;
      try {
        mainPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GridBag bag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);

      Object[] detailsArgs = ReflectionHelper.args(panelKey);
      Method createDetails = ReflectionHelper.method(4712204527426572130L, key);
      JPanel detailsPanel;
      try {
        detailsPanel = (JPanel) createDetails.invoke(this, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = ReflectionHelper.args(textKey, decodeString(-503308800 - 19427, 503308800 + 27865, (int) key),
                                                 new Object[0]);
      Method titleText = ReflectionHelper.method(4846772900394339294L, key);
      Object title;
      try {
        title = titleText.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] descriptionArgs = ReflectionHelper.args(textKey, decodeString(-503308800 - 19428, -503308800 - 29042, (int) key),
                                                       new Object[0]);
      Method descriptionText = ReflectionHelper.method(4846772900394339294L, key);
      Object description;
      try {
        description = descriptionText.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ItemFilter currentFilter = (ItemFilter) ReflectionHelper.field(4665567733607620358L, key).get(this);
      Object[] checkArgs = ReflectionHelper.args(currentFilter);
      Method check = ReflectionHelper.method(4658896550992491808L, key);
      try {
        check.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] buttonArgs = ReflectionHelper.args(buttonKey, title, description,
                                                  (Supplier<CompletionStage>) () -> currentFilter.proceed());
      Method createButton = ReflectionHelper.method(4743688720888468593L, key);
      Object button;
      try {
        button = createButton.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(4712271554250708552L, key).set(this, button);

      PermissionsPanel permissionsPanel = new PermissionsPanel(this, permissionsKey,
                                                               (ItemFilter) ReflectionHelper.field(4665567733607620358L, key).get(this));
      Object[] bindArgs = ReflectionHelper.args(bindKey,
                                                (ItemFilter) ReflectionHelper.field(4665567733607620358L, key).get(this),
                                                ReflectionHelper.field(4712271554250708552L, key).get(this));
      Method bind = ReflectionHelper.method(5057362928127702548L, key);
      try {
        bind.invoke(null, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] holderArgs = ReflectionHelper.args(new BorderLayout(), layoutHigh, layoutLow);
      Method createHolder = ReflectionHelper.method(4665626900371916235L, key);
      JBPanel cardHolder;
      try {
        cardHolder = (JBPanel) createHolder.invoke(null, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      mainPanel.add(cardHolder, bag.nextLine());
      ItemFilter listenedFilter = (ItemFilter) ReflectionHelper.field(4665567733607620358L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.args(listenerHigh,
                                                    ReflectionHelper.field(4637247280455682159L, key).get(null), listenerLow,
                                                    ReflectionHelper.field(4701545498437046696L, key).get(null),
                                                    (Consumer<Pair>) pair -> {
        try {
          long lambdaKey = 78844112129991L;
          long kindKey = lambdaKey ^ 0x7825e239b475L;
          cardHolder.removeAll();
          TermsAndConditions card = (TermsAndConditions) pair.first;
          int flag = FlowFlags.secondary();
          Boolean detailsVisible = (Boolean) pair.second;
          Object[] kindArgs = ReflectionHelper.args(kindKey);
          Method getKind = ReflectionHelper.method(-3627467693344250617L, lambdaKey);
          Object kindValue;
          try {
            kindValue = getKind.invoke(card, kindArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          CardKind cardKind = (CardKind) kindValue;
          if (flag == 0) {
            return;
          }
          if (cardKind != null) {
            // One kind shows the permissions card, the others the details panel when it is requested
            JPanel shown = cardKind == (CardKind) ReflectionHelper.field(-3637865985218787210L, lambdaKey).get(null)
                           ? permissionsPanel
                           : (detailsVisible.booleanValue() ? detailsPanel : null);
            if (shown != null) {
              cardHolder.add(shown, decodeString(-1397468340 - -3244, -1397468340 - 3740, (int) lambdaKey));
            }
          }
          revalidate();
          repaint();
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method addListener = ReflectionHelper.method(4665387574916292033L, key);
      try {
        addListener.invoke(listenedFilter, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JComponent[] components = new JComponent[2];
      components[0] = (JButton) ReflectionHelper.field(4712271554250708552L, key).get(this);
      Object[] extraButtonArgs = ReflectionHelper.args(extraButtonKey);
      Method createExtraButton = ReflectionHelper.method(4673738349143726811L, key);
      JButton extraButton;
      try {
        extraButton = (JButton) createExtraButton.invoke(this, extraButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = extraButton;
      Object[] rowArgs = ReflectionHelper.args(rowKey, components);
      Method createRow = ReflectionHelper.method(4647864581010968434L, key);
      JComponent buttonRow;
      try {
        buttonRow = (JComponent) createRow.invoke(null, rowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      mainPanel.add(buttonRow, bag.nextLine().insetTop(22));
      // Create vertical filler to fill the rest of the dialog
      mainPanel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0).fillCell());

      Object owner = this;
      if (key > 0L) {
        boolean remember = false;
        if (mainFlag == 0) {
          ItemFilter conditionFilter = (ItemFilter) ReflectionHelper.field(4665567733607620358L, key).get(this);
          Object[] conditionArgs = ReflectionHelper.args(conditionKey);
          Method condition = ReflectionHelper.method(5057301140404134478L, key);
          try {
            remember = (Boolean) condition.invoke(conditionFilter, conditionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (remember) {
          SessionState state = (SessionState) ReflectionHelper.field(4665567733607620358L, key).get(this);
          Object[] checkBoxTextArgs = ReflectionHelper.args(textKey,
                                                            decodeString(-503308800 - 19425, 503308800 + 22848, (int) key),
                                                            new Object[0]);
          Method checkBoxText = ReflectionHelper.method(4846772900394339294L, key);
          Object text;
          try {
            text = checkBoxText.invoke(null, checkBoxTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] checkBoxHintArgs = ReflectionHelper.args(textKey,
                                                            decodeString(-503308800 - 19426, -503308800 - 20331, (int) key),
                                                            new Object[0]);
          Method checkBoxHint = ReflectionHelper.method(4846772900394339294L, key);
          Object hint;
          try {
            hint = checkBoxHint.invoke(null, checkBoxHintArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] wrapArgs = ReflectionHelper.args(state, mainPanel, text, checkBoxKey, false, hint, false, null, true);
          Method wrap = ReflectionHelper.method(4664706587065132051L, key);
          CardPanel result;
          try {
            result = (CardPanel) wrap.invoke(this, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (result != null) {
            return result;
          }
          Object[] failArgs = ReflectionHelper.args(1);
          Method fail = ReflectionHelper.method(5057416250803531260L, key);
          try {
            fail.invoke(null, failArgs);
            return result;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        owner = ReflectionHelper.field(4665095003886735009L, key).get(this);
      }

      SessionState state = (SessionState) ReflectionHelper.field(4665567733607620358L, key).get(this);
      Object[] cardArgs = ReflectionHelper.args((ItemFilter) ReflectionHelper.field(4665567733607620358L, key).get(this), cardKey);
      Method createCard = ReflectionHelper.method(5057503352453610063L, key);
      Object card;
      try {
        card = createCard.invoke(null, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionHelper.args(owner, state, mainPanel, resultHigh, mainPanel, card, resultLow, null, false);
      Method createResult = ReflectionHelper.method(4746367254803071852L, key);
      CardPanel result;
      try {
        result = (CardPanel) createResult.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && result == null) {
        Object[] failArgs = ReflectionHelper.args(2);
        Method fail = ReflectionHelper.method(5057416250803531260L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JComponent createWrappedComponent(@NotNull ItemFilter filter, long key) {
    try {
      long panelKey = key ^ 0x16d3fc778588L;
      int panelHigh = (int) (panelKey >>> 32);
      int panelLow = (int) (panelKey << 32 >>> 32);
      long componentKey = key ^ 0x3540b526c5f4L;
      if (filter == null) {
        Object[] failArgs = ReflectionHelper.args(3);
        Method fail = ReflectionHelper.method(-8180552093168933461L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] panelArgs = ReflectionHelper.args(panelHigh, panelLow);
      Method createPanel = ReflectionHelper.method(-8580975628494910380L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      Object[] componentArgs = ReflectionHelper.args(filter, componentKey);
      Method createComponent = ReflectionHelper.method(-8180469112149767044L, key);
      JComponent c;
      try {
        c = (JComponent) createComponent.invoke(null, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hGroup.addComponent(c, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE);
      vGroup.addComponent(c, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE);
      if (key > 0L && panel == null) {
        Object[] failArgs = ReflectionHelper.args(4);
        Method fail = ReflectionHelper.method(-8180552093168933461L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private JPanel createHtmlPanel(long time) {
    try {
      long panelKey = time ^ 0x4f3c5bb771f7L;
      int panelHigh = (int) (panelKey >>> 32);
      int panelLow = (int) (panelKey << 32 >>> 32);
      long listenerKey = time ^ 0x6fef232b1b8aL;
      int listenerHigh = (int) (listenerKey >>> 32);
      int listenerLow = (int) (listenerKey << 32 >>> 32);
      Object[] panelArgs = ReflectionHelper.args(new BorderLayout(), panelHigh, panelLow);
      Method createPanel = ReflectionHelper.method(-7886675968863889416L, time);
      JPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JEditorPane htmlPanel = new SwingHelper.HtmlViewerBuilder().create();
      ItemFilter filter = (ItemFilter) ReflectionHelper.field(-7886882471191900875L, time).get(this);
      Object[] listenerArgs = ReflectionHelper.args(listenerHigh,
                                                    ReflectionHelper.field(-7886429404755488084L, time).get(null),
                                                    (Consumer<String>) s -> {
        try {
          long lambdaKey = 64205415620131L;
          long sourceKey = lambdaKey ^ 0x5bcc4098a767L;
          long contentKey = lambdaKey ^ 0x41c0056af49aL;
          long replaceKey = lambdaKey ^ 0x7ea8f83a66abL;
          Object[] sourceArgs = ReflectionHelper.args(sourceKey);
          Method getSource = ReflectionHelper.method(-6964852865900269634L, lambdaKey);
          Object source;
          try {
            source = getSource.invoke(null, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] contentArgs = ReflectionHelper.args(contentKey);
          Method getContent = ReflectionHelper.method(-6942530903487582988L, lambdaKey);
          Object content;
          try {
            content = getContent.invoke(source, contentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] replaceArgs = ReflectionHelper.args(s, replaceKey);
          Method replace = ReflectionHelper.method(-7338009735758009475L, lambdaKey);
          String text;
          try {
            text = (String) replace.invoke(content, replaceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          htmlPanel.setText(text);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerLow);
      Method addListener = ReflectionHelper.method(-7893889580375769812L, time);
      try {
        addListener.invoke(filter, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(htmlPanel, decodeString(1133624430 - (char) -17340, 1133624430 - (char) -25906, (int) time));
      if (time >= 0L && panel == null) {
        Object[] failArgs = ReflectionHelper.args(5);
        Method fail = ReflectionHelper.method(-7774116449315946545L, time);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for the given argument index and throws IllegalStateException or IllegalArgumentException
  private static void failWithMessage(int index) {
    long key = 4877411527179L;
    int flag = FlowFlags.secondary();
    boolean stateError = index == 1 || index == 2 || index == 4 || index == 5;
    String format = stateError
                    ? decodeString(1671273570 + (char) -25132, 1671273570 + 27431, (int) key)
                    : decodeString(1671273570 + (char) -25131, -1671273570 + -(char) -16661, (int) key);
    int size = flag == 0 ? index : (stateError ? 2 : 3);
    Object[] args = new Object[size];
    if (flag != 0) {
      args[0] = stateError
                ? decodeString(1671273570 + (char) -25130, -1671273570 + -(char) -20240, (int) key)
                : decodeString(1671273570 + (char) -25129, 1671273570 + (char) -28937, (int) key);
    }
    switch (index) {
      default:
        args[1] = decodeString(1671273570 + (char) -25127, -1671273570 + -(char) -19288, (int) key);
        if (flag != 0) {
          break;
        }
      case 1:
      case 2:
        args[1] = decodeString(1671273570 + (char) -25128, 1671273570 + 29689, (int) key);
        if (flag != 0) {
          break;
        }
      case 4:
        args[1] = decodeString(1671273570 + (char) -25125, -1671273570 + -(char) -9444, (int) key);
        if (flag != 0) {
          break;
        }
      case 5:
        args[1] = decodeString(1671273570 + (char) -25126, 1671273570 + (char) -31808, (int) key);
    }
    switch (index) {
      case 1:
      case 2:
      case 4:
      case 5:
        if (flag == 0) {
          args[2] = decodeString(1671273570 + (char) -25124, -1671273570 - 30549, (int) key);
        }
        break;
      case 3:
        args[2] = decodeString(1671273570 + (char) -25124, -1671273570 - 30549, (int) key);
        break;
      default:
        args[2] = decodeString(1671273570 + (char) -25123, 1671273570 + (char) -28909, (int) key);
        if (flag == 0) {
          args[2] = decodeString(1671273570 + (char) -25124, -1671273570 - 30549, (int) key);
        }
    }
    String msg = String.format(format, args);
    if (stateError) {
      throw new IllegalStateException(msg);
    }
    throw new IllegalArgumentException(msg);
  }

  // Decodes and caches an entry of the string table
  private static String decodeString(int id, int seed, int salt) {
    int index = (id ^ salt ^ 0xffff903a) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int key;
      switch (chars[0] & 0xff) {
        case 0:
          key = 98;
          break;
        case 1:
          key = 252;
          break;
        case 2:
          key = 157;
          break;
        case 3:
          key = 251;
          break;
        case 4:
          key = 97;
          break;
        case 5:
          key = 177;
          break;
        case 6:
          key = 46;
          break;
        case 7:
          key = 172;
          break;
        case 8:
          key = 37;
          break;
        case 9:
          key = 254;
          break;
        case 10:
          key = 90;
          break;
        case 11:
          key = 56;
          break;
        case 12:
          key = 212;
          break;
        case 13:
          key = 57;
          break;
        case 14:
          key = 182;
          break;
        case 15:
          key = 119;
          break;
        case 16:
          key = 30;
          break;
        case 17:
          key = 163;
          break;
        case 18:
          key = 94;
          break;
        case 19:
          key = 168;
          break;
        case 20:
          key = 26;
          break;
        case 21:
          key = 4;
          break;
        case 22:
          key = 217;
          break;
        case 23:
          key = 153;
          break;
        case 24:
          key = 12;
          break;
        case 25:
          key = 226;
          break;
        case 26:
          key = 239;
          break;
        case 27:
          key = 99;
          break;
        case 28:
          key = 96;
          break;
        case 29:
          key = 109;
          break;
        case 30:
          key = 148;
          break;
        case 31:
          key = 113;
          break;
        case 32:
          key = 249;
          break;
        case 33:
          key = 250;
          break;
        case 34:
          key = 186;
          break;
        case 35:
          key = 218;
          break;
        case 36:
          key = 19;
          break;
        case 37:
          key = 69;
          break;
        case 38:
          key = 207;
          break;
        case 39:
          key = 171;
          break;
        case 40:
          key = 33;
          break;
        case 41:
          key = 131;
          break;
        case 42:
          key = 240;
          break;
        case 43:
          key = 198;
          break;
        case 44:
          key = 197;
          break;
        case 45:
          key = 152;
          break;
        case 46:
          key = 52;
          break;
        case 47:
          key = 25;
          break;
        case 48:
          key = 184;
          break;
        case 49:
          key = 141;
          break;
        case 50:
          key = 190;
          break;
        case 51:
          key = 206;
          break;
        case 52:
          key = 244;
          break;
        case 53:
          key = 79;
          break;
        case 54:
          key = 111;
          break;
        case 55:
          key = 216;
          break;
        case 56:
          key = 146;
          break;
        case 57:
          key = 114;
          break;
        case 58:
          key = 31;
          break;
        case 59:
          key = 39;
          break;
        case 60:
          key = 150;
          break;
        case 61:
          key = 154;
          break;
        case 62:
          key = 164;
          break;
        case 63:
          key = 127;
          break;
        case 64:
          key = 185;
          break;
        case 65:
          key = 45;
          break;
        case 66:
          key = 247;
          break;
        case 67:
          key = 29;
          break;
        case 68:
          key = 68;
          break;
        case 69:
          key = 108;
          break;
        case 70:
          key = 242;
          break;
        case 71:
          key = 183;
          break;
        case 72:
          key = 16;
          break;
        case 73:
          key = 155;
          break;
        case 74:
          key = 130;
          break;
        case 75:
          key = 122;
          break;
        case 76:
          key = 23;
          break;
        case 77:
          key = 44;
          break;
        case 78:
          key = 22;
          break;
        case 79:
          key = 77;
          break;
        case 80:
          key = 60;
          break;
        case 81:
          key = 93;
          break;
        case 82:
          key = 78;
          break;
        case 83:
          key = 162;
          break;
        case 84:
          key = 47;
          break;
        case 85:
          key = 2;
          break;
        case 86:
          key = 202;
          break;
        case 87:
          key = 62;
          break;
        case 88:
          key = 188;
          break;
        case 89:
          key = 231;
          break;
        case 90:
          key = 230;
          break;
        case 91:
          key = 201;
          break;
        case 92:
          key = 102;
          break;
        case 93:
          key = 95;
          break;
        case 94:
          key = 8;
          break;
        case 95:
          key = 11;
          break;
        case 96:
          key = 17;
          break;
        case 97:
          key = 15;
          break;
        case 98:
          key = 160;
          break;
        case 99:
          key = 105;
          break;
        case 100:
          key = 0;
          break;
        case 101:
          key = 156;
          break;
        case 102:
          key = 49;
          break;
        case 103:
          key = 181;
          break;
        case 104:
          key = 224;
          break;
        case 105:
          key = 139;
          break;
        case 106:
          key = 118;
          break;
        case 107:
          key = 87;
          break;
        case 108:
          key = 255;
          break;
        case 109:
          key = 101;
          break;
        case 110:
          key = 137;
          break;
        case 111:
          key = 225;
          break;
        case 112:
          key = 50;
          break;
        case 113:
          key = 132;
          break;
        case 114:
          key = 107;
          break;
        case 115:
          key = 145;
          break;
        case 116:
          key = 54;
          break;
        case 117:
          key = 10;
          break;
        case 118:
          key = 134;
          break;
        case 119:
          key = 245;
          break;
        case 120:
          key = 215;
          break;
        case 121:
          key = 72;
          break;
        case 122:
          key = 210;
          break;
        case 123:
          key = 159;
          break;
        case 124:
          key = 82;
          break;
        case 125:
          key = 211;
          break;
        case 126:
          key = 63;
          break;
        case 127:
          key = 129;
          break;
        case 128:
          key = 125;
          break;
        case 129:
          key = 208;
          break;
        case 130:
          key = 180;
          break;
        case 131:
          key = 35;
          break;
        case 132:
          key = 65;
          break;
        case 133:
          key = 40;
          break;
        case 134:
          key = 80;
          break;
        case 135:
          key = 34;
          break;
        case 136:
          key = 209;
          break;
        case 137:
          key = 234;
          break;
        case 138:
          key = 117;
          break;
        case 139:
          key = 167;
          break;
        case 140:
          key = 89;
          break;
        case 141:
          key = 42;
          break;
        case 142:
          key = 133;
          break;
        case 143:
          key = 27;
          break;
        case 144:
          key = 32;
          break;
        case 145:
          key = 199;
          break;
        case 146:
          key = 235;
          break;
        case 147:
          key = 233;
          break;
        case 148:
          key = 6;
          break;
        case 149:
          key = 195;
          break;
        case 150:
          key = 48;
          break;
        case 151:
          key = 66;
          break;
        case 152:
          key = 161;
          break;
        case 153:
          key = 76;
          break;
        case 154:
          key = 3;
          break;
        case 155:
          key = 5;
          break;
        case 156:
          key = 91;
          break;
        case 157:
          key = 43;
          break;
        case 158:
          key = 175;
          break;
        case 159:
          key = 173;
          break;
        case 160:
          key = 241;
          break;
        case 161:
          key = 9;
          break;
        case 162:
          key = 123;
          break;
        case 163:
          key = 169;
          break;
        case 164:
          key = 205;
          break;
        case 165:
          key = 124;
          break;
        case 166:
          key = 67;
          break;
        case 167:
          key = 81;
          break;
        case 168:
          key = 147;
          break;
        case 169:
          key = 166;
          break;
        case 170:
          key = 41;
          break;
        case 171:
          key = 143;
          break;
        case 172:
          key = 86;
          break;
        case 173:
          key = 189;
          break;
        case 174:
          key = 53;
          break;
        case 175:
          key = 140;
          break;
        case 176:
          key = 110;
          break;
        case 177:
          key = 24;
          break;
        case 178:
          key = 61;
          break;
        case 179:
          key = 229;
          break;
        case 180:
          key = 55;
          break;
        case 181:
          key = 83;
          break;
        case 182:
          key = 221;
          break;
        case 183:
          key = 112;
          break;
        case 184:
          key = 151;
          break;
        case 185:
          key = 213;
          break;
        case 186:
          key = 170;
          break;
        case 187:
          key = 176;
          break;
        case 188:
          key = 21;
          break;
        case 189:
          key = 92;
          break;
        case 190:
          key = 58;
          break;
        case 191:
          key = 84;
          break;
        case 192:
          key = 243;
          break;
        case 193:
          key = 174;
          break;
        case 194:
          key = 223;
          break;
        case 195:
          key = 36;
          break;
        case 196:
          key = 204;
          break;
        case 197:
          key = 149;
          break;
        case 198:
          key = 128;
          break;
        case 199:
          key = 222;
          break;
        case 200:
          key = 200;
          break;
        case 201:
          key = 227;
          break;
        case 202:
          key = 100;
          break;
        case 203:
          key = 187;
          break;
        case 204:
          key = 196;
          break;
        case 205:
          key = 193;
          break;
        case 206:
          key = 7;
          break;
        case 207:
          key = 253;
          break;
        case 208:
          key = 203;
          break;
        case 209:
          key = 121;
          break;
        case 210:
          key = 18;
          break;
        case 211:
          key = 14;
          break;
        case 212:
          key = 248;
          break;
        case 213:
          key = 142;
          break;
        case 214:
          key = 158;
          break;
        case 215:
          key = 74;
          break;
        case 216:
          key = 103;
          break;
        case 217:
          key = 104;
          break;
        case 218:
          key = 71;
          break;
        case 219:
          key = 237;
          break;
        case 220:
          key = 238;
          break;
        case 221:
          key = 115;
          break;
        case 222:
          key = 38;
          break;
        case 223:
          key = 70;
          break;
        case 224:
          key = 85;
          break;
        case 225:
          key = 232;
          break;
        case 226:
          key = 73;
          break;
        case 227:
          key = 116;
          break;
        case 228:
          key = 165;
          break;
        case 229:
          key = 228;
          break;
        case 230:
          key = 178;
          break;
        case 231:
          key = 13;
          break;
        case 232:
          key = 138;
          break;
        case 233:
          key = 20;
          break;
        case 234:
          key = 126;
          break;
        case 235:
          key = 59;
          break;
        case 236:
          key = 219;
          break;
        case 237:
          key = 194;
          break;
        case 238:
          key = 220;
          break;
        case 239:
          key = 192;
          break;
        case 240:
          key = 1;
          break;
        case 241:
          key = 75;
          break;
        case 242:
          key = 136;
          break;
        case 243:
          key = 214;
          break;
        case 244:
          key = 51;
          break;
        case 245:
          key = 120;
          break;
        case 246:
          key = 88;
          break;
        case 247:
          key = 28;
          break;
        case 248:
          key = 246;
          break;
        case 249:
          key = 236;
          break;
        case 250:
          key = 144;
          break;
        case 251:
          key = 179;
          break;
        case 252:
          key = 135;
          break;
        case 253:
          key = 106;
          break;
        case 254:
          key = 191;
          break;
        default:
          key = 64;
      }
      int mix = seed ^ salt;
      int partA = (mix & 0xff) - key;
      if (partA < 0) partA += 256;
      int partB = ((mix & 0xffff) >>> 8) - key;
      if (partB < 0) partB += 256;
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] ^= partA;
          partA = ((partA << 5) | (partA >>> 3)) ^ chars[j];
          partA &= 0xFF;
        } else {
          chars[j] ^= partB;
          partB = ((partB << 5) | (partB >>> 3)) ^ chars[j];
          partB &= 0xFF;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Splits the two length-prefixed data strings into chunks and unmasks each chunk
  static {
    String[] strings = new String[16];
    int count = 0;
    String data = "";
    int length = ""
      .length();
    char chunkLength = '\u000f';
    int position = -1;
    int key = 43;
    boolean secondPart = false;
    while (true) {
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 109;
            break;
          case 1:
            mask = 3;
            break;
          case 2:
            mask = 69;
            break;
          case 3:
            mask = 81;
            break;
          case 4:
            mask = 58;
            break;
          case 5:
            mask = 28;
            break;
          default:
            mask = 61;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < length) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      data = "";
      length = ""
        .length();
      chunkLength = '\u0006';
      position = -1;
      key = 96;
    }
    encodedStrings = strings;
    decodedStrings = new String[16];
  }


  private static <T extends Throwable> RuntimeException rethrow(Throwable origin) throws T {
    throw (T)origin;
  }
}
