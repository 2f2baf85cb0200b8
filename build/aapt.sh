#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class paths and turns
# src/main/res plus the AARs' resources into R classes and the resources file Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
app_package=com.melretra.motorbike
framework=/usr/share/android-framework-res/framework-res.apk
# Debian's framework-res.apk is API 29: the attributes that androidx.core 1.9 uses from later APIs
# (android:lStar among them) come from the API 34 android-all jar, which aapt can read.
newer_framework=$(ls "$target"/android-all-14-*.jar)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt" "$target/res-ids/values"

tr ':' '\n' < "$target/aars-app.txt" | grep . > "$target/aars-app.list" || true
tr ':' '\n' < "$target/aars-test.txt" | grep . | grep -vxF -f "$target/aars-app.list" > "$target/aars-test.list" || true

unpack() { # aar file, classes folder
  local name dir
  name=$(basename "$1" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    # aapt v1 reads neither <id name=...> nor a format on attrs of the android namespace
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} + 2>/dev/null || true
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x "META-INF/*" 2>/dev/null || true
  done
  echo "$dir"
}

res_args=()
packages=()
while read -r aar; do
  dir=$(unpack "$aar" "$target/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$target/aars-app.list"
while read -r aar; do
  unpack "$aar" "$target/test-classes" > /dev/null
done < "$target/aars-test.list"

# ids that some library layouts use before they declare them
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$base/src/main/res" "$target"/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u \
    | sed -E 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$target/res-ids/values/ids.xml"

rm -f "$target/resources.ap_"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" -I "$newer_framework" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$target/res-ids" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_" 2>&1 | grep -v 'ResTable_typeSpec entry count inconsistent' || true
test -s "$target/resources.ap_"

# Each library's R reads the app's values through subclasses of the app's R classes.
app_r=$target/generated-sources/aapt/${app_package//.//}/R.java
sed -i -E 's/public static final class ([a-z]+) \{/public static class \1 {/' "$app_r"
types=$(sed -n -E 's/.*public static class ([a-z]+) \{.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = "$app_package" ] && continue
  out=$target/generated-sources/aapt/${pkg//.//}
  mkdir -p "$out"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app_package.R.$t {}"; done
    echo "}"
  } > "$out/R.java"
done
