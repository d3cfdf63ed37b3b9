// Replacement for the LikeButton library (com.like): listener for the liked state changed by a tap.
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
