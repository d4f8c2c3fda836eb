/*
 * Calls Api methods directly against a BackendServer on a free port and receives the replies
 * through the callback classes the screens use. The asl.api.base property points Api at the
 * server. Replies are delivered on the main looper, so await idles that looper in 10 ms rounds
 * until a callback sets its done flag. The "user" preference object carries the token between
 * calls: tests store a signed-in, loaded or stale user there before a call that needs one. The
 * cases are sign-in followed by an authorised fetch, paged document upload and listing, a refused
 * SMS sign-in, and logout on an unknown token.
 */
package norledor.shop.asl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tamic.novate.Throwable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import norledor.shop.asl.activity.NewLoginActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.FileBean;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.SharePreferenceUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import rx.Subscriber;
import standin.backend.BackendServer;

/**
 * Api.java against the backend stand-in on a free port, through the callbacks the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiBackendTest {
    private BackendServer server;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port. stubs/data is resolved against the working
        // directory.
        server = new BackendServer(0, new File("stubs/data")).start();
        // Set before any Api is built, since Api is pointed at the server through this property.
        System.setProperty("asl.api.base", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // Cleared so that no later test reaches a stopped server.
        System.clearProperty("asl.api.base");
        server.stop();
    }

    /** Runs the main looper (where the replies are delivered) until done or 10 s. */
    private static void await(AtomicBoolean done) throws InterruptedException {
        // At most 1000 rounds of idle plus a 10 ms sleep, about 10 s in all. The sleep gives the
        // reply time to be posted to the main looper.
        for (int i = 0; i < 1000 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the backend stand-in", done.get());
    }

    /** A single-object callback that keeps the data of success() or the message of error(). */
    private static class Result<T> extends RxDefindResultCallBack<T> {
        final AtomicBoolean done = new AtomicBoolean();
        T data;
        String error;

        /**
         * The type tells the base callback what to parse the reply's data into, for example
         * UserInfo.class.
         */
        Result(java.lang.reflect.Type type) {
            super(type);
        }

        @Override
        public void success(String msg, T response) {
            data = response;
            done.set(true);
        }

        /**
         * A refusal from the server arrives here with its message, as in the refused sign-in test.
         */
        @Override
        public void error(String msg) {
            error = msg;
            done.set(true);
        }

        @Override
        public void onError(Object tag, Throwable e) {
            // The "transport: " prefix keeps connection failures apart from server messages in
            // asserts.
            error = "transport: " + e.getMessage();
            done.set(true);
        }

        @Override
        public void onCancel(Object tag, Throwable e) {
            // Cancel only ends the wait. data and error both stay null.
            done.set(true);
        }
    }

    @Test
    public void signInThenAnAuthorisedCallSeesTheSameUser() throws Exception {
        // NewLoginActivity's WeChat sign-in: the reply is stored as "user", whose uuid is the token.
        Result<UserInfo> login = new Result<>(UserInfo.class);
        new Api(app).authLogin("微信用户", "openid-test", "", 1, login);
        await(login.done);
        assertNull(login.error);
        assertNotNull(login.data.getUuid());
        // Storing the reply makes its uuid the token that the next call sends.
        SharePreferenceUtils.putObject(app, "user", login.data);

        // HomeActivity.updateUser: needs the token to find the user.
        Result<UserInfo> fetched = new Result<>(UserInfo.class);
        new Api(app).getUserInfoById(fetched);
        await(fetched.done);
        assertNull(fetched.error);
        // Matching id, name and uuid show that the token resolved to the user just created.
        assertEquals(login.data.getId(), fetched.data.getId());
        assertEquals("微信用户", fetched.data.getNickName());
        assertEquals(login.data.getUuid(), fetched.data.getUuid());
    }

    @Test
    public void uploadedDocumentsComeBackPagedWithTheirCount() throws Exception {
        // The test account, loaded from the app's asset as NewLoginActivity's test login does.
        UserInfo tester = JsonUtil.toObject(ResourceUtils.getOriginalFundData(app, "user.json"), UserInfo.class);
        // Uploading and listing documents need a stored user.
        SharePreferenceUtils.putObject(app, "user", tester);
        File dir = Files.createTempDirectory("asl-docs").toFile();
        byte[] first = null;
        // One more document than PAGESIZE gives a full first page and exactly one item on the
        // second. For example, with a PAGESIZE of 10, 11 uploads give pages of 10 and 1.
        for (int i = 0; i < Constan.PAGESIZE + 1; i++) {
            File doc = new File(dir, "doc" + i + ".pdf");
            Files.write(doc.toPath(), ("%PDF-1.4 document " + i).getBytes(StandardCharsets.UTF_8));
            // The first document's bytes are kept to compare with what its served address returns.
            if (i == 0) first = Files.readAllBytes(doc.toPath());
            final AtomicBoolean done = new AtomicBoolean();
            final AtomicInteger code = new AtomicInteger(-1);
            // FilePrintActivity.upload: type 4 = pdf.
            new Api(app).Filesave(doc.getPath(), 4, new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(java.lang.Throwable e) {
                    // An error ends the wait with code still -1, so the assert below fails.
                    done.set(true);
                }

                @Override
                public void onNext(ResponseBody body) {
                    try {
                        code.set(JsonUtil.toObject(body.string(), UpLoadInfo.class).getCode());
                    } catch (Exception e) {
                        // Reading or parsing the body can throw a checked exception, which is
                        // rethrown unchecked out of onNext.
                        throw new RuntimeException(e);
                    }
                    done.set(true);
                }
            });
            await(done);
            assertEquals(0, code.get());
        }

        final AtomicInteger total = new AtomicInteger();
        final AtomicReference<List<FileBean>> page1 = new AtomicReference<>(), page2 = new AtomicReference<>();
        // Pages are numbered from 1.
        for (final int page : new int[]{1, 2}) {
            final AtomicBoolean done = new AtomicBoolean();
            // FileFragment's pdf tab.
            new Api(app).getDocpage(page, 4, new RxDefindListResultCallBack<List<FileBean>>() {
                @Override
                public void onMindNext(Object tag, int code, String msg, int count, List<FileBean> list) {
                    // count is the total across all pages, so both replies set the same value.
                    total.set(count);
                    (page == 1 ? page1 : page2).set(list);
                    done.set(true);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    done.set(true);
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    done.set(true);
                }
            });
            await(done);
        }
        assertEquals(Constan.PAGESIZE + 1, total.get());
        assertEquals(Constan.PAGESIZE, page1.get().size());
        assertEquals(1, page2.get().size());
        // The only item on page 2 is doc0.pdf, the first upload, so the listing puts the newest
        // first.
        FileBean oldest = page2.get().get(0);
        assertEquals("doc0.pdf", oldest.getOriginalName());
        assertEquals("pdf", oldest.getFileExt());
        // The address serves the uploaded bytes back.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(oldest.getAddress()).build())
                .execute().body().bytes();
        assertArrayEquals(first, served);
    }

    @Test
    public void refusedSignInReachesErrorWithTheMessage() throws Exception {
        // LoginActivity: a code that was never sent by SMS.
        Result<UserInfo> login = new Result<>(UserInfo.class);
        // The code was never sent by SMS, so the server refuses the sign-in.
        new Api(app).login("13900000000", "123456", login);
        await(login.done);
        assertNull(login.data);
        assertEquals("验证码错误", login.error);
    }

    @Test
    public void unknownTokenLogsTheUserOut() throws Exception {
        // A user whose uuid the server does not know.
        UserInfo stale = JsonUtil.toObject("{\"id\":\"1\",\"uuid\":\"expired-token\"}", UserInfo.class);
        SharePreferenceUtils.putObject(app, "user", stale);
        final Result<UserInfo> fetched = new Result<>(UserInfo.class);
        new Api(app).getUserInfoById(fetched);
        AtomicBoolean loggedOut = new AtomicBoolean();
        // await cannot be used here because no result callback fires. The loop polls instead until
        // the stored user is removed.
        for (int i = 0; i < 1000 && !loggedOut.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            loggedOut.set(SharePreferenceUtils.getObject(app, "user") == null);
            Thread.sleep(10);
        }
        assertTrue(loggedOut.get());
        // Neither success nor error reached the callback: the unknown token is handled before it,
        // by clearing the user and opening login.
        assertFalse(fetched.done.get());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
