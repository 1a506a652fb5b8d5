package com.jetbrains.codeWithMe.transport;

import java.io.ByteArrayInputStream;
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

    /**
     * @param certListMessage the server's certificate to be validated.
     * @param isWsTransport when set, the certificate's validity period is checked against the current time;
     *                      otherwise the path is validated at the certificate's start date
     * @return the validated certificate together with its certificate path
     * @throws ChainValidationException if any failure happens
     */
    @NotNull
    public final CryptoSettings validate(byte[] certListMessage, Collection<byte[]> crls, boolean isWsTransport) throws ChainValidationException {
        long decodeKey = 124817060966832L;
        try {
            CertificateFactory cf = CertificateFactory.getInstance(
                    decodeString(-1016316780 + -(char) -16323, -1016316780 + -(char) -14187, (int) decodeKey));
            Collection<? extends CRL> presentedCrls = cf.generateCRLs(new ByteArrayInputStream(this.encoredOfferedCrts));

            X509Certificate certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certListMessage));

            Set<X509Certificate> trusts = new HashSet<>();
            for (byte[] bytes : this.trustedCertificates) {
                X509Certificate toAdd = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bytes));
                trusts.add(toAdd);
            }

            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(certificate);
            PKIXBuilderParameters cp = new PKIXBuilderParameters(trusts.stream().map(x -> new TrustAnchor(x, null)).collect(Collectors.toSet()), selector);
            cp.setRevocationEnabled(false);

            if (!isWsTransport) {
                cp.setDate(certificate.getNotBefore());
            }
            else {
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
            if (crls.isEmpty()) {
                allCertificates = Collections.singleton(certificate);
            } else {
                allCertificates = new HashSet<>();
                allCertificates.add(certificate);
                for (byte[] crl : crls) {
                    Certificate crt = cf.generateCertificate(new ByteArrayInputStream(crl));
                    if (!trusts.contains(crt)) {
                        allCertificates.add(crt);
                    }
                }
            }
            CollectionCertStoreParameters certStoreParams = new CollectionCertStoreParameters(allCertificates);
            CertStoreCollectionSpi certStore = new CertStoreCollectionSpi(certStoreParams);
            BouncyCastleProvider bouncyCastleProvider = PROVIDER;

            cp.addCertStore(new CollectionCertStoreWrapper(this, certStore, bouncyCastleProvider,
                    decodeString(-1016316780 + -(char) -16324, -1016316780 + -(char) -246, (int) decodeKey), certStoreParams));

            PKIXCertPathBuilderSpi backingBuilder = new PKIXCertPathBuilderSpi();
            PathBuilderWrapper pathBuilder = new PathBuilderWrapper(this, backingBuilder, bouncyCastleProvider,
                    decodeString(-1016316780 + -(char) -16327, -1016447850 - -(char) -10168, (int) decodeKey));
            PKIXCertPathValidatorSpi backingValidator = new PKIXCertPathValidatorSpi();
            PathValidatorWrapper validator = new PathValidatorWrapper(this, backingValidator, bouncyCastleProvider,
                    decodeString(-1016316780 + -(char) -16326, 1016316780 + (char) -10906, (int) decodeKey));


            CertPathBuilderResult truePath = pathBuilder.build(cp);
            CertPath generatedCrtPath = truePath.getCertPath();
            if (generatedCrtPath == null || validator.validate(generatedCrtPath, cp) == null) {
                throw new ChainValidationException(
                        decodeString(-1016316780 + -(char) -16329, -1016447850 - -(char) -2250, (int) decodeKey));
            }


            // at least one CA certificate of the path must carry the expected common name
            if (this.requireCaName) {
                boolean cnMatchesName = false;
                List<? extends Certificate> crtList = generatedCrtPath.getCertificates();

                for (Object crt : crtList) {
                    if (!(crt instanceof X509Certificate)) continue;
                    X509Certificate x509Certificate = (X509Certificate) crt;
                    boolean[] keyUsage = x509Certificate.getKeyUsage();
                    boolean certificateSign = keyUsage!=null && keyUsage[5];
                    int pathLenConstraint = x509Certificate.getBasicConstraints();
                    if (certificateSign && pathLenConstraint >=0) {
                        X500Name subject = X500Name.getInstance(
                                ASN1Primitive.fromByteArray(x509Certificate.getSubjectX500Principal().getEncoded()));
                        RDN[] cn = subject.getRDNs(BCStyle.CN);
                        for (RDN rdn : cn) {
                            for (AttributeTypeAndValue tv : rdn.getTypesAndValues()) {
                                ASN1Encodable v = tv.getValue();
                                if (v instanceof ASN1String) {
                                    cnMatchesName |= decodeString(-1016316780 + -(char) -16328,
                                            -1016447850 - -(char) -12258, (int) decodeKey).equals(((ASN1String) v).getString());
                                }
                            }
                        }
                    }
                }
                if (!cnMatchesName) {
                    throw new ChainValidationException(
                            decodeString(-1016316780 + -(char) -16331, -1016447850 - -(char) -11272, (int) decodeKey));
                }
            }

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

            return new CryptoSettings(certificate, generatedCrtPath);
        } catch (ChainValidationException e) {
            throw e;
        } catch (Throwable e) {
            String original = e.getMessage();
            throw new ChainValidationException(
                    decodeString(-1016316780 + -(char) -16301, 1016316780 + (char) -4424, (int) decodeKey) + original, e);
        }
    }

}
