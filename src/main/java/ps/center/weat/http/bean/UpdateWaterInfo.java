package ps.center.weat.http.bean;

/**
 * Declares no fields. The type list below exists only as comment text.
 */
public class UpdateWaterInfo {

//    id: '水id'
//    title: '标题'
//    content: '提示内容'
//    begin_date: '开始日期'
//    end_date: '结束日期'
//    volume: '每日饮用水量'
//    max_volume: '饮用极值'
//    number: '总杯数'
//    type: '类型 standard 标准型 peak 巅峰型 extreme极限型 custom自定义 review 回顾'
}
