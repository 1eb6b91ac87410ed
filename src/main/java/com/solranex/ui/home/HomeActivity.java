/*
 * Adds nothing to BaseRootActivity; the splash screen opens it once the config is loaded.
 */
package com.solranex.ui.home;

import com.solranex.BaseRootActivity;

public class HomeActivity extends BaseRootActivity {
}
