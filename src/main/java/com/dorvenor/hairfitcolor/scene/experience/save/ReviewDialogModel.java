/*
 * Holds the pending vote code and a context, and sends a vote through VoteApi. The request runs on
 * the io scheduler and its result arrives on the main thread. On success the current account's
 * vote flag becomes "Y" and the callback gets true. On failure the error goes to ErrorHelper with
 * the stored context and this class name, and the callback is not called.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.content.Context;

import app.callback.ResultCallback;
import app.helper.ApiClient;
import app.helper.ErrorHelper;
import app.hair.AccountManager;

import com.dorvenor.hairfitcolor.data.Account;
import com.dorvenor.hairfitcolor.network.VoteApi;

public class ReviewDialogModel {
    /**
     * The three codes match the nice, good and bad options; a skipped rating sends an empty string
     * instead.
     */
    public static final String VOTE_NICE = "A";
    public static final String VOTE_GOOD = "B";
    public static final String VOTE_BAD = "C";

    String vote;
    Context context;

    public void submitReview(String vote, ResultCallback<Boolean> callback) {
        new ApiClient<VoteApi>()
                .createService(VoteApi.class)
                .updateVote(vote)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Account account = AccountManager.getInstance().getAccount();
                    // With no signed-in account, the flag update is skipped, but the callback
                    // still reports success.
                    if (account != null)
                        account.setVote_yn("Y");
                    if (callback != null)
                        callback.onResult(true);
                }, e -> {
                    ErrorHelper.getInstance().handleError(context, ReviewDialogModel.class.getSimpleName(), e);
                });
    }



    public void setContext(Context context) {
        this.context = context;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

}
