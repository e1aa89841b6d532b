/*
 * Concrete type that adds no members to what it inherits from ReactorGRpcBenchmark_jmhType_B3.
 */
package com.salesforce.reactivegrpc.jmh.generated;

public class ReactorGRpcBenchmark_jmhType extends ReactorGRpcBenchmark_jmhType_B3 {
}
