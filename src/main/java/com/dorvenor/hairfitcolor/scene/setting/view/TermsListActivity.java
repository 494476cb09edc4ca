/*
 * Lists the two terms documents and opens the one chosen. onCreate sets the layout, binds the
 * toolbar and both rows, and labels them. onClick maps a row id to a title resource and a URL from
 * the app's CDN settings and logs an analytics event. openTerm then starts TermsViewerActivity
 * with both values as extras.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.hair.AppManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class TermsListActivity extends BaseActivity {
    // view
    CommonToolbar toolbar = null;
    SettingItemView terms = null;
    SettingItemView profile = null;


    /**
     * 약관 화면 열기
     */
    private void openTerm(String title, String url) {
        // Nothing opens when the title or the URL is null or empty, for example a CDN entry with
        // no URL.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, TermsViewerActivity.class);
        // These keys are the ones TermsViewerActivity.readIntent reads back.
        intent.putExtra("PARAM_TERM_TITLE", title);
        intent.putExtra("PARAM_TERM_URL", url);
        startActivity(intent);
    }

    void initView() {
        toolbar.setTitle(getString(R.string.setting_terms));
        terms.setSettingText("이용약관");
        profile.setSettingText("개인정보 취급방침");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.terms: {
                // Both rows log the same event name, so the event does not say which document was
                // opened.
                Analytics.getInstance().logEvent("ActSettingPolicy");
                openTerm(getString(R.string.term_1),
                        AppManager.getInstance().getCdn().getUrl_term_1());
            }
            break;

            case R.id.profile: {
                Analytics.getInstance().logEvent("ActSettingPolicy");
                openTerm(getString(R.string.term_2),
                        AppManager.getInstance().getCdn().getUrl_term_2());
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_list_acitivity);
        // Binding must follow setContentView so the views exist, and initView then uses the bound
        // fields.
        ButterKnife.bind(this);

        initView();
    }
}
