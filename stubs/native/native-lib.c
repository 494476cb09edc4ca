/* Stand-in for the app's device-side native-lib, whose source is not in the project. TFUtil hands it the
 * model asset before TensorFlow reads the same array; the shipped asset is a plain frozen GraphDef, so the
 * bytes stay as they are. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dorvenor_hairfitcolor_utils_TFUtil_ReadModel(JNIEnv *env, jclass cls, jbyteArray buffer) {
}
