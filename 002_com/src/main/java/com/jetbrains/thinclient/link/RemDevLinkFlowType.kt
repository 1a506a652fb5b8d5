/*
 * Holds the current link flow type in one process-wide atomic value, Unknown until set; anyone may
 * read it, but only code in this module sets it.
 */
package com.jetbrains.thinclient.link

import java.util.concurrent.atomic.AtomicReference

/** How the client's current link connection came about. */
enum class RemDevLinkFlowType { Unknown, NewLink, SameLink }

private val currentFlowType = AtomicReference(RemDevLinkFlowType.Unknown)

fun getRemDevLinkFlowType(): RemDevLinkFlowType = currentFlowType.get()

internal fun setRemDevLinkFlowType(type: RemDevLinkFlowType) = currentFlowType.set(type)
