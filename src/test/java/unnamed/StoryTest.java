/*
 * Plays story mode from a new game through won and lost rounds to the ending, and checks levels,
 * boards, uploads and the score history. Games are set up through Game.battle and advanced with
 * keys or taps. readStory pages through text until a test's end condition holds. Score and saved
 * records are static and shared between tests, so the tests that use them set them first.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The story from its start, between rounds and to its ending. */
public class StoryTest {
    /**
     * The expected board when a story opens, checked after a new game starts and again after the
     * first stage is won.
     */
    static final int[] OPENING = Game.board(new int[] { 0, 48 }, new int[] { 6, 42 });

    /** Goes on through narration (right soft) and dialogue pages (fire, or a tap when tap is set) until done. */
    static void readStory(BoardCanvas c, boolean tap, BooleanSupplier done) {
        // Each poll checks done before pressing anything, so no extra key lands once the target
        // state is reached. Any state other than 25 or 10 is just waited out.
        Game.waitUntil(() -> {
            if (done.getAsBoolean()) {
                return true;
            }
            if (BoardCanvas.currentState == 25) {
                Game.key(Game.SOFT2);
            } else if (BoardCanvas.currentState == 10) {
                if (tap) {
                    // The tap path lets a test cover touch input as well as the fire key.
                    Game.tap(120, 290);
                } else {
                    Game.key(Game.SELECT);
                }
            }
            return false;
        });
    }

    @Test
    public void aNewStoryRunsNarrationAndDialoguesIntoTheFirstBattle() {
        BoardCanvas c = Game.toMainMenu();
        Game.key(Game.SELECT);
        Game.waitFor(4);
        Game.waitUntil(() -> !c.fadingOut);
        Game.key(Game.SELECT);
        Game.waitFor(25);
        Game.key(Game.SOFT2);
        Game.waitFor(10);
        assertEquals("\u9ed1\u98ce\u602a", c.levelName);
        // Tapping through the dialogue ends only in state 1 with hasTouch set.
        readStory(c, true, () -> BoardCanvas.currentState == 1 && c.hasTouch);
        assertNotNull(c.startBannerImage);
        assertEquals(0, c.bestLevel);
        assertArrayEquals(OPENING, BoardCanvas.patternZ);
    }

    @Test
    public void aWonRoundLeadsThroughTwoLinesAndThePromptToTheNextStage() {
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, new int[] { 1 }));
        // Winning moves bestLevel from 0 to 1 and maxLevel2 from 7 to 9, as asserted below.
        Game.move(0, 7);
        Game.waitFor(0);
        readStory(c, false, () -> BoardCanvas.currentState == 5);
        assertEquals(9, c.maxLevel2);
        Game.key(Game.SOFT2);
        Game.waitFor(1);
        assertEquals(1, c.bestLevel);
        assertArrayEquals(OPENING, BoardCanvas.patternZ);
    }

    @Test
    public void aLostRoundLeadsBackToTheSameStage() {
        BoardCanvas c = Game.battle(3, 13, Game.board(new int[] { 0 }, new int[] { 14 }));
        Game.move(0, 2);
        Game.waitFor(0);
        // After a loss joinWinner is 0, and bestLevel 3 and maxLevel2 13 stay as the battle set
        // them.
        assertEquals(0, c.joinWinner);
        readStory(c, false, () -> BoardCanvas.currentState == 5);
        Game.key(Game.SOFT2);
        Game.waitFor(1);
        assertEquals(3, c.bestLevel);
        assertEquals(13, c.maxLevel2);
    }

    /** Wins the last stage from score 5000 with empty records, up to the ending narration. */
    static BoardCanvas winTheLastStage() throws Exception {
        BoardCanvas c = Game.battle(20, 47, Game.board(new int[] { 0 }, new int[] { 1 }));
        // The save is deleted and then reloaded, so the history starts empty before the score is
        // forced to 5000.
        SaveTest.delete("Fengyunqi");
        c.loadRecord();
        BoardCanvas.score = 5000;
        Game.move(0, 7);
        Game.waitFor(0);
        // Reading stops at state 25 once maxLevel2 has gone from 47 to 50.
        readStory(c, false, () -> BoardCanvas.currentState == 25 && c.maxLevel2 == 50);
        assertTrue(c.canUpload);
        // The test waits here until aiScore is above 2 before handing the canvas back.
        Game.waitUntil(() -> c.aiScore > 2);
        return c;
    }

    @Test
    public void theLastStageEndsInTheEndingAndItsScoreStaysInTheHistoryOfTheNextGame() throws Exception {
        winTheLastStage();
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        // A new story game wins stage 1, uploads and goes back.
        BoardCanvas.score = 0;
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, new int[] { 1 }));
        Game.move(0, 7);
        readStory(c, false, () -> BoardCanvas.currentState == 5);
        // SOFT1 uploads the stage 1 result, and SOFT2 then goes back.
        Game.key(Game.SOFT1);
        Game.waitFor(42);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        // The ending's 5000 + 490 = 5490 stays first, ahead of this game's 490 from winning stage
        // 1 at score 0.
        assertArrayEquals(new int[] { 5490, 490, 0, 0 }, BoardCanvas.historyScores);
    }

    @Test
    public void theEndingsUploadAndBackLeaveItsScoreInTheHistoryOnce() throws Exception {
        winTheLastStage();
        Game.key(Game.SOFT1);
        Game.waitFor(42);
        // The ending uploads its score of 5490.
        assertEquals(5490, Registrar.lastScore);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        // Uploading and then going back records 5490 only once, with no duplicate entry.
        assertArrayEquals(new int[] { 5490, 0, 0, 0 }, BoardCanvas.historyScores);
    }
}
