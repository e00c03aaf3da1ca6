#!/usr/bin/env bash
# Lays out the AndroidX artifacts that pom.xml copies into target/aar/{main,test}, run from the
# project's root: their classes onto the class path (main ones into target/classes, test ones
# into target/test-classes), their resources with the app's own through aapt into the resource
# package that Robolectric loads (target/nava.ap_), and the libraries' R classes compiled.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/r"
mkdir -p "$t/aar-x" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for file in "$t"/aar/*/*; do
  out=$t/classes
  [[ $file == "$t/aar/test/"* ]] && out=$t/test-classes
  if [[ $file == *.jar ]]; then
    unzip -qo "$file" -d "$out"
    continue
  fi
  dir=$t/aar-x/$(basename "$file" .aar)
  unzip -qo "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [[ -d $dir/res ]]; then
    # aapt v1 reads neither aapt2's <id name="x"/> nor android:lStar, which its framework lacks.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' {} +
    res+=(-S "$dir/res")
  fi
done
rm -f "$t/classes/META-INF/MANIFEST.MF" "$t/test-classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/r" -F "$t/nava.ap_"
# The app's own R stays the hand-written src/main/java/com/soldara/launcher/R.java.
rm "$t/r/com/soldara/launcher/R.java"
find "$t/r" -name R.java -print0 | xargs -0 javac -nowarn -d "$t/classes"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$t/nava.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.soldara.launcher
EOF
