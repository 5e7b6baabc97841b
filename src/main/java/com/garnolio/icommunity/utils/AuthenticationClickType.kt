package com.garnolio.icommunity.utils

/** The action a click on an authentication screen asks for. */
enum class AuthenticationClickType {
    /**
     * No value field; only the constant name or ordinal tells these actions apart.
     */
    LOGIN,
    AUTHENTICATION_CODE,
    REGISTER,
}
