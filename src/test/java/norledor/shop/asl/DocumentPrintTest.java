/*
 * Robolectric tests follow documents from other apps to a printed raster, using the signed-in
 * home, server and printer fields that PrintFixture supplies. A shared spreadsheet is refused,
 * while a shared text is uploaded, listed and printed. A shared PDF is previewed in a WebView and
 * printed. The file guide's sheet launches the installed app that is chosen, and the list
 * callback's transform drops a reply without data. Shared files enter through openWith, which
 * registers bytes behind a content Uri and starts FilePrintActivity as a send target; tests then
 * wait for the next started activity and take it with PrintJobs.open.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static norledor.shop.asl.PrintJobs.connectPrinter;
import static norledor.shop.asl.PrintJobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import norledor.shop.asl.activity.FilePreviewActivity;
import norledor.shop.asl.activity.FilePrintActivity;
import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.activity.OcrActivityTwo;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import standin.printer.Asl301Printer;

/** Documents opened from other apps, the uploaded list, and their print. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DocumentPrintTest extends PrintFixture {
    /** Another app hands a document over ("打开方式" / share) as a content Uri. */
    private static FilePrintActivity openWith(String name, String type, String text) {
        // The file name is the Uri's last segment; the shadow content resolver serves the
        // registered UTF-8 bytes for exactly this Uri.
        Uri uri = Uri.parse("content://com.tencent.mm.external.fileprovider/attachment/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        // ACTION_SEND with a MIME type and EXTRA_STREAM is the shape of a share; AppHarness.start
        // returns the started activity, cast back here.
        return (FilePrintActivity) AppHarness.start(new Intent(Intent.ACTION_SEND)
                .setClass(RuntimeEnvironment.getApplication(), FilePrintActivity.class)
                .setType(type).putExtra(Intent.EXTRA_STREAM, uri));
    }

    @Test
    public void sharedTextIsUploadedListedShownAndPrinted() throws Exception {
        connectPrinter();
        openWith("表格.xls", "application/vnd.ms-excel", "a\tb");
        // The spreadsheet type is refused with a toast and, as the list check below shows, is
        // never uploaded.
        assertEquals("暫不支持", ShadowToast.getTextOfLatestToast());
        openWith("作文.txt", "text/plain", "春天来了，小草绿了。");
        // The next activity starts asynchronously after the text is handled, so the test polls up
        // to 5000 ms before open takes it.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        OcrActivityTwo text = open(OcrActivityTwo.class);
        // The shared bytes must come back unchanged as the text shown.
        assertEquals("春天来了，小草绿了。", ((TextView) text.findViewById(R.id.tv_brieft)).getText().toString());

        // 文档打印 lists what this user uploaded: the text, not the refused sheet
        click(home.findViewById(R.id.rl_file));
        FilePrintActivity files = open(FilePrintActivity.class);
        List<Fragment> tabs = files.getSupportFragmentManager().getFragments();
        // The first fragment holds the all-files list; its RecyclerView fills only after the
        // server replies, hence the wait on the next line.
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.sw_rcy);
        assertTrue(waitFor(() -> withText(all, "作文.txt") != null, 3000));
        assertNull(withText(all, "表格.xls"));

        click(text.findViewById(R.id.rl_print));
        ImagePrintActivity print = open(ImagePrintActivity.class);
        click(print.findViewById(R.id.tv_right));
        // awaitRasters blocks up to 10000 ms for one raster; exactly one must arrive for one
        // print.
        List<Asl301Printer.Raster> rasters = printer.awaitRasters(1, 10000);
        assertEquals(1, rasters.size());
        // a refresh of the list with no network closes its header again
        assertTrue(PoemJobsTest.failedRefreshCloses(server, tabs.get(0).getView().findViewById(R.id.ptrRefresh)));
    }

    @Test
    public void sharedPdfIsPreviewedAndPrinted() throws Exception {
        connectPrinter();
        openWith("试卷.pdf", "application/pdf", "%PDF-1.4\n%%EOF\n");
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        FilePreviewActivity preview = open(FilePreviewActivity.class);
        // Only the suffix of the loaded URL is checked, since the rest of it is built by the app.
        assertTrue(shadowOf((android.webkit.WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith(".pdf"));
        click(preview.findViewById(R.id.tv_right));
        ImagePrintActivity print = open(ImagePrintActivity.class);
        click(print.findViewById(R.id.tv_right));
        assertEquals(1, printer.awaitRasters(1, 10000).size());
    }

    @Test
    public void guideOpensDingTalkWhenItIsChosen() {
        // For both packages the test installs a PackageInfo and a launcher ResolveInfo, so a
        // launch intent for either resolves; having both present makes the sheet's radio choice
        // decide which one opens.
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.alibaba.android.rimet"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        }
        click(home.findViewById(R.id.rl_file));
        FilePrintActivity files = open(FilePrintActivity.class);
        click(files.findViewById(R.id.tv_show));
        // The guide sheet is a dialog, so its views are found through the latest dialog's decor
        // view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) sheet.findViewById(R.id.rb_dd)).setChecked(true);
        TextView go = sheet.findViewById(R.id.tv_go);
        assertEquals("去钉钉导入文件", go.getText().toString());
        click(go);
        // getNextStartedActivity consumes the launch intent; its component's package shows the
        // checked option's app was launched.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alibaba.android.rimet", started.getComponent().getPackageName());
    }

    @Test
    public void listReplyWithoutDataDoesNotRepeatThePreviousPage() {
        // The constructor taking a Type lets transform parse data as List<String>; the callbacks
        // are empty because only transform is called.
        RxDefindListResultCallBack<List<String>> callBack = new RxDefindListResultCallBack<List<String>>(
                new com.google.gson.reflect.TypeToken<List<String>>() { }.getType()) {
            @Override
            public void onMindNext(Object tag, int code, String msg, int count, List<String> response) {
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        };
        // one callback serves first load and load-more in FileFragment
        assertEquals(1, callBack.transform("{\"code\":0,\"count\":11,\"data\":[\"作文.txt\"]}", null).size());
        // A count without a data field gives null rather than the earlier page's list, so a
        // load-more reply without data adds nothing.
        assertNull(callBack.transform("{\"code\":0,\"count\":11}", null));
    }
}
