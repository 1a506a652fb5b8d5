package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The ids a client session knows files by: each file gets one when first bound. */
class BackendVfsIds(private val session: ClientAppSession) {
  private val ids = ConcurrentHashMap<String, RdFileId>()
  private val counter = AtomicInteger()

  fun bind(file: VirtualFile): RdFileId = ids.computeIfAbsent(file.path) { RdFileId(counter.incrementAndGet()) }

  /** The path of the file bound to [id], or null. */
  fun findPath(id: RdFileId): String? = ids.entries.firstOrNull { it.value == id }?.key

  companion object {
    fun getInstance(session: ClientAppSession): BackendVfsIds = session.getService(BackendVfsIds::class.java)
  }
}

fun VirtualFile.bind(session: ClientAppSession): RdFileId? = BackendVfsIds.getInstance(session).bind(this)
