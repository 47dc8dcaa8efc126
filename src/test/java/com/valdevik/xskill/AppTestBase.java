package com.valdevik.xskill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valdevik.xskill.core.Initial;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server on a free local port. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static StubServer server;

    /**
     * A fresh server for each class, on the port of the last one in this sandbox, since RetrofitClient
     * keeps its first base url.
     */
    @BeforeClass
    public static void startServer() {
        int port = server == null ? 0 : server.port();
        if (server != null) server.stop();
        server = new StubServer(port).start();
        System.setProperty("xskill.server", server.baseUrl());
        // The fixed hosts that the app names (documents, banners) are reached through the server as a proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** What SplashActivity.enterApp does before any screen talks to the server. */
    protected static void initApp() {
        Initial.INSTANCE.init(RuntimeEnvironment.getApplication(), "https://server.example/");
    }

    /** Initialises the app and keeps the session of a real login of the given account. */
    protected static void loginAs(String account, String password) {
        initApp();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.baseUrl() + "api/user/login.action").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("account=" + account + "&password=" + password).getBytes());
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            String token = com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("data").get("jwttoken").getAsString();
            AppConfig.INSTANCE.token(token);
            AppConfig.INSTANCE.account(account);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Lets posted and delayed work run until the condition holds (downloads and list finishes post with delays). */
    protected static void until(BooleanSupplier b) {
        for (int k = 0; k < 40 && !b.getAsBoolean(); k++) settle();
        org.junit.Assert.assertTrue(b.getAsBoolean());
    }

    private static android.os.IBinder downloadService;

    /**
     * Binds FileDownloader's service in this process, as Android would when the app starts a download. One service
     * serves every test, as FileDownloader keeps its side of the binding in static state.
     */
    protected static void bindDownloadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent si = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloadService == null) downloadService = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(si);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(si,
            new android.content.ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
    }

    /** Lets posted and delayed work run (the base classes finish loads after 500 ms). */
    protected static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started, built and shown as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + i);
        return launch(type, i);
    }

    /** Saves what the activity shows to target/screens/NAME.png and prints the file name. */
    protected static File shot(Activity a, String name) throws Exception {
        return shot(a.getWindow().getDecorView(), name);
    }

    protected static File shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("screenshot: " + f.getPath());
        return f;
    }
}
