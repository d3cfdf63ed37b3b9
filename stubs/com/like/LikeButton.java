// Replacement for the LikeButton library (com.like): a pill with its word (the layout's
// contentDescription) that a tap toggles between liked (red) and not liked (grey), with a short
// pop animation.
package com.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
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
    private static final int DARK_TEXT = Color.rgb(33, 33, 33);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pill = new RectF();

    private boolean liked;
    private float animationScaleFactor = 3f;
    private float iconScale = 1f;
    private ValueAnimator animator;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    /**
     * Unlike the library's LikeButton, no attributes of its own are read from the layout, such as
     * icon type, size, drawables or starting liked state, so the button always starts not liked.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        text.setTextAlign(Paint.Align.CENTER);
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

    /**
     * Here the factor sets the overshoot of the pop; in the library it sizes the burst of circle
     * and dots around the icon.
     */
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
        // The pop, and so the animation end call, comes on unlike too, while the library animates
        // only when the button becomes liked.
        if (animator != null) {
            animator.cancel();
        }
        // the pill grows back from small; a larger scale factor gives a stronger overshoot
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

    /** The layout's word for the button, or "" when it gives none. */
    private String word() {
        CharSequence word = getContentDescription();
        return word == null ? "" : word.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the pill: 20dp high, 4dp of it left and right of the word, 4dp clear on either side
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(text.measureText(word()) + 16 * density) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float density = getResources().getDisplayMetrics().density;
        float pillWidth = Math.min(width, text.measureText(word()) + 8 * density);
        float pillHeight = Math.min(height, 20 * density);
        if (pillWidth <= 0 || pillHeight <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        pill.set(centerX - pillWidth / 2f, centerY - pillHeight / 2f, centerX + pillWidth / 2f, centerY + pillHeight / 2f);
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        text.setColor(liked ? Color.WHITE : DARK_TEXT);
        canvas.save();
        canvas.scale(iconScale, iconScale, centerX, centerY);
        canvas.drawRoundRect(pill, pillHeight / 2f, pillHeight / 2f, paint);
        Paint.FontMetrics metrics = text.getFontMetrics();
        canvas.drawText(word(), centerX, centerY - (metrics.ascent + metrics.descent) / 2f, text);
        canvas.restore();
    }
}
