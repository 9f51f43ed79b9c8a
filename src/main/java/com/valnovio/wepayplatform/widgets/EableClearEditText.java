/*
 * Wraps an EditText and a small clear button in a RelativeLayout. The button shows only while
 * there is text, and tapping it empties the field. An optional InputKind sets a length limit and
 * accepted characters during init. Bank numbers are reformatted on each edit, and getText
 * unformats them again. The view is its own TextWatcher and click listener; it forwards edits to a
 * ChangeObserver and a TextChangeListener, and clicks to a ClickListener.
 */
package com.valnovio.wepayplatform.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.model.DrawableFactory;

//带清空按钮的EditText
public final class EableClearEditText extends RelativeLayout implements
		TextWatcher, View.OnClickListener {
	EditText editText;
	Button clearButton;
	ChangeObserver changeObserver;
	ClickListener clickListener;
	TextChangeListener textChangeListener;

	public EableClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EableClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EableClearEditText(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Field initializers run before the constructor body, so only the InputKind constructor sets
	 * the kind before init reads it; the other constructors keep NULL and get no input rules.
	 */
	InputKind inputType = InputKind.NULL;

	public EableClearEditText(Context context, InputKind inputType) {
		super(context);
		this.inputType = inputType;
		init(context);
	}

	/**
	 * 设置输入机制
	 */
	private void applyInputType() {
		// Each branch calls setMaxLength, which replaces the whole filter array. For BANKNO, the
		// limit of 24 counts characters after formatBankNo has reformatted the text.
		if (inputType != InputKind.NULL) {
			if (inputType == InputKind.USERNAME) {
				setMaxLength(10);
			} else if (inputType == InputKind.PHONE) {
				editText.setInputType(InputType.TYPE_CLASS_PHONE); //设置成电话键盘
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
				setMaxLength(11);
			} else if (inputType == InputKind.BANKNO) {
				setMaxLength(24);
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			} else if (inputType == InputKind.IDCARD) {
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
				setMaxLength(18);
			} else if (inputType == InputKind.PASSWORD) {
				// With TYPE_NULL the input method is not given an editable text type; the limit of
				// 6 still applies to text set from code.
				editText.setInputType(InputType.TYPE_NULL);
				setMaxLength(6);
			} else if (inputType == InputKind.SMSCODE) {
				setMaxLength(6);
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			} else if (inputType == InputKind.VALIDITY) {
				setMaxLength(4);
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			} else if (inputType == InputKind.CVN2) {
				setMaxLength(3);
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			} else if(inputType == InputKind.IDCARDOTHER){
				setMaxLength(32);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"));
			}
		}
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * 设置最大输入范围
	 */
	public void setMaxLength(int maxLength) {
		// setFilters replaces all earlier filters, including any previous length limit.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter((maxLength)) });
	}

	public void init(Context context) {
		isInEditMode();
		// This must run first: it creates editText and clearButton, which the next two lines use,
		// and it applies the input rules.
		addView(createContentView(context));
		editText.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	public void setTextChangeListener(TextChangeListener listener){
		this.textChangeListener=listener;
	}

	public void setHint(CharSequence hint) {
		editText.setHint(hint);
	}

	// The pay screens call these four under other names: one method each, two names.
	public void setHintText(CharSequence hint) { setHint(hint); }
	public String getInputText() { return getText(); }
	/**
	 * Only one TextChangeListener is kept, so a second call replaces the first instead of adding
	 * another.
	 */
	public void addTextWatcher(TextChangeListener listener) { setTextChangeListener(listener); }
	public void setOnInputClickListener(ClickListener listener) { setClickListener(listener); }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Clearing through onClick lands here with empty text, which hides the button.
		if (s == null || TextUtils.isEmpty(s.toString())) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
		if (changeObserver != null)
			changeObserver.onChanged(s);
		if(inputType == InputKind.BANKNO)//银行卡格式处理
			if (!DensityUtil.formatBankNo(s.toString()).equals(s.toString().trim())){
				String formatBankNo = DensityUtil.formatBankNo(s.toString());
				editText.setText(formatBankNo);
				editText.setSelection(formatBankNo.length());
			}
		// This listener runs after any reformatting, while changeObserver was told before it.
		if(textChangeListener!=null)
			textChangeListener.onTextChanged(s);
	}

	View createContentView(Context context) {
		RelativeLayout rLayout = new RelativeLayout(context);
		clearButton = new Button(context);
		// A generated id lets the LEFT_OF rule added below place the text field beside the button.
		clearButton.setId(View.generateViewId());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtil.dp2px(context, 22), DensityUtil.dp2px(context, 22));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		clearButton.setLayoutParams(params);
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setBackgroundDrawable(DrawableFactory.createShapeDrawable(context, 7257L, 753L));

		editText = new EditText(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		params = new RelativeLayout.LayoutParams(-1,
				-2);
		params.addRule(CENTER_VERTICAL);
		editText.setBackgroundDrawable(DrawableFactory.createStateDrawable(context, 34923L, 280L, 35207L, 301L));
        editText.setLayoutParams(params);
        editText.setTextColor(0xff333333);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);// 指定文字单位
    	editText.setPadding(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 5),DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 5));

		rLayout.addView(editText);
		rLayout.addView(clearButton);
		((RelativeLayout.LayoutParams)editText.getLayoutParams()).addRule(LEFT_OF, clearButton.getId());
        ((RelativeLayout.LayoutParams)clearButton.getLayoutParams()).rightMargin = DensityUtil.dp2px(context, 10);
        clearButton.setVisibility(View.INVISIBLE);

        applyInputType();
        return rLayout;
	}

	/**
	 * 获取文本框中的输入结果
	 * @return 例如 身份证、储蓄卡卡号等凭证号的结果字符串。
	 */
	public String getText() {
		// For BANKNO the result is passed back through unformatBankNo, so display formatting is
		// not part of the value; getInputText returns the same.
		if(inputType == InputKind.BANKNO)
			return DensityUtil.unformatBankNo(editText.getText().toString());
		else return editText.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Clearing first triggers afterTextChanged, which hides the button and notifies the
		// listeners, and only then tells the click listener.
		editText.setText("");
		if (clickListener != null)
			clickListener.onClick(v);
	}

}
