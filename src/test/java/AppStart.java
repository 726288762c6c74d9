import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prirevo.housefullevent.AppTestBase;
import com.prirevo.housefullevent.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.webservice.WebServiceStandIn;

/**
 * The start command (see README): starts the web-service stand-in, launches the manifest's launcher
 * activity under Robolectric and prints what the screen shows; with -Dmobile=... it logs that member
 * in first, so the start goes on to the home screen.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        String mobile = System.getProperty("mobile");
        // Without -Dmobile the app starts logged out at its launcher screen.
        if (mobile != null && !mobile.isEmpty()) {
            logIn(mobile);
        }
        // The manifest's launch intent gives the screen the same action and category as a real
        // start.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the launcher screen starts another screen at once, as it does after logIn, that one
        // is built and shown instead. Only one such hop is followed.
        Activity screen = launch(Login.class, launcher);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Web-service stand-in: http://127.0.0.1:" + WebServiceStandIn.PORT + "/");
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + screenText(screen));
    }
}
