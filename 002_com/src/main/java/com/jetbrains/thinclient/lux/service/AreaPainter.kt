/*
 * Collects, in the coordinate space of drawComponent, the regions covered by two kinds of controls
 * and then fills them with translucent colors read from the registry. The first kind is components
 * flagged as Be controls and the second is LuxFrontendPanel instances. Callers pass each component
 * with its ancestor chain to handleComponent, which adds or cuts visible rectangles in two Area
 * accumulators, and for components outside any control it inspects tree, table and list cell
 * renderers. Because the shapes and the outline path are shared mutable state, every
 * handleComponent call must come before paint, which draws the accumulated result onto g. Registry
 * keys and a client property name come at runtime from decryptString, which caches each string it
 * produces per slot.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Every stored rectangle is first converted into drawComponent's coordinates, so the shapes line
 * up only if g paints in that same space.
 */
internal class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D,
) {
  /**
   * Union of Be control regions, with Lux panels nested in them cut out.
   */
  private val beControlShape: Area = Area()
  /**
   * Union of Lux panel regions, with nested Be controls and plain children cut out.
   */
  private val luxControlShape: Area = Area()
  /**
   * Outlines of Lux panels found inside Be controls; paint draws them opaque so the cut-out holes
   * stay visible.
   */
  private val beControlLine: GeneralPath = GeneralPath()

  fun handleComponent(
    component: JComponent,
    parents: JBIterable<Component>,
  ) {
    // The first element of parents is skipped, and the nearest remaining ancestor of either kind
    // decides the case below; find yields null when there is none, and both predicates return
    // false for null.
    val parentControl = parents.skip(1).find { it.isLuxControl() || it.isBeControl() }

    val isBeControl = component.isBeControl()
    val isLuxControl = component.isLuxControl()
    val isParentBeControl = parentControl.isBeControl()
    val isParentLuxControl = parentControl.isLuxControl()

    // nested controls of the same kind are already covered by their parent
    if (isBeControl && isParentBeControl) {
      return
    }
    if (isLuxControl && isParentLuxControl) {
      return
    }

    // A Be control inside a Lux panel is cut out of the Lux shape so the fills do not overlap; for
    // a Lux panel spanning x 0..100 with a Be child at 20..40, the Lux shape ends as 0..20 plus
    // 40..100.
    if (isBeControl) {
      val visibleBounds = component.visibleBounds(drawComponent)
      beControlShape.add(Area(visibleBounds))
      if (!isParentLuxControl) {
        return
      }
      luxControlShape.subtract(Area(visibleBounds))
      return
    }
    // A Lux panel inside a Be control is both outlined and cut out of the Be shape.
    if (isLuxControl) {
      val visibleBounds = component.visibleBounds(drawComponent)
      luxControlShape.add(Area(visibleBounds))
      if (!isParentBeControl) {
        return
      }
      beControlLine.append(visibleBounds, false)
      beControlShape.subtract(Area(visibleBounds))
      return
    }
    // A plain component inside a Lux panel is removed from both shapes, leaving it unfilled.
    if (isParentLuxControl) {
      val visibleBounds = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(visibleBounds))
      beControlShape.subtract(Area(visibleBounds))
      return
    }

    // Components under a Be control are skipped because the parent's area already covers them;
    // only components with no control ancestor get renderer inspection.
    if (!isParentBeControl) {
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * For a JTree, JTable or JList, asks the renderer for each row's component with selection and
   * focus off, places it at that row's or cell's bounds, and hands it to handleRenderer; other
   * component types are ignored.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    // without precise highlighting only the first row is inspected
    val preciseHighlighting = Registry.get(decryptString(-1792296890, -1792297027, 66152878585592L.toInt())).asBoolean()
    if (component is JTree) {
      for (i in 0 until component.rowCount) {
        val nodeValue = component.getPathForRow(i).lastPathComponent
        val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(
          component,
          nodeValue,
          false,
          false,
          true,
          i,
          false,
        )
        // Setting bounds puts the renderer in the tree's coordinates, which handleRenderer relies
        // on when it offsets by the renderer's x and y.
        rendererComponent.bounds = component.getRowBounds(i)
        component.handleRenderer(rendererComponent, nodeValue, preciseHighlighting)
        if (!preciseHighlighting) {
          break
        }
      }
    }
    else if (component is JTable) {
      for (i in 0 until component.rowCount) {
        for (j in 0 until component.columnCount) {
          val nodeValue = component.getValueAt(i, j)
          val rendererComponent = component.getCellRenderer(i, j).getTableCellRendererComponent(
            component,
            nodeValue,
            false,
            false,
            i,
            j,
          )
          rendererComponent.bounds = component.getCellRect(i, j, false)
          component.handleRenderer(rendererComponent, nodeValue, preciseHighlighting)
        }
        // The break sits after the column loop, so without precise highlighting a 5x3 table still
        // inspects all 3 cells of its first row.
        if (!preciseHighlighting) {
          break
        }
      }
    }
    else if (component is JList<*>) {
      for (i in 0 until component.model.size) {
        val nodeValue = component.model.getElementAt(i)
        // The cast lets a renderer of unknown element type accept the Any? value from the model.
        @Suppress("UNCHECKED_CAST")
        val rendererComponent = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(
          component,
          nodeValue,
          i,
          false,
          false,
        )
        rendererComponent.bounds = component.getCellBounds(i, i)
        component.handleRenderer(rendererComponent, nodeValue, preciseHighlighting)
        if (!preciseHighlighting) {
          break
        }
      }
    }
  }

  /**
   * Traverses the renderer and its descendants in pre-order, keeping visible components of either
   * control kind.
   */
  fun JComponent.handleRenderer(
    rendererComponent: Component,
    nodeValue: Any?,
    preciseHighlighting: Boolean,
  ) {
    val allComponents = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter(Component::isVisible)
      .filter { it.isLuxControl() || it.isBeControl() }

    // In precise mode, each control inside the renderer is marked with its own bounds; otherwise,
    // or when the value itself is a BeControl, the owner's whole visible area is colored as one
    // block.
    if (preciseHighlighting && !nodeValue.isBeControlData()) {
      UIUtil.layoutRecursively(rendererComponent) // layout components - to measure their position relative to parent correctly
      // Cells lying entirely outside the owner's visible rectangle contribute nothing.
      val strictParentBounds = rendererComponent.bounds.intersection(visibleRect)
      if (strictParentBounds.isEmpty) {
        return
      }

      for (component in allComponents) {
        val markComponent = when {
          component.isBeControl() -> beControlShape
          component.isLuxControl() -> luxControlShape
          else -> continue
        }

        // The control's bounds are converted into renderer coordinates and then clipped to the
        // renderer's own size.
        var boundsInRendererComponent = SwingUtilities.convertRectangle(component, Rectangle(component.size), rendererComponent)
        boundsInRendererComponent = boundsInRendererComponent.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (boundsInRendererComponent.isEmpty) {
          continue
        }

        // Shifting by the renderer's position moves the rectangle into the owner's coordinates; a
        // control at (5,2) in a renderer placed at row bounds (0,40) becomes (5,42).
        boundsInRendererComponent.x += rendererComponent.x
        boundsInRendererComponent.y += rendererComponent.y

        val convertedBounds = SwingUtilities.convertRectangle(this, boundsInRendererComponent, drawComponent)
        markComponent.add(Area(convertedBounds))
      }
    }
    else {
      // In this branch one row decides the color of the entire list, tree or table, and a
      // BeControl value selects the Be color even when no control component was found.
      val visibleBounds = this.visibleBounds(drawComponent)
      val firstComponent = allComponents.first()
      if (firstComponent.isBeControl() || nodeValue.isBeControlData()) {
        beControlShape.add(Area(visibleBounds))
      }
      else if (firstComponent.isLuxControl()) {
        luxControlShape.add(Area(visibleBounds))
      }
    }
  }

  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(this, this.visibleRect, drawComponent)
  }

  /**
   * The Lux fill is drawn first and the Be fill on top, so the Be color wins wherever the two
   * shapes still overlap.
   */
  fun paint() {
    val luxControlColor = getColor(
      Registry.get(decryptString(731260807, -731273285, 46556714215732L.toInt())),
      Registry.get(decryptString(731260804, 731261837, 46556714215732L.toInt())),
    )
    val beControlColor = getColor(
      Registry.get(decryptString(731260805, 731268589, 46556714215732L.toInt())),
      Registry.get(decryptString(731260802, -731261678, 46556714215732L.toInt())),
    )

    if (!luxControlShape.isEmpty) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }

    // The outline reuses the Be color at full opacity.
    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  /**
   * A JComponent counts as a Be control when a specific client property is non-null;
   * BeControlsAccessibleJPanel instances always count.
   */
  private fun Component?.isBeControl(): Boolean {
    return this is JComponent && this.getClientProperty(decryptString(-1899798379, -1899823038, 65367007096354L.toInt())) != null ||
           this is BeControlsAccessibleJPanel
  }

  private fun Component?.isLuxControl(): Boolean {
    return this is LuxFrontendPanel
  }

  private fun Any?.isBeControlData(): Boolean {
    return this is BeControl
  }

  /**
   * The color falls back to JBColor.MAGENTA when the registry value does not parse as a color, and
   * the alpha comes from a separate integer registry value.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  private companion object {
    // per-position masks applied while unpacking the packed string table
    private val CHUNK_MASKS = intArrayOf(32, 63, 41, 97, 51, 99, 70)

    // key offsets selected by the first character of a packed string
    private val KEY_TABLE = intArrayOf(
      119, 168, 4, 30, 194, 114, 127, 242, 70, 126,
      2, 29, 191, 185, 253, 36, 87, 40, 154, 218,
      83, 110, 101, 72, 52, 68, 10, 203, 128, 20,
      37, 31, 51, 147, 175, 150, 61, 131, 217, 108,
      60, 39, 32, 63, 157, 146, 50, 123, 107, 149,
      135, 186, 55, 46, 17, 195, 248, 142, 92, 42,
      134, 193, 6, 158, 249, 181, 106, 71, 227, 89,
      197, 48, 215, 16, 78, 225, 129, 53, 212, 192,
      77, 88, 179, 223, 238, 174, 143, 104, 190, 41,
      103, 84, 122, 152, 247, 221, 28, 112, 209, 170,
      105, 136, 9, 96, 5, 25, 3, 220, 49, 155,
      7, 162, 216, 165, 73, 54, 124, 176, 43, 233,
      160, 144, 171, 141, 115, 224, 85, 161, 91, 98,
      199, 113, 57, 81, 94, 236, 132, 23, 59, 21,
      167, 169, 33, 76, 14, 67, 189, 251, 241, 38,
      90, 210, 117, 228, 66, 187, 166, 12, 58, 138,
      18, 125, 27, 178, 109, 205, 159, 22, 44, 111,
      243, 182, 246, 156, 74, 13, 15, 148, 200, 213,
      184, 69, 11, 137, 26, 100, 219, 62, 239, 99,
      133, 198, 79, 65, 118, 226, 245, 252, 47, 180,
      244, 120, 255, 188, 206, 34, 140, 202, 153, 1,
      230, 254, 130, 173, 201, 121, 56, 207, 231, 222,
      237, 139, 102, 214, 229, 234, 97, 211, 45, 93,
      80, 24, 208, 75, 86, 183, 8, 172, 163, 240,
      95, 116, 164, 235, 0, 204, 232, 196, 82, 19,
      250, 35, 177, 64, 145, 151,
    )

    /**
     * The two arrays are indexed by the same slot; decodedStrings caches the output of
     * decryptString.
     */
    private val packedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both unpack calls share fifteen slots, and the second one starts at the count returned by
      // the first.
      val strings = arrayOfNulls<String>(15)
      var count = unpackStrings("", 13, 115, strings, 0)
      count = unpackStrings("", 17, 105, strings, count)
      packedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    // splits length-prefixed chunks out of the data and unmasks each one
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // The position starts at -1, so the first chunk begins at index 0; on later passes the
      // increment steps over the length character that precedes each chunk.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the key combined with a mask that cycles every seven
          // positions.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        // The character right after a chunk gives the length of the next chunk.
        length = data[position].code
      }
    }

    /**
     * The slot is the low 16 bits of index, salt and a constant XORed together, and each slot is
     * transformed only once and then served from the cache.
     */
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      val slot = (index xor salt xor 0xffff8eba.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The starting key bytes come from seed XOR salt, minus an offset looked up from the first
        // packed character.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        // Values are wrapped into 0..255; for example, a low byte of 10 with an offset of 30 gives
        // -20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, and after each character its key is
        // rotated right by three bits within a byte and XORed with the result, so each output
        // depends on earlier outputs of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
