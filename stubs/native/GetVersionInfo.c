// Stand-in for the tool's native GetVersionInfo.dll: the version is <its folder>/<toolName>/version.txt.
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <libgen.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_dravera_pas_hal_builder_runtimemodel_logic_ToolAdapterVersionReader_getToolApapterVersion(
        JNIEnv *env, jobject self, jstring toolName)
{
    Dl_info info;
    char lib[4096], path[8192], line[256] = "";
    if (toolName == NULL || !dladdr((void *) Java_com_dravera_pas_hal_builder_runtimemodel_logic_ToolAdapterVersionReader_getToolApapterVersion, &info))
        return NULL;
    const char *tool = (*env)->GetStringUTFChars(env, toolName, NULL);
    snprintf(lib, sizeof lib, "%s", info.dli_fname);
    int ok = tool[0] != '\0' && tool[0] != '.' && strchr(tool, '/') == NULL;
    snprintf(path, sizeof path, "%s/%s/version.txt", dirname(lib), tool);
    (*env)->ReleaseStringUTFChars(env, toolName, tool);
    FILE *f = ok ? fopen(path, "r") : NULL;
    if (f == NULL)
        return NULL;
    if (fgets(line, sizeof line, f) == NULL)
        line[0] = '\0';
    fclose(f);
    line[strcspn(line, " \t\r\n")] = '\0';
    return line[0] ? (*env)->NewStringUTF(env, line) : NULL;
}
