package jp.co.caltevan.adlib;

/**
 * Alignment definition
 *
 */

public enum AdsAlign {
    /** 位置左揃え */
    LEFT, 
    /** 位置右揃え */
    RIGHT, 
    /** 位置上揃え */
    TOP, 
    /** 位置下揃え */
    BOTTOM,
    /** 位置横方向中央 */
    X_CENTER,
    /** 位置縦方向中央 */
    Y_CENTER;
    
    /**
     * Convert value to integer
     * @param v
     * @return -1 if v is unknown, otherwise values position
     */
    public static int toInt(final AdsAlign v) {
        int index = 0;
        final AdsAlign[] values = values();
        // Null throws rather than returning -1; the -1 result cannot be reached for a non-null
        // enum value.
        if (v == null) {
            throw new NullPointerException("v is null");
        }
        for (final AdsAlign i : values) {
            if (i == v) {
                return index;
            }
            ++index;
        }
        return -1;
    }
    
    /**
     * Convert value from integer
     * @param v
     * @return matched value
     */
    public static AdsAlign fromInt(final int v) {
      // Takes an index from toInt; a value outside 0 to 5 throws ArrayIndexOutOfBoundsException.
      return values()[v];
    }

}
