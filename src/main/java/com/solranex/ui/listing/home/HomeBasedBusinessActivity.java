package com.solranex.ui.listing.home;

/**
 * The listings home screen for one category, from the intent's CATEGORY_ID and
 * CATEGORY_FRIENDLY_URL.
 */
public class HomeBasedBusinessActivity extends ListingHomeActivity {
}
