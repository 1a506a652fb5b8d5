// Stand-in for the host platform's balloon popup: where a balloon points from its target.
package com.intellij.openapi.ui.popup

interface Balloon {
  enum class Position { below, above, atLeft, atRight }
}
