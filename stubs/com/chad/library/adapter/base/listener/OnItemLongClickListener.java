// Stand-in for com.chad.library.adapter.base.listener.OnItemLongClickListener (BRVAH 3.x), in the form the
// app implements it: the item's data position; returns whether the long click was consumed.
package com.chad.library.adapter.base.listener;

public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
