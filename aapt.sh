#!/bin/sh
# Build glue, run by Maven before compiling: unpacks the AARs that Maven copied to target/aar, puts
# their classes beside the app's, and compiles the app's and their res with Debian's aapt into the
# R classes and target/resources.ap_, which Robolectric loads. Also unpacks androidx.test:monitor's
# classes for the tests.
set -e
t=$PWD/target
res=""
packages=""
mkdir -p $t/classes
for a in $t/aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf $a)
  (cd $t/classes && jar xf $d/classes.jar)
  [ -d $d/res ] && res="$res -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
(cd $t/monitor && jar xf monitor.aar classes.jar)
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${packages#:} -F $t/resources.ap_
