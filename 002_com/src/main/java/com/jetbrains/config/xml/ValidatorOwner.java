package com.jetbrains.config.xml;

/** What a certificate chain validator is made for (reached by id only). */
public class ValidatorOwner {
}
