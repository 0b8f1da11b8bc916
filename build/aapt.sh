#!/bin/bash
# Run by the pom in generate-sources: puts each AAR's classes on the class path (main AARs into
# target/classes, test-only AARs into target/test-classes) and links the app's resources with every
# AAR's in one aapt run, which writes R for the app and the libraries and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
packages=()
res=()
for kind in main test; do
    out=$T/classes
    [ $kind = test ] && out=$T/test-classes
    for aar in $T/aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        # the test scope lists the main AARs again
        [ $kind = test ] && [ -e "$T/aars/main/$(basename "$aar")" ] && continue
        dir=$T/aar/$(basename "$aar" .aar)
        unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d $out
        done
        if [ $kind = main ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" \
    -S src/main/res "${res[@]}"
