#!/bin/bash
# React Native's Java classes (com.facebook.react, com.facebook.yoga) come from the prebuilt
# pre-AndroidX .aar that npm's react-native@0.59.10 package ships. Run by build/android-res.sh:
# fetches it once through npm and puts it into target/aars, which android-res.sh unpacks.
set -euo pipefail
V=0.59.10
T=target
out="$T/aars/react-native-$V.aar"
[ -e "$out" ] && exit 0
mkdir -p "$T/npm" "$T/aars"
tgz="$T/npm/react-native-$V.tgz"
if [ ! -e "$tgz" ]; then
  (cd "$T/npm" && npm pack --silent "react-native@$V" >/dev/null)
fi
tar -xzf "$tgz" -C "$T/npm" "package/android/com/facebook/react/react-native/$V/react-native-$V.aar"
cp "$T/npm/package/android/com/facebook/react/react-native/$V/react-native-$V.aar" "$out"
