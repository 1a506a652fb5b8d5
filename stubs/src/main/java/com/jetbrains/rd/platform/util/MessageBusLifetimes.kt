// Stand-in for the rd platform's message-bus helper: a subscription that lasts while the lifetime lives.
package com.jetbrains.rd.platform.util

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <L : Any> MessageBus.subscribe(lifetime: Lifetime, topic: Topic<L>, handler: L) {
  this.subscribe(lifetime, topic, handler)
}
