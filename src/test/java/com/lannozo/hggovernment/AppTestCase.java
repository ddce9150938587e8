package com.lannozo.hggovernment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.stub.PortalServer;
import com.lannozo.hggovernment.stub.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh server replacement from its seed data, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start(0);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        App.getApp().getQueue().stop();
        server.stop();
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.idleUntil(done, 10_000);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that activity asked for last, as Android would. */
    protected static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The list row that holds view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the list row that holds text, as a tap on it would. */
    protected static void tapItem(View text) {
        View row = row(text);
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Waits until a TextView under root shows exactly text, and returns it. */
    protected static TextView waitForText(View root, String text) throws InterruptedException {
        waitFor(() -> findText(root, text) != null);
        return findText(root, text);
    }

    protected static TextView findText(View root, String text) {
        for (TextView view : Waits.find(root, TextView.class)) {
            if (text.contentEquals(view.getText()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
