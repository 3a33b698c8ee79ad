#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aars, puts their classes on the class paths
# (target/classes, test-only ones in target/test-classes) and builds R and target/resources.ap_
# with Debian's aapt from src/main/res plus each AAR's res. Called by the pom (generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r

unpack() { # unpack <aar> -> prints its folder
    local aar=$1 name dir
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [[ $name == arouter-api-* ]]; then
            # arouter-api still names the old support library
            printf '%s\n' 'rule android.support.v4.app.ActivityCompat androidx.core.app.ActivityCompat' \
                'rule android.support.v4.app.ActivityOptionsCompat androidx.core.app.ActivityOptionsCompat' \
                'rule android.support.v4.app.Fragment androidx.fragment.app.Fragment' > "$dir/jarjar.rules"
            java -cp "$t/tools/*" org.pantsbuild.jarjar.Main process "$dir/jarjar.rules" \
                "$dir/classes.jar" "$dir/classes-x.jar"
            mv "$dir/classes-x.jar" "$dir/classes.jar"
        fi
        if [[ $name == rxlifecycle-components-* || $name == rxlifecycle-android-* || $name == rxbinding-2* ]]; then
            # RxLifecycle 2 and RxBinding 2 name the old support library: point them at AndroidX
            printf '%s\n' 'rule android.support.v7.app.** androidx.appcompat.app.@1' \
                'rule android.support.v4.app.** androidx.fragment.app.@1' \
                'rule android.support.annotation.** androidx.annotation.@1' > "$dir/jarjar.rules"
            java -cp "$t/tools/*" org.pantsbuild.jarjar.Main process "$dir/jarjar.rules" \
                "$dir/classes.jar" "$dir/classes-x.jar"
            mv "$dir/classes-x.jar" "$dir/classes.jar"
        fi
        if [[ $name == permission-1.1.2 || $name == alertdialog-1.0.1 ]]; then
            # AndPermission 1.1.2 and its AlertDialog name the old support library: point them at AndroidX
            printf '%s\n' 'rule android.support.v4.app.AppOpsManagerCompat androidx.core.app.AppOpsManagerCompat' \
                'rule android.support.v4.content.** androidx.core.content.@1' \
                'rule android.support.v4.app.** androidx.fragment.app.@1' \
                'rule android.support.v7.app.** androidx.appcompat.app.@1' > "$dir/jarjar.rules"
            java -cp "$t/tools/*" org.pantsbuild.jarjar.Main process "$dir/jarjar.rules" \
                "$dir/classes.jar" "$dir/classes-x.jar"
            mv "$dir/classes-x.jar" "$dir/classes.jar"
        fi
        if [ -d "$dir/res" ]; then
            # Debian's framework-res is API 29: resources for API 30 and later can't link
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
            # aapt v1 rejects three things newer tools write into res/
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                perl -0pi -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr $1#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    echo "$dir"
}

classes_into() { # classes_into <aar folder> <class dir>
    local dir=$1 out=$2 jar
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    return 0
}

res_args=() packages=()
while read -r p; do [ -n "$p" ] && packages+=("$p"); done < build/r-packages.txt
main_names=" "
for aar in $t/aars/main/*.aar; do
    dir=$(unpack "$aar")
    main_names+="$(basename "$aar") "
    classes_into "$dir" $t/classes
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $t/aars/all/*.aar; do
    [[ $main_names == *" $(basename "$aar") "* ]] && continue
    classes_into "$(unpack "$aar")" $t/test-classes
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
# aapt's javadoc is most of R's bytes: strip it to speed up javac
find $t/generated-sources/r -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +
