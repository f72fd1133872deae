#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that Maven resolved (it puts none on a class path)
# into target/classes (test-only ones into target/test-classes) and generates R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
main=$(tr ':' '\n' < $t/aar-main.txt | grep . | sort -u || true)
all=$(tr ':' '\n' < $t/aar-all.txt | grep . | sort -u || true)
key=$( (echo "$all"; find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %T@\n' | sort) | md5sum)
if [ -f $t/prepare.stamp ] && [ "$(cat $t/prepare.stamp)" = "$key" ] && [ -f $t/resources.ap_ ]; then exit 0; fi
rm -rf $t/aars $t/generated-sources/r && mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=(); n=0
for aar in $all; do
  n=$((n + 1)); d=$t/aars/$n
  unzip -q -o "$aar" -d $d
  dest=$t/test-classes
  if grep -qxF "$aar" <<< "$main"; then
    dest=$t/classes
    [ -d $d/res ] && res+=(-S $d/res)
    [ -s $d/R.txt ] && pkgs+=("$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)")
  fi
  for jar in $d/classes.jar $d/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $dest
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $framework -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
echo "$key" > $t/prepare.stamp
