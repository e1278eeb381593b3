package ps.center.weat.http.bean;

public class User {

    public String username;//用户名
    public String avatar;//头像地址
    public int user_create;//用户周数 第几周加入
    public String tel;//手机号
    public String wx_unionid;//微信信息
    public String wx_openid;//微信信息
    public String apple_user;//苹果登录
    public String email;//邮箱
    /**
     * vip_time is a long and isVip is a separate flag; neither is derived from the other here.
     */
    public long vip_time;
    public boolean isSign;
    public boolean isVip;
}
