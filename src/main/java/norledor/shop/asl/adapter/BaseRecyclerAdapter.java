/*
 * Binds a list of items to a RecyclerView with one item layout. onCreateViewHolder inflates that
 * layout into a BaseRecyclerHolder. onBindViewHolder passes the holder, the item at that position,
 * the position and the current scrolling flag to the subclass's convert. A scroll listener added
 * in onAttachedToRecyclerView keeps the flag up to date, so the flag only changes after the
 * adapter has been attached to a RecyclerView.
 */
package norledor.shop.asl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list: one item layout, the caller binds each item in
 * convert. The list instance is kept, so callers change it and call notifyDataSetChanged().
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private Context context;
    private List<T> list;
    private int itemLayoutId;
    private LayoutInflater inflater;
    /**
     * true while the RecyclerView is scrolling, handed to convert
     */
    private boolean isScrolling;

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
        // Built once from the constructor's context and reused for every holder this adapter
        // creates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling. Items already bound are not
                // rebound when the flag flips back to idle.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself, while passing
        // parent still applies the root's layout params.
        View view = inflater.inflate(itemLayoutId, parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // With a null list getItemCount reports 0, so no position is bound and list.get is never
        // reached.
        convert(holder, list.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 填充item
     */
    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);
}
