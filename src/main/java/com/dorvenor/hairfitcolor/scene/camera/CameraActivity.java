package com.dorvenor.hairfitcolor.scene.camera;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;

public class CameraActivity extends BaseActivity {

    CameraPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        ButterKnife.bind(this);

        presenter = new CameraPresenter(this, new CameraView2(this));
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy. The presenter was built in onCreate with this activity
        // and a CameraView2.
        presenter.detachView();

        super.onDestroy();
    }

}
