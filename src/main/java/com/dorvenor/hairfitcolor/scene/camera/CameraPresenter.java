package com.dorvenor.hairfitcolor.scene.camera;

import com.dorvenor.hairfitcolor.base.BasePresenter;

public class CameraPresenter extends BasePresenter<CameraActivity, CameraView2> {


    public CameraPresenter(CameraActivity mv, CameraView2 mc) {
        super(mv, mc);
    }

    /**
     * Empty, because this presenter has no setup work to run.
     */
    @Override
    public void init() {

    }

}
