package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.SuccessCallback;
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
    private MainActivity main;
    private HomeFragment home;

    private void openHome(int tab) {
        loginAs("student", "123456");
        main = launch(MainActivity.class, null);
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        ((ViewPager) home.requireView().findViewById(R.id.mViewPager)).setCurrentItem(tab);
        frame();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int i) {
        return (T) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
    }

    private static void frame() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }

    @SuppressWarnings("unchecked")
    private static <T> T adapter(View root, int id) { return (T) ((RecyclerView) root.findViewById(id)).getAdapter(); }

    private static void tap(View root, int id, int position) {
        settle();
        ((RecyclerView) root.findViewById(id)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent started(Class<?> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void searchBarCarriesTheTabTagAndCategoriesOpenTheirList() {
        openHome(2);
        home.requireView().findViewById(R.id.ll_top).performClick();
        Intent i = started(SearchActivity.class);
        assertEquals("zyjy02", i.getStringExtra("code"));
        assertEquals("", i.getStringExtra("type"));
        home.requireView().findViewById(R.id.iv_classic).performClick();
        HomeClassicActivity c = launch(HomeClassicActivity.class, started(HomeClassicActivity.class));
        List<XSectionBean<HomeClassicBean.CourseTypeBean>> rows = ((BaseQuickAdapter) adapter(c.getWindow().getDecorView(), R.id.mRecyclerView)).getData();
        waitFor(() -> rows.size() == 9);
        assertEquals("思政教育", rows.get(0).getHeader());
        tap(c.getWindow().getDecorView(), R.id.mRecyclerView, 1);
        assertEquals("zyjy0101", started(ClassicListActivity.class).getStringExtra("typeCode"));
    }

    @Test
    public void featuredPageShowsBannersHotCoursesAndSections() throws Exception {
        openHome(0);
        HomeSelectFragment f = page(0);
        View root = f.requireView();
        List<HomeBean> rows = ((BaseQuickAdapter) adapter(root, R.id.mRecyclerView)).getData();
        waitFor(() -> rows.size() == 4);
        assertEquals(6, rows.get(0).getHot().size());
        assertEquals(R.mipmap.ic_home_3, rows.get(3).getCourse().getLine());
        assertEquals(R.mipmap.ic_home_bg_3, rows.get(3).getCourse().getBt_bg());
        assertEquals(SuccessCallback.class, f.getLoadService().getCurrentCallback());
        frame();
        ((RecyclerView) ((RecyclerView) root.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(1)
            .itemView.findViewById(R.id.rv_course)).findViewHolderForAdapterPosition(0).itemView.performClick();
        started(VideoActivity.class);
        root.findViewById(R.id.ll_sjzx).performClick();
        started(ChooseSubjectActivity.class);
        root.findViewById(R.id.ll_wdsc).performClick();
        started(CollectionActivity.class);
        shot(main, "home_featured");

        ViewPager2 banner = (ViewPager2) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getItemCount());
        Class<?>[] targets = {ThemeActivity.class, ClassicListActivity.class, PartysHistoryActivity.class, WebUrlActivity.class};
        Intent[] intents = new Intent[4];
        for (int p = 0; p < 4; p++) {
            banner.setCurrentItem(p, false);
            tap(banner, ((RecyclerView) banner.getChildAt(0)).getId(), p);
            intents[p] = started(targets[p]);
        }
        assertEquals("", intents[1].getStringExtra("typeCode"));
        List<ClassicListBean> theme = ((BaseQuickAdapter) adapter(launch(ThemeActivity.class, intents[0]).getWindow().getDecorView(), R.id.mRecyclerView)).getData();
        waitFor(() -> theme.size() == 2);
        assertEquals("中国共产党百年奋斗历程", theme.get(0).getCourseListBean().getCourse_name());
        List<ClassicListBean> history = ((BaseQuickAdapter) adapter(launch(PartysHistoryActivity.class, intents[2]).getWindow().getDecorView(), R.id.mRecyclerView)).getData();
        waitFor(() -> history.size() == 2);
        WebUrlActivity web = launch(WebUrlActivity.class, intents[3]);
        WebView wv = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(server.baseUrl() + "files/page/notice.html", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void failingHotCoursesKeepTheSectionsFailingContentShowsTheError() {
        openHome(0);
        HomeSelectFragment f = page(0);
        List<HomeBean> rows = ((BaseQuickAdapter) adapter(f.requireView(), R.id.mRecyclerView)).getData();
        waitFor(() -> rows.size() == 4);
        Runnable restore = server.fail("api/getHotCourse.action", "热门课程获取失败");
        f.initData();
        waitFor(() -> rows.size() == 3 && rows.get(0).getItemType() == 4);
        restore.run();
        restore = server.fail("api/getCourseAll.action", "内容获取失败");
        f.initData();
        waitFor(() -> f.getLoadService().getCurrentCallback() == ErrorCallback.class);
        restore.run();
    }

    @Test
    public void classifyPagesListSubjectsExpandGroupsAndOpenLists() {
        openHome(2);
        View szjy = ((Fragment) page(1)).requireView(), zyjn = ((Fragment) page(2)).requireView();
        List<AllSubjectBean> subjects = ((BaseQuickAdapter) adapter(szjy, R.id.mRecyclerView)).getData();
        waitFor(() -> subjects.size() == 2);
        assertEquals(R.mipmap.ic_home_2, subjects.get(1).getIcon());
        tap(szjy, R.id.mRecyclerView, 0);
        assertEquals("zyjy0101", started(ClassicListActivity.class).getStringExtra("typeCode"));

        List<XSectionBean<AllSubjectBean>> right = ((BaseQuickAdapter) adapter(zyjn, R.id.rv_right)).getData();
        waitFor(() -> right.size() == 5);
        assertEquals("", right.get(2).getEntity().getTitle());
        tap(zyjn, R.id.rv_right, 2);
        assertEquals(5, right.size());
        assertNotEquals("", right.get(2).getEntity().getTitle());
        tap(zyjn, R.id.rv_right, 1);
        assertEquals(right.get(1).getEntity().getId(), started(ClassicListActivity.class).getStringExtra("typeCode"));
        tap(zyjn, R.id.rv_left, 1);
        frame();
        RecyclerView left = zyjn.findViewById(R.id.rv_left);
        assertTrue(left.findViewHolderForAdapterPosition(0).itemView.getBackground() instanceof ColorDrawable);
        assertFalse(left.findViewHolderForAdapterPosition(1).itemView.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void zyzsShowsItsBannerAndRefreshReplacesTheRows() {
        openHome(3);
        HomeZyzsFragment z = page(3);
        BaseQuickAdapter ad = adapter(z.requireView(), R.id.mRecyclerView);
        List<HomeBean> rows = ad.getData();
        waitFor(() -> rows.size() == 2);
        assertEquals(5, rows.get(1).getItemType());
        assertEquals(3, ((com.youth.banner.Banner) ad.getHeaderLayout().findViewById(R.id.banner)).getRealCount());
        HomeBean first = rows.get(0);
        z.initData();
        waitFor(() -> rows.get(0) != first);
        assertEquals(2, rows.size());
    }

    @Test
    public void classicListGridSearchHeaderAndPickedCategory() {
        loginAs("student", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ClassicListActivity.class).putExtra("typeCode", "zyjy01").putExtra("title", "思政教育");
        ActivityController<ClassicListActivity> c = Robolectric.buildActivity(ClassicListActivity.class, in).setup();
        ClassicListActivity a = c.get();
        List<ClassicListBean> rows = ((BaseQuickAdapter) adapter(a.getWindow().getDecorView(), R.id.mRecyclerView)).getData();
        waitFor(() -> rows.size() == 3 && rows.get(0).getItemType() == 10);
        a.findViewById(R.id.ll_search).performClick();
        Intent s = started(SearchActivity.class);
        assertEquals("courseSearch", s.getStringExtra("type"));
        assertEquals("zyjy01", s.getStringExtra("code"));
        a.getToolbarRightImg().performClick();
        HomeClassicActivity pick = launch(HomeClassicActivity.class, started(HomeClassicActivity.class));
        List<?> types = ((BaseQuickAdapter) adapter(pick.getWindow().getDecorView(), R.id.mRecyclerView)).getData();
        waitFor(() -> types.size() == 9);
        tap(pick.getWindow().getDecorView(), R.id.mRecyclerView, 4);
        assertTrue(pick.isFinishing());
        c.pause().stop().restart().start().resume();
        assertEquals("zyjy0201", started(ClassicListActivity.class).getStringExtra("typeCode"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchNeedsAKeywordAndSearchesTheChosenSubjects() {
        loginAs("student", "123456");
        SearchActivity s = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View root = s.getWindow().getDecorView();
        List<AllSubjectBean> subjects = ((BaseQuickAdapter) adapter(root, R.id.rv_type)).getData();
        List<SearchBean> results = ((BaseQuickAdapter) adapter(root, R.id.rv_result)).getData();
        waitFor(() -> subjects.size() == 6);
        s.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) s.findViewById(R.id.et_search)).setText("党史");
        s.findViewById(R.id.tv_search).performClick();
        waitFor(() -> results.size() == 5);
        Class<?>[] opens = {VideoActivity.class, VideoActivity.class, PrepareExamAntivity.class, PDFActivity.class};
        for (int p = 0; p < 4; p++) {
            tap(root, R.id.rv_result, p);
            started(opens[p]);
        }
        tap(root, R.id.rv_type1, 2);
        waitFor(() -> subjects.size() == 2 && subjects.get(0).getId().equals("zyjy0201"));
        frame();
        ((RecyclerView) root.findViewById(R.id.rv_type)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb).performClick();
        ((EditText) s.findViewById(R.id.et_search)).setText("Python");
        s.findViewById(R.id.tv_search).performClick();
        waitFor(() -> results.size() == 2 && results.get(1).getItemType() == 2);
        subjects.get(0).set_sel(false);
        subjects.get(1).set_sel(true);
        s.findViewById(R.id.tv_search).performClick();
        waitFor(() -> "没有找到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, results.size());
    }
}
