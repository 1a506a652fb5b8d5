// Stand-in for the rd protocol's generated model of a file transmission request (a named transfer with its id).
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)
