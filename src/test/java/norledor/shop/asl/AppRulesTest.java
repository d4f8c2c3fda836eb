/*
 * Robolectric tests check rules of the app's utility and base classes in-process, with no backend.
 * A user object written through SharePreferenceUtils must survive a forced flush and reload of the
 * prefs file. The single-result callback must route an envelope's code to success or error. A
 * BaseFragment added outside a pager must run initData once, and JsonUtil.toMap must give whole
 * numbers as Integer. UIHelper.adapterState must append pages, replace the list on page 1 and set
 * load-more from the reply's count. Each test builds its inputs from literal JSON, mostly through
 * the body helper, and checks the results recorded by anonymous subclasses.
 */
package norledor.shop.asl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tamic.novate.Throwable;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.CollectBean;
import norledor.shop.asl.domain.Rest;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Rules of utils/base that jobs rest on: the stored user, the envelope callbacks, a base fragment's
 * first load, toMap, load-more.
 * (Sign-in, error/401 dispatch and a paged list over the network are in ApiBackendTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    /**
     * The Robolectric application is the Context that the prefs are written through, flushed on
     * and reloaded from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps JSON text as an OkHttp body typed application/json, the form handleResponse receives
     * from a network reply; this create overload takes the media type first.
     */
    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void storedUserIsReadBackAfterARestart() throws Exception {
        // NewLoginActivity's test login stores the account from user.json under "user".
        UserInfo tester = JsonUtil.toObject(ResourceUtils.getOriginalFundData(app, "user.json"), UserInfo.class);
        // The object is read back below through a different Context, a newly created Activity, so
        // the value must come from the shared prefs file and not from a field.
        SharePreferenceUtils.putObject(app, "user", tester);
        // A restart: the pending write reaches the prefs file, which is then loaded again from disk.
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        // reloadSharedPreferences is a hidden method reached by reflection; the flush just before
        // it has to run first, so the reload reads a file that already holds the write.
        Context.class.getMethod("reloadSharedPreferences").invoke(app);
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        UserInfo back = (UserInfo) SharePreferenceUtils.getObject(screen, "user");
        // Comparing the JSON forms checks every serialized field without relying on an equals
        // method in UserInfo.
        assertEquals(JsonUtil.toJsonString(tester), JsonUtil.toJsonString(back));
    }

    @Test
    public void singleCallbackGivesNullDataToSuccessAndOtherCodesToError() {
        // VerifiedActivity's certification answers with "data": null; code 2 is neither 0, 1 nor 401.
        final List<String> calls = new ArrayList<>();
        // Every override appends one line to calls, so a single list records both which path ran
        // and in what order; an onError or onCancel line would show that handleResponse treated
        // the reply as a failed request.
        RxDefindResultCallBack<Object> callBack = new RxDefindResultCallBack<Object>() {
            @Override
            public void success(String msg, Object response) {
                calls.add("success " + msg + " " + response);
            }

            @Override
            public void error(String msg) {
                calls.add("error " + msg);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                calls.add("onError " + e.getMessage());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                calls.add("onCancel");
            }
        };
        // The tag is null and the call is synchronous; code 0 hands msg and the null data to
        // success, which the assertion shows printed as "null".
        callBack.handleResponse(null, body("{\"code\":0,\"msg\":\"认证成功\",\"data\":null}"));
        callBack.handleResponse(null, body("{\"code\":2,\"msg\":\"其它\",\"data\":null}"));
        // Code 2 reaches error with its msg only, and no onError line appears, so a non-success
        // code is not handled as a transport failure.
        assertEquals(Arrays.asList("success 认证成功 null", "error 其它"), calls);
    }

    /** A base fragment for a host that gives no visibility hint; it counts its loads. */
    public static class PlainFragment extends BaseFragment {
        /**
         * Incremented by initData, so the test can count how many times BaseFragment triggered a
         * load.
         */
        int loads;

        @Override
        protected int getLayoutId() {
            // A platform layout is enough because initView touches no views; BaseFragment only
            // needs something to inflate.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            loads++;
        }

        @Override
        protected void initClick() {
        }
    }

    @Test
    public void fragmentAddedWithoutAPagerLoadsItsDataOnce() {
        // setup() takes the host through create, start and resume, so a fragment added afterwards
        // reaches the resumed state at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        // commitNow runs the transaction synchronously; with no ViewPager nothing calls
        // setUserVisibleHint, and the assertion requires initData to run exactly once anyway.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.loads);
    }

    @Test
    public void envelopeDataObjectIsReadAgainAsAMapWithWholeNumbers() {
        // ScoreFillActivity: Rest.data keeps the object as text; toMap gives "integral" as an Integer.
        Rest rest = JsonUtil.toObject("{\"code\":0,\"msg\":\"成功\",\"data\":{\"integral\":10,\"rate\":0.5}}", Rest.class);
        // rest.data holds the data object as text and toMap parses it again: 10 has no fraction
        // and comes back as Integer 10, while 0.5 stays a Double; either cast below throws
        // ClassCastException if the type differs.
        Map<String, Object> map = JsonUtil.toMap(rest.data);
        assertEquals(Integer.valueOf(10), (Integer) map.get("integral"));
        assertEquals(0.5, (Double) map.get("rate"), 0);
    }

    @Test
    public void loadMoreFollowsTheCountAcrossPages() {
        // MindCollectActivity: one list callback for every page hands its result to adapterState.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A custom LoadMoreView is installed only to capture the "more" flag that adapterState
        // finally passes to onLoadFinish.
        final SwipeRecyclerView rcy = new SwipeRecyclerView(screen);
        // One-element arrays let the anonymous classes write values the test reads; page is read
        // by the callback at each reply, so changing it between replies picks append or replace.
        final boolean[] hasMore = new boolean[1];
        rcy.setLoadMoreView(new SwipeRecyclerView.LoadMoreView() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoadFinish(boolean dataEmpty, boolean more) {
                hasMore[0] = more;
            }

            @Override
            public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener listener) {
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
            }
        });
        final List<CollectBean> list = new ArrayList<>();
        final int[] page = {1};
        RxDefindListResultCallBack<List<CollectBean>> callBack = new RxDefindListResultCallBack<List<CollectBean>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int count, List<CollectBean> result) {
                // The same callback serves every page and passes the current page, the shared list
                // and the reply's code, data and count to adapterState.
                UIHelper.adapterState(page[0], list, code, result, rcy, count);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A transport failure fails the test at once, since every reply here is meant to
                // reach onMindNext.
                throw new AssertionError(e);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        };
        // Page 1 brings 2 items of a count of 3; 2 < 3, so more is true.
        callBack.handleResponse(null, body("{\"code\":0,\"count\":3,\"data\":[{\"goodId\":\"1\"},{\"goodId\":\"2\"}]}"));
        assertEquals("[1, 2]", ids(list));
        assertTrue(hasMore[0]);
        page[0] = 2;
        // Page 2 appends one item, making 3 = count, so more turns false.
        callBack.handleResponse(null, body("{\"code\":0,\"count\":3,\"data\":[{\"goodId\":\"3\"}]}"));
        assertEquals("[1, 2, 3]", ids(list));
        assertFalse(hasMore[0]);
        // A failed page (the backend keeps "data" an array) leaves the list as it is.
        page[0] = 3;
        callBack.handleResponse(null, body("{\"code\":1,\"msg\":\"失败\",\"count\":0,\"data\":[]}"));
        assertEquals("[1, 2, 3]", ids(list));
        // Refresh: page 1 replaces the list.
        page[0] = 1;
        callBack.handleResponse(null, body("{\"code\":0,\"count\":1,\"data\":[{\"goodId\":\"4\"}]}"));
        assertEquals("[4]", ids(list));
        // One item of a count of 1 after the refresh leaves nothing to load.
        assertFalse(hasMore[0]);
    }

    /**
     * Renders the list as its goodIds in order, e.g. "[1, 2, 3]", so the whole list is compared as
     * one string.
     */
    private static String ids(List<CollectBean> list) {
        List<String> ids = new ArrayList<>();
        for (CollectBean bean : list) {
            ids.add(bean.getGoodId());
        }
        return ids.toString();
    }
}
