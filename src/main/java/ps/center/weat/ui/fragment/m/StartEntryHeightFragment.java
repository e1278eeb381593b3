/*
 * Forwards every edit of the height field, trimmed, to the hosting StartEntrySelectActivity's
 * updateInfo as the first argument with two empty strings.
 */
package ps.center.weat.ui.fragment.m;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.activity.start.StartEntrySelectActivity;

public class StartEntryHeightFragment extends BaseFragment2 {

    private EditText heightEditV;

    @Override
    protected int getLayout() {
        return R.layout.fragment_startentry_height;
    }

    @Override
    protected void initView() {
        heightEditV = findViewById(R.id.heightEditV);
    }

    @Override
    protected void initData() {
        heightEditV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped while detached. The cast throws ClassCastException if any other activity
                // hosts this fragment.
                if (getActivity() != null) {
                    ((StartEntrySelectActivity) getActivity()).updateInfo(s.toString().trim(), "", "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
