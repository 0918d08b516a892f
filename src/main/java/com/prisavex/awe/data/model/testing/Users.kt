/*
 * Nested data classes for a list of user records, each with contact fields, a password and a
 * nested data and notification payload.
 */
package com.prisavex.awe.data.model.testing

/**
 * Subclasses ArrayList, so a Users instance is itself the mutable list of UsersItem entries.
 */
class Users : ArrayList<Users.UsersItem>(){
    data class UsersItem(
        val avatar: String?,
        val email: String?,
        val id: String?,
        val mobileNumber: String?,
        val name: String?,
        val nameValuePairs: NameValuePairs?,
        val password: String?
    ) {
        /**
         * Each inner wrapper keeps its fields under a property named nameValuePairs, so the
         * payloads sit two objects deep.
         */
        data class NameValuePairs(
            val data: Data?,
            val notification: Notification?,
            val to: String?
        ) {
            data class Data(
                val nameValuePairs: Message?
            ) {
                data class Message(
                    val text: String?,
                    val title: String?
                ) {
                    /**
                     * Prints as NameValuePairs instead of Message; the field list is otherwise
                     * what a data class would print.
                     */
                    override fun toString(): String =
                        "NameValuePairs(text=$text, title=$title)"
                }
            }

            data class Notification(
                val nameValuePairs: Payload?
            ) {
                data class Payload(
                    val body: String?,
                    val icon: String?,
                    val priority: String?,
                    val sound: String?,
                    val tag: String?,
                    val title: String?
                ) {
                    /**
                     * Same relabelling: prints as NameValuePairs rather than Payload, listing all
                     * six fields.
                     */
                    override fun toString(): String =
                        "NameValuePairs(body=$body, icon=$icon, priority=$priority, sound=$sound, tag=$tag, title=$title)"
                }
            }
        }
    }
}
