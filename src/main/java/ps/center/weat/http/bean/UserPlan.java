/*
 * Represents the user's current plan: timing fields, display texts, counters and a
 * monitoring-status block, all as strings or nested beans, parcelled so the plan can be handed
 * between Android components. writeToParcel writes twenty-one fields and the protected constructor
 * reads them back in one fixed order: nineteen strings, then the list of monitoring dots, then the
 * status object. The status object in turn parcels its own icon list. That makes up to three
 * levels of Parcelable nesting, and each level's read and write methods must stay in step.
 */
package ps.center.weat.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Details: 获取用户当前计划
 */
public class UserPlan implements Parcelable {

    /**
     * id : [90]2332874114585177
     * uid : 195
     * plan_id : 2
     * type : normal
     * status : start
     * create_at : 1689814634
     * updated_at : 1689814634
     * actual_end :
     * estimated_start : 07:00
     * estimated_end : 11:00
     * estimated_duration : 4H
     * title : 标准计划
     * button : 重开一次
     * mod : 每日三餐
     * estimated_count : 4000
     * current_time : 00:00:05
     * current_duration : 0H
     * current_time_dot : 每日三餐
     * current_remaining : 110000
     * blood_glucose_dot : [{"time_dot":"7:01"},{"time_dot":"11:30"},{"time_dot":"17:50"}]
     * blood_glucose_status : {"level":"normal","duration_time":"00:00:05","name":"快餐级燃料","content":"空气都是甜的","icon_index":2,"icon_list":[{"name":"血脂","content":"会被燃烧","duration_time":""}]}
     */

    public String id;                                                    //计划ID
    public String uid;                                                   //用户ID
    public String plan_id;                                               //[源计划ID]
    public String type;                                                  //类型: simple 简单 normal标准 challenge挑战
    public String status;                                                //状态: start 开始 finish 结束
    /**
     * Timestamps are strings here, such as 1689814634 in the sample above; nothing in this class
     * converts them.
     */
    public String create_at;                                             //创建时间戳
    public String updated_at;                                            //更新时间戳
    public String actual_end;                                            //实际结束时间戳
    public String estimated_start;                                       //预计开始时间
    public String estimated_end;                                         //预计结束时间
    public String estimated_duration;                                    //预计时间时长
    public String title;                                                 //标题
    public String button;                                                //按钮文案
    public String mod;                                                   //模式名称
    public String estimated_count;                                       //醒感度
    public String current_time;                                          //当前时间H:i:s
    public String current_duration;                                      //当前时间为起点的时长H
    public String current_time_dot;                                      //当前时间所在进食时间点文案
    public String current_remaining;                                     //剩余醒感度

    public List<BloodGlucoseDotBean> blood_glucose_dot;                  // 监测圆点数据
    public BloodGlucoseStatusBean blood_glucose_status;                  // 监测空腹状态

    /**
     * Reads in the same order writeToParcel writes; the list and the status object come last, so a
     * new string field must be inserted before them on both sides.
     */
    protected UserPlan(Parcel in) {
        id = in.readString();
        uid = in.readString();
        plan_id = in.readString();
        type = in.readString();
        status = in.readString();
        create_at = in.readString();
        updated_at = in.readString();
        actual_end = in.readString();
        estimated_start = in.readString();
        estimated_end = in.readString();
        estimated_duration = in.readString();
        title = in.readString();
        button = in.readString();
        mod = in.readString();
        estimated_count = in.readString();
        current_time = in.readString();
        current_duration = in.readString();
        current_time_dot = in.readString();
        current_remaining = in.readString();
        // createTypedArrayList pairs with writeTypedList: elements carry no class name, so each is
        // rebuilt through the dot CREATOR, and a list written as null comes back null rather than
        // empty.
        blood_glucose_dot  = in.createTypedArrayList(BloodGlucoseDotBean.CREATOR);
        // The status object was written with writeParcelable, which stores its class name, hence
        // the class loader here; a null status is restored as null.
        blood_glucose_status  = in.readParcelable(BloodGlucoseStatusBean.class.getClassLoader());
    }

    /**
     * The framework rebuilds a UserPlan from a Parcel through this field, which must stay public
     * static final and named CREATOR.
     */
    public static final Creator<UserPlan> CREATOR = new Creator<UserPlan>() {
        @Override
        public UserPlan createFromParcel(Parcel in) {
            return new UserPlan(in);
        }

        @Override
        public UserPlan[] newArray(int size) {
            // newArray only allocates; every slot starts null until the caller fills it.
            return new UserPlan[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are carried, which holds because every field is a
        // string or a nested bean of strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(plan_id);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(create_at);
        dest.writeString(updated_at);
        dest.writeString(actual_end);
        dest.writeString(estimated_start);
        dest.writeString(estimated_end);
        dest.writeString(estimated_duration);
        dest.writeString(title);
        dest.writeString(button);
        dest.writeString(mod);
        dest.writeString(estimated_count);
        dest.writeString(current_time);
        dest.writeString(current_duration);
        dest.writeString(current_time_dot);
        dest.writeString(current_remaining);
        // writeTypedList calls each element's writeToParcel without a class name; a null element
        // is written as a null marker and read back as null.
        dest.writeTypedList(blood_glucose_dot);
        // flags are passed through so the status object and its icon list are written under the
        // same flags.
        dest.writeParcelable(blood_glucose_status, flags);
    }

    /**
     * One monitoring dot: a time-of-day label such as 7:01 and an icon string, parcelled as two
     * strings in that order.
     */
    public static class BloodGlucoseDotBean implements Parcelable{
        /**
         * time_dot : 7:01
         */

        public String time_dot; //时间点
        public String icon; // 圆点图标

        protected BloodGlucoseDotBean(Parcel in) {
            time_dot = in.readString();
            icon = in.readString();
        }

        public static final Creator<BloodGlucoseDotBean> CREATOR = new Creator<BloodGlucoseDotBean>() {
            @Override
            public BloodGlucoseDotBean createFromParcel(Parcel in) {
                return new BloodGlucoseDotBean(in);
            }

            @Override
            public BloodGlucoseDotBean[] newArray(int size) {
                return new BloodGlucoseDotBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time_dot);
            dest.writeString(icon);
        }
    }

    /**
     * Status block shown with the plan: display texts, an offset value and a list of small icon
     * entries; it is nested inside UserPlan and carries its own nested list.
     */
    public static class BloodGlucoseStatusBean implements Parcelable{

        /**
         * level : normal
         * duration_time : 00:00:05
         * name : 快餐级燃料
         * content : 空气都是甜的
         */

        public String icon;                                               // 代谢状态icon
        public String level;                                              // 状态
        public String duration_time;                                      // 计时
        public String name;                                               // 标题
        public String content;                                            // 当前指标文案
        /**
         * Kept as a string even though the sample above shows the number 2; callers that need a
         * number must parse it.
         */
        public String icon_index;                                         // 小人的偏移角度

        public List<IconListBean> icon_list;                              // 小圈

        /**
         * Six strings and then the icon list, mirroring writeToParcel; the list uses the
         * typed-list pair, so its elements are rebuilt by IconListBean.CREATOR.
         */
        protected BloodGlucoseStatusBean(Parcel in) {
            icon = in.readString();
            level = in.readString();
            duration_time = in.readString();
            name = in.readString();
            content = in.readString();
            icon_index = in.readString();
            icon_list = in.createTypedArrayList(IconListBean.CREATOR);
        }

        public static final Creator<BloodGlucoseStatusBean> CREATOR = new Creator<BloodGlucoseStatusBean>() {
            @Override
            public BloodGlucoseStatusBean createFromParcel(Parcel in) {
                return new BloodGlucoseStatusBean(in);
            }

            @Override
            public BloodGlucoseStatusBean[] newArray(int size) {
                return new BloodGlucoseStatusBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(level);
            dest.writeString(duration_time);
            dest.writeString(name);
            dest.writeString(content);
            dest.writeString(icon_index);
            // Written last to match the constructor, which reads the list after the six strings.
            dest.writeTypedList(icon_list);
        }

        /**
         * One small icon entry with a title, a text, two icon strings (plain and lit) and a
         * duration string; it is the innermost level of the nesting.
         */
        public static class IconListBean implements Parcelable{
            /**
             * name : 血脂
             * content : 会被燃烧
             * duration_time : 00:00:05
             */

            public String name; //标题
            public String content; //代谢文案
            public String icon; //图标
            public String icon_non; //点亮图标
            public String duration_time; // 单双时间格式：00:00:05

            /**
             * The order is name, content, icon, icon_non, duration_time, and writeToParcel repeats
             * it; swapping the two icon fields on one side only would put the lit icon in the
             * plain slot.
             */
            protected IconListBean(Parcel in) {
                name = in.readString();
                content = in.readString();
                icon = in.readString();
                icon_non = in.readString();
                duration_time = in.readString();
            }

            public static final Creator<IconListBean> CREATOR = new Creator<IconListBean>() {
                @Override
                public IconListBean createFromParcel(Parcel in) {
                    return new IconListBean(in);
                }

                @Override
                public IconListBean[] newArray(int size) {
                    return new IconListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(content);
                dest.writeString(icon);
                dest.writeString(icon_non);
                dest.writeString(duration_time);
            }
        }
    }
}
