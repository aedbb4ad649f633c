/*
 * Shows a bug report form with three text fields and, when refresh is called, turns their contents
 * into an email draft. refresh marks each empty field with an error and stops if any field is
 * empty. Otherwise it builds the body with createBugReportBody, appending DebugInfo for the
 * activity, opens a chooser for a mailto send intent and clears the fields. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import app.keypad.BaseProductFragment;
import app.util.CommonUtils;
import app.work2.DebugInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackBugReportFragment extends BaseProductFragment
{
  /** RootView Unbinder */
  public Unbinder unbinder;
  // 以下View
  @BindView(R.id.text_input_steps)
  TextInputLayout textInputSteps;
  @BindView(R.id.edit_steps)
  EditText editSteps;
  @BindView(R.id.text_input_expected)
  TextInputLayout textInputExpected;
  @BindView(R.id.edit_expected)
  EditText editExpected;
  @BindView(R.id.text_input_actual)
  TextInputLayout textInputActual;
  @BindView(R.id.edit_actual)
  EditText editActual;

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState)
  {
    final View view = layoutInflater.inflate(R.layout.feedback_ask_mail, parent, false);
    this.unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  /**
   * Does nothing at all when CalcNoteApplication.isFirebaseTestLab() returns true, so test runs
   * open no mail chooser.
   */
  @Override
  public void refresh() {
    if (CalcNoteApplication.isFirebaseTestLab()) {
      return;
    }

    // 使用するIntent
    Intent intent;
    // メール内容
    String body;
    // エラー判定
    boolean hasError = false;

    // The three checks run one after another without stopping early, so every empty field shows
    // its error at once. A filled field has any earlier error cleared.
    if (TextUtils.isEmpty(editSteps.getText())) {
      textInputSteps.setError(CommonUtils.getString2(R.string.error_product_please_input));
      hasError = true;
    } else {
      textInputSteps.setError(null);
    }
    if (TextUtils.isEmpty(editExpected.getText())) {
      textInputExpected.setError(CommonUtils.getString2(R.string.error_product_please_input));
      hasError = true;
    } else {
      textInputExpected.setError(null);
    }
    if (TextUtils.isEmpty(editActual.getText())) {
      textInputActual.setError(CommonUtils.getString2(R.string.error_product_please_input));
      hasError = true;
    } else {
      textInputActual.setError(null);
    }
    if (hasError) return;

    // 各種情報からメール内容を生成
    body = createBugReportBody(editSteps.getText().toString(),
                               editExpected.getText().toString(),
                               editActual.getText().toString(),
                               DebugInfo.getDebugInfo(this.getActivity()));

    // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mail. The
    // recipient, the subject (getAppTitle plus " Bug Report") and the body travel as extras.
    intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT, getAppTitle().concat(" Bug Report"));
    intent.putExtra(Intent.EXTRA_TEXT, body);
    this.startActivity(Intent.createChooser(intent, null));

    // The fields are cleared as soon as the chooser has been started, whether or not the user
    // actually sends the mail.
    editSteps.setText("");
    editExpected.setText("");
    editActual.setText("");
  }

  /**
   * バグ情報送信のメール本文を生成する
   * @param steps 再現手順
   * @param expected 期待する動作
   * @param actual 実際の動作
   * @param appInfo アプリ情報
   * @return メール本文
   */
  private String createBugReportBody(final String steps, final String expected,
                                     final String actual, final String appInfo)
  {
    // Example: steps "Tap 1+1=", expected "2" and actual "3" give three headed sections, each
    // followed by a blank line. The actual section ends with three line breaks, which leaves an
    // extra blank line before the Debug Info heading and the appended app info.
    StringBuilder builder = new StringBuilder();
    builder.append("### Steps to reproduce\n");
    builder.append(steps).append("\n\n");
    builder.append("### Expected behavior\n");
    builder.append(expected).append("\n\n");
    builder.append("### Actual behavior\n");
    builder.append(actual).append("\n\n\n");
    builder.append("### Debug Info\n");
    builder.append(appInfo);
    return builder.toString();
  }
}
