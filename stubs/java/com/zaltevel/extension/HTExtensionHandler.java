/* Stand-in for the HT SDK, the host that calls its plug-ins: the base of a plug-in, whose calls do
 * nothing unless the plug-in overrides them. */
package com.zaltevel.extension;

import android.content.Context;

import com.zaltevel.model.HTError;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.model.HTUser;

import java.util.Map;

public class HTExtensionHandler {
    public void onCreate(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void doLogin() {
    }

    public void onHTLoginCompleted(HTUser user) {
    }

    public void onHTLoginFailed(HTError error) {
    }

    public void doLogout() {
    }

    public void onHTLogoutCompleted() {
    }

    public void onHTLogoutFailed(HTError error) {
    }

    public void doPay(HTPayInfo info) {
    }

    public void onHTPayCompleted(HTPayResult result, String orderNumber) {
    }

    public void onHTPayFailed(HTError error) {
    }

    public void doExit() {
    }

    public void onHTGameExit() {
    }

    public void onHTThirdPartyExit() {
    }

    public void onEnterGame(Map<String, String> customParsMap) {
    }

    public void onGameLevelChanged(int level) {
    }
}
