package backend;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the host's part only. Starts the backend stand-in, gives a GPS fix,
 * launches the manifest's launcher activity with the real CommonApplication, prints which
 * activity shows and its texts, and writes a picture of the screen to target/start.png.
 * Left out of the normal test run; run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        host.fix(120.1600, 30.2800);
        Activity shown = host.launch();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : Host.texts(shown)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + Host.screenshot(shown, "start").getAbsolutePath());
        host.close();
    }
}
