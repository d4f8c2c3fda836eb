/*
 * Shows one course. The player at the top plays a chosen chapter, a horizontal strip lists the
 * course's chapters, and a paged list below recommends other courses, which can be filtered by a
 * category picked in a bottom popup. allowData reads the course from the intent and fetches the
 * category tree, and that response builds the popup. initView fills the header, fetches the
 * chapters (loading the first one into the player) and asks for the first page of recommendations.
 * Tapping a recommended course makes it the current course and runs initView again, so the whole
 * screen switches to it. The player's start button is replaced with a handler that checks whether
 * a chapter costs points, and asks the server whether it is already paid, before it plays.
 */
package norledor.shop.asl.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.domain.SpeicalType;
import norledor.shop.asl.domain.VideoAddress;
import norledor.shop.asl.domain.VideoDetail;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.BasePopupWindows;
import norledor.shop.asl.widget.MyRadioGroup;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseCordinActivity {

    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.player)
    JZVideoPlayerStandard player;
    @BindView(R.id.sw_rcy_ml)
    SwipeRecyclerView sw_rcy_ml;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    /**
     * Set once the current chapter may play without asking the server again: the chapter is free,
     * the server says it is paid, or a payment has just succeeded. initVideo clears it for every
     * newly loaded chapter.
     */
    private boolean isStartNow;// 是否可以直接播放
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_updata)
    TextView tv_updata;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    /**
     * Course shown on this screen. It comes from the "obj" intent extra, is replaced when a
     * recommended course is tapped, and its id goes into every request made here.
     */
    private VideoDetail keshi;
    private BaseRecyclerAdapter<VideoDetail> adapter;
    /**
     * Chapters of the current course. Each chapter response refills this list, and zhangjieadapter
     * reads from it.
     */
    private List<VideoAddress> zhangjieList = new ArrayList<>();
    private BaseRecyclerAdapter<VideoAddress> zhangjieadapter;
    private List<VideoDetail> mdatalist = new ArrayList<>();//推荐数据
    private BasePopupWindows pop;

    /**
     * Top-level categories from the server. It stays unset until that response arrives, which is
     * why the popup is built only from that response.
     */
    private List<SpeicalType> specialTypeList;
    /**
     * Children of the checked top-level category. The popup grid's adapter is given this same
     * list, so it is cleared and refilled in place rather than replaced.
     */
    List<SpeicalType> typeList = new ArrayList<>();
    private BaseRecyclerAdapter<SpeicalType> typeAdapter;
    /**
     * Category filter sent with every recommendation request. It stays null until a child category
     * is confirmed in the popup, and it is kept when the screen switches to another course.
     */
    private String typeId;
    /**
     * Page of the last recommendation request. Load-more increments it before sending, and a
     * failed load-more steps it back.
     */
    private int page = 1;// 页码默认从第一页开始
    /**
     * Index of the checked top-level button. Buttons are added to the radio group in list order,
     * so this is also that button's child index in the group. It starts at 0, so the first
     * category is checked at first.
     */
    private int grayIndex;
    /**
     * Position of the highlighted child in typeList. It is reset to 0 whenever another top-level
     * category is checked.
     */
    private int subjectIndex;//科目焦点
    /**
     * Position of the chapter last loaded into the player, which is drawn with the green outline
     * and play icon.
     */
    private int po_zhangjie = 0;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_video;
    }

    @Override
    public void allowData() {
        keshi = (VideoDetail) getIntent().getSerializableExtra("obj");
        statusLayoutManager.showContent();

        // The popup is built only from this response. If the request fails or returns null, pop
        // stays null and the filter button does nothing.
        new Api(mContext).SpecialType(new RxDefindListResultCallBack<List<SpeicalType>>() {
            @Override
            public void onMindNext(Object obj, int stateCode, String msg, int count, List<SpeicalType> result) {
                if (result == null) return;
                specialTypeList = result;
                initBottom();
            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }

            @Override
            public void onError(Object o, Throwable e) {

            }
        });
    }

    private void initBottom() {
        /**科室*/
        pop = new BasePopupWindows(mContext, R.layout.pop_km) {
            @Override
            public void convert(View view) {


                MyRadioGroup rg = view.findViewById(R.id.rg);
                SwipeRecyclerView rcy = view.findViewById(R.id.sw_rcy);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                FrameLayout flMain = view.findViewById(R.id.fl_main);
                // Seeds the child grid with the first category's children, which matches the first
                // button being checked while grayIndex is 0.
                if (specialTypeList.size() > 0 && specialTypeList.get(0) != null && specialTypeList.get(0).getChilds().size() > 0) {
                    typeList.addAll(specialTypeList.get(0).getChilds());
                }

                for (int i = 0; i < specialTypeList.size(); i++) {
                    SpeicalType menuInfo = specialTypeList.get(i);

                    final RadioButton button = new RadioButton(mContext);
                    // With the radio circle removed, only the text is left, and its color follows
                    // the checked state through the color state list.
                    button.setButtonDrawable(null);

                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    button.setTextColor(getResources().getColorStateList(R.color.select_enable_blue_gray));
                    button.setText(menuInfo.getName());

                    // Each button is 118 by 56 dp, converted to pixels for the screen's density.
                    final int width = AppUtils.dpToPx(mContext, 118f);
                    final int height = AppUtils.dpToPx(mContext, 56f);

                    button.setWidth(width);
                    button.setHeight(height);
                    button.setGravity(Gravity.CENTER);
                    button.setClickable(true);

                    if (i == grayIndex) {
                        button.setChecked(true);
                    } else {
                        button.setChecked(false);
                    }

                    final int index = i;


                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The button checked before is unchecked by hand through its child
                            // index. Example: with grayIndex 0, checking button 2 unchecks button
                            // 0, sets grayIndex to 2, loads category 2's children and highlights
                            // the first of them.
                            if (isChecked) {//去除原有焦点
                                RadioButton button = ((RadioButton) rg.getChildAt(grayIndex));
                                button.setChecked(false);
                                grayIndex = index;//当前焦点

                                typeList.clear();
                                typeList.addAll(specialTypeList.get(index).getChilds());
                                subjectIndex = 0;
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    rg.addView(button);
                }

                //子分类
                rcy.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Three-column grid of child categories. Tapping a child only moves the highlight;
                // nothing is applied until confirm is pressed.
                typeAdapter = new BaseRecyclerAdapter<SpeicalType>(mContext, typeList, R.layout.textview) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, SpeicalType item, int position, boolean isScrolling) {
                        holder.setText(R.id.tv_text, item.getName());
                        TextView textView = holder.getView(R.id.tv_text);
                        // Only the child at subjectIndex gets the first color; every other child
                        // gets the second.
                        if (position == subjectIndex) {
                            textView.setTextColor(Color.parseColor("#2a82e4"));
                        } else {
                            textView.setTextColor(Color.parseColor("#808080"));
                        }
                        holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                subjectIndex = position;//当前焦点
                                typeAdapter.notifyDataSetChanged();

                            }
                        });
                    }
                };
                rcy.setAdapter(typeAdapter);
                //确定
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm turns the highlighted child into typeId and reloads
                        // recommendations from page 1 under that filter; a category without
                        // children keeps the filter as it was.
                        if (subjectIndex < typeList.size()) {
                            typeId = typeList.get(subjectIndex).getId();
                        }
                        pop.dissmiss();
                        //筛选
                        page = 1;
                        new Api(mContext).RecommendVideo(typeId, keshi.getId(), page, callback);
                    }
                });
                // Tapping the popup's outer frame closes it without changing the filter or
                // reloading.
                flMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dissmiss();
                    }
                });

            }
        };
    }


    /**
     * This callback is shared by the first load, the filter confirm and load-more. The result goes
     * with the current page and total count to UIHelper.adapterState, then the list is redrawn.
     */
    private RxDefindListResultCallBack<List<VideoDetail>> callback = new RxDefindListResultCallBack<List<VideoDetail>>() {
        @Override
        public void onMindNext(Object o, int stateCode, String msg, int count, List<VideoDetail> result) {
            UIHelper.adapterState(page, mdatalist, stateCode, result, sw_rcy, count);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel(Object o, Throwable e) {

        }

        @Override
        public void onError(Object o, Throwable e) {
            // A failed load-more gives its page back and closes the load-more state, so scrolling
            // to the end asks for that page again.
            if (page > 1) {
                page--;
            }
            sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
        }
    };

    @Override
    public void initView() {
        //隐藏返回按钮和电量
        player.backButton.setVisibility(View.GONE);
        player.batteryLevel.setVisibility(View.GONE);
        // Needs keshi to be set. The header shows the course's total and updated lesson counts,
        // then its name joined to its introduction.
        tv_count.setText("共"+keshi.getTotalClassHour()+"堂课");
        tv_updata.setText("已更新"+keshi.getUpdatClassHour()+"堂课");
        tv_title.setText(keshi.getName() + "---" + keshi.getIntroduction());
        // Tapping a recommended course runs initView again, so all of this is rebuilt for the new
        // keshi, including new chapter and recommendation adapters.
        new Api(mContext).moreVideo(keshi.getId(), new RxDefindListResultCallBack<List<VideoAddress>>() {
            @Override
            public void onMindNext(Object o, int stateCode, String msg, int count, List<VideoAddress> result) {
                // The list is cleared before the null check, so a null result leaves no chapters.
                // Only a non-empty result loads its first chapter into the player.
                zhangjieList.clear();
                if (result != null) {
                    zhangjieList.addAll(result);
                    //加载目录
                    initml();
                    if (!result.isEmpty()) {
                        initVideo(result.get(0));
                    }
                }
            }

            @Override
            public void onCancel(Object o, Throwable e) {
            }

            @Override
            public void onError(Object o, Throwable e) {

            }
        });

        // initRcy must come before the request below, because the shared callback redraws adapter.
        initRcy();
        //推荐
        page = 1;
        // On the first load typeId is still null unless a filter was confirmed earlier, so this
        // request carries no chosen category.
        new Api(mContext).RecommendVideo(typeId, keshi.getId(), page, callback);
    }

    private void initml() {
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        // The chapters are laid out as one horizontal row.
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        sw_rcy_ml.setLayoutManager(manager1);
        zhangjieadapter = new BaseRecyclerAdapter<VideoAddress>(mContext, zhangjieList, R.layout.item_video_flex) {
            @Override
            public void convert(BaseRecyclerHolder holder, VideoAddress item, int position, boolean isScrolling) {


                LinearLayout llMain = holder.getView(R.id.ll_main);
                ImageView img = holder.getView(R.id.img);

                // The chapter at po_zhangjie gets the green outline and play icon, and every other
                // chapter gets the gray outline and stop icon. po_zhangjie starts at 0, matching
                // the first chapter that initView loads.
                if (po_zhangjie == position) {
                    llMain.setBackground(getResources().getDrawable(R.drawable.shape_green_line_16));
                    img.setImageResource(R.drawable.icon_bofang);
                } else {
                    llMain.setBackground(getResources().getDrawable(R.drawable.shape_gray_line_16));
                    img.setImageResource(R.drawable.icon_stop);
                }
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_tro, item.getIntroduction());
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the tapped chapter into the player without starting it, then moves
                        // the highlight to that chapter.
                        initVideo(item);
                        po_zhangjie = position;
                        zhangjieadapter.notifyDataSetChanged();
                    }
                });
            }
        };
        sw_rcy_ml.setAdapter(zhangjieadapter);
    }


    /**
     * 加载视频
     */
    private void initVideo(VideoAddress videoAddress) {
        // Clearing isStartNow makes every newly loaded chapter go through the free-or-paid check
        // the first time start is tapped.
        isStartNow = false;
        players(videoAddress);
    }

    /**
     * 配置视频播放
     */
    public void players(VideoAddress response) {
        if (player.isCurrentPlay()) {
            player.release();
        }
        player.setUp(response.getVideoUrl(), 0, response.getName());

        // The player's own start handling is replaced, so every play, pause and resume goes
        // through the switch below, and states it does not list do nothing.
        player.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (player.currentState) {
                    case 0://未开始
                        //是否免费观看，0为免费，非0为收费
                        if (response.getIntegral() == 0) {
                            isStartNow = true;
                        }
                        // Example: a chapter costing 20 points, with isStartNow false, asks
                        // judgePayState. Code 1 shows the pay dialog with 20 in its text; any
                        // other code starts playback at once.
                        if (isStartNow) {//开始播放
                            player.startVideo();
                        } else {
                            new Api(mContext).judgePayState(response.getId(), "video", new RxStringCallback() {
                                @Override
                                public void onNext(Object o, String s) {
                                    RestFul myOrder_restFul = JsonUtil.toObject(s, RestFul.class);
                                    if (myOrder_restFul.getCode() == 1) {
                                        isStartNow = false;
                                        // The dialog cannot be cancelled by tapping outside it.
                                        // The negative button has no handler, so giving up leaves
                                        // isStartNow false and the next tap asks the server again.
                                        new MaterialDialog.Builder(mContext)
                                                .title("提醒")
                                                .cancelable(false)
                                                .content("您好,该视频需要消费" + response.getIntegral() + "积分才可以继续观看")
                                                .negativeText("放弃")
                                                .positiveText("支付")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        new Api(mContext).addPayIntegralInfo(response.getId(), "video", new RxStringCallback() {
                                                            @Override
                                                            public void onNext(Object o, String s) {
                                                                RestFul trialRecommendShow = JsonUtil.toObject(s, RestFul.class);
                                                                // Code 0 from the payment call marks the chapter as
                                                                // playable but does not start it. The next start tap
                                                                // then plays, because isStartNow is true. The
                                                                // server's message is shown whatever the code is.
                                                                isStartNow = trialRecommendShow.getCode() == 0 ? true : false;
                                                                UIHelper.showMsg(mContext, trialRecommendShow.getMsg());
                                                            }

                                                            @Override
                                                            public void onCancel(Object o, Throwable e) {

                                                            }

                                                            @Override
                                                            public void onError(Object o, Throwable e) {

                                                            }
                                                        });
                                                    }
                                                })
                                                .show();
                                    } else {
                                        isStartNow = true;
                                        player.startVideo();
                                    }
                                }

                                @Override
                                public void onCancel(Object o, Throwable e) {

                                }

                                @Override
                                public void onError(Object o, Throwable e) {

                                }
                            });
                        }
                        break;
                    case 3://播放中
                        // Pause and resume go through the shared media manager, and the state is
                        // set by hand so the next tap takes the other branch: 3 becomes 5, and 5
                        // becomes 3.
                        JZMediaManager.pause();
                        player.setState(5);
                        break;
                    case 5://已暂停
                        JZMediaManager.start();
                        player.setState(3);
                        break;
                    case 6://播放完成
                        // A finished chapter restarts without another pay check.
                        player.startVideo();
                        break;
                }
            }
        });
    }

    @Override
    public void initClick() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        UIHelper.preventRepeatedClick(tv_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop stays null until the category response arrives, so taps before then do
                // nothing. After that, each tap toggles the popup, shown at the bottom centre of
                // the window.
                if (pop != null) {
                    if (pop.getPopupWindow().isShowing()) {
                        pop.getPopupWindow().dismiss();
                    } else {
                        pop.getPopupWindow().showAtLocation(sw_rcy, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    }
                }

            }
        });
    }

    /**
     * 推荐
     */
    private void initRcy() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BaseRecyclerAdapter<VideoDetail>(mContext, mdatalist, R.layout.item_sp1) {
            @Override
            public void convert(BaseRecyclerHolder holder, VideoDetail item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_amount, "共" + item.getTotalClassHour() + "堂课");
                holder.setText(R.id.tv_applyNum, item.getApplyNum() + "人已报名");
                holder.setImage(R.id.img, item.getPoster());
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the screen to the tapped course. Paging restarts at 1, the
                        // first chapter is marked, and initView reloads chapters and
                        // recommendations for it while keeping the category filter.
                        keshi = item;
                        page = 1;
                        po_zhangjie = 0;
                        initView();
                    }
                });
            }
        };


        sw_rcy.useDefaultLoadMore();
        // Load-more increments page before sending, so after page 1 it asks for page 2; onError
        // steps page back if that request fails.
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //推荐
                new Api(mContext).RecommendVideo(typeId, keshi.getId(), ++page, callback);
            }
        });

        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
        // Empty until the first page arrives, so load-more cannot ask for page 2 before it.
        sw_rcy.loadMoreFinish(true, true);
        sw_rcy.setAdapter(adapter);
    }

    /**
     * 释放视频
     */
    @Override
    protected void onPause() {
        // Releasing every video on pause, stop and destroy ends playback as soon as the screen
        // leaves the foreground. player is null once the view bindings have been cleared.
        super.onPause();
        if (player != null) {
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }
}
