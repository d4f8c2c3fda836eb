/*
 * Lists document files found in two fixed folders under external storage, chosen by the "type"
 * intent extra, and returns the tapped file's path to the caller. initView builds the refresh
 * header and the list before the first getData call. getData refills the list the adapter was
 * given and runs again on each pull. The path field is shared between getData and the adapter's
 * convert, which strips it from displayed names.
 */
package norledor.shop.asl.activity.file;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.FileEntity;
import norledor.shop.asl.utils.FileUtils;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonFilePickerActivity extends BaseCordinActivity {

    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    private BaseRecyclerAdapter<FileEntity> adapter;
    /**
     * Backing list handed to the adapter; getData clears and refills this same object rather than
     * replacing it.
     */
    private List<FileEntity> mdataList = new ArrayList<>();
    private String type;
    private String path;
            @BindView(R.id.sw_rcy)
    SwipeRecyclerView swRcy;
    /**
     * Extensions handed to FileSelectFilter to decide which scanned files are kept.
     */
    private String[] mFileTypes = {"doc", "docx", "dot", "dotx", "pdf", "ppt", "pptx", "xls", "xlt", "xlsx", "xltx", "txt"};

    private FileSelectFilter mFilter;
    @Override
    public void initClick() {

    }

    @Override
    public int setResLayout() {
        return R.layout.aty_common_file;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // A missing "type" extra leaves type null, and the switch in initView then throws
        // NullPointerException.
        type = getIntent().getStringExtra("type");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        // Only the two known type values set a title; any other value leaves the title unchanged
        // here.
        switch (type) {
            case "qq":
                setTitle("QQ");
                break;
            case "wechat":
                setTitle("微信");
                break;
        }
        // initRcy must run before getData, because getData calls notifyDataSetChanged on the
        // adapter that initRcy creates.
        initHead();
        initRcy();
        getData();
    }

    private void initHead() {
        PtrClassicDefaultHeader mptrClassicHeader = new PtrClassicDefaultHeader(CommonFilePickerActivity.this.mContext);
        ptrRefresh.setHeaderView(mptrClassicHeader);
        //刷新头
        ptrRefresh.addPtrUIHandler(mptrClassicHeader);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull repeats the full rescan; refreshComplete at the end of getData closes the
                // header.
                getData();

            }
        });
    }

    private void getData() {
        mdataList.clear();
        // Any type other than "qq" takes the second folder pair.
        path = "";
        if( type.equals("qq")){
            path = "/tencent/QQfile_recv";
        }else{
            path = "/tencent/MicroMsg/Download";
        }
        String destDirPath1 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + path;

        mFilter = new FileSelectFilter(mFileTypes);

        // path is overwritten just below, so once this method returns it holds the second folder's
        // suffix, and convert uses that value.
        List<FileEntity> files = getFileList(destDirPath1);//存储路径  资源一
                if( type.equals("qq")){
                    path = "/Android/data/com.tencent.mm/QQfile_recv";
                }else{
                    path = "/Android/data/com.tencent.mm/MicroMsg/Download";
                }
        String destDirPath2 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + path;
        List<FileEntity> files2 = getFileList(destDirPath2);//存储路径  资源二
        if (files != null) {
            mdataList.addAll(files);
        }
        if (files2 != null) {
            mdataList.addAll(files2);
        }
        // Files from the first folder come before those of the second; a null list is skipped.
        adapter.notifyDataSetChanged();
        ptrRefresh.refreshComplete();
    }

    private List<FileEntity> getFileList(String destDirPath) {
        List<FileEntity> fileListByDirPath = FileUtils.getFileListByDirPath(destDirPath, mFilter);
        Iterator<FileEntity> iterator = fileListByDirPath.iterator();
        while (iterator.hasNext()) {
            FileEntity fileEntity = iterator.next();
            // Entries with no file type are dropped through the iterator, which avoids the
            // ConcurrentModificationException that removing inside a for-each would raise.
            if (fileEntity.getFileType() == null) {
                iterator.remove();
            }
        }
        return fileListByDirPath;
    }

    private void initRcy() {
        swRcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<FileEntity>(mContext, mdataList, R.layout.item_text) {
            @Override
            public void convert(BaseRecyclerHolder holder, FileEntity item, int positon, boolean isScrolling) {
                String name = item.getPath();
                if (name.contains(path)) {
                    // show the part after the scanned directory
                    name = name.substring(Math.min(name.indexOf(path) + path.length() + 1, name.length()));
                    holder.setText(R.id.tv_text, name);
                } else {
                    holder.setText(R.id.tv_text, name);
                }
                holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The caller receives the full path, not the shortened label, under the
                        // "name" extra.
                        intent.putExtra("name", item.getPath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        swRcy.setAdapter(adapter);
    }
}
