#!/usr/bin/env bash
# Android build steps Maven has no plugin for: AAR classes onto the class paths, R and the resource apk from
# Debian's aapt, OpenCV's natives and the native-lib stand-in. Called by pom.xml in generate-sources with the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native"

unpack() { # $1 folder of .aar files, $2 class output folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$1/x/$(basename "$aar" .aar)"
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' -d "$2" || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

res=() pkgs=()
for d in "$T"/aar/x/*/; do
  [ -d "$d/res" ] || continue
  # aapt v1: no format on redefined android: attrs, no <id> tag in values
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' -e 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
echo "android_resource_apk=$(cd "$T" && pwd)/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

# OpenCV's natives, also under the name the app loads (opencv_java3)
for jar in "$T"/native-jars/*.jar; do
  unzip -qqjo "$jar" 'org/bytedeco/*/lib*.so*' -x '*/libjni*' '*/libgcc_s*' -d "$T/native" || [ $? -eq 11 ]
done
cp "$T/native/libopencv_java.so" "$T/native/libopencv_java3.so"

if [ -f stubs/native/native-lib.c ]; then
  jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" stubs/native/native-lib.c -o "$T/native/libnative-lib.so"
fi
