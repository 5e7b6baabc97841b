#!/usr/bin/env bash
# Build and test from a clean checkout: installs the Debian packages the build needs if missing, then Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
APT_PACKAGES="aapt android-framework-res"   # add a Debian package here
missing=$(for p in $APT_PACKAGES; do dpkg -s "$p" >/dev/null 2>&1 || echo "$p"; done)
if [ -n "$missing" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq $missing
fi
exec mvn -B -ntp test "$@"
