package com.intellij.platform.split.connection.connector

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Holds the [SplitSession] creators used to obtain a [TransportInfo].
 */
interface TransportCreators {
  fun getCreators(): List<SplitSession>;

  fun addCreator(creator: SplitSession);

  fun setCreators(creators: List<SplitSession>);

  /**
   * Find all suitable creators for the type.
   */
  fun findCreators(transportType: TransportType): List<SplitSession>;

  /**
   * Returns the [TransportInfo] obtained within [lifetime], or null.
   */
  suspend fun start(lifetime: Lifetime): TransportInfo?;
}
