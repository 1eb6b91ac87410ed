/*
 * Shows a listings home screen as one ListView whose rows are slider-item titles, then category
 * titles, then listing titles, driven by a ListingHomePresenter through ListingHomeContract. User
 * actions such as pull-to-refresh, retry, reaching the end of the list, search and row taps go to
 * the presenter, which answers through setData, addListings and the visibility methods. mListings
 * mirrors the listing rows, so a row position minus mListingsOffset finds its Listing. The
 * presenter is built from the intent's category extras and asked to refresh at once; onDestroy
 * unbinds it.
 */
package com.solranex.ui.listing.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solranex.BaseRootActivity;
import com.solranex.R;
import com.solranex.client.ApiClient;
import com.solranex.model.Category;
import com.solranex.model.FeaturedCategoryResult;
import com.solranex.model.SliderItem;
import com.solranex.model.module.Listing;
import com.solranex.ui.listing.detail.ListingDetailActivity;
import com.solranex.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the slider items', categories' and listings' titles in one list; its end loads the next
 * page.
 */
public class ListingHomeActivity extends BaseRootActivity implements ListingHomeContract.View {

    /**
     * Listings in row order, parallel to the adapter rows from mListingsOffset onward.
     */
    private final List<Listing> mListings = new ArrayList<>();
    private ListingHomePresenter mPresenter;
    private ArrayAdapter<String> mAdapter;
    private SwipeRefreshLayout mRefresh;
    private ListView mList;
    private View mProgress;
    private View mError;
    // Rows above the first listing
    private int mListingsOffset;
    /**
     * Set when reaching the end requests a page and cleared by addListings, so one arrival at the
     * end asks for one page, not one per scroll event.
     */
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the root screen's content container rather than set as the
        // content view, so the toolbar and drawer stay in place.
        getLayoutInflater().inflate(R.layout.activity_listing_home, findViewById(R.id.content));
        mRefresh = findViewById(R.id.refresh);
        mList = findViewById(R.id.list);
        mError = findViewById(R.id.error);
        // Built in code and used only as a list footer while more listings load.
        mProgress = new ProgressBar(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            // Example: with 2 slider rows and 3 category rows the offset is 5, so row 7 maps to
            // mListings.get(2); header rows and the footer fall outside the range and are ignored.
            int index = position - mListingsOffset;
            if (index >= 0 && index < mListings.size()) {
                mPresenter.onListingClicked(mListings.get(index), view);
            }
        });
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Fires once the last row is visible, for example first 10 plus 6 visible reaching
                // a total of 16; the empty check keeps it from firing before the first page has
                // arrived.
                if (!mLoadingMore && !mListings.isEmpty() && firstVisible + visibleCount >= totalCount) {
                    mLoadingMore = true;
                    mPresenter.loadMoreListings();
                }
            }
        });
        mRefresh.setOnRefreshListener(() -> mPresenter.refreshResults());
        findViewById(R.id.retry).setOnClickListener(v -> mPresenter.retry());

        // A missing CATEGORY_ID gives 0 and a missing friendly URL gives null.
        mPresenter = new ListingHomePresenter(ApiClient.create(), this,
                getIntent().getStringExtra("CATEGORY_FRIENDLY_URL"), getIntent().getLongExtra("CATEGORY_ID", 0));
        // The first load takes the same path as pull-to-refresh.
        mPresenter.refreshResults();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search action always shows in the bar, and returning true consumes the click.
        menu.add(R.string.search).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(item -> {
                    mPresenter.onSearchClick();
                    return true;
                });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter that the view is going away before the activity itself is destroyed.
        mPresenter.unbind();
        super.onDestroy();
    }

    @Override
    public void setData(ArrayList<SliderItem> sliderItems, FeaturedCategoryResult categoryResult, List<Listing> listings) {
        // Rows and mListings are cleared together to stay aligned; setData replaces everything,
        // while addListings only appends.
        mAdapter.clear();
        mListings.clear();
        if (sliderItems != null) {
            for (SliderItem item : sliderItems) {
                mAdapter.add(item.getTitle());
            }
        }
        if (categoryResult != null) {
            for (Category category : categoryResult.getData()) {
                mAdapter.add(category.getTitle());
            }
        }
        // The offset is read after the header rows and before any listing, so it is right for any
        // number of header rows, zero included.
        mListingsOffset = mAdapter.getCount();
        addListings(listings);
    }

    @Override
    public void addListings(List<Listing> listings) {
        for (Listing listing : listings) {
            mAdapter.add(listing.getTitle());
        }
        // Also clears mLoadingMore, so the next arrival at the end can ask for another page.
        mListings.addAll(listings);
        mLoadingMore = false;
    }

    @Override
    public void showProgressIndicator(boolean show, boolean refreshing) {
        // refreshing picks the swipe spinner; otherwise show adds or removes the footer progress
        // bar.
        if (refreshing) {
            mRefresh.setRefreshing(show);
        } else if (show) {
            mList.addFooterView(mProgress);
        } else {
            mList.removeFooterView(mProgress);
        }
    }

    @Override
    public void setContentsVisible(boolean visible) {
        // INVISIBLE keeps the list's space in the layout, while the error view uses GONE and gives
        // its space up.
        mList.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setErrorVisible(boolean visible) {
        mError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public void showListingDetail(Listing listing, View view) {
        // Only the id goes to the detail screen, which fetches the listing again; the clicked view
        // is unused.
        startActivity(new Intent(this, ListingDetailActivity.class).putExtra("id", listing.getId()));
    }
}
