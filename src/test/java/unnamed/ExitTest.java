/*
 * Walks from the start screen to main menu row 6 and through its screens to the closing one. It
 * then presses fire once more and checks that the MIDlet leaves the host with nothing thrown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.dobetter.client.GameMidlet;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.log.Logger;

/** Leaving the game through the confirm and closing screens. */
public class ExitTest {
    @Test
    public void exitWithMusicOnAsksThenShowsTheClosingScreenAndEndsTheMidletCleanly() {
        Game.start();
        Game.waitFor(19);
        Game.key(Game.SOFT1);
        Game.waitFor(3);
        // Set by hand because this test left state 19 with the left soft key; mainMenuRow would
        // otherwise wait for 19 again and time out.
        Game.pastStart = true;
        Game.mainMenuRow(6);
        Game.waitFor(35);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        Game.key(Game.SELECT);
        Game.waitFor(35);
        Game.key(Game.SELECT);
        Game.waitFor(36);
        assertSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
        // The host logs what destroyApp, or hideNotify on the way out, throws.
        List<Throwable> thrown = new Vector<>();
        Logger.addAppender(event -> {
            if (event.getThrowable() != null) {
                thrown.add(event.getThrowable());
            }
        });
        Game.key(Game.SELECT);
        Game.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != GameMidlet.instance);
        assertNotSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
        // The list prints as [] only when no throwable was logged.
        assertEquals("[]", thrown.toString());
    }
}
