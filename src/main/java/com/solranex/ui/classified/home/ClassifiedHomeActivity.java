/*
 * Adds nothing to BaseRootActivity, so it shows only the shared drawer screen.
 */
package com.solranex.ui.classified.home;

import com.solranex.BaseRootActivity;

public class ClassifiedHomeActivity extends BaseRootActivity {
}
