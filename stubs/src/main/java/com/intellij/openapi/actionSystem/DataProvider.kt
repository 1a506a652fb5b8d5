// Stand-in for the host platform's data provider: answers data by id.
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}
