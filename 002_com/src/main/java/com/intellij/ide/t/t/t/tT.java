package com.intellij.ide.t.t.t;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class tT extends tU implements tD {
    @NotNull
    private static final l<@NotNull Boolean> l_2;
    @NotNull
    private static final l<@NotNull Boolean> O;
    @Nullable
    private g B;
    private static final String[] a;
    private static final String[] c;

    // Decodes the packed string table.
    static {
        String[] table = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0019';
        int offset = -1;
        decode: while (true) {
            int seed = 78;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            switch (currentPhase) {
                                case 0:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    a = table;
                                    c = new String[11];
                                    l_2 = new l<>();
                                    O = new l<>();
                                    break decode;
                                default:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue decode;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 14;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixKey = key;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 33;
                                break;
                            case 1:
                                salt = 8;
                                break;
                            case 2:
                                salt = 1;
                                break;
                            case 3:
                                salt = 26;
                                break;
                            case 4:
                                salt = 120;
                                break;
                            case 5:
                                salt = 96;
                                break;
                            default:
                                salt = 2;
                                break;
                        }
                        target[position] = (char) (current ^ (mixKey ^ salt));
                        index++;
                        if (key != 0) {
                            pending = 1;
                            break;
                        }
                        mixKey = key;
                        target = buffer;
                        position = key;
                    }
                }
            }
        }
    }

    // The two int halves form the 64-bit key used to resolve members reflectively.
    tT(@NotNull com.intellij.ide.t.H session, @NotNull com.intellij.ide.t.G context, @NotNull int keyHigh, @NotNull int keyLow,
            @NotNull com.intellij.ide.t.t.tG actionSource, @NotNull com.intellij.ide.t.b.g consentSettings, @NotNull com.intellij.ide.dialogs.V actionFeature) {
        super(session, context, ((long) keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x1f10a5faad86L, actionSource,
                consentSettings, actionFeature);
        long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
        long initKey = key ^ 0x4d8892df8202L;
        try {
            Object[] initArgs = com.jetbrains.codeWithMe.model.s.a(initKey);
            Method initMethod = com.jetbrains.codeWithMe.model.s.d(-7395013999032526513L, key);
            try {
                initMethod.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void R(long key) {
        try {
            long flagKey = key ^ 0x1233b250718cL;
            long itemsKey = key ^ 0x2078a3c62d08L;
            long messageKey = key ^ 0x5cea75ba0aabL;
            long linkKey = key ^ 0x18e0b93e5338L;
            int linkKeyHigh = (int) (linkKey >>> 32);
            int linkKeyLow = (int) (linkKey << 32 >>> 32);
            long conditionKey = key ^ 0x6fc03beea2e4L;
            long visibilityKey = key ^ 0x379c1841d66dL;
            long consumerKey = key ^ 0x5d294069932dL;
            int consumerKeyHigh = (int) (consumerKey >>> 32);
            int consumerKeyLow = (int) (consumerKey << 32 >>> 32);
            long pairKey = key ^ 0x13cb33034467L;
            int pairKeyHigh = (int) (pairKey >>> 32);
            int pairKeyLow = (int) (pairKey << 32 >>> 32);
            Object[] firstFlagArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1879555299471495154L,
                    key).get(null), Boolean.valueOf(false), flagKey);
            Method firstFlagMethod = com.jetbrains.codeWithMe.model.s.d(1910378292396078407L, key);
            try {
                firstFlagMethod.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondFlagArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1972342598294084289L,
                    key).get(null), Boolean.valueOf(false), flagKey);
            Method secondFlagMethod = com.jetbrains.codeWithMe.model.s.d(1910378292396078407L, key);
            try {
                secondFlagMethod.invoke(this, secondFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdFlagArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1972529271249042523L,
                    key).get(null), Boolean.valueOf(false), flagKey);
            Method thirdFlagMethod = com.jetbrains.codeWithMe.model.s.d(1910378292396078407L, key);
            try {
                thirdFlagMethod.invoke(this, thirdFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object fourthFlag = com.jetbrains.codeWithMe.model.s.c(1879548434340031503L, key).get(null);
            Object[] defaultArgs = com.jetbrains.codeWithMe.model.s.d();
            Method defaultMethod = com.jetbrains.codeWithMe.model.s.d(1834515624990403678L, key);
            Object defaultValue;
            try {
                defaultValue = defaultMethod.invoke(null, defaultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthFlagArgs = com.jetbrains.codeWithMe.model.s.a(fourthFlag, defaultValue, flagKey);
            Method fourthFlagMethod = com.jetbrains.codeWithMe.model.s.d(1910378292396078407L, key);
            try {
                fourthFlagMethod.invoke(this, fourthFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object owner = com.jetbrains.codeWithMe.model.s.c(1928655275131876352L, key).get(this);
            Object[] itemsArgs = com.jetbrains.codeWithMe.model.s.a(itemsKey);
            Method itemsMethod = com.jetbrains.codeWithMe.model.s.d(1969395270034530052L, key);
            Object itemCollection;
            try {
                itemCollection = itemsMethod.invoke(owner, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sequenceArgs = com.jetbrains.codeWithMe.model.s.a(itemCollection);
            Method sequenceMethod = com.jetbrains.codeWithMe.model.s.d(1937810161771004125L, key);
            Object sequence;
            try {
                sequence = sequenceMethod.invoke(null, sequenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.t.k, String>) com.intellij.ide.t.t.k::t);
            Method mapMethod = com.jetbrains.codeWithMe.model.s.d(1937710833523704655L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(sequence, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = com.jetbrains.codeWithMe.model.s.a("");
            Method joinMethod = com.jetbrains.codeWithMe.model.s.d(1990747498250088109L, key);
            Object joined;
            try {
                joined = joinMethod.invoke(mapped, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String joinedText = (String) joined;
            Object linkFlag = com.jetbrains.codeWithMe.model.s.c(1881110489790238237L, key).get(null);
            Object[] messageArgs = com.jetbrains.codeWithMe.model.s.a(messageKey, a(-550756140 - 7870, 550756140 - 16908, (int) key),
                    new Object[0]);
            Method messageMethod = com.jetbrains.codeWithMe.model.s.d(1862035653866475850L, key);
            String message;
            try {
                message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = com.jetbrains.codeWithMe.model.s.a(linkFlag,
                    new o(linkKeyHigh, linkKeyLow, message, AllIcons.Ide.External_link_arrow, joinedText), flagKey);
            Method linkMethod = com.jetbrains.codeWithMe.model.s.d(1910378292396078407L, key);
            try {
                linkMethod.invoke(this, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object combinedFlag = com.jetbrains.codeWithMe.model.s.c(1879902029361346980L, key).get(null);
            Object[] combineArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1899000525986776384L,
                    key).get(null), com.jetbrains.codeWithMe.model.s.c(1898659636839330715L, key).get(null),
                    com.jetbrains.codeWithMe.model.s.c(1898563087759367341L, key).get(null),
                    com.jetbrains.codeWithMe.model.s.c(1898815716264549239L, key).get(null));
            Method combineMethod = com.jetbrains.codeWithMe.model.s.d(1952784516268708674L, key);
            Object combined;
            try {
                combined = combineMethod.invoke(null, combineArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] combinedFlagArgs = com.jetbrains.codeWithMe.model.s.a(combinedFlag, combined, flagKey);
            Method combinedFlagMethod = com.jetbrains.codeWithMe.model.s.d(1910378292396078407L, key);
            try {
                combinedFlagMethod.invoke(this, combinedFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] conditionArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1879262557505159061L,
                    key).get(null), com.jetbrains.codeWithMe.model.s.c(1879548434340031503L, key).get(null),
                    (Function<Set, Boolean>) set -> {
                try {
                    long checkKey = 61353942481000L;
                    String[] guard = l.t();
                    boolean result;
                    try {
                        Object[] checkArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method checkMethod = com.jetbrains.codeWithMe.model.s.d(8725231397831841902L, checkKey);
                        try {
                            result = (Boolean) checkMethod.invoke(set, checkArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        if (guard != null) {
                            result = !result;
                        }
                    } catch (IllegalArgumentException failure) {
                        throw c(failure);
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, conditionKey);
            Method conditionMethod = com.jetbrains.codeWithMe.model.s.d(1882768954834511309L, key);
            try {
                conditionMethod.invoke(this, conditionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] visibilityArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(1879555299471495154L,
                    key).get(null), com.jetbrains.codeWithMe.model.s.c(1931685923202355963L, key).get(null),
                    com.jetbrains.codeWithMe.model.s.c(1879548434340031503L, key).get(null),
                    (BiFunction<Y, Set, Boolean>) (node, excluded) -> {
                try {
                    long baseKey = 128144515651222L;
                    long pairedKey = baseKey ^ 0x6304e687f29aL;
                    int pairedKeyHigh = (int) (pairedKey >>> 32);
                    int pairedKeyLow = (int) (pairedKey << 32 >>> 32);
                    long stateKey = baseKey ^ 0x4b1b4927ad24L;
                    String[] guard = l.t();
                    boolean result;
                    done: {
                        hidden: {
                            Object current;
                            try {
                                current = node;
                                if (guard != null) {
                                    if (current == null) {
                                        break hidden;
                                    }
                                    current = node;
                                }
                            } catch (IllegalArgumentException failure) {
                                throw c(failure);
                            }
                            resolved: {
                                IllegalArgumentException error;
                                try {
                                    if (guard == null) {
                                        break resolved;
                                    }
                                    Object[] matchArgs = com.jetbrains.codeWithMe.model.s.a(pairedKeyHigh, pairedKeyLow);
                                    Method matchMethod = com.jetbrains.codeWithMe.model.s.d(-3105244708954870073L, baseKey);
                                    boolean matches;
                                    try {
                                        matches = (Boolean) matchMethod.invoke(current, matchArgs);
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                    if (matches) {
                                        break hidden;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    try {
                                        throw c(failure);
                                    } catch (IllegalArgumentException rethrown) {
                                        error = rethrown;
                                        throw c(error);
                                    }
                                }
                                try {
                                    Object[] stateArgs = com.jetbrains.codeWithMe.model.s.a(stateKey);
                                    Method stateMethod = com.jetbrains.codeWithMe.model.s.d(-3100281509893063594L, baseKey);
                                    try {
                                        current = stateMethod.invoke(node, stateArgs);
                                        break resolved;
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                } catch (IllegalArgumentException failure) {
                                    error = failure;
                                }
                                throw c(error);
                            }
                            IllegalArgumentException error;
                            try {
                                if (current != (com.intellij.ide.consent.B) com.jetbrains.codeWithMe.model.s.c(-3111275857397624537L,
                                        baseKey).get(null)) {
                                    break hidden;
                                }
                                Object[] checkArgs = com.jetbrains.codeWithMe.model.s.d();
                                Method checkMethod = com.jetbrains.codeWithMe.model.s.d(-2888921736877853040L, baseKey);
                                try {
                                    result = (Boolean) checkMethod.invoke(excluded, checkArgs);
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                                if (guard == null) {
                                    break done;
                                }
                            } catch (IllegalArgumentException failure) {
                                try {
                                    throw c(failure);
                                } catch (IllegalArgumentException rethrown) {
                                    error = rethrown;
                                    throw c(error);
                                }
                            }
                            try {
                                if (result) {
                                    break hidden;
                                }
                                result = true;
                                break done;
                            } catch (IllegalArgumentException failure) {
                                error = failure;
                            }
                            throw c(error);
                        }
                        result = false;
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, visibilityKey);
            Method visibilityMethod = com.jetbrains.codeWithMe.model.s.d(1884426409899882745L, key);
            try {
                visibilityMethod.invoke(this, visibilityArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] consumerArgs = com.jetbrains.codeWithMe.model.s.a(consumerKeyHigh,
                    com.jetbrains.codeWithMe.model.s.c(1890065452241610535L, key).get(null), (Consumer<D>) entry -> {
                try {
                    long outerKey = 132644299421408L;
                    long registerKey = outerKey ^ 0x6399371cbd7eL;
                    int registerKeyHigh = (int) (registerKey >>> 32);
                    int registerKeyLow = (int) (registerKey << 32 >>> 32);
                    String[] guard = l.t();
                    D target;
                    try {
                        target = entry;
                        if (guard != null) {
                            if (target == null) {
                                return;
                            }
                            target = entry;
                        }
                    } catch (IllegalArgumentException failure) {
                        throw c(failure);
                    }
                    Object[] registerArgs = com.jetbrains.codeWithMe.model.s.a(registerKeyHigh,
                            com.jetbrains.codeWithMe.model.s.c(3774668832666020727L, outerKey).get(null),
                            (Consumer<g>) selected -> {
                        try {
                            long selectionKey = 290369513666L;
                            long typedKey = selectionKey ^ 0x1090e59d06c6L;
                            int typedKeyHigh = (int) (typedKey >>> 32);
                            int typedKeyLow = (int) (typedKey << 32 >>> 32);
                            long plainKey = selectionKey ^ 0x6c1c832ebce1L;
                            String[] innerGuard = l.t();
                            assign: {
                                IllegalArgumentException error;
                                plain: {
                                    typed: {
                                        IllegalArgumentException checkError;
                                        try {
                                            if (innerGuard == null) {
                                                break typed;
                                            }
                                            if (!(selected instanceof tD)) {
                                                break plain;
                                            }
                                        } catch (IllegalArgumentException failure) {
                                            try {
                                                throw c(failure);
                                            } catch (IllegalArgumentException rethrown) {
                                                checkError = rethrown;
                                                throw c(checkError);
                                            }
                                        }
                                        try {
                                            Object[] typedArgs = com.jetbrains.codeWithMe.model.s.a(typedKeyHigh, typedKeyLow);
                                            Method typedMethod = com.jetbrains.codeWithMe.model.s.d(3111084173054118318L,
                                                    selectionKey);
                                            try {
                                                typedMethod.invoke(this, typedArgs);
                                                break typed;
                                            } catch (InvocationTargetException failure) {
                                                throw failure.getTargetException();
                                            }
                                        } catch (IllegalArgumentException failure) {
                                            checkError = failure;
                                        }
                                        throw c(checkError);
                                    }
                                    try {
                                        if (innerGuard != null) {
                                            break assign;
                                        }
                                    } catch (IllegalArgumentException failure) {
                                        error = failure;
                                        throw c(error);
                                    }
                                }
                                try {
                                    Object[] plainArgs = com.jetbrains.codeWithMe.model.s.a(plainKey);
                                    Method plainMethod = com.jetbrains.codeWithMe.model.s.d(3111209105810237962L, selectionKey);
                                    try {
                                        plainMethod.invoke(this, plainArgs);
                                        break assign;
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                } catch (IllegalArgumentException failure) {
                                    error = failure;
                                }
                                throw c(error);
                            }
                            com.jetbrains.codeWithMe.model.s.c(3111686352825353312L, selectionKey).set(this, selected);
                        } catch (Throwable thrown) {
                            throw rethrow$(thrown);
                        }
                    }, registerKeyLow);
                    Method registerMethod = com.jetbrains.codeWithMe.model.s.d(3785074508201515992L, outerKey);
                    try {
                        registerMethod.invoke(target, registerArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, consumerKeyLow);
            Method consumerMethod = com.jetbrains.codeWithMe.model.s.d(1944404539007498532L, key);
            try {
                consumerMethod.invoke(this, consumerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pairArgs = com.jetbrains.codeWithMe.model.s.a(pairKeyHigh,
                    com.jetbrains.codeWithMe.model.s.c(1879555299471495154L, key).get(null), pairKeyLow,
                    com.jetbrains.codeWithMe.model.s.c(1972342598294084289L, key).get(null), (Consumer<Pair>) pair -> {
                try {
                    long pairBaseKey = 115258513947781L;
                    long queryKey = pairBaseKey ^ 0x45fb5928dca4L;
                    long applyKey = pairBaseKey ^ 0x754f230289f3L;
                    int applyKeyHigh = (int) (applyKey >>> 32);
                    int applyKeyLow = (int) (applyKey << 32 >>> 32);
                    String[] guard = l.t();
                    boolean flag;
                    read: {
                        IllegalArgumentException error;
                        try {
                            flag = (Boolean) pair.getFirst();
                            if (guard == null) {
                                break read;
                            }
                            if (!flag) {
                                return;
                            }
                        } catch (IllegalArgumentException failure) {
                            try {
                                throw c(failure);
                            } catch (IllegalArgumentException rethrown) {
                                error = rethrown;
                                throw c(error);
                            }
                        }
                        try {
                            flag = (Boolean) pair.getSecond();
                            break read;
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                        }
                        throw c(error);
                    }
                    tT panel;
                    chosen: {
                        checked: {
                            IllegalArgumentException error;
                            IllegalArgumentException nestedError;
                            failed: {
                                try {
                                    if (guard == null) {
                                        break checked;
                                    }
                                    if (!flag) {
                                        return;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    try {
                                        throw c(failure);
                                    } catch (IllegalArgumentException rethrown) {
                                        error = rethrown;
                                        break failed;
                                    }
                                }
                                try {
                                    try {
                                        panel = this;
                                        if (guard == null) {
                                            break chosen;
                                        }
                                    } catch (IllegalArgumentException failure) {
                                        error = failure;
                                        break failed;
                                    }
                                    Object[] queryArgs = com.jetbrains.codeWithMe.model.s.a(queryKey,
                                            com.jetbrains.codeWithMe.model.s.c(-42227655936829331L, pairBaseKey).get(null));
                                    Method queryMethod = com.jetbrains.codeWithMe.model.s.d(-87117169063364693L, pairBaseKey);
                                    Object outcome;
                                    try {
                                        outcome = queryMethod.invoke(panel, queryArgs);
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                    flag = (Boolean) outcome;
                                    break checked;
                                } catch (IllegalArgumentException failure) {
                                    nestedError = failure;
                                    throw c(nestedError);
                                }
                            }
                            try {
                                throw c(error);
                            } catch (IllegalArgumentException failure) {
                                nestedError = failure;
                            }
                            throw c(nestedError);
                        }
                        if (!flag) {
                            return;
                        }
                        panel = this;
                    }
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.s.a(applyKeyHigh, applyKeyLow);
                    Method applyMethod = com.jetbrains.codeWithMe.model.s.d(-42594888094337983L, pairBaseKey);
                    try {
                        applyMethod.invoke(panel, applyArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method pairMethod = com.jetbrains.codeWithMe.model.s.d(1940285828028821331L, key);
            try {
                pairMethod.invoke(this, pairArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void j(int keyHigh, int keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long flagKey = key ^ 0x44f313be473bL;
            long lookupKey = key ^ 0x3dfb912d0e25L;
            long stateKey = key ^ 0x2f43cfb055b6L;
            String[] guard = l.t();
            boolean selectionMatches = com.jetbrains.codeWithMe.model.s.c(3308174097842373286L, key).get(this) instanceof m;
            tT owner;
            l flag;
            flagChosen: {
                useAlternate: {
                    IllegalArgumentException error;
                    try {
                        owner = this;
                        flag = (l) com.jetbrains.codeWithMe.model.s.c(3308037049515625196L, key).get(null);
                        if (guard == null) {
                            break flagChosen;
                        }
                        Object[] setArgs = com.jetbrains.codeWithMe.model.s.a(flag, Boolean.valueOf(true), flagKey);
                        Method setMethod = com.jetbrains.codeWithMe.model.s.d(3185259002758726640L, key);
                        try {
                            setMethod.invoke(owner, setArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        if (selectionMatches) {
                            break useAlternate;
                        }
                    } catch (IllegalArgumentException failure) {
                        try {
                            throw c(failure);
                        } catch (IllegalArgumentException rethrown) {
                            error = rethrown;
                            throw c(error);
                        }
                    }
                    try {
                        Object defaultFlag = com.jetbrains.codeWithMe.model.s.c(3216178812934199992L, key).get(null);
                        Object[] defaultArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method defaultMethod = com.jetbrains.codeWithMe.model.s.d(3441547250027387625L, key);
                        Object defaultValue;
                        try {
                            defaultValue = defaultMethod.invoke(null, defaultArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        Object[] defaultSetArgs = com.jetbrains.codeWithMe.model.s.a(defaultFlag, defaultValue, flagKey);
                        Method defaultSetMethod = com.jetbrains.codeWithMe.model.s.d(3185259002758726640L, key);
                        try {
                            defaultSetMethod.invoke(this, defaultSetArgs);
                            break useAlternate;
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                    }
                    throw c(error);
                }
                owner = this;
                flag = (l) com.jetbrains.codeWithMe.model.s.c(3204853041500480588L, key).get(null);
            }
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.s.a(lookupKey, flag);
            Method lookupMethod = com.jetbrains.codeWithMe.model.s.d(3191652894451836202L, key);
            Object lookedUp;
            try {
                lookedUp = lookupMethod.invoke(owner, lookupArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            Y node = (Y) lookedUp;
            boolean matched;
            compared: {
                noMatch: {
                    Object current;
                    Object expected;
                    IllegalArgumentException error;
                    compare: {
                        lookupExpected: {
                            IllegalArgumentException checkError;
                            try {
                                current = node;
                                expected = guard;
                                if (keyHigh <= 0) {
                                    break compare;
                                }
                                if (expected == null) {
                                    break lookupExpected;
                                }
                                if (current == null) {
                                    break noMatch;
                                }
                            } catch (IllegalArgumentException failure) {
                                try {
                                    throw c(failure);
                                } catch (IllegalArgumentException rethrown) {
                                    checkError = rethrown;
                                    throw c(checkError);
                                }
                            }
                            try {
                                Object[] stateArgs = com.jetbrains.codeWithMe.model.s.a(stateKey);
                                Method stateMethod = com.jetbrains.codeWithMe.model.s.d(3200918299916059844L, key);
                                try {
                                    current = stateMethod.invoke(node, stateArgs);
                                    break lookupExpected;
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                            } catch (IllegalArgumentException failure) {
                                checkError = failure;
                            }
                            throw c(checkError);
                        }
                        try {
                            expected = com.jetbrains.codeWithMe.model.s.c(3188798464872360373L, key).get(null);
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw c(error);
                        }
                    }
                    try {
                        if (current == (com.intellij.ide.consent.B) expected) {
                            matched = true;
                            break compared;
                        }
                        break noMatch;
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                    }
                    throw c(error);
                }
                matched = false;
            }
            l targetFlag;
            boolean enabled;
            try {
                targetFlag = (l) com.jetbrains.codeWithMe.model.s.c(3308032344700398710L, key).get(null);
                enabled = matched;
                if (guard != null) {
                    enabled = !enabled;
                }
            } catch (IllegalArgumentException failure) {
                throw c(failure);
            }
            Object[] enableArgs = com.jetbrains.codeWithMe.model.s.a(targetFlag, Boolean.valueOf(enabled), flagKey);
            Method enableMethod = com.jetbrains.codeWithMe.model.s.d(3185259002758726640L, key);
            try {
                enableMethod.invoke(this, enableArgs);
                return;
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void N(long key) {
        try {
            Object[] flagArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(-7507502060078206773L,
                    key).get(null), Boolean.valueOf(false), key ^ 0x387f750dfd1cL);
            Method flagMethod = com.jetbrains.codeWithMe.model.s.d(-7632707861788804649L, key);
            try {
                flagMethod.invoke(this, flagArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void t(@NotNull h item, boolean select, long key) {
        try {
            long currentKey = key ^ 0x398a1a74733eL;
            long storeKey = key ^ 0x408298e73a20L;
            String[] guard = l.t();
            Object[] currentArgs = com.jetbrains.codeWithMe.model.s.a(currentKey,
                    com.jetbrains.codeWithMe.model.s.c(5888788456117495715L, key).get(null));
            Method currentMethod = com.jetbrains.codeWithMe.model.s.d(5859186500574337073L, key);
            Object current;
            try {
                current = currentMethod.invoke(this, currentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet selection = new HashSet<>((Collection) current);
            store: {
                IllegalArgumentException error;
                exclude: {
                    IllegalArgumentException checkError;
                    failed: {
                        try {
                            if (guard == null) {
                                break store;
                            }
                            if (!select) {
                                break exclude;
                            }
                        } catch (IllegalArgumentException failure) {
                            try {
                                throw c(failure);
                            } catch (IllegalArgumentException rethrown) {
                                checkError = rethrown;
                                break failed;
                            }
                        }
                        try {
                            try {
                                Object[] includeArgs = com.jetbrains.codeWithMe.model.s.a(item);
                                Method includeMethod = com.jetbrains.codeWithMe.model.s.d(5832837525736633574L, key);
                                try {
                                    includeMethod.invoke(selection, includeArgs);
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                                if (key > 0L) {
                                    if (guard == null) {
                                        break exclude;
                                    }
                                    break store;
                                }
                                return;
                            } catch (IllegalArgumentException failure) {
                                checkError = failure;
                            }
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw c(error);
                        }
                    }
                    try {
                        throw c(checkError);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw c(error);
                    }
                }
                try {
                    Object[] excludeArgs = com.jetbrains.codeWithMe.model.s.a(item);
                    Method excludeMethod = com.jetbrains.codeWithMe.model.s.d(5832902860907571612L, key);
                    try {
                        ((Boolean) excludeMethod.invoke(selection, excludeArgs)).booleanValue();
                        break store;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (IllegalArgumentException failure) {
                    error = failure;
                }
                throw c(error);
            }
            Object[] storeArgs = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(5888788456117495715L,
                    key).get(null), selection, storeKey);
            Method storeMethod = com.jetbrains.codeWithMe.model.s.d(5849987205196807915L, key);
            try {
                storeMethod.invoke(this, storeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void g(int keyHigh, int keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long lookupKey = key ^ 0x7380fb3f5690L;
            int lookupKeyHigh = (int) (lookupKey >>> 32);
            int lookupKeyLow = (int) (lookupKey << 32 >>> 32);
            long applyKey = key ^ 0xd2032a57b7fL;
            String[] guard = l.t();
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.s.a(lookupKeyHigh, lookupKeyLow, this);
            Method lookupMethod = com.jetbrains.codeWithMe.model.s.d(8545583914609670803L, key);
            D found;
            try {
                found = (D) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            D target;
            Object[] applyArgs;
            prepared: {
                try {
                    target = found;
                    applyArgs = guard;
                    if (keyLow > 0) {
                        break prepared;
                    }
                    if (applyArgs != null) {
                        if (target == null) {
                            return;
                        }
                        target = found;
                    }
                } catch (IllegalArgumentException e) {
                    throw c(e);
                }
                applyArgs = com.jetbrains.codeWithMe.model.s.a(applyKey);
            }
            Method applyMethod = com.jetbrains.codeWithMe.model.s.d(8545699306832289482L, key);
            try {
                applyMethod.invoke(target, applyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Identity hook on every exception path of the control flow.
    private static IllegalArgumentException c(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches one entry of the string table.
    private static String a(int slotKey, int cipherKey, int mixKey) {
        int slot = (slotKey ^ mixKey ^ 0x1aa5) & 0xffff;
        if (tT.c[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0:
                    base = 19;
                    break;
                case 1:
                    base = 36;
                    break;
                case 2:
                    base = 129;
                    break;
                case 3:
                    base = 8;
                    break;
                case 4:
                    base = 75;
                    break;
                case 5:
                    base = 35;
                    break;
                case 6:
                    base = 214;
                    break;
                case 7:
                    base = 143;
                    break;
                case 8:
                    base = 147;
                    break;
                case 9:
                    base = 189;
                    break;
                case 10:
                    base = 46;
                    break;
                case 11:
                    base = 110;
                    break;
                case 12:
                    base = 88;
                    break;
                case 13:
                    base = 4;
                    break;
                case 14:
                    base = 175;
                    break;
                case 15:
                    base = 125;
                    break;
                case 16:
                    base = 194;
                    break;
                case 17:
                    base = 48;
                    break;
                case 18:
                    base = 244;
                    break;
                case 19:
                    base = 52;
                    break;
                case 20:
                    base = 159;
                    break;
                case 21:
                    base = 11;
                    break;
                case 22:
                    base = 97;
                    break;
                case 23:
                    base = 251;
                    break;
                case 24:
                    base = 23;
                    break;
                case 25:
                    base = 213;
                    break;
                case 26:
                    base = 105;
                    break;
                case 27:
                    base = 126;
                    break;
                case 28:
                    base = 241;
                    break;
                case 29:
                    base = 172;
                    break;
                case 30:
                    base = 45;
                    break;
                case 31:
                    base = 235;
                    break;
                case 32:
                    base = 233;
                    break;
                case 33:
                    base = 43;
                    break;
                case 34:
                    base = 120;
                    break;
                case 35:
                    base = 225;
                    break;
                case 36:
                    base = 219;
                    break;
                case 37:
                    base = 160;
                    break;
                case 38:
                    base = 29;
                    break;
                case 39:
                    base = 151;
                    break;
                case 40:
                    base = 44;
                    break;
                case 41:
                    base = 199;
                    break;
                case 42:
                    base = 227;
                    break;
                case 43:
                    base = 33;
                    break;
                case 44:
                    base = 118;
                    break;
                case 45:
                    base = 83;
                    break;
                case 46:
                    base = 246;
                    break;
                case 47:
                    base = 82;
                    break;
                case 48:
                    base = 37;
                    break;
                case 49:
                    base = 155;
                    break;
                case 50:
                    base = 124;
                    break;
                case 51:
                    base = 30;
                    break;
                case 52:
                    base = 206;
                    break;
                case 53:
                    base = 252;
                    break;
                case 54:
                    base = 99;
                    break;
                case 55:
                    base = 192;
                    break;
                case 56:
                    base = 107;
                    break;
                case 57:
                    base = 167;
                    break;
                case 58:
                    base = 0;
                    break;
                case 59:
                    base = 80;
                    break;
                case 60:
                    base = 138;
                    break;
                case 61:
                    base = 89;
                    break;
                case 62:
                    base = 9;
                    break;
                case 63:
                    base = 127;
                    break;
                case 64:
                    base = 237;
                    break;
                case 65:
                    base = 188;
                    break;
                case 66:
                    base = 161;
                    break;
                case 67:
                    base = 112;
                    break;
                case 68:
                    base = 85;
                    break;
                case 69:
                    base = 242;
                    break;
                case 70:
                    base = 168;
                    break;
                case 71:
                    base = 174;
                    break;
                case 72:
                    base = 103;
                    break;
                case 73:
                    base = 198;
                    break;
                case 74:
                    base = 95;
                    break;
                case 75:
                    base = 186;
                    break;
                case 76:
                    base = 236;
                    break;
                case 77:
                    base = 221;
                    break;
                case 78:
                    base = 238;
                    break;
                case 79:
                    base = 13;
                    break;
                case 80:
                    base = 228;
                    break;
                case 81:
                    base = 10;
                    break;
                case 82:
                    base = 197;
                    break;
                case 83:
                    base = 63;
                    break;
                case 84:
                    base = 158;
                    break;
                case 85:
                    base = 162;
                    break;
                case 86:
                    base = 148;
                    break;
                case 87:
                    base = 3;
                    break;
                case 88:
                    base = 149;
                    break;
                case 89:
                    base = 62;
                    break;
                case 90:
                    base = 79;
                    break;
                case 91:
                    base = 226;
                    break;
                case 92:
                    base = 47;
                    break;
                case 93:
                    base = 146;
                    break;
                case 94:
                    base = 53;
                    break;
                case 95:
                    base = 68;
                    break;
                case 96:
                    base = 243;
                    break;
                case 97:
                    base = 232;
                    break;
                case 98:
                    base = 121;
                    break;
                case 99:
                    base = 104;
                    break;
                case 100:
                    base = 177;
                    break;
                case 101:
                    base = 139;
                    break;
                case 102:
                    base = 71;
                    break;
                case 103:
                    base = 117;
                    break;
                case 104:
                    base = 54;
                    break;
                case 105:
                    base = 50;
                    break;
                case 106:
                    base = 81;
                    break;
                case 107:
                    base = 55;
                    break;
                case 108:
                    base = 116;
                    break;
                case 109:
                    base = 248;
                    break;
                case 110:
                    base = 180;
                    break;
                case 111:
                    base = 6;
                    break;
                case 112:
                    base = 65;
                    break;
                case 113:
                    base = 7;
                    break;
                case 114:
                    base = 59;
                    break;
                case 115:
                    base = 166;
                    break;
                case 116:
                    base = 26;
                    break;
                case 117:
                    base = 211;
                    break;
                case 118:
                    base = 145;
                    break;
                case 119:
                    base = 230;
                    break;
                case 120:
                    base = 215;
                    break;
                case 121:
                    base = 22;
                    break;
                case 122:
                    base = 76;
                    break;
                case 123:
                    base = 183;
                    break;
                case 124:
                    base = 84;
                    break;
                case 125:
                    base = 1;
                    break;
                case 126:
                    base = 122;
                    break;
                case 127:
                    base = 200;
                    break;
                case 128:
                    base = 231;
                    break;
                case 129:
                    base = 170;
                    break;
                case 130:
                    base = 57;
                    break;
                case 131:
                    base = 14;
                    break;
                case 132:
                    base = 210;
                    break;
                case 133:
                    base = 185;
                    break;
                case 134:
                    base = 163;
                    break;
                case 135:
                    base = 17;
                    break;
                case 136:
                    base = 20;
                    break;
                case 137:
                    base = 223;
                    break;
                case 138:
                    base = 191;
                    break;
                case 139:
                    base = 212;
                    break;
                case 140:
                    base = 165;
                    break;
                case 141:
                    base = 38;
                    break;
                case 142:
                    base = 157;
                    break;
                case 143:
                    base = 176;
                    break;
                case 144:
                    base = 184;
                    break;
                case 145:
                    base = 179;
                    break;
                case 146:
                    base = 113;
                    break;
                case 147:
                    base = 181;
                    break;
                case 148:
                    base = 64;
                    break;
                case 149:
                    base = 134;
                    break;
                case 150:
                    base = 144;
                    break;
                case 151:
                    base = 178;
                    break;
                case 152:
                    base = 140;
                    break;
                case 153:
                    base = 58;
                    break;
                case 154:
                    base = 205;
                    break;
                case 155:
                    base = 111;
                    break;
                case 156:
                    base = 69;
                    break;
                case 157:
                    base = 25;
                    break;
                case 158:
                    base = 234;
                    break;
                case 159:
                    base = 49;
                    break;
                case 160:
                    base = 249;
                    break;
                case 161:
                    base = 87;
                    break;
                case 162:
                    base = 216;
                    break;
                case 163:
                    base = 12;
                    break;
                case 164:
                    base = 240;
                    break;
                case 165:
                    base = 229;
                    break;
                case 166:
                    base = 32;
                    break;
                case 167:
                    base = 203;
                    break;
                case 168:
                    base = 100;
                    break;
                case 169:
                    base = 141;
                    break;
                case 170:
                    base = 190;
                    break;
                case 171:
                    base = 51;
                    break;
                case 172:
                    base = 21;
                    break;
                case 173:
                    base = 132;
                    break;
                case 174:
                    base = 222;
                    break;
                case 175:
                    base = 18;
                    break;
                case 176:
                    base = 31;
                    break;
                case 177:
                    base = 202;
                    break;
                case 178:
                    base = 187;
                    break;
                case 179:
                    base = 108;
                    break;
                case 180:
                    base = 90;
                    break;
                case 181:
                    base = 245;
                    break;
                case 182:
                    base = 98;
                    break;
                case 183:
                    base = 94;
                    break;
                case 184:
                    base = 135;
                    break;
                case 185:
                    base = 15;
                    break;
                case 186:
                    base = 27;
                    break;
                case 187:
                    base = 115;
                    break;
                case 188:
                    base = 42;
                    break;
                case 189:
                    base = 164;
                    break;
                case 190:
                    base = 114;
                    break;
                case 191:
                    base = 209;
                    break;
                case 192:
                    base = 130;
                    break;
                case 193:
                    base = 41;
                    break;
                case 194:
                    base = 208;
                    break;
                case 195:
                    base = 201;
                    break;
                case 196:
                    base = 16;
                    break;
                case 197:
                    base = 247;
                    break;
                case 198:
                    base = 224;
                    break;
                case 199:
                    base = 106;
                    break;
                case 200:
                    base = 67;
                    break;
                case 201:
                    base = 153;
                    break;
                case 202:
                    base = 66;
                    break;
                case 203:
                    base = 131;
                    break;
                case 204:
                    base = 152;
                    break;
                case 205:
                    base = 73;
                    break;
                case 206:
                    base = 24;
                    break;
                case 207:
                    base = 93;
                    break;
                case 208:
                    base = 109;
                    break;
                case 209:
                    base = 2;
                    break;
                case 210:
                    base = 101;
                    break;
                case 211:
                    base = 78;
                    break;
                case 212:
                    base = 220;
                    break;
                case 213:
                    base = 28;
                    break;
                case 214:
                    base = 92;
                    break;
                case 215:
                    base = 91;
                    break;
                case 216:
                    base = 86;
                    break;
                case 217:
                    base = 196;
                    break;
                case 218:
                    base = 169;
                    break;
                case 219:
                    base = 34;
                    break;
                case 220:
                    base = 142;
                    break;
                case 221:
                    base = 60;
                    break;
                case 222:
                    base = 102;
                    break;
                case 223:
                    base = 96;
                    break;
                case 224:
                    base = 74;
                    break;
                case 225:
                    base = 171;
                    break;
                case 226:
                    base = 156;
                    break;
                case 227:
                    base = 40;
                    break;
                case 228:
                    base = 56;
                    break;
                case 229:
                    base = 250;
                    break;
                case 230:
                    base = 123;
                    break;
                case 231:
                    base = 136;
                    break;
                case 232:
                    base = 119;
                    break;
                case 233:
                    base = 150;
                    break;
                case 234:
                    base = 204;
                    break;
                case 235:
                    base = 217;
                    break;
                case 236:
                    base = 218;
                    break;
                case 237:
                    base = 207;
                    break;
                case 238:
                    base = 195;
                    break;
                case 239:
                    base = 154;
                    break;
                case 240:
                    base = 128;
                    break;
                case 241:
                    base = 239;
                    break;
                case 242:
                    base = 173;
                    break;
                case 243:
                    base = 61;
                    break;
                case 244:
                    base = 77;
                    break;
                case 245:
                    base = 70;
                    break;
                case 246:
                    base = 5;
                    break;
                case 247:
                    base = 182;
                    break;
                case 248:
                    base = 72;
                    break;
                case 249:
                    base = 133;
                    break;
                case 250:
                    base = 253;
                    break;
                case 251:
                    base = 255;
                    break;
                case 252:
                    base = 39;
                    break;
                case 253:
                    base = 137;
                    break;
                case 254:
                    base = 193;
                    break;
                default:
                    base = 254;
                    break;
            }
            int combined;
            int evenKey = ((combined = cipherKey ^ mixKey) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                char ch = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            tT.c[slot] = new String(chars).intern();
        }
        return tT.c[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
