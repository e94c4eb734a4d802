#!/bin/bash
# The transitional list: copies src/main/java to OUTDIR, leaving out every path named in
# build/transitional/*.txt (a file, or a folder ending in /; # starts a comment), so that only
# the files that compile yet are built.  usage: stage.sh BASEDIR OUTDIR
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
cat "$BASE"/build/transitional/*.txt 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' > "$OUT.excluded" || true
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | awk 'NR == FNR { if ($0 ~ /\/$/) d[$0] = 1; else f[$0] = 1; next }
         { if ($0 in f) next; for (p in d) if (index($0, p) == 1) next; print }' "$OUT.excluded" - > "$OUT.included"
tar -cf - -T "$OUT.included" | tar -xf - -C "$OUT"
echo "stage.sh: $(wc -l < "$OUT.included") source files in the build, $(wc -l < "$OUT.excluded") transitional exclusions"
