/*
 * Starts the app by loading the default config, then choosing whether phone-state permission is
 * used, registering the install, loading the user and routing to the guide, the plan setup or the
 * main screen. Each step runs only from the success callback of the one before, so a failed
 * request shows a toast and the chain stops on this screen. The saved flags "showPermissionDialog"
 * and "permissionRequest" make the permission dialog appear once and let later launches reuse the
 * earlier answer.
 */
package ps.center.weat.ui.activity.start;

import android.Manifest;
import android.os.Build;

import ps.center.library.http.base.Result;
import ps.center.utils.Save;
import ps.center.utils.ToastUtils;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.AppConfig;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.User;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.MainActivity;
import ps.center.weat.ui.activity.PlanActivity;
import ps.center.weat.ui.dialog.PermissionDialog;
import ps.center.weat.utils.Permission;
import ps.center.weat.utils.UmengUtil;

/**
 * 开始页面
 */
public class StartActivity extends BaseActivity {

    /**
     * 权限工具类
     */
    Permission permission;

    @Override
    protected void initData() {
        // Created before the config request so that onRequestPermissionsResult can read the grant
        // result through it.
        permission = Permission.newInstance(this);
        getNoCenterConfig();
    }

    /**
     * On API 23 and up the answer arrives later in onRequestPermissionsResult, which continues the
     * chain and stores the answer, so this method returns straight after asking.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
            return;
        }
        // Below API 23 permissions are granted at install time, so the chain goes on as granted
        // and the answer is stored for later launches.
        permissionOver(true);
        Save.instance.put("permissionRequest", true);
    }

    private void permissionOver(boolean isPermission) {
        // UmengUtil supplies device ids and a channel id through the callback, which register the
        // install with createApp; only a successful registration goes on to getUserInfo.
        new UmengUtil(this, isPermission, (deviceIds, channelId) ->
                Http.get().createApp(deviceIds, channelId, new Result<CreateApp>() {
                    @Override
                    public void success(CreateApp data) {
                        getUserInfo();
                    }

                    @Override
                    public void err(int code, String msg) {
                        ToastUtils.show(StartActivity.this, msg);
                    }

                    @Override
                    public void end() {
                        super.end();
                    }
                })).build();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Http.get().getUserInfo(new Result<User>() {
            @Override
            public void success(User data) {
                // StartGuideActivity writes this flag in its onStart, so the guide opens once and
                // later launches go straight to the plan check.
                if (Save.instance.getBoolean(Constant.Key.isOverStartGuideActivity, false)) {
                    checkPlanList();
                } else {
                    go(StartGuideActivity.class).jump(false);
                }
            }

            @Override
            public void err(int code, String msg) {
                ToastUtils.show(StartActivity.this, msg);
            }

            @Override
            public void end() {
                super.end();
            }
        });
    }

    /**
     * 默认请求配置
     */
    private void getNoCenterConfig() {
        Http.get().getNoCenterConfig(new Result<AppConfig>() {
            @Override
            public void success(AppConfig data) {
                // Defaults to true, so the dialog appears on the first successful config load
                // only.
                boolean isShowDialog = Save.instance.getBoolean("showPermissionDialog", true);
                if (isShowDialog) {
                    permissionDialog = new PermissionDialog(StartActivity.this, result -> {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        switch (result.toString()) {
                            case "cancel":
                                // Declining still registers the install, just without phone-state
                                // access.
                                permissionOver(false);
                                break;
                            case "submit":
                                checkPermission();
                                break;
                        }
                    });
                    permissionDialog.show();
                    // Cleared right after show, so if the app is closed before the dialog is
                    // answered, the next launch skips it and reads "permissionRequest", which then
                    // defaults to false.
                    Save.instance.put("showPermissionDialog", false);
                } else {
                    // Holds the last stored answer; for example, a user who granted the permission
                    // earlier gets true here and permissionOver(true) runs without any dialog.
                    boolean isPermission = Save.instance.getBoolean("permissionRequest", false);
                    permissionOver(isPermission);
                }
            }

            @Override
            public void err(int code, String msg) {
                ToastUtils.show(StartActivity.this, msg);
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 弹窗
     */
    private PermissionDialog permissionDialog;

    /**
     * 检查断食计划
     */
    private void checkPlanList() {
        // A found plan opens MainActivity with the plan as "userPlan"; any error, including having
        // no plan, opens PlanActivity so the user can create one.
        Http.get().findPlanEntity(new Result<UserPlan>() {
            @Override
            public void success(UserPlan data) {
                go(MainActivity.class).put("userPlan", data).jump(false);
            }

            @Override
            public void err(int code, String msg) {
                go(PlanActivity.class).jump(false);
            }

            @Override
            public void end() {
                super.end();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is handled the same way; this screen makes only one request, with
        // code 200.
        Permission.Status status = permission.checkResult(permissions, grantResults);
        switch (status) {
            case OK:
                // The chain continues before the answer is stored; the stored value is read on
                // later launches, when the dialog is no longer shown.
                permissionOver(true);
                Save.instance.put("permissionRequest", true);
                break;
            case NO:
            case EVER_NO:
                permissionOver(false);
                Save.instance.put("permissionRequest", false);
                break;
        }
    }
}
