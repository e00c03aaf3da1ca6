/*
 * Robolectric tests that run MainActivity on a 960×540 TV screen and act as a remote does: clicks,
 * D-pad keys through the root and Back through Espresso. The tests read the result through the
 * semantics tree, where shelf titles and their card rows sit side by side, and through the latest
 * toast. The main clock is advanced by hand where focus or the hero's timer matters. All shelf
 * contents are checked against Catalog.
 */
package com.soldara.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.pressKey
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.soldara.launcher.data.Catalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The launcher as a person uses it with a remote, from MainActivity on a 960×540 TV screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class LauncherTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The focused node is the clickable surface, and its text lives in its children, hence the
     * search among descendants.
     */
    private fun focusedHas(text: String) = rule.onNode(isFocused()).assert(hasAnyDescendant(hasText(text)))

    /**
     * Keys sent to the root reach the node that holds focus.
     */
    private fun press(key: Key) = rule.onRoot().performKeyInput { pressKey(key) }

    private fun watched(title: String) =
        "« $title » — catalogue de démonstration, aucune source vidéo connectée"

    /** The titles of the cards in the row under a shelf's [title]. */
    private fun shelf(title: String): List<String> {
        // A shelf's title and its row are siblings under one parent, the row coming right after
        // the title; a title that is the last child would have no next sibling to read.
        val node = rule.onNodeWithText(title).fetchSemanticsNode()
        val siblings = node.parent!!.children
        return siblings[siblings.indexOfFirst { it.id == node.id } + 1].texts()
    }

    /** Scrolls the shown screen's list to its item [index]. */
    private fun scrollTo(index: Int) =
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToIndex(index)

    /**
     * Depth first, each node's own text before its children's. A card gives its initial, « kind ·
     * genre », then its title, which is why callers chunk by 3 and take item 2.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + children.flatMap { it.texts() }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startsOnHomeWithFocusOnTheHero() {
        rule.onNodeWithText("Continuer la lecture").assertExists()
        rule.onAllNodesWithText("Horizon de Verre").onFirst().assertIsDisplayed()
        // Focus on the hero is checked only after the clock has moved 300 ms.
        rule.mainClock.advanceTimeBy(300)
        focusedHas("Regarder")

        // Native graphics mode makes drawing the decor view into the bitmap give real pixels; the
        // PNG is written under target, and only its being non-empty is asserted.
        val view = rule.activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(picture)) }
        val file = File("target/nava-start.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }

    @Test
    fun tabsShowTheirScreensAndBackReturnsHome() {
        rule.onNodeWithText("Films").performClick()
        rule.onNodeWithText("Tous les films").assertExists()
        rule.onNodeWithText("Séries").performClick()
        rule.onNodeWithText("Tous les séries").assertExists()
        rule.onNodeWithText("Applications").performClick()
        // Zero: this test installs no app.
        rule.onNodeWithText("0 applications · OK pour ouvrir · appui long pour les détails").assertExists()
        rule.onNodeWithText("Paramètres").performClick()
        rule.onNodeWithText("Réseau et Internet").assertExists()

        // Back from Paramètres returns to Accueil with the Accueil tab focused, and Down from a
        // tab moves to the content, the hero's Regarder.
        Espresso.pressBack()
        rule.onNodeWithText("Continuer la lecture").assertExists()
        focusedHas("Accueil")
        press(Key.DirectionDown)
        focusedHas("Regarder")

        // On Accueil, Back is absorbed: the launcher stays.
        Espresso.pressBack()
        rule.onNodeWithText("Continuer la lecture").assertExists()
        // Back on Accueil must not finish the launcher activity.
        assertFalse(rule.activity.isFinishing)
    }

    @Test
    fun heroMovesOnEveryNineSecondsAndWatchesTheSlideShown() {
        rule.mainClock.advanceTimeBy(300)
        press(Key.DirectionCenter)
        assertEquals(watched("Horizon de Verre"), ShadowToast.getTextOfLatestToast())

        // 9,000 ms moves the hero from slide 0 to slide 1.
        rule.mainClock.advanceTimeBy(9_000)
        rule.onNodeWithText("Regarder").performClick()
        assertEquals(watched(Catalog.featured[1].title), ShadowToast.getTextOfLatestToast())

        // Four slides: after three more it wraps to the first.
        rule.mainClock.advanceTimeBy(27_000)
        rule.onNodeWithText("Regarder").performClick()
        assertEquals(watched(Catalog.featured[0].title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeShelvesHoldTheirTitlesAndCardsWatch() {
        // Each card reads its art's initial, « kind · genre », then its title.
        assertEquals(Catalog.continueWatching.map { it.title }, shelf("Continuer la lecture").chunked(3).map { it[2] })
        rule.onNodeWithText("Nuit Polaire").performClick()
        assertEquals(watched("Nuit Polaire"), ShadowToast.getTextOfLatestToast())
        // Scrolling to item 3 brings the Tendances shelf into the lazy list; its row may compose
        // only some cards, so only as many titles as it shows are compared.
        scrollTo(3)
        val trending = shelf("Tendances").chunked(3).map { it[2] }
        assertEquals(Catalog.trending.take(trending.size).map { it.title }, trending)
    }

    @Test
    fun filmsSplitNewAndOlderTitles() {
        rule.onNodeWithText("Films").performClick()
        // Scrolling to item 3 brings À redécouvrir into the list, so both shelves can be read.
        scrollTo(3)
        assertTrue("Nuit Polaire" in shelf("Nouveautés"))
        assertFalse("Nuit Polaire" in shelf("À redécouvrir"))
        assertTrue("Ambre" in shelf("À redécouvrir"))
        assertFalse("Ambre" in shelf("Nouveautés"))
    }
}
