/*
 * Holds a mutable x,y pair in public float fields; the copy constructor and set(CGPoint) copy
 * values, so the two points stay independent.
 */
package jp.co.caltevan.commonlib.ui;

/**
 * X,Yの座標を表します。<br>
 */
public class CGPoint {
	/**
	 * Public and mutable; a point shared by reference changes for every holder.
	 */
	public float x, y;

//################################################################################
// コンストラクタ
//################################################################################
	/**
	 * 0,0で初期化します。<br>
	 */
	public CGPoint() {
		// Starts at the origin.
		this(0, 0);
	}

	/**
	 * 引数として渡された値で初期化します。<br>
	 */
	public CGPoint(CGPoint src) {
		// Copies the values; src must not be null.
		this(src.x, src.y);
	}

	/**
	 * 引数として渡された値で初期化します。<br>
	 */
	public CGPoint(float x_, float y_) {
		x = x_;
		y = y_;
	}

//################################################################################
// Setter
//################################################################################
	/**
	 * 数値を設定します。<br>
	 */
	public void set(float x_, float y_) {
		// Overwrites both coordinates in place.
		x = x_;
		y = y_;
	}

	/**
	 * 数値を設定します。<br>
	 */
	public void set(CGPoint src) {
		set(src.x, src.y);
	}

//################################################################################
// UTIL
//################################################################################
	@Override
	public String toString() {
		// For x 1.5 and y 2, gives "[CGPoint] x = 1.5, y = 2.0".
		StringBuilder builder = new StringBuilder();
		builder.append("[CGPoint] x = ");
		builder.append(x);
		builder.append(", y = ").append(y);
		return builder.toString();
	}
}
