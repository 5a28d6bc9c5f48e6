#!/bin/bash
# Runs in generate-sources (exec-maven-plugin). Arg: the build directory (target unless -DbuildDir is given).
# 1. unpack each AAR, put its classes.jar (+ libs/*.jar) into classes (main) or test-classes (test-only)
# 2. aapt-link the app's res with every AAR's res -> app.ap_ and R.java for the app, its extra packages and each AAR
set -euo pipefail
T=${1:-target}
rm -rf "$T/aar" "$T/generated-sources/r" && mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
main=$(tr ':' '\n' < "$T/aars-main.txt" | grep '\.aar$' || true)
all=$(tr ':' '\n' < "$T/aars-all.txt" | grep '\.aar$' || true)
res=(); pkgs=theme7:base:resources   # extra R packages of the app itself
n=0
for a in $all; do
  n=$((n+1)); d=$T/aar/$n-$(basename "$a" .aar)   # numbered: two AARs may share a file name
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  out=$T/test-classes; grep -qxF "$a" <<<"$main" && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then  # aapt v0.2 knows no <id> tag, nor a format on a redeclared android: attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/app.ap_"
