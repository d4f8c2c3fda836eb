/*
 * Builds a screen with a banner carousel on top, a two-tab pager below, and a bottom popup for
 * choosing a category and then one of its child categories. initView sets the title and links the
 * ViewPager to the sliding tab bar with two child fragments. initData sends two independent
 * requests: one fills the banner, the other stores the category list and builds the popup. The
 * popup shares grayIndex, subjectIndex and typeList with the fragment, so a selection is still
 * there the next time the popup opens. Confirming sends the chosen child category's id to both
 * child fragments through updataList.
 */
package norledor.shop.asl.fragment;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.adapter.TabLayoutFragmentAdapter;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.FloImageLoader;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.SpeicalType;
import norledor.shop.asl.domain.banne;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.BasePopupWindows;
import norledor.shop.asl.widget.CustomSlidingTablayout;
import norledor.shop.asl.widget.MyRadioGroup;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnFragment extends BaseFragment {
	@BindView(R.id.vp_content)
	ViewPager vp_content;
	@BindView(R.id.tabLayout)
	CustomSlidingTablayout tabLayout;
	private SpecialFirFragment firFragment;
	private SpecialSecFragment secFragment;
	private TabLayoutFragmentAdapter adapter;
	private ArrayList<Fragment> fragmentList;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.scroll)
	CoordinatorLayout scroll;
	@BindView(R.id.banner)
	Banner banner;
	private List<SpeicalType> SpecialTypeList;
	@BindView(R.id.tv_choose)
	TextView tv_choose;
	/**
	 * Stays null until the category request returns a non-null list, so until then the choose
	 * button does nothing.
	 */
	private BasePopupWindows pop;
	/**
	 * Index of the checked parent category button in the popup's radio group; the listener also
	 * reads it to find and uncheck the previous button by hand.
	 */
	private int grayIndex = 0; // 记录科目
	/**
	 * Position in typeList of the highlighted child category; the grid adapter and the confirm
	 * button both read it.
	 */
	private int subjectIndex = 0; // 默认第一个分类
	/**
	 * Children of the checked parent category and the backing list of typeAdapter; it is cleared
	 * and refilled in place, followed by notifyDataSetChanged.
	 */
	List<SpeicalType> typeList = new ArrayList<>();
	private BaseRecyclerAdapter<SpeicalType> typeAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fg_special;
	}

	@Override
	protected void initClick() {
		// Toggles the popup: it closes an open popup and shows a closed one, and does nothing
		// while pop is still null.
		UIHelper.preventRepeatedClick(tv_choose, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop != null) {
					if (pop.getPopupWindow().isShowing()) {
						pop.getPopupWindow().dismiss();
					} else {
						// Anchored to the pager only to reach its window; the popup sits at the
						// bottom centre with no offset.
						pop.getPopupWindow().showAtLocation(vp_content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

				}
			}
		});
	}

	@Override
	protected void initData() {
		// The banner list goes straight to initBanner; errors and cancels are ignored, so on
		// failure banner.start is never reached.
		new Api(mContext).SpecialBanner(new RxDefindListResultCallBack<List<banne>>() {
			@Override
			public void onMindNext(Object reqContent, int state, String message, int total, List<banne> resModel) {
				initBanner(resModel);
			}

			@Override
			public void onError(Object reqContent, com.tamic.novate.Throwable e) {

			}

			@Override
			public void onCancel(Object reqContent, com.tamic.novate.Throwable ex) {

			}

		});

		new Api(mContext).SpecialType(new RxDefindListResultCallBack<List<SpeicalType>>() {
			@Override
			public void onMindNext(Object reqContent, int state, String message, int total, List<SpeicalType> resModel) {
				// A null result returns early and leaves pop null, which keeps the choose button
				// inert.
				if (resModel == null) {
					return;
				}
				// Stored before initBottom because the popup's convert reads SpecialTypeList to
				// build its buttons and seed typeList.
				SpecialTypeList = resModel;
				initBottom();
			}

			@Override
			public void onError(Object reqContent, com.tamic.novate.Throwable e) {

			}

			@Override
			public void onCancel(Object reqContent, com.tamic.novate.Throwable ex) {

			}
		});
	}

	@Override
	protected void initView() {
		tv_title.setText("专栏");
		// Creates the two child fragments that the popup's confirm button later calls updataList
		// on.
		initTab();
	}

	/**
	 * 初始化轮播图
	 *
	 * @param list
	 */
	private void initBanner(List<banne> list) {
		// Uses circle indicators, loads each image with FloImageLoader from the server list, and
		// uses the accordion page transition.
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setImageLoader(new FloImageLoader());
		banner.setImages(list);
		banner.setBannerAnimation(Transformer.Accordion);
//设置是否自动轮播
		banner.isAutoPlay(true);
//设置指示器的位置
		banner.setIndicatorGravity(BannerConfig.RIGHT);
//banner设置方法全部调用完毕时最后调用
		banner.start();
	}

	/**
	 * 初始化下部tablayout
	 */
	private void initTab() {
		// Fragments and titles are paired by index: position 0 is the column list and position 1
		// the exam paper list.
		fragmentList = new ArrayList<>();
		firFragment = new SpecialFirFragment();
		secFragment = new SpecialSecFragment();
		fragmentList.add(firFragment);
		fragmentList.add(secFragment);
		List<String> tabTitle = new ArrayList<>();
		tabTitle.add("专栏");
		tabTitle.add("试卷");
		adapter = new TabLayoutFragmentAdapter(getChildFragmentManager(), fragmentList, tabTitle);
		vp_content.setAdapter(adapter);
		tabLayout.setViewPager(vp_content);
		// Tapping a tab moves the pager to that page; tapping the current tab again does nothing.
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				vp_content.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	private void initBottom() {
		// convert builds the popup's content from the inflated pop_km view.
		pop = new BasePopupWindows(getActivity(), R.layout.pop_km) {
			@Override
			public void convert(View view) {
				MyRadioGroup rg = view.findViewById(R.id.rg);
				SwipeRecyclerView sw_rcy = view.findViewById(R.id.sw_rcy);
				TextView tv_confirm = view.findViewById(R.id.tv_confirm);
				FrameLayout fl_main = view.findViewById(R.id.fl_main);
				// Seeds the child grid with the first parent's children only when the list is
				// non-empty, its first entry is non-null and that entry has children; otherwise
				// the grid starts empty.
				if (SpecialTypeList.size() > 0 && SpecialTypeList.get(0) != null && SpecialTypeList.get(0).getChilds().size() > 0)
					typeList.addAll(SpecialTypeList.get(0).getChilds());
				// Adds one 118 by 56 dp radio button per parent category, with the default radio
				// mark removed; only the button at grayIndex starts checked.
				for (int i = 0; i < SpecialTypeList.size(); i++) {
					final SpeicalType type = SpecialTypeList.get(i);
					RadioButton rb = new RadioButton(mContext);
					rb.setButtonDrawable(null);
					rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					rb.setTextColor(getResources().getColorStateList(R.color.select_enable_blue_gray));
					rb.setText(type.getName());
					int dpToPx = AppUtils.dpToPx(mContext, 118);
					int dpToPxHeight = AppUtils.dpToPx(mContext, 56);
					rb.setWidth(dpToPx);
					rb.setHeight(dpToPxHeight);
					rb.setGravity(Gravity.CENTER);
					rb.setClickable(true);
					if (i == grayIndex) {
						rb.setChecked(true);
					} else {
						rb.setChecked(false);
					}
					// A final copy of i, so each listener knows its own button's position.
					final int finalI = i;
					rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Only the newly checked button acts; the button it unchecks fires
							// with false and is ignored. Example: grayIndex 0 and the third button
							// tapped gives button 0 unchecked, grayIndex 2, typeList holding
							// parent 2's children and subjectIndex 0.
							if (isChecked) {
								((RadioButton) rg.getChildAt(grayIndex)).setChecked(false);
								grayIndex = finalI;
								typeList.clear();
								typeList.addAll(SpecialTypeList.get(finalI).getChilds());
								subjectIndex = 0;   //重置要重置 子视图选择 否则再次启动会 默认不是 第0个
								typeAdapter.notifyDataSetChanged();
							}
						}
					});
					rg.addView(rb);
				}
				// Child categories are laid out in a three-column grid.
				sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 3));
				typeAdapter = new BaseRecyclerAdapter<SpeicalType>(mContext, typeList, R.layout.textview) {
					@Override
					public void convert(final BaseRecyclerHolder holder, SpeicalType item, final int position,
										boolean isScrolling) {
						holder.setText(R.id.tv_text, item.getName());
						TextView textView = holder.getView(R.id.tv_text);
						// 默认选中
						if (position == (subjectIndex)) { // 默认给0 选中
							textView.setTextColor(Color.parseColor("#2a82e4"));
						} else {
							textView.setTextColor(Color.parseColor("#808080"));
						}
						holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Records the tapped position, then redraws every cell so the
								// highlight moves to it.
								subjectIndex = position; // 点击了哪个View对象 获取对应的position给subjectindex
								typeAdapter.notifyDataSetChanged();
							}
						});
					}
				};
				sw_rcy.setAdapter(typeAdapter);
				tv_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dissmiss();
						// 所选科目可能没有子分类
						if (subjectIndex < typeList.size()) {
							firFragment.updataList(typeList.get(subjectIndex).getId());
							secFragment.updataList(typeList.get(subjectIndex).getId());
						}
					}
				});
				// Tapping the outer frame closes the popup without applying the current selection.
				fl_main.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dissmiss();
					}
				});
			}
		};
	}
}
