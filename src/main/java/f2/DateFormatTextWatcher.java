/*
 * Gives live feedback while a date pattern is typed. After each edit the text is parsed as a
 * SimpleDateFormat, and today's date formatted with it is shown in the preview after the fixed
 * prefix. An empty field clears the preview and the error. An invalid pattern clears the preview
 * and shows the exception message as the input error.
 */
package f2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatTextWatcher implements TextWatcher {
    public final String prefix;
    public final TextView preview;
    public final TextInputLayout inputLayout;

    public DateFormatTextWatcher(String str, TextView textView, TextInputLayout textInputLayout) {
        this.prefix = str;
        this.preview = textView;
        this.inputLayout = textInputLayout;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Handled apart because new SimpleDateFormat("") is valid and would show only the prefix.
        if (TextUtils.isEmpty(editable)) {
            this.preview.setText("");
            this.inputLayout.setError(null);
            this.inputLayout.setErrorEnabled(false);
            return;
        }
        try {
            String format = new SimpleDateFormat(editable.toString()).format(new Date());
            TextView textView = this.preview;
            StringBuilder sb = new StringBuilder();
            sb.append(this.prefix);
            sb.append(format);
            textView.setText(sb.toString());
            this.inputLayout.setError(null);
            this.inputLayout.setErrorEnabled(false);
        } catch (Exception e) {
            this.preview.setText("");
            // The error stays until a later valid or empty edit clears it.
            this.inputLayout.setError(e.getMessage());
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
