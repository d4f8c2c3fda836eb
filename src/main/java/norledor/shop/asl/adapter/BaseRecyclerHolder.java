/*
 * Wraps one RecyclerView item view and looks up its child views by id, caching each result so
 * findViewById runs once per id. Each setter fetches its view through getView, changes it and
 * returns the holder, so calls can be chained inside an adapter's convert. Images are loaded with
 * Glide against the item view's context.
 */
package norledor.shop.asl.adapter;

import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView holder that caches the views of one item by id.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * 根据id获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null from findViewById is also stored, and because it reads back as null the lookup is
        // simply tried again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: if the view is not of the type the caller expects, ClassCastException is
        // thrown at the call site.
        return (T) view;
    }

    public BaseRecyclerHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 加载网络图片
     */
    public BaseRecyclerHolder setImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        // On a recycled holder, calling into on the same ImageView makes Glide cancel the earlier
        // request for that view.
        Glide.with(itemView.getContext()).load(url).into(iv);
        return this;
    }

    /**
     * 加载网络图片，加载中和失败时显示占位图
     */
    public BaseRecyclerHolder setImageByUrl(int viewId, String url, int placeholder) {
        ImageView iv = getView(viewId);
        Glide.with(itemView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(iv);
        return this;
    }

    public BaseRecyclerHolder setViewsVisable(int viewId, boolean visable) {
        // false gives GONE rather than INVISIBLE, so the view also gives up its space in the
        // layout.
        getView(viewId).setVisibility(visable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * flag 1: 中划线 (the original price); any other value clears it
     */
    public BaseRecyclerHolder setTextFlag(int viewId, int flag) {
        TextView tv = getView(viewId);
        // setFlags replaces every paint flag. Anti-aliasing is set again in both branches, and any
        // other flags on the paint are dropped.
        tv.getPaint().setFlags(flag == 1 ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);
        return this;
    }

    public BaseRecyclerHolder setViewClickLisenter(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
