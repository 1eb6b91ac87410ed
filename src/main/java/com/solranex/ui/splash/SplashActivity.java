/*
 * Loads the server config before the home screen; the content is the error layout, kept hidden
 * while a load runs. A successful reply with a body is stored in DirectoryApp, then HomeActivity
 * starts and the splash screen finishes, so back does not return to it. An error status, an empty
 * body or a failed call shows the error view, whose retry button runs loadConfig again.
 */
package com.solranex.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solranex.DirectoryApp;
import com.solranex.R;
import com.solranex.client.ApiClient;
import com.solranex.model.conf.Config;
import com.solranex.ui.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the config, then opens the home screen. A failed load shows an error and a
 * retry button.
 */
public class SplashActivity extends AppCompatActivity {

    private View mError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error);
        mError = findViewById(R.id.error);
        findViewById(R.id.retry).setOnClickListener(v -> loadConfig());
        loadConfig();
    }

    private void loadConfig() {
        // Hidden on every attempt, so a retry clears the previous error until its own reply
        // arrives.
        mError.setVisibility(View.GONE);
        ApiClient.create().getConfig().enqueue(new Callback<Config>() {
            @Override
            public void onResponse(Call<Config> call, Response<Config> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Stored before the home screen starts, because the drawer and the about
                    // screen read it from DirectoryApp.
                    DirectoryApp.getInstance().setConfig(response.body());
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                } else {
                    mError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Config> call, Throwable t) {
                mError.setVisibility(View.VISIBLE);
            }
        });
    }
}
