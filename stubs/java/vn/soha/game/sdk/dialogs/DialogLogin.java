/* Stand-in for the Soha SDK's login dialog: an account signs in with a token made for this
 * sign-in; an empty account fails. Back calls the SDK's back listener. */
package vn.soha.game.sdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.UUID;

import vn.soha.game.sdk.interact.OnSDKBackClickListener;

public class DialogLogin {

    public interface OnLoginListener {
        void onLoginSuccessful(String qdweb_id, String qdweb_access_token);

        void onLoginFailed(String error_desc);
    }

    public interface OnLogoutListener {
        void onLogoutSuccessful();
    }

    public static AlertDialog show(Activity activity, final OnLoginListener listener,
            final OnSDKBackClickListener backListener) {
        final EditText account = new EditText(activity);
        account.setHint("Tài khoản");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Đăng nhập")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Đăng nhập", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            listener.onLoginFailed("account is empty");
                        } else {
                            listener.onLoginSuccessful(name, UUID.randomUUID().toString());
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode != KeyEvent.KEYCODE_BACK || backListener == null) {
                            return false;
                        }
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            backListener.onBackpress();
                        }
                        return true;
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
