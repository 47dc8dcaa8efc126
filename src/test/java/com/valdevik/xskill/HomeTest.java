/*
 * Robolectric tests for the home area: the tab-dependent search bar and category button, the
 * featured page with its banners, hot courses, sections and teachers, partial and total load
 * failures, the subject pages, the zyzs page, the category course list and the search screen.
 * openHome logs in, launches MainActivity, keeps its HomeFragment in the home field and moves the
 * inner pager to a tab. The helpers accept an activity, a fragment or a view as a screen. started
 * consumes the next started intent, so successive calls check the activities in the order they
 * were started.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdevik.xskill.bean.*;
import com.valdevik.xskill.core.loadsir.callback.ErrorCallback;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.activity.*;
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity;
import com.valdevik.xskill.main.fragment.*;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {
    private HomeFragment home;

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openHome(int tab) {
        loginAs("student", "123456");
        MainActivity main = launch(MainActivity.class, null);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and the
        // home tab is position 0 of the main pager. The inner pager uses the same id, so the same
        // tag format works in the child fragment manager.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        ((ViewPager) home.requireView().findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // Lets main-looper work run so the chosen inner page is in place before it is looked up.
        frame();
        return (T) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
    }

    private static void frame() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }

    private static View root(Object o) {
        // Any object other than a View or an Activity is cast to Fragment, so passing anything
        // else throws ClassCastException.
        return o instanceof View ? (View) o : o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : ((Fragment) o).requireView();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(Object screen, int id) { return ((BaseQuickAdapter) ((RecyclerView) root(screen).findViewById(id)).getAdapter()).getData(); }

    private static void tap(Object screen, int id, int position) {
        RecyclerView rv = root(screen).findViewById(id);
        // Scrolling first brings the position into layout, so the view holder lookup below does
        // not return null for an off-screen row.
        rv.scrollToPosition(position);
        settle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent started(Class<?> type) {
        // Taking the intent removes it from the queue. If nothing was started, i is null and the
        // next line throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Shows the course page that a tap started and returns the video that it plays. */
    private static String playing() {
        // Launches the video screen with the intent that the tap queued, then waits until the
        // screen has filled in the video name.
        TextView name = launch(VideoActivity.class, started(VideoActivity.class)).findViewById(R.id.tv_video_name);
        waitFor(() -> name.getText().length() > 0);
        return name.getText().toString();
    }

    @Test
    public void searchBarCarriesTheTabTagAndCategoriesOpenTheirList() {
        openHome(2);
        home.requireView().findViewById(R.id.ll_top).performClick();
        Intent i = started(SearchActivity.class);
        // On tab 2 the search bar carries that tab's code and an empty type.
        assertEquals("zyjy02", i.getStringExtra("code"));
        assertEquals("", i.getStringExtra("type"));
        home.requireView().findViewById(R.id.iv_classic).performClick();
        HomeClassicActivity c = launch(HomeClassicActivity.class, started(HomeClassicActivity.class));
        List<XSectionBean<?>> sections = rows(c, R.id.mRecyclerView);
        waitFor(() -> sections.size() == 10 && sections.get(0).getHeader().equals("思政教育"));
        // Position 0 is the "思政教育" header, so position 1 is its first category, zyjy0101.
        tap(c, R.id.mRecyclerView, 1);
        assertEquals("zyjy0101", started(ClassicListActivity.class).getStringExtra("typeCode"));
    }

    @Test
    public void featuredPageShowsBannersHotCoursesAndSections() {
        HomeSelectFragment f = openHome(0);
        List<HomeBean> items = rows(f, R.id.mRecyclerView);
        // Five rows: the hot row first, the teacher row last, and course sections between them.
        waitFor(() -> items.size() == 5);
        assertEquals(6, items.get(0).getHot().size());
        assertEquals(4, items.get(4).getTeacher().getList().size());
        assertEquals(R.mipmap.ic_home_bg_3, items.get(3).getCourse().getBt_bg());
        // a course in the hot row plays that course
        RecyclerView list = root(f).findViewById(R.id.mRecyclerView);
        // root(list) is the list view itself, so this taps the first course of the first rv_course
        // found, which is the hot row.
        tap(list, R.id.rv_course, 0);
        assertEquals("Word长文档排版", playing());
        root(f).findViewById(R.id.ll_sjzx).performClick();
        started(ChooseSubjectActivity.class);
        root(f).findViewById(R.id.ll_wdsc).performClick();
        started(CollectionActivity.class);

        // The banner's first child is its ViewPager2, and the four pages map in order to the four
        // target screens below.
        ViewPager2 banner = (ViewPager2) ((ViewGroup) root(f).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getItemCount());
        Class<?>[] targets = {ThemeActivity.class, ClassicListActivity.class, PartysHistoryActivity.class, WebUrlActivity.class};
        Intent[] intents = new Intent[4];
        for (int p = 0; p < 4; p++) {
            // The page is set without smooth scrolling and a frame is run, so page p is bound
            // before its item is clicked.
            banner.setCurrentItem(p, false);
            frame();
            ((RecyclerView) banner.getChildAt(0)).findViewHolderForAdapterPosition(p).itemView.performClick();
            intents[p] = started(targets[p]);
        }
        List<ClassicListBean> theme = rows(launch(ThemeActivity.class, intents[0]), R.id.mRecyclerView);
        waitFor(() -> theme.size() == 2 && theme.get(0).getCourseListBean().getCourse_name().equals("中国共产党百年奋斗历程"));
        List<ClassicListBean> history = rows(launch(PartysHistoryActivity.class, intents[2]), R.id.mRecyclerView);
        waitFor(() -> history.size() == 2);
        ViewGroup web = launch(WebUrlActivity.class, intents[3]).findViewById(android.R.id.content);
        WebView wv = (WebView) ((ViewGroup) web.getChildAt(0)).getChildAt(1);
        // The web page is loaded from the test server, relative to its base URL.
        assertEquals(server.baseUrl() + "files/page/notice.html", shadowOf(wv).getLastLoadedUrl());
        // so does a course in a section (思政教育)
        list.scrollToPosition(2);
        settle();
        // Searches only inside the section at position 2, so the tap reaches that section's first
        // course rather than the hot row.
        tap(list.findViewHolderForAdapterPosition(2).itemView, R.id.rv_course, 0);
        assertEquals("开天辟地：党的创建", playing());
        int last = list.getAdapter().getItemCount() - 1; // after the banner header
        list.scrollToPosition(last);
        settle();
        tap(list.findViewHolderForAdapterPosition(last).itemView, R.id.rv_course, 0);
        // The last row is the teacher row, and its first entry opens a teacher page.
        started(TeacherDetailActivity.class);
    }

    @Test
    public void failingHotCoursesKeepTheSectionsFailingContentShowsTheError() {
        HomeSelectFragment f = openHome(0);
        List<HomeBean> items = rows(f, R.id.mRecyclerView);
        waitFor(() -> items.size() == 5);
        Runnable restore = server.fail("api/getHotCourse.action", "热门课程获取失败");
        f.initData();
        // When the hot courses fail, the other four rows still load and row 0 is a section row of
        // type 4.
        waitFor(() -> items.size() == 4 && items.get(0).getItemType() == 4);
        restore.run();
        restore = server.fail("api/getCourseAll.action", "内容获取失败");
        f.initData();
        // When the whole content fails, the page switches to the error callback instead of showing
        // partial rows.
        waitFor(() -> f.getLoadService().getCurrentCallback() == ErrorCallback.class);
        restore.run();
    }

    @Test
    public void classifyPagesListSubjectsExpandGroupsAndOpenLists() {
        Fragment zyjn = openHome(2);
        // Tab 1 is also available, because ViewPager keeps the pages next to the current one.
        Fragment szjy = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
        List<AllSubjectBean> subjects = rows(szjy, R.id.mRecyclerView);
        waitFor(() -> subjects.size() == 2);
        assertEquals(R.mipmap.ic_home_2, subjects.get(1).getIcon());
        tap(szjy, R.id.mRecyclerView, 0);
        assertEquals("zyjy0101", started(ClassicListActivity.class).getStringExtra("typeCode"));

        // 计算机应用基础: one course and the arrow; 电工电子技术: its one course.
        List<XSectionBean<AllSubjectBean>> right = rows(zyjn, R.id.rv_right);
        waitFor(() -> right.size() == 5);
        // Row 2 has an empty title; it is the arrow row named in the comment above.
        assertEquals("", right.get(2).getEntity().getTitle());
        tap(zyjn, R.id.rv_right, 2);
        // Tapping the arrow keeps the row count at five but puts a titled entry at position 2.
        assertEquals(5, right.size());
        assertNotEquals("", right.get(2).getEntity().getTitle());
        tap(zyjn, R.id.rv_right, 1);
        // A category row opens its list using the row's own id as typeCode.
        assertEquals(right.get(1).getEntity().getId(), started(ClassicListActivity.class).getStringExtra("typeCode"));
        tap(zyjn, R.id.rv_left, 1);
        frame();
        RecyclerView left = root(zyjn).findViewById(R.id.rv_left);
        // The selected left item no longer has a plain colour background.
        assertFalse(left.findViewHolderForAdapterPosition(1).itemView.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void zyzsShowsItsBannerAndRefreshReplacesTheRows() {
        HomeZyzsFragment z = openHome(3);
        BaseQuickAdapter ad = (BaseQuickAdapter) ((RecyclerView) root(z).findViewById(R.id.mRecyclerView)).getAdapter();
        List<HomeBean> items = ad.getData();
        waitFor(() -> items.size() == 3 && items.get(1).getItemType() == 5);
        assertEquals(3, ((com.youth.banner.Banner) ad.getHeaderLayout().findViewById(R.id.banner)).getRealCount());
        HomeBean first = items.get(0);
        z.initData();
        // initData swaps in new row objects, and the count stays at three, so a refresh replaces
        // the rows rather than appending to them.
        waitFor(() -> items.get(0) != first);
        assertEquals(3, items.size());
        // Pages whose views were dropped come back with their header once.
        ViewPager pager = home.requireView().findViewById(R.id.mViewPager);
        pager.setCurrentItem(0);
        frame();
        // Going from page 0 to page 3 moves past the kept neighbours, so page 3's view is
        // destroyed and rebuilt. The header count then checks that it is not added twice.
        pager.setCurrentItem(3);
        frame();
        assertEquals(1, ad.getHeaderLayout().getChildCount());
    }

    @Test
    public void classicListGridSearchHeaderAndPickedCategory() {
        loginAs("student", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ClassicListActivity.class).putExtra("typeCode", "zyjy01").putExtra("title", "思政教育");
        // A controller is kept so the test can drive the activity's lifecycle after the category
        // pick.
        ActivityController<ClassicListActivity> c = Robolectric.buildActivity(ClassicListActivity.class, in).setup();
        ClassicListActivity a = c.get();
        List<ClassicListBean> courses = rows(a, R.id.mRecyclerView);
        waitFor(() -> courses.size() == 3 && courses.get(0).getItemType() == 10);
        // The second page is empty, so loading more ends paging while the first page's rows stay.
        a.onLoadMore(a.findViewById(R.id.mSmartRefreshLayout)); // page 2 is empty: paging ends, the rows stay
        until(() -> ExamTest.find(a.findViewById(R.id.mSmartRefreshLayout), "No More Data") != null);
        assertEquals(com.kingja.loadsir.callback.SuccessCallback.class, a.getLoadService().getCurrentCallback());
        tap(a, R.id.mRecyclerView, 1);
        assertEquals("井冈山精神", playing());
        a.findViewById(R.id.ll_search).performClick();
        Intent s = started(SearchActivity.class);
        assertEquals("courseSearch", s.getStringExtra("type"));
        assertEquals("zyjy01", s.getStringExtra("code"));
        a.getToolbarRightImg().performClick();
        HomeClassicActivity pick = launch(HomeClassicActivity.class, started(HomeClassicActivity.class));
        List<?> types = rows(pick, R.id.mRecyclerView);
        waitFor(() -> types.size() == 10);
        tap(pick, R.id.mRecyclerView, 4);
        assertTrue(pick.isFinishing());
        // The pick only takes effect when the list activity comes back to the front. It then
        // starts a list for the chosen category and finishes itself.
        c.pause().stop().restart().start().resume();
        assertEquals("zyjy0201", started(ClassicListActivity.class).getStringExtra("typeCode"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void categoryWithPapersOnlyListsThemInExamMode() {
        loginAs("student", "123456");
        ClassicListActivity a = launch(ClassicListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassicListActivity.class)
            .putExtra("typeCode", "zyjy0303").putExtra("title", "英语等级考试"));
        List<ClassicListBean> papers = rows(a, R.id.mRecyclerView);
        // A category with only papers lists them as type 1 rows, which open the paper preparation
        // screen and use exam search.
        waitFor(() -> papers.size() == 1 && papers.get(0).getItemType() == 1);
        tap(a, R.id.mRecyclerView, 0);
        assertEquals("E004", started(PrepareExamAntivity.class).getStringExtra("examId"));
        a.findViewById(R.id.ll_search).performClick();
        assertEquals("examSearch", started(SearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void searchNeedsAKeywordAndSearchesTheChosenSubjects() {
        loginAs("student", "123456");
        SearchActivity s = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        List<AllSubjectBean> subjects = rows(s, R.id.rv_type);
        List<SearchBean> results = rows(s, R.id.rv_result);
        waitFor(() -> subjects.size() == 7);
        s.findViewById(R.id.tv_search).performClick();
        waitFor(() -> "请输入搜索内容".equals(toast()));
        // An empty keyword is refused with a toast before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) s.findViewById(R.id.et_search)).setText("党史");
        s.findViewById(R.id.tv_search).performClick();
        // Two courses, the exam paper, two handouts.
        waitFor(() -> results.size() == 5);
        Class<?>[] opens = {VideoActivity.class, VideoActivity.class, PrepareExamAntivity.class, PDFActivity.class};
        Intent doc = null;
        // Only the first four results are tapped, so doc ends up holding the handout's reader
        // intent.
        for (int p = 0; p < 4; p++) {
            tap(s, R.id.rv_result, p);
            doc = started(opens[p]);
        }
        // the handout is fetched from its document host and shown in the reader
        bindDownloadService();
        PDFActivity reader = launch(PDFActivity.class, doc);
        // Waits until the reader has put one view into its content, then checks that it stayed
        // open.
        until(() -> ((ViewGroup) reader.getContentView()).getChildCount() == 1);
        assertFalse(reader.isFinishing());
        tap(s, R.id.rv_type1, 2);
        // Picking entry 2 of the second type list replaces the subject choices with that group's
        // two subjects.
        waitFor(() -> subjects.size() == 2 && subjects.get(0).getId().equals("zyjy0201"));
        tap(s, R.id.rv_type, 0);
        ((EditText) s.findViewById(R.id.et_search)).setText("Python");
        s.findViewById(R.id.tv_search).performClick();
        waitFor(() -> results.size() == 2 && results.get(1).getItemType() == 2);
        tap(s, R.id.rv_type, 0);
        tap(s, R.id.rv_type, 1);
        s.findViewById(R.id.tv_search).performClick();
        // Tapping subject 0 again and then subject 1 changes the chosen subjects, and the new
        // search finds nothing. The test expects the toast and an emptied result list.
        waitFor(() -> "没有找到相关内容".equals(toast()) && results.isEmpty());
    }
}
