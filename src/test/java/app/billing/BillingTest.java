package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the billing tests share: the app's own billing start, the test's Play store and a server on this machine. */
public abstract class BillingTest {
    protected final MockWebServer server = new MockWebServer();
    protected Application app;
    protected PlayStoreFake store;

    @Before
    public void connectStoreAndServer() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        store = PlayStoreFake.connect(app);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** A session starts with the first activity; billing answers with a service start or an alarm. */
    protected void startSession() {
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    protected <T extends Service> T run(Class<T> service, Intent start) {
        T started = Robolectric.buildService(service, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
