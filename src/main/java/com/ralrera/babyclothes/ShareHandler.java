package com.ralrera.babyclothes;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ralrera.babyclothes.util.FileUtil;
import com.umeng.socialize.SocialShare;
import com.umeng.update.UpdateService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在主线程处理页面发来的toast、update、checkver和share
 */
public class ShareHandler extends Handler {
	private Context mContext;

	public ShareHandler(Context context) {
		super(Looper.getMainLooper());
		mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject obj = (JSONObject) msg.obj;
		String action = obj.optString("action");
		String jsonString = obj.optString("jsonString");
		if ("toast".equals(action)) {
			Toast.makeText(mContext, jsonString, Toast.LENGTH_SHORT).show();
		} else if ("update".equals(action)) {
			checkUpdate(false);
		} else if ("checkver".equals(action)) {
			checkUpdate(true);
		} else if ("share".equals(action)) {
			share(obj.optString("from"), jsonString);
		}
	}

	/**
	 * 检查新版本，用户主动检查时告诉用户已是最新版本
	 */
	private void checkUpdate(final boolean byUser) {
		UpdateService.checkUpdate(mContext, new UpdateService.UpdateListener() {
			@Override
			public void onAnswer(boolean newer) {
				if (!newer && byUser) {
					Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 分享页面给出的标题、内容、链接和图片，把结果状态交给页面的callback
	 */
	private void share(final String from, String jsonString) {
		try {
			JSONObject obj = new JSONObject(jsonString);
			final String callback = obj.optString("callback");
			UmengShare.share((Activity) mContext, obj.optString("title"), obj.optString("text"),
					obj.optString("url"), obj.optString("image"), new SocialShare.ShareListener() {
				@Override
				public void onComplete(int status) {
					if (FileUtil.isNull(callback)) return;
					if ("main".equals(from)) ((MainActivity) mContext).shareBack(callback, status);
					else if ("web".equals(from)) ((WebActivity) mContext).shareBack(callback, status);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
