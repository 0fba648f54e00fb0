/*
 * Handles list item clicks for two screens, with the action chosen by the kind given at
 * construction. The owner is cast to the activity type that kind expects, so a mismatched pair
 * fails with a ClassCastException on the first click.
 */
package selfcheck;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.C_2;

import base.BaseActivity;
import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.records.RecordsViewModel;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import com.tencent.mmkv.MMKV;
import config.DebugConfig;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final int kind;
    public final BaseActivity owner;

    public ItemClickHandler(BaseActivity activity, int kind) {
        super();
        this.kind = kind;
        this.owner = activity;
    }

     @Override
     public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Kinds 0 and 1 pass the position with a different DebugConfig key to the MMKV instance;
        // every other kind belongs to the records screen.
        switch (this.kind) {
           case 0:
              SelfCheckActivity levelActivity = (SelfCheckActivity) this.owner;
              MMKV.i().k(position, DebugConfig.KEY_LEVEL);
              levelActivity.viewModel.updateLevel(position);
              break;
           case 1:
              SelfCheckActivity detailActivity = (SelfCheckActivity) this.owner;
              MMKV.i().k(position, DebugConfig.KEY_DETAIL);
              // The detail branch gets the position shifted by one, so row 0 yields 1, while the
              // level branch passes the position unchanged.
              detailActivity.viewModel.detailLiveData.k(position + 1);
              break;
           default:
              RecordsActivity recordsActivity = (RecordsActivity) owner;
              androidx.lifecycle.MutableLiveData queryKey = ((RecordsViewModel) recordsActivity.viewModel).queryKey;
              // Posting the current query key back to itself leaves the value unchanged but
              // notifies the key's observers again, so their work reruns with the same key.
              queryKey.postValue((String) queryKey.getValue());
        }

     }
}
