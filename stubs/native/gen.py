#!/usr/bin/env python3
"""Writes the C source of the native engine's plain stand-in (see build.sh): one body for each
native method declared in the JNI headers given, returning zero, false, "" or an empty array."""
import os, re, sys

ARRAYS = {"jbooleanArray": "Boolean", "jbyteArray": "Byte", "jcharArray": "Char", "jshortArray": "Short",
          "jintArray": "Int", "jlongArray": "Long", "jfloatArray": "Float", "jdoubleArray": "Double"}
DECL = re.compile(r"JNIEXPORT\s+(\w+)\s+JNICALL\s+(\w+)\s*\(([^)]*)\);", re.S)

def result(kind):
    if kind == "void":
        return ""
    if kind == "jstring":
        return ' return (*env)->NewStringUTF(env, "");'
    if kind in ARRAYS:
        return " return (*env)->New%sArray(env, 0);" % ARRAYS[kind]
    if kind in ("jobject", "jobjectArray", "jclass", "jthrowable"):
        return " return NULL;"
    return " return 0;"

headers = sorted(f for f in os.listdir(sys.argv[1]) if f.endswith(".h"))
print("#include <jni.h>")
for h in headers:
    print('#include "%s"' % h)
seen = set()
for h in headers:
    for kind, name, params in DECL.findall(open(os.path.join(sys.argv[1], h)).read()):
        if name in seen:
            continue
        seen.add(name)
        types = [p.strip() for p in params.split(",")]
        args = ", ".join("%s p%d" % (t, i) for i, t in enumerate(types))
        args = args.replace("JNIEnv * p0", "JNIEnv *env")
        print("JNIEXPORT %s JNICALL %s(%s) {%s }" % (kind, name, args, result(kind)))
