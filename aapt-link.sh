#!/bin/bash
# Unpacks the AARs' classes into target/classes (androidx.test's into target/test-classes), links the app's
# res/ with theirs into R and resources.ap_ (Debian's aapt), and points Robolectric at the result.
set -euo pipefail
T="$1"; B="$(dirname "$T")"; A="$T/aars"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
for f in "$A"/*.jar; do unzip -qqo "$f" -x 'META-INF/*' -d "$T/classes"; done
for f in "$A"/*.aar "$T"/test-aars/*.aar; do
  d="${f%.aar}"; mkdir -p "$d"; unzip -qqo "$f" -d "$d"
  c="$T/classes"; [[ "$f" == */test-aars/* ]] && c="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d "$c"; done
done
# aapt2-only syntax that aapt1 rejects
find "$A" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g'
find "$A" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
dirs=(); pkgs=()
for d in "$A"/material*/ "$A"/appcompat*/ $(ls -d "$A"/*/ | grep -v -e /material -e /appcompat); do
  d="${d%/}"; [ -d "$d/res" ] && dirs+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.alvotec.translator
P
