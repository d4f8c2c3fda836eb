/*
 * Robolectric tests of how the program starts, against a BackendServer that each test brings up
 * and routes the app's traffic through, both undone in stopBackend. The first-start test follows
 * the path a new user sees. The consent dialog comes first, then the guide pager, then
 * HomeActivity. Each of its four ViewPager pages is then visited, and every page must show
 * pictures and texts the backend serves. The second test recreates the stored state of an earlier
 * run, signs in with WeChat, and checks that a later launcher goes straight to HomeActivity.
 * pictured() is the shared check that a banner has at least one image loaded.
 */
package norledor.shop.asl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.landarix.printkit.QuinApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.NewLoginActivity;
import norledor.shop.asl.activity.VerifiedActivity;
import norledor.shop.asl.base.MainApplication;
import norledor.shop.asl.utils.SharePreferenceUtils;
import standin.backend.BackendServer;

/** The program's start: first start with consent and guide, the test account, the home tabs; a later start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws IOException {
        server = AppHarness.backend();
        // Pictures are fetched through this route, which the banner and shop image checks depend
        // on.
        AppHarness.proxyThrough(server);
    }

    @After
    public void stopBackend() {
        // Both properties are process-wide; clearing them and the proxy leaves defaults for the
        // next test.
        System.clearProperty("asl.api.base");
        System.clearProperty("standin.signin.name");
        AppHarness.noProxy();
        server.stop();
    }

    @Test
    public void firstStartAgreesPassesGuideAndShowsTheBackendsContentInEachTab() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppHarness.step();
        View decor = login.getWindow().getDecorView();
        // Agreeing must store "readPrive", hand the application to QuinApi as its context, and
        // take the dialog away.
        AppHarness.tap(AppHarness.withText(decor, "同意并继续"));
        assertTrue((boolean) SharePreferenceUtils.getBoolean(app, "readPrive", false));
        assertSame(app, QuinApi.getContext());
        assertNull(AppHarness.withText(decor, "同意并继续"));
        View guide = login.findViewById(R.id.vp);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide stays visible until its pictures load; the message names the step that timed
        // out, and a tap then hides the guide.
        assertTrue("guide pictures", AppHarness.waitFor(() -> pictured(guide), 10000));
        AppHarness.tap(guide);
        assertEquals(View.GONE, guide.getVisibility());

        // tv_info opens HomeActivity, whose "我的" page later shows the backend's test account.
        AppHarness.tap(login.findViewById(R.id.tv_info));
        HomeActivity home = (HomeActivity) AppHarness.next(login);
        ViewPager pages = home.findViewById(R.id.vp_content);
        // Pages are taken by child index, 0 to 3 for the four tabs in order; the getCurrentItem
        // checks confirm each tab switch landed on the expected page.
        View main = pages.getChildAt(0);
        assertTrue("home banner", AppHarness.waitFor(() -> pictured(main.findViewById(R.id.banner)), 10000));
        // a new user's photo search first asks for real-name certification
        AppHarness.click(main.findViewById(R.id.rl_sou));
        Activity verify = AppHarness.next(home);
        assertEquals(VerifiedActivity.class, verify.getClass());
        ((EditText) verify.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.ed_card)).setText("11010519491231002X");
        AppHarness.click(verify.findViewById(R.id.tv_submit));
        // The entered name and number are sent for certification; the backend turns them down, and
        // only the toast shows it.
        assertTrue(AppHarness.waitFor(() -> "实名认证未通过".equals(ShadowToast.getTextOfLatestToast()), 10000));

        AppHarness.tab(home, "专栏");
        View special = pages.getChildAt(1);
        assertEquals(1, pages.getCurrentItem());
        assertTrue("column banner and courses", AppHarness.waitFor(() -> pictured(special.findViewById(R.id.banner))
                && AppHarness.withText(special, "小学数学思维") != null, 10000));
        // The 试卷 tab within 专栏 loads the paper list, and tv_choose opens a popup that lists both
        // levels and subjects.
        AppHarness.tap(AppHarness.withText(special, "试卷"));
        assertTrue("papers", AppHarness.waitFor(() -> AppHarness.withText(special, "第一部分 计算") != null, 10000));
        AppHarness.tap(special.findViewById(R.id.tv_choose));
        View types = shadowOf(app).getLatestPopupWindow().getContentView();
        assertNotNull("types", AppHarness.withText(types, "初中"));
        assertNotNull(AppHarness.withText(types, "语文"));

        AppHarness.tab(home, "商城");
        View shop = pages.getChildAt(2);
        // The shop page counts as loaded only when the banner, both image slots and the printer
        // product name are all present.
        assertTrue("shop home", AppHarness.waitFor(() -> pictured(shop.findViewById(R.id.banner))
                && ((ImageView) shop.findViewById(R.id.rou_idx1_1)).getDrawable() != null
                && ((ImageView) shop.findViewById(R.id.rou_idx2_1)).getDrawable() != null
                && AppHarness.withText(shop, "ASL-301 蓝牙热敏打印机") != null, 10000));

        AppHarness.tab(home, "我的");
        assertEquals(3, pages.getCurrentItem());
        assertNotNull(AppHarness.withText(pages.getChildAt(3), "测试用户"));
        assertNotNull(AppHarness.withText(pages.getChildAt(3), "测试账号"));
    }

    @Test
    public void laterStartWithTheLoginStoredGoesToHome() {
        SharePreferenceUtils.putBoolean(app, "readPrive", true);
        SharePreferenceUtils.putBoolean(app, "isfirst", true);
        ((MainApplication) app).initUIKu(); // as agreeing on the first start did
        System.setProperty("standin.signin.name", "微信用户");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppHarness.step();
        // With consent stored but no login, the launcher starts nothing and waits for a sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
        AppHarness.tap(login.findViewById(R.id.rl_wx));
        assertTrue(AppHarness.waitFor(login::isFinishing, 10000));

        NewLoginActivity later = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppHarness.step();
        // The later launcher starts HomeActivity on its own and shows no consent dialog.
        assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppHarness.withText(later.getWindow().getDecorView(), "同意并继续"));
    }

    /** A banner page holds a picture (loaded from the backend's host). */
    private static boolean pictured(View banner) {
        // The banner's first child is taken as its pager, and a single ImageView with a drawable
        // is enough. A child that is not an ImageView would throw a ClassCastException.
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() != null) {
                return true;
            }
        }
        return false;
    }
}
