/*
 * Carries the single-session timing targets for the three plan modes, each as its own nested
 * Parcelable with a duration string, a mode description and an end date. The outer object parcels
 * the three nested beans one after another (simple, normal, challenge), and each nested bean
 * parcels its own three strings. So the outer read and write orders must match, and each bean's
 * own pair must agree too. Any of the three nested references may be null and is restored as null.
 */
package ps.center.weat.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details: 单次计时目标-简单式 标准式 挑战式
 */
public class ByTargetTime implements Parcelable {

    public SimpleBean simple;
    public NormalBean normal;
    public ChallengeBean challenge;

    /**
     * readParcelable needs a class loader because writeParcelable records the concrete class name
     * before the payload; each nested class's own loader is used to resolve that name.
     */
    protected ByTargetTime(Parcel in) {
        simple = in.readParcelable(SimpleBean.class.getClassLoader());
        normal = in.readParcelable(NormalBean.class.getClassLoader());
        challenge = in.readParcelable(ChallengeBean.class.getClassLoader());
    }

    public static final Creator<ByTargetTime> CREATOR = new Creator<ByTargetTime>() {
        @Override
        public ByTargetTime createFromParcel(Parcel in) {
            return new ByTargetTime(in);
        }

        @Override
        public ByTargetTime[] newArray(int size) {
            return new ByTargetTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for a null bean, so a target with a missing mode
        // survives the round trip as null rather than failing here.
        dest.writeParcelable(simple, flags);
        dest.writeParcelable(normal, flags);
        dest.writeParcelable(challenge, flags);
    }

    /**
     * Challenge-mode target; the duration stays a string (for example 0.5) and is neither parsed
     * nor validated here.
     */
    public static class ChallengeBean implements Parcelable {
        /**
         * challenge_time : 0.5
         * content : 单次计时目标(挑战式)
         * end_date :
         */

        public String challenge_time; // 挑战时长
        public String content; // 模式说明
        public String end_date; // 结束日期

        /**
         * Same three-field order as writeToParcel below; all three mode beans share this layout,
         * but each uses its own CREATOR.
         */
        protected ChallengeBean(Parcel in) {
            challenge_time = in.readString();
            content = in.readString();
            end_date = in.readString();
        }

        public static final Creator<ChallengeBean> CREATOR = new Creator<ChallengeBean>() {
            @Override
            public ChallengeBean createFromParcel(Parcel in) {
                return new ChallengeBean(in);
            }

            @Override
            public ChallengeBean[] newArray(int size) {
                return new ChallengeBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(challenge_time);
            dest.writeString(content);
            dest.writeString(end_date);
        }
    }

    /**
     * Standard-mode target with the same three-string parcel layout as the other two modes.
     */
    public static class NormalBean implements Parcelable {

        /**
         * normal_time : 0.5
         * content : 单次计时目标(标准式)
         * end_date :
         */
        public String normal_time; // 单次时长
        public String content; // 模式说明
        public String end_date; // 结束日期

        protected NormalBean(Parcel in) {
            normal_time = in.readString();
            content = in.readString();
            end_date = in.readString();
        }

        public static final Creator<NormalBean> CREATOR = new Creator<NormalBean>() {
            @Override
            public NormalBean createFromParcel(Parcel in) {
                return new NormalBean(in);
            }

            @Override
            public NormalBean[] newArray(int size) {
                return new NormalBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(normal_time);
            dest.writeString(content);
            dest.writeString(end_date);
        }
    }

    /**
     * Simple-mode target; its sample value 2 is stored as a string, like the other modes'
     * durations.
     */
    public static class SimpleBean implements Parcelable {
        /**
         * simple_time : 2
         * content : 单次目标时间(简单式)
         * end_date :
         */

        public String simple_time; // 简单式
        public String content; // 模式说明
        public String end_date; // 结束日期

        protected SimpleBean(Parcel in) {
            simple_time = in.readString();
            content = in.readString();
            end_date = in.readString();
        }

        public static final Creator<SimpleBean> CREATOR = new Creator<SimpleBean>() {
            @Override
            public SimpleBean createFromParcel(Parcel in) {
                return new SimpleBean(in);
            }

            @Override
            public SimpleBean[] newArray(int size) {
                return new SimpleBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(simple_time);
            dest.writeString(content);
            dest.writeString(end_date);
        }
    }
}
