/*
 * Renders one color entry of the full dye list and, when that entry is marked as clicked, makes it
 * the current dye. A list owner passes each DyeingSmallCategory through onValue, which stores it,
 * loads its image and name, and picks one of two styles from isClickInAllList. The selected style
 * resizes the card and switches the check icon and text color. It also writes the matching Dye to
 * the HairColorManager and the category to the ExperienceState singleton, so showing an item as
 * selected changes shared state. findDye and setSelectedStyle read the stored category, so onValue
 * must run before them.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import app.callback.ValueCallback;
import app.helper.ImageLoader;
import app.hair.HairColorManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;

public class DyeingAllListItemView extends RelativeLayout implements ValueCallback<DyeingSmallCategory> {

    ImageView colorimg, check_btn;
    /**
     * Last category handed to onValue; it stays null until then, and setSelectedStyle passes it on
     * to toDye and to ExperienceState.
     */
    DyeingSmallCategory category;
    HairColorManager dyeRepository;
    TextView color_name;
    Context context;
    CardView color_img_layout;

    public DyeingAllListItemView(Context context, DyeingAllListFragment fragment, DyeningFragment dyeningFragment, HairColorManager dyeRepo) {
        super(context);
        this.context = context;
        this.dyeRepository = dyeRepo;
        // Inflating and binding in the constructor fills the four view fields before any onValue
        // call can reach them.
        bindViews();
    }


    @Override
    public void onValue(DyeingSmallCategory smallCategory) {
        // Stored before the style is chosen because setSelectedStyle reads this field, not the
        // callback argument.
        category = smallCategory;
        ImageLoader.getInstance().loadImage(context, colorimg, smallCategory.getImg());
        color_name.setText(smallCategory.getDye_name());

        if (smallCategory.isClickInAllList()) {
            setSelectedStyle();
        } else {
            setUnselectedStyle();
        }


    }

    public void setUnselectedStyle() {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // MATCH_PARENT in both directions lets the card fill its parent again, undoing the fixed
        // 52dp size and centering that the selected style applies.
        color_img_layout.setLayoutParams(frameLayoutParams);
        // The corner radius is 4dp converted to pixels, the same value in both styles; at a
        // density of 2.75 it is 11.0, cast to 11.
        int radius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                context.getResources().getDisplayMetrics()
        );
        color_img_layout.setRadius(radius);
        check_btn.setImageResource(R.drawable.img_check_n);
        color_name.setTextColor(getResources().getColor(R.color.gray_b4b4b4));


    }

    void bindViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // ButterKnife binds against the item itself.
        View view = layoutInflater.inflate(R.layout.dyeing_all_list_item_view, this);
        ButterKnife.bind(this, view);
    }

    public Dye findDye(DyeingSmallCategory category) {
        return dyeRepository.toDye(category);
    }

    public void setSelectedStyle() {
        float dpWidth = 52f;
        float dpHeight = 52f;
        // Both sides are 52dp; at density 3.0 this gives 156 px, and the int cast drops any
        // fraction.
        int pixelWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpWidth,
                context.getResources().getDisplayMetrics()
        );
        int pixelHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpHeight,
                context.getResources().getDisplayMetrics()
        );

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(pixelWidth, pixelHeight);
        // Centers the shrunken card inside its FrameLayout parent instead of leaving it at the top
        // left.
        frameLayoutParams.gravity = Gravity.CENTER;
        color_img_layout.setLayoutParams(frameLayoutParams);
        color_img_layout.setForegroundGravity(Gravity.CENTER);
        int radius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                context.getResources().getDisplayMetrics()
        );
        color_img_layout.setRadius(radius);


        Dye dye = findDye(category);
        check_btn.setImageResource(R.drawable.img_check_p);
        color_name.setTextColor(getResources().getColor(R.color.black));
        // These two calls make this entry the current dye and category for the rest of the
        // experience screen; setUnselectedStyle has no matching step that clears them.
        dyeRepository.setDye(dye);
        ExperienceState.getInstance().setSmallCategory(category);
    }


}
