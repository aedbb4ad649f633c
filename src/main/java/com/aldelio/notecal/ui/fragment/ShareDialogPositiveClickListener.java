/*
 * Turns the share dialog's confirm click into an ACTION_SEND chooser. The options are saved first,
 * then ShareDialog builds the text from the formulas. The output format setting then picks one of
 * two paths: send that text as text/plain, or render it with drawText into a bitmap that is
 * inserted into the device's image store and sent by its content URI.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.aldelio.notecal.model.SharedFileFormat;

import app.startup.AppPreferences;
import app.startup.SettingKey;

/**
 * The share button: saves the options, then shares the built text as plain text, or drawn into a
 * PNG image, as the chosen output format says.
 */
public final class ShareDialogPositiveClickListener implements DialogInterface.OnClickListener {

    public final ShareDialog dialog;
    public final String title;
    public final String formulas;

    public ShareDialogPositiveClickListener(ShareDialog dialog, String title, String formulas) {
        this.dialog = dialog;
        this.title = title;
        this.formulas = formulas;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Saved before anything else, so the chosen options persist even when the image insert
        // below fails and nothing is shared.
        ShareDialog.saveOptions(dialog);
        String text = ShareDialog.buildShareText(dialog, formulas);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (AppPreferences.INSTANCE.getValue(SettingKey.SHARE_OPTION_OUTPUT_FORMAT) == SharedFileFormat.PNG) {
            Bitmap bitmap = drawText(text);
            String path = MediaStore.Images.Media.insertImage(dialog.getActivity().getContentResolver(), bitmap,
                    TextUtils.isEmpty(title) ? "notecal" : title, null);
            // insertImage returns null when the image could not be stored; the click then ends
            // without opening the chooser.
            if (path == null) {
                return;
            }
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        dialog.startActivity(Intent.createChooser(intent, null));
    }

    /** The text in black on white, one line per line. */
    public Bitmap drawText(String text) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        int width = 0;
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        // The widest line at 32 px text size plus 32 px of slack, so no line needs wrapping. For
        // example, a widest line of 200 px gives a layout 232 px wide, and with the further 32 px
        // and the 16 px shift, a 264 px bitmap with 16 px margins.
        width += 32;
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        Bitmap bitmap = Bitmap.createBitmap(width + 32, layout.getHeight() + 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(16, 16);
        layout.draw(canvas);
        return bitmap;
    }
}
