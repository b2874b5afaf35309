package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.dobetter.client.GameMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 16: leaving the game through the confirm and closing screens. */
public class ExitTest {
    @Test
    public void exitAsksThenShowsTheClosingScreenAndEndsTheMidlet() {
        Game.mainMenuRow(6);
        Game.waitFor(35);
        Game.key(Game.SOFT2);
        Game.waitFor(3);
        Game.key(Game.SELECT);
        Game.waitFor(35);
        Game.key(Game.SELECT);
        Game.waitFor(36);
        assertSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
        Game.key(Game.SELECT);
        Game.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != GameMidlet.instance);
        assertNotSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
    }
}
