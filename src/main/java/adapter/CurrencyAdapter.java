/*
 * Lists the other currencies as rows, each showing the current expression converted from the
 * source currency into that row's currency. The constructor accepts only an activity that
 * implements both ContextHolder and ConverterPadListener. It reads the calculation mode and button
 * colours once and fills the list from CurrencyManager. On each bind, getView evaluates expression
 * with the static evaluators against the activity's ExecutionContext, converts the value with
 * converter.convertTo and formats it with NumberFormatter. Both expression and converter are
 * public and are read again on every bind.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.aldelio.notecal.model.CurrencyManager;

import units.CurrencyUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class CurrencyAdapter extends ArrayAdapter<CurrencyUnit> {

    public static final int DEFAULT_INDEX = 0;

    public final LayoutInflater inflater;

    /**
     * 式
     */
    public String expression;

    /**
     * Converter
     */
    public CurrencyUnit converter;

    /**
     * 計算モード
     */
    public final NumberType calcMode;

    /**
     * PrimaryButtonの色
     */
    public final int buttonBackgroundColor;

    /**
     * ButtonのTextの色
     */
    public final int buttonTextColor;

    /**
     * Title text size in pixels as inflated from the row layout.
     */
    private float titleTextSizePx;

    /**
     * Both interface checks run before any field is set, because getExecutionContext later casts
     * the context to ContextHolder without checking again.
     */
    public CurrencyAdapter(@NonNull FragmentActivity context, @NonNull CurrencyUnit converter) {
        super(context, R.layout.adapter_currency);

        if (!(context instanceof ContextHolder)) {
            throw new IllegalArgumentException("context must implement ExecutionContextHolder.");
        }

        if (!(context instanceof ConverterPadListener)) {
            throw new IllegalArgumentException("context must implement ConverterPadListener.");
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The expression starts as the text "1" until it is replaced.
        expression = "1";
        // Mode and colours are captured once here, so a change to these preferences reaches only a
        // newly created adapter.
        calcMode = (NumberType) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_CALCULATION_MODE);
        buttonBackgroundColor = AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
        buttonTextColor = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);
        this.converter = converter;

        // The list is rebuilt from scratch: it is cleared, then filled with
        // CurrencyManager.getOthers for the loaded currencies and this source, and a single change
        // notification follows.
        clear();
        addAll(CurrencyManager.getOthers(CurrencyManager.load(), this.converter));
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
     * @param expr_  評価する式
     * @return 評価結果を{@link BigDecimal}で返す. 式の評価に失敗した場合、{@link BigDecimal#ZERO}を返す
     */
    @NonNull
    public static BigDecimal evaluateAsBigDecimal(ExecutionContext executionContext_, String expr_) {
        // Only an expression that tokenizes to exactly one NumberToken or LineReferenceToken
        // yields a value. An empty token list, a list of three tokens, any other token type, or
        // any exception from tokenizing or converting all give ZERO.
        try {
            List<Token> tokens = new ArrayList<>();
            TokenIterator iterator = new TokenIterator(new ExpressionTokenizer(executionContext_, expr_));
            // The whole expression is drained into a list first, so that its token count can be
            // checked.
            while (iterator.hasNext()) {
                tokens.add(iterator.next());
            }

            if (tokens.size() == 1) {
                if (tokens.get(0) instanceof NumberToken) {
                    return ((NumberToken) tokens.get(0)).toBigDecimal(executionContext_);
                }
                else if (tokens.get(0) instanceof LineReferenceToken) {
                    return ((LineReferenceToken) tokens.get(0)).toBigDecimal(executionContext_);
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
     * @param expr_  評価する式
     * @return 評価結果を{@link Double}で返す. 式の評価に失敗した場合、0を返す
     */
    @NonNull
    public static Double evaluateAsDouble(ExecutionContext executionContext_, String expr_) {
        // Applies the same single-token rule as evaluateAsBigDecimal but returns 0 as a Double.
        // Every path returns a value, so getView can call doubleValue directly.
        try {
            List<Token> tokens = new ArrayList<>();
            TokenIterator iterator = new TokenIterator(new ExpressionTokenizer(executionContext_, expr_));
            while (iterator.hasNext()) {
                tokens.add(iterator.next());
            }

            if (tokens.size() == 1 ) {
                if (tokens.get(0) instanceof NumberToken) {
                    return NumberToken.class.cast(tokens.get(0)).toDouble(executionContext_);
                }
                else if (tokens.get(0) instanceof LineReferenceToken) {
                    return LineReferenceToken.class.cast(tokens.get(0)).toDouble(executionContext_);
                }
            }

            return 0D;
        } catch (Exception e) {
            return 0D;
        }
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView;
        final CurrencyRowHolder holder;
        // getItem(position) is the target currency; converter stays the source for every row.
        CurrencyUnit targetConverter = getItem(position);

        // A row is inflated only when there is no recycled view. Its views are looked up once and
        // kept in a CurrencyRowHolder set as the tag, which the else branch reads back.
        if (convertView == null) {
            holder = new CurrencyRowHolder();
            rowView = inflater.inflate(R.layout.adapter_currency, parent, false);
            holder.container = rowView.findViewById(R.id.root);
            holder.title = rowView.findViewById(R.id.title);
            holder.subtitle = rowView.findViewById(R.id.currency_subtitle);
            // Sets a 16 pixel gap between the subtitle text and the drawable that is set below.
            holder.subtitle.setCompoundDrawablePadding(16);
            holder.firstIcon = rowView.findViewById(R.id.icon);
            holder.secondIcon = rowView.findViewById(R.id.action_icon);
            // The layout's title size is saved so it can be restored after the error path has
            // changed it to 18sp.
            titleTextSizePx = holder.title.getTextSize();
            rowView.setTag(holder);

            // Colours are applied only at inflation, since they are fixed for the adapter's life
            // and recycled rows already carry them.
            holder.container.setBackgroundColor(buttonBackgroundColor);
            holder.title.setTextColor(buttonTextColor);
            holder.subtitle.setTextColor(buttonTextColor);
            holder.firstIcon.setColorFilter(new PorterDuffColorFilter(buttonTextColor, PorterDuff.Mode.SRC_ATOP));
            holder.secondIcon.setColorFilter(new PorterDuffColorFilter(buttonTextColor, PorterDuff.Mode.SRC_ATOP));
        } else {
            rowView = convertView;
            holder = (CurrencyRowHolder) rowView.getTag();
        }

        try {
            // The size is reset on every bind because a recycled row may still carry the 18sp size
            // set by the catch block.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
            // The mode chooses the arithmetic: DOUBLE converts a primitive double and BIG_DECIMAL
            // converts a BigDecimal. Any other mode leaves the title's earlier text in place.
            if (calcMode == NumberType.DOUBLE) {
                String newText = NumberFormatter.formatNumberTrimmed(converter.convertTo(evaluateAsDouble(getExecutionContext(), expression).doubleValue(), targetConverter), getExecutionContext());
                // The text is set only when it differs, which avoids redundant text updates.
                if (!TextUtils.equals(newText, holder.title.getText().toString())) {
                    holder.title.setText(newText);
                }
            } else if (calcMode == NumberType.BIG_DECIMAL) {
                String newText = NumberFormatter.formatNumberTrimmed(converter.convertTo(evaluateAsBigDecimal(getExecutionContext(), expression), targetConverter), getExecutionContext());
                if (!TextUtils.equals(newText, holder.title.getText().toString())) {
                    holder.title.setText(newText);
                }
            }
        } catch (Exception e) {
            // Any failure in evaluating, converting or formatting shows "---" at 18sp instead of a
            // number.
            holder.title.setTextSize(18.0F);
            holder.title.setText("---");
        }

        // getImage is passed as the left drawable resource id; the zeros leave the other three
        // sides without a drawable.
        holder.subtitle.setText(targetConverter.toString());
        holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(targetConverter.getImage(), 0, 0, 0);

        // Listeners are replaced on every bind so a recycled row does not act for its previous
        // currency. The first icon gets the holder and the second gets the target currency.
        holder.firstIcon.setOnClickListener(
                new androidx.appcompat.widget.ModeClickListener(2, this, holder)
        );
        holder.secondIcon.setOnClickListener(
                new androidx.appcompat.widget.ModeClickListener(3, this, targetConverter)
        );

        return rowView;
    }
}
