#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars onto the class paths, and has Debian's aapt
# make R.java and the resource apk that Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/res-apk"
resdirs=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  # androidx.test (brought by Robolectric) is for the tests only
  case "$name" in androidx.test*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  case "$name" in androidx.test*) continue ;; esac
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" \
  -A src/main/assets \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/res-apk/resources.apk"
{
  echo "android_resource_apk=$PWD/$T/res-apk/resources.apk"
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.normevia"
} > "$T/test-classes/com/android/tools/test_config.properties"
