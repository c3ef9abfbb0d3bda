#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied, puts their classes on the class paths and runs
# Debian's aapt over the app's res/ and theirs: R for the app and each library, and the resource
# apk that Robolectric reads. Called by the pom (generate-sources) with: target-dir framework-res.apk
set -euo pipefail
out=$1 framework=$2
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=() pkgs=()
unpack() { # $1: folder of copied AARs, $2: classes folder
  local aar d
  for aar in "$1"/*/*.aar; do
    [[ -e $aar ]] || continue
    d=$out/aar/$(basename "$aar" .aar)
    if [[ ! -d $d ]]; then
      unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [[ -e $jar ]] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
      done
      if [[ -d $d/res ]]; then # three forms Debian's aapt v1 does not read
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
          -e 's/\(<attr [^>]*\)format="[^"]*"\([^>]*name="android:\)/\1\2/g' \
          -e 's/\(<attr [^>]*name="android:[^"]*"[^>]*\) format="[^"]*"/\1/g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      fi
    fi
    [[ $2 == "$out/classes" ]] || continue
    [[ -d $d/res ]] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
}
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" ${extra:+--extra-packages "$extra"} "${assets[@]}" \
  -I "$framework" -F "$out/resources.ap_"
