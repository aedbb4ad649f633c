/*
 * Builds the list of button actions a user can pick from for one category, and renders each action
 * as a row with an image or text label and a description. The constructor fills the list. For
 * OTHERS it first adds seven singleton actions, and then adds the static actions filtered by the
 * category. getView recycles rows through a tag that caches their child views. It chooses the
 * label from the keypad image, then the popup image, then the popup text, in that order. For the
 * multiply and divide operators it shows a prefixed sample expression in place of the description.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.model.ArgumentSeparatorButtonAction;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.DecimalPointButtonAction;
import com.aldelio.notecal.model.IntermediateExpressionButtonAction;
import com.aldelio.notecal.model.LeftCommentButtonAction;
import com.aldelio.notecal.model.LineReferenceButtonAction;
import com.aldelio.notecal.model.RightCommentButtonAction;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.ThousandsSeparatorButtonAction;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import adapter.BaseListAdapter;
import app.util.CommonUtils;
import app.math.BigDecimalUtils;

public final class ButtonActionAdapter extends BaseListAdapter implements TitleUpdatable
{
	public final SelectButtonActionActivity activity;
	public final LayoutInflater inflater;
	/**
	 * Localized text put in front of the sample expressions shown for the multiply and divide
	 * operators.
	 */
	public final String prefix;

	public ButtonActionAdapter(SelectButtonActionActivity selectButtonActionActivity, Context context, ButtonActionCategory buttonActionCategory)
	{
		// The same layout resource is inflated in getView, so the base adapter and the rows agree
		// on the row layout.
		super(context, 2131492924);
		this.activity = selectButtonActionActivity;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.prefix = CommonUtils.getString2(2131821703);
		// Only OTHERS gets the singleton actions, and they are added before the static actions, so
		// they lead the list.
		if (buttonActionCategory == ButtonActionCategory.OTHERS) {
			add(DecimalPointButtonAction.INSTANCE);
			add(ThousandsSeparatorButtonAction.INSTANCE);
			add(ArgumentSeparatorButtonAction.INSTANCE);
			add(LeftCommentButtonAction.INSTANCE);
			add(RightCommentButtonAction.INSTANCE);
			add(IntermediateExpressionButtonAction.INSTANCE);
			add(LineReferenceButtonAction.INSTANCE);
		}
		addAllItems(StaticButtonAction.filterByCategory(buttonActionCategory));
	}

	@Override
	public final void updateTitle()
	{
		// Puts a fixed string resource in the selection screen's action bar.
		this.activity.getSupportActionBar().setTitle(2131821803);
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup)
	{
		RowViews rowViews;
		View view2;
		ButtonAction buttonAction = (ButtonAction) getItem(i);
		// A new row is inflated and its three child views are cached once in a RowViews tag. A
		// recycled row reads that tag back, so no view lookups are repeated.
		if (view == null) {
			rowViews = new RowViews();
			view2 = this.inflater.inflate(2131492924, viewGroup, false);
			rowViews.title = (TextView) view2.findViewById(2131297099);
			rowViews.subtitle = (TextView) view2.findViewById(2131297026);
			rowViews.icon = (ImageView) view2.findViewById(2131296655);
			view2.setTag(rowViews);
		} else {
			rowViews = (RowViews) view.getTag();
			view2 = view;
		}
		// Images win over text. The keypad image is checked first, then the popup image, and the
		// text is blanked so that only the drawable shows.
		if (buttonAction.getKeypadAppearance().hasImage()) {
			Drawable loadDrawable = BigDecimalUtils.loadDrawable(this.activity, buttonAction.getKeypadAppearance().getButtonImage());
			rowViews.title.setCompoundDrawablesWithIntrinsicBounds(loadDrawable, null, null, null);
			rowViews.title.setText("");
		} else if (buttonAction.getPopupKeypadAppearance().hasImage()) {
			Drawable loadDrawable = BigDecimalUtils.loadDrawable(this.activity, buttonAction.getPopupKeypadAppearance().getButtonImage());
			rowViews.title.setCompoundDrawablesWithIntrinsicBounds(loadDrawable, null, null, null);
			rowViews.title.setText("");
		} else {
			// The drawable has to be cleared here because a recycled row may still carry an image
			// from an earlier item.
			rowViews.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			rowViews.title.setText(buttonAction.getPopupKeypadAppearance().getButtonText());
		}
		// The plain and half-width operators share an ASCII sample. The full-width ones get
		// samples written with × and ÷.
		if (buttonAction == StaticButtonAction.OPERATOR_MULTIPLY || buttonAction == StaticButtonAction.OPERATOR_MULTIPLY_HALFWIDTH) {
			rowViews.subtitle.setText(this.prefix + "2 * 3");
		} else if (buttonAction == StaticButtonAction.OPERATOR_MULTIPLY_FULLWIDTH) {
			rowViews.subtitle.setText(this.prefix + "2 × 3");
		} else if (buttonAction == StaticButtonAction.OPERATOR_DIVIDE || buttonAction == StaticButtonAction.OPERATOR_DIVIDE_HALFWIDTH) {
			rowViews.subtitle.setText(this.prefix + "9 / 3");
		} else if (buttonAction == StaticButtonAction.OPERATOR_DIVIDE_FULLWIDTH) {
			rowViews.subtitle.setText(this.prefix + "9 ÷ 3");
		} else {
			rowViews.subtitle.setText(buttonAction.getDescription());
		}
		// The icon takes no space in any row.
		rowViews.icon.setVisibility(View.GONE);
		return view2;
	}
}
