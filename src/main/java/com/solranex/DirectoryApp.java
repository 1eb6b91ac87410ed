/*
 * Application object holding process-wide state: the last known location, the loaded config, and
 * the API base URL and token, reached through the static instance set in onCreate. getInstance
 * returns null until onCreate has run, and getConfig returns null until setConfig is called.
 */
package com.solranex;

import android.location.Location;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.solranex.model.conf.Config;
import com.solranex.util.Util;

import java.util.Locale;

public class DirectoryApp extends MultiDexApplication {

    private static DirectoryApp instance;

    private Location mLastLocation;
    private Config mConfig;

    private String baseUrl = "https://" + BuildConfig.API_URL;
    private String token = BuildConfig.API_TOKEN;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A build whose package is the demo package replaces the default URL and token with string
        // resources.
        if (isDemoApp()) {
            setBaseUrl(getString(R.string.solranex_api_url));
            setToken(getString(R.string.solranex_api_key));
        }
    }

    public boolean isDemoApp() {
        return "com.demodirectory.app".equals(getPackageName());
    }

    public void setLastLocation(Location lastLocation) {
        this.mLastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    public void setConfig(Config config) {
        this.mConfig = config;
    }

    public Config getConfig() {
        return mConfig;
    }

    public static DirectoryApp getInstance() {
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The version suffix is added on each call, so a base URL stored without a trailing slash
     * gives, for API version 2, the base followed by /api/v2/.
     */
    public String getBaseUrl() {
        String apiSuffix = String.format(Locale.ENGLISH, "/api/v%d/", Util.getApiVersion());
        return baseUrl + apiSuffix;
    }

    public String getToken() {
        return token;
    }
}
