// Stand-in for the clickable Surface of androidx.tv:tv-material, which no registry here serves:
// written on Compose foundation with only the members that this launcher calls. It takes D-pad
// focus, OK/Enter and a tap click it, holding OK or a long touch calls onLongClick, and at rest,
// focused and pressed it takes that state's colours, scale, border and glow.
package androidx.tv.material3

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class Border(val border: BorderStroke, val shape: Shape)

class Glow(val elevationColor: Color, val elevation: Dp)

class ClickableSurfaceShape internal constructor(internal val shape: Shape)

class ClickableSurfaceColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
)

class ClickableSurfaceScale internal constructor(internal val focusedScale: Float, internal val pressedScale: Float)

/** Pressed takes the focused border. */
class ClickableSurfaceBorder internal constructor(internal val border: Border, internal val focusedBorder: Border)

/** No glow at rest; pressed takes the focused glow. */
class ClickableSurfaceGlow internal constructor(internal val focusedGlow: Glow)

object ClickableSurfaceDefaults {
    fun shape(shape: Shape) = ClickableSurfaceShape(shape)

    fun colors(
        containerColor: Color,
        contentColor: Color,
        focusedContainerColor: Color,
        focusedContentColor: Color,
        pressedContainerColor: Color,
        pressedContentColor: Color,
    ) = ClickableSurfaceColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor,
    )

    fun scale(focusedScale: Float, pressedScale: Float) = ClickableSurfaceScale(focusedScale, pressedScale)

    fun border(border: Border, focusedBorder: Border) = ClickableSurfaceBorder(border, focusedBorder)

    fun glow(focusedGlow: Glow) = ClickableSurfaceGlow(focusedGlow)
}

private fun isOk(keyCode: Int) =
    keyCode == KEYCODE_DPAD_CENTER || keyCode == KEYCODE_ENTER || keyCode == KEYCODE_NUMPAD_ENTER

/**
 * Unlike the library's clickable Surface, this one has no enabled flag and no defaults: every
 * argument must be passed, and the surface can always be focused and clicked.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)?,
    shape: ClickableSurfaceShape,
    colors: ClickableSurfaceColors,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    glow: ClickableSurfaceGlow,
    content: @Composable BoxScope.() -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    var pressed by remember { mutableStateOf(false) }
    // Set once OK has been held long enough to count as a long press, so its release clicks nothing.
    var longPressed by remember { mutableStateOf(false) }
    // The value for the state the surface is in; pressed wins over focused.
    fun <T> byState(atRest: T, whenFocused: T, whenPressed: T) =
        if (pressed) whenPressed else if (focused) whenFocused else atRest
    val container by animateColorAsState(
        byState(colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor),
        label = "container",
    )
    val contentColor = byState(colors.contentColor, colors.focusedContentColor, colors.pressedContentColor)
    // The resting scale is fixed at 1 here. The library's ClickableSurfaceScale also carries a
    // resting scale, which defaults to 1, and scales for the disabled states.
    val size by animateFloatAsState(byState(1f, scale.focusedScale, scale.pressedScale), label = "scale")
    val lit = focused || pressed
    val edge = if (lit) border.focusedBorder else border.border
    Box(
        modifier
            .graphicsLayer { scaleX = size; scaleY = size }
            .shadow(
                elevation = if (lit) glow.focusedGlow.elevation else 0.dp,
                shape = shape.shape,
                ambientColor = glow.focusedGlow.elevationColor,
                spotColor = glow.focusedGlow.elevationColor,
            )
            .clip(shape.shape)
            .background(container, shape.shape)
            .border(edge.border, edge.shape)
            .semantics {
                role = Role.Button
                onClick { onClick(); true }
                if (onLongClick != null) onLongClick { onLongClick(); true }
            }
            .pointerInput(onClick, onLongClick) {
                detectTapGestures(
                    onPress = {
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    },
                    onLongPress = onLongClick?.let { { _ -> it() } },
                    onTap = { onClick() },
                )
            }
            .onKeyEvent { event ->
                if (!isOk(event.key.nativeKeyCode)) return@onKeyEvent false
                when (event.type) {
                    KeyEventType.KeyDown -> {
                        pressed = true
                        if (event.nativeKeyEvent.isLongPress && onLongClick != null) {
                            longPressed = true
                            onLongClick()
                        }
                    }
                    KeyEventType.KeyUp -> {
                        // Only a press that began here clicks: not one held while focus arrived.
                        if (pressed && !longPressed) onClick()
                        pressed = false
                        longPressed = false
                    }
                }
                true
            }
            .onFocusChanged { focused = it.isFocused }
            .focusable(),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}
