#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests from a clean checkout:  ./build.sh   (= mvn -B test)
# Other Maven arguments pass through (./build.sh -o clean test).
# Installs Debian's aapt, framework-res.apk and unzip first when they are missing.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v unzip >/dev/null 2>&1; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q --no-install-recommends aapt android-framework-res unzip
fi
has_goal=false
for a in "$@"; do case "$a" in -*) ;; *) has_goal=true ;; esac; done
$has_goal || set -- "$@" test
exec mvn -B "$@"
