/*
 * Holds one shared constant array of twelve integer ids in ascending order. The array is public,
 * so any caller can change its entries.
 */
package app.ui.attr;

public abstract class AttrIds {
    public static final int[] ATTRS = {
            16842948,
            16842987,
            16842993,
            2130969045,
            2130969046,
            2130969047,
            2130969048,
            2130969049,
            2130969201,
            2130969507,
            2130969583,
            2130969594
    };
}
