package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.network;
import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.stream.JsonReader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.PoemPrint;
import norledor.shop.asl.domain.PoemDetail;
import norledor.shop.asl.domain.PoemType;
import norledor.shop.asl.utils.JsonUtil;
import standin.backend.BackendServer;
import standin.printer.Asl301Printer;

/**
 * Poems (types, list with filters and load-more, detail, print preview and
 * its pages printed) and formulas (groups, tabs, title search, detail, print).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PoemJobsTest {
    private BackendServer server;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        server = AppHarness.backend();
        home = AppHarness.signIn();
        PrintJobs.grantStorageAndCamera();
    }

    @After
    public void stop() {
        System.clearProperty("asl.api.base");
        server.stop();
    }

    @Test
    public void poemPickedThroughFiltersAndLoadMoreIsPrintedPageByPage() throws Exception {
        Asl301Printer printer = connectPrinter("PoemJobsTest");
        click(home.findViewById(R.id.ll_chinese));
        Activity types = next(home);
        assertTrue(waitFor(() -> withText(types.getWindow().getDecorView(), "唐诗") != null, 5000));
        tap(types.getWindow().getDecorView(), "唐诗");
        Activity list = next(types);
        assertTrue(waitFor(() -> list.findViewById(R.id.sw_rcy) != null, 5000));
        SwipeRecyclerView rv = list.findViewById(R.id.sw_rcy);
        assertTrue(waitFor(() -> rows(rv, R.id.tv_t1).size() == 10, 5000));
        // a load-more with no network gives its page back: the next one asks for page 2 again
        network(server, false);
        int[] swipes = {0};
        swipeUpUntil(rv, () -> swipes[0]++ > 0);
        waitFor(() -> false, 1000);
        network(server, true);
        rv.scrollToPosition(0);
        // load-more asks for page 2: eleven different poems of the type
        swipeUpUntil(rv, () -> rows(rv, R.id.tv_t1).size() > 10);
        List<String> titles = rows(rv, R.id.tv_t1);
        assertEquals(11, titles.size());
        assertEquals(11, titles.stream().distinct().count());
        // a writer picked after load-more replaces the list
        click(tab(list, 1));
        pick(list, "王维");
        assertTrue(waitFor(() -> rows(rv, R.id.tv_t1).equals(Arrays.asList("相思", "鹿柴")), 5000));
        // a type picked then shows its poems alone: the writer tab is reset, and so is its filter
        click(tab(list, 0));
        pick(list, "宋词");
        assertTrue(waitFor(() -> rows(rv, R.id.tv_t1).equals(Arrays.asList("水调歌头·明月几时有", "如梦令")), 5000));
        click(tab(list, 1));
        pick(list, "王维");
        assertTrue(waitFor(() -> rows(rv, R.id.tv_t1).equals(Arrays.asList("相思", "鹿柴")), 5000));

        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1000);
        tap(rv, "相思");
        Activity detail = next(list);
        assertEquals("相思", ((TextView) detail.findViewById(R.id.tv_tm)).getText().toString());
        assertEquals("唐:王维", ((TextView) detail.findViewById(R.id.tv_writer)).getText().toString());
        float size = ((TextView) detail.findViewById(R.id.tv_content)).getTextSize();
        click(detail.findViewById(R.id.rl_font_add));
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getTextSize() > size);
        click(detail.findViewById(R.id.rl_print));
        PoemPrint print = (PoemPrint) next(detail);
        WebView web = print.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("fontSize=16"));

        // the page renders two page images and hands them over
        ((PoemPrint.JsInterFace) shadowOf(web).getJavascriptInterface("android"))
                .showBitmap(JsonUtil.toJsonString(Arrays.asList(page(60), page(140))));
        assertTrue(waitFor(() -> ((ViewGroup) print.findViewById(R.id.flex)).getChildCount() == 2, 5000));
        click(print.findViewById(R.id.tv_right));
        // the next page goes when the printer tells the last one is done
        assertTrue(waitFor(() -> printer.getRasters().size() == 2, 15000));
        List<Asl301Printer.Raster> pages = printer.getRasters();
        assertEquals(2, pages.size());
        // each page in its order: the band at 30 % and at 70 % of the page
        assertEquals(0.3, bandAt(pages.get(0)), 0.05);
        assertEquals(0.7, bandAt(pages.get(1)), 0.05);
    }

    /** A poem with an apostrophe and a line break reaches the preview page's script whole. */
    @Test
    public void poemWithApostropheAndLineBreakReachesThePreviewScriptWhole() throws Exception {
        PoemDetail poem = JsonUtil.toObject("{\"title\":\"Li Bai's Night Thoughts\",\"dynasty\":\"唐\","
                + "\"writer\":\"李白\",\"content\":\"床前明月光,\\n疑是地上霜。\",\"intro\":\"\",\"comment\":\"\"}",
                PoemDetail.class);
        PoemPrint print = (PoemPrint) AppHarness.start(new Intent(home, PoemPrint.class)
                .putExtra("obj", poem).putExtra("id", "16"));
        WebView web = print.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        AppHarness.step();
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:receiveChi(") && script.endsWith(");") && !script.contains("\n"));
        // its one argument is a string literal (strict JSON is a subset of JavaScript's)
        JsonReader argument = new JsonReader(new StringReader("[" + script.substring(22, script.length() - 2) + "]"));
        argument.beginArray();
        assertEquals("Li Bai's Night Thoughtsfinish唐finish床前明月光,\n疑是地上霜。finish李白finishfinish", argument.nextString());
        argument.endArray();
    }

    @Test
    public void formulaFoundByTabAndBySearchIsPrinted() throws Exception {
        Asl301Printer printer = connectPrinter("PoemJobsTest-formula");
        click(home.findViewById(R.id.ll_gongshi));
        Activity groups = next(home);
        assertTrue(waitFor(() -> withText(groups.getWindow().getDecorView(), "几何") != null, 5000));
        tap(groups.getWindow().getDecorView(), "代数");
        Activity tabs = next(groups);
        assertTrue(waitFor(() -> withText(tabs.getWindow().getDecorView(), "平方差公式") != null, 5000));
        assertTrue(withText(tabs.getWindow().getDecorView(), "一元二次方程") != null);

        click(tabs.findViewById(R.id.img_search));
        Activity search = next(tabs);
        ((EditText) search.findViewById(R.id.ed_content)).setText("面积");
        click(search.findViewById(R.id.img_search));
        RecyclerView rv = search.findViewById(R.id.sw_rcy);
        assertTrue(waitFor(() -> rows(rv, R.id.tv_title).equals(Arrays.asList("圆的面积", "三角形面积")), 5000));
        tap(rv, "圆的面积");
        Activity detail = next(search);
        assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).contains("圆的面积"));
        click(detail.findViewById(R.id.img_print));
        Activity preview = next(detail);
        click(preview.findViewById(R.id.tv_right));
        assertTrue(waitFor(() -> printer.getRasters().size() == 1, 15000));
    }

    @Test
    public void formulaScreensShowAFailedLoadAndRetryIt() {
        // with no network each screen shows the error view; its retry lists what it asks for
        network(server, false);
        click(home.findViewById(R.id.ll_gongshi));
        Activity groups = next(home);
        View g = groups.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(g, "重新加载") != null, 5000));
        network(server, true);
        click(withText(g, "重新加载"));
        assertTrue(waitFor(() -> withText(g, "几何") != null, 5000));
        network(server, false);
        tap(g, "代数");
        Activity tabs = next(groups);
        View t = tabs.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(t, "重新加载") != null, 5000));
        network(server, true);
        click(withText(t, "重新加载"));
        assertTrue(waitFor(() -> withText(t, "平方差公式") != null, 5000));

        // a search with no network hides its loading and says so
        click(tabs.findViewById(R.id.img_search));
        Activity search = next(tabs);
        ((EditText) search.findViewById(R.id.ed_content)).setText("面积");
        network(server, false);
        click(search.findViewById(R.id.img_search));
        assertTrue(waitFor(() -> !loadingShown(), 5000));
        assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
        // (last: no screen may start while a refresh header still moves)
        assertTrue(failedRefreshCloses(server, tabs.findViewById(R.id.ptrRefresh)));
    }


    /** A pull-to-refresh with no network: true when its header has closed again. */
    static boolean failedRefreshCloses(BackendServer server, PtrFrameLayout ptr) {
        network(server, false);
        ptr.autoRefresh();
        waitFor(() -> false, 1000);
        boolean closed = waitFor(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0, 3000);
        network(server, true);
        return closed;
    }

    /** Whether a loading dialog ("加载中...") is still shown. */
    static boolean loadingShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && withText(d.getWindow().getDecorView(), "加载中...") != null);
    }

    /** The printer connected as the Bluetooth screen connects it. */
    static Asl301Printer connectPrinter(String name) throws Exception {
        Asl301Printer printer = PrinterWiring.wire(new File("target/prints/" + name));
        PrintJobs.connectPrinter();
        return printer;
    }

    /** What each row of the list shows in the given text view, in order. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView rv, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv instanceof SwipeRecyclerView
                ? ((SwipeRecyclerView) rv).getOriginAdapter() : rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(i));
            a.onBindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Drags the list up, as a finger does, until the condition holds. */
    static void swipeUpUntil(View v, java.util.function.BooleanSupplier done) {
        for (int n = 0; n < 10 && !done.getAsBoolean(); n++) {
            long t = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            float y = v.getHeight() * 0.9f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x,
                        y - i * v.getHeight() * 0.07f, 0));
            }
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - v.getHeight() * 0.7f, 0));
            waitFor(done, 2000);
        }
    }

    /** Tab k of the poem list's drop-down menu. */
    private static View tab(Activity list, int k) {
        norledor.shop.asl.widget.DropDownMenu drop = list.findViewById(R.id.dropDownMenu);
        return drop.tabMenuView.getChildAt(2 * k);
    }

    /** Taps the item with this text (a type by its title) in the open drop-down grid. */
    private static void pick(Activity list, String text) {
        for (GridView gv : views(list.getWindow().getDecorView(), GridView.class)) {
            for (int i = 0; i < gv.getCount(); i++) {
                Object item = gv.getItemAtPosition(i);
                String shown = item instanceof PoemType ? ((PoemType) item).getTitle() : String.valueOf(item);
                if (text.equals(shown) && gv.isShown()) {
                    gv.performItemClick(gv.getChildAt(i), i, i);
                    AppHarness.step();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + text);
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** A tap a while after the last one (the app ignores a second tap on a view within 0.5 s). */
    static void press(View v) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
        click(v);
    }

    /** A finger on the text: the tap goes to the first clickable view holding it. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no " + text + " shown");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        press(v);
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no " + text + " in the dialog");
        click(button);
    }

    /** Where the first black row of a print lies, as a share of its height. */
    static double bandAt(Asl301Printer.Raster raster) {
        for (int y = 0; y < raster.height; y++) {
            for (int x = 0; x < raster.width; x++) {
                if (raster.isBlack(x, y)) return y / (double) raster.height;
            }
        }
        return -1;
    }

    /** A page image as the page hands it over: white, a black band from row y to y + 40. */
    static String page(int y) {
        Bitmap bitmap = Bitmap.createBitmap(384, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.clipRect(0, y, 384, y + 40);
        canvas.drawColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
