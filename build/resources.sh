#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks each AAR that the pom copied and puts its classes on the class
# path (target/classes, or target/test-classes for test AARs), then runs Debian's aapt over the app's
# manifest and resources and those of the libraries, which makes unnamed.R, each library's R and the
# resource package that Robolectric reads (target/res.apk, named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}/
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case "$dir" in $t/aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  mkdir -p "$out"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
done
res_args=()
packages=()
for dir in $t/aar/*/; do
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
    res_args+=(-S "${dir}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p $t/generated-sources/r
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" --custom-package unnamed --extra-packages "$extra" \
  -I "$framework" -F $t/res.apk
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=unnamed
android_merged_assets=$PWD/src/main/assets
PROPS
# The app's resource set is also reached under other class names (R aliases that extend R), so its
# classes are left open for them; the ids stay constants.
sed -i 's/^public final class R /public class R /; s/public static final class \([a-z_]*\) {/public static class \1 {/' $t/generated-sources/r/unnamed/R.java
