/*
 * Supplies a Bundle when state is saved, with the type choosing the source. Type 0 builds a
 * CheckRecord from a CheckViewModel's items, its operator, mark number and remark values, and its
 * current file entry. Type 1 delegates to ComponentActivity.f on the owner, and any other type to
 * M_2.a. The owner passed in must match the class its case casts to.
 */
package app.check.callback;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.M_2;

import com.mz.ssreader.ui.check.CheckViewModel;

import app.model.BookmarkInfo;
import app.model.CheckRecord;
import app.model.FileEntry;
import app.savedstate.StateProvider;

import java.util.ArrayList;

public final class CheckStateProvider implements StateProvider {
    public final int type;
    public final Object owner;

    public CheckStateProvider(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final Bundle saveState() {
        // The owner's runtime class must match the type, or the cast in the chosen case throws.
        switch (this.type) {
            case 0:
                CheckViewModel checkViewModel = (CheckViewModel) this.owner;
                Bundle bundle = new Bundle();
                StringBuilder sb = new StringBuilder();
                // One item without a value discards all collected values
                for (BookmarkInfo bookmarkInfo : (ArrayList<BookmarkInfo>) checkViewModel.checkItems) {
                    if (TextUtils.isEmpty(bookmarkInfo.artist)) {
                        sb.delete(0, sb.length());
                        break;
                    }
                    sb.append(bookmarkInfo.artist);
                    sb.append(",");
                }
                String operator = (String) checkViewModel.operatorLiveData.d();
                // Null and empty both become the empty string, so operator, mark number and remark
                // are never null in the record.
                String operatorVal = operator == null || operator.isEmpty() ? "" : operator;
                String markNo = (String) checkViewModel.markNoLiveData.d();
                String markNoVal = markNo == null || markNo.isEmpty() ? "" : markNo;
                String remark = (String) checkViewModel.remarkLiveData.d();
                String remarkVal = remark == null || remark.isEmpty() ? "" : remark;
                FileEntry param = checkViewModel.checkInfo;
                String title = param.title;
                int bookId = param.bookId;
                String filePath = param.filePath;
                // Drops the trailing comma: artists A and B build "A,B," and end as "A,B". An
                // empty builder, from no items or from a missing artist, gives an empty string.
                String substring = sb.length() != 0 ? sb.substring(0, sb.length() - 1) : "";
                // Title, bookId and filePath come from the view model's current checkInfo entry.
                CheckRecord checkRecord = new CheckRecord();
                checkRecord.productName = title;
                checkRecord.bookId = bookId;
                checkRecord.filePath = filePath;
                checkRecord.items = substring;
                checkRecord.operator = operatorVal;
                checkRecord.markNo = markNoVal;
                checkRecord.remark = remarkVal;
                // Stored under the key extra_result; whoever restores the state must read that
                // same key.
                bundle.putParcelable("extra_result", checkRecord);
                return bundle;
            case 1:
                return ComponentActivity.f((ComponentActivity) this.owner);
            default:
                return M_2.a((M_2) this.owner);
        }
    }
}
