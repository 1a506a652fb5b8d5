// Stand-in for the host platform's message bus: a topic's publisher calls every subscribed handler.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)
  /**
   * The broadcast direction is dropped in this stub, and the bus has no parent or child buses; the
   * platform topic keeps the direction to decide whether related buses also receive its messages.
   */
  constructor(listenerClass: Class<L>, broadcastDirection: BroadcastDirection) : this(listenerClass.simpleName, listenerClass)
  constructor(displayName: String, listenerClass: Class<L>, broadcastDirection: BroadcastDirection) : this(displayName, listenerClass)

  enum class BroadcastDirection { TO_CHILDREN, NONE, TO_PARENT, TO_DIRECT_CHILDREN }
  @Retention(AnnotationRetention.SOURCE) annotation class AppLevel
  @Retention(AnnotationRetention.SOURCE) annotation class ProjectLevel
}

class MessageBus {
  private val handlers = java.util.concurrent.ConcurrentHashMap<Topic<*>, CopyOnWriteArrayList<Any>>()

  internal fun add(topic: Topic<*>, handler: Any) { handlers.getOrPut(topic) { CopyOnWriteArrayList() }.add(handler) }
  internal fun remove(topic: Topic<*>, handler: Any) { handlers[topic]?.remove(handler) }

  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    val h = InvocationHandler { _, method, args ->
      if (method.declaringClass == Any::class.java) return@InvocationHandler null
      for (l in handlers[topic].orEmpty()) method.invoke(l, *(args ?: emptyArray()))
      null
    }
    return topic.listenerClass.cast(Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass), h))
  }

  fun connect(): MessageBusConnection = MessageBusConnection(this)
  fun simpleConnect(): MessageBusConnection = connect()
  fun connect(parent: Disposable): MessageBusConnection = MessageBusConnection(this).also { Disposer.register(parent, it) }

  fun <L : Any> subscribe(lifetime: Lifetime, topic: Topic<L>, handler: L) {
    add(topic, handler)
    lifetime.onTermination { remove(topic, handler) }
  }
}

class MessageBusConnection(private val bus: MessageBus) : Disposable {
  private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    bus.add(topic, handler)
    subscriptions += topic to handler
  }

  fun disconnect() = dispose()

  override fun dispose() {
    subscriptions.forEach { (t, h) -> bus.remove(t, h) }
    subscriptions.clear()
  }
}
