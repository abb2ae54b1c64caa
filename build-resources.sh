#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (the app's from target/aar into
# target/classes, the test-only ones from target/aar-test into target/test-classes), then compiles
# the app's and the libraries' resources with Debian's aapt: R classes into
# target/generated-sources/aapt and the resource table into target/resources.ap_, which Robolectric
# reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

# unpack AAR CLASSES_DIR: prints the AAR's folder
unpack() {
    local dir=$target/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
    echo "$dir"
}

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aar-test/*.aar; do
    if [ ! -f "$target/aar/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes" > /dev/null; fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
