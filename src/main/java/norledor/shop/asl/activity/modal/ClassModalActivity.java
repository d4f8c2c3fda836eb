/*
 * Lets the user fill in a timetable grid and capture it as a bitmap for printing. The grid's
 * template comes from the PRINTTYPE extra. setResLayout reads the type, initView builds the
 * subject radio buttons, and initDataList fills mdatalist and sets rownumber for that template.
 * initRcy then lays the cells out in a grid with rownumber columns. Checking a radio button stores
 * its text in subjectContent, and tapping a grid cell writes, replaces or clears that text in the
 * cell's ModalClass. The tv_myclass tab swaps the buttons for names fetched into settlelist, which
 * are fetched again whenever an "updatasettle" event arrives.
 */
package norledor.shop.asl.activity.modal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.ClassInfo;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.ModalClass;
import norledor.shop.asl.domain.SettleMent;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.MyRadioGroup;
import norledor.shop.asl.widget.UniversalItemDecoration;

import butterknife.BindView;

import com.tamic.novate.Throwable;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程表选择模板
 *
 */
public class ClassModalActivity extends BaseCordinActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.rg)
    MyRadioGroup rg;
    @BindView(R.id.tv_normal)
    TextView tv_normal;
    @BindView(R.id.tv_myclass)
    TextView tv_myclass;
    @BindView(R.id.tv_manage)
    TextView tv_manage;
    @BindView(R.id.tv_ke)
    TextView tv_ke;
    /**
     * Wraps mdatalist itself, so cell edits change the ModalClass items in place and only need
     * notifyItemChanged to redraw.
     */
    private BaseRecyclerAdapter<ModalClass> adapter;
    /**
     * Flat list of cells in row order: position / rownumber gives the row and position % rownumber
     * gives the column. initDataList fills it once, from initView.
     */
    private List<ModalClass> mdatalist = new ArrayList<>();

    private List<String> subList;//科目列表
    /**
     * Names shown as buttons on the tv_myclass tab; each successful fetch replaces the whole list.
     */
    private List<SettleMent> settlelist = new ArrayList<>();
    /**
     * Column count of the grid and length of its header row. It stays 0 until initDataList sets
     * it, and it must be at least 1 by initRcy, because GridLayoutManager rejects span counts
     * below 1.
     */
    private int rownumber = 0;
    /**
     * Text written into tapped cells. It is null until a button is checked and is reset to "" on
     * each tab switch.
     */
    private String subjectContent;//选中的科目名称
    /**
     * Template key, "0" to "5", taken from the PRINTTYPE extra. It decides both the cell layout
     * and which cells may be edited.
     */
    private String printtype;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keep the bus from delivering events to,
        // or holding, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only the "updatasettle" tag is handled: it refetches the names
     * and rebuilds the buttons from them, even while the normal subject tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getTAG()) {
            case "updatasettle":
                Api api_settle = new Api(mContext);
                api_settle.statementManage(new RxDefindListResultCallBack<List<SettleMent>>() {
                    @Override
                    public void onCancel(Object o, Throwable e) {

                    }

                    // Failures and cancels leave settlelist and the buttons as they were.
                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onMindNext(Object tag, int code, String msg, int count, List<SettleMent> data) {
                        // Clearing before addAll makes the list mirror the latest response instead
                        // of growing with duplicates.
                        settlelist.clear();
                        settlelist.addAll(data);
                        initMyClass();
                    }
                });
                break;

        }
    }

    /**
     * printtype should be one of "0" to "5". initDataList switches on it, and switching on a null
     * String throws NullPointerException.
     */
    public static void start(Activity activity, String printtype) {
        Intent intent = new Intent(activity, ClassModalActivity.class);
        intent.putExtra("PRINTTYPE", printtype);
        activity.startActivity(intent);
    }

    @Override
    public int setResLayout() {
        // initDataList and the cell click handler both read printtype, so it has to be set before
        // initView runs.
        this.printtype = getIntent().getStringExtra("PRINTTYPE");
        return R.layout.aty_class_print;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        setStateAndColor(fl_main, this, null);
        setTitle("编辑课程表");
        // Fixed subject names for the default tab; initSubject turns each one into a radio button.
        subList = new ArrayList<>();
        subList.add("语文");
        subList.add("英语");
        subList.add("音乐");
        subList.add("自习");
        subList.add("品德与社会");
        subList.add("综合实践");
        subList.add("班会");
        subList.add("数学");
        subList.add("体育");
        subList.add("美术");
        subList.add("自然");
        subList.add("科学");
        subList.add("信息技术");

        // Order matters: initDataList sets rownumber and fills the cells before initRcy builds the
        // GridLayoutManager with that span count.
        initSubject();
        initDataList();

        // Preloads settlelist without touching the buttons. They are built from it only when
        // tv_myclass is tapped or an event triggers a refetch.
        Api api_settle = new Api(mContext);
        api_settle.statementManage(new RxDefindListResultCallBack<List<SettleMent>>() {
            @Override
            public void onCancel(Object o, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onMindNext(Object tag, int code, String msg, int count, List<SettleMent> data) {
                settlelist.clear();
                settlelist.addAll(data);

            }
        });


        initRcy();

    }

    /**
     * 初始化排版数据
     */
    private void initDataList() {
        // Any string other than "0" to "5" leaves code at -1, which matches no template, so
        // mdatalist stays empty and rownumber stays 0.
        int code = -1;
        switch (printtype) {

            case "0":
                code = 0;
                break;
            case "1":
                code = 1;
                break;
            case "2":
                code = 2;
                break;
            case "3":
                code = 3;
                break;
            case "4":
                code = 4;
                break;
            case "5":
                code = 5;
                break;
        }
        switch (code) {
            case 0: //模板1
                initClass1();
                break;
            case 1: //模板2
                initClass2();
                break;
            case 2: //模板3
                initClass3();
                break;
            case 3: //模板4
                initClass4();
                break;
            case 4: //模板5
                initClass5();
                break;
            case 5: //模板6
                initClass6();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a grid with headers from class1.json: hor gives the column headers and ver the row
     * headers. The cell count is (ver+1)*(hor+1), which the loop bound writes out expanded. For
     * example, with 5 hor and 8 ver entries, rownumber is 6 and there are 54 cells. Cell 0 is the
     * blank corner, cells 1 to 5 are column headers, cell 6 is ver[0], cell 12 is ver[1] and cell
     * 7 is blank.
     */
    private void initClass1() {
        ClassInfo classInfo = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "class1.json"), ClassInfo.class);
        List<String> verlist = classInfo.getVer();
        List<String> horlist = classInfo.getHor();
        rownumber = horlist.size() + 1;
        for (int i = 0; i < (verlist.size() * horlist.size() + verlist.size() + horlist.size() + 1); i++) {
            if (i == 0) {
                mdatalist.add(new ModalClass());
            } else if (i <= horlist.size()) {
                mdatalist.add(new ModalClass(horlist.get(i - 1)));
            } else {
                // Each multiple of rownumber starts a new row, so that cell takes the row header
                // at index i / rownumber - 1.
                if (i % rownumber == 0) {
                    int pos = i / rownumber;
                    mdatalist.add(new ModalClass(verlist.get(pos - 1)));

                } else {
                    mdatalist.add(new ModalClass());
                }

            }
        }
    }

    /**
     * Same layout and arithmetic as initClass1, read from class2.json.
     */
    private void initClass2() {
        ClassInfo classInfo = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "class2.json"), ClassInfo.class);
        List<String> verlist = classInfo.getVer();
        List<String> horlist = classInfo.getHor();
        rownumber = horlist.size() + 1;
        for (int i = 0; i < (verlist.size() * horlist.size() + verlist.size() + horlist.size() + 1); i++) {
            if (i == 0) {
                mdatalist.add(new ModalClass());
            } else if (i <= horlist.size()) {
                mdatalist.add(new ModalClass(horlist.get(i - 1)));
            } else {
                if (i % rownumber == 0) {
                    int pos = i / rownumber;
                    mdatalist.add(new ModalClass(verlist.get(pos - 1)));

                } else {
                    mdatalist.add(new ModalClass());
                }

            }
        }

    }

    /**
     * Same layout and arithmetic as initClass1, read from class3.json.
     */
    private void initClass3() {
        ClassInfo classInfo = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "class3.json"), ClassInfo.class);
        List<String> verlist = classInfo.getVer();
        List<String> horlist = classInfo.getHor();
        rownumber = horlist.size() + 1;
        for (int i = 0; i < (verlist.size() * horlist.size() + verlist.size() + horlist.size() + 1); i++) {
            if (i == 0) {
                mdatalist.add(new ModalClass());
            } else if (i <= horlist.size()) {
                mdatalist.add(new ModalClass(horlist.get(i - 1)));
            } else {
                if (i % rownumber == 0) {
                    int pos = i / rownumber;
                    mdatalist.add(new ModalClass(verlist.get(pos - 1)));
                } else {
                    mdatalist.add(new ModalClass());
                }
            }
        }
    }

    /**
     * A header row from class4.json, then six blank rows, with no row-header column. For example,
     * 5 headers give rownumber 5 and 35 cells.
     */
    private void initClass4() {
        ClassInfo classInfo = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "class4.json"), ClassInfo.class);
        List<String> horlist = classInfo.getHor();
        rownumber = horlist.size();

        for (int i = 0; i < (horlist.size() * 6 + horlist.size()); i++) {
            if (i < horlist.size()) {
                mdatalist.add(new ModalClass(horlist.get(i)));
            } else {
                mdatalist.add(new ModalClass());
            }
        }

    }

    /**
     * Six columns by ten rows of blank cells with no headers.
     */
    private void initClass5() {
        rownumber = 6;
        for (int i = 0; i < (6 * 10); i++) {
            mdatalist.add(new ModalClass());
        }
    }

    private void initClass6() {
        // Same 60-cell blank grid as initClass5, but it also makes tv_ke visible.
        tv_ke.setVisibility(View.VISIBLE);
        rownumber = 6;
        for (int i = 0; i < (6 * 10); i++) {
            mdatalist.add(new ModalClass());
        }
    }

    /**
     * 初始化科目列表
     */
    private void initSubject() {
        // Removing the old views first makes a tab switch replace the buttons rather than append
        // to them.
        rg.removeAllViews();
        for (int i = 0; i < subList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setButtonDrawable(null);//没有图表
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setTextColor(getResources().getColorStateList(R.color.text_10));
            radioButton.setText(subList.get(i));
            Drawable drawable = getResources().getDrawable(R.drawable.selector_check_white_gray);
            radioButton.setBackground(drawable);
            int width = AppUtils.dpToPx(mContext, 75);
            int height = AppUtils.dpToPx(mContext, 40);
            radioButton.setWidth(width);
            radioButton.setHeight(height);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setClickable(true);
            // Copy of i that the anonymous listener can capture, since it needs an effectively
            // final variable.
            int index = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked button updates subjectContent; the unchecked button's
                    // callback with false is ignored.
                    if (isChecked) {
                        subjectContent = subList.get(index);
                        UIHelper.showMsg(mContext, subjectContent);
                    }
                }
            });
            rg.addView(radioButton);
        }


    }

    /**
     * 显示我的课表table
     */
    private void initMyClass() {
        // Builds the same buttons as initSubject, labelled with the settlelist names; an empty
        // settlelist leaves the group with no buttons.
        rg.removeAllViews();
        for (int i = 0; i < settlelist.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setButtonDrawable(null);//没有图表
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setTextColor(getResources().getColorStateList(R.color.text_10));
            radioButton.setText(settlelist.get(i).getName());
            Drawable drawable = getResources().getDrawable(R.drawable.selector_check_white_gray);
            radioButton.setBackground(drawable);
            int width = AppUtils.dpToPx(mContext, 75);
            int height = AppUtils.dpToPx(mContext, 40);
            radioButton.setWidth(width);
            radioButton.setHeight(height);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setClickable(true);
            int index = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Reads settlelist when the button is checked, so the name comes from the
                        // list as it stands at that moment.
                        subjectContent = settlelist.get(index).getName();
                        UIHelper.showMsg(mContext, subjectContent);
                    }
                }
            });
            rg.addView(radioButton);
        }


    }

    @Override
    public void initClick() {
        //常规课表
        UIHelper.preventRepeatedClick(tv_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_manage.setVisibility(View.GONE);
                // Clearing the selection stops a subject picked from the other list from being
                // written after the switch.
                subjectContent = "";
                initSubject();
            }
        });

        //我的课程表
        UIHelper.preventRepeatedClick(tv_myclass, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_manage.setVisibility(View.VISIBLE);
                subjectContent = "";
                initMyClass();
            }
        });

        //管理我的科目
        UIHelper.preventRepeatedClick(tv_manage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddModalActivity.class));
            }
        });


        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the grid's current view, with filled cells and border lines, and hands
                // it to showCaptureBitmap with ImagePrintActivity as the target.
                Bitmap bitmap = DrawableUtils.createBitmapFromView(sw_rcy);

                UIHelper.showCaptureBitmap(mContext, bitmap, sw_rcy, ImagePrintActivity.class);
            }
        });


    }

    /**
     * 初始化模板栏目
     */
    private void initRcy() {
        // The span count is fixed here, so a later change to rownumber does not re-lay out the
        // grid.
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, rownumber));
        adapter = new BaseRecyclerAdapter<ModalClass>(mContext, mdatalist, R.layout.item_class) {
            @Override
            public void convert(BaseRecyclerHolder holder, ModalClass item, int position, boolean isScrolling) {
                AutoFitTextView tv_name = holder.getView(R.id.text);
                tv_name.setText(item.getContent());
                UIHelper.preventRepeatedClick(tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 0 to 2 lock both the header row and the header column. Type 3
                        // locks only the header row. Types 4 and 5 leave every cell editable.
                        if (printtype.equals("0") || printtype.equals("1") || printtype.equals("2")) {
                            if (position < rownumber) {
                                return;//头部指向科目的
                            }
                            if (position % rownumber == 0) {
                                return;// 第一列不进行操作
                            }
                            //此时item是操作的对象
                            if (!TextUtils.isEmpty(item.getContent())) {//已经有值
                                if (subjectContent.equals(item.getContent())) {//与已填写的值一样，点击消除
                                    item.setContent("");
                                    adapter.notifyItemChanged(position);
                                } else {//替换掉
                                    item.setContent(subjectContent);
                                    adapter.notifyItemChanged(position);
                                }
                            } else {//没有值时填充
                                if (!TextUtils.isEmpty(subjectContent)) {
                                    item.setContent(subjectContent);
                                    adapter.notifyItemChanged(position);
                                }

                            }


                        } else if (printtype.equals("3")) {
                            // The class4 layout has no row-header column, so only the first row is
                            // locked here.
                            if (position < rownumber) {
                                return;//头部指向科目的
                            }
                            //放开第一列进行操作
                            if (!TextUtils.isEmpty(item.getContent())) {//已经有值
                                if (subjectContent.equals(item.getContent())) {//与已填写的值一样，点击消除
                                    item.setContent("");
                                    adapter.notifyItemChanged(position);
                                } else {//替换掉
                                    item.setContent(subjectContent);
                                    adapter.notifyItemChanged(position);
                                }
                            } else {//没有值时填充
                                if (!TextUtils.isEmpty(subjectContent)) {
                                    item.setContent(subjectContent);
                                    adapter.notifyItemChanged(position);
                                }

                            }


                        } else if (printtype.equals("4") || printtype.equals("5")) {
                            // Templates 5 and 6 have no headers, so every cell takes edits.
                            if (!TextUtils.isEmpty(item.getContent())) {//已经有值
                                if (subjectContent.equals(item.getContent())) {//与已填写的值一样，点击消除
                                    item.setContent("");
                                    adapter.notifyItemChanged(position);
                                } else {//替换掉
                                    item.setContent(subjectContent);
                                    adapter.notifyItemChanged(position);
                                }
                            } else {//没有值时填充
                                if (!TextUtils.isEmpty(subjectContent)) {
                                    item.setContent(subjectContent);
                                    adapter.notifyItemChanged(position);
                                }

                            }

                        }
                    }
                });

            }
        };

        // Every cell draws right and bottom lines, and the isRight and else branches set the same
        // offset. First-column cells add a left line and first-row cells a top line, so neighbours
        // share a single line and the outer edge is closed. With rownumber 6, cell 0 gets all four
        // lines, cell 6 gets left, right and bottom, and cell 7 gets right and bottom.
        sw_rcy.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.decorationColor = Color.parseColor("#101010");
                if (isLeft(rownumber, position)) {//左边线
                    decoration.left = 2;
                    decoration.right = 2;
                } else if (isRight(5, position)) {
                    decoration.right = 2;
                } else {
                    decoration.right = 2;
                }
                if (position < rownumber) {//上下边线
                    decoration.top = 2;
                    decoration.bottom = 2;

                } else {
                    decoration.bottom = 2;
                }
                return decoration;
            }
        });
        // With no animator, notifyItemChanged redraws a cell straight away instead of running the
        // default change animation.
        sw_rcy.setItemAnimator(null);
        sw_rcy.setAdapter(adapter);
    }

    /**
     * True for the first column: with 6 spans, position 12 gives 12 % 6 = 0.
     */
    public static boolean isLeft(int spanCount, int position) {
        return position % spanCount == 0;
    }

    /**
     * True for the last column: with 6 spans, position 11 gives 11 % 6 = 5, which equals 6 - 1.
     */
    public static boolean isRight(int spanCount, int position) {
        return position % spanCount == spanCount - 1;
    }

}
