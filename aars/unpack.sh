#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar into target/aars/<name>, and gathers their code
# into target/classes.jar (target/test.jar for the test-only monitor).
set -euo pipefail
rm -rf target/aars target/code target/test-code
mkdir -p target/aars target/code target/test-code
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "target/aars/$name"
    out=target/code
    [[ $name == monitor-* ]] && out=target/test-code
    [ -f "target/aars/$name/classes.jar" ] && unzip -qo "target/aars/$name/classes.jar" -d "$out" -x 'META-INF/MANIFEST.MF'
done
(cd target/code && zip -qr ../classes.jar .)
(cd target/test-code && zip -qr ../test.jar .)
