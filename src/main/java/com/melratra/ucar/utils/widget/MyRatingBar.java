package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melratra.ucar.utils.R;

import java.math.BigDecimal;

/**
 * Five stars filled to the score, so 3.5 shows three full stars and half of the fourth. The
 * stars are as high as the view; their size is 14dp when the height is not fixed.
 */
public class MyRatingBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int onColor, offColor;
    private float score;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = getResources().getColor(R.color.utils_yellow);
        offColor = getResources().getColor(R.color.utils_grey_divider);
    }

    /**
     * Average of total over times ratings to one decimal, half up: 47 over 10 gives 4.7. No
     * ratings give 0.
     */
    public static float getScore(float total, int times) {
        // new BigDecimal(float) takes the float's exact binary value: 4.45f is slightly below
        // 4.45, so a total of 4.45 over 1 rating gives 4.4.
        return times == 0 ? 0 : new BigDecimal(total)
                .divide(new BigDecimal(times), 1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Shows score, kept between 0 and 5. */
    public void setScore(float score) {
        // Out-of-range scores are clamped: 6 shows five full stars, -1 shows none.
        this.score = Math.max(0, Math.min(STARS, score));
        invalidate();
    }

    /** Shows the average of total over times ratings. */
    public void setScore(float total, int times) {
        setScore(getScore(total, times));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The star size is the exact height when one is given, otherwise 14dp.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (14 * getResources().getDisplayMetrics().density);
        // Five stars and four gaps of a quarter star: a size of 40 is 200 + 4 * 10 = 240 wide. The
        // height is the star size even under an AT_MOST limit.
        setMeasuredDimension(resolveSize(STARS * size + (STARS - 1) * (size / 4), widthMeasureSpec), size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A five-pointed star filling an h by h square, inner points at 0.4 of the radius.
        star.reset();
        float r = h / 2f;
        // Ten vertices 36 degrees apart, alternating outer and inner, starting at the top (-90
        // degrees).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (len * Math.cos(angle)), y = r + (float) (len * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            // Each star moves one star plus one gap, as onMeasure counts.
            canvas.translate(i * (size + size / 4), 0);
            paint.setColor(offColor);
            canvas.drawPath(star, paint);
            // Share of star i to colour: with score 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, score - i));
            if (fill > 0) {
                // Only the left fill part is coloured over the grey star. restore then undoes both
                // this clip and the translate before the next star.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(onColor);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }
}
