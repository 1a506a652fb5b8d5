package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.dialogs.ActionPanel;
import com.intellij.ide.collab.ClientSession;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.ConfigEntry;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final ConsentSettings presenter;
  private RemoteSession state;
  private LayoutHolder layoutHolder;
  private final String title;
  private final Runnable onClose;
  private final @Nullable ConsentData consentData;

  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Unpacks the encoded string table.
  static {
    String[] strings = new String[39];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int mask = 42;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0: salt = 4; break;
          case 1: salt = 127; break;
          case 2: salt = 80; break;
          case 3: salt = 40; break;
          case 4: salt = 92; break;
          case 5: salt = 91; break;
          default: salt = 44; break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      mask = 94;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull ConsentSettings presenter, @NotNull long key, @NotNull Runnable onClose, @NotNull @NlsSafe ConsentRequestInfo requestInfo, @NotNull @NlsSafe String title) {
    long consentKey = key ^ 0x68cd8e3868b2L;
    long dataKey = key ^ 0x5fa0b5d18c23L;
    long listenerKey = key ^ 0x216a21976b6fL;
    long contentKey = key ^ 0x2df6f26f0ccL;
    int bypassed = CardKind.isBypassed() ? 1 : 0;
    try {
      this.title = title;
      this.presenter = presenter;
      this.onClose = onClose;

      Object source = requestInfo;
      Consent consent;
      if (key > 0L && source == (ConsentRequestInfo) ReflectionHelper.field(-4702827418525300965L, key).get(null)) {
        consent = null;
      } else {
        if (key > 0L) {
          Object[] consentArgs = ReflectionHelper.args(consentKey);
          Method consentMethod = ReflectionHelper.method(-4666368988189828360L, key);
          try {
            source = consentMethod.invoke(null, consentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        consent = (Consent) source;
      }
      this.consentData = consent != null ? new ConsentData(consent, dataKey) : null;

      Object settings = ReflectionHelper.field(-4703623814321851894L, key).get(this);
      Object[] panelListenerArgs = ReflectionHelper.args(new PanelStateListener(this), listenerKey);
      Method addPanelListener = ReflectionHelper.method(-4666795966134684526L, key);
      try {
        addPanelListener.invoke(settings, panelListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] contentArgs = ReflectionHelper.args(contentKey, requestInfo);
      Method setupMethod = ReflectionHelper.method(-4702602667542414540L, key);
      try {
        setupMethod.invoke(this, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBackground(JBColor.background());

      Object[] presenterListenerArgs = ReflectionHelper.args(new PresenterListener(this), listenerKey);
      Method addPresenterListener = ReflectionHelper.method(-4666795966134684526L, key);
      try {
        addPresenterListener.invoke(presenter, presenterListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int mode = ClientSession.mode();
      if (key > 0L) {
        if (mode != 0) {
          return;
        }
        mode = bypassed;
      }
      CardKind.markBypassed(mode == 0);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 28658163317118L;
      long checkKey = key ^ 0x2d52dc1d9609L;
      long stopKey = key ^ 0x2611be9ffb06L;
      int stopHigh = (int) (stopKey >>> 32);
      int stopLow = (int) (stopKey << 32 >>> 32);
      boolean bypassed = CardKind.isBypassed();

      Object[] checkArgs = ReflectionHelper.args(checkKey, ReflectionHelper.field(-365676841256735995L, key).get(this));
      Method check = ReflectionHelper.method(-365114652482014264L, key);
      boolean ready;
      try {
        ready = (Boolean) check.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      RemoteSession session;
      if (bypassed) {
        if (!ready) {
          return;
        }
        session = (RemoteSession) ReflectionHelper.field(-365018112674564002L, key).get(this);
      } else {
        if (ready) {
          Object target = ReflectionHelper.field(-365676841256735995L, key).get(this);
          Object[] targetArgs = ReflectionHelper.args(stopHigh, stopLow);
          Method targetStop = ReflectionHelper.method(-365617100012369638L, key);
          try {
            targetStop.invoke(target, targetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        session = (RemoteSession) ReflectionHelper.field(-365018112674564002L, key).get(this);
        Object[] sessionArgs = ReflectionHelper.args(checkKey, session);
        Method sessionCheck = ReflectionHelper.method(-365114652482014264L, key);
        try {
          ready = (Boolean) sessionCheck.invoke(null, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!ready) {
          return;
        }
        session = (RemoteSession) ReflectionHelper.field(-365018112674564002L, key).get(this);
      }

      Object[] stopArgs = ReflectionHelper.args(stopHigh, stopLow);
      Method stop = ReflectionHelper.method(-367340592024098881L, key);
      try {
        stop.invoke(session, stopArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void buildContent(long key, ConsentRequestInfo requestInfo) {
    try {
      long headerKey = key ^ 0x1fc41d6c93aaL;
      int headerHigh = (int) (headerKey >>> 32);
      int headerLow = (int) (headerKey << 32 >>> 32);
      long titleKey = key ^ 0x28aa4cda30c7L;
      int titleHigh = (int) (titleKey >>> 32);
      int titleLow = (int) (titleKey << 32 >>> 32);
      long cardListenerKey = key ^ 0xb94b8685ce5L;
      long helpKey = key ^ 0x368cbf98700fL;
      int helpHigh = (int) (helpKey >>> 32);
      int helpLow = (int) (helpKey << 32 >>> 32);
      long inputKey = key ^ 0x2adddc9d1d65L;
      long listKey = key ^ 0x34f7e5c81772L;
      int listHigh = (int) (listKey >>> 32);
      int listLow = (int) (listKey << 32 >>> 32);
      long cardNameKey = key ^ 0x959257e0c11L;
      long stateListenerKey = key ^ 0x23b54eb19ba3L;

      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      boolean active = CardKind.isActive();

      c.gridy = 0;

      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      c.insets = JBInsets.emptyInsets();

      c.fill = GridBagConstraints.HORIZONTAL;

      Object[] headerArgs = ReflectionHelper.args(headerHigh, headerLow);
      Method headerMethod = ReflectionHelper.method(5652982914977357850L, key);
      JComponent topPanel;
      try {
        topPanel = (JComponent) headerMethod.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(topPanel, c);

      c.fill = GridBagConstraints.NONE;

      Icon ideIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successIcon = AllIcons.General.SuccessLogin;

      JLabel iconLabel = new JLabel();
      if (active) {
        if (ideIcon != null) {
          c.gridy++;
          c.insets = JBUI.insetsBottom(24);
          iconLabel.setIcon(ideIcon);

          add(iconLabel, c);
        }
        c.gridy++;
        c.insets = JBInsets.emptyInsets();
      }

      Object[] titleArgs = ReflectionHelper.args(titleHigh, ReflectionHelper.field(5652930312945747997L, key).get(this), titleLow);
      Method titleMethod = ReflectionHelper.method(5653330750614994906L, key);
      String titleLabel;
      try {
        titleLabel = (String) titleMethod.invoke(requestInfo, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(titleLabel);
      label.setFont(JBFont.h1());
      add(label, c);

      Object modelState = ReflectionHelper.field(5653528057875645126L, key).get(this);
      Object[] cardListenerArgs = ReflectionHelper.args(cardListenerKey, (CardListener) cardKind -> {
        try {
          long lambdaKey = 21164320012001L;
          Icon icon = cardKind == (CardKind) ReflectionHelper.field(-5429686781785951920L, lambdaKey).get(null) ? successIcon : ideIcon;
          iconLabel.setIcon(icon);

          String text = cardKind == (CardKind) ReflectionHelper.field(-5429686781785951920L, lambdaKey).get(null)
            ? IdeBundle.message(decodeString(1278849990 - 18521, -1278849990 - -25429, (int) lambdaKey),
                                new Object[]{(String) ReflectionHelper.field(-5371287739421838565L, lambdaKey).get(this)})
            : titleLabel;
          label.setText(text);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method addCardListener = ReflectionHelper.method(5754972632030435767L, key);
      try {
        addCardListener.invoke(modelState, cardListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] helpArgs = ReflectionHelper.args(helpHigh, helpLow);
      Method helpMethod = ReflectionHelper.method(5653086426353363114L, key);
      JComponent helpPanel;
      try {
        helpPanel = (JComponent) helpMethod.invoke(this, helpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ReflectionHelper.args(inputKey);
      Method inputMethod = ReflectionHelper.method(5653056102123962939L, key);
      JComponent inputPanel;
      try {
        inputPanel = (JComponent) inputMethod.invoke(this, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listArgs = ReflectionHelper.args(listHigh, listLow);
      Method listMethod = ReflectionHelper.method(5652665728485770173L, key);
      JComponent listPanel;
      try {
        listPanel = (JComponent) listMethod.invoke(this, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      CardLayout layout = new CardLayout();
      JPanel cards = new JPanel(layout);
      cards.setOpaque(false);
      cards.add(((CardKind) ReflectionHelper.field(5738683932617648069L, key).get(null)).name(), helpPanel);
      cards.add(((CardKind) ReflectionHelper.field(5738576357218142806L, key).get(null)).name(), inputPanel);
      cards.add(decodeString(1716230580 - 2369, 1716230580 + 25619, (int) key), listPanel);

      Object[] cardNameArgs = ReflectionHelper.args(ReflectionHelper.field(5653528057875645126L, key).get(this), cardNameKey);
      Method cardNameMethod = ReflectionHelper.method(5652601705563375070L, key);
      String shownCard;
      try {
        shownCard = (String) cardNameMethod.invoke(requestInfo, cardNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      layout.show(cards, shownCard);

      boolean switchCards = !active;
      if (key > 0L && active) {
        if (requestInfo != (ConsentRequestInfo) ReflectionHelper.field(5760439917653890467L, key).get(null)) {
          switchCards = true;
        } else {
          Object holder = ReflectionHelper.field(5653528057875645126L, key).get(this);
          Object[] stateArgs = ReflectionHelper.args(new StateListener(this), stateListenerKey);
          Method addStateListener = ReflectionHelper.method(5760164482587690078L, key);
          try {
            addStateListener.invoke(holder, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (switchCards) {
        CardSwitcher selected = new CardSwitcher(this, layout, cards);
        Object holder = ReflectionHelper.field(5653528057875645126L, key).get(this);
        Object[] switcherArgs = ReflectionHelper.args(selected, stateListenerKey);
        Method addSwitcher = ReflectionHelper.method(5760164482587690078L, key);
        try {
          addSwitcher.invoke(holder, switcherArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object cardHolder = ReflectionHelper.field(5653528057875645126L, key).get(this);
        Object[] switcherCardArgs = ReflectionHelper.args(cardListenerKey, selected);
        Method addSwitcherCardListener = ReflectionHelper.method(5754972632030435767L, key);
        try {
          addSwitcherCardListener.invoke(cardHolder, switcherCardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      c.gridy++;
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1.0;
      add(cards, c);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createHelpLink(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long listenerKey = key ^ 0x3c7153dd0809L;

      JBBox box = JBBox.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);
      String linkText = IdeBundle.message(decodeString(2066187480 - (char) -32512, 2066187480 - 2904, (int) key), new Object[0]);

      ActionLink link = new ActionLink(linkText, event -> {
        try {
          long linkKey = 100672869365570L;
          long checkKey = linkKey ^ 0x6ccd19249835L;
          long actionKey = linkKey ^ 0x678e7ba6f53aL;
          int actionHigh = (int) (actionKey >>> 32);
          int actionLow = (int) (actionKey << 32 >>> 32);
          boolean bypassed = CardKind.isBypassed();
          RemoteSession session = (RemoteSession) ReflectionHelper.field(-805176307191384478L, linkKey).get(this);
          if (!bypassed) {
            Object[] checkArgs = ReflectionHelper.args(checkKey, session);
            Method check = ReflectionHelper.method(-805410170082558476L, linkKey);
            boolean ready;
            try {
              ready = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!ready) {
              return;
            }
            session = (RemoteSession) ReflectionHelper.field(-805176307191384478L, linkKey).get(this);
          }
          Object[] actionArgs = ReflectionHelper.args(actionHigh, actionLow);
          Method action = ReflectionHelper.method(-803135853631411837L, linkKey);
          try {
            action.invoke(session, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      link.setVisible(false);
      link.setBorder(JBUI.Borders.empty(12));
      link.setAlignmentX(0.0F);
      link.setAlignmentY(0.0F);

      Object holder = ReflectionHelper.field(-2459174214699232916L, key).get(this);
      Object[] updaterArgs = ReflectionHelper.args(new HelpLinkUpdater(this, link), listenerKey);
      Method addUpdater = ReflectionHelper.method(-2568695763289073676L, key);
      try {
        addUpdater.invoke(holder, updaterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      box.add(link);
      return box;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createButtonPanel(long key) {
    try {
      long buttonKey = key ^ 0x6920e1b811dcL;
      long actionsKey = key ^ 0x193edb4923a9L;

      boolean bypassed = CardKind.isBypassed();
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBagConstraints c = new GridBagConstraints();

      c.gridx = 0;
      c.gridy = 0;
      c.fill = 0;
      c.anchor = 10;
      c.weightx = 1.0;
      c.insets = JBUI.insetsTop(22);

      boolean nextRow = true;
      if (bypassed) {
        add(Box.createVerticalStrut(40), c);
      } else if ((ConsentData) ReflectionHelper.field(5987457180909073302L, key).get(this) == null) {
        panel.add(Box.createVerticalStrut(40), c);
      } else {
        panel.add((ConsentData) ReflectionHelper.field(5987457180909073302L, key).get(this), c);
        nextRow = key > 0L;
      }
      int messageIndex = 0;
      if (nextRow) {
        c.gridy++;
        messageIndex = -1160362710 - -18410;
        c.insets = JBUI.insetsTop(26);
      }

      Object[] buttonArgs = ReflectionHelper.args(buttonKey, IdeBundle.message(decodeString(messageIndex, -1160362710 - -(char) -32427, (int) key), new Object[0]), (ActionListener) e -> {
        try {
          long nextp = 111985399599926L;
          Object[] completionArgs = ReflectionHelper.args(nextp ^ 0x592b793dd5cdL);
          Method completion = ReflectionHelper.method(-8021745536349668413L, nextp);
          try {
            completion.invoke(this, completionArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method buttonFactory = ReflectionHelper.method(5987470922784444794L, key);
      JButton button;
      try {
        button = (JButton) buttonFactory.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      button.setPreferredSize(new JBDimension(121, 38));
      button.setMinimumSize(new JBDimension(121, 38));

      panel.add(button, c);
      c.gridy++;
      c.weighty = 1.0;
      c.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), c);
      c.gridy++;

      c.weighty = 0.0;
      c.anchor = GridBagConstraints.WEST;
      c.insets = JBUI.insets(0, 20, 20, 0);

      ActionPanel actionPermission = new ActionPanel((ConsentSettings) ReflectionHelper.field(5985414804607393699L, key).get(this), actionsKey);

      actionPermission.setOpaque(false);
      panel.add(actionPermission, c);

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  void runCompletion(long key) {
    try {
      long dataKey = key ^ 0x720e2e55c0c2L;
      boolean active = CardKind.isActive();
      if (active && (ConsentData) ReflectionHelper.field(5003175847349216751L, key).get(this) != null) {
        Object data = ReflectionHelper.field(5003175847349216751L, key).get(this);
        Object[] dataArgs = ReflectionHelper.args(dataKey);
        Method complete = ReflectionHelper.method(5002873477535661658L, key);
        try {
          complete.invoke(data, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((Runnable) ReflectionHelper.field(5002433609316200534L, key).get(this)).run();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createInputPanel(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long buttonKey = key ^ 0x770ad8ed1bcbL;
      long listenerKey = key ^ 0x1742ab798cd1L;

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBag constraints = new GridBag().setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());

      JEditorPane bodyPane = new JEditorPane();

      bodyPane.setEditable(false);
      bodyPane.setContentType(decodeString(-2088469380 + -(char) -2694, -2088469380 + -(char) -31436, (int) key));
      bodyPane.setOpaque(false);
      bodyPane.addHyperlinkListener(new LinkHandler(this, bodyPane));

      bodyPane.setAlignmentX(0.5F);
      JBTextField codeField = new JBTextField();
      Object[] fieldArgs = ReflectionHelper.args(codeField);
      Method fieldSetup = ReflectionHelper.method(6414055800613963582L, key);
      try {
        fieldSetup.invoke(null, fieldArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      codeField.setAlignmentX(0.5F);
      StatusText codeEt = codeField.getEmptyText();
      String emptyText = IdeBundle.message(decodeString(-2088469380 + -(char) -2697, -2088469380 + -(char) -27590, (int) key), new Object[0]);
      codeEt.setText(emptyText);

      codeField.setOpaque(false);
      codeField.addKeyListener(new CodeKeyListener(this, codeField));
      codeField.getDocument().addDocumentListener(new CodeDocumentListener(this, codeField));

      String text = IdeBundle.message(decodeString(-2088469380 + -(char) -2696, -2088469380 + -(char) -6638, (int) key), new Object[0]);

      Object[] buttonArgs = ReflectionHelper.args(buttonKey, text, (ActionListener) event -> {
        try {
          long submitKey = 58433683196829L;
          Object[] submitArgs = ReflectionHelper.args(codeField, submitKey ^ 0x777994ada330L);
          Method submit = ReflectionHelper.method(578204241410817754L, submitKey);
          try {
            submit.invoke(this, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method buttonFactory = ReflectionHelper.method(6413366932851465069L, key);
      JButton button;
      try {
        button = (JButton) buttonFactory.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      button.setPreferredSize(new JBDimension(121, 38));
      button.setMinimumSize(new JBDimension(121, 38));

      Object holder = ReflectionHelper.field(6415211811589182900L, key).get(this);
      Object[] inputListenerArgs = ReflectionHelper.args(new InputStateListener(this, bodyPane, codeField, button), listenerKey);
      Method addInputListener = ReflectionHelper.method(6377664299791160108L, key);
      try {
        addInputListener.invoke(holder, inputListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object fieldHolder = ReflectionHelper.field(6415211811589182900L, key).get(this);
      Object[] fieldListenerArgs = ReflectionHelper.args(new CodeFieldListener(this, codeField), listenerKey);
      Method addFieldListener = ReflectionHelper.method(6377664299791160108L, key);
      try {
        addFieldListener.invoke(fieldHolder, fieldListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      panel.add(bodyPane, constraints.nextLine().next().insets(20, 120, 0, 120));
      panel.add(codeField, constraints.nextLine().next().insets(22, 150, 0, 150));
      panel.add(button, constraints.nextLine().next().insetTop(25).fillCellNone().weightx(0));
      panel.add(Box.createVerticalGlue(), constraints.nextLine().next().weighty(1));

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void submitCode(JTextComponent component, long key) {
    try {
      long checkKey = key ^ 0x751e11fac7daL;
      long errorKey = key ^ 0x22f33e0f50f9L;
      long submitKey = key ^ 0x3d3313b7839fL;
      long serviceKey = key ^ 0x3c120c169c35L;
      long notifyKey = key ^ 0x7cfbec9f4718L;
      boolean bypassed = CardKind.isBypassed();

      RemoteSession session = (RemoteSession) ReflectionHelper.field(-6107890750583363187L, key).get(this);
      if (!bypassed) {
        Object[] checkArgs = ReflectionHelper.args(checkKey, session);
        Method check = ReflectionHelper.method(-6107582150525869541L, key);
        boolean ready;
        try {
          ready = (Boolean) check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!ready) {
          Object[] errorArgs = ReflectionHelper.args(component, IdeBundle.message(decodeString(1304146500 + (char) -15621, -1304146500 - 22980, (int) key), new Object[0]), errorKey);
          Method showError = ReflectionHelper.method(-6107948475071101235L, key);
          try {
            showError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        session = (RemoteSession) ReflectionHelper.field(-6107890750583363187L, key).get(this);
      }

      Object[] submitArgs = ReflectionHelper.args(submitKey, component.getText().trim());
      Method submit = ReflectionHelper.method(-6107788441890021153L, key);
      try {
        submit.invoke(session, submitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = ReflectionHelper.args(serviceKey);
      Method serviceMethod = ReflectionHelper.method(-6265694461295018026L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionHelper.args(notifyKey);
      Method notify = ReflectionHelper.method(-6107800760985996415L, key);
      try {
        notify.invoke(service, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void setHelpText(JComponent component, @Nls @Nullable String tip, long key) {
    try {
      boolean active = CardKind.isActive();
      String clientKey = decodeString(1941146700 - 26245, -1941146700 - -12347, (int) key);
      String value = tip;
      if (active) {
        value = value != null ? decodeString(1941146700 - 26244, 1941146700 - 31397, (int) key) : null;
      }
      component.putClientProperty(clientKey, value);
      component.putClientProperty(decodeString(1941146700 - 26243, -1941146700 - -9538, (int) key), tip);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createFooterPanel(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long linkKey = key ^ 0x29f1b43422d4L;
      int linkHigh = (int) (linkKey >>> 32);
      int linkLow = (int) (linkKey << 32 >>> 32);
      long key3 = key ^ 0x1539f129ebacL;

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBag constraints = new GridBag().setDefaultAnchor(10).setDefaultFill(0).setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
      Object[] linkArgs = ReflectionHelper.args(linkHigh, linkLow);
      Method linkMethod = ReflectionHelper.method(4502433672211675063L, key);
      JComponent helpLink;
      try {
        helpLink = (JComponent) linkMethod.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(IdeBundle.message(decodeString(-640408020 - 17846, -640408020 - 16935, (int) key), new Object[0]));
      label.setForeground((Color) ReflectionHelper.field(4502235926491557911L, key).get(null));
      ActionLink readPolicyLink = new ActionLink(IdeBundle.message(decodeString(-640408020 - 17845, -640408020 + -(char) -32355, (int) key), new Object[0]), e -> {
        try {
          long submitKey = 81318381301941L;
          ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
          Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
            try {
              long nextp = 49120545536136L;
              long urlKey = nextp ^ 0x4756ff63c45aL;
              try {
                Object[] urlArgs = ReflectionHelper.args(urlKey);
                Method urlMethod = ReflectionHelper.method(-369646740405780738L, nextp);
                String url;
                try {
                  url = (String) urlMethod.invoke(null, urlArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
                BrowserUtil.browse(url);
              } catch (IOException exception) {
                ((Logger) ReflectionHelper.field(-355194928575230275L, nextp).get(null)).error(decodeString(995476650 - (char) -24673, -995476650 - -(char) -29780, (int) nextp), exception);
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method submit = ReflectionHelper.method(3562458723551614277L, submitKey);
          try {
            submit.invoke(executorService, taskArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      ActionLink visitSiteLink = new ActionLink(IdeBundle.message(decodeString(-640408020 - 17852, 640408020 + 19835, (int) key), new Object[0]), (ActionListener) e -> BrowserUtil.browse(decodeString(-1265742990 - -(char) -30393, 1265742990 - (char) -28895, (int) 25148299217211L)));

      String progressText = IdeBundle.message(decodeString(-640408020 - 17851, 640408020 + (char) -25829, (int) key), new Object[0]);
      JLabel progressLabel = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, 10);
      String cancelText = IdeBundle.message(decodeString(-640408020 - 17850, -640408020 - 13304, (int) key), new Object[0]);
      ActionLink linkLabel = new ActionLink(cancelText, (ActionListener) e -> {
        try {
          long key2 = 47277807713196L;
          long checkKey = key2 ^ 0x1dbd1b5654dbL;
          long stopKey = key2 ^ 0x16fe79d439d4L;
          int stopHigh = (int) (stopKey >>> 32);
          int stopLow = (int) (stopKey << 32 >>> 32);
          long serviceKey = key2 ^ 0x54b106ba0f34L;
          long notifyKey = key2 ^ 0x39bf5b530fc4L;
          long resetKey = key2 ^ 0x15f80f060b10L;
          boolean bypassed = CardKind.isBypassed();
          if (!bypassed) {
            Object[] checkArgs = ReflectionHelper.args(checkKey, ReflectionHelper.field(4052934234091153879L, key2).get(this));
            Method check = ReflectionHelper.method(4052371908162695450L, key2);
            boolean ready;
            try {
              ready = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            if (ready) {
              Object target = ReflectionHelper.field(4052934234091153879L, key2).get(this);
              Object[] stopArgs = ReflectionHelper.args(stopHigh, stopLow);
              Method stop = ReflectionHelper.method(4052995300367764424L, key2);
              try {
                stop.invoke(target, stopArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            }
            Object[] serviceArgs = ReflectionHelper.args(serviceKey);
            Method serviceMethod = ReflectionHelper.method(4182331910360149207L, key2);
            Object service;
            try {
              service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            Object[] notifyArgs = ReflectionHelper.args(notifyKey);
            Method notify = ReflectionHelper.method(4177329503126653556L, key2);
            try {
              notify.invoke(service, notifyArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          }
          Object holder = ReflectionHelper.field(4052677236522398861L, key2).get(this);
          Object[] resetArgs = ReflectionHelper.args(true, null, resetKey);
          Method reset = ReflectionHelper.method(4159796307704839742L, key2);
          try {
            reset.invoke(holder, resetArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      JBBox helpWrapper = JBBox.createHorizontalBox();

      helpWrapper.add(progressLabel);
      helpWrapper.add(Box.createHorizontalStrut(5));
      helpWrapper.add(linkLabel);
      helpWrapper.setVisible(false);

      Object holder = ReflectionHelper.field(4502028820911076041L, key).get(this);
      Object[] progressArgs = ReflectionHelper.args(new ProgressListener(this, helpWrapper), key3);
      Method addProgressListener = ReflectionHelper.method(4611406298883191889L, key);
      try {
        addProgressListener.invoke(holder, progressArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBBox label2Wrapper = JBBox.createHorizontalBox();
      label2Wrapper.add(label);
      label2Wrapper.add(Box.createHorizontalStrut(5));
      label2Wrapper.add(readPolicyLink);

      label2Wrapper.setBorder(JBUI.Borders.empty());

      panel.add(Box.createHorizontalGlue(), constraints.nextLine().next());
      panel.add(helpLink, constraints.next().insets(JBUI.insetsTop(16 * 2)));

      panel.add(Box.createHorizontalGlue(), constraints.next());

      panel.add(label2Wrapper, constraints.nextLine().next().coverLine(2 + 1).insetTop(22));

      panel.add(helpWrapper, constraints.nextLine().next().coverLine(3).insetTop(16 + 9));

      panel.add(Box.createVerticalGlue(), constraints.nextLine().next().coverLine(2 + 1).weighty(1));
      panel.add(visitSiteLink, constraints.nextLine().next().coverLine(2 + 1).insetBottom(4 * 4));
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isNotReady(long key, Readiness value) {
    try {
      long checkKey = key ^ 0x2cd6468d854L;
      boolean bypassed = CardKind.isBypassed();

      if (!bypassed && value == null) {
        return false;
      }
      Object[] checkArgs = ReflectionHelper.args(checkKey);
      Method check = ReflectionHelper.method(7816001859453064536L, key);
      boolean result;
      try {
        result = (Boolean) check.invoke(value, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (bypassed) {
        return result;
      }
      return !result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createListPanel(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long buttonKey = key ^ 0x5c8036895e62L;
      long key4 = key ^ 0x3bd75991833L;

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      panel.setBorder(JBUI.Borders.empty());

      GridBag constraints = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());

      String detailsLinkText = IdeBundle.message(decodeString(1843892760 + 12431, -1843892760 - 13309, (int) key), new Object[0]);
      Object[] buttonArgs = ReflectionHelper.args(buttonKey, detailsLinkText, (ActionListener) e -> {
        try {
          long key3 = 11625097943583L;
          Object[] logArgs = ReflectionHelper.args(null, key3 ^ 0xf0f123e955eL, e);
          Method log = ReflectionHelper.method(6450743982186970231L, key3);
          try {
            log.invoke(this, logArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method buttonFactory = ReflectionHelper.method(2065446560425926340L, key);
      JButton detailsToggleButton;
      try {
        detailsToggleButton = (JButton) buttonFactory.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      detailsToggleButton.setPreferredSize(new JBDimension(230, 38));
      detailsToggleButton.setMinimumSize(new JBDimension(230, 38));
      panel.add(detailsToggleButton, constraints.nextLine().next());

      Object[] loadArgs = ReflectionHelper.args(key4, (Consumer<List>) list -> {
        try {
          long listKey = 66101343690412L;
          long separatorKey = listKey ^ 0x74ef5e72b2daL;
          long boxKey = listKey ^ 0x77aab50869aaL;
          Object[] emptyArgs = ReflectionHelper.noArgs();
          Method isEmpty = ReflectionHelper.method(2247463058131705456L, listKey);
          boolean empty;
          try {
            empty = (Boolean) isEmpty.invoke(list, emptyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          if (!empty) {
            Object[] separatorArgs = ReflectionHelper.args(separatorKey);
            Method separatorMethod = ReflectionHelper.method(2106659203967231054L, listKey);
            JComponent noServicesInfo;
            try {
              noServicesInfo = (JComponent) separatorMethod.invoke(null, separatorArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            panel.add(noServicesInfo, constraints.nextLine().next().insets(5, 0, 5, 0));

            Object[] boxArgs = ReflectionHelper.args(boxKey);
            Method boxMethod = ReflectionHelper.method(2106767620490398024L, listKey);
            JBBox servicesBox;
            try {
              servicesBox = (JBBox) boxMethod.invoke(null, boxArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }

            list.forEach((Consumer<Pair>) pair -> {
              try {
                long entryKey = 55306644817697L;
                long iconKey = entryKey ^ 0x79a0ac0a93c0L;
                int iconHigh = (int) (iconKey >>> 32);
                int iconLow = (int) (iconKey << 32 >>> 32);
                boolean active = CardKind.isActive();
                if (!active) {
                  return;
                }
                if (servicesBox.getComponentCount() > 0) {
                  servicesBox.add(Box.createHorizontalGlue());
                }
                Object[] iconArgs = ReflectionHelper.args(iconHigh, (ConfigEntry) pair.first, iconLow, (Image) pair.second);
                Method iconButton = ReflectionHelper.method(341109856504277684L, entryKey);
                JComponent serviceButton;
                try {
                  serviceButton = (JComponent) iconButton.invoke(this, iconArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
                servicesBox.add(serviceButton);
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });

            panel.add(servicesBox, constraints.nextLine().next());
            revalidate();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method loadMethod = ReflectionHelper.method(2065495794882221570L, key);
      try {
        loadMethod.invoke(this, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBBox createBox(long key) {
    return new ServicesBox(0);
  }

  private JComponent createIconButton(int keyHigh, ConfigEntry service, int keyLow, Image img) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long nameKey = key ^ 0x14d87b7ee7edL;

      JButton button = new ServiceButton(this);

      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      Method nameMethod = ReflectionHelper.method(-7532244928366646258L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(service, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(name);

      Icon icon = img != null ? new ImageIcon(img) : AllIcons.General.NotificationWarning;
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(12));
      button.setContentAreaFilled(false);
      button.addActionListener(e -> {
        try {
          long actionKey = 66588255099862L;
          Object[] logArgs = ReflectionHelper.args(service, actionKey ^ 0x391276a15497L, e);
          Method log = ReflectionHelper.method(-7472435623746208322L, actionKey);
          try {
            log.invoke(this, logArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      Dimension size = button.getPreferredSize();
      size.width = 30;
      button.setPreferredSize(size);

      return button;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void loadServices(long key, Consumer consumer) {
    try {
      long requestKey = key ^ 0x2aace6ac16a3L;
      int requestHigh = (int) (requestKey >>> 32);
      int requestLow = (int) (requestKey << 32 >>> 32);

      Object source = ReflectionHelper.field(332493488217425966L, key).get(this);
      Object[] requestArgs = ReflectionHelper.args(requestHigh, requestLow);
      Method request = ReflectionHelper.method(331166175287368614L, key);
      Object pending;
      try {
        pending = request.invoke(source, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
      Method timeout = ReflectionHelper.method(330835057856990649L, key);
      Object timed;
      try {
        timed = timeout.invoke(pending, timeoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] fallbackArgs = ReflectionHelper.args((Function<Throwable, List>) error -> {
        try {
          long fallbackKey = 17542939863397L;
          Object[] emptyArgs = ReflectionHelper.noArgs();
          Method emptyList = ReflectionHelper.method(-1673539720128552260L, fallbackKey);
          try {
            return (List) emptyList.invoke(null, emptyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method fallback = ReflectionHelper.method(330754514322869221L, key);
      Object recovered;
      try {
        recovered = fallback.invoke(timed, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] mapArgs = ReflectionHelper.args((Function<List, List>) list -> ContainerUtil.map(list,
        item -> toIconPair((ConfigEntry) item)), AppExecutorUtil.getAppExecutorService());
      Method mapMethod = ReflectionHelper.method(330954172645514316L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(recovered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] consumerArgs = ReflectionHelper.args(consumer, EdtExecutorService.getInstance());
      Method accept = ReflectionHelper.method(388252458158407834L, key);
      try {
        accept.invoke(mapped, consumerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Image loadIcon(@NotNull ConfigEntry link, long key) {
    try {
      long darkKey = key ^ 0x217ad439bc69L;
      int darkHigh = (int) (darkKey >>> 32);
      int darkLow = (int) (darkKey << 32 >>> 32);
      long lightKey = key ^ 0x3561b7a10d9L;
      int bypassed = CardKind.isBypassed() ? 1 : 0;
      boolean underDarcula = UIUtil.isUnderDarcula();

      String url;
      if (underDarcula) {
        Object[] darkArgs = ReflectionHelper.args(darkHigh, darkLow);
        Method darkUrl = ReflectionHelper.method(-5796486619025281145L, key);
        try {
          url = (String) darkUrl.invoke(link, darkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] lightArgs = ReflectionHelper.args(lightKey);
        Method lightUrl = ReflectionHelper.method(-5796446362942181640L, key);
        try {
          url = (String) lightUrl.invoke(link, lightArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      try {
        String svg = url;
        int index = bypassed;
        boolean inline = false;
        if (key >= 0L) {
          if (index != 0) {
            inline = true;
          } else {
            index = -93321840 - -27651;
          }
        }
        if (!inline && svg.equals(decodeString(index, -93321840 - -28443, (int) key))) {
          svg = decodeString(-93321840 - -27650, -93321840 - -9192, (int) key);
          inline = true;
        }
        if (!inline) {
          return SVGLoader.load(new URL(url), 1.0F);
        }
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      } catch (IOException e) {
        ((Logger) ReflectionHelper.field(-5796911540109731294L, key).get(null)).warn(decodeString(-93321840 - -27649, 93321840 - 20542, (int) key) + url, e);
      } catch (Exception e) {
        ((Logger) ReflectionHelper.field(-5796911540109731294L, key).get(null)).error(decodeString(-93321840 - -27648, -93321840 - -9267, (int) key), e);
      }
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void logAction(ConfigEntry service, long key, ActionEvent event) {
    try {
      long transitionKey = key ^ 0x65585dcadf6aL;
      long idKey = key ^ 0x54296bc0200L;
      long collectorKey = key ^ 0x7bd301befbd9L;
      long eventKey = key ^ 0x44b4dfe8c129L;
      int eventHigh = (int) (eventKey >>> 32);
      int eventLow = (int) (eventKey << 32 >>> 32);

      boolean active = CardKind.isActive();
      Object tracker = ReflectionHelper.field(-3687551874606677920L, key).get(this);
      Object[] transitionArgs = ReflectionHelper.args(transitionKey, service);
      Method transition = ReflectionHelper.method(-3669791575294740072L, key);
      try {
        transition.invoke(tracker, transitionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String type;
      if (key <= 0L) {
        type = (String) (Object) service;
      } else if (active && service == null) {
        type = decodeString(1075036140 + 21205, -1075036140 - 19816, (int) key);
      } else {
        Object[] idArgs = ReflectionHelper.args(idKey);
        Method idMethod = ReflectionHelper.method(-3725381516159150968L, key);
        try {
          type = (String) idMethod.invoke(service, idArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] collectorArgs = ReflectionHelper.args(collectorKey);
      Method collectorMethod = ReflectionHelper.method(-3537700838647998406L, key);
      Object collector;
      try {
        collector = collectorMethod.invoke(null, collectorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(-3687473412483729434L, key).get(null), ReflectionHelper.field(-3687395030944660909L, key).get(null), eventHigh,
                                               type, FusInputEvent.from(event), eventLow);
      Method log = ReflectionHelper.method(-3669671734949727043L, key);
      try {
        log.invoke(collector, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    try {
      boolean active = CardKind.isActive();
      SeparatorWithText separator = new SeparatorWithText();
      separator.setCaption(IdeBundle.message(decodeString(-896387730 + -(char) -15497, 896387730 + (char) -12398, (int) key), new Object[0]));
      if (key < 0L) {
        return separator;
      }
      if (active) {
        separator.setCaptionCentered(true);
        separator.setFont(JBFont.regular());
        return separator;
      }
      Object[] reportArgs = ReflectionHelper.args(1);
      Method report = ReflectionHelper.method(-5773390318329553594L, key);
      try {
        report.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return separator;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void showTooltip(@NotNull @Nls String text, @NotNull JComponent component, long key) {
    try {
      JPanel container = new JPanel();
      container.add(new JLabel(text));

      Color ideBackground = JBColor.background();
      container.setBackground(ideBackground);
      Color borderColor = JBColor.gray;
      Border border = JBUI.Borders.customLine(borderColor);
      container.setBorder(border);

      Object[] popupArgs = ReflectionHelper.args(component, container);
      Method popupFactory = ReflectionHelper.method(1857199621867862170L, key);
      Popup popup;
      try {
        popup = (Popup) popupFactory.invoke(null, popupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      popup.show();

      Alarm alarm = new Alarm(this);
      Runnable request = () -> popup.hide();
      int periodMs = 3000;
      alarm.addRequest(request, periodMs);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Popup createPopup(JComponent owner, JComponent contents) {
    Dimension size = contents.getPreferredSize();
    int x = owner.getSize().width / 2 - size.width / 2;
    int y = -size.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, owner);
    PopupFactory popupFactory = PopupFactory.getSharedInstance();
    return popupFactory.getPopup(owner, contents, point.x, point.y);
  }

  private static Pair toIconPair(ConfigEntry service) {
    try {
      long key = 78925156599534L;
      Object[] iconArgs = ReflectionHelper.args(service, key ^ 0x48d63463eaf9L);
      Method iconLoader = ReflectionHelper.method(5004679651775260557L, key);
      Image image;
      try {
        image = (Image) iconLoader.invoke(null, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(service, image);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes an entry of the string table and caches the result.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffdd94) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 2; break;
        case 1: shift = 51; break;
        case 2: shift = 107; break;
        case 3: shift = 118; break;
        case 4: shift = 202; break;
        case 5: shift = 108; break;
        case 6: shift = 154; break;
        case 7: shift = 73; break;
        case 8: shift = 65; break;
        case 9: shift = 232; break;
        case 10: shift = 153; break;
        case 11: shift = 85; break;
        case 12: shift = 111; break;
        case 13: shift = 74; break;
        case 14: shift = 11; break;
        case 15: shift = 15; break;
        case 16: shift = 63; break;
        case 17: shift = 90; break;
        case 18: shift = 130; break;
        case 19: shift = 27; break;
        case 20: shift = 39; break;
        case 21: shift = 189; break;
        case 22: shift = 243; break;
        case 23: shift = 49; break;
        case 24: shift = 204; break;
        case 25: shift = 123; break;
        case 26: shift = 211; break;
        case 27: shift = 114; break;
        case 28: shift = 165; break;
        case 29: shift = 40; break;
        case 30: shift = 71; break;
        case 31: shift = 212; break;
        case 32: shift = 6; break;
        case 33: shift = 122; break;
        case 34: shift = 96; break;
        case 35: shift = 8; break;
        case 36: shift = 220; break;
        case 37: shift = 82; break;
        case 38: shift = 172; break;
        case 39: shift = 227; break;
        case 40: shift = 36; break;
        case 41: shift = 188; break;
        case 42: shift = 166; break;
        case 43: shift = 151; break;
        case 44: shift = 203; break;
        case 45: shift = 34; break;
        case 46: shift = 149; break;
        case 47: shift = 70; break;
        case 48: shift = 113; break;
        case 49: shift = 134; break;
        case 50: shift = 87; break;
        case 51: shift = 0; break;
        case 52: shift = 20; break;
        case 53: shift = 1; break;
        case 54: shift = 78; break;
        case 55: shift = 138; break;
        case 56: shift = 171; break;
        case 57: shift = 89; break;
        case 58: shift = 252; break;
        case 59: shift = 178; break;
        case 60: shift = 231; break;
        case 61: shift = 147; break;
        case 62: shift = 239; break;
        case 63: shift = 64; break;
        case 64: shift = 37; break;
        case 65: shift = 180; break;
        case 66: shift = 9; break;
        case 67: shift = 216; break;
        case 68: shift = 210; break;
        case 69: shift = 41; break;
        case 70: shift = 131; break;
        case 71: shift = 241; break;
        case 72: shift = 26; break;
        case 73: shift = 101; break;
        case 74: shift = 207; break;
        case 75: shift = 150; break;
        case 76: shift = 185; break;
        case 77: shift = 177; break;
        case 78: shift = 192; break;
        case 79: shift = 109; break;
        case 80: shift = 176; break;
        case 81: shift = 170; break;
        case 82: shift = 69; break;
        case 83: shift = 206; break;
        case 84: shift = 16; break;
        case 85: shift = 43; break;
        case 86: shift = 59; break;
        case 87: shift = 30; break;
        case 88: shift = 253; break;
        case 89: shift = 58; break;
        case 90: shift = 214; break;
        case 91: shift = 244; break;
        case 92: shift = 125; break;
        case 93: shift = 135; break;
        case 94: shift = 80; break;
        case 95: shift = 191; break;
        case 96: shift = 136; break;
        case 97: shift = 158; break;
        case 98: shift = 25; break;
        case 99: shift = 119; break;
        case 100: shift = 255; break;
        case 101: shift = 148; break;
        case 102: shift = 29; break;
        case 103: shift = 249; break;
        case 104: shift = 55; break;
        case 105: shift = 31; break;
        case 106: shift = 79; break;
        case 107: shift = 143; break;
        case 108: shift = 42; break;
        case 109: shift = 92; break;
        case 110: shift = 228; break;
        case 111: shift = 152; break;
        case 112: shift = 104; break;
        case 113: shift = 81; break;
        case 114: shift = 157; break;
        case 115: shift = 72; break;
        case 116: shift = 120; break;
        case 117: shift = 48; break;
        case 118: shift = 21; break;
        case 119: shift = 77; break;
        case 120: shift = 46; break;
        case 121: shift = 3; break;
        case 122: shift = 160; break;
        case 123: shift = 95; break;
        case 124: shift = 140; break;
        case 125: shift = 184; break;
        case 126: shift = 240; break;
        case 127: shift = 251; break;
        case 128: shift = 54; break;
        case 129: shift = 234; break;
        case 130: shift = 238; break;
        case 131: shift = 13; break;
        case 132: shift = 23; break;
        case 133: shift = 33; break;
        case 134: shift = 200; break;
        case 135: shift = 145; break;
        case 136: shift = 156; break;
        case 137: shift = 52; break;
        case 138: shift = 146; break;
        case 139: shift = 209; break;
        case 140: shift = 127; break;
        case 141: shift = 190; break;
        case 142: shift = 115; break;
        case 143: shift = 35; break;
        case 144: shift = 83; break;
        case 145: shift = 248; break;
        case 146: shift = 133; break;
        case 147: shift = 93; break;
        case 148: shift = 106; break;
        case 149: shift = 4; break;
        case 150: shift = 53; break;
        case 151: shift = 229; break;
        case 152: shift = 124; break;
        case 153: shift = 98; break;
        case 154: shift = 201; break;
        case 155: shift = 68; break;
        case 156: shift = 173; break;
        case 157: shift = 142; break;
        case 158: shift = 14; break;
        case 159: shift = 205; break;
        case 160: shift = 66; break;
        case 161: shift = 162; break;
        case 162: shift = 159; break;
        case 163: shift = 50; break;
        case 164: shift = 161; break;
        case 165: shift = 121; break;
        case 166: shift = 215; break;
        case 167: shift = 38; break;
        case 168: shift = 225; break;
        case 169: shift = 163; break;
        case 170: shift = 230; break;
        case 171: shift = 45; break;
        case 172: shift = 132; break;
        case 173: shift = 84; break;
        case 174: shift = 56; break;
        case 175: shift = 117; break;
        case 176: shift = 199; break;
        case 177: shift = 18; break;
        case 178: shift = 139; break;
        case 179: shift = 186; break;
        case 180: shift = 236; break;
        case 181: shift = 94; break;
        case 182: shift = 169; break;
        case 183: shift = 246; break;
        case 184: shift = 221; break;
        case 185: shift = 129; break;
        case 186: shift = 141; break;
        case 187: shift = 222; break;
        case 188: shift = 57; break;
        case 189: shift = 28; break;
        case 190: shift = 187; break;
        case 191: shift = 208; break;
        case 192: shift = 88; break;
        case 193: shift = 164; break;
        case 194: shift = 217; break;
        case 195: shift = 168; break;
        case 196: shift = 128; break;
        case 197: shift = 112; break;
        case 198: shift = 99; break;
        case 199: shift = 44; break;
        case 200: shift = 126; break;
        case 201: shift = 22; break;
        case 202: shift = 19; break;
        case 203: shift = 60; break;
        case 204: shift = 250; break;
        case 205: shift = 237; break;
        case 206: shift = 5; break;
        case 207: shift = 198; break;
        case 208: shift = 219; break;
        case 209: shift = 174; break;
        case 210: shift = 194; break;
        case 211: shift = 235; break;
        case 212: shift = 24; break;
        case 213: shift = 62; break;
        case 214: shift = 7; break;
        case 215: shift = 67; break;
        case 216: shift = 245; break;
        case 217: shift = 144; break;
        case 218: shift = 137; break;
        case 219: shift = 86; break;
        case 220: shift = 100; break;
        case 221: shift = 75; break;
        case 222: shift = 110; break;
        case 223: shift = 181; break;
        case 224: shift = 17; break;
        case 225: shift = 10; break;
        case 226: shift = 254; break;
        case 227: shift = 247; break;
        case 228: shift = 103; break;
        case 229: shift = 105; break;
        case 230: shift = 195; break;
        case 231: shift = 213; break;
        case 232: shift = 179; break;
        case 233: shift = 224; break;
        case 234: shift = 182; break;
        case 235: shift = 47; break;
        case 236: shift = 242; break;
        case 237: shift = 116; break;
        case 238: shift = 61; break;
        case 239: shift = 193; break;
        case 240: shift = 196; break;
        case 241: shift = 12; break;
        case 242: shift = 167; break;
        case 243: shift = 223; break;
        case 244: shift = 91; break;
        case 245: shift = 226; break;
        case 246: shift = 175; break;
        case 247: shift = 97; break;
        case 248: shift = 197; break;
        case 249: shift = 102; break;
        case 250: shift = 233; break;
        case 251: shift = 155; break;
        case 252: shift = 76; break;
        case 253: shift = 183; break;
        case 254: shift = 32; break;
        default: shift = 218; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
