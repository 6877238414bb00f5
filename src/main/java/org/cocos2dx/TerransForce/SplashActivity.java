/*
 * Shows the entry layout in landscape, checks that the permissions listed in requirePermissions
 * are held, and then hands off to the TerransForce activity. checkPhonePermission runs from
 * onCreate and does one of three things: it sends message 0 at once, requests the missing
 * permissions under EVENT_CODE, or shows a dialog whose only button finishes the activity.
 * onRequestPermissionsResult sends the same message 0 once the tracked grants come back. MHandler
 * turns message 0 into a delayed start of TerransForce that carries the launch intent, then
 * finishes the splash.
 */
package org.cocos2dx.TerransForce;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;

import com.toilaminhchu.shg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity, and messages sent from other threads are handled there.
     */
    private MHandler handler;

    private RelativeLayout baseView;

    /**
     * Title and button text of the dialog built in showMissingPermissionDialog.
     */
    private final String VALUE_DIALOG_TITLE = "Nhắc nhở";
    private final String VALUE_DIALOG_BUTTON = "Đóng game";
    /**
     * Request code that ties requestPermissions in checkPhonePermission to the matching case in
     * onRequestPermissionsResult; results with any other code are ignored.
     */
    private final int EVENT_CODE = 9527;
    /**
     * Maps each required permission to the message shown in its rationale dialog. The map's size
     * is the count that the grants are compared against.
     */
    HashMap<String, String> requirePermissions = new HashMap<String, String>() {{
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Cần quyền viết cache, không mở sẽ không thể vào game!");
        put(Manifest.permission.READ_EXTERNAL_STORAGE, "Cần quyền đọc cache, không mở sẽ không thể vào game");
        put(Manifest.permission.READ_PHONE_STATE, "Đọc mã ký hiệu mobile cần phân quyền, không mở không thể vào game!");
    }};
    /**
     * The intent that launched the splash, saved in initView and forwarded to the game under the
     * extra name otherIntent.
     */
    private Intent otherIntent = null;

    public SplashActivity() {
        handler = new MHandler(this);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int num = 0;
        // Capped by both sizes so that a result covering fewer permissions than the map can still
        // pass; for example, two returned permissions, both granted, give totCount 2 and num 2.
        int totCount = Math.min(permissions.length, requirePermissions.size());
        switch (requestCode) {
            case EVENT_CODE: {
                for (int i = 0; i < permissions.length; i++) {
                    if (requirePermissions.containsKey(permissions[i])) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // A denial that still needs a rationale shows the closing dialog. A
                            // denial without one shows nothing, so the splash stays where it is.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                                showMissingPermissionDialog(this, requirePermissions.get(permissions[i]));
                            }
                        } else {
                            num++;
                        }
                    }
                }
                // Continues only when every requested permission that is tracked in
                // requirePermissions came back granted. An interrupted request returns empty
                // arrays and grants nothing.
                if (totCount > 0 && num >= totCount) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The permission check starts before the layout is set; any hand-off it triggers waits at
        // least 1400 ms in MHandler.
        checkPhonePermission(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_entry);
        otherIntent = getIntent();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * A missing permission that needs a rationale gets the closing dialog instead of a request.
     * All other missing permissions are requested together under EVENT_CODE, unless that dialog
     * was shown. If every permission is already granted, message 0 starts the game.
     */
    public void checkPhonePermission(Context context) {
        int num = 0;
        int totCount = requirePermissions.size();
        List<String> permissionsList = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iter = requirePermissions.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            // A granted entry only adds to num. Each missing entry goes either to the dialog or to
            // the request list, never both.
            if (ActivityCompat.checkSelfPermission(context, key) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, key)) {
                    showMissingPermissionDialog(context, val);
                } else {
                    permissionsList.add(key);
                }
            } else {
                num++;
            }
        }
        // When all are already granted, message 0 is sent from a short-lived background thread and
        // handled on MHandler's looper.
        if (num >= totCount) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }).start();
        }
        // A request is made only when something is missing and no closing dialog was shown.
        // Results arrive in onRequestPermissionsResult.
        if (permissionsList.size() > 0 && num + permissionsList.size() >= totCount) {
            String[] pems = permissionsList.toArray(new String[permissionsList.size()]);
            ActivityCompat.requestPermissions((Activity) context, pems, EVENT_CODE);
        }
    }

    /**
     * Each call builds a separate dialog, so two permissions that need a rationale stack two
     * dialogs. Pressing the single button dismisses the dialog and finishes the splash without
     * starting the game.
     */
    private void showMissingPermissionDialog(Context context, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setTitle(VALUE_DIALOG_TITLE)
                .setPositiveButton(VALUE_DIALOG_BUTTON, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen
    }

    /**
     * Static nested class, so it reaches the activity only through the context field set at
     * construction.
     */
    public static class MHandler extends Handler {
        private SplashActivity context;

        MHandler(SplashActivity context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A Handler created here uses the looper of the thread running handleMessage,
                    // so the launch runs on that same thread 1400 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, TerransForce.class);
                            // Forwards the original launch intent as a Parcelable extra.
                            intent.putExtra("otherIntent", context.otherIntent);
                            try {
                                // The static flag on TerransForce is set before startActivity is
                                // called.
                                TerransForce.CallFromSplash = true;
                                context.startActivity(intent);
                                // If startActivity throws, finish is skipped, the stack trace is
                                // printed and the splash stays open.
                                context.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1400);
                    break;
                }
            }
        }
    }
}
