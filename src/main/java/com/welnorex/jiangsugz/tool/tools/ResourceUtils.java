/*
 * Resolves drawable resources by name and builds state-dependent drawables. The getImgResourceId
 * overloads look a name up as a mipmap resource in the app's own package. One overload builds the
 * name by joining a prefix and a suffix, and another substitutes a caller default when the lookup
 * fails. Otherwise 0 means not found. getResourceBitmap turns a resolved id into a bitmap through
 * FileUtils. getSelector assembles a StateListDrawable in which -1 marks a state with no drawable.
 */
package com.welnorex.jiangsugz.tool.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class ResourceUtils {
	
	/*********************
	 ** 获取资源ID
	 ** @param __mContext
	 ** @param __resourceName(要获取资源名称)
	 ** @return(返回资源ID)
	 ****************/
	public static int getImgResourceId(Context __mContext, @SuppressLint("SupportAnnotationUsage") @android.support.annotation.DrawableRes String __resourceName){
		// Null, empty and "-" names return 0 without a lookup; 0 is also what getIdentifier
		// returns for an unknown name.
		if(TextUtils.isEmpty(__resourceName) || "-".equals(__resourceName))
			return 0;
		try{
			return __mContext.getResources().
					getIdentifier(__resourceName, "mipmap", __mContext.getPackageName());
		}catch (Exception e){
			return 0;
		}

	}

	public static int getImgResourceId(Context __mContext, String __resourcePre, String __resourceSuffix){
		// The name is plain concatenation, e.g. "ic_" + "sun" gives "ic_sun"; a null part becomes
		// the text "null".
		__resourceSuffix = __resourcePre + __resourceSuffix;
		try{
			return getImgResourceId(__mContext, __resourceSuffix);
		}catch (Exception e){
			return 0;
		}
	}

    public static int getImgResourceId(Context __mContext, String __resourcePre, String __resourceSuffix, int defaultId){
        __resourceSuffix = __resourcePre + __resourceSuffix;
		try{
			int resourceId = getImgResourceId(__mContext, __resourceSuffix);
			// Any non-positive id falls back, so a missing "ic_sun" returns defaultId rather than
			// 0.
			if(resourceId <= 0)
				resourceId = defaultId;
			return resourceId;
		}catch (Exception e){
			return defaultId;
		}
    }

	public static Bitmap getResourceBitmap(Context __mContext, String __resName, int size){
		int resId = ResourceUtils.getImgResourceId(__mContext, __resName);
		// size is passed as both target dimensions; an unresolved name returns null without
		// calling FileUtils.
		return resId > 0 ? FileUtils.getBitmapFromResource(
				__mContext,
				resId,
				size,
				size) : null;
	}

	/**
	 * 根据状态获得对应的StateListDrawable
	 * @param context
	 * @param normal
	 * @param selected
	 * @return
	 */
	public static StateListDrawable getSelector(Context context, @DrawableRes int normal, @DrawableRes int selected){
		// Pressed, focused and window-focused are passed as -1, so those states are added with
		// null drawables.
		return getSelector(context, normal, selected, -1, -1, -1);
	}

    private static StateListDrawable getSelector(Context context, @DrawableRes int normal, @DrawableRes int selected,
								@DrawableRes int pressed,
								@DrawableRes int focused,
								 @DrawableRes int windowFocused){
        StateListDrawable bg = new StateListDrawable();
        Drawable normalDrawable = normal == -1 ? null : ContextCompat.getDrawable(context, normal);
        Drawable selectedDrawable = selected == -1 ? null : ContextCompat.getDrawable(context, selected);
        Drawable pressedDrawable = pressed == -1 ? null : ContextCompat.getDrawable(context, pressed);
        Drawable focusedDrawable = focused == -1 ? null : ContextCompat.getDrawable(context, focused);
        Drawable windowFocusedDrawable = windowFocused == -1 ? null : ContextCompat.getDrawable(context, windowFocused);
        // A StateListDrawable uses the first entry whose states all match the view. So selected
        // takes priority over pressed, and pressed plus enabled must come before enabled alone, or
        // it would never be reached.
        bg.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        bg.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, pressedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused}, focusedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        bg.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        bg.addState(new int[]{android.R.attr.state_window_focused}, windowFocusedDrawable);
        // The empty state set matches any state, so it is the catch-all and has to stay last.
        bg.addState(new int[]{}, normalDrawable);
        return bg;

    }

}
