package com.soldara.launcher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.darkColorScheme

/**
 * Wraps [content] in a dark TV Material theme built from the [Nava] palette:
 * accent as primary, ink as background and soft ink as surface, with
 * primary text on both.
 */
@Composable
fun NavaTheme(content: @Composable () -> Unit) {
    // Color roles not named here keep the darkColorScheme defaults. onPrimary is the near-black
    // Ink, so content drawn on the accent reads dark.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Nava.Accent,
            onPrimary = Nava.Ink,
            background = Nava.Ink,
            onBackground = Nava.TextPrimary,
            surface = Nava.InkSoft,
            onSurface = Nava.TextPrimary,
        ),
        content = content,
    )
}

/**
 * Applies Nava's glass panel look around shape [shape]:
 * - clips content to the shape
 * - fills with the [fill] brush (translucent white sheen by default)
 * - traces a 1dp border in the [Nava.GlassEdge] gradient
 */
fun Modifier.glassPanel(
    shape: Shape,
    fill: Brush = Nava.GlassSheen,
): Modifier = this
    .clip(shape)
    .background(fill)
    .border(width = 1.dp, brush = Nava.GlassEdge, shape = shape)

/**
 * The reusable Nava glass pill/card primitive, built on a TV [Surface].
 *
 * Visual layers, wired via [ClickableSurfaceDefaults]:
 * - colors: a translucent-white glass [fill] at rest swapping to [focusedFill]
 *   on focus and press, text flipping to white unless [textColor] is given.
 * - scale: [focusedScale] on focus, slightly less when pressed.
 * - border: 1dp [Nava.GlassEdge] at rest, 1.5dp [Nava.GlassEdgeFocused] on focus;
 *   both traced around [shape].
 * - glow: a [glowColor] glow at 55% alpha and 10dp elevation on focus.
 */
@Composable
fun GlassSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(14.dp),
    onLongClick: (() -> Unit)? = null,
    focusedScale: Float = 1.05f,
    fill: Color = Nava.GlassFill,
    focusedFill: Color = Nava.GlassFillFocused,
    glowColor: Color = Nava.AccentGlow,
    textColor: Color = Color.Unspecified,
    content: @Composable BoxScope.() -> Unit,
) {
    // Pressed scale is 97% of the focused scale. With the default 1.05 it is about 1.019, still
    // above rest size, but a focusedScale below about 1.031 makes a press shrink the tile below
    // rest. Pressed colors equal the focused ones, so a press changes only scale. Both borders
    // reuse [shape], so they follow the same outline as the surface. The glow replaces glowColor's
    // own alpha with 0.55, so any alpha passed in is ignored.
    Surface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = fill,
            contentColor = textColor.takeOrElse { Nava.TextPrimary },
            focusedContainerColor = focusedFill,
            focusedContentColor = textColor.takeOrElse { Color.White },
            pressedContainerColor = focusedFill,
            pressedContentColor = textColor.takeOrElse { Color.White },
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = focusedScale,
            pressedScale = 0.97f * focusedScale,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Nava.GlassEdge),
                shape = shape,
            ),
            focusedBorder = Border(
                border = BorderStroke(1.5.dp, Nava.GlassEdgeFocused),
                shape = shape,
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = glowColor.copy(alpha = 0.55f),
                elevation = 10.dp,
            ),
        ),
        content = content,
    )
}
