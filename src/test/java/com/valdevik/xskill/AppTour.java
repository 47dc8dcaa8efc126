/*
 * One test taps through the app as a user would, saving a numbered screenshot at each step. It
 * starts with the splash screen's agreement and goes through login, the four main tabs, the home
 * pages, an exam, a search and its document, course lists, categories and the mine tab. tap finds
 * a shown TextView by its exact text and clicks it or its nearest clickable parent. open does the
 * same, checks with next that the expected activity started, then settles and saves it. The steps
 * build on each other: MainActivity stays the starting point, and the counter n keeps the file
 * names in tour order.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.activity.*;
import com.valdevik.xskill.main.activity.exam.*;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start command: the app from its launcher screen on, tapped through as a user would, each screen saved. */
public class AppTour extends AppTestBase {
    /**
     * Gives each screenshot a two-digit prefix, so "01-agreement" and "02-login" sort in tour
     * order.
     */
    private int n;

    /**
     * Settling first lets delayed loads land before the shot is taken.
     */
    private void save(Activity a, String name) throws Exception {
        settle();
        shot(a, String.format("%02d-%s", ++n, name));
    }

    /** Taps the view showing the text (or its nearest clickable parent), as a finger would. */
    static boolean tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) return false;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    static View find(View v, String text) {
        // Searches depth-first and takes the first match in child order. Only shown views match,
        // so text on hidden pages is skipped.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The row of a list that shows the text. */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the text on the given screen, then shows and saves the screen that the tap opened. */
    private <T extends Activity> T open(Activity from, String text, Class<T> type, String name) throws Exception {
        settle();
        assertTrue("no \"" + text + "\" on " + from, tap(from.getWindow().getDecorView(), text));
        T a = next(from, type);
        save(a, name);
        return a;
    }

    @Test
    public void tour() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        shot(agreement.getWindow().getDecorView(), String.format("%02d-agreement", ++n));
        agreement.findViewById(R.id.confirm_btn).performClick();
        // Confirming the agreement and running 2.1 s of main-looper time lets the splash move on
        // to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        LoginActivity login = next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("student");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        save(login, "login");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives on another thread. peek waits without taking the activity, so
        // next can take it afterwards.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.mBottomView);
        String[] tabs = {"home", "course", "progress", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            save(main, "main-" + tabs[i]);
        }

        // Returns to the home tab first, since tap only finds shown text.
        bar.getChildAt(0).performClick();
        // Holds pairs of text to tap and file-name suffix, hence the step of 2.
        String[] pages = {"思政教育", "szjy", "职业技能", "zyjn", "专业知识", "zyzs", "精选", "featured"};
        for (int i = 0; i < pages.length; i += 2) {
            tap(main.getWindow().getDecorView(), pages[i]);
            save(main, "home-" + pages[i + 1]);
        }
        Activity papers = open(main, "试卷中心", ChooseSubjectActivity.class, "exam-papers");
        Activity prepare = open(papers, "党史基础知识测试", PrepareExamAntivity.class, "exam-prepare");
        Activity exam = open(prepare, "开始考试", ExamActivity.class, "exam");
        tap(exam.getWindow().getDecorView(), "B.1921年");
        tap(exam.getWindow().getDecorView(), "交卷");
        // The exam is marked once the text tapped to hand it in is gone.
        waitFor(() -> find(exam.getWindow().getDecorView(), "交卷") == null);
        save(exam, "exam-marked");
        main.findViewById(R.id.ll_top).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("百年");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> find(search.getWindow().getDecorView(), "中国共产党百年奋斗历程讲义") != null);
        save(search, "search");
        // The document is fetched through FileDownloader, whose service must be bound first.
        bindDownloadService();
        PDFActivity doc = open(search, "中国共产党百年奋斗历程讲义", PDFActivity.class, "document");
        until(() -> ((ViewGroup) doc.getContentView()).getChildCount() == 1);
        save(doc, "document-reader");

        // below the hot courses: the sections, each with its courses and a link to its list
        View hot = row(main, "热门课程");
        RecyclerView sections = (RecyclerView) hot.getParent();
        View page = sections; // the page's search bar lies over the top of the list
        while (page.findViewById(R.id.ll_top) == null) page = (View) page.getParent();
        // Scrolls so the row after the hot courses starts just under the search bar that lies over
        // the list. A row bottom at 900 px under a 120 px bar scrolls the list by 780 px.
        sections.scrollBy(0, hot.getBottom() - page.findViewById(R.id.ll_top).getHeight());
        save(main, "home-sections");
        Activity list = open(main, "更多", ClassicListActivity.class, "course-list");
        open(list, "红色精神谱系解读", VideoActivity.class, "course-list-course");
        open(main, "我的收藏", CollectionActivity.class, "collections");
        open(main, "中国共产党百年奋斗历程", VideoActivity.class, "section-course");
        main.findViewById(R.id.iv_classic).performClick();
        Activity categories = next(main, HomeClassicActivity.class);
        settle();
        View last = row(categories, "大学英语"); // the arrow after it unfolds the group
        ((ViewGroup) last.getParent()).getChildAt(((ViewGroup) last.getParent()).indexOfChild(last) + 1).performClick();
        save(categories, "categories");
        open(categories, "英语等级考试", ClassicListActivity.class, "papers-exam-mode");

        bar.getChildAt(1).performClick();
        save(main, "course-tab");
        bar.getChildAt(3).performClick();
        Activity notes = open(main, "学习笔记", LearningNotesActivity.class, "notes");
        open(notes, "变量与数据类型", NotesDetailActivity.class, "note-detail");
        open(main, "同步自测", ZclxActivity.class, "self-test");
        open(main, "专项练习", SpecialPracticeActivity.class, "special-practice");
        open(main, "关于我们", AboutActivity.class, "about");
    }
}
