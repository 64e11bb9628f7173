/*
 * Describes a surface the user resizes from one edge. The anchor picks the edge and its axis. The
 * size limits, styling and children are carried as immutable data.
 */
package com.valtatia.ui.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ResizeAnchor {
    Start, End, Top, Bottom;

    /**
     * Start and End change width, while Top and Bottom change height.
     */
    fun isHorizontal() = this == Start || this == End
}

data class ResizableSurfaceNode(
    override val compositeKeyHash: Int,
    val anchor: ResizeAnchor,
    val initialSize: Dp,
    val minSize: Dp,
    val maxSize: Dp,
    val shape: WidgetShape = WidgetShape(),
    val color: Color? = null,
    val contentColor: Color? = null,
    val tonalElevation: Dp = 0.dp,
    val shadowElevation: Dp = 0.dp,
    val children: List<LayoutNode> = emptyList(),
    override val modifier: WidgetModifier = WidgetModifier(),
) : LayoutNode
