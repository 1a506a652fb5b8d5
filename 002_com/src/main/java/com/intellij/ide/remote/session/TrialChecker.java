package com.intellij.ide.remote.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.LicenseProvider;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.remote.session.SessionKind;
import com.intellij.ide.remote.session.SourceType;
import com.intellij.licensing.data.LicenseData;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

class TrialChecker extends BaseSession implements Lookup {
    private static final String[] __decryption_stringtable;
    private static final String[] __decryption_strings;

    // Decodes the encrypted string table used by decryptString.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char segmentLength = '>';
        int position = -1;
        int key = 24;
        boolean secondSource = false;
        int[] mask = {110, 93, 106, 84, 112, 125, 26};
        while (true) {
            position++;
            String segment = source.substring(position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < sourceLength) {
                segmentLength = source.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            source = "";
            sourceLength = "".length();
            segmentLength = '\u0006';
            position = -1;
            key = 86;
            secondSource = true;
        }
        __decryption_stringtable = decoded;
        __decryption_strings = new String[7];
    }

    TrialChecker(
            @NotNull ClientSession sess,
            @NotNull ActionContext2 ctx,
            @NotNull ActionSource src,
            long __decryption_key
    ) throws IllegalAccessException {
        super(
                checkSession(sess),
                (int) ((__decryption_key ^ 0x24826755eb83L) >>> 32),
                checkContext(ctx),
                (int) ((__decryption_key ^ 0x24826755eb83L) << 32 >>> 32),
                checkSource(src),
                (SessionKind) ReflectionHelper.field(-9095733336186600466L, __decryption_key).get(null)
        );
        try {
            final Object __decryption_state = ReflectionHelper.field(-9186060533263037889L, __decryption_key).get(null);

            final Object __decryption_arg$0;
            {
                final Object[] __decryption_arg$0$1 = ReflectionHelper.args(__decryption_key ^ 0x4e2f10a6be2eL, ctx, src);
                final Method __decryption_method$0 = ReflectionHelper.method(-8679292112037462636L, __decryption_key);
                try {
                    __decryption_arg$0 = __decryption_method$0.invoke(null, __decryption_arg$0$1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            final Object __decryption_arg1$11 = __decryption_key ^ 0x2d0c1227ea85L;

            final Object[] __decryption_arg1$0 = ReflectionHelper.args(__decryption_state, __decryption_arg$0, __decryption_arg1$11);
            final Method __decryption_method$11 = ReflectionHelper.method(-9112407327015358898L, __decryption_key);
            try {
                __decryption_method$11.invoke(this, __decryption_arg1$0);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static ClientSession checkSession(ClientSession provided) {
        if (provided == null) {
            throwFormattedError(0);
        }
        return provided;
    }

    private static ActionContext2 checkContext(ActionContext2 provided) {
        if (provided == null) {
            throwFormattedError(1);
        }
        return provided;
    }

    private static ActionSource checkSource(ActionSource provided) {
        if (provided == null) {
            throwFormattedError(2);
        }
        return provided;
    }

    private static EntryDescriptor createTrialState(
            @NotNull long __decryption_key,
            @NotNull ActionContext2 ctx,
            @NotNull ActionSource src
    ) {
        try {
            final long __decryption_arg$0 = __decryption_key ^ 0x36abc7adf6c1L;
            final long __decryption_arg$1 = __decryption_key ^ 0x7919c24abfc4L;
            final long __decryption_arg$2 = __decryption_key ^ 0x1b9b7c41d467L;
            int destructive = (int) (__decryption_arg$2 >>> 32);
            int constructive = (int) (__decryption_arg$2 << 32 >>> 32);
            final long __decryption_arg$3 = __decryption_key ^ 0xb58f2db29f0L;
            final long __decryption_arg$4 = __decryption_key ^ 0x3314aa76a97aL;
            final long __decryption_arg$5 = __decryption_key ^ 0x51e2c90f9f18L;
            final long __decryption_arg$6 = __decryption_key ^ 0x332bb057aa74L;
            String[] flags = ControlFlags.get();
            if (ctx == null) {
                Object[] __decryption_arglist$0 = ReflectionHelper.args(3);
                Method __decryption_method$0 = ReflectionHelper.method(4152973833866132653L, __decryption_key);
                try {
                    __decryption_method$0.invoke(null, __decryption_arglist$0);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (__decryption_key > 0L && flags != null && src == null) {
                Object[] __decryption_arglist$0 = ReflectionHelper.args(4);
                Method __decryption_method$0 = ReflectionHelper.method(4152973833866132653L, __decryption_key);
                try {
                    __decryption_method$0.invoke(null, __decryption_arglist$0);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object[] arglist = flags;
            if (__decryption_key > 0L) {
                if (flags != null) {
                    Object[] __decryption_arglist$1 = ReflectionHelper.args(__decryption_arg$0);
                    Method __decryption_method$1 = ReflectionHelper.method(4547076910217448761L, __decryption_key);
                    SourceType sourceType;
                    try {
                        sourceType = (SourceType) __decryption_method$1.invoke(src, __decryption_arglist$1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (sourceType == (SourceType) ReflectionHelper.field(4328422529888193881L, __decryption_key).get(null)) {
                        return new ForeignDescriptor();
                    }
                }
                arglist = ReflectionHelper.args(__decryption_arg$1, ctx);
            }
            Method __decryption_method$2 = ReflectionHelper.method(4579597887080577973L, __decryption_key);
            LicenseProvider provider;
            try {
                provider = (LicenseProvider) __decryption_method$2.invoke(src, arglist);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] providerArgs = flags;
            if (__decryption_key >= 0L) {
                if (flags != null) {
                    if (provider == null) {
                        return new AppDescriptor();
                    }
                    Object[] __decryption_arglist$3 = ReflectionHelper.args(destructive, constructive);
                    Method __decryption_method$3 = ReflectionHelper.method(4328231101066701455L, __decryption_key);
                    boolean accepted;
                    try {
                        accepted = (Boolean) __decryption_method$3.invoke(provider, __decryption_arglist$3);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!accepted) {
                        return new AppDescriptor();
                    }
                }
                providerArgs = ReflectionHelper.args(__decryption_arg$3);
            }
            Method __decryption_method$4 = ReflectionHelper.method(4390377542368348068L, __decryption_key);
            LicenseData license;
            try {
                license = (LicenseData) __decryption_method$4.invoke(provider, providerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] licenseArgs = flags;
            if (__decryption_key > 0L && flags != null && license == null) {
                return new ForeignDescriptor();
            }
            if (__decryption_key >= 0L) {
                if (flags != null) {
                    Object[] __decryption_arglist$5 = ReflectionHelper.args(__decryption_arg$4);
                    Method __decryption_method$5 = ReflectionHelper.method(4390721275292725607L, __decryption_key);
                    boolean rejected;
                    try {
                        rejected = (Boolean) __decryption_method$5.invoke(license, __decryption_arglist$5);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (rejected) {
                        return new ForeignDescriptor();
                    }
                }
                licenseArgs = ReflectionHelper.args(__decryption_arg$5);
            }
            Method __decryption_method$6 = ReflectionHelper.method(4582681772832134182L, __decryption_key);
            Date expiration;
            try {
                expiration = (Date) __decryption_method$6.invoke(license, licenseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] dateArgs = flags;
            if (__decryption_key > 0L) {
                if (flags != null && expiration == null) {
                    return new ForeignDescriptor();
                }
                dateArgs = ReflectionHelper.noArgs();
            }
            Method __decryption_method$7 = ReflectionHelper.method(4536340846744679566L, __decryption_key);
            Instant expirationInstant;
            try {
                expirationInstant = (Instant) __decryption_method$7.invoke(expiration, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // One day of grace after the expiration date.
            Instant firstFailure = expirationInstant.plus(1L, ChronoUnit.DAYS);
            Instant current = Instant.now();
            int expires_in_days = current.isAfter(firstFailure) ? 1 : 0;
            if (flags != null) {
                if (expires_in_days != 0) {
                    return new ForeignDescriptor();
                }
                expires_in_days = (int) ChronoUnit.DAYS.between(current, firstFailure);
            }
            ChronoUnit unit = ChronoUnit.DAYS;
            Object[] __decryption_arglist$8 = ReflectionHelper.args(__decryption_arg$6);
            Method __decryption_method$8 = ReflectionHelper.method(4337247748852064351L, __decryption_key);
            Object __decryption_result$8;
            try {
                __decryption_result$8 = __decryption_method$8.invoke(license, __decryption_arglist$8);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] __decryption_arglist$9 = ReflectionHelper.noArgs();
            Method __decryption_method$9 = ReflectionHelper.method(4536340846744679566L, __decryption_key);
            Instant startInstant;
            try {
                startInstant = (Instant) __decryption_method$9.invoke(__decryption_result$8, __decryption_arglist$9);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int remainingDays = Math.min(Math.max((int) unit.between(startInstant, firstFailure), 0), expires_in_days + 1);
            return new CountedEntry(remainingDays);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Throws for a null argument; stage is the parameter index.
    private static void throwFormattedError(int stage) {
        final long key = 77781923472289L;
        String[] flags = ControlFlags.get();

        final String __decryption_arg$0$fmt = decryptString(-65797140 - -(char) -26494, -65797140 - -(char) -5081, (int) key);
        Object[] __decryption_retlist$0 = new Object[3];

        if (flags != null) {
            switch (stage) {
                case 1, 3 -> __decryption_retlist$0[0] = decryptString(-65797140 - -(char) -26496, -65797140 - -(char) -31976, (int) key);
                case 2, 4 -> __decryption_retlist$0[0] = decryptString(-65797140 - -(char) -26495, 65797140 - (char) -6194, (int) key);
                default -> __decryption_retlist$0[0] = decryptString(-65797140 - -(char) -26493, 65797140 - 32725, (int) key);
            }
        }

        __decryption_retlist$0[1] = decryptString(-65797140 - -(char) -26498, 65797140 - (char) -24585, (int) key);

        if (flags != null) {
            switch (stage) {
                case 3, 4 -> __decryption_retlist$0[2] = decryptString(-65797140 - -(char) -26500, -65797140 - -(char) -24907, (int) key);
                default -> __decryption_retlist$0[2] = decryptString(-65797140 - -(char) -26497, 65797140 - (char) -23620, (int) key);
            }
        }

        String msg = String.format(__decryption_arg$0$fmt, __decryption_retlist$0);
        throw new IllegalArgumentException(msg);
    }

    // Decrypts and caches one entry of the string table.
    private static String decryptString(int id, int salt, int key) {
        int __decryption_key = (id ^ key ^ 0xffff_bfcf) & 0xffff;
        if (__decryption_strings[__decryption_key] == null) {
            char[] ret = __decryption_stringtable[__decryption_key].toCharArray();
            int seed;
            switch (((int) ret[0]) & 0xFF) {
                case 0 -> seed = 216;
                case 1 -> seed = 56;
                case 2 -> seed = 239;
                case 3 -> seed = 71;
                case 4 -> seed = 117;
                case 5 -> seed = 150;
                case 6 -> seed = 130;
                case 7 -> seed = 88;
                case 8 -> seed = 255;
                case 9 -> seed = 129;
                case 10 -> seed = 244;
                case 11 -> seed = 251;
                case 12 -> seed = 210;
                case 13 -> seed = 111;
                case 14 -> seed = 2;
                case 15 -> seed = 224;
                case 16 -> seed = 81;
                case 17 -> seed = 126;
                case 18 -> seed = 37;
                case 19 -> seed = 158;
                case 20 -> seed = 180;
                case 21 -> seed = 21;
                case 22 -> seed = 30;
                case 23 -> seed = 16;
                case 24 -> seed = 108;
                case 25 -> seed = 26;
                case 26 -> seed = 139;
                case 27 -> seed = 67;
                case 28 -> seed = 245;
                case 29 -> seed = 226;
                case 30 -> seed = 98;
                case 31 -> seed = 15;
                case 32 -> seed = 86;
                case 33 -> seed = 195;
                case 34 -> seed = 85;
                case 35 -> seed = 217;
                case 36 -> seed = 93;
                case 37 -> seed = 213;
                case 38 -> seed = 124;
                case 39 -> seed = 49;
                case 40 -> seed = 144;
                case 41 -> seed = 3;
                case 42 -> seed = 118;
                case 43 -> seed = 128;
                case 44 -> seed = 248;
                case 45 -> seed = 181;
                case 46 -> seed = 146;
                case 47 -> seed = 238;
                case 48 -> seed = 122;
                case 49 -> seed = 140;
                case 50 -> seed = 39;
                case 51 -> seed = 215;
                case 52 -> seed = 104;
                case 53 -> seed = 34;
                case 54 -> seed = 8;
                case 55 -> seed = 55;
                case 56 -> seed = 119;
                case 57 -> seed = 163;
                case 58 -> seed = 254;
                case 59 -> seed = 241;
                case 60 -> seed = 103;
                case 61 -> seed = 183;
                case 62 -> seed = 192;
                case 63 -> seed = 207;
                case 64 -> seed = 187;
                case 65 -> seed = 247;
                case 66 -> seed = 252;
                case 67 -> seed = 200;
                case 68 -> seed = 13;
                case 69 -> seed = 166;
                case 70 -> seed = 221;
                case 71 -> seed = 199;
                case 72 -> seed = 132;
                case 73 -> seed = 173;
                case 74 -> seed = 73;
                case 75 -> seed = 168;
                case 76 -> seed = 33;
                case 77 -> seed = 83;
                case 78 -> seed = 120;
                case 79 -> seed = 232;
                case 80 -> seed = 190;
                case 81 -> seed = 31;
                case 82 -> seed = 76;
                case 83 -> seed = 43;
                case 84 -> seed = 102;
                case 85 -> seed = 12;
                case 86 -> seed = 127;
                case 87 -> seed = 219;
                case 88 -> seed = 105;
                case 89 -> seed = 109;
                case 90 -> seed = 218;
                case 91 -> seed = 112;
                case 92 -> seed = 161;
                case 93 -> seed = 92;
                case 94 -> seed = 121;
                case 95 -> seed = 170;
                case 96 -> seed = 155;
                case 97 -> seed = 234;
                case 98 -> seed = 99;
                case 99 -> seed = 90;
                case 100 -> seed = 208;
                case 101 -> seed = 167;
                case 102 -> seed = 134;
                case 103 -> seed = 237;
                case 104 -> seed = 131;
                case 105 -> seed = 184;
                case 106 -> seed = 209;
                case 107 -> seed = 60;
                case 108 -> seed = 149;
                case 109 -> seed = 58;
                case 110 -> seed = 89;
                case 111 -> seed = 169;
                case 112 -> seed = 250;
                case 113 -> seed = 84;
                case 114 -> seed = 138;
                case 115 -> seed = 203;
                case 116 -> seed = 62;
                case 117 -> seed = 243;
                case 118 -> seed = 154;
                case 119 -> seed = 135;
                case 120 -> seed = 40;
                case 121 -> seed = 18;
                case 122 -> seed = 65;
                case 123 -> seed = 235;
                case 124 -> seed = 48;
                case 125 -> seed = 223;
                case 126 -> seed = 5;
                case 127 -> seed = 116;
                case 128 -> seed = 253;
                case 129 -> seed = 52;
                case 130 -> seed = 94;
                case 131 -> seed = 113;
                case 132 -> seed = 46;
                case 133 -> seed = 1;
                case 134 -> seed = 231;
                case 135 -> seed = 148;
                case 136 -> seed = 212;
                case 137 -> seed = 160;
                case 138 -> seed = 70;
                case 139 -> seed = 193;
                case 140 -> seed = 79;
                case 141 -> seed = 57;
                case 142 -> seed = 205;
                case 143 -> seed = 153;
                case 144 -> seed = 191;
                case 145 -> seed = 82;
                case 146 -> seed = 136;
                case 147 -> seed = 182;
                case 148 -> seed = 242;
                case 149 -> seed = 107;
                case 150 -> seed = 45;
                case 151 -> seed = 6;
                case 152 -> seed = 164;
                case 153 -> seed = 27;
                case 154 -> seed = 101;
                case 155 -> seed = 44;
                case 156 -> seed = 157;
                case 157 -> seed = 162;
                case 158 -> seed = 35;
                case 159 -> seed = 10;
                case 160 -> seed = 233;
                case 161 -> seed = 24;
                case 162 -> seed = 75;
                case 163 -> seed = 133;
                case 164 -> seed = 115;
                case 165 -> seed = 236;
                case 166 -> seed = 97;
                case 167 -> seed = 137;
                case 168 -> seed = 142;
                case 169 -> seed = 74;
                case 170 -> seed = 7;
                case 171 -> seed = 194;
                case 172 -> seed = 68;
                case 173 -> seed = 54;
                case 174 -> seed = 22;
                case 175 -> seed = 17;
                case 176 -> seed = 87;
                case 177 -> seed = 196;
                case 178 -> seed = 177;
                case 179 -> seed = 202;
                case 180 -> seed = 42;
                case 181 -> seed = 228;
                case 182 -> seed = 227;
                case 183 -> seed = 222;
                case 184 -> seed = 147;
                case 185 -> seed = 230;
                case 186 -> seed = 77;
                case 187 -> seed = 114;
                case 188 -> seed = 240;
                case 189 -> seed = 206;
                case 190 -> seed = 11;
                case 191 -> seed = 63;
                case 192 -> seed = 151;
                case 193 -> seed = 25;
                case 194 -> seed = 204;
                case 195 -> seed = 78;
                case 196 -> seed = 159;
                case 197 -> seed = 50;
                case 198 -> seed = 143;
                case 199 -> seed = 59;
                case 200 -> seed = 123;
                case 201 -> seed = 9;
                case 202 -> seed = 171;
                case 203 -> seed = 64;
                case 204 -> seed = 110;
                case 205 -> seed = 32;
                case 206 -> seed = 66;
                case 207 -> seed = 246;
                case 208 -> seed = 214;
                case 209 -> seed = 91;
                case 210 -> seed = 178;
                case 211 -> seed = 69;
                case 212 -> seed = 28;
                case 213 -> seed = 175;
                case 214 -> seed = 125;
                case 215 -> seed = 197;
                case 216 -> seed = 95;
                case 217 -> seed = 165;
                case 218 -> seed = 179;
                case 219 -> seed = 145;
                case 220 -> seed = 61;
                case 221 -> seed = 198;
                case 222 -> seed = 0;
                case 223 -> seed = 220;
                case 224 -> seed = 53;
                case 225 -> seed = 156;
                case 226 -> seed = 96;
                case 227 -> seed = 20;
                case 228 -> seed = 225;
                case 229 -> seed = 4;
                case 230 -> seed = 152;
                case 231 -> seed = 176;
                case 232 -> seed = 36;
                case 233 -> seed = 106;
                case 234 -> seed = 41;
                case 235 -> seed = 29;
                case 236 -> seed = 51;
                case 237 -> seed = 211;
                case 238 -> seed = 189;
                case 239 -> seed = 141;
                case 240 -> seed = 185;
                case 241 -> seed = 249;
                case 242 -> seed = 14;
                case 243 -> seed = 174;
                case 244 -> seed = 100;
                case 245 -> seed = 47;
                case 246 -> seed = 72;
                case 247 -> seed = 188;
                case 248 -> seed = 38;
                case 249 -> seed = 229;
                case 250 -> seed = 23;
                case 251 -> seed = 19;
                case 252 -> seed = 186;
                case 253 -> seed = 80;
                case 254 -> seed = 172;
                default -> seed = 201;
            }

            int offset = seed;

            int pl = (salt ^ key) & 0xFF;
            pl -= offset;
            if (pl < 0) {
                pl += 256;
            }

            int pr = ((salt ^ key) & 0xFFFF) >>> 8;
            pr -= offset;
            if (pr < 0) {
                pr += 256;
            }

            for (int i = 0; i < ret.length; ++i) {
                if (i % 2 == 0) {
                    ret[i] ^= pl;
                    pl = ((pl >>> 3 | pl << 5) ^ ret[i]) & 0xFF;
                } else {
                    ret[i] ^= pr;
                    pr = ((pr >>> 3 | pr << 5) ^ ret[i]) & 0xFF;
                }
            }
            __decryption_strings[__decryption_key] = new String(ret).intern();
        }
        return __decryption_strings[__decryption_key];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
