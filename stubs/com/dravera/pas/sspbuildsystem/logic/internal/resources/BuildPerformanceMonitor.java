// Stand-in for com.dravera.pas.sspbuildsystem.logic.internal.resources.BuildPerformanceMonitor (outside component): logs build task times.
package com.dravera.pas.sspbuildsystem.logic.internal.resources;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.log4j.Logger;

public class BuildPerformanceMonitor {
    private static final BuildPerformanceMonitor INSTANCE = new BuildPerformanceMonitor();
    private static final Logger LOG = Logger.getLogger(BuildPerformanceMonitor.class);

    private final Deque<String> names = new ArrayDeque<String>();
    private final Deque<Long> starts = new ArrayDeque<Long>();

    public static BuildPerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void logNewTaskStartingMessage(String taskName) {
        names.push(taskName);
        starts.push(System.currentTimeMillis());
        LOG.debug("start: " + taskName);
    }

    public synchronized void logEndOfCurrentTask() {
        if (!names.isEmpty()) {
            LOG.debug("end: " + names.pop() + " (" + (System.currentTimeMillis() - starts.pop()) + " ms)");
        }
    }
}
