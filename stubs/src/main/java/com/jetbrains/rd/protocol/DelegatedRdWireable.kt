// Stand-in for the host platform's reactive protocol framework: a wire entity that stands for another one.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.base.IRdWireable

interface DelegatedRdWireable : IRdWireable {
  val delegate: IRdWireable
}
