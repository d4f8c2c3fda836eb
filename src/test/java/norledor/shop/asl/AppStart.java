package norledor.shop.asl;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.NewLoginActivity;
import standin.backend.BackendServer;

/**
 * The program's start (not a test of the suite; README "Start"): the backend stand-in on 127.0.0.1
 * (also the HTTP proxy that serves the guide's pictures), a bonded ASL-301 wired to the printer
 * stand-in, then Robolectric starts the app at its launcher on a first start. Each screen shown is
 * saved as target/screens/start-*.png, its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = AppHarness.backend();
        AppHarness.proxyThrough(server);
        try {
            PrinterWiring.wire(new File("target/prints/AppStart"));
            NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
            AppHarness.step();
            View decor = login.getWindow().getDecorView();
            show(login, decor, "1-consent");
            AppHarness.tap(AppHarness.withText(decor, "同意并继续"));
            View guide = login.findViewById(R.id.vp);
            AppHarness.waitFor(() -> false, 2000); // the guide's pictures arrive
            show(login, guide, "2-guide");
            AppHarness.tap(guide);
            show(login, decor, "3-login");
            AppHarness.tap(login.findViewById(R.id.tv_info));
            HomeActivity home = (HomeActivity) AppHarness.next(login);
            String[] tabs = {"首页", "专栏", "商城", "我的"};
            for (int i = 0; i < tabs.length; i++) {
                AppHarness.tab(home, tabs[i]);
                AppHarness.waitFor(() -> false, 3000); // the backend's replies and pictures arrive
                Fragment page = home.getSupportFragmentManager().getFragments().get(i);
                show(home, page.getView(), (4 + i) + "-" + page.getClass().getSimpleName());
            }
            // 我的积分 shows the new user's points; 拍照搜题 on 首页 first asks for real-name certification
            int[] taps = {R.id.ll_jifen, R.id.rl_sou};
            for (int i = 0; i < taps.length; i++) {
                AppHarness.click(home.findViewById(taps[i]));
                Activity shown = AppHarness.next(home);
                AppHarness.waitFor(() -> false, 1000);
                show(shown, shown.getWindow().getDecorView(), (8 + i) + "-" + shown.getClass().getSimpleName());
            }
        } finally {
            System.clearProperty("asl.api.base");
            AppHarness.noProxy();
            server.stop();
        }
    }

    private static void show(Activity activity, View texts, String name) throws IOException {
        File png = AppHarness.render(activity, "start-" + name);
        System.out.println("== " + png + "\n" + String.join(" | ", AppHarness.texts(texts)));
    }
}
