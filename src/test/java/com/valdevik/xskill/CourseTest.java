/*
 * These Robolectric tests check the course screens, each run after a real login as the student
 * account. They cover the course tab's subject tabs, drawer and video grid, and the video screen's
 * catalog, resume position, watch-time record, collecting and practice list. They also cover a
 * teacher's page and the document reader's download, reuse and failure paths. Small helpers read a
 * text in a laid-out list row, tap a row and settle, and post form fields with the session token
 * straight to the server to see what the app stored there.
 */
package com.valdevik.xskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.valdevik.xskill.main.MainActivity;
import com.valdevik.xskill.main.activity.PDFActivity;
import com.valdevik.xskill.main.activity.TeacherDetailActivity;
import com.valdevik.xskill.main.activity.VideoActivity;
import com.valdevik.xskill.main.fragment.KcxlFragment;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A RecyclerView keeps only the rows it shows, so the tall screen lays out enough rows for
 * getChildAt to reach the ones the tests read.
 */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h900dp")
public class CourseTest extends AppTestBase {
    @Before
    public void login() {
        // Each test starts from a fresh login, whose token and account are kept in AppConfig.
        loginAs("student", "123456");
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * row is the index of a laid-out child. It matches the adapter position only while the list is
     * unscrolled.
     */
    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    static void tap(RecyclerView rv, int row) {
        rv.getChildAt(row).performClick();
        // Settling lets the delayed loads started by the tap finish.
        settle();
    }

    static String post(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The body must already be form-encoded; the token is added as one more field.
        c.getOutputStream().write((body + "&token=" + AppConfig.INSTANCE.getToken()).getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void kcxlTabSubjectsAndGrid() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.mBottomView)).getChildAt(1).performClick();
        // Finds the fragment by type among the manager's fragments once its tab is shown.
        KcxlFragment f = (KcxlFragment) main.getSupportFragmentManager().getFragments().stream()
            .filter(x -> x instanceof KcxlFragment).findFirst().get();
        View root = f.requireView();
        RecyclerView tabs = list(root, R.id.headRecyclerView), grid = list(root, R.id.mRecyclerView);
        // Waits until both lists have loaded: 7 subject tabs and 19 videos before any subject is
        // chosen.
        until(() -> tabs.getAdapter().getItemCount() == 7 && grid.getAdapter().getItemCount() == 19);
        settle();
        // a tab chooses its subject: only that subject's videos, the tab highlighted
        tap(tabs, 1);
        // Tab 1's subject has 2 videos.
        until(() -> grid.getAdapter().getItemCount() == 2);
        settle();
        // The chosen tab's name is drawn in the main colour, and the other tabs' names in another
        // colour.
        int main_ = getColor(R.color.colorMain);
        assertEquals(main_, ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_subject_name)).getCurrentTextColor());
        assertNotEquals(main_, ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_subject_name)).getCurrentTextColor());
        assertEquals("职业道德与职业素养", text(grid, 0, R.id.tv_title));
        // the drawer lists every subject two to a row; a pick reloads the grid and closes it
        root.findViewById(R.id.tv_all).performClick();
        settle();
        shot(main, "kcxl-drawer"); // drawing runs the drawer's slide to its end
        DrawerLayout drawer = root.findViewById(R.id.drawerLayout);
        assertTrue(drawer.isDrawerVisible(GravityCompat.END));
        RecyclerView subjects = list(root, R.id.mSubjectRecyclerView);
        assertEquals(7, subjects.getAdapter().getItemCount());
        // Picking the third subject in the drawer gives 5 videos, closes the drawer and highlights
        // tab 2, so the drawer and the tabs agree.
        tap(subjects, 2);
        until(() -> grid.getAdapter().getItemCount() == 5);
        settle();
        shot(main, "kcxl-picked");
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));
        assertEquals(main_, ((TextView) tabs.getChildAt(2).findViewById(R.id.tv_subject_name)).getCurrentTextColor());
        // a course cell opens its video
        tap(grid, 0);
        // next fails unless the tapped cell started VideoActivity.
        VideoActivity video = next(main, VideoActivity.class);
        until(() -> ((TextView) video.findViewById(R.id.tv_video_name)).getText().length() > 0);
        assertEquals("Word长文档排版", ((TextView) video.findViewById(R.id.tv_video_name)).getText().toString());
    }

    /**
     * Resolves a colour resource through the application.
     */
    static int getColor(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void videoCatalogPracticeCollectAndWatch() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
            .putExtra("courseId", "C0001").putExtra("image", "").putExtra("videoCode", "V00102").putExtra("resume", true);
        VideoActivity a = launch(VideoActivity.class, i);
        RecyclerView catalog = list(a.getWindow().getDecorView(), R.id.rv_catalog);
        until(() -> catalog.getAdapter().getItemCount() == 3);
        settle();
        VideoView player = a.findViewById(R.id.videoView);
        // The player's address ends with the file for that video code on the server.
        assertTrue(shadowOf(player).getVideoURIString().endsWith("files/video/V00102.mp4"));
        // startWithVideo goes on from the recorded 900 s
        assertEquals(900_000, player.getCurrentPosition());
        // The playing row's title is 0xFF333333. After the tap below, row 2 takes that colour and
        // row 1 turns 0xFF666666.
        assertEquals(0xFF333333, ((TextView) catalog.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
        // a catalog tap keeps the watch reached and plays that video, highlighted
        player.seekTo(1_000_000);
        tap(catalog, 2);
        until(() -> shadowOf(player).getVideoURIString().endsWith("V00103.mp4"));
        settle();
        assertEquals("改革开放与新时代", ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(0xFF333333, ((TextView) catalog.getChildAt(2).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(0xFF666666, ((TextView) catalog.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
        // Reads the watch record straight from the server, not from the screen.
        assertTrue(post("api/video/getVideoDetail.action", "course_id=C0001&video_code=V00102").contains("\"video_watchtime\":1000"));
        // collecting toggles on the server and on screen
        TextView collect = a.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        // Each toggle is checked on screen first, then in the server's collection list.
        collect.performClick();
        until(() -> collect.getText().toString().equals("已收藏"));
        assertTrue(post("api/mine/collectCourses.action", "page=1").contains("\"course_id\":\"C0001\""));
        collect.performClick();
        until(() -> collect.getText().toString().equals("收藏"));
        assertFalse(post("api/mine/collectCourses.action", "page=1").contains("\"course_id\":\"C0001\""));
        // 学练: the subject's courses; a tap plays that course
        a.findViewById(R.id.rb_xl).performClick();
        RecyclerView xl = list(a.getWindow().getDecorView(), R.id.rv_xl);
        assertEquals(View.VISIBLE, xl.getVisibility());
        assertEquals(View.GONE, catalog.getVisibility());
        until(() -> xl.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("红色精神谱系解读", text(xl, 1, R.id.tv_title));
        tap(xl, 1);
        // Playing a course from this list loads that course's own catalog of 2 videos. The collect
        // label follows the new course's state, which here is collected.
        until(() -> shadowOf(player).getVideoURIString().endsWith("V00201.mp4"));
        assertEquals(2, catalog.getAdapter().getItemCount());
        assertEquals("已收藏", collect.getText().toString());
    }

    @Test
    public void teacherDetailAndCourses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class).putExtra("speakerCode", "T002");
        TeacherDetailActivity a = launch(TeacherDetailActivity.class, i);
        RecyclerView courses = list(a.getWindow().getDecorView(), R.id.mRecyclerView);
        // The name and the course list load separately, so the test waits for both.
        until(() -> courses.getAdapter().getItemCount() == 2 && ((TextView) a.findViewById(R.id.tv_name)).getText().length() > 0);
        settle();
        assertEquals("刘静", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_position)).getText().toString().contains("信息工程学院"));
        assertEquals("Office办公软件实战", text(courses, 0, R.id.tv_title));
        // Waits for the cover so the row's image load is done before the tap.
        until(() -> ((ImageView) courses.getChildAt(0).findViewById(R.id.img_course)).getDrawable() != null);
        tap(courses, 0);
        VideoActivity v = next(a, VideoActivity.class);
        until(() -> ((TextView) v.findViewById(R.id.tv_video_name)).getText().length() > 0);
        assertEquals("Word长文档排版", ((TextView) v.findViewById(R.id.tv_video_name)).getText().toString());
    }

    /**
     * The reader takes the document's address from the url extra.
     */
    static PDFActivity pdf(String url) {
        return launch(PDFActivity.class, new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("url", url));
    }

    @Test
    public void pdfDownloadsOpensOrCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindDownloadService();
        // An empty url makes the reader finish at once.
        assertTrue(pdf("").isFinishing());
        // downloaded under the app's files, then shown in the reader
        File dir = app.getExternalFilesDir("pdf");
        PDFActivity a = pdf(server.baseUrl() + "files/doc/C0003.pdf");
        until(() -> ((ViewGroup) a.getContentView()).getChildCount() == 1);
        // The %PDF header shows that the served bytes were saved.
        assertTrue(new String(Files.readAllBytes(new File(dir, "C0003.pdf").toPath())).startsWith("%PDF"));
        // a complete file opens without a download (the server has no such file)
        Files.write(new File(dir, "kept.docx").toPath(), "doc".getBytes());
        PDFActivity b = pdf(server.baseUrl() + "files/doc/kept.docx");
        until(() -> ((ViewGroup) b.getContentView()).getChildCount() == 1);
        assertFalse(b.isFinishing());
        // a failed download tells so and closes
        PDFActivity c = pdf(server.baseUrl() + "files/doc/none.docx");
        until(c::isFinishing);
        // ToastUtils puts its text in its own view
        assertEquals("文件加载错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }
}
