/*
 * Handles taps on the app-information preferences, choosing what to do from the action code fixed
 * at construction. The single method e switches on that code. The branches are: a tap counter that
 * e-mails collected debug information, a dialog of third-party license notices, links opened in
 * another app, a plain-text share, a store listing, and a feedback screen. The tap counter, the
 * pending runnable and the static handler belong to PreferenceFragment, so every listener built
 * for the same fragment shares one count. When no app can handle a link, a warning toast is shown
 * instead.
 */
package app.keypad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.FeedbackActivity;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;

import content.ContextResources;
import app.work2.DebugInfo;
import app.graphics.ViewHelper;
import license.LicenseType;
import licensedialog.LicenseDialogFragment;
import notice.LicenseEntry;
import notice.LicenseList;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.keypad2.Toasts;
import app.util.CommonUtils;

public final class AboutPreferenceListener implements androidx.preference.PreferenceClickListenerBridge {

    public final PreferenceFragment fragment;
    /**
     * Selects the branch of e that runs; codes 2 to 7 each have a branch, and any other value
     * opens the feedback screen.
     */
    public final int action;

    public AboutPreferenceListener(PreferenceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Returns false only in the debug-tap branch and true in every other branch.
     */
    @Override
    public final boolean e(Preference preference) {
        switch (this.action) {
            case 2: {
                // Cancels the runnable from the previous tap before posting a new one, so at most
                // one is pending and it runs only once taps pause for a full second.
                if (this.fragment.pendingRunnable != null) {
                    PreferenceFragment.handler.removeCallbacks(this.fragment.pendingRunnable);
                }

                // Repeated taps send the debug information by e-mail
                if (this.fragment.counter >= 9) {
                    // The threshold is checked before the increment. Starting from 0 with nothing
                    // else changing the counter, nine taps raise it to 9 and the tenth takes this
                    // branch. The reset plus the increment below then leave it at 1.
                    try {
                        // Collection runs inside the try, so a failure while collecting, like a
                        // failure to start the chooser, is recorded and turned into a warning
                        // toast.
                        String info = DebugInfo.collect(this.fragment.getActivity());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SENDTO);
                        // ACTION_SENDTO with a bare mailto: URI restricts the choice to e-mail
                        // apps; recipient, subject and body travel as extras.
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "developer@mail.example" });
                        intent.putExtra(Intent.EXTRA_SUBJECT, "[CalcNote] Debug Info");
                        intent.putExtra(Intent.EXTRA_TEXT, info);
                        this.fragment.startActivity(Intent.createChooser(intent, null));
                    } catch (Exception e) {
                        ViewHelper.recordException2(e);
                        Toasts.showToast(this.fragment.getActivity(), "Cannot get the debug information", ContextResources.getDrawable(this.fragment.getActivity(), 2131231088), Toasts.colorWarning, 0);
                    }
                    // The counter is reset whether or not sending worked, so after a failure a
                    // full new run of taps is needed.
                    this.fragment.counter = 0;
                }
                this.fragment.counter++;

                // Posted on the shared handler with a one-second delay, holding this listener and
                // mode 0.
                this.fragment.pendingRunnable = new PreferenceUpdateRunnable(this, 0);
                PreferenceFragment.handler.postDelayed(this.fragment.pendingRunnable, 1000L);

                return false;
            }

            case 3: {
                // Entries are added in display order; the integer given to each LicenseType picks
                // that entry's license kind, and the codes 0 to 3 are used here.
                LicenseList notices = new LicenseList();
                notices.add(new LicenseEntry("gson", "https://github.com/google/gson", "Copyright 2008 Google Inc", new LicenseType(0)));
                notices.add(new LicenseEntry("butterknife", "http://butterknife.example/", "Copyright 2013 Sam Carter", new LicenseType(0)));
                notices.add(new LicenseEntry("RxJava", "https://github.com/ReactiveX/RxJava", "Copyright (c) 2016-present, RxJava Contributors.", new LicenseType(0)));
                notices.add(new LicenseEntry("RxAndroid", "https://github.com/ReactiveX/RxAndroid", "Copyright 2015 The RxAndroid authors", new LicenseType(0)));
                notices.add(new LicenseEntry("AutoDispose", "https://github.com/uber/AutoDispose", "Copyright (C) 2017 Uber Technologies", new LicenseType(0)));
                notices.add(new LicenseEntry("android-beans", "https://github.com/mini2Dx/android-beans", "", new LicenseType(0)));
                notices.add(new LicenseEntry("Spotlight", "https://spotlight.example/", "Copyright 2017 Robin Lee.", new LicenseType(0)));
                notices.add(new LicenseEntry("Android Material Stepper", "https://github.com/stepstone-tech/android-material-stepper", "Copyright 2016 StepStone Services", new LicenseType(0)));
                notices.add(new LicenseEntry("BetterSpinner", "https://betterspinner.example/", "Copyright 2015 Casey Brown", new LicenseType(0)));
                notices.add(new LicenseEntry("aws-sdk-android", "https://github.com/aws/aws-sdk-android", "", new LicenseType(0)));
                notices.add(new LicenseEntry("okhttp", "https://github.com/square/okhttp", "", new LicenseType(0)));
                notices.add(new LicenseEntry("Apache Commons Compress", "https://commons.apache.org/proper/commons-compress/", "Copyright (c) 2018 The Apache Software Foundation", new LicenseType(0)));
                notices.add(new LicenseEntry("dualcache", "https://dualcache.example/", "Copyright 2016 Jordan Miller", new LicenseType(0)));
                notices.add(new LicenseEntry("Rhino", "https://github.com/mozilla/rhino", "", new LicenseType(2)));
                notices.add(new LicenseEntry("java-diff-utils", "https://code.google.com/archive/p/java-diff-utils/", "", new LicenseType(0)));
                notices.add(new LicenseEntry("Material Design Icons", "https://materialdesignicons.example/", "", new LicenseType(3)));
                notices.add(new LicenseEntry("Moment.js", "https://github.com/moment/moment/", "", new LicenseType(1)));
                notices.add(new LicenseEntry("Underscore.js", "https://underscore.example/", "", new LicenseType(1)));

                final String style = this.fragment.getActivity().getString(2131821330);
                final LicenseDialogFragment dialog = new LicenseDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog is configured only through these arguments: summaries rather than
                // full license texts, the app's own license included, and theme and divider color
                // left at 0.
                bundle.putParcelable("ARGUMENT_NOTICES", notices);
                bundle.putBoolean("ARGUMENT_FULL_LICENSE_TEXT", false);
                bundle.putBoolean("ARGUMENT_INCLUDE_OWN_LICENSE", true);
                bundle.putString("ARGUMENT_NOTICE_STYLE", style);
                bundle.putInt("ARGUMENT_THEME_XML_ID", 0);
                bundle.putInt("ARGUMENT_DIVIDER_COLOR", 0);
                bundle.putBoolean("ARGUMENT_USE_APPCOMPAT", false);
                dialog.setArguments(bundle);
                // The child fragment manager ties the dialog to this preference fragment's
                // lifecycle.
                dialog.show(this.fragment.getChildFragmentManager(), null);

                return true;
            }

            case 4: {
                // Cases 4 and 5 differ only in the string resource that holds the address; with no
                // app for ACTION_VIEW on it, a warning toast is shown.
                Uri uri = Uri.parse(CommonUtils.getString2(2131821157));
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    this.fragment.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    Toasts.showWarningRes(this.fragment.getActivity(), 2131821772);
                }
                return true;
            }

            case 5: {
                Uri uri = Uri.parse(CommonUtils.getString2(2131820667));
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    this.fragment.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    Toasts.showWarningRes(this.fragment.getActivity(), 2131821772);
                }
                return true;
            }

            case 6: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, CommonUtils.getString2(2131821605));
                this.fragment.startActivity(intent);
                return true;
            }

            case 7: {
                // The review flag is stored before the launch, so it stays set even when no store
                // app opens the link and the warning toast appears instead.
                AppPreferences.setBoolean(SettingKey.IS_WROTE_REVIEW, true);
                // The market: scheme plus this app's own package name points at the app's own
                // store listing.
                Uri uri = Uri.parse("market://details?id=" + this.fragment.getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                try {
                    this.fragment.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    Toasts.showWarningRes(this.fragment.getActivity(), 2131821772);
                }
                return true;
            }

            default: {
                // Any code outside 2 to 7 lands here and opens the feedback screen.
                this.fragment.startActivity(new Intent(this.fragment.getContext(), FeedbackActivity.class));
                return true;
            }
        }
    }
}
