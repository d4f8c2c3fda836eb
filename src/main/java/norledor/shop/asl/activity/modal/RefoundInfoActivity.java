/*
 * Shows an editable return-or-exchange form and hands the filled-in entries to
 * RefoundModalActivity. allowData reads the "type" extra, and initView uses it to pick one of two
 * JSON files, parse it into TestBean items held in mdataList and build the rows through initRcy.
 * Each row writes the user's changes straight back into its own TestBean, so mdataList carries the
 * edits. The submit button sends that same list, with the type, to RefoundModalActivity.
 */
package norledor.shop.asl.activity.modal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.TestBean;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefoundInfoActivity extends BaseCordinActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    private String type;
    private String data;
    /**
     * Backs the adapter and is the list sent on submit; rows change its items in place rather than
     * copying them.
     */
    List<TestBean> mdataList = new ArrayList<>();
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<TestBean> adapter;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // initView switches on this value, so allowData has to run before initView.
        type=getIntent().getStringExtra("type");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        setStateAndColor(fl_main,this,null);
        setTitle("编辑退换货卡");
        // Only "6" and "7" choose a file; any other type leaves data null.
        switch (type){
            case "6":
                data = ResourceUtils.getOriginalFundData(mContext, "retunfund.json");
                break;
            case "7":
                data = ResourceUtils.getOriginalFundData(mContext, "retunfund2.json");
                break;
            default:
                break;
        }
        List<TestBean> list = JsonUtil.toList((data), TestBean.class);
        mdataList.addAll(list);
        // initRcy runs after the list is filled, so the adapter starts with every parsed item.
        initRcy();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because mdataList is an ArrayList. Text typed into a field
                // reaches its item once that field loses focus, so the focus is taken off first.
                sw_rcy.clearFocus();
                startActivity(new Intent(mContext,RefoundModalActivity.class)
                                .putExtra("list",(Serializable)mdataList)
                                .putExtra("type",type));

            }
        });

    }
    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // convert runs whenever a row is bound, including reused rows, which is why each listener
        // below is replaced on every bind rather than added once.
        adapter = new BaseRecyclerAdapter<TestBean>(mContext, mdataList, R.layout.item_refund) {
            @Override
            public void convert(BaseRecyclerHolder holder, TestBean item, int position, boolean isScrolling) {
                TextView titel = holder.getView(R.id.tv_title);
                EditText ed_content = holder.getView(R.id.ed_content);
                RadioButton rb1=holder.getView(R.id.rb1);
                RadioButton rb2=holder.getView(R.id.rb2);
                RadioGroup rg=holder.getView(R.id.rg);
                titel.setText(item.getTitle() + ":");

                // Detached before clearCheck and the check from the item, so neither runs
                // listeners that write into an item.
                rb1.setOnCheckedChangeListener(null);
                rb2.setOnCheckedChangeListener(null);
                rg.clearCheck();
                // Any value but "换货", including empty or null, shows rb1 checked without writing
                // "退货" into the item, because the listeners are still detached; the item changes
                // only once a button is tapped.
                if ("换货".equals(item.getValue())){rb2.setChecked(true);}else {rb1.setChecked(true);}

                rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){item.setValue("退货");
                        }
                    }
                });

                rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){item.setValue("换货");
                        }
                    }
                });

                // The row titled "要求" shows only the radio group; every other row shows only the
                // text field.
                if("要求".equals(item.getTitle())){
                    rg.setVisibility(View.VISIBLE);
                    ed_content.setVisibility(View.GONE);
                }else{
                    rg.setVisibility(View.GONE);
                    ed_content.setVisibility(View.VISIBLE);
                }



                // The hint is set only for an empty value, since a non-empty value fills the field
                // and hides it.
                if (TextUtils.isEmpty(item.getValue())) {
                    ed_content.setHint("请输入" + item.getTitle());
                }
                ed_content.setText(item.getValue());
                ed_content.setOnFocusChangeListener(null);
                // Replacing the focus listener on each bind ties it to the current item, so a
                // reused field never writes into the item it showed before.
                ed_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 输入框出去焦点监听
                        if (!hasFocus) {
                            // Trimmed before storing, so typing "  abc " leaves "abc" in the item.
                            String value = ed_content.getText().toString().trim();
                            item.setValue(value);
                        }
                    }
                });

            }
        };
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_refound_info;
    }

}
