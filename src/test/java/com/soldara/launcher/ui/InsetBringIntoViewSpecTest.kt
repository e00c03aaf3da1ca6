package com.soldara.launcher.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/** Insets of 40 in a container of 500: a focused item stops between 40 and 460. */
class InsetBringIntoViewSpecTest {
    private val spec = InsetBringIntoViewSpec(40f, 40f)

    @Test
    fun scrollsBackWhenPastTheLeadingInset() {
        assertEquals(-30f, spec.calculateScrollDistance(10f, 100f, 500f))
    }

    @Test
    fun scrollsOnWhenPastTheTrailingInset() {
        assertEquals(60f, spec.calculateScrollDistance(420f, 100f, 500f))
        // Wider than the span between the insets: its leading edge stops at the leading inset.
        assertEquals(60f, spec.calculateScrollDistance(100f, 500f, 500f))
    }

    @Test
    fun staysWhenAlreadyInside() {
        assertEquals(0f, spec.calculateScrollDistance(40f, 420f, 500f))
    }
}
