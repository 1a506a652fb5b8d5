package com.jetbrains.codeWithMe.transport;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A cert store over the given implementation, made for one validation run of its validator. */
final class CollectionCertStoreWrapper extends CertStore {
    final CertificateChainValidator owner;

    CollectionCertStoreWrapper(CertificateChainValidator owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
        super(spi, provider, type, params);
        this.owner = owner;
    }
}

/** A path builder over the given implementation, made for one validation run of its validator. */
final class PathBuilderWrapper extends CertPathBuilder {
    final CertificateChainValidator owner;

    PathBuilderWrapper(CertificateChainValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
        this.owner = owner;
    }
}

/** A path validator over the given implementation, made for one validation run of its validator. */
final class PathValidatorWrapper extends CertPathValidator {
    final CertificateChainValidator owner;

    PathValidatorWrapper(CertificateChainValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
        this.owner = owner;
    }
}
