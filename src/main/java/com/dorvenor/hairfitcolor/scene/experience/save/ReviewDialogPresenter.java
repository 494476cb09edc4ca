/*
 * Turns dialog taps into vote codes stored on the model and starts the submission. When the server
 * reports success and the view is still attached, it logs the event and dismisses the dialog. init
 * does nothing because the dialog wires this presenter up itself.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.content.Context;

import app.helper.Analytics;

import com.dorvenor.hairfitcolor.base.BasePresenter;

public class ReviewDialogPresenter extends BasePresenter<ReviewDialog, ReviewDialogModel> {
    public ReviewDialogPresenter(ReviewDialog view, ReviewDialogModel model) {
        super(view, model);
    }

    @Override
    public void init() {

    }


    public void voteBad() {
        this.recordVote(ReviewDialogModel.VOTE_BAD);
    }

    public void skipRating() {
        Analytics.getInstance().logEvent("ActRatingNo");
        // Skipping stores an empty vote and submits it right away, with no selection check.
        recordVote("");
        submitVote();
    }

    public void voteGood() {
        this.recordVote(ReviewDialogModel.VOTE_GOOD);
    }

    public void voteNice() {
        this.recordVote(ReviewDialogModel.VOTE_NICE);
    }


    public void submitVote() {
        getModel().submitReview(getModel().getVote(), success -> {
            // Runs only on success. A failed request never dismisses the dialog, and a detached
            // view skips logging too.
            if(!isAttachView()) return;
            Analytics.getInstance().logEvent("ActRatingOk");
            getView().dismiss();
        });
    }

    public void recordVote(String vote) {
        // Each call overwrites the vote, so only the last option tapped before submit is sent.
        getModel().setVote(vote);
    }

    public void attachContext(Context context) {
        getModel().setContext(context);
    }
}
