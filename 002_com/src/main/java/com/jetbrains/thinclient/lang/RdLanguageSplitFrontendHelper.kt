/*
 * Merges the module and extension reports of a language plugin's backend and frontend halves into
 * one ModulesInfo. collectAllModulesInfo fetches the backend report over RdLanguageSplitRpc and
 * gathers the frontend one locally. It then labels each module by which side reported it and
 * combines the two lists of missing mandatory extensions. Text for the error path comes from a
 * string table that init unpacks once, and decryptString unmasks each entry on first use and
 * caches it in decryptedStrings.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  /**
   * Holds the masked strings produced by init, indexed by the slot that decryptString computes;
   * decryptedStrings keeps the unmasked copies at the same positions.
   */
  private val encryptedStrings: Array<String?>
  private val decryptedStrings: Array<String?>

  /**
   * Has 256 entries, so any value masked with 0xff, as in decryptString, is a valid index.
   */
  private val decryptOffsets = intArrayOf(
    193, 235, 101, 181, 41, 142, 53, 66, 243, 1,
    0, 124, 213, 179, 117, 145, 129, 102, 22, 222,
    215, 115, 100, 13, 155, 242, 7, 6, 140, 147,
    253, 23, 192, 174, 170, 248, 51, 150, 25, 106,
    143, 169, 163, 221, 231, 87, 88, 209, 92, 111,
    96, 21, 67, 195, 4, 137, 176, 24, 234, 216,
    164, 80, 228, 162, 158, 134, 32, 73, 153, 239,
    220, 197, 82, 8, 68, 61, 151, 232, 120, 245,
    205, 166, 159, 180, 148, 241, 48, 113, 104, 236,
    184, 59, 227, 50, 123, 178, 55, 72, 133, 223,
    60, 203, 255, 18, 244, 2, 121, 254, 58, 226,
    182, 252, 185, 127, 40, 165, 225, 177, 156, 211,
    187, 15, 38, 103, 206, 110, 196, 85, 43, 56,
    27, 233, 52, 69, 186, 47, 125, 35, 207, 107,
    17, 139, 31, 199, 238, 149, 144, 218, 250, 204,
    136, 141, 81, 109, 167, 191, 224, 194, 3, 237,
    76, 229, 168, 9, 77, 126, 118, 29, 249, 251,
    14, 171, 230, 11, 19, 122, 190, 90, 12, 20,
    10, 188, 247, 99, 152, 83, 161, 57, 39, 214,
    240, 154, 210, 95, 64, 198, 212, 36, 86, 217,
    84, 5, 160, 97, 71, 65, 34, 30, 131, 105,
    119, 63, 128, 183, 78, 189, 135, 130, 45, 116,
    46, 201, 132, 246, 219, 138, 200, 94, 114, 74,
    37, 33, 26, 62, 173, 79, 42, 112, 91, 28,
    54, 157, 93, 146, 16, 108, 208, 175, 75, 70,
    89, 202, 44, 98, 172, 49)

  init {
    // Unpacks the masked string table; every chunk after the first is prefixed by its length
    val packed = ""
    val chunkMask = intArrayOf(84, 108, 80, 81, 126, 58, 42)
    val strings = arrayOfNulls<String>(3)
    var count = 0
    var chunkLength = 8
    // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk, whose
    // length is fixed at 8; each later increment steps past the length character.
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      for (i in chars.indices) {
        // Each char is XORed with 121 combined with a key that repeats every 7 positions.
        chars[i] = (chars[i].code xor (121 xor chunkMask[i % 7])).toChar()
      }
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset < packed.length) {
        chunkLength = packed[offset].code
        continue
      }
      break
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String
  ): RdLanguageSplitHelper.Companion.ModulesInfo {
    // The backend report arrives through RPC, so this call suspends; the frontend report is
    // collected in-process as ModuleType.FE.
    val backendPart = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val localPart = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(
      frontendPluginDescriptor)

    // associateBy keeps the last entry for a repeated name, so duplicates on one side collapse to
    // a single entry.
    val modulesMap1 = backendPart.modules.associateBy { it.moduleName }
    val modulesMap2 = localPart.modules.associateBy { it.moduleName }

    val allModules = buildList {
      // The set union lists backend names first, in their order, followed by names that only the
      // frontend reported.
      val moduleNames = modulesMap1.keys + modulesMap2.keys
      moduleNames.forEach { moduleName ->
        val byMap1 = moduleName in modulesMap1
        val byMap2 = moduleName in modulesMap2
        // A name seen on both sides becomes COMMON, one seen only on the backend becomes BE, and
        // one seen only on the frontend becomes FE.
        val moduleType = when {
          byMap1 && byMap2 -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
          byMap1 -> RdLanguageSplitHelper.Companion.ModuleType.BE
          byMap2 -> RdLanguageSplitHelper.Companion.ModuleType.FE
          else -> {
            error(decryptString(714462570 - 14813, -714462570 - -10769, 21733248987974L.toInt()) + moduleName +
                  decryptString(714462570 - 14814, 714462570 - 13867, 21733248987974L.toInt()))
          }
        }
        // When both sides report the module, the backend entry's name and extensions are used.
        val moduleInfo: RdLanguageSplitHelper.Companion.ModuleInfo = modulesMap1[moduleName] ?: modulesMap2[moduleName]!!

        // Each extension is rebuilt with a flag telling whether its whereItRuns allows the
        // resolved type. For example, an extension in a COMMON module whose allowedTypes holds
        // only BE gets false.
        add(
          RdLanguageSplitHelper.Companion.ModuleInfo(
          moduleInfo.moduleName,
          moduleType,
          moduleInfo.extensions.map { RdLanguageSplitHelper.Companion.ExtensionInfo(
            it.epName,
            it.whereItRuns,
            it.whereItRuns.allowedTypes.contains(moduleType),
            it.severity,
            it.implementationList)
          }
        ))
      }
    }

    val extensionsMap1: Map<String, RdLanguageSplitHelper.Companion.ExtensionInfo> = backendPart.missingMandatoryExtensions.associateBy { it.epName }
    val extensionsMap2: Map<String, RdLanguageSplitHelper.Companion.ExtensionInfo> = localPart.missingMandatoryExtensions.associateBy { it.epName }

    val allExtensions: List<RdLanguageSplitHelper.Companion.ExtensionInfo> = buildList {
      val extensionNames = extensionsMap1.keys + extensionsMap2.keys

      extensionNames.forEach { extensionName ->
        val e: RdLanguageSplitHelper.Companion.ExtensionInfo = extensionsMap1[extensionName] ?: extensionsMap2[extensionName]!!

        // A COMMON extension is listed only when both sides report it missing; any other extension
        // is listed when either side does. The check reads the backend entry whenever one exists.
        if (e.whereItRuns == RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
          val byMap1 = extensionName in extensionsMap1
          val byMap2 = extensionName in extensionsMap2

          if (byMap1 && byMap2) {
            add(e)
          }
        } else {
          add(e)
        }
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(allModules, allExtensions)
  }

  // Lazily unmasks an entry of the string table and caches the result
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The low 16 bits of id, key and a fixed constant XORed together select the table slot.
    val index = (id xor key xor 0x68cb) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first stored char picks a start value. It is subtracted, modulo 256,
      // from each byte of seed xor key to give the even-position and odd-position masks.
      val start = decryptOffsets[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenMask = (mixed and 0xff) - start
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixed and 0xffff) ushr 8) - start
      if (oddMask < 0) {
        oddMask += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          // After each char, the mask is rotated right by 3 within 8 bits and XORed with the char
          // just unmasked, so each mask depends on every earlier char of the same parity.
          evenMask = ((evenMask ushr 3 or (evenMask shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = ((oddMask ushr 3 or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      // intern makes repeated lookups return the shared String instance.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
