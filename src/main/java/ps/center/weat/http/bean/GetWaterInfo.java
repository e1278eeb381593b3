/*
 * Holds water-intake progress as strings plus a list of history entries whose id and volume are
 * boxed Integers, so either may be null rather than 0.
 */
package ps.center.weat.http.bean;

import java.util.List;

public class GetWaterInfo {

    public String current_weight; //当前情况
    public String water_total;    //总饮水量
    public String finish_num;     //已完成饮水量
    public String need_num;       //还差 XXX ml 达标
    public String volume;         //每日饮水量
    public String percentage;     //完成度
    public String num;        //杯子的个数

    public List<HistoryListBean> history_list;

    public static class HistoryListBean {
        public Integer id;
        public String created_at;
        public Integer volume;
    }
}
