/*
 * Shows a web page whose title and address come from the "title" and "url" intent extras. A
 * loading dialog is shown until a page finishes loading. The back button steps back through the
 * WebView history and closes the screen only when there is nothing left to go back to.
 */
package ps.center.weat.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import ps.center.utils.ToastUtils;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.ui.dialog.LoadingDialog;

public class WebActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    private ImageView back_btn;
    private TextView title;
    private WebView web_view;

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        back_btn = findViewById(R.id.back_btn);
        web_view = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        // Built once and given 100000L and a callback that shows a network-warning toast.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 100000L, () -> {
                ToastUtils.show(this,"网络不太好，请检查网络");
            });
        }
        loadingDialog.show();
        title.setText(getIntent().getStringExtra("title"));

        String url = getIntent().getStringExtra("url");
        WebSettings settings = web_view.getSettings();
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs for every page, including later navigations, so the dialog
                // is dismissed only if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        web_view.loadUrl(url);
        // Steps back through the browsing history first; the screen closes only when the WebView
        // has no earlier page.
        back_btn.setOnClickListener((v) -> {
            if (web_view.canGoBack()) {
                web_view.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }
}
