#!/usr/bin/env bash
# Maven's generate-sources step: AAR classes onto the class path, the app's and libraries' resources
# through aapt into R classes and the resource package, Robolectric's test_config.properties.
# Usage: android-build.sh <project dir> <framework-res.apk>
set -euo pipefail
base=$1
framework=$2
target=$base/target
unpacked=$target/aar-unpacked
genr=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$genr"

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. Unpack each AAR once; classes into target/classes (test-only AARs into target/test-classes)
for aar in "$target"/aars/*.aar "$target"/aars-test/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    if [ -f "$target/aars/$name.aar" ]; then out=$target/classes; else out=$target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' >/dev/null
    done
done
rm -f "$target"/classes/module-info.class "$target"/test-classes/module-info.class

# 2. Library resources, rewritten where aapt v1 rejects aapt2's forms
resdirs=()
for dir in "$unpacked"/*/; do
    name=$(basename "$dir")
    [ -f "$target/aars/$name.aar" ] || continue
    [ -d "$dir/res" ] || continue
    fixed=$target/aar-res/$name
    if [ ! -f "$fixed/.done" ]; then
        rm -rf "$fixed"; mkdir -p "$fixed"; cp -r "$dir/res" "$fixed/"
        find "$fixed/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
            -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
        find "$fixed/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        touch "$fixed/.done"
    fi
    resdirs+=(-S "$fixed/res")
done

# 3. aapt: R for the app (and com.lihang, whose R.id.line1 is the app's), the resource package
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$genr"; mkdir -p "$genr"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    -I "$framework" -J "$genr" -F "$target/resources.ap_" \
    --output-text-symbols "$target" --extra-packages com.lihang

# 4. One R per library package, with only that library's symbols and the app's values
python3 "$base/tools/lib-r.py" "$target/R.txt" "$genr" "$unpacked" "$target/aars"

# 5. Robolectric reads the manifest and resource package from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rs.dhb
PROPS
