/*
 * Starts screens with the intent extras, host or files their code reads, then asserts on their
 * visible text, their result or the printer's output. Files are written under the emulated
 * external storage directory before a screen starts, because those screens list the folders when
 * they load. Only the tape-measure test connects the printer, since it is the only test here that
 * prints. The file, PDF and WeChat tests wait on asynchronous loads with time limits, while the
 * previews screen is checked at once.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.start;
import static norledor.shop.asl.AppHarness.texts;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import norledor.shop.asl.activity.DemoActivity;
import norledor.shop.asl.activity.OcrActivityPDF;
import norledor.shop.asl.activity.erqi.MeasureActivity;
import norledor.shop.asl.activity.file.CommonFilePickerActivity;
import norledor.shop.asl.activity.file.FilePickerActivity;
import norledor.shop.asl.activity.file.FilePreviewsActivity;
import norledor.shop.asl.fragment.WxFragmennt;

/** The screens no code starts, each started as its code expects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnstartedScreensTest extends PrintFixture {
    @Test
    public void tapeMeasurePrintsItsPicture() throws Exception {
        // Tapping the right title button must deliver exactly one raster within 10 s.
        PrintJobs.connectPrinter();
        MeasureActivity measure = (MeasureActivity) start(new Intent(home, MeasureActivity.class));
        click(measure.findViewById(R.id.tv_right));
        assertEquals(1, printer.awaitRasters(1, 10000).size());
    }

    @Test
    public void qqPickerListsReceivedDocumentsAndHandsBackThePath() throws Exception {
        // Only the file's presence, folder and name matter here, so a two-byte body is enough.
        File received = new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv/成绩单.docx");
        received.getParentFile().mkdirs();
        Files.write(received.toPath(), new byte[]{'P', 'K'});
        // The type extra selects the QQ variant, which the window confirms by showing the QQ text.
        Activity picker = start(new Intent(home, CommonFilePickerActivity.class).putExtra("type", "qq"));
        assertTrue(texts(picker.getWindow().getDecorView()).contains("QQ"));
        View list = picker.findViewById(R.id.sw_rcy);
        // a file of the first folder is shown by its whole path
        assertTrue(waitFor(() -> withText(list, received.getPath()) != null, 2000));
        click(withText(list, received.getPath()));
        // Choosing the row must finish the picker with RESULT_OK and put the full path in the name
        // extra, which is what the caller receives.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(received.getPath(), shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void pdfPreviewThatGivesNoPageShowsTheFailureAndNoPrint() {
        // The path names a PDF that does not exist. The screen must show 文件加载失败 and must not
        // contain the rl_print view.
        Activity pdf = start(new Intent(home, OcrActivityPDF.class).putExtra("imgaddress", "/sdcard/无此文件.pdf"));
        assertTrue(waitFor(() -> texts(pdf.getWindow().getDecorView()).contains("文件加载失败"), 2000));
        assertNull(pdf.findViewById(R.id.rl_print));
    }

    @Test
    public void wechatFilesTabListsItsTypesAlsoWhenTheSystemRecreatesIt() throws Exception {
        // A pdf and a txt are both written to the same folder, so the fragment built with 4 must
        // list one file and leave out the other.
        File dir = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        dir.mkdirs();
        Files.write(new File(dir, "试卷.pdf").toPath(), new byte[]{'%'});
        Files.write(new File(dir, "笔记.txt").toPath(), new byte[]{'a'});
        // A bare FragmentActivity hosts the fragment. After recreate() the framework rebuilds the
        // fragment without calling WxFragmennt(4), so the 4 must survive through saved state.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WxFragmennt(4), "wx").commitNow();
        host.recreate();
        WxFragmennt wx = (WxFragmennt) host.get().getSupportFragmentManager().findFragmentByTag("wx");
        // Setting the visible hint imitates a pager showing this tab, which is when the list is
        // expected to load.
        wx.setUserVisibleHint(true);
        assertTrue(waitFor(() -> withText(wx.getView(), "试卷.pdf") != null, 2000));
        assertNull(withText(wx.getView(), "笔记.txt"));
    }

    @Test
    public void filePickerScansAndShowsItsTabs() {
        Activity picker = start(new Intent(home, FilePickerActivity.class));
        View tabs = picker.findViewById(R.id.tabLayout);
        // The ppt tab is awaited for up to 5 s as the sign that the scan has built the tabs. The
        // other five labels are then checked together.
        assertTrue(waitFor(() -> withText(tabs, "ppt") != null, 5000));
        assertTrue(texts(tabs).containsAll(java.util.Arrays.asList("全部", "word", "txt", "excel", "pdf")));
    }

    @Test
    public void previewsScreenStaysLoadingAndDemoShowsEachChosenState() {
        // the previews screen loads nothing: it stays on its loading state
        Activity previews = start(new Intent(home, FilePreviewsActivity.class));
        // 加载中... is asserted at once with no wait, because the screen is expected never to leave
        // that state.
        assertTrue(texts(previews.getWindow().getDecorView()).contains("加载中..."));
        // 网络错误, 空数据 and 加载错误 each replace the content
        String[] shown = {"加载失败，请检查网络", "暂无数据", "加载失败，请检查网络"};
        for (int i = 0; i < shown.length; i++) {
            String text = shown[i];
            // A fresh DemoActivity for each state means every selection starts from the page
            // showing 页面状态, not from a page that an earlier state already replaced.
            DemoActivity demo = (DemoActivity) start(new Intent(home, DemoActivity.class));
            View decor = demo.getWindow().getDecorView();
            Spinner spinner = demo.findViewById(R.id.spinner);
            assertTrue(texts(decor).contains("页面状态"));
            spinner.setSelection(i + 1);
            assertTrue(text, waitFor(() -> texts(decor).contains(text), 2000));
            // The spinner belongs to the content that the state view replaces, so it must no
            // longer be shown once the state view appears.
            assertFalse(spinner.isShown());
        }
    }
}
