package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import ngo.VendorPageSelection;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.webservice.WebServiceStandIn;

/** Joins the screens as a user does: starts the web-service stand-in, clicks, types, and lets the tasks run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MEMBER_MOBILE = "9000000101";

    @Before
    public void startService() {
        WebServiceStandIn.start();
        WebServiceStandIn.reset();
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks run on real threads. */
    public static void waitFor(BooleanSupplier done) {
        // The limit is 60 seconds in all. The loop polls every 10 ms.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Idling first delivers results the tasks have posted, such as onPostExecute calls and
            // toasts, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() creates, starts and resumes the screen and makes it visible, so its onCreate
        // work has run on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another one, checks which, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // peek leaves the intent in place while waiting. get then takes it, so a later call sees
        // the screen started after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    public static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** Picks a picture as a gallery that does not crop does: the result holds only its content address. */
    public static void pickPhoto(Activity screen) {
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(WebServiceStandIn.PLACEHOLDER));
        click(screen, R.id.selectImageButton);
        // The answer carries RESULT_OK and only the data address, with no extras.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
    }

    /** Waits until the tasks the screens have started so far are done: they run one after another. */
    public static void waitForTasks() {
        // Tasks started with execute() run one at a time in order. Once this empty task finishes,
        // every such task started before it is done. Tasks run with executeOnExecutor are not
        // waited for.
        AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute();
        waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in through the login and code screens, as a member does, and opens the home screen. */
    public static VendorPageSelection logIn(String mobile) {
        Login login = launch(Login.class, null);
        type(login, R.id.txtemail, mobile);
        click(login, R.id.BtnLogin);
        otpgenerate code = next(login, otpgenerate.class);
        type(code, R.id.txtotp, WebServiceStandIn.lastCode(mobile));
        click(code, R.id.BtnLogin);
        return next(code, VendorPageSelection.class);
    }

    /** The app's own private database, as every screen opens it by name. */
    public static SQLiteDatabase database() {
        // Mode 0 is MODE_PRIVATE. The database name comes from the same resource the screens use.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getString(R.string.databasename), 0, null);
    }

    public static int rows(String sql, String... args) {
        // The args fill the ? placeholders in order. The cursor is closed even if counting throws.
        Cursor cursor = database().rawQuery(sql, args);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** What the screen shows: the text of each visible text view, one a line. */
    public static String screenText(Activity screen) {
        StringBuilder shown = new StringBuilder();
        addText(screen.getWindow().getDecorView(), shown);
        return shown.toString();
    }

    private static void addText(View view, StringBuilder shown) {
        // A hidden view hides its whole subtree, so nothing under it is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field with a hint adds the hint line instead. A field with neither adds
            // nothing.
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) {
                shown.append(t).append('\n');
            }
        }
        // Children are walked depth first in child order, so lines follow the layout. Buttons are
        // text views and show up too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addText(group.getChildAt(i), shown);
            }
        }
    }

    /**
     * Like next(), but the started screen is only checked, not opened. The intent is still taken.
     */
    public static void assertStarted(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
