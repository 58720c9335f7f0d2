#!/usr/bin/env bash
# Puts each AAR's classes into target/classes, then has Debian's aapt make R (for the app and for
# every library package that reads its own R) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d $t/classes
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
packages=android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout
packages=$packages:android.support.v7.recyclerview:android.support.transition:android.support.v7.cardview
packages=$packages:cn.pedant.SweetAlert:com.pnikosis.materialishprogress
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages $packages -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dravafen.borewell
PROPS
