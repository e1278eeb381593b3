package ps.center.weat.http.bean;

/**
 * Plain holder of plan fields. Every value is kept as a String, including the times, and nothing
 * here parses or checks it.
 */
public class AddPlanning {

    public String uid;                //用户标识
    public String plan_id;            //计划标识
    public String type;               //类型: fixed 固定 fuzzy 模糊
    public String estimated_start;    //预计开始时间
    public String estimated_end;      //预计结束时间
    public String actual_end;         //实际结束时间
    public String updated_at;         //修改时间
    public String id;                 //标识
    public String estimated_duration; //额外字段
    public String status;             //额外字段
    public String title;              //额外字段
    public String button;             //额外字段

    public String create_at;          //扩展字段-创建时间
}
