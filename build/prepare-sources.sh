#!/usr/bin/env bash
# Maven's generate-sources step: copies src/main/java less the build's exclusion list (APP_EXCLUDED,
# set from the pom) into target/app-src, unpacks each AAR's classes into target/classes, makes R with
# Debian's aapt from src/main/res and the AARs' resources, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
rm -rf "$T/app-src" "$T/gen" "$T/gen-lib" "$T/aar"
mkdir -p "$T/app-src" "$T/gen" "$T/aar" "$T/classes/com/android/tools"
cp -r src/main/java/. "$T/app-src/"
set -f; excluded=(${APP_EXCLUDED:-}); set +f
shopt -s nullglob globstar
for p in "${excluded[@]}"; do
  for f in "$T"/app-src/$p; do rm -rf "$f"; done
done

res=() pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
  done
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id name=…> in values
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_" ${extra:+--extra-packages "$extra"}
# the libraries' R classes go to javac only (kotlinc misreads their packages when it sees them as sources)
mkdir -p "$T/gen-lib"; rm -rf "$T/gen-lib"/*
for d in "$T"/gen/*; do [ "$(basename "$d")" = ixvelio ] || mv "$d" "$T/gen-lib/"; done

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=ixvelio.app.remove
PROPS
