package jp.co.caltevan.commonlib.ui;

/**
 * Show/Hide Visibility Interface.
 */
public interface Visiable
{
	void setVisible(boolean b);
	boolean isVisible();
}
