/*
 * Hosts the main screen: four tab fragments in a custom view pager linked to a TabLayout, with
 * each page and tab paired by position. initView builds the fragments, the adapter and the tabs.
 * onResume refreshes the stored user from the server and then the main fragment's print name. An
 * EventBus subscription, held from onCreate to onDestroy, redraws the personal page when a
 * user-info event arrives, and the tusdk Engine is started and released over the same span.
 * Activity results that carry data go to the first fragment.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.TabLayoutFragmentAdapter;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.fragment.MainFragment;
import norledor.shop.asl.fragment.MindFragment;
import norledor.shop.asl.fragment.ShopMainFragment;
import norledor.shop.asl.fragment.SpecialColumnFragment;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.widget.NoScrollViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tusdk.pulse.Engine;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页模块
 */
public class HomeActivity extends BaseCordinActivity {
    /**
     * 底部导航栏viewpager
     */
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    /**
     * fragment
     */
    private MainFragment mainFragment;
    /**
     * All four fragments are null until initView runs, which is why MessageEvent and onResume
     * check for null before using them.
     */
    private SpecialColumnFragment specialColumnFragment;
    private ShopMainFragment shopMainFragment;
    private MindFragment mindFragment;
    private TabLayoutFragmentAdapter adpter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay paired with the unregister in onDestroy; while registered, MessageEvent
        // receives posted events.
        EventBus.getDefault().register(this);
        // The engine is initialised on every activity creation and released in onDestroy, so its
        // lifetime matches this activity's.
        Engine.getInstance().init(null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Engine.getInstance().release();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread so it can touch fragment views. Only the tag "updatauserinfo" is
     * handled; any other tag does nothing.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void MessageEvent(MessageEvent msg) {
        switch(msg.getTAG()){
            // 刷新用户头像  个人信息
            case "updatauserinfo":
                if(null!=mindFragment) {
                    mindFragment.initUi();
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A request is made only when an object is already stored under "user"; with nothing
        // stored, the server is not asked.
        if(null!=SharePreferenceUtils.getObject(this,"user")){// 刷新用户信息
            updateUser();
        }
        // mainFragment is null until initView has run, so a resume that comes earlier skips this
        // refresh.
        if(null!=mainFragment)
            mainFragment.setPrintName();
    }

    /**
     * Fetches the user by id and overwrites the stored "user" object on success. The error, cancel
     * and failure callbacks are empty, so any failure leaves the old stored user in place. Only
     * storage is updated; no fragment view is refreshed here.
     */
    private void updateUser() {
        new Api(mContext).getUserInfoById(new RxDefindResultCallBack<UserInfo>() {
            @Override
            public void success(String s, UserInfo userInfo) {
                SharePreferenceUtils.putObject(mContext,"user",userInfo);
            }

            @Override
            public void error(String s) {

            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable throwable) {

            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable throwable) {

            }
        });


    }

    @Override
    public void allowData() {
        // Nothing is loaded for this screen, so the status layout goes straight to content.
        statusLayoutManager.showContent();
    }


    @Override
    public void initView() {
        setStateAndColor(ll_main, this, null);
        ArrayList<Fragment> list = new ArrayList<>();
        mainFragment = new MainFragment();
        specialColumnFragment = new SpecialColumnFragment();
        shopMainFragment = new ShopMainFragment();
        mindFragment = new MindFragment();
        // List order is page order, from index 0 for mainFragment to index 3 for mindFragment. The
        // tabs below must be added in the same order, since pager position and tab index are
        // linked one to one.
        list.add(mainFragment);
        list.add(specialColumnFragment);
        list.add(shopMainFragment);
        list.add(mindFragment);

        adpter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), list, null);
        // With 4 pages, the farthest any page can sit from the current one is 3, so a limit of 4
        // keeps every fragment's view alive across tab switches.
        vp_content.setOffscreenPageLimit(list.size());
        vp_content.setAdapter(adpter);

        // Each tab uses its own layout through tab_icon to tab_icon4; these helpers differ only in
        // the layout resource they inflate.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon("首页", R.drawable.rb_home_icon_selector1)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon2("专栏", R.drawable.rb_home_icon_selector2)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon3("商城", R.drawable.rb_home_icon_selector3)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon4("我的", R.drawable.rb_home_icon_selector4)));


        // Links both directions: page changes move the tab selection, and selecting a tab sets the
        // pager's current item. The override below only calls super.
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_content) {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                super.onTabSelected(tab);

            }
        });
        TabLayout.Tab tab = tabLayout.getTabAt(0);
    }

    private View tab_icon(String text, int icon) {
        // The view is inflated with no parent, so the layout root's params are not applied at
        // inflate time.
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_tab, null);
        TextView tabText = view.findViewById(R.id.tabtext);
        tabText.setText(text);
        ImageView tabIcon = view.findViewById(R.id.tabicon);
        tabIcon.setImageResource(icon);
        return view;
    }

    private View tab_icon2(String text, int icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_tab2, null);
        TextView tabText = view.findViewById(R.id.tabtext);
        tabText.setText(text);
        ImageView tabIcon = view.findViewById(R.id.tabicon);
        tabIcon.setImageResource(icon);
        return view;
    }

    private View tab_icon3(String text, int icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_tab3, null);
        TextView tabText = view.findViewById(R.id.tabtext);
        tabText.setText(text);
        ImageView tabIcon = view.findViewById(R.id.tabicon);
        tabIcon.setImageResource(icon);
        return view;
    }

    private View tab_icon4(String text, int icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_tab4, null);
        TextView tabText = view.findViewById(R.id.tabtext);
        tabText.setText(text);
        ImageView tabIcon = view.findViewById(R.id.tabicon);
        tabIcon.setImageResource(icon);
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are forwarded, and only to mainFragment, which initView
        // must already have set.
        if(null!=data){
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public int setResLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


}
