#!/usr/bin/env bash
# Makes the R classes and the resource table with Debian's aapt, and puts each AAR's classes on the
# class path. Called by the pom (generate-sources) with the framework-res.apk to link against.
set -euo pipefail
framework=$1
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=(org.opencv com.google.firebase)
for file in "$t"/aar-files/*.aar; do
  aar="$t/aars/$(basename "$file" .aar)/"
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    # aapt 1 knows no <id> tag (newer AARs write it): the same id as an item.
    [ -d "$aar"res/values ] && sed -i 's|<id name=|<item type="id" name=|g' "$aar"res/values/*.xml
  fi
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$t/classes" -x "META-INF/*" 2>/dev/null || true
  done
  [ -d "$aar"res ] && res+=(-S "${aar}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=pdf.document.camera.scanner
PROPS
