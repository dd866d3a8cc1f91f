package stubs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import no.pririno.newsapp.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a device would: the stand-in servers and keystore in place,
 * the Application and MainActivity from the manifest. Saves a screenshot (target/screen.png) and
 * prints the selected tab and the web view's URL. Run by the README's start command; the system
 * property launch.intent may carry a URI to deliver (a deep link or the sign-in redirect).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Launcher {
    @Test
    public void start() throws Exception {
        StubServers servers = new StubServers().start();
        FakeAndroidKeyStore.install();
        app.logging.LocalNetworkOnly.install();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            String deliver = System.getProperty("launch.intent");
            if (deliver != null) {
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deliver)));
            }
            // Robolectric's main looper runs only when idled, unlike a device's, so these rounds
            // give queued main-thread work and server answers about a second to land before the
            // screen is read.
            for (int i = 0; i < 50; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            MainActivity activity = controller.get();
            View root = activity.getWindow().getDecorView().getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File screen = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BottomNavigationView tabs = activity.binding.bottomNavigationView;
            System.out.println("Selected tab: " + tabs.getMenu().findItem(tabs.getSelectedItemId()).getTitle());
            WebView webView = findWebView(root);
            System.out.println("Web view URL: " + (webView == null ? "(none)" : Shadows.shadowOf(webView).getLastLoadedUrl()));
            System.out.println("Screenshot: " + screen.getAbsolutePath());
        } finally {
            servers.stop();
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
