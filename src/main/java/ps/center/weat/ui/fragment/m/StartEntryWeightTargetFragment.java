/*
 * Collects a target weight and shows the current BMI and a recommended weight-loss range fetched
 * from the server. Typed text is forwarded to StartEntrySelectActivity as the third updateInfo
 * argument. Each onResume reads the weight and height stored in that activity and requests the
 * range, so values entered on the other entry pages are picked up when this page resumes. Until a
 * response arrives, the BMI label is left unset and the range shows dashes.
 */
package ps.center.weat.ui.fragment.m;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import ps.center.library.http.base.Result;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.ByWeightRange;
import ps.center.weat.ui.activity.start.StartEntrySelectActivity;

public class StartEntryWeightTargetFragment extends BaseFragment2 {
    private TextView thisIBMTextV;
    private TextView recTextV;
    private EditText weightEditV;

    @Override
    protected void initView() {
        thisIBMTextV = findViewById(R.id.thisIBMTextV);
        recTextV = findViewById(R.id.recTextV);
        weightEditV = findViewById(R.id.weightEditV);
    }

    @Override
    protected void initData() {
        // Placeholder with dashes until getData's response replaces it. The response text reuses
        // the same green span.
        recTextV.setText(Html.fromHtml("推荐减重范围：<font color='#27CE99'>--～--kg</font>"));
        weightEditV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is sent trimmed, so a field holding only spaces sends an empty string.
                if (getActivity() != null) {
                    ((StartEntrySelectActivity) getActivity()).updateInfo("", "", s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume rather than once in initData, so a weight or height changed
        // elsewhere produces a fresh result.
        getData();
    }

    private void getData() {
        if (getActivity() != null) {
            String w = ((StartEntrySelectActivity) getActivity()).getWeight();
            String h = ((StartEntrySelectActivity) getActivity()).getHeight();
            // 未填写时使用默认体重 60 与身高 170
            Http.get().byWeightRange(h.equals("") ? "170" : h, w.equals("") ? "60" : w, new Result<ByWeightRange>() {
                @Override
                public void success(ByWeightRange res) {
                    // The response values are inserted as text without rounding. On error, both
                    // labels keep their previous content, because err only calls super.
                    thisIBMTextV.setText(String.format("当前BMI：%s", res.bmi));
                    recTextV.setText(Html.fromHtml(String.format("推荐减重范围：<font color='#27CE99'>%s～%skg</font>", res.min, res.max)));
                }

                @Override
                public void err(int code, String msg) {
                    super.err(code, msg);
                }

                @Override
                public void end() {
                    super.end();
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_startentry_weight_target;
    }
}
