#!/usr/bin/env bash
# Developer check (not used by the build): compiles the whole tree, left-out files included, with
# javac going on past errors, and prints the errors. Usage: build/check.sh [grep-pattern-for-paths]
# Needs one `mvn -q compile` (or generate-sources) run before, for target/aars.
set -uo pipefail
cd "$(dirname "$0")/.."
tmp=$(mktemp -d /tmp/check.XXXX)
if [ ! -f target/cp.txt ] || [ pom.xml -nt target/cp.txt ]; then
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.excludeScope=test >/dev/null 2>&1
fi
# R from the current resources, in a private folder so that parallel checks do not clash.
res=(-S src/main/res); pkgs=(org.opencv com.google.firebase)
for aar in target/aars/*/; do
  [ -d "$aar"res ] && res+=(-S "${aar}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1); [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$tmp/r" "$tmp/out"
if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$tmp/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" > "$tmp/aapt.log" 2>&1; then
  echo "AAPT FAILED:"; cat "$tmp/aapt.log"; rm -rf "$tmp"; exit 1
fi
find src/main/java stubs/java "$tmp/r" -name '*.java' \
  | grep -v -e '^src/main/java/com/fasterxml/' -e '^src/main/java/com/google/android/gms/internal/ads_identifier/' -e '^src/main/java/d/c/a/c/a/' > "$tmp/files"
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -XDshould-stop.ifNoError=FLOW \
  -cp "$(cat target/cp.txt):target/classes" -d "$tmp/out" @"$tmp/files" > "$tmp/javac.log" 2>&1
n=$(grep -c ': error:' "$tmp/javac.log")
if [ -n "${1:-}" ]; then
  grep -A2 ': error:' "$tmp/javac.log" | awk -v pat="$1" '/: error:/{show = ($0 ~ pat)} show' 
  echo "errors in files matching '$1': $(grep ': error:' "$tmp/javac.log" | grep -cE "$1")  (whole tree: $n)"
else
  cat "$tmp/javac.log"; echo "errors: $n"
fi
rm -rf "$tmp"
