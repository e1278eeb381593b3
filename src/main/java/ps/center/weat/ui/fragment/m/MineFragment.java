/*
 * Shows the signed-in user's profile header, membership status and a settings list, and acts on
 * taps in that list and on the header. initData builds the list, registers this fragment with
 * DataChangeManager and requests user info. A successful request and an UPDATE_USER_INFO change
 * event both re-render through setUserInfo, which reads the shared Constant.Config.user.
 * onItemClick chooses an action from each row's iconId. The registration made in initData is
 * removed again in onDestroyView, so the two must stay paired.
 */
package ps.center.weat.ui.fragment.m;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ps.center.library.http.base.Result;
import ps.center.utils.ClipboardUtils;
import ps.center.utils.OrSuccess;
import ps.center.utils.Super;
import ps.center.utils.ToastUtils;
import ps.center.views.dialog.Dialog;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.User;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.FeedBackActivity;
import ps.center.weat.ui.activity.LoginActivity;
import ps.center.weat.ui.activity.UnUserActivity;
import ps.center.weat.ui.activity.WebActivity;
import ps.center.weat.ui.adapter.mine.SettingsAdapter;
import ps.center.weat.utils.dataChange.DataChangeCallBack;
import ps.center.weat.utils.dataChange.DataChangeManager;

public class MineFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, DataChangeCallBack {

    private RelativeLayout userinfoLayoutV;
    private ImageView userIconV;
    private TextView userNameV;
    private TextView vipTipsV;
    private TextView vipTipsV2;
    private Button vipJumpBtnV;
    private RecyclerView settingsListV;

    /**
     * The same list instance is filled in initData, cleared and refilled in setUserInfo, and
     * handed to the adapter each time.
     */
    private SettingsAdapter settingsAdapter;
    private List<SettingsAdapter.Bean> settings;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        userinfoLayoutV = findViewById(R.id.userinfoLayoutV);
        // Taps on the header go to onClick, which sends users who are not signed in to the login
        // screen.
        userinfoLayoutV.setOnClickListener(this);   //用户信息点击监听

        userIconV = findViewById(R.id.userIconV);
        vipTipsV = findViewById(R.id.vipTipsV);
        vipTipsV2 = findViewById(R.id.vipTipsV2);
        userNameV = findViewById(R.id.userNameV);

        vipJumpBtnV = findViewById(R.id.vipJumpBtnV);

        settingsListV = findViewById(R.id.settingsListV);

        // post defers sizing until the view is attached, when its LayoutParams have been assigned
        // by the parent. The header spans the screen width and is 55% of it tall, and each child
        // is placed by fractions of those sizes. For a width of 1080, h is 594; the icon margins
        // become top 89 and left 86, the first tip 356/237, the second tip 445/108 and the button
        // 386/756, because the int casts truncate.
        userinfoLayoutV.post(() -> {
            // 总体layout
            ViewGroup.LayoutParams layoutParams = userinfoLayoutV.getLayoutParams();
            int w = Super.getWidth();
            layoutParams.width = w;
            int h = (int) (Super.getWidth() * 0.55);
            layoutParams.height = h;
            userinfoLayoutV.setLayoutParams(layoutParams);

            // 头像
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) userIconV.getLayoutParams();
            iconParams.topMargin = (int) (h * 0.15);
            iconParams.leftMargin = (int) (w * 0.08);
            userIconV.setLayoutParams(iconParams);

            // 第一段文字
            RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) vipTipsV.getLayoutParams();
            tipsParams.topMargin = (int) (h * 0.6);
            tipsParams.leftMargin = (int) (w * 0.22);
            vipTipsV.setLayoutParams(tipsParams);

            // 第二段文字
            RelativeLayout.LayoutParams tips2Params = (RelativeLayout.LayoutParams) vipTipsV2.getLayoutParams();
            tips2Params.topMargin = (int) (h * 0.75);
            tips2Params.leftMargin = (int) (w * 0.1);
            vipTipsV2.setLayoutParams(tips2Params);


            // 按钮
            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) vipJumpBtnV.getLayoutParams();
            btnParams.topMargin = (int) (h * 0.65);
            btnParams.leftMargin = (int) (w * 0.7);
            vipJumpBtnV.setLayoutParams(btnParams);
        });
    }

    @Override
    protected void initData() {
        settings = new ArrayList<>();
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_1, "用户协议", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_2, "隐私政策", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_3, "用户反馈", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_4, "联系客服", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_5, "当前版本", true));

        settingsAdapter = new SettingsAdapter();
        settingsListV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        settingsListV.setAdapter(settingsAdapter);

        settingsAdapter.setOnItemClickListener(this);
        settingsAdapter.setNewData(settings);

        // Unregistered in onDestroyView, so change() only reaches this fragment while its views
        // exist.
        DataChangeManager.get().registerChangCallBack(this);

        updateUser();
    }

    /**
     * Fetches user info and re-renders on success; failures only show the server message as a
     * toast.
     */
    private void updateUser() {
        Http.get().getUserInfo(new Result<User>() {
            @Override
            public void success(User user) {
                // Renders from the shared Constant.Config.user rather than from the callback's
                // User argument.
                setUserInfo();
            }

            @Override
            public void err(int code, String err) {
                ToastUtils.show(Super.getContext(), err);
            }

            @Override
            public void end() {
                super.end();
            }
        });
    }

    /**
     * Rebuilds the header and the settings rows from Constant.Config.user, so it can run again
     * whenever that object changes.
     */
    private void setUserInfo() {
        // 渲染头像
        Glide.with(Super.getContext()).setDefaultRequestOptions(
                RequestOptions
                        .errorOf(R.mipmap.def_user_icon_image)
                        .placeholder(R.mipmap.def_user_icon_image)
        ).load(Constant.Config.user.avatar).into(userIconV);

        // 渲染用户名
        if (Constant.Config.user.isSign)
            userNameV.setText(Constant.Config.user.username);
        else
            userNameV.setText("点击登录");

        // 渲染VIP信息
        if (Constant.Config.user.isVip) {
            vipTipsV.setText("您已是会员");
            // An exact match on this stored value shows the permanent-member text instead of an
            // expiry date.
            if (Constant.Config.user.vip_time == 4092595200L) {
                vipTipsV2.setText("永久会员");
            } else {
                // vip_time is multiplied by 1000 to turn seconds into the milliseconds getFromTime
                // expects. The long literal keeps the product in long arithmetic, so 86400 becomes
                // 86400000 ms.
                vipTipsV2.setText(String.format("到期时间:\n%s", getFromTime("yyyy-MM-dd", Constant.Config.user.vip_time * 1000L)));
            }
        } else {
            vipTipsV.setText("会员专享");
            vipTipsV2.setText("专属断食计划\n持续不断为您提供更好服务");
        }

        // 默认
        settings.clear();
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_1, "用户协议", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_2, "隐私政策", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_3, "用户反馈", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_4, "联系客服", true));
        settings.add(new SettingsAdapter.Bean(R.mipmap.mine_settings_icon_5, "当前版本", true));
        if (Constant.Config.user.isSign) {
            // The plain IDs 1 and 2 are matched by onItemClick as sign-out and account deletion.
            // They rely on not matching any of the mipmap resource IDs used as cases there.
            settings.add(new SettingsAdapter.Bean(1, "退出登录", false));
            settings.add(new SettingsAdapter.Bean(2, "注销账号", false));
        }

        settingsAdapter.setNewData(settings);
    }

    /**
     * Shows a confirmation dialog. Only success is handled, so the dialog is dismissed only after
     * a successful logout, and updateUser then re-fetches and re-renders the header and rows.
     */
    private void logout() {
        Dialog.create(getContext())
                .layout(R.layout.dialog_logout)
                .listener(R.id.cancelV, (view, dialog) -> {
                    dialog.dismiss();
                })
                .listener(R.id.submitV, (view, customDialog) -> {
                    Http.get().logout(new Result<CreateApp>() {
                        @Override
                        public void success(CreateApp createApp) {
                            customDialog.dismiss();
                            updateUser();
                        }
                    });
                }).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the row's iconId, not its position, so the two account rows keep working
        // whether or not they are shown.
        switch (((SettingsAdapter.Bean) adapter.getData().get(position)).iconId) {
            case R.mipmap.mine_settings_icon_1: // 用户协议
                if (getContext() != null)
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "用户协议").putExtra("url", Constant.Config.appConfig.agreementNode.userAgreementUrl));
                break;
            case R.mipmap.mine_settings_icon_2: // 隐私政策
                if (getContext() != null)
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "隐私政策").putExtra("url", Constant.Config.appConfig.agreementNode.privacyAgreementUrl));
                break;
            case R.mipmap.mine_settings_icon_3: // 用户反馈
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.mipmap.mine_settings_icon_4: // 联系客服
                String serviceText = Constant.Config.appConfig.textNode.serviceDialogText;
                // The configured text must split on "---" into exactly five pieces: the title,
                // three tip lines and the button label, as in "A---B---C---D---E". String.split
                // drops trailing empty pieces, so "A---B---C---D---" yields four and is rejected
                // with a toast.
                String[] parts = serviceText.split("---");
                if (parts.length != 5) {
                    ToastUtils.show(Super.getContext(), "客服配置错误[size < 5]");
                    return;
                }
                Dialog.create(getContext())
                        .layout(R.layout.dialog_service)
                        .setText(R.id.titleV, parts[0])
                        .setText(R.id.tips1, parts[1])
                        .setText(R.id.tips2, parts[2])
                        .setText(R.id.tips3, parts[3])
                        .setText(R.id.submitV, parts[4])
                        .listener(R.id.submitV, (view1, dialog) -> {
                            dialog.dismiss();
                            // The third part (parts[2]) is the text copied to the clipboard when the
                            // button is pressed.
                            ClipboardUtils.copyToClip(getContext(), parts[2], new OrSuccess<String>() {
                                @Override
                                public void success(String s) {
                                    ToastUtils.show(getContext(), "复制成功～ ");
                                }

                                // A failed copy is ignored silently.
                                @Override
                                public void err(String s) {

                                }
                            });
                        })
                        .show();
                break;
            case R.mipmap.mine_settings_icon_5: // 当前版本
                break;
            case 1: // 退出登录
                logout();
                break;
            case 2: // 注销账号
                go(UnUserActivity.class).jump(getActivity(), false);
                break;
        }
    }

    /**
     * time is epoch milliseconds, formatted in the device's default locale and time zone.
     */
    public static String getFromTime(String pattern, long time) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(time));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfoLayoutV: // 用户信息
                if (!Constant.Config.user.isSign && getActivity() != null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), "已登录");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops DataChangeManager from calling setUserInfo on views that no longer exist.
        DataChangeManager.get().unregisterChangCallBack(this);
    }

    @Override
    public void change(Constant.DataChangeStatus status, Object extra) {
        // Only UPDATE_USER_INFO is handled; it re-renders from the current shared user without a
        // network request.
        switch (status) {
            case UPDATE_USER_INFO: {
                setUserInfo();
                break;
            }
        }
    }
}
