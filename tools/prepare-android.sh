#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every AAR on the class path, makes
# R with Debian's aapt and the resource apk, and writes Robolectric's test_config.properties.
set -euo pipefail
target=target
aars="$target/aar"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resdirs=()
packages=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; done
    # aapt 10 does not know aapt2's <id name="x"/> shorthand.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$target/resources.ap_
android_custom_package=com.talrolin.mobilemiosk
PROPS
# The tests serve the API host on this machine over TLS: a certificate for it, and a trust store.
tls="$target/tls"
if [ ! -f "$tls/trust.p12" ]; then
  mkdir -p "$tls"
  keytool -genkeypair -noprompt -keystore "$tls/server.p12" -storetype PKCS12 -storepass changeit \
    -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example -ext SAN=dns:api.example
  keytool -exportcert -keystore "$tls/server.p12" -storepass changeit -alias api -file "$tls/api.cer"
  keytool -importcert -noprompt -keystore "$tls/trust.p12" -storetype PKCS12 -storepass changeit \
    -alias api -file "$tls/api.cer"
fi
