/*
 * Shows a two-column grid of print materials whose image sources are read through ResourceUtils
 * from bq.json, and opens a photo editor on the one tapped. allowData parses the JSON into
 * dataList and reveals the content. initView hands that list to the grid adapter. A tap loads the
 * full bitmap through GlideUtils behind a loading indicator, then passes it to
 * CustomizedEditPhotoComponent.
 */
package norledor.shop.asl.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.callback.GlideLoadBitmapCallback;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomizedEditPhotoComponent;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class ScActivity extends BaseCordinActivity {


    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * Each string serves as the image source of one cell and as the source GlideUtils loads on
     * tap. The field is null until allowData assigns it.
     */
    private List<String> dataList;
    @Override
    public int setResLayout() {
        return R.layout.aty_sc;
    }



    @Override
    public void allowData() {
       // bq.json must hold a JSON array of strings for JsonUtil.toList to yield this list. The
       // status layout switches straight to content, with no loading state in between.
       String bq= ResourceUtils.getOriginalFundData(mContext,"bq.json");
       dataList=JsonUtil.toList(bq,String.class);
       statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        setTitle("打印素材");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        sw_rcy.setLayoutManager(gridLayoutManager);
        // The adapter receives the dataList reference as it stands now, so allowData must already
        // have filled it for any cells to appear.
        BaseRecyclerAdapter<String> baseRecyclerAdapter = new BaseRecyclerAdapter<String>(mContext, dataList, R.layout.item_sc) {
            @Override
            public void convert(BaseRecyclerHolder holder, final String item, int position, boolean isScrolling) {
                holder.setImage(R.id.img,item);
                holder.setViewClickLisenter(R.id.img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading indicator opened here is closed only inside the bitmap
                        // callback.
                        UIHelper.showLoading(mContext);
                        GlideUtils.wrapImg(mContext, item, new GlideLoadBitmapCallback() {
                            @Override
                            public void getBitmapCallback(Bitmap bitmap) {
                                UIHelper.hideLoading();
                                // A new editor component is created for each tap and opens the
                                // bitmap with this activity as its host.
                                CustomizedEditPhotoComponent component = new CustomizedEditPhotoComponent();
                                component.openEditBitmap(ScActivity.this,bitmap);
                            }
                        });


                    }
                });
            }
        };
        sw_rcy.setAdapter(baseRecyclerAdapter);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initClick() {

    }
}
