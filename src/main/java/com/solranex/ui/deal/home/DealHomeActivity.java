/*
 * Adds nothing to BaseRootActivity, so it shows only the shared drawer screen.
 */
package com.solranex.ui.deal.home;

import com.solranex.BaseRootActivity;

public class DealHomeActivity extends BaseRootActivity {
}
