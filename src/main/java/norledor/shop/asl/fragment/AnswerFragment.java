/*
 * Shows one question's content, answer and analysis in three text views inside a scroll view, with
 * a font size that callers can read and change. The two-argument constructor stores the
 * ChildResult that initView later reads. Every size change converts the value with AppUtils.dpToPx
 * and writes the result to all three views.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.widget.ScrollView;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.domain.ChildResult;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

public class AnswerFragment extends BaseFragment {

    @BindView(R.id.tv_tm)
    TextView tv_tm;
    @BindView(R.id.tv_da)
    TextView tv_da;
    @BindView(R.id.tv_jx)
    TextView tv_jx;
    @BindView(R.id.scroll)
    public ScrollView scroll;
    /**
     * Set only by the two-argument constructor; initView reads result to fill the three text
     * views.
     */
    private ChildResult result;
    private String pic;

    public AnswerFragment() {
    }

    @SuppressLint("ValidFragment")
    public AnswerFragment(ChildResult result, String pic) {
        this.result = result;
        this.pic = pic;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_answer;
    }

    /**
     * Size before dp conversion, shared by setTvSize, addTvSize and delTvSize; it starts at 6 and
     * initView applies it once the views are bound.
     */
    private int textSize = 6;

    public int getTextSize() {
        return textSize;
    }

    @Override
    protected void initView() {
        tv_tm.setText(result.getContent());
        tv_da.setText(result.getAnswer());
        tv_jx.setText(result.getAnalysis());
        setTvSize(textSize);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Stores size first so later addTvSize or delTvSize calls step from it; each view gets dpToPx
     * of the value, so the views must already be bound.
     */
    public void setTvSize(int size) {
        textSize = size;
        tv_tm.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_da.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_jx.setTextSize(AppUtils.dpToPx(mContext, textSize));
    }

    /**
     * Steps the size up by one and reapplies it, e.g. from the default 6 the views get dpToPx(7);
     * no upper bound is checked here.
     */
    public void addTvSize() {
        textSize++;
        tv_tm.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_da.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_jx.setTextSize(AppUtils.dpToPx(mContext, textSize));
    }

    /**
     * Steps the size down by one in the same way; nothing here stops the value at zero or below.
     */
    public void delTvSize() {
        textSize--;
        tv_tm.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_da.setTextSize(AppUtils.dpToPx(mContext, textSize));
        tv_jx.setTextSize(AppUtils.dpToPx(mContext, textSize));
    }
}
