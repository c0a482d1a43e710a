#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each unpacked AAR's classes on the class path, makes R for
# the app and every library package with Debian's aapt, builds the resource APK, and writes the
# config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $(find $t/aar -name '*.aar'); do
  rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in $(find $t/aar/main -name classes.jar -o -path '*/libs/*.jar'); do
  unzip -qo "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
done
for jar in $(find $t/aar/test -name classes.jar); do
  unzip -qo "$jar" -d $t/aar-test-classes -x 'META-INF/*' 2>/dev/null || true
done
res=() packages=()
for dir in $(find $t/aar/main -name AndroidManifest.xml -printf '%h\n' | sort); do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/freemusic.ap_
rm -f $t/generated-sources/r/com/ly/freemusic/Manifest.java
cat > $t/test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$PWD/$t/freemusic.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ly.freemusic
CONFIG
