/*
 * Holds a mutable width and height pair in public floats; the copy constructor and set(CGSize)
 * copy values, so the two sizes stay independent.
 */
package jp.co.caltevan.commonlib.ui;

/**
 * WとHのサイズを表します。<br>
 */
public class CGSize {
	/**
	 * Public and mutable; no range checks, so negative or zero sizes are kept as given.
	 */
	public float width, height;

//################################################################################
// コンストラクタ
//################################################################################
	/**
	 * 0,0で初期化します。<br>
	 */
	public CGSize() {
		// Starts as 0 x 0.
		this(0, 0);
	}

	/**
	 * 引数として渡された値で初期化します。<br>
	 */
	public CGSize(float w, float h) {
		width = w;
		height = h;
	}

	/**
	 * 引数として渡された値で初期化します。<br>
	 */
	public CGSize(CGSize src) {
		// Copies the fields directly; src must not be null.
		width = src.width;
		height = src.height;
	}

//################################################################################
// Setter
//################################################################################
	/**
	 * 数値を設定します。<br>
	 */
	public void set(float w, float h) {
		// Overwrites both values in place.
		width = w;
		height = h;
	}

	/**
	 * 数値を設定します。<br>
	 */
	public void set(CGSize src) {
		set(src.width, src.height);
	}

//################################################################################
// UTIL
//################################################################################
	@Override
	public String toString() {
		// For 320 x 480, gives "[CGSize] w = 320.0, h = 480.0".
		StringBuilder builder = new StringBuilder();
		builder.append("[CGSize] w = ").append(width);
		builder.append(", h = ").append(height);
		return builder.toString();
	}
}
