#!/usr/bin/env bash
# Stages the sources that compile: every .java/.kt file of src/main/java and stubs/ is linked into
# target/staged/{java,stubs}, except those named in the pom's not-compiling list ($2: paths from the
# project root, whitespace-separated; one ending in / stands for its whole folder).
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
SKIP=" $(echo ${2:-}) "
STAGED="$BASEDIR/target/staged"
rm -rf "$STAGED"; mkdir -p "$STAGED/java" "$STAGED/stubs"
skipped() { # $1 = path from the project root
  local p=$1
  [[ "$SKIP" == *" $p "* ]] && return 0
  while [[ "$p" == */* ]]; do p=${p%/*}; [[ "$SKIP" == *" $p/ "* ]] && return 0; done
  return 1
}
n=0; s=0
for root in src/main/java:java stubs:stubs; do
  src=${root%%:*}; dst=$STAGED/${root##*:}
  [ -d "$BASEDIR/$src" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$BASEDIR/"}
    if skipped "$rel"; then s=$((s + 1)); continue; fi
    out=${rel#"$src/"}
    # stubs/<group>/<package path>: the group folder is dropped, as kotlinc finds Java sources by package path
    [ "$src" = stubs ] && out=${out#*/}
    mkdir -p "$dst/$(dirname "$out")"
    ln -s "$f" "$dst/$out"; n=$((n + 1))
  done < <(find "$BASEDIR/$src" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
done
echo "sources: $n staged, $s not compiling yet"
