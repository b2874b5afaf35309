package unnamed;

import com.dobetter.client.GameMidlet;

import org.microemu.app.Headless;

/** Starts the real GameMidlet once in MicroEmulator, headless, and drives its canvas as the emulator does. */
class Game {
    static final int SOFT1 = -6, SOFT2 = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static BoardCanvas canvas;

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

    /** Waits until the condition holds, at most ten seconds. */
    static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out in state " + BoardCanvas.currentState);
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
