#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class paths, makes R with
# Debian's aapt from the app's and the libraries' res, and the resources apk Robolectric reads.
set -euo pipefail
framework=$1
t=target
rm -rf "$t/aar" "$t/aar-test" "$t/generated-sources/r" "$t/ids"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/ids" "$t/classes" "$t/test-classes"

extract() { # aar, class output folder, unpack folder
    local aar=$1 out=$2 dir="$3/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ] # 11: no META-INF to leave out
    done
    return 0
}
for aar in "$t"/aars/main/*.aar; do extract "$aar" "$t/classes" "$t/aar"; done
for aar in "$t"/aars/test/*.aar; do [ -f "$aar" ] && extract "$aar" "$t/test-classes" "$t/aar-test"; done

# aapt v1 (Android 10) rejects parts of newer res: drop API 30+ folders and rewrite the rest.
res_args=() packages=()
for dir in "$t"/aar/*/; do
    [ -d "$dir/res" ] || continue
    rm -rf "$dir"/res/*-v3[0-9]*
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
        s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;'
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    packages+=("$pkg")
done

# Libraries refer to ids before they define them: declare every @+id once.
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$t"/aar/*/res 2>/dev/null | sort -u |
        sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > "$t/ids/ids.xml"
mkdir -p "$t/ids/res/values" && mv "$t/ids/ids.xml" "$t/ids/res/values/"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -S "$t/ids/res" "${assets[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
