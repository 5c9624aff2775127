/*
 * Draws a horizontal weather chart. Each day gets a label, a date, two icons, two type strings,
 * high and low temperature dots with their values, and lines joining neighbouring days. The
 * constructors store the parallel data arrays and call init(), which checks that they match and
 * finds the temperature range. onSizeChanged() then derives the spacing, vertical bands, pixels
 * per degree and scaled icons from the view size, and onDraw() paints from those fields. A high of
 * 100 or a low of -100 marks a missing value.
 */
package com.welnorex.jiangsugz.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.welnorex.jiangsugz.tool.Utility;
import com.welnorex.jiangsugz.tool.tools.DeBugLog;

import java.util.HashMap;
import java.util.List;

/**   
 * @explain     滑动温度折线图
 */
public class ScrollTrendView extends View {

	private Context mContext;
	/** 最高温度画笔 */
	private final Paint mGesturePaint = new Paint();
	private final Paint rectPaint = new Paint();
	/** 最高温度画笔颜色 */
	private int mGesturePaintColor = 0;
	/** 最低温度画笔 */
	private final Paint mGesturePaintLow = new Paint();
	/** 最低温度画笔颜色 */
	private int mGesturePaintLowColor = 0;
	/** 虚线画笔 */
	private final Paint dashedPaint = new Paint();
	/**
	 * Dashed paint for low-line segments before lineId; it shares the dash effect object with
	 * dashedPaint and takes the low line colour.
	 */
	private final Paint dashedPaintlow = new Paint();
	/** 绘制摄氏度圆点画笔 */
	private Paint mPaint = new Paint();
	/** 绘制摄氏度圆点画笔颜色 */
	private int mPaintColor = 0;
	/** 绘制摄氏度圆点画笔 */
	private Paint mPaint2 = new Paint();
	/** 绘制摄氏度圆点画笔颜色 */
	private int mPaint2Color = 0;
	/** 绘制摄氏度画笔 */
	private Paint mTemPaint = new Paint();
	/** 绘制摄氏度画笔颜色 */
	private int mTemPaintColor = 0;
	/** 绘制上部文字画笔 */
	private Paint mTopWePaint = new Paint();
	/** 绘制上部文字画笔颜色 */
	private int mTopWePaintColor = 0;
	/** 绘制图标 */
	private Paint mBitMapPaint = new Paint();
	/**周X 数  (多少个元素)*/
	private int pointNum = 0;
	/**温度点半径*/
	private int radius = dip2px(getContext(), 3.5f);
	/** 数据 */
	private List<HashMap<String, String>> dates;
	
	/**x坐标点距离*/
	private float pointSpacing = 0;
	/**View高度*/
	private int src_H = 0;
	/**上方文本高度空间*/
	private float textTop_H = 0;
	/**温度和文字上下边距*/
	private float interval_H = 0;
	/**温度线绘制区域的上下边界*/
	private float line_H = 0,line_L = 0;
	/**高温/低温文字的基准线*/
	private float Baseline_H = 0,Baseline_L = 0;
	private float lowText_H = 0;
	/**高温/低温温度集合*/
	private int[] topTem,lowTem;
	/**天气图片集合*/
	private Bitmap[] Topbitmaps,Lowbitmaps;
	/**是否将气象图标浮动*/
	private Boolean isBitmapFloow = false;
	/**是否画圆滑的折线 true 为圆滑*/
	private Boolean isCurveLine = false;
	private float H = 0,baseH = 120,beginH = 0;
	/**x坐标偏移量*/
	private float offsetX = 0;
	private float Y = 0;
	/**温度最大值/最小值*/
	private int topY = 10,lowY = 0;
	float space = 0,space1 = 0;
	/**一个摄氏度对应高度*/
	int temspace = 0;
	/**
	 * Matched against each "weekDate" in init() to set lineId; null or no match leaves lineId at
	 * 0, so every segment is drawn solid.
	 */
	private String linkStr;
	/**开始绘制实线的点Id，之前的连线为虚线*/
	private int lineId;
	/** 默认构造函数
	 * @param context */
	@SuppressWarnings("unused")
	public ScrollTrendView(Context context) {
		// This constructor stores no data and does not call init(), so pointNum stays 0 and the
		// data fields stay null.
		super(context);
		this.mContext = context;
	}
	
	public ScrollTrendView(Context context, List<HashMap<String, String>> dates,
			int[] topTem, int[] lowTem, Bitmap[] topbitmaps,
			Bitmap[] lowbitmaps) {
		super(context);
		this.mContext = context;
		this.dates = dates;
		this.topTem = topTem;
		this.lowTem = lowTem;
		Topbitmaps = topbitmaps;
		Lowbitmaps = lowbitmaps;
		// init() must come after the assignments because it reads every array; without linkStr,
		// lineId stays 0 and all segments are solid.
		init();
	}
	
	public ScrollTrendView(Context context, List<HashMap<String, String>> dates,
			int[] topTem, int[] lowTem, Bitmap[] topbitmaps,
			Bitmap[] lowbitmaps, String linkStr) {
		super(context);
		this.mContext = context;
		this.dates = dates;
		this.topTem = topTem;
		this.lowTem = lowTem;
		Topbitmaps = topbitmaps;
		Lowbitmaps = lowbitmaps;
		this.linkStr = linkStr;
		init();
	}

	public void init() {
		// init() is a no-op when the lists are empty or differ in length, or when any icon is
		// null. pointNum then stays 0, so nothing is drawn, and topY/lowY keep their defaults of
		// 10 and 0.
		if(dates.size() == 0 ||dates.size() != topTem.length || topTem.length != lowTem.length || lowTem.length != Topbitmaps.length || Topbitmaps.length != Lowbitmaps.length){
			DeBugLog.e("TRENDVIEW", "传入参数数组长度不一致！！！");
			return;
		}
		for (int i = 0; i < dates.size(); i++) {
			if (Topbitmaps[i] ==null || Lowbitmaps[i] == null) {
				DeBugLog.w("TRENDVIEW", "传入天气图标数据为空！！！");
				return;
			}
		}
		pointNum = dates.size();
		DeBugLog.e("TRENDVIEW", "长度="+dates.size());
		// Highs and lows are copied into one array so a single pass finds the range over both
		// lines: topTem {25,28} and lowTem {18,20} give temps {25,28,18,20}.
		int[] temps = new int[pointNum*2];
		for (int i = 0; i < pointNum; i++) {
			temps[i] = topTem[i];
			temps[pointNum+i] = lowTem[i];
		}
		// The range is seeded from the first value only when it is real; otherwise the defaults 10
		// and 0 stay inside it, e.g. a first high of 100 with all other values between 20 and 30
		// gives lowY 0 and topY 30. Both sentinels are skipped in both halves.
		if (temps[0] != 100 && temps[0]  != -100) {
			topY = temps[0];
			lowY = temps[0];
		}
		for (int i = 0; i < temps.length; i++) {
			if (temps[i] != 100 && temps[i]  != -100) {
				if(topY < temps[i] ){
					topY = temps[i] ;
				}
				if ( lowY > temps[i]) {
					lowY = temps[i];
				}
			}
		}
		
		// lineId becomes the first index whose weekDate equals linkStr; with no match it keeps its
		// earlier value.
		for (int i = 0; i < dates.size(); i++) {
			if (dates.get(i).get("weekDate").equals(linkStr)) {
				lineId = i;
				break;
			} 
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		src_H = h;
		// This is integer division: w=1080 and 16 points give pointSpacing 67, not 67.5. With no points
		// (init() refused the data) it divides by 1.
		pointSpacing = w / Math.max(pointNum, 1);
		interval_H = Utility.dp2px(mContext, 5);
		// h/15 is integer division done before the float store, so h=610 gives 40; this band
		// height also sets the icon height and the text sizes.
		textTop_H = h/15;
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth( dip2px(mContext, 2));
		mGesturePaint.setColor(getmGesturePaintColor());
		mGesturePaintLow.setAntiAlias(true);
		mGesturePaintLow.setStyle(Paint.Style.STROKE);
		mGesturePaintLow.setStrokeWidth( dip2px(mContext, 2));
		mTopWePaint.setAntiAlias(true);
		mTemPaint.setAntiAlias(true);
		/* 虚线设置 */
		dashedPaint.setColor( getmGesturePaintColor());
		dashedPaint.setStyle(Paint.Style.STROKE);
		dashedPaint.setStrokeWidth(dip2px(mContext, 2));
		// The pattern is 2dp on and 3dp off, repeated; both dashed paints share this effect.
		DashPathEffect effect = new DashPathEffect(new float[] {
				dip2px(mContext, 2), dip2px(mContext, 3),
				dip2px(mContext, 2), dip2px(mContext, 3) }, 0.5f);
		dashedPaint.setPathEffect(effect);
		dashedPaintlow.setColor(getmGesturePaintLowColor());
		dashedPaintlow.setStyle(Paint.Style.STROKE);
		dashedPaintlow.setStrokeWidth(dip2px(mContext, 2));
		dashedPaintlow.setPathEffect(effect);
		
		/* 实线设置 */
		mGesturePaintLow.setColor( getmGesturePaintLowColor());
		/* 画气象图标，平均分两份，上下和温度文字交叉开来，设置其显示区 */
		if (getIsBitmapFloow()) {
			// In floating mode the point band lies between a quarter and three quarters of the
			// height, inset by half a text band and one glyph height measured on a sample
			// character.
			line_H = h/4 +textTop_H/2+ getFontHeight( mGesturePaint, "正") ;
			line_L = h/4*3  -textTop_H/2-getFontHeight( mGesturePaintLow, "正") ;
			// The floating icons and temperatures are placed from the points, whose lowest is line_L.
			Baseline_L = line_L;
			// Pixels per degree are truncated to int, so the hottest point lands at or just below
			// line_H; a 175 px band over 10 degrees gives 17, putting the top point at line_L-170.
			temspace = (int)((line_L -line_H)/(topY - lowY));
		} else {
			// Here high temperature text sits on a fixed row near Baseline_H and low text at
			// Baseline_L, while the points use the band from line_H to line_L; h=600 gives
			// Baseline_H 200 and Baseline_L 480.
			Baseline_H = h/3;
			Baseline_L = h*4/5;
			line_H = h/3 + Utility.dp2px(mContext, 20);
			line_L = Baseline_L - Utility.dp2px(mContext, 15);
			temspace = (int)((line_L -line_H)/(topY - lowY));
		}
		// This centres the points horizontally. With the numbers above, offsetX = (1080-15*67)/2 = 37.5.
		offsetX = (w-(pointNum-1)*pointSpacing)/2;
		// The arrays are replaced by the scaled copies, so a later size change scales these copies
		// again rather than the bitmaps passed in.
		Topbitmaps = bitmaps(Topbitmaps, w, (int)textTop_H);
		Lowbitmaps = bitmaps(Lowbitmaps, w, (int)textTop_H);
		// The listener receives two thirds of the top band height, converted to sp.
		if(callback!=null){
			callback.changeTextSize(Utility.px2sp(mContext, (textTop_H/3)*2));
		}
		mPaint.setStrokeWidth(Utility.dp2px(mContext, 1.5f));
		mPaint.setAntiAlias(true);
		mPaint2.setStrokeWidth(Utility.dp2px(mContext, 1.5f));
		mPaint2.setAntiAlias(true);
	}

	/**
	 * Returns a new array in which each icon is scaled uniformly so its height equals H; a 120x90
	 * icon with H=40 becomes about 40x30. Null entries stay null.
	 */
	public Bitmap[] bitmaps(Bitmap[] Src, int W, int H) {
		Bitmap[] bitmaps = new Bitmap[Src.length];
		Float fl = 0f;
		for (int i = 0; i < Src.length; i++) {
			fl = scaleBitmapH(Src[i], H);
			bitmaps[i] = fl == null ? null : scaleBitmap(Src[i], fl);
		}
		return bitmaps;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawOneLine(canvas);
	}
	
	/**
	 * 绘制一条属性的点、圆点和图片
	 * */
	public void drawOneLine(Canvas canvas) {
		// Text sizes are 60 percent of the top band, and these four colours are reread on every
		// draw, so changes show on the next invalidate; the dots use the line colours.
		mTopWePaint.setTextSize(textTop_H*0.6f);
		mTopWePaint.setColor( getmTopWePaintColor());
		mTemPaint.setTextSize(textTop_H*0.6f);
		mTemPaint.setColor( getmTemPaintColor());
		mPaint.setColor( getmGesturePaintColor());
		mPaint2.setColor( getmGesturePaintLowColor());
		// Each column is centred on x = offsetX + pointSpacing*i, and every string or icon is
		// shifted left by half its measured width.
		for (int i = 0; i < pointNum; i++) {
			float height = getFontHeight(mTopWePaint, dates.get(i).get("weekDate"));
			float WW = getFontWidth(mTopWePaint, dates.get(i).get("weekDate"));
			float TT = getFontWidth(mTopWePaint, dates.get(i).get("Toptype"));
			// The baseline (textTop_H - height)/2 + height vertically centres the label's ink
			// inside the top band.
			canvas.drawText( dates.get(i).get("weekDate"), offsetX + pointSpacing * i - WW/2f, (textTop_H - height)/2+height, mTopWePaint);
			float dd = getFontWidth(mTopWePaint, dates.get(i).get("date"));
			// The date is drawn grey and the colour is restored straight after, because the same
			// paint then draws the type strings.
			mTopWePaint.setColor( Color.rgb(200, 200, 200));
			canvas.drawText( dates.get(i).get("date"), offsetX+pointSpacing * i -dd/2f, textTop_H + height, mTopWePaint);
			mTopWePaint.setColor( getmTopWePaintColor());
			if (!getIsBitmapFloow()) {
				canvas.drawBitmap(Topbitmaps[i], offsetX  + pointSpacing * i - Topbitmaps[i].getWidth() / 2,  textTop_H*2f +( textTop_H - height)-40 , mTopWePaint);
			} else {
				// Floating icons sit above the high temperature text: two glyph heights over the
				// point, plus the icon's own height.
				canvas.drawBitmap(Topbitmaps[i], offsetX  + pointSpacing * i - Topbitmaps[i].getWidth() / 2,  Baseline_L - (topTem[i]-lowY)*temspace -getFontHeight(mTemPaint, topTem[i]+"°")*2- Topbitmaps[i].getHeight() , mTopWePaint);
			}
			canvas.drawText( dates.get(i).get("Toptype"), offsetX + pointSpacing * i - TT/2f, textTop_H * 3 +40, mTopWePaint);
			float height2 = getFontHeight(mTopWePaint,  dates.get(i).get("lowtype"));
			float LL = getFontWidth(mTopWePaint, dates.get(i).get("lowtype"));
			if (!getIsBitmapFloow()) {
				canvas.drawBitmap(Lowbitmaps[i], offsetX + pointSpacing * i - Lowbitmaps[i].getWidth() / 2,  src_H - textTop_H+ height -textTop_H+10, mTopWePaint);
			} else {
				canvas.drawBitmap(Lowbitmaps[i], offsetX + pointSpacing * i - Lowbitmaps[i].getWidth() / 2,  src_H - textTop_H + height, mTopWePaint);
			}
			canvas.drawText( dates.get(i).get("lowtype"), offsetX + pointSpacing * i - LL/2f,  Baseline_L+(textTop_H-height)/2f + height +textTop_H -10, mTopWePaint);
			// Segment i joins point i to point i+1, so the last point starts none; a segment is
			// skipped when either end holds the missing-value sentinel.
			if (i < pointNum - 1) {// 画连接的线
				if (isCurveLine) {// 画曲线
					Path topPath = null;
					Path lowPath = null;
					if (topTem[i] != 100 && topTem[i + 1] != 100) {
						topPath = new Path();
						topPath.moveTo(offsetX + pointSpacing * i, line_L - ( topTem[i] -lowY ) *temspace);
						// Both control points lie at the horizontal midpoint, one at the start
						// height and one at the end height, so the curve leaves and enters each
						// point flat.
						topPath.cubicTo( offsetX + pointSpacing * i + pointSpacing / 2, line_L  - ( topTem[i] -lowY ) *temspace,
								 offsetX + pointSpacing * i + pointSpacing / 2,  line_L - ( topTem[i +1] -lowY ) *temspace, offsetX + pointSpacing * (i + 1),
								line_L - ( topTem[i + 1] -lowY ) *temspace);
					}
					if (lowTem[i] != -100 && lowTem[i + 1] != -100) {
						lowPath = new Path();
						lowPath.moveTo(offsetX + pointSpacing * i, line_L - ( lowTem[i] -lowY ) *temspace);
						lowPath.cubicTo( offsetX + pointSpacing * i + pointSpacing / 2,  line_L - (lowTem[i] -lowY)*temspace,  offsetX + pointSpacing * i + pointSpacing / 2,
								line_L - ( lowTem[i + 1] -lowY )*temspace,  offsetX + pointSpacing * (i + 1),
								line_L - ( lowTem[i + 1] -lowY )*temspace);
					}
					// Segments that start before lineId are dashed and later ones solid; with
					// lineId 2, segments 0-1 and 1-2 are dashed.
					if ( i < lineId ) {
						if (topPath != null) {
							canvas.drawPath(topPath, dashedPaint);
						}
						if (lowPath != null) {
							canvas.drawPath(lowPath, dashedPaintlow);
						}
					} else {
						if (topPath != null) {
							canvas.drawPath(topPath, mGesturePaint);
						}
						if (lowPath != null) {
							canvas.drawPath(lowPath, mGesturePaintLow);
						}
					}

				} else {// 画直线
					if ( i < lineId ) {
						if (topTem[i] !=100 &&topTem[i + 1]!=100) {
							canvas.drawLine(offsetX + pointSpacing * i, line_L - (topTem[i] -lowY)*temspace, offsetX + pointSpacing * (i + 1), line_L - (topTem[i + 1] -lowY)*temspace, dashedPaint);
						}
						if (lowTem[i] !=-100 &&lowTem[i + 1]!=-100) {
							canvas.drawLine(offsetX + pointSpacing * i, line_L - (lowTem[i] -lowY)*temspace, offsetX + pointSpacing * (i + 1), line_L - (lowTem[i + 1] -lowY)*temspace, dashedPaintlow);
						}
					} else {
						if (topTem[i] !=100 &&topTem[i + 1]!=100) {
							canvas.drawLine(offsetX + pointSpacing * i, line_L - (topTem[i] -lowY)*temspace, offsetX + pointSpacing * (i + 1), line_L - (topTem[i + 1] -lowY)*temspace, mGesturePaint);
						}
						if (lowTem[i]!=-100 &&lowTem[i + 1]!=-100) {
							canvas.drawLine(offsetX + pointSpacing * i, line_L - (lowTem[i] -lowY)*temspace, offsetX + pointSpacing * (i + 1), line_L - (lowTem[i + 1] -lowY)*temspace, mGesturePaintLow);
						}
					}
				}
			}
			// Labels and dots come after the segment, so each dot covers both segments touching
			// it: segment i-1 was drawn in the previous pass and segment i just above.
			if (topTem[i] != 100) {
				if (getIsBitmapFloow()) {
					canvas.drawText(topTem[i] + "℃", offsetX + pointSpacing * i  - getFontWidth(mTemPaint,topTem[i] + "℃") / 2,  Baseline_L - (topTem[i]-lowY)*temspace - getFontHeight(mTemPaint, topTem[i] + "℃"), mTemPaint);
				} else {
					canvas.drawText(topTem[i] + "℃", offsetX + pointSpacing * i - getFontWidth(mTemPaint,topTem[i] + "℃") / 2, Baseline_H- textTop_H + (textTop_H - height) +interval_H, mTemPaint);
				}
				canvas.drawCircle(offsetX + pointSpacing * i, line_L - (topTem[i]-lowY)*temspace, radius, mPaint);
			}
			
			if (lowTem[i] !=-100) {
				if (getIsBitmapFloow()) {
					canvas.drawText(lowTem[i] + "℃", offsetX + pointSpacing * i - getFontWidth(mTemPaint,lowTem[i] + "℃") / 2,  Baseline_L - (lowTem[i]-lowY)*temspace +getFontHeight(mTemPaint, lowTem[i] + "℃")*2 , mTemPaint);
				} else {
					canvas.drawText(lowTem[i] + "℃", offsetX + pointSpacing * i - getFontWidth(mTemPaint,lowTem[i] + "℃") / 2,  Baseline_L + height, mTemPaint);
				}
				canvas.drawCircle(offsetX + pointSpacing * i, line_L - (lowTem[i]-lowY)*temspace, radius, mPaint2);
			}
		}
	}
	

	// 动态获取画笔文字宽度
	private int getFontWidth(Paint paint, String str) {
		// Uses the tight ink bounds from getTextBounds, not the advance width; null or empty text
		// measures 0.
		if (str == null || str.equals(""))
			return 0;
		// get font bounds make text rect
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}

	// 获取指定宽度的文字大小
	private float getTextSize(Paint paint, String str, float maxWidth) {

		// Lowers the size one unit at a time, measuring at 65 percent of it, until the string is
		// narrower than maxWidth. It returns the unscaled size and leaves the paint at the scaled
		// one: starting from 30 it tries 29 (paint 18.85), then 28, and so on.
		float textSize = paint.getTextSize();

		while (true) {

			textSize--;
			paint.setTextSize(textSize * 0.65f);
			if (getFontWidth(paint, str) < maxWidth) {

				return textSize;
			}
		}
	}

	// 动态获取画笔文字高度
	private int getFontHeight(Paint paint, String str) {
		// Height of the ink bounds, so it depends on the glyphs measured; callers pass either a
		// sample glyph or the actual string.
		if (str == null || str.equals(""))
			return 0;
		// get font bounds make text rect
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.height();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest: 3.5dp at density 2.75 is 9.625, which
		// becomes 10.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	private int px2dip(Context context, float pxValue) {
		// The same rounding in reverse: 10 px at density 3 is 3.83 before the cast, so the result
		// is 3.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public int getmGesturePaintColor() {
		// A stored 0 means unset and selects the default, so the colour value 0 itself cannot be
		// chosen; the other colour getters follow the same pattern.
		if (mGesturePaintColor == 0) {
			return Color.RED;
		}
		return mGesturePaintColor;
	}

	public void setmGesturePaintColor(int mGesturePaintColor) {
		// onSizeChanged reads this for the high line and its dashed paint, so those change only at
		// the next size change; the dot paint rereads it on every draw.
		this.mGesturePaintColor = mGesturePaintColor;
	}

	public int getmGesturePaintLowColor() {
		if (mGesturePaintLowColor == 0) {
			return Color.BLUE;
		}
		return mGesturePaintLowColor;
	}

	public void setmGesturePaintLowColor(int mGesturePaintLowColor) {
		this.mGesturePaintLowColor = mGesturePaintLowColor;
	}

	public int getmPaintColor() {
		if (mPaintColor == 0) {
			return Color.WHITE;
		}
		return mPaintColor;
	}

	public void setmPaintColor(int mPaintColor) {
		this.mPaintColor = mPaintColor;
	}


	public int getmTemPaintColor() {
		if (mTemPaintColor == 0) {
			return Color.GREEN;
		}
		return mTemPaintColor;
	}

	public void setmTemPaintColor(int mTemPaintColor) {
		this.mTemPaintColor = mTemPaintColor;
	}

	public int getmTopWePaintColor() {
		if (mTopWePaintColor == 0) {
			return Color.BLACK;
		}
		return mTopWePaintColor;
	}

	public void setmTopWePaintColor(int mTopWePaintColor) {
		this.mTopWePaintColor = mTopWePaintColor;
	}

	public int getmPaint2Color() {
		if (mPaint2Color == 0) {
			return Color.WHITE;
		}
		return mPaint2Color;
	}

	public void setmPaint2Color(int mPaint2Color) {
		this.mPaint2Color = mPaint2Color;
	}

	public Boolean getIsCurveLine() {
		return isCurveLine;
	}

	/**
	 * Read on every draw, so a change shows on the next invalidate.
	 */
	public void setIsCurveLine(Boolean isCurveLine) {
		this.isCurveLine = isCurveLine;
	}

	public Boolean getIsBitmapFloow() {
		return isBitmapFloow;
	}

	/**
	 * Selects between the two layouts computed in onSizeChanged, so it takes full effect only
	 * after the next size change; onDraw also reads it directly.
	 */
	public void setIsBitmapFloow(Boolean isBitmapFloow) {
		this.isBitmapFloow = isBitmapFloow;
	}

	public static Float scaleBitmapW(Bitmap bitmap, float W) {
		if (null == bitmap) {
			return null;
		}
		// Ratio that would scale the width to W; null for a null bitmap.
		return W / bitmap.getWidth();
	}

	public static Float scaleBitmapH(Bitmap bitmap, float H) {
		if (null == bitmap) {
			return null;
		}
		// Returns a boxed Float so that null can report a missing bitmap; H 40 over a height of
		// 120 gives 0.333.
		return  H / bitmap.getHeight();
	}
	
	public static synchronized Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		if (null == bitmap) {
			return null;
		}
		Bitmap bitmapResult = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// A filtered copy scaled equally on both axes; a zero-sized bitmap is returned
			// unchanged, and an exception leaves the result null.
			bitmapResult = width > 0 && height > 0 ? Bitmap.createBitmap(
					bitmap, 0, 0, width, height, matrix, true) : bitmap;
		} catch (Exception ioe) {
		}

		return bitmapResult;
	}

	/**
	 * Optional listener called only from onSizeChanged, so it must be set before layout to receive
	 * the first size.
	 */
	private XCCK_Callback callback;
	public void setCallback(XCCK_Callback xcCallback) {
		this.callback = xcCallback;
	}
	
}
