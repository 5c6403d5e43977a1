#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/{main,test}-zip, puts their classes on the
# class paths (target/classes, target/test-classes), makes their resources readable by Debian's
# aapt (v1), then runs aapt once: R.java for the app, org.privirix.core and every library package,
# and target/resources.ap_ for Robolectric. Run by Maven (antrun) from the project folder.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install android-framework-res" >&2; exit 1; }

unzip_to() { # zip, folder, [pattern]
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" "${@:3}" -d "$2" 2>/dev/null || true
  else (cd "$2" && jar xf "$OLDPWD/$1"); fi
}

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages="org.privirix.core"
for kind in main test; do
  for aar in "$T/aar/$kind-zip"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # test-only AARs: skip what the main class path has already
    if [ "$kind" = test ] && [ -e "$T/aar/main-zip/$name.aar" ]; then continue; fi
    dir="$T/aar/$kind/$name"
    unzip_to "$aar" "$dir"
    out="$T/classes"; [ "$kind" = test ] && out="$T/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$out" -x 'META-INF/*'
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # newer resource syntax that aapt v1 rejects
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
        's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
         s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b=$1; $b =~ s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $b =~ s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g; $b }gse'
      find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
done

aapt package -f -m --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
