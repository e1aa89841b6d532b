/*
 * Concrete type that adds no members to what it inherits from RxGRpcBenchmark_jmhType_B3.
 */
package com.salesforce.reactivegrpc.jmh.generated;

public class RxGRpcBenchmark_jmhType extends RxGRpcBenchmark_jmhType_B3 {
}
