/*
 * Holds per-instance coordination state at trial, iteration and invocation level. It has six
 * volatile int fields, each paired with a static AtomicIntegerFieldUpdater bound to it by name,
 * plus three volatile boolean flags. One updater serves every instance and atomically changes the
 * named int on whichever instance it is handed, so no separate AtomicInteger object is needed per
 * field. The ints start at 0 and the flags at false.
 */
package com.salesforce.reactivegrpc.jmh.generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ReactorGRpcBenchmark_jmhType_B2 extends ReactorGRpcBenchmark_jmhType_B1 {

    public volatile int setupTrialMutex;

    /**
     * newUpdater finds the field by this string when the class initializes. Renaming the field, or
     * making it non-volatile or non-int, makes that initialization throw.
     */
    public final static AtomicIntegerFieldUpdater<ReactorGRpcBenchmark_jmhType_B2> setupTrialMutexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ReactorGRpcBenchmark_jmhType_B2.class, "setupTrialMutex") ;


    public volatile int tearTrialMutex;

    public final static AtomicIntegerFieldUpdater<ReactorGRpcBenchmark_jmhType_B2> tearTrialMutexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ReactorGRpcBenchmark_jmhType_B2.class, "tearTrialMutex") ;


    public volatile int setupIterationMutex;

    public final static AtomicIntegerFieldUpdater<ReactorGRpcBenchmark_jmhType_B2> setupIterationMutexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ReactorGRpcBenchmark_jmhType_B2.class, "setupIterationMutex") ;


    public volatile int tearIterationMutex;

    public final static AtomicIntegerFieldUpdater<ReactorGRpcBenchmark_jmhType_B2> tearIterationMutexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ReactorGRpcBenchmark_jmhType_B2.class, "tearIterationMutex") ;


    public volatile int setupInvocationMutex;

    public final static AtomicIntegerFieldUpdater<ReactorGRpcBenchmark_jmhType_B2> setupInvocationMutexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ReactorGRpcBenchmark_jmhType_B2.class, "setupInvocationMutex") ;


    public volatile int tearInvocationMutex;

    public final static AtomicIntegerFieldUpdater<ReactorGRpcBenchmark_jmhType_B2> tearInvocationMutexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ReactorGRpcBenchmark_jmhType_B2.class, "tearInvocationMutex") ;


    /**
     * Volatile, so a write made by one thread is visible to reads on other threads.
     */
    public volatile boolean readyTrial;


    public volatile boolean readyIteration;


    public volatile boolean readyInvocation;


}
