#!/usr/bin/env bash
# Puts each AAR's classes on the class paths and makes R / R2 with Debian's aapt (see BUILD.md).
cd "$(dirname "$0")/.." || exit 1
T=target X=target/aar-x G=target/generated-sources/r
rm -rf $X $G && mkdir -p $X $G $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res) pkgs=com.lorvirex.module_quality:com.lorvirex.module_weather
for aar in $T/aars/*.aar; do
    n=$(basename "$aar" .aar) && d=$X/$n && unzip -qo "$aar" -d $d
    out=$T/classes && case $n in androidx.*) out=$T/test-classes ;; esac
    for jar in $d/classes.jar $d/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then res+=(-S $d/res); fi
    if [ -s $d/R.txt ]; then pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $G --custom-package com.x.main \
    --extra-packages $pkgs -F $T/resources.ap_ || exit 1
for m in module_quality module_weather; do
    sed 's/public final class R /public final class R2 /' $G/com/lorvirex/$m/R.java > $G/com/lorvirex/$m/R2.java
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.x.main\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
