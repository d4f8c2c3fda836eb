/*
 * Robolectric tests sign in against a local BackendServer whose account is seeded with 25 points
 * and one top-up bill, then drive the exam and course screens by taps. A priced paper chapter is
 * paid, a two-question test is answered, analysed and scored, and its mistake is saved and found
 * again in the mistake book. A test opened with the server stopped shows its error view. A priced
 * course chapter is paid while a dearer one is refused, and the balance and history are checked
 * after. Each step waits with waitFor for replies, pictures and activity starts, and next takes
 * the activity that the previous screen started.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.texts;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static norledor.shop.asl.PoemJobsTest.dialogButton;
import static norledor.shop.asl.PoemJobsTest.press;
import static norledor.shop.asl.PoemJobsTest.rows;
import static norledor.shop.asl.PoemJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.jzvd.JZVideoPlayerStandard;
import in.srain.cube.views.ptr.PtrFrameLayout;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.Shijuan.ExaminTestActivity;
import norledor.shop.asl.domain.ExaminIntro;
import standin.backend.BackendServer;

/**
 * Exam papers (paid chapter, test, analysis, result, saved mistakes and their
 * list, failed loads), course videos (chapters, recommendations, categories, paid chapter) and
 * the points history the payment shows in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamJobsTest {
    /**
     * Started with seeded account data before each test and stopped after it; tests also stop it
     * early to force network failures.
     */
    private BackendServer server;
    /**
     * Every test navigates from this signed-in home screen.
     */
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        // 25 points bought earlier (the data gives no user points, and payments here stay unpaid)
        server = AppHarness.backend(acc -> {
            AppHarness.testUser(acc).addProperty("integral", 25);
            AppHarness.testUser(acc).addProperty("totalIntegral", 25);
            // This bill of 25 is the +25 row the points screen must show.
            acc.getAsJsonArray("bills").add(JsonParser.parseString("{\"id\":\"1\",\"userId\":\"1\",\"type\":1,"
                    + "\"name\":\"积分充值\",\"integral\":25,\"remark\":\"积分充值\",\"crtTime\":\"2024-03-01 09:00:00\"}"));
        });
        home = AppHarness.signIn();
    }

    @After
    public void stop() {
        // The property is cleared so no later test in the same JVM sees this test's value.
        System.clearProperty("asl.api.base");
        server.stop();
    }

    /** Home's bottom tabs (首页 专栏 商城 我的). */
    private TabLayout homeTabs() {
        // Takes the first TabLayout found under home's decor view; the helpers rely on that being
        // the bottom bar.
        return PoemJobsTest.views(home.getWindow().getDecorView(), TabLayout.class).get(0);
    }

    /** The 专栏 tab of home, then its inner tab with this title. */
    private View column(String inner) {
        // Index 1 is 专栏; step lets its fragment appear before tap looks for the inner tab's text.
        homeTabs().getTabAt(1).select();
        AppHarness.step();
        tap(home.getWindow().getDecorView(), inner);
        // The decor view is returned rather than the page, so later waits search whatever the
        // inner tab fills in.
        return home.getWindow().getDecorView();
    }

    @Test
    public void paperChapterIsPaidTakenScoredAndItsMistakesKept() throws Exception {
        View root = column("试卷");
        // Chapter titles come from the server, so the test polls up to 10 s before tapping.
        assertTrue(waitFor(() -> withText(root, "第二部分 应用题") != null, 10000));
        // a priced chapter asks for points first; once paid it opens
        tap(root, "第二部分 应用题");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("您好,该视频需要消费20积分才可以继续观看"), 10000));
        // The payment reply is awaited through its toast, not through the dialog closing.
        dialogButton("支付");
        assertTrue(waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(root, "第二部分 应用题");
        // Tapping the now-paid chapter starts an activity instead of asking again; its tv_name
        // shows the chapter title.
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
        assertEquals("第二部分 应用题", ((TextView) shown(next(home), R.id.tv_name)).getText().toString());

        tap(root, "第一部分 计算");
        Activity paper = next(home);
        // tv_go exists only after the paper's data loads, hence shown rather than findViewById.
        click(shown(paper, R.id.tv_go));
        Activity test = next(paper);
        RecyclerView rv = shown(test, R.id.sw_rcy);
        // Two child rows mean both questions of the paper are bound.
        assertTrue(waitFor(() -> rv.getChildCount() == 2, 10000));
        // each option shows its own picture (A red, B green, C blue, D orange)
        View first = row(rv, 0);
        int[] ids = {R.id.imga, R.id.imgb, R.id.imgc, R.id.imgd};
        int[] colours = {0xFFC82828, 0xFF28A03C, 0xFF2850C8, 0xFFE69614};
        for (int i = 0; i < 4; i++) {
            ImageView option = first.findViewById(ids[i]);
            int colour = colours[i];
            // Each option's picture is polled on its own, so pictures may arrive in any order;
            // colour is copied to an effectively final local for the lambda.
            assertTrue("option " + i, waitFor(() -> centre(option) == colour, 10000));
        }
        click(row(rv, 0).findViewById(R.id.ll_b));   // 12×5: B is right
        // a row bound again to another question, as a scrolled list reuses rows, shows that question's choice
        RecyclerView.ViewHolder reused = rv.findViewHolderForAdapterPosition(0);
        // img_ca and img_cb mark choices A and B: bound to the unanswered second question both
        // look alike, bound back to the first question B differs, so the choice is kept per
        // question, not per row view.
        ImageView markA = reused.itemView.findViewById(R.id.img_ca), markB = reused.itemView.findViewById(R.id.img_cb);
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(reused, 1);
        assertEquals(centre(markA), centre(markB));
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(reused, 0);
        assertNotEquals(centre(markA), centre(markB));
        click(row(rv, 1).findViewById(R.id.ll_a));   // 100-37: C is right
        click(test.findViewById(R.id.tv_submit));
        Activity analysis = next(test);
        // After one right and one wrong answer, the analysis lists only the wrong question.
        assertEquals(Arrays.asList("100-37=?"), rows(analysis.findViewById(R.id.sw_rcy), R.id.tv_question));
        click(analysis.findViewById(R.id.tv_submit));
        Activity result = next(analysis);
        // One of two right gives 50%; the exact text includes the screen's spacing after the
        // colon.
        assertTrue(waitFor(() -> "正确率:  50%".equals(((TextView) result.findViewById(R.id.tv_result)).getText().toString()), 10000));
        assertEquals(Arrays.asList("第1题"), rows(result.findViewById(R.id.sw_rcy), R.id.tv_text));
        click(result.findViewById(R.id.tv_right));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("已保存1道错题"), 10000));
        dialogButton("好的");
        // Confirming the saved-mistakes dialog finishes result, test and paper together, returning
        // to home.
        assertTrue(result.isFinishing() && test.isFinishing() && paper.isFinishing());

        // the mistake book lists the paper; its chapter shows the wrong question
        homeTabs().getTabAt(0).select();
        // The mistake book is reached from the 首页 tab's ll_cuotiben after switching back to index
        // 0.
        click(home.findViewById(R.id.ll_cuotiben));
        Activity book = next(home);
        assertTrue(waitFor(() -> withText(book.getWindow().getDecorView(), "试卷") != null, 10000));
        tap(book.getWindow().getDecorView(), "试卷");
        Activity list = next(book);
        // tv_right opens a subject chooser; the chapter list fills only after 数学 is confirmed.
        click(shown(list, R.id.tv_right));
        Activity choose = next(list);
        assertTrue(waitFor(() -> withText(choose.getWindow().getDecorView(), "数学") != null, 10000));
        tap(choose.getWindow().getDecorView(), "数学");
        click(choose.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> withText(list.getWindow().getDecorView(), "第一部分 计算") != null, 10000));
        tap(list.getWindow().getDecorView(), "第一部分 计算");
        RecyclerView wrong = shown(next(list), R.id.sw_rcy);
        assertTrue(waitFor(() -> rows(wrong, R.id.tv_question).equals(Arrays.asList("100-37=?")), 10000));

        // a refresh of the list that fails closes its header again
        server.stop();
        PtrFrameLayout ptr = list.findViewById(R.id.ptrRefresh);
        ptr.autoRefresh(true);
        assertTrue(waitFor(() -> !ptr.isRefreshing(), 10000));
    }

    @Test
    public void questionsThatFailToLoadShowTheErrorView() throws Exception {
        // Stopping the server before the activity starts makes its very first questions request
        // fail.
        server.stop();
        // The test starts the screen directly with an ExaminIntro built from JSON, which carries
        // the chapter id and name the screen needs.
        Activity test = AppHarness.start(new Intent(home, ExaminTestActivity.class)
                .putExtra("obj", new Gson().fromJson("{\"id\":\"11\",\"name\":\"第一部分 计算\"}", ExaminIntro.class)));
        assertTrue(waitFor(() -> withText(test.getWindow().getDecorView(), "加载失败，请检查网络") != null, 10000));
    }

    /** The colour in the middle of what an image view shows, or 0 when it shows nothing. */
    private static int centre(ImageView view) {
        Drawable d = view.getDrawable();
        // A missing drawable, or one with no intrinsic size such as a plain colour, yields 0,
        // which matches no option colour, so waitFor keeps polling.
        if (d == null || d.getIntrinsicWidth() <= 0) return 0;
        // The drawable is drawn at its own size into an ARGB_8888 bitmap, and the middle pixel is
        // returned as an ARGB int comparable to the constants above.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A view of a screen that shows its content only once its data has arrived. */
    private static <T extends View> T shown(Activity screen, int id) {
        // Polled because these screens inflate their content only after the reply; the second
        // lookup returns the view typed by the caller.
        assertTrue(waitFor(() -> screen.findViewById(id) != null, 10000));
        return screen.findViewById(id);
    }

    private static View row(RecyclerView rv, int i) {
        // Position i must already be bound and laid out, otherwise
        // findViewHolderForAdapterPosition gives null.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void courseChapterIsPaidWithPointsAndTheHistoryShowsIt() throws Exception {
        View root = column("专栏");
        assertTrue(waitFor(() -> withText(root, "小学数学思维") != null, 10000));
        tap(root, "小学数学思维");
        Activity video = next(home);
        RecyclerView chapters = video.findViewById(R.id.sw_rcy_ml);
        // Chapters and recommendations load separately, and each list is polled until its titles
        // match in order.
        assertTrue(waitFor(() -> rows(chapters, R.id.tv_name).equals(Arrays.asList("第一讲 鸡兔同笼", "第二讲 植树问题")), 10000));
        RecyclerView more = video.findViewById(R.id.sw_rcy);
        assertTrue(waitFor(() -> rows(more, R.id.tv_name).equals(Arrays.asList("古诗词朗读", "初中英语语法")), 10000));

        // category pop-up (built once the categories arrive): 初中 / 英语
        assertTrue(waitFor(() -> {
            // The popup exists only once the categories arrive, so the click is repeated inside
            // waitFor until a popup window is shown.
            click(video.findViewById(R.id.tv_choose));
            return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, 10000));
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "初中");
        // step lets the second level fill in after 初中 is chosen, before 英语 is tapped.
        AppHarness.step();
        tap(pop, "英语");
        click(pop.findViewById(R.id.tv_confirm));
        // Confirming narrows the recommendations to the one course filed under 初中 and 英语.
        assertTrue(waitFor(() -> rows(more, R.id.tv_name).equals(Arrays.asList("初中英语语法")), 10000));

        // the priced chapter plays only after paying its points
        tap(chapters, "第二讲 植树问题");
        JZVideoPlayerStandard player = video.findViewById(R.id.player);
        click(player.startButton);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("您好,该视频需要消费10积分才可以继续观看"), 10000));
        // The player must stay at state 0 while the payment dialog is open, so asking for points
        // does not start playback.
        assertEquals(0, player.currentState);
        dialogButton("支付");
        assertTrue(waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // a chapter dearer than the points left: the stand-in's refusal is shown, the video stays shut
        tap(more, "初中英语语法");
        // Tapping the recommended course reloads the chapter list, which is awaited before tapping
        // its chapter.
        assertTrue(waitFor(() -> withText(chapters, "Unit 2 第三人称单数") != null, 10000));
        tap(chapters, "Unit 2 第三人称单数");
        click(player.startButton);
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您好,该视频需要消费20积分才可以继续观看"), 10000));
        dialogButton("支付");
        // 15 points are left after the first payment, and the price is 20, so the payment is
        // refused and shown as a toast.
        assertTrue(waitFor(() -> "积分不足,请先充值".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, player.currentState);

        // 我的 → 积分: the payment is in 兑换记录, the points left show
        video.finish();
        // Index 3 is 我的.
        homeTabs().getTabAt(3).select();
        AppHarness.step();
        click(home.findViewById(R.id.ll_jifen));
        Activity points = next(home);
        // The balance is 25 − 10 = 15, and the +25 row comes from the seeded bill.
        assertTrue(waitFor(() -> "15".equals(((TextView) points.findViewById(R.id.tv_integral)).getText().toString()), 10000));
        assertTrue(waitFor(() -> withText(points.getWindow().getDecorView(), "+25") != null, 10000));
        tap(points.getWindow().getDecorView(), "兑换记录");
        // The spending list's −10 row is named after the chapter paid for.
        assertTrue(waitFor(() -> withText(points.getWindow().getDecorView(), "-10") != null, 10000));
        assertTrue(texts(points.getWindow().getDecorView()).contains("观看视频: 第二讲 植树问题"));
    }
}
