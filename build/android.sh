#!/usr/bin/env bash
# Android build steps that Maven lacks: unpacks the AARs that Maven copied to target/aars-main and
# target/aars-test, puts their classes on the class paths, and makes R and the resource APK with
# Debian's aapt; then tells Robolectric where the manifest and the APK are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in $T/aars-$scope/*.aar; do
    [ -f "$a" ] || continue
    [ $scope = test ] && [ -f $T/aars-main/$(basename "$a") ] && continue
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $out
    done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      # Debian's aapt (v1) reads res written for aapt2 only after these three edits.
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:translation[XYZ])"#<attr name="\1"#g' \
        -e 's#<attr name="(android:translation[XYZ])" format="[^"]*"#<attr name="\1"#g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
      res+=(-S "$d/res")
    fi
  done
done
packages=com.calvetro.app:androidx.activity:androidx.appcompat:androidx.appcompat.resources:androidx.browser
packages=$packages:androidx.constraintlayout.widget:androidx.core:androidx.fragment:androidx.lifecycle.runtime
packages=$packages:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.startup:com.bumptech.glide
packages=$packages:com.google.android.gms.base:com.google.android.gms.common
if ! log=$(aapt package -f -m --auto-add-overlay --custom-package com.zennenix.sdk.core --extra-packages $packages \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -J $T/generated-sources/r -F $T/resources.ap_ 2>&1); then
  echo "$log" >&2
  exit 1
fi
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zennenix.sdk.core
PROPS
