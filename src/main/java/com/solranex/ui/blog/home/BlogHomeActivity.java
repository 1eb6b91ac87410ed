/*
 * Adds nothing to BaseRootActivity, so it shows only the shared drawer screen.
 */
package com.solranex.ui.blog.home;

import com.solranex.BaseRootActivity;

public class BlogHomeActivity extends BaseRootActivity {
}
