/*
 * Shows the list of custom courses from the server and lets the user add a course through a text
 * dialog or delete one from a swipe menu. The list is loaded in several places: the first load in
 * allowData, pull-to-refresh, and the reload that follows a successful add or delete. Each of
 * these, on success, clears mdatalist and refills it with the full list returned by
 * statementManage instead of editing rows locally. initView sets up the pull header and the list,
 * and initClick wires the add button. Every onStop posts a MessageEvent tagged updatasettle on the
 * default EventBus.
 */
package norledor.shop.asl.activity.modal;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.SettleMent;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义课程
 */
public class AddModalActivity extends BaseCordinActivity {
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Built in initRcy, so it is null until then; the refresh, delete and add callbacks call
     * notifyDataSetChanged on it.
     */
    private BaseRecyclerAdapter<SettleMent> adapter;
    /**
     * The rows passed to the adapter. It is refilled in place with clear then addAll and never
     * reassigned, and the delete handler reads the tapped row's id from it by position.
     */
    private List<SettleMent> mdatalist = new ArrayList<>();

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_add_modal;
    }

    @Override
    public void allowData() {
        //异步加载
        statusLayoutManager.showLoading();
       // Shows the loading state first and switches to content only when the list arrives. Cancel
       // and error show the error state, whose retry loads again.
       new Api(mContext).statementManage(new RxDefindListResultCallBack<List<SettleMent>>() {
                    @Override
                    public void onMindNext(Object tag, int code, String message, int pager, List<SettleMent> bodyList) {
                        // Clearing first means a repeat load replaces the rows instead of
                        // appending a second copy.
                        mdatalist.clear();
                        mdatalist.addAll(bodyList);
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        statusLayoutManager.showError();
                    }
                });
    }

    @Override
    public void initView() {
        //沉浸式透明化状态栏
        setStateAndColor(fl_main, this, null);
        setTitle("自定义课程");
        // The right-hand title-bar text is shown as the add button, which initClick wires to the
        // input dialog.
        tv_right.setText("添加");
        tv_right.setVisibility(View.VISIBLE);
        //初始化下拉头部
        initHead();
        //初始化Rcy
        initRcy();

    }

    @Override
    public void initClick() {

        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title, hint, and a length range of 1 to 7 characters, which is passed on to
                // inputRange.
                showInputDialog("新增课程", "请输入课程", 1, 7);
            }
        });
    }


    //初始化头部
    private void initHead() {
        //添加头部
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        // The header is both the view drawn while pulling and a UI handler, so it receives the
        // pull and refresh state changes.
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Rows open their delete menu with a horizontal swipe, so horizontal drags are not taken
        // as a pull-down.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
               // Reloads the whole list from the server. A cancelled or failed request keeps the
               // rows and releases the header.
               new Api(mContext).statementManage(new RxDefindListResultCallBack<List<SettleMent>>() {
                    @Override
                    public void onMindNext(Object tag, int code, String message, int pager, List<SettleMent> bodyList) {
                        mdatalist.clear();
                        mdatalist.addAll(bodyList);
                        // The adapter is told after the list is refilled, so it redraws from the
                        // new contents.
                        adapter.notifyDataSetChanged();
                        ptrRefresh.refreshComplete();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        ptrRefresh.refreshComplete();
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        ptrRefresh.refreshComplete();
                    }
                });

            }
        });


    }

    /**
     * Adds one red 删除 button, 80dp wide (converted to pixels) and as tall as the row, to the right
     * side of every row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = AppUtils.dpToPx(mContext, 80.0F);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.RED)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
        }
    };

    //初始化RCY
    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<SettleMent>(mContext, mdatalist, R.layout.item_text) {
            @Override
            public void convert(BaseRecyclerHolder holder, SettleMent bean, int position, boolean isScrolling) {
                holder.setText(R.id.tv_text, bean.getName());
            }
        };
        sw_rcy.setSwipeMenuCreator(swipeMenuCreator);
        // Turns off swiping the whole row away, so a swipe only reveals the menu.
        sw_rcy.setItemViewSwipeEnabled(false);
        sw_rcy.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                // Closes the menu before the request starts, so the row slides back whatever the
                // outcome.
                menuBridge.closeMenu();
                Logger.e("" + position);
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // The row position picks the SettleMent whose id is sent to statementDel. Only
                // success leads to a full reload; a cancel or error runs empty callbacks, so the
                // row stays and no message is shown.
                new Api(mContext).statementDel(mdatalist.get(position).getId(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                       new Api(mContext).statementManage(new RxDefindListResultCallBack<List<SettleMent>>() {
                            @Override
                            public void onMindNext(Object tag, int code, String message, int pager, List<SettleMent> bodyList) {
                                mdatalist.clear();
                                mdatalist.addAll(bodyList);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                            }
                        });

                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }
                });
            }
        });

        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        // The adapter is attached last, after the layout manager, swipe menu, click listener and
        // divider are set.
        sw_rcy.setAdapter(adapter);

    }

    //显示输入对话框
    /**
     * @param title     显示标题
     * @param hideStr   提示显示
     * @param minSize   最小值
     * @param maxSize   最大值
     */
    private void showInputDialog(String title, String hideStr, int minSize, int maxSize) {
        new MaterialDialog.Builder(mContext)
                .iconRes(R.drawable.icon_jiexi)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(hideStr, "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        UIHelper.showMsg(mContext, input.toString());

                    }
                })
                .inputRange(minSize, maxSize)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Reads the text from the dialog's edit field when 确定 is pressed and sends
                        // it to statementAdd. After a successful add the whole list is fetched
                        // again; a cancelled or failed add leaves the list unchanged.
                        String s = dialog.getInputEditText().getText().toString();
                        new Api(mContext).statementAdd(s, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                new Api(mContext).statementManage(new RxDefindListResultCallBack<List<SettleMent>>() {
                                    @Override
                                    public void onMindNext(Object tag, int code, String message, int pager, List<SettleMent> bodyList) {
                                        mdatalist.clear();
                                        mdatalist.addAll(bodyList);
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onCancel(Object tag, Throwable e) {
                                    }

                                    @Override
                                    public void onError(Object tag, Throwable e) {
                                    }
                                });

                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {

                            }
                        });

                    }
                })
                .cancelable(false)
                .show();

    }

    @Override

    protected void onStop() {
        // Runs on every stop, including when the screen only goes to the background, so the event
        // can be posted more than once per visit.
        super.onStop();
        //发送消息回去
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setTAG("updatasettle");
        EventBus.getDefault().post(messageEvent);
    }
}
