#!/usr/bin/env bash
# Starts the app in its host (Robolectric) from the launcher intent, with the stand-in backend on
# 127.0.0.1, lets the splash's 2.5 s pass, and prints where it landed: the screen's texts and a PNG.
# With an email and a password (tools/start.sh EMAIL PASSWORD) it then signs in on the login
# screen and prints the screen that the login leads to (target/screenshots/signed-in.png).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test -Dtest='StartTest#loggedOutStartLandsOnTheLoginScreen' -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.report=true -Dtest.redirect=false -Dstart.email="${1:-}" -Dstart.password="${2:-}" | grep -a 'START ' || true
