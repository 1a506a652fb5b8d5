// Stand-in for the host platform's remote-dev downloader exceptions: an HTTP answer with an error status.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) : IOException(presentableMessage)
