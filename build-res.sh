#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their
# resources and the app's own go through aapt into target/resources.ap_ and one R class per library
# package. The app's own R is the hand-written one in src/main/java, so aapt's is dropped.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/classes"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
    done
    if [ -d "$d/res" ]; then
        # aapt 1 takes ids in values only as <item type="id" .../>
        sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/' "$d"/res/values*/*.xml 2>/dev/null || true
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
rm "$t/generated-sources/r/in/dramevio/lite/R.java"
