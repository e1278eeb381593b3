/*
 * Shows a list of device identifiers, build values and login state, each as a title/value row that
 * can be copied to the clipboard. Values come from Save storage, the app manifest metadata and the
 * package name, in a fixed order built in initData. The per-row copy button copies one value,
 * while the copy_all button joins every row into "title=value" lines; both show a toast and close
 * the dialog. When isRoot is true, two extra rows with the value "-" are added at the end.
 */
package ps.center.weat.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import ps.center.utils.ManifestUtils;
import ps.center.utils.Save;
import ps.center.utils.Super;
import ps.center.utils.ToastUtils;
import ps.center.views.dialog.BaseDialog;
import ps.center.weat.R;
import ps.center.weat.manager.Constant;

public class DeviceDialog extends BaseDialog {

    private RecyclerView list;
    private Adapter adapter;
    private ArrayList<Model> listData;

    /**
     * Decides whether the two extra rows are appended when the list is built in initData.
     */
    private boolean isRoot;

    public DeviceDialog(Context context, boolean isRoot) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.isRoot = isRoot;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        adapter = new Adapter(R.layout.item_dialog_device);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        listData = new ArrayList<>();
        // Values missing from Save fall back to the literal text "null", while manifest lookups
        // fall back to "", which the adapter also shows as "null" but with the error background.
        listData.add(new Model("uid", Save.instance.getString(Constant.Key.UID, "null")));
        listData.add(new Model("oaid", Save.instance.getString("oaid", "null")));
        listData.add(new Model("imei", Save.instance.getString("imei", "null")));
        listData.add(new Model("mac", Save.instance.getString("mac", "null")));
        listData.add(new Model("version", Super.getSelfVersion()));
        listData.add(new Model("channel", ManifestUtils.getMetaDataValue(Super.getContext(), "PACKET", "")));
        listData.add(new Model("center_id", ManifestUtils.getMetaDataValue(Super.getContext(), "CENTER_APP_ID", "")));
        listData.add(new Model("url1", ManifestUtils.getMetaDataValue(Super.getContext(), "CENTER_SERVER_URL", "")));
        listData.add(new Model("pkg", Super.getContext().getPackageName()));
        listData.add(new Model("login", Constant.Config.user.isSign ? "已登陆": "未登录"));
        // These rows carry "-" as their value, so they render with the normal background, and
        // tapping their copy button copies just "-".
        if (isRoot) {
            listData.add(new Model("重载", "-"));
            listData.add(new Model("切换环境", "-"));
        }
        // The adapter is given listData itself, so a row position in the click handler below
        // indexes the same objects that copy_all walks.
        adapter.setNewData(listData);

        // Fires for the copy child view registered in Adapter.convert and copies only that row's
        // raw value, so an empty manifest value is copied as "" and not as "null".
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Model model = (Model) adapter.getData().get(position);
            copy(model.value);
            ToastUtils.show(getContext(), "已复制！");
            dismiss();
        });

        // Builds one "title=value\n" line per row and skips rows whose title or value is null. An
        // empty value is written as "null", so a channel of "" becomes "channel=null\n".
        findViewById(R.id.copy_all).setOnClickListener(view -> {
            StringBuilder builder = new StringBuilder();

            for (Model model: listData) {
                if (model.title != null && model.value != null) {
                    builder.append(model.title).append("=").append(model.value.equals("") ? "null": model.value).append("\n");
                }
            }

            copy(builder.toString());
            ToastUtils.show(getContext(), "已复制全部！");
            dismiss();
        });
    }

    /**
     * Any failure is swallowed, so callers still show their "copied" toast even if the clipboard
     * was not set.
     */
    public void copy(String str) {
        try {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, str);
            cm.setPrimaryClip(clip);
        } catch (Exception ignored) {}
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_device;
    }

    private static class Adapter extends BaseQuickAdapter<Model, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Model item) {
            TextView left = holder.getView(R.id.title);
            TextView right = holder.getView(R.id.value);

            holder.addOnClickListener(R.id.copy);
            left.setText(item.title);
            right.setText((item.value != null && !item.value.equals("")) ? item.value: "null");

            if (item.value != null && !item.value.equals("")) {
                right.setBackgroundResource(R.drawable.item_dialog_device_right);
            } else {
                right.setBackgroundResource(R.drawable.item_dialog_device_right_err);
            }
        }
    }

    /**
     * One display row: title is the left label, value is the right text and the text that gets
     * copied.
     */
    private static class Model {
        public String title;
        public String value;
        public Model(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }
}
