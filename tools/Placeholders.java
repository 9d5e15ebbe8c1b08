// Writes the placeholder PNGs in src/main/res/drawable (run from the repo root: java tools/Placeholders.java).
// One solid shape each; a button's word is cut out (transparent), so it still reads when the app tints the icon.
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class Placeholders {
    /**
     * Read only when a word is drawn; a missing .ttf there makes Font.createFont throw and stops
     * the run.
     */
    static final String FONTS = "/usr/share/fonts/truetype/dejavu/";

    public static void main(String[] args) throws Exception {
        String[][] tabs = {{"signal", "Signal", "1E88E5"}, {"cell", "Cell", "43A047"}, {"log", "Log", "FB8C00"}, {"map", "Map", "8E24AA"}, {"wifi", "Wi-Fi", "E53935"}};
        // Rows are name suffix, word, hex colour, while png takes the colour before the word; each
        // tab is a 48-pixel rounded square.
        for (String[] t : tabs) png("tab_" + t[0], 48, 48, false, t[2], t[1], false);
        png("map_gps", 48, 48, true, "1E88E5", "GPS", false);
        png("map_my_location", 48, 48, true, "43A047", "Me", false);
        png("map_zoom_plus", 48, 48, true, "616161", "+", false);
        png("map_zoom_minus", 48, 48, true, "616161", "\u2212", false);
        png("logging_session_active", 48, 48, true, "E53935", "Rec", false);
        png("logging_session_inactive", 48, 48, true, "757575", "Rec", false);
        png("ic_close", 48, 48, false, "606060", "Close", false);
        png("arrow", 48, 48, false, "1070FF", "Next", true); // ContinueButton turns it 180 degrees in left-to-right layouts
        png("ic_premium", 48, 48, false, "FFB300", "Pro", false);
        png("ic_store", 48, 48, false, "34A853", "Store", false);
        png("ic_speed_test", 48, 48, false, "1070FF", "Test", false);
        png("ic_search_sheet_button", 48, 48, false, "FFFFFF", "Find", false);
        png("ic_done_grey_24dp_fg", 24, 24, false, "757575", "Doc", false);
        png("ic_download", 24, 24, false, "606060", "Get", false);
        png("ic_refresh", 24, 24, false, "606060", "Redo", false);
        png("ic_my_location", 24, 24, false, "000000", "Me", false);
        // Behind text: the SIM badge is tinted with its number's colour, so only its alpha counts; the meter's disc is a light grey.
        Path2D sim = new Path2D.Float();
        // A card outline with its top-right corner cut off, the diagonal running from (15,1) to
        // (21,7).
        sim.moveTo(3, 1); sim.lineTo(15, 1); sim.lineTo(21, 7); sim.lineTo(21, 23); sim.lineTo(3, 23); sim.closePath();
        // No word, so no font is loaded and nothing is cut; alpha 0x4D is 77 of 255, about 30 %.
        write("ic_sim", 24, 24, sim, new Color(0x60, 0x60, 0x60, 0x4D), null, false);
        // A 46-pixel disc centred in 64 pixels (9 + 46 + 9), alpha 0x26, 38 of 255.
        write("signal_bg", 64, 64, new Ellipse2D.Float(9, 9, 46, 46), new Color(0x80, 0x80, 0x80, 0x26), null, false);
    }

    /**
     * A full disc, or a square whose corner arcs are a third of each side wide (16 at 48);
     * Color(int) ignores alpha bits, so the fill is opaque.
     */
    static void png(String name, int w, int h, boolean round, String rgb, String word, boolean flip) throws Exception {
        Shape shape = round ? new Ellipse2D.Float(0, 0, w, h) : new RoundRectangle2D.Float(0, 0, w, h, w / 3f, h / 3f);
        write(name, w, h, shape, new Color(Integer.parseInt(rgb, 16)), word, flip);
    }

    static void write(String name, int w, int h, Shape shape, Color fill, String word, boolean flip) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(fill);
        g.fill(shape);
        if (word != null) {
            // Words over three characters, such as "Close" or "Wi-Fi", use the condensed face;
            // "Rec" and shorter use the regular one.
            Font font = Font.createFont(Font.TRUETYPE_FONT, new File(FONTS + (word.length() > 3 ? "DejaVuSansCondensed-Bold.ttf" : "DejaVuSans-Bold.ttf")));
            // Allowed ink width is 74 % of the width for a disc (35.52 at 48) and 90 % for other
            // shapes (43.2 at 48); the size starts at half the height.
            float room = w * (shape instanceof Ellipse2D ? 0.74f : 0.9f), size = h * 0.5f;
            TextLayout text;
            // Drops half a point per try until the ink width fits; height is never checked.
            while (true) {
                text = new TextLayout(word, font.deriveFont(size), g.getFontRenderContext());
                if (text.getBounds().getWidth() <= room) break;
                size -= 0.5f;
            }
            // The ink box is relative to the baseline origin, so its centre is not at (0,0) and
            // must be moved explicitly.
            Rectangle2D b = text.getBounds();
            AffineTransform at = new AffineTransform();
            // The translate below acts first: the word is centred, then turned 180 degrees about
            // the canvas centre, so it stays centred.
            if (flip) at.rotate(Math.PI, w / 2.0, h / 2.0);
            at.translate(w / 2.0 - b.getCenterX(), h / 2.0 - b.getCenterY());
            // DstOut erases the canvas wherever the outline is painted, by the source's alpha, so
            // the opaque fill colour cuts fully see-through letters.
            g.setComposite(AlphaComposite.DstOut);
            g.fill(text.getOutline(at));
        }
        g.dispose();
        // ImageIO replaces a file of that name; the path is resolved against the working
        // directory.
        ImageIO.write(img, "png", new File("src/main/res/drawable/" + name + ".png"));
    }
}
