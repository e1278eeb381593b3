package ps.center.weat.http.bean;

/**
 * Declares no fields. The keys below exist only as comment text.
 */
public class CreateWeightInfo {

//    id:
//    uid: 
//    weight: '体重'
//    bmi: 'bmi'
//    type: '类型'
//    date: '日期'
//    created_at: '创建时间'
//    updated_at: '修改时间'
}
