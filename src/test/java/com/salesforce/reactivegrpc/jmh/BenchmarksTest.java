/*
 * Runs every JMH benchmark under the jmh package inside this JVM as a smoke test: no forks, no
 * warmup, and one 200 ms measurement each. It then checks the number of results and that each one
 * scored above zero.
 */
package com.salesforce.reactivegrpc.jmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import org.junit.Test;
import org.openjdk.jmh.results.RunResult;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.options.OptionsBuilder;
import org.openjdk.jmh.runner.options.TimeValue;

public class BenchmarksTest {

    @Test
    public void everyBenchmarkRunsAndScores() throws Exception {
        Collection<RunResult> results = new Runner(new OptionsBuilder()
                .include("com.salesforce.reactivegrpc.jmh")
                .forks(0)
                .warmupIterations(0)
                .measurementIterations(1)
                .measurementTime(TimeValue.milliseconds(200))
                .build()).run();
        // JMH returns one result per benchmark and parameter combination, so adding or removing a
        // benchmark or parameter value changes this count.
        assertEquals(12, results.size());
        for (RunResult result : results) {
            // The benchmark name is the failure message, so a zero score points to the benchmark
            // that produced it.
            assertTrue(result.getParams().getBenchmark(), result.getPrimaryResult().getScore() > 0);
        }
    }
}
