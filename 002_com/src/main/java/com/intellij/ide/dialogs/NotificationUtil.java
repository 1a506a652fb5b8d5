package com.intellij.ide.dialogs;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.remote.proxy.NotificationActionSource;
import com.intellij.ide.remote.proxy.NotificationConfig;
import com.intellij.ide.remote.proxy.NotificationModel;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.remote.net.Channel;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.remote.net.ValueHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Notification and scheduling helpers. Most calls are dispatched through methods
 * that {@link ReflectionHelper} resolves from a key.
 */
public final class NotificationUtil {
    private static String[] table;

    // Decodes the string at the given table position once and caches it.
    private static String decodeString(int cachePos, int stringPos, int mixPos) {
        int idx = (cachePos ^ mixPos ^ 0xFFFFBB6E);
        int index = idx & 0xFFFF;
        if (cache[index] == null) {
            char[] chars = strings[index].toCharArray();

            int hash;
            switch (chars[0] & 255) {
                case 0 -> hash = 56;
                case 1 -> hash = 31;
                case 2 -> hash = 182;
                case 3 -> hash = 219;
                case 4 -> hash = 242;
                case 5 -> hash = 252;
                case 6 -> hash = 125;
                case 7 -> hash = 215;
                case 8 -> hash = 147;
                case 9 -> hash = 129;
                case 10 -> hash = 220;
                case 11 -> hash = 40;
                case 12 -> hash = 53;
                case 13 -> hash = 108;
                case 14 -> hash = 199;
                case 15 -> hash = 230;
                case 16 -> hash = 50;
                case 17 -> hash = 134;
                case 18 -> hash = 79;
                case 19 -> hash = 152;
                case 20 -> hash = 120;
                case 21 -> hash = 240;
                case 22 -> hash = 66;
                case 23 -> hash = 145;
                case 24 -> hash = 249;
                case 25 -> hash = 158;
                case 26 -> hash = 229;
                case 27 -> hash = 65;
                case 28 -> hash = 33;
                case 29 -> hash = 141;
                case 30 -> hash = 239;
                case 31 -> hash = 118;
                case 32 -> hash = 12;
                case 33 -> hash = 234;
                case 34 -> hash = 59;
                case 35 -> hash = 227;
                case 36 -> hash = 238;
                case 37 -> hash = 86;
                case 38 -> hash = 155;
                case 39 -> hash = 214;
                case 40 -> hash = 30;
                case 41 -> hash = 45;
                case 42 -> hash = 159;
                case 43 -> hash = 72;
                case 44 -> hash = 255;
                case 45 -> hash = 87;
                case 46 -> hash = 202;
                case 47 -> hash = 55;
                case 48 -> hash = 170;
                case 49 -> hash = 95;
                case 50 -> hash = 133;
                case 51 -> hash = 137;
                case 52 -> hash = 132;
                case 53 -> hash = 21;
                case 54 -> hash = 228;
                case 55 -> hash = 10;
                case 56 -> hash = 6;
                case 57 -> hash = 52;
                case 58 -> hash = 211;
                case 59 -> hash = 251;
                case 60 -> hash = 44;
                case 61 -> hash = 235;
                case 62 -> hash = 165;
                case 63 -> hash = 160;
                case 64 -> hash = 144;
                case 65 -> hash = 142;
                case 66 -> hash = 99;
                case 67 -> hash = 114;
                case 68 -> hash = 35;
                case 69 -> hash = 181;
                case 70 -> hash = 34;
                case 71 -> hash = 164;
                case 72 -> hash = 94;
                case 73 -> hash = 233;
                case 74 -> hash = 135;
                case 75 -> hash = 11;
                case 76 -> hash = 51;
                case 77 -> hash = 204;
                case 78 -> hash = 104;
                case 79 -> hash = 107;
                case 80 -> hash = 174;
                case 81 -> hash = 126;
                case 82 -> hash = 184;
                case 83 -> hash = 121;
                case 84 -> hash = 131;
                case 85 -> hash = 27;
                case 86 -> hash = 180;
                case 87 -> hash = 187;
                case 88 -> hash = 36;
                case 89 -> hash = 68;
                case 90 -> hash = 81;
                case 91 -> hash = 74;
                case 92 -> hash = 47;
                case 93 -> hash = 209;
                case 94 -> hash = 14;
                case 95 -> hash = 190;
                case 96 -> hash = 130;
                case 97 -> hash = 8;
                case 98 -> hash = 80;
                case 99 -> hash = 191;
                case 100 -> hash = 113;
                case 101 -> hash = 172;
                case 102 -> hash = 71;
                case 103 -> hash = 13;
                case 104 -> hash = 109;
                case 105 -> hash = 163;
                case 106 -> hash = 97;
                case 107 -> hash = 173;
                case 108 -> hash = 29;
                case 109 -> hash = 236;
                case 110 -> hash = 49;
                case 111 -> hash = 92;
                case 112 -> hash = 177;
                case 113 -> hash = 183;
                case 114 -> hash = 42;
                case 115 -> hash = 88;
                case 116 -> hash = 136;
                case 117 -> hash = 15;
                case 118 -> hash = 179;
                case 119 -> hash = 194;
                case 120 -> hash = 67;
                case 121 -> hash = 195;
                case 122 -> hash = 140;
                case 123 -> hash = 20;
                case 124 -> hash = 101;
                case 125 -> hash = 148;
                case 126 -> hash = 162;
                case 127 -> hash = 151;
                case 128 -> hash = 43;
                case 129 -> hash = 197;
                case 130 -> hash = 84;
                case 131 -> hash = 4;
                case 132 -> hash = 61;
                case 133 -> hash = 2;
                case 134 -> hash = 62;
                case 135 -> hash = 110;
                case 136 -> hash = 223;
                case 137 -> hash = 17;
                case 138 -> hash = 237;
                case 139 -> hash = 24;
                case 140 -> hash = 254;
                case 141 -> hash = 106;
                case 142 -> hash = 5;
                case 143 -> hash = 186;
                case 144 -> hash = 196;
                case 145 -> hash = 153;
                case 146 -> hash = 176;
                case 147 -> hash = 9;
                case 148 -> hash = 117;
                case 149 -> hash = 77;
                case 150 -> hash = 185;
                case 151 -> hash = 25;
                case 152 -> hash = 48;
                case 153 -> hash = 192;
                case 154 -> hash = 193;
                case 155 -> hash = 226;
                case 156 -> hash = 207;
                case 157 -> hash = 198;
                case 158 -> hash = 39;
                case 159 -> hash = 41;
                case 160 -> hash = 93;
                case 161 -> hash = 16;
                case 162 -> hash = 124;
                case 163 -> hash = 188;
                case 164 -> hash = 225;
                case 165 -> hash = 246;
                case 166 -> hash = 102;
                case 167 -> hash = 85;
                case 168 -> hash = 143;
                case 169 -> hash = 250;
                case 170 -> hash = 161;
                case 171 -> hash = 213;
                case 172 -> hash = 76;
                case 173 -> hash = 73;
                case 174 -> hash = 243;
                case 175 -> hash = 248;
                case 176 -> hash = 178;
                case 177 -> hash = 218;
                case 178 -> hash = 221;
                case 179 -> hash = 19;
                case 180 -> hash = 64;
                case 181 -> hash = 37;
                case 182 -> hash = 83;
                case 183 -> hash = 149;
                case 184 -> hash = 75;
                case 185 -> hash = 253;
                case 186 -> hash = 203;
                case 187 -> hash = 139;
                case 188 -> hash = 128;
                case 189 -> hash = 111;
                case 190 -> hash = 156;
                case 191 -> hash = 26;
                case 192 -> hash = 54;
                case 193 -> hash = 78;
                case 194 -> hash = 0;
                case 195 -> hash = 122;
                case 196 -> hash = 175;
                case 197 -> hash = 123;
                case 198 -> hash = 91;
                case 199 -> hash = 189;
                case 200 -> hash = 105;
                case 201 -> hash = 224;
                case 202 -> hash = 232;
                case 203 -> hash = 32;
                case 204 -> hash = 217;
                case 205 -> hash = 70;
                case 206 -> hash = 103;
                case 207 -> hash = 90;
                case 208 -> hash = 63;
                case 209 -> hash = 212;
                case 210 -> hash = 146;
                case 211 -> hash = 60;
                case 212 -> hash = 89;
                case 213 -> hash = 115;
                case 214 -> hash = 208;
                case 215 -> hash = 96;
                case 216 -> hash = 166;
                case 217 -> hash = 154;
                case 218 -> hash = 216;
                case 219 -> hash = 231;
                case 220 -> hash = 200;
                case 221 -> hash = 100;
                case 222 -> hash = 46;
                case 223 -> hash = 98;
                case 224 -> hash = 127;
                case 225 -> hash = 69;
                case 226 -> hash = 222;
                case 227 -> hash = 210;
                case 228 -> hash = 138;
                case 229 -> hash = 244;
                case 230 -> hash = 245;
                case 231 -> hash = 171;
                case 232 -> hash = 247;
                case 233 -> hash = 112;
                case 234 -> hash = 205;
                case 235 -> hash = 82;
                case 236 -> hash = 168;
                case 237 -> hash = 201;
                case 238 -> hash = 241;
                case 239 -> hash = 7;
                case 240 -> hash = 57;
                case 241 -> hash = 157;
                case 242 -> hash = 28;
                case 243 -> hash = 150;
                case 244 -> hash = 3;
                case 245 -> hash = 206;
                case 246 -> hash = 167;
                case 247 -> hash = 119;
                case 248 -> hash = 1;
                case 249 -> hash = 38;
                case 250 -> hash = 116;
                case 251 -> hash = 18;
                case 252 -> hash = 58;
                case 253 -> hash = 169;
                case 254 -> hash = 23;
                default -> hash = 22;
            }

            int position = hash;
            int temp = (stringPos ^ mixPos);
            int kLow = (temp & 0xFF) - position;
            if (kLow < 0) {
                kLow += 256;
            }

            int kHigh = ((temp & 0xFFFF) >>> 8) - position;
            if (kHigh < 0) {
                kHigh += 256;
            }

            for (int iter = 0; iter < chars.length; iter++) {
                if (iter % 2 == 0) {
                    chars[iter] = (char) (chars[iter] ^ kLow);
                    kLow = (kLow >>> 3 | kLow << 5) & 255;
                    kLow = (kLow ^ chars[iter]) & 0xFF;
                } else {
                    chars[iter] = (char) (chars[iter] ^ kHigh);
                    kHigh = (kHigh >>> 3 | kHigh << 5) & 255;
                    kHigh = (kHigh ^ chars[iter]) & 0xFF;
                }
            }

            cache[index] = new String(chars).intern();
        }

        return cache[index];
    }

    private static final String[] strings;
    private static final String[] cache;

    // Builds the encoded string table from two length-prefixed blobs.
    static {
        String[] decoded = new String[21];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char chunkLength = '\u000b';
        int offset = -1;
        setTable(null);
        blobs: while (true) {
            int seed = 104;
            offset++;
            String chunk = blob.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int mask = seed;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < blobLength) {
                                        chunkLength = blob.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    cache = new String[21];
                                    break blobs;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < blobLength) {
                                        chunkLength = blob.charAt(offset);
                                        continue blobs;
                                    }
                                    blob = "";
                                    blobLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    offset = -1;
                                    break;
                            }
                            seed = 119;
                            offset++;
                            chunk = blob.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int currentMask = mask;
                    int index = position;
                    while (true) {
                        char ch = chars[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 92;
                                break;
                            case 1:
                                salt = 26;
                                break;
                            case 2:
                                salt = 121;
                                break;
                            case 3:
                                salt = 32;
                                break;
                            case 4:
                                salt = 126;
                                break;
                            case 5:
                                salt = 102;
                                break;
                            default:
                                salt = 27;
                                break;
                        }
                        chars[index] = (char) (ch ^ (currentMask ^ salt));
                        position++;
                        if (mask != 0) {
                            checkDone = true;
                            break;
                        }
                        currentMask = mask;
                        index = mask;
                    }
                }
            }
        }
    }

    public static void applyFocusTraversalKeys(long key, JTextArea area) {
        try {
            Object[] forwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-1297724070 - 23550,
                    -1297724070 + -(char) -23515, (int) key)));
            Method forwardMethod = ReflectionHelper.method(5201774994589948072L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(0, forwardKeys);
            Object[] backwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-1297724070 - 23549,
                    1297724070 + 27331, (int) key)));
            Method backwardMethod = ReflectionHelper.method(5201774994589948072L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(1, backwardKeys);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void notify(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content, long key, NotificationType type) {
        try {
            long parseKey = key ^ 0x579f0d02e0efL;
            int parseKeyHigh = (int) (parseKey >>> 32);
            int parseKeyLow = (int) (parseKey << 32 >>> 32);
            long notifyKey = key ^ 0x55dfdf9545c3L;
            long configKey = key ^ 0x770d39f0786L;
            long titleKey = key ^ 0x233a1a0d5bacL;
            long contentKey = key ^ 0x74602f802914L;
            long typeKey = key ^ 0x34eb9ce8488dL;
            String[] currentTable = getTable();
            Object[] parseArgs = ReflectionHelper.args(parseKeyHigh, title, parseKeyLow, content);
            Method parseMethod = ReflectionHelper.method(-7092673933020507921L, key);
            NotificationModel model;
            String[] tableCopy;
            try {
                model = (NotificationModel) parseMethod.invoke(null, parseArgs);
                tableCopy = currentTable;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            NotificationModel target;
            Object[] configArgs;
            resolveConfig: {
                buildConfigArgs: {
                    IllegalArgumentException failure;
                    parsed: {
                        IllegalArgumentException inner;
                        rethrowInner: {
                            try {
                                target = model;
                                configArgs = tableCopy;
                                if (key < 0L) {
                                    break resolveConfig;
                                }
                                if (configArgs != null) {
                                    break buildConfigArgs;
                                }
                                if (target != null) {
                                    break parsed;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw unwrap(e);
                                } catch (IllegalArgumentException e2) {
                                    inner = e2;
                                    break rethrowInner;
                                }
                            }
                            try {
                                try {
                                    // Not parsable: show the plain notification without actions.
                                    Object[] plainArgs = ReflectionHelper.args(title, notifyKey, content, type,
                                            (Function<Notification, Notification>) notification -> notification);
                                    Method plainMethod = ReflectionHelper.method(-7048116935035976081L, key);
                                    try {
                                        plainMethod.invoke(null, plainArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (tableCopy != null) {
                                        break parsed;
                                    }
                                    return;
                                } catch (IllegalArgumentException e) {
                                    inner = e;
                                }
                            } catch (IllegalArgumentException e) {
                                failure = e;
                                throw unwrap(failure);
                            }
                        }
                        try {
                            throw unwrap(inner);
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        target = model;
                        break buildConfigArgs;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                configArgs = ReflectionHelper.args(configKey);
            }
            Method configMethod = ReflectionHelper.method(-7091299986019434453L, key);
            NotificationConfig config;
            try {
                config = (NotificationConfig) configMethod.invoke(target, configArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String resolvedTitle;
            String resolvedContent;
            NotificationType resolvedType;
            resolveType: {
                NotificationConfig typeSource;
                Object[] typeArgs;
                invokeType: {
                    buildTypeArgs: {
                        configPresent: {
                            IllegalArgumentException failure;
                            try {
                                Object[] titleArgs = ReflectionHelper.args(titleKey);
                                Method titleMethod = ReflectionHelper.method(-7091233931334269156L, key);
                                try {
                                    resolvedTitle = (String) titleMethod.invoke(model, titleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] contentArgs = ReflectionHelper.args(contentKey);
                                Method contentMethod = ReflectionHelper.method(-7092878514670258353L, key);
                                try {
                                    resolvedContent = (String) contentMethod.invoke(model, contentArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                typeSource = config;
                                typeArgs = tableCopy;
                                if (key <= 0L) {
                                    break invokeType;
                                }
                                if (typeArgs != null) {
                                    break buildTypeArgs;
                                }
                                if (typeSource != null) {
                                    break configPresent;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw unwrap(e);
                                } catch (IllegalArgumentException e2) {
                                    failure = e2;
                                    throw unwrap(failure);
                                }
                            }
                            try {
                                resolvedType = type;
                                break resolveType;
                            } catch (IllegalArgumentException e) {
                                failure = e;
                            }
                            throw unwrap(failure);
                        }
                        typeSource = config;
                    }
                    typeArgs = ReflectionHelper.args(typeKey);
                }
                Method typeMethod = ReflectionHelper.method(-7092814463239514775L, key);
                try {
                    resolvedType = (NotificationType) typeMethod.invoke(typeSource, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Adds the actions of the parsed model to the notification.
            Function function = (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 138913694677989L;
                    long actionsKey = lambdaKey ^ 0x6c0f94cae6a8L;
                    long actionKey = lambdaKey ^ 0x107587d32afeL;
                    String[] lambdaTable = getTable();
                    Object[] actionsArgs = ReflectionHelper.args(actionsKey);
                    Method actionsMethod = ReflectionHelper.method(-448109253823713674L, lambdaKey);
                    Object actions;
                    try {
                        actions = actionsMethod.invoke(model, actionsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.method(-379926050817248904L, lambdaKey);
                    Iterator iterator;
                    String[] tableSnapshot;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                        tableSnapshot = lambdaTable;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Notification result;
                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.method(-382551368370789569L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.method(-382662686556077034L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        NotificationActionSource source = (NotificationActionSource) next;
                        try {
                            Object[] actionArgs = ReflectionHelper.args(actionKey);
                            Method actionMethod = ReflectionHelper.method(-448190852399822807L, lambdaKey);
                            NotificationAction action;
                            try {
                                action = (NotificationAction) actionMethod.invoke(source, actionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            result = notification.addAction(action);
                            if (tableSnapshot != null) {
                                return result;
                            }
                            if (tableSnapshot == null) {
                                continue;
                            }
                        } catch (IllegalArgumentException e) {
                            throw unwrap(e);
                        }
                        break;
                    }
                    result = notification;
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            };
            Object[] notifyArgs = ReflectionHelper.args(resolvedTitle, notifyKey, resolvedContent, resolvedType, function);
            Method notifyMethod = ReflectionHelper.method(-7048116935035976081L, key);
            try {
                notifyMethod.invoke(null, notifyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static NotificationModel parseNotification(@NlsContexts.NotificationTitle int keyHigh,
            @NlsContexts.NotificationTitle String title, int keyLow, String xml) {
        @NlsSafe long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
        String[] currentTable = getTable();
        try {
            Element root = JDOMUtil.load(xml);
            if (decodeString(-1209513960 - -31774, 1209513960 - 26606, (int) key).equals(root.getName())) {
                Namespace namespace = root.getNamespace();
                String primaryText = root.getChildText(decodeString(-1209513960 - -31775, 1209513960 - 27773, (int) key), namespace);
                String text;
                readText: {
                    try {
                        text = primaryText;
                        if (currentTable != null) {
                            break readText;
                        }
                        if (text == null) {
                            return null;
                        }
                    } catch (Throwable e) {
                        throw unwrap(e);
                    }
                    text = root.getChildText(decodeString(-1209513960 - -31768, 1209513960 - (char) -23581, (int) key), namespace);
                }
                String secondaryText = text;
                String kindText = root.getChildText(decodeString(-1209513960 - -31769, 1209513960 - (char) -22178, (int) key),
                        namespace);
                NotificationConfig config;
                selectConfig: {
                    boolean matches;
                    String[] tableCopy;
                    Throwable failure;
                    checkLater: {
                        checkSecond: {
                            Throwable inner;
                            checkFirst: {
                                try {
                                    matches = decodeString(-1209513960 - -31770, 1209513960 - (char) -29899, (int) key)
                                            .equals(kindText);
                                    tableCopy = currentTable;
                                    if (keyLow <= 0) {
                                        break checkLater;
                                    }
                                    if (tableCopy != null) {
                                        break checkSecond;
                                    }
                                    if (!matches) {
                                        break checkFirst;
                                    }
                                } catch (Throwable e) {
                                    throw unwrap(e);
                                }
                                config = (NotificationConfig) ReflectionHelper.field(9040991302405124484L, key).get(null);
                                try {
                                    if (currentTable == null) {
                                        break selectConfig;
                                    }
                                } catch (Throwable e) {
                                    inner = e;
                                    throw unwrap(inner);
                                }
                            }
                            try {
                                matches = decodeString(-1209513960 - -31771, -1209513960 - -19548, (int) key).equals(kindText);
                                break checkSecond;
                            } catch (Throwable e) {
                                inner = e;
                            }
                            throw unwrap(inner);
                        }
                        try {
                            tableCopy = currentTable;
                        } catch (Throwable e) {
                            failure = e;
                            throw unwrap(failure);
                        }
                    }
                    checkLast: {
                        Throwable inner;
                        readLast: {
                            try {
                                if (tableCopy != null) {
                                    break checkLast;
                                }
                                if (!matches) {
                                    break readLast;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                throw unwrap(failure);
                            }
                            config = (NotificationConfig) ReflectionHelper.field(9041071128199215632L, key).get(null);
                            try {
                                if (currentTable == null) {
                                    break selectConfig;
                                }
                            } catch (Throwable e) {
                                inner = e;
                                throw unwrap(inner);
                            }
                        }
                        try {
                            matches = decodeString(-1209513960 - -31780, -1209513960 - -25855, (int) key).equals(kindText);
                            break checkLast;
                        } catch (Throwable e) {
                            inner = e;
                        }
                        throw unwrap(inner);
                    }
                    if (matches) {
                        config = (NotificationConfig) ReflectionHelper.field(9041978450589408763L, key).get(null);
                        if (currentTable == null) {
                            break selectConfig;
                        }
                    }
                    config = null;
                }
                Element child = root.getChild(decodeString(-1209513960 - -31781, -1209513960 - -14861, (int) key), namespace);
                Object current = child;
                List list;
                buildList: {
                    InvocationTargetException targetFailure;
                    readFallback: {
                        if (keyLow > 0) {
                            if (current != null) {
                                list = new ArrayList<>();
                                List children = child.getChildren(decodeString(-1209513960 - -31782, 1209513960 - 32068, (int) key),
                                        namespace);
                                Object[] iteratorArgs = ReflectionHelper.noArgs();
                                Method iteratorMethod = ReflectionHelper.method(9082678256048947716L, key);
                                Iterator iterator;
                                try {
                                    iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                items: while (true) {
                                    Object[] hasNextArgs = ReflectionHelper.noArgs();
                                    Method hasNextMethod = ReflectionHelper.method(9083712841890981760L, key);
                                    boolean hasNext;
                                    try {
                                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    int pending;
                                    if (hasNext) {
                                        Object[] nextArgs = ReflectionHelper.noArgs();
                                        Method nextMethod = ReflectionHelper.method(9083674057127018665L, key);
                                        try {
                                            current = nextMethod.invoke(iterator, nextArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        pending = 0;
                                    } else {
                                        pending = 1;
                                    }
                                    while (true) {
                                        if (pending == 0) {
                                            Element item = (Element) current;
                                            String itemText = item.getChildText(decodeString(-1209513960 - -31783,
                                                    1209513960 - 26367, (int) key), namespace);
                                            addItem: {
                                                String value;
                                                valueRead: {
                                                    Throwable failure;
                                                    rethrowFailure: {
                                                        Throwable inner;
                                                        try {
                                                            if (currentTable != null) {
                                                                break buildList;
                                                            }
                                                            try {
                                                                value = itemText;
                                                                if (currentTable == null) {
                                                                    try {
                                                                        if (value == null) {
                                                                            break addItem;
                                                                        }
                                                                        value = item.getChildText(decodeString(-1209513960
                                                                                - -31776, -1209513960 - -24757, (int) key),
                                                                                namespace);
                                                                    } catch (Throwable e) {
                                                                        failure = e;
                                                                        break rethrowFailure;
                                                                    }
                                                                }
                                                                break valueRead;
                                                            } catch (Throwable e) {
                                                                inner = e;
                                                            }
                                                        } catch (Throwable e) {
                                                            try {
                                                                throw unwrap(e);
                                                            } catch (Throwable e2) {
                                                                inner = e2;
                                                            }
                                                        }
                                                        try {
                                                            throw unwrap(inner);
                                                        } catch (Throwable e) {
                                                            failure = e;
                                                        }
                                                    }
                                                    throw unwrap(failure);
                                                }
                                                String valueText = value;
                                                try {
                                                    if (keyLow > 0 && valueText != null) {
                                                        Object[] addArgs = ReflectionHelper.args(new ActionItem(itemText,
                                                                valueText));
                                                        Method addMethod = ReflectionHelper.method(9148279938767366756L,
                                                                key);
                                                        try {
                                                            addMethod.invoke(list, addArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                } catch (Throwable e) {
                                                    throw unwrap(e);
                                                }
                                            }
                                            if (currentTable != null) {
                                                pending = 1;
                                                continue;
                                            }
                                            break;
                                        }
                                        current = currentTable;
                                        if (keyHigh > 0) {
                                            if (keyLow >= 0) {
                                                if (current != null) {
                                                    break items;
                                                }
                                                break buildList;
                                            }
                                            break readFallback;
                                        }
                                        pending = 0;
                                    }
                                }
                            }
                            Object[] emptyArgs = ReflectionHelper.noArgs();
                            Method emptyMethod = ReflectionHelper.method(9149386874523923587L, key);
                            try {
                                current = emptyMethod.invoke(null, emptyArgs);
                            } catch (InvocationTargetException e) {
                                targetFailure = e;
                                throw targetFailure.getTargetException();
                            }
                        }
                    }
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        list = (List) current;
                        break buildList;
                    } catch (InvocationTargetException e) {
                        targetFailure = e;
                    }
                    throw targetFailure.getTargetException();
                }
                return new ParsedNotification(config, secondaryText, title, primaryText, list);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void showInProductDialog(Channel channel, int keyHigh, NotificationModel model, int keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long enabledKey = key ^ 0x11c0ea26ef6bL;
            long levelKey = key ^ 0xec325e3e13L;
            long titleKey = key ^ 0x470055166295L;
            long contentKey = key ^ 0x105a609b102dL;
            long configKey = key ^ 0x634a9c843ebfL;
            long typeKey = key ^ 0x50d1d3f371b4L;
            long notifyKey = key ^ 0x31e5908e7cfaL;
            String[] currentTable = getTable();
            NotificationModel target;
            Object[] titleArgs;
            resolveTitle: {
                buildTitleArgs: {
                    IllegalArgumentException failure;
                    skipDialog: {
                        int level;
                        checkLevel: {
                            IllegalArgumentException inner;
                            IllegalArgumentException outer;
                            rethrowInner: {
                                try {
                                    Object[] enabledArgs = ReflectionHelper.args(enabledKey);
                                    Method enabledMethod = ReflectionHelper.method(-6584468515699589606L, key);
                                    try {
                                        level = ((Boolean) enabledMethod.invoke(channel, enabledArgs)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (currentTable != null) {
                                        break checkLevel;
                                    }
                                    if (level == 0) {
                                        break skipDialog;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw unwrap(e);
                                    } catch (IllegalArgumentException e2) {
                                        inner = e2;
                                        break rethrowInner;
                                    }
                                }
                                try {
                                    try {
                                        target = model;
                                        titleArgs = currentTable;
                                        if (keyLow < 0) {
                                            break resolveTitle;
                                        }
                                        if (titleArgs != null) {
                                            break buildTitleArgs;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        inner = e;
                                        break rethrowInner;
                                    }
                                    Object[] levelArgs = ReflectionHelper.args(levelKey);
                                    Method levelMethod = ReflectionHelper.method(-6579975243714089437L, key);
                                    try {
                                        level = (Integer) levelMethod.invoke(target, levelArgs);
                                        break checkLevel;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (IllegalArgumentException e) {
                                    outer = e;
                                    throw unwrap(outer);
                                }
                            }
                            try {
                                throw unwrap(inner);
                            } catch (IllegalArgumentException e) {
                                outer = e;
                            }
                            throw unwrap(outer);
                        }
                        IllegalArgumentException dialogFailure;
                        rethrowDialog: {
                            try {
                                if (keyHigh >= 0) {
                                    if (level < 0) {
                                        break skipDialog;
                                    }
                                    level = InProductNotificationDialog.enabled() ? 1 : 0;
                                }
                                if (level == 0) {
                                    break skipDialog;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw unwrap(e);
                                } catch (IllegalArgumentException e2) {
                                    dialogFailure = e2;
                                    break rethrowDialog;
                                }
                            }
                            try {
                                try {
                                    Application application = ApplicationManager.getApplication();
                                    Object[] dialogArgs = ReflectionHelper.args((Runnable) () -> {
                                        try {
                                            long lambdaKey = 69629521844545L;
                                            Object[] levelCallArgs = ReflectionHelper.args(lambdaKey ^ 0x4170dabac1deL);
                                            Method levelCall = ReflectionHelper.method(6584960828714930670L,
                                                    lambdaKey);
                                            int dialogLevel;
                                            try {
                                                dialogLevel = (Integer) levelCall.invoke(model, levelCallArgs);
                                            } catch (InvocationTargetException error) {
                                                throw error.getTargetException();
                                            }
                                            Object[] timeArgs = ReflectionHelper.noArgs();
                                            Method timeMethod = ReflectionHelper.method(6398177920075226133L,
                                                    lambdaKey);
                                            long timestamp;
                                            try {
                                                timestamp = (Long) timeMethod.invoke(null, timeArgs);
                                            } catch (InvocationTargetException error) {
                                                throw error.getTargetException();
                                            }
                                            InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                                                    dialogLevel, timestamp);
                                            dialog.show();
                                            dialog.handleAction();
                                        } catch (Throwable undeclared) {
                                            throw rethrow(undeclared);
                                        }
                                    }, ModalityState.nonModal());
                                    Method invokeMethod = ReflectionHelper.method(-6408558068829012159L, key);
                                    try {
                                        invokeMethod.invoke(application, dialogArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (currentTable != null) {
                                        break skipDialog;
                                    }
                                    return;
                                } catch (IllegalArgumentException e) {
                                    dialogFailure = e;
                                }
                            } catch (IllegalArgumentException e) {
                                failure = e;
                                throw unwrap(failure);
                            }
                        }
                        try {
                            throw unwrap(dialogFailure);
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        target = model;
                        break buildTitleArgs;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                titleArgs = ReflectionHelper.args(titleKey);
            }
            Method titleMethod = ReflectionHelper.method(-6579894891570725339L, key);
            Object notificationTitle;
            try {
                notificationTitle = titleMethod.invoke(target, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = ReflectionHelper.args(contentKey);
            Method contentMethod = ReflectionHelper.method(-6581891385030406538L, key);
            Object notificationContent;
            try {
                notificationContent = contentMethod.invoke(model, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] configArgs = ReflectionHelper.args(configKey);
            Method configMethod = ReflectionHelper.method(-6579829417243084526L, key);
            Object config;
            try {
                config = configMethod.invoke(model, configArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] typeArgs = ReflectionHelper.args(typeKey);
            Method typeMethod = ReflectionHelper.method(-6581968071156552624L, key);
            Object notificationType;
            try {
                notificationType = typeMethod.invoke(config, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] notifyArgs = ReflectionHelper.args(notificationTitle, notifyKey, notificationContent, notificationType,
                    (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 29701809318907L;
                    long actionsKey = lambdaKey ^ 0x95bb46d36b6L;
                    long actionKey = lambdaKey ^ 0x7521a774fae0L;
                    String[] lambdaTable = getTable();
                    Object[] actionsArgs = ReflectionHelper.args(actionsKey);
                    Method actionsMethod = ReflectionHelper.method(3015611120227614312L, lambdaKey);
                    Object actions;
                    try {
                        actions = actionsMethod.invoke(model, actionsArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.method(3072684273631306086L, lambdaKey);
                    Iterator iterator;
                    String[] tableSnapshot;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                        tableSnapshot = lambdaTable;
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Notification result;
                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.method(3075539470692168481L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.method(3075649601041110024L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        NotificationActionSource source = (NotificationActionSource) next;
                        try {
                            Object[] actionArgs = ReflectionHelper.args(actionKey);
                            Method actionMethod = ReflectionHelper.method(3015671908403697719L, lambdaKey);
                            NotificationAction action;
                            try {
                                action = (NotificationAction) actionMethod.invoke(source, actionArgs);
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                            result = notification.addAction(action);
                            if (tableSnapshot != null) {
                                return result;
                            }
                            if (tableSnapshot == null) {
                                continue;
                            }
                        } catch (IllegalArgumentException error) {
                            throw unwrap(error);
                        }
                        break;
                    }
                    result = notification;
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
            Method notifyMethod = ReflectionHelper.method(-6410475190699999402L, key);
            try {
                notifyMethod.invoke(null, notifyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void notifyWithAction(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent long key,
            @NlsContexts.NotificationContent String content, NotificationType type, Function function) {
        try {
            Object[] scheduleArgs = ReflectionHelper.args(key ^ 0x76fab229608bL, (FutureCallback) application -> {
                try {
                    long lambdaKey = 69594900625889L;
                    long expireKey = lambdaKey ^ 0x1216a6cae3d9L;
                    int expireKeyHigh = (int) (expireKey >>> 32);
                    int expireKeyLow = (int) (expireKey << 32 >>> 32);
                    long notificationKey = lambdaKey ^ 0x318e08d1b36bL;
                    int notificationKeyHigh = (int) (notificationKey >>> 32);
                    int notificationKeyLow = (int) (notificationKey << 32 >>> 32);
                    // Expires earlier notifications with the same type, title and content.
                    Object[] expireArgs = ReflectionHelper.args(expireKeyHigh, expireKeyLow,
                            (Predicate<Notification>) notification -> {
                        try {
                            long predicateKey = 32299300232020L;
                            String[] predicateTable = getTable();
                            boolean matches;
                            mismatch: {
                                titleCompared: {
                                    IllegalArgumentException failure;
                                    try {
                                        Object[] typeArgs = ReflectionHelper.args(type, notification.getType());
                                        Method equalsMethod = ReflectionHelper.method(1936729967277068685L, predicateKey);
                                        try {
                                            matches = (Boolean) equalsMethod.invoke(null, typeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (predicateTable != null) {
                                            break titleCompared;
                                        }
                                        if (!matches) {
                                            break mismatch;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        try {
                                            throw unwrap(e);
                                        } catch (IllegalArgumentException e2) {
                                            failure = e2;
                                            throw unwrap(failure);
                                        }
                                    }
                                    try {
                                        Object[] titleArgs = ReflectionHelper.args(title, notification.getTitle());
                                        Method equalsMethod = ReflectionHelper.method(1936729967277068685L, predicateKey);
                                        try {
                                            matches = (Boolean) equalsMethod.invoke(null, titleArgs);
                                            break titleCompared;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                    }
                                    throw unwrap(failure);
                                }
                                contentCompared: {
                                    IllegalArgumentException failure;
                                    try {
                                        if (predicateTable != null) {
                                            break contentCompared;
                                        }
                                        if (!matches) {
                                            break mismatch;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        try {
                                            throw unwrap(e);
                                        } catch (IllegalArgumentException e2) {
                                            failure = e2;
                                            throw unwrap(failure);
                                        }
                                    }
                                    try {
                                        Object[] contentArgs = ReflectionHelper.args(content, notification.getContent());
                                        Method equalsMethod = ReflectionHelper.method(1936729967277068685L, predicateKey);
                                        try {
                                            matches = (Boolean) equalsMethod.invoke(null, contentArgs);
                                            break contentCompared;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                    }
                                    throw unwrap(failure);
                                }
                                try {
                                    if (predicateTable != null) {
                                        return matches;
                                    }
                                    if (matches) {
                                        return true;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw unwrap(e);
                                }
                            }
                            matches = false;
                            return matches;
                        } catch (Throwable undeclared) {
                            throw rethrow(undeclared);
                        }
                    });
                    Method expireMethod = ReflectionHelper.method(8918733849858398513L, lambdaKey);
                    try {
                        expireMethod.invoke(null, expireArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionHelper.args(new ToolPanelListener(title, notificationKeyHigh, content, type,
                            notificationKeyLow));
                    Method applyMethod = ReflectionHelper.method(8670112833567528033L, lambdaKey);
                    Object built;
                    try {
                        built = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) built);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
            Method scheduleMethod = ReflectionHelper.method(-2599450384479682203L, key);
            try {
                scheduleMethod.invoke(null, scheduleArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void expireMatching(int keyHigh, int keyLow, Predicate predicate) {
        try {
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            ToolPanelListener[] notifications = NotificationsManager.getNotificationsManager()
                    .getNotificationsOfType(ToolPanelListener.class, null);
            int count = notifications.length;
            String[] currentTable = getTable();
            int index = 0;
            String[] tableCopy = currentTable;
            while (index < count) {
                ToolPanelListener notification = notifications[index];
                String[] tableCheck;
                afterStep: {
                    resetCheck: {
                        advance: {
                            IllegalArgumentException failure;
                            try {
                                tableCheck = tableCopy;
                                if (keyLow <= 0) {
                                    break afterStep;
                                }
                                if (tableCheck != null) {
                                    break resetCheck;
                                }
                                Object[] testArgs = ReflectionHelper.args(notification);
                                Method testMethod = ReflectionHelper.method(-7236005398303645780L, key);
                                boolean matches;
                                try {
                                    matches = (Boolean) testMethod.invoke(predicate, testArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!matches) {
                                    break advance;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw unwrap(e);
                                } catch (IllegalArgumentException e2) {
                                    failure = e2;
                                    throw unwrap(failure);
                                }
                            }
                            try {
                                notification.expire();
                                break advance;
                            } catch (IllegalArgumentException e) {
                                failure = e;
                            }
                            throw unwrap(failure);
                        }
                        index++;
                    }
                    tableCheck = tableCopy;
                }
                if (tableCheck != null) {
                    break;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void postConsumer(long key, Consumer consumer, Runnable runnable) {
        try {
            Object[] postArgs = ReflectionHelper.args(key ^ 0x35f3a848d328L, new ConsumerRunnable(consumer, runnable));
            Method postMethod = ReflectionHelper.method(7516409564254155462L, key);
            try {
                postMethod.invoke(null, postArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void invokeWhenReady(@NotNull long key, @NotNull FutureCallback callback) {
        try {
            String[] currentTable = getTable();
            FutureCallback resolvedCallback;
            resolve: {
                checkNull: {
                    IllegalArgumentException failure;
                    try {
                        if (key <= 0L) {
                            return;
                        }
                        resolvedCallback = callback;
                        if (currentTable != null) {
                            break resolve;
                        }
                        if (resolvedCallback != null) {
                            break checkNull;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw unwrap(e);
                        } catch (IllegalArgumentException e2) {
                            failure = e2;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        Object[] errorArgs = ReflectionHelper.args(0);
                        Method errorMethod = ReflectionHelper.method(-5125596693970555421L, key);
                        try {
                            errorMethod.invoke(null, errorArgs);
                            break checkNull;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                resolvedCallback = callback;
            }
            final FutureCallback target = resolvedCallback;
            SwingUtilities.invokeLater(() -> {
                try {
                    long lambdaKey = 68799261534505L;
                    long scheduleKey = lambdaKey ^ 0x414fc281febL;
                    long disposedKey = lambdaKey ^ 0x78de18b69ccdL;
                    String[] lambdaTable = getTable();
                    Application application = ApplicationManager.getApplication();
                    String[] tableCopy = lambdaTable;
                    boolean occurred;
                    decided: {
                        IllegalArgumentException failure;
                        checkDisposed: {
                            Application current;
                            scheduleRetry: {
                                resetCurrent: {
                                    IllegalArgumentException inner;
                                    IllegalArgumentException outer;
                                    rethrowCheck: {
                                        try {
                                            current = application;
                                            if (tableCopy != null) {
                                                break scheduleRetry;
                                            }
                                            if (current == null) {
                                                break resetCurrent;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            try {
                                                throw unwrap(e);
                                            } catch (IllegalArgumentException e2) {
                                                inner = e2;
                                                break rethrowCheck;
                                            }
                                        }
                                        try {
                                            try {
                                                occurred = LoadingState.APP_READY.isOccurred();
                                                if (tableCopy != null) {
                                                    break decided;
                                                }
                                            } catch (IllegalArgumentException e) {
                                                inner = e;
                                                break rethrowCheck;
                                            }
                                            if (!occurred) {
                                                break resetCurrent;
                                            }
                                            break checkDisposed;
                                        } catch (IllegalArgumentException e) {
                                            outer = e;
                                            throw unwrap(outer);
                                        }
                                    }
                                    try {
                                        throw unwrap(inner);
                                    } catch (IllegalArgumentException e) {
                                        outer = e;
                                    }
                                    throw unwrap(outer);
                                }
                                current = application;
                            }
                            try {
                                // Not ready yet: try again later.
                                Object[] retryArgs = ReflectionHelper.args(current == null ? 3000L : 100L,
                                        (Runnable) () -> {
                                    try {
                                        long retryKey = 115782173346200L;
                                        Object[] callArgs = ReflectionHelper.args(retryKey ^ 0x509d8bf9f365L, target);
                                        Method callMethod = ReflectionHelper.method(5188924962635158155L, retryKey);
                                        try {
                                            callMethod.invoke(null, callArgs);
                                            return;
                                        } catch (InvocationTargetException error) {
                                            throw error.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow(thrown);
                                    }
                                }, scheduleKey);
                                Method scheduleMethod = ReflectionHelper.method(7713551632845865668L, lambdaKey);
                                try {
                                    scheduleMethod.invoke(null, retryArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (tableCopy == null) {
                                    return;
                                }
                            } catch (IllegalArgumentException e) {
                                failure = e;
                                throw unwrap(failure);
                            }
                        }
                        try {
                            occurred = application.isDisposed();
                            break decided;
                        } catch (IllegalArgumentException e) {
                            failure = e;
                        }
                        throw unwrap(failure);
                    }
                    IllegalArgumentException callFailure;
                    try {
                        if (occurred) {
                            Object[] disposedArgs = ReflectionHelper.args(disposedKey);
                            Method disposedMethod = ReflectionHelper.method(7713637996068927263L, lambdaKey);
                            try {
                                disposedMethod.invoke(target, disposedArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (tableCopy == null) {
                                return;
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw unwrap(e);
                        } catch (IllegalArgumentException e2) {
                            callFailure = e2;
                            throw unwrap(callFailure);
                        }
                    }
                    try {
                        Object[] readyArgs = ReflectionHelper.args(application);
                        Method readyMethod = ReflectionHelper.method(7563920284663515247L, lambdaKey);
                        try {
                            readyMethod.invoke(target, readyArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        callFailure = e;
                    }
                    throw unwrap(callFailure);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void executeAsync(@NotNull Runnable runnable, long key) {
        try {
            try {
                if (key >= 0L && runnable == null) {
                    Object[] errorArgs = ReflectionHelper.args(1);
                    Method errorMethod = ReflectionHelper.method(-958387804888586354L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            IllegalArgumentException failure;
            schedule: {
                try {
                    LoadingState state = LoadingState.APP_READY;
                    if (key < 0L) {
                        return;
                    }
                    if (!state.isOccurred()) {
                        break schedule;
                    }
                    Application application = ApplicationManager.getApplication();
                    if (key <= 0L) {
                        return;
                    }
                    if (application == null) {
                        break schedule;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw unwrap(e);
                    } catch (IllegalArgumentException e2) {
                        failure = e2;
                        throw unwrap(failure);
                    }
                }
                ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
                Object[] executeArgs = ReflectionHelper.args(runnable);
                Method executeMethod = ReflectionHelper.method(-1056882630015789728L, key);
                try {
                    executeMethod.invoke(appExecutorService, executeArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // Application not ready: retry after a delay.
                ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] scheduleArgs = ReflectionHelper.args((Runnable) () -> {
                    try {
                        long lambdaKey = 55645147433883L;
                        Object[] retryArgs = ReflectionHelper.args(runnable, lambdaKey ^ 0x2ce3e8edfb0bL);
                        Method retryMethod = ReflectionHelper.method(692143201613751546L, lambdaKey);
                        try {
                            retryMethod.invoke(null, retryArgs);
                            return;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }, 3000L, TimeUnit.MILLISECONDS);
                Method scheduleMethod = ReflectionHelper.method(-1009847003658024146L, key);
                try {
                    scheduleMethod.invoke(appScheduledExecutorService, scheduleArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw unwrap(failure);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void runAfterAppStart(@NotNull long key, @NotNull Runnable runnable) {
        try {
            long scheduleKey = key ^ 0x3a866709e43cL;
            try {
                if (runnable == null) {
                    Object[] errorArgs = ReflectionHelper.args(2);
                    Method errorMethod = ReflectionHelper.method(-8008243297494186528L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            IllegalArgumentException failure;
            finish: {
                schedule: {
                    Application application;
                    subscribe: {
                        try {
                            LoadingState state = LoadingState.APP_READY;
                            if (key < 0L) {
                                break finish;
                            }
                            if (!state.isOccurred()) {
                                break schedule;
                            }
                            application = ApplicationManager.getApplication();
                            if (key < 0L) {
                                break subscribe;
                            }
                            if (application == null) {
                                break schedule;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw unwrap(e);
                            } catch (IllegalArgumentException e2) {
                                failure = e2;
                                throw unwrap(failure);
                            }
                        }
                        application = ApplicationManager.getApplication();
                    }
                    Application current = application;
                    Application target;
                    try {
                        target = current;
                        if (key > 0L) {
                            if (target.isDisposed()) {
                                runnable.run();
                                return;
                            }
                            target = current;
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                    target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new LifecycleListener(runnable));
                    return;
                }
                try {
                    // Application not ready: retry after a delay.
                    Object[] scheduleArgs = ReflectionHelper.args(3000L, (Runnable) () -> {
                        try {
                            long lambdaKey = 130596333503670L;
                            Object[] retryArgs = ReflectionHelper.args(lambdaKey ^ 0x76c6dcbbd648L, runnable);
                            Method retryMethod = ReflectionHelper.method(5027070120877168340L, lambdaKey);
                            try {
                                retryMethod.invoke(null, retryArgs);
                                return;
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                        } catch (Throwable undeclared) {
                            throw rethrow(undeclared);
                        }
                    }, scheduleKey);
                    Method scheduleMethod = ReflectionHelper.method(-8008749491311576813L, key);
                    try {
                        scheduleMethod.invoke(null, scheduleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw unwrap(failure);
                }
            }
            try {
                return;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw unwrap(failure);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean invokeLater(long key, Runnable runnable) {
        try {
            Object[] invokeArgs = ReflectionHelper.args(key ^ 0x3ef2a56621f6L, runnable, ModalityState.nonModal());
            Method invokeMethod = ReflectionHelper.method(-929217622204003577L, key);
            try {
                return (Boolean) invokeMethod.invoke(null, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean invokeAndWait(long key, @NotNull Runnable runnable, @NotNull ModalityState state) {
        try {
            long holderKey = key ^ 0x474a712042daL;
            long readKey = key ^ 0x6ebc78fc050dL;
            try {
                if (state == null) {
                    Object[] errorArgs = ReflectionHelper.args(3);
                    Method errorMethod = ReflectionHelper.method(-3386018433757379521L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            ValueHolder holder = new ValueHolder<>(Boolean.TRUE, holderKey);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lambdaKey = 116631543708935L;
                    long resetKey = lambdaKey ^ 0x634c77f39ee9L;
                    String[] lambdaTable = getTable();
                    Application application = ApplicationManager.getApplication();
                    String[] tableCopy = lambdaTable;
                    IllegalArgumentException failure;
                    run: {
                        try {
                            try {
                                if (application == null || ModalityState.current().accepts(state)) {
                                    break run;
                                }
                            } catch (IllegalArgumentException e) {
                                throw unwrap(e);
                            }
                            // The current modality does not accept the requested one: report false.
                            Object[] resetArgs = ReflectionHelper.args(resetKey, Boolean.FALSE);
                            Method resetMethod = ReflectionHelper.method(9152149614690085839L, lambdaKey);
                            try {
                                resetMethod.invoke(holder, resetArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (tableCopy == null) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw unwrap(e);
                            } catch (IllegalArgumentException e2) {
                                failure = e2;
                                throw unwrap(failure);
                            }
                        }
                    }
                    try {
                        runnable.run();
                        return;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
            Object[] readArgs = ReflectionHelper.args(readKey);
            Method readMethod = ReflectionHelper.method(-3376535760758120442L, key);
            Object result;
            try {
                result = readMethod.invoke(holder, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void throwFormatted(int index) {
        try {
            long key = 88673170951146L;
            String format;
            Object[] formatArgs;
            firstArg: {
                try {
                    format = decodeString(723768540 + (char) -9299, -723768540 + -(char) -19088, (int) key);
                    formatArgs = new Object[3];
                    switch (index) {
                        case 3:
                            break;
                        default:
                            formatArgs[0] = decodeString(723768540 + (char) -9298, -723768540 + -(char) -5555, (int) key);
                            break firstArg;
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
                formatArgs[0] = decodeString(723768540 + (char) -9297, 723899610 - (char) -10114, (int) key);
            }
            thirdArg: {
                caseOne: {
                    caseTwo: {
                        try {
                            formatArgs[1] = decodeString(723768540 + (char) -9288, -723768540 + -(char) -6822, (int) key);
                            switch (index) {
                                case 1:
                                    break caseOne;
                                case 2:
                                    break caseTwo;
                                case 3:
                                    break;
                                default:
                                    formatArgs[2] = decodeString(723768540 + (char) -9287, 723899610 - (char) -3423, (int) key);
                                    break thirdArg;
                            }
                        } catch (IllegalArgumentException e) {
                            throw unwrap(e);
                        }
                        formatArgs[2] = decodeString(723768540 + (char) -9292, 723768540 + (char) -10204, (int) key);
                        break thirdArg;
                    }
                    formatArgs[2] = decodeString(723768540 + (char) -9285, -723768540 + -(char) -5279, (int) key);
                    break thirdArg;
                }
                formatArgs[2] = decodeString(723768540 + (char) -9286, -723899610 - -(char) -3347, (int) key);
            }
            String message = String.format(format, formatArgs);
            throw new IllegalArgumentException(message);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void setTable(String[] table) {
        NotificationUtil.table = table;
    }

    public static String[] getTable() {
        return table;
    }

    private static Throwable unwrap(Throwable e) {
        return e;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
