/*
 * Bridges a Cocos2d-x game to the Soha game SDK using only static state and static methods. init
 * must run first: it stores the activity and builds the SDK object with the login and logout
 * listeners, and the login, payment and lifecycle methods all use that object. SDK outcomes are
 * turned into numeric result codes and passed to resultCallback, which queues the native callBack
 * on the GL thread. The login listener fills the public static strings that the getters return.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import vn.soha.game.sdk.SohaSDK;
import vn.soha.game.sdk.dialogs.DialogLogin;
import vn.soha.game.sdk.dialogs.DialogPayment;
import vn.soha.game.sdk.utils.Utils;

public class SohaGameSdkManager {
	
	public static String TAG = "SDKManager";
	
	/**
	 * userid and platformUserId both receive the same id from the login callback, and token
	 * receives the access token.
	 */
	public static String userid = "";
	public static String platformUserId = "";
	public static String platformId = "";
	public static  String token = "";
	public static  String custom = "";
	/**
	 * True after a successful login; false after a failed login or a logout.
	 */
	public static boolean loginState = false;
	
		private static SohaSDK mSohaSDK;

		
		/**
		 * Result codes sent as nResult to the native callBack; this class only ever sends 1, 2, 3
		 * and 5.
		 */
		private static int LOGIN_IN_SUCESS = 1;
		private static int LOGIN_IN_FAIL = 2;
		private static int LOGIN_OUT_SUCESS = 3;
		private static int LOGIN_OUT_FAIL = 4;
		private static int PAY_SUCESS = 5;
		private static int PAY_FAIL = 6;
		private static int LOGIN_SHARE_SUCESS = 7;
		private static int LOGIN_SHARE_FAIL = 8;
		private static int ACCELEROMETER_NOTICE = 9;
		private static int EXIT_GAME = 100;

		// calback对应的Id
		private static int fuctionID = 0;

		private static Activity mActivity = null;

		
		/**********************登录回调监听**************************/
		private static DialogLogin.OnLoginListener mLoginListener = new DialogLogin.OnLoginListener() {
		    @Override
		    public void onLoginSuccessful(String qdweb_id, String qdweb_access_token) {
		    	platformUserId =  qdweb_id;
		    	userid = qdweb_id;
		    	token = qdweb_access_token;
		    	 Log.i(TAG, "LOGIN_IN_SUCESS");
		    	 resultCallback(LOGIN_IN_SUCESS,"LOGIN_IN_SUCESS");
		    	 loginState = true;
		    	 mSohaSDK.login();
		    }

		    @Override
		    public void onLoginFailed(String error_desc) {
		        // The SDK's error text is shown to the player in a toast, while native code only
		        // receives the fixed string LOGIN_IN_FAIL.
		        Utils.toast(mActivity, "Login failed, reason: " + error_desc);
		       
		        Log.i(TAG, "LOGIN_IN_FAIL");
	         resultCallback(LOGIN_IN_FAIL,"LOGIN_IN_FAIL");
	         loginState = false;
		    }
		};

		/**********************注销回调监听**************************/
		private static DialogLogin.OnLogoutListener mLogoutListener = new DialogLogin.OnLogoutListener() {
		    @Override
		    public void onLogoutSuccessful() {

		    	// After the result is queued, the login flow is opened again.
		    	resultCallback(LOGIN_OUT_SUCESS,"注销成功"); //完成注销逻辑接入
		    	loginState = false;
		    	
		    	mSohaSDK.login();
		    }
		};

		/**********************支付回调监听**************************/
		private static DialogPayment.OnPaymentListener mOnPayListener = new DialogPayment.OnPaymentListener() {

		    @Override
		    public void onSuccessful(final String orderId) {
		        // new Handler() binds to the calling thread's Looper, so this callback must arrive
		        // on a Looper thread; PAY_SUCESS is queued 3000 ms after the SDK reports success,
		        // and orderId is not passed on.
		        new Handler().postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	resultCallback(PAY_SUCESS,"PAY_SUCESS"); 
		            }
		        }, 3000);

		    }

		    @Override
		    public void onDismiss() {

		    }
		};

		/**********************初始化**************************/
		public static void init(Activity activity) {

			mActivity = activity;
			System.out.println("-----初始化soha SDK----");
			mSohaSDK = new SohaSDK(mActivity, mLoginListener, mLogoutListener);
			System.out.println("----初始化soha SDK end----");
		}

		/**
		 * Callable from any thread: the native callBack is always run on the GL thread through
		 * queueEvent, which requires Cocos2dxGLSurfaceView.getInstance() to already exist.
		 */
		public static void resultCallback(final int nResult, final String desc) {
			Log.d(TAG,"result SDKCallBack ...."+nResult);
			// 会在GLthread线程中运行
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "SDKCallBack....fuctionID:  " + nResult);
					callBack(fuctionID, nResult, desc);
				}
			});
		}
		
		/**
		 * Implemented in native code through JNI; it receives fuctionID, one of the result codes
		 * above, and a description.
		 */
		private native static void callBack( int functionId, int result, String desc);
		
		
		private native static void updatecallBack();
		
		
		//sdk 登陆接口   java
		public static void login() {	 
			// Calls the SDK on the caller's thread; mSohaSDK is null until init has run.
			mSohaSDK.login();
		}
		
		public static void loginOut() {

		    mSohaSDK.logout();
		}
		
		public static void loginExit() {
			showExitGameDialog();
		}
		
		private static void showExitGameDialog() {
	        String AlertManager_title = "Kết thúc";
	        String AlertManager_msg = "Thoát game?";
	        String AlertManager_okText = "Thoát";
	        String AlertManager_cancelText = "Không";

	        // An AlertDialog must be built and shown on the UI thread, and loginExit calls this
	        // directly. The positive button kills the process at once with no further callback,
	        // while the negative button only logs.
	        new AlertDialog.Builder(mActivity).setTitle(AlertManager_title).setMessage(AlertManager_msg).setPositiveButton(AlertManager_okText, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                android.os.Process.killProcess(android.os.Process.myPid());

	            }
	        }).setNegativeButton(AlertManager_cancelText, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                Log.i("alertdialog", " 请保存数据！");
	            }
	        }).show();
	    }
		
		
		//sdk支付接口   java
		public static void pay(
				int price,int rate,int count,int fixedMoney,
				String unitName,String productId,String serverId,String cpExtendInfo) {
			
			Log.i(TAG, "cpExtendInfo-----------"+cpExtendInfo);
			// cpExtendInfo must not be null because equals is called on it. Both branches make the
			// same SDK call and differ only in the log line, and price, count, productId and the
			// other arguments are not forwarded.
			if (cpExtendInfo.equals("1")) {
				Log.i(TAG, "PAY_____MONTH");
				mSohaSDK.pay(mOnPayListener);
			}
			else {
				Log.i(TAG, "PAY_____NORMAL");
				mSohaSDK.pay(mOnPayListener);
			}
			
			
		}
		
		//设置角色
		public static void enterGame(String serverid,String servername,String roleid,
				String rolename,String level,String isNewRole) {
			 // servername and isNewRole are not passed to the SDK.
			 mSohaSDK.setUserConfig(serverid,roleid,rolename, level);
		}
		
		public static String getuserid(){
						
			return userid;
		}
		
		public static String getplatformUserId(){
			return platformUserId;
		}
		public static String getplatformId(){
			// Returns the constant "2", not the platformId field.
			return "2";
		}
		public static String gettoken(){
			return token;
		}
		public static String getcustom(){
			return custom;
		}
		
		public static void onStart(TerransForce terransForce) {
		}

		public static void onStop(TerransForce terransForce) {
		}

		public static void onDestroy(TerransForce terransForce) {
			mSohaSDK.onDestroy();
		}

		public static void onPause(TerransForce terransForce) {
			mSohaSDK.onPause();
		}

		public static void onResume(TerransForce terransForce,Intent data) {
			mSohaSDK.onResume(data);
		}

		public static void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			mSohaSDK.onActivityResult(requestCode, resultCode, data);
		}
		
		public static void openUrl(String url) {
			// The activity is taken from the GL view's context instead of mActivity, so that view
			// must be hosted by an Activity; startActivity throws ActivityNotFoundException when
			// no app handles the URL.
			Activity activty = (Activity) Cocos2dxGLSurfaceView.getInstance().getContext();
			System.out.println("-----openUrl---- url="+url);
			activty.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(url)));
		}
		
		public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    	mSohaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }

}
