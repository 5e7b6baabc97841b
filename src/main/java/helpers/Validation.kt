package helpers

import android.util.Patterns

/** True when the whole text has the form of an email address. */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** True when the whole text has the form of a phone number. */
fun String.isValidPhone(): Boolean = Patterns.PHONE.matcher(this).matches()
