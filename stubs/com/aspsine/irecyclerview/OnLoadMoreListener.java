// Stand-in for Aspsine's IRecyclerView listener com.aspsine.irecyclerview.OnLoadMoreListener (the library is not served here).
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    /** Called when the list is scrolled to its end. */
    void onLoadMore();
}
