/*
 * A clickable row at the end of the dye list that opens the full category list. The presenter
 * fills every field through the setters before the row can be tapped. On tap, a guest gets a login
 * dialog. Anyone else gets a DyeingAllListFragment that shares this row's container, list state,
 * data source, fragment, activity and categories. That fragment is placed into a container picked
 * by host activity and, on the compare screen, by side, and the container then slides up into
 * view.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.hair.AccountManager;
import app.hair.HairColorManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.DyeingMainCategory;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;

import java.util.List;

public class DyeningShowAllView extends RelativeLayout implements View.OnClickListener{
    Context context;
    Activity parentActivity;
    DyeningFragment dyeningFragment;
    FrameLayout dyeinglayout;
    DyeingItemState listState;
    HairColorManager hairColorManager;

    ColorActivity colorActivity;
    CompareActivity compareActivity;
    List<DyeingMainCategory> mainCategories;

    public DyeningShowAllView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView(){
        // The layout is inflated with this view as its root and attached to it, so its children
        // become this view's own.
        View layout = LayoutInflater.from(context).inflate(R.layout.show_allview, this, true);
        ButterKnife.bind(this, layout);
        // The whole row is the click target, not a single child.
        setOnClickListener(this);
    }


    private Animation createSlideUpAnimation() {
        Animation anim;
        // Uses the typed activity reference chosen in setParentActivity. Both branches load the
        // same slide_up animation through the application context.
        if (parentActivity instanceof ColorActivity) {
            anim = AnimationUtils.loadAnimation(colorActivity.getApplicationContext(),
                    R.anim.slide_up);
        } else {
            anim = AnimationUtils.loadAnimation(compareActivity.getApplicationContext(),
                    R.anim.slide_up);
        }
        return anim;
    }


    public DyeingItemState getListState() {
        return listState;
    }

    public FrameLayout getDyeinglayout() {
        return dyeinglayout;
    }
    public DyeningFragment getDyeningFragment(){
        return dyeningFragment;
    }

    public HairColorManager getHairColorManager() {
        return hairColorManager;
    }

    public List<DyeingMainCategory> getMainCategories() {
        return mainCategories;
    }
    public Activity getParentActivity(){
        return parentActivity;
    }

    @Override
    public void onClick(View v) {

        if(AccountManager.getInstance().isGuestMode()){
            // Guests stop here: no fragment is added and the container stays as it was.
            GotoLoginDialog gotoLoginDialog = new GotoLoginDialog();
            gotoLoginDialog.setActivity(parentActivity);
            gotoLoginDialog.show(dyeningFragment.getFragmentManager(), "dialog");
        }else{
            Analytics.getInstance().logEvent("ActExpMore");

            FragmentManager fragmentManager;
            if(parentActivity instanceof ColorActivity){
                fragmentManager= colorActivity.getSupportFragmentManager();
            }else{
                fragmentManager= compareActivity.getSupportFragmentManager();
            }
                FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The fragment is fully configured, including its category list, before the
            // transaction is committed.
            DyeingAllListFragment fragment = new DyeingAllListFragment();
            fragment.setContainer(dyeinglayout);
            fragment.setListState(getListState());
            fragment.setDataSource(getHairColorManager());
            fragment.setDyeingFragment(getDyeningFragment());
            fragment.setActivity(parentActivity);
            fragment.loadCategories(getMainCategories());

            if (parentActivity instanceof ColorActivity) {
                // The color screen always uses one container, whatever the screen name.
                transaction.replace(R.id.fragment_layout2, fragment);
            } else {
                // The compare screen has a separate container for each side
                if(getListState().getScreenName().equals("ActCompareColorLeft")){
                    transaction.replace(R.id.fragment_all_layout,fragment);
                }else {
                    transaction.replace(R.id.fragment_all_layout2,fragment);
                }
            }
            transaction.commit();
            // The container is animated and made visible right after commit, so it appears as the
            // fragment goes in.
            dyeinglayout.startAnimation(createSlideUpAnimation());
            dyeinglayout.setVisibility(VISIBLE);
        }
    }

    public void setListState(DyeingItemState listState) {
        this.listState = listState;
    }

    public void setDyeinglayout(FrameLayout dyeinglayout) {
        this.dyeinglayout = dyeinglayout;
    }
    public void setDyeningFragment(DyeningFragment dyeningFragment){
        this.dyeningFragment= dyeningFragment;

    }

    public void setHairColorManager(HairColorManager hairColorManager) {
        this.hairColorManager = hairColorManager;
    }

    public void setMainCategories(List<DyeingMainCategory> mainCategories) {
        this.mainCategories = mainCategories;
    }

    public void setParentActivity(Activity parentActivity){
        this.parentActivity = parentActivity;
        // Only one of the two typed fields is set. Any activity that is not a ColorActivity is
        // cast to CompareActivity, so another activity type throws ClassCastException here.
        if(this.parentActivity instanceof ColorActivity){
            colorActivity = (ColorActivity)parentActivity;
        }else{
            compareActivity = (CompareActivity) parentActivity;
        }
    }
}
