/*
 * Groups of resource attribute ids in static arrays, each listed in ascending order.
 * circleIndicator, padButton and SwipeableKeypadView are second names for groups A, D and H. They
 * refer to the same array objects, so a write through one name is seen through the other.
 */
package app.startup;

public abstract class StyleableAttrs {
    public static final int[] attrGroupA = new int[]{2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786};
    public static final int[] attrGroupB = new int[]{2130968879, 2130968880, 2130968881, 2130968882, 2130968883};
    public static final int[] attrGroupC = new int[]{2130969312, 2130969313, 2130969314};
    public static final int[] attrGroupD = new int[]{2130969495, 2130969496, 2130969497};
    public static final int[] attrGroupE = new int[]{2130969511, 2130969512, 2130969513};
    /**
     * Group F has 20 ids; most groups have between 1 and 7.
     */
    public static final int[] attrGroupF = new int[]{2130968680, 2130968888, 2130968889, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969578, 2130969579, 2130969580, 2130969615, 2130969616, 2130969750, 2130969789, 2130969820, 2130969823, 2130969824, 2130969825, 2130969831};
    public static final int[] attrGroupG = new int[]{2130969576};
    public static final int[] attrGroupH = new int[]{2130968804, 2130968805};
    public static final int[] circleIndicator = attrGroupA;
    public static final int[] padButton = attrGroupD;
    public static final int[] SwipeableKeypadView = attrGroupH;

}
