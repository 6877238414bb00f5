/*
 * Bridges a Cocos2d-x game to the Soha SDK through static state. init(Activity) stores the
 * activity, creates a main-thread Handler, builds the SDK with the login and logout listeners, and
 * sends the SDK back button to the exit dialog. Requests from game code (login, logout, exit, pay)
 * are posted to the main thread by runOnMainThread with a 300 ms delay. SDK results travel the
 * other way through resultCallback, which queues the native callBack on the GL thread with the id
 * recorded by init(String, int). Lifecycle and permission methods forward to the SDK, and several
 * hooks have empty bodies.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import vn.soha.game.sdk.SohaSDK;
import vn.soha.game.sdk.dialogs.DialogLogin;
import vn.soha.game.sdk.dialogs.DialogPayment;
import vn.soha.game.sdk.interact.OnSDKBackClickListener;
import vn.soha.game.sdk.utils.Utils;

public class ZaltevelSdkManager {

	public static String Tag = "SDKManager";

	/**
	 * Filled on login success; userid and platformUserId hold the same SDK id.
	 */
	public static String userid = "";
	public static String platformUserId = "";
	public static String platformId = "";
	public static String token = "";
	public static String custom = "";
	/**
	 * Read by isLogined and startGame; set true on login success and false on login failure or
	 * logout.
	 */
	public static boolean loginState = false;

	private static SohaSDK mSohaSDK;
	
	/**
	 * Result codes sent as nResult to callBack; only 1, 2, 3 and 5 are ever sent from this class.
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

	// 主线程Handler
	protected static Handler sMainThreadHandler = null;
    // Cocos的GL视图，用于在GL线程执行任务
    protected static GLSurfaceView sGLSurfaceView = null;

	/**********************登录回调监听**************************/
	private static DialogLogin.OnLoginListener mLoginListener = new DialogLogin.OnLoginListener() {
		@Override
		public void onLoginSuccessful(String qdweb_id,
				String qdweb_access_token) {
			// The id, token and loginState are all updated before the result is queued, so getters
			// called from the native handler return the new session.
			platformUserId = qdweb_id;
			userid = qdweb_id;
			token = qdweb_access_token;
			Log.i(Tag, "LOGIN_IN_SUCESS");
			loginState = true;
			resultCallback(LOGIN_IN_SUCESS, "LOGIN_IN_SUCESS");
		}

		@Override
		public void onLoginFailed(String error_desc) {
			loginState = false;
			Utils.toast(mActivity, "Login failed, reason: " + error_desc);
			Log.i(Tag, "LOGIN_IN_FAIL");
			resultCallback(LOGIN_IN_FAIL, "LOGIN_IN_FAIL");
		}
	};

	/**********************注销回调监听**************************/
	private static DialogLogin.OnLogoutListener mLogoutListener = new DialogLogin.OnLogoutListener() {
		@Override
		public void onLogoutSuccessful() {

			// Clears the session flag and reports code 3; no new login is started here.
			loginState = false;
			Log.i(Tag, "bbbbbbbbbbbbbbbbb");
			resultCallback(LOGIN_OUT_SUCESS, "注销成功"); // 完成注销逻辑接入
		}
	};

	/**********************支付回调监听**************************/
	private static DialogPayment.OnPaymentListener mOnPayListener = new DialogPayment.OnPaymentListener() {

		@Override
		public void onSuccessful(final String orderId) {
			// new Handler() uses the current thread's Looper; PAY_SUCESS reaches native code 3000
			// ms later, and orderId is dropped.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resultCallback(PAY_SUCESS, "PAY_SUCESS");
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
		// Bound to the activity's main looper so that runOnMainThread can post work from the GL
		// thread.
		sMainThreadHandler = new Handler(mActivity.getMainLooper());

		System.out.println("-----初始化soha SDK----");
		mSohaSDK = new SohaSDK(mActivity, mLoginListener, mLogoutListener);
		System.out.println("----初始化soha SDK end----");
		// The SDK back press goes through loginExit, so the exit dialog is also shown on the main
		// thread after the 300 ms delay.
		SohaSDK.setOnBackListener(new OnSDKBackClickListener() {

            @Override
            public void onBackpress() {
				loginExit();
            }
        });
	}

	/**
	 * Callable from any thread; the native callBack runs on the GL thread, which requires the
	 * Cocos2dxGLSurfaceView instance to exist.
	 */
	public static void resultCallback(final int nResult, final String desc) {
		Log.d(Tag, "result SDKCallBack ...." + nResult);

		// 会在GLthread线程中运行
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.d(Tag, "SDKCallBack....fuctionID:  " + nResult);
				callBack(fuctionID, nResult, desc);
			}
		});
	}

	/**
	 * An overload of init that only records the callback id and echoes it back; for example,
	 * init("x", 7) sets fuctionID to 7 and returns "desc = x   fuctionid = 7".
	 */
	public static String init(String desc, int callBackFunctionId) {
		System.out.println("callBackFunctionId = " + callBackFunctionId);
		fuctionID = callBackFunctionId;
		return "desc = " + desc + "   fuctionid = " + callBackFunctionId;
	}
	
	private native static void updatecallBack();

	private native static void callBack(int functionId, int result,
			String desc);

	// sdk 登陆接口 java
	public static void login() {
		Log.d(Tag, "login...");

		// The SDK login is deferred to the main thread by 300 ms; if init(Activity) has not run,
		// the request is silently dropped.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mSohaSDK.login();
			}
		});

	}

	public static void loginOut() {

		Log.i(Tag, "SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.i(Tag, "logout");
				mSohaSDK.logout();
			}
		});
	}

	public static void loginExit() {
		// Posted because the AlertDialog must be built on the UI thread, while callers may be on
		// the GL thread.
		runOnMainThread(new Runnable() {

			@Override
			public void run() {

				showExitGameDialog();
			}
		});

	}

	private static void showExitGameDialog() {
		String AlertManager_title = "Kết thúc";
		String AlertManager_msg = "Thoát game?";
		String AlertManager_okText = "Thoát";
		String AlertManager_cancelText = "Không";

		new AlertDialog.Builder(mActivity)
				.setTitle(AlertManager_title)
				.setMessage(AlertManager_msg)
				.setPositiveButton(AlertManager_okText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Ends the process immediately; no result code is sent to native
								// code first.
								android.os.Process.killProcess(android.os.Process.myPid());

							}
						})
				.setNegativeButton(AlertManager_cancelText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Log.i("alertdialog", " 请保存数据！");
							}
						}).show();
	}

	/**
	 * Only logs and returns text, for example 7 gives "fuctionid2 = 7"; fuctionID itself is not
	 * changed.
	 */
	public static String setTestFuctionID(int callBackFunctionId) {
		System.out.println("callBackFunctionId2 = " + callBackFunctionId);
		return "fuctionid2 = " + callBackFunctionId;
	}

	// 是否开启了登陆
	public static boolean isLogined(boolean doLoginWhenNotLogin) {
		Log.d(Tag, "isLogined...");
		return loginState;
	}

	// 退出接口
	private static void exitGame() {

		// loginOut only schedules the logout on the main thread, after which the activity is
		// finished and System.exit(0) ends the VM.
		loginOut();
		loginState = false;
		mActivity.finish();

		System.exit(0);
	}

	// 判断是否开启了登陆接口 是返回true 否返回false
	public static boolean startGame() {
		Log.d(Tag, "start startGame...");
		return loginState;
	}

	// 启动进入游戏接口
	public static void enterGame(String serverid, String servername, String roleid,
			String rolename, String level, String isNewRole) {
		// servername and isNewRole are not passed to the SDK.
		mSohaSDK.setUserConfig(serverid, roleid, rolename, level);
	}

	// 当等级改变的时候调用接口
	public static void GameLevelChanged(int level) {

	}

	// 当角色名改变的时候调用接口
	public static void roleNameChanged(String roleName) {
		Log.d(Tag, "role Name Changed...");
	}

	// sdk支付接口
	public static void pay(int price, int rate,
			int count, int fixedMoney, String unitName,
			String productId, String serverId, String cpExtendInfo) {
		// The runnable reads cpExtendInfo later on the main thread, so the parameter must be
		// effectively final and non-null. Both branches make the same SDK call, and the price and
		// product arguments are not forwarded.
		runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i(Tag, "cpExtendInfo-----------" + cpExtendInfo);
				if (cpExtendInfo.equals("1")) {
					Log.i(Tag, "PAY_____MONTH");
					mSohaSDK.pay(mOnPayListener);
				} else {
					Log.i(Tag, "PAY_____NORMAL");
					mSohaSDK.pay(mOnPayListener);
				}
			}
		});
	}

	// 分享接口
	public static void pushShare(final String type_str, final String strTitle,
			final String strDesc, final String linkURL, final String imagePath) {

	}

	public static String getSDKVersion() {
		return "";
	}

	public static String getChannelSDKVersion() {
		return "";
	}

	public static String getuserid() {

		return userid;
	}

	public static String getplatformUserId() {
		return platformUserId;
	}

	public static String getplatformId() {
		// Returns the constant "1", not the platformId field.
		return "1";
	}

	public static String gettoken() {
		return token;
	}

	public static String getcustom() {
		return custom;
	}

	public static void setLogEnable(boolean b) {
	}

	public static void setDebugEnable(boolean b) {
	}

	/**
	 * 保存图片到图库
	 * 
	 * @param imgPath
	 */
	public static void saveImageToGallery(String imgPath) {

		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"glshot");
		if (!appDir.exists()) {
			appDir.mkdir();
		}

		// decodeFile returns null for an unreadable or non-image path, and nothing is saved then.
		Bitmap bmp = BitmapFactory.decodeFile(imgPath);
		if (bmp == null) {
			return;
		}

		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		// try-with-resources closes the stream even when compress or flush fails.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			// A partially written file is deleted so the media scanner never indexes a broken
			// image.
			file.delete();
			return;
		}

		mActivity.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ file.getAbsolutePath())));
	}

	/**
	 * 调用ＱＱ
	 * 
	 * @param qqID
	 */
	public static void openQQ(String qqID) {
		Activity activty = (Activity) Cocos2dxGLSurfaceView.getInstance()
				.getContext();
		// qqID is appended to the URI without encoding, and the activity comes from the GL view's
		// context.
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqID;
		System.out.println("-----openQQ---- url=" + url);
		activty.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(url)));
	}

	/**
	 * 
	 * 玩家输入礼包兑换码
	 * 
	 * @param code
	 */
	public static void onUseGiftCode(String code) {
	}

	public static void openUrl(String url) {
		// startActivity throws ActivityNotFoundException when nothing handles the URL.
		Activity activty = (Activity) Cocos2dxGLSurfaceView.getInstance()
				.getContext();
		System.out.println("-----openUrl---- url=" + url);
		activty.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(url)));
	}

	public static void onStart(TerransForce terransForce) {
		// Every activity start schedules a login, so init(Activity) must have run before onStart.
		login();
	}

	public static void onStop(TerransForce terransForce) {
	}

	public static void onDestroy(TerransForce terransForce) {
		mSohaSDK.onDestroy();
	}

	public static void onPause(TerransForce terransForce) {
		mSohaSDK.onPause();
	}

	public static void onResume(TerransForce terransForce, Intent data) {
		mSohaSDK.onResume(data);
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		mSohaSDK.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 在主线程执行
	 * 
	 * @param runnable
	 */
    private static void doRunnableOnMainLooper(Runnable runnable) {
        // Creates a new Handler on each call and posts with no delay, unlike runOnMainThread.
        Handler mainHandler = new Handler(mActivity.getMainLooper());
        mainHandler.post(runnable);
    }
    
    /**
     * 在Cocos线程执行
     * @param r
     */
    public static void runOnGLThread(Runnable r) {
        // Without a view, the runnable runs at once on the caller's thread, not on the GL thread.
        if (sGLSurfaceView != null) {
            sGLSurfaceView.queueEvent(r);
        } else {
            Log.i("TencentAPIHelper", "runOnGLThread sGLSurfaceView is null");
            r.run();
        }
    }
    
    public static void runOnMainThread(Runnable r) {
        // Every runnable is delayed by 300 ms, and it is discarded if init(Activity) has not
        // created the handler.
        if (sMainThreadHandler != null) 
            sMainThreadHandler.postDelayed(r,300);
    }
    
    /**
     * 设置Cocos的GLSurfaceView
     * @param value
     */
    public static void setGLSurfaceView(GLSurfaceView value) {
        sGLSurfaceView = value;
    }
    
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    	// Forwards permission results so the SDK can continue any request it started.
    	mSohaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	
    }


}
