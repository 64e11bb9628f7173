/*
 * Opens a desktop window showing a dark surface that is resized from its end edge. Inside it sits
 * an amber child resized from its bottom edge. The tree is built as plain node data, and
 * LayoutNodeContent turns it into UI.
 */
package com.valtatia.host

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.valtatia.host.ui.LayoutNodeContent
import com.valtatia.ui.widget.ResizableSurfaceNode
import com.valtatia.ui.widget.ResizeAnchor
import com.valtatia.ui.widget.WidgetModifier
import com.valtatia.ui.widget.WidgetShape

fun main() = application {
    Window(::exitApplication, title = "Resizable surface") {
        MaterialTheme {
            // The positional arguments are key 2, anchor Bottom, initial size 200dp, and limits of
            // 80dp to 400dp.
            val child = ResizableSurfaceNode(
                2, ResizeAnchor.Bottom, 200.dp, 80.dp, 400.dp, WidgetShape(12.dp), Color(0xFFFFB300),
                modifier = WidgetModifier(16.dp),
            )
            LayoutNodeContent(
                ResizableSurfaceNode(
                    1, ResizeAnchor.End, 300.dp, 120.dp, 600.dp, color = Color(0xFF37474F), children = listOf(child),
                ),
            )
        }
    }
}
