package com.jetbrains.thinclient.connection

/** Why a thin client's connection ended; each code travels as the client's exit code (its position). */
enum class ConnectionCode {
  SUCCESS,
  RESTART_REQUESTED,
  CLOSED_BY_USER,
  CANCELLED,
  GUEST_LIMIT_REACHED,
  CONNECTION_LOST,
  NO_RETRIES_LEFT,
  SESSION_NOT_FOUND,
  CONNECTION_DECLINED,
  FREE_SESSION_ENDED,
  KICKED_BY_HOST,
  SESSION_ENDED_BY_HOST,
  HOST_EXIT,
  OTHER_CONTROLLER_LAUNCHED,
  INTERNAL_ERROR;

  fun toExitCode(): Int = ordinal

  companion object {
    /** The code an exit code stands for; an unknown exit code is an internal error. */
    fun fromExitCode(exitCode: Int): ConnectionCode = entries.getOrElse(exitCode) { INTERNAL_ERROR }
  }
}
