/*
 * Handles the keyboard Go action on CreateMhtmlFileActivity's search box. Non-empty text is passed
 * to loadUrlOrSearch, and the keyboard is hidden either way; other actions are ignored.
 */
package app.browse;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbeto.mhtmlviewer.R;
import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener {

    public final CreateMhtmlFileActivity activity;

    public SearchActionListener(CreateMhtmlFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            CharSequence charSequence = ((EditText) activity.findCachedView(
                    R.id.editTextSearch)
            ).getText().toString();
            String string;
            // Empty text skips loading but still hides the keyboard; whitespace-only text is not
            // empty and is passed on.
            if (!TextUtils.isEmpty(charSequence)) {
                string = ((EditText) activity.findCachedView(
                        R.id.editTextSearch)
                ).getText().toString();
                CreateMhtmlFileActivity.loadUrlOrSearch(activity, string);
            }
            activity.hideKeyboard();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling also runs.
        return false;
    }
}
