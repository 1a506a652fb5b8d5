package com.jetbrains.codeWithMe.transport;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/**
 * The result of a successful chain validation: the validated certificate and the path built to a trusted root.
 * The two switches are read by the token parser to choose between its strict and lenient paths (both off).
 */
public final class CryptoSettings {
    private static volatile boolean strict;
    private static volatile boolean lenient;

    private final X509Certificate certificate;
    private final CertPath certPath;

    public CryptoSettings(X509Certificate certificate, CertPath certPath) {
        this.certificate = certificate;
        this.certPath = certPath;
    }

    public static boolean isStrict() {
        return strict;
    }

    public static boolean isLenient() {
        return lenient;
    }
}
