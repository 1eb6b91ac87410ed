/*
 * Sends the typed username and password to the login endpoint; a reply carrying data becomes a
 * device account of the application id's type, named by the typed username, whose user data holds
 * the profile JSON under NavigationMenuPresenter.KEY_PROFILE, and the screen then finishes. The
 * drawer's presenter reads that JSON back from the first account of this type. A logout=true extra
 * removes every account of the type before the form is shown.
 */
package com.solranex.ui.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solranex.BaseActivity;
import com.solranex.BuildConfig;
import com.solranex.R;
import com.solranex.client.ApiClient;
import com.solranex.model.Result;
import com.solranex.model.UserProfile;
import com.solranex.ui.menu.NavigationMenuPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in: a user accepted by the server is stored as a device account with the profile as JSON.
 * Started with logout=true it removes that account first.
 */
public class LoginActivity extends BaseActivity {

    private AccountManager mAccountManager;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountManager = AccountManager.get(this);
        // Accounts are removed before the layout is set, so a log-out start still leaves a usable
        // sign-in form.
        if (getIntent().getBooleanExtra("logout", false)) {
            for (Account account : mAccountManager.getAccountsByType(BuildConfig.APPLICATION_ID)) {
                mAccountManager.removeAccountExplicitly(account);
            }
        }
        setContentView(R.layout.activity_login);
        mMessage = findViewById(R.id.message);
        findViewById(R.id.sign_in).setOnClickListener(v -> signIn(
                ((EditText) findViewById(R.id.username)).getText().toString(),
                ((EditText) findViewById(R.id.password)).getText().toString()));
    }

    private void signIn(final String username, String password) {
        ApiClient.create().login(username, password).enqueue(new Callback<Result<UserProfile>>() {
            @Override
            public void onResponse(Call<Result<UserProfile>> call, Response<Result<UserProfile>> response) {
                // An error status, an empty body and a body without data all count as a refusal;
                // for example a 401 with {} shows the refused message.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    Bundle userData = new Bundle();
                    userData.putString(NavigationMenuPresenter.KEY_PROFILE, new Gson().toJson(response.body().getData()));
                    // The password argument is null, so no password is kept with the account; the
                    // account name is the text the user typed, not a value from the server.
                    mAccountManager.addAccountExplicitly(new Account(username, BuildConfig.APPLICATION_ID), null, userData);
                    finish();
                } else {
                    mMessage.setText(R.string.sign_in_refused);
                }
            }

            @Override
            public void onFailure(Call<Result<UserProfile>> call, Throwable t) {
                // Network or parsing failures show the generic loading error, which differs from
                // the refused sign-in message.
                mMessage.setText(R.string.error_loading);
            }
        });
    }
}
