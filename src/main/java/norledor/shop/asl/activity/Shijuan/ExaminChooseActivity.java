/*
 * Filter screen that loads a two-level list of types. It shows the top level as a row of radio
 * buttons and the children of the chosen type as a three-column grid, then reports the chosen
 * child's id. grayIndex holds the selected top-level position and subjectIndex the selected child
 * within typeList. The radio listeners and the grid clicks update these values and refresh the
 * adapter, which colours the row at subjectIndex. initView needs SpecialTypeList to be loaded,
 * because it builds the buttons and the first child list from it. Confirm posts the id over
 * EventBus and closes the screen; reset returns both selections to the first entries.
 */
package norledor.shop.asl.activity.Shijuan;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.SpeicalType;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.tamic.novate.Throwable;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选考试
 */

public class ExaminChooseActivity extends BaseCordinActivity {

    /**
     * Top-level types from the server, each carrying its children. The field stays null until a
     * load succeeds.
     */
    private List<SpeicalType> SpecialTypeList;

    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_reset)
    TextView tv_reset;

    /**
     * Children of the selected top-level type. The grid adapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    List<SpeicalType> typeList = new ArrayList<>();
    /**
     * Index of the checked radio button, which is also its position in SpecialTypeList because
     * buttons are added in list order.
     */
    private int grayIndex = 0;
    /**
     * Position of the highlighted child in typeList, set back to 0 whenever the child list
     * changes.
     */
    private int subjectIndex = 0;
    private BaseRecyclerAdapter<SpeicalType> typeAdapter;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_examin_choose;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        new Api(mContext).SpecialType(new RxDefindListResultCallBack<List<SpeicalType>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int totalCount, List<SpeicalType> data) {
                SpecialTypeList = data;
                if (SpecialTypeList.size() > 0) {
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failed load shows the error view, whose retry runs allowData again.
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("筛选");
        // Pre-fills the grid with the first type's children, matching the button checked by
        // default since grayIndex starts at 0.
        if (SpecialTypeList.size() > 0 && SpecialTypeList.get(0) != null) {
            if (SpecialTypeList.get(0).getChilds().size() > 0) {
                typeList.addAll(SpecialTypeList.get(0).getChilds());
            }
        }
        for (int i = 0; i < SpecialTypeList.size(); i++) {
            final SpeicalType item = SpecialTypeList.get(i);
            RadioButton radioButton = new RadioButton(mContext);
            // Removing the button drawable leaves only the text as the visible part of the button.
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_enable_blue_gray));
            radioButton.setText(item.getName());
            // Sizes are given in dp and converted to pixels, so each button is 118 by 56 dp on any
            // screen density.
            int width = AppUtils.dpToPx(mContext, 118f);
            int heigth = AppUtils.dpToPx(mContext, 56f);
            radioButton.setWidth(width);
            radioButton.setHeight(heigth);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setClickable(true);
            if (i == grayIndex) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // Copied to a final local so the listener keeps this button's own position.
            final int index = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecks the previously selected button, read from grayIndex before it
                        // is overwritten. For example, moving from button 0 to button 2 unchecks
                        // child 0 and then sets grayIndex to 2.
                        RadioButton childAt = (RadioButton) rg.getChildAt(grayIndex);
                        childAt.setChecked(false);
                        grayIndex = index;
                        // The new type's children replace the list in place, and the highlight
                        // goes back to the first child.
                        typeList.clear();
                        typeList.addAll(SpecialTypeList.get(index).getChilds());
                        subjectIndex = 0;
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            });
            rg.addView(radioButton);
        }

        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 3));
        typeAdapter = new BaseRecyclerAdapter<SpeicalType>(mContext, typeList, R.layout.textview) {
            @Override
            public void convert(BaseRecyclerHolder holder, SpeicalType item, final int position, boolean isScrolling) {
                holder.setText(R.id.tv_text, item.getName());
                TextView textView = holder.getView(R.id.tv_text);
                // Only the row at subjectIndex is drawn in the highlight colour; every other row
                // uses the gray one.
                if (position == subjectIndex) {
                    textView.setTextColor(Color.parseColor("#2a82e4"));
                } else {
                    textView.setTextColor(Color.parseColor("#808080"));
                }
                holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Redrawing the whole grid moves the highlight from the old row to the
                        // tapped one.
                        subjectIndex = position;
                        typeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        sw_rcy.setAdapter(typeAdapter);
    }

    @Override
    public void initClick() {

        UIHelper.preventRepeatedClick(tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the selected child's id under the tag "selectkecheng" and closes the
                // screen; a category without children sends nothing, so the list keeps its filter.
                if (subjectIndex < typeList.size()) {
                    String id = typeList.get(subjectIndex).getId();
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setTAG("selectkecheng");
                    messageEvent.setObj(id);
                    EventBus.getDefault().post(messageEvent);
                }
                finish();
            }
        });

        UIHelper.preventRepeatedClick(tv_reset, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both indices return to the first entries, and the first type's children are
                // loaded into the list in place.
                grayIndex = 0;
                subjectIndex = 0;
                rg.clearCheck();
                RadioButton radioButton = (RadioButton) rg.getChildAt(0);
                radioButton.setChecked(true);
                typeList.clear();
                typeList.addAll(SpecialTypeList.get(0).getChilds());
                subjectIndex = 0;
                typeAdapter.notifyDataSetChanged();
            }
        });
    }


}
