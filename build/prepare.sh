#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and makes R with Debian's aapt
# (runs in generate-sources, after maven-dependency-plugin has copied every AAR into <build dir>/aar).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/lib-classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for f in $T/aar/*.aar; do
  name=$(basename "$f" .aar) d=$T/aar/$name/
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  out=$T/lib-classes
  case "$name" in monitor|espresso-*) out=$T/test-classes ;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
  case "$name" in support-*) continue ;; esac   # compile-time classes only
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "$d"res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.talnetra.zhaoniu ] && pkgs+=("$pkg")
done
cp -a $T/lib-classes/. $T/classes/
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $T/resources.ap_
top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.talnetra.zhaoniu
PROPS
