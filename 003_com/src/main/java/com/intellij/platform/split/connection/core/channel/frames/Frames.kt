package com.intellij.platform.split.connection.core.channel.frames

/** A unit that a connection's transport carries. */
abstract class Frame

/** A frame the connection exchanges with its peer about the connection itself. */
abstract class ControlFrame : Frame()

/**
 * A frame of payload: [number] counts the data frames of the sender, [lastReceived] is the number of the last data
 * frame the sender has accepted from its peer.
 */
class DataFrame(val number: Int, val lastReceived: Int, val data: ByteArray) : Frame() {
  /** Bytes of payload the frame carries. */
  val size: Int get() = data.size

  /** The answer that tells the sender this frame has arrived. */
  fun createAck(): ConfirmFrame = ConfirmFrame(number)

  override fun toString(): String = "DataFrame(number=$number, lastReceived=$lastReceived, size=$size)"
}

/** Keeps an idle connection alive. */
class PingFrame : Frame() {
  override fun toString(): String = "PingFrame"
}

/** Sent over a new transport: the number of the last data frame accepted before the transport was replaced. */
class SyncFrame(val lastReceivedNumber: Int) : ControlFrame() {
  override fun toString(): String = "SyncFrame($lastReceivedNumber)"

  companion object {
    @JvmStatic
    fun create(lastReceivedNumber: Int): SyncFrame = SyncFrame(lastReceivedNumber)
  }
}

/** Confirms the data frames up to [confirmedNumber]. */
class ConfirmFrame(val confirmedNumber: Int) : ControlFrame() {
  override fun toString(): String = "ConfirmFrame($confirmedNumber)"
}
