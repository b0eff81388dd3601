/*
 * Six category constants, with CATEGORY_NONE as the no-category value.
 */
package tv.talnolio.constant;

public enum CategoryType {
    CATEGORY_TAO,
    CATEGORY_HAYOP,
    CATEGORY_LUGAR,
    CATEGORY_BAGAY,
    CATEGORY_PAGKAIN,
    CATEGORY_NONE;
}
