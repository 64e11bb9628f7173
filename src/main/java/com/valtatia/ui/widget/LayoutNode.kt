/*
 * Defines what every widget-tree node carries, plus small value types for padding and corner
 * radius. These types turn their values into Compose modifiers and shapes, so nodes stay plain
 * data.
 */
package com.valtatia.ui.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A node of the widget tree. [compositeKeyHash] identifies it and stays when its other values change. */
sealed interface LayoutNode {
    val compositeKeyHash: Int
    val modifier: WidgetModifier
}

data class WidgetModifier(val padding: Dp = 0.dp) {
    /**
     * Pads all four sides equally, after whatever the base chain already holds.
     */
    fun toComposeUi(base: Modifier): Modifier = base.padding(padding)
}

data class WidgetShape(val cornerRadius: Dp = 0.dp) {
    fun toComposeUi(): Shape = RoundedCornerShape(cornerRadius)
}
