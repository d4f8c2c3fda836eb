/*
 * Lists video tutorials parsed from the bundled studyList.json, and opens StudyActivity with the
 * tapped entry's address. allowData fills dataList, then initView builds the adapter over that
 * same list, so the rows show without a later notify. Each row's click listener captures its own
 * item, so a tap always sends that row's address.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.VideoStudy;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StudyListAty extends BaseCordinActivity {

    /**
     * Filled in allowData and handed to the adapter in initAdapter; both use this one list object.
     */
    private List<VideoStudy> dataList=new ArrayList<>();

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    private BaseRecyclerAdapter<VideoStudy> adapter;


    @Override
    public void allowData() {
        // Gets the text of studyList.json through ResourceUtils and parses it into VideoStudy
        // objects.
        String data=ResourceUtils.getOriginalFundData(mContext,"studyList.json");
        List<VideoStudy> list= JsonUtil.toList(data,VideoStudy.class);
        dataList.addAll(list);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStateAndColor(fl_main,this,null);
        setTitle("视频教学");
        initAdapter();
    }

    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new BaseRecyclerAdapter<VideoStudy>(mContext,dataList,R.layout.item_text) {
            @Override
            public void convert(BaseRecyclerHolder holder, VideoStudy item, int position, boolean isScrolling) {
                // Each row shows only the entry's name in tv_text.
                holder.setText(R.id.tv_text,item.name);
                holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // StudyActivity.allowData reads the address extra to choose the video to
                        // play.
                        startActivity(new Intent(mContext,StudyActivity.class).putExtra("address",item.address));
                    }
                });
            }
        };
        // Adds the divider from UIHelper between rows before the adapter is set.
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_stydy_list;
    }
}
