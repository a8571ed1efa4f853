/*
 * Holds six static int arrays as fixed groups of identifiers. Some values recur across groups; for
 * example, D's entries also appear in B and C. The arrays are public and mutable, so writing into
 * one changes it for every reader.
 */
package app.ui.attrs;

public abstract class StyleAttrs {
    public static final int[] attrsGroupA = {16843173, 16843551, 16844359, 2130968625, 2130969223};
    public static final int[] attrsGroupB = {2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109};
    public static final int[] attrsGroupC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969100, 2130969110, 2130969111, 2130969112, 2130969888};
    public static final int[] attrsGroupD = {2130969108, 2130969109, 2130969111};
    public static final int[] attrsGroupE = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrsGroupF = {16843173, 16844052};
}
