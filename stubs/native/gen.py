#!/usr/bin/env python3
"""Writes the C source of the native engine's plain stand-in (see build.sh): one body for each
native method declared in the JNI headers given, returning zero, false, "" or an empty array.
A few bodies play the engine's part that the Java side waits for (SPECIAL): hpInit calls back
the init tasks and the progress, and the calls whose answer the Java side reads in a given shape
answer the plainest value of that shape."""
import os, re, sys

ARRAYS = {"jbooleanArray": "Boolean", "jbyteArray": "Byte", "jcharArray": "Char", "jshortArray": "Short",
          "jintArray": "Int", "jlongArray": "Long", "jfloatArray": "Float", "jdoubleArray": "Double"}
DECL = re.compile(r"JNIEXPORT\s+(\w+)\s+JNICALL\s+(\w+)\s*\(([^)]*)\);", re.S)

# hpInit(sysEnv, params, progress, task): internal init tasks 0 to 7 in order, each with a new
# instance of the struct the Java side casts its data to (task 1 the file paths, task 2 a long),
# and progress 5 after the map data task (1).
INIT = """
 jmethodID task = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, p5), "OnInitTask",
     "(ILjava/lang/Object;Ljava/lang/Object;)I");
 jmethodID progress = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, p4), "OnInitProgress",
     "(ILjava/lang/Object;Ljava/lang/Object;)V");
 const char *data[8] = {NULL, "hmi/packages/HPInitAPI$HPFilePath", "hmi/packages/HPDefine$HPLong"};
 for (int i = 0; i < 8; i++) {
  jobject d = NULL;
  if (data[i]) {
   jclass c = (*env)->FindClass(env, data[i]);
   d = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
  }
  (*env)->CallIntMethod(env, p5, task, i, p2, d);
  if ((*env)->ExceptionCheck(env)) return 0;
  if (i == 1) (*env)->CallVoidMethod(env, p4, progress, 5, p2, NULL);
  if ((*env)->ExceptionCheck(env)) return 0;
 }
 return 0;"""

SPECIAL = {
    "Java_hmi_packages_HPInitAPI_hpInit": INIT,
    # a project info of 12 characters, of which the Java side takes the first 12
    "Java_com_belbetra_apputils_jni_CldAppUtilJni_getProjectInfo":
        ' return (*env)->NewStringUTF(env, "000000000000");',
    # the map version set into the manifest, 16 characters, the length of a map version
    "Java_hmi_packages_HPOSEXAPI_hpGetManifestGetInfo": """
 jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, p2), "strMapVersion2", "Ljava/lang/String;");
 (*env)->SetObjectField(env, p2, f, (*env)->NewStringUTF(env, "0000000000000000"));
 return 0;""",
    # the scale table set into the display control, 11 entries, of which the Java side reads index 10
    "Java_hmi_mapctrls_HPMapAPI_hpGetDisCtrl": """
 jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, p2), "lpMapScaleTable", "[I");
 (*env)->SetObjectField(env, p2, f, (*env)->NewIntArray(env, 11));
 return 0;""",
}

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
        print("JNIEXPORT %s JNICALL %s(%s) {%s }" % (kind, name, args, SPECIAL.get(name) or result(kind)))
