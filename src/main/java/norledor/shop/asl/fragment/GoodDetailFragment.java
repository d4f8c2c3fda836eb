/*
 * Renders a product's detail HTML into one text view. The bean passes through the fragment's
 * arguments, and initView reads it back from there before handing its details text to
 * HtmlFromUtils.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.utils.HtmlFromUtils;

import butterknife.BindView;

public class GoodDetailFragment extends BaseFragment {
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    /**
     * Reassigned in initView from the arguments bundle.
     */
    private GoodDetail bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_good_detail;
    }

    @SuppressLint("ValidFragment")
    public GoodDetailFragment(GoodDetail bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    /**
     * The system recreates the fragment through this constructor; initView reads bean back from
     * the arguments the other constructor set.
     */
    public GoodDetailFragment() {

    }


    @Override
    protected void initView() {
        // getArguments is used without a null check, so the arguments must be present and hold the
        // key bean.
        bean = (GoodDetail) getArguments().getSerializable("bean");
        HtmlFromUtils.setTextFromHtml(getActivity(), tv_detail, bean.getDetails());
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {

    }
}
