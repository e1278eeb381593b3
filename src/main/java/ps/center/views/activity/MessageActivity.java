/*
 * Keeps a static list of live pages, adding each on create and removing it on destroy. sendMessage
 * delivers an Intent to every live page whose bindActions contains the intent's action, including
 * the sender itself.
 */
package ps.center.views.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 页面间消息：sendMessage 的 action 在某页面的 bindActions() 中时，该页面收到 message()
 */
public abstract class MessageActivity extends BaseActivity {

    private static final List<MessageActivity> alive = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is added before super.onCreate, so messages sent during its own initView or
        // initData already reach it.
        alive.add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        alive.remove(this);
        super.onDestroy();
    }

    public abstract String[] bindActions();

    public abstract void message(Intent intent);

    public void sendMessage(Intent intent) {
        // Looping over a copy lets handlers open or close pages during delivery.
        for (MessageActivity activity : new ArrayList<>(alive)) {
            if (Arrays.asList(activity.bindActions()).contains(intent.getAction())) {
                activity.message(intent);
            }
        }
    }
}
