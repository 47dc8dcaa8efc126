/*
 * Robolectric tests of the main screen. One test clicks the four bottom tabs in turn and checks
 * the pager page, the selected tab, the fragment class and that it is resumed, then waits for the
 * unit flag from the config. The other checks the back key: one press shows a toast, and the
 * screen finishes only on a second press within two seconds.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.fragment.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {
    @Test
    public void fourTabsSwitchThePagerAndConfigIsKept() {
        loginAs("student", "123456");
        MainActivity a = launch(MainActivity.class, null);
        ViewPager pager = a.findViewById(R.id.mViewPager);
        ViewGroup bar = a.findViewById(R.id.mBottomView);
        Class<?>[] pages = {HomeFragment.class, KcxlFragment.class, LearningProgressFragment.class, MineFragment.class};
        // Counting down from 3 makes every click change the page, because the pager starts on page
        // 0.
        for (int i = 3; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            // Runs the pending main-looper work so the page change and fragment resume finish
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(bar.getChildAt(i).isSelected());
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
            assertEquals(pages[i], f.getClass());
            assertTrue(f.isResumed());
        }
        waitFor(() -> AppConfig.INSTANCE.getUnitInfoFlag() == 1);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() throws InterruptedException {
        loginAs("student", "123456");
        MainActivity a = launch(MainActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A real sleep of just over two seconds, so the next press falls outside the window and
        // counts as a first press again.
        Thread.sleep(2100);
        a.dispatchKeyEvent(back);
        assertFalse(a.isFinishing());
        // This press comes within two seconds of the previous one, so the screen finishes.
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }
}
