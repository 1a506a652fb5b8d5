package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress
import java.io.File

/** The protocol's address of a local file path. */
fun toRemoteFileAddress(path: String): RemoteFileAddress = RemoteFileAddress(path.replace(File.separatorChar, '/'))
