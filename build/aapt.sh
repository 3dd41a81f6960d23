#!/usr/bin/env bash
# Resources and sources for the Maven build (run by exec-maven-plugin at generate-sources):
# 1. copies the packages listed in build/sources.txt to target/java (the compiled set);
# 2. unpacks each AAR: classes onto the class path (target/classes), res/ rewritten for aapt1;
# 3. links src/main/res with Debian's aapt against framework-res (+ fwx, the API 30-35 attrs),
#    fixing the ids of the committed R.java files (public.xml), generating R for the rest;
# 4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
P=$PWD; T=$P/target; OUT=$T/aapt
FW=/usr/share/android-framework-res/framework-res.apk

# 1. the compiled set
rm -rf "$T/java"; mkdir -p "$T/java"
grep -vE '^\s*(#|$)' build/sources.txt | while read -r p; do
  (cd src/main/java && find $p -type f \( -name '*.kt' -o -name '*.java' \) -exec cp --parents -t "$T/java" {} +)
done

# 2. AARs
mkdir -p "$T/classes" "$OUT"
stamp=$( (ls "$T/aar-files"; cat build/aapt.sh build/fixres.py) | md5sum | cut -c1-32)
if [ "$(cat "$OUT/aar.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar"
  for a in "$T"/aar-files/*.aar; do
    d=$T/aar/$(basename "$a" .aar); unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.version' 'module-info.class' 2>/dev/null || true
    done
    case "$(basename "$a")" in support-*|*-28.0.0*) rm -rf "$d/res";; esac
  done
  IDS_OUT=$OUT/ids python3 build/fixres.py "$T"/aar/*/res
  echo "$stamp" > "$OUT/aar.stamp"
fi
SARGS=(); PKGS=()
for d in "$T"/aar/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && SARGS+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && PKGS+=("$p")
done
# own packages that read an R they do not commit
while read -r p; do
  [ -f "src/main/java/${p//.//}/R.java" ] || PKGS+=("$p")
done < <(grep -rhoE '(import )?\b(com|dev|io)\.[a-z][A-Za-z0-9_.]*\.R\b' "$T/java" | sed 's/^import //; s/\.R$//' | sort -u)
# and those that read their own package's R unqualified
while read -r f; do
  p=$(sed -n 's/^package[[:space:]]\{1,\}\([A-Za-z0-9_.]*\).*/\1/p' "$f" | head -1)
  if [ -n "$p" ] && [ ! -f "src/main/java/${p//.//}/R.java" ]; then PKGS+=("$p"); fi
done < <(grep -rlE '(^|[^A-Za-z0-9_.])R\.(id|layout|style|styleable|string|drawable|color|dimen|anim|attr|mipmap|raw|xml|array|bool|integer)\.' "$T/java")
mapfile -t PKGS < <(printf '%s\n' "${PKGS[@]}" | sort -u | grep .)

# 3. fwx.apk and public.xml, then link
if [ ! -f "$OUT/fwx.apk" ] || [ build/fwx-attrs.xml -nt "$OUT/fwx.apk" ]; then
  mkdir -p "$OUT/fwx/res/values"; cp build/fwx-attrs.xml "$OUT/fwx/res/values/attrs.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/fwx/AndroidManifest.xml"
  aapt package -f -x -M "$OUT/fwx/AndroidManifest.xml" -S "$OUT/fwx/res" -F "$OUT/fwx.apk"
fi
rm -rf "$OUT/public"; mkdir -p "$OUT/public/values"
python3 build/public.py "$T/java" "$OUT/public/values/public.xml" src/main/res "$OUT/ids" "${SARGS[@]/#-S/}"
rm -rf "$OUT/gen" "$T/res.ap_"; mkdir -p "$OUT/gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$OUT/public" "${SARGS[@]}" -S "$OUT/ids" -A src/main/assets \
  -I "$FW" -I "$OUT/fwx.apk" -J "$OUT/gen" -F "$T/res.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" 2>&1 | grep -vE 'is beyond type entryCount|Package not found for resource|^\s*$' || true
[ -f "$T/res.ap_" ] || { echo "aapt failed"; exit 1; }
# the committed R.java files stay, with the linked ids where aapt1 could not keep theirs; drop the generated copies
python3 build/rvalues.py "$(find "$OUT/gen" -name R.java | head -1)" "$T/java"
for r in $(cd "$OUT/gen" && find . -name R.java); do if [ -f "$T/java/$r" ]; then rm "$OUT/gen/$r"; fi; done
# aapt's javadoc makes the generated R files five times larger; javac runs out of heap on them
find "$OUT/gen" -name R.java -exec sed -i '/^\s*\/\*\*/,/\*\//d' {} +

# 4. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_resources=$P/src/main/res
android_merged_assets=$P/src/main/assets
android_resource_apk=$T/res.ap_
android_custom_package=com.brareto.magicimage
PROPS
