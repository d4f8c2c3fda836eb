package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.network;
import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.texts;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.Shop.CardActivity;
import norledor.shop.asl.activity.Shop.GoodDetailActivity;
import norledor.shop.asl.activity.Shop.MindOrderActivity;
import norledor.shop.asl.activity.Shop.SettlementActivity;
import norledor.shop.asl.activity.Shop.ShopListActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.domain.OrderInfo;
import norledor.shop.asl.fragment.MindFragment;
import norledor.shop.asl.fragment.ShopMainFragment;
import standin.backend.BackendServer;

/**
 * Shop jobs: browsing goods, cart and checkout (pay SDKs answer unpaid), favourites and
 * the WeChat pay result screen, each from the home screen through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.backend();
        PrintJobs.grantStorageAndCamera();
        home = AppHarness.signIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("asl.api.base");
        server.stop();
    }

    // ---- steps shared with OrderJobsTest

    /** The root view of a home tab's fragment (the tabs hold views with the same ids). */
    static View tab(HomeActivity home, Class<? extends Fragment> cls, int index) {
        TabLayout tabs = ReflectionHelpers.getField(home, "tabLayout");
        click(tabs.getTabAt(index).view);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A person's tap: later than the last one (the app ignores taps within 500 ms), new toasts only. */
    static void press(View v) {
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        click(v);
    }

    /** Every window's root (activities, dialogs, popups), topmost last. */
    static List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(ShopJobsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
    }

    /** The view showing this text in the topmost window that has one, or null. */
    static View shown(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = withText(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Waits for a text in any window and taps it (or its nearest clickable parent). */
    static void tap(String text) {
        assertTrue("not shown: " + text, waitFor(() -> shown(text) != null, 5000));
        View v = shown(text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        press(v);
    }

    /** A view with this id in the topmost window that has one. */
    static <T extends View> T top(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** The list row (direct child of the list) that shows this text. */
    static View row(ViewGroup list, String text) {
        assertTrue("no row " + text, waitFor(() -> withText(list, text) != null, 5000));
        View v = withText(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A screen's view once it shows (a screen binds its views when its first reply shows the content). */
    static <T extends View> T view(Activity a, int id) {
        assertTrue(waitFor(() -> a.findViewById(id) != null, 5000));
        return a.findViewById(id);
    }

    /** Taps the view showing this text under root (or its nearest clickable parent). */
    static void pressIn(View root, String text) {
        assertTrue("not shown: " + text, waitFor(() -> withText(root, text) != null, 5000));
        View v = withText(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        press(v);
    }

    /**
     * Waits until every pull-to-refresh frame under root is back at rest: while its scroller runs
     * it re-posts itself, and starting a screen then would idle the looper for ever.
     */
    static void settle(View root) {
        assertTrue(waitFor(() -> atRest(root), 5000));
    }

    private static boolean atRest(View v) {
        if (v instanceof PtrFrameLayout) {
            PtrFrameLayout ptr = (PtrFrameLayout) v;
            return !ptr.isRefreshing() && ptr.getContentView().getTop() == 0;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!atRest(((ViewGroup) v).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    static boolean showsText(Activity a, String text) {
        return waitFor(() -> texts(a.getWindow().getDecorView()).contains(text), 5000);
    }

    // ---- jobs

    /** The shop tab → search by text → a product → its options, details and favourite. */
    @Test
    public void browseSearchAndOpenGoods() {
        View shop = tab(home, ShopMainFragment.class, 2);
        assertTrue(waitFor(() -> withText(shop, "ASL-301 蓝牙热敏打印机") != null, 5000));
        ((EditText) shop.findViewById(R.id.ed_content)).setText("纸");
        press(shop.findViewById(R.id.img_search));
        ShopListActivity list = (ShopListActivity) next(home);
        View grid = view(list, R.id.sw_rcy);
        press(row((ViewGroup) grid, "热敏打印纸 57mm").findViewById(R.id.ll_main));
        assertTrue(texts(grid).containsAll(Arrays.asList("不干胶标签纸", "彩色热敏纸")));
        assertFalse(texts(grid).contains("ASL-301 蓝牙热敏打印机"));

        GoodDetailActivity good = (GoodDetailActivity) next(list);
        assertTrue(showsText(good, "直降3.2元"));
        assertTrue(texts(good.findViewById(R.id.vp_content)).contains("官方耗材\n满3件包邮"));
        // options: 12卷装 costs 22.8, shown live in the picker and kept as the summary
        press(good.findViewById(R.id.ll_choose));
        assertEquals("库存: 500", ((TextView) top(R.id.tv_dialog_kucun)).getText().toString()); // the preselected 6卷装's
        tap("12卷装");
        assertEquals("¥22.8", ((TextView) top(R.id.tv_dialog_price)).getText().toString());
        press(top(R.id.fl_main));
        assertTrue(texts(good.findViewById(R.id.vp_content)).contains("规格:'12卷装'   套餐:'标准'   ")
                || texts(good.findViewById(R.id.vp_content)).contains("套餐:'标准'   规格:'12卷装'   "));
        // favourite: collecting tells the server to add, collecting again to remove
        press(good.findViewById(R.id.ll_collect));
        assertTrue(toast("收藏成功"));
        press(good.findViewById(R.id.ll_collect));
        assertTrue(toast("已取消收藏"));
        // details tab
        tap("详情");
        assertTrue(waitFor(() -> texts(good.findViewById(R.id.vp_content)).toString().contains("57mm×30mm 热敏纸,无双酚A。"), 5000));
    }

    /** Goods without a combo group (the USB cable): add to cart and buy now still work. */
    @Test
    public void goodsWithoutComboGoToCartAndCheckout() {
        View shop = tab(home, ShopMainFragment.class, 2);
        press(shop.findViewById(R.id.ll_day));
        Activity list = next(home);
        pressIn(view(list, R.id.sw_rcy), "USB 充电线");
        GoodDetailActivity good = (GoodDetailActivity) next(list);
        assertTrue(showsText(good, "直降3.0元"));
        press(good.findViewById(R.id.tv_add_car));
        assertTrue(toast("加入购物车成功"));
        press(good.findViewById(R.id.tv_pay));
        Activity settle = next(good);
        assertTrue(showsText(settle, "¥6.90"));
    }


    /**
     * With the network down, each wait ends: the goods list's refresh, the product's loading (its
     * retry loads it), checkout without the default address, the favourites' first page and refresh.
     */
    @Test
    public void failedRequestsEndTheirWait() {
        View shop = tab(home, ShopMainFragment.class, 2);
        press(shop.findViewById(R.id.ll_day));
        Activity list = next(home);
        ViewGroup grid = view(list, R.id.sw_rcy);
        row(grid, "USB 充电线");
        network(server, false);
        ((PtrFrameLayout) list.findViewById(R.id.ptrRefresh)).autoRefresh();
        settle(list.getWindow().getDecorView());
        press(row(grid, "USB 充电线").findViewById(R.id.ll_main));
        GoodDetailActivity good = (GoodDetailActivity) next(list);
        assertTrue(showsText(good, "加载失败，请检查网络"));
        network(server, true);
        press(good.findViewById(R.id.button_content));
        assertTrue(showsText(good, "直降3.0元"));
        press(good.findViewById(R.id.ll_collect));
        assertTrue(toast("收藏成功"));
        network(server, false);
        press(good.findViewById(R.id.tv_pay));
        Activity settle = next(good);
        assertTrue(showsText(settle, "¥6.90"));
        assertTrue(toast("请检查网络"));

        press(tab(home, MindFragment.class, 3).findViewById(R.id.ll_collect));
        Activity collect = next(home);
        assertTrue(showsText(collect, "加载失败，请检查网络"));
        network(server, true);
        press(collect.findViewById(R.id.button_content));
        row(view(collect, R.id.sw_rcy), "USB 充电线");
        network(server, false);
        ((PtrFrameLayout) collect.findViewById(R.id.ptrRefresh)).autoRefresh();
        settle(collect.getWindow().getDecorView());
    }

    /** The product screen made anew by the system (a rotation) shows the product again. */
    @Test
    public void goodsScreenRecreated() {
        View shop = tab(home, ShopMainFragment.class, 2);
        pressIn(shop, "ASL-301 蓝牙热敏打印机");
        ActivityController<GoodDetailActivity> controller =
                Robolectric.buildActivity(GoodDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(showsText(controller.get(), "直降60.0元"));
        controller.recreate();
        GoodDetailActivity good = controller.get();
        assertTrue(showsText(good, "直降60.0元"));
        press(good.findViewById(R.id.tv_add_car));
        assertTrue(toast("加入购物车成功"));
    }

    /** The shop tab's printer card for the ASL-301, opened. */
    static GoodDetailActivity openPrinter(HomeActivity home) {
        View shop = tab(home, ShopMainFragment.class, 2);
        assertTrue(waitFor(() -> withText(shop, "ASL-301 蓝牙热敏打印机") != null, 5000));
        pressIn(shop, "ASL-301 蓝牙热敏打印机");
        GoodDetailActivity good = (GoodDetailActivity) next(home);
        assertTrue(showsText(good, "直降60.0元"));
        return good;
    }

    /**
     * Two options of the printer into the cart, one deleted there, the other checked out and
     * paid with Alipay, which answers unpaid: the order waits for payment.
     */
    @Test
    public void cartCheckoutLeavesOrderUnpaid() {
        GoodDetailActivity good = openPrinter(home);
        press(good.findViewById(R.id.tv_add_car));
        assertTrue(toast("加入购物车成功"));
        press(good.findViewById(R.id.ll_choose));
        tap("蓝色");
        tap("加购纸6卷");
        assertEquals("¥219.0", ((TextView) top(R.id.tv_dialog_price)).getText().toString());
        press(top(R.id.tv_reset));
        assertTrue(toast("加入购物车成功"));

        press(good.findViewById(R.id.ll_car));
        CardActivity card = (CardActivity) next(good);
        ViewGroup rows = view(card, R.id.sw_rcy);
        row(rows, "白色   标准");
        press(card.findViewById(R.id.tv_right));
        press(row(rows, "蓝色   加购纸6卷").findViewById(R.id.cb));
        press(card.findViewById(R.id.tv_fun));
        assertTrue(waitFor(() -> withText(rows, "蓝色   加购纸6卷") == null && withText(rows, "白色   标准") != null, 5000));
        // the reload after the delete prices the row as the first load did
        press(row(rows, "白色   标准").findViewById(R.id.cb));
        assertEquals("¥  199.00", ((TextView) card.findViewById(R.id.tv_price_total)).getText().toString());

        press(card.findViewById(R.id.tv_fun));
        SettlementActivity settle = (SettlementActivity) next(card);
        assertTrue(showsText(settle, "江苏省南京市雨花台区软件大道1号A栋101"));
        assertEquals("¥199.00", ((TextView) settle.findViewById(R.id.tv_price_total3)).getText().toString());
        EditText remark = settle.findViewById(R.id.et_hint);
        remark.requestFocus();
        remark.setText("请尽快发货");
        press(settle.findViewById(R.id.tv_pay));
        press(top(R.id.btn_pay));
        assertTrue(toast("已取消支付"));
        // a second try: the cart lines are ordered already, so no order is made and nothing is paid
        press(settle.findViewById(R.id.tv_pay));
        press(top(R.id.btn_pay));
        assertTrue(toast("请选择要购买的商品"));

        View mine = tab(home, MindFragment.class, 3);
        press(mine.findViewById(R.id.ll_wait_pay));
        MindOrderActivity orders = (MindOrderActivity) next(home);
        assertTrue(showsText(orders, "待支付"));
        assertTrue(texts(orders.getWindow().getDecorView()).containsAll(Arrays.asList("199.00", "标准   白色")));
        // the order keeps the remark typed last, with its field still focused, before paying
        View row = withText(orders.getWindow().getDecorView(), "199.00");
        while (!(row.getParent() instanceof SwipeRecyclerView)) row = (View) row.getParent();
        SwipeRecyclerView list = (SwipeRecyclerView) row.getParent();
        assertEquals("请尽快发货", ((BaseRecyclerAdapter<OrderInfo>) list.getOriginAdapter()).getList()
                .get(list.getChildAdapterPosition(row)).getRemark());
    }

    /** A product collected on its page is listed in 我的收藏, opens from there, and is removed by swiping. */
    @Test
    public void favouritesListAndSwipeDelete() {
        GoodDetailActivity good = openPrinter(home);
        press(good.findViewById(R.id.ll_collect));
        assertTrue(toast("收藏成功"));
        good.finish();

        View mine = tab(home, MindFragment.class, 3);
        press(mine.findViewById(R.id.ll_collect));
        Activity collect = next(home);
        ViewGroup rows = view(collect, R.id.sw_rcy);
        View row = row(rows, "ASL-301 蓝牙热敏打印机");
        assertTrue(texts(row).contains("¥199.00"));
        pressIn(row, "ASL-301 蓝牙热敏打印机"); // a tap opens the product
        assertEquals(GoodDetailActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
        pressIn(row, "删除");
        assertTrue(waitFor(() -> withText(rows, "ASL-301 蓝牙热敏打印机") == null, 5000));
        // pull to refresh asks the server again: the favourite is gone there too
        ((PtrFrameLayout) collect.findViewById(R.id.ptrRefresh)).autoRefresh();
        assertFalse(waitFor(() -> withText(rows, "ASL-301 蓝牙热敏打印机") != null, 1000));
    }

    private final List<String> posted = new ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(norledor.shop.asl.domain.MessageEvent event) {
        posted.add(event.getTAG());
    }

    /** WeChat hands the pay screen a successful result; it shows it and posts "wxpay". */
    @Test
    public void wechatPayResultPostsOnSuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            norledor.shop.asl.wxapi.WXPayEntryActivity entry = (norledor.shop.asl.wxapi.WXPayEntryActivity)
                    AppHarness.start(new android.content.Intent(home, norledor.shop.asl.wxapi.WXPayEntryActivity.class));
            com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
            resp.errCode = 0;
            entry.onResp(resp);
            assertNotNull(shown("支付成功"));
            tap("确定");
            assertEquals(Arrays.asList("wxpay"), posted);
            assertTrue(entry.isFinishing());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }
}
