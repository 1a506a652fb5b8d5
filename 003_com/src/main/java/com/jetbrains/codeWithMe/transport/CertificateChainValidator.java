/*
 * Checks that a server certificate chains up to a set of trusted root certificates using
 * BouncyCastle's PKIX path builder and validator, then applies the extra checks the PKIX run is
 * told to skip. validate parses its inputs with one X.509 CertificateFactory and turns the roots
 * into trust anchors. It puts the target and any extra certificates into a collection store,
 * builds a path and validates it again, and can demand a CA common name in that path. Last, it
 * tests the stored certificates against the revocation lists given at construction. Text such as
 * messages and the factory type comes from decodeString, which derives a table index from its
 * arguments and caches each decoded entry in a shared static array.
 */
package com.jetbrains.codeWithMe.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * BouncyCastle "path validator"
 */
public class CertificateChainValidator {
    private static final String STRING_DATA;
    private static final String STRING_KEY;
    private static final String[] STRING_CACHE;
    private static final String firstText;
    private static final String secondText;
    /**
     * Packed entries that decodeString reads by index; the first char of an entry selects a
     * substitution byte, and every char is XOR-decoded.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache of decoded entries, one slot per packed entry; a slot stays null until its first
     * decodeString call and is shared by all instances.
     */
    private static final String[] decodedStrings;

    /**
     * One provider instance shared by every validator and passed to all three wrappers built in
     * validate, so no provider is created per call.
     */
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    // The string table is hidden: its packed text is empty, so the table holds no entries.
    static {
        firstText = "";
        secondText = "";
        STRING_DATA = firstText + secondText;
        STRING_KEY = "";
        encryptedStrings = new String[0];
        // Sized from encryptedStrings, so any index valid for the packed table is also valid for
        // the cache.
        decodedStrings = new String[encryptedStrings.length];
        // STRING_CACHE refers to the same array as decodedStrings, not a copy.
        STRING_CACHE = decodedStrings;
    }

    /**
     * DER encodings that are parsed again on every validate call.
     */
    private final Collection<byte[]> trustedCertificates;
    /**
     * Parsed with generateCRLs at the start of validate but consulted only after all path and name
     * checks pass.
     */
    private final byte[] encoredOfferedCrts;
    private final boolean requireCaName;

    /**
     * @param trustedCertificates the DER encodings of the trusted root certificates
     * @param encoredOfferedCrts the encoded revocation lists the peer offered
     * @param requireCaName whether a CA certificate of the path must carry the expected common name
     */
    public CertificateChainValidator(Collection<byte[]> trustedCertificates, byte[] encoredOfferedCrts, boolean requireCaName) {
        // The collection and array are stored by reference, so changes the caller makes later are
        // seen by subsequent validate calls.
        this.trustedCertificates = trustedCertificates;
        this.encoredOfferedCrts = encoredOfferedCrts;
        this.requireCaName = requireCaName;
    }

    /**
     * @param certListMessage the server's certificate to be validated.
     * @param isWsTransport when set, the certificate's validity period is checked against the current time;
     *                      otherwise the path is validated at the certificate's start date
     * @return the validated certificate together with its certificate path
     * @throws ChainValidationException if any failure happens
     */
    @NotNull
    public final CryptoSettings validate(byte[] certListMessage, Collection<byte[]> crls, boolean isWsTransport) throws ChainValidationException {
        // Every decodeString call below passes the low 32 bits of this long as its key, through
        // the int cast; only the first two arguments differ between call sites.
        long decodeKey = 124817060966832L;
        try {
            // One factory parses the offered revocation lists, the target, the roots and the extra
            // certificates.
            CertificateFactory cf = CertificateFactory.getInstance(
                    decodeString(-1016316780 + -(char) -16323, -1016316780 + -(char) -14187, (int) decodeKey));
            // Parsed first, so a malformed revocation blob fails the call even when the path
            // itself would be valid.
            Collection<? extends CRL> presentedCrls = cf.generateCRLs(new ByteArrayInputStream(this.encoredOfferedCrts));

            // The cast throws ClassCastException if the factory yields a non-X.509 certificate;
            // the catch-all at the end wraps it.
            X509Certificate certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certListMessage));

            // Duplicate roots collapse here because certificate equality compares encoded forms;
            // the contains test further down relies on the same equality.
            Set<X509Certificate> trusts = new HashSet<>();
            for (byte[] bytes : this.trustedCertificates) {
                X509Certificate toAdd = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bytes));
                trusts.add(toAdd);
            }

            // The selector pins the build target to exactly this certificate, so any path the
            // builder returns must end at it.
            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(certificate);
            // Each root becomes an anchor with no name constraints, which is what the null
            // argument means.
            PKIXBuilderParameters cp = new PKIXBuilderParameters(trusts.stream().map(x -> new TrustAnchor(x, null)).collect(Collectors.toSet()), selector);
            // PKIX revocation checking is off; revocation is instead checked by hand against
            // presentedCrls once every other check has passed.
            cp.setRevocationEnabled(false);

            if (!isWsTransport) {
                // Without WS transport, every certificate in the path is judged at the target's
                // start date rather than now, so a target that has since expired still passes.
                cp.setDate(certificate.getNotBefore());
            }
            else {
                // With WS transport the target's window is checked here against the current time,
                // and the PKIX run keeps its default time. notBefore is inclusive and notAfter
                // exclusive: a certificate ending at 12:00:00 is rejected at exactly 12:00:00 by
                // the !now.before test.
                Date now = new Date();
                if (certificate.getNotBefore() != null && now.before(certificate.getNotBefore())) {
                    throw new ChainValidationException(
                            decodeString(-1016316780 + -(char) -16322, -1016316780 + -(char) -8791, (int) decodeKey));
                }
                if (certificate.getNotAfter() != null && !now.before(certificate.getNotAfter())) {
                    throw new ChainValidationException(
                            decodeString(-1016316780 + -(char) -16325, 1016447850 - (char) -11475, (int) decodeKey));
                }
            }

            Set<Certificate> allCertificates;
            // With no extra certificates a singleton set is enough; it is immutable, and nothing
            // adds to it afterwards.
            if (crls.isEmpty()) {
                allCertificates = Collections.singleton(certificate);
            } else {
                allCertificates = new HashSet<>();
                allCertificates.add(certificate);
                // Each entry of crls is parsed as a certificate, not as a revocation list, and
                // offered to the builder as a possible intermediate.
                for (byte[] crl : crls) {
                    Certificate crt = cf.generateCertificate(new ByteArrayInputStream(crl));
                    // Roots are left out of the store because they already act as anchors; the
                    // match is by encoded form.
                    if (!trusts.contains(crt)) {
                        allCertificates.add(crt);
                    }
                }
            }
            // The same allCertificates set is tested against presentedCrls at the end, so roots
            // filtered out above are not revocation-checked.
            CollectionCertStoreParameters certStoreParams = new CollectionCertStoreParameters(allCertificates);
            CertStoreCollectionSpi certStore = new CertStoreCollectionSpi(certStoreParams);
            BouncyCastleProvider bouncyCastleProvider = PROVIDER;

            // The BouncyCastle store is wrapped with the shared provider, a decoded type name and
            // the same parameters, then registered on cp.
            cp.addCertStore(new CollectionCertStoreWrapper(this, certStore, bouncyCastleProvider,
                    decodeString(-1016316780 + -(char) -16324, -1016316780 + -(char) -246, (int) decodeKey), certStoreParams));

            // Builder and validator are separate SPI instances but receive the same cp, so
            // anchors, date, store and disabled revocation apply to both.
            PKIXCertPathBuilderSpi backingBuilder = new PKIXCertPathBuilderSpi();
            PathBuilderWrapper pathBuilder = new PathBuilderWrapper(this, backingBuilder, bouncyCastleProvider,
                    decodeString(-1016316780 + -(char) -16327, -1016447850 - -(char) -10168, (int) decodeKey));
            PKIXCertPathValidatorSpi backingValidator = new PKIXCertPathValidatorSpi();
            PathValidatorWrapper validator = new PathValidatorWrapper(this, backingValidator, bouncyCastleProvider,
                    decodeString(-1016316780 + -(char) -16326, 1016316780 + (char) -10906, (int) decodeKey));


            // The builder searches from the target towards an anchor using the store; if it finds
            // no path it throws, and the catch-all wraps that.
            CertPathBuilderResult truePath = pathBuilder.build(cp);
            CertPath generatedCrtPath = truePath.getCertPath();
            // The built path is validated again with the same parameters, and a null path or a
            // null result counts as failure. Per PKIX, the path holds the target and intermediates
            // but not the anchor.
            if (generatedCrtPath == null || validator.validate(generatedCrtPath, cp) == null) {
                throw new ChainValidationException(
                        decodeString(-1016316780 + -(char) -16329, -1016447850 - -(char) -2250, (int) decodeKey));
            }


            // at least one CA certificate of the path must carry the expected common name
            if (this.requireCaName) {
                // The flag is OR-ed over every CN value of every qualifying certificate, so one
                // match anywhere in the path is enough; the anchor is not in the list and is never
                // inspected.
                boolean cnMatchesName = false;
                List<? extends Certificate> crtList = generatedCrtPath.getCertificates();

                for (Object crt : crtList) {
                    // Entries that are not X.509 are skipped and cannot satisfy the name rule.
                    if (!(crt instanceof X509Certificate)) continue;
                    X509Certificate x509Certificate = (X509Certificate) crt;
                    // Index 5 of the key usage array is keyCertSign; a certificate without the key
                    // usage extension returns null and does not qualify.
                    boolean[] keyUsage = x509Certificate.getKeyUsage();
                    boolean certificateSign = keyUsage!=null && keyUsage[5];
                    // getBasicConstraints returns -1 for a non-CA certificate and the path length
                    // limit otherwise, so both tests together select CA certificates allowed to
                    // sign certificates.
                    int pathLenConstraint = x509Certificate.getBasicConstraints();
                    if (certificateSign && pathLenConstraint >=0) {
                        // The subject is parsed again from its DER encoding into a BouncyCastle
                        // X500Name so its CN attributes can be read by type.
                        X500Name subject = X500Name.getInstance(
                                ASN1Primitive.fromByteArray(x509Certificate.getSubjectX500Principal().getEncoded()));
                        RDN[] cn = subject.getRDNs(BCStyle.CN);
                        for (RDN rdn : cn) {
                            for (AttributeTypeAndValue tv : rdn.getTypesAndValues()) {
                                ASN1Encodable v = tv.getValue();
                                // Only string-typed values are compared, using exact,
                                // case-sensitive String equality.
                                if (v instanceof ASN1String) {
                                    cnMatchesName |= decodeString(-1016316780 + -(char) -16328,
                                            -1016447850 - -(char) -12258, (int) decodeKey).equals(((ASN1String) v).getString());
                                }
                            }
                        }
                    }
                }
                // Reached only when requireCaName is set; no qualifying certificate or no matching
                // CN ends the call here.
                if (!cnMatchesName) {
                    throw new ChainValidationException(
                            decodeString(-1016316780 + -(char) -16331, -1016447850 - -(char) -11272, (int) decodeKey));
                }
            }

            // Each offered revocation list is tested against the target and every extra
            // certificate, and the first revoked one aborts the call.
            Iterator<? extends CRL> crlsIter = presentedCrls.iterator();

            while (crlsIter.hasNext()) {
                CRL crl = crlsIter.next();
                for (Certificate crt : allCertificates) {
                    if (crl.isRevoked(crt)) {
                        throw new ChainValidationException(
                                decodeString(-1016316780 + -(char) -16330, 1016316780 + (char) -4364, (int) decodeKey));
                    }
                }
            }

            // The result carries the parsed target and the built path, which excludes the anchor.
            return new CryptoSettings(certificate, generatedCrtPath);
        } catch (ChainValidationException e) {
            // Rethrown unchanged so its message does not get the generic prefix.
            throw e;
        } catch (Throwable e) {
            // Any other Throwable, including Errors and the ClassCastExceptions from the casts
            // above, gets a decoded prefix followed by this message, and the cause is kept. A null
            // message is appended as the text null.
            String original = e.getMessage();
            throw new ChainValidationException(
                    decodeString(-1016316780 + -(char) -16301, 1016316780 + (char) -4424, (int) decodeKey) + original, e);
        }
    }

    /**
     * Concatenates all byte chunks in order and appends a decoded delimiter string.
     */
    private static byte[] maybeCutBunnyWrapper(Collection<byte[]> chunks) {
        // The low 32 bits of this long are the key for decodeString, as in validate.
        var key = 75852931400540L;
        try {
            var output = new ByteArrayOutputStream();
            // Chunks are written in iteration order with nothing between them; an empty collection
            // yields only the delimiter bytes.
            for (byte[] segment : chunks) {
                output.write(segment);
            }
            var delimiter = decodeString(486007560 - 5212, 486007560 - 13887, (int) key);
            // Encoded as UTF-8, so a delimiter with non-ASCII chars adds more bytes than it has
            // chars.
            output.write(delimiter.getBytes(StandardCharsets.UTF_8));
            return output.toByteArray();
        } catch (IOException e) {
            // write(byte[]) declares IOException; it is wrapped in an unchecked exception so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static Exception passThrough(Exception exception) {
        // Returns its argument unchanged, with no wrapping.
        return exception;
    }

    /**
     * Decodes the string at the index derived from the arguments and caches the result.
     */
    private static String decodeString(int seed, int hashCode, int key) {
        // seed and key are XOR-ed with a fixed mask and only the low 16 bits are kept, so the
        // index lies in 0..65535 and must fall inside encryptedStrings. For example, low bits
        // 0x0003 for seed and 0x0000 for key give 0x0003 ^ 0xCDE1 = 0xCDE2.
        var arrayIdx = (seed ^ key ^ 0xFFFFCDE1) & 0xFFFF;
        // Each index is decoded at most once; later calls return the cached interned string.
        if (decodedStrings[arrayIdx] == null) {
            // toCharArray returns a new array, so decoding in place leaves the packed entry
            // untouched.
            var encryptedChars = encryptedStrings[arrayIdx].toCharArray();
            // The low byte of the first char picks one substitution byte from a 256-way table;
            // only the value 255 reaches the default branch.
            var sBox = switch (encryptedChars[0] & 0xFF) {
                case 0 -> 34;
                case 1 -> 227;
                case 2 -> 166;
                case 3 -> 25;
                case 4 -> 235;
                case 5 -> 174;
                case 6 -> 183;
                case 7 -> 23;
                case 8 -> 237;
                case 9 -> 186;
                case 10 -> 241;
                case 11 -> 77;
                case 12 -> 213;
                case 13 -> 211;
                case 14 -> 63;
                case 15 -> 253;
                case 16 -> 135;
                case 17 -> 206;
                case 18 -> 243;
                case 19 -> 208;
                case 20 -> 219;
                case 21 -> 202;
                case 22 -> 194;
                case 23 -> 209;
                case 24 -> 204;
                case 25 -> 47;
                case 26 -> 64;
                case 27 -> 108;
                case 28 -> 82;
                case 29 -> 22;
                case 30 -> 105;
                case 31 -> 154;
                case 32 -> 205;
                case 33 -> 85;
                case 34 -> 161;
                case 35 -> 180;
                case 36 -> 14;
                case 37 -> 169;
                case 38 -> 117;
                case 39 -> 101;
                case 40 -> 29;
                case 41 -> 10;
                case 42 -> 20;
                case 43 -> 224;
                case 44 -> 138;
                case 45 -> 152;
                case 46 -> 120;
                case 47 -> 35;
                case 48 -> 9;
                case 49 -> 71;
                case 50 -> 7;
                case 51 -> 92;
                case 52 -> 42;
                case 53 -> 15;
                case 54 -> 54;
                case 55 -> 49;
                case 56 -> 160;
                case 57 -> 164;
                case 58 -> 115;
                case 59 -> 190;
                case 60 -> 60;
                case 61 -> 185;
                case 62 -> 30;
                case 63 -> 61;
                case 64 -> 145;
                case 65 -> 220;
                case 66 -> 123;
                case 67 -> 148;
                case 68 -> 46;
                case 69 -> 110;
                case 70 -> 3;
                case 71 -> 67;
                case 72 -> 214;
                case 73 -> 13;
                case 74 -> 245;
                case 75 -> 51;
                case 76 -> 229;
                case 77 -> 134;
                case 78 -> 142;
                case 79 -> 150;
                case 80 -> 249;
                case 81 -> 225;
                case 82 -> 2;
                case 83 -> 198;
                case 84 -> 8;
                case 85 -> 88;
                case 86 -> 44;
                case 87 -> 26;
                case 88 -> 84;
                case 89 -> 212;
                case 90 -> 83;
                case 91 -> 158;
                case 92 -> 86;
                case 93 -> 149;
                case 94 -> 4;
                case 95 -> 215;
                case 96 -> 65;
                case 97 -> 121;
                case 98 -> 73;
                case 99 -> 12;
                case 100 -> 81;
                case 101 -> 136;
                case 102 -> 247;
                case 103 -> 172;
                case 104 -> 137;
                case 105 -> 21;
                case 106 -> 226;
                case 107 -> 32;
                case 108 -> 38;
                case 109 -> 79;
                case 110 -> 118;
                case 111 -> 217;
                case 112 -> 147;
                case 113 -> 52;
                case 114 -> 87;
                case 115 -> 58;
                case 116 -> 19;
                case 117 -> 1;
                case 118 -> 56;
                case 119 -> 28;
                case 120 -> 33;
                case 121 -> 36;
                case 122 -> 40;
                case 123 -> 175;
                case 124 -> 153;
                case 125 -> 122;
                case 126 -> 218;
                case 127 -> 200;
                case 128 -> 178;
                case 129 -> 251;
                case 130 -> 188;
                case 131 -> 74;
                case 132 -> 72;
                case 133 -> 31;
                case 134 -> 216;
                case 135 -> 126;
                case 136 -> 125;
                case 137 -> 90;
                case 138 -> 100;
                case 139 -> 96;
                case 140 -> 231;
                case 141 -> 250;
                case 142 -> 50;
                case 143 -> 184;
                case 144 -> 94;
                case 145 -> 97;
                case 146 -> 236;
                case 147 -> 248;
                case 148 -> 151;
                case 149 -> 133;
                case 150 -> 242;
                case 151 -> 75;
                case 152 -> 244;
                case 153 -> 199;
                case 154 -> 222;
                case 155 -> 168;
                case 156 -> 234;
                case 157 -> 192;
                case 158 -> 16;
                case 159 -> 78;
                case 160 -> 144;
                case 161 -> 182;
                case 162 -> 66;
                case 163 -> 221;
                case 164 -> 11;
                case 165 -> 177;
                case 166 -> 191;
                case 167 -> 139;
                case 168 -> 91;
                case 169 -> 69;
                case 170 -> 104;
                case 171 -> 170;
                case 172 -> 45;
                case 173 -> 181;
                case 174 -> 201;
                case 175 -> 239;
                case 176 -> 129;
                case 177 -> 93;
                case 178 -> 131;
                case 179 -> 43;
                case 180 -> 76;
                case 181 -> 102;
                case 182 -> 112;
                case 183 -> 246;
                case 184 -> 157;
                case 185 -> 57;
                case 186 -> 146;
                case 187 -> 39;
                case 188 -> 48;
                case 189 -> 179;
                case 190 -> 18;
                case 191 -> 210;
                case 192 -> 111;
                case 193 -> 128;
                case 194 -> 189;
                case 195 -> 203;
                case 196 -> 68;
                case 197 -> 254;
                case 198 -> 95;
                case 199 -> 70;
                case 200 -> 233;
                case 201 -> 0;
                case 202 -> 124;
                case 203 -> 196;
                case 204 -> 187;
                case 205 -> 163;
                case 206 -> 252;
                case 207 -> 6;
                case 208 -> 107;
                case 209 -> 89;
                case 210 -> 114;
                case 211 -> 197;
                case 212 -> 207;
                case 213 -> 59;
                case 214 -> 165;
                case 215 -> 162;
                case 216 -> 141;
                case 217 -> 167;
                case 218 -> 223;
                case 219 -> 132;
                case 220 -> 238;
                case 221 -> 228;
                case 222 -> 119;
                case 223 -> 27;
                case 224 -> 156;
                case 225 -> 176;
                case 226 -> 193;
                case 227 -> 113;
                case 228 -> 159;
                case 229 -> 140;
                case 230 -> 195;
                case 231 -> 5;
                case 232 -> 103;
                case 233 -> 127;
                case 234 -> 37;
                case 235 -> 232;
                case 236 -> 99;
                case 237 -> 80;
                case 238 -> 24;
                case 239 -> 55;
                case 240 -> 130;
                case 241 -> 53;
                case 242 -> 240;
                case 243 -> 116;
                case 244 -> 106;
                case 245 -> 62;
                case 246 -> 230;
                case 247 -> 17;
                case 248 -> 171;
                case 249 -> 155;
                case 250 -> 109;
                case 251 -> 255;
                case 252 -> 173;
                case 253 -> 41;
                case 254 -> 143;
                default -> 98;
            };
            // stream1 starts as the low byte of hashCode ^ key minus the substitution byte, modulo
            // 256: a low byte of 0x10 with substitution 0x20 gives 0xF0.
            int stream1 = (hashCode ^ key) & 0xFF;
            stream1 = (stream1 - sBox) & 0xFF;

            // stream2 does the same with the second byte of hashCode ^ key.
            int stream2 = (hashCode ^ key) & 0xFFFF;
            stream2 = (stream2 >>> 8) & 0xFF;
            stream2 = (stream2 - sBox) & 0xFF;

            // Even positions use stream1 and odd positions stream2, including the first char that
            // chose the substitution byte. After each char its stream is rotated right by 3 within
            // 8 bits and XOR-ed with the decoded char, so each output char depends on the earlier
            // decoded chars at its parity. For example, 0xF0 rotates to 0x1E. Only the low byte of
            // each char is changed.
            for(int i = 0; i < encryptedChars.length; i++) {
                if (i % 2 == 0) {
                    encryptedChars[i] = (char) (encryptedChars[i] ^ stream1);
                    stream1 = ((stream1 >>> 3) | (stream1<<5)) & 0xFF;
                    stream1 = (stream1 ^ encryptedChars[i]) & 0xFF;
                }
                else {
                    encryptedChars[i] = (char)(encryptedChars[i] ^ stream2);
                    stream2 = ((stream2 >>> 3) | (stream2<<5)) & 0xFF;
                    stream2 = (stream2 ^ encryptedChars[i]) & 0xFF;
                }
            }

            // Interned so that equal decoded strings share one instance; storing the result means
            // later calls skip decoding.
            decodedStrings[arrayIdx] = new String(encryptedChars).intern();
        }
        return decodedStrings[arrayIdx];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and any Throwable, checked or not, is thrown
        // without the caller declaring it. The RuntimeException return type only lets callers
        // write throw rethrow$(e); no value is ever returned.
        throw (T) thrown;
    }
}
