/*
 * Groups step and water summaries as single nested objects and physical and diet records as lists.
 * Counts and totals stay strings while record ids are primitive ints, which are 0 when never set.
 * Any nested object or list may be null.
 */
package ps.center.weat.http.bean;

import java.util.List;

public class GetRecordInfo {

    public StepListBean step_list;
    public WaterListBean water_list;
    public List<PhysicalRecordBean> physical_record;
    public List<DietRecordBean> diet_record;

    public static class StepListBean {
        public String target_bushu;
        public String step_num;
    }

    public static class WaterListBean {
        public String water_total;
        public String finish_num;
    }

    public static class PhysicalRecordBean {
        public int id;
        public String content;
        public String mode_id;
        public String mode_url;
        public String created_at;
        public List<String> content_info;
        public List<String> image_info;
    }

    public static class DietRecordBean {
        public int id;
        public String content;
        public String created_at;
        public List<String> image_info;
    }
}
