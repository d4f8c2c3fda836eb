/*
 * Robolectric tests sign in against a local BackendServer seeded with one shipped order and its
 * courier traces, then drive account screens from the 我的 tab. Addresses are added through the area
 * picker, edited and deleted. A printer order is left unpaid and cancelled, while the shipped
 * order is viewed, tracked and received. The unpaid tab is recreated and refreshed offline, and a
 * points top-up is tried both ways without changing the balance. Invoices are refreshed offline or
 * uploaded, viewed and sent to print. Navigation uses ShopJobsTest and AppHarness helpers; setUp
 * and tearDown give each test a fresh server and signed-in home, and AppHarness.network cuts the
 * server off to force failures.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.texts;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static norledor.shop.asl.ShopJobsTest.openPrinter;
import static norledor.shop.asl.ShopJobsTest.press;
import static norledor.shop.asl.ShopJobsTest.pressIn;
import static norledor.shop.asl.ShopJobsTest.row;
import static norledor.shop.asl.ShopJobsTest.settle;
import static norledor.shop.asl.ShopJobsTest.showsText;
import static norledor.shop.asl.ShopJobsTest.tab;
import static norledor.shop.asl.ShopJobsTest.tap;
import static norledor.shop.asl.ShopJobsTest.toast;
import static norledor.shop.asl.ShopJobsTest.top;
import static norledor.shop.asl.ShopJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.activity.InvoiceActivity;
import norledor.shop.asl.activity.Shop.GoodDetailActivity;
import norledor.shop.asl.activity.Shop.MindOrderActivity;
import norledor.shop.asl.fragment.MindFragment;
import standin.backend.BackendServer;

/**
 * Account-side shop jobs: delivery addresses, orders and tracking, points top-up and
 * invoices, each from the home screen through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /** An order paid and shipped earlier (payments here stay unpaid) and its courier's traces. */
    private static final String SHIPPED = "{\"id\":\"1\",\"userId\":\"1\",\"orderNo\":\"ASL202403050001\",\"goodNum\":1,"
            + "\"amount\":12.8,\"payType\":2,\"crtTime\":\"2024-03-05 10:20:00\",\"remark\":\"\",\"goods\":[{\"goodId\":\"2\","
            + "\"poster\":\"{host}/img/goods.png\",\"name\":\"热敏打印纸 57mm\",\"specification\":\"6卷装\",\"combo\":\"标准\","
            + "\"amount\":12.8,\"num\":1}],\"expressName\":\"测试用户\",\"expressPhone\":\"13800000000\","
            + "\"expressArea\":\"江苏省南京市雨花台区\",\"expressAddress\":\"软件大道1号\",\"expressDoorplate\":\"A栋101\","
            + "\"logisticsCode\":\"ZTO\",\"logisticsNumber\":\"ZT0000000001\",\"logisticsCompany\":\"中通快递\","
            + "\"logisticsPhone\":\"95311\",\"logisticsLogo\":\"{host}/img/paper.png\"}";
    /**
     * The courier traces are listed oldest first; the tracking screen is checked to show them
     * newest first, and State "2" is expected to read as 在途中.
     */
    private static final String TRACES = "{\"State\":\"2\",\"Traces\":["
            + "{\"AcceptTime\":\"2024-03-05 18:02:11\",\"AcceptStation\":\"【杭州】快件已揽收\"},"
            + "{\"AcceptTime\":\"2024-03-06 02:40:35\",\"AcceptStation\":\"【杭州转运中心】已发出,下一站【南京转运中心】\"},"
            + "{\"AcceptTime\":\"2024-03-06 13:15:09\",\"AcceptStation\":\"【南京市】快件已到达【雨花台网点】,正在派件\"}]}";
    /**
     * A new server for each test, seeded in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The signed-in home screen that every test navigates from.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The traces are filed under the same number as the order's logisticsNumber, so tracking
        // that order finds them.
        server = AppHarness.backend(acc -> {
            acc.getAsJsonArray("orders").add(JsonParser.parseString(SHIPPED));
            acc.getAsJsonObject("traces").add("ZT0000000001", JsonParser.parseString(TRACES));
        });
        // Permissions are granted before signIn, so every screen opened in a test already holds
        // them.
        PrintJobs.grantStorageAndCamera();
        home = AppHarness.signIn();
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so no later test in the JVM sees this
        // value.
        System.clearProperty("asl.api.base");
        server.stop();
    }

    /**
     * Sets an EditText's text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Add an address (area from the picker, made default), edit it, delete the old one. */
    @Test
    public void addEditAndDeleteAddresses() {
        // tab shows home's 我的 page, at index 3, and returns its view.
        View mine = tab(home, MindFragment.class, 3);
        press(mine.findViewById(R.id.item_address));
        Activity list = next(home);
        ViewGroup rows = view(list, R.id.sw_rcy);
        // The seeded address row is found before adding, since the default-tag checks later
        // compare against it.
        row(rows, "测试用户");

        press(list.findViewById(R.id.tv_right));
        Activity add = next(list);
        type(add, R.id.ed_name, "李四");
        type(add, R.id.ed_phone, "13900000000");
        // The area picker's lists load asynchronously; options2Items, read by reflection, must be
        // non-empty before the picker is opened.
        assertTrue(waitFor(() -> !ReflectionHelpers.<List<?>>getField(add, "options2Items").isEmpty(), 10000));
        press(add.findViewById(R.id.img_right));
        // 确定 accepts the picker's current selection, which the next line requires to read
        // 江苏省-南京市-雨花台区.
        tap("确定");
        assertEquals("江苏省-南京市-雨花台区", ((TextView) add.findViewById(R.id.ed_content1)).getText().toString());
        type(add, R.id.ed_content2, "软件大道2号");
        type(add, R.id.ed_content3, "B栋202");
        ViewGroup moren = add.findViewById(R.id.item_moren);
        ((SwitchButton) moren.getChildAt(2)).toggle(false); // the person flips 默认
        // The screen's private moren field turns true once the switch's listener runs;
        // toggle(false) flips it without animation.
        assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(add, "moren"), 2000));
        press(add.findViewById(R.id.tv_save));
        // The add screen closes only after saving, and the list row then carries the phone and the
        // joined address.
        assertTrue(waitFor(add::isFinishing, 10000));
        View added = row(rows, "李四");
        assertTrue(texts(added).toString(), texts(added).contains("13900000000"));
        // The area, 软件大道2号 and B栋202 are joined with no separator.
        assertTrue(texts(added).toString(), texts(added).toString().contains("江苏省-南京市-雨花台区软件大道2号B栋202"));
        // the default tag (an image before the address) moved from the old address to the new one
        assertTrue(defaultTag(added));
        // The old address loses its tag, so only one address is default.
        assertFalse(defaultTag(row(rows, "测试用户")));

        // pressIn presses the row's own 编辑 text, and the edit screen opens already filled with the
        // saved doorplate.
        pressIn(added, "编辑");
        Activity edit = next(list);
        assertEquals("B栋202", ((TextView) edit.findViewById(R.id.ed_content3)).getText().toString());
        type(edit, R.id.ed_content3, "B栋203");
        press(edit.findViewById(R.id.tv_save));
        assertTrue(waitFor(() -> texts(rows).toString().contains("B栋203"), 5000));

        // Deleting the old address must leave one row; countRows reads the adapter's count, which
        // includes rows off screen.
        pressIn(row(rows, "测试用户"), "删除");
        assertTrue(waitFor(() -> withText(rows, "测试用户") == null, 5000));
        assertEquals(1, countRows(rows));
    }

    /**
     * The default tag is an ImageSpan in the address text: exactly one span counts as tagged, and
     * a plain string or no span does not.
     */
    private static boolean defaultTag(View row) {
        CharSequence text = ((TextView) row.findViewById(R.id.tv_address)).getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 1;
    }

    private static int countRows(ViewGroup list) {
        // Counts adapter items, not laid-out children; the view must be a RecyclerView with an
        // adapter.
        return ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount();
    }

    /**
     * A bought printer (WeChat Pay, not installed here) waits for payment; 支付 goes to WeChat
     * Pay again, 取消 cancels it; the shipped order's detail and tracking; 确认收货 completes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ordersPayCancelTrackAndReceive() {
        // tv_pay on the detail screen opens the settle screen, which must show the default
        // address.
        GoodDetailActivity good = openPrinter(home);
        press(good.findViewById(R.id.tv_pay));
        Activity settle = next(good);
        assertTrue(showsText(settle, "测试用户"));
        press(settle.findViewById(R.id.tv_pay));
        // top looks the id up in the topmost window, here the payment sheet that tv_pay opened.
        press(top(R.id.rl_pay2));
        press(top(R.id.btn_pay));
        assertTrue(toast("请先安装微信"));

        View mine = tab(home, MindFragment.class, 3);
        press(mine.findViewById(R.id.ll_all));
        Activity orders = next(home);
        ViewGroup all = top(R.id.sw_rcy);
        // The new order is the only 待支付 row, and its price and combo text come from the printer
        // chosen.
        View unpaid = row(all, "待支付");
        assertTrue(texts(unpaid).containsAll(Arrays.asList("199.00", "标准   白色")));
        pressIn(unpaid, "支付");
        assertTrue(toast("请先安装微信"));
        pressIn(unpaid, "取消订单");
        // Cancelling turns the row to 已取消 and leaves no unpaid row.
        assertTrue(waitFor(() -> withText(all, "已取消") != null, 5000));
        assertNull(withText(all, "待支付"));
        // settle lets the list's pending work and layout finish before the shipped row is used.
        settle(orders.getWindow().getDecorView());

        View shipped = row(all, "待收货");
        pressIn(shipped, "查看");
        Activity detail = next(orders);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("测试用户",
                "江苏省南京市雨花台区软件大道1号A栋101", "订单编号: ASL202403050001", "¥12.80", "标准   6卷装")));
        press(detail.findViewById(R.id.tv_express));
        Activity express = next(detail);
        assertTrue(showsText(express, "在途中"));
        // the header shows the receiver's lines whole, none cut off
        TextView receiver = (TextView) withText(express.getWindow().getDecorView(),
                "[收货地址]江苏省南京市雨花台区软件大道1号A栋101\n测试用户--- 13800000000");
        // The text fits if its laid-out height is within the view height minus padding; a taller
        // layout would mean lines are cut off.
        assertTrue(receiver.getLayout().getHeight() <= receiver.getHeight() - receiver.getTotalPaddingTop()
                - receiver.getTotalPaddingBottom());
        List<String> shown = texts(express.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("中通快递", "95311", "ZT0000000001")));
        // texts follows view order, so the later trace coming first shows the screen reverses the
        // oldest-first TRACES.
        assertTrue("newest first: " + shown, shown.indexOf("【南京市】快件已到达【雨花台网点】,正在派件")
                < shown.indexOf("【杭州转运中心】已发出,下一站【南京转运中心】"));
        press(express.findViewById(R.id.ll_num));
        ClipboardManager cm = (ClipboardManager) express.getSystemService(Context.CLIPBOARD_SERVICE);
        // ll_num copies the logistics number to the clipboard.
        assertEquals("ZT0000000001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        press(express.findViewById(R.id.tv_phone));
        // 是的 confirms the call dialog; the intent uses ACTION_DIAL with the courier's phone as a
        // tel: URI, so it only opens the dialler.
        tap("是的");
        Intent dial = shadowOf(express).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95311", dial.getDataString());
        // Both screens are finished before the shipped row on the orders list is used again.
        express.finish();
        detail.finish();

        pressIn(shipped, "确认收货");
        // Receiving moves the shipped order to 已完成.
        assertTrue(waitFor(() -> withText(all, "已完成") != null, 5000));
    }

    /**
     * The unpaid tab made anew by the system (a rotation) still lists unpaid orders only (none
     * here, not the shipped one); a refresh that fails closes its header.
     */
    @Test
    public void unpaidTabRecreatedAndRefreshFails() {
        press(tab(home, MindFragment.class, 3).findViewById(R.id.ll_wait_pay));
        // The intent that ll_wait_pay started is replayed into a controller, so the test owns the
        // lifecycle and can recreate it.
        ActivityController<MindOrderActivity> controller =
                Robolectric.buildActivity(MindOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity with its saved state, as a rotation does,
        // and the pager's fragments are restored by tag.
        controller.recreate();
        View page = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":1").getView();
        assertTrue(waitFor(() -> withText(page, "There is no data") != null, 5000));
        // The shipped order must not appear in the unpaid tab after recreation.
        assertNull(withText(page, "待收货"));
        // With the server cut off, the refresh can only fail, and settle waits for it to end.
        AppHarness.network(server, false);
        ((PtrFrameLayout) page.findViewById(R.id.ptrRefresh)).autoRefresh();
        settle(page);
    }

    /** The balance, the packages, Alipay and WeChat Pay unpaid; the balance stays. */
    @Test
    public void pointsTopUpUnpaidKeepsBalance() {
        View mine = tab(home, MindFragment.class, 3);
        press(mine.findViewById(R.id.ll_jifen));
        Activity score = next(home);
        // This test's account has no points, so both the total and the balance read 0.
        assertTrue(showsText(score, "累计积分0"));
        assertEquals("0", ((TextView) score.findViewById(R.id.tv_integral)).getText().toString());

        press(score.findViewById(R.id.tv_pay));
        Activity fill = next(score);
        assertTrue(waitFor(() -> fill.findViewById(R.id.sw_rcy) != null, 5000));
        ViewGroup cells = fill.findViewById(R.id.sw_rcy);
        View pkg = row(cells, "常用充值");
        // The package cell shows 30.00, 300.0 points and a 20-point bonus as the server sends
        // them.
        assertTrue(texts(pkg).containsAll(Arrays.asList("¥ 30.00", "可得300.0积分", "赠送20积分")));
        press(pkg.findViewById(R.id.ll_main));
        // Selection shows as the title view's selected state, polled for up to 2 s.
        assertTrue(waitFor(() -> withText(cells, "常用充值") != null && withText(cells, "常用充值").isSelected(), 2000));
        press(fill.findViewById(R.id.tv_pay));
        // The sheet's default way ends in a cancelled-payment toast; rl_pay2 picks the other way,
        // which ends in the missing-app toast.
        press(top(R.id.btn_pay));
        assertTrue(toast("已取消支付"));
        press(fill.findViewById(R.id.tv_pay));
        press(top(R.id.rl_pay2));
        press(top(R.id.btn_pay));
        assertTrue(toast("请先安装微信"));
        fill.finish();
        score.finish();

        // Reopening the points screen after both failed payments must still show 0.
        press(mine.findViewById(R.id.ll_jifen));
        Activity again = next(home);
        assertTrue(showsText(again, "累计积分0"));
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_integral)).getText().toString());
    }

    /** With the server out of reach the top-up screen leaves its loading view for the error view. */
    @Test
    public void pointsTopUpWithoutTheServerShowsTheError() {
        press(tab(home, MindFragment.class, 3).findViewById(R.id.ll_jifen));
        Activity score = next(home);
        // The server is cut off only after the points screen loads, so it is the top-up screen's
        // load that fails.
        AppHarness.network(server, false);
        press(score.findViewById(R.id.tv_pay));
        assertTrue(showsText(next(score), "加载失败，请检查网络"));
    }

    /** With the server out of reach a pull to refresh on the invoice list ends. */
    @Test
    public void invoiceRefreshWithoutTheServerEnds() {
        AppHarness.network(server, false);
        InvoiceActivity inv = (InvoiceActivity) AppHarness.start(new Intent(home, InvoiceActivity.class));
        PtrFrameLayout ptr = inv.findViewById(R.id.ptrRefresh);
        ptr.autoRefresh();
        // autoRefresh starts refreshing at once, before any reply; settle then waits for the
        // failed request to finish.
        assertTrue(ptr.isRefreshing());
        settle(inv.getWindow().getDecorView());
    }

    /**
     * InvoiceActivity, which nothing in the app starts: a photo picked on the 增值税发票 tab
     * is filed there even when the tab changes during the upload; an empty pick does nothing; the
     * invoice is viewed and sent to the print screen.
     */
    @Test
    public void invoiceUploadViewAndPrint() throws Exception {
        InvoiceActivity inv = (InvoiceActivity) AppHarness.start(new Intent(home, InvoiceActivity.class));
        ViewPager pager = inv.findViewById(R.id.vp_content);
        // Tapping the tab title moves the pager to position 1.
        tap("增值税发票");
        assertEquals(1, pager.getCurrentItem());
        press(inv.findViewById(R.id.fab));
        tap("是的");
        // The photo picker is started for a result with request code 2005, and the test answers it
        // instead of a real picker.
        ShadowActivity.IntentForResult pick = shadowOf(inv).getNextStartedActivityForResult();
        assertEquals(2005, pick.requestCode);

        // A 120×80 black PNG is written to disk, so the upload has a real file to send.
        File photo = new File("target/shopjobs/invoice.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // receiveResult feeds the pick back in PictureSelector's result format, as the picker
        // returns it.
        shadowOf(inv).receiveResult(pick.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        pager.setCurrentItem(0); // the person swipes to another tab while the upload runs

        // fragmentList and mdatalist are private fields read by reflection: tab 1 must get the one
        // upload and tab 0 none, so the upload goes to the tab chosen when picking.
        List<Fragment> tabs = ReflectionHelpers.getField(inv, "fragmentList");
        ViewGroup vat = tabs.get(1).getView().findViewById(R.id.sw_rcy);
        List<String> vatRows = ReflectionHelpers.getField(tabs.get(1), "mdatalist");
        assertTrue(waitFor(() -> vatRows.size() == 1, 10000));
        assertEquals(0, ReflectionHelpers.<List<String>>getField(tabs.get(0), "mdatalist").size());

        // an empty pick uploads nothing
        shadowOf(inv).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        // waitFor returns false when 500 ms pass and the list still holds one entry.
        assertFalse(waitFor(() -> vatRows.size() != 1, 500));

        pager.setCurrentItem(1);
        settle(inv.getWindow().getDecorView());
        // The uploaded entry is kept to compare with the extra that the print screen receives.
        String address = vatRows.get(0);
        View img = vat.getChildAt(0).findViewById(R.id.img);
        press(img);
        tap("查看");
        ViewGroup content = inv.findViewById(android.R.id.content);
        // 查看 adds an ImageWatcher as the last child of the activity's content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.github.ielse.imagewatcher.ImageWatcher);
        inv.onBackPressed();
        press(img);
        tap("打印");
        Intent print = shadowOf(inv).getNextStartedActivity();
        assertEquals(ImagePrintActivity.class.getName(), print.getComponent().getClassName());
        // The print screen receives type "invoice" and the uploaded entry as imgaddress.
        assertEquals("invoice", print.getStringExtra("type"));
        assertEquals(address, print.getStringExtra("imgaddress"));
    }
}
