/*
 * Inflates a list row once and stores itself as that row's tag. When the ListView hands the row
 * back for reuse, get can fetch the same holder again. Child views are cached by id after their
 * first findViewById.
 */
package norledor.shop.asl.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView/GridView item holder: inflated once per convertView, kept as its tag.
 */
public class ViewHolder {

    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back. If other code calls setTag on the row view, the cast in get
        // fails.
        convertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled convertView, or inflates a new item.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is ignored here. Every recycled view must have come from this class with the
        // same layout, or the tag cast or later view lookups go wrong.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过控件的Id获取对应的控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
