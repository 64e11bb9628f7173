/*
 * Checks how a resizable surface draws and resizes through LayoutNodeContent. The surfaces are
 * laid out in a Row and found by a tag equal to their anchor's name. The tests check the initial
 * size, colours and padded child. They also check that drags are clamped between the minimum and
 * maximum size, and that the debug outline follows its system property.
 */
package com.valtatia.host.ui.nodes

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.valtatia.host.ui.DebugFramesProperty
import com.valtatia.host.ui.LayoutNodeContent
import com.valtatia.ui.widget.ResizableSurfaceNode
import com.valtatia.ui.widget.ResizeAnchor
import com.valtatia.ui.widget.WidgetModifier
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ResizableSurfaceNodeContentTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The red child, with key 2 and 10dp padding on every side, sits inside each surface.
     */
    private val child = ResizableSurfaceNode(
        2, ResizeAnchor.Top, 50.dp, 20.dp, 80.dp, color = Color.Red, modifier = WidgetModifier(padding = 10.dp),
    )

    /**
     * Every surface starts at 200dp and is clamped to the range 100dp to 300dp.
     */
    private fun surface(anchor: ResizeAnchor) =
        ResizableSurfaceNode(1, anchor, 200.dp, 100.dp, 300.dp, color = Color.Blue, children = listOf(child))

    /**
     * Tags come from anchor names, so each anchor may appear only once per call.
     */
    private fun show(vararg nodes: ResizableSurfaceNode) = rule.setContent {
        MaterialTheme { Row { nodes.forEach { LayoutNodeContent(it, Modifier.testTag(it.anchor.name)) } } }
    }

    private fun pixels() = rule.onNodeWithTag("End").captureToImage().toPixelMap()

    @Test
    fun drawsAtInitialSizeInItsColourWithItsPaddedChildInside() {
        show(surface(ResizeAnchor.End))
        rule.onNodeWithTag("End").assertWidthIsEqualTo(200.dp)
        val pixels = pixels()
        assertEquals(Color.Blue, pixels[0, 0])
        // (20,20) lies past the child's padding, so it must be red, not the parent's blue.
        assertEquals(Color.Red, pixels[20, 20])
    }

    @Test
    fun draggingTheHandleMovesTheEdgeWithThePointerBetweenMinAndMaxSize() {
        show(surface(ResizeAnchor.Start), surface(ResizeAnchor.End), surface(ResizeAnchor.Bottom))
        fun drag(tag: String, from: TouchInjectionScope.() -> Offset, by: Offset) =
            rule.onNodeWithTag(tag).performTouchInput { down(from()); moveBy(by); up() }
        // A 500px push goes beyond both limits. Start dragged right shrinks to 100dp. End grows to
        // 300dp, then shrinks back to 100dp. Bottom grows to 300dp.
        val right = Offset(500f, 0f)
        // The press starts 4px inside the edge so it lands within this node's bounds.
        drag("Start", { centerLeft + Offset(4f, 0f) }, right)
        rule.onNodeWithTag("Start").assertWidthIsEqualTo(100.dp)
        drag("End", { centerRight - Offset(4f, 0f) }, right)
        rule.onNodeWithTag("End").assertWidthIsEqualTo(300.dp)
        drag("End", { centerRight - Offset(4f, 0f) }, -right)
        rule.onNodeWithTag("End").assertWidthIsEqualTo(100.dp)
        drag("Bottom", { bottomCenter - Offset(0f, 4f) }, Offset(0f, 500f))
        rule.onNodeWithTag("Bottom").assertHeightIsEqualTo(300.dp)
    }

    @Test
    fun drawsADebugFrameWhenSwitchedOn() {
        // debugFrame reads the property during composition, so it must be set before show.
        System.setProperty(DebugFramesProperty, "true")
        try {
            show(surface(ResizeAnchor.End))
            assertEquals(Color.Magenta, pixels()[0, 0])
        } finally {
            // Clearing the property keeps later tests in the same JVM from drawing outlines.
            System.clearProperty(DebugFramesProperty)
        }
    }
}
