package com.solranex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * A root screen: toolbar, drawer and title come from the delegate, and a subclass puts its own
 * views in R.id.content.
 */
public abstract class BaseRootActivity extends AppCompatActivity {

    private final BaseRootActivityDelegate mDelegate = new BaseRootActivityDelegateImpl(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar in the layout is the action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_root);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }
}
