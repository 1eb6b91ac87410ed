/*
 * Inflates the drawer header layout and fills its about, name and e-mail TextViews when the
 * setters are called. The root view has one click listener, which reads the current profile and
 * handlers at the moment of each tap, so setProfile and setHandlers may be called in any order
 * after inflate.
 */
package com.solranex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solranex.Handlers;
import com.solranex.R;
import com.solranex.model.UserProfile;

/**
 * Binds R.layout.nav_header_main: the about text, and the profile's name and e-mail. A tap while
 * signed out goes to the handlers.
 */
public class NavHeaderMainBinding {

    private final View mRoot;
    private Handlers mHandlers;
    private UserProfile mProfile;

    private NavHeaderMainBinding(View root) {
        mRoot = root;
        mRoot.setOnClickListener(v -> {
            // Only a signed-out header with handlers set reacts: a tap while a profile is shown,
            // or before setHandlers, does nothing.
            if (mProfile == null && mHandlers != null) {
                mHandlers.onLoginClick(v);
            }
        });
    }

    public static NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new NavHeaderMainBinding(inflater.inflate(R.layout.nav_header_main, parent, attachToParent));
    }

    public View getRoot() {
        return mRoot;
    }

    public void setHandlers(Handlers handlers) {
        mHandlers = handlers;
    }

    public void setAbout(String about) {
        ((TextView) mRoot.findViewById(R.id.about)).setText(about);
    }

    public void setProfile(UserProfile profile) {
        // A null profile clears both fields and makes header taps lead to sign-in again.
        mProfile = profile;
        ((TextView) mRoot.findViewById(R.id.name)).setText(profile == null ? null : profile.getName());
        ((TextView) mRoot.findViewById(R.id.email)).setText(profile == null ? null : profile.getEmail());
    }

    public UserProfile getProfile() {
        return mProfile;
    }
}
