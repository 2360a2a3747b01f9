// Stand-in for the app's music server: draws the cover pictures (a solid-colour JPEG with a disc,
// one colour per album, singer and the splash) in headless java.awt.
package musicserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {
    }

    /**
     * The JPEG for a file name under the image host, e.g. "al301_150.jpg" (album 301, 150 px) or
     * "splash20261216"; null if it names no picture of the catalogue.
     */
    static byte[] make(String name) throws IOException {
        String n = name.endsWith(".jpg") ? name.substring(0, name.length() - 4) : name;
        int index = Catalogue.picture(n);
        if (index < 0) {
            return null;
        }
        String rest = n.substring(n.indexOf('_') + 1);
        int size = rest.matches("\\d{2,4}") ? Math.min(Math.max(Integer.parseInt(rest), 16), 1024) : 150;
        return jpeg((float) index / Catalogue.pictureCount(), size);
    }

    /** A size × size JPEG of one hue with a darker disc in the middle. */
    static byte[] jpeg(float hue, int size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color colour = Color.getHSBColor(hue, 0.55f, 0.85f);
        g.setColor(colour);
        g.fillRect(0, 0, size, size);
        g.setColor(colour.darker());
        g.fillOval(size / 6, size / 6, size * 2 / 3, size * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
