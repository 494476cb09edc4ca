/*
 * Ties CameraActivity to CameraModel through BasePresenter; init is empty, so all behaviour comes
 * from the base class.
 */
package com.dorvenor.hairfitcolor.scene.camera;

import com.dorvenor.hairfitcolor.base.BasePresenter;

public class CameraPresenter extends BasePresenter<CameraActivity, CameraModel> {


    public CameraPresenter(CameraActivity view, CameraModel model) {
        super(view, model);
    }

    @Override
    public void init() {

    }

}
