/*
 * Shows the report after a test. It has an animated correct-answer percentage on a circular
 * progress view, a horizontal strip with one tile per question in the wrong-answer list, and a
 * button that saves those questions. Both inputs come from Intent extras read in allowData: the
 * ExaminDetail list under "examinresult" and the ExaminResult under "obj". initView starts the
 * progress animation, whose update callback writes the percentage text, and then builds the strip.
 * Saving sends the paper id and the question ids to Api.addMistakes. Once the result dialog is
 * confirmed, it finishes this screen and any open home, test and analysis screens.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.ActivityCollector;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.ExaminDetail;
import norledor.shop.asl.domain.ExaminResult;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * 试卷结果
 */
public class ExaminResultActivity extends BaseCordinActivity implements CircleProgressView.CircleProgressUpdateListener {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_per1)
    TextView tv_per1;
    @BindView(R.id.tv_per2)
    TextView tv_per2;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.progress)
    CircleProgressView progress;
    @BindView(R.id.tv_result)
    TextView tv_result;
    /**
     * The wrong answers, taken from the "examinresult" extra. They drive the percentage, the strip
     * and the saved ids.
     */
    private List<ExaminDetail> extra;
    /**
     * Whole-number percentage from 0 to 100, computed in allowData and used as the progress end
     * value.
     */
    private int correct;
    private ExaminResult obj;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.activity_examin_result;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        extra = (List<ExaminDetail>) getIntent().getSerializableExtra("examinresult");
        obj = (ExaminResult) getIntent().getSerializableExtra("obj");
        int exsize = extra.size();//错题
        if (exsize == 0) {
            correct = 100;
        } else {
            // Multiplying before dividing keeps the integer result. For example, size 10 with 3
            // wrong gives 100*7/10 = 70. Integer division truncates, so size 3 with 1 wrong gives
            // 200/3 = 66.
            correct = 100 * (obj.getSize() - exsize) / obj.getSize();
        }
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("试卷报告");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存错题");
        initProgress();
    }

    private void initProgress() {
        // The animation runs from the view's start value up to correct, and each step is reported
        // to onCircleProgressUpdate.
        progress.setEndProgress(correct);//设置百分比
        progress.setGraduatedEnabled(true);
        progress.setProgressViewUpdateListener(this);
        progress.startProgressAnimation();
        initRcy();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are collected in the same order as extra, one for each listed question.
                String[] questIds = new String[extra.size()];
                for (int i = 0; i < extra.size(); i++) {
                    questIds[i] = extra.get(i).getId();
                }
                new Api(mContext).addMistakes(obj.getId(), questIds, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        RestFul data = JsonUtil.toObject(response, RestFul.class);
                        UIHelper.hideLoading();
                        new MaterialDialog.Builder(mContext).title("报错错题").content(data.getMsg()).positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // ActivityCollector.getActivity returns null for a screen
                                        // that is not open, hence the null checks before each
                                        // finish.
                                        ExaminHomeActivity homeActivity = ActivityCollector.getActivity(ExaminHomeActivity.class);
                                        ExaminTestActivity testActivity = ActivityCollector.getActivity(ExaminTestActivity.class);
                                        ExaminAnalysisActivity analysisActivity = ActivityCollector.getActivity(ExaminAnalysisActivity.class);
                                        if (homeActivity != null) {
                                            homeActivity.finish();
                                        }
                                        if (testActivity != null) {
                                            testActivity.finish();
                                        }
                                        if (analysisActivity != null) {
                                            analysisActivity.finish();
                                        }
                                        // Finished last, after the other exam screens, so the
                                        // whole flow closes together.
                                        finish();
                                    }
                                }).build().show();
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        // A failed save only hides the loading indicator: no dialog appears and
                        // the screen stays open.
                        UIHelper.hideLoading();
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
            }
        });
    }

    private void initRcy() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sw_rcy.setLayoutManager(manager);
        // The strip is built over extra, and each tile's icon comes from that question's own
        // isCorrect flag.
        BaseRecyclerAdapter<ExaminDetail> adapter = new BaseRecyclerAdapter<ExaminDetail>(mContext, extra, R.layout.item_exami_result) {
            @Override
            public void convert(BaseRecyclerHolder holder, ExaminDetail examinDetail, int position, boolean isScrolling) {
                // Numbered from 1 by position in extra, so the first tile reads 第1题.
                holder.setText(R.id.tv_text, "第" + (position + 1) + "题");
                ImageView img = holder.getView(R.id.img);
                if (examinDetail.isCorrect()) {
                    img.setImageResource(R.drawable.ex_yes);
                } else {
                    img.setImageResource(R.drawable.ex_no);
                }
            }
        };
        sw_rcy.setAdapter(adapter);

    }


    @Override
    public void onCircleProgressStart(View view) {

    }

    @Override
    public void onCircleProgressUpdate(View view, float progress) {
        // The cast truncates, so 69.8 is shown as 69%.
        tv_result.setText("正确率:  " + (int) progress + "%");
    }

    @Override
    public void onCircleProgressFinished(View view) {

    }
}
