package com.ralrera.babyclothes;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.SocialShare;

/**
 * 友盟分享
 */
public class UmengShare {

	/**
	 * 分享标题、内容、链接和图片，结果状态交给listener
	 */
	public static void share(Activity activity, String title, String text, String url, String image,
			SocialShare.ShareListener listener) {
		SocialShare.share(activity, title, text, url, image, listener);
	}

	/**
	 * 把授权页面的返回结果转给友盟SSO
	 */
	public static void AuthorizeSSO(int requestCode, int resultCode, Intent data) {
		SocialShare.onSsoResult(requestCode, resultCode, data);
	}
}
