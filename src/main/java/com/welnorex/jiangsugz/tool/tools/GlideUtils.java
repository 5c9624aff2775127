package com.welnorex.jiangsugz.tool.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading into views through Glide, with a cross-fade.
 */
public class GlideUtils {

	private GlideUtils() {
	}

	/** Loads the image at the URL. */
	public static void display(ImageView imageView, String url) {
		Glide.with(imageView.getContext()).load(url).crossFade().into(imageView);
	}

	/** Loads the image at the URL, showing the resource while it loads and when it fails. */
	public static void displayUrl(ImageView imageView, String url, int placeholderResId) {
		Glide.with(imageView.getContext()).load(url).placeholder(placeholderResId).error(placeholderResId)
				.crossFade().into(imageView);
	}

	/** Loads an image resource of the app. */
	public static void displayNative(ImageView imageView, int resId) {
		Glide.with(imageView.getContext()).load(resId).crossFade().into(imageView);
	}
}
