#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs onto the class path, copies the sources that
# compile (all of src/main/java but the files of build/not-yet-compiling.txt) and runs Debian's aapt,
# which packages the app's res/ with every AAR's res/ and generates R for the app and each AAR.
set -euo pipefail
target=target
aars=$target/aars
classes=$target/classes
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$classes"
packages=()
resdirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" && unzip -Z1 "$jar" >> "$dir/.entries"
    done
    # Debian's aapt knows no <id> tag (newer AARs use it): the same as <item type="id">
    find "$dir" -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done

# class files left by an earlier build of the app's own sources would stand in for a source that
# no longer compiles: keep only what the AARs brought
(cd "$classes" && find . -type f ! -path './com/android/tools/*' | sed 's|^\./||' | sort) > "$aars/present.list"
cat "$aars"/x/*/.entries 2>/dev/null | sort -u > "$aars/aar.list"
comm -23 "$aars/present.list" "$aars/aar.list" | (cd "$classes" && xargs -r -d '\n' rm -f)

# the sources that compile
src=$target/build-src
rm -rf "$src" && mkdir -p "$src"
cp -r src/main/java/. "$src"/
if [ -f build/not-yet-compiling.txt ]; then
  { grep -v '^\s*\(#\|$\)' build/not-yet-compiling.txt || true; } | while read -r f; do rm -f "$src/$f"; done
fi

# resources
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the stand-in web pages of stubs/pages (address search, terms, privacy, notice) are assets too
assets+=(-A stubs/pages)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"

# Robolectric reads the resources and the manifest from that apk
mkdir -p "$classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=com.welvatia.gamora\n' \
  "$(cd "$target" && pwd)/resources.ap_" > "$classes/com/android/tools/test_config.properties"
