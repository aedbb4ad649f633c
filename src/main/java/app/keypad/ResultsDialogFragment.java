/*
 * Builds a dialog that shows one numeric result in several forms, one table row for each enabled
 * results definition. The static show method packs the result, line number and exponent flag into
 * arguments, and onCreateDialog reads them back. It then fills a header and adds a row for each
 * definition; a row that fails shows an error text instead of closing the dialog.
 */
package app.keypad;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.ResultsType;

import app.graphics.ViewHelper;
import display.DisplayUtils;
import app.view.DialogBuilder;
import app.math.BigDecimalUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.calc.SummaryType;
import app.util.CommonUtils;

public class ResultsDialogFragment extends DialogFragment {
   /**
    * Argument keys are prefixed with the class's simple name so they do not clash with other
    * bundle keys.
    */
   public static final String RESULT = ResultsDialogFragment.class.getSimpleName() + ".RESULT";
   public static final String LINE_NO = ResultsDialogFragment.class.getSimpleName() + ".LINE_NO";
   public static final String BUNDLE_HAS_EXPONENT = ResultsDialogFragment.class.getSimpleName() + ".BUNDLE_HAS_EXPONENT";

   /**
    * Any exception while building or showing the dialog is recorded and swallowed, so the caller
    * never sees it.
    */
   public static void show(FragmentManager fragmentManager, Number result, int lineNo, boolean hasExponent) {
      try {
         ResultsDialogFragment dialog = new ResultsDialogFragment();
         Bundle bundle = new Bundle();
         bundle.putSerializable(RESULT, result);
         bundle.putInt(LINE_NO, lineNo);
         bundle.putBoolean(BUNDLE_HAS_EXPONENT, hasExponent);
         dialog.setArguments(bundle);
         BigDecimalUtils.showDialog(fragmentManager, dialog, "ResultsDialogFragment");
      } catch (Exception e) {
         ViewHelper.recordException2(e);
      }

   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Number result = (Number)this.getArguments().getSerializable(RESULT);
      int lineNo = this.getArguments().getInt(LINE_NO);
      boolean hasExponent = this.getArguments().getBoolean(BUNDLE_HAS_EXPONENT);
      LayoutInflater inflater = this.getActivity().getLayoutInflater();
      View dialogContent = inflater.inflate(2131492982, (ViewGroup)null, false);
      // The editor text size is stored as a string and parsed here; the header and every row cell
      // use it.
      int currentFontSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE));
      SummaryType currentSummary = (SummaryType)AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_SUMMARIZER);
      String currentSummaryLabel;
      // Line number 0 means a summary result, so the header shows the summarizer's short label.
      // Any other number shows a formatted line label that also responds to clicks.
      if (lineNo == 0) {
         currentSummaryLabel = CommonUtils.getString2(currentSummary.getShortLabelResource());
         ((TextView)dialogContent.findViewById(2131297071)).setText(currentSummaryLabel);
         ((TextView)dialogContent.findViewById(2131297071)).setTextSize((float)currentFontSize);
      } else {
         ((TextView)dialogContent.findViewById(2131297071)).setText(CommonUtils.getFormattedString(2131820665, new Object[]{lineNo}));
         ((TextView)dialogContent.findViewById(2131297071)).setTextSize((float)currentFontSize);
         dialogContent.findViewById(2131297071).setOnClickListener(new ActionClickListener(this, lineNo, 0));
      }

      // One execution context is shared by all definitions, so they are all evaluated against the
      // same state.
      ExecutionContext context = ExecutionContext.newInstance();
      TableLayout tableLayout = (TableLayout)dialogContent.findViewById(2131296989);

      for (ResultsDialogDefinition definition : ResultsDialogManager.load()) {
         // Definitions that are disabled for this context and result get no row.
         if (!definition.isEnabled(context, result)) {
            continue;
         }

         TableRow tableRow = (TableRow)inflater.inflate(2131493078, (ViewGroup)null);
         // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the width; 4 dp of
         // margin is added above and below.
         TableLayout.LayoutParams params = new TableLayout.LayoutParams(-1, -2);
         params.setMargins(0, DisplayUtils.dpToPx(this.getActivity(), 4.0F), 0, DisplayUtils.dpToPx(this.getActivity(), 4.0F));
         tableRow.setLayoutParams(params);
         tableLayout.addView(tableRow);
         TextView nameTextView = (TextView)tableRow.findViewById(2131297078);
         TextView separator = (TextView)tableRow.findViewById(2131297077);
         TextView resultTextView = (TextView)tableRow.findViewById(2131297079);
         nameTextView.setText(definition.getTitle());

         try {
            // The displayed text also becomes the click payload, so a click acts on exactly what
            // the user sees.
            String resultText = definition.apply(result, context, hasExponent);
            resultTextView.setText(resultText);
            resultTextView.setOnClickListener(new MultiClickListener(3, this, resultText));
         } catch (IllegalArgumentException e) {
            resultTextView.setText(CommonUtils.getString2(2131820619));
         } catch (Exception e) {
            ViewHelper.setCrashKeyString("ResultsType", definition.getResultsType().name());
            if (definition.getResultsType() == ResultsType.USER_DEFINED) {
               String expression = ((ResultUserDefinedDefinition)definition).getExpression();
               if (TextUtils.isEmpty(expression)) {
                  ViewHelper.setCrashKeyString("ResultUserDefinedDefinition", "null or empty");
               } else {
                  ViewHelper.setCrashKeyString("ResultUserDefinedDefinition", expression);
               }
            }

            if (result != null) {
               ViewHelper.setCrashKeyString("Result", result.toString());
            }

            ViewHelper.recordException2(e);
            resultTextView.setText(CommonUtils.getString2(2131820618));
         } finally {
            // Runs on success and on failure alike, so every row gets the same text size.
            nameTextView.setTextSize((float)currentFontSize);
            separator.setTextSize((float)currentFontSize);
            resultTextView.setTextSize((float)currentFontSize);
         }
      }

      DialogBuilder builder = new DialogBuilder(this.getActivity());
      // The inflated layout is set as the dialog's custom content view before the dialog is built.
      builder.a.r = dialogContent;
      return builder.a();
   }
}
