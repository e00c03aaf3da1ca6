package com.soldara.launcher.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Provides [InsetBringIntoViewSpec] for descendant Rows/LazyRows: focused items stop [leading]/[trailing] from the viewport edges so their focus halo isn't clipped. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProvideInsetScroll(leading: Dp, trailing: Dp, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // Keyed on density and both insets, so the pixel values are recomputed when any of them
    // changes. Otherwise the same instance is kept across recompositions.
    val spec = remember(density, leading, trailing) {
        InsetBringIntoViewSpec(with(density) { leading.toPx() }, with(density) { trailing.toPx() })
    }
    // Applies to every descendant scrollable unless a nearer provider overrides it.
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec, content = content)
}
