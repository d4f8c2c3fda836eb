/*
 * Drives the shop home screen: a search box, category shortcuts, a banner, two rows of three
 * poster images and a horizontal strip of product cards. Click handlers set up in initClick open
 * the list, cart or detail screens, passing a search text, a type code or a good id as Intent
 * extras. initData starts two separate requests through Api, and their success callbacks fill the
 * bound views, so the views must already be bound when those callbacks run. Failures and
 * cancellations are ignored, which leaves the affected views as the layout draws them.
 */
package norledor.shop.asl.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Shop.CardActivity;
import norledor.shop.asl.activity.Shop.GoodDetailActivity;
import norledor.shop.asl.activity.Shop.ShopListActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.FloImageLoader2;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.domain.ShopHome;
import norledor.shop.asl.domain.ShopImg;
import norledor.shop.asl.domain.banne;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.List;

public class ShopMainFragment extends BaseFragment {

    @BindView(R.id.img_card)
    ImageView img_card;
    /**
     * Top poster row, filled in order from officialList entries 0 to 2.
     */
    @BindView(R.id.rou_idx1_1)
    RoundedImageView rou_idx1_1;
    @BindView(R.id.rou_idx1_2)
    RoundedImageView rou_idx1_2;
    @BindView(R.id.rou_idx1_3)
    RoundedImageView rou_idx1_3;
    /**
     * Second poster row, filled in order from everydayList entries 0 to 2.
     */
    @BindView(R.id.rou_idx2_1)
    RoundedImageView rou_idx2_1;
    @BindView(R.id.rou_idx2_2)
    RoundedImageView rou_idx2_2;
    @BindView(R.id.rou_idx2_3)
    RoundedImageView rou_idx2_3;
    /**
     * Container that gets one inflated product card for each printerList entry.
     */
    @BindView(R.id.ll_dyj)
    LinearLayout ll_dyj;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Search text, read both when the search icon is clicked and on the keyboard search action.
     */
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.img_search)
    ImageView img_search;
    /**
     * Each "more" link sends the same type code as one of the category blocks below.
     */
    @BindView(R.id.tv_more1)
    TextView tv_more1;
    @BindView(R.id.tv_more2)
    TextView tv_more2;
    @BindView(R.id.tv_more3)
    TextView tv_more3;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_print)
    LinearLayout ll_print;
    @BindView(R.id.ll_haocai)
    LinearLayout ll_haocai;
    @BindView(R.id.ll_day)
    LinearLayout ll_day;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_shop;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initClick() {
        UIHelper.preventRepeatedClick(img_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card icon opens CardActivity with no extras.
                startActivity(new Intent(mContext, CardActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(img_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces is sent as an empty search string.
                String search = ed_content.getText().toString().trim();
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("search",search));
            }
        });
        ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled here; returning false for any other
                // action lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = ed_content.getText().toString().trim();
                    startActivity(new Intent(mContext, ShopListActivity.class).putExtra("search",search));
                    return true;
                }
                return false;
            }
        });
        UIHelper.preventRepeatedClick(tv_more1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes go out as strings under the key "type": tv_more1 and ll_print send
                // "1", tv_more2 and ll_haocai send "2", tv_more3 and ll_day send "3".
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("type","1"));
            }
        });
        UIHelper.preventRepeatedClick(tv_more2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("type","2"));
            }
        });
        UIHelper.preventRepeatedClick(tv_more3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("type","3"));
            }
        });
        UIHelper.preventRepeatedClick(ll_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("type","1"));
            }
        });
        UIHelper.preventRepeatedClick(ll_haocai, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("type","2"));
            }
        });
        UIHelper.preventRepeatedClick(ll_day, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopListActivity.class).putExtra("type","3"));
            }
        });
        UIHelper.preventRepeatedClick(ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ll_all opens the list with neither a type nor a search extra.
                startActivity(new Intent(mContext, ShopListActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // The banner list is passed straight to initBanner; this request and the poster request
        // below do not depend on each other.
        new Api(mContext).shopBanner(new RxDefindListResultCallBack<List<banne>>() {
            @Override
            public void onMindNext(Object disposable, int state, String message, int pageCount, final List<banne> datas) {
                initBanner(datas);
            }

            // Cancel and error are ignored, so the banner stays unconfigured and never starts.
            @Override
            public void onCancel(Object disposable, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object disposable, com.tamic.novate.Throwable e) {

            }
        });
        new Api(mContext).shopHomeImg(new RxDefindResultCallBack<ShopHome>() {

            @Override
            public void success(String o, ShopHome bean) {
                // Only indexes 0 to 2 are used: entry i fills rou_idx2_(i+1), and later entries
                // are ignored. With fewer than three entries the remaining views are left
                // untouched; for a list of two, rou_idx2_1 and rou_idx2_2 get an image and a click
                // handler, and rou_idx2_3 gets neither.
                if (bean.getEverydayList()!=null){
                    for (int i = 0; i < bean.getEverydayList().size(); i++) {
                        {
                            // img is final so the anonymous listener can capture this entry; each
                            // poster's handler opens the detail screen with that entry's own
                            // getGoodId.
                            final ShopImg img=bean.getEverydayList().get(i);
                            if (i == 0) {
                                GlideUtils.into(mContext,img.getPoster(),rou_idx2_1);
                                UIHelper.preventRepeatedClick(rou_idx2_1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGoodDetail(img.getGoodId());
                                    }
                                });
                            } else if (i == 1) {
                                GlideUtils.into(mContext,img.getPoster(),rou_idx2_2);
                                UIHelper.preventRepeatedClick(rou_idx2_2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGoodDetail(img.getGoodId());
                                    }
                                });
                            } else if (i == 2) {
                                GlideUtils.into(mContext,img.getPoster(),rou_idx2_3);
                                UIHelper.preventRepeatedClick(rou_idx2_3, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGoodDetail(img.getGoodId());
                                    }
                                });
                            }
                        }
                    }
                }

                // Same index mapping as above, but into the top row rou_idx1_1 to rou_idx1_3.
                if (bean.getOfficialList()!=null){
                    for (int i=0;i<bean.getOfficialList().size();i++){
                        {
                            final ShopImg img=bean.getOfficialList().get(i);
                            if (i==0){
                                GlideUtils.into(mContext,img.getPoster(),rou_idx1_1);
                                UIHelper.preventRepeatedClick(rou_idx1_1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGoodDetail(img.getGoodId());
                                    }
                                });
                            }else if (i==1){
                                GlideUtils.into(mContext,img.getPoster(),rou_idx1_2);
                                UIHelper.preventRepeatedClick(rou_idx1_2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGoodDetail(img.getGoodId());
                                    }
                                });
                            }else if (i==2){
                                GlideUtils.into(mContext,img.getPoster(),rou_idx1_3);
                                UIHelper.preventRepeatedClick(rou_idx1_3, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGoodDetail(img.getGoodId());
                                    }
                                });
                            }
                        }
                    }
                }

                // Unlike the poster rows, every entry is shown. Each GoodDetail becomes one card,
                // appended after whatever ll_dyj already holds, and nothing here removes earlier
                // cards.
                if (bean.getPrinterList()!=null){
                    for (int i = 0; i < bean.getPrinterList().size(); i++) {
                        final GoodDetail detail = bean.getPrinterList().get(i);
                        // Inflated with a null parent, so the card's layout params come only from
                        // the params built below and not from the item layout's root.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shangpin, null);
                        LinearLayout ll_main = view.findViewById(R.id.ll_main);
                        RoundedImageView img = view.findViewById(R.id.img);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        TextView tv_intro = view.findViewById(R.id.tv_intro);
                        TextView tv_price = view.findViewById(R.id.tv_price);
                        TextView tv_org1 = view.findViewById(R.id.tv_org1);
                        GlideUtils.into(mContext, detail.getPoster(), img);
                        tv_name.setText(detail.getName());
                        tv_intro.setText(detail.getSynopsis());
                        // Prices are shown by string concatenation after a currency sign and two
                        // spaces; for example, a selling price of 12.5 becomes "¥  12.5".
                        tv_price.setText("¥  " + detail.getSellingPrice());
                        tv_org1.setText("¥  " + detail.getOriginalPrice());
                        // setFlags replaces the paint's whole flag set with anti-aliasing plus
                        // strike-through, which draws the original price crossed out.
                        tv_org1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                        UIHelper.preventRepeatedClick(ll_main, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cards pass detail.getId() as the detail id, while the poster
                                // rows pass getGoodId().
                                toGoodDetail(detail.getId());
                            }
                        });
                        // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so ll_dyj
                        // accepts it. Each card wraps its content and gets a right margin of 10dp,
                        // converted to pixels, to space it from the next card.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, AppUtils.dpToPx(mContext, 10f), 0);
                        ll_dyj.addView(view, params);
                    }
                }


            }

            // Errors and cancellations leave both poster rows and the product strip as the layout
            // draws them.
            @Override
            public void error(String message) {

            }

            @Override
            public void onCancel(Object disposable, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object disposable, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Shared by the posters and the product cards. The id goes under the key "id", and a null id
     * is passed on unchanged.
     */
    private void toGoodDetail(String id) {
        startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", id));
    }

    private void initBanner(List<banne> datas) {
        // Settings are applied before start(), which is called last: round page indicators placed
        // on the right, images loaded through FloImageLoader2, an accordion page transition and
        // automatic paging.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new FloImageLoader2());
        banner.setImages(datas);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.start();
    }
}
