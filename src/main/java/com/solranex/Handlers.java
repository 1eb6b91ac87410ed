/*
 * Starts the sign-in screen from a clicked view, putting the localized sign-in string in the
 * "title" extra that BaseActivity shows.
 */
package com.solranex;

import android.content.Intent;
import android.view.View;

import com.solranex.ui.account.LoginActivity;

/**
 * Click handlers of the drawer header.
 */
public class Handlers {

    public void onLoginClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class)
                .putExtra("title", view.getContext().getString(R.string.sign_in)));
    }
}
