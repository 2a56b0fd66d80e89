package app.cache.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final String[] result = new String[1];
    private final Bitmap[] bitmap = new Bitmap[1];

    private final ImageLoader.ImageLoadCallback callback = new ImageLoader.ImageLoadCallback() {
        @Override
        public void onBitmapLoaded(String originalUrl, Bitmap loaded) {
            bitmap[0] = loaded;
            result[0] = "loaded";
        }

        @Override
        public void onError(String originalUrl, String errorMessage) {
            result[0] = "error";
        }
    };

    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLargeImageIsFetchedAndSampledDown() throws Exception {
        Bitmap image = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] requests = new int[1];
        server.createContext("/", exchange -> {
            requests[0]++;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon";
            ImageLoader loader = new ImageLoader();
            loader.fetchImage(context, url, callback);
            waitForResult();
            assertEquals("loaded", result[0]);
            assertEquals(512, bitmap[0].getWidth());
            assertEquals(1, requests[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anUnreachableAddressIsAnError() throws Exception {
        new ImageLoader().fetchImage(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/none", callback);
        waitForResult();
        assertEquals("error", result[0]);
        assertNull(bitmap[0]);
    }

    @Test
    public void largeImagesAreSampledByPowersOfTwoThenByEights() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1024;
        options.outHeight = 1024;
        assertEquals(2, ImageLoader.calculateInSampleSize(options, -1, 512 * 512));
        options.outWidth = 3000;
        options.outHeight = 1000;
        // sqrt(3000000 / 262144) = 3.38, so 4
        assertEquals(4, ImageLoader.calculateInSampleSize(options, -1, 512 * 512));
        options.outWidth = 8000;
        options.outHeight = 8000;
        // 8000 / 512 = 15.6, so 16, and above 8 a multiple of 8
        assertEquals(16, ImageLoader.calculateInSampleSize(options, -1, 512 * 512));
        options.outWidth = 100;
        options.outHeight = 100;
        assertEquals(1, ImageLoader.calculateInSampleSize(options, -1, 512 * 512));
    }
}
