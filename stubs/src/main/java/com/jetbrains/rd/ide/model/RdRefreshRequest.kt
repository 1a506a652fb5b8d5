// Stand-in for the rd protocol model's refresh request (sent by the frontend to ask for a file-system refresh).
package com.jetbrains.rd.ide.model

class RdRefreshRequest
