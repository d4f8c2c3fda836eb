/*
 * Fragment that only supplies the fg_test layout to BaseFragment; its view, click and data hooks
 * do nothing.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseFragment;

public class TestFragment extends BaseFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_test;
    }

    @Override
    protected void initClick() {

    }

    /**
     * A public no-argument constructor lets Android recreate the fragment after a configuration
     * change or process restart.
     */
    public TestFragment() {

    }

    @SuppressLint("ValidFragment")
    public TestFragment(String url) {

    }

    @Override
    protected void initData() {


    }


}
