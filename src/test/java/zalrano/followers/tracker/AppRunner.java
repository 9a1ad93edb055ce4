package zalrano.followers.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import instagram.InstagramApiServer;
import zalrano.followers.tracker.api.InstagramConstants;

/**
 * Runs the app under Robolectric against the Instagram API stand-in from stubs/, started on
 * 127.0.0.1 with its data file, and reads what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

    protected InstagramApiServer server;

    @Before
    public void startServer() throws Exception {
        server = InstagramApiServer.start("stubs/instagram/accounts.json");
        InstagramConstants.API_URL = server.url() + "/api/v1/";
        InstagramConstants.SEARCH_URL = server.url() + "/web/search/topsearch/?query=";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the manifest's launcher activity, as the host starts the app. */
    protected static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zalrano.followers.tracker");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for last. */
    protected static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the text into the main screen's search field and waits for its suggestions. */
    protected static ListView search(Activity main, String text) throws InterruptedException {
        ListView list = main.findViewById(R.id.suggestion_list);
        ListAdapter before = list.getAdapter();
        ((EditText) main.findViewById(R.id.search_txt)).setText(text);
        waitFor(() -> list.getAdapter() != before);
        return list;
    }

    /** Opens an account's stats from the main screen's suggestions, as a user does. */
    protected static Activity openStats(Activity main, String username) throws Exception {
        ListView list = search(main, username);
        list.getAdapter().getView(0, null, list).findViewById(R.id.sugRow).performClick();
        return follow(main);
    }

    /** Runs the main looper, laying out each window, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts shown on the activity's screen, hints of empty fields included, in order. */
    protected static List<String> texts(Activity activity) {
        View root = laidOut(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Measures and lays the view out on a 1080 x 1920 screen, as a window would. */
    protected static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0)
                texts.add(text.getText().toString());
            else if (view instanceof EditText && text.getHint() != null)
                texts.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
