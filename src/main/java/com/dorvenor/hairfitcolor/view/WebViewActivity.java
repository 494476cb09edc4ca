/*
 * Shows one web page: the WebData extra of the launching intent gives the toolbar title and the
 * URL, which DialogFactory loads into the web view after setting up the layout's progress bar.
 */
package com.dorvenor.hairfitcolor.view;

import android.os.Bundle;
import android.widget.ProgressBar;

import app.hair.DialogFactory;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.data.WebData;

/**
 * Shows the WebData extra's page under its title, in the same layout as the terms viewer.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_viewer_activity);

        // Callers must store the extra under WebData's simple class name, because it is read here
        // without a null check.
        WebData data = getIntent().getParcelableExtra(WebData.class.getSimpleName());
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        ProgressBar progressBar = findViewById(R.id.progressbar);
        toolbar.setTitle(data.getTitle());

        DialogFactory.getInstance().initProgressBar(progressBar);
        DialogFactory.getInstance().loadWebView(this, findViewById(R.id.web_view), progressBar, data.getUrl());
    }
}
