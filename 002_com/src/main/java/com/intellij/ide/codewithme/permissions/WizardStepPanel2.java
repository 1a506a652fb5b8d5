package com.intellij.ide.codewithme.permissions;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.ide.dialogs.LicenseContext;
import com.intellij.ide.remote.session.Handle;
import com.intellij.ide.remote.session.Sink;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class WizardStepPanel2<T extends Sink> extends BasePanel2<T> implements ParticipantListener {
  @NotNull private final LicenseContext context;
  @NotNull private final JComponent headerComponent;
  @NotNull private final JComponent contentComponent;
  @NotNull private final Disposable disposable;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // unpacks the length-prefixed string table used by lookupString
  static {
    final String[] decoded = new String[11];
    int count = 0;
    final String[] sources = {"", ""};
    for (int pass = 0; pass < 2; pass++) {
      final String source = sources[pass];
      int segmentLength = pass == 0 ? '\u000b' : '\u0012';
      final int segmentKey = pass == 0 ? 42 : 63;
      int position = 0;
      while (true) {
        final char[] chars = source.substring(position, position + segmentLength).toCharArray();
        int index = 0;
        do {
          final int mask;
          switch (index % 7) {
            case 0:
              mask = 117;
              break;
            case 1:
              mask = 47;
              break;
            case 2:
              mask = 127;
              break;
            case 3:
              mask = 109;
              break;
            case 4:
              mask = 101;
              break;
            case 5:
              mask = 17;
              break;
            default:
              mask = 84;
              break;
          }
          chars[index] = (char)(chars[index] ^ (segmentKey ^ mask));
          index++;
        }
        while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        position += segmentLength;
        if (position >= source.length()) {
          break;
        }
        segmentLength = source.charAt(position);
        position++;
      }
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[11];
  }

  WizardStepPanel2(@NotNull Sink sink, @NotNull LicenseContext context, long seed) throws IllegalAccessException {
    super((ActionFeature)ReflectionHelper.field(5267833657429101360L, seed).get(null), sink, seed ^ 0x6ba7b1434355L);

    try {
      final Object[] headerArguments = ReflectionHelper.arguments(seed ^ 0xc091a6b4bf7L);
      final Method createHeader = ReflectionHelper.method(5230294818000860636L, seed);
      final JComponent header;
      try {
        header = (JComponent)createHeader.invoke(null, headerArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      headerComponent = header;
      final Object[] contentArguments = ReflectionHelper.arguments(seed ^ 0x7e4cf4f170e1L);
      final Method createContent = ReflectionHelper.method(5230304869769632581L, seed);
      final JComponent content;
      try {
        content = (JComponent)createContent.invoke(null, contentArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      contentComponent = content;
      disposable = Disposer.newDisposable();

      this.context = context;

      final JComponent contentWrapper = (JComponent)ReflectionHelper.field(5230178170615527256L, seed).get(this);
      contentWrapper.setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      final JComponent headerWrapper = (JComponent)ReflectionHelper.field(5230379976670477764L, seed).get(this);
      headerWrapper.setBorder(JBUI.Borders.empty(0, 4));


      final GroupLayout layout = new GroupLayout(this);
      setLayout(layout);

      final GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      final GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();

      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      final long reversedSeed = seed ^ 0x4112077a4dd9L;
      final Object[] backButtonArguments = ReflectionHelper.arguments(reversedSeed);
      final Method setupBackButton = ReflectionHelper.method(5230484695383309165L, seed);
      try {
        setupBackButton.invoke(this, backButtonArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final long rebuildSeed = seed ^ 0x76a174b677cfL;
      final Object[] rebuildArguments =
        ReflectionHelper.arguments((int)(rebuildSeed >>> 32), (int)(rebuildSeed << 32 >>> 32));
      final Method setupContent = ReflectionHelper.method(5230547426834756144L, seed);
      try {
        setupContent.invoke(this, rebuildArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontal.
        addGap(JBUI.scale(4)).
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
          addComponent(contentWrapper).
          addComponent(headerWrapper)).
        addGap(JBUI.scale(4));
      vertical
        .addComponent(contentWrapper, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(headerWrapper);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  void onUpdate(long leaseId) {

  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose(((Disposable)ReflectionHelper.field(6756799770326311804L, 46402047467062L).get(this)));
      super.removeNotify();
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void goBack(long seed) {
    try {
      final Sink sink = (Sink)ReflectionHelper.field(-1647459238665423206L, seed).get(this);
      final Object[] arguments = ReflectionHelper.arguments(seed ^ 0x32ea28bfae0cL);
      final Method method = ReflectionHelper.method(-1723327645775206902L, seed);
      try {
        method.invoke(sink, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  private static JComponent createContentPanel(long seed) {
    try {
      final long panelSeed = seed ^ 0x66271f3c0f6bL;
      final Object[] arguments = ReflectionHelper.arguments((int)(panelSeed >>> 32), (int)(panelSeed << 32 >>> 32));
      final Method method = ReflectionHelper.method(146702157977831095L, seed);
      final JBPanel panel;
      try {
        panel = (JBPanel)method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // stays hidden until a back action is available
      panel.setVisible(false);
      return panel;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private void addBackButton(final long seed) {
    try {
      final long actionSeed = seed ^ 0x4f712d678d23L;
      final Sink sink = (Sink)ReflectionHelper.field(298656717444914076L, seed).get(this);
      final Object[] arguments = ReflectionHelper.arguments(
        (int)(actionSeed >>> 32),
        ReflectionHelper.field(304258805806722613L, seed).get(null),
        new Consumer<Runnable>() {
          @Override
          public void accept(final Runnable runnable) {
            try {
              final long buttonSeed = 91666396246686L;
              ((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this)).removeAll();
              final GroupLayout backButtonLayout =
                new GroupLayout((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this));
              ((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this)).setLayout(backButtonLayout);
              final GroupLayout.SequentialGroup horizontalBackButton = backButtonLayout.createSequentialGroup();
              final GroupLayout.SequentialGroup verticalBackButton = backButtonLayout.createSequentialGroup();
              backButtonLayout.setHorizontalGroup(horizontalBackButton);
              backButtonLayout.setVerticalGroup(verticalBackButton);
              if (runnable != null) {
                ((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this)).setVisible(true);
                final Object[] labelArguments = ReflectionHelper.arguments(
                  buttonSeed ^ 0x49a7146a6086L,
                  lookupString(-1090764540 - 10689, -1090764540 - 785, (int)buttonSeed),
                  new Object[0]);
                final Method labelMethod = ReflectionHelper.method(8357083054568815463L, buttonSeed);
                final Object label;
                try {
                  label = labelMethod.invoke(null, labelArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] buttonArguments = ReflectionHelper.arguments(buttonSeed ^ 0x3bc942d1303dL, label);
                final Method buttonMethod = ReflectionHelper.method(8188625228153274660L, buttonSeed);
                final JButton backButton;
                try {
                  backButton = (JButton)buttonMethod.invoke(WizardStepPanel2.this, buttonArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                backButton.putClientProperty(lookupString(-1090764540 - 10690, 1090764540 + 2775, (int)buttonSeed),
                                             new JBColor(0x28000000, 0x33FFFFFF));

                backButton.setIcon(AllIcons.Actions.Back);
                backButton.addActionListener(event -> runnable.run());
                horizontalBackButton.addComponent(backButton);
                verticalBackButton.addComponent(backButton);
              }
              else  // no back action: hide the back button row
                ((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this)).setVisible(false);
              ((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this)).revalidate();
              ((JComponent)ReflectionHelper.field(8173775294527590050L, buttonSeed).get(WizardStepPanel2.this)).repaint();
            }
            catch (Throwable e) {
              throw rethrow(e);
            }
          }
        },
        (int)(actionSeed << 32 >>> 32));
      final Method method = ReflectionHelper.method(349703925764975493L, seed);
      try {
        method.invoke(sink, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  private static JComponent createPanel(long seed) {
    try {
      final long panelSeed = seed ^ 0x1462f1a6347dL;
      final Object[] arguments = ReflectionHelper.arguments((int)(panelSeed >>> 32), (int)(panelSeed << 32 >>> 32));
      final Method method = ReflectionHelper.method(4116081771497880993L, seed);
      final JBPanel panel;
      try {
        panel = (JBPanel)method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private void rebuildContent(int seedHigh, int seedLow) {
    try {
      final long seed = (long)seedHigh << 32 | (long)seedLow << 32 >>> 32;
      final long handlerSeed = seed ^ 0x78c25eabb735L;
      final Sink sink = (Sink)ReflectionHelper.field(4481993127373742474L, seed).get(this);
      final Object[] arguments = ReflectionHelper.arguments(
        (int)(handlerSeed >>> 32),
        ReflectionHelper.field(4479192765069844796L, seed).get(null),
        new Consumer<Handle>() {
          @Override
          public void accept(Handle handle) {
            try {
              final long viewSeed = 18282433553600L;
              final long participantSeed = viewSeed ^ 0x715f43fa3be0L;
              final JComponent component = (JComponent)ReflectionHelper.field(2824336518601970272L, viewSeed).
                get(WizardStepPanel2.this);
              component.removeAll();

              final GroupLayout layout = new GroupLayout(component);
              component.setLayout(layout);

              final GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
              final GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
              layout.setHorizontalGroup(horizontal);
              layout.setVerticalGroup(vertical);

              if (handle != null) {
                final Object[] viewArguments = ReflectionHelper.arguments(
                  handle,
                  ReflectionHelper.field(2824653038018787352L, viewSeed).get(WizardStepPanel2.this),
                  viewSeed ^ 0x4c5ed356bdc2L,
                  ReflectionHelper.field(2824534342368680330L, viewSeed).get(WizardStepPanel2.this));
                final Method createView = ReflectionHelper.method(2851468941635375479L, viewSeed);
                final Constants participant;
                try {
                  participant = (Constants)createView.invoke(null, viewArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                if (participant instanceof BasePanel) {
                  final Object[] panelArguments = ReflectionHelper.arguments(
                    true, (int)(participantSeed >>> 32), (int)(participantSeed << 32 >>> 32));
                  final Method panelMethod = ReflectionHelper.method(2824680747897323169L, viewSeed);
                  try {
                    panelMethod.invoke((BasePanel)participant, panelArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }

                horizontal.addComponent(participant, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);

                vertical.addComponent(participant, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
              }

              component.revalidate();
              component.repaint();
            }
            catch (Throwable e) {
              throw rethrow(e);
            }
          }
        },
        (int)(handlerSeed << 32 >>> 32));
      final Method method = ReflectionHelper.method(4525082355518132627L, seed);
      try {
        method.invoke(sink, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String lookupString(int lenAndXorA, int lenAndXorB, int weakEncoding) {
    final int index = (lenAndXorA ^ weakEncoding ^ 0x65dd) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      final char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      final int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 167; break;
        case 1: shift = 173; break;
        case 2: shift = 170; break;
        case 3: shift = 125; break;
        case 4: shift = 131; break;
        case 5: shift = 34; break;
        case 6: shift = 200; break;
        case 7: shift = 194; break;
        case 8: shift = 153; break;
        case 9: shift = 67; break;
        case 10: shift = 133; break;
        case 11: shift = 69; break;
        case 12: shift = 37; break;
        case 13: shift = 205; break;
        case 14: shift = 250; break;
        case 15: shift = 243; break;
        case 16: shift = 54; break;
        case 17: shift = 211; break;
        case 18: shift = 52; break;
        case 19: shift = 25; break;
        case 20: shift = 85; break;
        case 21: shift = 248; break;
        case 22: shift = 251; break;
        case 23: shift = 42; break;
        case 24: shift = 47; break;
        case 25: shift = 53; break;
        case 26: shift = 50; break;
        case 27: shift = 189; break;
        case 28: shift = 135; break;
        case 29: shift = 208; break;
        case 30: shift = 150; break;
        case 31: shift = 78; break;
        case 32: shift = 124; break;
        case 33: shift = 165; break;
        case 34: shift = 184; break;
        case 35: shift = 241; break;
        case 36: shift = 28; break;
        case 37: shift = 202; break;
        case 38: shift = 191; break;
        case 39: shift = 49; break;
        case 40: shift = 7; break;
        case 41: shift = 101; break;
        case 42: shift = 195; break;
        case 43: shift = 134; break;
        case 44: shift = 91; break;
        case 45: shift = 17; break;
        case 46: shift = 32; break;
        case 47: shift = 55; break;
        case 48: shift = 82; break;
        case 49: shift = 148; break;
        case 50: shift = 217; break;
        case 51: shift = 92; break;
        case 52: shift = 36; break;
        case 53: shift = 193; break;
        case 54: shift = 206; break;
        case 55: shift = 108; break;
        case 56: shift = 137; break;
        case 57: shift = 196; break;
        case 58: shift = 186; break;
        case 59: shift = 245; break;
        case 60: shift = 41; break;
        case 61: shift = 142; break;
        case 62: shift = 22; break;
        case 63: shift = 235; break;
        case 64: shift = 187; break;
        case 65: shift = 44; break;
        case 66: shift = 103; break;
        case 67: shift = 111; break;
        case 68: shift = 201; break;
        case 69: shift = 179; break;
        case 70: shift = 121; break;
        case 71: shift = 81; break;
        case 72: shift = 220; break;
        case 73: shift = 181; break;
        case 74: shift = 255; break;
        case 75: shift = 58; break;
        case 76: shift = 2; break;
        case 77: shift = 139; break;
        case 78: shift = 65; break;
        case 79: shift = 230; break;
        case 80: shift = 185; break;
        case 81: shift = 174; break;
        case 82: shift = 95; break;
        case 83: shift = 10; break;
        case 84: shift = 5; break;
        case 85: shift = 4; break;
        case 86: shift = 252; break;
        case 87: shift = 212; break;
        case 88: shift = 31; break;
        case 89: shift = 126; break;
        case 90: shift = 61; break;
        case 91: shift = 26; break;
        case 92: shift = 239; break;
        case 93: shift = 6; break;
        case 94: shift = 35; break;
        case 95: shift = 155; break;
        case 96: shift = 59; break;
        case 97: shift = 188; break;
        case 98: shift = 160; break;
        case 99: shift = 76; break;
        case 100: shift = 146; break;
        case 101: shift = 29; break;
        case 102: shift = 57; break;
        case 103: shift = 1; break;
        case 104: shift = 162; break;
        case 105: shift = 234; break;
        case 106: shift = 102; break;
        case 107: shift = 123; break;
        case 108: shift = 216; break;
        case 109: shift = 199; break;
        case 110: shift = 74; break;
        case 111: shift = 13; break;
        case 112: shift = 48; break;
        case 113: shift = 213; break;
        case 114: shift = 253; break;
        case 115: shift = 19; break;
        case 116: shift = 107; break;
        case 117: shift = 183; break;
        case 118: shift = 244; break;
        case 119: shift = 228; break;
        case 120: shift = 87; break;
        case 121: shift = 12; break;
        case 122: shift = 238; break;
        case 123: shift = 120; break;
        case 124: shift = 176; break;
        case 125: shift = 157; break;
        case 126: shift = 249; break;
        case 127: shift = 72; break;
        case 128: shift = 171; break;
        case 129: shift = 16; break;
        case 130: shift = 14; break;
        case 131: shift = 90; break;
        case 132: shift = 20; break;
        case 133: shift = 254; break;
        case 134: shift = 0; break;
        case 135: shift = 23; break;
        case 136: shift = 198; break;
        case 137: shift = 156; break;
        case 138: shift = 226; break;
        case 139: shift = 89; break;
        case 140: shift = 236; break;
        case 141: shift = 79; break;
        case 142: shift = 110; break;
        case 143: shift = 141; break;
        case 144: shift = 140; break;
        case 145: shift = 113; break;
        case 146: shift = 70; break;
        case 147: shift = 172; break;
        case 148: shift = 118; break;
        case 149: shift = 80; break;
        case 150: shift = 178; break;
        case 151: shift = 117; break;
        case 152: shift = 161; break;
        case 153: shift = 45; break;
        case 154: shift = 11; break;
        case 155: shift = 33; break;
        case 156: shift = 43; break;
        case 157: shift = 136; break;
        case 158: shift = 168; break;
        case 159: shift = 242; break;
        case 160: shift = 21; break;
        case 161: shift = 129; break;
        case 162: shift = 204; break;
        case 163: shift = 175; break;
        case 164: shift = 152; break;
        case 165: shift = 15; break;
        case 166: shift = 209; break;
        case 167: shift = 39; break;
        case 168: shift = 100; break;
        case 169: shift = 166; break;
        case 170: shift = 94; break;
        case 171: shift = 128; break;
        case 172: shift = 97; break;
        case 173: shift = 56; break;
        case 174: shift = 75; break;
        case 175: shift = 159; break;
        case 176: shift = 84; break;
        case 177: shift = 223; break;
        case 178: shift = 86; break;
        case 179: shift = 3; break;
        case 180: shift = 116; break;
        case 181: shift = 77; break;
        case 182: shift = 231; break;
        case 183: shift = 247; break;
        case 184: shift = 229; break;
        case 185: shift = 106; break;
        case 186: shift = 221; break;
        case 187: shift = 210; break;
        case 188: shift = 115; break;
        case 189: shift = 83; break;
        case 190: shift = 218; break;
        case 191: shift = 145; break;
        case 192: shift = 112; break;
        case 193: shift = 177; break;
        case 194: shift = 132; break;
        case 195: shift = 190; break;
        case 196: shift = 143; break;
        case 197: shift = 232; break;
        case 198: shift = 127; break;
        case 199: shift = 93; break;
        case 200: shift = 203; break;
        case 201: shift = 215; break;
        case 202: shift = 219; break;
        case 203: shift = 62; break;
        case 204: shift = 163; break;
        case 205: shift = 104; break;
        case 206: shift = 147; break;
        case 207: shift = 158; break;
        case 208: shift = 240; break;
        case 209: shift = 18; break;
        case 210: shift = 197; break;
        case 211: shift = 207; break;
        case 212: shift = 154; break;
        case 213: shift = 114; break;
        case 214: shift = 164; break;
        case 215: shift = 64; break;
        case 216: shift = 71; break;
        case 217: shift = 96; break;
        case 218: shift = 73; break;
        case 219: shift = 63; break;
        case 220: shift = 8; break;
        case 221: shift = 224; break;
        case 222: shift = 169; break;
        case 223: shift = 222; break;
        case 224: shift = 214; break;
        case 225: shift = 237; break;
        case 226: shift = 149; break;
        case 227: shift = 144; break;
        case 228: shift = 130; break;
        case 229: shift = 105; break;
        case 230: shift = 66; break;
        case 231: shift = 109; break;
        case 232: shift = 138; break;
        case 233: shift = 99; break;
        case 234: shift = 30; break;
        case 235: shift = 9; break;
        case 236: shift = 182; break;
        case 237: shift = 98; break;
        case 238: shift = 151; break;
        case 239: shift = 119; break;
        case 240: shift = 233; break;
        case 241: shift = 46; break;
        case 242: shift = 227; break;
        case 243: shift = 51; break;
        case 244: shift = 122; break;
        case 245: shift = 40; break;
        case 246: shift = 180; break;
        case 247: shift = 60; break;
        case 248: shift = 68; break;
        case 249: shift = 27; break;
        case 250: shift = 246; break;
        case 251: shift = 24; break;
        case 252: shift = 88; break;
        case 253: shift = 192; break;
        case 254: shift = 38; break;
        default: shift = 225; break;
      }
      final int mixed = lenAndXorB ^ weakEncoding;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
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
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E)thrown;
  }
}
