// Stand-in for the protocol's generated drag and drop enums of the project view and its file address.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Folder, File }

/** A file path as the protocol carries it: '/'-separated, whatever the machine. */
data class RemoteFileAddress(val path: String)
