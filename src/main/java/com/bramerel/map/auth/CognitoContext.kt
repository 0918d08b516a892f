/*
 * Keeps process-wide authentication state: initCognito gathers the app id, secret, package name,
 * signing fingerprint, a persisted device identifier and the app version, then starts a background
 * fetch of verification info through UserRepository. getIdToken serves the cached token while it
 * is fresh and otherwise asks the repository again, storing whatever comes back. The request
 * interceptors read the token, identifier and version string from here, so initCognito must run
 * first; until then the token and identifier are empty strings.
 */
package com.bramerel.map.auth

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.bramerel.map.auth.user.UserRepository
import com.bramerel.map.auth.user.UserVerificationRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic

object CognitoContext {

    private var appid = ""
    private var secret = ""
    private var packageName = ""
    private var signature = ""
    private var identifier = ""
    private var appVersionName = ""
    /**
     * Null means not yet built; getSdkVersionName fills it once and returns it on every later
     * call.
     */
    private var sdkVersionName : String?= null

    private var userRepository: UserRepository? = null


    /**
     * Written by the init callback and by getIdToken, and read by isTokenValid; null means no
     * answer has been stored.
     */
    internal var userVerificationInfo: UserVerificationInfo? = null

    private fun createVerificationRequest () = UserVerificationRequest(appid, packageName, secret, signature)

    /**
     * Looks up the stored packageName, so that field must already be set; a null versionName
     * becomes an empty string.
     */
    private fun getAppVersionName(context: Context): String {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        } else {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        }
        return packageInfo.versionName ?: ""
    }

    /**
     * Synchronized so concurrent requests don't each trigger a refresh. The cache replacement
     * happens even when the repository returns null. An empty result means no usable token: no
     * repository before initCognito, no answer, or one already near expiry.
     */
    @JvmStatic
    @Synchronized
    fun getIdToken(): String {
        userVerificationInfo?.takeIf { !it.isExpire() }?.let { return it.idToken }

        return userRepository?.getVerificationInfo(createVerificationRequest()).let { userInfo: UserVerificationInfo? ->
            userVerificationInfo = userInfo

            if (userInfo == null || userInfo.isExpire()) {
                ""
            } else {
                userInfo.idToken
            }
        }
    }

    @JvmStatic
    fun getIdentifier():String{
        return identifier
    }

    /**
     * SHA-1 of the first signer certificate as colon-separated uppercase hex, so bytes 0x0A and
     * 0xFF give "0A:FF"; an unknown or unsigned package yields an empty string.
     */
    private fun getSignature(context: Context): String {
        return try {
            var packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }

            val cert =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                packageInfo.signatures
            }?.firstOrNull()?.toByteArray() ?: return ""

            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)
            val hexString = StringBuilder()
            for (i in publicKey.indices) {
                // Masking turns a byte such as -1 into 255 before conversion, and the padding
                // below keeps every byte two characters wide.
                val appendString = java.lang.Integer.toHexString(0xFF and publicKey[i].toInt())
                    .uppercase(Locale.US)
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)

                if (i != publicKey.size - 1) {
                    hexString.append(":")
                }
            }
            hexString.toString()
        } catch (e1: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            // should never happen
            return ""
        }
    }

    /**
     * Reads the app id and secret from manifest meta-data and delegates to the three-argument
     * overload; if the application info can't be found it returns without initialising anything.
     */
    @JvmStatic
    @JvmOverloads
    @JvmName("initCognito")
    fun initCognito(context: Context) {
        val ai = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        ai ?: return


        val appid = ai.metaData?.getString("com.bramerel.api.v1.appid")
        val secret = ai.metaData?.getString("com.bramerel.api.v1.secret")

        initCognito(context, appid, secret)
    }

    @JvmStatic
    fun isTokenValid(): Boolean {
        val info = userVerificationInfo
        val validVerificationInfo = info != null && !info.isExpire()
        return validVerificationInfo
    }

    /**
     * Built once, so the first URL seen decides the value for the whole process: if it lacks the
     * expected substring, a single space is cached for all later hosts too. Absent modules give
     * empty parts, so with only the map module at 6.0, package com.example and version 2.1 the
     * result is " ,ms:6.0,as5.1.0,appcom.example,2.1".
     */
    internal fun getSdkVersionName(host: String): String {
        sdkVersionName?.let {
            return it
        }

        //不要去拼接非mapxus的版本信息
        if (!host.contains("bramerel")) {
            return " ".also { sdkVersionName = it }
        }
        val sdkPVersionHeader = getVersionNameByClassName("com.bramerel.positioning.BuildConfig")?.let {
            "ps:$it"
        }?:""
        val sdkPLVersionHeader = getVersionNameByClassName("com.bramerel.physical.BuildConfig")?.let {
            "pl:$it"
        }?:""
        val sdkMVersionHeader = getVersionNameByClassName("com.bramerel.map.mapxusmap.BuildConfig")?.let {
            "ms:$it"
        }?:""
        val sdkAVersionHeader = "5.1.0"
        val appInfo = "$packageName,$appVersionName"
        val token = "app$appInfo"
        return ("$sdkPLVersionHeader $sdkPVersionHeader,$sdkMVersionHeader,as$sdkAVersionHeader,$token").also { sdkVersionName = it }
    }

    /**
     * Any failure, including a missing class or field or a non-String value, is caught and
     * reported as null.
     */
    private fun getVersionNameByClassName(clsName: String) :String?{
        try {
            val cls = Class.forName(clsName)
            val declaredField = cls.getField("VERSION_NAME")
            val o = declaredField[null]
            return o as String
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * A random UUID is stored on first use and reused afterwards, so the identifier stays fixed
     * across launches.
     */
    private fun getIdentifier(context:Context):String {
        val prefs = context.getSharedPreferences("com.bramerel.sdk.Identifier", Context.MODE_PRIVATE)
        var identifier = prefs.getString("identifier", null)
        if (identifier == null) {
            identifier = UUID.randomUUID().toString()
            val editor = prefs.edit()
            editor.putString("identifier", identifier)
            editor.apply()
        }
        return identifier
    }

    /**
     * Clearing the cache first stops a token for earlier credentials being reused; a null appid or
     * secret keeps the previous value. packageName must be assigned before getSignature and
     * getAppVersionName, and all fields before createVerificationRequest. The initial fetch result
     * reaches userVerificationInfo through the callback, and errors are ignored.
     */
    @JvmStatic
    @JvmOverloads
    @JvmName("initCognito")
    fun initCognito(context: Context, appid: String?, secret: String?) {
        userVerificationInfo = null
        appid?.let { CognitoContext.appid = it }
        secret?.let { CognitoContext.secret = it }
        packageName = context.packageName
        signature = getSignature(context)
        identifier=getIdentifier(context)
        appVersionName = getAppVersionName(context)

        userRepository = UserRepository(context).apply {
            getVerificationInfo(
                request = createVerificationRequest(),
                onSuccess = {
                    userVerificationInfo = it
                },
                onFailed = {
                }
            )
        }
    }
}
