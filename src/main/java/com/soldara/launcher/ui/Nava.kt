package com.soldara.launcher.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The Nava theme palette: glass surfaces over a dark base with a blue accent.
 * This is the single source of truth for theming.
 */
object Nava {
    // ── Base ──────────────────────────────────────────────────────────────────
    val Ink = Color(0xFF05060B)            // app background
    val InkSoft = Color(0xFF0B0E1A)        // faintly lifted ink
    val TextPrimary = Color(0xFFF5F7FF)
    /**
     * The leading byte of these ARGB values is alpha, so secondary and tertiary text are
     * translucent and take some tint from whatever lies beneath.
     */
    val TextSecondary = Color(0xB8E3E8F5)
    val TextTertiary = Color(0x80C8CEDC)

    // ── Accent ────────────────────────────────────────────────────────────────
    val Accent = Color(0xFF8AB4FF)
    /**
     * GlassSurface uses this for its focus glow, replacing its alpha with 0.55.
     */
    val AccentGlow = Color(0xFF6E8BFF)

    // ── Glass ─────────────────────────────────────────────────────────────────
    val GlassFill = Color.White.copy(alpha = 0.10f)        // translucent white
    /**
     * This is double the resting fill's alpha. GlassSurface swaps to it on focus and on press.
     */
    val GlassFillFocused = Color.White.copy(alpha = 0.20f)

    /** Diagonal edge gradient: white 0.42 → 0.06 → 0.20. */
    val GlassEdge = Brush.linearGradient(
        listOf(Color.White.copy(alpha = 0.42f), Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.20f)),
    )

    /** Same edge, lifted when focused: white 0.95 → accent 0.55 → white 0.55. */
    val GlassEdgeFocused = Brush.linearGradient(
        listOf(Color.White.copy(alpha = 0.95f), Accent.copy(alpha = 0.55f), Color.White.copy(alpha = 0.55f)),
    )

    /** Very light top-down sheen (white 0.15 → 0.05, vertical). */
    val GlassSheen = Brush.verticalGradient(
        listOf(Color.White.copy(alpha = 0.15f), Color.White.copy(alpha = 0.05f)),
    )
}
