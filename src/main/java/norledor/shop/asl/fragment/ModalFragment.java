/*
 * Shows a vertical list of images fetched by statementList for the fragment's type. The first load
 * in initData appends to mdatalist, and a pull-to-refresh replaces its contents; the adapter reads
 * that same list. Tapping an image opens ClassModalActivity when type is 1 and RefoundInfoActivity
 * for any other type, passing the item's id in both cases.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.modal.ClassModalActivity;
import norledor.shop.asl.activity.modal.RefoundInfoActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.modalAddress;
import norledor.shop.asl.utils.GlideUtils;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ModalFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * The adapter is built over this exact list, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list would disconnect it from the adapter.
     */
    private List<modalAddress> mdatalist = new ArrayList<>();
    private BaseRecyclerAdapter<modalAddress> adapter;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * Kept in the arguments too, as the framework recreates fragments through the no-arg
     * constructor; initView reads it back.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_modal;
    }

    /**
     * Leaves the arguments unset, so initView's getArguments().getInt would throw if an instance
     * made here were shown; ModalFragment(int) is the constructor that sets them.
     */
    public ModalFragment() {
    }

    @SuppressLint("ValidFragment")
    public ModalFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // Read before initHead and initRcy; the refresh request and the click listener both use
        // this field.
        type = getArguments().getInt("type");
        initHead();
        initRcy();
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        // Appends without clearing, and the failure callbacks are empty, so on error the list
        // stays as it was. No refreshComplete is needed because no pull is in progress.
        new Api(mContext).statementList(type, new RxDefindListResultCallBack<List<modalAddress>>() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onMindNext(Object tag, int code, String message, int total, List<modalAddress> data) {
                mdatalist.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initHead() {
        //下拉刷新
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Keeps a horizontal swipe from being taken as a pull-down.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Sends the same request as initData. Each of the three outcomes calls
                // refreshComplete so the header stops spinning whatever happens.
                new Api(mContext).statementList(type, new RxDefindListResultCallBack<List<modalAddress>>() {

                    @Override
                    public void onMindNext(Object tag, int code, String message, int total, List<modalAddress> data) {
                        // Clearing first makes a refresh replace the list; initData only appends.
                        mdatalist.clear();
                        mdatalist.addAll(data);
                        adapter.notifyDataSetChanged();
                        ptrRefresh.refreshComplete();
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        ptrRefresh.refreshComplete();
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        ptrRefresh.refreshComplete();
                    }
                });
            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<modalAddress>(mContext, mdatalist, R.layout.item_img) {
            @Override
            public void convert(BaseRecyclerHolder holder, modalAddress data, int position, boolean isScrolling) {
                ImageView imageView = holder.getView(R.id.img);
                GlideUtils.into2(mContext,data.getImg(),imageView);
                // The listener is reset on every bind. It captures the item bound at this position
                // and reads type only when the image is tapped.
                holder.setViewClickLisenter(R.id.img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 1){
                            ClassModalActivity.start(getActivity(), data.getId());
                        }else{
                            // The item id travels under the extra key "type", not "id".
                            startActivity(new Intent(mContext, RefoundInfoActivity.class).putExtra("type", data.getId()));
                        }
                    }
                });
            }
        };
        sw_rcy.setAdapter(adapter);

    }


}
