package unnamed;

import com.dobetter.client.GameMidlet;

import org.microemu.app.Headless;

/** Starts the real GameMidlet once in MicroEmulator, headless, and drives its canvas as the emulator does. */
class Game {
    static final int SOFT1 = -6, SOFT2 = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static BoardCanvas canvas;
    static boolean pastStart;

    static synchronized BoardCanvas start() {
        if (canvas == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--appclassloader", "system", "--device",
                    "org/microemu/device/large/device.xml", GameMidlet.class.getName() });
            canvas = BoardCanvas.instance;
        }
        return canvas;
    }

    /** Waits until the game is in state, at most ten seconds. */
    static void waitFor(int state) {
        waitUntil(() -> BoardCanvas.currentState == state);
    }

    /** The main menu, its rows in place: through the start the first time, else straight back to it. */
    static BoardCanvas toMainMenu() {
        BoardCanvas c = start();
        if (!pastStart) {
            waitFor(19);
            key(SOFT2);
            waitFor(3);
            pastStart = true;
        } else if (BoardCanvas.currentState != 3) {
            c.initMenu();
        }
        waitUntil(() -> !c.fadingOut && !c.fadingIn);
        return c;
    }

    /** A story battle on stage level at story step, with the given owners and no stones, blue to move. */
    static BoardCanvas battle(int level, int step, int[] owners) {
        BoardCanvas c = toMainMenu();
        c.bestLevel = level;
        c.maxLevel2 = step;
        c.canUpload = false;
        c.hasPlan = false;
        c.hasTouch = false;
        c.animCounter2 = 0;
        c.selectedCell = -1;
        c.cursorVisible = false;
        c.aiTurn = false;
        c.loadStage(level);
        BoardCanvas.levelMap = new int[49];
        BoardCanvas.cursor = 0;
        c.resetStage();
        BoardCanvas.patternZ = owners.clone();
        return c;
    }

    /** Pieces of side on the board. */
    static int count(int side) {
        int n = 0;
        for (int i = 0; i < 49; i++) {
            if (BoardCanvas.patternZ[i] == side) {
                n++;
            }
        }
        return n;
    }

    /** A board with blue (2) on the cells of blue and red (1) on those of red. */
    static int[] board(int[] blue, int[] red) {
        int[] b = new int[49];
        for (int i = 0; i < blue.length; i++) {
            b[blue[i]] = 2;
        }
        for (int i = 0; i < red.length; i++) {
            b[red[i]] = 1;
        }
        return b;
    }

    /** Moves the board cursor to cell with the arrow keys. */
    static void cursorTo(int cell) {
        while (BoardCanvas.cursor % 7 < cell % 7) key(RIGHT);
        while (BoardCanvas.cursor % 7 > cell % 7) key(LEFT);
        while (BoardCanvas.cursor / 7 < cell / 7) key(DOWN);
        while (BoardCanvas.cursor / 7 > cell / 7) key(UP);
    }

    /** The player's move by keys: cursor to the piece, fire, cursor to the cell, fire. */
    static void move(int from, int to) {
        cursorTo(from);
        key(SELECT);
        cursorTo(to);
        key(SELECT);
    }

    /** The player's move by taps on the piece and on the cell. */
    static void tapMove(int from, int to) {
        tap(BoardCanvas.boardX + 30 * (from % 7) + 15, BoardCanvas.boardY + 30 * (from / 7) + 15);
        tap(BoardCanvas.boardX + 30 * (to % 7) + 15, BoardCanvas.boardY + 30 * (to / 7) + 15);
    }

    /** Row row of the main menu, chosen with the arrow keys and fire. */
    static BoardCanvas mainMenuRow(int row) {
        BoardCanvas c = toMainMenu();
        while (c.blueScore != row) key(DOWN);
        key(SELECT);
        return c;
    }

    /** Row row of the mode menu, chosen with the arrow keys and fire. */
    static BoardCanvas modeMenuRow(int row) {
        BoardCanvas c = mainMenuRow(0);
        waitFor(4);
        waitUntil(() -> !c.fadingOut);
        while (c.highlightedOption != row) key(DOWN);
        key(SELECT);
        return c;
    }

    /** The record's bytes in the store name, or null when it has none. */
    static java.io.DataInputStream record(String name) throws Exception {
        javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
        rs.closeRecordStore();
        return data == null ? null : new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
    }

    /** Waits until the condition holds, at most ten seconds. */
    static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out in state " + BoardCanvas.currentState + ", story step " + canvas.maxLevel2);
            }
            sleep(10);
        }
    }

    /** A key pressed and released, a frame apart, as a person presses it. */
    static void key(int code) {
        canvas.keyPressed(code);
        sleep(70);
        canvas.keyReleased(code);
        sleep(70);
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        sleep(120);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
