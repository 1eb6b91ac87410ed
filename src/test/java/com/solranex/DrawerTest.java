/*
 * Tests the home screen's drawer against the config from AppTestBase: which menu items appear with
 * and without a device account, which intents each item starts, how back and the header behave,
 * and the sign-in, refusal and log-out flows through LoginActivity. openHome sets the config, with
 * an icon URL on the Listings option served by the mock server, then builds HomeActivity and
 * returns the drawer menu. select fires one menu item and returns the intent it started. signIn
 * stores an account the way LoginActivity does, with the profile JSON under KEY_PROFILE.
 */
package com.solranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.solranex.ui.about.AboutActivity;
import com.solranex.ui.account.LoginActivity;
import com.solranex.ui.customPage.CustomPageActivity;
import com.solranex.ui.home.HomeActivity;
import com.solranex.ui.listing.home.HomeBasedBusinessActivity;
import com.solranex.ui.listing.home.ListingHomeActivity;
import com.solranex.ui.menu.NavigationMenuPresenter;

import org.junit.Test;
import java.nio.file.Files;
import java.nio.file.Paths;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import org.robolectric.Robolectric;

public class DrawerTest extends AppTestBase {

    private HomeActivity home;

    private Menu openHome() {
        // The icon URL points at the mock server, so the drawer has to fetch it over HTTP; the
        // test that checks the icon registers a body for /icon.png first.
        setConfig(CONFIG.replace("'label': 'Listings'", "'label': 'Listings', 'icon': '" + server.url("/icon.png") + "'"));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    private Intent select(Menu menu, int itemId) {
        menu.performIdentifierAction(itemId, 0);
        // Robolectric returns null here when the item started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void signIn() {
        Bundle profile = new Bundle();
        profile.putString(NavigationMenuPresenter.KEY_PROFILE, "{\"name\": \"Ann Lee\", \"email\": \"ann@example.com\"}");
        // The account type is the application id, the same type LoginActivity writes and
        // NavigationMenuPresenter reads.
        AccountManager.get(DirectoryApp.getInstance()).addAccountExplicitly(new Account("ann", BuildConfig.APPLICATION_ID), null, profile);
    }

    @Test
    public void menuShowsConfigItemsWithoutAccountGroupWhenSignedOut() throws Exception {
        // Serves a real drawable's bytes as the icon so the downloaded image can be decoded.
        responses.put("/icon.png", new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable/ic_nav_log_out.png")))));
        Menu menu = openHome();
        assertEquals("Home", home.getTitle());
        // Five items while signed out; the signed-in test expects 7, and only there do the
        // favorites and log-out items exist.
        assertEquals(5, menu.size());
        assertTrue(menu.findItem(R.id.action_home).isChecked());
        assertFalse(menu.findItem(R.id.action_listing).isChecked());
        // Item id 0 is the custom page, whose intent carries the config option's id 9 as
        // customPageId.
        assertEquals(9, menu.findItem(0).getIntent().getLongExtra("customPageId", -1));
        assertNull(menu.findItem(R.id.action_favorite));
        assertNull(menu.findItem(R.id.action_log_out));
        TextView about = home.findViewById(R.id.about);
        assertEquals("About us", about.getText().toString());
        // The icon is set only after its download, so the test runs the main looper until it
        // appears.
        waitFor(() -> menu.findItem(R.id.action_listing).getIcon() != null);
    }

    @Test
    public void signedInMenuShowsAccountGroupAndHeaderShowsUser() {
        signIn();
        Menu menu = openHome();
        // Signing in adds the account items, raising the count from 5 to 7.
        assertEquals(7, menu.size());
        assertNotNull(menu.findItem(R.id.action_favorite));
        assertNotNull(menu.findItem(R.id.action_log_out).getIcon());
        // The header shows the profile read back from the account's JSON.
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("ann@example.com", ((TextView) home.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void rootSectionsReplaceCurrentScreenAndOthersOpenAboveIt() {
        signIn();
        Menu menu = openHome();
        Intent intent = select(menu, R.id.action_about);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // About opens above the home screen, so home keeps running; the About title below comes
        // through the intent.
        assertFalse(home.isFinishing());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("About", about.getTitle());

        intent = select(menu, 0);
        assertEquals(CustomPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Page", Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get().getTitle());

        intent = select(menu, R.id.action_home_based_business);
        assertEquals(HomeBasedBusinessActivity.class.getName(), intent.getComponent().getClassName());
        // The business item carries a fixed category id and friendly URL that the config does not
        // hold.
        assertEquals(117, intent.getLongExtra("CATEGORY_ID", 0));
        assertEquals("-home-based-business", intent.getStringExtra("CATEGORY_FRIENDLY_URL"));

        intent = select(menu, R.id.action_log_out);
        // Log-out starts LoginActivity with logout=true and leaves home open.
        assertTrue(intent.getBooleanExtra("logout", false));
        assertFalse(home.isFinishing());

        intent = select(menu, R.id.action_home);
        // Choosing the section already shown, home, does not finish the screen.
        assertFalse(home.isFinishing());

        intent = select(menu, R.id.action_listing);
        assertEquals(ListingHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Listings", intent.getStringExtra("title"));
        // Another root section replaces the current one: home finishes after starting
        // ListingHomeActivity with the label as its title.
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Drawer moves are unanimated so its state changes at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // The first back only closes the drawer; the second, with the drawer closed, finishes the
        // activity.
        assertFalse(home.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void headerTapSignsInAndDrawerShowsAccount() throws Exception {
        answer("login.json", 200, "{'data': {'name': 'Ann Lee', 'email': 'ann@example.com'}}");
        Menu menu = openHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("ann");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.sign_in).performClick();
        // The log-out item appearing shows the drawer rebuilt its menu after the account was
        // added.
        waitFor(() -> menu.findItem(R.id.action_log_out) != null);
        assertTrue(login.isFinishing());
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void refusedSignInShowsMessage() throws Exception {
        // A 401 with an empty object takes the refused branch, not the failure branch.
        answer("login.json", 401, "{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in).performClick();
        TextView message = login.findViewById(R.id.message);
        waitFor(() -> message.length() > 0);
        assertEquals(login.getString(R.string.sign_in_refused), message.getText().toString());
        assertFalse(login.isFinishing());
        // No account is added when sign-in is refused.
        assertEquals(0, AccountManager.get(login).getAccounts().length);
    }

    @Test
    public void logOutRemovesAccountGroup() throws Exception {
        signIn();
        Menu menu = openHome();
        // Building LoginActivity with the log-out intent removes the account; the drawer then
        // drops its account items and clears the header.
        Robolectric.buildActivity(LoginActivity.class, select(menu, R.id.action_log_out)).setup();
        waitFor(() -> menu.findItem(R.id.action_log_out) == null);
        assertNull(menu.findItem(R.id.action_favorite));
        // setProfile(null) sets null text, which reads back as an empty string.
        assertEquals("", ((TextView) home.findViewById(R.id.name)).getText().toString());
    }
}
