// Stand-in for the host platform's common, language and platform data keys.
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.IdeView
import com.intellij.ide.PasteProvider
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement

object CommonDataKeys {
  @JvmField val NAVIGATABLE_ARRAY: DataKey<Array<out Navigatable?>> = DataKey.create("NavigatableArray")
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
}

object PlatformDataKeys {
  @JvmField val COPY_PROVIDER: DataKey<CopyProvider> = DataKey.create("copyProvider")
  @JvmField val CUT_PROVIDER: DataKey<CutProvider> = DataKey.create("cutProvider")
  @JvmField val PASTE_PROVIDER: DataKey<PasteProvider> = DataKey.create("pasteProvider")
  @JvmField val DELETE_ELEMENT_PROVIDER: DataKey<DeleteProvider> = DataKey.create("deleteElementProvider")
  /**
   * In this stub the key is named "virtualFileArray", but the platform's key is
   * "virtualFile.Array", so a provider that answers the platform's id gives null here.
   */
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<out VirtualFile>> = DataKey.create("virtualFileArray")
}

object LangDataKeys {
  @JvmField val IDE_VIEW: DataKey<IdeView> = DataKey.create("IDEView")
  @JvmField val PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.Element")
  @JvmField val PSI_ELEMENT_ARRAY: DataKey<Array<out PsiElement>> = DataKey.create("psi.Element.array")
  @JvmField val PASTE_TARGET_PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.pasteTargetElement")
  @JvmField val MODULE_CONTEXT: DataKey<Module> = DataKey.create("module.context")
  @JvmField val MODULE_CONTEXT_ARRAY: DataKey<Array<out Module>> = DataKey.create("module.context.array")
}
