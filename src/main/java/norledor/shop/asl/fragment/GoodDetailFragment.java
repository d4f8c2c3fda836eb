package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.utils.HtmlFromUtils;

import butterknife.BindView;

/**
 * Renders a GoodDetail's HTML details into a single text view.
 */
public class GoodDetailFragment extends BaseFragment {
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    private GoodDetail bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_good_detail;
    }

    @SuppressLint("ValidFragment")
    public GoodDetailFragment(GoodDetail bean) {
        this.bean = bean;
    }

    /**
     * Leaves bean null, and initView reads it, so the one-argument constructor is the working one.
     */
    public GoodDetailFragment() {

    }


    @Override
    protected void initView() {
        HtmlFromUtils.setTextFromHtml(getActivity(), tv_detail, bean.getDetails());
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {

    }
}
