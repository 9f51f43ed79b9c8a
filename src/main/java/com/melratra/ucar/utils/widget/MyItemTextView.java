/*
 * Renders a row with a title and a message, an optional right arrow and a bottom divider. The
 * attribute constructor inflates the row layout into this view and reads each styled attribute,
 * falling back to a resource default. It applies the values to the child views and then recycles
 * the TypedArray. The public setters change those same child views afterwards.
 */
package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.utils.R;

public class MyItemTextView extends LinearLayout {

    private TextView tv_title, tv_msg;

    private View vw_line, rootView;

    /**
     * Only the attribute constructor inflates the layout and finds the child views, and every
     * setter relies on them.
     */
    public MyItemTextView(Context context) {
        super(context);
    }

    public MyItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.utils_MyItemTextView);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.utils_widget_itemtextview, this);

        // Divider and arrow both default to shown when the attribute is absent.
        boolean bottomLine = a.getBoolean(
                R.styleable.utils_MyItemTextView_utils_bottomLine, true);

        // Dimensions come back already in pixels, which is why both sizes are applied with
        // COMPLEX_UNIT_PX rather than the default sp unit.
        float titleSize = a.getDimension(
                R.styleable.utils_MyItemTextView_utils_titleSize, context
                        .getResources().getDimension(R.dimen.utils_normal));

        boolean hasNext = a.getBoolean(
                R.styleable.utils_MyItemTextView_utils_next, true);

        // getDimensionPixelOffset truncates, so 7.6 px becomes 7; the right value becomes the
        // message's right padding and the left value the title's left padding.
        int margeRight = a.getDimensionPixelOffset(
                R.styleable.utils_MyItemTextView_utils_paddingRight, 0);

        int paddingLeft = a.getDimensionPixelOffset(
                R.styleable.utils_MyItemTextView_utils_paddingLeft, 0);

        int msgColor = a.getColor(
                R.styleable.utils_MyItemTextView_utils_msgColor, context
                        .getResources().getColor(R.color.utils_text_gray));
        int lineColor = a.getColor(
                R.styleable.utils_MyItemTextView_utils_lineColor, context
                        .getResources().getColor(R.color.utils_grey_divider));

        int textColor = a.getColor(
                R.styleable.utils_MyItemTextView_utils_titleColor, context
                        .getResources().getColor(R.color.utils_black));

        float msgSize = a.getDimension(
                R.styleable.utils_MyItemTextView_utils_msgSize, context
                        .getResources().getDimension(R.dimen.utils_normal));

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        vw_line = rootView.findViewById(R.id.vw_line);

        hasNext(hasNext);
        setMsgColor(msgColor);

        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv_title.setTextColor(textColor);
        tv_title.setPadding(paddingLeft, 0, 0, 0);

        // A missing title or msg attribute yields null, which setTitle and setMsg ignore, keeping
        // the layout's own text.
        setTitle(a
                .getString(R.styleable.utils_MyItemTextView_utils_title));
        setMsg(a.getString(R.styleable.utils_MyItemTextView_utils_msg));

        tv_msg.setPadding(0, 0, margeRight, 0);
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgSize);

        // Reads this view's current padding and sets the same four values back once the divider is
        // styled.
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();

        vw_line.setVisibility(bottomLine ? View.VISIBLE : View.GONE);
        vw_line.setBackgroundColor(lineColor);
        setPadding(pl, pt, pr, pb);
        // Recycled after the last attribute read; the TypedArray must not be used after this.
        a.recycle();
    }

    public void setLine(boolean isShowing) {
        vw_line.setVisibility(isShowing ? View.VISIBLE : View.GONE);
    }

    /**
     * A SpannableString keeps its styling spans in the title; null is ignored, as in the String
     * overload.
     */
    public void setTitle(SpannableString string) {
        if (string != null)
            tv_title.setText(string);
    }

    public void setTitle(String title) {
        if (title != null)
            tv_title.setText(title);
    }

    /**
     * Hiding the message also hides the arrow, because the arrow is the message's compound
     * drawable.
     */
    public void visiableMsg(boolean b) {
        tv_msg.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setMsg(String msg) {
        if (msg != null)
            tv_msg.setText(msg);
    }

    /**
     * Places the arrow as the message's right-hand drawable at its intrinsic size; resource id 0
     * clears it.
     */
    public void hasNext(boolean en) {
        tv_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, en ? R.drawable.utils_next : 0, 0);
    }

    public void setMsgColor(int msgColor) {
        tv_msg.setTextColor(msgColor);
    }

}
