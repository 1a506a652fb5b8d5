package com.jetbrains.codeWithMe.transport;

import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InviteToken {
    private static final String EMPTY = "";
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unmasks the two blocks of the string table; every part is preceded by its length
    static {
        String[] strings = new String[24];
        int count = 0;
        String block = "";
        int length = "".length();
        char partLength = '\u0015';
        int mask = 100;
        boolean secondBlock = false;
        int index = -1;
        while (true) {
            index++;
            char[] chars = block.substring(index, index + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int salt;
                switch (i % 7) {
                    case 0: salt = 84; break;
                    case 1: salt = 12; break;
                    case 2: salt = 115; break;
                    case 3: salt = 34; break;
                    case 4: salt = 27; break;
                    case 5: salt = 83; break;
                    default: salt = 39; break;
                }
                chars[i] = (char) (chars[i] ^ (mask ^ salt));
            }
            strings[count++] = new String(chars).intern();
            if ((index += partLength) < length) {
                partLength = block.charAt(index);
                continue;
            }
            if (secondBlock) {
                break;
            }
            block = "";
            length = "".length();
            partLength = '\u000b';
            index = -1;
            mask = 45;
            secondBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[24];
    }

    private static final CertificateChainValidator primaryKey = (CertificateChainValidator) invoke(-4618162048373458397L, 13614061370526L, null, Reflect.noArgs());
    private static final CertificateChainValidator fallbackKey = (CertificateChainValidator) invoke(-4618121974345152336L, 13614061370526L, null, Reflect.noArgs());
    private static final Function<Map<String, JsonElement>, String> userName = stringField(decodeString(-984991050 - -(char) -29895, -984991050 - -(char) -28193, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> projectId = stringField(decodeString(-984991050 - -(char) -29896, 984991050 - 23498, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> sessionId = stringField(decodeString(-984991050 - -(char) -29909, -984991050 - -(char) -20766, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> hostName = stringField(decodeString(-984991050 - -(char) -29910, 984991050 - (char) -19410, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> role = stringField(decodeString(-984991050 - -(char) -29907, -984991050 - -(char) -21562, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, Boolean> guest = boolField(decodeString(-984991050 - -(char) -29908, 984991050 - (char) -15623, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> email = stringField(decodeString(-984991050 - -(char) -29905, 984991050 - (char) -17778, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> ticket = stringField(decodeString(-984991050 - -(char) -29906, -984991050 - -20296, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, Integer> ttlSeconds = intField(decodeString(-984991050 - -(char) -29903, 984991050 - (char) -27287, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, Boolean> revoked = boolField(decodeString(-984991050 - -(char) -29904, 984991050 - (char) -30783, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> entries = objectArrayField(decodeString(-984991050 - -(char) -29885, -984991050 - -(char) -21687, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> kind = stringField(decodeString(-984991050 - -(char) -29886, -984991050 - -(char) -23343, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, LocalDate> issuedDate = dateField(decodeString(-984991050 - -(char) -29883, -984991050 - -(char) -26703, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, LocalDate> expiryDate = dateField(decodeString(-984991050 - -(char) -29884, -984991050 - -27362, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, Boolean> active = boolField(decodeString(-984991050 - -(char) -29881, 984991050 - 17936, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> payload = fieldOf(decodeString(-984991050 - -(char) -29882, -984991050 - -26989, (int) 13614061370526L),
            element -> {
                boolean strict = CryptoSettings.isStrict();
                if (!strict) {
                    return (JsonObject) element;
                }
                if (!(element instanceof JsonObject)) {
                    return Collections.emptyMap();
                }
                return (JsonObject) element;
            });

    private static final Function<Map<String, JsonElement>, String> signature = stringField(decodeString(-984991050 - -(char) -29897, 984991050 - (char) -18608, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> nonce = stringField(decodeString(-984991050 - -(char) -29879, -984991050 - -(char) -19285, (int) 13614061370526L));
    private static final Function<Map<String, JsonElement>, String> checksum = stringField(decodeString(-984991050 - -(char) -29880, 984991050 - 25255, (int) 13614061370526L));

    private final String source;
    private final Map<String, JsonElement> claims;

    public InviteToken(String raw) throws Exception {
        this(raw, false);
    }

    public InviteToken(String raw, boolean useAlternateKey) throws Exception {
        long callKey = 68423327014256L;
        boolean lenient = CryptoSettings.isLenient();
        source = raw;
        String[] parts = raw.split(EMPTY);
        if (parts.length != 4) throw new ChainValidationException(decodeString(203027430 - 20447, -203027430 - -2335, (int) callKey));
        JsonElement node = Json.Default.parseToJsonElement(decrypt(parts[1], parts[2], parts[3], useAlternateKey));
        boolean valid = node instanceof JsonObject;
        if (lenient) {
            claims = null;
        } else {
            if (!valid) throw new ChainValidationException(decodeString(203027430 - 20448, 203027430 - 29148, (int) callKey));
            claims = (JsonObject) node;
            valid = parts[0].equals((String) invoke(-2441213663133127543L, callKey, this, Reflect.noArgs()));
        }
        if (!valid) throw new ChainValidationException(decodeString(203027430 - 20449, 203027430 + 1731, (int) callKey));
    }

    public static InviteToken parseMatching(String raw, Iterable<String> trustedPlatforms) {
        long callKey = 6018495278812L;
        boolean lenient = CryptoSettings.isLenient();
        try {
            if (raw == null) return null;
            HashSet<?> platforms = (HashSet<?>) invoke(-1318627619450426396L, callKey, null, Reflect.args(trustedPlatforms, new HashSet<>()));
            if (platforms.isEmpty()) return null;
            InviteToken token = new InviteToken(raw);
            for (String platform : token.getNonNullEntries()) {
                if (lenient) return null;
                if (platforms.contains(platform)) return token;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getSource() {
        return source;
    }

    public @Nullable String getUserName() {
        long callKey = 73040117918529L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(7507901681167109943L, callKey, null)).apply(claims);
    }

    public @Nullable String getTicket() {
        long callKey = 95500777337068L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(-5504280059014904563L, callKey, null)).apply(claims);
    }

    public @Nullable String getProjectId() {
        long callKey = 69144292130030L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(9196037131184912442L, callKey, null)).apply(claims);
    }

    public @Nullable String getNonce() {
        long callKey = 123549884033961L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(2943239014952831315L, callKey, null)).apply(claims);
    }

    public @Nullable String getEmail() {
        long callKey = 50216869705885L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(4317917147724525343L, callKey, null)).apply(claims);
    }

    public boolean isGuest() {
        long callKey = 30010195795783L;
        return Boolean.TRUE.equals(((Function<Map<String, JsonElement>, ?>) read(6644671247444028411L, callKey, null)).apply(claims));
    }

    public boolean isActive() {
        long callKey = 29669587437832L;
        return Boolean.TRUE.equals(((Function<Map<String, JsonElement>, ?>) read(5366532701595540826L, callKey, null)).apply(claims));
    }

    public @Nullable String getHostName() {
        long callKey = 133627473609403L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(-4482973102702231829L, callKey, null)).apply(claims);
    }

    public @Nullable String getRole() {
        long callKey = 27129541222377L;
        return (String) ((Function<Map<String, JsonElement>, ?>) read(-2550346188032189345L, callKey, null)).apply(claims);
    }

    public int getTtlSeconds() {
        boolean strict = CryptoSettings.isStrict();
        Integer value = ttlSeconds.apply(claims);
        return strict && value == null ? 0 : value;
    }

    public @NotNull Iterable<String> getNonNullEntries() {
        long callKey = 95249084384817L;
        Object mapped = invoke(378911671396310912L, callKey, null,
                Reflect.args(entries.apply(claims), read(378969241221413798L, callKey, null)));
        return (Iterable<String>) invoke(379107685332386852L, callKey, null,
                Reflect.args(mapped, (Predicate<String>) Objects::nonNull));
    }

    public @Nullable LocalDate getLocalDate(String field) {
        long callKey = 8307656840627L;
        Function<Map<String, JsonElement>, ?> function = (Function<Map<String, JsonElement>, ?>) read(6251240697282466128L, callKey, null);
        return (LocalDate) function.apply(findEntry(field));
    }

    public @Nullable LocalDate getDateValue(String field) {
        long callKey = 10670332013495L;
        Function<Map<String, JsonElement>, ?> function = (Function<Map<String, JsonElement>, ?>) read(7549010397784901666L, callKey, null);
        return (LocalDate) function.apply(findEntry(field));
    }

    public boolean isFlagSet(String field) {
        long callKey = 56360805814145L;
        Function<Map<String, JsonElement>, ?> function = (Function<Map<String, JsonElement>, ?>) read(5545543954959687121L, callKey, null);
        return Boolean.TRUE.equals(function.apply(findEntry(field)));
    }

    public boolean isExpired(String field) {
        long callKey = 59151928118078L;
        boolean strict = CryptoSettings.isStrict();
        Map<String, JsonElement> entry = findEntry(field);
        Object value;
        if (strict) {
            if (entry.isEmpty()) return true;
            value = ((Function<Map<String, JsonElement>, ?>) read(-4014320741754099541L, callKey, null)).apply(entry);
        } else {
            value = entry;
        }
        LocalDate date = (LocalDate) value;
        LocalDate today;
        if (strict) {
            if (date == null) return false;
            today = LocalDate.now();
        } else {
            today = date;
        }
        boolean before = date.isBefore(today);
        if (!strict) return before;
        // the date must also lie further back than the grace period
        return before && date.plusDays(1 + getTtlSeconds()).isBefore(today);
    }

    public int getIntValue(String field) {
        long callKey = 29990483944191L;
        boolean lenient = CryptoSettings.isLenient();
        try {
            String value = getStringOr(field, decodeString(-1272689700 - 12369, -1272689700 - -10830, (int) callKey));
            if (!lenient && value == null) return -1;
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public @Nullable Boolean getBooleanValue(String field) {
        long callKey = 60245593748296L;
        boolean lenient = CryptoSettings.isLenient();
        Map<String, JsonElement> nested = payload.apply(findEntry(field));
        String value = (String) ((Function<Map<String, JsonElement>, ?>) read(-1135632507152749648L, callKey, null)).apply(nested);
        if (!lenient && value == null) return null;
        return Boolean.parseBoolean(value);
    }

    public @Nullable String getNestedString(String field) {
        long callKey = 112073231539090L;
        Map<String, JsonElement> nested = payload.apply(findEntry(field));
        return (String) ((Function<Map<String, JsonElement>, ?>) read(-7428739915050112011L, callKey, null)).apply(nested);
    }

    public @Nullable String getStringOr(String primary, String fallback) {
        long callKey = 1097155429752L;
        boolean strict = CryptoSettings.isStrict();
        String defaultName = decodeString(1938787440 - 20581, -1938787440 - -(char) -32628, (int) callKey);
        Function<Map<String, JsonElement>, ?> function;
        if (strict && defaultName.equals(fallback)) {
            // the default property has a prebuilt accessor
            function = (Function<Map<String, JsonElement>, ?>) read(5047909279250419028L, callKey, null);
        } else {
            function = stringField(strict ? fallback : defaultName);
        }
        return (String) function.apply(payload.apply(findEntry(primary)));
    }

    private @NotNull Map<String, JsonElement> findEntry(String field) {
        long callKey = 67140576214690L;
        boolean strict = CryptoSettings.isStrict();
        Iterator<Map<String, JsonElement>> iterator = entries.apply(claims).iterator();
        while (iterator.hasNext()) {
            Map<String, JsonElement> entry = iterator.next();
            if (!strict) return entry;
            if (field.equals(((Function<Map<String, JsonElement>, ?>) read(-157286010799275211L, callKey, null)).apply(entry))) return entry;
            if (!strict) break;
        }
        return Collections.emptyMap();
    }

    private static String decrypt(String encodedPayload, String encodedSignature, String encodedCertificate, boolean useAlternateKey) throws Exception {
        long callKey = 40061133848267L;
        boolean strict = CryptoSettings.isStrict();
        SignatureVerifier verifier = new SignatureVerifier();
        CertificateChainValidator validator = useAlternateKey && strict
                ? (CertificateChainValidator) read(-169313349832800993L, callKey, null)
                : (CertificateChainValidator) read(-169280012842687494L, callKey, null);
        byte[] certificateBytes = (byte[]) invoke(-169222465494266135L, callKey, null, Reflect.args(encodedCertificate));
        CryptoSettings settings = (CryptoSettings) invoke(-280464444727970555L, callKey, validator,
                Reflect.args(certificateBytes, Collections.emptySet(), false));
        Object certificate = invoke(-280356979356132446L, callKey, settings, Reflect.noArgs());
        Object publicKey = invoke(-157418224620038838L, callKey, certificate, Reflect.noArgs());
        invoke(-169680191018010244L, callKey, verifier, Reflect.args(publicKey));
        byte[] payloadBytes = (byte[]) invoke(-169222465494266135L, callKey, null, Reflect.args(encodedPayload));
        invoke(-169655252524632775L, callKey, verifier, Reflect.args(payloadBytes, 0, payloadBytes.length));
        byte[] signatureBytes = (byte[]) invoke(-169222465494266135L, callKey, null, Reflect.args(encodedSignature));
        boolean verified = (Boolean) invoke(-169544176649883633L, callKey, verifier, Reflect.args(signatureBytes));
        if (verified) return new String(payloadBytes, StandardCharsets.UTF_8);
        throw new ChainValidationException(decodeString(1973783130 + (char) -673, 1973914200 - (char) -11097, (int) callKey));
    }

    private static Function<Map<String, JsonElement>, Integer> intField(String key) {
        return fieldOf(key, element -> {
            boolean lenient = CryptoSettings.isLenient();
            if (!lenient && !(element instanceof JsonPrimitive)) return null;
            JsonPrimitive primitive = (JsonPrimitive) element;
            boolean isString = primitive.isString();
            if (lenient) return isString ? 1 : 0;
            if (isString) return null;
            try {
                return Integer.parseInt(primitive.getContent());
            } catch (NumberFormatException e) {
                return null;
            }
        });
    }

    private static Function<Map<String, JsonElement>, String> stringField(String key) {
        return fieldOf(key, element -> {
            boolean strict = CryptoSettings.isStrict();
            if ((!strict && !(element instanceof JsonPrimitive)) ||
                    (strict && !((element instanceof JsonPrimitive) && ((JsonPrimitive) element).isString()))) {
                return null;
            }
            JsonPrimitive primitive = (JsonPrimitive) element;
            return primitive.getContent();
        });
    }

    private static Function<Map<String, JsonElement>, Boolean> boolField(String key) {
        return fieldOf(key, element -> {
            boolean strict = CryptoSettings.isStrict();
            if (strict && !(element instanceof JsonPrimitive)) return null;
            JsonPrimitive primitive = (JsonPrimitive) element;
            boolean isString = primitive.isString();
            if (!strict) return isString;
            if (isString) return null;
            return Boolean.parseBoolean(primitive.getContent());
        });
    }

    private static Function<Map<String, JsonElement>, LocalDate> dateField(String key) {
        return fieldOf(key, element -> {
            boolean strict = CryptoSettings.isStrict();
            if ((!strict && !(element instanceof JsonPrimitive)) ||
                    (strict && !((element instanceof JsonPrimitive) && ((JsonPrimitive) element).isString()))) {
                return null;
            }
            JsonPrimitive primitive = (JsonPrimitive) element;
            return parseDate(primitive.getContent());
        });
    }

    public static @Nullable LocalDate parseDate(@NotNull String raw) {
        try {
            return LocalDate.parse(raw);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> objectArrayField(String key) {
        return fieldOf(key, element -> {
            long callKey = 113991793114618L;
            boolean lenient = CryptoSettings.isLenient();
            if (!lenient && !(element instanceof JsonArray)) {
                return Collections.emptyList();
            }
            Object objects = invoke(-105523272798346165L, callKey, null, Reflect.args((JsonArray) element,
                    (Function<JsonElement, JsonObject>) item -> {
                        boolean strict = CryptoSettings.isStrict();
                        if (strict && !(item instanceof JsonObject)) return null;
                        return (JsonObject) item;
                    }));
            return (Iterable<Map<String, JsonElement>>) invoke(-105292109822984209L, callKey, null,
                    Reflect.args(objects, (Predicate<Map<String, JsonElement>>) Objects::nonNull));
        });
    }

    private static <T> Function<Map<String, JsonElement>, T> fieldOf(String key, Function<JsonElement, T> extractor) {
        return m -> extractor.apply(m.get(key));
    }

    // Calls the method registered under the given id, passing its own exceptions through
    private static Object invoke(long id, long callKey, Object target, Object[] arguments) {
        try {
            try {
                return Reflect.method(id, callKey).invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reads the field registered under the given id
    private static Object read(long id, long callKey, Object target) {
        try {
            return Reflect.field(id, callKey).get(target);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x7977) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 107; break;
                case 1: shift = 254; break;
                case 2: shift = 46; break;
                case 3: shift = 215; break;
                case 4: shift = 146; break;
                case 5: shift = 234; break;
                case 6: shift = 23; break;
                case 7: shift = 11; break;
                case 8: shift = 3; break;
                case 9: shift = 185; break;
                case 10: shift = 56; break;
                case 11: shift = 1; break;
                case 12: shift = 131; break;
                case 13: shift = 79; break;
                case 14: shift = 127; break;
                case 15: shift = 153; break;
                case 16: shift = 52; break;
                case 17: shift = 150; break;
                case 18: shift = 227; break;
                case 19: shift = 99; break;
                case 20: shift = 136; break;
                case 21: shift = 161; break;
                case 22: shift = 93; break;
                case 23: shift = 200; break;
                case 24: shift = 73; break;
                case 25: shift = 147; break;
                case 26: shift = 89; break;
                case 27: shift = 87; break;
                case 28: shift = 196; break;
                case 29: shift = 28; break;
                case 30: shift = 113; break;
                case 31: shift = 188; break;
                case 32: shift = 251; break;
                case 33: shift = 72; break;
                case 34: shift = 117; break;
                case 35: shift = 250; break;
                case 36: shift = 97; break;
                case 37: shift = 169; break;
                case 38: shift = 130; break;
                case 39: shift = 15; break;
                case 40: shift = 245; break;
                case 41: shift = 246; break;
                case 42: shift = 33; break;
                case 43: shift = 142; break;
                case 44: shift = 168; break;
                case 45: shift = 91; break;
                case 46: shift = 132; break;
                case 47: shift = 221; break;
                case 48: shift = 232; break;
                case 49: shift = 24; break;
                case 50: shift = 252; break;
                case 51: shift = 165; break;
                case 52: shift = 0; break;
                case 53: shift = 118; break;
                case 54: shift = 249; break;
                case 55: shift = 61; break;
                case 56: shift = 45; break;
                case 57: shift = 243; break;
                case 58: shift = 94; break;
                case 59: shift = 134; break;
                case 60: shift = 31; break;
                case 61: shift = 225; break;
                case 62: shift = 149; break;
                case 63: shift = 71; break;
                case 64: shift = 65; break;
                case 65: shift = 95; break;
                case 66: shift = 103; break;
                case 67: shift = 121; break;
                case 68: shift = 231; break;
                case 69: shift = 248; break;
                case 70: shift = 104; break;
                case 71: shift = 148; break;
                case 72: shift = 77; break;
                case 73: shift = 26; break;
                case 74: shift = 5; break;
                case 75: shift = 55; break;
                case 76: shift = 88; break;
                case 77: shift = 47; break;
                case 78: shift = 187; break;
                case 79: shift = 145; break;
                case 80: shift = 58; break;
                case 81: shift = 64; break;
                case 82: shift = 67; break;
                case 83: shift = 154; break;
                case 84: shift = 179; break;
                case 85: shift = 160; break;
                case 86: shift = 96; break;
                case 87: shift = 76; break;
                case 88: shift = 237; break;
                case 89: shift = 229; break;
                case 90: shift = 100; break;
                case 91: shift = 109; break;
                case 92: shift = 114; break;
                case 93: shift = 70; break;
                case 94: shift = 102; break;
                case 95: shift = 182; break;
                case 96: shift = 207; break;
                case 97: shift = 66; break;
                case 98: shift = 19; break;
                case 99: shift = 176; break;
                case 100: shift = 106; break;
                case 101: shift = 2; break;
                case 102: shift = 230; break;
                case 103: shift = 44; break;
                case 104: shift = 235; break;
                case 105: shift = 143; break;
                case 106: shift = 27; break;
                case 107: shift = 242; break;
                case 108: shift = 194; break;
                case 109: shift = 6; break;
                case 110: shift = 186; break;
                case 111: shift = 193; break;
                case 112: shift = 190; break;
                case 113: shift = 158; break;
                case 114: shift = 42; break;
                case 115: shift = 224; break;
                case 116: shift = 133; break;
                case 117: shift = 8; break;
                case 118: shift = 170; break;
                case 119: shift = 189; break;
                case 120: shift = 180; break;
                case 121: shift = 226; break;
                case 122: shift = 218; break;
                case 123: shift = 228; break;
                case 124: shift = 14; break;
                case 125: shift = 68; break;
                case 126: shift = 40; break;
                case 127: shift = 222; break;
                case 128: shift = 203; break;
                case 129: shift = 181; break;
                case 130: shift = 80; break;
                case 131: shift = 197; break;
                case 132: shift = 255; break;
                case 133: shift = 216; break;
                case 134: shift = 49; break;
                case 135: shift = 205; break;
                case 136: shift = 57; break;
                case 137: shift = 128; break;
                case 138: shift = 21; break;
                case 139: shift = 156; break;
                case 140: shift = 39; break;
                case 141: shift = 223; break;
                case 142: shift = 32; break;
                case 143: shift = 155; break;
                case 144: shift = 54; break;
                case 145: shift = 85; break;
                case 146: shift = 214; break;
                case 147: shift = 82; break;
                case 148: shift = 29; break;
                case 149: shift = 239; break;
                case 150: shift = 201; break;
                case 151: shift = 139; break;
                case 152: shift = 13; break;
                case 153: shift = 191; break;
                case 154: shift = 217; break;
                case 155: shift = 206; break;
                case 156: shift = 112; break;
                case 157: shift = 174; break;
                case 158: shift = 157; break;
                case 159: shift = 116; break;
                case 160: shift = 141; break;
                case 161: shift = 172; break;
                case 162: shift = 171; break;
                case 163: shift = 241; break;
                case 164: shift = 74; break;
                case 165: shift = 125; break;
                case 166: shift = 124; break;
                case 167: shift = 211; break;
                case 168: shift = 220; break;
                case 169: shift = 111; break;
                case 170: shift = 108; break;
                case 171: shift = 53; break;
                case 172: shift = 36; break;
                case 173: shift = 159; break;
                case 174: shift = 202; break;
                case 175: shift = 162; break;
                case 176: shift = 122; break;
                case 177: shift = 135; break;
                case 178: shift = 48; break;
                case 179: shift = 253; break;
                case 180: shift = 101; break;
                case 181: shift = 41; break;
                case 182: shift = 120; break;
                case 183: shift = 63; break;
                case 184: shift = 123; break;
                case 185: shift = 90; break;
                case 186: shift = 208; break;
                case 187: shift = 233; break;
                case 188: shift = 37; break;
                case 189: shift = 199; break;
                case 190: shift = 83; break;
                case 191: shift = 12; break;
                case 192: shift = 50; break;
                case 193: shift = 126; break;
                case 194: shift = 164; break;
                case 195: shift = 16; break;
                case 196: shift = 115; break;
                case 197: shift = 98; break;
                case 198: shift = 110; break;
                case 199: shift = 22; break;
                case 200: shift = 81; break;
                case 201: shift = 92; break;
                case 202: shift = 75; break;
                case 203: shift = 18; break;
                case 204: shift = 213; break;
                case 205: shift = 212; break;
                case 206: shift = 175; break;
                case 207: shift = 60; break;
                case 208: shift = 167; break;
                case 209: shift = 152; break;
                case 210: shift = 105; break;
                case 211: shift = 4; break;
                case 212: shift = 247; break;
                case 213: shift = 244; break;
                case 214: shift = 198; break;
                case 215: shift = 38; break;
                case 216: shift = 10; break;
                case 217: shift = 69; break;
                case 218: shift = 140; break;
                case 219: shift = 195; break;
                case 220: shift = 17; break;
                case 221: shift = 51; break;
                case 222: shift = 177; break;
                case 223: shift = 30; break;
                case 224: shift = 86; break;
                case 225: shift = 151; break;
                case 226: shift = 166; break;
                case 227: shift = 183; break;
                case 228: shift = 219; break;
                case 229: shift = 236; break;
                case 230: shift = 192; break;
                case 231: shift = 209; break;
                case 232: shift = 25; break;
                case 233: shift = 9; break;
                case 234: shift = 238; break;
                case 235: shift = 20; break;
                case 236: shift = 240; break;
                case 237: shift = 184; break;
                case 238: shift = 78; break;
                case 239: shift = 62; break;
                case 240: shift = 210; break;
                case 241: shift = 34; break;
                case 242: shift = 59; break;
                case 243: shift = 35; break;
                case 244: shift = 7; break;
                case 245: shift = 129; break;
                case 246: shift = 173; break;
                case 247: shift = 204; break;
                case 248: shift = 163; break;
                case 249: shift = 138; break;
                case 250: shift = 84; break;
                case 251: shift = 144; break;
                case 252: shift = 178; break;
                case 253: shift = 137; break;
                case 254: shift = 119; break;
                default: shift = 43; break;
            }
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
