package ps.center.weat.http.bean;

/**
 * Details: 体重趋势和当前情况-1
 */
public class GetWeightProgress {

    public String type; // 类型
    public String content; // 文案内容
    public String disparity; // 与目标差值
    public String initial_weight; // 初始体重
    public String current_weight; // 当前体重
    public String target_weight; // 目标体重
    /**
     * All values, the percentage included, are text and must be parsed before any arithmetic.
     */
    public String percentage; // 百分比
    public String progressNum;
}
