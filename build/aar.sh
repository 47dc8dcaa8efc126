#!/bin/sh
# Links the app's res with every AAR's res through Debian's aapt: R for each package, and the
# resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target; X=aar/target/x
mkdir -p $T/generated-sources/r $T/res
res=""; pkgs="com.valdevik.xskill.core"
for d in $X/*; do
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages $pkgs -I /usr/share/android-framework-res/framework-res.apk -F $T/res/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\n' "$PWD/$T/res/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
