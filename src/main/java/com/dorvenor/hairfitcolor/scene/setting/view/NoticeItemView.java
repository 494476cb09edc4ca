/*
 * Draws one notice row and opens the notice's page when tapped. The constructor inflates the row
 * layout into this view and installs the click handler. onValue then stores the Notice and fills
 * the label, title and date. The click handler reads that stored Notice to start WebViewActivity
 * with a WebData holding the title and the notice URL.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.ApiConfig;
import app.callback.ValueCallback;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.Notice;
import com.dorvenor.hairfitcolor.data.WebData;
import com.dorvenor.hairfitcolor.utils.DateFormatter;
import com.dorvenor.hairfitcolor.view.WebViewActivity;

public class NoticeItemView extends RelativeLayout implements ValueCallback<Notice> {
    private TextView typeView = null;
    private TextView contentView = null;
    private TextView dateView = null;

    // 데이터
    private Notice notice = null;

    public NoticeItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.notice_view_, this);
        typeView = v.findViewById(R.id.type);
        contentView = v.findViewById(R.id.content);
        dateView = v.findViewById(R.id.date);

        // The handler dereferences notice, so onValue must run before the row is tapped; an
        // earlier tap throws a NullPointerException.
        setOnClickListener( view -> {

            Intent intent = new Intent(getContext(), WebViewActivity.class);
            WebData data = new WebData();
            data.setTitle(notice.getTitle());
            // The page URL is the configured notice base followed directly by the notice's idx.
            data.setUrl(ApiConfig.noticeUrl + notice.getIdx());
            // The WebData travels under its own simple class name as the extra key.
            intent.putExtra(WebData.class.getSimpleName(), data);
            getContext().startActivity(intent);
        });
    }

    @Override
    public void onValue(Notice value) {
        this.notice = value;
        // The label is the same string resource for every notice and is not taken from the Notice.
        typeView.setText(getResources().getString(R.string.setting_noti));
        contentView.setText(notice.getTitle());
        // The raw date is turned into display text by the shared DateFormatter.
        dateView.setText(DateFormatter.getInstance().formatDate(notice.getDate()));
    }
}
