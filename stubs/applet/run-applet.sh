#!/usr/bin/env bash
# Runs briretia.EODAppApplet in its host, IcedTea-Web's javaws (Debian: icedtea-netx), as an
# unpaid user, its downloads going through the stand-in: stubs/applet/run-applet.sh RUNDIR [PORT]
# Writes into RUNDIR the JNLP with the page's parameters, and home/.config/icedtea-web/ with
# deployment.properties (unsigned allowed, the stand-in as proxy) and java.policy (the jar may
# write files and preferences; IcedTea-Web grants by the JNLP's codebase, here the jar's folder).
# RUNDIR is also the applet's settings folder on its first start. Needs target/ built (mvn package).
set -euo pipefail
RUN=$(mkdir -p "$1" && cd "$1" && pwd); PORT=${2:-8089}
JARS=$(cd "$(dirname "$0")/../../target" && pwd)/
CFG=$RUN/home/.config/icedtea-web; mkdir -p "$CFG"
cat > "$CFG/deployment.properties" <<P
deployment.security.level=ALLOW_UNSIGNED
deployment.manifest.attributes.check=NONE
deployment.user.security.policy=file\:$CFG/java.policy
deployment.proxy.type=1
deployment.proxy.http.host=127.0.0.1
deployment.proxy.http.port=$PORT
P
printf 'grant codeBase "file:%s-" {\n  permission java.security.AllPermission;\n};\n' "$JARS" > "$CFG/java.policy"
cat > "$RUN/applet.jnlp" <<J
<?xml version="1.0" encoding="UTF-8"?>
<jnlp spec="1.0+" codebase="file:$JARS">
  <information><title>EOD Data Downloader</title><vendor>briretia</vendor></information>
  <resources><j2se version="1.6+"/><jar href="eod-downloader-1.0.jar" main="true"/></resources>
  <applet-desc name="EODAppApplet" main-class="briretia.EODAppApplet" width="640" height="480">
    <param name="DBName" value="guest"/>
    <param name="SubID" value="1"/>
    <param name="Sub.Pkg.Count" value="1"/>
    <param name="Sub.Pkg.Name[0]" value="USMarkets"/>
    <param name="Sub.Pkg.Expired[0]" value="False"/>
    <param name="Sub.Pkg.Desc[0]" value="US Markets"/>
  </applet-desc>
</jnlp>
J
cd "$RUN" && exec javaws -J-Duser.home="$RUN/home" -Xnofork -Xtrustall "$RUN/applet.jnlp"
