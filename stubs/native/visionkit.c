/*
 * Stands in for the native library VisionKit (libVisionKit.so) behind com.solletor.scanner.AppLibrary.
 * Each credential call answers the system property "scanner.visionkit.<name>" (empty when unset);
 * no value of the real library is decoded or guessed. getCloudApiUrl falls back to the address of
 * the local service stand-in ("scanner.service.cloudocr"). checkSignature always refuses.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring def = (*env)->NewStringUTF(env, fallback);
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, key, def);
}

#define SETTING(method, name) \
    JNIEXPORT jstring JNICALL Java_com_solletor_scanner_AppLibrary_##method(JNIEnv *env, jclass cls) { \
        return property(env, "scanner.visionkit." name, ""); \
    }

SETTING(getClientId, "clientId")
SETTING(getClientSecret, "clientSecret")
SETTING(getCloudApiKey, "cloudApiKey")
SETTING(getColorizeClientId, "colorizeClientId")
SETTING(getColorizeClientSecret, "colorizeClientSecret")
SETTING(getEnhanceClientId, "enhanceClientId")
SETTING(getEnhanceClientSecret, "enhanceClientSecret")
SETTING(getTransClientId, "transClientId")
SETTING(getTransClientSecret, "transClientSecret")

JNIEXPORT jstring JNICALL Java_com_solletor_scanner_AppLibrary_getCloudApiUrl(JNIEnv *env, jclass cls) {
    jstring local = property(env, "scanner.service.cloudocr", "http://127.0.0.1:8765/parse/image");
    const char *url = (*env)->GetStringUTFChars(env, local, NULL);
    jstring result = property(env, "scanner.visionkit.cloudApiUrl", url);
    (*env)->ReleaseStringUTFChars(env, local, url);
    return result;
}

JNIEXPORT jboolean JNICALL Java_com_solletor_scanner_AppLibrary_checkSignature(JNIEnv *env, jclass cls, jobject obj) {
    return JNI_FALSE;
}
