#!/bin/bash
# Android resources for the Maven build, run by the pom (generate-sources) from the project root:
# unpacks each .aar in target/aars (classes.jar and libs/*.jar into target/classes, res/ for aapt),
# then runs Debian's aapt: R.java for the manifest package, for every package listed in
# build/r-packages.txt and for each .aar's own package, and the resources apk for Robolectric.
set -euo pipefail
T=target
mkdir -p "$T/aars" "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/merged-assets"
# The React Native .aar from npm
bash build/fetch-react-native.sh
res_args=(-S src/main/res)
# React Native's native half (the bridge's maps and arrays, its library load) stays out: its
# stand-ins are in stubs/com/facebook/react/bridge
rn_native=()
for c in NativeMap NativeArray 'ReadableNativeMap$*' ReadableNativeMap WritableNativeMap 'ReadableNativeArray$*' \
  ReadableNativeArray WritableNativeArray ReactBridge; do
  rn_native+=("com/facebook/react/bridge/$c.class")
done
pkgs=$(grep -v '^\s*\(#\|$\)' build/r-packages.txt | tr '\n' ':')
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    skip=('META-INF/*')
    if [[ $name == react-native-* ]]; then skip+=("${rn_native[@]}"); fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -x "${skip[@]}" -d "$T/classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
apk="$T/resources.ap_"
if [ -e "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml build/r-packages.txt $(ls -d src/main/assets 2>/dev/null) -newer "$apk" -print -quit)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$T/merged-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "${pkgs%:}" -F "$apk"
