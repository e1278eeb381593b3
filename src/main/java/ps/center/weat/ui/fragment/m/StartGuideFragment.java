/*
 * Displays one guide page: a background image with a title and a tip line, all supplied through
 * the constructor and applied once the views are bound.
 */
package ps.center.weat.ui.fragment.m;

import android.widget.ImageView;
import android.widget.TextView;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;

public class StartGuideFragment extends BaseFragment2 {
    private ImageView bgImageV;
    private TextView titleV;
    private TextView tips1V;
    private int index;
    private int bgImageId;
    private String title, tips1;

    public StartGuideFragment(int index, int bgImageId, String title, String tips1) {
        this.index = index;
        this.bgImageId = bgImageId;
        this.title = title;
        this.tips1 = tips1;
    }

    /**
     * For the system, which re-creates fragments through this constructor; the guide then hands
     * its pager new pages with their image and texts.
     */
    public StartGuideFragment() {
    }

    @Override
    protected void initView() {
        bgImageV = findViewById(R.id.bgImageV);
        titleV = findViewById(R.id.titleV);
        tips1V = findViewById(R.id.tips1V);

        // With the no-argument constructor these fields keep their defaults, so the image id is 0
        // and both texts are null.
        bgImageV.setImageResource(bgImageId);
        titleV.setText(title);
        tips1V.setText(tips1);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_start_guide;
    }

    @Override
    protected void initData() {

    }
}
