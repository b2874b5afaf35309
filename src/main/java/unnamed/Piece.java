package unnamed;

import javax.microedition.lcdui.Graphics;

/** An animated piece: plays frame tick of sequence frame of its animation set. */
public class Piece {
    AnimationSet frameSet;
    int frame;
    int tick;
    boolean playing;
    boolean marked;

    public Piece(int frame) {
        this.frame = frame;
    }

    void load(String anim, String image, String sprite) {
        frameSet = BoardCanvas.loadAnimation(anim, new String[] { image }, sprite == null ? null : new String[] { sprite });
    }

    /** Starts sequence frame from its first frame. */
    void setFrame(int frame) {
        this.frame = frame;
        tick = 0;
    }

    void draw(Graphics g, int x, int y) {
        frameSet.draw(g, frame, tick, x, y);
    }
}
