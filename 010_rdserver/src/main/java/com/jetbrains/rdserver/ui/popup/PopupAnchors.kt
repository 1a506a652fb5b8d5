/*
 * Maps each of the nine anchor points that place a popup onto the protocol's anchor enum, one to
 * one, so the client gets the same anchor.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ui.awt.AnchoredPoint
import com.jetbrains.rd.ide.model.BeComponentAnchor

/** The protocol's name of the same anchor point. */
internal fun AnchoredPoint.Anchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  AnchoredPoint.Anchor.TOP_LEFT -> BeComponentAnchor.TOP_LEFT
  // The middle-of-edge anchors take CENTER in their protocol name: TOP becomes TOP_CENTER, and
  // LEFT becomes CENTER_LEFT.
  AnchoredPoint.Anchor.TOP -> BeComponentAnchor.TOP_CENTER
  AnchoredPoint.Anchor.TOP_RIGHT -> BeComponentAnchor.TOP_RIGHT
  AnchoredPoint.Anchor.LEFT -> BeComponentAnchor.CENTER_LEFT
  AnchoredPoint.Anchor.CENTER -> BeComponentAnchor.CENTER
  AnchoredPoint.Anchor.RIGHT -> BeComponentAnchor.CENTER_RIGHT
  AnchoredPoint.Anchor.BOTTOM_LEFT -> BeComponentAnchor.BOTTOM_LEFT
  AnchoredPoint.Anchor.BOTTOM -> BeComponentAnchor.BOTTOM_CENTER
  AnchoredPoint.Anchor.BOTTOM_RIGHT -> BeComponentAnchor.BOTTOM_RIGHT
}
