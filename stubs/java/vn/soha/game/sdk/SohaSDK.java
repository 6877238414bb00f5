/* Stand-in for the Soha sign-in and billing SDK (a service that can't be had here). Sign-in goes
 * through its login dialog; payment answers unpaid unless a test's own call has set it to pay. */
package vn.soha.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import vn.soha.game.sdk.dialogs.DialogLogin;
import vn.soha.game.sdk.dialogs.DialogPayment;
import vn.soha.game.sdk.interact.OnSDKBackClickListener;

public class SohaSDK {
    private static final String TAG = "SohaSDK";
    private static OnSDKBackClickListener sBackListener;
    private static boolean sPays = false;

    private final Activity mActivity;
    private final DialogLogin.OnLoginListener mLoginListener;
    private final DialogLogin.OnLogoutListener mLogoutListener;
    public String serverId, roleId, roleName, roleLevel;

    public SohaSDK(Activity activity, DialogLogin.OnLoginListener loginListener,
            DialogLogin.OnLogoutListener logoutListener) {
        mActivity = activity;
        mLoginListener = loginListener;
        mLogoutListener = logoutListener;
    }

    public static void setOnBackListener(OnSDKBackClickListener listener) {
        sBackListener = listener;
    }

    /** For tests only: whether the next payments are made. */
    public static void setPaysForTest(boolean pays) {
        sPays = pays;
    }

    public void login() {
        DialogLogin.show(mActivity, mLoginListener, sBackListener);
    }

    public void logout() {
        mLogoutListener.onLogoutSuccessful();
    }

    public void pay(DialogPayment.OnPaymentListener listener) {
        if (sPays) {
            listener.onSuccessful("order-" + System.currentTimeMillis());
        } else {
            listener.onDismiss();
        }
    }

    public void setUserConfig(String serverId, String roleId, String roleName, String level) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = level;
        Log.i(TAG, "role " + roleName + " (" + roleId + ") level " + level + " on server " + serverId);
    }

    public void onPause() {
    }

    public void onResume(Intent data) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
