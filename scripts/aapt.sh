#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts the unpacked AARs' classes on the
# classpath, makes R and the resource table with Debian's aapt from src/main/res and the AARs'
# res, and writes the test config through which Robolectric finds the app.
#   usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res" "$target/assets"
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

unzip_classes() { # <aar dir> <dest>
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2" -x 'META-INF/*' || true
}
# The pom copies the AARs to aars/ and test-aars/; each is unpacked into a folder of its name.
for f in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
res_args=(); packages=()
for aar in "$target"/aars/*/; do
  aar=${aar%/}; name=$(basename "$aar")
  unzip_classes "$aar" "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    rm -rf "$target/aar-res/$name"; cp -r "$aar/res" "$target/aar-res/$name"
    # aapt v1 refuses <id name="x"/> in values: write it the older way.
    find "$target/aar-res/$name" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$target/aar-res/$name")
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aars/*/; do unzip_classes "${aar%/}" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.nornelio.wheelofluck
PROPS
