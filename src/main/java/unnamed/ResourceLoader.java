package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Image;

/** Loads the game's images and keeps the drawing helpers of ImageDrawer. */
public class ResourceLoader extends ImageDrawer {
    static boolean collectRequested;

    /** The .p files are plain PNG images. */
    public static Image loadImage(String path) throws IOException {
        return Image.createImage(path);
    }

    /** The PNG at path, with the entries of its PLTE chunk taken from the palette file. */
    public static Image loadImage(String path, String palettePath) throws IOException {
        byte[] png = read(path);
        byte[] palette = read(palettePath);
        // Chunks follow the 8-byte signature: length, type, data, CRC.
        int pos = 8;
        while (pos + 8 <= png.length) {
            int length = ((png[pos] & 0xFF) << 24) | ((png[pos + 1] & 0xFF) << 16) | ((png[pos + 2] & 0xFF) << 8) | (png[pos + 3] & 0xFF);
            if (new String(png, pos + 4, 4).equals("PLTE")) {
                System.arraycopy(palette, 0, png, pos + 8, Math.min(length, palette.length));
                CRC32 crc = new CRC32();
                crc.update(png, pos + 4, length + 4);
                long value = crc.getValue();
                for (int i = 0; i < 4; i++) {
                    png[pos + 8 + length + i] = (byte) (value >> (24 - 8 * i));
                }
                break;
            }
            pos += length + 12;
        }
        return Image.createImage(png, 0, png.length);
    }

    static byte[] read(String path) throws IOException {
        InputStream in = ResourceLoader.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void logError(Exception ex) {
        ex.printStackTrace();
    }

    /** Asks for a collection; the next tick runs it. */
    public static void freeMemory() {
        collectRequested = true;
    }

    /** Called once a frame. */
    public static void tick() {
        if (collectRequested) {
            collectRequested = false;
            System.gc();
        }
    }
}
