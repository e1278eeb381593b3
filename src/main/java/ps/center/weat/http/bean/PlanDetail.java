package ps.center.weat.http.bean;

/**
 * Details: 计划详情数据
 */
public class PlanDetail {


    /**
     * id : 4
     * type : weight-management
     * dietary_setting : {"type":"standard-plan","daily_content":"每日两餐","daily_durationtime":"20h内","daily_endtime":"14:00（22:00前）","daily_starttime":"08:00","weekly_histogram":"3分饱7八分饱1吃饱"}
     * goal : {"type":"weight-management-goals","description":"每月减重目标为3斤左右，根据自己的体重情况制定减体重目标！","goal_content":"减重10%","current_weight":"53.4","target_weight":"48.4","start_date":"2022-03-01","end_date":"2022-03-31","target_content":"4月末体重 ： ${57 * (1 - 0.1)} KG"}
     * detail_info : {"title":"减重科学解读","label":"right","tip1":"多数人饮食存在一定问题：","tip2":"暴饮暴食、偏好单一食物（肉类、蛋类、主食类等）或高油高糖高热量食物比较多）","tip3":"一日三餐不规律工作忙碌，应酬多、顾头不顾尾。"}
     * daily_goal : {"name1":"每日一餐以碳水为主","name2":"每日一餐以蛋白质为主","name3":"每日一餐以蔬果为主","content1":"三大营养素丰富均衡","content2":"解决缺乏蛋白质、碳水摄入不足问题","content3":"补充膳食纤维维生素的消耗"}
     * dietary_guidelines : {"title":"饮食指南","tip":"吃七分饱，人不生病，吃八分饱","description":"减重时合理调整饭量是必要的，吃七分饱"}
     * experts_comment : {"name":"专家点评","content":"看的具体人就是人才城市的厅局级","description":"谁在地"}
     */

    public String id;
    /**
     * The six nested groups each have their own class. Any group stays null when it is never set.
     */
    public String type;
    public DietarySettingBean dietary_setting;
    public GoalBean goal;
    public DetailInfoBean detail_info;
    public DailyGoalBean daily_goal;
    public DietaryGuidelinesBean dietary_guidelines;
    public ExpertsCommentBean experts_comment;

    public static class DietarySettingBean {
        /**
         * type : standard-plan
         * daily_content : 每日两餐
         * daily_durationtime : 20h内
         * daily_endtime : 14:00（22:00前）
         * daily_starttime : 08:00
         * weekly_histogram : 3分饱7八分饱1吃饱
         */

        public String type;
        public String daily_content;
        public String daily_durationtime;
        public String daily_endtime;
        public String daily_starttime;
        public String weekly_histogram;
    }

    /**
     * In the sample, current 53.4 and target 48.4 differ by 5.0. target_content holds an
     * expression as plain text and nothing here evaluates it; 57 * (1 - 0.1) would give 51.3.
     */
    public static class GoalBean {
        /**
         * type : weight-management-goals
         * description : 每月减重目标为3斤左右，根据自己的体重情况制定减体重目标！
         * goal_content : 减重10%
         * current_weight : 53.4
         * target_weight : 48.4
         * start_date : 2022-03-01
         * end_date : 2022-03-31
         * target_content : 4月末体重 ： ${57 * (1 - 0.1)} KG
         */

        public String type;
        public String description;
        public String goal_content;
        public String current_weight;
        public String target_weight;
        public String start_date;
        public String end_date;
        public String target_content;
    }

    /**
     * image is not in the sample above. The tip text is split across three fixed fields, tip1 to
     * tip3.
     */
    public static class DetailInfoBean {
        /**
         * title : 减重科学解读
         * label : right
         * tip1 : 多数人饮食存在一定问题：
         * tip2 : 暴饮暴食、偏好单一食物（肉类、蛋类、主食类等）或高油高糖高热量食物比较多）
         * tip3 : 一日三餐不规律工作忙碌，应酬多、顾头不顾尾。
         */

        public String image;
        public String title;
        public String label;
        public String tip1;
        public String tip2;
        public String tip3;
    }

    /**
     * Names and contents are fixed numbered fields, so a fourth entry would need new fields.
     */
    public static class DailyGoalBean {
        /**
         * name1 : 每日一餐以碳水为主
         * name2 : 每日一餐以蛋白质为主
         * name3 : 每日一餐以蔬果为主
         * content1 : 三大营养素丰富均衡
         * content2 : 解决缺乏蛋白质、碳水摄入不足问题
         * content3 : 补充膳食纤维维生素的消耗
         */

        public String name1;
        public String name2;
        public String name3;
        public String content1;
        public String content2;
        public String content3;
    }

    /**
     * image and icon are not in the sample above.
     */
    public static class DietaryGuidelinesBean {
        /**
         * title : 饮食指南
         * tip : 吃七分饱，人不生病，吃八分饱
         * description : 减重时合理调整饭量是必要的，吃七分饱
         */

        public String image;
        public String icon;
        public String title;
        public String tip;
        public String description;
    }

    /**
     * avatar is not in the sample above.
     */
    public static class ExpertsCommentBean {
        /**
         * name : 专家点评
         * content : 看的具体人就是人才城市的厅局级
         * description : 谁在地
         */

        public String avatar;
        public String name;
        public String content;
        public String description;
    }
}
