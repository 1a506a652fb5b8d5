package com.intellij.ide.consent;

/** What a consent request asks about (reached through resolved calls). */
public class ConsentRequestInfo {
}
