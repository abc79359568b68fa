package com.daltalin.voyager.landui;

import butterknife.internal.Finder;

import com.daltalin.voyager.fragment.CameraFragment_ViewBinding;

/**
 * LandCameraFragment keeps CameraFragment's one field, so this binding is CameraFragment's; its
 * layout must hold the same camera_surface SurfaceView. unbind is inherited.
 */
public class LandCameraFragment_ViewBinding<T extends LandCameraFragment> extends CameraFragment_ViewBinding<T> {
  public LandCameraFragment_ViewBinding(T target, Finder finder, Object source) {
    // The parent binds cameraSurface from the fragment_land_camera layout and keeps target for
    // unbind.
    super(target, finder, source);
  }
}
