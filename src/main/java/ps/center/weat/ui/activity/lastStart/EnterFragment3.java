/*
 * Works like the second enter page: two wheel pickers are filled with the hour and minute lists
 * parsed from the "date.json" asset and given the same styling. This page uses its own layout and
 * preselects a later hour. MyWheelAdapter serves each list to its wheel by position.
 */
package ps.center.weat.ui.activity.lastStart;

import android.graphics.Color;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import ps.center.utils.Super;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.http.bean.DataTime;

public class EnterFragment3 extends BaseFragment2 {
    private WheelView wheelV;
    private WheelView wheelV2;
    private DataTime dataTime;

    @Override
    protected void initView() {
        wheelV = findViewById(R.id.wheelV);
        wheelV2 = findViewById(R.id.wheelV2);
    }

    @Override
    protected void initData() {
        try (InputStream open = Super.getContext().getAssets().open("date.json");
             BufferedInputStream bufferedInputStream = new BufferedInputStream(open)) {
            // available() decides the buffer size, and one read call fills it. The bytes are
            // decoded with the default charset, and the resulting text is mapped onto DataTime by
            // Gson.
            byte[] bytes = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(bytes);
            String content = new String(bytes);
            dataTime = new Gson().fromJson(content, DataTime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }


        wheelV.setTextColorCenter(Color.parseColor("#333333"));
        wheelV.setTextColorOut(Color.parseColor("#DADDEE"));
        wheelV.setItemsVisibleCount(3);
        wheelV.setTextSize(55);
        wheelV.setDividerWidth(0);
        wheelV.setAdapter(new MyWheelAdapter(dataTime.hour));
        // Index 19 is the twentieth hour entry, so the hour list must hold at least twenty items.
        // Index 30 on the minute wheel below needs at least thirty-one minute items.
        wheelV.setCurrentItem(19);

        wheelV2.setTextColorCenter(Color.parseColor("#333333"));
        wheelV2.setTextColorOut(Color.parseColor("#DADDEE"));
        wheelV2.setItemsVisibleCount(3);
        wheelV2.setTextSize(55);
        wheelV2.setDividerWidth(0);
        wheelV2.setAdapter(new MyWheelAdapter(dataTime.minute));
        wheelV2.setCurrentItem(30);



        wheelV.setOnItemSelectedListener(index -> {

        });
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_enter3;
    }

    /**
     * Wraps the list the wheel reads from. getItem hands the index straight to List.get, and
     * getItemsCount reports the list's size.
     */
    private static class MyWheelAdapter implements WheelAdapter<String> {
        public List<String> data;

        public MyWheelAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int index) {
            return data.get(index);
        }

        @Override
        public int indexOf(String o) {
            return 0;
        }
    }
}
