package com.solranex;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * What a root screen passes on to its delegate.
 */
public interface BaseRootActivityDelegate {

    void onPostCreate(@Nullable Bundle savedInstanceState);

    void onBackPressed();
}
