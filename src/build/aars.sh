#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into <build directory>/aar-files, one folder each,
# then runs Debian's aapt over the app's resources and every unpacked AAR's, writing R.java
# for the app and each library package, and the resource APK that Robolectric reads.
# Usage: aars.sh <build directory>
set -euo pipefail
out=$1
mkdir -p "$out/aars"
for f in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
res=() pkgs=()
for aar in "$out"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$extra" -F "$out/resources.ap_"
