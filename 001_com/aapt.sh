#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to
# target/aars:
#  - unzips each AAR; its classes.jar and libs/*.jar go into target/classes (javac and surefire
#    see them: Maven puts no AAR on a class path)
#  - Debian's aapt (v1) makes R.java for the app and for every library package that has res/,
#    and target/resources.ap_ (compiled resources, assets and manifest), in ONE run so that the
#    ids in R.java and in resources.ap_ agree
#  - packs the skins the skin parts (../002_blue ... ../009_ulblue, built before this module) made,
#    ../0*/target/<name>.skin, as assets/skins/<name>.skin
#  - writes com/android/tools/test_config.properties, which points Robolectric at them
set -euo pipefail
T=target; A=$T/aars; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian's android-framework-res
mkdir -p $T/classes $GEN $T/test-classes/com/android/tools
S=(); P=()
for aar in $A/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt2-era syntax that aapt v1 rejects, rewritten to the same meaning
find $A -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $A -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
ASSETS=()
[ -d src/main/assets ] && ASSETS+=(-A src/main/assets)
rm -rf $T/skin-assets; mkdir -p $T/skin-assets/skins
for part in ../00[2-9]_*/; do
  skins=("$part"target/*.skin)
  [ -f "${skins[0]}" ] || { echo "aapt.sh: skin part $part not built (run mvn install from the root)" >&2; exit 1; }
  cp "${skins[@]}" $T/skin-assets/skins/
done
ASSETS+=(-A $T/skin-assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  -I $FW -J $GEN -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorvarel.push
P
