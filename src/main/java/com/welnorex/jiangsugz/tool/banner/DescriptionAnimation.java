package com.welnorex.jiangsugz.tool.banner;

import android.view.View;

/**
 * Slides the description strip of a banner page up from the bottom edge when the page is shown.
 */
public class DescriptionAnimation {

    private static final long DURATION = 400;

    void onNextItemAppear(View page) {
        View description = page.findViewWithTag(TextSliderView.DESCRIPTION_TAG);
        if (description == null) {
            return;
        }
        description.animate().cancel();
        float height = description.getHeight() > 0 ? description.getHeight()
                : 32 * description.getResources().getDisplayMetrics().density;
        description.setTranslationY(height);
        description.animate().translationY(0).setDuration(DURATION).start();
    }
}
