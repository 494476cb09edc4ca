/*
 * Drives the save/result screen that follows the compare step. It shows the produced file, sends
 * the close and confirm buttons through an optional review dialog, and shares the file to
 * Facebook, Instagram, Kakao or the system chooser. SaveModel holds this screen's state: file path
 * and the editing, save and compareLoop flags. ExperienceState is a shared singleton that this
 * class reads for analytics and clears when leaving. Compare is a start-for-result round trip:
 * openCompare launches it and handleResult takes back the new path and flags.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.helper.Analytics;
import app.helper.LogHelper;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;

import java.io.File;
import java.util.HashMap;

public class SavePresenter extends BasePresenter<SaveActivity, SaveModel> {

    private static final String TAG = "SavePresenter";
    /**
     * Intent extra key for the path of the produced file, read from the compare result in
     * handleResult.
     */
    private static final String FILE_PATH = "FILE_PATH";

    /**
     * Keys of the analytics parameter maps built for the compare and share events.
     */
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_MODE = "mode";
    private static final String PARAM_IDX = "idx";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_GROUP = "group";

    /**
     * Values for PARAM_MODE: duo when the model's save flag is set, so the event describes two
     * looks; solo otherwise.
     */
    private static final String DUO = "duo";
    private static final String SOLO = "solo";

    /**
     * Values for PARAM_TYPE, one per share target, sent with the spellings exactly as written.
     */
    private static final String FACEBOOK = "facebook";
    private static final String INSTAGRAM = "Instagram";
    private static final String KAKAO = "kakao";
    private static final String MORE = "more";

    public SavePresenter(SaveActivity view, SaveModel model) {
        super(view, model);
    }

    @Override
    public void init() {
    }

    /**
     * The viewer is chosen by the editing flag, not by the file extension: in editing mode the
     * path is played as video, otherwise it is shown as an image.
     */
    private void showResult() {

        if (getModel().isEditing()) {
            getView().loadVideo(getModel().getFilePath());
        } else {
            getView().loadImage(getModel().getFilePath());
        }
    }

    /**
     * Returns to the caller with RESULT_OK after clearing compareLoop. It does nothing when the
     * view is detached, which matters because review-dialog callbacks can arrive after the
     * activity is gone.
     */
    private void finishWithResult() {
        if (!isAttachView()) return;

        getModel().setCompareLoop(false);
        getView().setResult(Activity.RESULT_OK);
        getView().finish();
    }

    /**
     * The isSave extra is added only when true, so otherwise CompareActivity finds it missing
     * rather than false; compareLoop is always sent.
     */
    private void openCompare() {
        Intent intent = new Intent(getView(), CompareActivity.class);
        if (getModel().isSave()) {
            intent.putExtra("isSave", getModel().isSave());
        }
        intent.putExtra("compareLoop", getModel().isCompareLoop());
        // handleResult accepts a result only when its request code matches this same one.
        getView().startActivityForResult(intent, getView().compareRequestCode);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a camera activity already in the task and finish
     * every activity above it, instead of stacking a new camera on top.
     */
    private void openCamera() {
        Intent intent = new Intent(getView(), MainCameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getView().startActivity(intent);
    }

    /**
     * Ends the whole experience. compareLoop and the shared selection are cleared before the
     * camera starts, so the camera does not begin with the previous look.
     */
    private void returnToCamera() {
        if (!isAttachView()) return;

        getModel().setCompareLoop(false);
        resetExperience();
        openCamera();
    }

    /**
     * Used by onClose: whatever the dialog reports, its callback ends in finishWithResult.
     */
    private void showVoteDialog() {
        ReviewDialog reviewDialog = new ReviewDialog();

        reviewDialog.show(getView().getSupportFragmentManager(), "vote", v -> finishWithResult());
    }

    /**
     * Used by onConfirm: the callback leads to finishSave. It rechecks attachment because the
     * activity may be gone by the time the user answers.
     */
    private void showVoteThenFinish() {
        ReviewDialog reviewDialog = new ReviewDialog();

        reviewDialog.show(getView().getSupportFragmentManager(), "vote", v -> {
            if (!isAttachView()) return;
            finishSave();
        });
    }

    /**
     * Clears only the left dye and the main and last indexes. The saved and compare fields are
     * cleared separately by clearSelection.
     */
    private void resetExperience() {
        ExperienceState experienceState = ExperienceState.getInstance();
        experienceState.setLeftDye(null);
        experienceState.setMainIndex(null);
        experienceState.setLastIndex(null);
    }

    /**
     * The event is logged after returnToCamera, so ActSaveDone is recorded even when the view was
     * detached and navigation was skipped.
     */
    private void finishSave() {
        returnToCamera();
        Analytics.getInstance().logEvent("ActSaveDone");
    }

    /**
     * Records the main look the user was viewing when opening compare.
     */
    private void trackCompare() {
        ExperienceState experienceState = ExperienceState.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put(PARAM_IDX, experienceState.getMainIndex());
        map.put(PARAM_NAME, experienceState.getMainName());
        map.put(PARAM_GROUP, experienceState.getMainGroup());
        Analytics.getInstance().logEvent("ActSaveCompare", map);
    }

    /**
     * Back takes the same path as the close button after logging its own event.
     */
    public void onBack() {
        Analytics.getInstance().logEvent("ActSaveBack");
        onClose();
    }

    /**
     * Confirm leads to the camera. Guests, and accounts whose vote flag is Y, skip the review
     * dialog (see SaveModel.hasVoted).
     */
    public void onConfirm() {
        if (getModel().hasVoted()) {
            finishSave();
        } else {
            showVoteThenFinish();
        }
    }

    public void onCompare() {
        if (!isAttachView()) return;

        trackCompare();
        openCompare();
    }

    /**
     * Close returns to the caller instead of the camera. On the not-voted path, resetSaveState
     * runs as soon as showVoteDialog returns, not from the dialog callback. So the save flag and
     * selection are already cleared when finishWithResult later runs.
     */
    public void onClose() {
        if (getModel().hasVoted()) {
            finishWithResult();
        } else {
            showVoteDialog();
            resetSaveState();
        }
    }

    /**
     * Clearing the save flag switches later share events to solo mode. clearSelection then wipes
     * the left and right saved looks and the fallback and compare indexes in the shared state.
     */
    public void resetSaveState() {
        ExperienceState experienceState = ExperienceState.getInstance();

        getModel().setSave(false);
        clearSelection(experienceState);
    }

    public void hideShareLayout() {
        Animation animation = AnimationUtils.loadAnimation(getView().getApplicationContext(), R.anim.slide_down);
        getView().share_layout.startAnimation(animation);
        getView().share_layout.setVisibility(View.GONE);
    }

    /**
     * A missing file returns silently, with no toast. The hashtag is # followed by the app name
     * string. Analytics is logged before the canShow check, so an ActSaveShare event is sent even
     * when the dialog can't show and the not-installed toast appears instead.
     */
    public void shareFacebook() {
        if (!isAttachView()) return;

        try {
            LogHelper.logDebug(TAG, "facebook share : " + getModel().getFilePath());

            File file = new File(getModel().getFilePath());
            if (!file.exists()) return;

            String hashtagLabel = "#" + getView().getString(R.string.app_name);
            ShareHashtag hashtag = new ShareHashtag.Builder().setHashtag(hashtagLabel).build();

            SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.parse("file://" + getModel().getFilePath())).build();

            SharePhotoContent shareContent = new SharePhotoContent.Builder()
                    .setShareHashtag(hashtag)
                    .addPhoto(photo)
                    .build();

            ExperienceState experienceState = ExperienceState.getInstance();
            HashMap<String, String> map = new HashMap<>();

            // In duo mode each value joins the fallback and compare looks with " : ". Fallback
            // index 3 and compare index 7 give "3 : 7", and a null side is written as the text
            // null.
            if (getModel().isSave()) {
                map.put(PARAM_TYPE, FACEBOOK);
                map.put(PARAM_MODE, DUO);
                map.put(PARAM_IDX, experienceState.getFallbackIndex() + " : " + experienceState.getCompareIndex());
                map.put(PARAM_NAME, experienceState.getFallbackName() + " : " + experienceState.getCompareName());
                map.put(PARAM_GROUP, experienceState.getFallbackGroup() + " : " + experienceState.getCompareGroup());
            } else {
                map.put(PARAM_TYPE, FACEBOOK);
                map.put(PARAM_MODE, SOLO);
                map.put(PARAM_IDX, experienceState.getMainIndex());
                map.put(PARAM_NAME, experienceState.getMainName());
                map.put(PARAM_GROUP, experienceState.getMainGroup());
            }
            Analytics.getInstance().logEvent("ActSaveShare", map);

            if (ShareDialog.canShow(SharePhotoContent.class)) {
                ShareDialog shareDialog = new ShareDialog(getView());
                shareDialog.show(shareContent);
            } else {
                Toast.makeText(getView(), getView().getString(R.string.noti_facebook_no_install), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            LogHelper.logError(TAG, "share facebook error !!", e);
            Toast.makeText(getView(), R.string.noti_error_shared_facebook, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareInstagram() {
        if (!isAttachView()) return;

        try {
            LogHelper.logDebug(TAG, "instagram share : " + getModel().getFilePath());

            File file = new File(getModel().getFilePath());
            if (!file.exists()) return;

            Uri fileUri = FileProvider.getUriForFile(getView(),
                    "com.dorvenor.hairfitcolor.fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            if (getModel().getFilePath().endsWith("mp4")) {
                share.setType("video/mp4");
            } else {
                share.setType("image/*");
            }
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.putExtra(Intent.EXTRA_TEXT, "HairfitColor");
            share.setPackage("com.instagram.android");
            getView().startActivity(share);

            // The event is logged only after startActivity returns. If Instagram can't be reached
            // (ActivityNotFoundException), the error toast is shown and nothing is recorded.
            ExperienceState experienceState = ExperienceState.getInstance();
            HashMap<String, String> map = new HashMap<>();

            if (getModel().isSave()) {
                map.put(PARAM_TYPE, INSTAGRAM);
                map.put(PARAM_MODE, DUO);
                map.put(PARAM_IDX, experienceState.getFallbackIndex() + " : " + experienceState.getCompareIndex());
                map.put(PARAM_NAME, experienceState.getFallbackName() + " : " + experienceState.getCompareName());
                map.put(PARAM_GROUP, experienceState.getFallbackGroup() + " : " + experienceState.getCompareGroup());
            } else {
                map.put(PARAM_TYPE, INSTAGRAM);
                map.put(PARAM_MODE, SOLO);
                map.put(PARAM_IDX, experienceState.getMainIndex());
                map.put(PARAM_NAME, experienceState.getMainName());
                map.put(PARAM_GROUP, experienceState.getMainGroup());
            }
            Analytics.getInstance().logEvent("ActSaveShare", map);
        } catch (ActivityNotFoundException anfe) {
            LogHelper.logError(TAG, "instagram share fail : ", anfe);
            Toast.makeText(getView(), R.string.noti_error_shared_instagram, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogHelper.logError(TAG, "instagram share fail : ", e);
            Toast.makeText(getView(), R.string.noti_error_shared_instagram, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts from Kakao's launch intent, then switches its action to ACTION_SEND and pins the
     * package before attaching the file.
     */
    public void shareKakao() {
        if (!isAttachView()) return;

        LogHelper.logDebug(TAG, "kakao share : " + getModel().getFilePath());
        // Any exception from here on skips the analytics event and ends in the Kakao error toast.
        try {
            File file = new File(getModel().getFilePath());
            if (!file.exists()) return;

            Uri fileUri = FileProvider.getUriForFile(getView(), "com.dorvenor.hairfitcolor.fileprovider", file);

            PackageManager packageManager = getView().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.kakao.talk");
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.kakao.talk");
            if (getModel().getFilePath().endsWith("mp4")) {
                intent.setType("video/mp4");
            } else {
                intent.setType("image/*"); // 공유할 파일 타입을 지정해줍니다.
            }
            intent.putExtra(Intent.EXTRA_STREAM, fileUri); // 공유할 파일을 첨부해줍니다.
            getView().startActivity(intent);

            ExperienceState experienceState = ExperienceState.getInstance();
            HashMap<String, String> map = new HashMap<>();

            if (getModel().isSave()) {
                map.put(PARAM_TYPE, KAKAO);
                map.put(PARAM_MODE, DUO);
                map.put(PARAM_IDX, experienceState.getFallbackIndex() + " : " + experienceState.getCompareIndex());
                map.put(PARAM_NAME, experienceState.getFallbackName() + " : " + experienceState.getCompareName());
                map.put(PARAM_GROUP, experienceState.getFallbackGroup() + " : " + experienceState.getCompareGroup());
            } else {
                map.put(PARAM_TYPE, KAKAO);
                map.put(PARAM_MODE, SOLO);
                map.put(PARAM_IDX, experienceState.getMainIndex());
                map.put(PARAM_NAME, experienceState.getMainName());
                map.put(PARAM_GROUP, experienceState.getMainGroup());
            }
            Analytics.getInstance().logEvent("ActSaveShare", map);
        } catch (Exception e) {
            LogHelper.logError(TAG, "kakao share error!! : ", e);
            Toast.makeText(getView(), getView().getString(R.string.noti_error_shared_kakao), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system chooser titled with the share string. Failures are only logged; unlike the
     * other targets, no toast is shown.
     */
    public void shareOthers() {
        if (!isAttachView()) return;

        try {
            LogHelper.logDebug(TAG, "others share : " + getModel().getFilePath());

            File file = new File(getModel().getFilePath());
            if (!file.exists()) return;

            Uri fileUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getView(), FacebookSdk.getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            if (getModel().getFilePath().endsWith("mp4")) {
                share.setType("video/mp4");
            } else {
                share.setType("image/jpeg");
            }
            getView().startActivity(Intent.createChooser(share, getView().getString(R.string.share)));

            ExperienceState experienceState = ExperienceState.getInstance();
            HashMap<String, String> map = new HashMap<>();

            if (getModel().isSave()) {
                map.put(PARAM_TYPE, MORE);
                map.put(PARAM_MODE, DUO);
                map.put(PARAM_IDX, experienceState.getFallbackIndex() + " : " + experienceState.getCompareIndex());
                map.put(PARAM_NAME, experienceState.getFallbackName() + " : " + experienceState.getCompareName());
                map.put(PARAM_GROUP, experienceState.getFallbackGroup() + " : " + experienceState.getCompareGroup());
            } else {
                map.put(PARAM_TYPE, MORE);
                map.put(PARAM_MODE, SOLO);
                map.put(PARAM_IDX, experienceState.getMainIndex());
                map.put(PARAM_NAME, experienceState.getMainName());
                map.put(PARAM_GROUP, experienceState.getMainGroup());
            }
            Analytics.getInstance().logEvent("ActSaveShare", map);
        } catch (Exception e) {
            LogHelper.logError(TAG, "share others error !!", e);
        }
    }

    /**
     * A missing extra reaches the model as null.
     */
    public void readColorExtras(Intent intent) {
        getModel().setCurrentColor(intent.getStringExtra("currentColor"));
        getModel().setCompareColor(intent.getStringExtra("compareColor"));
    }

    /**
     * Returns true only for an OK result of the compare request. The model then takes the returned
     * path, the viewer refreshes, and the save and compareLoop flags are read from the same
     * intent. showResult can run before those flags are read because it depends only on the
     * editing flag. Any other request or result clears the save flag and returns false. A detached
     * view returns false without touching the model.
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (!isAttachView()) return false;

        if (requestCode == getView().compareRequestCode && resultCode == Activity.RESULT_OK) {
            getModel().setFilePath(data.getStringExtra(FILE_PATH));
            showResult();
            readSaveExtras(data);
            return true;
        } else {
            getModel().setSave(false);
            return false;
        }
    }

    /**
     * Missing extras default to false, so a result without them turns both flags off.
     */
    private void readSaveExtras(Intent data) {
        getModel().setSave(data.getBooleanExtra("isSave", false));
        getModel().setCompareLoop(data.getBooleanExtra("compareLoop", false));
    }

    /**
     * Only the indexes of the fallback and compare looks are cleared; their names and groups stay
     * in the shared state.
     */
    private void clearSelection(ExperienceState experienceState) {
        experienceState.setLeftSaved(null);
        experienceState.setRightSaved(null);

        experienceState.setFallbackIndex(null);
        experienceState.setCompareIndex(null);
    }
}
