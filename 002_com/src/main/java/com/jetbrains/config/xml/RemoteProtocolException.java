package com.jetbrains.config.xml;

/** The parameter holder a {@link Blake2bDigest} is made with (its members are reached by id only). */
final class RemoteProtocolException {
}
