// Replacement for the LikeButton library (com.like): a heart that a tap toggles between liked
// (filled, red) and not liked (outlined, grey), with a short pop animation.
package com.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * A tap flips the liked state, tells the {@link OnLikeListener}, then plays a pop of about
 * 300 ms; the {@link OnAnimationEndListener} hears the end of that pop. {@link #setLiked} only
 * changes the state and the drawing, no listener is called.
 */
public class LikeButton extends View {

    private static final long ANIMATION_DURATION = 300;
    private static final int LIKED_COLOR = Color.rgb(229, 57, 53);
    private static final int UNLIKED_COLOR = Color.rgb(158, 158, 158);

    private final Path heart = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean liked;
    private float animationScaleFactor = 3f;
    private float iconScale = 1f;
    private ValueAnimator animator;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the heart in a unit square, point down
        heart.moveTo(0.5f, 0.9f);
        heart.cubicTo(0.1f, 0.6f, 0f, 0.4f, 0f, 0.28f);
        heart.cubicTo(0f, 0.1f, 0.15f, 0f, 0.28f, 0f);
        heart.cubicTo(0.38f, 0f, 0.46f, 0.06f, 0.5f, 0.15f);
        heart.cubicTo(0.54f, 0.06f, 0.62f, 0f, 0.72f, 0f);
        heart.cubicTo(0.85f, 0f, 1f, 0.1f, 1f, 0.28f);
        heart.cubicTo(1f, 0.4f, 0.9f, 0.6f, 0.5f, 0.9f);
        heart.close();
        paint.setStrokeWidth(0.08f);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
    }

    public void setLiked(Boolean status) {
        liked = status;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setAnimationScaleFactor(float animationScaleFactor) {
        this.animationScaleFactor = animationScaleFactor;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        invalidate();
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
        if (animator != null) {
            animator.cancel();
        }
        // the heart grows back from small; a larger scale factor gives a stronger overshoot
        animator = ValueAnimator.ofFloat(0.2f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new OvershootInterpolator(animationScaleFactor));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iconScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iconScale = 1f;
                invalidate();
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd(LikeButton.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(width, height) * 0.7f * iconScale;
        if (side <= 0) {
            return;
        }
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - side) / 2f, getPaddingTop() + (height - side) / 2f);
        canvas.scale(side, side);
        canvas.drawPath(heart, paint);
        canvas.restore();
    }
}
