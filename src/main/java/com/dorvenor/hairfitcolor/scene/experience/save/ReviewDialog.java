/*
 * Rating dialog with three options, nice, good and bad, each reachable from a text button or an
 * image. A tap records that option's vote through the presenter and toggles the option's
 * selection, while selecting one clears the other two. Submit sends only when an option is
 * selected, and close sends an empty vote. The dialog cannot be cancelled, so it closes through
 * dismiss, which also fires the callback given to the three-argument show.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import app.callback.ResultCallback;
import app.helper.Analytics;

import com.dorvenor.hairfitcolor.R;

public class ReviewDialog extends DialogFragment implements View.OnClickListener {

    private ReviewDialogPresenter presenter;

    private ResultCallback<Void> voteCallback;

    TextView bt_nice;
    TextView bt_good;
    TextView bt_bad;
    ImageView nice;
    ImageView good;
    ImageView bed;
    TextView review_submit;
    ImageView close;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Analytics.getInstance().logEvent("PageRating");

        // The view is inflated with no parent because the AlertDialog builder attaches it as the
        // dialog's content.
        View view = getActivity().getLayoutInflater().inflate(R.layout.reviewdialog_layout, null);

        ButterKnife.bind(this, view);

        builder.setView(view);

        // A new presenter and model are made each time the dialog is created. The context is
        // passed down so the model's error handling has one.
        presenter = new ReviewDialogPresenter(this, new ReviewDialogModel());
        presenter.attachContext(getContext());

        bindClickListeners();

        return builder.create();
    }

    void bindClickListeners() {
        // With cancel turned off, back presses and outside taps do not close the dialog; only
        // dismiss does.
        this.setCancelable(false);
        bt_nice.setOnClickListener(this);
        bt_good.setOnClickListener(this);
        bt_bad.setOnClickListener(this);
        nice.setOnClickListener(this);
        good.setOnClickListener(this);
        bed.setOnClickListener(this);
        review_submit.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_nice:
            case R.id.nice:
                // The vote is recorded even when this tap deselects the option, so the model keeps
                // "A" while no option shows as selected.
                presenter.voteNice();
                if(nice.isSelected()){
                    nice.setSelected(false);
                    bt_nice.setTextColor(getResources().getColor(R.color.black));
                }else {
                    nice.setSelected(true);
                    bt_nice.setTextColor(getResources().getColor(R.color.app_color));
                    good.setSelected(false);
                    bt_good.setTextColor(getResources().getColor(R.color.black));
                    bed.setSelected(false);
                    bt_bad.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.bt_good:
            case R.id.good:
                presenter.voteGood();
                // Same toggle as nice: a second tap clears the highlight, and a first tap selects
                // good and clears the other two.
                if(good.isSelected()){
                    good.setSelected(false);
                    bt_good.setTextColor(getResources().getColor(R.color.black));
                }else {
                    good.setSelected(true);
                    bt_good.setTextColor(getResources().getColor(R.color.app_color));
                    nice.setSelected(false);
                    bt_nice.setTextColor(getResources().getColor(R.color.black));
                    bed.setSelected(false);
                    bt_bad.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.bt_bad:
            case R.id.bed:
                presenter.voteBad();
                // A second tap clears the bad highlight; a first tap selects it and resets both
                // other options and their text colors.
                if(bed.isSelected()){
                    bed.setSelected(false);
                    bt_bad.setTextColor(getResources().getColor(R.color.black));
                }else {
                    bed.setSelected(true);
                    bt_bad.setTextColor(getResources().getColor(R.color.app_color));
                    nice.setSelected(false);
                    bt_good.setTextColor(getResources().getColor(R.color.black));
                    good.setSelected(false);
                    bt_nice.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.review_submit:
                // Submit is ignored unless some option is selected, even if the model still holds
                // a vote from a deselected option.
                if(bed.isSelected() || nice.isSelected() || good.isSelected()){
                    presenter.submitVote();
                }else {
                   return;
                }
                break;
            case R.id.close:
                // Closing still submits to the server, with an empty vote, and the dialog stays
                // open unless that request succeeds.
                presenter.skipRating();
                break;
        }
    }



    @Override
    public void dismiss() {
        // The callback runs on every dismiss with a null result, whether the user voted or
        // skipped.
        if (voteCallback != null) {
            voteCallback.onResult(null);
        }
        super.dismiss();
    }

    public void show(FragmentManager fragmentManager, String tag, ResultCallback<Void> voteCallback) {
        super.show(fragmentManager, tag);
        // The callback is stored after the dialog is queued for display, so a later dismiss can
        // report to it.
        this.voteCallback = voteCallback;
    }
}
