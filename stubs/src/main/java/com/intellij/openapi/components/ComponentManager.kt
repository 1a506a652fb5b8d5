// Stand-in for the host platform's component manager: creates each service class it is asked for once,
// from the implementation that the plug-in descriptor (META-INF/plugin.xml) registers for it, and keeps it.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.host.PluginDescriptor
import java.util.concurrent.ConcurrentHashMap

interface ComponentManager : Disposable {
  fun <T> getService(serviceClass: Class<T>): T
  fun <T> getServiceIfCreated(serviceClass: Class<T>): T?
  val isDisposed: Boolean
}

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
}

/** The service container shared by the application and projects; [level] names the descriptor's tag ("application" or "project"). */
abstract class ServiceContainer(private val level: String) : UserDataHolderBase(), ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  @Volatile private var disposedFlag = false
  override val isDisposed: Boolean get() = disposedFlag

  /** The argument handed to a service constructor that takes one (the project, or the coroutine scope). */
  protected open fun constructorArguments(): List<Any> = emptyList()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getService(serviceClass: Class<T>): T {
    services[serviceClass]?.let { return it as T }
    synchronized(services) {
      services[serviceClass]?.let { return it as T }
      val implName = PluginDescriptor.serviceImplementation(level, serviceClass.name) ?: serviceClass.name
      val impl = Class.forName(implName, true, serviceClass.classLoader)
      val instance = PluginDescriptor.instantiate(impl, constructorArguments())
      services[serviceClass] = instance
      if (instance is Disposable) Disposer.register(this, instance)
      return instance as T
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  /** Puts a ready instance in place of the registered one (the host does this for test doubles and preloaded services). */
  fun <T : Any> registerServiceInstance(serviceClass: Class<T>, instance: T) { services[serviceClass] = instance }

  override fun dispose() { disposedFlag = true }

  fun disposeContainer() = Disposer.dispose(this)
}

inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)
inline fun <reified T : Any> serviceIfCreated(): T? = com.intellij.openapi.application.ApplicationManager.getApplication().getServiceIfCreated(T::class.java)
inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)
suspend inline fun <reified T : Any> serviceAsync(): T = service<T>()

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}
