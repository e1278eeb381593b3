package ps.center.weat.http.bean;

import java.util.List;

/**
 * Details: 统计页面左上图标
 */
public class StatisticalData {

    public List<XListBean> x_list; // 日期数据
    public List<String> y_list; // 百分比
    public String jejunitas_count; // 总计开斋次数
    public String jejunitas_continuous_time; // 连续开斋天数
    public String jejunitas_maximum_time; // 最长开斋时间

    /**
     * The sample dat "08-15" has month and day only, and sum "0.01" is text.
     */
    public static class XListBean {
        /**
         * dat : 08-15
         * sum : 0.01
         */

        public String dat; // 日期
        public String sum; // 开斋时长
    }
}
