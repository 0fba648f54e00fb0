// Stand-in for com.chad.library.adapter.base.listener.OnItemChildClickListener (BRVAH 3.x), in the form the
// app implements it: called when a view registered with addChildClickViewIds is tapped, with the item's
// data position.
package com.chad.library.adapter.base.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
