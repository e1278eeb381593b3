package ps.center.weat.http.bean;

/**
 * Details: 获取体重和bmi区间
 */
public class ByWeightRange {

    /**
     * The bounds and the BMI arrive as text, so parse them before comparing.
     */
    public String min; // 最小体重
    public String max; // 最大体重
    public String bmi; // 标准bmi
}
