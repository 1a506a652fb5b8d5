package com.intellij.ide.codewithme.permissions;

import com.intellij.account.channel.Channel;
import com.intellij.ide.codewithme.ActionContext2;
import com.intellij.ide.codewithme.ConnectionInfo;
import com.intellij.ide.dialogs.LicenseContext;
import com.intellij.ide.remote.session.Condition;
import com.intellij.ide.remote.session.ParticipantModel;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SharingPanel extends BasePanel<ParticipantModel> {

  @NotNull
  private final LicenseContext hostSettings;
  @NotNull
  private final ConnectionInfo presenter;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table used by decode().
  static {
    String[] strings = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int key = 123;
    boolean secondBlob = false;
    while (true) {
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 17;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 81;
            break;
          case 3:
            mask = 31;
            break;
          case 4:
            mask = 31;
            break;
          case 5:
            mask = 76;
            break;
          default:
            mask = 79;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 65;
      secondBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  SharingPanel(@NotNull long key, @NotNull ParticipantModel item, @NotNull LicenseContext hostSettings) {
    super(item, (int) ((key ^ 0x2124ed14a5e7L) >>> 32), (int) ((key ^ 0x2124ed14a5e7L) << 32 >>> 32));
    try {
      this.hostSettings = hostSettings;
      Object[] sourceArgs = ReflectionHelper.args(key ^ 0x3771b3f40ffcL);
      Method sourceMethod = ReflectionHelper.method(4020785954171881253L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] presenterArgs = ReflectionHelper.args(key ^ 0x2d7df6065c01L);
      Method presenterMethod = ReflectionHelper.method(3980126886589088879L, key);
      ConnectionInfo connectionInfo;
      try {
        connectionInfo = (ConnectionInfo) presenterMethod.invoke(source, presenterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.presenter = connectionInfo;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull JPanel createPanel(long key) {
    try {
      long panelKey = key ^ 0x4cadae0f4ddfL;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long listenerKey = key ^ 0x28e08145c9b9L;
      int listenerKeyHigh = (int) (listenerKey >>> 32);
      int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
      Object[] panelArgs = ReflectionHelper.args(panelKeyHigh, panelKeyLow);
      Method panelMethod = ReflectionHelper.method(4664913786216252419L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ParticipantModel conditionModel = (ParticipantModel) ReflectionHelper.field(4665567733607620358L, key).get(this);
      Object[] conditionArgs = ReflectionHelper.args(listenerKeyHigh,
          ReflectionHelper.field(4632153207632882353L, key).get(null),
          (Consumer<Condition>) condition -> {
            try {
              long callbackKey = 60738549150710L;
              Object[] callbackArgs = ReflectionHelper.args(panel, callbackKey ^ 0x1d364660f66bL);
              Method callbackMethod = ReflectionHelper.method(8072828874942905295L, callbackKey);
              try {
                callbackMethod.invoke(this, callbackArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenerKeyLow);
      Method conditionSubscribe = ReflectionHelper.method(4629702958280716063L, key);
      try {
        conditionSubscribe.invoke(conditionModel, conditionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ParticipantModel contextModel = (ParticipantModel) ReflectionHelper.field(4665567733607620358L, key).get(this);
      Object[] contextArgs = ReflectionHelper.args(listenerKeyHigh,
          ReflectionHelper.field(4638418500789373540L, key).get(null),
          (Consumer<ActionContext2>) context -> {
            try {
              long callbackKey = 120130635301599L;
              Object[] callbackArgs = ReflectionHelper.args(panel, callbackKey ^ 0x47499a1d8742L);
              Method callbackMethod = ReflectionHelper.method(81391798462810854L, callbackKey);
              try {
                callbackMethod.invoke(this, callbackArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenerKeyLow);
      Method contextSubscribe = ReflectionHelper.method(4629702958280716063L, key);
      try {
        contextSubscribe.invoke(contextModel, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ParticipantModel flagModel = (ParticipantModel) ReflectionHelper.field(4665567733607620358L, key).get(this);
      Object[] flagArgs = ReflectionHelper.args(listenerKeyHigh,
          ReflectionHelper.field(4738607935435842960L, key).get(null),
          (Consumer<Boolean>) flag -> {
            try {
              long callbackKey = 100320458315192L;
              Object[] callbackArgs = ReflectionHelper.args(panel, callbackKey ^ 0x7136208d9025L);
              Method callbackMethod = ReflectionHelper.method(1605004502620020097L, callbackKey);
              try {
                callbackMethod.invoke(this, callbackArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenerKeyLow);
      Method flagSubscribe = ReflectionHelper.method(4629702958280716063L, key);
      try {
        flagSubscribe.invoke(flagModel, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void buildLayout(@NotNull JPanel panel, long key) {
    try {
      long valueKey = key ^ 0x723622aa5bcL;
      long channelKey = key ^ 0x159b3cb7fe2fL;
      long rowKey = key ^ 0x5ee29d9cb1c4L;
      long contextKey = key ^ 0x77c5bb3bed56L;
      int contextKeyHigh = (int) (contextKey >>> 32);
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long fontKey = key ^ 0x4d8eaaa516bL;
      long secondStepKey = key ^ 0x217ff76ac34aL;
      long thirdStepKey = key ^ 0x36dd82cd2dbdL;
      long componentKey = key ^ 0x34861cdb9dfaL;
      long firstLabelKey = key ^ 0x6bbd324794a9L;
      long buttonKey = key ^ 0x429c71e8c73eL;
      long secondLabelKey = key ^ 0x34bfc60c4b8aL;
      int mode = Constants.getMode();
      Object conditionValue = panel;
      if (mode != 0) {
        ParticipantModel conditionModel = (ParticipantModel) ReflectionHelper.field(-8717432912402638660L, key).get(this);
        Object[] conditionArgs = ReflectionHelper.args(valueKey,
            ReflectionHelper.field(-8650659393964004085L, key).get(null));
        Method conditionMethod = ReflectionHelper.method(-8648716483285448421L, key);
        try {
          conditionValue = conditionMethod.invoke(conditionModel, conditionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Condition condition = (Condition) conditionValue;
      ParticipantModel contextModel = (ParticipantModel) ReflectionHelper.field(-8717432912402638660L, key).get(this);
      Object[] contextArgs = ReflectionHelper.args(valueKey,
          ReflectionHelper.field(-8654545346239443490L, key).get(null));
      Method contextMethod = ReflectionHelper.method(-8648716483285448421L, key);
      Object contextValue;
      try {
        contextValue = contextMethod.invoke(contextModel, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionContext2 context = (ActionContext2) contextValue;
      ParticipantModel flagModel = (ParticipantModel) ReflectionHelper.field(-8717432912402638660L, key).get(this);
      Object[] flagArgs = ReflectionHelper.args(valueKey,
          ReflectionHelper.field(-8756982164403920342L, key).get(null));
      Method flagMethod = ReflectionHelper.method(-8648716483285448421L, key);
      Object flagValue;
      try {
        flagValue = flagMethod.invoke(flagModel, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Boolean flag = (Boolean) flagValue;
      Object[] channelArgs = ReflectionHelper.args(channelKey);
      Method channelMethod = ReflectionHelper.method(-8650631048376553635L, key);
      Object channelValue;
      try {
        channelValue = channelMethod.invoke(condition, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Channel channel = (Channel) channelValue;
      if (mode != 0) {
        if (channel == null) {
          return;
        }
        panel.removeAll();
      }
      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(parallelGroup);
      groupLayout.setVerticalGroup(sequentialGroup);
      LicenseRow licenseRow = new LicenseRow(rowKey,
          (LicenseContext) ReflectionHelper.field(-8763495818246711168L, key).get(this));
      Object[] rowArgs = ReflectionHelper.args(context, contextKeyHigh, contextKeyLow);
      Method rowMethod = ReflectionHelper.method(-8746870285090147197L, key);
      Object rowBuilder;
      try {
        rowBuilder = rowMethod.invoke(licenseRow, rowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArgs = ReflectionHelper.args(fontKey, JBFont.regular().biggerOn(7.0F));
      Method fontMethod = ReflectionHelper.method(-8763956882051470075L, key);
      Object fontedBuilder;
      try {
        fontedBuilder = fontMethod.invoke(rowBuilder, fontArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondStepArgs = ReflectionHelper.args(secondStepKey);
      Method secondStepMethod = ReflectionHelper.method(-8763923282507493854L, key);
      Object nextBuilder;
      try {
        nextBuilder = secondStepMethod.invoke(fontedBuilder, secondStepArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdStepArgs = ReflectionHelper.args(thirdStepKey);
      Method thirdStepMethod = ReflectionHelper.method(-8763860901293142044L, key);
      Object lastBuilder;
      try {
        lastBuilder = thirdStepMethod.invoke(nextBuilder, thirdStepArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArgs = ReflectionHelper.args(componentKey, channel, true);
      Method componentMethod = ReflectionHelper.method(-8746969591967283686L, key);
      JComponent jComponent;
      try {
        jComponent = (JComponent) componentMethod.invoke(lastBuilder, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      parallelGroup.addComponent(jComponent);
      sequentialGroup.addComponent(jComponent).addGap(JBUI.scale(18));
      int showButtons = mode;
      if (key >= 0L) {
        if (showButtons == 0) {
          return;
        }
        showButtons = flag.booleanValue() ? 1 : 0;
      }
      if (showButtons != 0) {
        Object firstPresenter = ReflectionHelper.field(-8762112249866722391L, key).get(this);
        Object[] firstLabelArgs = ReflectionHelper.args(context, firstLabelKey);
        Method firstLabelMethod = ReflectionHelper.method(-8899345665817082461L, key);
        Object firstLabel;
        try {
          firstLabel = firstLabelMethod.invoke(firstPresenter, firstLabelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] firstButtonArgs = ReflectionHelper.args(buttonKey, firstLabel);
        Method firstButtonMethod = ReflectionHelper.method(-8745799059562219993L, key);
        JButton firstButton;
        try {
          firstButton = (JButton) firstButtonMethod.invoke(this, firstButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        firstButton.addActionListener(event -> {
          try {
            long listenerKey = 134262592963092L;
            long actionKey = listenerKey ^ 0x194b1be6e2f9L;
            ParticipantModel listenerModel = (ParticipantModel) ReflectionHelper.field(39447058429353781L,
                listenerKey).get(this);
            Object[] actionArgs = ReflectionHelper.args(actionKey);
            Method actionMethod = ReflectionHelper.method(137804485503833085L, listenerKey);
            try {
              actionMethod.invoke(listenerModel, actionArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Object secondPresenter = ReflectionHelper.field(-8762112249866722391L, key).get(this);
        Object[] secondLabelArgs = ReflectionHelper.args(context, secondLabelKey);
        Method secondLabelMethod = ReflectionHelper.method(-8899225515106778657L, key);
        Object secondLabel;
        try {
          secondLabel = secondLabelMethod.invoke(secondPresenter, secondLabelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondButtonArgs = ReflectionHelper.args(buttonKey, secondLabel);
        Method secondButtonMethod = ReflectionHelper.method(-8745799059562219993L, key);
        JButton secondButton;
        try {
          secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        secondButton.addActionListener(event -> {
          try {
            long listenerKey = 95498941237478L;
            Object[] actionArgs = ReflectionHelper.args(context, listenerKey ^ 0x9178a8ee7e0L);
            Method actionMethod = ReflectionHelper.method(799461970106522899L, listenerKey);
            try {
              actionMethod.invoke(this, actionArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        parallelGroup.addGroup(groupLayout.createSequentialGroup().addComponent(firstButton).addGap(JBUI.scale(16))
            .addComponent(secondButton));
        sequentialGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(firstButton)
            .addComponent(secondButton));
      }
      panel.revalidate();
      panel.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void confirmAction(@Nullable ActionContext2 context, long key) {
    try {
      long subjectKey = key ^ 0x72e47119cf27L;
      long yesKey = key ^ 0x61d4595261a5L;
      long noKey = key ^ 0x75c2d9b32602L;
      int noKeyHigh = (int) (noKey >>> 32);
      int noKeyLow = (int) (noKey << 32 >>> 32);
      long titleKey = key ^ 0x303872932043L;
      long messageKey = key ^ 0x160d32286805L;
      long defaultYesKey = key ^ 0x4178d53f2111L;
      long defaultNoKey = key ^ 0x45353460fd1eL;
      long applyKey = key ^ 0x6a97bc50b702L;
      int state = Constants.getState();
      ParticipantModel model = (ParticipantModel) ReflectionHelper.field(-1324619913561476569L, key).get(this);
      Object[] subjectArgs = ReflectionHelper.args(subjectKey,
          ReflectionHelper.field(-1324079023633797698L, key).get(null));
      Method subjectMethod = ReflectionHelper.method(-1341259147097152640L, key);
      Object subjectValue;
      try {
        subjectValue = subjectMethod.invoke(model, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String subject = (String) subjectValue;
      Object yesPresenter = ReflectionHelper.field(-1369713784017712846L, key).get(this);
      Object[] yesArgs = ReflectionHelper.args(context, yesKey);
      Method yesMethod = ReflectionHelper.method(-1369775701479955760L, key);
      String yesText;
      try {
        yesText = (String) yesMethod.invoke(yesPresenter, yesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object noPresenter = ReflectionHelper.field(-1369713784017712846L, key).get(this);
      Object[] noArgs = ReflectionHelper.args(noKeyHigh, context, noKeyLow);
      Method noMethod = ReflectionHelper.method(-1370683966802914140L, key);
      String noText;
      try {
        noText = (String) noMethod.invoke(noPresenter, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object titlePresenter = ReflectionHelper.field(-1369713784017712846L, key).get(this);
      Object[] titleArgs = ReflectionHelper.args(context, titleKey);
      Method titleMethod = ReflectionHelper.method(-1232697114725854526L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(titlePresenter, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object messagePresenter = ReflectionHelper.field(-1369713784017712846L, key).get(this);
      Object[] messageArgs = ReflectionHelper.args(context, messageKey, subject);
      Method messageMethod = ReflectionHelper.method(-1232480443425864790L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(messagePresenter, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      MessageDialogBuilder.YesNo yesNo = MessageDialogBuilder.yesNo(title, message);
      String yesButton = yesText;
      if (state == 0 && yesButton == null) {
        Object defaultYesPresenter = ReflectionHelper.field(-1369713784017712846L, key).get(this);
        Object[] defaultYesArgs = ReflectionHelper.args(context, defaultYesKey);
        Method defaultYesMethod = ReflectionHelper.method(-1232600585341719740L, key);
        try {
          yesButton = (String) defaultYesMethod.invoke(defaultYesPresenter, defaultYesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withYes = yesNo.yesText(yesButton);
      String noButton = noText;
      if (state == 0 && noButton == null) {
        Object[] defaultNoArgs = ReflectionHelper.args(defaultNoKey,
            decode(1628020470 - 23920, -1628020470 - -13641, (int) key), new Object[0]);
        Method defaultNoMethod = ReflectionHelper.method(-1269348444958873857L, key);
        try {
          noButton = (String) defaultNoMethod.invoke(null, defaultNoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withNo = withYes.noText(noButton);
      if (key > 0L && withNo.ask(this)) {
        ParticipantModel target = (ParticipantModel) ReflectionHelper.field(-1324619913561476569L, key).get(this);
        Object[] applyArgs = ReflectionHelper.args(applyKey);
        Method applyMethod = ReflectionHelper.method(-1370765243800195234L, key);
        try {
          applyMethod.invoke(target, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Resolves and caches one entry of the string table.
  private static String decode(int index, int seed, int key) {
    int mask = 0xffffae80;
    int slot = index ^ key ^ mask;
    slot &= 65535;
    if (decodedStrings[slot] == null) {
      char[] cArray = encodedStrings[slot].toCharArray();
      int first = cArray[0] & 255;
      int offset = 3;
      switch (first) {
        case 0: {
          offset = 238;
          break;
        }
        case 1: {
          offset = 209;
          break;
        }
        case 2: {
          offset = 26;
          break;
        }
        case 3: {
          offset = 53;
          break;
        }
        case 4: {
          offset = 61;
          break;
        }
        case 5: {
          offset = 108;
          break;
        }
        case 6: {
          offset = 82;
          break;
        }
        case 7: {
          offset = 202;
          break;
        }
        case 8: {
          offset = 244;
          break;
        }
        case 9: {
          offset = 128;
          break;
        }
        case 10: {
          offset = 34;
          break;
        }
        case 11: {
          offset = 92;
          break;
        }
        case 12: {
          offset = 184;
          break;
        }
        case 13: {
          offset = 54;
          break;
        }
        case 14: {
          offset = 5;
          break;
        }
        case 15: {
          offset = 124;
          break;
        }
        case 16: {
          offset = 70;
          break;
        }
        case 17: {
          offset = 66;
          break;
        }
        case 18: {
          offset = 14;
          break;
        }
        case 19: {
          offset = 9;
          break;
        }
        case 20: {
          offset = 29;
          break;
        }
        case 21: {
          offset = 146;
          break;
        }
        case 22: {
          offset = 20;
          break;
        }
        case 23: {
          offset = 243;
          break;
        }
        case 24: {
          offset = 164;
          break;
        }
        case 25: {
          offset = 22;
          break;
        }
        case 26: {
          offset = 39;
          break;
        }
        case 27: {
          offset = 142;
          break;
        }
        case 28: {
          offset = 135;
          break;
        }
        case 29: {
          offset = 68;
          break;
        }
        case 30: {
          offset = 196;
          break;
        }
        case 31: {
          offset = 149;
          break;
        }
        case 32: {
          offset = 31;
          break;
        }
        case 33: {
          offset = 99;
          break;
        }
        case 34: {
          offset = 50;
          break;
        }
        case 35: {
          offset = 204;
          break;
        }
        case 36: {
          offset = 21;
          break;
        }
        case 37: {
          offset = 111;
          break;
        }
        case 38: {
          offset = 197;
          break;
        }
        case 39: {
          offset = 177;
          break;
        }
        case 40: {
          offset = 40;
          break;
        }
        case 41: {
          offset = 107;
          break;
        }
        case 42: {
          offset = 246;
          break;
        }
        case 43: {
          offset = 7;
          break;
        }
        case 44: {
          offset = 93;
          break;
        }
        case 45: {
          offset = 138;
          break;
        }
        case 46: {
          offset = 126;
          break;
        }
        case 47: {
          offset = 189;
          break;
        }
        case 48: {
          offset = 148;
          break;
        }
        case 49: {
          offset = 30;
          break;
        }
        case 50: {
          offset = 223;
          break;
        }
        case 51: {
          offset = 248;
          break;
        }
        case 52: {
          offset = 169;
          break;
        }
        case 53: {
          offset = 123;
          break;
        }
        case 54: {
          offset = 188;
          break;
        }
        case 55: {
          offset = 84;
          break;
        }
        case 56: {
          offset = 230;
          break;
        }
        case 57: {
          offset = 212;
          break;
        }
        case 58: {
          offset = 102;
          break;
        }
        case 59: {
          offset = 76;
          break;
        }
        case 60: {
          offset = 63;
          break;
        }
        case 61: {
          offset = 147;
          break;
        }
        case 62: {
          offset = 52;
          break;
        }
        case 63: {
          offset = 232;
          break;
        }
        case 64: {
          offset = 1;
          break;
        }
        case 65: {
          offset = 49;
          break;
        }
        case 66: {
          offset = 86;
          break;
        }
        case 67: {
          offset = 46;
          break;
        }
        case 68: {
          offset = 224;
          break;
        }
        case 69: {
          offset = 127;
          break;
        }
        case 70: {
          offset = 77;
          break;
        }
        case 71: {
          offset = 167;
          break;
        }
        case 72: {
          offset = 198;
          break;
        }
        case 73: {
          offset = 98;
          break;
        }
        case 74: {
          offset = 136;
          break;
        }
        case 75: {
          offset = 165;
          break;
        }
        case 76: {
          offset = 240;
          break;
        }
        case 77: {
          offset = 155;
          break;
        }
        case 78: {
          offset = 175;
          break;
        }
        case 79: {
          offset = 24;
          break;
        }
        case 80: {
          offset = 101;
          break;
        }
        case 81: {
          offset = 222;
          break;
        }
        case 82: {
          offset = 214;
          break;
        }
        case 83: {
          offset = 172;
          break;
        }
        case 84: {
          offset = 221;
          break;
        }
        case 85: {
          offset = 160;
          break;
        }
        case 86: {
          offset = 176;
          break;
        }
        case 87: {
          offset = 125;
          break;
        }
        case 88: {
          offset = 206;
          break;
        }
        case 89: {
          offset = 10;
          break;
        }
        case 90: {
          offset = 181;
          break;
        }
        case 91: {
          offset = 210;
          break;
        }
        case 92: {
          offset = 8;
          break;
        }
        case 93: {
          offset = 115;
          break;
        }
        case 94: {
          offset = 110;
          break;
        }
        case 95: {
          offset = 73;
          break;
        }
        case 96: {
          offset = 97;
          break;
        }
        case 97: {
          offset = 239;
          break;
        }
        case 98: {
          offset = 153;
          break;
        }
        case 99: {
          offset = 245;
          break;
        }
        case 100: {
          offset = 249;
          break;
        }
        case 101: {
          offset = 103;
          break;
        }
        case 102: {
          offset = 51;
          break;
        }
        case 103: {
          offset = 55;
          break;
        }
        case 104: {
          offset = 37;
          break;
        }
        case 105: {
          offset = 59;
          break;
        }
        case 106: {
          offset = 80;
          break;
        }
        case 107: {
          offset = 78;
          break;
        }
        case 108: {
          offset = 12;
          break;
        }
        case 109: {
          offset = 208;
          break;
        }
        case 110: {
          offset = 89;
          break;
        }
        case 111: {
          offset = 33;
          break;
        }
        case 112: {
          offset = 27;
          break;
        }
        case 113: {
          offset = 178;
          break;
        }
        case 114: {
          offset = 213;
          break;
        }
        case 115: {
          offset = 42;
          break;
        }
        case 116: {
          offset = 193;
          break;
        }
        case 117: {
          offset = 141;
          break;
        }
        case 118: {
          offset = 43;
          break;
        }
        case 119: {
          offset = 241;
          break;
        }
        case 120: {
          offset = 74;
          break;
        }
        case 121: {
          offset = 96;
          break;
        }
        case 122: {
          offset = 226;
          break;
        }
        case 123: {
          offset = 183;
          break;
        }
        case 124: {
          offset = 100;
          break;
        }
        case 125: {
          offset = 15;
          break;
        }
        case 126: {
          offset = 144;
          break;
        }
        case 127: {
          offset = 72;
          break;
        }
        case 128: {
          offset = 13;
          break;
        }
        case 129: {
          offset = 113;
          break;
        }
        case 130: {
          offset = 225;
          break;
        }
        case 131: {
          offset = 35;
          break;
        }
        case 132: {
          offset = 179;
          break;
        }
        case 133: {
          offset = 143;
          break;
        }
        case 134: {
          offset = 231;
          break;
        }
        case 135: {
          offset = 116;
          break;
        }
        case 136: {
          offset = 25;
          break;
        }
        case 137: {
          offset = 117;
          break;
        }
        case 138: {
          offset = 112;
          break;
        }
        case 139: {
          offset = 170;
          break;
        }
        case 140: {
          offset = 4;
          break;
        }
        case 141: {
          offset = 203;
          break;
        }
        case 142: {
          offset = 255;
          break;
        }
        case 143: {
          offset = 23;
          break;
        }
        case 144: {
          offset = 201;
          break;
        }
        case 145: {
          offset = 139;
          break;
        }
        case 146: {
          offset = 28;
          break;
        }
        case 147: {
          offset = 234;
          break;
        }
        case 148: {
          offset = 159;
          break;
        }
        case 149: {
          offset = 62;
          break;
        }
        case 150: {
          offset = 229;
          break;
        }
        case 151: {
          offset = 151;
          break;
        }
        case 152: {
          offset = 205;
          break;
        }
        case 153: {
          offset = 71;
          break;
        }
        case 154: {
          offset = 94;
          break;
        }
        case 155: {
          offset = 122;
          break;
        }
        case 156: {
          offset = 2;
          break;
        }
        case 157: {
          offset = 32;
          break;
        }
        case 158: {
          offset = 17;
          break;
        }
        case 159: {
          offset = 215;
          break;
        }
        case 160: {
          offset = 247;
          break;
        }
        case 161: {
          offset = 134;
          break;
        }
        case 162: {
          offset = 75;
          break;
        }
        case 163: {
          offset = 166;
          break;
        }
        case 164: {
          offset = 132;
          break;
        }
        case 165: {
          offset = 156;
          break;
        }
        case 166: {
          offset = 173;
          break;
        }
        case 167: {
          offset = 65;
          break;
        }
        case 168: {
          offset = 16;
          break;
        }
        case 169: {
          offset = 87;
          break;
        }
        case 170: {
          offset = 0;
          break;
        }
        case 171: {
          offset = 162;
          break;
        }
        case 172: {
          offset = 218;
          break;
        }
        case 173: {
          offset = 186;
          break;
        }
        case 174: {
          offset = 163;
          break;
        }
        case 175: {
          offset = 38;
          break;
        }
        case 176: {
          offset = 237;
          break;
        }
        case 177: {
          offset = 216;
          break;
        }
        case 178: {
          offset = 105;
          break;
        }
        case 179: {
          offset = 168;
          break;
        }
        case 180: {
          offset = 83;
          break;
        }
        case 181: {
          offset = 195;
          break;
        }
        case 182: {
          offset = 109;
          break;
        }
        case 183: {
          offset = 64;
          break;
        }
        case 184: {
          offset = 118;
          break;
        }
        case 185: {
          offset = 158;
          break;
        }
        case 186: {
          offset = 130;
          break;
        }
        case 187: {
          offset = 79;
          break;
        }
        case 188: {
          offset = 48;
          break;
        }
        case 189: {
          offset = 220;
          break;
        }
        case 190: {
          offset = 120;
          break;
        }
        case 191: {
          offset = 207;
          break;
        }
        case 192: {
          offset = 180;
          break;
        }
        case 193: {
          offset = 91;
          break;
        }
        case 194: {
          offset = 253;
          break;
        }
        case 195: {
          offset = 219;
          break;
        }
        case 196: {
          offset = 67;
          break;
        }
        case 197: {
          offset = 235;
          break;
        }
        case 198: {
          offset = 145;
          break;
        }
        case 199: {
          offset = 85;
          break;
        }
        case 200: {
          offset = 182;
          break;
        }
        case 201: {
          offset = 190;
          break;
        }
        case 202: {
          offset = 133;
          break;
        }
        case 203: {
          offset = 69;
          break;
        }
        case 204: {
          offset = 161;
          break;
        }
        case 205: {
          offset = 252;
          break;
        }
        case 206: {
          offset = 217;
          break;
        }
        case 207: {
          offset = 137;
          break;
        }
        case 208: {
          offset = 11;
          break;
        }
        case 209: {
          offset = 174;
          break;
        }
        case 210: {
          offset = 250;
          break;
        }
        case 211: {
          offset = 19;
          break;
        }
        case 212: {
          offset = 56;
          break;
        }
        case 213: {
          offset = 45;
          break;
        }
        case 214: {
          offset = 41;
          break;
        }
        case 215: {
          offset = 60;
          break;
        }
        case 216: {
          offset = 36;
          break;
        }
        case 217: {
          offset = 171;
          break;
        }
        case 218: {
          offset = 251;
          break;
        }
        case 219: {
          offset = 236;
          break;
        }
        case 220: {
          offset = 57;
          break;
        }
        case 221: {
          offset = 150;
          break;
        }
        case 222: {
          offset = 254;
          break;
        }
        case 223: {
          offset = 104;
          break;
        }
        case 224: {
          offset = 228;
          break;
        }
        case 225: {
          offset = 119;
          break;
        }
        case 226: {
          offset = 157;
          break;
        }
        case 227: {
          offset = 47;
          break;
        }
        case 228: {
          offset = 58;
          break;
        }
        case 229: {
          offset = 95;
          break;
        }
        case 230: {
          offset = 81;
          break;
        }
        case 231: {
          offset = 185;
          break;
        }
        case 232: {
          offset = 233;
          break;
        }
        case 233: {
          offset = 242;
          break;
        }
        case 234: {
          offset = 191;
          break;
        }
        case 235: {
          offset = 18;
          break;
        }
        case 236: {
          offset = 192;
          break;
        }
        case 237: {
          offset = 200;
          break;
        }
        case 238: {
          offset = 129;
          break;
        }
        case 239: {
          offset = 44;
          break;
        }
        case 240: {
          offset = 140;
          break;
        }
        case 241: {
          offset = 199;
          break;
        }
        case 242: {
          offset = 211;
          break;
        }
        case 243: {
          offset = 194;
          break;
        }
        case 244: {
          offset = 106;
          break;
        }
        case 245: {
          offset = 114;
          break;
        }
        case 246: {
          offset = 154;
          break;
        }
        case 247: {
          offset = 152;
          break;
        }
        case 248: {
          offset = 187;
          break;
        }
        case 249: {
          offset = 90;
          break;
        }
        case 250: {
          offset = 121;
          break;
        }
        case 251: {
          offset = 131;
          break;
        }
        case 252: {
          offset = 88;
          break;
        }
        case 253: {
          offset = 6;
          break;
        }
        case 254: {
          offset = 227;
          break;
        }
      }
      int mixed = seed ^ key;
      int evenKey = ((mixed & 255) - offset + 256) % 256;
      int oddKey = (((mixed & 65535) >>> 8) - offset + 256) % 256;
      int position = 0;
      while (position < cArray.length) {
        cArray[position] = position % 2 == 0 ? (char) (cArray[position] ^ evenKey) : (char) (cArray[position] ^ oddKey);
        if (position % 2 == 0) {
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cArray[position]) & 255;
        } else {
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cArray[position]) & 255;
        }
        ++position;
      }
      decodedStrings[slot] = new String(cArray).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
