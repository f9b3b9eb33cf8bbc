/*
 * Screen aspect ratios, each mapped by getRatio to its long side divided by its short side.
 */
package jp.co.caltevan.commonlib.ui;

public enum BaseScreenAspectType
{
    ASPECT_1_1,  // 1:1
    ASPECT_2_3,
    ASPECT_3_2,
    ASPECT_3_4,  // 3:4
    ASPECT_4_3,
    ASPECT_9_16,
    ASPECT_16_9, // 16:9
    FULLSCREEN,
    ;

    /** アスペクト比から画面の幅高さを求める値(float型) */
    public static float getRatio(BaseScreenAspectType aspectType)
    {
        final float ret;

        // Both orientations of a ratio share one value, e.g. ASPECT_16_9 and ASPECT_9_16 both give
        // 16 / 9f ≈ 1.778. A null argument throws NullPointerException here.
        switch (aspectType)
        {
            case ASPECT_1_1:
            case FULLSCREEN:
                // 1 / 1 is integer division yielding 1, widened to 1.0f; FULLSCREEN is given the
                // square ratio.
                ret = 1 / 1;
                break;

            case ASPECT_2_3:
            case ASPECT_3_2:
                ret = 3 / 2f;
                break;

            case ASPECT_3_4:
            case ASPECT_4_3:
                ret = 4 / 3f;
                break;

            case ASPECT_9_16:
            case ASPECT_16_9:
                ret = (16 / 9f);
                break;

            default:
                throw new IllegalArgumentException();
        }

        return ret;
    }
}
