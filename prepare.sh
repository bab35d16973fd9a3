#!/bin/bash
# Build step run by Maven before compiling: puts the classes of each resolved AAR on the class path,
# links the app's resources with the libraries' through Debian's aapt (R.java and target/app.ap_),
# and makes what reaches the app's server here: a hosts file and a TLS certificate for its host.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
	dir=$T/aar/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
	done
	if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
		res+=(-S "$dir/res")
		packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
	"${res[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/app.ap_ -J $T/generated-sources/r
echo "127.0.0.1 app-host.example localhost $(hostname)" > $T/hosts
if [ ! -f $T/trust.p12 ]; then
	keytool -genkeypair -alias app-host -keyalg RSA -dname CN=app-host.example -ext san=dns:app-host.example -validity 3650 \
		-storetype PKCS12 -keystore $T/tls.p12 -storepass changeit -keypass changeit
	keytool -exportcert -alias app-host -keystore $T/tls.p12 -storepass changeit -file $T/tls.cer
	keytool -importcert -noprompt -alias app-host -file $T/tls.cer -storetype PKCS12 -keystore $T/trust.p12 -storepass changeit
fi
