/*
 * Shows one product's details and a popup where the user picks one option from a specification
 * group and one from a combo group; the picks then go either to the cart through Api or to
 * SettlementActivity. initView parses both groups from the product's JSON and puts each group's
 * preset option into chooseMap. The popup's radio listeners replace entries in chooseMap, store
 * the new index in the group's checkPosition string and call cal. cal sums the chosen options'
 * amounts into the shared fields price and choose, which the dialog labels and setGuige then read.
 * initData fills the static labels.
 */
package norledor.shop.asl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Shop.SettlementActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.domain.GoodDetail;
import norledor.shop.asl.domain.PriceTest;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.domain.specifica;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.BasePopupWindows;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodInfoFragment extends BaseFragment {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_org_price)
    TextView tv_org_price;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.ll_explain)
    LinearLayout ll_explain;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;

    /**
     * Set by the one-argument constructor and read back from the arguments bundle in initView, so
     * the same product is shown after the fragment is recreated.
     */
    private GoodDetail bean;
    private BasePopupWindows popupWindows;
    /**
     * Parsed specification group, or null when the product has no specification JSON; its
     * checkPosition is a decimal string index into getList() and is updated whenever the user
     * picks another option.
     */
    private specifica specifica;
    /**
     * Parsed combo group, kept the same way as specifica; it stays non-null even when its name is
     * empty, so the dialog still builds a row for it.
     */
    private specifica Combo;
    /**
     * Group name to chosen option, so each group holds at most one choice and picking again
     * replaces it; if both groups had the same name, only one entry would survive.
     */
    private Map<String, specifica> chooseMap = new HashMap<>();

    /**
     * The framework recreates fragments through this constructor; initView reads bean back from
     * the arguments the other constructor set.
     */
    public GoodInfoFragment() {
    }

    /**
     * Stores the product in the field and also under the "bean" key of the arguments, which
     * initView reads.
     */
    @SuppressLint("ValidFragment")
    public GoodInfoFragment(GoodDetail bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    @Override
    protected void initView() {
        bean = (GoodDetail) getArguments().getSerializable("bean");
        String specificationJson = bean.getSpecification();
        String comboJson = bean.getCombo();
        String chosenText = "";
        // checkPosition picks the preset option, e.g. "1" selects the second list item, giving
        // text like Size:'L' followed by three spaces that separate it from the combo part.
        if (!TextUtils.isEmpty(specificationJson)) {
            specifica = JsonUtil.toObject(specificationJson, specifica.class);
            chooseMap.put(specifica.getName(), specifica.getList().get(Integer.valueOf(specifica.getCheckPosition())));
            chosenText = specifica.getName() + ":" + "'" + specifica.getList().get(Integer.valueOf(specifica.getCheckPosition())).getName() + "'   ";
        }
        if (!TextUtils.isEmpty(comboJson)) {
            Combo = JsonUtil.toObject(comboJson, specifica.class);
            // A combo with an empty name adds nothing to chooseMap or to the summary text.
            if (!TextUtils.isEmpty(Combo.getName())) {
                chooseMap.put(Combo.getName(), Combo.getList().get(Integer.valueOf(Combo.getCheckPosition())));
                chosenText += Combo.getName() + ":" + "'" + Combo.getList().get(Integer.valueOf(Combo.getCheckPosition())).getName() + "'";
            }
        }
        // This summary is later replaced by cal's choose text when the popup is dismissed.
        tv_choose.setText(chosenText);
    }

    @Override
    protected void initClick() {
        // Each tap builds a new popup whose rows are rebuilt from the current checkPosition
        // values, so earlier picks show up again.
        UIHelper.preventRepeatedClick(ll_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindows = new BasePopupWindows(getActivity(), R.layout.dialog_shop_choose, img) {
                    @Override
                    public void convert(View view) {
                        RoundedImageView dialog_img = view.findViewById(R.id.dialog_img);
                        TextView tv_dialog_price = view.findViewById(R.id.tv_dialog_price);
                        TextView tv_dialog_choose = view.findViewById(R.id.tv_dialog_choose);
                        TextView tv_dialog_kucun = view.findViewById(R.id.tv_dialog_kucun);
                        FlexboxLayout dialog_flex = view.findViewById(R.id.dialog_flex);
                        TextView tv_reset = view.findViewById(R.id.tv_reset);
                        TextView tv_yes = view.findViewById(R.id.tv_yes);
                        FrameLayout fl_main = view.findViewById(R.id.fl_main);
                        GlideUtils.into(GoodInfoFragment.this.mContext, bean.getPoster(), dialog_img);
                        // cal always returns true, so this label is then overwritten with price,
                        // the sum of the chosen options' amounts, e.g. amounts 12.5 and 3 give
                        // "¥15.5".
                        tv_dialog_price.setText(bean.getSellingPrice());
                        if (cal(bean.getSellingPrice())) {
                            tv_dialog_choose.setText(choose);
                            tv_dialog_price.setText(price);
                        }
                        // The specification row is added to dialog_flex before the combo row.
                        if (specifica != null) {
                            initSpecifica(tv_dialog_choose, tv_dialog_price, dialog_flex, tv_dialog_kucun);
                        }
                        if (Combo != null) {
                            initCombo(tv_dialog_choose, tv_dialog_price, dialog_flex);
                        }
                        // A tap on the outer frame only closes the popup, without adding to the
                        // cart or buying.
                        fl_main.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindows.dissmiss();
                            }
                        });
                        UIHelper.preventRepeatedClick(tv_reset, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Adds the current picks to the cart, then closes the popup, which
                                // fires setGuige.
                                addCar();
                                popupWindows.dissmiss();
                            }
                        });
                        UIHelper.preventRepeatedClick(tv_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens settlement while the popup stays open.
                                pay();
                            }
                        });
                    }

                };
                popupWindows.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Copies the last summary from cal into the page, so picks made in the
                        // popup show on tv_choose.
                        setGuige();
                    }
                });
            }
        });
    }

    /**
     * Inflates a titled radio group with one button per specification option, in list order.
     * Picking a button updates chooseMap, checkPosition, the stock label and the dialog price.
     */
    private void initSpecifica(TextView tv_dialog_choose, TextView tv_dialog_price, FlexboxLayout dialog_flex, TextView tv_dialog_kucun) {
        View flexView = LayoutInflater.from(mContext).inflate(R.layout.flex_radiogroup, null);
        TextView tv_title = flexView.findViewById(R.id.tv_title);
        RadioGroup flex_rg = flexView.findViewById(R.id.rg);
        tv_title.setText(specifica.getName());
        for (int i = 0; i < specifica.getList().size(); i++) {
            specifica item = specifica.getList().get(i);
            RadioButton radioButton = new RadioButton(mContext);
            //不显示原系统的选择按钮
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_enable_black_gray));
            radioButton.setText(item.getName());
            // Buttons are at least 70 dp wide and 30 dp high, with 10 dp of space to the right and
            // below.
            int widthDP = 70;
            int heightDP = 30;
            int width = AppUtils.dpToPx(mContext, widthDP);
            int height = AppUtils.dpToPx(mContext, heightDP);
            radioButton.setMinimumWidth(width);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setClickable(true);
            radioButton.setBackground(getResources().getDrawable(R.drawable.selector_enable_cb_blue_gray));
            RadioGroup.LayoutParams params = new
                    RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.setMargins(0, 0, AppUtils.dpToPx(mContext, 10), AppUtils.dpToPx(mContext, 10));
            // Checked state is set before the listener is attached, so building the dialog writes
            // nothing to chooseMap or the price labels; the stock shown is the checked item's.
            if (specifica.getCheckPosition().equals(i + "")) {
                radioButton.setChecked(true);
                tv_dialog_kucun.setText("库存: " + item.getInventory());
            } else {
                radioButton.setChecked(false);
            }
            int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!TextUtils.isEmpty(GoodInfoFragment.this.specifica.getCheckPosition())) {
                            // Relies on the group's children being these buttons in list order, so
                            // child index equals option index; this unchecks the previously chosen
                            // button.
                            RadioButton child = (RadioButton) flex_rg.getChildAt(Integer.valueOf(GoodInfoFragment.this.specifica.getCheckPosition()));
                            child.setChecked(false);
                        }
                        // Replaces this group's entry, so addCar, pay and cal all see the new
                        // option.
                        chooseMap.put(GoodInfoFragment.this.specifica.getName(), item);
                        // Stored as a string so the next change and the next popup start from this
                        // index.
                        GoodInfoFragment.this.specifica.setCheckPosition(finalI + "");
                        tv_dialog_kucun.setText("库存: " + item.getInventory());
                        if (cal(bean.getSellingPrice())) {
                            tv_dialog_choose.setText(choose);
                            tv_dialog_price.setText(price);
                        }
                    }
                }
            });
            flex_rg.addView(radioButton, params);
        }
        dialog_flex.addView(flexView);
    }

    /**
     * Builds the combo row the same way as initSpecifica, but has no stock label to update.
     */
    private void initCombo(TextView tv_dialog_choose, TextView tv_dialog_price, FlexboxLayout dialog_flex) {
        View flexView = LayoutInflater.from(mContext).inflate(R.layout.flex_radiogroup, null);
        TextView tv_title = flexView.findViewById(R.id.tv_title);
        RadioGroup flex_rg = flexView.findViewById(R.id.rg);
        tv_title.setText(Combo.getName());
        for (int i = 0; i < Combo.getList().size(); i++) {
            // Inside this loop the local name specifica hides the field; this option is what the
            // listener puts into chooseMap.
            specifica specifica = Combo.getList().get(i);
            RadioButton radioButton = new RadioButton(mContext);
            //不显示原系统的选择按钮
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_enable_black_gray));
            radioButton.setText(specifica.getName());
            int widthDP = 70;
            int heightDP = 30;
            int width = AppUtils.dpToPx(mContext, widthDP);
            int height = AppUtils.dpToPx(mContext, heightDP);
            radioButton.setMinimumWidth(width);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setClickable(true);
            radioButton.setBackground(getResources().getDrawable(R.drawable.selector_enable_cb_blue_gray));
            RadioGroup.LayoutParams params = new
                    RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.setMargins(0, 0, AppUtils.dpToPx(mContext, 10), AppUtils.dpToPx(mContext, 10));
            if (Combo.getCheckPosition().equals(i + "")) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!TextUtils.isEmpty(GoodInfoFragment.this.Combo.getCheckPosition())) {
                            RadioButton child = (RadioButton) flex_rg.getChildAt(Integer.valueOf(GoodInfoFragment.this.Combo.getCheckPosition()));
                            child.setChecked(false);
                        }
                        chooseMap.put(GoodInfoFragment.this.Combo.getName(), specifica);
                        GoodInfoFragment.this.Combo.setCheckPosition(finalI + "");
                        if (cal(bean.getSellingPrice())) {
                            tv_dialog_choose.setText(choose);
                            tv_dialog_price.setText(price);
                        }
                    }
                }
            });
            flex_rg.addView(radioButton, params);
        }
        dialog_flex.addView(flexView);
    }

    @Override
    protected void initData() {
        // Fills the labels that do not depend on the picks.
        GlideUtils.into(mContext, bean.getPoster(), img);
        tv_name.setText(bean.getName());
        tv_desc.setText(bean.getSynopsis());
        tv_price.setText("¥ " + bean.getSellingPrice());
        tv_org_price.setText("¥ " + bean.getOriginalPrice());
        tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Both prices are parsed as doubles, so a non-numeric string throws. The difference is
        // rounded half-up to two decimals, so floating-point noise past the second decimal still
        // prints as e.g. 20.0.
        Double sub = Double.valueOf(bean.getOriginalPrice()) - Double.valueOf(bean.getSellingPrice());
        BigDecimal bigDecimal = new BigDecimal(sub);
        Double price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_coupon.setText("直降" + price + "元");
        // explain is a JSON array of strings. An empty array hides ll_explain and returns; an
        // empty explain string leaves the section as it is.
        if (!TextUtils.isEmpty(bean.getExplain())) {
            List<String> temp = JsonUtil.toList(bean.getExplain(), String.class);
            if (temp.size() == 0) {
                ll_explain.setVisibility(View.GONE);
                return;
            }
            String explainText = "";
            for (int i = 0; i < temp.size(); i++) {
                String item = temp.get(i);
                // Items are joined by newlines, and each ';' inside an item also becomes a
                // newline, e.g. ["a;b","","c"] gives a, b, an empty line, then c.
                if (i != 0) {
                    explainText += "\n";
                }
                if (!TextUtils.isEmpty(item)) {
                    explainText += item.replace(";", "\n");
                }
            }
            tv_explain.setText(explainText);
        }
    }

    /**
     * Written only by cal and read by the dialog labels and setGuige, so they show the result of
     * the latest cal call.
     */
    private String choose = "";
    private String price = "0"; //实时价格

    /**
     * Resets price and choose, then adds every chosen option's amount. The order of groups in
     * choose follows HashMap iteration. With nothing chosen, price ends up as "¥0.0".
     */
    private boolean cal(String start) {
        price = "0";
        choose = "";
        if (chooseMap.size() != 0) {
            for (Map.Entry<String, specifica> entry : chooseMap.entrySet()) {
                String mapKey = entry.getKey();
                specifica specifica = entry.getValue();
                Double add_price = specifica.getAmount();
                // price is kept as a string between steps and read back through BigDecimal; a null
                // amount throws when unboxed.
                price = new BigDecimal(price).add(new BigDecimal(add_price)).doubleValue() + "";
                choose += mapKey + ":" + "'" + specifica.getName() + "'   ";
            }
        }
        // Adding zero leaves the total unchanged, so 15.5 becomes "¥15.5".
        price = "¥" + new BigDecimal(price).add(new BigDecimal(Double.valueOf("0"))).doubleValue();
        return true;
    }

    private void setGuige() {
        tv_choose.setText(choose);
    }

    //添加到购物车
    public void addCar() {
        // A group the goods lack, or one with no entry in chooseMap, is sent as "null", which Api
        // leaves out. Quantity is always 1.
        specifica spe = specifica == null ? null : chooseMap.get(specifica.getName());
        specifica com = Combo == null ? null : chooseMap.get(Combo.getName());
        UIHelper.showLoading(getActivity());
        Api api = new Api(mContext);
        // Sends the chosen option names rather than ids, with a quantity of 1.
        api.addCar(bean.getId(), spe == null ? "null" : spe.getName(), com == null ? "null" : com.getName(), 1, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                // The reply is parsed as RestFul and its message is shown whether or not the add
                // succeeded.
                RestFul bean = JsonUtil.toObject(response, RestFul.class);
                UIHelper.showMsg(GoodInfoFragment.this.mContext, bean.getMsg());
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Every request failure shows the same network hint.
                UIHelper.hideLoading();
                UIHelper.showMsg(GoodInfoFragment.this.mContext, "请检查网络");
            }
        });
    }

    /**
     * Name of the chosen specification option, or "" when there is none, where addCar would send
     * "null" instead.
     */
    private String getSpe() {
        specifica spe = specifica == null ? null : chooseMap.get(specifica.getName());
        if (spe != null) {
            return spe.getName();
        }
        return "";
    }

    /**
     * Same as getSpe, but for the combo group.
     */
    private String getCombom() {
        specifica com = Combo == null ? null : chooseMap.get(Combo.getName());
        if (com != null) {
            return com.getName();
        }
        return "";
    }

    /**
     * Adds up the same amounts as cal, but as a plain double without the ¥ prefix, giving 0.0 when
     * nothing is chosen; adding zero at the end leaves the sum unchanged.
     */
    private double getPricePerOne() { //单价 不包括运费
        double price = 0.0;
        if (chooseMap.size() == 0) {
            price = 0.0;
        } else {
            for (Map.Entry<String, specifica> entry : chooseMap.entrySet()) {
                specifica specifica = entry.getValue();
                Double add_price = specifica.getAmount();
                price += add_price;
            }
        }
        return new BigDecimal(Double.valueOf("0")).add(new BigDecimal(price)).doubleValue();
    }

    //立即购买
    public void pay() {
        // Bundles the current picks with quantity 1 for SettlementActivity under the "obj" extra.
        // guige joins both names with three spaces, e.g. "L   Set A", or "L   " when there is no
        // combo.
        PriceTest priceTest = new PriceTest();
        priceTest.setSpecification(getSpe());
        priceTest.setCombo(getCombom());
        priceTest.setPoster(bean.getPoster());
        priceTest.setName(bean.getName());
        priceTest.setNum(1);
        priceTest.setGoodId(bean.getId());
        priceTest.setGuige(getSpe() + "   " + getCombom());
        priceTest.setPrice(getPricePerOne());
        startActivity(new Intent(mContext, SettlementActivity.class)
                .putExtra("obj", priceTest));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_good_info;
    }
}
