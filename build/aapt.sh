#!/usr/bin/env bash
# Run by the build (generate-sources) after the AARs are copied to target/aar: puts each AAR's
# classes.jar and libs/*.jar into target/classes, then runs aapt once over the app's resources and
# every AAR's, writing R.java for the app and each library package, and target/reports.ap_ for
# Robolectric. target/classes is emptied first so no stale resource ids survive.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/classes target/generated-sources/r
mkdir -p target/classes target/generated-sources/r
res=(); pkgs=()
for aar in $(find target/aar -name '*.aar' | sort); do
  dir="${aar%.aar}"
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d target/classes > /dev/null
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/reports.ap_
