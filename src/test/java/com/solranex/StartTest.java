/*
 * Tests the launcher's config load and the API client against stubbed replies. The splash tests
 * register a config.json reply, build the launcher and wait for it to finish, then check that the
 * home screen was started and the config was stored. The client test checks the request path, the
 * token header and the thread the callback runs on.
 */
package com.solranex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solranex.client.ApiClient;
import com.solranex.model.conf.Config;
import com.solranex.ui.home.HomeActivity;
import com.solranex.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartTest extends AppTestBase {

    @Test
    public void launcherLoadsConfigAndOpensHome() throws Exception {
        answer("config.json", 200, CONFIG);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The About text comes from the CONFIG reply and is read back from the app singleton,
        // which shows the loaded config was kept.
        assertEquals("About us", DirectoryApp.getInstance().getConfig().getAbout());
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() throws Exception {
        answer("config.json", 500, "{}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View error = splash.findViewById(R.id.error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // After a failure nothing has been started, so the launcher stays on the error.
        assertNull(shadowOf(splash).getNextStartedActivity());

        answer("config.json", 200, CONFIG);
        splash.findViewById(R.id.retry).performClick();
        // The error hides at once on retry, before any reply arrives, so this is checked before
        // waiting.
        assertEquals(View.GONE, error.getVisibility());
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apiClientSendsTokenUnderApiPathAndCallsBackOnMainThread() throws Exception {
        answer("config.json", 200, CONFIG);
        DirectoryApp.getInstance().setToken("t0ken");
        AtomicReference<Looper> looper = new AtomicReference<>();
        // The callback records the looper it runs on. onFailure records nothing, so only a
        // successful reply ends the wait.
        ApiClient.create().getConfig().enqueue(new Callback<Config>() {
            @Override
            public void onResponse(Call<Config> call, Response<Config> response) {
                looper.set(Looper.myLooper());
            }

            @Override
            public void onFailure(Call<Config> call, Throwable t) {
            }
        });
        waitFor(() -> looper.get() != null);
        assertEquals(getMainLooper(), looper.get());
        // The path shows that the client prefixes calls with /api/v2/. The token is sent as the
        // whole Authorization value, with no scheme.
        assertEquals("/api/v2/config.json", requests.get(0).getPath());
        assertEquals("t0ken", requests.get(0).getHeader("Authorization"));
    }
}
