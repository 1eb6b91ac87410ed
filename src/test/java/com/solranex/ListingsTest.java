/*
 * Drives the listing screens through Robolectric against canned server replies, then checks what
 * their lists show, which requests were made and which screens they start. Each test registers the
 * replies it needs before building the activity, then uses waitFor to let the background loads
 * land before asserting. openListings adds the slider and featured-category replies that the home
 * screen asks for, so the first two rows of a home list are Fair and Shops. The helpers listings
 * and titles build paged JSON and read adapter items back as strings, and most assertions compare
 * those strings.
 */
package com.solranex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solranex.ui.listing.detail.ListingDetailActivity;
import com.solranex.ui.listing.home.HomeBasedBusinessActivity;
import com.solranex.ui.listing.home.ListingHomeActivity;
import com.solranex.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ListingsTest extends AppTestBase {

    /**
     * Path prefix for the paged listing request; tests append the page number, and in the
     * home-based case a category query as well.
     */
    private static final String PAGE = "results.json?module=listing&page=";

    /**
     * Builds one page of listings as single-quoted JSON, giving every item the page number as its
     * id; for example listings(1, 2, "Diner") yields {'data': [{'id': 1, 'title': 'Diner'}],
     * 'paging': {'page': 1, 'pages': 2}}. With no titles the data array is empty.
     */
    private static String listings(int page, int pages, String... titles) {
        StringBuilder data = new StringBuilder();
        for (String title : titles) {
            // A comma goes before every item but the first, detected by the builder still being
            // empty.
            data.append(data.length() == 0 ? "" : ",").append("{'id': ").append(page).append(", 'title': '").append(title).append("'}");
        }
        return "{'data': [" + data + "], 'paging': {'page': " + page + ", 'pages': " + pages + "}}";
    }

    /**
     * Collects the toString of each adapter item and skips null items, so the result can be
     * shorter than getCount.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                titles.add(item.toString());
            }
        }
        return titles;
    }

    private ListingHomeActivity openListings(Class<? extends ListingHomeActivity> screen, Intent intent) {
        setConfig(CONFIG);
        answer("sliders.json?area=app_listing", 200, "{'data': [{'title': 'Fair'}]}");
        answer("listing/categories/featured.json", 200, "{'data': [{'id': 10, 'title': 'Shops'}]}");
        // The replies are registered before setup, which runs the activity through create, start
        // and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void listingsHomeShowsPageOneThenAppendsNextPageAtTheEndUntilTheLast() throws Exception {
        answer(PAGE + "1", 200, listings(1, 2, "Diner"));
        answer(PAGE + "2", 200, listings(2, 2, "Bakery"));
        ListingHomeActivity activity = openListings(ListingHomeActivity.class, null);
        ListView list = activity.findViewById(R.id.list);
        // Page 1 fits on the screen, so its end is in sight and page 2 follows.
        waitFor(() -> titles(list).size() == 4);
        assertEquals("[Fair, Shops, Diner, Bakery]", titles(list).toString());
        assertEquals("Listings", activity.getTitle());
        assertEquals(0, list.getFooterViewsCount());
        // Four requests are expected: slider, featured categories, and pages 1 and 2. Paging
        // reports 2 pages, so page 3 is never asked for.
        waitFor(() -> requests.size() == 4);
        assertEquals(1, asked(PAGE + "2"));
        assertEquals(0, asked(PAGE + "3"));

        // Position 3 is Bakery, which came from page 2 and so carries id 2 in the detail intent.
        list.performItemClick(null, 3, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra("id", 0));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's first menu item is expected to open search.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedPageShowsErrorAndRetryLoadsIt() throws Exception {
        answer(PAGE + "1", 200, listings(1, 2, "Diner"));
        // Page 2 fails with a 500, so the error view appears while page 1 stays listed.
        answer(PAGE + "2", 500, "{}");
        ListingHomeActivity activity = openListings(ListingHomeActivity.class, null);
        View error = activity.findViewById(R.id.error);
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("[Fair, Shops, Diner]", titles(list).toString());

        // The reply is replaced before the retry click, so the retried request for page 2
        // succeeds.
        answer(PAGE + "2", 200, listings(2, 2, "Bakery"));
        activity.findViewById(R.id.retry).performClick();
        waitFor(() -> titles(list).size() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void homeBasedBusinessShowsItsSubcategoriesAndListingsOnly() throws Exception {
        answer("listing/categories.json?father_id=117", 200, "{'data': [{'id': 118, 'title': 'Crafts'}]}");
        answer(PAGE + "1&category=-home-based-business", 200, listings(1, 1, "Knits"));
        // The category id drives the subcategory request (father_id=117), and the friendly URL
        // drives the listing filter.
        Intent intent = new Intent().putExtra("title", "Business")
                .putExtra("CATEGORY_ID", 117L).putExtra("CATEGORY_FRIENDLY_URL", "-home-based-business");
        ListingHomeActivity activity = openListings(HomeBasedBusinessActivity.class, intent);
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> titles(list).size() == 2);
        assertEquals("[Crafts, Knits]", titles(list).toString());
        assertEquals("Business", activity.getTitle());
        // This screen skips the slider and featured requests, so both counts must be zero.
        assertEquals(0, asked("sliders.json?area=app_listing") + asked("listing/categories/featured.json"));
    }

    @Test
    public void detailShowsTitleAndDescription() throws Exception {
        answer("listings/7.json", 200, "{'data': {'id': 7, 'title': 'Books', 'description': 'Used books'}}");
        Activity detail = Robolectric.buildActivity(ListingDetailActivity.class,
                new Intent().putExtra("id", 7L)).setup().get();
        // The description is expected as the first child of the content frame, and the listing
        // title becomes the activity title.
        TextView description = (TextView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> description.length() > 0);
        assertEquals("Used books", description.getText().toString());
        assertEquals("Books", detail.getTitle());
    }

    @Test
    public void searchListsMatchesOfKeywordAndSendsNoEmptyOne() throws Exception {
        answer("listings?q=bak&p=1", 200, "{'data': [{'id': 2, 'title': 'Bakery'}]}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        EditText keyword = (EditText) layout.getChildAt(0);
        ListView list = (ListView) layout.getChildAt(1);
        // A blank keyword is submitted first; the single request asserted below shows that it was
        // not sent and only the search for bak went out.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        keyword.setText("bak");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 1);
        assertEquals(1, requests.size());
        list.performItemClick(null, 0, 0);
        // The clicked match carries the id from the reply, which is 2.
        assertEquals(2, shadowOf(search).getNextStartedActivity().getLongExtra("id", 0));
    }
}
