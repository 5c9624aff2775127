/*
 * Draws the first and last frame times of a playback list as HH:mm labels, the first at the left
 * edge and the last ending at the right edge. updateTimeArr formats the PlayData times and
 * requests a redraw. onSizeChanged records the width that onDraw uses to place the right-hand
 * label.
 */
package com.welnorex.jiangsugz.views.play_core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welnorex.jiangsugz.tool.Utility;

import java.util.List;

import com.welnorex.jiangsugz.tool.tools.CU_T;

/**
 * 气象图层关于时间数组绘制
 */
public class PlayPointView extends View {
	private String[] timeArr = null;// 时间文本数组
	public Paint paint = null;
	private int view_W = 0;// 控件宽度

	private float intervalW = 0;
	private int text_width = 0;// 时间文本占用宽度
	private int distance = 0;// 文本顶部到两线距离
	public PlayPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setTextSize(Utility.dp2px(getContext(), 12));

		// Width of a sample five-character time, used to right-align the last label so it ends at
		// the view edge.
		text_width = getFontWidth(paint, "02:23");
		int text_height = getFontHeight(paint) + 15;
		// Baseline y for both labels: glyph height plus 15 px plus 12 dp.
		distance = text_height + Utility.dp2px(getContext(), 12);
	}

	/**
	 * 更新播放时间数组
	 */
	public void updateTimeArr(List<PlayCore.PlayData> timeDatas){
		timeArr = new String[timeDatas.size()];

		for (int i = 0; i < timeDatas.size(); i++) {
			PlayCore.PlayData data = timeDatas.get(i);
			// Each time string goes through CU_T's getFormatTime with the HH:mm pattern.
			timeArr[i] = CU_T.getInstance().getFormatTime(data.time, "HH:mm");
		}
		// Integer division happens before widening to float, e.g. 1000 / 3 gives 333.0; before the
		// first layout view_W is 0.
		intervalW = view_W / timeArr.length;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (timeArr != null) {
			int time_length = timeArr.length;

			canvas.drawText(timeArr[0], 0, distance, paint);
			canvas.drawText(timeArr[time_length - 1], view_W- text_width, distance, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		view_W = w;
		// With fewer than two labels there is no gap to divide, so the interval is left as is.
		if (timeArr == null || timeArr.length < 2) {
			return;
		}
		intervalW = view_W / (timeArr.length - 1);
	}

	private int getFontHeight(Paint paint) {
		Rect rect = new Rect();
		// Height comes from the bounds of one full-height glyph.
		paint.getTextBounds("正", 0, 1, rect);
		return rect.height();
	}
	/**
	 * 获取字符串的宽度
	 */
	public int getFontWidth(Paint paint, String str) {
		if (str == null || str.equals(""))
			return 0;
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}
}
