#!/usr/bin/env bash
# Makes what the local server (stubs/server) and the JVMs that talk to it need, under target/server:
# a self-signed certificate for every host the code names (keystore.p12, the server's), a trust store
# holding that certificate (truststore.p12, given to the JVM as javax.net.ssl.trustStore) and a hosts
# file mapping those hosts to this machine (hosts, given to the JVM as jdk.net.hosts.file).
set -euo pipefail
OUT=$(cd "${1:-.}" && pwd)/target/server
IP=${2:-127.0.0.1}  # the loopback address the hosts reach (the pom's server.ip)
HOSTS="api.service.example updates.example shop.example legal.example noembed.com www.youtube.com img.youtube.com www.googleapis.com api.frankfurter.dev open.er-api.com"
PASS=changeit
mkdir -p "$OUT"
echo "$IP localhost $HOSTS" > "$OUT/hosts"
[ -f "$OUT/keystore.p12" ] && [ -f "$OUT/truststore.p12" ] && exit 0
rm -f "$OUT/keystore.p12" "$OUT/truststore.p12" "$OUT/server.crt"
SAN=$(for h in localhost $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.service.example" \
  -ext "SAN=$SAN" -keystore "$OUT/keystore.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
keytool -exportcert -rfc -alias server -keystore "$OUT/keystore.p12" -storepass "$PASS" -file "$OUT/server.crt" 2>/dev/null
keytool -importcert -noprompt -alias server -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" \
  -storetype PKCS12 -storepass "$PASS" 2>/dev/null
echo "server: certificate, trust store and hosts file in $OUT"
