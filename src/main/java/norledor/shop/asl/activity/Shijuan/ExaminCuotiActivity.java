/*
 * Loads the questions for one chapter from the server and lists them in the same row layout the
 * analysis screen uses. The chapter comes from the "obj" intent extra: allowData uses its id for
 * the request and initView uses its name as the title, so that extra must be present. Results are
 * appended into mdatalist, the same list object the adapter was built with.
 */
package norledor.shop.asl.activity.Shijuan;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.ExaminDetail;
import norledor.shop.asl.domain.ExaminIntro;
import norledor.shop.asl.utils.GlideUtils;

import butterknife.BindView;

import com.tamic.novate.Throwable;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

public class ExaminCuotiActivity extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    private ExaminIntro intro;
    /**
     * Kept as one list object for the life of the screen. Results are added into it and it is
     * never reassigned, so the adapter's reference stays valid.
     */
    private List<ExaminDetail> mdatalist = new ArrayList<>();

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_examin_cuoti;
    }

    @Override
    public void allowData() {
        intro = (ExaminIntro) getIntent().getSerializableExtra("obj");
        statusLayoutManager.showLoading();
        new Api(mContext).getListByChapterId(intro.getId(),
                new RxDefindListResultCallBack<List<ExaminDetail>>() {
                    @Override
                    public void onMindNext(Object tag, int code, String msg, int totalCount, List<ExaminDetail> data) {
                        // Appends instead of replacing, so a second successful load would add its
                        // questions after the first ones.
                        mdatalist.addAll(data);
                        // The state is chosen from the size of this response, not from the
                        // accumulated list.
                        if (data.size() > 0) {
                            statusLayoutManager.showContent();
                        } else {
                            statusLayoutManager.showEmptyData();
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        // A failed request shows the empty view, the same as a response with no
                        // questions.
                        statusLayoutManager.showEmptyData();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle(intro.getName());
        initRcy();
    }

    @Override
    public void initClick() {

    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter<ExaminDetail> adapter = new BaseRecyclerAdapter<ExaminDetail>(mContext, mdatalist, R.layout.item_exami_analysis) {
            @Override
            public void convert(BaseRecyclerHolder holder, ExaminDetail item, int position, boolean isScrolling) {
                // Numbering is one-based, so position 4 shows as 5.
                holder.setText(R.id.tv_num, (position + 1) + "题目:");
                holder.setText(R.id.tv_question, item.getQuestion());
                LCardView card = holder.getView(R.id.card);
                // Both branches set visibility, so a recycled row never keeps the previous
                // question's picture state.
                if (TextUtils.isEmpty(item.getQuestionPic())) {
                    holder.setViewsVisable(R.id.img, false);
                } else {
                    holder.setViewsVisable(R.id.img, true);
                    holder.setImage(R.id.img, item.getQuestionPic());
                }
                // Shows the chosen-correct text if present, and falls back to the analysis text
                // otherwise.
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
