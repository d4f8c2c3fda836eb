/*
 * Drives the signed-in app under Robolectric against a local BackendServer, following screens with
 * AppHarness's click, next and waitFor, which step the main looper and move the shadow clock on.
 * setUp starts the server, which also sets the asl.api.base property, then signs in the test
 * account and keeps the mine tab's view. tearDown stops the server. Each test then checks what a
 * screen shows or what the app stored: agreement HTML, the banner's tutorial list and player
 * state, profile edits read from the saved "user" object and from a second sign-in, settings kept
 * across reopening, and the share and copy actions.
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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.NewLoginActivity;
import norledor.shop.asl.activity.StudyActivity;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.fragment.MainFragment;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.widget.LineControllerView;
import standin.backend.BackendServer;

/**
 * The account side of the app from the home screen: the banner's video tutorials, the mine tab's
 * agreements, profile, settings, customer service, share and contact.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Read again in the profile test, where its baseUrl gives the expected address of the uploaded
     * head image.
     */
    private BackendServer server;
    private Application app;
    private HomeActivity home;
    /**
     * The mine tab's root view. Tests look up its row ids, and after profile edits they read its
     * name and signature texts to see the refresh.
     */
    private View mine;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
        // backend() runs first, so the asl.api.base property it sets is already in place when
        // sign-in opens the home screen.
        home = AppHarness.signIn();
        mine = SignInTest.mineTab(home);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp. The asl.api.base property is left set, and the next
        // test's backend() overwrites it.
        server.stop();
    }

    /**
     * The decor view of the latest dialog, so its fields and buttons can be found by type or text.
     * It throws NullPointerException if no dialog has been shown.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The value a LineControllerView row shows. The cast fails if the id belongs to another kind
     * of view.
     */
    private static String content(Activity activity, int row) {
        return ((LineControllerView) activity.findViewById(row)).getContent();
    }

    @Test
    public void mineTabAgreementsShowTitleAndText() {
        // The three arrays are parallel: rows[i] opens the page whose title is titles[i] and whose
        // HTML contains texts[i].
        int[] rows = {R.id.item_about, R.id.item_zc, R.id.item_xy};
        String[] titles = {"关于我们", "隐私协议", "注册协议"};
        String[] texts = {"ASL-301", "不会向第三方出售", "注册即表示"};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            Activity page = next(home);
            TextView title = page.findViewById(R.id.tv_title);
            String expected = titles[i];
            // waitFor polls for up to 5000 ms and steps the looper each time, so a title set by
            // later posted work is still seen. expected is copied into a local so the lambda can
            // capture it.
            assertTrue(waitFor(() -> expected.equals(title.getText().toString()), 5000));
            // The WebView shadow records the last loadDataWithBaseURL call, so the agreement text
            // is looked up in that data. The HTML is also the assert's message if contains fails.
            String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(texts[i]));
        }
    }

    @Test
    public void homeBannerOpensTutorialsAndARowPlays() {
        View banner = null;
        // If no fragment is a MainFragment, banner stays null and the cast below throws.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                banner = f.getView().findViewById(R.id.banner);
            }
        }
        // The banner's first child holds its page views. The wait makes sure at least one page
        // exists before the first one is clicked.
        ViewGroup pages = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        assertTrue(waitFor(() -> pages.getChildCount() > 0, 5000));
        click(pages.getChildAt(0));
        Activity list = next(home);
        RecyclerView rows = list.findViewById(R.id.sw_rcy);
        // One step lets the list lay out its rows before withText looks for them.
        AppHarness.step();
        assertNotNull(withText(rows, "连接打印机"));
        click(withText(rows, "错题本的使用"));
        StudyActivity study = (StudyActivity) next(list);
        JZVideoPlayer player = study.findViewById(R.id.player);
        assertEquals("https://app.example/video/mistake_book.mp4", player.getCurrentUrl().toString());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // back from the playing video: the player completes and is released, and the next row plays
        click(study.findViewById(R.id.btn_back));
        // The pause is driven through the instrumentation because performClick on back does not
        // move the activity's lifecycle here.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(study);
        // rows still belongs to the list activity, so the second video opens from the same list as
        // the first.
        click(withText(rows, "连接打印机"));
        JZVideoPlayer second = ((StudyActivity) next(list)).findViewById(R.id.player);
        assertEquals("https://app.example/video/connect_printer.mp4", second.getCurrentUrl().toString());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, second.currentState);
    }

    @Test
    public void profileEditsAreSavedAndShown() throws Exception {
        click(mine.findViewById(R.id.ll_info));
        Activity info = next(home);
        // The name is checked before any edit, so each later wait proves a change.
        assertEquals("测试用户", content(info, R.id.item_name));

        click(info.findViewById(R.id.item_name));
        // The '+' covers a character that form or URL encoding can turn into a space on its way to
        // the server.
        findEdit(dialog()).setText("小明+同学");
        click(withText(dialog(), "确定"));
        // Each edit is checked on the "user" object saved in preferences. It changes only after
        // the server replies, hence the wait of up to 5000 ms.
        assertTrue(waitFor(() -> "小明+同学".equals(user().getNickName()), 5000));

        click(info.findViewById(R.id.item_sign));
        findEdit(dialog()).setText("好好学习");
        click(withText(dialog(), "确定"));
        assertTrue(waitFor(() -> "好好学习".equals(user().getSignature()), 5000));

        click(info.findViewById(R.id.item_sex));
        click(withText(dialog(), "女"));
        click(withText(dialog(), "确定"));
        // The saved sex is the code "WOMAN". The profile screen later shows the label 女 for it.
        assertTrue(waitFor(() -> "WOMAN".equals(user().getSex()), 5000));

        click(info.findViewById(R.id.item_address));
        NumberPicker province = findPicker(dialog());
        // one step up the wheel, as a swipe would turn it
        province.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        // Moves the shadow clock on 20 ms at a time and lets the picker's scroller run. It stops
        // after at most 100 rounds (2000 ms of clock), or sooner once the selected province reads
        // 北京市.
        for (int i = 0; i < 100 && !"北京市".equals(province.getDisplayedValues()[province.getValue()]); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            province.computeScroll();
        }
        click(withText(dialog(), "确定"));
        assertTrue(waitFor(() -> "北京市北京市东城区".equals(user().getArea()), 5000));

        // Granted beforehand, so a permission request does not stop the album from opening.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(info.findViewById(R.id.rl_head));
        click(withText(dialog(), "相册"));
        // Lets the picker's start-for-result be recorded before the result is handed back.
        AppHarness.step();
        File picture = new File(app.getCacheDir(), "head.png");
        // A real 40x40 PNG is written, so the upload sends an actual image file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Hands the profile activity the result of the intent it started, as if the album returned
        // one chosen picture.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(waitFor(() -> user().getHeadImg().startsWith(server.baseUrl().replace("aslapi/", "files/")), 5000));

        // Going back, stopping the profile screen and stepping lets the mine tab refresh from the
        // saved user before its texts are read.
        info.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(info);
        AppHarness.step();
        assertEquals("小明+同学", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("好好学习", ((TextView) mine.findViewById(R.id.tv_sign)).getText().toString());

        // a later sign-in with the same account shows what the backend kept, '+' and all
        HomeActivity again = AppHarness.signIn();
        // The wait is needed because the new home's mine tab fills in the name only after its user
        // reply arrives.
        assertTrue(waitFor(() -> "小明+同学".equals(SignInTest.mineName(again)), 5000));
        click(SignInTest.mineTab(again).findViewById(R.id.ll_info));
        Activity shown = next(again);
        assertEquals("女", content(shown, R.id.item_sex));
        assertEquals("北京市北京市东城区", content(shown, R.id.item_address));
    }

    /**
     * Returns a new UserInfo when nothing is stored, so a check such as "x".equals(getNickName())
     * is just false while the wait goes on.
     */
    private UserInfo user() {
        UserInfo u = (UserInfo) SharePreferenceUtils.getObject(app, "user");
        return u == null ? new UserInfo() : u;
    }

    private static EditText findEdit(View root) {
        return (EditText) find(root, EditText.class);
    }

    private static NumberPicker findPicker(View root) {
        return (NumberPicker) find(root, NumberPicker.class);
    }

    /**
     * Depth-first search that visits root first and then children in index order. It returns the
     * first view that is an instance of type, or null, which the callers' casts pass through
     * unchanged.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsKeepAutoPrintClearCacheAndLogOut() throws Exception {
        // Writes 3 × 1024 = 3072 bytes to the cache dir, so the cache size shown is above 0KB
        // before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        click(mine.findViewById(R.id.controll_set));
        Activity settings = next(home);
        assertEquals("1", content(settings, R.id.item_app));
        assertFalse(content(settings, R.id.item_clean).equals("0KB"));
        click(settings.findViewById(R.id.item_clean));
        click(withText(dialog(), "确定"));
        // No wait here: the clear and the label update must both be done within the confirm
        // click's step.
        assertEquals("0KB", content(settings, R.id.item_clean));

        // The switch is toggled with touch events through the local tap, not with performClick.
        tap(find(settings.findViewById(R.id.item_auto), com.suke.widget.SwitchButton.class));
        // The screen is finished and the clock moved on a second before reopening, so the checked
        // state must come from what was stored, not from the old instance.
        settings.finish();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(mine.findViewById(R.id.controll_set));
        settings = next(home);
        assertTrue(((com.suke.widget.SwitchButton) find(settings.findViewById(R.id.item_auto),
                com.suke.widget.SwitchButton.class)).isChecked());

        click(settings.findViewById(R.id.tv_exit));
        // Logging out opens the login screen from settings.
        NewLoginActivity login = (NewLoginActivity) next(settings);
        assertNull(SharePreferenceUtils.getObject(app, "user"));
        // A null next activity shows that login, with no user stored, does not forward anywhere by
        // itself.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(login.findViewById(R.id.tv_info));
    }

    /** A finger down and up on the middle of the view. */
    private static void tap(View view) {
        // Both events share the down time t. The up event is stamped 50 ms later, and the clock
        // moves on the same 50 ms in between. Coordinates are the view's own middle, because
        // events go straight to the view rather than through its window.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // With a condition that is never true, waitFor just steps the looper and clock: 51 rounds
        // and 500 ms of clock, so the switch's posted work runs.
        waitFor(() -> false, 500);
    }

    @Test
    public void customerServiceShareAndContact() {
        click(mine.findViewById(R.id.ll_kefu));
        Activity kefu = next(home);
        // The whole label is matched, prefix included.
        assertNotNull(withText(kefu.getWindow().getDecorView(), "客户编号: 123"));

        HashMap<String, Object> shared = new HashMap<>();
        // Completion copies the share result into shared, and an error stores its message there.
        // Cancel adds nothing, so the wait below would run out.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                shared.putAll(res);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                shared.put("error", throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // Set only around the share click and cleared in finally, so no later test sees it.
        System.setProperty("standin.signin.name", "微信小明");
        try {
            click(mine.findViewById(R.id.controll_recommend));
            // shared becomes non-empty on an error as well as on completion. The url check below
            // tells the two apart.
            assertTrue(waitFor(() -> !shared.isEmpty(), 3000));
        } finally {
            System.clearProperty("standin.signin.name");
        }
        assertEquals("https://app.example/", shared.get("url"));

        click(mine.findViewById(R.id.item_lx));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking item_lx both puts the number on the clipboard and shows it in a toast.
        assertEquals("10000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10000001"));
    }
}
