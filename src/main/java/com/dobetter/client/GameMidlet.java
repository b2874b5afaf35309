package com.dobetter.client;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BoardCanvas;

/**
 * The game's MIDlet: shows the board canvas and starts its frame loop.
 */
public class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    BoardCanvas canvas;

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        // The host calls startApp again after a pause; the canvas and its loop are made once.
        if (canvas == null) {
            canvas = new BoardCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            canvas.startThread();
        } else {
            Display.getDisplay(this).setCurrent(canvas);
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {
        shutdown();
    }

    /**
     * Releases what the game holds: the music player. The released AudioManager stays in place,
     * since the host hides the canvas after this and hideNotify releases it again while music is on.
     */
    public void shutdown() {
        if (BoardCanvas.audioManager != null) {
            BoardCanvas.audioManager.release();
        }
    }

    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public static void quitApp() {
        quit();
    }
}
