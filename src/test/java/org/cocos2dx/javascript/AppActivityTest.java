/*
 * Checks that starting AppActivity sets AppActivity.sContext to that activity and adds the
 * RelativeLayout with id 999 that the ad code looks up.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startSetsContextAndAddsAdLayer() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.sContext);
        assertTrue(activity.findViewById(999) instanceof android.widget.RelativeLayout);
    }
}
