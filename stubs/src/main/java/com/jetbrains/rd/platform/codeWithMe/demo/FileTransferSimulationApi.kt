// Stand-in for the host platform's file transfer simulation API: keeps the transfers it was asked to launch.
package com.jetbrains.rd.platform.codeWithMe.demo

import java.util.concurrent.CopyOnWriteArrayList

class FileTransferSimulationApi {
  data class Transfer(val frontToBack: Boolean, val fileName: String, val fileSize: Long)

  val launched: MutableList<Transfer> = CopyOnWriteArrayList()

  fun launchTransfer(frontToBack: Boolean, fileName: String, fileSize: Long) {
    launched += Transfer(frontToBack, fileName, fileSize)
  }

  companion object {
    @JvmStatic fun getInstance(): FileTransferSimulationApi =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)
  }
}
