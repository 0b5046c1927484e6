package io.github.jalvizo.ratingbar;

/**
 * Told when the user picks a rating by tapping a tick.
 */
public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
