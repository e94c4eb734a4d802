#!/bin/bash
# The resource step: unpacks the AARs (jetifying those built on the old support library), puts their
# classes on the class path, makes R for the app's packages and the libraries, packs resources.ap_
# and writes Robolectric's test_config.properties.
# usage: aapt.sh BASEDIR BUILDDIR MANIFEST APP_EXTRA_PACKAGES(colon-separated) RESDIR...
set -euo pipefail
BASE=$1; B=$2; MANIFEST=$3; APP_PKGS=$4; shift 4
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "aapt.sh: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }
# unzip is ~20x faster than one `jar xf` JVM per archive; jar (JDK) is the fallback
extract() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
GEN=$B/generated-sources/r
OUT=$B/aapt
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/res" "$B/classes" "$B/test-classes"
# 0. unzip the AARs copied by maven-dependency-plugin (file names start with the group id); jetify
#    those outside androidx that use android.support, as the Android build's Jetifier does
rm -rf "$B/aars" "$B/jetified"; mkdir -p "$B/jetified"
JCP=$(ls "$B"/jetifier/*.jar 2>/dev/null | tr '\n' ':')
for scope in compile test; do
  for f in "$B"/aar-files/$scope/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    unzip -p "$f" classes.jar > "$B/jetified/$n.jar" 2>/dev/null || true
    uses=$(unzip -p "$B/jetified/$n.jar" 2>/dev/null | grep -ac 'android/support/' || true)
    rm -f "$B/jetified/$n.jar"
    if [ "${uses:-0}" != 0 ] && [ "${n#androidx.}" = "$n" ]; then
      java -cp "$JCP" "$(dirname "$0")/Jetify.java" 2>/dev/null "$f" "$B/jetified/$n.aar"
      f="$B/jetified/$n.aar"
    fi
    extract "$f" "$B/aars/$scope/$n"
  done
done
# 1. AAR classes onto the class paths
for scope in compile test; do
  dest=$B/classes; [ $scope = test ] && dest=$B/test-classes
  for a in "$B"/aars/$scope/*/; do
    [ -d "$a" ] || continue
    for j in "$a"classes.jar "$a"libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$dest"
    done
  done
done
rm -f "$B/classes/META-INF/MANIFEST.MF" "$B/test-classes/META-INF/MANIFEST.MF"
# 2. resource dirs: app first (first -S wins in aapt 1), then libraries
S=(); i=0
for r in "$@"; do
  [ -d "$r" ] || continue
  i=$((i+1)); cp -r "$r" "$OUT/res/app$i"; S+=(-S "$OUT/res/app$i")
done
LIBPKGS=""
for a in "$B"/aars/compile/*/ "$B"/aars/test/*/; do
  [ -d "$a" ] || continue
  [ -d "${a}res" ] && [ -n "$(ls -A "${a}res")" ] && S+=(-S "${a}res")
  if [ -s "${a}R.txt" ]; then
    LIBPKGS="$LIBPKGS $(grep -o 'package="[^"]*"' "${a}AndroidManifest.xml" | head -1 | cut -d'"' -f2)=${a}R.txt"
  fi
done
# 3. aapt2-only syntax -> aapt 1 (idempotent), on copies of app res and on unpacked AAR res
RESDIRS=("$OUT/res")
for a in "$B"/aars/*/*/res; do [ -d "$a" ] && RESDIRS+=("$a"); done
find "${RESDIRS[@]}" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<font name="([^"]*)">([^<]*)</font>#<item type="font" name="\1">\2</item>#g'
find "${RESDIRS[@]}" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
EXTRA="${APP_PKGS}"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" "${S[@]}" "${ASSETS[@]}" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} --output-text-symbols "$OUT" \
  -F "$B/resources.ap_"
# 3b. library R classes: only each library's own symbols (its R.txt), values from the app's R.txt
mkdir -p "$OUT/lib-r"
for e in $LIBPKGS; do cat "${e#*=}" >> "$OUT/lib-r/${e%%=*}"; done   # AARs sharing a package: merged
for t in "$OUT"/lib-r/*; do
  [ -f "$t" ] || continue
  p=$(basename "$t"); mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" -f "$(dirname "$0")/lib-r.awk" "$OUT/R.txt" "$t" > "$GEN/${p//.//}/R.java"
done
# 4. Robolectric binary-resources config, read from the test class path
PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$B/resources.ap_
android_custom_package=$PKG
P
