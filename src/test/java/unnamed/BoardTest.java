/*
 * Each test sets up a round with Game.battle on a board where 2 is blue (the player), 1 is red and
 * 0 is empty, and cell = row * 7 + column. Moves go in by keys or taps. activeColumn turning 1
 * marks the player's move as done, and 0 with hasPlan false marks the computer's answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/** A round on the board, and the rules it rests on. */
public class BoardTest {

    @Test
    public void aCloneByKeysTurnsRedNeighboursAndTheComputerAnswers() {
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, new int[] { 2, 8, 48 }));
        Game.move(0, 1);
        Game.waitUntil(() -> c.activeColumn == 1);
        int[] afterBlue = BoardCanvas.patternZ.clone();
        // Cell 1 touches 0, 2, 7, 8 and 9, so the reds on 2 and 8 turn blue. Cell 0 stays blue
        // because a one-step move copies the piece.
        assertEquals("[2, 2, 2]", Arrays.toString(Arrays.copyOf(afterBlue, 3)));
        assertEquals(2, afterBlue[8]);
        Game.waitUntil(() -> c.activeColumn == 0 && !c.hasPlan);
        assertFalse(Arrays.equals(afterBlue, BoardCanvas.patternZ));
    }

    @Test
    public void fromStageFiveTheComputerAnswersWithItsOtherPlanner() {
        BoardCanvas c = Game.battle(4, 15, Game.board(new int[] { 0 }, new int[] { 10, 48 }));
        Game.move(0, 1);
        Game.waitUntil(() -> c.activeColumn == 1);
        int[] afterBlue = BoardCanvas.patternZ.clone();
        Game.waitUntil(() -> c.activeColumn == 0 && !c.hasPlan);
        assertFalse(Arrays.equals(afterBlue, BoardCanvas.patternZ));

        // Cell 7 has two blue neighbours next to each other and only a jump reaches it, while 40
        // touches three red pieces: the planner closes 40 instead of jumping into 7.
        Game.battle(4, 15, Game.board(new int[] { 0, 16 }, new int[] { 21, 46, 47, 48 }));
        // From 16 to 1 is two rows away, so it is a jump: 16 empties and blue holds 0 and 1.
        Game.move(16, 1);
        Game.waitUntil(() -> c.activeColumn == 1);
        Game.waitUntil(() -> c.activeColumn == 0 && !c.hasPlan);
        assertEquals(1, BoardCanvas.patternZ[40]);
        assertEquals(0, BoardCanvas.patternZ[7]);
    }

    @Test
    public void aJumpByTapsLeavesTheSourceCellEmpty() {
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, new int[] { 48 }));
        // tapMove taps the centres of 30-pixel cells; 0 to 16 is two rows and two columns away, so
        // it jumps.
        Game.tapMove(0, 16);
        Game.waitUntil(() -> c.activeColumn == 1);
        assertEquals(0, BoardCanvas.patternZ[0]);
        assertEquals(2, BoardCanvas.patternZ[16]);
    }

    @Test
    public void capturesReachTheEdgeAndPiecesBesideStonesButNoFurther() {
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, new int[] { 7, 9, 15, 48 }));
        // Set after battle, which clears levelMap: a stone on 8, which stays 0 in patternZ, and 15
        // touches only the stone, not cell 1.
        BoardCanvas.levelMap[8] = 1;
        Game.move(0, 1);
        Game.waitUntil(() -> c.activeColumn == 1);
        assertEquals(2, BoardCanvas.patternZ[7]);
        assertEquals(2, BoardCanvas.patternZ[9]);
        assertEquals(1, BoardCanvas.patternZ[15]);
        assertEquals(0, BoardCanvas.patternZ[8]);
    }

    @Test
    public void aSideWithNoMovePassesItsTurn() {
        int[] boxed = { 1, 2, 7, 8, 9, 14, 15, 16 };
        BoardCanvas c = Game.battle(0, 7, Game.board(new int[] { 0 }, boxed));
        Game.waitUntil(() -> c.activeColumn == 1);
        // Every cell within two of blue's only piece at 0 is taken, so the turn passes to red with
        // no key pressed.
        assertEquals(2, BoardCanvas.patternZ[0]);
        Game.waitUntil(() -> c.activeColumn == 0 && !c.hasPlan);

        Game.battle(0, 7, Game.board(boxed, new int[] { 0 }));
        Game.move(16, 17);
        Game.waitUntil(() -> c.activeColumn == 1);
        Game.waitUntil(() -> c.activeColumn == 0);
        assertEquals(1, BoardCanvas.patternZ[0]);
        // The eight boxed blues plus the clone on 17; red's piece on 0 had no move and keeps its
        // colour.
        assertEquals(9, Game.count(2));
    }

    /** A board with one free corner beside blue pieces, a stone in the middle and blue on blueCount cells. */
    static int[] fullBut0(int blueCount) {
        int[] b = Game.board(new int[] { 1, 7, 8 }, new int[0]);
        int blue = 3;
        for (int i = 2; i < 49; i++) {
            if (b[i] == 0 && i != 24) {
                // The counter starts at 3 for the blues on 1, 7 and 8; with blueCount 20 it marks
                // 17 more cells blue, 20 in all, and the rest of the 47 pieces red.
                b[i] = blue++ < blueCount ? 2 : 1;
            }
        }
        return b;
    }

    @Test
    public void aFullBoardIsDecidedByCountAndATieGoesToThePlayer() {
        BoardCanvas c = Game.battle(0, 7, fullBut0(20));
        BoardCanvas.levelMap[24] = 1;
        Game.move(1, 0);
        Game.waitFor(0);
        // 21 blues after the clone against 27 reds gives joinWinner 0 and leaves the stage record
        // at 0.
        assertEquals(0, c.joinWinner);
        assertEquals(0, BoardCanvas.bestRecords[0]);

        Game.battle(0, 7, fullBut0(23));
        BoardCanvas.levelMap[24] = 1;
        int before = BoardCanvas.score;
        Game.move(1, 0);
        Game.waitFor(0);
        assertEquals(24, Game.count(2));
        // 23 + 1 = 24 blues against 24 reds is a tie, and it counts for the player, who gains 250.
        assertEquals(1, c.joinWinner);
        assertEquals((49 - 24) * 10, BoardCanvas.bestRecords[0]);
        assertEquals(before + 250, BoardCanvas.score);
    }
}
