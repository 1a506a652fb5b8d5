package com.intellij.platform.split.connection.stats

import java.util.concurrent.atomic.AtomicLong
import org.jetbrains.annotations.ApiStatus

/**
 * Traffic counter counts the read and written bytes
 * and computes the read and write speeds from them.
 */
@ApiStatus.Internal
class TrafficCounter {
  /**
   * Read bytes amount
   */
  private val readBytes = AtomicLong(0);
  val readBytesNumber: Long
    get() = readBytes.get();

  /**
   * Throughput in bytes/second
   */
  private var readSpeed = 0L;

  /**
   * Write bytes amount
   */
  private val writtenBytes = AtomicLong(0);
  val writtenBytesNumber: Long
    get() = writtenBytes.get();

  /**
   * Written speed in bytes/second
   */
  private var writeSpeed = 0L;

  /**
   * Previous read bytes amount
   */
  private var lastReadBytes = 0L;

  /**
   * Previous written bytes amount
   */
  private var lastWrittenBytes = 0L;

  /**
   * Last update time
   */
  private var lastTime = System.nanoTime();

  /**
   * Update the traffic counter to count speeds.
   */
  fun updateSpeeds() {
    if (TrafficLoggers.logger.isTraceEnabled) {
      TrafficLoggers.logger.trace("");
    }

    val currentTime = System.nanoTime();
    var elapsedTime = (currentTime - lastTime) / NS_PER_MS;
    if (elapsedTime <= 0L) {
      elapsedTime = 1L;
    }
    lastTime = currentTime;

    val currentReadBytes = readBytes.get();
    readSpeed = (1000L * (currentReadBytes - lastReadBytes)) / elapsedTime;
    lastReadBytes = currentReadBytes;

    val currentWrittenBytes = writtenBytes.get();
    writeSpeed = (1000L * (currentWrittenBytes - lastWrittenBytes)) / elapsedTime;
    lastWrittenBytes = currentWrittenBytes;
  }

  fun getReadSpeed(): Long {
    return readSpeed;
  }

  fun getWriteSpeed(): Long {
    return writeSpeed;
  }

  fun addReadBytes(bytes: Long) {
    readBytes.addAndGet(bytes);
  }

  fun addWrittenBytes(bytes: Long) {
    if (bytes > 0) {
      writtenBytes.addAndGet(bytes);
    }
  }

  companion object {
    private const val NS_PER_MS = 1_000_000L;
  }
}
