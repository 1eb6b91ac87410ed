/*
 * Shows the loaded config's about text in a single TextView, under the title that BaseActivity
 * takes from the intent; the config must be set before this screen opens.
 */
package com.solranex.ui.about;

import android.os.Bundle;
import android.widget.TextView;

import com.solranex.BaseActivity;
import com.solranex.DirectoryApp;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setText(DirectoryApp.getInstance().getConfig().getAbout());
        setContentView(about);
    }
}
