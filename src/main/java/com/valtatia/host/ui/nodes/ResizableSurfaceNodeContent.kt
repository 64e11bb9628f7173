/*
 * Renders a resizable surface node as a Box whose width (for horizontal anchors) or height (for
 * vertical ones) comes from remembered Compose state, seeded from node.initialSize. A Surface with
 * the node's shape, colors and elevations fills that Box and lays out each child through
 * LayoutNodeContent. A thin handle sits on the anchored edge above the Surface. Its drag deltas go
 * to a callback that converts them to dp, applies them to the stored size and clamps the result.
 * Writing that state recomposes the Box at the new size.
 */
package com.valtatia.host.ui.nodes

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.valtatia.host.ui.LayoutNodeContent
import com.valtatia.host.ui.debugFrame
import com.valtatia.ui.widget.ResizableSurfaceNode
import com.valtatia.ui.widget.ResizeAnchor

@Composable
fun ResizableSurfaceNodeContent(
    node: ResizableSurfaceNode,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Because remember has no key, the dragged size survives recompositions, and node.initialSize
    // is read only when this call first enters composition.
    var currentSize by remember { mutableStateOf(node.initialSize) }

    val shape = node.shape.toComposeUi()
    // Colors the node leaves null fall back to the theme surface color and its matching content
    // color.
    val backgroundColor = node.color ?: MaterialTheme.colorScheme.surface
    val contentColor = node.contentColor ?: contentColorFor(backgroundColor)

    Box(
        modifier = modifier
            .debugFrame()
            .then(
                if (node.anchor.isHorizontal()) Modifier.width(currentSize)
                else Modifier.height(currentSize)
            ),
    ) {
        Surface(
            modifier = Modifier.fillMaxSize().zIndex(0f),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            tonalElevation = node.tonalElevation,
            shadowElevation = node.shadowElevation,
        ) {
            node.children.forEach { child ->
                key(child.compositeKeyHash) {
                    LayoutNodeContent(child, child.modifier.toComposeUi(Modifier))
                }
            }
        }

        // Keyed on density and node, so the same lambda is reused until either changes. This keeps
        // ResizeHandle's remember(onDrag) from rebuilding its gesture handler on every
        // recomposition. The lambda reads currentSize through the state delegate when it runs, so
        // each drag starts from the latest size.
        val onDrag = remember(density, node) {
            { delta: Offset ->
                val change = if (node.anchor.isHorizontal()) {
                    // Pixels are divided by the density, so 30 px at density 3 gives 10.dp.
                    with(density) { delta.x.toDp() }
                } else {
                    with(density) { delta.y.toDp() }
                }

                // The dragged edge follows the pointer: a positive drag delta (right or down) grows
                // an End or Bottom surface and shrinks a Start or Top one, and the result is clamped
                // to minSize..maxSize. For example, an End surface of 200.dp dragged +10.dp becomes
                // 210.dp, or maxSize if that is smaller.
                val resized = when (node.anchor) {
                    ResizeAnchor.Start, ResizeAnchor.Top -> currentSize - change
                    ResizeAnchor.End, ResizeAnchor.Bottom -> currentSize + change
                }
                // coerceIn needs minSize <= maxSize and throws otherwise. With bounds
                // 100.dp..300.dp, a result of 320.dp becomes 300.dp.
                currentSize = resized.coerceIn(node.minSize, node.maxSize)
            }
        }

        // A zIndex of 1 against the Surface's 0 draws the handle above the children on the shared
        // edge.
        ResizeHandle(
            anchor = node.anchor,
            onDrag = onDrag,
            modifier = Modifier.zIndex(1f),
        )
    }
}

/**
 * The thickness of the handle strip across the resize axis.
 */
private val DragHandleSize = 8.dp

@Composable
private fun BoxScope.ResizeHandle(
    anchor: ResizeAnchor,
    onDrag: (Offset) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    var isDragging by remember { mutableStateOf(false) }

    // Horizontal anchors give a vertical strip 8.dp wide and as tall as the box, and vertical
    // anchors give a horizontal strip 8.dp high. Each strip is aligned to the edge being dragged.
    val handleModifier = if (anchor.isHorizontal()) {
        modifier
            .then(
                when (anchor) {
                    ResizeAnchor.Start -> Modifier.align(Alignment.CenterStart)
                    ResizeAnchor.End -> Modifier.align(Alignment.CenterEnd)
                    else -> Modifier
                },
            )
            .width(DragHandleSize)
            .fillMaxHeight()
    } else {
        modifier
            .then(
                when (anchor) {
                    ResizeAnchor.Top -> Modifier.align(Alignment.TopCenter)
                    ResizeAnchor.Bottom -> Modifier.align(Alignment.BottomCenter)
                    else -> Modifier
                },
            )
            .height(DragHandleSize)
            .fillMaxWidth()
    }

    val dragGestureHandler = remember(onDrag) {
        PointerInputEventHandler {
            detectDragGestures(
                onDragStart = { isDragging = true },
                onDragEnd = { isDragging = false },
            ) { change, delta ->
                change.consume()
                // The delta is in pixels, and the callback does the conversion to dp and the
                // clamping.
                onDrag(delta)
            }
        }
    }

    Box(
        modifier = handleModifier
            .resizeCursor(anchor.isHorizontal())
            .hoverable(interactionSource = interactionSource)
            .pointerInput(Unit, dragGestureHandler),
    )

}
