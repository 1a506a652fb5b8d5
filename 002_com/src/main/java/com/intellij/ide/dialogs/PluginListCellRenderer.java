package com.intellij.ide.dialogs;

import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.remote.proxy.ArrayNode;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.remoting.channel.Channel;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
    private final Map<String, Icon> iconsByProductCode = new HashMap<>();
    private final ActionSource myState;

    private boolean highlighted;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Fills the table of encoded strings from the packed blobs.
    static {
        String[] strings = new String[18];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        int blobKey = 35;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 111;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 117;
                        break;
                    case 5:
                        mask = 6;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0011';
            position = -1;
            blobKey = 97;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[18];
    }

    private static void loadEnabledPlugins(Consumer consumer, long key) {
        try {
            String[] table = NotificationUtil.getTable();
            if (key <= 0L) {
                return;
            }
            if (table == null && PluginManagerCore.arePluginsInitialized()) {
                Object plugins = invoke(null, ReflectionHelper.args(PluginManagerCore.getPlugins()),
                        -577462416123444395L, key);
                invoke(consumer, ReflectionHelper.args(plugins), -827242946604841026L, key);
                return;
            }
            CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            Object[] args = ReflectionHelper.args(consumer,
                    (Executor) runnable -> SwingUtilities.invokeLater(runnable));
            invoke(enabledPluginRawList, args, -604270743017442716L, key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public PluginListCellRenderer(ActionSource state, long key) {
        long loadKey = key ^ 0x4eb3cd60a0f1L;
        highlighted = true;
        loadEnabledPlugins((Consumer<List>) plugins -> {
            try {
                long iterationKey = 65814456283341L;
                String[] table = NotificationUtil.getTable();
                Iterator iterator = (Iterator) invoke(plugins, ReflectionHelper.noArgs(),
                        -5648831759087268461L, iterationKey);
                do {
                    if (!(Boolean) invoke(iterator, ReflectionHelper.noArgs(), -5649587601287534569L,
                            iterationKey)) {
                        return;
                    }
                    IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) invoke(iterator,
                            ReflectionHelper.noArgs(), -5649545982126190786L, iterationKey);
                    if (table == null && descriptor.getProductCode() == null) {
                        continue;
                    }
                    Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                    invoke(iconsByProductCode, ReflectionHelper.args(descriptor.getProductCode(), icon),
                            -5648718648129734289L, iterationKey);
                } while (table == null);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }, loadKey);
        myState = state;
    }

    public void setHighlighted(long key, boolean highlighted) {
        this.highlighted = highlighted;
    }

    public Component createRendererComponent(JList list, ActionContext2 element, int index, boolean isSelected,
                                             boolean cellHasFocus, long key) {
        try {
            long modelKey = key ^ 0x32cb7a210a61L;
            long channelKey = key ^ 0x408a4ab09c55L;
            long activeKey = key ^ 0x34ba0917de97L;
            long flagKey = key ^ 0x78c6121d1cdfL;
            long iconKey = key ^ 0x7e3e85b91326L;
            int iconKeyHigh = (int) (iconKey >>> 32);
            int iconKeyLow = (int) (iconKey << 32 >>> 32);
            long titleKey = key ^ 0x268b6acc6036L;
            long statusKey = key ^ 0x4facf451cdc8L;
            long errorColorKey = key ^ 0x48b4454116b1L;
            long pluginItemKey = key ^ 0x625d5401de59L;
            long captionKey = key ^ 0x66287d009a29L;
            long separatorKey = key ^ 0x60837874e6e1L;

            JPanel rendererComponent = new JPanel(new BorderLayout());

            final String[] table = NotificationUtil.getTable();

            rendererComponent.setOpaque(false);
            Color titleForegroundColor = UIUtil.getListForeground(isSelected, true);

            ComponentModel model = (ComponentModel) invoke(myState, ReflectionHelper.args(modelKey, element),
                    -8490609311423492592L, key);
            Channel channel;
            if (key <= 0L) {
                channel = (Channel) invoke(model, table, -8554434867660819967L, key);
            } else if (table != null || model != null) {
                channel = (Channel) invoke(model, ReflectionHelper.args(channelKey), -8554434867660819967L, key);
            } else {
                channel = null;
            }

            boolean disabled;
            if ((Boolean) invoke(null, ReflectionHelper.args(element, activeKey), -8510006486118453170L, key)) {
                disabled = false;
            } else if (key >= 0L && table == null && channel == null) {
                disabled = true;
            } else {
                disabled = (Boolean) invoke(channel, key < 0L ? table : ReflectionHelper.args(flagKey),
                        -8553546881308228414L, key);
            }

            Icon icon = getIcon(iconKeyHigh, element, iconKeyLow, disabled);
            JLabel iconComponent = new JLabel(icon);

            iconComponent.setBorder(JBUI.Borders.empty(6, 10));

            rendererComponent.add(iconComponent,
                    decodeString(-678025110 - -23213, -678025110 - -(char) -27442, (int) key));

            Box centerPanel = new JBBox(1);
            centerPanel.add(Box.createVerticalGlue());
            centerPanel.setBorder(JBUI.Borders.emptyRight(10));

            String titleText = getTitleText(titleKey, element);

            JLabel titleLabel = new JLabel(titleText);

            titleLabel.setFont(titleLabel.getFont().deriveFont(13f).deriveFont(Font.BOLD));

            titleLabel.setForeground(titleForegroundColor);

            centerPanel.add(titleLabel);

            centerPanel.add(Box.createVerticalStrut(JBUI.scale(3)));

            String statusText = getStatusText(statusKey, element);
            JLabel statusLabel = new JLabel(statusText);

            Color statusColor;
            if (key > 0L && table == null && channel == null) {
                statusColor = titleForegroundColor;
            } else {
                boolean flagged = (Boolean) invoke(channel, key <= 0L ? table : ReflectionHelper.args(flagKey),
                        -8553546881308228414L, key);
                if (table == null && !flagged) {
                    statusColor = titleForegroundColor;
                } else {
                    if (table == null) {
                        flagged = isSelected;
                    }
                    statusColor = flagged ? getSelectedErrorColor() : getErrorColor(errorColorKey);
                }
            }
            statusLabel.setForeground(statusColor);

            if (table == null) {
                if (!SystemInfo.isWindows) {
                    Font font = statusLabel.getFont();
                    statusLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                centerPanel.add(statusLabel);
                centerPanel.add(Box.createVerticalGlue());
                rendererComponent.add(centerPanel,
                        decodeString(-678025110 - -23212, 678025110 - (char) -19289, (int) key));
            }

            SelectablePanel selectablePanel = SelectablePanel.wrap(rendererComponent);
            // Doubles as the selection flag and as the vertical selection inset.
            int selectionFlag = highlighted ? 1 : 0;
            if (key >= 0L && table == null) {
                if (selectionFlag == 0) {
                    selectablePanel.setOpaque(false);
                }
                selectionFlag = isSelected ? 1 : 0;
            }
            if (table == null) {
                if (selectionFlag != 0) {
                    selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
                }
                selectablePanel.setBackground(UIUtil.getListBackground());
                selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                selectionFlag = 0;
            }
            JBInsets padding = JBUI.insets(selectionFlag, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
            selectablePanel.setSelectionInsets(padding);
            selectablePanel.setBorder(JBUI.Borders.empty(padding));

            JPanel component = selectablePanel;
            boolean decorate = true;
            int opaqueFlag = 0;
            boolean pluginItem = isPluginItem(pluginItemKey, element);
            if (table != null) {
                decorate = false;
                opaqueFlag = pluginItem ? 1 : 0;
            } else {
                int value = 0;
                boolean sectionStart = false;
                if (!pluginItem) {
                    value = isPluginItem(pluginItemKey, element) ? 1 : 0;
                } else if (key < 0L) {
                    value = index;
                } else if (index == 0) {
                    sectionStart = true;
                } else {
                    boolean previousPluginItem = isPluginItem(pluginItemKey,
                            (ActionContext2) list.getModel().getElementAt(index - 1));
                    if (key > 0L) {
                        if (previousPluginItem) {
                            value = isPluginItem(pluginItemKey, element) ? 1 : 0;
                        } else {
                            sectionStart = true;
                        }
                    } else {
                        value = previousPluginItem ? 1 : 0;
                    }
                }
                if (sectionStart) {
                    Object caption = invoke(null, ReflectionHelper.args(captionKey,
                            decodeString(-678025110 - -23211, 678025110 - (char) -27731, (int) key), new Object[0]),
                            -8550790544548675128L, key);
                    component = createSeparatorPanel(list, selectablePanel, (String) caption, separatorKey, false);
                } else if (value == 0) {
                    if (key <= 0L) {
                        decorate = false;
                        opaqueFlag = index;
                    } else if (index == 0) {
                        Object caption = invoke(null, ReflectionHelper.args(captionKey,
                                decodeString(-678025110 - -23210, 678025110 - (char) -31647, (int) key),
                                new Object[0]), -8550790544548675128L, key);
                        component = createSeparatorPanel(list, selectablePanel, (String) caption, separatorKey,
                                true);
                    }
                }
            }

            if (decorate) {
                if (key > 0L && table == null) {
                    component.getAccessibleContext().setAccessibleName(
                            AccessibleContextUtil.combineAccessibleStrings(titleLabel.getText(),
                                    decodeString(-678025110 - -23209, -678025110 - -31851, (int) key),
                                    statusLabel.getText()));
                    if (!highlighted) {
                        component.setOpaque(false);
                    }
                }
            } else if (opaqueFlag == 0) {
                component.setOpaque(false);
            }

            int state = ClientSession.getState();
            if (key > 0L) {
                if (state == 0) {
                    return component;
                }
                state = 1;
            }
            NotificationUtil.setTable(new String[state]);
            return component;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nls
    private String getTitleText(long key, ActionContext2 element) {
        try {
            long messageKey = key ^ 0x40a317ccfa1fL;
            if (element == (ActionContext2) ReflectionHelper.field(-1577813322305462050L, key).get(null)) {
                return (String) invoke(null, ReflectionHelper.args(messageKey,
                        decodeString(-1118158170 - -(char) -24450, 1118158170 - (char) -23310, (int) key),
                        new Object[0]), -1629357731370229250L, key);
            }
            return (String) invoke(myState, ReflectionHelper.args(element), -1570265012179811545L, key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private JPanel createSeparatorPanel(JList list, SelectablePanel component, @Nls String titleText, long key,
                                        boolean hideLine) {
        Box captionPanel = new JBBox(0);
        captionPanel.setOpaque(highlighted);
        captionPanel.setBackground(list.getBackground());

        GroupHeaderSeparator caption = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));

        caption.setCaption(titleText);
        caption.setHideLine(hideLine);
        caption.setCaptionCentered(false);
        captionPanel.add(caption);
        final JPanel panel = new CellPanel(this, new BorderLayout());
        panel.add(component, decodeString(-1344122850 - -5586, -1344122850 - -4733, (int) key));
        panel.add(captionPanel, decodeString(-1344122850 - -5587, 1344122850 - 11957, (int) key));
        if (key >= 0L && panel == null) {
            throwStateError(0);
        }
        return panel;
    }

    private boolean isPluginItem(long key, ActionContext2 element) {
        try {
            long itemKey = key ^ 0x44e8b205f0ebL;
            String[] table = NotificationUtil.getTable();
            ActionContext2 item = (ActionContext2) invoke(myState, ReflectionHelper.args(itemKey),
                    6084602598223856548L, key);
            boolean equals = element.equals(item);
            if (table == null) {
                equals = !equals;
            }
            return equals;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NlsContexts.Label
    private String getStatusText(long key, ActionContext2 element) {
        try {
            long skipKey = key ^ 0x7b16fd46135fL;
            long modelKey = key ^ 0x7d678e70c7a9L;
            long channelKey = key ^ 0xf26bee1519dL;
            long pluginItemKey = key ^ 0x2df1a0501391L;
            long messageKey = key ^ 0x2984895157e1L;
            long flagKey = key ^ 0x376ae64cd117L;
            long dateKey = key ^ 0x559c8535e775L;

            final String[] table = NotificationUtil.getTable();
            if (table == null
                    && element == (ActionContext2) ReflectionHelper.field(5180285275553074464L, key).get(null)) {
                return " ";
            }
            if ((Boolean) invoke(null, ReflectionHelper.args(element, skipKey), 4912914394279738758L, key)) {
                return " ";
            }
            ComponentModel model = (ComponentModel) invoke(myState, ReflectionHelper.args(modelKey, element),
                    5179988935445267416L, key);
            Channel channel;
            if (key < 0L) {
                channel = (Channel) invoke(model, table, 4936162222176845769L, key);
            } else if (table != null || model != null) {
                channel = (Channel) invoke(model, ReflectionHelper.args(channelKey), 4936162222176845769L, key);
            } else {
                channel = null;
            }

            Object[] dateArgs = table;
            if (key >= 0L) {
                if (table == null && channel == null) {
                    if (isPluginItem(pluginItemKey, element)) {
                        return (String) invoke(null, ReflectionHelper.args(messageKey,
                                decodeString(600300600 - (char) -29343, -600300600 - -24935, (int) key),
                                new Object[0]), 4944163908798221312L, key);
                    }
                    return (String) invoke(null, ReflectionHelper.args(messageKey,
                            decodeString(600300600 - (char) -29342, 600300600 - (char) -26290, (int) key),
                            new Object[0]), 4944163908798221312L, key);
                }
                if (key > 0L) {
                    if (table == null && (Boolean) invoke(channel, ReflectionHelper.args(flagKey),
                            4937068630180940042L, key)) {
                        return (String) invoke(null, ReflectionHelper.args(messageKey,
                                decodeString(600300600 - (char) -29341, 600300600 - (char) -12352, (int) key),
                                new Object[0]), 4944163908798221312L, key);
                    }
                    dateArgs = ReflectionHelper.args(dateKey);
                }
            }
            Date date = (Date) invoke(channel, dateArgs, 5185315204428950603L, key);
            if (key < 0L) {
                return (String) (Object) date;
            }
            if (date != null) {
                if (key <= 0L) {
                    return (String) (Object) channel;
                }
                if (!(channel instanceof ArrayNode)) {
                    return (String) invoke(null, ReflectionHelper.args(messageKey,
                            decodeString(600300600 - (char) -29339, 600300600 - (char) -23703, (int) key),
                            new Object[]{NlsMessages.formatDateLong(date)}), 4944163908798221312L, key);
                }
            }
            return (String) invoke(null, ReflectionHelper.args(messageKey,
                    decodeString(600300600 - (char) -29340, 600300600 - (char) -12080, (int) key),
                    new Object[0]), 4944163908798221312L, key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private Icon getIcon(int keyHigh, ActionContext2 element, int keyLow, boolean disabled) {
        try {
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long pluginItemKey = key ^ 0x1c63d1b8cd7fL;
            long productCodeKey = key ^ 0x288601899cafL;
            int productCodeKeyHigh = (int) (productCodeKey >>> 32);
            int productCodeKeyLow = (int) (productCodeKey << 32 >>> 32);
            final String[] table = NotificationUtil.getTable();

            Icon icon;
            if (table != null) {
                icon = (Icon) (Object) this;
            } else if (isPluginItem(pluginItemKey, element)) {
                Object productCode = invoke(element, ReflectionHelper.args(productCodeKeyHigh, productCodeKeyLow),
                        -7321932016602689662L, key);
                icon = (Icon) invoke(iconsByProductCode, ReflectionHelper.args(productCode),
                        -7317154086802788211L, key);
            } else {
                icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
            }
            if (keyLow >= 0
                    && element == (ActionContext2) ReflectionHelper.field(-7419078328491977778L, key).get(null)) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (table == null && icon == null) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (disabled) {
                LayeredIcon result = new LayeredIcon(2);
                result.setIcon(icon, 0, 0);
                result.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                icon = result;
            }
            return icon;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBColor getErrorColor(long key) {
        JBColor color = JBColor.namedColor(
                decodeString(-1831310040 + -(char) -10371, -1831310040 + -(char) -32362, (int) key),
                new JBColor(new Color(13050413), DarculaColors.RED));
        if (key > 0L && color == null) {
            throwStateError(1);
        }
        return color;
    }

    private static JBColor getSelectedErrorColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        long key = 23373199583086L;
        return createRendererComponent(list, (ActionContext2) value, index, isSelected, cellHasFocus,
                key ^ 0x699028d4af5fL);
    }

    private static void throwStateError(int code) {
        long key = 23484384698686L;
        String[] table = NotificationUtil.getTable();
        String format = decodeString(-496493160 - -19582, -496493160 - 1101, (int) key);
        Object[] args = new Object[2];
        args[0] = decodeString(-496493160 - -19583, 496493160 - 7327, (int) key);
        if (table == null) {
            if (code == 1) {
                args[1] = decodeString(-496493160 - -19569, -496493160 - -9980, (int) key);
            } else {
                args[1] = decodeString(-496493160 - -19568, -496493160 - -1755, (int) key);
            }
        }
        throw new IllegalStateException(String.format(format, args));
    }

    // Looks up a method by its key and invokes it, rethrowing what the invoked method threw.
    private static Object invoke(Object target, Object[] args, long methodKey, long key) throws Throwable {
        Method method = ReflectionHelper.method(methodKey, key);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Decodes the string in the given slot once and caches it.
    private static String decodeString(int id, int seed, int key) {
        int slot = (id ^ key ^ 0xB26) & 0xFFFF;
        if (decodedStrings[slot] == null) {
            final char[] chars = encodedStrings[slot].toCharArray();
            int determinant;
            switch (chars[0] & 0xFF) {
                case 0 -> determinant = 216;
                case 1 -> determinant = 12;
                case 2 -> determinant = 96;
                case 3 -> determinant = 240;
                case 4 -> determinant = 121;
                case 5 -> determinant = 61;
                case 6 -> determinant = 149;
                case 7 -> determinant = 6;
                case 8 -> determinant = 162;
                case 9 -> determinant = 182;
                case 10 -> determinant = 193;
                case 11 -> determinant = 179;
                case 12 -> determinant = 248;
                case 13 -> determinant = 106;
                case 14 -> determinant = 63;
                case 15 -> determinant = 191;
                case 16 -> determinant = 49;
                case 17 -> determinant = 40;
                case 18 -> determinant = 136;
                case 19 -> determinant = 20;
                case 20 -> determinant = 150;
                case 21 -> determinant = 1;
                case 22 -> determinant = 192;
                case 23 -> determinant = 77;
                case 24 -> determinant = 80;
                case 25 -> determinant = 175;
                case 26 -> determinant = 177;
                case 27 -> determinant = 189;
                case 28 -> determinant = 180;
                case 29 -> determinant = 165;
                case 30 -> determinant = 207;
                case 31 -> determinant = 214;
                case 32 -> determinant = 17;
                case 33 -> determinant = 158;
                case 34 -> determinant = 156;
                case 35 -> determinant = 99;
                case 36 -> determinant = 219;
                case 37 -> determinant = 110;
                case 38 -> determinant = 253;
                case 39 -> determinant = 140;
                case 40 -> determinant = 59;
                case 41 -> determinant = 109;
                case 42 -> determinant = 176;
                case 43 -> determinant = 246;
                case 44 -> determinant = 251;
                case 45 -> determinant = 3;
                case 46 -> determinant = 143;
                case 47 -> determinant = 62;
                case 48 -> determinant = 75;
                case 49 -> determinant = 65;
                case 50 -> determinant = 86;
                case 51 -> determinant = 68;
                case 52 -> determinant = 112;
                case 53 -> determinant = 78;
                case 54 -> determinant = 28;
                case 55 -> determinant = 160;
                case 56 -> determinant = 141;
                case 57 -> determinant = 186;
                case 58 -> determinant = 37;
                case 59 -> determinant = 222;
                case 60 -> determinant = 111;
                case 61 -> determinant = 199;
                case 62 -> determinant = 221;
                case 63 -> determinant = 127;
                case 64 -> determinant = 122;
                case 65 -> determinant = 188;
                case 66 -> determinant = 31;
                case 67 -> determinant = 217;
                case 68 -> determinant = 124;
                case 69 -> determinant = 213;
                case 70 -> determinant = 138;
                case 71 -> determinant = 87;
                case 72 -> determinant = 238;
                case 73 -> determinant = 32;
                case 74 -> determinant = 19;
                case 75 -> determinant = 230;
                case 76 -> determinant = 229;
                case 77 -> determinant = 91;
                case 78 -> determinant = 33;
                case 79 -> determinant = 196;
                case 80 -> determinant = 90;
                case 81 -> determinant = 153;
                case 82 -> determinant = 242;
                case 83 -> determinant = 23;
                case 84 -> determinant = 209;
                case 85 -> determinant = 226;
                case 86 -> determinant = 27;
                case 87 -> determinant = 195;
                case 88 -> determinant = 173;
                case 89 -> determinant = 161;
                case 90 -> determinant = 2;
                case 91 -> determinant = 204;
                case 92 -> determinant = 41;
                case 93 -> determinant = 0;
                case 94 -> determinant = 126;
                case 95 -> determinant = 101;
                case 96 -> determinant = 85;
                case 97 -> determinant = 210;
                case 98 -> determinant = 104;
                case 99 -> determinant = 224;
                case 100 -> determinant = 227;
                case 101 -> determinant = 215;
                case 102 -> determinant = 64;
                case 103 -> determinant = 56;
                case 104 -> determinant = 107;
                case 105 -> determinant = 57;
                case 106 -> determinant = 25;
                case 107 -> determinant = 174;
                case 108 -> determinant = 34;
                case 109 -> determinant = 241;
                case 110 -> determinant = 247;
                case 111 -> determinant = 125;
                case 112 -> determinant = 26;
                case 113 -> determinant = 233;
                case 114 -> determinant = 93;
                case 115 -> determinant = 167;
                case 116 -> determinant = 120;
                case 117 -> determinant = 203;
                case 118 -> determinant = 119;
                case 119 -> determinant = 137;
                case 120 -> determinant = 237;
                case 121 -> determinant = 212;
                case 122 -> determinant = 171;
                case 123 -> determinant = 131;
                case 124 -> determinant = 24;
                case 125 -> determinant = 201;
                case 126 -> determinant = 70;
                case 127 -> determinant = 44;
                case 128 -> determinant = 47;
                case 129 -> determinant = 151;
                case 130 -> determinant = 232;
                case 131 -> determinant = 81;
                case 132 -> determinant = 194;
                case 133 -> determinant = 60;
                case 134 -> determinant = 22;
                case 135 -> determinant = 117;
                case 136 -> determinant = 29;
                case 137 -> determinant = 15;
                case 138 -> determinant = 147;
                case 139 -> determinant = 154;
                case 140 -> determinant = 243;
                case 141 -> determinant = 135;
                case 142 -> determinant = 43;
                case 143 -> determinant = 223;
                case 144 -> determinant = 164;
                case 145 -> determinant = 30;
                case 146 -> determinant = 205;
                case 147 -> determinant = 146;
                case 148 -> determinant = 255;
                case 149 -> determinant = 38;
                case 150 -> determinant = 4;
                case 151 -> determinant = 113;
                case 152 -> determinant = 249;
                case 153 -> determinant = 145;
                case 154 -> determinant = 200;
                case 155 -> determinant = 94;
                case 156 -> determinant = 50;
                case 157 -> determinant = 35;
                case 158 -> determinant = 100;
                case 159 -> determinant = 115;
                case 160 -> determinant = 72;
                case 161 -> determinant = 142;
                case 162 -> determinant = 7;
                case 163 -> determinant = 170;
                case 164 -> determinant = 67;
                case 165 -> determinant = 51;
                case 166 -> determinant = 245;
                case 167 -> determinant = 79;
                case 168 -> determinant = 123;
                case 169 -> determinant = 183;
                case 170 -> determinant = 89;
                case 171 -> determinant = 129;
                case 172 -> determinant = 181;
                case 173 -> determinant = 133;
                case 174 -> determinant = 92;
                case 175 -> determinant = 13;
                case 176 -> determinant = 36;
                case 177 -> determinant = 250;
                case 178 -> determinant = 168;
                case 179 -> determinant = 163;
                case 180 -> determinant = 206;
                case 181 -> determinant = 66;
                case 182 -> determinant = 58;
                case 183 -> determinant = 39;
                case 184 -> determinant = 88;
                case 185 -> determinant = 5;
                case 186 -> determinant = 102;
                case 187 -> determinant = 252;
                case 188 -> determinant = 235;
                case 189 -> determinant = 172;
                case 190 -> determinant = 139;
                case 191 -> determinant = 159;
                case 192 -> determinant = 73;
                case 193 -> determinant = 103;
                case 194 -> determinant = 178;
                case 195 -> determinant = 218;
                case 196 -> determinant = 190;
                case 197 -> determinant = 185;
                case 198 -> determinant = 105;
                case 199 -> determinant = 228;
                case 200 -> determinant = 208;
                case 201 -> determinant = 202;
                case 202 -> determinant = 95;
                case 203 -> determinant = 148;
                case 204 -> determinant = 231;
                case 205 -> determinant = 244;
                case 206 -> determinant = 211;
                case 207 -> determinant = 169;
                case 208 -> determinant = 53;
                case 209 -> determinant = 184;
                case 210 -> determinant = 254;
                case 211 -> determinant = 166;
                case 212 -> determinant = 198;
                case 213 -> determinant = 98;
                case 214 -> determinant = 21;
                case 215 -> determinant = 116;
                case 216 -> determinant = 114;
                case 217 -> determinant = 45;
                case 218 -> determinant = 69;
                case 219 -> determinant = 234;
                case 220 -> determinant = 42;
                case 221 -> determinant = 157;
                case 222 -> determinant = 152;
                case 223 -> determinant = 239;
                case 224 -> determinant = 225;
                case 225 -> determinant = 197;
                case 226 -> determinant = 71;
                case 227 -> determinant = 18;
                case 228 -> determinant = 10;
                case 229 -> determinant = 84;
                case 230 -> determinant = 134;
                case 231 -> determinant = 132;
                case 232 -> determinant = 97;
                case 233 -> determinant = 9;
                case 234 -> determinant = 55;
                case 235 -> determinant = 187;
                case 236 -> determinant = 52;
                case 237 -> determinant = 82;
                case 238 -> determinant = 83;
                case 239 -> determinant = 46;
                case 240 -> determinant = 118;
                case 241 -> determinant = 54;
                case 242 -> determinant = 128;
                case 243 -> determinant = 155;
                case 244 -> determinant = 8;
                case 245 -> determinant = 11;
                case 246 -> determinant = 130;
                case 247 -> determinant = 220;
                case 248 -> determinant = 48;
                case 249 -> determinant = 14;
                case 250 -> determinant = 236;
                case 251 -> determinant = 16;
                case 252 -> determinant = 108;
                case 253 -> determinant = 144;
                case 254 -> determinant = 74;
                default -> determinant = 76;
            }
            int mixed = seed ^ key;
            int derivedA = (mixed & 0xFF) - determinant;
            if (derivedA < 0) {
                derivedA += 256;
            }
            int derivedB = ((mixed & 0xFFFF) >>> 8) - determinant;
            if (derivedB < 0) {
                derivedB += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ derivedA);
                    derivedA = ((derivedA >>> 3 | derivedA << 5) ^ chars[pos]) & 0xFF;
                } else {
                    chars[pos] = (char) (chars[pos] ^ derivedB);
                    derivedB = ((derivedB >>> 3 | derivedB << 5) ^ chars[pos]) & 0xFF;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
