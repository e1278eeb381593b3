package ps.center.weat.http.bean;

/**
 * Declares no fields. The keys below exist only as comment text.
 */
public class CreateWaterInfo {

//    id:
//    uid: 
//    type: '类型'
//    plan_title: '计划详情标题'
//    plan_content: '计划详情内容'
//    begin_date: '开始日期'
//    end_date: '结束日期'
//    volume: '水量'
//    created_at: '创建时间'
//    updated_at: '修改时间'
}
