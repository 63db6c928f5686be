/* Stand-in for the app's native renderer (libGraffitiRenderer), the native methods of
 * SearchActivityRenderer. It draws nothing and prints nothing. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_selvaVel_graffitiapp_ui_SearchActivityRenderer_initRendering(JNIEnv *env, jobject obj)
{
}

JNIEXPORT void JNICALL
Java_com_selvaVel_graffitiapp_ui_SearchActivityRenderer_updateRendering(JNIEnv *env, jobject obj,
		jint width, jint height)
{
}

JNIEXPORT void JNICALL
Java_com_selvaVel_graffitiapp_ui_SearchActivityRenderer_renderFrame(JNIEnv *env, jobject obj)
{
}
