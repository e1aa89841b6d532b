/*
 * Concrete type that adds no members to what it inherits from ReferenceGRpcBenchmark_jmhType_B3.
 */
package com.salesforce.reactivegrpc.jmh.generated;

public class ReferenceGRpcBenchmark_jmhType extends ReferenceGRpcBenchmark_jmhType_B3 {
}
