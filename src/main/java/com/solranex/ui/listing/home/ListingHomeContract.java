/*
 * Pairs the listings home View with the UserActionListener that drives it: the activity implements
 * View and forwards taps, scrolls and refreshes to the listener, which answers through View calls.
 */
package com.solranex.ui.listing.home;

import com.solranex.model.FeaturedCategoryResult;
import com.solranex.model.SliderItem;
import com.solranex.model.module.Listing;

import java.util.ArrayList;
import java.util.List;

public interface ListingHomeContract {

    interface View {
        void setData(ArrayList<SliderItem> sliderItems, FeaturedCategoryResult categoryResult, List<Listing> listings);

        void addListings(List<Listing> listings);

        /**
         * refreshing true drives the pull-to-refresh spinner, and false drives the footer spinner
         * used while more listings load.
         */
        void showProgressIndicator(boolean show, boolean refreshing);

        void setContentsVisible(boolean visible);

        void setErrorVisible(boolean visible);

        void showSearch();

        void showListingDetail(Listing listing, android.view.View view);
    }

    interface UserActionListener {
        void refreshResults();

        void retry();

        void loadMoreListings();

        void onSearchClick();

        void onListingClicked(Listing listing, android.view.View view);
    }
}
