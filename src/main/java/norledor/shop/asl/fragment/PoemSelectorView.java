package norledor.shop.asl.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import norledor.shop.asl.R;

public class PoemSelectorView {
	private View view;
	public GridView gridView;
	private Context mContext;

	public PoemSelectorView() {
		super();
	}

	/**
	 * Inflates drop_child with no parent. The caller attaches the view returned by getView, and
	 * gridView is its GridView.
	 */
	public PoemSelectorView(Context c) {
		this.mContext=c;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.drop_child, null);
		gridView = (GridView) view.findViewById(R.id.gv);
	}

	public View getView() {
		return view;
	}
	
}
