#!/usr/bin/env bash
# Debian's aapt makes R.java for the app and for every unpacked aar with resources, and the
# resource package that Robolectric loads (target/resources.ap_).
set -euo pipefail
src=../src/main
res=(-S "$src/res")
pkgs=()
for dir in ../aars/target/aars/*; do
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
