/*
 * Native code loading, the game activity, and Play expansion-file download are handled here.
 * Before the activity starts, the native libraries are loaded, preferring a copied update build of
 * the game library when one is present. onCreate then sets the static references that the static
 * helpers and pushMessage rely on. It also letterboxes tall screens with banner images and starts
 * the expansion-file download when the file is absent. Download state and progress are passed to
 * Cocos2dxHelper as strings, through the service callbacks wired up by the lifecycle methods.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.toilaminhchu.shg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.ObbDownlaod.ObbDownloaderService;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;

public class TerransForce extends Cocos2dxActivity implements IDownloaderClient{
	/**
	 * Bundle key for the serialized TFNotificationMessage in the alarm intent. TFBroadcastReceiver
	 * must read it under this same key.
	 */
	public static final String SER_KEY = "org.cocos2dx.TerransForceEngineTest.TerransForce.message";
	/**
	 * Milliseconds per second. It turns a message's mark, in seconds, into alarm times: a mark of
	 * 60 gives 60000 ms.
	 */
	final static public int convert = 1000;
	/**
	 * Activity found through the GL surface view in onCreateView. The static orientation and sleep
	 * helpers do nothing while it is null.
	 */
	protected static  Activity mContext = null;
	private static  View mView = null;
	/**
	 * Instance that pushMessage schedules alarms through. It is set in onCreate, so pushMessage
	 * must not run before that.
	 */
	public static TerransForce mNotificationObj = null;
	private static final String TAG = "[ixbetra]" + TerransForce.class.getSimpleName();
	/**
	 * Proxy to the download service. It is created in onServiceConnected.
	 */
	private IDownloaderService mRemoteService = null;
	/**
	 * Non-null only when checkGoogleObbIsReady began a download. onResume and onStop connect and
	 * disconnect it only in that case.
	 */
	private IStub mDownloaderClientStub = null;
	private int mState = 0;
	/**
	 * Marks a launch that came through the splash flow, so onCreate skips its duplicate-instance
	 * check once.
	 */
	public static boolean CallFromSplash = false;

	public static void LoadLibs(Context context) {
		try{
			// Any exception is logged and swallowed, so the activity goes on even if loading
			// failed.
			LoadTerransforeceLib(context);
		}catch(Exception e){
			Log.e(TAG, e.toString());
			
		}
	}

	public static void LoadVlcLibs(Context context) {
		// Only API levels 10 to 22 try the version-specific anw and iomx libraries. Every level
		// still loads vlcjni below.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			try {
				// The API level picks one anw build: up to 13 uses anw.10 or anw.13, 14 to 17 uses
				// anw.14, 18 to 20 uses anw.18, and 21 to 22 uses anw.21.
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
					System.loadLibrary("anw.10");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
					System.loadLibrary("anw.13");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
					System.loadLibrary("anw.14");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH)
					System.loadLibrary("anw.18");
				else
					System.loadLibrary("anw.21");
			} catch (Throwable anwException) {
				Log.d(TAG, "anw library not loaded");
			}

			try {
				// API 20 to 22 match no branch, so no iomx build is loaded there.
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
					System.loadLibrary("iomx.10");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
					System.loadLibrary("iomx.13");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
					System.loadLibrary("iomx.14");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
					System.loadLibrary("iomx.18");
				else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT)
					System.loadLibrary("iomx.19");
			} catch (Throwable iomxException) {
				// A failed iomx load is only logged on API 15 and below.
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					Log.w(TAG, "Unable to load the iomx library: " + iomxException);
			}
		}

		/* Load libvlcjni.so */
		try {
			System.loadLibrary("vlcjni");
			// jniloader shares vlcjni's try block, so it is skipped if vlcjni fails.
			System.loadLibrary("jniloader");
		} catch (UnsatisfiedLinkError ule) {
			Log.e(TAG, "Can't load vlcjni library: " + ule);
            ule.printStackTrace();
		} catch (SecurityException se) {
			Log.e(TAG, "Encountered a security issue when loading vlcjni library: " + se);
            se.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	public static void LoadTerransforeceLib(Context context){
		try{
			ApplicationInfo appInfo = context.getApplicationInfo();
			String sPackName = appInfo.packageName;
			String soName = "libTerransForceUpdate.so";
			// The update build is looked for under files/playmore/<package>/TFDebug/ in app
			// storage.
			String writePath = context.getFilesDir().getPath() + "/";
			if (writePath.length() > 1) {
				writePath = writePath + "playmore/";
				writePath =writePath +sPackName;
				writePath =writePath + "/TFDebug/";
			} else {
                writePath = Environment.getExternalStorageDirectory().getPath() +"/"+ sPackName + "/";
			}
			File soDownloadFile = new File(writePath + soName);
			// The library is copied into the app-private libs directory, and System.load runs from
			// that copy.
			File dir = context.getDir("libs", Context.MODE_PRIVATE);
			File soFile = new File(dir, soName);
			if(soDownloadFile.exists()) {
				// The whole source file is buffered in memory before one write, so this copy
				// replaces any earlier one.
				try (FileInputStream fis = new FileInputStream(soDownloadFile);
					 FileOutputStream fos = new FileOutputStream(soFile)) {
				Log.v(TAG,"FileOutputStream:"+fos.toString()+",soName:"+soName);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				fos.write(baos.toByteArray());
				baos.close();
				}
			}
			// A copy already in the libs directory is loaded even when no downloaded file exists
			// now.
			if(soFile.exists()){
				// Bugly, GCloudVoice and the VLC libraries are loaded first in both branches,
				// before the game library.
				ReLinker.loadLibrary(context, "Bugly");
				ReLinker.loadLibrary(context, "GCloudVoice");
				LoadVlcLibs(context);
				System.load(soFile.getAbsolutePath());
			}else{
				ReLinker.loadLibrary(context, "Bugly");
				ReLinker.loadLibrary(context, "GCloudVoice");
				LoadVlcLibs(context);
				// Without an update build, the game library packaged with the app is loaded
				// through ReLinker.
				ReLinker.loadLibrary(context, "TerransForce");
			}
		}catch(Exception e){
			Log.e(TAG, e.toString());
		}
	}
	private static String getSDPath(){
		String sSDDirectory = "";
		// Returns an empty string when external storage is not mounted; otherwise it returns the
		// root path with a trailing slash.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			sSDDirectory = Environment.getExternalStorageDirectory().toString();
			sSDDirectory=sSDDirectory+"/";
        }
		return sSDDirectory;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Native libraries are loaded before super.onCreate, so they are in place when the base
		// activity starts.
		LoadLibs(this);//载入lib
        super.onCreate(savedInstanceState);
		// An instance that is not the task root and was not started from the splash flow is
		// finished at once. onDestroy then skips the SDK teardown for it.
		if (!TerransForce.CallFromSplash && !isTaskRoot()) {
            Log.w(TAG, "[Workaround] Ignore the activity started from icon!");
            finish();
            return;
        }else {
            // The flag is cleared so that later launches are checked again.
            TerransForce.CallFromSplash = false;
            GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
            this.correctWinSize();
            mView = getWindow().getDecorView();
            mView.setKeepScreenOn(false);
            TFWebView.setActivity(this);
            mNotificationObj = this;
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
			ZaltevelSdkManager.init(this);
			// Runs last, after the SDK is set up, and may start the expansion download.
			checkGoogleObbIsReady();
		}

	}
	/**
	 * Flips src vertically, then scales it to fill a new ARGB_8888 bitmap of exactly width by
	 * height.
	 */
	private Bitmap convert(Bitmap src, int width, int height) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //创建指定宽高的目标位图
        Canvas cv = new Canvas(newb);
        Matrix m = new Matrix();

        // flip the Bitmap vertically
         m.postScale(1, -1);

        Bitmap flipped = Bitmap.createBitmap(src, 0, 0, w, h, m, true);

        cv.drawBitmap(flipped, new Rect(0, 0, flipped.getWidth(), flipped.getHeight()), new Rect(0, 0, width, height), null);
        return newb;
    }
	/**
	 * On screens taller than 960:640, adds image banners at the top and bottom to fill the space
	 * outside the 3:2 area.
	 */
	private void correctWinSize() {
		WindowManager wm = this.getWindowManager();
		int nWidth= wm.getDefaultDisplay().getWidth();
		int nHeight = wm.getDefaultDisplay().getHeight();
		float width = nWidth;
		float height = nHeight;
		float width0=960;
		int height0=640;
		// height0 / width0 is float division, about 0.667. For example, 1280x1024 gives 0.8, so
		// banners are added.
		if(height / width > height0 / width0){
			BitmapFactory.Options outOptions = new BitmapFactory.Options();
			outOptions.inJustDecodeBounds = false;
			// 获取Bitmap资源
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_bg,outOptions);
			// Each banner takes half the extra height. At 1280x1024 the 3:2 area is 853.33 high,
			// so bannerH is 85.33.
			float bannerH = (height -(height0*width/width0))*0.5f;
			float fWScale = width/outOptions.outWidth;
			float fHScale = bannerH/outOptions.outHeight;
			// The larger scale makes the image cover both the full width and the banner height. A
			// 1280x100 image gives scales 1 and 0.853, so it stays 1280x100.
			float fScale = Math.max(fWScale,fHScale);
			int nImgWidth =(int)Math.ceil(outOptions.outWidth*fScale);
			int nImgHeight =(int)Math.ceil(outOptions.outHeight*fScale);
			int nBannerH =(int)Math.ceil(bannerH);

			Bitmap bmpTarget = convert(bmp,nImgWidth,nImgHeight);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(nWidth, nBannerH);
			// These width and height assignments replace the sizes passed to the constructor.
			params.height = nImgHeight;
			params.width = nImgWidth;
			// A negative top margin lines the flipped image's bottom edge up with the banner edge.
			// In the example, 86 - 100 = -14.
			params.setMargins(0, nBannerH-nImgHeight, 0, 0);
			ImageView imgView = new ImageView(this);
			imgView.setImageBitmap(bmpTarget);
			this.addContentView(imgView, params);

			//下方空白
			ImageView bottomImgView = new ImageView(this);
			FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(nWidth, nBannerH);
			// The bottom banner starts nBannerH above the screen bottom and uses the unflipped
			// image, which may extend past the screen.
			bottomParams.setMargins(0, nHeight - nBannerH, 0, 0);
			bottomParams.height = nImgHeight;
			bottomParams.width = nImgWidth;

			bottomImgView.setImageResource(R.drawable.img_bg);
			this.addContentView(bottomImgView, bottomParams);

		}
	}

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	
    	try{
    		// A fourth GL context attribute above zero makes the surface translucent.
    		if (mGLContextAttrs[3] > 0){ 
    			glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			}
	    	Cocos2dxEGLConfigChooser chooser = new Cocos2dxEGLConfigChooser(mGLContextAttrs);
				glSurfaceView.setEGLConfigChooser(chooser);
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	// The static helpers use this as their activity reference.
    	mContext = (Activity) glSurfaceView.getContext();
		PluginWrapper.init(this);
    	PluginWrapper.setGLSurfaceView(glSurfaceView);
		return glSurfaceView;
	}
	public static void disableDeviceSleep(final boolean notSleep) {
		if(mView!=null&&mContext!=null){
			// setKeepScreenOn is posted to the UI thread, so callers on other threads can use
			// this.
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mView.setKeepScreenOn(notSleep);
				} 
			});
		}
		
	}
	public static void enableScreenAutoRotate(final boolean autoRotate) {
		if(mContext!=null){
			if(autoRotate){
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}else{
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			}
		}
	}

	public static void setScreenOrientation(final float orientaion) {
		if(mContext!=null){
			// The float is truncated first, so 0.9 counts as 0 (landscape). Values other than 0
			// and 1 are ignored.
			if((int)orientaion ==0){
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if((int)orientaion ==1){
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}
		}
	}
	public void SerializeMethod(TFNotificationMessage message) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, TFBroadcastReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SER_KEY, message);
        intent.putExtras(bundle);
        // The request code is the hash of the message text. Scheduling the same text again reuses
        // this PendingIntent, updates its extras, and replaces the earlier alarm.
        PendingIntent pendingintent = PendingIntent.getBroadcast(this, String.valueOf(message.getMessage()).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The mark is in seconds. The int product holds only marks up to 2147483.
        long triggerAtTime = System.currentTimeMillis() + message.getMark() * convert;
        // One repeat or fewer gives a one-shot alarm. Otherwise the alarm repeats every mark
        // seconds, with no stop after repeatTimes.
        if (message.getRepeatTimes() <= 1) {
            Log.v("MyService", "alarmManager ");

            alarmManager.set(AlarmManager.RTC, triggerAtTime, pendingintent);
        } else {
            Log.v("MyService", "alarmManager repeat");

            alarmManager.setRepeating(AlarmManager.RTC, triggerAtTime, message.getMark() * convert, pendingintent);
        }
    }

    public static void pushMessage(String message, int mark, int repeats) {
        System.out.println("TFNotification.passFromJni()" + mark);
        TFNotificationMessage nmObj = new TFNotificationMessage();
        
        
        nmObj.setMessage(message);
        nmObj.setMark(mark);
        // The repeat count serves as both the id and the repeat count.
        nmObj.setId(repeats);
        nmObj.setRepeatTimes(repeats);
        
        // Throws NullPointerException if onCreate has not set mNotificationObj.
        mNotificationObj.SerializeMethod(nmObj); // call serialize
    }
    public static void removeNotification()  {
        System.out.println("TFNotification.removeNotification()");
    }

	@Override
	protected void onPause() {
		super.onPause();
		ZaltevelSdkManager.onPause(this);
	}
	
	@Override
	protected void onResume() {
		try{
			// The stub exists only while a download is running. Connecting it leads to
			// onServiceConnected.
			if(mDownloaderClientStub!=null){
				mDownloaderClientStub.connect(this);
			}
		}catch (Exception e) {
			e.printStackTrace(); 
		}
		super.onResume();
		ZaltevelSdkManager.onResume(this, getIntent());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ZaltevelSdkManager.onStart(this);
	}
	
	@Override
	protected void onStop() {
		try{
			if(mDownloaderClientStub!=null){
				mDownloaderClientStub.disconnect(this);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
		ZaltevelSdkManager.onStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The SDK is torn down only by the task-root instance, not by a duplicate finished in
		// onCreate.
		if (isTaskRoot()){
			ZaltevelSdkManager.onDestroy(this);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZaltevelSdkManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		switch (pKeyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is always consumed and handed to the SDK's exit flow, so it never reaches
				// the base activity.
				ZaltevelSdkManager.loginExit();
				return true;
			default:
				break;
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}

	private void showObbMissingDialog(Context context)
	{
		// Closing the dialog finishes the activity.
		AlertDialog dialog =new AlertDialog.Builder(context)
				.setMessage("File tài nguyên bị hỏng, hãy xóa ứng dụng và tải lại")
				.setTitle("Nhắc nhở")
				.setPositiveButton("Đóng game", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).create();
		dialog.show();
	}
	private void checkGoogleObbIsReady() {
		//check exists
		if (!isGoogleObbExists()){
			// Build an Intent to start this activity from the Notification
			try
			{
				// The notifier intent copies the launch action and categories, so the download
				// notification reopens this activity the same way it was first started.
				Intent launchIntent = getIntent();
				Intent notifierIntent = new Intent(this, getClass());
				notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				notifierIntent.setAction(launchIntent.getAction());

				if (launchIntent.getCategories() != null)
				{
					for (String category : launchIntent.getCategories())
					{
						notifierIntent.addCategory(category);
					}
				}

				// Build PendingIntent used to open this activity from
				// Notification
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifierIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				// Request to start the download
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, ObbDownloaderService.class);

				// The stub is created only when the service reports a download is needed. onResume
				// then connects it.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
				{
					// The DownloaderService has started downloading the files
					mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);
				}
			} catch (PackageManager.NameNotFoundException e)
			{
				Log.e(TAG, "Cannot find own package!");
				e.printStackTrace();
			}
		}
	}
	private boolean isGoogleObbExists(){
		boolean result = false;
		ZipResourceFile zipFile = null;
		try
		{
			ApplicationInfo appInfo = getApplicationInfo();
			PackageInfo pinfo = getPackageManager().getPackageInfo(appInfo.packageName, 0);
			// Looks for the main expansion file matching the installed versionCode, with no patch
			// file. Any lookup or I/O failure counts as absent.
			zipFile = APKExpansionSupport.getAPKExpansionZipFile(this, pinfo.versionCode, 0);
			if (zipFile != null){
				result = true;
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public void onServiceConnected(Messenger m) {
		try {
			mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
			// Allows downloading over cellular. The stub's messenger is then registered so the
			// service reports back through the callbacks below.
			mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
			mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
			mRemoteService.requestContinueDownload();
		} catch (Exception e) {
				e.printStackTrace();
		}
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		try {
			this.setObbDownloadState(newState);
			int idState = Helpers.getDownloaderStringResourceIDFromState(newState);
			String strState = getString(idState);
			Log.e(TAG, "<Google Obb State>  " + strState);
			// Failure states send "-1" and completion sends "0", then resets the OBB file in the
			// helper. Other states leave the engine value as it was.
			switch (newState) {
				case IDownloaderClient.STATE_FAILED_CANCELED:
				case IDownloaderClient.STATE_FAILED:
				case IDownloaderClient.STATE_FAILED_FETCHING_URL:
				case IDownloaderClient.STATE_FAILED_UNLICENSED:
					Cocos2dxHelper.setGooGleObbState("-1");
					break;
				case IDownloaderClient.STATE_COMPLETED:
					Cocos2dxHelper.setGooGleObbState("0");
					Cocos2dxHelper.resetGoogleObbFile();
					break;
				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	private void setObbDownloadState(int newState) {
		if(mState!=newState)
		{
			mState = newState;
		}
		
	}
	
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		try {
			// Sends a comma-separated string such as "52428800,104857600,30000,1.500000". The
			// first three values are cast to int and the speed uses %f.
			String state = String.format("%d,%d,%d,%f",(int)progress.mOverallProgress,(int)progress.mOverallTotal,(int)progress.mTimeRemaining,progress.mCurrentSpeed);
			Cocos2dxHelper.setGooGleObbState(state);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
