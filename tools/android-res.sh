#!/usr/bin/env bash
# Android step of the Maven build (called by the pom's antrun execution, phase generate-sources).
#   $1: the main AARs (compile+runtime scope), $2: the test AARs, each a ':'-separated list of paths;
#   $3: the test class path (for ASM).
# 1. Unpacks each AAR into target/aar/<name>/ and puts its classes.jar (and libs/*.jar) on the
#    class path by unzipping them into target/classes (test-only AARs: target/test-classes).
# 2. Runs Debian's aapt once over src/main/res and every AAR's res/: one resource table, an R class
#    for the app's package and, through --extra-packages, for every AAR package that has resources
#    and for the extra app packages listed in src/main/r-packages.txt; plus the resource APK
#    (resources and src/main/assets) that Robolectric loads.
# 3. Compiles those R classes into target/classes, so kotlinc and javac see them as classes.
# 4. Writes the Robolectric config (com/android/tools/test_config.properties) to target/test-classes.
# 5. Lays out target/app-src, the pom's source directory: src/main/java less the files and folders
#    named in build-excluded.txt (one path under src/main/java a line, a folder ending in /).
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
# the R constants are inlined into the compiled classes: a change of resources must recompile all
rm -rf "$t/aar" "$t/r" "$t/classes" "$t/test-classes"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
[ -d src/main/assets ] && res+=(-A src/main/assets)
pkgs=()
n=0
[ -f src/main/r-packages.txt ] && while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < src/main/r-packages.txt

unpack() { # $1 = .aar path, $2 = class directory
  local d="$t/aar/$((++n))-$(basename "$1" .aar)" j
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
IFS=: read -ra aars <<< "${1:-}"; for a in "${aars[@]}"; do unpack "$a" "$t/classes"; done
IFS=: read -ra aars <<< "${2:-}"; for a in "${aars[@]}"; do unpack "$a" "$t/test-classes"; done
rm -f "$t/classes/META-INF/MANIFEST.MF" "$t/test-classes/META-INF/MANIFEST.MF"
# SmartRefreshLayout is still built against the old support library: point it at AndroidX ($3 = a
# class path holding ASM).
if [ -d "$t/classes/com/scwang" ]; then java -cp "${3:-}" tools/Jetify.java "$t/classes/com/scwang"; fi

# AARs are written for aapt2 and an SDK newer than Debian's framework-res.apk (API 29); rewrite
# their resources so that aapt (v1) links them against it:
# - drop resource folders for API 30+ (values-v31, color-v31, ...): they name framework resources
#   that API 29 lacks; devices and Robolectric then use the unversioned ones;
# - <id name="x"/> becomes <item type="id" name="x"/>;
# - an android: attribute listed in a <declare-styleable> may not restate its format, and one that
#   API 29 lacks (android:lStar) becomes a local attribute android_<name>, which keeps the
#   R.styleable field name (X_android_lStar) that the library's code reads;
# - a dimen written as a fraction (30%) becomes <item type="dimen" format="fraction">;
# - layouts may name an id (@id/x) before the @+id/x that declares it: make each one @+id/x;
# - <macro> (aapt2 only) is expanded in place.
find "$t/aar" -type d -regex '.*/res/[a-z0-9-]*-v3[0-9]' -prune -exec rm -rf {} +
find "$t/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
  -e '/name="android:/s# format="[^"]*"##' \
  -e 's#<attr name="android:(lStar)"( */)?>#<attr name="android_\1" format="float"/>#g' \
  -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find "$t/aar" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
if grep -rlq '<macro ' "$t/aar" --include='*.xml'; then
  python3 - "$t/aar" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + '/*/res/**/*.xml', recursive=True)
macro = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for f in files:
    macros.update((n, v.strip()) for n, v in macro.findall(open(f, encoding='utf-8').read()))
for f in files:
    text = old = open(f, encoding='utf-8').read()
    text = macro.sub('', text)
    while '@macro/' in text:
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    if text != old:
        open(f, 'w', encoding='utf-8').write(text)
PY
fi

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" \
  -J "$t/r" -F "$t/resources.ap_" ${extra:+--extra-packages "$extra"}
javac -nowarn -encoding UTF-8 --release 17 -d "$t/classes" $(find "$t/r" -name R.java)

app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$app
EOF

python3 - <<'PY'
import os, shutil
ex = [l.split('#')[0].strip() for l in open('build-excluded.txt', encoding='utf-8')]
ex = [e for e in ex if e]
out = 'target/app-src'
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk('src/main/java'):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), 'src/main/java')
        if any(rel == e or (e.endswith('/') and rel.startswith(e)) for e in ex):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(root, f)), os.path.join(out, rel))
PY
