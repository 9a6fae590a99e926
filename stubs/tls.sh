#!/bin/bash
# Makes the local TLS certificate that the stub servers (stubs/server) present for the hosts that
# stubs/hosts maps to this machine (the PPT service zwapi.xfyun.cn and the OSS storage stand-in),
# and the trust store through which the tests' JVM trusts it (-Djavax.net.ssl.trustStore).
# Run by pom.xml at generate-test-resources; does nothing when both stores exist for these names.
set -e
cd "$(dirname "$0")/.."
D=target/stub-tls
SAN=dns:zwapi.xfyun.cn,dns:oss.wendangzhizu.local,dns:wendangzhizu-draw.oss.wendangzhizu.local
[ -f $D/server.p12 ] && [ -f $D/trust.p12 ] && [ "$(cat $D/san 2>/dev/null)" = "$SAN" ] && exit 0
mkdir -p $D && rm -f $D/server.p12 $D/trust.p12 $D/server.crt
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=zwapi.xfyun.cn \
  -ext SAN=$SAN -storetype PKCS12 -keystore $D/server.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore $D/server.p12 -storepass changeit -file $D/server.crt
keytool -importcert -noprompt -alias stub -file $D/server.crt -storetype PKCS12 -keystore $D/trust.p12 -storepass changeit
echo "$SAN" > $D/san
