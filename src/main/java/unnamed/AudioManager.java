/*
 * Wraps one MIDI Player: the constructor creates it, realizes it and sets its loop count, play and
 * stop pass through to it, and release closes it. Failures are logged, not thrown, and if creating
 * the player fails it stays null, so play and stop do nothing.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** One music track: a MIDI resource played by a media Player. */
public class AudioManager {
    Player player;

    /** loops is the loop count, -1 for ever. */
    public AudioManager(String name, int loops) {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(name), "audio/midi");
            player.realize();
            player.setLoopCount(loops);
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    public void play() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    public void release() {
        if (player != null) {
            player.close();
            // Dropping the player makes a second release do nothing.
            player = null;
        }
    }
}
