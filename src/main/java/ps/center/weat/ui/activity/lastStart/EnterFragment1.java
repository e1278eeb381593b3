/*
 * Fills three text fields from values kept in the Save store, using a fixed default string for any
 * key with no stored value; nothing here writes the fields back to the store.
 */
package ps.center.weat.ui.activity.lastStart;

import android.widget.EditText;

import ps.center.utils.Save;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;

public class EnterFragment1 extends BaseFragment2 {
    private EditText heightEditV;
    private EditText weightEditV;
    private EditText targetEditV;

    @Override
    protected void initView() {
        heightEditV = findViewById(R.id.heightEditV);
        weightEditV = findViewById(R.id.weightEditV);
        targetEditV = findViewById(R.id.targetEditV);
    }

    @Override
    protected void initData() {
        // The keys do not follow the field order: "startWeight" goes to weightEditV, "startHeight"
        // to heightEditV and "endWeight" to targetEditV.
        String startWeight = Save.instance.getString("startWeight", "48.0");
        String startHeight = Save.instance.getString("startHeight", "180.0");
        String endWeight = Save.instance.getString("endWeight", "145.0");

        heightEditV.setText(startHeight);
        weightEditV.setText(startWeight);
        targetEditV.setText(endWeight);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_enter1;
    }
}
