// Replacement for the LikeButton library (com.like): listener for the end of the tap animation.
package com.like;

public interface OnAnimationEndListener {

    void onAnimationEnd(LikeButton likeButton);
}
