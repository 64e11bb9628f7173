/*
 * Turns each widget-tree node into its composable by matching on its type. It also offers an
 * opt-in outline for debugging. The outline reads a system property each time it is applied.
 */
package com.valtatia.host.ui

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valtatia.host.ui.nodes.ResizableSurfaceNodeContent
import com.valtatia.ui.widget.LayoutNode
import com.valtatia.ui.widget.ResizableSurfaceNode

/** Set by -Dvaltatia.debugFrames=true: outlines each node's bounds. */
const val DebugFramesProperty = "valtatia.debugFrames"

@Composable
fun LayoutNodeContent(node: LayoutNode, modifier: Modifier = Modifier) {
    // Every LayoutNode subtype needs its own branch here to be drawn.
    when (node) {
        is ResizableSurfaceNode -> ResizableSurfaceNodeContent(node, modifier)
    }
}

/**
 * When the property is unset, the null string's toBoolean gives false. Only "true", in any case,
 * adds the border.
 */
fun Modifier.debugFrame(): Modifier =
    if (System.getProperty(DebugFramesProperty).toBoolean()) border(1.dp, Color.Magenta) else this
