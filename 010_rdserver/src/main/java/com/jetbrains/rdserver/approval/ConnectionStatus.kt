package com.jetbrains.rdserver.approval

/** What the host decided about an incoming connection (reported to [ConnectionApprover]). */
enum class ConnectionStatus {
  ACCEPTED,
  USER_DECLINED,
  GUEST_LIMIT_REACHED,
  PASSWORD_REQUIRED,
}
