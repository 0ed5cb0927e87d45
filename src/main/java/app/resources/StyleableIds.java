/*
 * Static tables of int ids grouped into named arrays, with no behaviour of their own. Each array
 * lists its values in ascending order. The pair 2130969136, 2130969139 appears in five arrays: A,
 * B, H, M and T.
 */
package app.resources;

public abstract class StyleableIds {

    /**
     * Eleven entries; the last two are exactly the contents of attrIdsM.
     */
    public static final int[] attrIdsA = new int[] {
            16843840, 2130968652, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667,
            2130968668, 2130968669, 2130969136, 2130969139
    };

    /**
     * Forty entries; 16843237 and 2130969111 also appear in attrIdsH, and 16843039 also appears in
     * attrIdsR.
     */
    public static final int[] attrIdsB = new int[] {
            16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968716, 2130968717,
            2130968719, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
            2130968730, 2130968731, 2130968736, 2130968737, 2130968738, 2130968740, 2130968743, 2130968744, 2130968745,
            2130968746, 2130968747, 2130968748, 2130968749, 2130968866, 2130968925, 2130968938, 2130968943, 2130969111,
            2130969136, 2130969139, 2130969145, 2130969269, 2130969272
    };

    /**
     * Six entries.
     */
    public static final int[] attrIdsC = new int[] {
            2130968715, 2130968732, 2130968733, 2130968734, 2130969161, 2130969163
    };

    /**
     * Two entries; attrIdsE holds only the first one.
     */
    public static final int[] attrIdsD = new int[] {
            2130968660, 2130968661
    };

    /**
     * One entry, equal to the first entry of attrIdsD.
     */
    public static final int[] attrIdsE = new int[] {
            2130968660
    };

    /**
     * Two entries.
     */
    public static final int[] attrIdsF = new int[] {
            2130968974, 2130969002
    };

    /**
     * Three entries.
     */
    public static final int[] attrIdsG = new int[] {
            16843017, 16843264, 2130968915
    };

    /**
     * Twenty entries; the first four match the first four of attrIdsJ.
     */
    public static final int[] attrIdsH = new int[] {
            16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968800,
            2130968852, 2130968937, 2130968939, 2130968940, 2130968941, 2130968944, 2130968945, 2130969111, 2130969136,
            2130969139, 2130969195, 2130969196
    };

    /**
     * Nine entries.
     */
    public static final int[] attrIdsI = new int[] {
            16843277, 2130968813, 2130968814, 2130968815, 2130968816, 2130969103, 2130969327,
            2130969328, 2130969329
    };

    /**
     * Ten entries; only the first four are shared with attrIdsH.
     */
    public static final int[] attrIdsJ = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130968958, 2130968967, 2130968968,
            2130968975, 2130968976, 2130968980
    };

    /**
     * Two entries; attrIdsL holds only the second one.
     */
    public static final int[] attrIdsK = new int[] {
            2130968699, 2130969310
    };

    public static final int[] attrIdsL = new int[] {
            2130969310
    };

    /**
     * The same two values that end attrIdsA.
     */
    public static final int[] attrIdsM = new int[] {
            2130969136, 2130969139
    };

    /**
     * Equal to attrIdsO without its first entry.
     */
    public static final int[] attrIdsN = new int[] {
            16844159, 2130969001
    };

    /**
     * Starts with 16842804, the same value that starts attrIdsB and attrIdsU.
     */
    public static final int[] attrIdsO = new int[] {
            16842804, 16844159, 2130969001
    };

    public static final int[] attrIdsP = new int[] {
            2130968666
    };

    /**
     * Ten entries.
     */
    public static final int[] attrIdsQ = new int[] {
            2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968801, 2130968802,
            2130968803, 2130968804, 2130968805
    };

    /**
     * Six entries; 2130968852 also appears in attrIdsH.
     */
    public static final int[] attrIdsR = new int[] {
            16843039, 2130968610, 2130968630, 2130968649, 2130968852, 2130969040
    };

    /**
     * Sixteen entries; 16842904 also appears in attrIdsB, and 16842906 also appears in attrIdsT.
     */
    public static final int[] attrIdsS = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130968904, 2130968913, 2130969244, 2130969271
    };

    /**
     * Fifty entries, the longest array here.
     */
    public static final int[] attrIdsT = new int[] {
            16842906, 16843088, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
            2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968806, 2130968807, 2130968808, 2130968809,
            2130968810, 2130968811, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968869,
            2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968921, 2130968922, 2130968923, 2130968924,
            2130968930, 2130968931, 2130968932, 2130968933, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073,
            2130969136, 2130969139, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184
    };

    /**
     * Three entries.
     */
    public static final int[] attrIdsU = new int[] {
            16842804, 2130968864, 2130968865
    };
}
