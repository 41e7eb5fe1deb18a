/* Stand-in for the native 3-D map renderer library "map3d" (loaded by app.map.ViewInitTask; the
 * native methods of app.map.GLMap). It draws nothing; it keeps the values GLMap reads back: the
 * location latitude and longitude, the camera height and the sun-shadow progress in percent. */
#include <jni.h>

static float location_lat;
static float location_lon;
static int camera_height = 1000;
static int shadow_percent;

#define GLMAP(name) JNICALL Java_app_map_GLMap_##name

JNIEXPORT void GLMAP(nativeInitGL)(JNIEnv *env, jobject self, jint w, jint h, jint q, jobjectArray methods) {}
JNIEXPORT void GLMAP(nativeInitAtlas)(JNIEnv *env, jobject self, jstring name, jint depth, jint width, jint xtiles,
		jint ytiles, jdouble scale, jdouble nword, jdouble west, jdouble nsout, jdouble east, jint nsouth,
		jint detail, jboolean offset, jstring native3d) {}
JNIEXPORT void GLMAP(nativeInitMap)(JNIEnv *env, jobject self, jstring name, jint h, jint w, jint xtiles, jint ytiles,
		jdouble zoom, jdouble north, jdouble west, jdouble south, jdouble east) {}
JNIEXPORT void GLMAP(nativeInit3D)(JNIEnv *env, jobject self) {}
JNIEXPORT void GLMAP(nativeDrawIteration)(JNIEnv *env, jobject self, jdouble ax, jdouble ay, jdouble az, jint tilt,
		jint zlimited, jint d, jint y, jint p) {}
JNIEXPORT void GLMAP(nativeNotifyTileByteArray)(JNIEnv *env, jobject self, jbyteArray bytes, jbyteArray params,
		jstring date) {}
JNIEXPORT void GLMAP(nativeResize)(JNIEnv *env, jobject self, jint w, jint h) {}
JNIEXPORT void GLMAP(nativeSetFrameRates)(JNIEnv *env, jobject self, jint fps, jint fpsAct) {}
JNIEXPORT void GLMAP(nativeSetMode)(JNIEnv *env, jobject self, jint mode, jint lastMove) {}
JNIEXPORT void GLMAP(nativeSetTouch)(JNIEnv *env, jobject self, jint a, jint b, jint c, jint d, jfloat e, jfloat f,
		jint g) {}
JNIEXPORT void GLMAP(nativeSetLocationLatLon)(JNIEnv *env, jobject self, jfloat lat, jfloat lon, jint direction,
		jint valid, jint speed, jint height) {
	location_lat = lat;
	location_lon = lon;
}
JNIEXPORT void GLMAP(nativeSetTrack)(JNIEnv *env, jobject self, jfloatArray a, jfloatArray b, jobjectArray c, jint d,
		jint e) {}
JNIEXPORT void GLMAP(nativeCloseTrack)(JNIEnv *env, jobject self) {}
JNIEXPORT jfloat GLMAP(nativeGetLocationLat)(JNIEnv *env, jobject self) { return location_lat; }
JNIEXPORT jfloat GLMAP(nativeGetLocationLon)(JNIEnv *env, jobject self) { return location_lon; }
JNIEXPORT jint GLMAP(nativeGetCameraHeight)(JNIEnv *env, jobject self) { return camera_height; }
JNIEXPORT jint GLMAP(nativeGetShadowPercent)(JNIEnv *env, jobject self) { return shadow_percent; }
JNIEXPORT void GLMAP(nativeScale)(JNIEnv *env, jobject self, jint scale) {
	/* a zoom step moves the camera by a factor of two, as the camera height reads back */
	if (scale > 0)
		camera_height /= 2;
	else if (scale < 0)
		camera_height *= 2;
	if (camera_height < 1)
		camera_height = 1;
}
JNIEXPORT void GLMAP(nativeOnDestroy)(JNIEnv *env, jobject self) {}
JNIEXPORT void GLMAP(nativeOnResume)(JNIEnv *env, jobject self) {}
JNIEXPORT void GLMAP(nativeOnPause)(JNIEnv *env, jobject self) {}
JNIEXPORT void GLMAP(nativeSetDateTimeUTC)(JNIEnv *env, jobject self, jint year, jint month, jint day, jint hour,
		jint minute) {
	/* the shadows for a new date and time are computed at once: the progress is 100 percent */
	shadow_percent = 100;
}
