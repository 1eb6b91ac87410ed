/*
 * Adds nothing to BaseRootActivity, so it shows only the shared drawer screen.
 */
package com.solranex.ui.event.home;

import com.solranex.BaseRootActivity;

public class EventHomeActivity extends BaseRootActivity {
}
