package rlu;

import android.view.View;
import android.widget.AdapterView;

import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.rlu.RluViewModel;

/**
 * T-line count dropdown of the RLU form: the picked label ("1".."5") becomes the view model's
 * detailLiveData, which rebuilds the calibration data shown in the form.
 */
public final class RluItemClickListener implements AdapterView.OnItemClickListener {
    public final RluActivity activity;
    public final String[] items;

    public RluItemClickListener(RluActivity rluActivity, String[] items) {
        this.activity = rluActivity;
        this.items = items;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ((RluViewModel) this.activity.viewModel).detailLiveData.k(this.items[position]);
    }
}
