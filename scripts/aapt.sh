#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars: their classes go into target/classes, their
# resources into one aapt run that makes R (for the app's packages and each library's) and the
# resources apk, with the assets inside, that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r target/aar
res=() pkgs=com.vd.offlinethesaurusfree
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$pkgs" \
    -J target/generated-sources/r -F target/resources.ap_
