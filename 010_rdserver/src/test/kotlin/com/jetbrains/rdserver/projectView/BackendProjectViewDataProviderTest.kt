/*
 * Checks what the project view data provider writes into the action data for a selection of
 * project view nodes, for an owner and for a guest. collect builds a client session of the given
 * type and a snapshot offering only that session and the selection. It then runs the single
 * registered provider of this type and records its output. The first test deletes through the
 * delete provider it gathered, and checks that a folder acting as a module's content root is
 * offered for module deletion instead. The second checks that a guest gets the selection but no
 * edit providers.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.BackendProjectViewSelection
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDeleteElementProvider
import java.nio.file.Files
import java.nio.file.Path
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class BackendProjectViewDataProviderTest {
  @TempDir lateinit var dir: Path

  /**
   * Wraps a file or folder item as a node in that item's own project.
   */
  private class Node(item: PsiFileSystemItem) : ProjectViewNode<PsiFileSystemItem>(item.project, item)

  /** What the provider put into the sink (the first data given for a key stays), lazy data computed when asked for. */
  private class Collected : DataSink, DataContext {
    val data = HashMap<String, () -> Any?>()
    /**
     * putIfAbsent keeps the first value given for each key name. Eager data is wrapped in a lambda
     * so that both kinds are read the same way.
     */
    override fun <T : Any> set(key: DataKey<T>, data: T?) { this.data.putIfAbsent(key.name) { data } }
    override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { this.data.putIfAbsent(key.name, data) }
    override fun <T : Any> lazyNull(key: DataKey<T>) { data.putIfAbsent(key.name) { null } }
    /**
     * A lazy value's lambda runs again on every request, and keys that were never set give null.
     */
    override fun getData(dataId: String): Any? = data[dataId]?.invoke()
  }

  private fun collect(type: ClientType, project: ProjectImpl, selected: List<Node>): Collected {
    val session = ClientProjectSessionImpl(ClientId(), type, project, ClientAppSessionImpl(ClientId(), type))
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection { selected } as T
        else -> null
      }
    }
    // single() throws unless exactly one registered extension has this provider type.
    val provider = BackendActionDataProvider.EP_NAME.extensionList.filterIsInstance<BackendProjectViewDataProvider>().single()
    return Collected().also { provider.dataSnapshot(it, snapshot) }
  }

  @Test
  fun `project view selection gives its files, folders and providers, and deleting removes the files`() {
    val project = ProjectImpl("pv", dir.toString())
    val src = Files.createDirectories(dir.resolve("src"))
    val file = Files.writeString(src.resolve("A.kt"), "class A")
    val psi = PsiManager.getInstance(project)
    val fileItem = psi.findFile(VirtualFile(file.toString()))!!
    val dirItem = psi.findDirectory(VirtualFile(src.toString()))!!
    val nodes = listOf(Node(fileItem), Node(dirItem))

    val data = collect(ClientType.OWNER, project, nodes)
    // Both nodes come back in selection order.
    assertEquals(nodes, data.getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.toList())
    assertSame(fileItem.virtualFile, data.getData(CommonDataKeys.VIRTUAL_FILE))
    // With a file and a folder selected, the folder is the paste target.
    assertSame(dirItem, data.getData(LangDataKeys.PASTE_TARGET_PSI_ELEMENT))
    assertEquals(listOf(dirItem), data.getData(LangDataKeys.IDE_VIEW)!!.getDirectories().toList())
    val delete = data.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER)
    assertSame(BackendProjectViewDeleteElementProvider, delete)
    // The gathered data itself is the context handed to the delete provider.
    delete!!.deleteElement(data)
    // Afterwards the src folder no longer exists on disk.
    assertFalse(Files.exists(src))

    // once the folder is a module's content root, deleting it means deleting the module
    val module = ModuleManager.getInstance(project).newModule("$src/src.iml", "JAVA_MODULE")
    // Collected again because the earlier data was gathered before the module existed.
    val moduleData = collect(ClientType.OWNER, project, listOf(Node(dirItem)))
    assertSame(module, moduleData.getData(LangDataKeys.MODULE_CONTEXT))
    // For this selection the module delete provider takes the place of the backend's own delete
    // provider.
    assertSame(ModuleDeleteProvider.getInstance(), moduleData.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))
  }

  @Test
  fun `a guest without write access gets the selection but no copy, cut, paste or delete`() {
    val project = ProjectImpl("pv", dir.toString())
    val item = PsiManager.getInstance(project).findFile(VirtualFile(Files.writeString(dir.resolve("B.kt"), "").toString()))!!
    val data = collect(ClientType.GUEST, project, listOf(Node(item)))
    // SELECTED_ITEM gives the single selected node.
    assertTrue(data.getData(PlatformCoreDataKeys.SELECTED_ITEM) is Node)
    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER,
                       PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      // The key's name is the failure message, so a failure names the key that was present.
      assertNull(data.getData(key), key.name)
    }
  }
}
