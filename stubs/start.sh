#!/bin/sh
# Starts the stub directory server and the app under Robolectric, its host here (StartApp).
cd "$(dirname "$0")/.."
PORT=${PORT:-8642}
python3 stubs/server.py "$PORT" & trap 'kill $!' EXIT
sleep 1
STUB_URL=http://127.0.0.1:$PORT mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
