/*
 * Stand-in for the game's native side (the cocos2d-x engine is not part of this repository).
 * Built into libgame.so, the library that sprite_union loads; it gives the two natives that
 * com.teldalio.sprite.PlatformSDKManager calls back into the game with, and prints what it gets
 * (to stderr: stdout belongs to the test runner).
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_teldalio_sprite_PlatformSDKManager_SetUsername(JNIEnv *env, jclass cls, jstring username)
{
	const char *name = username ? (*env)->GetStringUTFChars(env, username, NULL) : NULL;
	fprintf(stderr, "[game] SetUsername(%s)\n", name ? name : "null");
	fflush(stderr);
	if (name)
		(*env)->ReleaseStringUTFChars(env, username, name);
}

JNIEXPORT void JNICALL Java_com_teldalio_sprite_PlatformSDKManager_SetPlatformType(JNIEnv *env, jclass cls, jint type)
{
	fprintf(stderr, "[game] SetPlatformType(%d)\n", (int) type);
	fflush(stderr);
}
