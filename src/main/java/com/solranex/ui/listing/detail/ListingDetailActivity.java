/*
 * Fetches one listing by the intent's "id" extra and, when the reply succeeds, shows its title as
 * the screen title and its description as the only view's text. An unsuccessful status, an empty
 * body or a failed call shows the loading error in that view instead.
 */
package com.solranex.ui.listing.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.solranex.R;
import com.solranex.client.ApiClient;
import com.solranex.model.Result;
import com.solranex.model.module.Listing;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the title and description of the listing with the intent's id.
 */
public class ListingDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This single TextView is the whole content, and it holds either the description or the
        // error.
        final TextView description = new TextView(this);
        setContentView(description);
        // With no id extra the request asks for listing 0; ApiClient delivers the callback on the
        // main looper, so it can touch views directly.
        ApiClient.create().getListing(getIntent().getLongExtra("id", 0)).enqueue(new Callback<Result<Listing>>() {
            @Override
            public void onResponse(Call<Result<Listing>> call, Response<Result<Listing>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setTitle(response.body().getData().getTitle());
                    description.setText(response.body().getData().getDescription());
                } else {
                    description.setText(R.string.error_loading);
                }
            }

            @Override
            public void onFailure(Call<Result<Listing>> call, Throwable t) {
                description.setText(R.string.error_loading);
            }
        });
    }
}
