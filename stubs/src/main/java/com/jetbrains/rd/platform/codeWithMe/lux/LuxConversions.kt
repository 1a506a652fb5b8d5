// Stand-in for the rd platform's lux conversions between AWT geometry and the protocol's lux models.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPoint
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point

fun Point.toLx(): LxPoint = LxPoint(x, y)
fun Dimension.toLx(): LxDimension = LxDimension(width, height)
fun Cursor.toLx(): LxCursor = LxCursor(type)
fun LxPoint.fromLxInt(): Point = Point(x, y)
