#!/usr/bin/env bash
# Starts the app against the stand-in server: runs stubs/server.py in the background, waits until
# it listens, runs the launcher (src/test/java/com/calvetro/app/Launch.kt) under Robolectric with
# zennenix.baseUrl pointing at it, and stops the server at the end. Extra arguments go to Maven
# (e.g. -o). Port: STUB_PORT, default 8089.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${STUB_PORT:-8089}"

python3 -u stubs/server.py "$PORT" &
SERVER=$!
trap 'kill "$SERVER" 2>/dev/null || true' EXIT

for _ in $(seq 100); do
  if (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; then
    break
  fi
  kill -0 "$SERVER" 2>/dev/null || { echo "the stand-in server did not start" >&2; exit 1; }
  sleep 0.2
done

mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false "-Dzennenix.baseUrl=http://127.0.0.1:$PORT/" "$@"
