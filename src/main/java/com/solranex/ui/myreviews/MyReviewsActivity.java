/*
 * Adds nothing to BaseActivity, so it shows only the intent's title.
 */
package com.solranex.ui.myreviews;

import com.solranex.BaseActivity;

public class MyReviewsActivity extends BaseActivity {
}
