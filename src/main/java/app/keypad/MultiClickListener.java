/*
 * Handles button clicks for several dialogs, chosen by mode, with target and payload holding
 * whatever each mode needs. Modes 0 and 2 run a ClickCallback task on a background scheduler,
 * deliver its result on the UI thread and bind the subscription to a fragment's lifecycle scope.
 * Mode 1 shows an HTML message in a transient bar, mode 3 copies text to the clipboard, and every
 * other mode validates and saves a template name. DialogShowListener creates modes 0 and 4 for its
 * dialog's positive button, passing itself as target and the dialog as payload.
 */
package app.keypad;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import app.keypad2.BarContentView;
import app.keypad2.MessageBar;
import app.keypad2.Toasts;
import app.util.CommonUtils;

import bar.BarCallback;
import bar.BarManager;
import bar.BarRecord;
import bar.TransientBar;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.BulkRenameDialog;
import com.aldelio.notecal.ui.fragment.ClickCallback;
import com.aldelio.notecal.ui.fragment.ClickHandler;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import hooks.ErrorHooks;
import scope.LifecycleScope;
import operators.FromCallable;
import reactive.ScopeSignal;
import reactive.Source;
import schedulers.SchedulerPool;
import scoped.ScopedConverter;
import scope.ScopedObserver;
import support.RxSupport;
import uithread.UiThreadScheduler;

import java.lang.ref.Reference;

public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public MultiClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // A ClickCallback in mode 1 serves as both the background task and the result
                // consumer. target must be a DialogShowListener whose owner is a BulkRenameDialog.
                final ClickCallback task = new ClickCallback(this, 1);
                final Source source = new FromCallable(task, 0)
                        .runOn(SchedulerPool.defaultScheduler)
                        .deliverOn(UiThreadScheduler.get());
                // The subscription is wrapped in a ScopedObserver whose scope signal is taken from
                // the dialog's LifecycleScope, so the consumer is bound to that dialog.
                final ScopedConverter converter = RxSupport.scoped(
                        LifecycleScope.from((BulkRenameDialog) ((DialogShowListener) target).owner));
                final ClickCallback consumer = new ClickCallback(this, 1);
                final ScopeSignal scope = converter.scope;
                try {
                    source.subscribe(new ScopedObserver(consumer, scope));
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    RxSupport.throwIfFatal(e);
                    ErrorHooks.onError(e);
                    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    npe.initCause(e);
                    throw npe;
                }
            }
            case 1: {
                // payload is a StringBuilder of HTML markup, rendered with Html.fromHtml into the
                // bar text.
                final StringBuilder owner = (StringBuilder) payload;
                Spanned spanned = Html.fromHtml(owner.toString());
                int style = MessageBar.defaultStyle;

                // Walk up to the closest CoordinatorLayout, or the content frame as fallback
                ViewGroup viewGroup = null;
                do {
                    if (v instanceof CoordinatorLayout) {
                        viewGroup = (CoordinatorLayout) v;
                        break;
                    } else if (v instanceof FrameLayout) {
                        if (v.getId() == android.R.id.content) {
                            viewGroup = (FrameLayout) v;
                            break;
                        } else {
                            viewGroup = (FrameLayout) v;
                        }
                    }

                    if (v != null) {
                        final ViewParent parent = v.getParent();
                        v = (parent instanceof View) ? (View) parent : null;
                    }
                } while (v != null);

                // The bar layout is inflated with the chosen parent for its layout params but is
                // not attached to it here.
                final View layout = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.snack_bar, viewGroup, false);
                final BarContentView viewHolder = new BarContentView(layout);
                final TransientBar snackbar = new MessageBar(viewGroup, layout, viewHolder);
                final View snackbarLayout = snackbar.view;
                // Padding is removed from the bar's root view, and the message text is set to
                // white.
                snackbarLayout.setPadding(0, 0, 0, 0);
                snackbar.duration = -2;

                final TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                textView.setText(spanned);

                TextView textViewx = snackbar.view.findViewById(R.id.snackbar_text);
                textViewx.setTextColor(Color.WHITE);

                final ClickHandler actionClickListener = new ClickHandler(this, 2);
                final Button contentView = snackbar.view.findViewById(R.id.snackbar_action);
                // The action button reads "Close"; its clicks go through a ModeClickListener that
                // receives both the bar and a ClickHandler in mode 2.
                contentView.setText("Close");
                contentView.setVisibility(View.VISIBLE);
                contentView.setOnClickListener(new androidx.appcompat.widget.ModeClickListener(10, snackbar, actionClickListener));

                final BarManager manager = BarManager.getInstance();
                final int mDuration = snackbar.duration;
                final BarCallback mManagerCallback = snackbar.managerCallback;
                // currentBar and nextBar are only read and written under manager.lock. If this bar
                // is already current, only its duration is updated and its timeout is rescheduled
                // after pending messages for that record are removed. Otherwise the bar becomes
                // the next record, reusing an existing next record whose callback matches.
                synchronized (manager.lock) {
                    if (manager.isCurrent(mManagerCallback)) {
                        BarRecord snackbarRecord = manager.currentBar;
                        snackbarRecord.duration = mDuration;
                        manager.handler.removeCallbacksAndMessages(snackbarRecord);
                        manager.scheduleTimeout(manager.currentBar);
                    } else {
                        BarRecord snackbarRecord = manager.nextBar;
                        if (snackbarRecord != null && mManagerCallback != null && snackbarRecord.callback.get() == mManagerCallback) {
                            manager.nextBar.duration = mDuration;
                        } else {
                            manager.nextBar = new BarRecord(mDuration, mManagerCallback);
                        }

                        snackbarRecord = manager.currentBar;
                        // When there is no current bar, or cancelBar does not accept the current
                        // one, currentBar is cleared and the next bar is shown at once; otherwise
                        // showNextBar is not called here.
                        if (snackbarRecord == null || !manager.cancelBar(snackbarRecord, 4)) {
                            manager.currentBar = null;
                            manager.showNextBar();
                        }
                    }
                }
                break;
            }
            case 2: {
                // Same pattern as mode 0, but the task runs on the alternate scheduler. The
                // lifecycle comes from the fragment of the BackupPreferenceHandler that is the
                // owner of a DialogShowListener2 target.
                final ClickCallback task = new ClickCallback(this, 2);
                final Source source = new FromCallable(task, 0)
                        .runOn(SchedulerPool.alternateScheduler)
                        .deliverOn(UiThreadScheduler.get());
                final ScopedConverter converter = RxSupport.scoped(
                        LifecycleScope.from(((BackupPreferenceHandler) ((DialogShowListener2) target).owner).fragment));
                final ClickCallback consumer = new ClickCallback(this, 2);
                final ScopeSignal scope = converter.scope;
                try {
                    source.subscribe(new ScopedObserver(consumer, scope));
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    RxSupport.throwIfFatal(e);
                    ErrorHooks.onError(e);
                    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    npe.initCause(e);
                    throw npe;
                }
            }
            case 3: {
                // payload is the text to copy; the clip has the label "text_data" and the
                // plain-text MIME type.
                final String text = (String) payload;
                final ClipData.Item item = new ClipData.Item(text);
                final String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                final ClipData clip = new ClipData(new ClipDescription("text_data", mimeTypes), item);

                final ResultsDialogFragment owner3 = (ResultsDialogFragment) target;
                final ClipboardManager clipboard = (ClipboardManager) owner3.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);

                final FragmentActivity activity = owner3.getActivity();
                // Below Android 13 (TIRAMISU) an info toast built from R.string.copied and the
                // text confirms the copy; on 13 and later no toast is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toasts.showInfoToast(0, activity, CommonUtils.getFormattedString(R.string.copied, text));
                }

                break;
            }

            default: {
                // In the default mode, target is the DialogShowListener of a
                // TemplateNameDialogFragment, arg1 is the name field, arg2 is its TextInputLayout
                // and payload is the dialog.
                final DialogShowListener owner4 = (DialogShowListener) target;
                final Reference listenerRef = ((TemplateNameDialogFragment) owner4.owner).listener;
                // With no listener reference nothing happens and the dialog stays open.
                if (listenerRef != null) {
                    final TemplateNameListener listener = (TemplateNameListener) listenerRef.get();
                    // An empty name only sets an error on the input layout and leaves the dialog
                    // open, because the positive button no longer dismisses by itself. For
                    // example, "" shows the hint error, while "Net" renames the template to "Net".
                    if (TextUtils.isEmpty(((ClearableEditText) owner4.arg1).getText())) {
                        ((TextInputLayout) owner4.arg2).setError(CommonUtils.getString2(R.string.message_input_name_hint));
                    } else {
                        final String name = ((ClearableEditText) owner4.arg1).getText().toString();
                        final int index = ((TemplateNameDialogFragment) owner4.owner).action;
                        final UserDefinedTemplateEditorPreferenceActivity activity = (UserDefinedTemplateEditorPreferenceActivity) listener;
                        // The listener must be a UserDefinedTemplateEditorPreferenceActivity; its
                        // template is renamed in place before it is put into the result intent.
                        activity.userDefinedTemplate.setName(name);
                        final Intent intent = new Intent();
                        intent.putExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE, activity.userDefinedTemplate);
                        // The renamed template goes back in the result
                        // intent before the activity finishes.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        ((DialogInterface) payload).dismiss();
                    }
                }
                break;
            }
        }
    }
}
