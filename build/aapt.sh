#!/usr/bin/env bash
# Unpacks the aars that Maven copied to <target>/aars (classes onto the classpath, the res that
# aapt needs) and has Debian's aapt generate R and <target>/resources.ap_ for Robolectric.
set -euo pipefail
t="$1"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "$t/aar/$n"
  unzip -qo "$f" classes.jar 'res/*' -d "$t/aar/$n" 2>/dev/null || true
  out="$t/classes"
  [ "$n" = monitor ] && out="$t/test-classes"
  [ -f "$t/aar/$n/classes.jar" ] && unzip -qo "$t/aar/$n/classes.jar" -x 'META-INF/*' -d "$out"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S "$t/aar/startup-runtime/res" -S "$t/aar/play-services-basement/res" \
  --extra-packages androidx.startup:com.google.android.gms.common \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
