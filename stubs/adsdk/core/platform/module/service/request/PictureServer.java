package adsdk.core.platform.module.service.request;

import com.xiaomi.onetrack.server.OneTrackServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

// Stand-in for the mimo ad server's picture host (outside code, not rebuilt): a loopback HTTP server (the same as the
// analytics server stand-in), started on first use, that answers every path with one plain placeholder picture (a
// 320x180 PNG) and counts the requests per path.
public class PictureServer extends OneTrackServer {
    private static PictureServer instance;

    public static synchronized PictureServer getInstance() throws IOException {
        if (instance == null) {
            instance = new PictureServer(picture());
        }
        return instance;
    }

    private PictureServer(byte[] png) throws IOException {
        super(png);
    }

    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x2e, 0x7d, 0x32));
        graphics.fillRect(0, 0, 320, 180);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
