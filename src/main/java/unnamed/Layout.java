package unnamed;

import javax.microedition.lcdui.Graphics;

/** Anchors shared by the drawing code. */
public class Layout {
    public static final int anchor = Graphics.TOP | Graphics.LEFT;
}
