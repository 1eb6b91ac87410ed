/*
 * Adds nothing to BaseActivity, so it shows only the intent's title.
 */
package com.solranex.ui.favorites;

import com.solranex.BaseActivity;

public class FavoritesActivity extends BaseActivity {
}
