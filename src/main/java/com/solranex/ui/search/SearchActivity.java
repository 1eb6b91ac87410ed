/*
 * Builds a search screen in code, with a single-line keyword field above a ListView. An editor
 * action trims the field's text and calls search, which requests page 1 of listings for that
 * keyword. A successful reply replaces both the adapter rows and mListings, kept in the same
 * order, so a tapped row's position finds its Listing for the detail screen.
 */
package com.solranex.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solranex.R;
import com.solranex.client.ApiClient;
import com.solranex.model.Result;
import com.solranex.model.module.Listing;
import com.solranex.ui.listing.detail.ListingDetailActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the titles of the listings that match a keyword; an empty keyword sends nothing.
 */
public class SearchActivity extends AppCompatActivity {

    private final List<Listing> mListings = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search);
        EditText keyword = new EditText(this);
        keyword.setSingleLine();
        keyword.setHint(R.string.search);
        keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action runs a search, not only IME_ACTION_SEARCH, and returning true marks
        // the action as handled.
        keyword.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString().trim());
            return true;
        });
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, ListingDetailActivity.class).putExtra("id", mListings.get(position).getId())));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(keyword);
        layout.addView(list);
        setContentView(layout);
    }

    private void search(String keyword) {
        // Input made only of spaces is empty after trimming, so it sends no request and the
        // current results stay.
        if (keyword.isEmpty()) {
            return;
        }
        ApiClient.create().listings(keyword, 1).enqueue(new Callback<Result<ArrayList<Listing>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<Listing>>> call, Response<Result<ArrayList<Listing>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Rows are replaced only on a successful reply, so an error status leaves the
                    // previous results showing.
                    mAdapter.clear();
                    mListings.clear();
                    mListings.addAll(response.body().getData());
                    for (Listing listing : mListings) {
                        mAdapter.add(listing.getTitle());
                    }
                }
            }

            // Failures are ignored, and the list keeps whatever it showed before.
            @Override
            public void onFailure(Call<Result<ArrayList<Listing>>> call, Throwable t) {
            }
        });
    }
}
