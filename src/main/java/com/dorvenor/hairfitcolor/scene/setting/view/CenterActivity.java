/*
 * Inquiry form screen: the user picks a category from a spinner, fills optional email, phone and
 * title fields and a required memo, may attach a gallery photo, and submits everything as one
 * multipart request. onClickSubmit checks the memo, then submitInquiry builds the parts, posts
 * them on an IO thread and handles the reply on the main thread. selectedIndex, set by the spinner
 * listener, and imagePath, set by onActivityResult, are the state that buildInquiryParts reads.
 * The click handlers are wired by CenterActivity_ViewBinding.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.helper.ApiClient;
import app.helper.ErrorHelper;
import app.hair.DecorationFactory;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.network.SettingApi;
import com.dorvenor.hairfitcolor.utils.InputValidator;
import com.dorvenor.hairfitcolor.view.CommonToolbar;
import com.dorvenor.hairfitcolor.view.VLInput;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;

public class CenterActivity extends BaseActivity {

    CommonToolbar toolbar;
    Spinner spinner;
    VLInput customEmail;
    VLInput customPhone;
    VLInput customTitle;
    VLInput customMemo;
    VLInput customPhoto;
    TextView tvPersonalInfoTerms;

    AddreviewRecyclerCameraImg cameraImg;


    /**
     * Loaded from the same array resource as the spinner's adapter, so a spinner position indexes
     * it directly.
     */
    String[]categories;
    String selectedCategory;
    /**
     * Starts at 0, so the first category is sent when no selection event has arrived.
     */
    int selectedIndex;

    /**
     * Absolute file path of the picked photo; null until a pick succeeds.
     */
    String imagePath;

    /**
     * Ties the request made in onClickPhoto to the result handled in onActivityResult.
     */
    static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("PageContact");

        setContentView(R.layout.center_activity);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        categories = getResources().getStringArray(R.array.center_category);
        toolbar.setTitle("문의하기");
        toolbar.setListenerBack((v) -> onBackPressed());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,
                getResources().getStringArray(R.array.center_category));
        adapter.setDropDownViewResource(R.layout.spinner_view);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        customEmail.setHint("이메일 주소를 입력해주세요.");
        customEmail.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        customPhone.setHint("휴대폰 번호");
        customPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        customTitle.setHint("제목 입력");
        customMemo.setHint("의견을 입력해주세요.");
        // Sets a minimum height of 220dp, converted to pixels for the current screen density.
        customMemo.setMinHeight(DecorationFactory.getInstance().dpToPx(this,220.0F));
        customMemo.setSingleLine(false);

    }

    void onClickSubmit() {
        // Only the memo is required; buildInquiryParts skips the other fields when they are empty.
        if(!validateMemo()) return;
        Analytics.getInstance().logEvent("ActContactSend");
        submitInquiry();
    }

    boolean validateMemo() {
        boolean error = false;
        // On failure the error shows on the memo field; a later passing check clears it by setting
        // null.
        if(TextUtils.isEmpty(customMemo.getText())){
            customMemo.setError(getString(R.string.noti_empty_memo));
            error = true;
        } else {
            customMemo.setError(null);
        }
        return !error;
    }

    void submitInquiry() {
        // The dialog is hidden in both the success and the error callback, so it does not outlive
        // the request.
        showProgressDialog();
        ArrayList<MultipartBody.Part> parts = buildInquiryParts();
        SettingApi api = new ApiClient<SettingApi>().createService(SettingApi.class);

        // Network work runs on the IO scheduler, and the callbacks switch to the main thread
        // because they touch dialogs and views.
        api.inquiryAdd(parts)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgressDialog();
                    // If the result fails InputValidator, the handler returns once the dialog is
                    // hidden. Only a passing result shows the completion popup, whose action
                    // finishes the activity.
                    if(!InputValidator.validate(CenterActivity.this,result.getResult())) return;
                    alertPopup(getString(R.string.center_send_complete),false,
                            () -> finish());
                },e -> {
                    hideProgressDialog();
                    ErrorHelper.getInstance().handleError(CenterActivity.this,"CenterActivity",e);
                });

    }

    /**
     * "type" is always sent. Other text fields are sent only when non-empty, and the image only
     * when imagePath names an existing file.
     */
    ArrayList<MultipartBody.Part> buildInquiryParts() {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // For example, selectedIndex 2 sends the third entry of center_category as type.
        selectedCategory = categories[selectedIndex];
        parts.add(MultipartBody.Part.createFormData("type",selectedCategory));

        if(!TextUtils.isEmpty(customEmail.getText())) {
            parts.add(MultipartBody.Part.createFormData("sender_email",customEmail.getText()));
        }
        if(!TextUtils.isEmpty(customPhone.getText())) {
            parts.add(MultipartBody.Part.createFormData("sender_phone",customPhone.getText()));
        }
        if(!TextUtils.isEmpty(customTitle.getText())){
            parts.add(MultipartBody.Part.createFormData("title",customTitle.getText()));
        }
        if(!TextUtils.isEmpty(customMemo.getText())){
            parts.add(MultipartBody.Part.createFormData("content",customMemo.getText()));
        }
        if(!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if(file.exists()){
                // The part is named after the file's own name, and its body is built from the
                // file's contents.
                parts.add(MultipartBody.Part.createFormData("inquiryImg",file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"),file)));
            }
        }

        return parts;
    }

    /** Opens the system image picker for the optional photo. */
    void onClickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * The picked URI is resolved to a file path through the DATA column, because
     * buildInquiryParts sends the file that imagePath names.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and any non-OK result, such as a cancelled pick.
        if (requestCode != PICK_REQUEST_CODE || resultCode != RESULT_OK) return;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
        // query may return null; imagePath and the preview then keep their previous values.
        if (cursor == null) return;
        // An empty cursor or a missing DATA column also leaves the previous photo in place. The
        // cursor is closed on every path past the null check.
        if (!cursor.moveToFirst() || cursor.getColumnIndex(projection[0]) < 0) {
            cursor.close();
            return;
        }
        imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        // Shows the picked image in the slot that was tapped to open the picker.
        cameraImg.onValue(imagePath);
    }

    @Override
    public void onBackPressed() {
        // The back event is logged after super, which may already have started finishing the
        // activity.
        super.onBackPressed();
        Analytics.getInstance().logEvent("ActContactBack");
    }
}
