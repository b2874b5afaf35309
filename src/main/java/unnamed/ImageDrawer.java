package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Draws images, parts of images and outlined text on the canvas. */
public class ImageDrawer {

    /** Draws the w x h region at (sx, sy) of img with its top left at (x, y), turned by a Sprite transform. */
    public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y) {
        g.drawRegion(img, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws the whole image with its top left at (x, y), turned by a Sprite transform. */
    public static void drawImage(Graphics g, Image img, int x, int y, int transform) {
        drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y);
    }

    /** Draws outlined text; the clip in force before is in force again afterwards. */
    public static void drawText(Graphics g, String s, int x, int y, int fill, int outline) {
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        BoardCanvas.drawOutlinedText(g, s, x, y, outline, fill, BoardCanvas.smallFont);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
