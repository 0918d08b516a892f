/*
 * Maps form inputs to the field-name strings that label validation errors. PASSWORD_MATCH uses the
 * plain "Password" name.
 */
package com.prisavex.awe.utils

enum class AWEErrorField(val field: String) {
    FIRST_NAME("FirstName"),
    LAST_NAME("LastName"),
    GENDER("Gender"),
    BIRTH_MONTH("BirthMonth"),
    BIRTH_YEAR("BirthYear"),
    PLACE_OR_RESIDENCE("PlaceOrResidence"),
    AREA_CODE("AreaCode"),
    PHONE_NUMBER("PhoneNumber"),
    EMAIL("Email"),
    PASSWORD_MATCH("Password"),
    OLD_PASSWORD("OldPassword")
}
