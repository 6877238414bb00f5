/*
 * Shows a landscape tips screen that a tap anywhere or the back key dismisses. It opens
 * SplashActivity after 100 ms, then finishes itself.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

public class TipsActivity extends Activity implements View.OnClickListener {

    private MHandler handler = new MHandler(this);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // A tap anywhere on the decor view is routed through the handler.
        handler.sendEmptyMessage(0);
    }


    private void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as a tap instead of just closing the activity.
        handler.sendEmptyMessage(0);
    }

    public static class MHandler extends Handler {
        private TipsActivity context;

        MHandler(TipsActivity context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {

            // Only message 0 is handled. The delayed Runnable starts SplashActivity and finishes
            // this activity.
            switch (msg.what) {
                case 0:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, SplashActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        }
                    }, 100);
                    break;
            }
        }
    }
}
