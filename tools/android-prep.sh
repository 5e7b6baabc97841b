#!/usr/bin/env bash
# Android resource/AAR preparation for a Maven-only build (no Android SDK).
#  1. explode each AAR in target/aar-files/{main,test} to target/aar/{main,test}/<name>/
#  2. put AAR classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes
#  3. filter library res/ for Debian aapt 10 (framework API 29)
#  4. aapt package: R for the app package and every library package (same ids, compiled into target/classes), resources.ap_
#  5. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  6. generate com.garnolio.pre.BuildConfig (fields: see write_buildconfig below)
set -euo pipefail
shopt -s nullglob
BASE=$1; OUT=$2; ANDROID_ALL=$3   # android-all jar (for android.R.attr ids newer than framework-res 29)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
[ -n "$APP_PKG" ] || { echo "android-prep: $MANIFEST needs package=\"...\" (aapt 1)" >&2; exit 1; }

# ---- BuildConfig: add a field by adding a line here ----
write_buildconfig() {
  local d="$OUT/generated-sources/buildconfig/${APP_PKG//.//}"
  mkdir -p "$d"
  cat > "$d/BuildConfig.java.new" <<JAVA
package $APP_PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.garnolio.pre";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "pre";
  public static final int VERSION_CODE = 416;
  public static final String VERSION_NAME = "4.1.6";
  public static final String BASE_URL = "http://127.0.0.1:8080/";
}
JAVA
  cmp -s "$d/BuildConfig.java.new" "$d/BuildConfig.java" && rm "$d/BuildConfig.java.new" || mv "$d/BuildConfig.java.new" "$d/BuildConfig.java"
}
write_buildconfig
AAPT=${AAPT:-aapt}

explode() { # $1 = main|test  $2 = classes dir
  local kind=$1 classes=$2
  mkdir -p "$OUT/aar/$kind" "$classes"
  [ -d "$OUT/aar-files/$kind" ] || return 0
  for f in "$OUT"/aar-files/$kind/*.aar; do
    local name; name=$(basename "$f" .aar)
    local d="$OUT/aar/$kind/$name"
    if [ ! -f "$d/.exploded" ] || [ "$f" -nt "$d/.exploded" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        # keep META-INF/*.kotlin_module (kotlinc needs them to see top-level/extension functions)
        if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$classes" 2>/dev/null || [ $? -eq 11 ]; fi
      done
      touch "$d/.exploded"
    fi
  done
}
# library (AAR) and R classes are kept in lib-classes; target/classes is rebuilt from them below
explode main "$OUT/lib-classes"
explode test "$OUT/test-classes"

# ---- resources: skipped when app res, manifest, AAR set and these scripts are unchanged ----
TOOLS=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT/aapt/res"
STAMP=$( { find "$BASE/src/main/res" -type f -printf '%P %s %T@\n' 2>/dev/null | sort; stat -c '%s %Y' "$MANIFEST"
           ls "$OUT"/aar-files/*; cat "$TOOLS"/aar-res-filter.py "$TOOLS"/r-patch.py "$0"; } | sha1sum)
if [ "$(cat "$OUT/aapt/stamp" 2>/dev/null)" != "$STAMP" ]; then
rm -f "$OUT/aapt/stamp"
FW_ATTRS="$OUT/aapt/framework-public-attrs.txt"
if [ ! -s "$FW_ATTRS" ]; then
  "$AAPT" dump resources "$FW" | grep -E 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z_]+: flags=0x40000000' \
    | grep -oE 'android:attr/[A-Za-z_]+' | sed 's#android:attr/##' | sort -u > "$FW_ATTRS"
fi
python3 "$TOOLS/aar-res-filter.py" "$BASE/src/main/res" "$OUT/aapt/res/app" "$FW_ATTRS" --databinding
RES_ARGS=(-S "$OUT/aapt/res/app")          # aapt 1: first -S wins (app overrides libraries)
MAIN_PKGS=(); TEST_PKGS=()
for kind in main test; do
  for d in "$OUT"/aar/$kind/*/; do
    n=$(basename "$d")
    if [ -d "$d/res" ]; then   # filtered library res is kept until its AAR or the filter changes
      r="$OUT/aapt/res/$n"
      if [ ! -f "$r.ok" ] || [ "$d/.done" -nt "$r.ok" ] || [ "$TOOLS/aar-res-filter.py" -nt "$r.ok" ]; then
        rm -f "$r.styleable-drops"; python3 "$TOOLS/aar-res-filter.py" "$d/res" "$r" "$FW_ATTRS"; touch "$r.ok"
      fi
      RES_ARGS+=(-S "$r")
    fi
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ $kind = main ]; then MAIN_PKGS+=("$p"); else TEST_PKGS+=("$p"); fi
    fi
  done
done
EXTRA=$(printf '%s\n' "${MAIN_PKGS[@]}" "${TEST_PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
RSRC="$OUT/aapt/r-src"
rm -rf "$RSRC" && mkdir -p "$RSRC/main" "$RSRC/test"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" -J "$RSRC/main" -F "$OUT/aapt/resources.ap_"
# put newer framework attrs (android:lStar ...) that the filter removed back into R.styleable
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' > "$OUT/aapt/android-R-attr.txt"
python3 "$TOOLS/r-patch.py" "$RSRC/main" "$OUT/aapt/android-R-attr.txt" "$OUT"/aapt/res/*.styleable-drops
# res/navigation was compiled as res/xml: give R a 'navigation' class with the same ids
NAVS=$(ls "$BASE/src/main/res/navigation" 2>/dev/null | grep '\.xml$' | sed 's/\.xml$//' || true)
if [ -n "$NAVS" ]; then
  NAVS="$NAVS" python3 - $(find "$RSRC/main" -name R.java) <<'PY'
import os, re, sys
names = os.environ['NAVS'].split()
for p in sys.argv[1:]:
    s = open(p).read()
    m = re.search(r'public static final class xml \{(.*?)\n    \}', s, re.S)
    if not m: continue
    body = ''.join(f'        public static final int {n}=' + re.search(rf'public static final int {n}=(0x[0-9a-f]+);', m.group(1)).group(1) + ';\n' for n in names)
    i = s.rstrip().rfind('}')
    open(p, 'w').write(s[:i] + '    public static final class navigation {\n' + body + '    }\n' + s[i:])
PY
fi
# test-only library R classes go to test-classes
for p in "${TEST_PKGS[@]}"; do
  if ! printf '%s\n' "${MAIN_PKGS[@]}" | grep -qx "$p"; then
    rel=${p//.//}; mkdir -p "$RSRC/test/$rel"; mv "$RSRC/main/$rel/R.java" "$RSRC/test/$rel/R.java"
  fi
done
# R classes are compiled here once (like AGP's R.jar), so kotlinc/javac only see them on the classpath
for kind in main test; do
  dir=lib-classes; [ $kind = test ] && dir=test-classes
  find "$RSRC/$kind" -name R.java > "$OUT/aapt/r-$kind.txt"
  sed "s#^$RSRC/$kind/##; s#/R.java\$##" "$OUT/aapt/r-$kind.txt" | while read -r rel; do rm -f "$OUT/$dir/$rel"/R.class "$OUT/$dir/$rel"/R\$*.class; done
  if [ -s "$OUT/aapt/r-$kind.txt" ]; then javac -J-Xmx2g -nowarn -encoding UTF-8 --release 17 -d "$OUT/$dir" @"$OUT/aapt/r-$kind.txt"; fi
done
echo "android-prep: $(echo "$EXTRA" | tr ':' '\n' | wc -l) library R packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $OUT/aapt/resources.ap_"
echo "$STAMP" > "$OUT/aapt/stamp"
fi
# target/classes starts from the library and R classes alone, so no class of an earlier compile of
# the app's own sources can stand in for a file that is now left out
rm -rf "$OUT/classes" && mkdir -p "$OUT/classes" && cp -al "$OUT/lib-classes/." "$OUT/classes/"
# Robolectric: binary resources from the aapt package (AGP writes the same file for includeAndroidResources)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/aapt/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
