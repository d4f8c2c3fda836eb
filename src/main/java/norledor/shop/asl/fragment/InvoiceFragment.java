/*
 * Shows a paged list of invoice images for one type and lets the user view or print each one.
 * initView builds the pull-to-refresh header and the recycler over mdatalist. initData, pull-down,
 * refresh() and load-more all request a page through the shared callBack, which fills mdatalist
 * with each invoice's address and updates the paging state. Tapping an image opens a sheet that
 * either shows it full-screen through iwHelper or starts ImagePrintActivity with its address.
 * addInvoice uploads a new image and reloads from page 1 when the upload succeeds.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.activity.InvoiceActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.GlideSimpleLoader;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.Invoice;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.Divider;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class InvoiceFragment extends BaseFragment {
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<String> adapter;
    private ImageWatcherHelper iwHelper;
    private List<String> imgList;
    /**
     * Image addresses drawn by adapter and handed to the full-screen viewer; callBack edits it in
     * place and clears it only for page 1.
     */
    private List<String> mdatalist;
    /**
     * Passed unchanged to every page request and to addInvoice, so one instance lists and uploads
     * invoices of a single type; the no-argument constructor leaves it at 0.
     */
    private int type = 0;
    /**
     * Last requested page: starts at 1, is set back to 1 by pull-down and refresh(), and is raised
     * before each load-more request.
     */
    private int page = 1;

    public InvoiceFragment() {

    }

    @SuppressLint("ValidFragment")
    public InvoiceFragment(int type) {
        this.type = type;
    }

    /**
     * Shared by every page load. A reply to page 1 replaces the rows, and later pages append, so
     * page 1 followed by page 2 shows the first page's rows and then the second's. A null list
     * leaves the rows unchanged but still stops the refresh animation and passes page and total on
     * for the load-more state.
     */
    private RxDefindListResultCallBack<List<Invoice>> callBack = new RxDefindListResultCallBack<List<Invoice>>() {
        @Override
        public void onMindNext(Object tag, int code, String message, int total, List<Invoice> list) {
            if (list != null) {
                if (page == 1) {
                    mdatalist.clear();
                }
                for (Invoice inv : list) {
                    mdatalist.add(inv.getAddress());
                }
            }
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            UIHelper.CheckLoadMore(sw_rcy, page, total);

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable error) {
            // A failed load-more gives its page back; refresh and the first load ask for page 1.
            if (page > 1) {
                page--;
            }
            ptrRefresh.refreshComplete();
            UIHelper.CheckLoadMore(sw_rcy, page, 0);
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable error) {

        }
    };

    @Override
    protected void initClick() {

    }

    @Override
    protected void initView() {
        // Viewer used by showImg, built with the host activity and a Glide loader.
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader());

        // Must exist before initRcy hands it to the adapter, because callBack later edits this
        // same object rather than giving the adapter a new list.
        mdatalist = new ArrayList<>();
        initHead();
        initRcy();
    }

    @Override
    protected void initData() {
        // Uses the page field, which is 1 on a fresh instance.
        new Api(mContext).getInvoicePage(page, type, callBack);

    }


    private void initHead() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Horizontal drags on the list do not start a pull-down.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so callBack treats the reply as page 1 and replaces the
                // rows, and the next load-more asks for page 2.
                page = 1;
                new Api(mContext).getInvoicePage(1, type, callBack);

            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<String>(mContext, mdatalist, R.layout.item_invoice) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                // item is an invoice address, loaded into the row's image view.
                holder.setImage(R.id.img, item);
                ImageView img = holder.getView(R.id.img);
                holder.setViewClickLisenter(R.id.img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new BottomSheet.BottomListSheetBuilder(mContext)
                                .addItem("查看")
                                .addItem("打印")
                                .setIsCenter(true)
                                .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(BottomSheet dialog, View itemView, int index, final String tag) {
                                        dialog.dismiss();
                                        // Index 0 is the first sheet entry and shows the tapped
                                        // image full-screen; the second entry passes the address
                                        // to ImagePrintActivity under the type "invoice".
                                        if (index == 0) {
                                            showImg(img, position);
                                        } else {
                                            startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("type", "invoice")
                                                    .putExtra("imgaddress", item));

                                        }
                                    }
                                })
                                .build().show();

                    }
                });
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment raises page before the call, so from page 1 this asks for page
                // 2; if that request fails, onError lowers page back to 1.
                new Api(mContext).getInvoicePage(++page, type, callBack);

            }
        });

        // 添加分割线。
        int dividerHeight = AppUtils.dpToPx(mContext, 10);

        // Separates rows with a 10 dp strip in color_f2.
        sw_rcy.addItemDecoration(Divider.builder()
                .height(dividerHeight)
                .color(getActivity().getResources().getColor(R.color.color_f2))
                .build());
        // Empty until the first page arrives, so load-more cannot ask for page 2 before it.
        sw_rcy.loadMoreFinish(true, true);

        sw_rcy.setAdapter(adapter);
    }

    /**
     * Maps the tapped position to its view so the viewer can open from it, and passes every
     * address through the host's getUri; the host must be an InvoiceActivity, or the cast throws
     * ClassCastException.
     */
    public void showImg(ImageView img, int position) {
        SparseArray<ImageView> array = new SparseArray<>();
        array.put(position, img);
        iwHelper.show(img, array, ((InvoiceActivity) getActivity()).getUri(mdatalist));
    }


    public void addInvoice(String imgpath) {
        // Uploads imgpath under this fragment's type. A reply with code 0 reloads from page 1 so
        // the new image appears; any other code shows a dialog that only its buttons can close.
        // onError and onCancel take no action, so the list stays as it was.
        new Api(mContext).addInvoice(imgpath, type, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable error) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable error) {

            }

            @Override
            public void onNext(Object tag, String data) {
                RestFul result = JsonUtil.toObject(data, RestFul.class);
                if (result.getCode() == 0) {
                    refresh();
                } else {
                    new MaterialDialog.Builder(mContext)
                            .title("提醒")
                            .cancelable(false)
                            .content("图片上传失败,请重试")
                            .negativeText("放弃")
                            .positiveText("好的")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

    }

    /**
     * Shows the refresh header and requests page 1; page is reset so callBack replaces the rows
     * and load-more starts again from page 2.
     */
    public void refresh() {
        ptrRefresh.autoRefresh();
        page = 1;
        new Api(mContext).getInvoicePage(1, type, callBack);

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain ptrRefresh and sw_rcy, which the binding looks up by id.
        return R.layout.fg_invoice;
    }

}
