/*
 * Runs the navigation drawer, toolbar and title for a root activity, driven by that activity's
 * lifecycle and back handling. onPostCreate wires everything and registers this object as the
 * navigation listener, so it must run before any drawer item can be chosen. Selecting an item
 * starts the matching screen with a "title" extra and, for top-level sections, finishes the
 * current activity so sections replace one another instead of stacking. The static map links each
 * section activity to the config menu type whose label overrides that title.
 */
package com.solranex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.solranex.model.conf.Config;
import com.solranex.ui.about.AboutActivity;
import com.solranex.ui.account.LoginActivity;
import com.solranex.ui.article.home.ArticleHomeActivity;
import com.solranex.ui.blog.home.BlogHomeActivity;
import com.solranex.ui.classified.home.ClassifiedHomeActivity;
import com.solranex.ui.deal.home.DealHomeActivity;
import com.solranex.ui.event.home.EventHomeActivity;
import com.solranex.ui.favorites.FavoritesActivity;
import com.solranex.ui.home.HomeActivity;
import com.solranex.ui.listing.home.HomeBasedBusinessActivity;
import com.solranex.ui.listing.home.ListingHomeActivity;
import com.solranex.ui.mydeals.MyDealsActivity;
import com.solranex.ui.myreviews.MyReviewsActivity;

/**
 * Drawer, toolbar and title handling on behalf of the given activity. Its layout must contain
 * views with ids toolbar, drawer_layout and nav_view, because the findViewById results are used
 * without null checks.
 */
public class BaseRootActivityDelegateImpl implements BaseRootActivityDelegate, NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "RootActDelegateImpl";

    // Menu type of each home activity, used to look up its title in the config
    private static final ArrayMap<Class<? extends Activity>, String> homeActivityMap;

    static {
        // Only top-level sections are listed; any other activity maps to null, so its title comes
        // from the intent extra alone.
        homeActivityMap = new ArrayMap<>();
        homeActivityMap.put(HomeActivity.class, "home");
        homeActivityMap.put(ListingHomeActivity.class, "listings");
        homeActivityMap.put(ClassifiedHomeActivity.class, "classifieds");
        homeActivityMap.put(DealHomeActivity.class, "deals");
        homeActivityMap.put(BlogHomeActivity.class, "blog");
        homeActivityMap.put(ArticleHomeActivity.class, "articles");
        homeActivityMap.put(EventHomeActivity.class, "events");
    }

    /**
     * The activity this delegate acts for; every view lookup, intent and title change goes through
     * it.
     */
    private AppCompatActivity mActivity;
    /**
     * Drawer menu, null until onPostCreate has run.
     */
    private Menu mMenu;

    public BaseRootActivityDelegateImpl(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Order matters: the toolbar must be the support action bar before the toggle is built on it,
     * and syncState runs after the listener is attached so the icon matches a drawer restored open
     * or closed. The title is set last, once the toolbar shows it.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        mActivity.setSupportActionBar(toolbar);

        DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                mActivity, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = mActivity.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        mMenu = navigationView.getMenu();
        setTitle();
    }

    /**
     * Back first closes an open drawer and consumes the press; only with the drawer shut does it
     * leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The two negations are or-ed, so finishAfterTransition is skipped only when the
            // activity is both destroyed and finishing.
            boolean backToParentActivity = !mActivity.isDestroyed();
            backToParentActivity |= !mActivity.isFinishing();
            if(backToParentActivity) {
                ActivityCompat.finishAfterTransition(mActivity);
            }
        }
    }

    /**
     * Linear scan of the config menu options that returns the label of the first one whose type
     * equals the given type, for example the option of type "listings" for ListingHomeActivity.
     * Returns null for a null type, when no config has been loaded yet, or when nothing matches.
     */
    private String findTitleByType(@Nullable String type) {
        if (type == null) {
            return null;
        }
        Config config = DirectoryApp.getInstance().getConfig();
        if (config == null) {
            return null;
        }
        for (com.solranex.model.conf.Menu menu : config.getMenuOptions()) {
            if(type.equals(menu.getType())) {
                return menu.getLabel();
            }
        }
        return null;
    }

    /**
     * The config label wins over the intent extra: ListingHomeActivity started with "Shops" while
     * the "listings" option is labelled "Businesses" shows "Businesses". With neither present the
     * title is set to null.
     */
    private void setTitle() {
        String title = mActivity.getIntent().getStringExtra("title");
        String newTitle = findTitleByType(homeActivityMap.get(mActivity.getClass()));
        if(newTitle != null) {
            title = newTitle;
        }
        mActivity.setTitle(title);
    }

    /**
     * Each branch starts a screen and records whether it is the class already shown and whether
     * this activity should finish. Only top-level sections finish it; other screens open on top so
     * back returns here. The drawer is closed and true returned for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean isCurrentActivity = false;
        boolean shouldFinishThisActivity = true;
        int itemId = item.getItemId();
        // Items with id 0 carry their own intent, which is started as is.
        if (itemId == 0) {
            shouldFinishThisActivity = false;
            ActivityCompat.startActivity(mActivity, item.getIntent(), null);
        } else if (itemId == R.id.action_home) {
            // Choosing the section already shown still starts a new instance, but the current one
            // is then kept rather than finished.
            isCurrentActivity = HomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(HomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_listing) {
            isCurrentActivity = ListingHomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(ListingHomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_home_based_business) {
            // Opened on top of the current activity, which is kept, with the extras built by
            // startHomeBasedBusinessActivity.
            shouldFinishThisActivity = false;
            isCurrentActivity = HomeBasedBusinessActivity.class.equals(mActivity.getClass());
            startHomeBasedBusinessActivity(item.getTitle());
        } else if (itemId == R.id.action_classified) {
            isCurrentActivity = ClassifiedHomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(ClassifiedHomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_deal) {
            isCurrentActivity = DealHomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(DealHomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_blog) {
            isCurrentActivity = BlogHomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(BlogHomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_article) {
            isCurrentActivity = ArticleHomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(ArticleHomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_event) {
            isCurrentActivity = EventHomeActivity.class.equals(mActivity.getClass());
            startActivityWithTitle(EventHomeActivity.class, item.getTitle());
        } else if (itemId == R.id.action_about) {
            shouldFinishThisActivity = false;
            startActivityWithTitle(AboutActivity.class, item.getTitle());
        } else if (itemId == R.id.action_favorite) {
            shouldFinishThisActivity = false;
            startActivityWithTitle(FavoritesActivity.class, item.getTitle());
        } else if (itemId == R.id.action_my_deals) {
            shouldFinishThisActivity = false;
            startActivityWithTitle(MyDealsActivity.class, item.getTitle());
        } else if (itemId == R.id.action_my_reviews) {
            shouldFinishThisActivity = false;
            startActivityWithTitle(MyReviewsActivity.class, item.getTitle());
        } else if (itemId == R.id.action_log_out) {
            // Logging out goes through LoginActivity with the logout flag set, leaving the current
            // activity in place.
            shouldFinishThisActivity = false;
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("logout", true);
            ActivityCompat.startActivity(mActivity, intent, null);
        } else {
            // Unknown ids are only logged; the drawer is still closed below.
            Log.d(TAG, "onNavigationItemSelected: " + item.getTitle());
            shouldFinishThisActivity = false;
        }
        if(shouldFinishThisActivity && isCurrentActivity == false) {
            // Zero animations make the finish instant, so the new section appears to replace this
            // one.
            mActivity.overridePendingTransition(0, 0);
            mActivity.finish();
        }
        DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends the title as a CharSequence extra under "title", the key setTitle reads in the started
     * activity when it uses this delegate.
     */
    private void startActivityWithTitle(Class<? extends Activity> dest, CharSequence title) {
        Intent intent = new Intent(mActivity, dest);
        intent.putExtra("title", title);
        ActivityCompat.startActivity(mActivity, intent, null);
    }

    /**
     * Opens the listing module narrowed to the fixed home-based business category, passing its id
     * and friendly URL from Constants along with the title.
     */
    private void startHomeBasedBusinessActivity(CharSequence title) {
        Intent intent = new Intent(mActivity, HomeBasedBusinessActivity.class);
        intent.putExtra("module", Constants.Module.LISTING);
        intent.putExtra("title", title);
        intent.putExtra("CATEGORY_ID", Constants.HomeBasedBusinessCategory.CATEGORY_ID);
        intent.putExtra("CATEGORY_FRIENDLY_URL", Constants.HomeBasedBusinessCategory.FRIENDLY_URL);
        ActivityCompat.startActivity(mActivity, intent, null);
    }
}
