/*
 * Converts between design dp, screen dp, px and pt for the owner Activity's display, and sizes and
 * positions RelativeLayout views with those conversions. The constructor reads DisplayMetrics once
 * and derives every other field from it: scaleDp is the real screen width in dp over the base
 * design width, and dp2Px and px2Dp multiply or divide by it unless applyXScale is false. Location
 * and size helpers convert dp to px and then write margins or width and height into LayoutParams.
 * For a RelativeLayoutParamsOwner they then call applyLayoutParams. Centering helpers work in px,
 * clamp at zero and hand the result back through px2Dp.
 */
package jp.co.caltevan.commonlib.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import jp.co.caltevan.commonlib.core.Constants;

public class UIManager implements Constants
{
	private static final float FLOAT_ROUND = 0.5f;
	private static final float INCH_PER_PT = 1.0f / 72;

	protected final Activity owner;
	protected final DisplayMetrics metrics; // Display Specification.
	protected final CGSize screenSizePx;
	protected final CGSize baseScreenSizeDp;
	protected final CGSize screenSizeDp;
	public final float scaleDp;
	protected final BaseScreenAspectType aspectType = BaseScreenAspectType.ASPECT_2_3;

	protected final CGRect ajustedScreenPx;
	protected final CGRect ajustedScreenDp;
	/** width / height or height / width. width > height is width / height. */
	public final float aspectRatio;

	/**
	 * 
	 * @param baseScreenW_dp Base screen width in dp.
	 * @param baseScreenH_dp Base screen height in dp.
	 */
	public UIManager(Activity owner, int baseScreenW_dp, int baseScreenH_dp)
	{
		this.owner = owner;
		metrics = owner.getResources().getDisplayMetrics();
		screenSizePx = new CGSize(metrics.widthPixels, metrics.heightPixels);
		baseScreenSizeDp = new CGSize(baseScreenW_dp, baseScreenH_dp);

		// Rounds to the nearest whole dp; for example, 1080 px at density 2.625 gives 411.43 +
		// 0.5, which truncates to 411.
		int dpW = (int)(metrics.widthPixels / metrics.density + FLOAT_ROUND);
		int dpH = (int)(metrics.heightPixels / metrics.density + FLOAT_ROUND);
		screenSizeDp = new CGSize(dpW, dpH);

		// Uses the current width whatever the orientation, so in landscape the long side sets the
		// scale; for example, a 360 dp wide screen against a 320 dp base gives 1.125.
		scaleDp = (float)dpW / baseScreenW_dp;

		// Must run after screenSizePx, scaleDp and metrics are set: the px rect reads
		// screenSizePx, and px2Dp divides by density and scaleDp, so ajustedScreenDp ends up in
		// base-design dp.
		ajustedScreenPx = ajustParameterFromAspect(aspectType);
		ajustedScreenDp = new CGRect(
			px2Dp((int)ajustedScreenPx.origin.x), px2Dp((int)ajustedScreenPx.origin.y),
			px2Dp((int)ajustedScreenPx.size.width), px2Dp((int)ajustedScreenPx.size.height));

		// Long side over short side, so the value is at least 1 in either orientation.
		if(screenSizePx.width > screenSizePx.height)
			aspectRatio = screenSizePx.width / screenSizePx.height;
		else aspectRatio = screenSizePx.height / screenSizePx.width;
	}

	// calculating the screen rect fitted to the aspect ratio.
	private CGRect ajustParameterFromAspect(BaseScreenAspectType aspect)
	{
		// Builds a px rectangle centred on the screen whose long side over short side equals
		// ratio, with the short side laid across the screen's short side.
		CGRect ret = new CGRect();

		float ratio = BaseScreenAspectType.getRatio(aspect);
		float sw = screenSizePx.width;
		float sh = screenSizePx.height;
		// The short side sets the width, whatever the orientation.
		float w = Math.min(sw, sh), h = w * ratio;

		boolean  reverse = false;

		// A ratio of 1 returns the whole screen without searching.
		if(ratio == 1.0f)
		{
			ret.set(0.0f, 0.0f, (int)screenSizePx.width, (int)screenSizePx.height);
			return ret;
		}

		// Normalises to portrait so sw is the short side; reverse remembers to swap the result
		// back before the offsets are computed.
		if(sw > sh)
		{
			float tmp = sw;
			sw = sh;
			sh = tmp;
			reverse = true;
		}

		// For a square screen the width shrinks one pixel at a time until height divided by width
		// reaches the ratio.
		if(sw == sh)
		{
			w = sw;
			h = sh;
			// Keeps the full height and trims the width; for example, 600x600 with a ratio of 1.5
			// stops at w = 400, which gives origin (100, 0) and size 400x600.
			while(w > 0)
			{
				--w;
				if(h / w >= ratio)
					break;
			}
			float offsetX = (sw - w) * 0.5f;
			float offsetY = (sh - h) * 0.5f;
			ret.origin.x = (int)(offsetX + FLOAT_ROUND);
			ret.origin.y = (int)(offsetY + FLOAT_ROUND);
			ret.size.width = (int)(w + FLOAT_ROUND);
			ret.size.height = (int)(h + FLOAT_ROUND);
			return ret;
		}
		
		// When the full width already fits, only the vertical offset is non-zero. A rotated screen
		// goes on to the swap below.
		if(!reverse && h <= sh && h / w == ratio)
		{
			float offsetX = (sw - w) * 0.5f;
			float offsetY = (sh - h) * 0.5f;
			ret.origin.x = (int)(offsetX + FLOAT_ROUND);
			ret.origin.y = (int)(offsetY + FLOAT_ROUND);
			ret.size.width = (int)(w + FLOAT_ROUND);
			ret.size.height = (int)(h + FLOAT_ROUND);
			return ret;
		}
		else while(h > 0 && h > sh)
		{
			--h;

			if(h <= sh)
				if(h / w == ratio)
					break;
		}
		// The height is clamped to the screen, so the width shrinks to keep the ratio.
		w = h / ratio;

		// Landscape example: 1920x1080 with a ratio of 1.5 has w = 1080 and h = 1620, which fits
		// the swapped height of 1920. The width is recomputed as 1080, and the swap back gives a
		// 1620x1080 rect at (150, 0).
		if(reverse)
		{
			float tmp = sw;
			sw = sh;
			sh = tmp;
			tmp = w;
			w = h;
			h = tmp;
		}

		// Offsets are never negative here, so adding 0.5 and truncating rounds to the nearest
		// pixel.
		float offsetX = (sw - w) * 0.5f;
		float offsetY = (sh - h) * 0.5f;
		ret.origin.x = (int)(offsetX + FLOAT_ROUND);
		ret.origin.y = (int)(offsetY + FLOAT_ROUND);
		ret.size.width = (int)(w + FLOAT_ROUND);
		ret.size.height = (int)(h + FLOAT_ROUND);
		return ret;
	}

	public int dp(final int constantDp)
	{
		return dp(constantDp, true);
	}

	/**
	 * Maps a design dp to this screen's dp; for example, 100 with a scale of 1.125 gives 112.5 +
	 * 0.5, which truncates to 113. With applyXScale false the value is returned unchanged.
	 */
	public int dp(int constantDp, boolean applyXScale)
	{
		return applyXScale ?
			(int)(constantDp * scaleDp + FLOAT_ROUND) : constantDp;
	}

	public int dp2Px(final int dp)
	{
		return dp2Px(dp, true);
	}

	/**
	 * For example, 100 dp with a scale of 1.125 at density 3 gives 337.5 + 0.5, which truncates to
	 * 338 px.
	 */
	public int dp2Px(int dp, boolean applyXScale)
	{
		return applyXScale ?
			(int)(dp * scaleDp * metrics.density + FLOAT_ROUND) :
			(int)(dp * metrics.density + FLOAT_ROUND);
	}

	public float dp2PxF(final float dp)
	{
		return dp2PxF(dp, true);
	}

	/**
	 * Float variant that skips rounding, so fractional pixels survive.
	 */
	public float dp2PxF(float dp, boolean applyXScale)
	{
		return applyXScale ?
			scaleDp * dp * metrics.density :
			metrics.density * dp;
	}

	public int px2Dp(int px)
	{
		return px2Dp(px, true);
	}

	/**
	 * With applyXScale the scale is removed as well as the density, so this reverses dp2Px(dp,
	 * applyXScale).
	 */
	public int px2Dp(int px, boolean applyXScale)
	{
		return applyXScale ?
			(int)(px / metrics.density / scaleDp + FLOAT_ROUND) :
			(int)(px / metrics.density + FLOAT_ROUND);
	}

	public float px2DpF(float px)
	{
		return px2DpF(px, true);
	}

	public float px2DpF(float px, boolean applyXScale)
	{
		return applyXScale ?
			px / metrics.density / scaleDp :
			px / metrics.density;
	}

	/**
	 * One point is 1/72 inch, so 12 pt at 480 dpi gives 80 px.
	 */
	public int pt2Px(float pt)
	{
		float dpi = metrics.densityDpi;
		return (int)(pt * INCH_PER_PT * dpi + FLOAT_ROUND);
	}

	public LayoutParams createLayoutParams(View v)
	{
		// Copies only the width and height; margins and rules of the view's current params are not
		// carried over.
		return new LayoutParams(v.getLayoutParams().width, v.getLayoutParams().height);
	}

	public LayoutParams createLayoutParams(int dipW, int dipH)
	{
		return createLayoutParams(dipW, dipH, true);
	}

	/**
	 * Both sides go through dp2Px with the same applyXScale flag.
	 */
	public LayoutParams createLayoutParams(int dipW, int dipH, boolean applyXScale)
	{
		final int w = dp2Px(dipW, applyXScale);
		final int h = dp2Px(dipH, applyXScale);
		return new LayoutParams(w, h);
	}

//**** Accerelation Functions -- Start -------------------------------------------------------------------------------
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setHadwareAcceleration(View target, boolean b)
	{
		// setLayerType exists only from Honeycomb, so older devices skip it; @TargetApi only tells
		// lint about the guarded call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			if(!b) target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			else target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
	}
//**** Accerelation Functions --   End -------------------------------------------------------------------------------

//**** View Argument Helper Functions -- Start -----------------------------------------------------------------------
	public void setViewLocation(RelativeLayoutParamsOwner p, int dpX, int dpY)
	{
		setViewLocation(p, dpX, dpY, true);
	}

	public void setViewLocation(RelativeLayoutParamsOwner p, int dpX, int dpY, boolean applyXScale)
	{
		final int l = dp2Px(dpX, applyXScale);
		final int t = dp2Px(dpY, applyXScale);

		// Right and bottom margins are zeroed. The params are changed first and applyLayoutParams
		// is called afterwards so the owner receives the updated values.
		p.getRelativeLayoutParams().setMargins(l, t, 0, 0);
		p.applyLayoutParams();
	}

	public void setViewLocation(RelativeLayoutParamsOwner p, CGPoint pos)
	{
		setViewLocation(p, pos, true);
	}

	public void setViewLocation(RelativeLayoutParamsOwner p, CGPoint pos, boolean applyXScale)
	{
		setViewLocation(p, (int)pos.x, (int)pos.y, applyXScale);
	}

	/**
	 * Takes raw pixels, so neither density nor scaleDp is applied.
	 */
	public void setViewLocationByPx(RelativeLayoutParamsOwner p, int x, int y)
	{
		p.getRelativeLayoutParams().setMargins(x, y, 0, 0);
		p.applyLayoutParams();
	}

	public void setViewLocationByPx(RelativeLayoutParamsOwner p, CGPoint pos)
	{
		setViewLocationByPx(p, (int)pos.x, (int)pos.y);
	}

	public void setViewSize(RelativeLayoutParamsOwner v, int dpW, int dpH)
	{
		setViewSize(v, dpW, dpH, true);
	}

	public void setViewSize(RelativeLayoutParamsOwner v, int dpW, int dpH, boolean applyXScale)
	{
		final int w = dp2Px(dpW, applyXScale);
		final int h = dp2Px(dpH, applyXScale);

		final LayoutParams p = v.getRelativeLayoutParams();
		p.width = w;
		p.height = h;

		v.applyLayoutParams();
	}

	public void setViewSize(RelativeLayoutParamsOwner v, CGSize size)
	{
		setViewSize(v, size, true);
	}

	public void setViewSize(RelativeLayoutParamsOwner v, CGSize size, boolean applyXScale)
	{
		setViewSize(v, (int)size.width, (int)size.height, applyXScale);
	}

	public void setViewSizeByPx(RelativeLayoutParamsOwner v, int w, int h)
	{
		final LayoutParams p = v.getRelativeLayoutParams();
		p.width = w;
		p.height = h;
		v.applyLayoutParams();
	}

	public void setViewSizeByPx(RelativeLayoutParamsOwner v, CGSize size)
	{
		setViewSizeByPx(v, (int)size.width, (int)size.height);
	}
	
	/**
	 * These LayoutParams overloads only mutate the passed object; nothing applies it to a view.
	 */
	public void setViewLocation(LayoutParams p, int dpX, int dpY)
	{
		setViewLocation(p, dpX, dpY, true);
	}

	public void setViewLocation(LayoutParams p, int dpX, int dpY, boolean applyXScale)
	{
		final int l = dp2Px(dpX, applyXScale);
		final int t = dp2Px(dpY, applyXScale);

		p.setMargins(l, t, 0, 0);
	}

	public void setViewLocation(LayoutParams p, CGPoint pos)
	{
		setViewLocation(p, pos, true);
	}

	public void setViewLocation(LayoutParams p, CGPoint pos, boolean applyXScale)
	{
		setViewLocation(p, (int)pos.x, (int)pos.y, applyXScale);
	}

	public void setViewLocationByPx(LayoutParams p, int x, int y)
	{
		p.setMargins(x, y, 0, 0);
	}

	public void setViewLocationByPx(LayoutParams p, CGPoint pos)
	{
		setViewLocationByPx(p, (int)pos.x, (int)pos.y);
	}

	public void setViewSize(LayoutParams v, int dpW, int dpH)
	{
		setViewSize(v, dpW, dpH, true);
	}

	public void setViewSize(LayoutParams v, int dpW, int dpH, boolean applyXScale)
	{
		final int w = dp2Px(dpW, applyXScale);
		final int h = dp2Px(dpH, applyXScale);

		v.width = w;
		v.height = h;
	}

	public void setViewSize(LayoutParams v, CGSize size)
	{
		setViewSize(v, size, true);
	}

	public void setViewSize(LayoutParams v, CGSize size, boolean applyXScale)
	{
		setViewSize(v, (int)size.width, (int)size.height, applyXScale);
	}

	public void setViewSizeByPx(LayoutParams v, int w, int h)
	{
		v.width = w;
		v.height = h;
	}

	public void setViewSizeByPx(LayoutParams v, CGSize size)
	{
		setViewSizeByPx(v, (int)size.width, (int)size.height);
	}
	
//**** View Argument Helper Functions --   End -----------------------------------------------------------------------

//**** View Centering Helper Functions --   Start --------------------------------------------------------------------

	/**
	 * 対象を画面の中央に配置する。
	 * @param r 対象View
	 * @param mask 配置の向き(1,2,3のどれか)
	 */
	public void setViewCentering(RelativeLayoutParamsOwner r, int mask)
	{
		setViewCentering(r, AD_BANNER_H, mask);
	}
	
	/**
	 * 対象を画面の中央に配置する。
	 * @param r 対象View
	 * @param adMarginH 広告バナーの高さ(dp)
	 * @param mask 配置の向き(1,2,3のどれか)
	 */
	public void setViewCentering(RelativeLayoutParamsOwner r, int adMarginH, int mask)
	{
		final LayoutParams v = r.getRelativeLayoutParams();
		// The available height drops the banner height, converted with scaleDp; for example, a 50
		// dp banner at density 3 with a scale of 1.125 removes 169 px.
		final int w1 = (int)screenSizePx.width, h1 = (int)screenSizePx.height - dp2Px(adMarginH);
		final int w2 = v.width, h2 = v.height;
		int x = 0, y = 0;
		// mask is a bit set: CENTERING_H (1) for horizontal, CENTERING_V (2) for vertical,
		// CENTERING_BOTH (3) for both. An axis whose bit is clear stays at 0.
		if((mask & CENTERING_H) != 0) x = (w1 - w2) / 2;
		if((mask & CENTERING_V) != 0) y = (h1 - h2) / 2;

		// A target larger than the area would get a negative offset, so it is pinned to the top or
		// left edge instead.
		if(x < 0) x = 0;
		if(y < 0) y = 0;

		// Offsets go from px to design dp and back to px inside setViewLocation, so rounding can
		// move them; for example, 150 px at density 3 with a scale of 1.125 becomes 44 dp and then
		// 149 px.
		setViewLocation(r, px2Dp(x), px2Dp(y));
	}
	
	/**
	 * 対象をsrcの中央に配置する。
	 * @param src 基準のView
	 * @param target 配置する対象
	 * @param mask 配置の向き(1,2,3のどれか)
	 */
	public void setViewCentering(RelativeLayoutParamsOwner src, RelativeLayoutParamsOwner target, int mask)
	{
		setViewCentering(src, target, AD_BANNER_H, mask);
	}

	/**
	 * 対象をsrcのRelativeLayoutParamsの中央に配置する。
	 * @param src 基準のView
	 * @param target 配置する対象
	 * @param adMarginH 広告バナーの高さ(dp)
	 * @param mask 配置の向き(1,2,3のどれか)
	 */
	public void setViewCentering(RelativeLayoutParamsOwner src, RelativeLayoutParamsOwner target, int adMarginH, int mask)
	{
		final LayoutParams v1 = src.getRelativeLayoutParams();
		final LayoutParams v2 = target.getRelativeLayoutParams();
		// Centres within src's width and height only. src's own margins are not added, and
		// adMarginH plays no part in this calculation.
		final int w1 = v1.width, h1 = v1.height;
		final int w2 = v2.width, h2 = v2.height;
		int x = 0, y = 0;
		if((mask & CENTERING_H) != 0) x = (w1 - w2) / 2;
		if((mask & CENTERING_V) != 0) y = (h1 - h2) / 2;

		if(x < 0) x = 0;
		if(y < 0) y = 0;

		setViewLocation(target, px2Dp(x), px2Dp(y));
	}
	
	/**
	 * 対象をsrcの中央に配置したときのRectを返す。
	 * @param src 基準のView
	 * @param target 配置する対象
	 * @param mask 配置の向き(1,2,3のどれか)
	 */
	public Rect getViewCentering(View src, View target, int mask)
	{
		return getViewCentering(src, target, AD_BANNER_H, mask);
	}
	/**
	 * Reads measured sizes, which are 0 before layout. The returned Rect holds the offsets and the
	 * target's size converted to design dp, not px.
	 */
	public Rect getViewCentering(View src, View target, int adMarginH, int mask)
	{
		final Rect rect = new Rect();

		final int w1 = src.getWidth();
		final int h1 = src.getHeight();
		final int w2 = target.getWidth();
		final int h2 = target.getHeight();
		int x = 0, y = 0;
		if((mask & CENTERING_H) != 0) x = (w1 - w2) / 2;
		if((mask & CENTERING_V) != 0) y = (h1 - h2) / 2;

		if(x < 0) x = 0;
		if(y < 0) y = 0;
		
		int w = w2, h = h2;
		x = px2Dp(x);
		y = px2Dp(y);
		w = px2Dp(w);
		h = px2Dp(h);
		rect.set(x, y, x + w, y + h);
		return rect;
	}
//**** View Centering Helper Functions --   End --------------------------------------------------------------------

	public static final int CENTERING_H = 1;
	/**
	 * Bit flags tested with & in the centering helpers.
	 */
	public static final int CENTERING_V = 1 << 1;
	public static final int CENTERING_BOTH = CENTERING_H | CENTERING_V;



//**** Getter,Setter Functions -- Start ------------------------------------------------------------------------------

	public Activity getOwner() { return owner; }
	
	public DisplayMetrics getMetrics()
	{
		return metrics;
	}

	public float getScaleDp()
	{
		return scaleDp;
	}

	public CGSize getScreenSizePx() { return screenSizePx; }
	public CGSize getBaseScreenSizeDp() { return baseScreenSizeDp; }
	public CGSize getScreenSizeDp() { return screenSizeDp; }
	public CGRect getAjustedScreenDp() { return ajustedScreenDp; }
	public CGRect getAjustedScreenPx() { return ajustedScreenPx; }

//**** Getter,Setter Functions --   End ------------------------------------------------------------------------------

}
