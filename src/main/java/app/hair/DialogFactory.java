package app.hair;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorvenor.hairfitcolor.popup.LoadingPopup;

/**
 * Builds the loading popup of list screens and prepares web pages with their progress bar.
 */
public class DialogFactory {
    private static DialogFactory instance = null;

    public static DialogFactory getInstance() {
        if (instance == null)
            instance = new DialogFactory();
        return instance;
    }

    public LoadingPopup createLoadingDialog(Context context) {
        return new LoadingPopup(context);
    }

    public void initProgressBar(ProgressBar progressBar) {
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Web links stay in the view; other schemes (tel:, mailto:, market:...) go to the app that
     * handles them. The bar follows the load and hides when it completes.
     */
    public void loadWebView(Activity activity, WebView webView, ProgressBar progressBar, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) return false;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
