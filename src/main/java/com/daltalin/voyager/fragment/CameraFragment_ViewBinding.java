/*
 * Wires CameraFragment's cameraSurface to the camera_surface view on construction, failing at once
 * if that view is missing or not a SurfaceView, and nulls the field again on unbind.
 */
package com.daltalin.voyager.fragment;

import android.view.SurfaceView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.daltalin.voyager.R;

/**
 * Binds CameraFragment's preview surface. LandCameraFragment_ViewBinding extends it, since
 * LandCameraFragment keeps the same field.
 */
public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  protected T target;

  public CameraFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cameraSurface = finder.findRequiredViewAsType(source, R.id.camera_surface, "field 'cameraSurface'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraSurface = null;

    this.target = null;
  }
}
