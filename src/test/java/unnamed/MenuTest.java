/*
 * Drives the shared canvas through the in-game menu, help, about, settings and a hide and show. It
 * checks state numbers, scroll offsets and the music manager.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dobetter.client.GameMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** The in-game menu, help and about, music, and pause. */
public class MenuTest {

    @Test
    public void theInGameMenuContinuesOpensHelpAndSettingsAndReturnsToTheMainMenu() {
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, new int[] { 48 }));
        Game.key(Game.SOFT1);
        Game.waitFor(13);
        Game.key(Game.SELECT);
        Game.waitFor(1);
        // The left soft key, one row down and fire open the menu's second row, state 6; the right
        // soft key returns to the menu.
        Game.key(Game.SOFT1);
        Game.key(Game.DOWN);
        Game.key(Game.SELECT);
        Game.waitFor(6);
        Game.key(Game.SOFT2);
        Game.waitFor(13);
        Game.key(Game.DOWN);
        Game.key(Game.SELECT);
        Game.waitFor(7);
        Game.key(Game.SOFT2);
        Game.waitFor(13);
        Game.key(Game.UP);
        Game.key(Game.UP);
        Game.key(Game.UP);
        // Three presses up land on row 3, which leads to the state 34 confirm screen and then the
        // main menu.
        assertEquals(3, c.cursorIndex);
        Game.key(Game.SELECT);
        Game.waitFor(34);
        Game.key(Game.SELECT);
        Game.waitFor(3);
    }

    @Test
    public void helpScrollsByItselfThenByTheArrowsAndAboutShowsItsText() {
        BoardCanvas c = Game.mainMenuRow(3);
        Game.waitFor(6);
        assertEquals(BoardCanvas.wrapText(BoardCanvas.helpTexts[0], 240)[0], c.creditsLines[0]);
        // aiEnabled turns true once the automatic scroll stops; alpha is then the offset of the
        // bottom, below zero.
        Game.waitUntil(() -> c.aiEnabled);
        int bottom = c.alpha;
        assertTrue(bottom < 0);
        // A tap near the top scrolls back to offset 0, and one near the bottom returns to the
        // bottom offset.
        Game.tap(120, 17);
        Game.waitUntil(() -> c.alpha == 0);
        Game.tap(120, 307);
        Game.waitUntil(() -> c.alpha == bottom);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        Game.mainMenuRow(5);
        Game.waitFor(6);
        assertEquals(BoardCanvas.wrapText(BoardCanvas.helpTexts[1], 240)[0], c.creditsLines[0]);
        // A leading newline gives an empty first line.
        assertArrayEquals(new String[] { "", "A" }, BoardCanvas.wrapText("\nA", 240));
        Game.key(Game.SOFT2);
        Game.waitFor(3);
    }

    @Test
    public void musicIsSwitchedOnAndOffAndEachSceneStartsItsTrack() {
        BoardCanvas c = Game.mainMenuRow(4);
        Game.waitFor(7);
        Game.key(Game.DOWN);
        // Down switches music on at once, but the manager may appear only after the key returns,
        // so the test waits for it.
        assertEquals(1, BoardCanvas.fromMenu);
        Game.waitUntil(() -> BoardCanvas.audioManager != null);
        Game.key(Game.UP);
        assertEquals(0, BoardCanvas.fromMenu);
        // Up switches music off and drops the manager within the same key press.
        assertNull(BoardCanvas.audioManager);
        Game.tap(120, 160 + BoardCanvas.fontHeight + 2);
        assertEquals(1, BoardCanvas.fromMenu);
        AudioManager menuMusic = BoardCanvas.audioManager;
        assertNotNull(menuMusic);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        // Loading a stage starts its own track in a new AudioManager.
        c.loadStage(5);
        assertNotSame(menuMusic, BoardCanvas.audioManager);
        // Every test shares the one canvas, so music is switched off for the tests that follow.
        BoardCanvas.fromMenu = 0;
    }

    @Test
    public void hidingTheGamePausesItAndTheRightSoftKeyResumes() {
        BoardCanvas c = Game.toMainMenu();
        BoardCanvas.fromMenu = 1;
        c.playSceneMusic(21);
        Display display = Display.getDisplay(GameMidlet.instance);
        display.setCurrent(new Form("other"));
        // Showing another Displayable hides the canvas, which leads to state 126 with no music.
        Game.waitFor(126);
        assertNull(BoardCanvas.audioManager);
        display.setCurrent(c);
        // Lets the canvas be shown again before the key reaches it.
        Game.sleep(200);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        assertNotNull(BoardCanvas.audioManager);
        BoardCanvas.fromMenu = 0;
    }
}
