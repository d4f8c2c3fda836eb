/*
 * Shows one exam chapter passed in the launching Intent under "obj": its name, a count, and a
 * button that opens ExaminTestActivity for the same chapter. allowData reads the chapter and asks
 * Api.getExamListByPid for its questions by id. It appends them to mdataList and switches the
 * status layout to content or empty. initView reads intro, so allowData must have set it before
 * initView runs.
 */
package norledor.shop.asl.activity.Shijuan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.ExaminDetail;
import norledor.shop.asl.domain.ExaminIntro;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷主页
 */
public class ExaminHomeActivity extends BaseCordinActivity {

    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_name)
    TextView tv_name;
    private ExaminIntro intro;
    /**
     * Filled only by the questions request, which appends to it.
     */
    private List<ExaminDetail> mdataList = new ArrayList<>();

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_examinhome;
    }

    @Override
    public void allowData() {
        // The ExaminIntro under "obj" is this screen's only input, and its id selects which
        // questions are fetched.
        intro = (ExaminIntro) getIntent().getSerializableExtra("obj");
        statusLayoutManager.showLoading();
        new Api(mContext).getExamListByPid(intro.getId(), new RxDefindListResultCallBack<List<ExaminDetail>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int totalCount, List<ExaminDetail> data) {
                // The reply is appended rather than replacing the list, and the view is then
                // chosen by the total size. For example, a reply of 0 items on an empty list shows
                // the empty state, and 3 items shows the content.
                mdataList.addAll(data);
                if (mdataList.size() > 0) {
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A failed request is shown the same way as an empty result.
                statusLayoutManager.showEmptyData();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("");
        tv_name.setText(intro.getName());
        // Set once from mdataList's size at the time initView runs; the request callback does not
        // update this view.
        tv_count.setText("" + mdataList.size());
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_go, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same ExaminIntro on under the same "obj" key, so the test screen
                // receives the chapter this screen was opened with.
                startActivity(new Intent(mContext, ExaminTestActivity.class).putExtra("obj", intro));
            }
        });
    }
}
