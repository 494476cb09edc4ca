package com.dorvenor.hairfitcolor.scene.experience.save;

import android.content.Context;
import android.text.TextUtils;

import app.hair.AccountManager;

import com.dorvenor.hairfitcolor.base.BaseModel;
import com.dorvenor.hairfitcolor.data.Account;

/**
 * Holds the state of the save screen. The file path, editing flag, save flag and compare-loop flag
 * are set from the compare result and read by SavePresenter.
 */
public class SaveModel extends BaseModel {

    private String filePath;
    private boolean editing = false;
    boolean save;
    boolean compareLoop = false;

    public SaveModel(Context context) {
        super(context);
    }

    public void setCompareColor(String compareColor) {
    }

    public void setCurrentColor(String currentColor) {
    }

    public void setCompareLoop(boolean compareLoop) {
        this.compareLoop = compareLoop;
    }

    public boolean isCompareLoop() {
        return compareLoop;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isSave() {
        return save;
    }

    // When true, the review dialog is skipped.
    public boolean hasVoted() {
        // A guest counts as voted, whatever the vote flag says. Otherwise it needs an
        // account whose vote flag is exactly "Y"; a null account means not voted.
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isGuestMode()) {
            return true;
        }

        Account account = accountManager.getAccount();
        return account != null && TextUtils.equals(account.getVote_yn(), "Y");
    }

    public String getFilePath() {
        return filePath;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
