/*
 * Drives a listing home screen: one refresh fires up to three network calls (slider, categories,
 * first listing page) in parallel. Each callback clears its loading flag, then calls setViewData,
 * which only pushes to the view once no flag is still set. When a non-zero category id is given,
 * subcategories replace featured categories and no slider is requested. Paging state lives in the
 * last successful listing result, which retry and loadMoreListings read to pick the next page
 * number. unbind must be called when the view goes away so late callbacks are dropped and pending
 * calls are cancelled.
 */
package com.solranex.ui.listing.home;

import android.view.View;

import com.solranex.client.ApiService;
import com.solranex.model.FeaturedCategoryResult;
import com.solranex.model.ListingResult;
import com.solranex.model.Result;
import com.solranex.model.SliderItem;
import com.solranex.model.module.Listing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ListingHomePresenter implements ListingHomeContract.UserActionListener {
    private final ApiService mService;
    private ListingHomeContract.View mView;

    private boolean mIsLoadingCategories = false;
    private boolean mIsLoadingListings = false;
    private boolean mIsLoadingSlider = false;
    private boolean mHasErrorLoadingListings = false;

    private Call<FeaturedCategoryResult> mCategoryCall;
    private Call<ListingResult> mListingCall;
    private Call<Result<ArrayList<SliderItem>>> mSliderCall;

    private FeaturedCategoryResult mCategoryResult;
    private ArrayList<SliderItem> mSliderItems;
    private List<Listing> mListings;

    private ListingResult mLastListingResult;

    /**
     * Query parameters sent with every listings request; it holds only a "category" entry when the
     * constructor got a non-empty extra, otherwise it stays empty.
     */
    private Map<String, String> searchMap = new HashMap<>();

    /**
     * Zero selects the default home mode in refreshResults; any other value switches to
     * subcategory mode, which skips the slider.
     */
    private long mCategoryId = 0;

    ListingHomePresenter(ApiService service, ListingHomeContract.View view, String extra, long categoryId) {
        mService = service;
        mView = view;
        mCategoryId = categoryId;

        if (extra != null && !extra.isEmpty()) {
            searchMap.put("category", extra);
        }
    }

    public void unbind() {
        // Clearing the view first means any callback still delivered afterwards makes setViewData
        // a no-op.
        mView = null;

        if (mCategoryCall != null) {
            mCategoryCall.cancel();
        }

        if (mSliderCall != null) {
            mSliderCall.cancel();
        }

        if (mListingCall != null) {
            mListingCall.cancel();
        }
    }


    private void loadFeaturedCategories() {
        mIsLoadingCategories = true;
        mCategoryCall = mService.featuredCategories("listing");
        mCategoryCall.enqueue(new Callback<FeaturedCategoryResult>() {
            @Override
            public void onResponse(Call<FeaturedCategoryResult> call, Response<FeaturedCategoryResult> response) {
                if (response.isSuccessful()) {
                    mCategoryResult = response.body();
                }

                mIsLoadingCategories = false;
                setViewData(true);
            }

            @Override
            public void onFailure(Call<FeaturedCategoryResult> call, Throwable t) {
                mIsLoadingCategories = false;
                setViewData(true);
            }
        });
    }

    private void loadSubCategories() {
        mIsLoadingCategories = true;
        mCategoryCall = mService.homeListingCategories("listing", mCategoryId);
        mCategoryCall.enqueue(new Callback<FeaturedCategoryResult>() {
            @Override
            public void onResponse(Call<FeaturedCategoryResult> call, Response<FeaturedCategoryResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mCategoryResult = response.body();
                    mCategoryResult.setMoreCategories(false);
                }

                mIsLoadingCategories = false;
                setViewData(true);
            }

            @Override
            public void onFailure(Call<FeaturedCategoryResult> call, Throwable t) {
                mIsLoadingCategories = false;
                setViewData(true);
            }
        });
    }

    private void loadSliderItems() {
        mIsLoadingSlider = true;
        mSliderCall = mService.sliderListings();
        mSliderCall.enqueue(new Callback<Result<ArrayList<SliderItem>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<SliderItem>>> call, Response<Result<ArrayList<SliderItem>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<SliderItem> sliderItems = response.body().getData();
                    // A missing data array becomes an empty list so the view receives a list
                    // rather than null; a failed response leaves the previous items in place.
                    mSliderItems = sliderItems == null ? new ArrayList<>() : sliderItems;
                }

                mIsLoadingSlider = false;
                setViewData(true);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<SliderItem>>> call, Throwable t) {
                mIsLoadingSlider = false;
                setViewData(true);
            }
        });
    }

    private void loadListings(int page, final boolean refreshing) {
        mIsLoadingListings = true;

        mListingCall = mService.listings(page, searchMap);
        mListingCall.enqueue(new Callback<ListingResult>() {
            @Override
            public void onResponse(Call<ListingResult> call, Response<ListingResult> response) {
                // The error flag is recomputed on every response, so a success after a failure
                // clears it; a successful response with no body keeps the previous result and
                // listings.
                mHasErrorLoadingListings = !response.isSuccessful();

                if (!mHasErrorLoadingListings && response.body() != null) {
                    mLastListingResult = response.body();
                    // mListings holds only the page just fetched, not the accumulated list; the
                    // view appends it when the page is above 1.
                    mListings = mLastListingResult.getData();
                }

                mIsLoadingListings = false;
                setViewData(refreshing);
            }

            @Override
            public void onFailure(Call<ListingResult> call, Throwable t) {
                mHasErrorLoadingListings = true;
                mIsLoadingListings = false;
                setViewData(refreshing);
            }
        });
    }

    private void setViewData(boolean refreshing) {
        if (mView != null) {

            // Waits for all outstanding requests, so with three parallel calls in a refresh only
            // the last callback to finish reaches the view update.
            if (mIsLoadingCategories || mIsLoadingSlider || mIsLoadingListings) {
                return;
            }

            int page = 1;
            if (mLastListingResult != null) {
                // The page comes from the last successful result, e.g. after page 3 loads it is 3
                // and the new listings are appended; a failed request leaves it unchanged.
                page = mLastListingResult.getPaging().getPage();
            }


            // Error takes priority over data, so even if categories and slider loaded, a failed
            // listings request shows only the error state.
            if (mHasErrorLoadingListings) {
                mView.showProgressIndicator(false, refreshing);
                mView.setErrorVisible(true);
            } else if (page > 1) {
                mView.showProgressIndicator(false, refreshing);
                mView.addListings(mListings);
            } else if (page == 1) {
                mView.setData(mSliderItems, mCategoryResult, mListings);
                mView.showProgressIndicator(false, refreshing);
                mView.setContentsVisible(true);
            }
        }
    }

    @Override
    public void onSearchClick() {
        mView.showSearch();
    }

    @Override
    public void refreshResults() {
        mView.setContentsVisible(false);
        mView.setErrorVisible(false);
        mView.showProgressIndicator(true, true);

        if (mCategoryId != 0) {
            loadSubCategories();
            loadListings(1, true);
        } else {
            loadSliderItems();
            loadFeaturedCategories();
            loadListings(1, true);
        }
    }

    @Override
    public void retry() {
        mView.setErrorVisible(false);
        mView.showProgressIndicator(true, false);
        // Because failures don't update mLastListingResult, this re-requests the page that failed:
        // if page 2 was the last success and page 3 failed, retry asks for page 3 again.
        loadListings(mLastListingResult != null ? mLastListingResult.getPaging().getPage() + 1 : 1, false);
    }

    @Override
    public void loadMoreListings() {
        // No result yet counts as having more; e.g. page 2 of 5 requests page 3, while page 5 of 5
        // requests nothing and shows no progress.
        boolean hasMoreListings = mLastListingResult == null || mLastListingResult.getPaging().getPage() < mLastListingResult.getPaging().getPages();
        if (hasMoreListings) {
            mView.showProgressIndicator(true, false);
            loadListings(mLastListingResult != null ? mLastListingResult.getPaging().getPage() + 1 : 1, false);
        }
    }

    @Override
    public void onListingClicked(Listing listing, View view) {
        mView.showListingDetail(listing, view);
    }
}
