package com.jetbrains.thinclient.session

/** Looks up a hidden string of this package by its id; the table is not part of this build. */
internal fun t(id: String): String = throw IllegalStateException("hidden string $id")
