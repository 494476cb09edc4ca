/*
 * Shows an entry labelled original; a tap anywhere on it calls presenter.resetSelection().
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;

public class OriginalView extends RelativeLayout implements View.OnClickListener {

    TextView textview;
    DyeingListPresenter presenter;

    public OriginalView(Context context, DyeingListPresenter dyeningListPresenter) {
        super(context);
        presenter = dyeningListPresenter;
        bindViews();
    }

    void bindViews() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.original_view, this);
        // inflate with this view as root returns this view, so both arguments are the same object
        // and the binding fills textview.
        ButterKnife.bind(layout,this);
        setId(0);
        textview.setText("original");
        // The listener is set on the whole view rather than on the label, so any tap on the entry
        // resets the selection.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        presenter.resetSelection();
    }
}
