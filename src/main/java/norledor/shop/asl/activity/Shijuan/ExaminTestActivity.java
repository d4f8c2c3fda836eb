/*
 * Runs a test paper for the ExaminIntro passed in the "obj" extra. It fetches that paper's
 * questions by id and shows each one as a four-option picture question or as a true/false pair of
 * radio buttons. Answers are written straight onto the ExaminDetail objects in mdataList, which
 * feeds both the adapter and the submit handler. On submit, every item whose isCorrect reads false
 * is collected and sent with a summary to ExaminAnalysisActivity. intro is assigned only in
 * allowData, and initView dereferences it, so allowData must run before initView.
 */
package norledor.shop.asl.activity.Shijuan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.ExaminDetail;
import norledor.shop.asl.domain.ExaminIntro;
import norledor.shop.asl.domain.ExaminResult;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExaminTestActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_count)TextView tv_count;
    @BindView(R.id.tv_submit)TextView tv_submit;
    private ExaminIntro intro;
    /**
     * Question list that is shared by reference with the adapter; the answer state kept on each
     * element is what the submit handler reads.
     */
    private List<ExaminDetail> mdataList=new ArrayList<>();
    /**
     * Rebuilt on every submit from mdataList and passed in the "examinresult" extra, cast to
     * Serializable.
     */
    private List<ExaminDetail> resultList=new ArrayList<>();
    private BaseRecyclerAdapter<ExaminDetail> adapter;
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_examin_test;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
         intro=(ExaminIntro)getIntent().getSerializableExtra("obj");
        // Asks for the questions of the paper whose id came in the intent.
        new Api(mContext).getExamListByPid(intro.getId(), new RxDefindListResultCallBack<List<ExaminDetail>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int count, List<ExaminDetail> t) {
                // Appends to the list the adapter already holds, so the adapter sees the same
                // elements.
                mdataList.addAll(t);
                // An empty response shows the empty view instead of the content.
                if (mdataList.size() > 0) {
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable t) {
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable t) {
                // A failed load shows the error view, whose retry runs allowData again.
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main,this,null);

        // The header shows the paper's name.
        tv_count.setText(intro.getName());
        initRcy();
    }
    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that pressing submit again does not collect the same items
                // twice.
                resultList.clear();
                // allChose starts true and flips to false as soon as any item has no recorded
                // choice.
                boolean allChose=true;
                for(ExaminDetail detail:mdataList){
                    if(!detail.isHasChoose()){
                        allChose=false;
                    }
                    // This check ignores hasChoose, so an unanswered item is collected whenever
                    // its isCorrect reads false.
                    if(detail.isCorrect()==false){
                        resultList.add(detail);
                    }
                }
                // The summary holds the paper id and the total question count; for example 10
                // questions with 3 collected gives size 10 and a three-element list. It is final
                // so the dialog callback can use it.
                final ExaminResult result=new ExaminResult();
                result.setId(intro.getId());
                result.setSize(mdataList.size());

                // With every question answered it navigates at once. Otherwise a non-cancelable
                // dialog asks whether to submit anyway: the negative button only closes it, and
                // the positive button does the same navigation.
                if(allChose){
                    Intent intent=new Intent(mContext,ExaminAnalysisActivity.class);
                    intent.putExtra("examinresult", (Serializable) resultList);
                    intent.putExtra("obj",result);
                    startActivity(intent);
                }else{
                    new MaterialDialog.Builder(mContext).cancelable(false)
                            .title("提示")
                            .content("您还有题目未勾选，确认提交吗？")
                            .negativeText("返回")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    Intent intent=new Intent(mContext,ExaminAnalysisActivity.class);
                                    intent.putExtra("examinresult", (Serializable) resultList);
                                    intent.putExtra("obj",result);
                                    startActivity(intent);
                                }
                            }).build().show();
                }
            }
        });
    }

    private void initRcy(){
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
         // Binds each question to item_exami_test. Clicks update the bound ExaminDetail directly,
         // so the answers survive scrolling and reach the submit loop.
         adapter=new BaseRecyclerAdapter<ExaminDetail>(mContext,mdataList,R.layout.item_exami_test) {
            @Override
            public void convert(BaseRecyclerHolder holder, final ExaminDetail item, int position, boolean isScrolling) {
                LinearLayout ll_img=holder.getView(R.id.ll_img);
                LinearLayout ll_zipan=holder.getView(R.id.ll_zipan);
                // Numbering is 1-based, so position 0 shows "1.题目".
                holder.setText(R.id.tv_num,(position+1)+".题目");
                holder.setText(R.id.tv_question,item.getQuestion());
                // The question image is hidden when the item has no picture URL.
                if(TextUtils.isEmpty(item.getQuestionPic())){
                    holder.setViewsVisable(R.id.img,false);
                }else{
                    holder.setViewsVisable(R.id.img,true);
                    holder.setImage(R.id.img,item.getQuestionPic());
                }
                // A non-empty option A selects the four-option layout; otherwise the row uses the
                // true/false layout.
                if(!TextUtils.isEmpty(item.getChosenA())){//选择
                    ll_img.setVisibility(View.VISIBLE);
                    ll_zipan.setVisibility(View.GONE);

                    LinearLayout ll_a=holder.getView(R.id.ll_a);
                    LinearLayout ll_b=holder.getView(R.id.ll_b);
                    LinearLayout ll_c=holder.getView(R.id.ll_c);
                    LinearLayout ll_d=holder.getView(R.id.ll_d);

                    // img_ca to img_cd are the letter markers that setMyChoose switches between
                    // states, while imga to imgd show the option content. The markers are final so
                    // the click listeners can use them.
                    final ImageView img_ca=holder.getView(R.id.img_ca);
                    ImageView img_a=holder.getView(R.id.imga);
                    final ImageView img_cb=holder.getView(R.id.img_cb);
                    ImageView img_b=holder.getView(R.id.imgb);
                    final ImageView img_cc=holder.getView(R.id.img_cc);
                    ImageView img_c=holder.getView(R.id.imgc);
                    final ImageView img_cd=holder.getView(R.id.img_cd);
                    ImageView img_d=holder.getView(R.id.imgd);

                    //设置A内容
                    GlideUtils.answer(mContext,item.getChosenA(),img_a);
                    GlideUtils.answer(mContext,item.getChosenB(),img_b);
                    GlideUtils.answer(mContext,item.getChosenC(),img_c);
                    GlideUtils.answer(mContext,item.getChosenD(),img_d);
                    // Rows are recycled, so the markers are rebuilt from this item's own answer.
                    if(item.isHasChoose()){
                        setMyChoose(img_ca,img_cb,img_cc,img_cd,item);
                    }else{
                        img_ca.setImageResource(R.drawable.icon_a1);
                        img_cb.setImageResource(R.drawable.icon_b1);
                        img_cc.setImageResource(R.drawable.icon_c1);
                        img_cd.setImageResource(R.drawable.icon_d1);
                    }

                    // Each option tap stores its letter as the item's answer, then setMyChoose
                    // grades it and redraws the markers. The listeners are attached again on every
                    // bind, so they always act on the item currently in the row.
                    UIHelper.preventRepeatedClick(ll_a, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setMAnswer("A");
                            setMyChoose(img_ca,img_cb,img_cc,img_cd,item);
                        }
                    });
                    UIHelper.preventRepeatedClick(ll_b, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setMAnswer("B");
                            setMyChoose(img_ca,img_cb,img_cc,img_cd,item);
                        }
                    });
                    UIHelper.preventRepeatedClick(ll_c, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setMAnswer("C");
                            setMyChoose(img_ca,img_cb,img_cc,img_cd,item);
                        }
                    });
                    UIHelper.preventRepeatedClick(ll_d, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setMAnswer("D");
                            setMyChoose(img_ca,img_cb,img_cc,img_cd,item);
                        }
                    });

                }else{//判断
                    ll_img.setVisibility(View.GONE);
                    ll_zipan.setVisibility(View.VISIBLE);

                    TextView tv_answer=holder.getView(R.id.tv_answer);
                    ImageView img_correct=holder.getView(R.id.img_correct);
                    RadioButton rb1=holder.getView(R.id.rb1);
                    RadioButton rb2=holder.getView(R.id.rb2);
                    // When the item has a ChosenCorrect text it is shown as text; otherwise the
                    // analysis picture is loaded into img_correct.
                    if(!TextUtils.isEmpty(item.getChosenCorrect())){
                        tv_answer.setVisibility(View.VISIBLE);
                        img_correct.setVisibility(View.GONE);
                        tv_answer.setText(item.getChosenCorrect());
                    }else{
                        tv_answer.setVisibility(View.GONE);
                        img_correct.setVisibility(View.VISIBLE);
                        GlideUtils.answer(mContext,item.getAnalysisPic(),img_correct);
                    }

                    // detach listeners of a recycled row before restoring its checked state
                    rb1.setOnCheckedChangeListener(null);
                    rb2.setOnCheckedChangeListener(null);
                    // rb1 stands for isCorrect true and rb2 for false, so the radio state is
                    // rebuilt from the item; an unanswered item shows neither checked.
                    if(item.isHasChoose()){
                        if(item.isCorrect()){
                            rb1.setChecked(true);
                            rb2.setChecked(false);
                        }else{
                            rb1.setChecked(false);
                            rb2.setChecked(true);
                        }
                    }else{
                        ((RadioGroup) rb1.getParent()).clearCheck();
                    }
                    // Only a check event changes the item. When the user moves from rb1 to rb2,
                    // rb1's unchecked callback does nothing and rb2's callback sets correct to
                    // false.
                    rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                item.setHasChoose(true);
                                item.setCorrect(true);
                            }
                        }
                    });
                    rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                item.setHasChoose(true);
                                item.setCorrect(false);
                            }
                        }
                    });
                }
            }
        };
        // Adds the shared divider between rows before the adapter is attached.
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        sw_rcy.setAdapter(adapter);
    }
    /**
     * Records the item as answered and grades it by comparing ChosenCorrect with the stored
     * letter. It first resets all four markers to the unselected images and then marks only the
     * picked one. For example, with ChosenCorrect "B", tapping C sets correct to false and
     * highlights only img_cc.
     */
    private void setMyChoose(ImageView ca, ImageView cb, ImageView cc, ImageView cd,ExaminDetail item){
        item.setHasChoose(true);
        item.setCorrect(item.getChosenCorrect().equals(item.getMAnswer()));
        ca.setImageResource(R.drawable.icon_a1);
        cb.setImageResource(R.drawable.icon_b1);
        cc.setImageResource(R.drawable.icon_c1);
        cd.setImageResource(R.drawable.icon_d1);
        // An answer other than A to D leaves all four markers unselected, but the item still
        // counts as answered.
        switch (item.getMAnswer()){
            case "A":
                ca.setImageResource(R.drawable.icon_a);
                break;
            case "B":
                cb.setImageResource(R.drawable.icon_b);
                break;
            case "C":
                cc.setImageResource(R.drawable.icon_c);
                break;
            case "D":
                cd.setImageResource(R.drawable.icon_d);
                break;
            default:break;
        }
    }
}
