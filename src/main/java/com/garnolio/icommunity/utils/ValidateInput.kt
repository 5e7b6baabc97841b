package com.garnolio.icommunity.utils

/**
 * The result of checking an amount the user typed. The bills payment sheet picks its message by
 * ordinal, so the first six keep this order: no error, empty, invalid, under the minimum, under
 * the instalment minimum, over the maximum.
 */
enum class ValidateInput {
    /**
     * DEFAULT through MAX_LIMIT must keep ordinals 0 to 5; the entries after MAX_LIMIT can move or
     * be added to.
     */
    DEFAULT,
    IS_EMPTY,
    IS_INVALID,
    IS_LESS_THAN_AMOUNT,
    IS_LESS_THAN_VALU_AMOUNT,
    MAX_LIMIT,
    IS_NOT_VALID_ACCOUNT,
    ERROR,
    ERROR_EMPTY,
    ERROR_INIT_VALUE,
    ERROR_MAX_VALUE,
    MATCH,
    MATCH_INIT_VALUE,
}
