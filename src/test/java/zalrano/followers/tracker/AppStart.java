package zalrano.followers.tracker;

import android.app.Activity;

import org.junit.Test;

/**
 * The app's start (see README): launches it against the API stand-in and prints its screen.
 * Surefire runs it only when asked for by name.
 */
public class AppStart extends AppRunner {

    @Test
    public void start() throws Exception {
        Activity main = launch();
        Thread.sleep(1000);
        System.out.println("Screen of " + main.getClass().getSimpleName() + ":");
        for (String text : texts(main))
            System.out.println("  " + text);
    }
}
