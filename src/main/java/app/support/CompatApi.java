/*
 * Gives the rest of the app single call points for the job expedite flag, window rounded-corner
 * lookup and ContentInfo building, with each method passing its arguments straight to the platform
 * call.
 */
package app.support;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Thin wrappers around newer platform APIs.
 */
public abstract class CompatApi {

    public static void setExpedited(JobInfo.Builder builder) {
        // Always passes true; this class offers no way to clear the flag.
        builder.setExpedited(true);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // The platform returns null when the display has no rounded corner at that position, so
        // callers must check the result.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        // Callers apply the flags, link URI and extras setters below to the returned builder
        // before building it.
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
