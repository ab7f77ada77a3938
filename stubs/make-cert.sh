#!/usr/bin/env bash
# Build step: makes the stand-in backend's certificate for every host in stubs/hosts, and a trust
# store holding it for the test JVM. Made anew in the build directory, never committed.
set -euo pipefail
cd "$(dirname "$0")"
D=${T:-../target}/stub-server
[ -f "$D/truststore.jks" ] && exit 0
mkdir -p "$D"
san=$(awk '!/^#/ && NF==2 && $2!="localhost" {printf "%sdns:%s", (n++ ? "," : ""), $2}' hosts)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.examplepay.example" \
  -ext "SAN=$san,dns:localhost" -keystore "$D/keystore.jks" -storepass changeit -keypass changeit -storetype JKS -noprompt
keytool -exportcert -alias standin -keystore "$D/keystore.jks" -storepass changeit -file "$D/standin.cer"
keytool -importcert -alias standin -file "$D/standin.cer" -keystore "$D/truststore.jks" -storepass changeit -noprompt -storetype JKS
