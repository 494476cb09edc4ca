/*
 * Shows the camera layout, binds its views after setContentView, and builds a CameraPresenter over
 * a new CameraModel; onDestroy detaches the presenter before the base teardown.
 */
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

        presenter = new CameraPresenter(this, new CameraModel(this));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();

        super.onDestroy();
    }

}
