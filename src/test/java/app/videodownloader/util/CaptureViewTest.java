/*
 * Lays out a red 100-pixel view at a 50-pixel offset inside a 300-pixel FrameLayout. It then
 * checks that MediaUtils.captureView returns a bitmap painted by that view rather than by the
 * region at the parent's origin. Native graphics mode is used so the bitmap holds real rendered
 * pixels.
 */
package app.videodownloader.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The snapshot the tab switcher stores shows the whole view, wherever it sits in its parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureViewTest {

    @Test
    public void aViewAwayFromItsParentsCornerIsCapturedWhole() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        view.setBackgroundColor(Color.RED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = 50;
        params.topMargin = 50;
        // The 50-pixel margins put the view's left and top at 50 after layout. A capture taken
        // from the parent's origin would read the parent's empty corner instead of red.
        parent.addView(view, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);

        Bitmap shot = MediaUtils.captureView(view, 50, 50, Bitmap.Config.ARGB_8888);
        // Two points, one near the top-left and one further in, must both be the view's red.
        assertEquals(Color.RED, shot.getPixel(10, 10));
        assertEquals(Color.RED, shot.getPixel(40, 40));
    }
}
