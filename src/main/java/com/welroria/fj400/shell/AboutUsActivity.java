/*
 * Shows a static page bundled in the app's assets inside a WebView. A toolbar above it carries the
 * screen title in its own text view and a back arrow that finishes the activity.
 */
package com.welroria.fj400.shell;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welroria.fj400.R;

public class AboutUsActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView wv_aboutus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        toolbar = findViewById(R.id.toolbar_about_us);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.aboutUs);
        // The toolbar's own title is blanked, so the title appears only once, in the toolbar_title
        // view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });

        wv_aboutus = findViewById(R.id.wv_aboutus);
        wv_aboutus.loadUrl("file:///android_asset/www/aboutus/aboutus.html");
    }
}
