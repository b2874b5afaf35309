package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animation sequences read from an .an resource: a short count of sequences, then for each a
 * short frame count and, for each frame, seven shorts: image index, source x, y, width, height
 * and the offset x, y at which the region is drawn.
 */
public class AnimationSet {
    Image[] images;
    Sequence[] frames;

    /** One sequence: duration frames, seven values each. */
    static class Sequence {
        short duration;
        short[] parts;
    }

    static AnimationSet load(String resourceName, String[] frames, String[] sprites) {
        AnimationSet set = new AnimationSet();
        set.images = new Image[frames.length];
        for (int i = 0; i < frames.length; i++) {
            set.images[i] = BoardCanvas.loadImage(frames[i], 3, sprites == null ? null : sprites[i]);
        }
        try {
            InputStream in = AnimationSet.class.getResourceAsStream(resourceName);
            if (in == null) {
                throw new IOException(resourceName);
            }
            DataInputStream data = new DataInputStream(in);
            set.frames = new Sequence[data.readShort()];
            for (int s = 0; s < set.frames.length; s++) {
                Sequence sequence = new Sequence();
                sequence.duration = data.readShort();
                sequence.parts = new short[sequence.duration * 7];
                for (int i = 0; i < sequence.parts.length; i++) {
                    sequence.parts[i] = data.readShort();
                }
                set.frames[s] = sequence;
            }
            data.close();
        } catch (IOException ex) {
            ResourceLoader.logError(ex);
            set.frames = new Sequence[0];
        }
        return set;
    }

    void draw(Graphics g, int sequence, int tick, int x, int y) {
        short[] p = frames[sequence].parts;
        int i = tick * 7;
        ImageDrawer.drawRegion(g, images[p[i]], p[i + 1], p[i + 2], p[i + 3], p[i + 4], 0, x + p[i + 5], y + p[i + 6]);
    }
}
