package com.intellij.ide.t

import kotlinx.coroutines.Deferred

/**
 * The base of the product-info provider (`com.intellij.ide.t.p.c`); the licence code reads it only through resolved
 * calls. Return types its implementations narrow are left wide here.
 */
abstract class H {
  abstract fun t_4(key: Long): Iterable<*>
  abstract fun m(high: Int, low: Int): Boolean
  abstract fun t(first: String?, number: Int, second: String?, count: Int, callback: K?)
  abstract fun t(value: B, key: Long)
  abstract fun t_5(key: Long): Any?
  abstract fun t_3(key: Long): Any
  abstract fun t_6(key: Long): String?
  abstract fun t_8(key: Long): Any
  abstract fun t_10(key: Long): Deferred<*>
}
