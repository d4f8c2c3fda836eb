/*
 * Shows one good's detail screen. allowData reads the good id from the intent, asks the server for
 * that good, and switches the status layout from loading to content or to an error view. The reply
 * is kept in bean and its collect flag in isCollect. initTab builds the two tab fragments from
 * bean. The collect button flips isCollect, sends an add or cancel request, and redraws the icon
 * from the flag when the server answers. The add-to-cart and pay buttons act through infoFragment,
 * so initTab must have run before they are tapped.
 */
package norledor.shop.asl.activity.Shop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.fragment.GoodDetailFragment;
import norledor.shop.asl.fragment.GoodInfoFragment;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;

public class GoodDetailActivity extends BaseCordinActivity {
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.tv_add_car)
    TextView tv_add_car;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    private ArrayList<Fragment> fragmentList;
    /**
     * True when the good counts as collected. It is set from the server's flag, where only 1 means
     * collected, and flipped by each tap on the collect button.
     */
    private boolean isCollect;
    /**
     * The server's reply for this good, set only in the success callback below. The collect
     * requests read its id, and both tabs are built from it.
     */
    private GoodDetail bean;
    /**
     * Taken from the intent extra "id" and sent to shopGoodInfo.
     */
    private String goodId;
    /**
     * The first tab, kept so the add-to-cart and pay buttons can call it. Only initTab sets it.
     */
    private GoodInfoFragment infoFragment;
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_good_detail;
    }
    /**
     * The loading view goes up before the request and stays until one of the callbacks below
     * answers. On success the collect flag comes from the reply: getIsCollect() of 1 gives true,
     * and 0 or any other value gives false.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        goodId = getIntent().getStringExtra("id");
        new Api(mContext).shopGoodInfo(goodId, new RxDefindResultCallBack<GoodDetail>() {
            @Override
            public void success(String msg, GoodDetail bean) {
                GoodDetailActivity.this.bean = bean;
                isCollect  = GoodDetailActivity.this.bean.getIsCollect() == 1;
                statusLayoutManager.showContent();

            }
            // A failed result, a failed request and a cancelled one switch to the error view,
            // whose retry asks again.
            @Override
            public void error(String message) {
                statusLayoutManager.showError();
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
    /**
     * Draws the collect icon from isCollect as it stands, then builds the tabs, which reads bean
     * and sets infoFragment.
     */
    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        changeCollect();
        initTab();
    }

    /**
     * Every listener here is registered through UIHelper.preventRepeatedClick. The cart button
     * opens CardActivity, while add-to-cart and pay pass straight on to infoFragment.
     */
    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(ll_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toKefu(mContext,"123");
            }
        });
        UIHelper.preventRepeatedClick(ll_car, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,CardActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(ll_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the request. A good that was not collected (false
                // becomes true) takes the add branch, and a collected one takes the cancel branch.
                // Both branches send bean's id, so bean must be set by then.
                isCollect = !isCollect;
                if (isCollect) {
                  new Api(mContext).collectAdd(bean.getId(), new RxStringCallback() {
                      @Override
                      public void onNext(Object tag, String response) {
                          // The server's message is shown whatever it says, and the icon is then
                          // redrawn from the already flipped isCollect.
                          RestFul res = JsonUtil.toObject(response, RestFul.class);
                          UIHelper.showMsg(mContext, res.getMsg());
                          changeCollect();
                      }

                      // A cancelled or failed add request shows no message and does not redraw the
                      // icon.
                      @Override
                      public void onCancel(Object tag, Throwable e) {

                      }

                      @Override
                      public void onError(Object tag, Throwable e) {

                      }
                  });
                } else {
                    new Api(mContext).collectCancle(bean.getId(), new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            RestFul res = JsonUtil.toObject(response, RestFul.class);
                            UIHelper.showMsg(mContext, res.getMsg());
                            changeCollect();
                        }

                        // As with adding, a cancelled or failed cancel request shows nothing and
                        // leaves the icon as drawn.
                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onError(Object tag, Throwable e) {

                        }
                    });
                }
            }
        });
        UIHelper.preventRepeatedClick(tv_add_car, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoFragment.addCar();
            }
        });
        UIHelper.preventRepeatedClick(tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoFragment.pay();
            }
        });
    }

    /**
     * Picks icon_shoucang for a collected good and icon_shoucang1 otherwise. It is called from
     * initView and after each collect reply.
     */
    private void changeCollect() {
        if (isCollect) {
            img_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_shoucang));
        } else {
            img_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_shoucang1));
        }
    }


    /**
     * Both tabs are built from whatever bean holds at this point. Titles match fragmentList by
     * position, so the two orders must stay in step. Tabs the system restored with the screen had
     * no pager to show in and are not infoFragment, so they give way to the new ones.
     */
    private void initTab() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodInfoFragment || f instanceof GoodDetailFragment) {
                getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
            }
        }
        fragmentList= new ArrayList<>();
        infoFragment = new GoodInfoFragment(bean);
        fragmentList.add(infoFragment);
        fragmentList.add(new GoodDetailFragment(bean));
        tabLayout.setViewPager(vp_content, new String[]{"商品","详情"}, this, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
