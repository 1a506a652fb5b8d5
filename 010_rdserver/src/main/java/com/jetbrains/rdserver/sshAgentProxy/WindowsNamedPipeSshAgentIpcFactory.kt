package com.jetbrains.rdserver.sshAgentProxy

import java.nio.file.Path

/**
 * Agent ends on Windows. The JDK serves no named pipes, so the end is a Unix domain socket
 * (which Windows 10 and later support) in the user's temp folder.
 */
class WindowsNamedPipeSshAgentIpcFactory : UnixDomainSocketAgentIpcFactory(Path.of(System.getProperty("java.io.tmpdir")))
