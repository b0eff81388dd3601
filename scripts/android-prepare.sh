#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin has
# copied every AAR (and apklib) dependency, direct and transitive, any scope, to
# target/android/aars/<group>.<artifact>-<version>.aar|.apklib.
#  0. unzips each AAR into target/android/aar/<group>.<artifact>-<version>/ (apklibs into target/android/apklib/...)
#  1. puts each AAR's classes.jar (and libs/*.jar) onto the class path by unzipping it into target/classes
#  2. compiles app res/ + every AAR's res/ with Debian's aapt (v1) into target/android/resources.ap_
#     and writes R.java for the app package, ph.com.calmebex.updater and every AAR's package.
# usage: android-prepare.sh <project.basedir> <project.build.directory> <framework-res.apk>
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK_RES=$3
AARS=$TARGET/android/aars
AAR_DIR=$TARGET/android/aar
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/aapt
APKLIB_DIR=$TARGET/android/apklib
APK=$TARGET/android/resources.ap_
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
EXTRA_PACKAGES=(ph.com.calmebex.updater com.selvarex.ssohelper)

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: need Debian's aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# unzip: Debian's unzip if present, else the JDK's jar tool (always there when Maven can compile)
extract() { # extract <zip> <dir> : everything but META-INF/
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    if unzip -Z1 "$1" | grep '^META-INF/' >/dev/null; then
      # exit code 11 = nothing left to extract (support-v4's classes.jar holds only META-INF/)
      unzip -qo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
    else
      unzip -qo "$1" -d "$2"
    fi
  else
    local abs; abs=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
    (cd "$2" && jar xf "$abs" && rm -rf META-INF)
  fi
}

mkdir -p "$CLASSES" "$GEN"
rm -rf "$AAR_DIR" "$APKLIB_DIR"
for aar in "$AARS"/*.aar; do
  [ -f "$aar" ] || continue
  extract "$aar" "$AAR_DIR/$(basename "$aar" .aar)"
done
for apklib in "$AARS"/*.apklib; do
  [ -f "$apklib" ] || continue
  extract "$apklib" "$APKLIB_DIR/$(basename "$apklib" .apklib)"
done
res_args=(-S "$BASEDIR/src/main/res")
asset_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then asset_args=(-A "$BASEDIR/src/main/assets"); fi
packages=("${EXTRA_PACKAGES[@]}")
n=0
# Order of -S matters only for a resource defined twice: the first -S wins (aapt treats the later ones
# as overlays, hence --auto-add-overlay). App first, then AARs by file name (for support 28 that puts
# appcompat-v7 before support-compat/-media-compat, the few colours/integers they both define).
for dir in "$AAR_DIR"/*/; do
  [ -d "$dir" ] || continue
  dir=${dir%/}
  n=$((n+1))
  if [ -f "$dir/classes.jar" ]; then
    extract "$dir/classes.jar" "$CLASSES"
  fi
  for jar in "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then extract "$jar" "$CLASSES"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
# apklib (old android-maven-plugin format): Java sources + res/, no classes. Its libs/*.jar are left out
# (viewpagerindicator's is an old android-support-v4 that would clash with support 28).
for dir in "$APKLIB_DIR"/*/; do
  [ -d "$dir" ] || continue
  dir=${dir%/}
  n=$((n+1))
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
echo "android-prepare: $n AARs/apklibs unpacked; $(( ${#res_args[@]} / 2 )) res dirs; R for tv.talnolio + ${#packages[@]} extra packages"

rm -rf "$GEN" && mkdir -p "$GEN" "$(dirname "$APK")"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$APK"
for dir in "$APKLIB_DIR"/*/; do   # apklib sources compile with the app (same generated source root)
  if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$GEN/"; fi
done
# viewpagerindicator's private hasDividerBeforeChildAt clashes with a hidden protected method of android-all
find "$GEN" -name IcsLinearLayout.java -exec sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' {} +
echo "android-prepare: wrote $APK and $(find "$GEN" -name R.java | wc -l) R.java files"
