package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlConfig {

    private final String host;
    private final String token;
    private final String region;
    private final String path;
    private final List<ConfigEntry> entries;

    private static String decodeString(int idx, int key1, int key2) {
        int cacheKey = idx;
        final int xorMask = 0xffffe4f9;
        int slot = (cacheKey ^ key2 ^ xorMask) & 0xffff;
        if (decodedCache[slot] == null) {
            char[] chars = stringTable[slot].toCharArray();
            int base1;
            switch (chars[0] & 0xff) {
                case 0: base1 = 123; break;
                case 1: base1 = 44; break;
                case 2: base1 = 196; break;
                case 3: base1 = 91; break;
                case 4: base1 = 78; break;
                case 5: base1 = 90; break;
                case 6: base1 = 176; break;
                case 7: base1 = 99; break;
                case 8: base1 = 93; break;
                case 9: base1 = 139; break;
                case 10: base1 = 57; break;
                case 11: base1 = 250; break;
                case 12: base1 = 94; break;
                case 13: base1 = 217; break;
                case 14: base1 = 102; break;
                case 15: base1 = 234; break;
                case 16: base1 = 253; break;
                case 17: base1 = 66; break;
                case 18: base1 = 178; break;
                case 19: base1 = 67; break;
                case 20: base1 = 230; break;
                case 21: base1 = 83; break;
                case 22: base1 = 26; break;
                case 23: base1 = 166; break;
                case 24: base1 = 88; break;
                case 25: base1 = 129; break;
                case 26: base1 = 126; break;
                case 27: base1 = 197; break;
                case 28: base1 = 69; break;
                case 29: base1 = 194; break;
                case 30: base1 = 183; break;
                case 31: base1 = 226; break;
                case 32: base1 = 165; break;
                case 33: base1 = 14; break;
                case 34: base1 = 53; break;
                case 35: base1 = 76; break;
                case 36: base1 = 72; break;
                case 37: base1 = 205; break;
                case 38: base1 = 151; break;
                case 39: base1 = 216; break;
                case 40: base1 = 163; break;
                case 41: base1 = 59; break;
                case 42: base1 = 55; break;
                case 43: base1 = 48; break;
                case 44: base1 = 80; break;
                case 45: base1 = 235; break;
                case 46: base1 = 131; break;
                case 47: base1 = 241; break;
                case 48: base1 = 75; break;
                case 49: base1 = 160; break;
                case 50: base1 = 223; break;
                case 51: base1 = 40; break;
                case 52: base1 = 150; break;
                case 53: base1 = 51; break;
                case 54: base1 = 46; break;
                case 55: base1 = 43; break;
                case 56: base1 = 204; break;
                case 57: base1 = 68; break;
                case 58: base1 = 21; break;
                case 59: base1 = 195; break;
                case 60: base1 = 208; break;
                case 61: base1 = 124; break;
                case 62: base1 = 133; break;
                case 63: base1 = 113; break;
                case 64: base1 = 79; break;
                case 65: base1 = 209; break;
                case 66: base1 = 42; break;
                case 67: base1 = 62; break;
                case 68: base1 = 157; break;
                case 69: base1 = 47; break;
                case 70: base1 = 16; break;
                case 71: base1 = 20; break;
                case 72: base1 = 218; break;
                case 73: base1 = 180; break;
                case 74: base1 = 23; break;
                case 75: base1 = 109; break;
                case 76: base1 = 132; break;
                case 77: base1 = 248; break;
                case 78: base1 = 18; break;
                case 79: base1 = 147; break;
                case 80: base1 = 0; break;
                case 81: base1 = 138; break;
                case 82: base1 = 95; break;
                case 83: base1 = 82; break;
                case 84: base1 = 104; break;
                case 85: base1 = 11; break;
                case 86: base1 = 92; break;
                case 87: base1 = 101; break;
                case 88: base1 = 118; break;
                case 89: base1 = 119; break;
                case 90: base1 = 70; break;
                case 91: base1 = 210; break;
                case 92: base1 = 184; break;
                case 93: base1 = 56; break;
                case 94: base1 = 121; break;
                case 95: base1 = 12; break;
                case 96: base1 = 231; break;
                case 97: base1 = 5; break;
                case 98: base1 = 127; break;
                case 99: base1 = 186; break;
                case 100: base1 = 125; break;
                case 101: base1 = 155; break;
                case 102: base1 = 135; break;
                case 103: base1 = 33; break;
                case 104: base1 = 111; break;
                case 105: base1 = 89; break;
                case 106: base1 = 97; break;
                case 107: base1 = 50; break;
                case 108: base1 = 112; break;
                case 109: base1 = 179; break;
                case 110: base1 = 172; break;
                case 111: base1 = 36; break;
                case 112: base1 = 177; break;
                case 113: base1 = 152; break;
                case 114: base1 = 77; break;
                case 115: base1 = 2; break;
                case 116: base1 = 145; break;
                case 117: base1 = 254; break;
                case 118: base1 = 25; break;
                case 119: base1 = 220; break;
                case 120: base1 = 161; break;
                case 121: base1 = 199; break;
                case 122: base1 = 96; break;
                case 123: base1 = 164; break;
                case 124: base1 = 61; break;
                case 125: base1 = 110; break;
                case 126: base1 = 117; break;
                case 127: base1 = 149; break;
                case 128: base1 = 81; break;
                case 129: base1 = 162; break;
                case 130: base1 = 54; break;
                case 131: base1 = 167; break;
                case 132: base1 = 8; break;
                case 133: base1 = 136; break;
                case 134: base1 = 206; break;
                case 135: base1 = 215; break;
                case 136: base1 = 181; break;
                case 137: base1 = 130; break;
                case 138: base1 = 84; break;
                case 139: base1 = 173; break;
                case 140: base1 = 17; break;
                case 141: base1 = 202; break;
                case 142: base1 = 159; break;
                case 143: base1 = 32; break;
                case 144: base1 = 193; break;
                case 145: base1 = 30; break;
                case 146: base1 = 233; break;
                case 147: base1 = 141; break;
                case 148: base1 = 64; break;
                case 149: base1 = 221; break;
                case 150: base1 = 200; break;
                case 151: base1 = 154; break;
                case 152: base1 = 171; break;
                case 153: base1 = 86; break;
                case 154: base1 = 185; break;
                case 155: base1 = 190; break;
                case 156: base1 = 106; break;
                case 157: base1 = 60; break;
                case 158: base1 = 74; break;
                case 159: base1 = 222; break;
                case 160: base1 = 45; break;
                case 161: base1 = 224; break;
                case 162: base1 = 31; break;
                case 163: base1 = 191; break;
                case 164: base1 = 114; break;
                case 165: base1 = 4; break;
                case 166: base1 = 237; break;
                case 167: base1 = 201; break;
                case 168: base1 = 247; break;
                case 169: base1 = 252; break;
                case 170: base1 = 203; break;
                case 171: base1 = 38; break;
                case 172: base1 = 245; break;
                case 173: base1 = 153; break;
                case 174: base1 = 211; break;
                case 175: base1 = 134; break;
                case 176: base1 = 140; break;
                case 177: base1 = 27; break;
                case 178: base1 = 3; break;
                case 179: base1 = 170; break;
                case 180: base1 = 144; break;
                case 181: base1 = 246; break;
                case 182: base1 = 242; break;
                case 183: base1 = 244; break;
                case 184: base1 = 15; break;
                case 185: base1 = 227; break;
                case 186: base1 = 24; break;
                case 187: base1 = 49; break;
                case 188: base1 = 187; break;
                case 189: base1 = 41; break;
                case 190: base1 = 87; break;
                case 191: base1 = 108; break;
                case 192: base1 = 255; break;
                case 193: base1 = 243; break;
                case 194: base1 = 122; break;
                case 195: base1 = 71; break;
                case 196: base1 = 213; break;
                case 197: base1 = 239; break;
                case 198: base1 = 158; break;
                case 199: base1 = 182; break;
                case 200: base1 = 115; break;
                case 201: base1 = 212; break;
                case 202: base1 = 7; break;
                case 203: base1 = 105; break;
                case 204: base1 = 107; break;
                case 205: base1 = 19; break;
                case 206: base1 = 10; break;
                case 207: base1 = 100; break;
                case 208: base1 = 39; break;
                case 209: base1 = 232; break;
                case 210: base1 = 229; break;
                case 211: base1 = 98; break;
                case 212: base1 = 22; break;
                case 213: base1 = 142; break;
                case 214: base1 = 1; break;
                case 215: base1 = 37; break;
                case 216: base1 = 189; break;
                case 217: base1 = 85; break;
                case 218: base1 = 63; break;
                case 219: base1 = 128; break;
                case 220: base1 = 52; break;
                case 221: base1 = 251; break;
                case 222: base1 = 169; break;
                case 223: base1 = 188; break;
                case 224: base1 = 214; break;
                case 225: base1 = 238; break;
                case 226: base1 = 137; break;
                case 227: base1 = 6; break;
                case 228: base1 = 143; break;
                case 229: base1 = 240; break;
                case 230: base1 = 103; break;
                case 231: base1 = 9; break;
                case 232: base1 = 34; break;
                case 233: base1 = 207; break;
                case 234: base1 = 73; break;
                case 235: base1 = 156; break;
                case 236: base1 = 120; break;
                case 237: base1 = 219; break;
                case 238: base1 = 174; break;
                case 239: base1 = 148; break;
                case 240: base1 = 58; break;
                case 241: base1 = 192; break;
                case 242: base1 = 198; break;
                case 243: base1 = 175; break;
                case 244: base1 = 249; break;
                case 245: base1 = 168; break;
                case 246: base1 = 116; break;
                case 247: base1 = 65; break;
                case 248: base1 = 236; break;
                case 249: base1 = 35; break;
                case 250: base1 = 13; break;
                case 251: base1 = 228; break;
                case 252: base1 = 225; break;
                case 253: base1 = 146; break;
                case 254: base1 = 28; break;
                default: base1 = 29; break;
            }
            int keyXor = (key1 ^ key2) & 0xffff;
            int lowKey = (keyXor & 0xff) - base1;
            if (lowKey < 0) {
                lowKey += 0x100;
            }
            int highKey = ((keyXor >>> 8) & 0xff) - base1;
            if (highKey < 0) {
                highKey += 0x100;
            }
            int i = 0;
            while (i < chars.length) {
                int branch = i & 1;
                if (branch == 0) {
                    chars[i] = (char) (chars[i] ^ lowKey);
                    lowKey = (((lowKey << 5) | (lowKey >>> 3)) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ highKey);
                    highKey = (((highKey << 5) | (highKey >>> 3)) ^ chars[i]) & 0xff;
                }
                i++;
            }
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    private static final String[] stringTable;
    private static final String[] decodedCache;
    static {
        String[] table = new String[15];
        int s0 = 0;
        String blob = "";
        int blobLen = blob.length();
        int slen = 8;
        int idx = -1;
        int mask = 29;
        boolean lastBlob = false;
        while (true) {
            idx++;
            String seg = blob.substring(idx, idx + slen);
            char[] buf = seg.toCharArray();
            int len = buf.length;
            int j = 0;
            // at least the first character is decoded before the length is checked
            do {
                int divider = j % 7;
                int keyChar;
                switch (divider) {
                    case 0: keyChar = 65; break;
                    case 1: keyChar = 81; break;
                    case 2: keyChar = 102; break;
                    case 3: keyChar = 18; break;
                    case 4: keyChar = 33; break;
                    case 5: keyChar = 47; break;
                    default: keyChar = 25; break;
                }
                buf[j] = (char) (buf[j] ^ (mask ^ keyChar));
                j++;
            } while (j < len);
            String value = new String(buf);
            String internal = value.intern();
            table[s0++] = internal;
            idx += slen;
            if (idx < blobLen) {
                slen = blob.charAt(idx);
                continue;
            }
            if (lastBlob) {
                break;
            }
            // the second blob starts with its own segment length and mask
            blob = "";
            blobLen = blob.length();
            idx = -1;
            slen = 37;
            mask = 76;
            lastBlob = true;
        }
        stringTable = table;
        decodedCache = new String[15];
    }

    private XmlConfig(String host, String token, String region, String path, List<ConfigEntry> entries) {
        this.host = host;
        this.token = token;
        this.region = region;
        this.path = path;
        this.entries = Collections.unmodifiableList(entries);
    }

    private static Exception asException(Exception e) {
        return e;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static XmlConfig parseConfig(int keyHigh, int keyLow, NodeList nodes) throws Exception {
        long key = ((long) keyHigh << 32) | (((long) keyLow << 32) >>> 32);
        long ncfgKey = key ^ 0x6c6e8bb52754L;
        long entriesKey = key ^ 0x253fcef7ac07L;

        String host = null;
        String token = null;
        String region = null;
        String path = null;
        List<ConfigEntry> entries = null;

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (!(node instanceof Element)) continue;
            Element el = (Element) node;
            String tagName = el.getTagName();
            boolean isHost = decodeString(-739496940 + -(char) -14858, 739496940 + (char) -7773, (int) key).equalsIgnoreCase(tagName);
            if (isHost) {
                Object[] args = ReflectionHelper.buildArgs(el, ncfgKey);
                Method method = ReflectionHelper.findMethod(-8679438805816404635L, key);
                try {
                    host = (String) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                continue;
            }
            boolean isToken = decodeString(-739496940 + -(char) -14859, -739628010 - -(char) -6996, (int) key).equalsIgnoreCase(tagName);
            if (isToken) {
                Object[] args = ReflectionHelper.buildArgs(el, ncfgKey);
                Method method = ReflectionHelper.findMethod(-8679438805816404635L, key);
                try {
                    token = (String) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                continue;
            }
            boolean isRegion = decodeString(-739496940 + -(char) -14844, -739628010 - -(char) -1989, (int) key).equalsIgnoreCase(tagName);
            if (isRegion) {
                Object[] args = ReflectionHelper.buildArgs(el, ncfgKey);
                Method method = ReflectionHelper.findMethod(-8679438805816404635L, key);
                try {
                    region = (String) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                continue;
            }
            boolean isPath = decodeString(-739496940 + -(char) -14845, 739496940 + (char) -18914, (int) key).equalsIgnoreCase(tagName);
            if (isPath) {
                Object[] args = ReflectionHelper.buildArgs(el, ncfgKey);
                Method method = ReflectionHelper.findMethod(-8679438805816404635L, key);
                try {
                    path = (String) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                continue;
            }
            boolean isEntries = decodeString(-739496940 + -(char) -14846, -739496940 + -(char) -15056, (int) key).equalsIgnoreCase(tagName);
            if (isEntries) {
                Object[] args = ReflectionHelper.buildListArgs(entriesKey, el.getChildNodes());
                Method method = ReflectionHelper.findMethod(-8679375006567276842L, key);
                try {
                    entries = (List<ConfigEntry>) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
            }
        }

        if (host == null) throw new Exception(decodeString(-739496940 + -(char) -14847, 739496940 + (char) -16588, (int) key));
        if (token == null) throw new Exception(decodeString(-739496940 + -(char) -14848, -739496940 + -(char) -5321, (int) key));
        if (region == null) throw new Exception(decodeString(-739496940 + -(char) -14849, 739496940 + (char) -3708, (int) key));
        if (path == null) throw new Exception(decodeString(-739496940 + -(char) -14850, -739628010 - -(char) -8961, (int) key));
        if (entries == null) throw new Exception("No entries element");

        return new XmlConfig(host, token, region, path, entries);
    }

    private static List parseEntries(long key, NodeList nodes) {
        List list = new ArrayList<ConfigEntry>();
        int i = 0;
        while (i < nodes.getLength()) {
            Node node = nodes.item(i);
            if (node instanceof Element && decodeString(488366820 + (char) -6341, -488366820 + -(char) -24352, (int) key).equalsIgnoreCase(((Element) node).getTagName())) {
                Element el = (Element) node;
                String enabled = el.getAttribute(decodeString(488366820 + (char) -6342, -488366820 + -(char) -317, (int) key));
                if (enabled == null || enabled.isEmpty() || Boolean.parseBoolean(enabled)) {
                    String id = el.getAttribute(decodeString(488366820 + (char) -6343, -488366820 + -(char) -6148, (int) key));
                    String name = el.getAttribute(decodeString(488366820 + (char) -6344, -488366820 + -(char) -5718, (int) key));
                    if (id != null && name != null) {
                        ConfigEntry item = new ConfigEntry(id, el.getAttribute(decodeString(488366820 + (char) -6345, -488366820 + -(char) -17456, (int) key)), el.getAttribute(decodeString(488366820 + (char) -6346, -488366820 + -(char) -22430, (int) key)), name);
                        list.add(item);
                    }
                }
            }
            i++;
        }
        return list;
    }

    private static String readText(Element el, long key) {
        String value;
        Node n = el.getFirstChild();
        if (n == null) {
            value = null;
        } else {
            value = n.getNodeValue();
        }
        if (value != null) {
            value = value.trim();
        }
        return value;
    }

    public String getHost(long key) {
        Field f = ReflectionHelper.findField(-6768129665308679823L, key);
        try {
            return (String) f.get(this);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    public String getRegion(int keyHigh, int keyLow) {
        long key = ((long) keyHigh << 32) | (((long) keyLow << 32) >>> 32);
        Field f = ReflectionHelper.findField(2769803071436157330L, key);
        try {
            return (String) f.get(this);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    public String getPath(int keyHigh, int keyLow) {
        long key = ((long) keyHigh << 32) | (((long) keyLow << 32) >>> 32);
        Field f = ReflectionHelper.findField(3897774432726002995L, key);
        try {
            return (String) f.get(this);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    public String getToken(long key) {
        Field f = ReflectionHelper.findField(-3770914246046540524L, key);
        try {
            return (String) f.get(this);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    public List getEntries(long key) {
        Field f = ReflectionHelper.findField(5403128177656772520L, key);
        try {
            return (List) f.get(this);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }
}
