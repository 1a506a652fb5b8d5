package com.intellij.ide.t.p;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class c extends com.intellij.ide.t.H {
    public static final Key<String> K;
    private com.intellij.ide.t.W p;
    private com.intellij.ide.t.j X;
    private com.intellij.ide.t.t.tQ m;
    private final ConcurrentMap<String, Q> b;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the encoded string table and creates the key.
    static {
        long key = 134462248305240L;
        String[] strings = new String[16];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        outer: while (true) {
            int xorKey = 54;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = xorKey;
                int finished;
                if (charCount <= 1) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    if (finished != 0) {
                        int currentLimit = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = currentLimit;
                        if (currentLimit <= index) {
                            String decoded = new String(buffer).intern();
                            int limitCopy = limit;
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[16];
                                    K = Key.create(goCompletion(-292810380 + -(char) -30639, -292810380 - 28266, (int) key));
                                    break outer;
                                default:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    offset = -1;
                                    break;
                            }
                            xorKey = 59;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        finished = 0;
                        continue;
                    }
                    int currentMask = mask;
                    char[] source = buffer;
                    int position = index;
                    while (true) {
                        char[] target = source;
                        int charIndex = position;
                        int keyByte = currentMask;
                        char original = source[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 75;
                                break;
                            case 1:
                                salt = 65;
                                break;
                            case 2:
                                salt = 51;
                                break;
                            case 3:
                                salt = 16;
                                break;
                            case 4:
                                salt = 117;
                                break;
                            case 5:
                                salt = 29;
                                break;
                            default:
                                salt = 13;
                                break;
                        }
                        target[charIndex] = (char) (original ^ (keyByte ^ salt));
                        index++;
                        if (mask != 0) {
                            finished = 1;
                            break;
                        }
                        currentMask = mask;
                        source = buffer;
                        position = mask;
                    }
                }
            }
        }
    }

    public c() {
        super();
        long key = 55108849236579L;
        long packed = key ^ 0x69f66edb652eL;
        int packedHigh = (int) (packed >>> 32);
        int packedLow = (int) (packed << 32 >>> 32);
        long seedX = key ^ 0x33717b1fbe30L;
        long seedP = key ^ 0x7231583498b6L;
        long seedName = key ^ 0x3edff31665a6L;
        long seedInfo = key ^ 0xf9f00b055aeL;
        int infoHigh = (int) (seedInfo >>> 32);
        int infoLow = (int) (seedInfo << 32 >>> 32);
        long seedM = key ^ 0x2e482092e494L;
        try {
            boolean predicate = Q.L();
            b = new ConcurrentHashMap<>();
            t4 marker = new t4();
            com.jetbrains.codeWithMe.model.s.c(-304302466168468730L, key).set(null, marker);
            Object[] args = com.jetbrains.codeWithMe.model.s.a(ApplicationNamesInfo.getInstance()
                    .getLowercaseProductName(), packedHigh, packedLow);
            Method method = com.jetbrains.codeWithMe.model.s.d(-306662034118561357L, key);
            com.intellij.ide.t.G source;
            boolean predicateCopy;
            try {
                source = (com.intellij.ide.t.G) method.invoke(null, args);
                predicateCopy = predicate;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            resolved: {
                try {
                    if (!predicateCopy) {
                        return;
                    }
                    if (source != null) {
                        break resolved;
                    }
                } catch (IllegalStateException e1) {
                    throw passThrough(e1);
                }
                source = (com.intellij.ide.t.G) com.jetbrains.codeWithMe.model.s.c(-306560512895549689L, key).get(null);
            }
            X = new tu(seedX, source);
            p = new com.intellij.ide.t.W(seedP, source);
            com.intellij.ide.t.G target = source;
            Object[] nameArgs = com.jetbrains.codeWithMe.model.s.a(seedName);
            Method nameMethod = com.jetbrains.codeWithMe.model.s.d(-296978673162377544L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(target, nameArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            m = new com.intellij.ide.t.t.tQ(seedM, new com.intellij.ide.t.n.p(name, infoHigh, infoLow));
            com.jetbrains.codeWithMe.model.s.c(-289840376245112833L, key).setBoolean(this, true);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static synchronized c t(long key) {
        try {
            long packed = key ^ 0x5c3fffda8ee5L;
            int high = (int) (packed >>> 32);
            int low = (int) (packed << 32 >>> 32);
            long getSeed = key ^ 0x47041ba3481eL;
            long createSeed = key ^ 0x33134bf1f4ceL;
            boolean predicate = Q.H();
            com.intellij.ide.t.H instance;
            lookup: {
                try {
                    Object[] args = com.jetbrains.codeWithMe.model.s.a(high, low);
                    Method method = com.jetbrains.codeWithMe.model.s.d(8107691421584904645L, key);
                    boolean exists;
                    try {
                        exists = (Boolean) method.invoke(null, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    if (exists) {
                        Object[] getArgs = com.jetbrains.codeWithMe.model.s.a(getSeed);
                        Method getter = com.jetbrains.codeWithMe.model.s.d(8083613817207832775L, key);
                        try {
                            instance = (com.intellij.ide.t.H) getter.invoke(null, getArgs);
                            break lookup;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (IllegalStateException e1) {
                    throw passThrough(e1);
                }
                Object[] createArgs = com.jetbrains.codeWithMe.model.s.a(createSeed, new c());
                Method creator = com.jetbrains.codeWithMe.model.s.d(8107660411423665616L, key);
                try {
                    instance = (com.intellij.ide.t.H) creator.invoke(null, createArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            com.intellij.ide.t.H result = instance;
            com.intellij.ide.t.H checked;
            check: {
                IllegalStateException e1;
                try {
                    checked = result;
                    if (predicate) {
                        break check;
                    }
                    if (!(checked instanceof c)) {
                        return null;
                    }
                } catch (IllegalStateException e2) {
                    try {
                        throw passThrough(e2);
                    } catch (IllegalStateException e3) {
                        e1 = e3;
                        throw passThrough(e1);
                    }
                }
                try {
                    checked = result;
                    break check;
                } catch (IllegalStateException e2) {
                    e1 = e2;
                }
                throw passThrough(e1);
            }
            return (c) checked;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Q t(String name, long key, Function function) {
        try {
            Object map = com.jetbrains.codeWithMe.model.s.c(6217570972099457241L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.s.a(name, function);
            Method method = com.jetbrains.codeWithMe.model.s.d(6217808510469728145L, key);
            Object result;
            try {
                result = method.invoke(map, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            return (Q) result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Q t_11(long key, String name) {
        try {
            Object map = com.jetbrains.codeWithMe.model.s.c(8587336045090673084L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.s.a(name);
            Method method = com.jetbrains.codeWithMe.model.s.d(8588151003828740125L, key);
            Object result;
            try {
                result = method.invoke(map, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            return (Q) result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Q n(String name, long key) {
        try {
            long followUpSeed = key ^ 0xad677c8b0fbL;
            boolean predicate = Q.H();
            Object map = com.jetbrains.codeWithMe.model.s.c(-2272334749545527577L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.s.a(name);
            Method method = com.jetbrains.codeWithMe.model.s.d(-2273017990770648572L, key);
            Object result;
            try {
                result = method.invoke(map, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Q entry = (Q) result;
            boolean predicateCopy = predicate;
            Q returned;
            IllegalStateException e1;
            try {
                returned = entry;
                if (predicateCopy) {
                    return returned;
                }
                if (returned == null) {
                    returned = entry;
                    return returned;
                }
            } catch (IllegalStateException e2) {
                try {
                    throw passThrough(e2);
                } catch (IllegalStateException e3) {
                    e1 = e3;
                    throw passThrough(e1);
                }
            }
            try {
                Object[] followUpArgs = com.jetbrains.codeWithMe.model.s.a(followUpSeed);
                Method followUp = com.jetbrains.codeWithMe.model.s.d(-2272973265054269254L, key);
                try {
                    followUp.invoke(entry, followUpArgs);
                    returned = entry;
                    return returned;
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                }
            } catch (IllegalStateException e2) {
                e1 = e2;
            }
            throw passThrough(e1);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @NotNull
    public Iterable t_4(long key) {
        try {
            try {
                Object[] args = com.jetbrains.codeWithMe.model.s.d();
                Method method = com.jetbrains.codeWithMe.model.s.d(8856905435457040528L, key);
                List list;
                try {
                    list = (List) method.invoke(null, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (key > 0L && list == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(0);
                    Method reporter = com.jetbrains.codeWithMe.model.s.d(8833000904917690172L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return list;
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean m(int high, int low) {
        try {
            long key = (long) high << 32 | (long) low << 32 >>> 32;
            boolean predicate = Q.L();
            try {
                Object field = com.jetbrains.codeWithMe.model.s.c(-4215615695790529553L, key).get(this);
                Object[] args = com.jetbrains.codeWithMe.model.s.d();
                Method method = com.jetbrains.codeWithMe.model.s.d(-4232496901477338640L, key);
                boolean value;
                try {
                    value = (Boolean) method.invoke(field, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (predicate) {
                    value = !value;
                }
                return value;
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void t(@Nullable String first, @Nullable int number, @Nullable String second, int count, com.intellij.ide.t.K callback) {}

    @Override
    public void t(@NotNull com.intellij.ide.t.B value, long key) {
        try {
            try {
                if (key > 0L && value == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.s.a(1);
                    Method reporter = com.jetbrains.codeWithMe.model.s.d(-362536116611045551L, key);
                    try {
                        reporter.invoke(null, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return;
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public com.intellij.ide.t.l t_5(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.s.a(com.jetbrains.codeWithMe.model.s.c(7735275433845631461L,
                    key).get(this));
            Method method = com.jetbrains.codeWithMe.model.s.d(7735461211377618468L, key);
            try {
                return (com.intellij.ide.t.l) method.invoke(this, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private com.intellij.ide.t.l t(com.intellij.ide.t.t.tQ model) {
        return new t3(this, model);
    }

    @Override
    @NotNull
    public com.intellij.ide.t.W t_3(long key) {
        try {
            long getSeed = key ^ 0L;
            boolean predicate = Q.L();
            Object map = com.jetbrains.codeWithMe.model.s.c(-2622368128898876149L, key).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.s.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.s.d(-2622247638287906906L, key);
            Object values;
            try {
                values = valuesMethod.invoke(map, valuesArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.s.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.s.d(-2659357055809302310L, key);
            Iterator iterator;
            boolean predicateCopy;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                predicateCopy = predicate;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object current;
            found: {
                fallback: {
                    IllegalStateException e1;
                    try {
                        current = iterator;
                        InvocationTargetException e2;
                        if (key > 0L) {
                            if (!predicateCopy) {
                                break found;
                            }
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.s.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.s.d(-2660840046328069475L, key);
                            Object target = current;
                            try {
                                current = hasNextMethod.invoke(target, hasNextArgs);
                            } catch (InvocationTargetException e3) {
                                e2 = e3;
                                throw e2.getTargetException();
                            }
                        }
                        boolean hasNext;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            hasNext = (Boolean) current;
                        } catch (InvocationTargetException e3) {
                            e2 = e3;
                            throw e2.getTargetException();
                        }
                        if (!hasNext) {
                            break fallback;
                        }
                    } catch (IllegalStateException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            throw passThrough(e1);
                        }
                    }
                    try {
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.s.d(-2660877729429756492L, key);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                            break found;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalStateException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                try {
                    com.intellij.ide.t.W stored = (com.intellij.ide.t.W) com.jetbrains.codeWithMe.model.s.c(-2622322256660453836L,
                            key).get(this);
                    if (key >= 0L && stored == null) {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(3);
                        Method reporter = com.jetbrains.codeWithMe.model.s.d(-2622452516335188430L, key);
                        try {
                            reporter.invoke(null, reportArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                    return stored;
                } catch (IllegalStateException e1) {
                    throw passThrough(e1);
                }
            }
            Q entry = (Q) current;
            try {
                Object[] getArgs = com.jetbrains.codeWithMe.model.s.a(getSeed);
                Method getter = com.jetbrains.codeWithMe.model.s.d(-2609982047366881708L, key);
                com.intellij.ide.t.W result;
                try {
                    result = (com.intellij.ide.t.W) getter.invoke(entry, getArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (key >= 0L && result == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(2);
                    Method reporter = com.jetbrains.codeWithMe.model.s.d(-2622452516335188430L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String t_6(long key) {
        try {
            long selfSeed = key ^ 0x770bdc8b851dL;
            long componentSeed = key ^ 0x7991fb146c53L;
            int componentHigh = (int) (componentSeed >>> 32);
            int componentLow = (int) (componentSeed << 32 >>> 32);
            long textSeed = key ^ 0x73564f53ea27L;
            Object[] selfArgs = com.jetbrains.codeWithMe.model.s.a(selfSeed);
            Method selfMethod = com.jetbrains.codeWithMe.model.s.d(8375752242633391597L, key);
            Object component;
            try {
                component = selfMethod.invoke(this, selfArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] componentArgs = com.jetbrains.codeWithMe.model.s.a(componentHigh, componentLow);
            Method componentMethod = com.jetbrains.codeWithMe.model.s.d(8401255046516426149L, key);
            Object value;
            try {
                value = componentMethod.invoke(component, componentArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] textArgs = com.jetbrains.codeWithMe.model.s.a(textSeed);
            Method textMethod = com.jetbrains.codeWithMe.model.s.d(8386167538849917241L, key);
            String text;
            try {
                text = (String) textMethod.invoke(value, textArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            return text + goCompletion(-1155250980 - 1604, 1155250980 + 11034, (int) key);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.t.j t_8(long key) {
        try {
            long getSeed = key ^ 0L;
            boolean predicate = Q.L();
            Object map = com.jetbrains.codeWithMe.model.s.c(-1070969115822385229L, key).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.s.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.s.d(-1070806689421382370L, key);
            Object values;
            try {
                values = valuesMethod.invoke(map, valuesArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.s.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.s.d(-1035742636799034782L, key);
            Iterator iterator;
            boolean predicateCopy;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                predicateCopy = predicate;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object current;
            found: {
                fallback: {
                    IllegalStateException e1;
                    try {
                        current = iterator;
                        InvocationTargetException e2;
                        if (key >= 0L) {
                            if (!predicateCopy) {
                                break found;
                            }
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.s.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.s.d(-1032853440848959451L, key);
                            Object target = current;
                            try {
                                current = hasNextMethod.invoke(target, hasNextArgs);
                            } catch (InvocationTargetException e3) {
                                e2 = e3;
                                throw e2.getTargetException();
                            }
                        }
                        boolean hasNext;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            hasNext = (Boolean) current;
                        } catch (InvocationTargetException e3) {
                            e2 = e3;
                            throw e2.getTargetException();
                        }
                        if (!hasNext) {
                            break fallback;
                        }
                    } catch (IllegalStateException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            throw passThrough(e1);
                        }
                    }
                    try {
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.s.d(-1032744220759929076L, key);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                            break found;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalStateException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                try {
                    com.intellij.ide.t.j stored = (com.intellij.ide.t.j) com.jetbrains.codeWithMe.model.s.c(-1071255663882634462L,
                            key).get(this);
                    if (key > 0L && stored == null) {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(5);
                        Method reporter = com.jetbrains.codeWithMe.model.s.d(-1070889126572577654L, key);
                        try {
                            reporter.invoke(null, reportArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                    return stored;
                } catch (IllegalStateException e1) {
                    throw passThrough(e1);
                }
            }
            Q entry = (Q) current;
            try {
                Object[] getArgs = com.jetbrains.codeWithMe.model.s.a(getSeed);
                Method getter = com.jetbrains.codeWithMe.model.s.d(-1041549443513178481L, key);
                com.intellij.ide.t.j result;
                try {
                    result = (com.intellij.ide.t.j) getter.invoke(entry, getArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (key >= 0L && result == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(4);
                    Method reporter = com.jetbrains.codeWithMe.model.s.d(-1070889126572577654L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @NotNull
    public Deferred t_10(long key) {
        try {
            long asyncSeed = key ^ 0x69eafd9699aL;
            try {
                Object[] args = com.jetbrains.codeWithMe.model.s.a(GlobalScope.INSTANCE, asyncSeed, (Supplier<List>) () -> {
                    try {
                        long innerKey = 24064241320311L;
                        long deferredSeed = innerKey ^ 0x699356746503L;
                        long awaitSeed = innerKey ^ 0x3c7759e74d34L;
                        int awaitHigh = (int) (awaitSeed >>> 32);
                        int awaitLow = (int) (awaitSeed << 32 >>> 32);
                        boolean predicate = Q.L();
                        SmartList results = new SmartList();
                        Object map = com.jetbrains.codeWithMe.model.s.c(4659882272824993339L, innerKey).get(this);
                        Object[] valuesArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method valuesMethod = com.jetbrains.codeWithMe.model.s.d(4660002419567795350L, innerKey);
                        Object values;
                        try {
                            values = valuesMethod.invoke(map, valuesArgs);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        Object[] iteratorArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method iteratorMethod = com.jetbrains.codeWithMe.model.s.d(4623034012271397866L, innerKey);
                        Iterator iterator;
                        boolean predicateCopy;
                        try {
                            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                            predicateCopy = predicate;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        SmartList collected;
                        while (true) {
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.s.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.s.d(4621410352969144749L, innerKey);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.s.d();
                            Method nextMethod = com.jetbrains.codeWithMe.model.s.d(4621513341064838788L, innerKey);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Q entry = (Q) next;
                            Object[] deferredArgs = com.jetbrains.codeWithMe.model.s.a(deferredSeed);
                            Method deferredMethod = com.jetbrains.codeWithMe.model.s.d(4674622269091628528L, innerKey);
                            Deferred pending;
                            try {
                                pending = (Deferred) deferredMethod.invoke(entry, deferredArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            try {
                                Object[] awaitArgs = com.jetbrains.codeWithMe.model.s.a(pending, awaitHigh, awaitLow);
                                Method awaitMethod = com.jetbrains.codeWithMe.model.s.d(4662270875683582116L, innerKey);
                                try {
                                    awaitMethod.invoke(null, awaitArgs);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                                collected = results;
                                if (!predicateCopy) {
                                    return collected;
                                }
                                Object[] addArgs = com.jetbrains.codeWithMe.model.s.a(pending.getCompleted());
                                Method addMethod = com.jetbrains.codeWithMe.model.s.d(4672590900224234569L, innerKey);
                                SmartList target = collected;
                                try {
                                    addMethod.invoke(target, addArgs);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                                if (predicateCopy) {
                                    continue;
                                }
                            } catch (IllegalStateException e2) {
                                throw passThrough(e2);
                            }
                            break;
                        }
                        collected = results;
                        return collected;
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                Method method = com.jetbrains.codeWithMe.model.s.d(2714200555840715356L, key);
                Deferred deferred;
                try {
                    deferred = (Deferred) method.invoke(null, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (key > 0L && deferred == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(6);
                    Method reporter = com.jetbrains.codeWithMe.model.s.d(2713424203079874561L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return deferred;
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void t(Future future, @NotNull int high, int low, @NotNull com.intellij.ide.t.t.t_ callback) {
        try {
            long key = (long) high << 32 | (long) low << 32 >>> 32;
            try {
                if (callback == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.s.a(7);
                    Method reporter = com.jetbrains.codeWithMe.model.s.d(-7430630064174250680L, key);
                    try {
                        reporter.invoke(null, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
            SwingUtilities.invokeLater(new D(future, callback));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    static Iterator t(@NotNull Collection collection, long key) {
        try {
            boolean predicate = Q.H();
            Object source;
            loaded: {
                checked: {
                    IllegalStateException e1;
                    try {
                        source = collection;
                        if (predicate) {
                            break loaded;
                        }
                        if (source != null) {
                            break checked;
                        }
                    } catch (IllegalStateException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            throw passThrough(e1);
                        }
                    }
                    try {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(8);
                        Method reporter = com.jetbrains.codeWithMe.model.s.d(-6404617813433484617L, key);
                        try {
                            reporter.invoke(null, reportArgs);
                            break checked;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalStateException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                Object[] joinArgs = com.jetbrains.codeWithMe.model.s.d();
                Method joinMethod = com.jetbrains.codeWithMe.model.s.d(-6407818479569856071L, key);
                try {
                    source = joinMethod.invoke(enabledPluginRawList, joinArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            List list = (List) source;
            Object[] streamArgs = com.jetbrains.codeWithMe.model.s.d();
            Method streamMethod = com.jetbrains.codeWithMe.model.s.d(-6407439295985846598L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(collection, streamArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.s.a((Function<com.intellij.ide.t.n.t, PluginId>) item -> {
                try {
                    long innerKey = 123800705741590L;
                    long packed = innerKey ^ 0x51f9c4bb234aL;
                    Object[] idArgs = com.jetbrains.codeWithMe.model.s.a((int) (packed >>> 32), (int) (packed << 32 >>> 32));
                    Method idMethod = com.jetbrains.codeWithMe.model.s.d(-5560469471484078149L, innerKey);
                    try {
                        return (PluginId) idMethod.invoke(item, idArgs);
                    } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method mapMethod = com.jetbrains.codeWithMe.model.s.d(-6411485991683606272L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(stream, mapArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] collectorArgs = com.jetbrains.codeWithMe.model.s.d();
            Method collectorMethod = com.jetbrains.codeWithMe.model.s.d(-6404363351380130670L, key);
            Object collector;
            try {
                collector = collectorMethod.invoke(null, collectorArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] collectArgs = com.jetbrains.codeWithMe.model.s.a(collector);
            Method collectMethod = com.jetbrains.codeWithMe.model.s.d(-6410178172867067879L, key);
            Object collectedIds;
            try {
                collectedIds = collectMethod.invoke(mapped, collectArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Set knownIds = (Set) collectedIds;
            ArrayList result = new ArrayList<>(collection);
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.s.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.s.d(-6371423334127199332L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.s.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.s.d(-6370382011956183528L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Iterator cursor = null;
                int done;
                if (hasNext) {
                    cursor = iterator;
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        Object[] resultArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method resultMethod = com.jetbrains.codeWithMe.model.s.d(-6371423334127199332L, key);
                        try {
                            cursor = (Iterator) resultMethod.invoke(result, resultArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        if (key <= 0L) {
                            done = 0;
                            continue;
                        }
                    } else if (key > 0L && !predicate) {
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.s.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.s.d(-6370413617422264015L, key);
                        Iterator pluginIterator = cursor;
                        Object next;
                        try {
                            next = nextMethod.invoke(pluginIterator, nextArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        Object[] containsArgs = com.jetbrains.codeWithMe.model.s.a(descriptor.getPluginId());
                        Method containsMethod = com.jetbrains.codeWithMe.model.s.d(-6412953624595479558L, key);
                        boolean known;
                        try {
                            known = (Boolean) containsMethod.invoke(knownIds, containsArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        if (!known) {
                            String productCode = descriptor.getProductCode();
                            try {
                                if (productCode != null) {
                                    Object[] wrapArgs = com.jetbrains.codeWithMe.model.s.a(descriptor);
                                    Method wrapMethod = com.jetbrains.codeWithMe.model.s.d(-6410831987388517586L, key);
                                    Object wrapped;
                                    try {
                                        wrapped = wrapMethod.invoke(null, wrapArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    Object[] addArgs = com.jetbrains.codeWithMe.model.s.a(wrapped);
                                    Method addMethod = com.jetbrains.codeWithMe.model.s.d(-6382383669967883268L, key);
                                    try {
                                        addMethod.invoke(result, addArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                }
                            } catch (IllegalStateException e1) {
                                throw passThrough(e1);
                            }
                        }
                        if (predicate) {
                            done = 1;
                            continue;
                        }
                        break;
                    }
                    try {
                        if (key >= 0L && cursor == null) {
                            Object[] reportArgs = com.jetbrains.codeWithMe.model.s.a(9);
                            Method reporter = com.jetbrains.codeWithMe.model.s.d(-6404617813433484617L, key);
                            try {
                                reporter.invoke(null, reportArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                        }
                        return cursor;
                    } catch (IllegalStateException e1) {
                        throw passThrough(e1);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws the exception reported when a checked parameter or result is null.
    private static void q(int index) {
        long key = 371654959912L;
        boolean predicate = Q.H();
        String format;
        formatChosen: {
            try {
                switch (index) {
                    case 1:
                    case 7:
                    case 8:
                        break;
                    default:
                        format = goCompletion(-2007205980 - -28844, 2007205980 - 4581, (int) key);
                        break formatChosen;
                }
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
            format = goCompletion(-2007205980 - -28845, 2007205980 - 26534, (int) key);
        }
        int size;
        sizeChosen: {
            IllegalStateException e1;
            try {
                size = index;
                if (predicate) {
                    break sizeChosen;
                }
                switch (size) {
                    case 1:
                    case 7:
                    case 8:
                        size = 3;
                        break sizeChosen;
                    default:
                        break;
                }
            } catch (IllegalStateException e2) {
                try {
                    throw passThrough(e2);
                } catch (IllegalStateException e3) {
                    e1 = e3;
                    throw passThrough(e1);
                }
            }
            try {
                size = 2;
                break sizeChosen;
            } catch (IllegalStateException e2) {
                e1 = e2;
            }
            throw passThrough(e1);
        }
        Object[] args;
        firstArgSet: {
            IllegalStateException e1;
            firstArgForEight: {
                IllegalStateException e2;
                firstArgFailure: {
                    firstArgForOneOrSeven: {
                        IllegalStateException e3;
                        firstArgDefaultFailure: {
                            try {
                                args = new Object[size];
                                if (predicate) {
                                    break firstArgSet;
                                }
                                switch (index) {
                                    case 1:
                                    case 7:
                                        break firstArgForOneOrSeven;
                                    case 8:
                                        break firstArgForEight;
                                    default:
                                        break;
                                }
                            } catch (IllegalStateException e4) {
                                try {
                                    throw passThrough(e4);
                                } catch (IllegalStateException e5) {
                                    e3 = e5;
                                    break firstArgDefaultFailure;
                                }
                            }
                            try {
                                try {
                                    args[0] = goCompletion(-2007205980 - -28850, -2007205980 - -26993, (int) key);
                                    if (predicate) {
                                        break firstArgForOneOrSeven;
                                    }
                                    break firstArgSet;
                                } catch (IllegalStateException e4) {
                                    e3 = e4;
                                }
                            } catch (IllegalStateException e4) {
                                e2 = e4;
                                break firstArgFailure;
                            }
                        }
                        try {
                            throw passThrough(e3);
                        } catch (IllegalStateException e4) {
                            e2 = e4;
                            break firstArgFailure;
                        }
                    }
                    try {
                        try {
                            args[0] = goCompletion(-2007205980 - -28851, 2007205980 - 7063, (int) key);
                            if (predicate) {
                                break firstArgForEight;
                            }
                            break firstArgSet;
                        } catch (IllegalStateException e3) {
                            e2 = e3;
                        }
                    } catch (IllegalStateException e3) {
                        e1 = e3;
                        throw passThrough(e1);
                    }
                }
                try {
                    throw passThrough(e2);
                } catch (IllegalStateException e3) {
                    e1 = e3;
                    throw passThrough(e1);
                }
            }
            try {
                args[0] = goCompletion(-2007205980 - -28848, 2007205980 - 30057, (int) key);
                break firstArgSet;
            } catch (IllegalStateException e2) {
                e1 = e2;
            }
            throw passThrough(e1);
        }
        secondArgSet: {
            IllegalStateException e1;
            secondArgForNine: {
                IllegalStateException e2;
                secondArgSixFailure: {
                    secondArgForSix: {
                        IllegalStateException e3;
                        secondArgFourFailure: {
                            secondArgForFourOrFive: {
                                IllegalStateException e4;
                                secondArgTwoFailure: {
                                    secondArgForTwoOrThree: {
                                        IllegalStateException e5;
                                        secondArgFirstFailure: {
                                            try {
                                                switch (index) {
                                                    case 1:
                                                    case 7:
                                                    case 8:
                                                        break;
                                                    case 2:
                                                    case 3:
                                                        break secondArgForTwoOrThree;
                                                    case 4:
                                                    case 5:
                                                        break secondArgForFourOrFive;
                                                    case 6:
                                                        break secondArgForSix;
                                                    case 9:
                                                        break secondArgForNine;
                                                    default:
                                                        args[1] = goCompletion(-2007205980 - -28849, -2007205980 - -3549, (int) key);
                                                        if (predicate) {
                                                            break;
                                                        }
                                                        break secondArgSet;
                                                }
                                            } catch (IllegalStateException e6) {
                                                try {
                                                    throw passThrough(e6);
                                                } catch (IllegalStateException e7) {
                                                    e5 = e7;
                                                    break secondArgFirstFailure;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[1] = goCompletion(-2007205980 - -28854, 2007205980 - 28777, (int) key);
                                                    if (predicate) {
                                                        break secondArgForTwoOrThree;
                                                    }
                                                    break secondArgSet;
                                                } catch (IllegalStateException e6) {
                                                    e5 = e6;
                                                }
                                            } catch (IllegalStateException e6) {
                                                e4 = e6;
                                                break secondArgTwoFailure;
                                            }
                                        }
                                        try {
                                            throw passThrough(e5);
                                        } catch (IllegalStateException e6) {
                                            e4 = e6;
                                            break secondArgTwoFailure;
                                        }
                                    }
                                    try {
                                        try {
                                            args[1] = goCompletion(-2007205980 - -28855, 2007205980 - 28376, (int) key);
                                            if (predicate) {
                                                break secondArgForFourOrFive;
                                            }
                                            break secondArgSet;
                                        } catch (IllegalStateException e5) {
                                            e4 = e5;
                                        }
                                    } catch (IllegalStateException e5) {
                                        e3 = e5;
                                        break secondArgFourFailure;
                                    }
                                }
                                try {
                                    throw passThrough(e4);
                                } catch (IllegalStateException e5) {
                                    e3 = e5;
                                    break secondArgFourFailure;
                                }
                            }
                            try {
                                try {
                                    args[1] = goCompletion(-2007205980 - -28852, -2007205980 - -17517, (int) key);
                                    if (predicate) {
                                        break secondArgForSix;
                                    }
                                    break secondArgSet;
                                } catch (IllegalStateException e4) {
                                    e3 = e4;
                                }
                            } catch (IllegalStateException e4) {
                                e2 = e4;
                                break secondArgSixFailure;
                            }
                        }
                        try {
                            throw passThrough(e3);
                        } catch (IllegalStateException e4) {
                            e2 = e4;
                            break secondArgSixFailure;
                        }
                    }
                    try {
                        try {
                            args[1] = goCompletion(-2007205980 - -28853, 2007205980 - 11045, (int) key);
                            if (predicate) {
                                break secondArgForNine;
                            }
                            break secondArgSet;
                        } catch (IllegalStateException e3) {
                            e2 = e3;
                        }
                    } catch (IllegalStateException e3) {
                        e1 = e3;
                        throw passThrough(e1);
                    }
                }
                try {
                    throw passThrough(e2);
                } catch (IllegalStateException e3) {
                    e1 = e3;
                    throw passThrough(e1);
                }
            }
            try {
                args[1] = goCompletion(-2007205980 - -28858, 2007205980 - 6088, (int) key);
                break secondArgSet;
            } catch (IllegalStateException e2) {
                e1 = e2;
            }
            throw passThrough(e1);
        }
        thirdArgSet: {
            IllegalStateException e1;
            thirdArgForEight: {
                IllegalStateException e2;
                thirdArgFailure: {
                    thirdArgForSeven: {
                        IllegalStateException e3;
                        thirdArgFirstFailure: {
                            try {
                                switch (index) {
                                    case 1:
                                        break;
                                    case 7:
                                        break thirdArgForSeven;
                                    case 8:
                                        break thirdArgForEight;
                                    default:
                                        if (predicate) {
                                            break;
                                        }
                                        break thirdArgSet;
                                }
                            } catch (IllegalStateException e4) {
                                try {
                                    throw passThrough(e4);
                                } catch (IllegalStateException e5) {
                                    e3 = e5;
                                    break thirdArgFirstFailure;
                                }
                            }
                            try {
                                try {
                                    args[2] = goCompletion(-2007205980 - -28859, 2007205980 - 6787, (int) key);
                                    if (predicate) {
                                        break thirdArgForSeven;
                                    }
                                    break thirdArgSet;
                                } catch (IllegalStateException e4) {
                                    e3 = e4;
                                }
                            } catch (IllegalStateException e4) {
                                e2 = e4;
                                break thirdArgFailure;
                            }
                        }
                        try {
                            throw passThrough(e3);
                        } catch (IllegalStateException e4) {
                            e2 = e4;
                            break thirdArgFailure;
                        }
                    }
                    try {
                        try {
                            args[2] = goCompletion(-2007205980 - -28856, 2007205980 - (char) -32006, (int) key);
                            if (predicate) {
                                break thirdArgForEight;
                            }
                            break thirdArgSet;
                        } catch (IllegalStateException e3) {
                            e2 = e3;
                        }
                    } catch (IllegalStateException e3) {
                        e1 = e3;
                        throw passThrough(e1);
                    }
                }
                try {
                    throw passThrough(e2);
                } catch (IllegalStateException e3) {
                    e1 = e3;
                    throw passThrough(e1);
                }
            }
            try {
                args[2] = goCompletion(-2007205980 - -28857, -2007205980 - -13146, (int) key);
                break thirdArgSet;
            } catch (IllegalStateException e2) {
                e1 = e2;
            }
            throw passThrough(e1);
        }
        RuntimeException error;
        errorCreated: {
            String message;
            try {
                message = String.format(format, args);
                switch (index) {
                    case 1:
                    case 7:
                    case 8:
                        break;
                    default:
                        error = new IllegalStateException(message);
                        break errorCreated;
                }
            } catch (IllegalStateException e2) {
                throw passThrough(e2);
            }
            error = new IllegalArgumentException(message);
        }
        throw error;
    }

    // Returns the given exception unchanged.
    private static IllegalStateException passThrough(IllegalStateException e1) {
        return e1;
    }

    // Decodes an entry of the encoded string table once and caches it.
    private static String goCompletion(int id, int salt, int key) {
        int index = (id ^ key ^ 0x4b7a) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 115;
                    break;
                case 1:
                    shift = 196;
                    break;
                case 2:
                    shift = 111;
                    break;
                case 3:
                    shift = 251;
                    break;
                case 4:
                    shift = 255;
                    break;
                case 5:
                    shift = 250;
                    break;
                case 6:
                    shift = 122;
                    break;
                case 7:
                    shift = 133;
                    break;
                case 8:
                    shift = 182;
                    break;
                case 9:
                    shift = 28;
                    break;
                case 10:
                    shift = 191;
                    break;
                case 11:
                    shift = 129;
                    break;
                case 12:
                    shift = 230;
                    break;
                case 13:
                    shift = 2;
                    break;
                case 14:
                    shift = 235;
                    break;
                case 15:
                    shift = 91;
                    break;
                case 16:
                    shift = 103;
                    break;
                case 17:
                    shift = 218;
                    break;
                case 18:
                    shift = 179;
                    break;
                case 19:
                    shift = 79;
                    break;
                case 20:
                    shift = 80;
                    break;
                case 21:
                    shift = 71;
                    break;
                case 22:
                    shift = 226;
                    break;
                case 23:
                    shift = 224;
                    break;
                case 24:
                    shift = 160;
                    break;
                case 25:
                    shift = 82;
                    break;
                case 26:
                    shift = 217;
                    break;
                case 27:
                    shift = 116;
                    break;
                case 28:
                    shift = 233;
                    break;
                case 29:
                    shift = 227;
                    break;
                case 30:
                    shift = 200;
                    break;
                case 31:
                    shift = 16;
                    break;
                case 32:
                    shift = 57;
                    break;
                case 33:
                    shift = 126;
                    break;
                case 34:
                    shift = 245;
                    break;
                case 35:
                    shift = 177;
                    break;
                case 36:
                    shift = 171;
                    break;
                case 37:
                    shift = 25;
                    break;
                case 38:
                    shift = 203;
                    break;
                case 39:
                    shift = 130;
                    break;
                case 40:
                    shift = 121;
                    break;
                case 41:
                    shift = 22;
                    break;
                case 42:
                    shift = 89;
                    break;
                case 43:
                    shift = 100;
                    break;
                case 44:
                    shift = 234;
                    break;
                case 45:
                    shift = 44;
                    break;
                case 46:
                    shift = 124;
                    break;
                case 47:
                    shift = 4;
                    break;
                case 48:
                    shift = 157;
                    break;
                case 49:
                    shift = 168;
                    break;
                case 50:
                    shift = 125;
                    break;
                case 51:
                    shift = 119;
                    break;
                case 52:
                    shift = 90;
                    break;
                case 53:
                    shift = 166;
                    break;
                case 54:
                    shift = 35;
                    break;
                case 55:
                    shift = 32;
                    break;
                case 56:
                    shift = 118;
                    break;
                case 57:
                    shift = 113;
                    break;
                case 58:
                    shift = 86;
                    break;
                case 59:
                    shift = 45;
                    break;
                case 60:
                    shift = 27;
                    break;
                case 61:
                    shift = 8;
                    break;
                case 62:
                    shift = 190;
                    break;
                case 63:
                    shift = 163;
                    break;
                case 64:
                    shift = 153;
                    break;
                case 65:
                    shift = 176;
                    break;
                case 66:
                    shift = 66;
                    break;
                case 67:
                    shift = 123;
                    break;
                case 68:
                    shift = 87;
                    break;
                case 69:
                    shift = 238;
                    break;
                case 70:
                    shift = 213;
                    break;
                case 71:
                    shift = 221;
                    break;
                case 72:
                    shift = 92;
                    break;
                case 73:
                    shift = 184;
                    break;
                case 74:
                    shift = 164;
                    break;
                case 75:
                    shift = 150;
                    break;
                case 76:
                    shift = 99;
                    break;
                case 77:
                    shift = 65;
                    break;
                case 78:
                    shift = 228;
                    break;
                case 79:
                    shift = 6;
                    break;
                case 80:
                    shift = 39;
                    break;
                case 81:
                    shift = 30;
                    break;
                case 82:
                    shift = 183;
                    break;
                case 83:
                    shift = 95;
                    break;
                case 84:
                    shift = 252;
                    break;
                case 85:
                    shift = 112;
                    break;
                case 86:
                    shift = 143;
                    break;
                case 87:
                    shift = 98;
                    break;
                case 88:
                    shift = 51;
                    break;
                case 89:
                    shift = 120;
                    break;
                case 90:
                    shift = 174;
                    break;
                case 91:
                    shift = 58;
                    break;
                case 92:
                    shift = 19;
                    break;
                case 93:
                    shift = 149;
                    break;
                case 94:
                    shift = 77;
                    break;
                case 95:
                    shift = 128;
                    break;
                case 96:
                    shift = 21;
                    break;
                case 97:
                    shift = 219;
                    break;
                case 98:
                    shift = 145;
                    break;
                case 99:
                    shift = 240;
                    break;
                case 100:
                    shift = 232;
                    break;
                case 101:
                    shift = 55;
                    break;
                case 102:
                    shift = 214;
                    break;
                case 103:
                    shift = 24;
                    break;
                case 104:
                    shift = 70;
                    break;
                case 105:
                    shift = 165;
                    break;
                case 106:
                    shift = 161;
                    break;
                case 107:
                    shift = 42;
                    break;
                case 108:
                    shift = 189;
                    break;
                case 109:
                    shift = 59;
                    break;
                case 110:
                    shift = 18;
                    break;
                case 111:
                    shift = 48;
                    break;
                case 112:
                    shift = 167;
                    break;
                case 113:
                    shift = 53;
                    break;
                case 114:
                    shift = 172;
                    break;
                case 115:
                    shift = 29;
                    break;
                case 116:
                    shift = 241;
                    break;
                case 117:
                    shift = 211;
                    break;
                case 118:
                    shift = 73;
                    break;
                case 119:
                    shift = 56;
                    break;
                case 120:
                    shift = 175;
                    break;
                case 121:
                    shift = 135;
                    break;
                case 122:
                    shift = 12;
                    break;
                case 123:
                    shift = 37;
                    break;
                case 124:
                    shift = 49;
                    break;
                case 125:
                    shift = 236;
                    break;
                case 126:
                    shift = 76;
                    break;
                case 127:
                    shift = 75;
                    break;
                case 128:
                    shift = 204;
                    break;
                case 129:
                    shift = 198;
                    break;
                case 130:
                    shift = 185;
                    break;
                case 131:
                    shift = 9;
                    break;
                case 132:
                    shift = 139;
                    break;
                case 133:
                    shift = 254;
                    break;
                case 134:
                    shift = 215;
                    break;
                case 135:
                    shift = 84;
                    break;
                case 136:
                    shift = 131;
                    break;
                case 137:
                    shift = 11;
                    break;
                case 138:
                    shift = 138;
                    break;
                case 139:
                    shift = 156;
                    break;
                case 140:
                    shift = 137;
                    break;
                case 141:
                    shift = 199;
                    break;
                case 142:
                    shift = 223;
                    break;
                case 143:
                    shift = 253;
                    break;
                case 144:
                    shift = 74;
                    break;
                case 145:
                    shift = 5;
                    break;
                case 146:
                    shift = 140;
                    break;
                case 147:
                    shift = 15;
                    break;
                case 148:
                    shift = 62;
                    break;
                case 149:
                    shift = 78;
                    break;
                case 150:
                    shift = 193;
                    break;
                case 151:
                    shift = 101;
                    break;
                case 152:
                    shift = 225;
                    break;
                case 153:
                    shift = 249;
                    break;
                case 154:
                    shift = 31;
                    break;
                case 155:
                    shift = 102;
                    break;
                case 156:
                    shift = 69;
                    break;
                case 157:
                    shift = 63;
                    break;
                case 158:
                    shift = 81;
                    break;
                case 159:
                    shift = 239;
                    break;
                case 160:
                    shift = 210;
                    break;
                case 161:
                    shift = 247;
                    break;
                case 162:
                    shift = 134;
                    break;
                case 163:
                    shift = 41;
                    break;
                case 164:
                    shift = 46;
                    break;
                case 165:
                    shift = 187;
                    break;
                case 166:
                    shift = 93;
                    break;
                case 167:
                    shift = 192;
                    break;
                case 168:
                    shift = 194;
                    break;
                case 169:
                    shift = 154;
                    break;
                case 170:
                    shift = 220;
                    break;
                case 171:
                    shift = 72;
                    break;
                case 172:
                    shift = 96;
                    break;
                case 173:
                    shift = 202;
                    break;
                case 174:
                    shift = 237;
                    break;
                case 175:
                    shift = 106;
                    break;
                case 176:
                    shift = 67;
                    break;
                case 177:
                    shift = 222;
                    break;
                case 178:
                    shift = 170;
                    break;
                case 179:
                    shift = 152;
                    break;
                case 180:
                    shift = 47;
                    break;
                case 181:
                    shift = 1;
                    break;
                case 182:
                    shift = 104;
                    break;
                case 183:
                    shift = 34;
                    break;
                case 184:
                    shift = 43;
                    break;
                case 185:
                    shift = 0;
                    break;
                case 186:
                    shift = 17;
                    break;
                case 187:
                    shift = 33;
                    break;
                case 188:
                    shift = 61;
                    break;
                case 189:
                    shift = 110;
                    break;
                case 190:
                    shift = 52;
                    break;
                case 191:
                    shift = 127;
                    break;
                case 192:
                    shift = 169;
                    break;
                case 193:
                    shift = 40;
                    break;
                case 194:
                    shift = 162;
                    break;
                case 195:
                    shift = 155;
                    break;
                case 196:
                    shift = 132;
                    break;
                case 197:
                    shift = 60;
                    break;
                case 198:
                    shift = 246;
                    break;
                case 199:
                    shift = 20;
                    break;
                case 200:
                    shift = 54;
                    break;
                case 201:
                    shift = 229;
                    break;
                case 202:
                    shift = 159;
                    break;
                case 203:
                    shift = 83;
                    break;
                case 204:
                    shift = 144;
                    break;
                case 205:
                    shift = 209;
                    break;
                case 206:
                    shift = 216;
                    break;
                case 207:
                    shift = 147;
                    break;
                case 208:
                    shift = 205;
                    break;
                case 209:
                    shift = 105;
                    break;
                case 210:
                    shift = 197;
                    break;
                case 211:
                    shift = 212;
                    break;
                case 212:
                    shift = 141;
                    break;
                case 213:
                    shift = 208;
                    break;
                case 214:
                    shift = 136;
                    break;
                case 215:
                    shift = 201;
                    break;
                case 216:
                    shift = 97;
                    break;
                case 217:
                    shift = 64;
                    break;
                case 218:
                    shift = 114;
                    break;
                case 219:
                    shift = 3;
                    break;
                case 220:
                    shift = 36;
                    break;
                case 221:
                    shift = 180;
                    break;
                case 222:
                    shift = 117;
                    break;
                case 223:
                    shift = 181;
                    break;
                case 224:
                    shift = 248;
                    break;
                case 225:
                    shift = 173;
                    break;
                case 226:
                    shift = 108;
                    break;
                case 227:
                    shift = 244;
                    break;
                case 228:
                    shift = 94;
                    break;
                case 229:
                    shift = 243;
                    break;
                case 230:
                    shift = 148;
                    break;
                case 231:
                    shift = 151;
                    break;
                case 232:
                    shift = 38;
                    break;
                case 233:
                    shift = 242;
                    break;
                case 234:
                    shift = 109;
                    break;
                case 235:
                    shift = 10;
                    break;
                case 236:
                    shift = 206;
                    break;
                case 237:
                    shift = 207;
                    break;
                case 238:
                    shift = 14;
                    break;
                case 239:
                    shift = 68;
                    break;
                case 240:
                    shift = 50;
                    break;
                case 241:
                    shift = 26;
                    break;
                case 242:
                    shift = 23;
                    break;
                case 243:
                    shift = 85;
                    break;
                case 244:
                    shift = 142;
                    break;
                case 245:
                    shift = 188;
                    break;
                case 246:
                    shift = 88;
                    break;
                case 247:
                    shift = 231;
                    break;
                case 248:
                    shift = 7;
                    break;
                case 249:
                    shift = 186;
                    break;
                case 250:
                    shift = 146;
                    break;
                case 251:
                    shift = 195;
                    break;
                case 252:
                    shift = 158;
                    break;
                case 253:
                    shift = 13;
                    break;
                case 254:
                    shift = 178;
                    break;
                default:
                    shift = 107;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
