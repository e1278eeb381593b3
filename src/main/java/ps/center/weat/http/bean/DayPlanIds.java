package ps.center.weat.http.bean;

public class DayPlanIds {
    /**
     * Nine fixed slots, card1 to card9, each holding one plan ID or null.
     */
    public String card1;   //计划ID
    public String card2;   //计划ID
    public String card3;   //计划ID
    public String card4;   //计划ID
    public String card5;   //计划ID
    public String card6;   //计划ID
    public String card7;   //计划ID
    public String card8;   //计划ID
    public String card9;   //计划ID
}
