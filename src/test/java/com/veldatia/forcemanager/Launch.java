package com.veldatia.forcemanager;

import android.app.Activity;

import com.veldatia.forcemanager.stub.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts the app from the launcher, prints the screen it ends on and saves its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Server server = AppLauncher.startServer();
        System.out.println("Backend stand-in: http://127.0.0.1:" + server.getPort());
        Activity shown = AppLauncher.launch();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : AppLauncher.visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        AppLauncher.screenshot(shown, "target/launch.png");
        System.out.println("Screenshot: target/launch.png");
        server.stop();
    }
}
