/*
 * Tests that ThinClientDnDTarget turns drops on project view nodes into dnd actions sent on the
 * pane's binding. The init block records every action from dndActions in sent for as long as the
 * test lifetime lasts, and tearDown ends that lifetime. Each test makes one refused drop (drop
 * returns false) and one accepted drop, and sent.single() then shows that only the accepted drop
 * sent anything.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import javax.swing.JTree
import javax.swing.tree.TreePath
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThinClientDnDTargetTest {
  private val lifetime = LifetimeDefinition()
  private val pane = ThinClientProjectViewPane(lifetime.lifetime, JTree())
  private val sent = mutableListOf<AbstractRdProjectViewDndAction>()
  private val target = ThinClientDnDTarget(pane)
  /**
   * The drop target in both tests: its id 7 is expected back as the action's targetId.
   */
  private val folder = ThinClientProjectViewNode("src", 7)

  init {
    pane.binding.dndActions.advise(lifetime.lifetime) { sent += it }
  }

  @AfterEach
  fun tearDown() { lifetime.terminate() }

  /**
   * The drop path is root then node, with no ordering and a Move action.
   */
  private fun dropOn(node: ThinClientProjectViewNode, obj: Any) =
    target.drop(obj, TreePath(arrayOf<Any>("root", node)), RdDndOrderType.None, RdDndActionType.Move)

  @Test
  fun `project view items dropped on another node are moved by the backend, not onto themselves`() {
    // The dragged ids contain the target's own id 7, so the drop is refused.
    assertFalse(dropOn(folder, ThinClientDndAttachedObject.ProjectViewItems("src", listOf(7))))
    assertTrue(dropOn(folder, ThinClientDndAttachedObject.ProjectViewItems("a.txt", listOf(3, 4))))

    val action = sent.single() as DndItemsInsideSelf
    assertEquals(listOf(3, 4), action.ids)
    assertEquals(7, action.targetId)
    assertEquals(RdDndActionType.Move, action.actionType)
  }

  @Test
  fun `local files dropped from outside are sent as file addresses`() {
    val files = listOf(File("/tmp/a.txt").absoluteFile)
    val transferable = object : Transferable {
      override fun getTransferDataFlavors() = arrayOf(DataFlavor.javaFileListFlavor)
      override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == DataFlavor.javaFileListFlavor
      override fun getTransferData(flavor: DataFlavor): Any = files
    }
    // A node whose id is null cannot take a drop.
    assertFalse(dropOn(ThinClientProjectViewNode("no id", null), DnDNativeTarget.EventInfo(transferable)))
    assertTrue(dropOn(folder, DnDNativeTarget.EventInfo(transferable)))

    val action = sent.single() as DndFileFromClientFsToBackend
    // The expected address uses '/' separators, so on a system whose separator is '\' the path is
    // rewritten before it is sent.
    assertEquals(listOf(RemoteFileAddress(files[0].path.replace(File.separatorChar, '/'))), action.sourcePaths)
    assertEquals(7, action.targetId)
  }
}
