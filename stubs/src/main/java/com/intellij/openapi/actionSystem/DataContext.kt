// Stand-in for the host platform's data context and data keys: answers the data of the UI place an action runs in.
package com.intellij.openapi.actionSystem

interface DataContext {
  fun getData(dataId: String): Any?

  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>): T? = getData(key.name) as T?

  companion object {
    @JvmField val EMPTY_CONTEXT: DataContext = object : DataContext { override fun getData(dataId: String): Any? = null }
  }
}

class DataKey<T> private constructor(val name: String) {
  fun `is`(dataId: String): Boolean = dataId == name
  fun getData(dataContext: DataContext): T? = dataContext.getData(this)

  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, DataKey<*>>()
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> create(name: String): DataKey<T> = keys.getOrPut(name) { DataKey<T>(name) } as DataKey<T>
  }
}
