// Stand-in for the host platform: writes and reads one value of a type to/from a data stream.
package com.intellij.util.io

import java.io.DataInput
import java.io.DataOutput

interface DataExternalizer<T> {
  fun save(out: DataOutput, value: T)
  fun read(input: DataInput): T
}
