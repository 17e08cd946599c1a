#!/bin/bash
# Run by exec-maven-plugin in each skin part (002_blue ... 009_ulblue, phase process-resources, in the
# part's folder) with the skin's name:
#  - Debian's aapt2 builds target/<name>.skin, a resource package (no code) of the part's manifest
#    and src/main/res, which skin-support loads from the app's assets/skins/<name>.skin (PNGs as
#    they are: crunched grey ones would come out lighter);
#  - where the part has a checked-in R.java (002 ... 007), checks with `aapt dump resources` that
#    each resource has the id of that R.java (same package, type, name and id; aapt2 numbers types
#    and names in sorted order), so that the R.java compiled by the part stays true.
# 001_com/aapt.sh packs target/*.skin of every part into the app's assets.
set -euo pipefail
name=$1
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T
aapt2 compile --no-crunch --dir src/main/res -o $T/skin-res.zip
aapt2 link -o $T/$name.skin -I $FW --manifest src/main/AndroidManifest.xml $T/skin-res.zip

# "package:type/name id" from R.java and from the built skin (a part with no R.java has none to check)
rjava=$(find src/main/java -name R.java 2>/dev/null || true)
[ -n "$rjava" ] || exit 0
pkg=$(sed -n 's/^ *package \([a-zA-Z0-9_.]*\) *;.*/\1/p' "$rjava")
type=
while read -r line; do
  if [[ $line =~ class\ +([a-z]+) ]]; then type=${BASH_REMATCH[1]}; fi
  if [[ $line =~ int\ +([A-Za-z0-9_]+)\ *=\ *([0-9a-fA-Fx]+) ]]; then
    printf '%s:%s/%s 0x%08x\n' "$pkg" "$type" "${BASH_REMATCH[1]}" "${BASH_REMATCH[2]}"
  fi
done < "$rjava" | sort > $T/ids-rjava.txt
aapt dump resources $T/$name.skin | sed -n 's/^ *spec resource \(0x[0-9a-f]*\) \([^ ]*\): .*/\2 \1/p' | sort > $T/ids-skin.txt
if ! diff $T/ids-rjava.txt $T/ids-skin.txt; then
  echo "$name.skin: resource ids differ from $rjava (< R.java, > skin)" >&2
  exit 1
fi
