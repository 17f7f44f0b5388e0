/*
 * Lists the ways a user can sign in; @Keep stops the shrinker from removing or renaming the
 * constants.
 */
package com.torvito.android.api

import androidx.annotation.Keep

@Keep
enum class LoginType
{
    Unknown,
    Facebook,
    Google,
    Email,
    Prismashop,
    MagicLink,
    Got
}
