/*
 * Shows one color inside an expanded dye group and turns taps into either a selection or a login
 * prompt. bind stores the category and presenter, reuses the category idx as the card's view id,
 * and covers user-only colors with an overlay while the account is in guest mode. A tap on the
 * overlay opens GotoLoginDialog with this item's presenter; a tap on the card runs select.
 * showSelected gives the same checked look, link state and scroll as select without reporting a
 * new selection.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import app.helper.ImageLoader;
import app.hair.AccountManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;

public class DyeingSmallItemView extends LinearLayout implements View.OnClickListener {
    CardView cardView;
    ImageView imageview, checkimg;
    DyeingSmallCategory category;
    TextView textview;
    Context context;
    DyeingListItemPresenter presenter;
    CardView blur_frame;
    String idx;

    public DyeingSmallItemView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    public void bind(DyeingSmallCategory dyeingSmallCategory, DyeingListItemPresenter itemPresenter) {
        presenter = itemPresenter;
        category = dyeingSmallCategory;
        // parseInt needs idx to be a decimal int string and throws NumberFormatException
        // otherwise; after this the card's id no longer equals R.id.cardview.
        cardView.setId(Integer.parseInt(dyeingSmallCategory.getIdx()));
        ImageLoader.getInstance().loadImage(context, imageview, dyeingSmallCategory.getImg());
        textview.setText(dyeingSmallCategory.getDye_name());
        idx = dyeingSmallCategory.getIdx();
        // The blur overlay covers user-only colors; tapping it opens the login dialog
        if (TextUtils.equals(dyeingSmallCategory.getUser_only(), "Y") && AccountManager.getInstance().isGuestMode())
            blur_frame.setVisibility(View.VISIBLE);
        else blur_frame.setVisibility(View.GONE);
    }

    public void showLoginDialog() {
        GotoLoginDialog gotoLoginDialog = new GotoLoginDialog();
        // Giving the dialog this presenter makes it take the presenter.openGuestLogin route
        // instead of starting a login activity itself.
        gotoLoginDialog.setPresenter(presenter);
        gotoLoginDialog.show(presenter.getFragmentManager(), "dialog");
    }

    public void select() {
        // The presenter hears of the category first; this view marks itself checked only after
        // presenter.hideAllItems(), and then link state, other presenters and scrolling follow.
        presenter.selectCategory(category);
        presenter.hideAllItems();
        showChecked();
        presenter.updateLinkState(true);
        presenter.resetOtherPresenters();
        presenter.scrollToView(this);
    }

    void bindViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dyeing_small_itemview, this);
        ButterKnife.bind(this, view);
        cardView.setOnClickListener(this);
        blur_frame.setOnClickListener(this);
    }

    public void showChecked() {
        // Tints the color image with color_8800 to mark selection; hideChecked removes the tint by
        // passing null.
        imageview.setColorFilter(getResources().getColor(R.color.color_8800));
        checkimg.setVisibility(View.VISIBLE);
    }

    public void hideChecked() {
        imageview.setColorFilter(null);
        checkimg.setVisibility(View.GONE);
    }

    public String getIdx() {
        return idx;
    }

    @Override
    public void onClick(View v) {
        // Only the overlay is matched by id, because bind replaced the card's id; every other
        // click here comes from the card.
        if (v.getId() == R.id.blur_frame) showLoginDialog();
        else select();
    }

    public void showSelected() {
        showChecked();
        presenter.updateLinkState(true);
        presenter.scrollToView(this);
    }
}
