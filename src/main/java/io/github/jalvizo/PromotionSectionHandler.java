/*
 * Chooses the thank-you text, promotion button text, promotion link and in-app review flag for a
 * rating score. The constructor maps the score once to a detractor, passive or promoter group.
 * Each getter reads that group's translation field first and falls back to the shared field when
 * the group value is empty or false.
 */
package io.github.jalvizo;

import android.text.TextUtils;

import io.github.jalvizo.reqests.WidgetInfoResponse;

public class PromotionSectionHandler {

    WidgetInfoResponse widget;
    UserType userType;

    PromotionSectionHandler(WidgetInfoResponse widget, int score) {
        this.widget = widget;
        // Scores 0 to 6 are detractors, 7 and 8 are passive, and 9 and above are promoters. For
        // example, 8 fails the first test and passes score < 9, so it is passive.
        if (score >= 0 && score <= 6)
            userType = UserType.DETRACTOR;
        else if (score < 9)
            userType = UserType.PASSIVE;
        else
            userType = UserType.PROMOTER;
    }

    /**
     * The section shows when either the link or the button text is non-empty after fallback, so a
     * button label with no link is enough.
     */
    public boolean shouldShowPromotionSection() {
        if (!TextUtils.isEmpty(getLink()) || !TextUtils.isEmpty(getBtnText()))
            return true;
        return false;
    }

    public String getThanksText() {
        String thankText;
        if (userType == UserType.DETRACTOR)
            thankText = widget.translation.THANKS_DETRACTOR;
        else if (userType == UserType.PASSIVE)
            thankText = widget.translation.THANKS_PASSIVE;
        else
            thankText = widget.translation.THANKS_PROMOTER;

        // TextUtils.isEmpty treats null and the empty string alike, so a missing group text also
        // falls back to THANKS.
        if (TextUtils.isEmpty(thankText))
            thankText = widget.translation.THANKS;
        return thankText;
    }

    public String getBtnText() {
        String buttonText;
        if (userType == UserType.DETRACTOR)
            buttonText = widget.translation.PROMOTION_TEXT_DETRACTOR;
        else if (userType == UserType.PASSIVE)
            buttonText = widget.translation.PROMOTION_TEXT_PASSIVE;
        else
            buttonText = widget.translation.PROMOTION_TEXT_PROMOTER;

        if (TextUtils.isEmpty(buttonText))
            buttonText = widget.translation.PROMOTION_TEXT;
        return buttonText;
    }

    public String getLink() {
        String link;
        if (userType == UserType.DETRACTOR)
            link = widget.translation.PROMOTION_LINK_DETRACTOR;
        else if (userType == UserType.PASSIVE)
            link = widget.translation.PROMOTION_LINK_PASSIVE;
        else
            link = widget.translation.PROMOTION_LINK_PROMOTER;

        if (TextUtils.isEmpty(link))
            link = widget.translation.PROMOTION_LINK;
        return link;
    }


    public boolean isInAppReviewRequested() {
        boolean isInAppReview;
        if (userType == UserType.DETRACTOR)
            isInAppReview = widget.translation.PROMOTION_APP_REVIEW_DETRACTOR;
        else if (userType == UserType.PASSIVE)
            isInAppReview = widget.translation.PROMOTION_APP_REVIEW_PASSIVE;
        else
            isInAppReview = widget.translation.PROMOTION_APP_REVIEW_PROMOTER;

        // A false group flag cannot override a true shared flag: the result is the group flag OR
        // PROMOTION_APP_REVIEW.
        if (!isInAppReview)
            isInAppReview = widget.translation.PROMOTION_APP_REVIEW;

        return isInAppReview;
    }

    enum UserType {
        PROMOTER,
        PASSIVE,
        DETRACTOR
    }
}
