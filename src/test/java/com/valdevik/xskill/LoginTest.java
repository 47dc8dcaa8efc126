/*
 * Robolectric tests of the login screen. One test checks that a correct account finishes the
 * screen, keeps the token, account and college name in AppConfig and opens the main screen. The
 * other checks that a wrong password or an empty field leaves the user on the screen with no
 * token. Each test starts from initApp and enters credentials through submit.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.activity.LoginActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private static void submit(LoginActivity a, String account, String password) {
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    /** ToastUtils shows its text in its own view, not through Toast.setText. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loginKeepsSessionAndOpensMain() {
        // initApp is used instead of loginAs because this test performs the login itself.
        initApp();
        LoginActivity a = launch(LoginActivity.class, null);
        submit(a, "student", "123456");
        waitFor(a::isFinishing);
        // A successful login leaves a non-empty token.
        assertFalse(AppConfig.INSTANCE.token().isEmpty());
        assertEquals("student", AppConfig.INSTANCE.account());
        assertEquals("江南职业技术学院", AppConfig.INSTANCE.collegeName());
        next(a, MainActivity.class);
    }

    @Test
    public void wrongPasswordOrEmptyFieldStays() {
        initApp();
        LoginActivity a = launch(LoginActivity.class, null);
        submit(a, "student", "000000");
        // The wrong password is reported in a toast that the test polls for.
        waitFor(() -> "账号或密码错误".equals(toast()));
        submit(a, "student", "");
        waitFor(() -> "请输入密码".equals(toast()));
        assertFalse(a.isFinishing());
        // No activity is started and the token stays empty, so neither failure logs the user in.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", AppConfig.INSTANCE.token());
    }
}
