/*
 * Shows a paged list of exam papers for a category, with each row listing its chapters. Tapping a
 * chapter opens ExaminHomeActivity at once when it costs no points. Otherwise the server is asked
 * whether it has been paid for, and if not, a dialog offers to pay with points. Paging works as in
 * SpecialFirFragment: page and typeId are shared by initData, load-more and updataList, and one
 * callback handles all results.
 */
package norledor.shop.asl.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Shijuan.ExaminHomeActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.ExaminIntro;
import norledor.shop.asl.domain.Examinpage;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialSecFragment extends BaseFragment {
	/**
	 * Starts as an empty string, so the initData request carries an empty category until
	 * updataList sets one.
	 */
	private String typeId = "";
	@BindView(R.id.sw_rcy)
	SwipeRecyclerView sw_rcy;
	private BaseRecyclerAdapter<Examinpage> adapter;
	private int page = 1;
	private List<Examinpage> mdatalist = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.fg_sp1;
	}

	@Override
	protected void initView() {
		initRcy();
	}

	@Override
	protected void initClick() {

	}

	@Override
	protected void initData() {
		new Api(mContext).examinPage(typeId,page, callback);
	}

	private void initRcy() {
		sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new BaseRecyclerAdapter<Examinpage>(mContext, mdatalist, R.layout.item_sp2) {
			@Override
			public void convert(BaseRecyclerHolder holder, final Examinpage examinpage, int position, boolean isScrolling) {
				holder.setImage(R.id.img,examinpage.getPoster());
				LinearLayout ll_content = holder.getView(R.id.ll_content);
				//清空当前ll_content的视图
				ll_content.removeAllViews();
				// Adds one inflated child row per chapter. The earlier removeAllViews keeps a
				// reused row from piling up chapters from a paper it showed before.
				for (int i = 0; i <examinpage.getChapters().size() ; i++) {
					final ExaminIntro intro = (ExaminIntro) examinpage.getChapters().get(i);
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_sp_child, null);
					TextView tv = (TextView) view.findViewById(R.id.tv);
					LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
					//防止多次连击响应
					UIHelper.preventRepeatedClick(ll_main, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A chapter whose integral is 0 needs no payment check.
							if(intro.getIntegral() == 0){
								startActivity(new Intent(mContext, ExaminHomeActivity.class).putExtra("obj",intro));
							}else{
								//判断当前试卷是否支付过
								new Api(mContext).judgePayState(Integer.valueOf(intro.getId()), "class", new RxStringCallback() {
									@Override
									public void onNext(Object tag, final String response) {
										RestFul restFul = JsonUtil.toObject(response, RestFul.class);
										//code=1表示没有支付过
										if(restFul.getCode() == 1){
											// The dialog cannot be dismissed by the back key or by
											// tapping outside it, shows the cost in points, and
											// acts only on the positive button.
											new MaterialDialog.Builder(mContext)
													.title("提醒")
													.cancelable(false)
													.content("您好,该视频需要消费"+intro.getIntegral()+"积分才可以继续观看")
													.negativeText("放弃")
													.positiveText("支付")
													.onPositive(new MaterialDialog.SingleButtonCallback() {
														@Override
														public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
															// Sends the payment request and, on reply, shows
															// only the server's message. The chapter is not
															// opened here, so a later tap goes through the
															// payment check again.
															new Api(mContext).addPayIntegralInfo(Integer.valueOf(intro.getId()), "class", new RxStringCallback() {
																@Override
																public void onNext(Object tag, String response) {
																	RestFul restFul = JsonUtil.toObject(response, RestFul.class);
																	UIHelper.showMsg(mContext,restFul.getMsg());
																}

																@Override
																public void onCancel(Object tag, com.tamic.novate.Throwable e) {

																}

																@Override
																public void onError(Object tag, com.tamic.novate.Throwable e) {

																}
															});
														}
													}).show();
										}else{
											// Any code other than 1 is treated as paid and opens
											// the chapter.
											startActivity(new Intent(mContext, ExaminHomeActivity.class).putExtra("obj",intro));
										}
									}

									@Override
									public void onCancel(Object tag, com.tamic.novate.Throwable e) {

									}

									@Override
									public void onError(Object tag, com.tamic.novate.Throwable e) {

									}
								});
							}

						}
					});
					tv.setText(intro.getName());
					// Appends at the current end, so chapters keep their list order.
					ll_content.addView(view, ll_content.getChildCount());
				}
			}
		};

		sw_rcy.useDefaultLoadMore();  //使用默认加载更多触发模式
		sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced first; onError gives it back if the request fails.
				page++;
				new Api(mContext).examinPage(typeId,page, callback);
			}
		});
		//设置分割线
		sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
		// Empty until the first page arrives, so reaching the end cannot trigger onLoadMore
		// before it.
		sw_rcy.loadMoreFinish(true, true);
		sw_rcy.setAdapter(adapter);
	}

	@Override
	public void refreshData() {
		super.refreshData();
	}

	public void updataList(String typeId) {
		this.typeId = typeId;
		// Resets paging so the next load-more asks for page 2 of the new category.
		page = 1;
		new Api(mContext).examinPage(typeId, page,callback);
	}

	private RxDefindListResultCallBack<List<Examinpage>> callback=new RxDefindListResultCallBack<List<Examinpage>>() {
		@Override
		public void onMindNext(Object reqContent, int state, String message, int total, List<Examinpage> resModel) {
			// The current page, state and total are passed with the rows to UIHelper.adapterState,
			// which works on mdatalist and sw_rcy; the adapter then redraws from mdatalist.
			UIHelper.adapterState(page, mdatalist, state, resModel,sw_rcy,total);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onError(Object reqContent, com.tamic.novate.Throwable e) {
			// A failed load-more gives its page back and closes the load-more state, so scrolling
			// to the end asks for that page again.
			if (page > 1) {
				page--;
			}
			// Marks the list as empty only when nothing has loaded, and keeps load-more enabled.
			sw_rcy.loadMoreFinish(mdatalist.isEmpty(), true);
		}

		@Override
		public void onCancel(Object reqContent, com.tamic.novate.Throwable ex) {

		}
	};
}
