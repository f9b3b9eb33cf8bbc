/*
 * Holds a rectangle as a final origin point and a final size, both mutable; the setters write
 * values into those objects instead of replacing them. toRect turns it into an Android RectF, and
 * centerX and centerY compute the midpoint.
 */
package jp.co.caltevan.commonlib.ui;

import android.graphics.RectF;

/**
 * X,Y,W,Hの矩形を表します。<br>
 */
public class CGRect {
	/**
	 * The references never change, but their values can; a caller holding origin or size sees
	 * later set calls.
	 */
	public final CGPoint origin;
	public final CGSize size;

//################################################################################
// コンストラクタ
//################################################################################
	/**
	 * 0,0,0,0で初期化します。<br>
	 */
	public CGRect() {
		this(0, 0, 0, 0);
	}

	/**
	 * 引数として渡された値で初期化します。<br>
	 */
	public CGRect(float x, float y, float w, float h) {
		// Each rectangle gets its own new point and size objects.
		origin = new CGPoint(x, y);
		size = new CGSize(w, h);
	}

//################################################################################
// Setter
//################################################################################
	/**
	 * 数値を設定します。<br>
	 */
	public void set(float x, float y, float w, float h) {
		// Writes values into the existing objects; nothing new is created.
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}

	/**
	 * 数値を設定します。<br>
	 */
	public void set(CGRect src) {
		// Copies values, not references; src must not be null.
		origin.set(src.origin);
		size.set(src.size);
	}

//################################################################################
// Getter
//################################################################################
	public RectF toRect() {
		// Converts to edges: x 10, y 20, w 100, h 50 gives left 10, top 20, right 110, bottom 70.
		// A negative width gives right less than left, and it is not sorted.
		RectF r = new RectF();
		r.set(origin.x, origin.y, origin.x + size.width, origin.y + size.height);
		return r;
	}

	/**
	 * このRectの中心X座標です。<br>
	 */
	public float centerX() {
		// Float division keeps the fraction: x 10, w 101 gives 60.5.
		return origin.x + size.width / 2f;
	}

	/**
	 * このRectの中心Y座標です。<br>
	 */
	public float centerY() {
		// Same as centerX, on the vertical axis.
		return origin.y + size.height / 2f;
	}

//################################################################################
// UTIL
//################################################################################
	@Override
	public String toString() {
		// For example, "[CGRect] x = 10.0, y = 20.0, w = 100.0, h = 50.0".
		StringBuilder builder = new StringBuilder();
		builder.append("[CGRect] x = ");
		builder.append(origin.x);
		builder.append(", y = ").append(origin.y);
		builder.append(", w = ").append(size.width);
		builder.append(", h = ").append(size.height);
		return builder.toString();
	}
}
