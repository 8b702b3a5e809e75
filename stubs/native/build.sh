#!/bin/bash
# Plain stand-in for the native engine and renderer (navione, hmi_opengl_android, cldbase,
# hmi_package_android, hmi_facade_android, kclan_jni, navicm_misc_v1.0): the real libraries
# cannot be had, so every native method of the compiled classes is given a body that returns
# zero, false, an empty string or array, or null, but for the engine's part in its init and the few
# answers of a given shape that gen.py names. The C source is generated from the JNI headers
# that javac writes (-h) and built with gcc into each library name that the Java side loads.
# Usage: build.sh <jni-headers dir> <output dir>
set -e
headers="$1"; out="$2"
mkdir -p "$out" "$headers"
python3 "$(dirname "$0")/gen.py" "$headers" > "$out/engine_stub.c"
java_home="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
gcc -shared -fPIC -O0 -w -I"$headers" -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libengine_stub.so" "$out/engine_stub.c"
for name in navione hmi_opengl_android cldbase hmi_package_android hmi_facade_android kclan_jni navicm_misc_v1.0; do
  cp "$out/libengine_stub.so" "$out/lib$name.so"
done
