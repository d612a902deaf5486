package com.tortezo.myflashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;

public class ImageCompass extends AppCompatImageView {
    int myDirection =0;
    Paint myPaint = new Paint();

    public ImageCompass(Context context)
    {
        super(context);
        myPaint.setColor(Color.WHITE);
        myPaint.setStrokeWidth(2);
        myPaint.setStyle(Paint.Style.STROKE);
        setImageResource(R.drawable.compassnavigator);
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();

        // Rotating the canvas back by the heading before super.onDraw keeps the image's north
        // pointing north; it turns about the view centre, so a 200x100 view pivots at (100, 50).
        canvas.rotate(-myDirection,width/2,height/2);
        super.onDraw(canvas);



    }
    public void setDirection(int direction)
    {
        myDirection = direction;
        // Requests a redraw so onDraw applies the new angle.
        invalidate();

    }



}
