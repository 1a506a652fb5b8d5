package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.net.Inet4Address
import java.net.InetSocketAddress

/** A socket address in native memory, as a C struct sockaddr_in or sockaddr_in6 (Linux layout). */
class QuicheSockAddr(address: InetSocketAddress) {
  private val bytes: ByteArray = address.address.address
  private val length: Int = if (address.address is Inet4Address) 16 else 28

  val quicheSockAddr: Pointer = Memory(length.toLong()).also { memory ->
    memory.clear()
    memory.setShort(0, (if (length == 16) AF_INET else AF_INET6).toShort())
    // the port in network byte order
    memory.setByte(2, (address.port ushr 8).toByte())
    memory.setByte(3, address.port.toByte())
    memory.write(if (length == 16) 4 else 8, bytes, 0, bytes.size)
  }

  val nativeSize: NativeSize get() = NativeSize(length.toLong())

  fun size(): Int = length

  private companion object {
    const val AF_INET = 2
    const val AF_INET6 = 10
  }
}

val InetSocketAddress.quicheSockAddr: QuicheSockAddr
  get() = QuicheSockAddr(this)
