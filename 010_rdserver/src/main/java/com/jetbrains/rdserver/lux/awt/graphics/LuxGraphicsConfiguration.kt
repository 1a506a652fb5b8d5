/*
 * Presents a client screen to AWT as a graphics configuration with its own single-configuration
 * raster device, so host windows can be laid out and scaled for that screen. Equality and hash use
 * only the bounds and the scale. Two instances built from the same screen description therefore
 * compare equal.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.Transparency
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel
import java.awt.image.DirectColorModel

/** A client screen as the host sees it: its bounds and its scale. */
class LuxGraphicsConfiguration(private val bounds: Rectangle, val scale: Double) : GraphicsConfiguration() {
  private val device = LuxGraphicsDevice(this)

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = DirectColorModel(24, 0xff0000, 0x00ff00, 0x0000ff)
  /**
   * Opaque requests reuse the 24-bit RGB model without alpha; any other transparency gets the
   * default ARGB model.
   */
  override fun getColorModel(transparency: Int): ColorModel =
    if (transparency == Transparency.OPAQUE) colorModel else ColorModel.getRGBdefault()
  /**
   * For example, scale 2.0 maps one user-space unit to two device pixels on each axis.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scale, scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  /**
   * Returns a copy, so callers cannot change the stored bounds.
   */
  override fun getBounds(): Rectangle = Rectangle(bounds)

  override fun equals(other: Any?) = other is LuxGraphicsConfiguration && other.bounds == bounds && other.scale == scale
  override fun hashCode() = bounds.hashCode() * 31 + scale.hashCode()
  override fun toString() = "LuxGraphicsConfiguration(${bounds.x},${bounds.y} ${bounds.width}x${bounds.height} scale=$scale)"

  private class LuxGraphicsDevice(private val configuration: LuxGraphicsConfiguration) : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = configuration.toString()
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(configuration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = configuration
  }
}
