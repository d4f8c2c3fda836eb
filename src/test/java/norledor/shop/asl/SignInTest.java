/*
 * Robolectric tests for the launcher NewLoginActivity and the phone sign-in screen LoginActivity,
 * each run against a new BackendServer from AppHarness.backend() that tearDown stops. The
 * launcher's behaviour depends on stored preference flags. Without "readPrive" it shows a consent
 * dialog. launcher() writes that flag and "isfirst", then sets the standin.signin.name property,
 * which decides the name a WeChat or QQ sign-in returns. The sign-in tests then reach HomeActivity
 * and read that name from the MindFragment header through mineTab/mineName, which are static and
 * package-visible so other test classes can reuse them.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.LoginActivity;
import norledor.shop.asl.activity.NewLoginActivity;
import norledor.shop.asl.base.MainApplication;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.fragment.MindFragment;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import standin.backend.BackendServer;

/**
 * The launcher: the consent dialog on a first start, WeChat / QQ sign-in through the sign-in
 * stand-in, the later start that goes straight home, and the phone sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Replaced in every setUp, so no test sees accounts or codes left by another.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are process-wide; clearing the name set by launcher() keeps it from
        // reaching the next test.
        System.clearProperty("standin.signin.name");
    }

    /** Taps the link a consent-dialog text carries. */
    private static void tapSpan(TextView tv) {
        ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)[0].onClick(tv);
        // Stepping after the click lets the caller see what the click caused, such as a started
        // activity or a finishing launcher.
        AppHarness.step();
    }

    /**
     * Returns null instead of throwing while tv_title is absent, so waitFor can poll it as the
     * agreement page loads.
     */
    private static String title(Activity activity) {
        TextView title = activity.findViewById(R.id.tv_title);   // there once the agreement arrived
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void firstStartReadsBothAgreementsThenDeclines() {
        // A fresh install has no "readPrive", so this build should bring up the consent dialog.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppHarness.step();
        // The consent button and the tv_1, tv_2 and tv_no links are all searched for under the
        // launcher's decor view.
        View dialog = login.getWindow().getDecorView();
        assertNotNull(withText(dialog, "同意并继续"));

        tapSpan(dialog.findViewById(R.id.tv_1));
        Activity privacy = next(login);
        // The title only appears once the agreement has arrived from the backend, hence up to 5 s
        // of polling.
        assertTrue(waitFor(() -> "隐私协议".equals(title(privacy)), 5000));
        assertTrue(((TextView) privacy.findViewById(R.id.tv_text)).getText().toString().contains("不会向第三方出售"));

        tapSpan(dialog.findViewById(R.id.tv_2));
        Activity register = next(login);
        assertTrue(waitFor(() -> "注册协议".equals(title(register)), 5000));

        // Declining finishes the launcher and stores no consent; getBoolean's default false is
        // also what an unwritten key gives.
        tapSpan(dialog.findViewById(R.id.tv_no));
        assertTrue(login.isFinishing());
        assertFalse(SharePreferenceUtils.getBoolean(app, "readPrive", false));
    }

    /** Consent given on an earlier run; the launcher with the sign-in client set to this name. */
    private NewLoginActivity launcher(String name) {
        // Both flags are written as an earlier run would have left them, so this launcher shows no
        // consent dialog.
        SharePreferenceUtils.putBoolean(app, "readPrive", true);
        SharePreferenceUtils.putBoolean(app, "isfirst", true);
        ((MainApplication) app).initUIKu();
        // Read when a third-party sign-in completes; the name given here is what the "我的" header
        // must later show.
        System.setProperty("standin.signin.name", name);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppHarness.step();
        return login;
    }

    /** Signs in with the button and returns the home screen it opens. */
    private HomeActivity signInWith(NewLoginActivity login, int button) {
        click(login.findViewById(button));
        // Sign-in goes through the backend before HomeActivity starts, so the test polls up to 5
        // s; anything else started first fails the cast below.
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
        return (HomeActivity) next(login);
    }

    /** Taps the "我的" tab and returns the name its header shows. */
    static String mineName(HomeActivity home) {
        return ((TextView) mineTab(home).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Walks up from the "我的" label to its first clickable ancestor, since the label itself does
     * not take the click. A missing label gives a NullPointerException, and a label with no
     * clickable ancestor gives a ClassCastException once getParent reaches the view root.
     */
    static View mineTab(HomeActivity home) {
        View tab = withText(home.getWindow().getDecorView(), "我的");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        click(tab);
        // The MindFragment is looked for only after the click, among all fragments the manager
        // holds; if none is there the test fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MindFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    @Test
    public void wechatSignInNeedsTheTickAndALaterStartGoesHome() {
        NewLoginActivity login = launcher("微信小明");
        // Clicking cb once leaves the agreement unticked (the toast below shows it), so the WeChat
        // button must refuse.
        click(login.findViewById(R.id.cb));
        click(login.findViewById(R.id.rl_wx));
        assertEquals("请先阅读并同意隐私政策", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so waitFor lets its full 300 ms pass, giving any sign-in
        // work the tap queued a chance to start an activity before the null check.
        waitFor(() -> false, 300);
        assertNull(shadowOf(login).peekNextStartedActivity());

        click(login.findViewById(R.id.cb));
        // The clock moves on 1 s between the refused tap and the real one, so the two taps are not
        // close together in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        HomeActivity home = signInWith(login, R.id.rl_wx);
        assertTrue(waitFor(() -> "微信小明".equals(mineName(home)), 3000));

        // A second launcher in the same process finds the stored login and starts HomeActivity at
        // once; if it started nothing, getComponent would throw on null.
        NewLoginActivity later = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Intent started = shadowOf(later).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void qqSignInComesBackToTheSameAccount() {
        HomeActivity home = signInWith(launcher("QQ小红"), R.id.rl_qq);
        assertTrue(waitFor(() -> "QQ小红".equals(mineName(home)), 3000));
        // The id stored under "user" after the first QQ sign-in is kept, and signing in again with
        // the same name must give back that id rather than a new account.
        String id = ((UserInfo) SharePreferenceUtils.getObject(app, "user")).getId();

        // loginOut sends home back to a launcher, which next(home) returns for the second sign-in.
        UIHelper.loginOut(home);
        signInWith((NewLoginActivity) next(home), R.id.rl_qq);
        assertEquals(id, ((UserInfo) SharePreferenceUtils.getObject(app, "user")).getId());
    }

    @Test
    public void phoneSignInWithTheTextedCode() {
        Activity login = AppHarness.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13912345678");
        // tv_send asks the backend to text a code to the number; the dialog with "验证码已发送" confirms
        // it was sent, and server.smsCode hands that same code to the form.
        click(login.findViewById(R.id.tv_send));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码已发送") != null, 5000));

        ((EditText) login.findViewById(R.id.ed_yzm)).setText(server.smsCode("13912345678"));
        click(login.findViewById(R.id.tv_login));
        // A successful phone login stores the account under "user"; the test only waits for it
        // here.
        waitFor(() -> SharePreferenceUtils.getObject(app, "user") != null, 5000);

        click(login.findViewById(R.id.img_wx));
        HomeActivity home = (HomeActivity) next(login);
        // A phone-created account gets a name of "用户" followed by digits, which is why the header
        // is checked against a pattern rather than a fixed name.
        assertTrue(waitFor(() -> mineName(home).matches("用户\\d+"), 3000));
    }

    @Test
    public void phoneSignInWithoutTheServerClosesTheLoading() {
        Activity login = AppHarness.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13912345678");
        ((EditText) login.findViewById(R.id.ed_yzm)).setText("123456");
        // With the backend unreachable the login request must fail, and the loading dialog it
        // opened must still be dismissed within 5 s.
        AppHarness.network(server, false);
        click(login.findViewById(R.id.tv_login));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(withText(loading.getWindow().getDecorView(), "加载中..."));
        assertTrue(waitFor(() -> !loading.isShowing(), 5000));
    }
}
