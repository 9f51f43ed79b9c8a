/*
 * Shows an image with a translucent green outlined rectangle drawn over it, sized from the whole
 * display rather than from this view's bounds.
 */
package com.melratra.ucar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;

public class DrawImageView extends ImageView {
    Paint paint = new Paint();
    Context context;

    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // 设置画笔的颜色为绿色
        paint.setColor(Color.GREEN);
        // 设置画笔为空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔的宽度
        paint.setStrokeWidth(10);
        // This must follow setColor, which resets alpha; 100 of 255 leaves the stroke about 40%
        // opaque.
        paint.setAlpha(100);
        this.context=context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight()/3;

        // 在canvas上面画矩形
        canvas.drawRect(new Rect(30, height, width-30,height+400), paint);
    }
}
