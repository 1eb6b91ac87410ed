/*
 * Adds nothing to BaseRootActivity; drawer intents for it carry a customPageId extra.
 */
package com.solranex.ui.customPage;

import com.solranex.BaseRootActivity;

public class CustomPageActivity extends BaseRootActivity {
}
