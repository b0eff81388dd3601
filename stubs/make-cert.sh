#!/usr/bin/env bash
# Makes the stand-in server's certificate for every host in stubs/hosts (keystore.p12) and a trust
# store holding it (truststore.p12) in <target>/standin, once.  Usage: make-cert.sh <target dir>
set -euo pipefail
out="$1/standin"
[ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
san=$(grep -v '^#' "$(dirname "$0")/hosts" | tr -s ' \t' '\n' | grep -v -e '^127\.' -e '^$' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
  -ext "SAN=$san" -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore "$out/keystore.p12" -storepass changeit -file "$out/standin.cer"
keytool -importcert -noprompt -alias standin -file "$out/standin.cer" -keystore "$out/truststore.p12" \
  -storetype PKCS12 -storepass changeit
