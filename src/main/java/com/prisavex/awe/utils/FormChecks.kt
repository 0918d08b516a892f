/*
 * The checks of the account forms (login, sign-up, password, profile): a field's text, whether it
 * is empty, whether a text is an e-mail address and whether a password field meets the password
 * rules (at least 8 characters with a digit, an upper-case and a lower-case letter). Each check is
 * callable on its receiver or with it as the argument, as the screens call both.
 */
@file:JvmName("FormChecks")

package com.prisavex.awe.utils

import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout

private const val PASSWORD_MIN_LENGTH = 8

/** The field's text without surrounding blanks; "" when the layout holds no EditText. */
fun TextInputLayout.getText(): String = editText?.text?.toString()?.trim().orEmpty()

@JvmName("getTextOf")
fun getText(textInputLayout: TextInputLayout): String = textInputLayout.getText()

fun TextInputLayout.isTextEmpty(): Boolean = getText().isEmpty()

@JvmName("isTextEmptyOf")
fun isTextEmpty(textInputLayout: TextInputLayout): Boolean = textInputLayout.isTextEmpty()

fun String.isEmailValid(): Boolean = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

@JvmName("isEmailValidOf")
fun isEmailValid(email: String?): Boolean = email?.isEmailValid() == true

val String.isEmailValid: Boolean
    @JvmName("isEmailValidProperty") get() = isEmailValid()

/** True when the password in the field follows the rules that the server applies. */
fun TextInputLayout.isPassword(): Boolean = getText().let { password ->
    password.length >= PASSWORD_MIN_LENGTH &&
            password.any { it.isDigit() } &&
            password.any { it.isUpperCase() } &&
            password.any { it.isLowerCase() }
}

val TextInputLayout.isPassword: Boolean
    @JvmName("isPasswordProperty") get() = isPassword()
