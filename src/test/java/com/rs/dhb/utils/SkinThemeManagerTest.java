/*
 * Robolectric tests for skin themes. One test loads a saved theme's colours and the icon folder
 * named by its id and the app version. The other downloads a theme zip, checks its MD5, unpacks it
 * and later clears it. Native graphics mode gives bitmaps real pixels that can be written as PNG
 * and read back. Both tests find the skin folder through a private static field. The download test
 * swaps in a loopback HTTP server, a URL-rewriting OkHttp client and a silent RxJava error
 * handler, and undoes all three in a finally block.
 */
package com.rs.dhb.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.rs.dhb.R;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.testsupport.Waits;
import com.sun.net.httpserver.HttpServer;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import skin.support.content.res.SkinCompatResources;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinThemeManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The skin folder fixed at the app's first start in this run */
    private static String skinImagesDir() throws Exception {
        // Read by reflection because the field is private and static, so null is passed as the
        // instance.
        Field field = SkinThemeManager.class.getDeclaredField("skinImagesDir");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /**
     * Builds a 4x4 PNG filled with one colour, so any pixel of the decoded image identifies it.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static boolean isColor(Drawable drawable, int color) {
        // Anything other than a bitmap drawable counts as not matching, so the check can be polled
        // before the skin is applied.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == color;
    }

    @Test
    public void startLoadsSavedThemeAndItsFolder() throws Exception {
        SkinThemeManager.saveTheme(2, null, "#ff0000", "#0000ff");
        // The icon must be in place before onCreate, which the test expects to pick up both the
        // saved theme and its folder.
        File icon = new File(skinImagesDir() + "2-" + AppGlobals.getVersionName() + "/view/ic_add.png");
        icon.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(icon)) {
            out.write(png(Color.BLUE));
        }

        // Re-running onCreate starts the app again, so it loads the theme saved above.
        app.onCreate();

        SkinThemeManager theme = SkinThemeManager.getInstance();
        GradientDrawable button = (GradientDrawable) theme.drawables.get(SkinThemeManager.CORNER_RECT_BG_KEY);
        // The corner button gradient runs from the first saved colour to the second.
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, button.getColors());
        // The blue icon file view/ic_add.png replaces bg_add_new, so its first pixel is blue.
        assertEquals(Color.BLUE, ((BitmapDrawable) theme.getDrawable(app, R.drawable.bg_add_new)).getBitmap().getPixel(0, 0));
    }

    @Test
    public void downloadsThemeZipChecksMd5UnzipsAndClears() throws Exception {
        String folder = "3-" + AppGlobals.getVersionName();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip holds one green icon under the same folder name that the app derives from the
        // theme id and version.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(folder + "/view/ic_add.png"));
            zip.write(png(Color.GREEN));
        }
        byte[] zip = bytes.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the theme path for this folder gets the zip; any other path returns 404.
            boolean found = exchange.getRequestURI().getPath().equals("/custom_theme/android/" + folder + ".zip");
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? zip.length : -1);
            if (found) {
                exchange.getResponseBody().write(zip);
            }
            exchange.close();
        });
        server.start();
        // the theme host is answered by the loopback server
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // Each request keeps its path but goes to the loopback server over plain HTTP.
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1")
                    .port(server.getAddress().getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        // applying stops at the hidden (empty) colours after the icons are registered: kept out of the log
        RxJavaPlugins.setErrorHandler(e -> { });
        try {
            SkinThemeManager.saveTheme(3, null, "#ff0000", "#0000ff");
            SkinThemeManager.load("download");
            // Waits until the skin resources return the downloaded green icon for bg_add_new.
            Waits.until(() -> isColor(SkinCompatResources.getDrawable(app, R.drawable.bg_add_new), Color.GREEN));
        } finally {
            // Done in finally so that a failed wait does not leave the server, the client or the
            // error handler in place for other tests.
            server.stop(0);
            OkHttpUtils.initClient(new OkHttpClient());
            RxJavaPlugins.reset();
        }
        // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits, so a digest whose
        // first byte is 0x0a still starts with "0a".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        // The app stores the zip's MD5 in preferences under cache_skin_md5.
        assertEquals(md5, PrefsUtil.getValue(app, "cache_skin_md5"));

        // Clearing must remove the unpacked folder and take the green icon out of the skin
        // resources.
        SkinThemeManager.clearSkinCache();
        assertFalse(new File(skinImagesDir() + folder).exists());
        assertFalse(isColor(SkinCompatResources.getDrawable(app, R.drawable.bg_add_new), Color.GREEN));
    }
}
