/*
 * Lists paged document records of one file type fetched from the server, with pull-to-refresh and
 * load-more both feeding one shared callback. The page counter is the shared state: refresh resets
 * it to 1, load-more increments it before the request, and the callback hands it to
 * UIHelper.adapterState together with the list the adapter reads. Tapping a row opens a text
 * screen for txt records, passing the content of a locally cached file, or a preview screen with
 * the record's address otherwise. A separate method can also fill the same list from the device
 * media store by file extension.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.FilePreviewActivity;
import norledor.shop.asl.activity.OcrActivityTwo;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.FileBean;
import norledor.shop.asl.utils.PDFUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.utils.Util;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFragment extends BaseFragment {
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<FileBean> adapter;
    /**
     * Backing list owned by this fragment and given to the adapter, so changes show only after
     * notifyDataSetChanged.
     */
    private List<FileBean> mdatalist = new ArrayList<>();
    /**
     * One-based page of the latest request; the callback passes it on so replies can be merged as
     * first or later pages.
     */
    private int page = 1;
    private int fileType;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_file;
    }

    /**
     * Only this constructor sets fileType; the no-argument one leaves it 0. It is kept in the
     * arguments too, and initView reads it back, so a fragment the system recreates through the
     * no-argument constructor lists the same type.
     */
    @SuppressLint("ValidFragment")
    public FileFragment(int fileType) {
        this.fileType = fileType;
        Bundle args = new Bundle();
        args.putInt("fileType", fileType);
        setArguments(args);
    }

    public FileFragment() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            fileType = getArguments().getInt("fileType");
        }
        // Both helpers touch the bound views ptrRefresh and sw_rcy, so they run here rather than
        // in the constructor.
        initHead();
        initAdapter();
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        // The first load uses the current page, which is 1 unless a load-more has already moved
        // it.
        new Api(mContext).getDocpage(page, fileType, callBack);
    }


    private void initHead() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the page so the request asks for the first page again.
                page = 1;
                new Api(mContext).getDocpage(page, fileType, callBack);
            }
        });
    }

    //初始化适配器
    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<FileBean>(mContext, mdatalist, R.layout.item_file) {
            @Override
            public void convert(BaseRecyclerHolder holder, final FileBean item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_title, item.getOriginalName());
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is read from the app's external cache directory by the record's
                        // original name before the type check, so this read happens on every tap,
                        // also for non-txt records.
                        String fileContent = Util.getFileContent(new File(Environment.getExternalStorageDirectory() + "/Android/data/norledor.shop.asl/cache/" + item.getOriginalName()));
                        // Comparing with the constant first keeps a null extension from throwing;
                        // such records take the preview branch.
                        if ("txt".equals(item.getFileExt())) {
                            startActivity(new Intent(mContext, OcrActivityTwo.class).putExtra("imgaddress", fileContent));
                        } else {
                            startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("imgaddress", item.getAddress()));
                        }
                    }
                });
            }
        };
        // Load-more pre-increments page so the request and the later callback see the same number;
        // e.g. after page 2 has loaded, a scroll requests 3.
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Api(mContext).getDocpage(++page, fileType, callBack);
            }
        });
        // Called before any data arrives; the flags mean data not empty and more available, so
        // load-more stays enabled from the start.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    private RxDefindListResultCallBack<List<FileBean>> callBack = new RxDefindListResultCallBack<List<FileBean>>() {
        @Override
        public void onMindNext(Object tag, int code, String message, int total, List<FileBean> result) {
            // Merging result into mdatalist and setting the load-more state are left to
            // UIHelper.adapterState, which gets page and total for that; the adapter then redraws
            // the whole list.
            UIHelper.adapterState(page, mdatalist, code, result, sw_rcy, total);
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        // A failed request ends the refresh and the loading, and a failed load-more gives its page
        // back so the next one asks for it again.
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            if (page > 1) {
                page--;
                sw_rcy.loadMoreFinish(false, true);
            }
            ptrRefresh.refreshComplete();
            UIHelper.hideLoading();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            // A cancelled request is handled exactly as a failure, so page is rolled back the same
            // way.
            onError(tag, e);
        }
    };

    /**
     * Queries the external media store for rows whose path ends with a dot plus fileType, e.g.
     * "pdf" gives the pattern "%.pdf". It appends one FileBean per path to mdatalist without
     * clearing the list or notifying the adapter. The String parameter shadows the int field of
     * the same name.
     */
    public void getDocumentData(Activity activity, String fileType) {
        String[] projection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA};
        final String selection =
                "(" + MediaStore.Files.FileColumns.DATA + " LIKE ?" + ")";
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Files.getContentUri("external"), projection,
                selection, new String[]{"%." + fileType}, null);
        int idx = 0;
        if (cursor != null) {
            // getColumnIndexOrThrow throws if the DATA column is missing from the result.
            idx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        }
        // A null cursor, which query can return, leaves the list unchanged.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(idx);
                FileBean fileInfoFromFile = PDFUtil.getFileInfoFromFile(new File(path));
                mdatalist.add(fileInfoFromFile);

            }
            cursor.close();
        }
    }

}
