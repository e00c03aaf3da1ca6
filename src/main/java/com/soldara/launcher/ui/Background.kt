/*
 * Draws an animated full-screen backdrop: a dark diagonal gradient, three soft radial halos that
 * drift slowly, and a scrim on top. Two endless float animations with different periods move the
 * halo centers, while the first halo's color eases toward the accent whenever it changes. On
 * Android 12 and newer the halo layer is blurred; earlier versions show the gradients unblurred.
 */
package com.soldara.launcher.ui

import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

@Composable
fun LiquidBackground(accent: Color, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "liquid")
    // Goes from 0 to 1 over 21 seconds and back again, so the halos glide back and forth instead
    // of jumping at the end of each cycle.
    val a by transition.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(21000, easing = LinearEasing), RepeatMode.Reverse), label = "a"
    )
    // A longer period than a keeps the horizontal and vertical drift out of step.
    val b by transition.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(29000, easing = LinearEasing), RepeatMode.Reverse), label = "b"
    )
    // A new accent fades in over 1.4 seconds instead of switching at once.
    val tint by animateColorAsState(accent, tween(1400), label = "tint")

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFF0A0D1C), Nava.Ink, Color(0xFF07040F)),
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier.blur only takes effect from API 31 (S).
        val blurModifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Modifier.blur(48.dp) else Modifier
        // Animated values are read only while drawing, so the halos move without recomposition.
        Canvas(modifier = Modifier.fillMaxSize().then(blurModifier)) {
            val w = size.width
            val h = size.height
            // Centre x moves between 0.12w and 0.34w. On a 1000×2000 canvas with a = 0.5 and b =
            // 0, the centre is (230, 360) and the radius is 420.
            halo(
                tint.copy(alpha = 0.45f),
                Offset(w * (0.12f + a * 0.22f), h * (0.18f + b * 0.18f)),
                w * 0.42f,
            )
            halo(
                Color(0xFF7B4DFF).copy(alpha = 0.28f),
                Offset(w * (0.88f - b * 0.2f), h * (0.25f + a * 0.3f)),
                w * 0.36f,
            )
            // When b is 0 this halo is centred on the bottom edge. It rises to 0.82h as b reaches
            // 1.
            halo(
                Color(0xFF00B8D4).copy(alpha = 0.2f),
                Offset(w * (0.45f + a * 0.18f), h * (1f - b * 0.18f)),
                w * 0.48f,
            )
        }
        // Vertical scrim that darkens towards the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Nava.Ink.copy(alpha = 0.45f),
                            Nava.Ink.copy(alpha = 0.85f),
                        ),
                    )
                )
        )
    }
}

/**
 * The gradient fades to fully transparent at the circle's own radius, so each halo has no visible
 * rim.
 */
private fun DrawScope.halo(color: Color, center: Offset, radius: Float) {
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(color, color.copy(alpha = 0f)),
            center = center,
            radius = radius,
        ),
        radius = radius,
        center = center,
    )
}
