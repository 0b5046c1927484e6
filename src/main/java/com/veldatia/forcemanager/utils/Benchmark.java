/*
 * Times labelled code blocks with System.nanoTime and keeps statistics for each tag in static maps
 * shared by every caller. Start records a start time. Stop computes the elapsed time and updates
 * the run count and the last, total, maximum and average times. LogResult prints the last run in
 * milliseconds through DebugLog, so the output appears only while DebugLog logging is enabled.
 */
package com.veldatia.forcemanager.utils;

import java.util.HashMap;

/**
 * Useful to measure the running time of code statements.
 *
 * Usage example:
 * <pre class="prettyprint">
 *
 * Benchmark.Start("MySqlQuery");
 *
 * -- DATABASE CODE --
 *
 * Benchmark.StopAndLog("MySqlQuery");
 * </pre>
 *
 * You can add multiple "start...stop" code blocks that are running the same statements.
 * <pre class="prettyprint">
 *
 * for(int i: idList) {
 *     Benchmark.Start("MySqlQuery");
 *
 *     -- DATABASE CODE --
 *
 *     Benchmark.StopAndLog("MySqlQuery");
 * }
 *
 * </pre>
 */
public class Benchmark {

    static HashMap Start = new HashMap();
    static HashMap ElapsedTime = new HashMap();
    static HashMap TotalElapsedTime = new HashMap();
    static HashMap MaxElapsedTime = new HashMap();
    static HashMap Executions = new HashMap();
    static HashMap Average = new HashMap();

    /**
     * @param TagName
     */
    public static void Start(String TagName) {
        Long startTime = System.nanoTime();
        Start.put(TagName, startTime);
    }

    public static void StopAndLog(String TagName) {
        Stop(TagName);
        LogResult(TagName);
    }

    /**
     * The end time is read before any bookkeeping so that map work is not counted. A Stop with no
     * earlier Start for the tag logs an error and changes nothing. The start time is never
     * removed, so repeated Stops all measure from the same Start.
     */
    public static void Stop(String TagName) {
        long endTime = System.nanoTime();
        if (!Start.containsKey(TagName)) {
            DebugLog.e(TagName, "Benchmark not started");
            return;
        }

        Long execNumber = 1L;

        if (Executions.containsKey(TagName)) {
            execNumber = ((Long) Executions.get(TagName)) + 1L;
        }

        Executions.put(TagName, execNumber);

        Long elapsedTimeL = endTime - ((Long) Start.get(TagName));

        ElapsedTime.put(TagName, elapsedTimeL);

        Long totalElapsedTimeL = elapsedTimeL;
        if (TotalElapsedTime.containsKey(TagName)) {
            totalElapsedTimeL = ((Long) TotalElapsedTime.get(TagName)) + elapsedTimeL;
        }

        TotalElapsedTime.put(TagName, totalElapsedTimeL);

        Long maxElapsedTimeL = elapsedTimeL;
        if (MaxElapsedTime.containsKey(TagName)) {
            Long prevMaxElapsedTimeL = (Long) MaxElapsedTime.get(TagName);
            if (elapsedTimeL > prevMaxElapsedTimeL) {
                maxElapsedTimeL = elapsedTimeL;
            } else {
                maxElapsedTimeL = prevMaxElapsedTimeL;
            }
        }

        MaxElapsedTime.put(TagName, maxElapsedTimeL);

        // Integer division truncates: 5,000,000 ns over 3 runs averages 1,666,666 ns.
        Long averageL = totalElapsedTimeL / execNumber;
        Average.put(TagName, averageL);

    }

    public static void LogResult(String TagName) {
        try {
            // Dividing nanoseconds by 1,000,000 gives milliseconds. A tag that was never stopped
            // has no entry, so unboxing the null throws and the catch prints the stack trace
            // instead.
            DebugLog.v(TagName, String.format("Last elapsed time: %8.3f\n", ((Long) ElapsedTime.get(TagName)) / 1000000.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
