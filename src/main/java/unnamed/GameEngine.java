package unnamed;

/**
 * The key state of the canvas. Keys (press, refresh) and taps (navigate, commit) press numbered
 * indexes that the isKey* helpers of BoardCanvas read: down 0/13, fire 1/19, cancel 2/15, confirm
 * 3/17, up 4/16, left soft 6, right soft 7, left 9, right 10. The left soft key also presses 19,
 * so it confirms like fire where a screen has no use of its own for it.
 */
public class GameEngine {
    /** Raw key codes and the indexes each one presses, as a bit mask. */
    static final int[] CODES = { -2, 56, -5, 53, -8, 48, 35, 42, -1, 50, -6, -7, -3, 52, -4, 54 };
    static final int[] MASKS = { 1, 1 << 13, 1 << 1, 1 << 19, 1 << 2, 1 << 15, 1 << 3, 1 << 17, 1 << 4, 1 << 16,
            1 << 6 | 1 << 19, 1 << 7, 1 << 9, 1 << 9, 1 << 10, 1 << 10 };

    /** Presses since the last refresh or commit. */
    static int staged;
    /** Presses waiting to be read. */
    static int waiting;
    /** For each index, every index of the press that set it, so one read takes the whole press. */
    static final int[] pressOf = new int[20];
    /** Presses that the frame's key handling has seen. */
    static int offered;
    /** The key whose release the next play applies. */
    static int released;

    static int maskOf(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                return MASKS[i];
            }
        }
        return 0;
    }

    /** A key went down. */
    static synchronized void press(int code) {
        stage(maskOf(code));
    }

    /** A tap pressed the key of this index. */
    static synchronized void navigate(int index) {
        stage(index == 6 ? maskOf(-6) : 1 << index);
    }

    static void stage(int mask) {
        staged |= mask;
        for (int i = 0; i < pressOf.length; i++) {
            if ((mask & 1 << i) != 0) {
                pressOf[i] = mask;
            }
        }
    }

    /** Hands the staged key presses to the game. */
    static synchronized void refresh() {
        waiting |= staged;
        staged = 0;
    }

    /** Hands the staged tap to the game. */
    static void commit() {
        refresh();
    }

    /** A press waits to be read. */
    static synchronized boolean isReady() {
        offered = waiting;
        return waiting != 0;
    }

    /** Whether index is pressed; clear takes the press, so it is read once. */
    static synchronized boolean isKeyPressed(int index, boolean clear) {
        boolean pressed = (waiting & 1 << index) != 0;
        if (pressed && clear) {
            waiting &= ~pressOf[index];
        }
        return pressed;
    }

    /** A key went up; play applies it once the frame has read its keys. */
    static synchronized void load(int code) {
        released = maskOf(code);
    }

    /** The released key's press, if the frame saw it and did not read it, ends here. */
    static synchronized void play() {
        waiting &= ~(released & offered);
        released = 0;
    }
}
