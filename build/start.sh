#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric from its launcher against the server
# stand-in (started on a free loopback port), reading commands from standard input (see README).
# BUILD_DIR=<folder> builds elsewhere than target/.
set -euo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-$PWD/target}
mvn -B -q -ntp test-compile dependency:build-classpath -Dbuild.dir="$B" -Dmdep.outputFile="$B/test.cp" -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$B/test-classes:$B/classes:$(cat "$B/test.cp")" \
  org.junit.runner.JUnitCore com.talnetra.zhaoniu.host.StartApp
