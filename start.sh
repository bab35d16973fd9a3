#!/bin/bash
# Starts the stand-in server (stubs/ApiServer.java), then the app in Robolectric through StartApp, then stops the server.
#   ./start.sh [--tap=ID ...]                     the launcher splash
#   ./start.sh SCREEN [KEY=VALUE ...]             after the splash, SCREEN with these intent extras, for example
#   ./start.sh SakibulFreefireActivity Type=Classic --email=player@example.com --password=secret --tap=Room:1
# --email and --password are stored where the login screen would store them; each --tap=ID[:N] clicks the
# Nth shown view with that id (the open dialog first), --tap=back presses back. OFFLINE=1 ./start.sh ... runs
# without the server, as with no network.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile
for arg in "$@"; do echo "$arg"; done > target/start-args
: > target/stub-server.log
if [ -z "$OFFLINE" ]; then
	java stubs/ApiServer.java target/tls.p12 changeit > target/stub-server.log 2>&1 &
	trap "kill $!" EXIT
	for i in $(seq 50); do grep -q serving target/stub-server.log && break; sleep 0.2; done
fi
mvn -q -B surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
cat target/stub-server.log
