/*
 * Robolectric tests of the splash screen's first-run agreement, tracked by the "first" key of the
 * "first" shared-preferences file, which flag() reads and the second test writes directly.
 * Declining the dialog finishes the activity and leaves the flag empty, while confirming dismisses
 * it and stores "1". fade() then runs main-looper tasks due within the next 2100 ms before the
 * test checks which activity follows: login after a first acceptance, main when the flag is set
 * and a login is kept.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.activity.LoginActivity;
import com.valdevik.xskill.main.activity.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTestBase {
    private static String flag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).getString("first", "");
    }

    private static void fade() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void agreementAskedUntilAcceptedThenLogin() {
        SplashActivity a = launch(SplashActivity.class, null);
        Dialog declined = ShadowDialog.getLatestDialog();
        assertTrue(declined.isShowing());
        declined.findViewById(R.id.cancel_btn).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", flag());

        SplashActivity b = launch(SplashActivity.class, null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The declined dialog is not reused, so the second launch must show a newly built dialog.
        assertNotSame(declined, d);
        d.findViewById(R.id.confirm_btn).performClick();
        assertFalse(d.isShowing());
        assertEquals("1", flag());
        fade();
        assertTrue(b.isFinishing());
        next(b, LoginActivity.class);
    }

    @Test
    public void secondLaunchWithKeptTokenGoesToMain() {
        // commit() writes synchronously, so the flag is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putString("first", "1").commit();
        loginAs("student", "123456");
        SplashActivity a = launch(SplashActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        fade();
        next(a, MainActivity.class);
    }
}
