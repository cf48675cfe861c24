// Stand-in for com.willy.ratingbar.BaseRatingBar (SimpleRatingBar library by willy), which no registry here serves.
// Five stars drawn as plain circles (filled up to the rating); on a clickable bar (android:clickable) a touch sets the
// rating to the star under it; the listener hears each change, as the library's does.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only LinearLayout reads attrs: the library's srb_ attributes, such as star count and rating,
     * do nothing here.
     */
    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        if (rating == this.rating) return;
        this.rating = rating;
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public int getNumStars() {
        return NUM_STARS;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) return false;
        // Only a lift sets the rating, in whole stars; the library also follows a drag when
        // scrollable and rounds to its step size.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setRating((float) Math.ceil(event.getX() * NUM_STARS / getWidth()), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) NUM_STARS;
        float radius = Math.min(cell, getHeight()) / 2f - paint.getStrokeWidth();
        for (int star = 0; star < NUM_STARS; star++) {
            boolean filled = star < rating;
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(filled ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawCircle(cell * star + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
