/*
 * Shows a paged list of videos for one category and opens VideoActivity with the tapped item. page
 * and typeId are shared by initData, the load-more listener and updataList, and all three send
 * their results to the same callback. updataList, called by the parent's popup, switches the
 * category and starts again at page 1.
 */
package norledor.shop.asl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.VideoActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindListResultCallBack;
import norledor.shop.asl.domain.VideoDetail;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialFirFragment extends BaseFragment {

	@BindView(R.id.sw_rcy)
	SwipeRecyclerView sw_rcy;
	private BaseRecyclerAdapter<VideoDetail> adapter;
	private List<VideoDetail> mdatalist = new ArrayList<>();
	/**
	 * One-based number of the most recent page request; it rises before each load-more and falls
	 * back when a later page fails.
	 */
	private int page = 1;
	/**
	 * Null until updataList is called, so the initData request carries no category.
	 */
	private String typeId;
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
		new Api(mContext).SpecialVideo(typeId,page, callback);
	}

	private void initRcy() {
		sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new BaseRecyclerAdapter<VideoDetail>(mContext, mdatalist, R.layout.item_sp1) {
			@Override
			public void convert(final BaseRecyclerHolder holder, final VideoDetail item, int position,
								boolean isScrolling) {
				LinearLayout ll_main = holder.getView(R.id.ll_main);
				holder.setText(R.id.tv_name,item.getName());
				// Each row shows the name, the lesson count, the number of people signed up and
				// the poster image.
				holder.setText(R.id.tv_amount,"共"+item.getTotalClassHour()+"堂课");
				holder.setText(R.id.tv_applyNum,item.getApplyNum()+"人已报名");
				holder.setImage(R.id.img,item.getPoster());
				holder.setViewClickLisenter(R.id.ll_main, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The whole item is passed under the extra key obj.
						startActivity(new Intent(mContext, VideoActivity.class).putExtra("obj",item));
					}
				});
			}
		};

		sw_rcy.useDefaultLoadMore();  //使用默认加载更多触发模式
		sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request; onError rolls it back if the request
				// fails.
				page++;
				new Api(mContext).SpecialVideo(typeId,page, callback);
			}
		});
		//设置分割线
		sw_rcy.addItemDecoration(UIHelper.getDiver(mContext));
		// Empty until the first page arrives, so reaching the end cannot trigger onLoadMore
		// before it.
		sw_rcy.loadMoreFinish(true, true);
		sw_rcy.setAdapter(adapter);
	}

	public void updataList(String id) {
		this.typeId = id;
		// Resets paging so the next load-more asks for page 2 of the new category.
		page = 1;
		new Api(mContext).SpecialVideo(id,page, callback);
	}

	private RxDefindListResultCallBack<List<VideoDetail>> callback = new RxDefindListResultCallBack<List<VideoDetail>>() {
		@Override
		public void onMindNext(Object reqContent, int state, String message, int total, List<VideoDetail> resModel) {
			// The current page, state and total are passed with the rows to UIHelper.adapterState,
			// which works on mdatalist and sw_rcy; the adapter then redraws from mdatalist.
			UIHelper.adapterState(page, mdatalist, state, resModel, sw_rcy, total);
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
