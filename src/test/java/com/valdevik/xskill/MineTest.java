/*
 * Robolectric tests of the "mine" tab and the screens it opens: user details, the entry list,
 * collections with their cancel actions checked against the server, logout, notes, the about page
 * driven by the config flag, and learning progress with its refresh. The helpers pick a tab, find
 * a page's list, name the next started activity and post directly to the test server. The tests
 * use those direct posts to check server state after a UI action and to record data before a
 * refresh.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import androidx.recyclerview.widget.RecyclerView;
import com.valdevik.xskill.bean.ConfigBean;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.activity.*;
import com.valdevik.xskill.main.adapter.LearningCourseAdapter;
import com.valdevik.xskill.main.fragment.*;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTestBase {
    /** The fragment of the bottom tab i of a started MainActivity. */
    static Fragment tab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.mBottomView)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
    }

    static RecyclerView list(FragmentManager fm, Class<?> page) {
        for (Fragment f : fm.getFragments()) if (page.isInstance(f)) return f.requireView().findViewById(R.id.mRecyclerView);
        // No page of that class exists, so the test fails with the class name.
        throw new AssertionError(page.getSimpleName());
    }

    /** The started activity's simple name, "+" when it was given extras. */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The greedy pattern removes everything up to the last dot, so
        // ".main.activity.AboutActivity" becomes "AboutActivity". A "+" is added when the intent
        // carries extras.
        return i.getComponent().getShortClassName().replaceFirst(".*\\.", "") + (i.getExtras() == null ? "" : "+");
    }

    /** ToastUtils shows its text in a view of its own. */
    static String toast() {
        // Unlike the other toast helpers, this one throws when no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String server(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // Posts a form body that starts with the current token. Extra fields must begin with "&",
        // as in "&video_code=V00103&watch_time=60". The reply is read as UTF-8.
        c.getOutputStream().write(("token=" + AppConfig.INSTANCE.getToken() + body).getBytes());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void mineShowsUserEntriesCollectionsAndLogsOut() throws Exception {
        loginAs("student", "123456");
        AppConfig.INSTANCE.collegeName("江南职业技术学院");
        MainActivity a = launch(MainActivity.class, null);
        View mine = tab(a, 3).requireView();
        assertEquals("student", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("江南职业技术学院", ((TextView) mine.findViewById(R.id.tv_college)).getText().toString());
        ViewGroup entries = mine.findViewById(R.id.ll_entries);
        String[] want = {"CollectionActivity", "LearningNotesActivity", "ZclxActivity", "SpecialPracticeActivity", "AboutActivity"};
        // The five entries are checked in order. Each one starts its activity without extras and
        // consumes that intent.
        for (int i = 0; i < want.length; i++) {
            entries.getChildAt(i).performClick();
            assertEquals(want[i], started(a));
        }
        entries.getChildAt(0).performClick();
        CollectionActivity c = next(a, CollectionActivity.class);
        RecyclerView courses = list(c.getSupportFragmentManager(), CollectionCourseFragment.class), exams = list(c.getSupportFragmentManager(), CollectionExamFragment.class),
                questions = list(c.getSupportFragmentManager(), CollectionQuestionsFragment.class);
        // The collection screen holds one list each for courses, papers and questions, with 2, 1
        // and 1 items from the server.
        waitFor(() -> courses.getAdapter().getItemCount() == 2 && exams.getAdapter().getItemCount() == 1 && questions.getAdapter().getItemCount() == 1);
        settle();
        // Each cover is asked for by the course's id, of the server that the app talks to.
        until(() -> ((ImageView) courses.getChildAt(1).findViewById(R.id.img_course)).getDrawable() != null);
        courses.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> courses.getAdapter().getItemCount() == 1 && "取消成功".equals(toast()));
        settle();
        // The server now reports one collected course, so the cancel reached the server and did
        // not only change the list.
        assertTrue(server("api/mine/collectCourses.action", "").contains("\"count\":1"));
        questions.getChildAt(0).findViewById(R.id.rl_show_answer).performClick();
        // Tapping this area of the question row removes the question from the collection, and the
        // server then reports none left.
        waitFor(() -> questions.getAdapter().getItemCount() == 0);
        settle();
        assertTrue(server("api/mine/collectQuestions.action", "").contains("\"count\":0"));
        exams.getChildAt(0).performClick();
        assertEquals("PrepareExamAntivity+", started(c));

        mine.findViewById(R.id.tv_logout).performClick();
        // Logout clears the token, opens the login screen and finishes the main screen.
        assertEquals("", AppConfig.INSTANCE.getToken());
        assertEquals("LoginActivity", started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notesListOpensTheNote() {
        loginAs("student", "123456");
        LearningNotesActivity n = launch(LearningNotesActivity.class, null);
        RecyclerView rv = n.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        settle();
        rv.getChildAt(0).performClick();
        NotesDetailActivity d = next(n, NotesDetailActivity.class);
        // The first note's title, date and content are carried over to the detail screen.
        assertEquals("错题整理：循环", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-04-06", ((TextView) d.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_content)).getText().toString().startsWith("range(1, 5)"));
    }

    @Test
    public void aboutFollowsUnitFlagAndOpensAgreement() {
        initApp();
        // The ConfigBean is built with an empty date-range list and a flag string. With "0", both
        // unit views are hidden.
        AppConfig.INSTANCE.saveConfig(new ConfigBean(Collections.emptyList(), "0"));
        AboutActivity hidden = launch(AboutActivity.class, null);
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_zbdw).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_cbdw).getVisibility());
        AppConfig.INSTANCE.saveConfig(new ConfigBean(Collections.emptyList(), "1"));
        // With "1", tv_cbdw is shown. The agreement link then opens its screen without extras.
        AboutActivity shown = launch(AboutActivity.class, null);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_cbdw).getVisibility());
        shown.findViewById(R.id.tv_service).performClick();
        assertEquals("UserAgreementActivity", started(shown));
    }

    @Test
    public void progressShowsSubjectsChartsRecordsAndRefreshReloadsThem() throws Exception {
        loginAs("student", "123456");
        MainActivity a = launch(MainActivity.class, null);
        LearningProgressFragment p = (LearningProgressFragment) tab(a, 2);
        Banner<?, ?> banner = p.requireView().findViewById(R.id.banner_lp);
        LineChart chart = p.requireView().findViewById(R.id.lineChart);
        RecyclerView videos = list(p.getChildFragmentManager(), LearningVideoRecordFragment.class),
                exams = list(p.getChildFragmentManager(), LearningExamRecordFragment.class);
        // Everything on the page loads together: one banner item, the chart data, three watched
        // videos and two exam records.
        waitFor(() -> banner.getRealCount() == 1 && chart.getData() != null && videos.getAdapter().getItemCount() == 3 && exams.getAdapter().getItemCount() == 2);
        assertEquals(3, chart.getData().getDataSets().get(0).getEntries().size());
        // Records a 60 second watch of V00103 straight on the server. After the refresh there are
        // four records, with that video first.
        server("api/video/saveWatch.action", "&video_code=V00103&watch_time=60");
        p.onRefresh((SmartRefreshLayout) p.requireView().findViewById(R.id.mSmartRefreshLayout));
        waitFor(() -> videos.getAdapter().getItemCount() == 4);
        settle();
        assertEquals("V00103", ((LearningCourseAdapter) videos.getAdapter()).getData().get(0).getVideo_code());
        exams.getChildAt(0).performClick();
        // An exam record opens the paper preparation screen with extras.
        assertEquals("PrepareExamAntivity+", started(a));
    }
}
