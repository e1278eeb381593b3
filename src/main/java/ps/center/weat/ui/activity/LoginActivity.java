/*
 * Login screen that starts a WeChat login and finishes once the user's info has been fetched. A
 * button tap calls WeChat.login. The authorisation code comes back later through DataChangeManager
 * into change(), which calls weChatLogin. Only when that succeeds does it call getUserInfo. When
 * that succeeds too, it broadcasts UPDATE_USER_INFO and finishes. finish() always reports
 * RESULT_CODE to the caller and drops the DataChangeManager registration that initView made.
 */
package ps.center.weat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ps.center.library.http.base.Result;
import ps.center.utils.ManifestUtils;
import ps.center.utils.Super;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.User;
import ps.center.weat.manager.Constant;
import ps.center.weat.utils.dataChange.DataChangeCallBack;
import ps.center.weat.utils.dataChange.DataChangeManager;
import ps.center.weat.wxapi.WeChat;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, DataChangeCallBack {

    /**
     * Result code set in finish(). Every exit that goes through finish reports 901, whether or not
     * the login completed.
     */
    public static final int RESULT_CODE = 901;

    private ImageView login_btn;
    private TextView tips_text;
    private TextView name;
    private ImageView icon;

    @Override
    protected void initView() {
        tips_text = findViewById(R.id.tips_text);
        login_btn = findViewById(R.id.login_btn);
        name = findViewById(R.id.name);
        icon = findViewById(R.id.icon);
        login_btn.setOnClickListener(this);
        // The WeChat code comes back through DataChangeManager, not as a return value. The
        // matching unregister is in finish(), and in onDestroy() for a screen destroyed without it.
        DataChangeManager.get().registerChangCallBack(this);
    }

    @Override
    protected void initData() {
        // The app name shown on this screen comes from the manifest meta-data key "APP_NAME". It
        // falls back to an empty string when the key is absent.
        name.setText(ManifestUtils.getMetaDataValue(Super.getContext(), "APP_NAME", ""));
        setTipsListener();
    }

    /**
     * Builds the consent sentence with two tappable links. Each link opens WebActivity with a
     * title and a URL taken from the app config.
     */
    private void setTipsListener() {
        SpannableString textSpan = new SpannableString("登录即同意并已阅读本产品的");
        SpannableString agreementTextSpan = new SpannableString("《使用条款》");
        SpannableString connectorTextSpan = new SpannableString("和");
        SpannableString privacyTextSpan = new SpannableString("《隐私政策》");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(textSpan);
        builder.append(agreementTextSpan);
        builder.append(connectorTextSpan);
        builder.append(privacyTextSpan);
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The URL is read from Constant.Config at tap time, not when the span is built. A
                // config loaded after this screen opens is therefore still used.
                startActivity(new Intent(LoginActivity.this, WebActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", Constant.Config.appConfig.agreementNode.userAgreementUrl));
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(LoginActivity.this, WebActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", Constant.Config.appConfig.agreementNode.privacyAgreementUrl));
            }
        };
        // The offsets follow the appended segment lengths. The lead-in has 13 characters, so
        // 《使用条款》 spans 13 to 19. 和 spans 19 to 20, and 《隐私政策》 spans 20 to 26. Changing any
        // segment's text shifts these numbers.
        builder.setSpan(agreement, 13, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#27CE99")), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacy, 20, 26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#27CE99")), 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans, and
        // the links would do nothing.
        tips_text.setMovementMethod(LinkMovementMethod.getInstance());
        tips_text.setText(builder);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_btn) {
            // Only starts the WeChat flow. The result does not return here; it arrives in change()
            // with status GET_WE_CHAT_CODE.
            WeChat.getInstance().login(WeChat.Type.LOGIN_DEFAULT);
        }
    }

    @Override
    public void change(Constant.DataChangeStatus status, Object object) {
        switch (status) {
            case GET_WE_CHAT_CODE:
                //微信登录
                String code = (String) object;
                Http.get().weChatLogin(code, new Result<CreateApp>() {
                    @Override
                    public void success(CreateApp result) {
                        // The user info is requested only inside the login success callback, so it
                        // runs after the server has accepted the code.
                        Http.get().getUserInfo(new Result<User>() {
                            @Override
                            public void success(User result) {
                                //更新用户信息
                                DataChangeManager.get().change(Constant.DataChangeStatus.UPDATE_USER_INFO, "");
                                LoginActivity.this.finish();
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so that it reaches the caller.
        setResult(RESULT_CODE);
        DataChangeManager.get().unregisterChangCallBack(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataChangeManager.get().unregisterChangCallBack(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }
}
