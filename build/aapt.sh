#!/usr/bin/env bash
# Unpacks each .aar that maven-dependency-plugin gathered into target/aars and target/test-aars,
# then makes R (the app's, the modules' and each aar's) and the resource package that Robolectric
# loads, in one call of Debian's aapt. Run by pom.xml in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
for kind in aar test-aar; do
    mkdir -p "target/$kind"
    for file in target/${kind}s/*.aar; do
        [ -e "$file" ] || continue
        dir=target/$kind/$(basename "$file" .aar)
        [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$OLDPWD/$file")
    done
done
res=(-S src/main/res)
packages=com.melratra.ucar.business:com.melratra.ucar.personal:com.melratra.ucar.utils
for aar in target/aar/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    fi
done
mkdir -p target/aapt/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    -J target/aapt/r --extra-packages "$packages" -F target/aapt/resources.ap_
