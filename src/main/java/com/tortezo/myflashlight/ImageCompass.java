package com.tortezo.myflashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;

public class ImageCompass extends AppCompatImageView {
    int myddirection =0;
    Paint mydPaint = new Paint();

    public ImageCompass(Context context)
    {
        super(context);
        mydPaint.setColor(Color.WHITE);
        mydPaint.setStrokeWidth(2);
        mydPaint.setStyle(Paint.Style.STROKE);
        setImageResource(R.drawable.compassnavigator);
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();

        // Rotating the canvas back by the heading before super.onDraw keeps the image's north
        // pointing north; it turns about the view centre, so a 200x100 view pivots at (100, 50).
        canvas.rotate(-myddirection,width/2,height/2);
        super.onDraw(canvas);



    }
    public void setDirection(int direction)
    {
        myddirection = direction;
        // Requests a redraw so onDraw applies the new angle.
        invalidate();

    }



}
