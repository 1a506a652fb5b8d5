package com.jetbrains.config.xml;

/** The result a certificate chain validation returns (reached by id only). */
public class ValidationResult {
}
