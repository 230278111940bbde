// Stand-in for Aspsine's com.aspsine.irecyclerview.IRecyclerView (the library is not served here): a
// RecyclerView that shows a load-more footer after the items of the adapter given to setIAdapter,
// and calls the OnLoadMoreListener when scrolling stops at the end of the list.
// The footer is inflated from the layout named by the app:loadMoreFooterLayout attribute, which the
// app declares (<attr name="loadMoreFooterLayout" format="reference"/>).
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private final FrameLayout footerContainer;
    private View loadMoreFooterView;
    private OnLoadMoreListener onLoadMoreListener;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerContainer = new FrameLayout(context);
        footerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int attr = getResources().getIdentifier("loadMoreFooterLayout", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int layout = a.getResourceId(0, 0);
        a.recycle();
        if (layout != 0) {
            loadMoreFooterView = LayoutInflater.from(context).inflate(layout, footerContainer, false);
            footerContainer.addView(loadMoreFooterView);
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && onLoadMoreListener != null && getChildCount() > 0
                        && getChildAdapterPosition(getChildAt(getChildCount() - 1)) == getAdapter().getItemCount() - 1) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows the adapter's items followed by the load-more footer, which takes a whole grid row. */
    public void setIAdapter(final Adapter adapter) {
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return adapter.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType != TYPE_FOOTER) {
                    return adapter.onCreateViewHolder(parent, viewType);
                }
                if (footerContainer.getParent() != null) {
                    ((ViewGroup) footerContainer.getParent()).removeView(footerContainer);
                }
                return new ViewHolder(footerContainer) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position < adapter.getItemCount()) {
                    adapter.onBindViewHolder(holder, position);
                }
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                if (getLayoutManager() instanceof GridLayoutManager) {
                    final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
                    grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return position == adapter.getItemCount() ? grid.getSpanCount() : 1;
                        }
                    });
                }
            }
        });
        // Changes the adapter reports are passed on, so notifyDataSetChanged and the like still work.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                getAdapter().notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                getAdapter().notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                getAdapter().notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }
}
