package app.ui.pager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change of the how-to pager: the left page slides as usual, and the right page stays in
 * place underneath it, fading in or out. position runs from -1 (one page left) through 0 (centred)
 * to 1 (one page right). TalvaTro_Activity sets it with reverse drawing order, which draws the
 * left page on top.
 */
public class IntroPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            // A page arriving from the right still carries its counter-shift, so the translation
            // is reset here.
            page.setAlpha(1f);
            page.setTranslationX(0f);
        } else {
            // Example: at position 0.25 the page is 75% opaque and is moved back by a quarter of
            // its width.
            page.setAlpha(1 - position);
            // Cancels the pager's own slide, so the page stays where it is.
            page.setTranslationX(page.getWidth() * -position);
        }
    }
}
