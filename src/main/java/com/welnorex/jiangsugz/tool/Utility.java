package com.welnorex.jiangsugz.tool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.activity.WebActivity;
import com.welnorex.jiangsugz.model.CityInfoModel;

import java.nio.charset.Charset;
import java.util.Locale;

public class Utility {

	private Utility() {
	}

	/** dp to pixels, rounded. */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** Pixels to sp, rounded. */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * Finds the located place (MyApplication.locationInfo, filled from a location fix) in the
	 * city database: its province, city and address select the district or city there, which
	 * becomes the located city (MyApplication.locCityId, locCityName, locCityImg) and the
	 * location's target name.
	 */
	public static void getGISCityData(Context context) {
		CityInfoModel info = MyApplication.locationInfo;
		if (info == null) {
			return;
		}
		MyApplication.lat = info.getTargetLat();
		MyApplication.lon = info.getTargetLng();
		MyApplication.province = info.getProvinceName();
		MyApplication.city = info.getCityName();
		if (info.getAddress() != null) {
			MyApplication.address = info.getAddress();
		}
		// The address names the district, e.g. 江苏省南京市玄武区…, which getLocData matches first.
		MyApplication.district = info.getAddress();
		MyApplication.getLocData();
		if (!TextUtils.isEmpty(MyApplication.locCityName)) {
			info.setTargetName(MyApplication.locCityName);
		}
	}

	/**
	 * Opens an item (warning, document, pushed message) in the page its file type names:
	 * <ul>
	 * <li>html, htm, url, web, link, and the pictures jpg, jpeg, png, gif, image: the url as a
	 * web page;</li>
	 * <li>text, txt: the title, time and content as a page;</li>
	 * <li>anything else: the url as a web page, or the content when there is no url.</li>
	 * </ul>
	 *
	 * @param inApp false when opened from outside a screen (a notification): the page then
	 *              starts in a new task, as it does from any context that is no Activity
	 * @param type  the warning type or list position the caller has; the page does not show it
	 * @param time  the item's time, shown above a text page's content
	 */
	public static void openNewPage(Context context, String fileType, String title, String url, String content,
			boolean inApp, int type, String time) {
		Context starter = (inApp && context instanceof Activity) ? context : newTaskStarter(context);
		String kind = fileType == null ? "" : fileType.trim().toLowerCase(Locale.US);
		boolean hasUrl = !TextUtils.isEmpty(url);
		switch (kind) {
			case "text":
			case "txt":
				if (!TextUtils.isEmpty(content) || !hasUrl) {
					openText(starter, title, content, time);
				} else {
					WebActivity.runActivity(starter, title, url);
				}
				return;
			default:
				if (hasUrl) {
					WebActivity.runActivity(starter, title, url);
				} else {
					openText(starter, title, content, time);
				}
		}
	}

	/** A context whose startActivity starts the page in a new task. */
	private static Context newTaskStarter(Context context) {
		return new ContextWrapper(context) {
			@Override
			public void startActivity(Intent intent) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				super.startActivity(intent);
			}
		};
	}

	/** Shows the title, time and content as a small HTML page in the web page screen. */
	private static void openText(Context context, String title, String content, String time) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width\"></head><body>");
		if (!TextUtils.isEmpty(title)) {
			html.append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
		}
		if (!TextUtils.isEmpty(time)) {
			html.append("<p style=\"color:#888888\">").append(TextUtils.htmlEncode(time)).append("</p>");
		}
		if (!TextUtils.isEmpty(content)) {
			html.append("<p>").append(TextUtils.htmlEncode(content).replace("\n", "<br>")).append("</p>");
		}
		html.append("</body></html>");
		String data = Base64.encodeToString(html.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
		WebActivity.runActivity(context, title, "data:text/html;charset=utf-8;base64," + data);
	}
}
