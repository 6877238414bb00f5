/* Stand-in for the game engine's native library (libTerransForce.so): it receives what the SDK
 * managers hand to the engine and writes it to the Android log, where the engine logs too. */
#include <jni.h>
#include <stdio.h>

static void logCallBack(JNIEnv *env, const char *manager, jint functionId, jint result, jstring desc) {
    const char *text = desc ? (*env)->GetStringUTFChars(env, desc, NULL) : "";
    char line[1024];
    snprintf(line, sizeof line, "%s.callBack functionId=%d result=%d desc=%s", manager, functionId, result, text);
    if (desc) (*env)->ReleaseStringUTFChars(env, desc, text);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2d-x"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_TerransForce_ZaltevelSdkManager_callBack(
        JNIEnv *env, jclass cls, jint functionId, jint result, jstring desc) {
    logCallBack(env, "ZaltevelSdkManager", functionId, result, desc);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_TerransForce_SohaGameSdkManager_callBack(
        JNIEnv *env, jclass cls, jint functionId, jint result, jstring desc) {
    logCallBack(env, "SohaGameSdkManager", functionId, result, desc);
}
