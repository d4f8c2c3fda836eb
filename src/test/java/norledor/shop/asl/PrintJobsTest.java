package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.PrintJobs.connectPrinter;
import static norledor.shop.asl.PrintJobs.open;
import static norledor.shop.asl.PrintJobs.picture;
import static norledor.shop.asl.PrintJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import android.content.Intent;

import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.activity.NewPrintImageActivity;
import norledor.shop.asl.activity.Order.ShowRoleResultActivity;
import norledor.shop.asl.activity.Order.ToolActivity;
import norledor.shop.asl.activity.ScActivity;
import norledor.shop.asl.activity.WebHomeActivity;
import norledor.shop.asl.activity.WebViewActivity;
import norledor.shop.asl.activity.erqi.BannerActivity;
import norledor.shop.asl.activity.erqi.RuleActivity;
import norledor.shop.asl.base.MainApplication;
import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity;
import standin.printer.Asl301Printer;

/** The print screens, each reached from the home screen, to the printer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrintJobsTest extends PrintFixture {
    @Before
    public void connect() {
        connectPrinter();
    }

    @After
    public void forgetCamera() {
        // Only cameraPictureEditedPrints sets this property, and clearing it after every test
        // keeps it out of the next one.
        System.clearProperty("standin.camera.image");
    }

    /**
     * Waits up to 10 s for n rasters and fails unless exactly n arrived, then returns the nth. For
     * example, printed(2) gives the second page, while the first stays at getRasters().get(0).
     */
    private Asl301Printer.Raster printed(int n) throws InterruptedException {
        List<Asl301Printer.Raster> rasters = printer.awaitRasters(n, 10000);
        assertEquals(n, rasters.size());
        return rasters.get(n - 1);
    }

    /**
     * Scans row by row and stops at the first black dot, so an all-white or empty raster gives
     * false.
     */
    private static boolean anyBlack(Asl301Printer.Raster raster) {
        for (int y = 0; y < raster.height; y++) {
            for (int x = 0; x < raster.width; x++) {
                if (raster.isBlack(x, y)) return true;
            }
        }
        return false;
    }

    @Test
    public void textBannerPrintsAtTheChosenDensityAndTheLoadingHides() throws Exception {
        click(home.findViewById(R.id.ll_invoice));
        ToolActivity tool = open(ToolActivity.class);
        tap(tool.findViewById(R.id.flex), "横幅");
        BannerActivity banner = open(BannerActivity.class);
        // With nothing typed the print screen still opens, and printing says there is no picture.
        click(banner.findViewById(R.id.tv_right));
        click(open(TextPrintActivity.class).findViewById(R.id.tv_print));
        assertEquals("图片查询失败,请返回重试", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so waitFor runs out its full 500 ms, a pause before the
        // banner is filled and sent again.
        waitFor(() -> false, 500);
        ((EditText) banner.findViewById(R.id.ed_content)).setText("开学啦");
        click(banner.findViewById(R.id.tv_right));
        // open consumes started intents, and the empty-text screen was used up above, so this gets
        // the screen started with 开学啦.
        TextPrintActivity text = open(TextPrintActivity.class);
        TextView tv_hei = text.findViewById(R.id.tv_hei);
        assertTrue(waitFor(() -> tv_hei.getText().toString().startsWith("预计纸长:"), 2000));
        // Paper width matches the raster checked below: 576 dots at 8 dots a mm is 72 mm, which is
        // 7.2 cm.
        assertEquals("纸宽: 7.2cm", ((TextView) text.findViewById(R.id.tv_wid)).getText().toString());

        click(text.findViewById(R.id.ll_set));
        View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // rb3 is the choice the raster must report as density 3 below.
        click(sheet.findViewById(R.id.rb3));
        click(sheet.findViewById(R.id.img_dia_yes));
        click(text.findViewById(R.id.tv_print));
        // Taken right after the print tap, so the final check is on the loading dialog this print
        // showed.
        Dialog loading = ShadowDialog.getLatestDialog();
        Asl301Printer.Raster raster = printed(1);
        assertEquals(3, raster.density);
        assertEquals(576, raster.width);
        assertTrue(anyBlack(raster));
        assertTrue(waitFor(() -> !loading.isShowing(), 3000));
    }

    @Test
    public void paperRulerPrintsTheDraggedLength() throws Exception {
        click(home.findViewById(R.id.ll_invoice));
        ToolActivity tool = open(ToolActivity.class);
        tap(tool.findViewById(R.id.flex), "纸尺");
        RuleActivity rule = open(RuleActivity.class);
        View scale = rule.findViewById(R.id.scale);
        // The touch goes down at y 600 and up at y 100, a 500 px upward drag along one x.
        long t = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 100, 0));
        String cm = ((TextView) rule.findViewById(R.id.tv_cm)).getText().toString();
        // The label must show a whole, non-zero number of cm, such as 12cm.
        assertTrue(cm, cm.matches("[1-9][0-9]*cm"));
        click(rule.findViewById(R.id.tv_right));
        ShowRoleResultActivity result = open(ShowRoleResultActivity.class);
        assertTrue(waitFor(() -> result.findViewById(R.id.rl_role).getVisibility() == View.GONE, 2000));
        click(result.findViewById(R.id.tv_right));
        Asl301Printer.Raster raster = printed(1);
        assertEquals(3, raster.density);
        // On paper, from the 0 tick to the closing line (the rows black 50 dots in, where only the
        // cm ticks and the closing line reach), the ruler is as many mm long as dragged, 8 dots a mm.
        int first = -1, last = -1;
        for (int y = 0; y < raster.height; y++) {
            if (raster.isBlack(50, y)) {
                if (first < 0) first = y;
                last = y;
            }
        }
        // obj holds the dragged length in mm. At 8 dots a mm, 100 mm expects 800 rows from first
        // to last black, and anything from 796 to 804 passes.
        assertEquals(result.getIntent().getIntExtra("obj", 0) * 8, last - first, 4);
    }

    @Test
    public void albumPictureEditedThenRepickedPrintsTheNewPicture() throws Exception {
        // The two 468×200 pictures differ only in which half is black, so the print shows which
        // one was used.
        File first = picture("left", true);
        File second = picture("right", false);
        click(home.findViewById(R.id.rl_pic));
        // Delivers the album's answer to request 2004 with the first picture, as if it had been
        // picked.
        shadowOf(home).receiveResult(startedForResult(home, 2004), Activity.RESULT_OK, picked(first));
        TuFragmentActivity editor = open(TuFragmentActivity.class);
        tap(editor.getWindow().getDecorView(), "完成");
        ImagePrintActivity print = open(ImagePrintActivity.class);

        // 重选 a while later (the picker ignores a second open within 800 ms of wall time): the
        // album hands back the other picture, which is then shown and printed
        Thread.sleep(1000);
        // ll_rest opens a source dialog, and 相册 starts the album again, this time under request
        // 2008.
        click(print.findViewById(R.id.ll_rest));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        shadowOf(print).receiveResult(startedForResult(print, 2008), Activity.RESULT_OK, picked(second));
        AppHarness.step();
        click(print.findViewById(R.id.tv_right));
        Asl301Printer.Raster raster = printed(1);
        // Samples the middle row. On a 576-dot raster, x 57 lies in the left half and x 345 in the
        // right, so white then black means the second, right-black picture printed.
        int y = raster.height / 2;
        assertFalse(raster.isBlack(raster.width / 10, y));
        assertTrue(raster.isBlack(raster.width * 6 / 10, y));
    }

    @Test
    public void cameraPictureEditedPrints() throws Exception {
        // The property holds the path of a left-black picture for the 拍照 flow, and forgetCamera
        // clears it after the test.
        System.setProperty("standin.camera.image", picture("camera", true).getPath());
        click(home.findViewById(R.id.rl_edit_img));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        TuFragmentActivity camera = open(TuFragmentActivity.class);
        tap(camera.getWindow().getDecorView(), "拍照");
        TuFragmentActivity editor = open(TuFragmentActivity.class);
        tap(editor.getWindow().getDecorView(), "完成");
        ImagePrintActivity print = open(ImagePrintActivity.class);
        click(print.findViewById(R.id.tv_right));
        Asl301Printer.Raster raster = printed(1);
        // Black at a tenth across and white at six tenths identifies the left-black picture, the
        // opposite of the album test.
        assertTrue(raster.isBlack(raster.width / 10, raster.height / 2));
        assertFalse(raster.isBlack(raster.width * 6 / 10, raster.height / 2));
    }

    /** A picture printed on the jx printer, which scales it first, is still drawn in the preview. */
    @Test
    public void pictureSentToTheJxPrinterStaysShown() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Switches the stored printer to the jx device before the print screen starts.
        app.mPrint.setPrintDevice("jx");
        // Started directly with the picture's path under imgaddress, which skips the picker and
        // the editor.
        ImagePrintActivity print = (ImagePrintActivity) AppHarness.start(new Intent(home, ImagePrintActivity.class)
                .putExtra("imgaddress", picture("jx", true).getPath()));
        click(print.findViewById(R.id.tv_right));
        AppHarness.render(print, "PrintJobsTest-jx");
    }

    /** The picker the activity started for this request code. */
    private static Intent startedForResult(Activity activity, int requestCode) {
        // Takes started-for-result entries in order and drops those with other request codes until
        // one matches. Dropped entries are gone for later calls.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        return started.intent;
    }

    private static Intent picked(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Height and width match the 468×200 bitmaps that picture() draws.
        media.setHeight(200);
        media.setWidth(468);
        // Wraps the single picked item as the picker library's result intent.
        return PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void webPageSearchedThenItsSnapshotPrints() throws Exception {
        click(home.findViewById(R.id.ll_web));
        WebHomeActivity web = open(WebHomeActivity.class);
        // The site grid fills in later, so the test waits for the 百度 entry before using it.
        assertTrue(waitFor(() -> AppHarness.withText(web.findViewById(R.id.sw_rcy), "百度") != null, 2000));
        // The label's parent holds the site's icon, img_log, and that icon is what gets clicked.
        View site = ((View) AppHarness.withText(web.findViewById(R.id.sw_rcy), "百度").getParent())
                .findViewById(R.id.img_log);
        click(site);
        WebViewActivity page = open(WebViewActivity.class);
        WebView webview = page.findViewById(R.id.webview);
        assertEquals("https://www.baidu.com", shadowOf(webview).getLastLoadedUrl());
        ((EditText) page.findViewById(R.id.ed_content)).setText("热敏打印机");
        click(page.findViewById(R.id.img_search));
        // The search term is added to the site's search path as the word parameter, and the
        // recorded URL keeps it unencoded.
        assertEquals("https://www.baidu.com/s?word=热敏打印机", shadowOf(webview).getLastLoadedUrl());

        click(page.findViewById(R.id.img_print));
        ImagePrintActivity print = open(ImagePrintActivity.class);
        click(print.findViewById(R.id.tv_right));
        Asl301Printer.Raster raster = printed(1);
        // Only the size is checked: a full-width raster of 576 dots with at least one row.
        assertEquals(576, raster.width);
        assertTrue(raster.height > 0);
    }

    @Test
    public void printMaterialGoesThroughTheEditorToThePrinter() throws Exception {
        click(home.findViewById(R.id.ll_mark));
        ScActivity sc = open(ScActivity.class);
        View grid = sc.findViewById(R.id.sw_rcy);
        assertTrue(waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) grid).getChildCount() > 0, 3000));
        click(((android.view.ViewGroup) grid).getChildAt(0).findViewById(R.id.img));
        // peekNextStartedActivity looks without consuming, so open still finds the editor once the
        // tap has started it.
        assertTrue(waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        TuFragmentActivity editor = open(TuFragmentActivity.class);
        tap(editor.getWindow().getDecorView(), "完成");
        ImagePrintActivity print = open(ImagePrintActivity.class);
        click(print.findViewById(R.id.tv_right));
        assertTrue(anyBlack(printed(1)));
    }

    @Test
    public void pagesHandedOverByThePreviewPagePrintOneAfterAnother() throws Exception {
        // as ShowAnswerDetailActivity opens it, with the page query in "obj"
        NewPrintImageActivity preview = (NewPrintImageActivity) AppHarness.start(
                new Intent(home, NewPrintImageActivity.class).putExtra("obj", "id=1&select=1&fontSize=16"));
        // The page address is fixed, with obj appended as its query.
        WebView webview = preview.findViewById(R.id.webview);
        assertEquals("https://print-preview.example/html/myTest/det2.html?id=1&select=1&fontSize=16",
                shadowOf(webview).getLastLoadedUrl());
        // the page that reaches the print bridge loads no plain-http content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webview.getSettings().getMixedContentMode());
        // The test holds the bridge registered as android only as an Object, so showBitmap is
        // looked up by reflection.
        Object bridge = shadowOf(webview).getJavascriptInterface("android");
        Method showBitmap = bridge.getClass().getMethod("showBitmap", String.class);
        // A JSON array of two data URIs, left-black then right-black, stands for two pages handed
        // over by the web page.
        showBitmap.invoke(bridge, "[\"" + dataUri(true) + "\",\"" + dataUri(false) + "\"]");
        AppHarness.step();
        click(preview.findViewById(R.id.tv_right));
        // printed(2) waits for both pages, and the first is then read from the list directly.
        Asl301Printer.Raster page2 = printed(2);
        Asl301Printer.Raster page1 = printer.getRasters().get(0);
        // Only page one is black a tenth of the way across, so the pages print in the order they
        // were handed over.
        assertTrue(page1.isBlack(page1.width / 10, page1.height / 2));
        assertFalse(page2.isBlack(page2.width / 10, page2.height / 2));
        assertEquals(5, page2.density);
    }

    /**
     * Builds the PNG through picture() so the pages match the other tests' pictures. NO_WRAP keeps
     * line breaks out of the base64, which sits inside a JSON string.
     */
    private static String dataUri(boolean blackLeft) throws Exception {
        // picture() writes page plus true or false, such as pagetrue.png, into target/pictures.
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(picture("page" + blackLeft, blackLeft).getPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
