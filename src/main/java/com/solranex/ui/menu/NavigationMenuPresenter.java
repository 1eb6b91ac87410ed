package com.solranex.ui.menu;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.gson.Gson;
import com.solranex.BuildConfig;
import com.solranex.DirectoryApp;
import com.solranex.model.UserProfile;

/**
 * Hands the config's menu options and the signed-in user, a device account whose user data holds
 * the profile as JSON, to the drawer.
 */
public class NavigationMenuPresenter implements NavigationMenuContract.UserActionListener {

    public static final String KEY_PROFILE = "profile";

    private final NavigationMenuContract.View mView;

    public NavigationMenuPresenter(NavigationMenuContract.View view) {
        mView = view;
    }

    @Override
    public void loadMenuItems() {
        mView.setMenuItems(DirectoryApp.getInstance().getConfig().getMenuOptions());
    }

    @Override
    public void loadUserProfile() {
        AccountManager accountManager = AccountManager.get(DirectoryApp.getInstance());
        Account[] accounts = accountManager.getAccountsByType(BuildConfig.APPLICATION_ID);
        mView.setUser(accounts.length == 0 ? null
                : new Gson().fromJson(accountManager.getUserData(accounts[0], KEY_PROFILE), UserProfile.class));
    }
}
