/*
 * Rewrites each outgoing request, signs it and reads a value back from each response. A POST body
 * is encrypted with CryptoUtil and sent as octet-stream; for any other method only the part of the
 * URL after the last slash is encrypted and Base64-encoded. When a session value, device id and
 * device secret are all present, signing headers are added over the timestamp, a random nonce and
 * the rewritten URL. The response body is then read in full, searched for WRAPPER_KEY, whose value
 * is saved as call_r in the session prefs, and re-attached because it can only be read once.
 */
package interceptor

import android.content.Context
import android.util.Base64
import app.fenlatro.follow.customsManager.AppConstants
import com.google.common.hash.Hashing
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.StringReader
import java.nio.charset.StandardCharsets
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import crypto.CryptoUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

class AuthInterceptor(
    val context: Context,
    val session: ApiInterceptorFactory,
    val deviceStore: DeviceStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val method = chain.request().method
        var request: Request = chain.request()

        // A POST with a null body goes out unchanged.
        if (method.equals("POST", ignoreCase = true)) {
            val originalRequestBody = request.body
            if (originalRequestBody != null) {
                val buffer = Buffer()
                originalRequestBody.writeTo(buffer)
                // A null result aborts the call with an IOException, which OkHttp reports as a
                // failed call.
                val encryptedBody = CryptoUtil.encrypt(
                    buffer.readUtf8(),
                    KeyIvProvider.key,
                    KeyIvProvider.iv
                ) ?: throw IOException("Encryption failed: encryptedBody is null")

                val encryptedMediaType = "application/octet-stream".toMediaType()
                val encryptedRequestBody = encryptedBody.toRequestBody(encryptedMediaType)

                request = request.newBuilder()
                    .method("POST", encryptedRequestBody)
                    .build()
            }
        } else {
            val url = chain.request().url.toString()
            // For ".../items/42?x=1" the tail is "42?x=1", so any query string is encrypted along
            // with the last segment.
            val tailStart = url.lastIndexOf("/") + 1
            val tail = url.substring(tailStart)

            val encryptedTail = CryptoUtil.encrypt(tail, KeyIvProvider.key, KeyIvProvider.iv)
            // URL_SAFE uses '-' and '_' instead of '+' and '/', so the encoded tail adds no path
            // separators; NO_WRAP keeps out newlines.
            val encodedTail = Base64.encodeToString(encryptedTail, Base64.URL_SAFE or Base64.NO_WRAP)
            val encryptedUrl = url.substring(0, tailStart) + encodedTail

            request = request.newBuilder()
                .url(encryptedUrl)
                .build()
        }

        // Taken after the rewrite, so the signature covers the URL actually sent.
        val lastUrl = request.url.toString()

        val newRequestBuilder = request.newBuilder()

        // Common headers
        val timestamp = System.currentTimeMillis()
        val nonce = UUID.randomUUID().toString()
        val callR = session.callByR
        val deviceToken = deviceStore.deviceId
        val deviceSecret = deviceStore.deviceSecret

        // Whole seconds, e.g. 12345 ms gives 12.
        val timestampSec = timestamp / 1000L

        // If any of the three is null, the request is sent with none of the headers below.
        if (callR != null && deviceToken != null && deviceSecret != null) {
            // 1. Signing key hashing
            val signingKey = "$callR" + "_" + "$deviceToken" + "_" + "$timestampSec"
            // Hex SHA-256 of "callR_deviceToken_seconds", stored in the device prefs and sent as
            // the keyonapi header.
            val hashedSigningKey =
                Hashing.sha256().hashString(signingKey, StandardCharsets.UTF_8).toString()

            // Save the hash to store
            deviceStore.mPrefs.edit()
                .putString(AppConstants.DEVICE_HASH_KEY, hashedSigningKey)
                .apply()
            val prefs = context.getSharedPreferences(AppConstants.DEVICE_SECURITY_KEY, Context.MODE_PRIVATE)
            // With no stored key, the literal "no-token" is used as the HMAC key, so a signature
            // is still produced.
            val deviceSecretKey = prefs.getString(AppConstants.DEVICE_SECRET_API_KEY, "no-token") ?: "no-token"
            // 2. Signature generation
            val stringToSign = "$timestampSec$nonce$lastUrl"
            // Any exception while setting up or running the Mac yields null, which goes out as an
            // empty X-Request-Signature.
            val signature: String? = try {
                val mac = Mac.getInstance("HmacSHA256")
                val keySpec = SecretKeySpec(deviceSecretKey.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
                mac.init(keySpec)
                Base64.encodeToString(
                    mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP
                )
            } catch (e: Exception) {
                null
            }

            // header() replaces any existing header of the same name.
            newRequestBuilder.header("keyonapi", hashedSigningKey)
            newRequestBuilder.header("X-API-VERSION", "apiv56")
            newRequestBuilder.header("X-Device-ID", deviceToken)
            newRequestBuilder.header("X-Timestamp", timestampSec.toString())
            newRequestBuilder.header("X-Nonce", nonce)
            newRequestBuilder.header("X-Request-Signature", signature ?: "")
        }

        val response = chain.proceed(newRequestBuilder.build())
        val responseBody = response.body
        if (responseBody != null) {
            val mediaType = responseBody.contentType()
            // bytes() reads the whole body into memory and consumes it, which is why a new body is
            // built before returning.
            val responseBytes = responseBody.bytes()
            val bodyString = String(responseBytes)

            // Parse response body to save call_r if present
            try {
                // Use lenient parsing to handle malformed JSON
                val reader = JsonReader(StringReader(bodyString))
                // Lenient mode lets the parser accept some input that strict JSON would reject.
                reader.isLenient = true
                val jsonElement: JsonElement = JsonParser.parseReader(reader)

                if (jsonElement.isJsonObject) {
                    val jsonObject: JsonObject = jsonElement.asJsonObject
                    if (jsonObject.has(AppConstants.WRAPPER_KEY)) {
                        // asString throws for object, array or JSON null values; the catch below
                        // absorbs it and the response still passes through.
                        val callRValue: String = jsonObject.get(AppConstants.WRAPPER_KEY).asString
                        session.mPrefs.edit().putString("call_r", callRValue).apply()
                    }
                } else if (jsonElement.isJsonArray) {
                    val jsonArray = jsonElement.asJsonArray
                    if (!jsonArray.isEmpty) {
                        // Only the first element is checked; asJsonObject throws if it is not an
                        // object, which the catch absorbs.
                        val jsonObject = jsonArray[0].asJsonObject
                        if (jsonObject.has(AppConstants.WRAPPER_KEY)) {
                            val callRValue: String = jsonObject.get(AppConstants.WRAPPER_KEY).asString
                            session.mPrefs.edit().putString("call_r", callRValue).apply()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Continue the chain even if parsing fails
            }

            // Create new response with the consumed body
            return response.newBuilder()
                .body(ResponseBody.create(mediaType, responseBytes))
                .build()
        }

        return response

    }
}
