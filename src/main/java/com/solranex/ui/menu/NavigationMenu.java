/*
 * Builds a navigation drawer whose items come from a server-side menu list rather than a static
 * menu resource: each entry's type string is looked up in three tables to choose a group and item
 * id, and the item matching the hosting activity is marked checked. A presenter created in the
 * constructor loads the profile and menu items and calls back into setUser and setMenuItems. Those
 * loads run when the view is attached and again whenever device accounts change, through a
 * listener registered on attach and removed on detach. Account items are shown only while the
 * header binding holds a profile.
 */
package com.solranex.ui.menu;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solranex.DirectoryApp;
import com.solranex.Handlers;
import com.solranex.R;
import com.solranex.databinding.NavHeaderMainBinding;
import com.solranex.model.UserProfile;
import com.solranex.model.conf.Menu;
import com.solranex.ui.article.home.ArticleHomeActivity;
import com.solranex.ui.blog.home.BlogHomeActivity;
import com.solranex.ui.classified.home.ClassifiedHomeActivity;
import com.solranex.ui.customPage.CustomPageActivity;
import com.solranex.ui.deal.home.DealHomeActivity;
import com.solranex.ui.event.home.EventHomeActivity;
import com.solranex.ui.home.HomeActivity;
import com.solranex.ui.listing.home.HomeBasedBusinessActivity;
import com.solranex.ui.listing.home.ListingHomeActivity;

import java.util.List;
import java.util.Map;

public class NavigationMenu extends FrameLayout implements NavigationMenuContract.View {

    private static final int GROUP_CONTEXT = 0;
    private static final int GROUP_ACCOUNT = 1;
    private static final int GROUP_OTHERS = 2;
    /**
     * Type string to menu item id for screen-navigation entries in GROUP_CONTEXT; "custom" maps to
     * id 0, so all custom pages share that id and are told apart only by the intent attached in
     * setMenuItems.
     */
    private static final Map<String, Integer> TYPE_CONTEXT = buildContextTypes();
    private static final Map<String, Integer> TYPE_ACCOUNT = buildAccountTypes();
    private static final Map<String, Integer> TYPE_OTHER = buildOtherTypes();
    /**
     * Maps a context item id back to the activity it opens, used only to decide which item to
     * check for the current screen.
     */
    private static final Map<Integer, Class<?>> TYPE_ACTIVITY = buildActivityTypes();
    private final NavigationView mNavigationView;
    private final NavHeaderMainBinding mNavHeaderMainBinding;
    private final Handler handler = new Handler();
    private final AccountManager mAccountManager;
    private NavigationMenuContract.UserActionListener userActionListener;
    /**
     * Reloads the profile and menu when accounts are added or removed, so signing in or out
     * updates both the header and the account group.
     */
    private OnAccountsUpdateListener mAccountListener = new OnAccountsUpdateListener() {
        @Override
        public void onAccountsUpdated(Account[] accounts) {
            userActionListener.loadUserProfile();
            userActionListener.loadMenuItems();
        }
    };

    private static Map<Integer, Class<?>> buildActivityTypes() {
        Map<Integer, Class<?>> map = new ArrayMap<>();
        map.put(R.id.action_listing, ListingHomeActivity.class);
        map.put(R.id.action_home_based_business, HomeBasedBusinessActivity.class);
        map.put(R.id.action_deal, DealHomeActivity.class);
        map.put(R.id.action_event, EventHomeActivity.class);
        map.put(R.id.action_article, ArticleHomeActivity.class);
        map.put(R.id.action_classified, ClassifiedHomeActivity.class);
        map.put(R.id.action_home, HomeActivity.class);
        map.put(R.id.action_blog, BlogHomeActivity.class);
        return map;
    }

    private static Map<String, Integer> buildContextTypes() {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("listings", R.id.action_listing);
        map.put("home_based_business", R.id.action_home_based_business);
        map.put("deals", R.id.action_deal);
        map.put("events", R.id.action_event);
        map.put("articles", R.id.action_article);
        map.put("classifieds", R.id.action_classified);
        map.put("home", R.id.action_home);
        map.put("blog", R.id.action_blog);
        map.put("custom", 0);
        return map;
    }

    private static Map<String, Integer> buildAccountTypes() {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("favorites", R.id.action_favorite);
        map.put("myreviews", R.id.action_my_reviews);
        map.put("mydeals", R.id.action_my_deals);
        map.put("log_out", R.id.action_log_out);

        return map;
    }

    private static Map<String, Integer> buildOtherTypes() {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("about", R.id.action_about);
        return map;
    }

    public NavigationMenu(Context context) {
        this(context, null);
    }

    public NavigationMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNavigationView = new NavigationView(context);
        mNavigationView.setId(R.id.nav_view);
        mNavigationView.setFitsSystemWindows(true);

        // attachToParent is false because the header root is added through addHeaderView below
        // rather than as a direct child.
        mNavHeaderMainBinding = NavHeaderMainBinding.inflate(LayoutInflater.from(context), mNavigationView, false);
        mNavHeaderMainBinding.setHandlers(new Handlers());
        mNavHeaderMainBinding.setAbout(DirectoryApp.getInstance().getConfig().getAbout());

        View view = mNavHeaderMainBinding.getRoot();
        view.setBackground(createNavHeaderBackground());
        mNavigationView.addHeaderView(view);
        addView(mNavigationView);

        userActionListener = new NavigationMenuPresenter(this);

        setFitsSystemWindows(true);
        setBackgroundColor(Color.RED);
        setWillNotDraw(true);

        mAccountManager = AccountManager.get(context);
    }

    private Drawable createNavHeaderBackground() {
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int r = Color.red(primary);
        int g = Color.green(primary);
        int b = Color.blue(primary);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Three stops of the primary color with alpha 179, full and 180 out of 255;
        // GradientDrawable's default orientation runs them top to bottom.
        gradientDrawable.setColors(new int[]{Color.argb(179, r, g, b), primary, Color.argb(180, r, g, b)});
        return gradientDrawable;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        setWillNotDraw(true);
        ViewCompat.postInvalidateOnAnimation(this);
        // Returning true marks the insets as consumed so they are not passed on.
        return true;
    }

    @Override
    public void setUser(UserProfile profile) {
        mNavHeaderMainBinding.setProfile(profile);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        userActionListener.loadUserProfile();
        userActionListener.loadMenuItems();
        // The true flag makes the account manager also invoke the listener immediately with the
        // current accounts; callbacks run on the handler, which was created on the thread that
        // built this view.
        mAccountManager.addOnAccountsUpdatedListener(mAccountListener, handler, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration on attach, so a detached view receives no account callbacks.
        mAccountManager.removeOnAccountsUpdatedListener(mAccountListener);
    }

    @Override
    public void setMenuItems(List<Menu> menuItems) {
        MenuItem item = null;

        android.view.Menu menu = mNavigationView.getMenu();
        // The menu is rebuilt from scratch on every call, since profile and account changes call
        // this again.
        menu.clear();



        // The hosting context's class is compared against TYPE_ACTIVITY to find the current
        // screen, which only matches when the view was inflated with the activity itself as its
        // context.
        Class current = getContext().getClass();

        for (Menu menuItem : menuItems) {
            // Reset each pass so the icon code below only touches an item added for this entry.
            item = null;
            Integer action = TYPE_CONTEXT.get(menuItem.getType());
            if (action != null) { //add this menu item
                item = menu.add(GROUP_CONTEXT, action, 0, menuItem.getLabel());

                if ("custom".equals(menuItem.getType())) {
                    item.setIntent(new Intent(getContext(), CustomPageActivity.class).putExtra("title", menuItem.getLabel()).putExtra("customPageId", menuItem.getId()));
                }



                Class activityClass = TYPE_ACTIVITY.get(action);
                // This is -1 when the context isn't an activity or the intent lacks the extra, so
                // a custom entry only matches when its id equals the id the current custom page
                // was opened with.
                long customPageId = getContext() instanceof Activity ? ((Activity) getContext()).getIntent().getLongExtra("customPageId", -1) : -1;

                if (
                    (activityClass != null && activityClass.equals(current)) ||
                    ( CustomPageActivity.class.equals(current) && customPageId == menuItem.getId())
                ) {
                    item.setChecked(true);

                    if (item.getItemId() == R.id.action_home_based_business) {
                        Log.d("==== ", "Home Based Business");
                    } else if (item.getItemId() == R.id.action_listing) {
                        Log.d("==== ", "Lisitngs");
                    }

                    Log.d("=== checked item = ", String.valueOf(item.getItemId()));
                }
            }


            action = TYPE_ACCOUNT.get(menuItem.getType());
            if (action != null) { //add this menu item
                item = menu.add(GROUP_ACCOUNT, action, 0, menuItem.getLabel());
            }



            action = TYPE_OTHER.get(menuItem.getType());
            if (action != null) { //add this menu item
                // Before an "about" entry is added, a Log out item is inserted into the account
                // group if the server list did not already include one.
                if (menu.findItem(R.id.action_log_out) == null && action == R.id.action_about) {
                    menu.add(GROUP_ACCOUNT, R.id.action_log_out, 0, "Log out").setIcon(R.drawable.ic_nav_log_out);
                }

                item = menu.add(GROUP_OTHERS, action, 0, menuItem.getLabel());
            }


            // The icon is found by naming convention, e.g. type "deals" looks for drawable
            // ic_nav_deals; getIdentifier returns 0 when it is absent, which falls through to the
            // URL icon.
            int drawableId = getResources().getIdentifier("ic_nav_" + menuItem.getType(), "drawable", getContext().getPackageName());

            if ((item != null) && (drawableId > 0)) {
                item.setIcon(drawableId);
            } else if (item != null && URLUtil.isValidUrl(menuItem.getIcon())) {

                // Glide loads asynchronously, so the item is captured in a final local and its
                // icon is set whenever the bitmap arrives.
                final MenuItem itemAux = item;

                Glide.with(getContext())
                     .load(menuItem.getIcon())
                     .asBitmap()
                     .into(new SimpleTarget<Bitmap>() {
                         @Override
                         public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                             itemAux.setIcon(new BitmapDrawable(getResources(), resource));
                         }
                     });
            }
            // Exclusive checkable mode keeps at most one context item checked.
            menu.setGroupCheckable(GROUP_CONTEXT, true, true);

            if (mNavHeaderMainBinding.getProfile() == null) {
                // Runs after each entry, so any account item, including an inserted Log out, is
                // removed again while no profile is set.
                menu.removeGroup(GROUP_ACCOUNT);
            }
        }
    }
}
