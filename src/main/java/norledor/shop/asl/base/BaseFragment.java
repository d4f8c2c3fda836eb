/*
 * Base fragment that inflates its layout once and keeps it in convertView. On that first inflation
 * it binds ButterKnife, then runs initView and initClick. Data loading is lazy: initData runs
 * once, on the first call to lazyLoadData that finds the fragment both visible and initialised,
 * whether that call comes from onCreateView or setUserVisibleHint. After that, each new call runs
 * refreshData instead. findView caches child lookups against the same kept view.
 */
package norledor.shop.asl.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xui.utils.StatusBarUtils;

public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();
    public MainApplication mapp;

    /**
     * 所有的子控件
     */
    private SparseArray<View> mViews;
    /**
     * 当前的View
     */
    public View convertView;

    // Visible until a pager's hint says otherwise, as a fragment added without a pager gets no hint.
    private boolean isVisible = true;        //fragment是否可见标记
    /**
     * Lets setUserVisibleHint arrive before onCreateView without initData running on views that do
     * not exist yet.
     */
    private boolean isInitView = false;        //内容布局是否初始化完成标记
    private boolean isFirstLoad = true;    //是否第一次加载标记


    private Unbinder bind;//butterknife 注解
    public Context mContext;
    public Activity activity;
    public AlertDialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is requested again, the kept view is returned without
        // re-inflating, rebinding or rerunning init.
        if (convertView == null) {
            mapp= (MainApplication) getActivity().getApplication();
            mContext=getContext();
            activity=getActivity();
            convertView = inflater.inflate(getLayoutId(), container, false);
            mViews = new SparseArray<View>();
            // Binding comes before initView so annotated fields are already filled when the
            // subclass uses them.
            bind = ButterKnife.bind(this, convertView);
            initView();
            initClick();
            isInitView = true;
            // isInitView is set just before, so a fragment already marked visible loads here on
            // first creation.
            lazyLoadData();//处理懒加载

        }
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void refreshData() {

    }

    /**
     * Can be called before onCreateView; then lazyLoadData finds isInitView false and initData
     * waits until onCreateView calls it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {  //fragment可见
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Example: hint true before the view exists does nothing, because isInitView is false.
     * onCreateView then runs initData and clears isFirstLoad. A later hint true calls refreshData.
     * A hint false only clears isVisible.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {     //第一次启动的时候
            Log.v("fragment", "第一次加载" + getClass().getSimpleName());
        } else {

            Log.v("fragment", "不是第一次加载" + getClass().getSimpleName());
            refreshData();
        }
        if (isFirstLoad && isVisible && isInitView) {
            Log.v("fragment", "运行initData" + getClass().getSimpleName());
            initData();
            isFirstLoad = false;  //加载完数据后置为false
        }
    }

    /**
     * 简化 view 的获取方法，getView
     *
     * @param id
     * @param <E>
     * @return
     */
    protected <E extends View> E findView(int id) {
        E childView = null;
        if (convertView != null) {
            // Looks in the cache first. A lookup that found nothing is cached as null and searched
            // again on the next call. The unchecked cast fails at the caller if E is the wrong
            // type.
            childView = (E) mViews.get(id);
            if (childView == null) {
                childView = (E) convertView.findViewById(id);
                mViews.put(id, childView);
            }
        }
        return childView;
    }

    /**
     * 设置状态栏高度
     *
     * @param context
     * @param view
     */
    public void setState(Context context, View view) {
        // The status bar height is measured on each call; the view's top margin becomes that
        // height and its other margins become 0.
        int barHeight = StatusBarUtils.getStatusBarHeight(context);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, barHeight, 0, 0);
        }
    }


        @Override
        public void onDestroy() {
            super.onDestroy();
        }



    }
