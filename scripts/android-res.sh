#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each unpacked AAR's classes on the class path,
# runs Debian's aapt over src/main/res and the AARs' res/ to write R for the app, common and each
# AAR package plus the binary resource apk, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=tech.talberex.apps.android.ykxing.passengers
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar"
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"; [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
res=(); pkgs=(tech.talberex.apps.android.ykxing.common)
for d in "$T"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && res+=(-S "${d}res")
  p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "${d}res" ] && pkgs+=("$p")
done
# the app's assets merged over the AARs' (fonts the date picker loads), as an Android build does
assets="$T/merged-assets"; rm -rf "$assets"; mkdir -p "$assets"
for d in "$T"/aar/*/ src/main/; do [ -d "${d}assets" ] && cp -r "${d}assets/." "$assets/"; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$assets
android_custom_package=$APP
PROPS
