#!/bin/sh
# Makes R for the app and each AAR's package, and the resource table Robolectric reads.
# Usage: aapt.sh <project root> <unzipped AARs dir> <generated sources dir> <resources.ap_>
set -e
root=$1 aars=$2 gen=$3 out=$4
mkdir -p "$gen" "$(dirname "$out")"
res="" pkgs=""
for d in "$aars"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs="com.welvelio.adsplugin$pkgs"
exec aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out" --extra-packages "$pkgs"
