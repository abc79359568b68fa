package com.daltalin.voyager.landui;

import com.daltalin.voyager.R;
import com.daltalin.voyager.fragment.CameraFragment;

/**
 * Camera tab of MainLandActivity: CameraFragment's preview in the landscape layout.
 */
public class LandCameraFragment extends CameraFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_land_camera;
    }
}
