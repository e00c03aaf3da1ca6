package com.soldara.launcher.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * [BringIntoViewSpec] with inset leading/trailing margins: when a focused item has
 * to scroll into view, it lands at least [leadingPx] from the viewport's leading edge
 * and [trailingPx] from its trailing edge. This keeps the focused tile's lift/glow
 * halo from being clipped by the scrolling Row's viewport.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class InsetBringIntoViewSpec(
    private val leadingPx: Float,
    private val trailingPx: Float,
) : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val leadingEdge = offset - leadingPx
        val trailingEdge = offset + size - (containerSize - trailingPx)
        return when {
            leadingEdge < 0 -> leadingEdge                 // target's leading edge is past the leading inset
            // When the item is wider than the span between the insets, its trailing edge cannot
            // fit. Capping at leadingEdge pins its leading edge to the leading inset instead.
            // Example: insets of 40, a container of 500, offset 100 and size 500 give leadingEdge
            // 60 and trailingEdge 140, so it scrolls 60.
            trailingEdge > 0 -> minOf(trailingEdge, leadingEdge)   // target's trailing edge is past the trailing inset
            else -> 0f                                     // already within the insets
        }
    }
}
