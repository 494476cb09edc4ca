/*
 * Shows the header of one dye group, a color image with a menu code label, and turns taps on its
 * card into presenter.toggleExpanded(). bindViews wires the card and the blur overlay to onClick
 * once, at construction, while bind supplies the presenter and data later, so a card tap before
 * bind finds presenter null. setBlurVisible lets the owner cover the header with the overlay.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import app.helper.ImageLoader;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.DyeingMainCategory;

public class DyeingMainItemView extends RelativeLayout implements View.OnClickListener {
    ImageView imageview;
    Context context;
    TextView textview;
    DyeingListItemPresenter presenter;
    RelativeLayout mainlayout;
    CardView blur_frame;
    CardView cardview;

    public DyeingMainItemView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }


    public void bind(DyeingMainCategory mainCategory, DyeingListItemPresenter itemPresenter) {
        presenter = itemPresenter;
        imageview.setId(0);
        // The group's hex color value is what the image loader gets as its source here.
        ImageLoader.getInstance().loadImage(context, imageview, mainCategory.getHex_color());
        textview.setText(mainCategory.getCode_dye_menu());
    }

    @Override
    public void onClick(View v) {
        // Taps on the blur overlay are swallowed; anything else toggles the item
        switch (v.getId()) {
            case R.id.blur_frame:
                break;
            // The card is the only other registered click source, so in practice this branch
            // handles card taps.
            default:
                presenter.toggleExpanded();
                return;
        }

    }

    void bindViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dyeing_main_itemview, this);
        ButterKnife.bind(this, view);
        cardview.setOnClickListener(this);
        blur_frame.setOnClickListener(this);
        setId(0);
    }

    public void setBlurVisible(boolean blurVisible) {
        // GONE removes the overlay from layout as well as from view, so it neither takes space nor
        // receives taps.
        if (blurVisible) blur_frame.setVisibility(View.VISIBLE);
        else blur_frame.setVisibility(View.GONE);
    }
}
