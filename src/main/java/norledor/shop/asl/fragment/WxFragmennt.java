/*
 * Lists document files from two fixed download folders under external storage in a
 * SwipeRecyclerView, keeping only chosen extensions. The extension set reaches getData through the
 * fragment arguments and is turned into a FileSelectFilter there. getData fills mdatalist, which
 * the adapter built in initAdapter shares, and then calls notifyDataSetChanged on that adapter, so
 * the adapter must exist before data is loaded. Tapping a row logs the file's path.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.FilePrintActivity;
import norledor.shop.asl.activity.file.FileSelectFilter;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.domain.FileEntity;
import norledor.shop.asl.utils.FileUtils;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WxFragmennt extends BaseFragment {

    private BaseRecyclerAdapter<FileEntity> adapter;
    /**
     * Default extension set, which stays in use when the fragment has no arguments.
     */
    private String[] mFileTypes = new String[]{"doc", "docx", "dot", "dotx","pdf", "ppt", "pptx", "xls", "xlt", "xlsx", "xltx", "txt"};
    /**
     * Shared with the adapter by reference; getData clears and refills this same list so the
     * adapter shows the new rows.
     */
    private List<FileEntity> mdatalist = new ArrayList<>();
    private String path; // path路径
    private int fileType;

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;


    /**
     * fileType 1 to 4 narrows the list to word, text, spreadsheet or PDF extensions; any other
     * value keeps the full default set. The chosen set is kept in the arguments, so a fragment the
     * system recreates through the no-argument constructor lists the same types.
     */
    @SuppressLint("ValidFragment")
    public WxFragmennt(int fileType) {
        this.fileType = fileType;
        switch (fileType) {
            case 1:
                this.mFileTypes = new String[]{"doc", "docx","dot","dotx"};
                break;
            case 2:
                this.mFileTypes = new String[]{ "txt"};
                break;
            case 3:
                this.mFileTypes = new String[]{ "xls", "xlt", "xlsx", "xltx"};
                break;
            case 4:
                this.mFileTypes = new String[]{ "pdf"};
                break;
        }
        Bundle args = new Bundle();
        args.putStringArray("fileTypes", mFileTypes);
        setArguments(args);
    }

    public WxFragmennt() {

    }

    @Override
    protected void initView() {
        initAdapter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list;
    }

    @Override
    protected void initClick() {


    }

    @Override
    protected void initData() {

        getData();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The layout manager is set before the adapter so rows are laid out as a vertical list
        // from the first pass.
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BaseRecyclerAdapter<FileEntity>(mContext, mdatalist, R.layout.item_file) {

            @Override
            public void convert(BaseRecyclerHolder holder, final FileEntity item, int position, boolean isScrolling) {
                // Each row shows only the file name; the full path is kept in the item and logged
                // on tap.
                holder.setText(R.id.tv_title, item.getFile().getName());
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FilePrintActivity activity = (FilePrintActivity) getActivity();
                        Logger.e(item.getPath());
                    }
                });
            }
        };

        sw_rcy.useDefaultLoadMore();
        // Reports that no further page exists, because the whole directory listing is loaded in
        // one pass rather than page by page.
        sw_rcy.loadMoreFinish(false, false);
        sw_rcy.setAdapter(adapter);
    }

    private FileSelectFilter mFilter;

    // 读取微信下载目录中的文件
    private void getData() {
        mdatalist.clear();
        path = "";

        path = "/tencent/MicroMsg/Download";
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + path;

        // Arguments take precedence over the field default, so a fragment built with fileType 4
        // lists only pdf files even after being recreated.
        if (getArguments() != null) {
            mFileTypes = getArguments().getStringArray("fileTypes");
        }
        // The filter must exist before the two getFileList calls below, since each passes it to
        // FileUtils.
        mFilter = new FileSelectFilter(mFileTypes);

        List<FileEntity> fileList = getFileList(dirPath);
        path = "/Android/data/com.tencent.mm/MicroMsg/Download";
        List<FileEntity> fileList1 = getFileList(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
        // Rows from the first folder come before those from the second; a file present in both
        // folders appears twice.
        if (fileList != null) {
            mdatalist.addAll(fileList);
        }
        if (fileList1 != null) {
            mdatalist.addAll(fileList1);
        }
        // Needed because mdatalist was changed in place; without it the list keeps showing the old
        // rows.
        adapter.notifyDataSetChanged();
    }


    // 过滤掉不是应该显示的 type
    private List<FileEntity> getFileList(String dirPath) {
        // After FileUtils applies the extension filter, entries with a null file type are also
        // dropped. The iterator's remove is used so the list can be edited while looping without a
        // ConcurrentModificationException.
        List<FileEntity> fileListByDirPath = FileUtils.getFileListByDirPath(dirPath, mFilter);
        Iterator<FileEntity> iter = fileListByDirPath.iterator();
        while (iter.hasNext()) {
            FileEntity object = iter.next();
            if (object.getFileType() == null) {
                iter.remove();
            }
        }

        return fileListByDirPath;

    }


}
