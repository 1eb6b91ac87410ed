/*
 * Adds nothing to BaseActivity, so it shows only the intent's title.
 */
package com.solranex.ui.mydeals;

import com.solranex.BaseActivity;

public class MyDealsActivity extends BaseActivity {
}
