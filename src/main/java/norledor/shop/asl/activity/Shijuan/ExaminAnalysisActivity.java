/*
 * Shows a list of answered exam questions passed in through the intent. Each row shows the
 * question text, an optional picture, a result text and an analysis picture. allowData reads the
 * "examinresult" list and the "obj" result from the intent and points mdatalist at that list.
 * initRcy hands mdatalist to the adapter, so the adapter shows whatever list mdatalist refers to
 * when initRcy runs. The submit button forwards both extras unchanged, under the same keys, to the
 * result screen.
 */
package norledor.shop.asl.activity.Shijuan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.ExaminDetail;
import norledor.shop.asl.domain.ExaminResult;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * 查看试卷
 */

public class ExaminAnalysisActivity extends BaseCordinActivity {

    /**
     * The question list exactly as received, which is also sent on to the result screen.
     */
    private List<ExaminDetail> extra;
    private ExaminResult obj;
    private List<ExaminDetail> mdatalist = new ArrayList<>();

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_examin_analysis;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        extra = (List<ExaminDetail>) getIntent().getSerializableExtra("examinresult");
        obj = (ExaminResult) getIntent().getSerializableExtra("obj");
        // Replaces the empty starting list with the received one rather than copying items into
        // it.
        mdatalist = extra;
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        initRcy();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExaminResultActivity.class);
                // The cast is needed because putExtra takes a Serializable, and the List type is
                // not declared as one.
                intent.putExtra("examinresult", (Serializable) extra);
                intent.putExtra("obj", obj);
                startActivity(intent);
            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter<ExaminDetail> adapter = new BaseRecyclerAdapter<ExaminDetail>(mContext, mdatalist, R.layout.item_exami_analysis) {
            @Override
            public void convert(BaseRecyclerHolder holder, ExaminDetail item, int position, boolean isScrolling) {
                // Numbers are one-based, so position 0 shows as 1.
                holder.setText(R.id.tv_num, (position + 1) + "题目:");
                holder.setText(R.id.tv_question, item.getQuestion());
                LCardView card = holder.getView(R.id.card);
                if (TextUtils.isEmpty(item.getQuestionPic())) {
                    // Hides the picture when there is no path. Both branches set visibility, so a
                    // recycled row never keeps an earlier picture.
                    holder.setViewsVisable(R.id.img, false);
                } else {
                    holder.setViewsVisable(R.id.img, true);
                    holder.setImage(R.id.img, item.getQuestionPic());
                }
                // The chosen-correct text wins when present; otherwise the analysis text fills the
                // same field.
                if (TextUtils.isEmpty(item.getChosenCorrect())) {
                    holder.setText(R.id.tv_result, item.getAnalysis());
                } else {
                    holder.setText(R.id.tv_result, item.getChosenCorrect());
                }
                ImageView img = holder.getView(R.id.img_analysis);
                GlideUtils.answer(mContext, item.getAnalysisPic(), img);
            }
        };
        sw_rcy.setAdapter(adapter);
    }


}
