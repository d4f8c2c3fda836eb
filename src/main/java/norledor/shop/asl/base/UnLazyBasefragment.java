/*
 * Base fragment that inflates its layout when its view is created, then runs subclass hooks in a
 * fixed order: findView, initData, initView, initClick. findViewByID caches its lookups in a map
 * made for each created view. showAgain runs whenever the fragment is shown again after being
 * hidden.
 */
package norledor.shop.asl.base;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xuexiang.xui.utils.StatusBarUtils;

public abstract class UnLazyBasefragment extends Fragment {

    public MainApplication mapp;
    public Context mContext;

    public View      convertView;
    private SparseArray<View> mViews; // 用于找View和存放view的容器


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext=getContext();
        mapp=(MainApplication)getActivity().getApplication();
        convertView = inflater.inflate(getLayoutId(), container, false);

        // A new cache for each created view, made before findView so lookups inside the hooks work
        // and no view from an older layout is returned.
        mViews = new SparseArray<View>();

        findView();
        initData();
        initView();
        initClick();

        return convertView;
    }


    /** 初始化并实例化控件 */
    protected abstract void findView();

    /** 初始化填充控件内容 */
    protected abstract void initData();

    /** 初始化控件 */
    protected abstract void initView();

    /** 点击事件触发 */
    protected abstract void initClick();

    protected abstract int getLayoutId();

    protected  <E extends View> E findViewByID(int viewID)   {
        // Before onCreateView has run there is no layout, so null is returned.
        if(convertView==null){
            return null;
        }

        View view = mViews.get(viewID);
        if (view == null) {
            view = convertView.findViewById(viewID);

            mViews.put(viewID, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller assigns
        // the result.
        return (E) view;
    }




    public void setState(Context context, View titieViewbar) {
        int barHeight =   StatusBarUtils.getStatusBarHeight(context);

        // Sets the top margin to the status bar height and the other three margins to 0; other
        // layout param types are left unchanged.
        if (titieViewbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) titieViewbar.getLayoutParams()).setMargins(0, barHeight, 0, 0);
        }
    }


    public void showAgain() {


    }


    /**
     * 重新显示时分发showAgain
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showAgain();
        }
    }
}
