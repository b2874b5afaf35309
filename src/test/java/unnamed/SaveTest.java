/*
 * Leaves a story battle through the confirm screen, then reads the xiyou0 save and the Fengyunqi
 * record byte by byte. It continues the saved game, and loads and writes records from crafted
 * bytes to check missing, short and ranked data.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Leaving a game and continuing it; the save and record layouts they rest on. */
public class SaveTest {
    static final int[] BOARD = Game.board(new int[] { 0, 1, 8 }, new int[] { 6, 42 });

    /** A story battle on stage 4, left through the confirm screen. */
    static BoardCanvas leaveStoryBattle() {
        BoardCanvas c = Game.battle(4, 15, BOARD);
        c.gameOver = true;
        BoardCanvas.score = 1230;
        Game.key(Game.SOFT2);
        Game.waitFor(34);
        Game.key(Game.SELECT);
        Game.waitFor(3);
        return c;
    }

    @Test
    public void leavingAGameSavesTheStoryAndTheRecords() throws Exception {
        leaveStoryBattle();
        DataInputStream save = Game.record("xiyou0");
        // The save holds stage, an int, score, an int the test skips and story step, then the 49
        // cells.
        assertEquals(4, save.readInt());
        assertEquals(0, save.readInt());
        assertEquals(1230, save.readInt());
        save.readInt();
        assertEquals(15, save.readInt());
        int[] board = new int[49];
        for (int i = 0; i < 49; i++) {
            board[i] = save.readInt();
        }
        assertArrayEquals(BOARD, board);
        DataInputStream record = Game.record("Fengyunqi");
        // The record's first byte comes before the top score, here the 1230 just played.
        record.readByte();
        assertEquals(1230, record.readInt());
    }

    @Test
    public void continueSaysThereIsNoSaveOrRestoresTheSavedStory() throws Exception {
        BoardCanvas c = Game.toMainMenu();
        delete("xiyou0");
        Game.mainMenuRow(1);
        Game.waitUntil(() -> c.confirmReady);
        // With xiyou0 deleted, continue opens a dialog instead of a game, and fire closes it.
        assertEquals("\u65e0\u53ef\u7528\u5b58\u6863", c.dialogText);
        Game.key(Game.SELECT);
        Game.waitUntil(() -> !c.confirmReady);

        leaveStoryBattle();
        // Cleared so that the 1230 read back below can only come from the save.
        BoardCanvas.score = 0;
        Game.mainMenuRow(1);
        Game.waitFor(1);
        assertEquals(4, c.bestLevel);
        assertEquals(15, c.maxLevel2);
        assertEquals(1230, BoardCanvas.score);
        assertArrayEquals(BOARD, BoardCanvas.patternZ);
    }

    /**
     * Deleting a store that does not exist is ignored, so a test can start with no store.
     */
    static void delete(String store) throws Exception {
        try {
            RecordStore.deleteRecordStore(store);
        } catch (javax.microedition.rms.RecordStoreNotFoundException e) {
            // nothing saved yet
        }
    }

    /**
     * Overwrites record 1, which Game.record reads, or adds a record to an empty store.
     */
    static void writeRecord(byte[] data) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
        if (rs.getNumRecords() > 0) {
            rs.setRecord(1, data, 0, data.length);
        } else {
            rs.addRecord(data, 0, data.length);
        }
        rs.closeRecordStore();
    }

    @Test
    public void aMissingRecordReadsAsNothingAndAShortOneKeepsWhatWasRead() throws Exception {
        BoardCanvas c = Game.start();
        delete("Fengyunqi");
        c.maxLevel = 9;
        BoardCanvas.historyScores[0] = 9;
        c.loadRecord();
        assertNull(Game.record("Fengyunqi"));
        // loadRecord with no record resets maxLevel and the four scores to 0 and writes nothing.
        assertEquals(0, c.maxLevel);
        assertArrayEquals(new int[4], BoardCanvas.historyScores);

        // Byte 5 sets maxLevel, then 0, 0, 1, 0 read as the int 256, then two bytes, too short for
        // the next int; the values read before that stay.
        writeRecord(new byte[] { 5, 0, 0, 1, 0, 0, 0 });
        c.loadRecord();
        assertEquals(5, c.maxLevel);
        assertEquals(256, BoardCanvas.historyScores[0]);
    }

    @Test
    public void aScoreTakesItsPlaceInTheTopFourAndTheUnlockedStageIsNeverLowered() throws Exception {
        BoardCanvas c = Game.start();
        c.aiTurn = false;
        writeRecord(new byte[] { 6 });
        BoardCanvas.historyScores = new int[] { 500, 300, 200, 100 };
        BoardCanvas.score = 250;
        c.bestLevel = 3;
        // 250 falls between 300 and 200, so it takes third place and 100 drops out; the stored
        // byte 6 stays above bestLevel 3.
        c.saveBestRecord();
        DataInputStream record = Game.record("Fengyunqi");
        assertEquals(6, record.readByte());
        int[] top = new int[4];
        for (int i = 0; i < 4; i++) {
            top[i] = record.readInt();
        }
        assertArrayEquals(new int[] { 500, 300, 250, 200 }, top);

        c.bestLevel = 7;
        c.saveBestRecord();
        // bestLevel 7 stores 8, one more; bestLevel 2 below leaves the 8 in place.
        assertEquals(8, Game.record("Fengyunqi").readByte());
        c.bestLevel = 2;
        c.saveRecord();
        assertEquals(8, Game.record("Fengyunqi").readByte());

        // A second game's save keeps the first game's score.
        BoardCanvas.score = 270;
        c.saveRecord();
        record = Game.record("Fengyunqi");
        record.readByte();
        record.readInt();
        record.readInt();
        assertEquals(270, record.readInt());
        // 270 goes in above 250 and pushes out 200.
        assertEquals(250, record.readInt());
    }
}
