/*
 * Lists the other units of a source unit, each row showing the current expression converted into
 * that unit. The constructor accepts only an activity that implements both ContextHolder and
 * ConverterPadListener, and fills the list from converter.getOthers(). Evaluation is done by
 * instance methods that read the expression field directly. The calculation mode and colours are
 * read from AppPreferences on every bind, so changed preferences show the next time the rows are
 * drawn.
 */
package adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.calc.render.ContextHolder;
import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import listeners.ConverterPadListener;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.ExpressionTokenizer;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.tokenizer.NumberToken;
import com.aldelio.notecal.engine.tokenizer.Token;
import com.aldelio.notecal.engine.tokenizer.TokenIterator;

import units.Unit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class UnitConverterAdapter extends ArrayAdapter<Unit> {

    public static final int DEFAULT_INDEX = 0;

    public final LayoutInflater inflater;

    /**
     * 式
     */
    public String expression;

    /**
     * Converter
     */
    public Unit converter;

    /**
     * Title text size in pixels as inflated from the row layout.
     */
    private float titleTextSizePx;

    /**
     * Both interface checks run before any field is set; getExecutionContext later casts the
     * context to ContextHolder without checking again.
     */
    public UnitConverterAdapter(@NonNull FragmentActivity context, @NonNull Unit converter) {
        super(context, R.layout.adapter_unit_converter);

        if (!(context instanceof ContextHolder)) {
            throw new IllegalArgumentException("context must implement ExecutionContextHolder.");
        }

        if (!(context instanceof ConverterPadListener)) {
            throw new IllegalArgumentException("context must implement ConverterPadListener.");
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The expression starts as the text "1"; it is public and is read on every evaluation.
        expression = "1";
        this.converter = converter;

        // The rows are rebuilt from the source unit's getOthers list, followed by a single change
        // notification.
        clear();
        addAll(converter.getOthers());
        notifyDataSetChanged();
    }

    /**
     * Returns null only when the adapter has no context; otherwise the cast depends on the
     * constructor's check.
     */
    public ExecutionContext getExecutionContext() {
        if (getContext() != null) {
            return ((ContextHolder) getContext()).getExecutionContext();
        } else {
            return null;
        }
    }

    /**
     * 式を評価しBigDecimalに変換する
     *
     * @return 評価結果を{@link BigDecimal}で返す. 式の評価に失敗した場合、{@link BigDecimal#ZERO}を返す
     */
    @NonNull
    public BigDecimal evaluateAsBigDecimal() {
        // Only an expression that tokenizes to exactly one NumberToken or LineReferenceToken gives
        // a value. An empty token list, two or more tokens, another token type, or any exception
        // all give ZERO.
        try {
            List<Token> tokens = new ArrayList<>();
            // The execution context is fetched once for the tokenizer and again for the
            // conversion.
            TokenIterator iterator = new TokenIterator(new ExpressionTokenizer(getExecutionContext(), expression));
            while (iterator.hasNext()) {
                tokens.add(iterator.next());
            }

            if (tokens.size() == 1) {
                if (tokens.get(0) instanceof NumberToken) {
                    return ((NumberToken) tokens.get(0)).toBigDecimal(getExecutionContext());
                }
                else if (tokens.get(0) instanceof LineReferenceToken) {
                    return ((LineReferenceToken) tokens.get(0)).toBigDecimal(getExecutionContext());
                }
            }

            return BigDecimal.ZERO;
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 式を評価しDoubleに変換する
     *
     * @return 評価結果を{@link Double}で返す. 式の評価に失敗した場合、0を返す
     */
    @NonNull
    public Double evaluateAsDouble() {
        // Applies the same single-token rule as evaluateAsBigDecimal but returns 0 as a Double.
        // Every path returns a value, so getView can call doubleValue directly.
        try {
            List<Token> tokens = new ArrayList<>();
            TokenIterator iterator = new TokenIterator(new ExpressionTokenizer(getExecutionContext(), expression));
            while (iterator.hasNext()) {
                tokens.add(iterator.next());
            }

            if (tokens.size() == 1 ) {
                if (tokens.get(0) instanceof NumberToken) {
                    return ((NumberToken) tokens.get(0)).toDouble(getExecutionContext());
                }
                else if (tokens.get(0) instanceof LineReferenceToken) {
                    return ((LineReferenceToken) tokens.get(0)).toDouble(getExecutionContext());
                }
            }

            return 0D;
        } catch (Exception e) {
            return 0D;
        }
    }

    @Override
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View rowView;
        final DrawerItemHolder viewHolder;
        // getItem(position) is the target unit; converter stays the source for all rows.
        Unit targetConverter = getItem(position);

        // Views are looked up only when a row is first inflated; the DrawerItemHolder set as the
        // tag gives recycled rows their views back.
        if (convertView == null) {
            viewHolder = new DrawerItemHolder();
            rowView = inflater.inflate(R.layout.adapter_unit_converter, parent, false);
            viewHolder.root = (LinearLayout) rowView.findViewById(R.id.root);
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.subtitle = (TextView) rowView.findViewById(R.id.subtitle);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon);
            viewHolder.actionIcon = (ImageView) rowView.findViewById(R.id.action_icon);
            // The layout's title size is remembered so it can be restored after the error path has
            // set 18sp.
            titleTextSizePx = viewHolder.title.getTextSize();
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (DrawerItemHolder) rowView.getTag();
        }

        // Mode and colours are read on every bind, and the background and title colour are set
        // each time, so recycled rows also pick up changed preferences.
        NumberType calculationMode = (NumberType) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_CALCULATION_MODE);
        int background = AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
        int color = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);
        viewHolder.root.setBackgroundColor(background);
        viewHolder.title.setTextColor(color);

        try
        {
            // Resetting the size on each bind undoes an 18sp size that a recycled row may carry
            // from the catch block.
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
            // DOUBLE converts a primitive double and BIG_DECIMAL converts a BigDecimal; any other
            // mode keeps the title's earlier text.
            if (calculationMode == NumberType.DOUBLE) {
                String newText = NumberFormatter.formatNumberTrimmed(converter.convertTo(evaluateAsDouble().doubleValue(), targetConverter), getExecutionContext());
                // The text is replaced only when it differs.
                if (!TextUtils.equals(newText, viewHolder.title.getText().toString())) {
                    viewHolder.title.setText(newText);
                }
            }
            else if (calculationMode == NumberType.BIG_DECIMAL) {
                String newText = NumberFormatter.formatNumberTrimmed(converter.convertTo(evaluateAsBigDecimal(), targetConverter), getExecutionContext());
                if (!TextUtils.equals(newText, viewHolder.title.getText().toString())) {
                    viewHolder.title.setText(newText);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure in evaluation, conversion or formatting shows "---" at 18sp.
            viewHolder.title.setTextSize(18.0F);
            viewHolder.title.setText("---");
        }

        viewHolder.subtitle.setTextColor(color);
        viewHolder.subtitle.setText(targetConverter.toString());
        // Both icons are tinted with the button text colour, and their listeners are replaced on
        // every bind. The first gets the holder and the second gets the target unit.
        viewHolder.icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        viewHolder.icon.setOnClickListener(
                new androidx.appcompat.widget.ModeClickListener(5, this, viewHolder)
        );
        viewHolder.actionIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        viewHolder.actionIcon.setOnClickListener(
                new androidx.appcompat.widget.ModeClickListener(6, this, targetConverter)
        );

        return rowView;
    }
}
