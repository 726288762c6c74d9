import com.prirevo.housefullevent.AppTestBase;
import com.prirevo.housefullevent.Login;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.webservice.WebServiceStandIn;

/** The start command (see README): the web-service stand-in, then the launcher activity under Robolectric. */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Login screen = launch(Login.class, launcher);
        System.out.println("Service stand-in: http://127.0.0.1:" + WebServiceStandIn.PORT + "/");
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + screenText(screen));
    }
}
