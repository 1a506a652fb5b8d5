package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.StunException
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

object TurnRequestCreator {
  /**
   * Builds the request named [name] and gives it a new transaction id unless it got one while built;
   * a failure is a [TurnError] naming the request.
   */
  fun create(name: String, build: () -> Request): Request {
    try {
      return build().apply { if (transactionID == null) transactionID = TransactionID.createNewTransactionID().bytes }
    }
    catch (e: StunException) {
      throw TurnError(name + ": " + e.message, e)
    }
    catch (e: IllegalArgumentException) {
      throw TurnError(name + ": " + e.message, e)
    }
  }
}
