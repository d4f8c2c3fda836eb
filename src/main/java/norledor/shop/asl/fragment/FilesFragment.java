/*
 * Shows a fixed list of file entities by name in a vertical recycler view. The list comes only
 * from the one-argument constructor and is handed to the adapter as is; nothing here loads,
 * refreshes or reacts to taps.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.domain.FileEntity;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class FilesFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private List<FileEntity> mdataList;
    private BaseRecyclerAdapter<FileEntity> adapter;

    @SuppressLint("ValidFragment")
    public FilesFragment(List<FileEntity> mdataList) {
        this.mdataList = mdataList;
    }

    public FilesFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_files;
    }

    @Override
    protected void initView() {
        initRcy();
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created when the view is set up, so mdataList must already be set by
        // then.
        adapter = new BaseRecyclerAdapter<FileEntity>(mContext, mdataList, R.layout.item_text) {
            @Override
            public void convert(BaseRecyclerHolder holder, FileEntity item, int position, boolean isScrolling) {
                // Each row shows only the entity's name, in the item_text layout.
                holder.setText(R.id.tv_text, item.getName());
            }
        };
        sw_rcy.setAdapter(adapter);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {

    }
}
