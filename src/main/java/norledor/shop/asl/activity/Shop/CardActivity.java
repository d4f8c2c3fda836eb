/*
 * Shopping cart screen: it loads the cart from the server, prices each item, and lists the items
 * with checkboxes and quantity controls. allowData fills mdatalist through Api.carInfo, and
 * initRcy binds that same list to the adapter. Each item's unit price is the first value of its
 * chosen specification plus the price of its chosen combo. The shared flags isInEdit and isAll
 * control what the rows, the select-all icon and the bottom button do. In normal mode the bottom
 * button sends the checked items to SettlementActivity. In edit mode it deletes them through
 * delcallback, which reloads the list and switches back to normal mode.
 */
package norledor.shop.asl.activity.Shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.PriceTest;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_price_total)
    TextView tv_price_total;
    @BindView(R.id.ll_cb)
    LinearLayout ll_cb;
    @BindView(R.id.img_all)
    ImageView img_all;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_cal)
    LinearLayout ll_cal;
    @BindView(R.id.tv_fun)
    TextView tv_fun;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.btn_go)
    Button btn_go;
    /**
     * Holds every row shown by the adapter, with its check state and quantity; allowData appends
     * to it and delcallback clears and refills it.
     */
    private List<PriceTest> mdatalist = new ArrayList<>();
    private BaseRecyclerAdapter<PriceTest> adapter;
    /**
     * False means checkout mode, where the quantity controls and the running total are shown; true
     * means delete mode, where both are hidden and the bottom button deletes.
     */
    private boolean isInEdit = false;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_card;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        new Api(mContext).carInfo(new RxDefindListResultCallBack<List<PriceTest>>() {
            @Override
            public void onMindNext(Object tag, int code, String msg, int count, List<PriceTest> data) {
                // A count of 0 means an empty cart: the no-data view replaces the list and the edit
                // button is hidden.
                if (count == 0) {
                    statusLayoutManager.showContent();
                    rl_no_data.setVisibility(View.VISIBLE);
                    ll_main.setVisibility(View.GONE);
                    tv_right.setVisibility(View.GONE);
                } else {
                    for (PriceTest item : data) {
                        String specifications = item.getZxspecification();
                        String combo = item.getZxcombo();
                        // Here the unit price starts at zero and becomes the specification price
                        // plus the combo price, as in the reload in delcallback.
                        double price = new BigDecimal(0).doubleValue();
                        if (!TextUtils.isEmpty(specifications)) {
                            // Maps a specification name to a list of strings whose first entry is
                            // read as its price. The item's specification must be a key, or
                            // specValues is null and the get(0) call throws.
                            Map<String, List<String>> map = JsonUtil.toMap(specifications);
                            List<String> specValues = map.get(item.getSpecification());
                            // The double goes through its string form, so 0.0 becomes "0.0" before
                            // the exact addition; a specification value of "12.5" gives 12.50.
                            price = new BigDecimal(price + "").add(new BigDecimal(specValues.get(0))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                        if (!TextUtils.isEmpty(combo)) {
                            // Maps each combo name to its price text. If item.getCombo() is not a
                            // key, the null becomes the string "null" and the BigDecimal
                            // constructor throws NumberFormatException.
                            Map<String, String> map = JsonUtil.toMap(combo);
                            // With 12.5 from the specification and "3" for the combo, price
                            // becomes 15.50, rounded half-up to two places.
                            price = new BigDecimal(price + "").add(new BigDecimal(map.get(item.getCombo()) + "")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                        // The label shown under the name; an absent specification or combo appears
                        // as the text "null".
                        item.setGuige(item.getSpecification() + "   " + item.getCombo());
                        item.setPrice(price);
                    }
                    mdatalist.addAll(data);
                    statusLayoutManager.showContent();

                }

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failed load replaces the screen with the status layout's empty-data view.
                statusLayoutManager.showEmptyData();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("购物车");
        tv_right.setText("编辑");
        tv_right.setVisibility(View.VISIBLE);

        // Creates the adapter; until this runs the adapter field is null, and every notify call
        // would throw.
        initRcy();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initClick() {
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the select-all state, updates its icon to match, and then applies the new
                // state to every row.
                isAll = !isAll;
                if (isAll) {
                    img_all.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                } else {
                    img_all.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                }
                selectAll(isAll);
            }
        });
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches mode; changeUI then unchecks every row, so checks made in one
                // mode never carry into the other.
                isInEdit = !isInEdit;
                tv_right.setText(isInEdit?"完成":"编辑");
                changeUI();
            }
        });

        UIHelper.preventRepeatedClick(tv_fun, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PriceTest> data = getCheckList();
                // At least one item is checked past this point, so the id string built below is
                // never empty.
                if (data.size() == 0) {
                    UIHelper.showMsg(mContext, "请先选中商品");
                    return;
                }
                if (isInEdit) {
                    UIHelper.showLoading(mContext);
                    String ids = "";
                    for (PriceTest item : data) {
                        ids += item.getId() + ",";
                    }
                    // Removes the trailing comma: ids "3" and "7" give "3,7," and then "3,7".
                    ids = ids.substring(0, ids.length() - 1);
                    new Api(mContext).delCar(ids, delcallback);
                } else {
                    // The checked list is passed as the "list" extra, which is why it is cast to
                    // Serializable.
                    startActivity(new Intent(mContext, SettlementActivity.class).putExtra("list", (Serializable)data));
                }

            }
        });
    }

    private void initRcy() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<PriceTest>(mContext, mdatalist, R.layout.item_card) {
            @Override
            public void convert(BaseRecyclerHolder holder, final PriceTest item, final int position, boolean isScrolling) {
                final CheckBox cb = holder.getView(R.id.cb);
                TextView tv_price = holder.getView(R.id.tv_price);
                final TextView tv_count = holder.getView(R.id.tv_count);
                TextView tv_del = holder.getView(R.id.tv_del);
                TextView tv_add = holder.getView(R.id.tv_add);
                LinearLayout ll_count = holder.getView(R.id.ll_count);
                ImageView img = holder.getView(R.id.img);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_guige = holder.getView(R.id.tv_guige);

                GlideUtils.into(mContext, item.getPoster(), img);
                tv_name.setText(item.getName());
                tv_guige.setText(item.getGuige());

                 // The total is recomputed on every bind in checkout mode, so it follows any
                 // change to the list.
                 if (!isInEdit){
                     calTotalPrice();
                 }
                ll_count.setVisibility(isInEdit?View.GONE:View.VISIBLE);
                tv_price.setText("¥  " + UIHelper.ParseDouble(item.getPrice()));
                tv_count.setText(item.getNum() + "");
                // The old listener is removed before setChecked. Otherwise a recycled row would
                // fire the previous item's listener and write this item's state into that item.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(item.isCheck());

                UIHelper.preventRepeatedClick(tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity changes locally first; the server update in editCar does
                        // not wait for or report a result.
                        int num = item.getNum() + 1;
                        item.setNum(num);
                        editCar(item.getId(), num);
                        adapter.notifyItemChanged(position);
                        calTotalPrice();
                    }
                });
                UIHelper.preventRepeatedClick(tv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity never drops below 1; a minus tap at 1 does nothing.
                        if (item.getNum() == 1) {
                            return;
                        }
                        int num = item.getNum() - 1;
                        item.setNum(num);
                        editCar(item.getId(), num);
                        adapter.notifyItemChanged(position);
                        calTotalPrice();
                    }
                });
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setCheck(isChecked);
                        if (!isInEdit){
                            calTotalPrice();
                        }
                        // When every row now has the same state, select-all follows the row just
                        // changed. For example, checking the last unchecked of three rows turns
                        // the icon on. Any mix of states turns it off.
                        if (checkDifference()) {
                            isAll = isChecked;
                            if (isAll) {
                                img_all.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                            } else {
                                img_all.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                            }
                            selectAll(isChecked);
                        } else {
                            isAll = false;
                            img_all.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                        }
                    }
                });
                holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row body opens the product page with the item's good id.
                        startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", item.getGoodId()));

                    }
                });
            }
        };
        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_rcy.setAdapter(adapter);
    }

    /**
     * Mirrors the select-all icon; set true only when every row is checked through the icon or
     * through individual checkboxes.
     */
    private boolean isAll;

    private void selectAll(boolean b) {
        for (PriceTest item : mdatalist) {
            item.setCheck(b);
        }
        // Rebinds all rows so each checkbox shows the new state; in checkout mode each rebind also
        // recomputes the total.
        adapter.notifyDataSetChanged();
        if (!isInEdit){
            calTotalPrice();
        }
    }

    /**
     * 判断列表的选中状态是否一致
     */
    private boolean checkDifference() {
        // A one-item list always counts as uniform; an empty list also returns true, because the
        // loop never runs.
        if (mdatalist.size() == 1) return true;
        boolean b = false;
        for (int i = 0; i < mdatalist.size(); i++) {
            if (i == 0) {
                b = mdatalist.get(i).isCheck();
            } else {
                if (b != mdatalist.get(i).isCheck()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 计算选中商品的总价
     */
    private void calTotalPrice() {
        // Sums unit price times quantity over checked rows in plain double arithmetic. For
        // example, 15.5 × 2 plus 3 × 1 gives 34.0.
        double price = 0;
        for (PriceTest item : mdatalist) {
            if (item.isCheck()) {
                price = price + item.getPrice() * item.getNum();
            }
        }
        // A zero total, including the case where nothing is checked, shows the fixed text "¥
        // 0.0".
        if (price> 0) {
            String priceText = UIHelper.ParseDouble(price);
            tv_price_total.setText("¥  " + priceText);
        } else {
            tv_price_total.setText("¥  0.0");
        }
    }

    private void changeUI() {
        selectAll(false);
        isAll = false;
        img_all.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
        if (isInEdit){
            // Edit mode hides the total and turns the bottom button gray with the delete label;
            // checkout mode restores the total and the red checkout label.
            ll_cal.setVisibility(View.GONE);
            tv_fun.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg));
            tv_fun.setText("删除");
        }else {
            ll_cal.setVisibility(View.VISIBLE);
            tv_fun.setBackground(getResources().getDrawable(R.drawable.shape_red_d4_bg));
            tv_fun.setText("合计");
        }
    }

    private List<PriceTest> getCheckList() {
        // Returns a new list in display order, so callers can keep it after mdatalist changes.
        List<PriceTest> data = new ArrayList<>();
        for (PriceTest item : mdatalist) {
            if (item.isCheck()) {
                data.add(item);
            }
        }
        return data;
    }

    private void editCar(String id, int num) {
        // The response, errors and cancellation are all ignored, so a failed update leaves the
        // local quantity out of step with the server.
        new Api(mContext).editCar(id, num, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    private RxStringCallback delcallback=new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // A response code of 0 means the delete succeeded; any other code shows the server's
            // message and leaves the list as it was.
            RestFul res=JsonUtil.toObject(response,RestFul.class);
            // The loading dialog opened by the delete tap is closed before either outcome is
            // handled.
            UIHelper.hideLoading();
            if (res.getCode()==0){
                new Api(mContext).carInfo(new RxDefindListResultCallBack<List<PriceTest>>() {
                    @Override
                    public void onMindNext(Object tag, int code, String msg, int count, List<PriceTest> data) {
                        if (count == 0) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            ll_main.setVisibility(View.GONE);
                            tv_right.setVisibility(View.GONE);
                        } else {
                            tv_right.setVisibility(View.VISIBLE);
                            // The list is rebuilt from scratch, unlike the first load, which
                            // appends.
                            mdatalist.clear();
                            for (PriceTest item : data) {
                                String specifications = item.getZxspecification();
                                String combo = item.getZxcombo();
                                // This reload also starts at zero, with plain double addition
                                // and no rounding.
                                double price = 0;
                                if (!TextUtils.isEmpty(specifications)) {
                                    Map<String, List<String>> map = JsonUtil.toMap(specifications);
                                    List<String> specValues = map.get(item.getSpecification());
                                    price = price + Double.valueOf(specValues.get(0));
                                }
                                if (!TextUtils.isEmpty(combo)) {
                                    Map<String, String> map = JsonUtil.toMap(combo);
                                    // A combo name missing from the map gives a null, and
                                    // Double.valueOf throws on it.
                                    price = price + Double.valueOf(map.get(item.getCombo()));
                                }
                                item.setGuige(item.getSpecification() + "   " + item.getCombo());
                                item.setPrice(price);
                            }
                            mdatalist.addAll(data);
                            adapter.notifyDataSetChanged();
                            // Deletion happens only in edit mode, so this simulated tap switches
                            // back to checkout mode, restores the label and clears all checks.
                            tv_right.performClick();

                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        statusLayoutManager.showEmptyData();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });
            }else {
                UIHelper.showMsg(mContext,res.getMsg());
            }
        }

        @Override
        public void onError(Object tag, Throwable e) {
            UIHelper.hideLoading();
            // A network failure shows a generic error message, and the list is not reloaded.
            UIHelper.showMsg(mContext,"系统出错");
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };
}
