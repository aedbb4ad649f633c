/*
 * A dialog preference whose row shows a framed preview of a stored image in place of its summary.
 * On each bind it lets the title wrap, then inserts or reuses a bordered frame below the title
 * that holds an ImageView. It then loads the bitmap from the path stored under this preference's
 * key in the excluded preferences. previewImage stays in a field so the dialog fragment can
 * refresh it after saving.
 */
package com.aldelio.notecal.ui.preference;

import app.startup.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceViewHolder;

import display.DisplayUtils;

public class ImagePreference extends DialogPreference {

    /**
     * Set only during onBindViewHolder, so it is null until the row has been bound.
     */
    public ImageView previewImage;

    public ImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePreference(Context context) {
        super(context, null);
    }

    public ImagePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public ImagePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        AppCompatTextView titleTv = (AppCompatTextView)holder.findViewById(android.R.id.title);
        if(titleTv != null) {
            titleTv.setSingleLine(false);
            titleTv.setMaxLines(2);
        }

        // Replace the summary with a framed preview image below the title
        ViewGroup vgBody = ((ViewGroup) holder.itemView);
        // The loop inspects only the row's direct children, acting on each RelativeLayout found
        // there.
        for(int i = 0; i < vgBody.getChildCount(); i++) {
            View child = vgBody.getChildAt(i);
            if(child instanceof RelativeLayout) {
                RelativeLayout relLayout = (RelativeLayout) child;
                // The class-object tag marks a frame added on an earlier bind. A recycled row
                // reuses that frame's ImageView and clears it instead of stacking a second frame.
                View existingFrame = relLayout.findViewWithTag(ImagePreference.class);
                if(existingFrame instanceof FrameLayout) {
                    this.previewImage = (ImageView) ((FrameLayout) existingFrame).getChildAt(0);
                    this.previewImage.setImageDrawable(null);
                    continue;
                }
                // The summary is removed only on the first pass, because later binds take the
                // tagged branch above.
                relLayout.removeView(relLayout.findViewById(android.R.id.summary));

                Context context = getContext();
                FrameLayout flImagePreview = new FrameLayout(context);
                flImagePreview.setTag(ImagePreference.class);
                // The frame is full width and 40 dp high.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 40.0F));
                flImagePreview.setBackgroundColor(Color.BLACK);
                // A 1-pixel padding over a black background leaves a 1-pixel black border around
                // the image.
                flImagePreview.setPadding(1, 1, 1, 1);
                // These margins are raw pixels rather than dp, so the gap is 8 px on every screen.
                layoutParams.setMargins(0, 8, 0, 0);
                layoutParams.addRule(RelativeLayout.BELOW, android.R.id.title);
                relLayout.addView(flImagePreview, layoutParams);

                this.previewImage = new ImageView(context);
                this.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flImagePreview.addView(this.previewImage, imageLayoutParams);
            }
        }

        SharedPreferences excluded = AppPreferences.getExcludedPreferences();
        // A null default means no stored image, which leads to the white placeholder below.
        String imagePath = excluded.getString(getKey(), null);

        // This relies on the loop above having set previewImage from a RelativeLayout child.
        if(!TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            this.previewImage.setImageBitmap(bitmap);
            // A stored image gets a transparent background so only the bitmap shows. Without one,
            // a plain white box stands in.
            this.previewImage.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            this.previewImage.setBackgroundColor(Color.WHITE);
        }
    }
}
