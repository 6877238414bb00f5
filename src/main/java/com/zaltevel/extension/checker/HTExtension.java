/*
 * Records whether a game calls the SDK entry points correctly, and writes a plain-text report of
 * the results to external storage. Each overridden entry point first delegates to the base
 * handler, then passes one or more pass/fail conditions to check, which updates the matching
 * HTChecker in mCheckers. init fills that list lazily on first use. onStop and onDestroy call
 * endCheck, which turns each checker's state into numbered report lines and writes them to a new
 * timestamped file. Result callbacks are forwarded unchanged and take no part in the report.
 */
package com.zaltevel.extension.checker;

import android.content.Context;
import android.os.Environment;

import com.zaltevel.channel.HTChannelDispatcher;
import com.zaltevel.common.HTDataCenter;
import com.zaltevel.common.HTJSONHelper;
import com.zaltevel.common.HTLog;
import com.zaltevel.common.HTMapHelper;
import com.zaltevel.common.HTUtils;
import com.zaltevel.extension.HTExtensionHandler;
import com.zaltevel.extension.checker.HTChecker.HTCheckerReportLevel;
import com.zaltevel.model.HTError;
import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.model.HTUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HTExtension extends HTExtensionHandler {

	private static final String mVersion = "1.0Beta";
	/**
	 * Holds one checker per tracked entry point, in report order; the list starts empty and init
	 * fills it on the first check or endCheck.
	 */
	private List<HTChecker> mCheckers = new ArrayList<HTChecker>();
	
	private void init()
	{
		// The order of this array is the numbering order in the report.
		String[] methods = {"onCreate", "onPause", "onResume", "onStart", "onStop", "onDestroy",
				"onRestart",
				"doLogin", "doLogout", "doPay", 
				"doExit", "onEnterGame", "onGameLevelChanged"};
		
		// Lifecycle methods other than onCreate count only as warnings when never called; all
		// others, onCreate included, default to error.
		String[] excludeLifeMethod = {"onPause", "onResume", "onStart", "onStop", "onDestroy", "onRestart"};
		
		for (String item : methods)
		{
			HTCheckerReportLevel level = HTCheckerReportLevel.ERROR;
			for (String itemExclude : excludeLifeMethod)
			{
				if (item.equals(itemExclude))
				{
					level = HTCheckerReportLevel.WARNING;
					break;
				}
			}
			
			mCheckers.add(new HTChecker(item, level));
		}
	}
	
	/**
	 * Shorthand that records the condition at error level.
	 */
	private void check(String method, Boolean valid, String errorMessage)
	{
		check(method, valid, errorMessage, HTCheckerReportLevel.ERROR);
	}
	
	private void check(String method, Boolean valid, String errorMessage, HTCheckerReportLevel reportLevel)
	{
		if (mCheckers == null || mCheckers.isEmpty())
			init();
		
		for (HTChecker checker : mCheckers)
		{
			// Matches by suffix and stops at the first hit, so a call updates at most one checker;
			// a name that matches none is ignored.
			if (!checker.method.endsWith(method))
				continue;
			
			String reportLevelName = "错误";
			if (reportLevel == HTCheckerReportLevel.ERROR)
				 reportLevelName = "错误";
			else
				reportLevelName = "警告";
			
			// Once a failure message exists the checker stays invalid, so a later passing
			// condition cannot clear an earlier failure. For example, in doPay a set pay listener
			// makes it valid, price 0 then sets it invalid with a message, and a passing count
			// check leaves it invalid.
			checker.isValid = HTUtils.isNullOrEmpty(checker.message) ? valid : false;
			// A failure appends a line made of two spaces, the message and the error or warning
			// label. A pass leaves the message untouched, which may still be null.
			checker.message = valid ? checker.message : 
				(HTUtils.isNullOrEmpty(checker.message) ? "  " + errorMessage + "-" + reportLevelName : checker.message + "\n  " + errorMessage + "-" + reportLevelName);
			// Overwritten on every call, so only the latest level is kept; the level of each
			// failure is already written into its own message line.
			checker.reportLevel = reportLevel;
			break;
		}
	}
	
	/**
	 * Builds one numbered line per checker (called normally, not called, or called incorrectly
	 * with its messages), adds fixed reminders and the plugin version, then writes the text to a
	 * file under the per-game folder.
	 */
	private void endCheck()
	{
		if (mCheckers == null || mCheckers.isEmpty())
			init();
		
		String content = "";
		int i = 1;
		for (HTChecker checker : mCheckers)
		{
			if (checker.isValid)
			{
				content += i + "." + checker.method + "调用正常" + "\n";
			}
			else
			{
				// A checker is invalid with no message only before any check call reaches it,
				// because each call either sets the flag or adds a message. It is reported as not
				// called, with its stored level.
				if (HTUtils.isNullOrEmpty(checker.message))
				{
					String reportLevelName =  checker.reportLevel == HTCheckerReportLevel.ERROR ? "错误" : "警告";
					content += i + "." + checker.method + "未调用" + "-" + reportLevelName + "\n";
				}
				else
				{
					content += i + "." + checker.method + "调用不正确，异常为：" + "\n" + checker.message + "\n";
				}
			}
			
			i++;
		}
		
		content += "请确认在游戏Activity已经调用以下方法\n①.onActivityResult\n②.onConfigurationChanged\n③.onWindowFocusChanged\n④.onNewIntent\n";
		content += "本测试报告仅供参考，如有疑问请联系SDK对接人员。\n";
		content += "插件版本：" + mVersion;
		
		// Concatenating the File from getExternalStorageDirectory uses its path string.
		String dir = Environment.getExternalStorageDirectory() + "/HTSpadeSDK/";
		HTGameInfo gameInfo = HTDataCenter.getInstance().mGameInfo;
		String subDir = gameInfo == null ? dir : dir + gameInfo.shortName + "/";
		// mkdir creates only one level, so the base directory must come before the per-game
		// subdirectory. Without game info the report goes in the base directory.
		String[] dirs = {dir, subDir};
		for (String item : dirs)
		{
			File dirObj = new File(item);
			if (!dirObj.exists())
			{
				dirObj.mkdir();
			}
		}
		
			
		// The millisecond timestamp gives every endCheck its own file, so each onStop and
		// onDestroy leaves a separate report.
		String path = subDir + System.currentTimeMillis() + "_report.txt";
		try {
			File file = new File(path);
			if( !file.exists() ){
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream( path );
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			fos.write(content.getBytes());
	        fos.flush();
	        fos.close();
	        HTLog.i("写入测试报告成功，文件路径为：" + path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			HTLog.e("写入测试报告异常，" + e);
		} catch (IOException e) {
			e.printStackTrace();
			HTLog.e("写入测试报告异常，" + e);
		}
	}
	
	/**
	 * All seven conditions here land on the one onCreate checker: game info, its name and short
	 * name, and four listeners that must be set before onCreate. Any one failure marks the whole
	 * call incorrect.
	 */
	@Override
	public void onCreate(Context context) 
	{
		super.onCreate(context);
		
		HTGameInfo gameInfo = HTDataCenter.getInstance().mGameInfo;
		check("onCreate", gameInfo != null, "初始化游戏信息为空");
		check("onCreate", gameInfo != null && !HTUtils.isNullOrEmpty(gameInfo.name), "初始化游戏名为空");
		check("onCreate", gameInfo != null && !HTUtils.isNullOrEmpty(gameInfo.shortName), "初始化游戏简称为空");
		
		check("onCreate", HTChannelDispatcher.getInstance().getChannel().mLoginListener != null, "onCreate未设置登录监听，请在调用onCreate前设置", HTCheckerReportLevel.WARNING);
		check("onCreate", HTChannelDispatcher.getInstance().getChannel().mLogoutListener != null, "onCreate未设置登出监听，请在调用onCreate前设置");
		check("onCreate", HTChannelDispatcher.getInstance().getChannel().mExitListener != null, "onCreate未设置退出监听，请在调用onCreate前设置", HTCheckerReportLevel.WARNING);
		
		check("onCreate", HTDataCenter.getInstance().mAppUpdateListener != null, "onCreate未设置更新监听，请在调用onCreate前设置", HTCheckerReportLevel.WARNING);

	}
	
	/**
	 * Lifecycle calls only record that they happened; the condition is always true.
	 */
	@Override
	public void onPause() 
	{
		super.onPause();
		check("onPause", true, null, HTCheckerReportLevel.WARNING);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		check("onResume", true, null, HTCheckerReportLevel.WARNING);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		check("onStart", true, null, HTCheckerReportLevel.WARNING);
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
		check("onStop", true, null, HTCheckerReportLevel.WARNING);
		// Reports everything recorded up to this stop.
		endCheck();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();	
		check("onDestroy", true, null, HTCheckerReportLevel.WARNING);
		endCheck();
	}
	
	@Override
	public void onRestart() 
	{
		super.onRestart();
		check("onRestart", true, null, HTCheckerReportLevel.WARNING);
	}
	
	@Override
	public void doLogin() 
	{
		super.doLogin();
		
		// Only checks that a login listener exists at call time; the login result is not tracked.
		check("doLogin", HTChannelDispatcher.getInstance().getChannel().mLoginListener != null, "调用登录未设置登录监听");

	}
	
	/**
	 * Result callbacks here and below are forwarded to the base handler and are not checked.
	 */
	@Override
	public void onHTLoginCompleted(HTUser user) 
	{
		super.onHTLoginCompleted(user);
	}
	
	@Override
	public void onHTLoginFailed(HTError error) 
	{
		super.onHTLoginFailed(error);
	}

	@Override
	public void doLogout() 
	{
		super.doLogout();
		
		check("doLogout", HTChannelDispatcher.getInstance().getChannel().mLogoutListener != null, "调用登出未设置登出监听");
	}
	
	@Override
	public void onHTLogoutCompleted() 
	{
		super.onHTLogoutCompleted();
	}
	
	@Override
	public void onHTLogoutFailed(HTError error) 
	{
		super.onHTLogoutFailed(error);
	}

	@Override
	public void doPay(HTPayInfo info) 
	{
		super.doPay(info);
		
		check("doPay", HTChannelDispatcher.getInstance().getChannel().mPayListener != null, "调用支付未设置支付监听");
		
		// A null info records one failure and skips the field checks that would dereference it.
		if (info == null)
		{
			check("doPay", info != null, "HTPayInfo不能为null");
		}
		else
		{
			check("doPay", info.price > 0, "单价不能小于或等于0");
			check("doPay", info.count > 0, "数量不能小于或等于0");
			// Only the exact values 0 and 1 pass.
			check("doPay", info.fixedMoney == 0 || info.fixedMoney == 1, "是否定额只能是0（不定额，不常用）或者1（定额）");
			
			check("doPay", !HTUtils.isNullOrEmpty(info.unitName), "货币单位不能为空");
			
			check("doPay", !HTUtils.isNullOrEmpty(info.name), "商品名称不能为空", HTCheckerReportLevel.WARNING);
			check("doPay", !HTUtils.isNullOrEmpty(info.description), "商品描述不能为空", HTCheckerReportLevel.WARNING);
			
			check("doPay", !HTUtils.isNullOrEmpty(info.productId), "传递不为null的情况请确认每个产品ID必须是唯一的", HTCheckerReportLevel.WARNING);
			
			// Passes only when callbackUrl is null or empty.
			check("doPay", HTUtils.isNullOrEmpty(info.callbackUrl), "回调地址请传null");
			
			check("doPay", !HTUtils.isNullOrEmpty(info.cpExtendInfo), "CP扩展信息不能为空");
			
			//自定义信息
			if (info.custom != null && !info.custom.isEmpty())
			{
				try {
					// custom is parsed as a JSON string; a parse failure is recorded as a single
					// failure in place of these field checks.
					JSONObject jsonCustom = new JSONObject(info.custom);
					
					// A missing key falls back to -1, so each >= 0 test fails both when the key is
					// absent and when the value is negative.
					check("doPay", HTJSONHelper.getInt(jsonCustom, "user_balance", -1) >= 0, "自定义信息-用户游戏币余额(custom->HTKeys.KEY_USER_BALANCE)不能为空且大于或等于0");
					check("doPay", HTJSONHelper.getInt(jsonCustom, "vip_level", -1) >= 0, "自定义信息-用户VIP等级(custom->HTKeys.KEY_VIP_LEVEL)不能为空且大于或等于0");
					check("doPay", HTJSONHelper.getInt(jsonCustom, "role_level", -1) >= 0, "自定义信息-用户角色等级(custom->HTKeys.KEY_ROLE_LEVEL)不能为空且大于或等于0");
					
					check("doPay", !HTUtils.isNullOrEmpty(HTJSONHelper.getString(jsonCustom, "user_party")), "自定义信息-用户公会/帮派(custom->HTKeys.KEY_USER_PARTY)为空，没有工会/帮派可不填", HTCheckerReportLevel.WARNING);

					int isPayMonth = HTJSONHelper.getInt(jsonCustom, "is_pay_month", -1);
					check("doPay", isPayMonth == 0 || isPayMonth == 1, "自定义信息-是否月卡支付(custom->HTKeys.KEY_IS_PAY_MONTH)不能为空且值只能为0或者1");
					
					String coinImage = HTJSONHelper.getString(jsonCustom, "coin_image_name");
					// The indexOf result must be above 0, so "coin.png" (index 4) passes, while
					// ".png" alone (index 0) or a name without ".png" (-1) fails.
					check("doPay", !HTUtils.isNullOrEmpty(coinImage) && coinImage.indexOf(".png") > 0, "自定义信息-货币图片(custom->HTKeys.KEY_COIN_IMAGE_NAME)不能为空且PNG格式");
				
				} catch (JSONException e) {
					e.printStackTrace();
					check("doPay", false, "自定义信息解析异常，请正确传入JSON值");
				}
			}
			else
				check("doPay", false, "自定义信息不能为空");
				
		}
	}
	
	@Override
	public void onHTPayCompleted(HTPayResult result, String orderNumber) 
	{
		super.onHTPayCompleted(result, orderNumber);
	}
	
	@Override
	public void onHTPayFailed(HTError error) 
	{
		super.onHTPayFailed(error);
	}

	@Override
	public void doExit() 
	{
		super.doExit();
		
		check("doExit", HTChannelDispatcher.getInstance().getChannel().mExitListener != null, "调用退出未设置退出监听");
	}
	
	@Override
	public void onHTGameExit() 
	{
		super.onHTGameExit();
	}
	
	@Override
	public void onHTThirdPartyExit() 
	{
		super.onHTThirdPartyExit();
	}

	@Override
	public void onEnterGame(Map<String, String> customParsMap) {
		super.onEnterGame(customParsMap);
		// Uses the same -1 default as doPay: a missing key or a negative number fails, while a
		// server ID of 0 passes.
		check("onEnterGame", HTMapHelper.getInt(customParsMap, "cp_server_id", -1) >= 0, "服务器ID(HTKeys.KEY_CP_SERVER_ID)不能为空且正整形");
		check("onEnterGame", !HTUtils.isNullOrEmpty(HTMapHelper.getString(customParsMap, "cp_server_name")), "服务器名称(HTKeys.KEY_CP_SERVER_NAME)不能为空");
		check("onEnterGame", !HTUtils.isNullOrEmpty(HTMapHelper.getString(customParsMap, "role_id")), "角色ID(HTKeys.KEY_ROLE_ID)不能为空");
		check("onEnterGame", !HTUtils.isNullOrEmpty(HTMapHelper.getString(customParsMap, "role_name")), "角色名称(HTKeys.KEY_ROLE_NAME)不能为空");
		check("onEnterGame", HTMapHelper.getInt(customParsMap, "role_level", -1) >= 0, "角色等级(HTKeys.KEY_ROLE_LEVEL)不能为空且大于或等于0");
		
		int isNewRole = HTMapHelper.getInt(customParsMap, "is_new_role", -1);
		// A missing key gives -1, which fails the 0-or-1 test.
		check("onEnterGame", isNewRole == 0 || isNewRole == 1, "是否新角色(HTKeys.KEY_IS_NEW_ROLE)不能为空且值只能为0或者1");
	}

	@Override
	public void onGameLevelChanged(int level) 
	{
		super.onGameLevelChanged(level);
		// Only records that the call happened, at error level.
		check("onGameLevelChanged", true, null);
	}

}
