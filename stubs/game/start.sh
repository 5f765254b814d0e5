#!/usr/bin/env bash
# The start: builds the project, then runs the game's stand-in console (stubs/game/GameConsole) with the
# app under Robolectric; commands are read from standard input, e.g.
#   printf 'login\nsession\nquit\n' | stubs/game/start.sh
# An argument runs the build of another channel (its j7_batch_id 2011_CHANNEL), e.g. stubs/game/start.sh wdj
set -e
cd "$(dirname "$0")/../.."
mvn -B -q test -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native ${1:+-Dgame.channel=$1} \
  -cp "target/test-classes:target/classes:target/androidx-monitor/classes.jar:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore stubs.game.GameConsole
