/*
 * A relative layout that inflates show_all_main_name_view_layout into itself and binds its views.
 * As a ValueCallback for main categories, its onValue does nothing with the value it gets, so the
 * view only shows the static layout.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import app.callback.ValueCallback;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.DyeingMainCategory;

public class ShowAllMainNameView extends RelativeLayout implements ValueCallback<DyeingMainCategory> {

    Context context;


    public ShowAllMainNameView(Context context) {
        super(context);
        this.context = context;

        inflateLayout();
    }


    void inflateLayout(){
        View layout = LayoutInflater.from(context).inflate(R.layout.show_all_main_name_view_layout, this, true);
        ButterKnife.bind(this, layout);
    }

    @Override
    public void onValue(DyeingMainCategory value) {
    }
}
