#!/usr/bin/env bash
# Starts the app under Robolectric with the game-info stand-in on loopback, then makes each argument's call as Unity
# does, e.g.: scripts/start.sh YunBuPlatform.ShowGameCenter 'YunBuADPlatform.ShowRewardAd main'
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh >/dev/null
mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.obnetix.game.StartApp \
  -Dstart.calls="$(printf '%s\n' "$@")"
