package com.solranex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen above the root screens; its title comes from the intent.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
