/*
 * Shows the AWT east-west resize cursor over horizontal handles and the north-south cursor
 * otherwise.
 */
package com.valtatia.host.ui.nodes

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import java.awt.Cursor

fun Modifier.resizeCursor(isHorizontal: Boolean): Modifier =
    pointerHoverIcon(PointerIcon(Cursor(if (isHorizontal) Cursor.E_RESIZE_CURSOR else Cursor.N_RESIZE_CURSOR)))
