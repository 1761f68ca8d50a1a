// Stand-in for com.dravera.pas.sspbuildsystem.logic.internal.BuildManager (outside component): the state of the running build.
package com.dravera.pas.sspbuildsystem.logic.internal;

import com.dravera.pas.sspbuildsystem.model.NetworkRuntime;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.pas.sspbuildsystem.safetylooplogic.SafetyLoopException;

public class BuildManager {
    private static NetworkRuntime networkRuntime;
    private static boolean buildRunning;
    private static boolean buildFailed;
    private static boolean buildTerminated;
    private static SafetyLoopException buildSafetyFail;

    // The build system starts each build of a runtime with a fresh state.
    public static void startBuild(NetworkRuntime runtime) {
        networkRuntime = runtime;
        buildRunning = true;
        buildFailed = buildTerminated = false;
        buildSafetyFail = null;
    }

    public static void endBuild() {
        buildRunning = false;
    }

    public static boolean hasBuildFailed() {
        return buildFailed;
    }

    public static NetworkRuntime getNetworkRuntime() {
        return networkRuntime;
    }

    public static boolean isBuildRunning() {
        return buildRunning;
    }

    public static void setHasBuildFailed() {
        buildFailed = true;
    }

    public static boolean wasBuildTerminated() {
        return buildTerminated;
    }

    public static void setBuildSafetyFail(SafetyLoopException e) {
        buildSafetyFail = e;
        buildFailed = true;
    }

    public static boolean shouldNotReconfigure(PilzDevice device) {
        return false;
    }
}
