/*
 * Stand-in for the IoT app's native library native-lib (libnative-lib.so), which the tree does not
 * hold; IotApplication loads it with System.loadLibrary("native-lib") when the class is first used.
 * No Java code of the app declares a native method, so this library exports nothing but JNI_OnLoad,
 * which says on stderr that the stand-in was loaded. The build compiles it with the machine's gcc
 * (for Arm or x86, whichever it runs on) into target/native, and the tests' and the start's JVM get
 * -Djava.library.path pointing there.
 */
#include <stdio.h>

#define JNI_VERSION_1_6 0x00010006

int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    fprintf(stderr, "native-lib: stand-in library loaded (the app's native code is not in the tree)\n");
    return JNI_VERSION_1_6;
}
