/*
 * Drives the controls of ImagePreferenceDialogFragmentCompat while an image loads. When the load
 * is subscribed it posts spinner action code 2 and hides the select and rotate controls. On
 * success or error it posts code 3 and shows those controls again. Only success puts a bitmap into
 * the preview. Spinner actions are posted to the spinner's queue instead of being run inline.
 */
package com.aldelio.notecal.ui.preference;

import observer.ResultObserver;

import disposal.SubscriptionHandle;

import progress.ProgressBarAction;

import app.graphics.ViewHelper;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ImageLoadCallback implements ResultObserver {

  public final ImagePreferenceDialogFragmentCompat fragment;

  public ImageLoadCallback(ImagePreferenceDialogFragmentCompat fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSubscribe(SubscriptionHandle d) {
    ContentLoadingProgressBar loadingSpinner = fragment.loadingSpinner;
    loadingSpinner.post(new ProgressBarAction(loadingSpinner, 2));
    fragment.imageSelect.setVisibility(View.INVISIBLE);
    fragment.containerImageRotateLeft.setVisibility(View.INVISIBLE);
    fragment.containerImageRotateRight.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onError(Throwable e) {
    // The error is recorded and the controls come back so another image can be picked; the preview
    // keeps what it showed before.
    ViewHelper.recordException(e);
    ContentLoadingProgressBar loadingSpinner = fragment.loadingSpinner;
    loadingSpinner.post(new ProgressBarAction(loadingSpinner, 3));
    fragment.imageSelect.setVisibility(View.VISIBLE);
    fragment.containerImageRotateLeft.setVisibility(View.VISIBLE);
    fragment.containerImageRotateRight.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onSuccess(Object result) {
      // The result must be a Bitmap, or this cast throws ClassCastException before any control is
      // restored.
      Bitmap bitmap = (Bitmap) result;
      fragment.imagePreference.setImageBitmap(bitmap);
      ContentLoadingProgressBar loadingSpinner = fragment.loadingSpinner;
      loadingSpinner.post(new ProgressBarAction(loadingSpinner, 3));
      fragment.imageSelect.setVisibility(View.VISIBLE);
      fragment.containerImageRotateLeft.setVisibility(View.VISIBLE);
      fragment.containerImageRotateRight.setVisibility(View.VISIBLE);
  }
}
