#!/usr/bin/env bash
# Run by the build in target/: unzips each AAR (classes into classes/), links the app's res with
# every AAR's res into resources.ap_ and R (in r/) with aapt, and tells Robolectric where both are.
set -e
root=$(cd .. && pwd)
mkdir -p classes test-classes/com/android/tools r
res=() pkgs=()
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res[@]}" -I "$1" -J r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$root/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
