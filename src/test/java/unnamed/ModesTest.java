/*
 * Plays stages in story, level and two-player mode, then reads the scores, saves and records these
 * leave in the record stores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** The score upload, level mode, two-player mode and the records. */
public class ModesTest {

    @Test
    public void theUploadSendsTheScoreAndReturnSavesProgressAndUnlocksTheNextStage() throws Exception {
        BoardCanvas c = Game.battle(2, 11, Game.board(new int[] { 0 }, new int[] { 1 }));
        // From 0 to 7 clones next to the only red on 1 and takes it, so the stage is won.
        Game.move(0, 7);
        StoryTest.readStory(c, false, () -> BoardCanvas.currentState == 5);
        Game.key(Game.SOFT1);
        // The left soft key starts the upload; state 42 follows only when Registrar accepts the
        // score.
        Game.waitFor(42);
        assertEquals(BoardCanvas.score, Registrar.lastScore);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        DataInputStream save = Game.record("xiyou0");
        // The save now holds stage 3, the one after stage 2, and the record's first byte is 3 as
        // well.
        assertEquals(3, save.readInt());
        assertEquals(3, Game.record("Fengyunqi").readByte());
    }

    @Test
    public void levelModeRefusesALockedStageAndSavesThePlayedStagesRecord() throws Exception {
        BoardCanvas c = Game.modeMenuRow(3);
        Game.waitFor(8);
        c.maxLevel = 1;
        Game.key(Game.RIGHT);
        // With maxLevel 1 the cursor can move to 1, and one more step right opens the refusal
        // dialog, state 10.
        assertEquals(1, c.cursorX);
        Game.key(Game.RIGHT);
        Game.waitFor(10);
        assertEquals("\u5730\u56fe\u672a\u5f00\u542f", c.dialogLines[0]);
        StoryTest.readStory(c, false, () -> BoardCanvas.currentState == 8);
        Game.key(Game.SELECT);
        Game.waitFor(1);
        assertEquals(1, c.bestLevel);
        Game.waitUntil(() -> !c.hasTouch);
        BoardCanvas.patternZ = Game.board(new int[] { 0 }, new int[] { 1 });
        Game.move(0, 7);
        Game.waitFor(0);
        Game.waitFor(4);
        DataInputStream record = Game.record("Fengyunqi");
        // Skips the first byte, the four top scores and stage 0's int to read stage 1's record.
        record.skip(1 + 4 * 4 + 4);
        assertEquals(490, record.readInt());
    }

    @Test
    public void inTwoPlayerModeBothSidesMoveFromTheKeys() {
        BoardCanvas c = Game.modeMenuRow(1);
        Game.waitFor(8);
        Game.key(Game.SELECT);
        Game.waitFor(1);
        Game.waitUntil(() -> !c.hasTouch);
        BoardCanvas.patternZ = Game.board(new int[] { 0 }, new int[] { 5 });
        Game.move(0, 2);
        Game.waitUntil(() -> c.activeColumn == 1);
        // A second and a half with no red move shows that no computer plays this side.
        Game.sleep(1500);
        assertEquals(1, BoardCanvas.patternZ[5]);
        // Red jumps from 5 to 3, beside blue's only piece on 2, takes it and ends the game.
        Game.move(5, 3);
        Game.waitFor(0);
        assertEquals(1, BoardCanvas.patternZ[2]);
        Game.waitFor(4);
    }

    @Test
    public void theRecordsShowTheHistoryAndTheStageScoresFromTheStore() throws Exception {
        BoardCanvas c = Game.start();
        // A zero score keeps saveRecord from ranking a new score into the history.
        BoardCanvas.score = 0;
        BoardCanvas.historyScores = new int[] { 500, 300, 0, 0 };
        BoardCanvas.bestRecords[4] = 370;
        c.saveRecord();
        BoardCanvas.historyScores = new int[4];
        Game.modeMenuRow(2);
        Game.waitFor(9);
        Game.key(Game.SELECT);
        Game.waitFor(11);
        assertEquals(500, BoardCanvas.historyScores[0]);
        assertEquals(300, BoardCanvas.historyScores[1]);
        Game.key(Game.SOFT2);
        Game.waitFor(9);
        Game.key(Game.DOWN);
        Game.key(Game.SELECT);
        Game.waitFor(12);
        // Stage index 4 is listed as stage 5.
        assertTrue(String.join("|", c.creditsLinesTwo).contains("\u5173\u5361" + 5 + "   :   370"));
        Game.key(Game.SOFT2);
        Game.waitFor(9);
    }
}
