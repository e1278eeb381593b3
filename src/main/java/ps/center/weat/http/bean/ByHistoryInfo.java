/*
 * Holds one entry of a history list of executed plans as eight string fields and lets it cross
 * Android component boundaries through Parcel. The protected constructor and writeToParcel form a
 * pair that must handle the fields in the same order.
 */
package ps.center.weat.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details: 执行的计划历史列表
 */
public class ByHistoryInfo implements Parcelable {

    public String id; // 计划id

    public String type; //  计划类型  simple：简单式 normal：标准式 challenge：挑战式
    public String begin_time; //计时开始时间(时分秒)
    public String end_time; //计时结束时间(时分秒)
    public String title; // 计划标题
    public String begin_date; // 计时开始日期
    public String end_date; // 计时结束日期
    public String total_time; // 计时总时长

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering or adding a
     * field on only one side shifts every later value into the wrong field.
     */
    protected ByHistoryInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        begin_time = in.readString();
        end_time = in.readString();
        title = in.readString();
        begin_date = in.readString();
        end_date = in.readString();
        total_time = in.readString();
    }

    public static final Creator<ByHistoryInfo> CREATOR = new Creator<ByHistoryInfo>() {
        @Override
        public ByHistoryInfo createFromParcel(Parcel in) {
            return new ByHistoryInfo(in);
        }

        @Override
        public ByHistoryInfo[] newArray(int size) {
            return new ByHistoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(begin_time);
        dest.writeString(end_time);
        dest.writeString(title);
        dest.writeString(begin_date);
        dest.writeString(end_date);
        dest.writeString(total_time);
    }
}
