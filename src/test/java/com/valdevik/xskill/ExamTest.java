/*
 * Robolectric tests that drive the exam screens against the test server: a year-filtered paper
 * list leading to preparing, sitting and scoring a paper, then the form that builds a practice
 * paper, and finally the self-test list with its banner, year filter and paging. Before each test
 * the student is logged in and a config with two date ranges is saved, and both year pickers build
 * their choices from that config. The static helpers find views by shown text, read text, count
 * adapter rows and tap rows, and HomeTest reuses find. Each waitIdle call advances the main looper
 * between polls, so delayed screen work can run.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valdevik.xskill.bean.ConfigBean;
import com.valdevik.xskill.main.activity.*;
import com.valdevik.xskill.main.activity.exam.*;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends AppTestBase {
    @Before
    public void login() {
        loginAs("student", "123456");
        // The two ranges, 2010–2015 and 2020–2025, appear in both year pickers as "2010年-2015年"
        // and "2020年-2025年", and the tests tap those exact labels.
        AppConfig.INSTANCE.saveConfig(new Gson().fromJson(
            "{\"course_type_date_list\":[{\"start_date\":\"2010\",\"end_date\":\"2015\"},{\"start_date\":\"2020\",\"end_date\":\"2025\"}]}", ConfigBean.class));
    }

    /** waitFor, letting the screens' delayed (500 ms) work run meanwhile. */
    static void waitIdle(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the main looper clock by 600 ms, which is longer than the 500 ms
            // delay. A task posted with that delay is therefore due before the next check of the
            // condition.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return condition.getAsBoolean();
        });
    }

    /** ToastUtils' toast holds its text in its view. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null while no toast has been shown. For that reason callers write
        // "expected".equals(toast()) rather than calling toast().equals(...).
        return t == null ? null : text(t.getView(), android.R.id.message);
    }

    static int rows(Activity a, int id) {
        // Counts the adapter's data list, not the laid-out children, so rows that are not yet
        // bound still count. Header views that the adapter keeps outside its data are not counted.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData().size();
    }

    static void tapRow(Activity a, int id, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so pending layout is settled first. Without that the click throws a
        // NullPointerException.
        settle();
        ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks the view showing text, or the nearest ancestor that listens for clicks. */
    static void tapText(View root, String text) {
        // If no TextView shows the text, find returns null and the loop below throws a
        // NullPointerException, which fails the test.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        // Searches depth first and returns the first match in child order. Buttons are TextViews
        // too, so a button's label can match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static String text(Activity a, int id) {
        // Searches from the decor view, so views outside the content area, such as the toolbar,
        // are found as well.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void paperPickedByYearIsSatAndMarked() {
        // The paper-list endpoint answers with this error until restore runs, so the screen's
        // first load fails. The manual refresh after restore then shows that the list recovers.
        Runnable restore = server.fail("api/exam/moreExamPapers.action", "试卷获取失败");
        ChooseSubjectActivity papers = launch(ChooseSubjectActivity.class, null);
        waitIdle(() -> papers.getLoadService().getCurrentCallback() == com.kingja.loadsir.callback.SuccessCallback.class); // a failed load ends
        restore.run();
        // Calls the same handler that a pull-down gesture reaches, with the refresh layout as its
        // argument.
        papers.onRefresh(papers.findViewById(R.id.mSmartRefreshLayout));
        // With no year range picked, the list holds four rows.
        waitIdle(() -> rows(papers, R.id.mRecyclerView) == 4);
        settle();
        papers.findViewById(R.id.tv_date).performClick();
        settle();
        // The picker is a dialog, so the label is searched in the latest dialog's window. No paper
        // falls in this first range, so the list empties.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2010年-2015年");
        waitIdle(() -> rows(papers, R.id.mRecyclerView) == 0);
        papers.findViewById(R.id.tv_date).performClick();
        settle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2020年-2025年");
        // The three rows include the date header described at the row tap below.
        waitIdle(() -> rows(papers, R.id.mRecyclerView) == 3);
        assertEquals("2020年-2025年", text(papers, R.id.tv_date));
        tapRow(papers, R.id.mRecyclerView, 1); // row 0 is the date header, then E001 (2021)
        PrepareExamAntivity prepare = next(papers, PrepareExamAntivity.class);
        waitIdle(() -> text(prepare, R.id.tv_exam_name).equals("党史基础知识测试"));
        // Four questions, which matches the "1/4" index shown once the exam starts.
        assertTrue(text(prepare, R.id.tv_exam_info).contains("题目数量：4 题"));
        assertEquals("已收藏", text(prepare, R.id.bt_collect));
        prepare.findViewById(R.id.bt_start).performClick();
        ExamActivity exam = next(prepare, ExamActivity.class);
        waitIdle(() -> text(exam, R.id.tv_index).equals("1/4"));
        // The test keeps this one container for every question, so the screen has to refill the
        // same ViewGroup with each question's options. Child 0 is option A.
        ViewGroup options = exam.findViewById(R.id.ll_options);
        options.getChildAt(1).performClick(); // Q1 single: B (right)
        exam.findViewById(R.id.bt_next).performClick();
        options.getChildAt(1).performClick(); // Q2 single: B (wrong, A)
        assertEquals("已收藏", text(exam, R.id.bt_collect)); // collected in data.json
        exam.findViewById(R.id.bt_collect).performClick();
        // The label changes asynchronously after the tap, so it is polled instead of asserted at
        // once.
        waitIdle(() -> text(exam, R.id.bt_collect).equals("收藏"));
        exam.findViewById(R.id.bt_next).performClick();
        options.getChildAt(0).performClick(); // Q3 multiple: A and C of ABC (wrong)
        options.getChildAt(2).performClick();
        assertTrue(((android.widget.CheckBox) options.getChildAt(0)).isChecked());
        exam.findViewById(R.id.bt_submit).performClick(); // Q4 left blank
        waitIdle(() -> exam.findViewById(R.id.tv_score).getVisibility() == View.VISIBLE);
        // Worked score: four questions at 100/4 = 25 each. Q1 is right, Q2 is wrong, Q3 is wrong
        // because A and C were picked where ABC was needed, and Q4 is blank. One right answer
        // gives 1 × 25 = 25.
        assertEquals("得分：25　答对 1/4 题", text(exam, R.id.tv_score));
        assertEquals("正确答案：ABC\n解析：井冈山精神、长征精神、延安精神均为革命时期形成的红色精神。", text(exam, R.id.tv_answer));
        // Once the paper is submitted, the options can no longer be changed.
        assertFalse(options.getChildAt(0).isEnabled());

        // Opens one question on its own by paper id and question code. Its answer A matches the
        // right answer of Q2 above.
        QuestionDetailActivity detail = launch(QuestionDetailActivity.class, new android.content.Intent()
            .putExtra("examId", "E001").putExtra("questionCode", "Q00102"));
        waitIdle(() -> text(detail, R.id.tv_answer).startsWith("正确答案：A"));
        assertEquals("遵义会议召开于哪一年？", text(detail, R.id.tv_question));
    }

    @Test
    public void specialPracticeChecksItsFormThenCreatesAndListsTheExam() {
        SpecialPracticeActivity form = launch(SpecialPracticeActivity.class, null);
        settle();
        form.findViewById(R.id.tv_exam_type).performClick();
        // Picking a question type before a subject is refused with a toast.
        waitIdle(() -> "请先选择科目".equals(toast()));
        waitIdle(() -> rows(form, R.id.mSubjectRecyclerView) == 7);
        tapRow(form, R.id.mSubjectRecyclerView, 0); // 党史学习教育
        // Choosing a subject fills in the question type with the single-choice default.
        waitIdle(() -> text(form, R.id.tv_exam_type).equals("单选题"));
        form.findViewById(R.id.bt_next).performClick();
        // The fields are checked in order and each press reports only the first one that fails.
        // Here the name is missing; the count is filled in together with the name, so no count
        // message is shown.
        waitIdle(() -> "请输入试卷名称".equals(toast()));
        ((EditText) form.findViewById(R.id.et_exam_name)).setText("党史练习");
        ((EditText) form.findViewById(R.id.et_exam_num)).setText("2");
        form.findViewById(R.id.bt_next).performClick();
        waitIdle(() -> "请输入考试时间".equals(toast()));
        ((EditText) form.findViewById(R.id.et_exam_time)).setText("10");
        form.findViewById(R.id.bt_next).performClick();
        // The paper is created asynchronously, so the test waits until an activity has actually
        // been started before taking it.
        waitIdle(() -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        ExamActivity exam = next(form, ExamActivity.class);
        // The paper holds two questions, matching the "2" typed into et_exam_num.
        waitIdle(() -> text(exam, R.id.tv_index).equals("1/2"));
        assertEquals("单选题", text(exam, R.id.tv_type));

        form.findViewById(R.id.bt_history).performClick();
        CreatHistoryActivity history = next(form, CreatHistoryActivity.class);
        // History lists the one paper created above, and tapping its row opens it again as an
        // exam.
        waitIdle(() -> rows(history, R.id.mRecyclerView) == 1);
        assertNotNull(find(history.getWindow().getDecorView(), "党史练习"));
        tapRow(history, R.id.mRecyclerView, 0);
        next(history, ExamActivity.class);
    }

    @Test
    public void selfTestListFollowsBannerPageAndYearAndEndsPagingOnError() {
        ZclxActivity a = launch(ZclxActivity.class, null);
        waitIdle(() -> rows(a, R.id.mRecyclerView) == 1); // second type first: E002 (职业技能)
        settle();
        assertNotNull(find(a.getWindow().getDecorView(), "计算机应用基础期中测验"));
        a.onLoadMore(a.findViewById(R.id.mSmartRefreshLayout)); // page 2 is empty; a new type starts at page 1 again
        settle();
        ((com.youth.banner.Banner<?, ?>) a.findViewById(R.id.banner1)).setCurrentItem(1);
        settle();
        waitIdle(() -> find(a.getWindow().getDecorView(), "党史基础知识测试") != null);
        a.findViewById(R.id.ll_filte).performClick();
        // This year filter is a popup window rather than a dialog, so the label is searched in the
        // application's latest popup.
        tapText(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2010年-2015年");
        waitIdle(() -> rows(a, R.id.mRecyclerView) == 0);
        assertEquals("2010年-2015年", text(a, R.id.tv_filte));
        // With an unusable token, the next page request gets the session-expired reply. The test
        // expects a toast and then the "No More Data" footer, meaning paging stops on the error.
        AppConfig.INSTANCE.token("expired");
        a.onLoadMore(a.findViewById(R.id.mSmartRefreshLayout)); // what a pull-up calls
        waitIdle(() -> "登录已失效，请重新登录".equals(toast()));
        settle();
        assertNotNull(find(a.getWindow().getDecorView(), "No More Data"));
    }

    @Test
    public void selfTestRefreshEndsWhenTheTypesFailed() {
        Runnable restore = server.fail("VideoDetail/getFirstTypeImgList.action", "类型获取失败");
        ZclxActivity a = launch(ZclxActivity.class, null);
        waitIdle(() -> "类型获取失败".equals(toast()));
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = a.findViewById(R.id.mSmartRefreshLayout);
        // autoRefresh returns true when it starts a refresh. The wait that follows checks that the
        // refresh returns to the None state even though the types never loaded.
        assertTrue(srl.autoRefresh());
        waitIdle(() -> srl.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        restore.run();
    }
}
