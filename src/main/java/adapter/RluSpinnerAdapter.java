package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

/**
 * Items of an exposed dropdown (an AutoCompleteTextView used as a spinner). The text field already
 * shows the chosen item, so the filter never narrows the list: every item is offered each time the
 * dropdown opens.
 */
public final class RluSpinnerAdapter extends ArrayAdapter<String> {
    public final String[] items;

    public RluSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.items = items;
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.length;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
