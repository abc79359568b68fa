package com.daltalin.voyager.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltalin.voyager.R;

import java.io.IOException;

/**
 * Camera tab of NewMainActivity (shown once the CAMERA permission is granted): a preview of the
 * phone's back camera while the tab is shown. The camera is released whenever the tab is hidden,
 * paused or destroyed, so other apps can use it.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback {

    @BindView(R.id.camera_surface)
    SurfaceView cameraSurface;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    private Camera mCamera;

    /**
     * LandCameraFragment shows the same preview in its landscape layout.
     */
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // startPreview also runs when the surface is created, so the preview can start once the
        // surface exists.
        cameraSurface.getHolder().addCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does not take the camera when the screen resumes.
        if (!isHidden()) {
            startPreview();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseCamera();
        } else {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released on every pause, hidden or not; onResume opens it again.
        releaseCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera is let go before the views are unbound.
        releaseCamera();
        unbinder.unbind();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera must stop drawing before its surface goes away.
        releaseCamera();
    }

    /**
     * Opens the back camera if it is not open yet and shows its preview on the surface.
     */
    private void startPreview() {
        try {
            if (mCamera == null) {
                // Opened only when not held already, so the calls from onResume and surfaceCreated
                // share one camera.
                mCamera = Camera.open();
            }
            // Camera.open() gives null on a device without a back camera.
            if (mCamera != null) {
                mCamera.setPreviewDisplay(cameraSurface.getHolder());
                mCamera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // The camera is missing or in use: the preview stays empty.
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            // Set to null so the next startPreview opens the camera again.
            mCamera = null;
        }
    }
}
