/*
 * Lets the user type their current weight and pushes every edit straight to the hosting activity.
 */
package ps.center.weat.ui.fragment.m;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.activity.start.StartEntrySelectActivity;

public class StartEntryWeightFragment extends BaseFragment2 {
    private EditText weightEditV;

    @Override
    protected void initView() {
        weightEditV = findViewById(R.id.weightEditV);
    }

    @Override
    protected void initData() {
        weightEditV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped while the fragment is detached. The cast requires the host to be
                // StartEntrySelectActivity. The trimmed text goes in as the second argument with
                // the other two empty, the same call shape the target-weight page uses with the
                // third slot.
                if (getActivity() != null) {
                    ((StartEntrySelectActivity) getActivity()).updateInfo("", s.toString().trim(), "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_startentry_weight;
    }
}
