/*
 * Game activity. On creation it stores itself in sContext and lays a full-screen RelativeLayout
 * with id 999 over the game view to hold ads. When the user comes back from the install-permission
 * screen with RESULT_OK, it asks UpdateWorker to install the APK again.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set on every onCreate and never cleared here, so it refers to the most recently created
     * activity.
     */
    public static AppActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // 广告层，盖在游戏视图之上（AdClass.init 按 id 999 查找）
        RelativeLayout adLayer = new RelativeLayout(this);
        adLayer.setId(999);
        addContentView(adLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用户在设置中允许安装未知应用后继续安装
        if (requestCode == UpdateWorker.REQUEST_CODE_APP_INSTALL && resultCode == RESULT_OK) {
            UpdateWorker.getInstance().installApk(this);
        }
    }
}
