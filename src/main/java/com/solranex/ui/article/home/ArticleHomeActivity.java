/*
 * Adds nothing to BaseRootActivity, so it shows only the shared drawer screen.
 */
package com.solranex.ui.article.home;

import com.solranex.BaseRootActivity;

public class ArticleHomeActivity extends BaseRootActivity {
}
