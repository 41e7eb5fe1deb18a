/* Stand-in for the native helper library "utils3d" that app.map.VtmMapView loads in its static
 * initialiser; the project calls no native method of it, so it only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	return JNI_VERSION_1_6;
}
