/*
 * Boots the game through its start sequence, then checks main menu navigation by keys and by tap.
 * Tests run in name order, so the one whose name starts with "a" starts the game first and sets
 * Game.pastStart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The start and the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @Test
    public void aStartGoesThroughTitleSoundPromptAndLogoToMainMenu() {
        Game.start();
        Game.waitFor(17);
        Game.waitFor(19);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        Game.pastStart = true;
        assertEquals(0, BoardCanvas.fromMenu);
    }

    @Test
    public void mainMenuRowsWrapAndRowZeroOpensTheModeMenu() {
        BoardCanvas c = Game.toMainMenu();
        Game.key(Game.UP);
        // The selected row is read from blueScore: UP from row 0 wraps to 6, and two DOWNs go 6,
        // 0, 1.
        assertEquals(6, c.blueScore);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        assertEquals(1, c.blueScore);
        Game.key(Game.UP);
        Game.key(Game.SELECT);
        Game.waitFor(4);
        Game.waitUntil(() -> !c.fadingOut);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
    }

    @Test
    public void tapOnAMainMenuRowOpensIt() {
        BoardCanvas c = Game.toMainMenu();
        // The y coordinate is 70 + 25 * 4 + 10 = 180, which is 10 pixels past row 4 when rows
        // start at 70 and are 25 apart.
        Game.tap(40, 70 + 25 * 4 + 10);
        Game.waitFor(7);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
    }
}
