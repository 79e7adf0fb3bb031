#!/bin/bash
# Builds the program, starts the stand-in file server on a folder of this machine (127.0.0.1), and
# starts the program against it with a handed-over session. With -login, the program logs in instead,
# with the password DES-encrypted as its -pw parameter takes it. Further arguments go to the program
# (e.g. -FutureFeatures,true for the speed pane, -debug -debugFutureFeatures -debugMedia for media).
# usage: ./start.sh <folder> [port] [-login] [program arguments...]
set -e
FOLDER=${1:?usage: ./start.sh <folder> [port] [-login] [program arguments...]}; PORT=${2:-18731}
shift; [ $# -gt 0 ] && shift
LOGIN=; [ "$1" = "-login" ] && { LOGIN=1; shift; }
FOLDER=$(cd "$FOLDER" && pwd)
cd "$(dirname "$0")"
mvn -B -q -DskipTests package
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
CP=target/classes:$(cat target/classpath.txt)
java -cp target/classes fileserver.CFileServer "$FOLDER" "$PORT" alice secret S3ss10n &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
if [ -n "$LOGIN" ]; then
  ARGS="-login -hh,127.0.0.1 -sp,$PORT -hp,$PORT -li,alice -pw,ef0b9b8673495c80 -is,0 -hl,en,US"
else
  ARGS="-hh,127.0.0.1 -sp,$PORT -hp,$PORT -esi,S3ss10n -si,S3ss10n -li,alice -is,0 -ccp,1 -ila,0 -hl,en,US"
fi
java --add-exports java.desktop/sun.awt.shell=ALL-UNNAMED -cp "$CP" com.zenbelio.fvjv.gui.frames.CMainFrame $ARGS "$@"
