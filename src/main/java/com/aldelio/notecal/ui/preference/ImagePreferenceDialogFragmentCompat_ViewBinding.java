/*
 * Binds the view fields of ImagePreferenceDialogFragmentCompat to views found by id under a given
 * root, and later clears them. The constructor fills all seven fields in one pass through the
 * ViewBindingUtils required-view helpers, passing each field's description with its id. unbind
 * nulls every one of those fields and this binding's own target, and a second call throws.
 */
package com.aldelio.notecal.ui.preference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import binding.ViewBindingUtils;

import com.aldelio.notecal.R;

public class ImagePreferenceDialogFragmentCompat_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  public ImagePreferenceDialogFragmentCompat target;

  public ImagePreferenceDialogFragmentCompat_ViewBinding(ImagePreferenceDialogFragmentCompat target, View source) {
    this.target = target;

    // This field uses the combined find-and-cast helper; the others below find the view first and
    // then cast it to the expected type.
    target.imagePreference = ViewBindingUtils.findRequiredViewAsType(source, R.id.image_preference, "field 'imagePreference'", ImageView.class);
    target.imageSelect = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(source, R.id.image_select, "field 'imageSelect'"), R.id.image_select, "field 'imageSelect'", ImageView.class);
    target.containerImageRotateLeft = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(source, R.id.container_image_rotate_left, "field 'containerImageRotateLeft'"), R.id.container_image_rotate_left, "field 'containerImageRotateLeft'", LinearLayout.class);
    target.imageRotateLeft = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(source, R.id.image_rotate_left, "field 'imageRotateLeft'"), R.id.image_rotate_left, "field 'imageRotateLeft'", ImageView.class);
    target.containerImageRotateRight = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(source, R.id.container_image_rotate_right, "field 'containerImageRotateRight'"), R.id.container_image_rotate_right, "field 'containerImageRotateRight'", LinearLayout.class);
    target.imageRotateRight = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(source, R.id.image_rotate_right, "field 'imageRotateRight'"), R.id.image_rotate_right, "field 'imageRotateRight'", ImageView.class);
    target.loadingSpinner = ViewBindingUtils.castRequiredView(ViewBindingUtils.findRequiredView(source, R.id.loading_spinner, "field 'loadingSpinner'"), R.id.loading_spinner, "field 'loadingSpinner'", ContentLoadingProgressBar.class);
  }

  @Override
  public final void unbind() {
    ImagePreferenceDialogFragmentCompat target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as spent even if a later step fails.
    this.target = null;

    // Drops the fragment's references to these views so it no longer holds them after unbind.
    target.imagePreference = null;
    target.imageSelect = null;
    target.containerImageRotateLeft = null;
    target.imageRotateLeft = null;
    target.containerImageRotateRight = null;
    target.imageRotateRight = null;
    target.loadingSpinner = null;
  }
}
