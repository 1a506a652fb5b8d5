/*
 * Turns a Swing JComboBox into a remote UI control and keeps the two in step for as long as the
 * given lifetime lasts. convert picks one of two builders by isEditable: an editable combo becomes
 * a BeEditorComboBox wrapped around its converted editor component, and any other becomes a
 * BeComboBox. In both cases each item is drawn through the combo's own cell renderer and then
 * passed to toBeModel. Selection changes made on the model side are written back to the Swing
 * component between the beforeModelChange and afterModelChange hooks. Two client properties, whose
 * names come from the companion's string table, control the validation state and whether an empty
 * border is added.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>,
                       trackOptions: TrackOptions,
                       lifetime: Lifetime): BeControl {
    // toInt() keeps only the low 32 bits of the Long literal, and that value is the seed for every
    // property-name lookup below.
    val stringKey = 50804554446645L.toInt()
    // Both builders return a BeControlWithValidationOnProperty, so the enabled flag and validation
    // state below can be set the same way for either kind.
    val beComponent : BeControlWithValidationOnProperty = if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions)
    } else {
      getEditable(component, lifetime, trackOptions)
    }

    beComponent.enabled.set(component.isEnabled)
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, beComponent, lifetime)
    // The tracked value maps to a validation state: two decoded values give error and warning, and
    // null gives passed. Since the when has no else branch, any other value leaves
    // validationResult as it was.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(-613669740 - 36769, 613669740 + 30233, stringKey), trackOptions, lifetime) {
      val outlineKey = 60067756127874L.toInt()
      when (it) {
        decryptString(-1656462660 - 19836, -1656462660 + 419, outlineKey) -> beComponent.validationResult.set(ValidationResult(ValidationStates.validationError))
        decryptString(-1656462660 - 19821, -1656462660 - 4227, outlineKey) -> beComponent.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        null -> beComponent.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // Comparing with == true means only a Boolean true property adds the empty border; null or any
    // other value returns the control unchanged.
    return if (component.getClientProperty(decryptString(-613669740 - 36768, 613669740 + 23717, stringKey)) == true) {
      beComponent.withBorder(BeEmptyBorder())
    }else {
      beComponent
    }
  }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val beItems = convertEditableItems(component, trackOptions, lifetime)

    val editorComponent = component.editor.editorComponent

    val beEditor = toBeModel(editorComponent, trackOptions, lifetime)

    return BeEditorComboBox(beEditor).apply {
      values.addAll(beItems)
      validationStyle.set(ValidationStyle.Border)
      // Unlike the non-editable path, this checks no tracking flag and always writes the index to
      // the original component.
      selectedIndex.change.advise(lifetime) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
      }
    }
  }

  private fun getNonEditable(
    component: JComboBox<T>,
    lifetime: Lifetime,
    trackOptions: TrackOptions
  ): BeComboBox {
    val beItems = convertNonEditableItems(component, trackOptions, lifetime)

    // Fallback order: the item at the current selection, then the first item, then a placeholder.
    // getOrNull returns null for selectedIndex -1, so with three items and no selection the result
    // is item 0. An empty model renders a null value at index 0 instead.
    val selectedItem = beItems.getOrNull(component.selectedIndex) ?: beItems.firstOrNull() ?: run {
      val placeholderRenderComponent = component.renderer.getListCellRendererComponent(
        JList(), null, 0, false, false)
      toBeModel(placeholderRenderComponent, trackOptions, lifetime)
    }

    val beComboBox = lifetime.combobox(beItems, selectedItem, "",
                                       {
                                         // Remote selection is ignored unless modelChangeTrack is
                                         // set.
                                         if (trackOptions.modelChangeTrack) {
                                           trackOptions.beforeModelChange?.invoke()

                                           // A provider result that is not a JComboBox falls back
                                           // to the original component.
                                           val updatedComponent = trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component

                                           // indexOf searches the beItems list captured at
                                           // creation. An item not in that list gives -1, which
                                           // clears the Swing selection.
                                           updatedComponent.selectedIndex = beItems.indexOf(it)
                                           trackOptions.afterModelChange?.invoke()
                                         }
                                       }) {
      it
    }

    // The listener below is installed only when componentChangeTrack is set.
    if (trackOptions.componentChangeTrack) {
      val oldValue = component
      val listDataListener = object : ListDataListener {
        override fun contentsChanged(e: ListDataEvent) {
          // The whole list is converted again just to get the changed row. DefaultComboBoxModel
          // reports selection changes with index -1, and getOrNull then returns here before any
          // hook runs.
          val newBeItem = convertNonEditableItems(oldValue, trackOptions, lifetime).getOrNull(e.index0) ?: return
          trackOptions.beforeComponentChange?.invoke()

          // Only a change to the selected row updates the control's value. beItems itself is never
          // refreshed, so later index lookups still use the original items.
          if (oldValue.selectedIndex == e.index0) {
            beComboBox.value.set(newBeItem)
          }
          trackOptions.afterComponentChange?.invoke()
        }

        override fun intervalRemoved(e: ListDataEvent) {
          trackOptions.beforeComponentChange?.invoke()
          throw UnsupportedOperationException("Unsupported: intervalRemoved")
        }

        override fun intervalAdded(e: ListDataEvent) {
          trackOptions.beforeComponentChange?.invoke()

          throw UnsupportedOperationException("Unsupported: ListDataListener::intervalAdded")
        }
      }
      // The listener is added only if the lifetime is still alive, and it is removed when the
      // lifetime ends, so it never outlives the control.
      lifetime.bracketIfAlive({
                                oldValue.model.addListDataListener(listDataListener)
                              }, {
                                oldValue.model.removeListDataListener(listDataListener)
                              })
    }

    return beComboBox
  }

  /**
   * Walks the model from index 0 to size - 1 so each result sits at the same index as its model
   * element. An empty model gives an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>,
                               itemConverter: (T, Int) -> R): List<R> {
    val size = component.model.size
    val beItems: MutableList<R> = ArrayList()
    var i = 0
    while (i < size) {
      val item = component.model.getElementAt(i)

      val converterValue = itemConverter(item, i)

      beItems.add(converterValue)
      i++
    }
    return beItems
  }

  private fun convertEditableItems(component: JComboBox<T>,
                                   trackOptions: TrackOptions,
                                   lifetime: Lifetime): List<BeControl> {
    // Each item is drawn into a fresh JList as neither selected nor focused. It is converted with
    // TrackOptions built from only the session and false, so the item controls get their own
    // options rather than the caller's.
    return convertItems(component, { item: T, i: Int ->
      val valueComponent = component.getRenderer().getListCellRendererComponent(JList<T>(), item, i, false, false)

      toBeModel(valueComponent, TrackOptions(trackOptions.session, false), lifetime)
    })
  }


  @Suppress("suspiciousIndexIterator")
  private fun convertNonEditableItems(component: JComboBox<T>,
                                      trackOptions: TrackOptions,
                                      lifetime: Lifetime): List<BeControl> {
    // Same rendering as for editable items: a detached JList, unselected and unfocused, with
    // TrackOptions built from the session and false.
    return convertItems(component, { item: T, i: Int ->
      val valueComponent = component.getRenderer().getListCellRendererComponent(JList<T>(), item, i, false, false)

      toBeModel(valueComponent, TrackOptions(trackOptions.session, false), lifetime)
    })
  }

  companion object {
    /**
     * Filled once by init; decryptString reads it by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A cache with one entry per table slot; it stays null until decryptString first decodes that
     * slot.
     */
    private val decryptedStrings: Array<String?>

    // Start value of the rolling key, chosen by the first character of an entry
    private val keyOffsets = intArrayOf(
      183, 209, 125, 71, 150, 112, 4, 2, 121, 101,
      108, 70, 62, 144, 56, 98, 51, 178, 55, 135,
      160, 94, 8, 73, 84, 247, 47, 118, 207, 61,
      45, 234, 19, 119, 162, 177, 111, 69, 43, 242,
      25, 220, 86, 83, 65, 7, 163, 18, 126, 243,
      147, 77, 32, 36, 248, 60, 129, 72, 156, 103,
      117, 166, 42, 136, 194, 171, 140, 192, 159, 39,
      122, 14, 216, 146, 218, 6, 173, 10, 102, 203,
      113, 59, 20, 75, 196, 204, 0, 58, 89, 255,
      29, 76, 176, 228, 87, 189, 23, 114, 180, 152,
      254, 134, 232, 158, 46, 238, 208, 116, 93, 67,
      188, 148, 132, 244, 115, 31, 79, 50, 13, 22,
      97, 105, 153, 236, 169, 175, 107, 197, 246, 124,
      35, 212, 12, 66, 185, 235, 215, 30, 155, 179,
      225, 143, 227, 82, 81, 15, 221, 92, 181, 52,
      110, 202, 54, 170, 205, 139, 80, 34, 41, 223,
      74, 186, 233, 253, 21, 44, 26, 167, 48, 24,
      201, 214, 200, 184, 9, 190, 250, 206, 239, 109,
      141, 151, 40, 229, 213, 63, 154, 168, 240, 226,
      85, 224, 131, 217, 161, 241, 37, 211, 137, 11,
      252, 172, 106, 68, 174, 149, 127, 145, 249, 165,
      3, 33, 27, 164, 104, 128, 251, 64, 120, 187,
      142, 17, 91, 16, 53, 38, 222, 191, 96, 237,
      95, 28, 230, 88, 100, 138, 157, 49, 182, 210,
      231, 245, 1, 78, 99, 219, 193, 130, 123, 133,
      195, 5, 198, 90, 199, 57
    )

    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      val masks = intArrayOf(102, 87, 57, 102, 99, 27, 124)
      // Two packed blocks of length-prefixed entries, each xored with its own block key
      val blocks = arrayOf("", "")
      val firstLengths = intArrayOf(9, 2)
      val blockKeys = intArrayOf(42, 73)
      for (block in blocks.indices) {
        val data = blocks[block]
        var length = firstLengths[block]
        var pos = 0
        while (true) {
          val chars = data.substring(pos, pos + length).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (blockKeys[block] xor masks[j % 7])).toChar()
            j++
          } while (j < chars.size)
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) break
          length = data[pos].code
          pos++
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Decodes the string table entry selected by index and seed, caching the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The masked slot is never negative, but it must still be below the table size of 11 or the
      // lookup throws.
      val slot = (index xor seed xor 0x23c5) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first character picks a starting offset. The low byte of key xor
        // seed, minus that offset modulo 256, keys the even positions, and the next byte keys the
        // odd positions.
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character, its parity's key is rotated right by 3 within 8 bits and xored
        // with the decoded character. Each position therefore depends on the earlier decoded
        // characters of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Once cached, a slot returns the same string on later calls, whatever key and seed are
        // passed.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
